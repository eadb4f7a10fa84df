package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the panel middleware's enum of the same name (its app is not available here).
 * Upgrade targets, in the order of SystemUpgradeItem. Parcelled by ordinal.
 */
public enum EnumSystemUpgradeItem implements Parcelable {
    MCU,
    TOUCH,
    SCALER,
    OVERLAYCHIP,
    ANDROID_OTA,
    ANDROID_FULL,
    USB_UPDATE;

    public static Creator<EnumSystemUpgradeItem> CREATOR=new Creator<EnumSystemUpgradeItem>() {
        @Override
        public EnumSystemUpgradeItem createFromParcel(Parcel in) {
            return EnumSystemUpgradeItem.values()[in.readInt()];
        }

        @Override
        public EnumSystemUpgradeItem[] newArray(int size) {
            return new EnumSystemUpgradeItem[size];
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
