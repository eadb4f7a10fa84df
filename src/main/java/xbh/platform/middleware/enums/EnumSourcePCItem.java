/*
 * Lists the PC power states and parcels one as its ordinal int, which CREATOR maps back to a
 * constant by index.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSourcePCItem implements Parcelable {
    OFF,
    SLEEP,
    HIBERNATE,
    ON;

    public static Creator<EnumSourcePCItem> CREATOR=new Creator<EnumSourcePCItem>() {
        @Override
        public EnumSourcePCItem createFromParcel(Parcel in) {
            // OFF is 0, SLEEP 1, HIBERNATE 2 and ON 3; any other int throws
            // ArrayIndexOutOfBoundsException.
            return EnumSourcePCItem.values()[in.readInt()];
        }

        @Override
        public EnumSourcePCItem[] newArray(int size) {
            return new EnumSourcePCItem[size];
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
