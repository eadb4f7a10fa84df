/*
 * Lists the USB routing choices and parcels one as its ordinal int, so the declared order of the
 * constants is the wire format.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSourceUSBItem implements Parcelable {
    ANDROID,
    PC,
    WITH_SOURCE;

    public static Creator<EnumSourceUSBItem> CREATOR=new Creator<EnumSourceUSBItem>() {
        @Override
        public EnumSourceUSBItem createFromParcel(Parcel in) {
            // ANDROID is 0, PC 1 and WITH_SOURCE 2; an int outside that range throws
            // ArrayIndexOutOfBoundsException.
            return EnumSourceUSBItem.values()[in.readInt()];
        }

        @Override
        public EnumSourceUSBItem[] newArray(int size) {
            return new EnumSourceUSBItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
