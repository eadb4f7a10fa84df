/*
 * Lists the color temperature choices and parcels one as its ordinal int, so the sender and the
 * receiver must declare them in the same order.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumDisplayColorTempItem implements Parcelable {
    COOL,
    NATURE,
    WARM,
    USER;

    public static Creator<EnumDisplayColorTempItem> CREATOR=new Creator<EnumDisplayColorTempItem>() {
        @Override
        public EnumDisplayColorTempItem createFromParcel(Parcel in) {
            // COOL is 0 and USER is 3; inserting a new constant before USER would change the
            // meaning of an already written 3.
            return EnumDisplayColorTempItem.values()[in.readInt()];
        }

        @Override
        public EnumDisplayColorTempItem[] newArray(int size) {
            return new EnumDisplayColorTempItem[size];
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
