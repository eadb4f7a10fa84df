/*
 * Lists the active pen charging modes and parcels one as its ordinal int, which CREATOR maps back
 * to a constant by array index.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSystemActivePenChargingMode implements Parcelable {
    ON,
    STANDBY;

    public static Creator<EnumSystemActivePenChargingMode> CREATOR=new Creator<EnumSystemActivePenChargingMode>() {
        @Override
        public EnumSystemActivePenChargingMode createFromParcel(Parcel in) {
            // 0 gives ON and 1 gives STANDBY; a value written by a build that declares these in
            // another order would decode to the other mode.
            return EnumSystemActivePenChargingMode.values()[in.readInt()];
        }

        @Override
        public EnumSystemActivePenChargingMode[] newArray(int size) {
            return new EnumSystemActivePenChargingMode[size];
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
