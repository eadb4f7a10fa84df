/*
 * Lists the display presets and parcels one as its ordinal int, which CREATOR maps back to a
 * constant by index.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumDisplayPresetItem implements Parcelable {
    NORMAL,
    DYNAMIC,
    VIVID,
    SOFT,
    USER;

    public static Creator<EnumDisplayPresetItem> CREATOR=new Creator<EnumDisplayPresetItem>() {
        @Override
        public EnumDisplayPresetItem createFromParcel(Parcel in) {
            // For example, SOFT is written as 3 and read back as values()[3]; an int outside 0..4
            // throws ArrayIndexOutOfBoundsException.
            return EnumDisplayPresetItem.values()[in.readInt()];
        }

        @Override
        public EnumDisplayPresetItem[] newArray(int size) {
            return new EnumDisplayPresetItem[size];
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
