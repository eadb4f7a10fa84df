package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the panel middleware's enum of the same name (its app is not available here).
 * Touch targets, in the order of SystemTouchItem. Parcelled by ordinal.
 */
public enum EnumSystemTouchItem implements Parcelable {
    ACTIVE_PEN,
    ALL,
    EMR_PEN,
    IR,
    PC;

    public static Creator<EnumSystemTouchItem> CREATOR=new Creator<EnumSystemTouchItem>() {
        @Override
        public EnumSystemTouchItem createFromParcel(Parcel in) {
            return EnumSystemTouchItem.values()[in.readInt()];
        }

        @Override
        public EnumSystemTouchItem[] newArray(int size) {
            return new EnumSystemTouchItem[size];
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
