/*
 * Lists the line-out choices and writes a choice into a Parcel as its ordinal int, which CREATOR
 * turns back into a constant by index.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumAudioLineOutItem implements Parcelable {
    EARPHONE,
    LINE_OUT;

    public static Creator<EnumAudioLineOutItem> CREATOR=new Creator<EnumAudioLineOutItem>() {
        @Override
        public EnumAudioLineOutItem createFromParcel(Parcel in) {
            // 0 gives EARPHONE and 1 gives LINE_OUT; any other int throws
            // ArrayIndexOutOfBoundsException.
            return EnumAudioLineOutItem.values()[in.readInt()];
        }

        @Override
        public EnumAudioLineOutItem[] newArray(int size) {
            return new EnumAudioLineOutItem[size];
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
