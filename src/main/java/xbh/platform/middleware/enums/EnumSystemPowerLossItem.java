/*
 * Lists the behaviors after power loss and parcels one as its ordinal int, so both sides must
 * declare the constants in the same order.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSystemPowerLossItem implements Parcelable {
    LAST_STATE,
    OFF,
    ON;

    public static Creator<EnumSystemPowerLossItem> CREATOR=new Creator<EnumSystemPowerLossItem>() {
        @Override
        public EnumSystemPowerLossItem createFromParcel(Parcel in) {
            // LAST_STATE is 0, OFF 1 and ON 2; any other int throws
            // ArrayIndexOutOfBoundsException.
            return EnumSystemPowerLossItem.values()[in.readInt()];
        }

        @Override
        public EnumSystemPowerLossItem[] newArray(int size) {
            return new EnumSystemPowerLossItem[size];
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
