/*
 * Lists the audio presets and parcels one as its ordinal int, which CREATOR turns back into a
 * constant by array index.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumAudioPresetItem implements Parcelable {
    CLASSROOM,
    MEETING,
    MOVIE,
    STANDARD,
    USER;

    public static Creator<EnumAudioPresetItem> CREATOR=new Creator<EnumAudioPresetItem>() {
        @Override
        public EnumAudioPresetItem createFromParcel(Parcel in) {
            // For example, USER is written as 4 and read as values()[4]; an int outside 0..4
            // throws ArrayIndexOutOfBoundsException.
            return EnumAudioPresetItem.values()[in.readInt()];
        }

        @Override
        public EnumAudioPresetItem[] newArray(int size) {
            return new EnumAudioPresetItem[size];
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
