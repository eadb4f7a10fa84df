/*
 * Lists the twelve input sources and parcels one as its ordinal int, so the declared order of the
 * constants is the wire format.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum  EnumSourceItem implements Parcelable {
    HDMI1,
    HDMI2,
    HDMI3,
    HDMI4,
    OPS,
    DP,
    VGA,
    YPbPr,
    AV,
    ANDROID,
    WHITE_BOARD,
    FRONT_HDMI;

    public static Creator<EnumSourceItem> CREATOR=new Creator<EnumSourceItem>() {
        @Override
        public EnumSourceItem createFromParcel(Parcel in) {
            // For example, OPS is written as 4 and read back as values()[4], and FRONT_HDMI is 11;
            // inserting a constant mid-list renumbers every later source.
            return EnumSourceItem.values()[in.readInt()];
        }

        @Override
        public EnumSourceItem[] newArray(int size) {
            return new EnumSourceItem[size];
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
