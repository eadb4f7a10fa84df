/*
 * Lists where audio is sent and parcels a choice as its ordinal int, so the declared order of the
 * constants is the wire format.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumAudioOutputItem implements Parcelable {
    BOTH,
    EXTERNAL,
    INTERNAL;

    public static Creator<EnumAudioOutputItem> CREATOR=new Creator<EnumAudioOutputItem>() {
        @Override
        public EnumAudioOutputItem createFromParcel(Parcel in) {
            // INTERNAL is written as 2 and read back as values()[2]; reordering the constants
            // changes what each int means.
            return EnumAudioOutputItem.values()[in.readInt()];
        }

        @Override
        public EnumAudioOutputItem[] newArray(int size) {
            return new EnumAudioOutputItem[size];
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
