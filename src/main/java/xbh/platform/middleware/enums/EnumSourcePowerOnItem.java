/*
 * Lists the two power-on source choices and parcels one as its ordinal int, which CREATOR turns
 * back into a constant.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSourcePowerOnItem implements Parcelable {
    LASTCHANNEL,
    SELECTCHANNEL;

    public static Creator<EnumSourcePowerOnItem> CREATOR=new Creator<EnumSourcePowerOnItem>() {
        @Override
        public EnumSourcePowerOnItem createFromParcel(Parcel in) {
            // 0 gives LASTCHANNEL and 1 gives SELECTCHANNEL; swapping the declarations would swap
            // the meaning of already written values.
            return EnumSourcePowerOnItem.values()[in.readInt()];
        }

        @Override
        public EnumSourcePowerOnItem[] newArray(int size) {
            return new EnumSourcePowerOnItem[size];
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
