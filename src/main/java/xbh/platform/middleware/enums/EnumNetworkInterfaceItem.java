/*
 * Lists the two network interfaces and parcels one as its ordinal int. Its CREATOR is bypassed
 * when EntityNetworkSettings writes the enum with writeSerializable.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumNetworkInterfaceItem implements Parcelable {
    ETHERNET,
    WIFI;

    public static Creator<EnumNetworkInterfaceItem> CREATOR = new Creator<EnumNetworkInterfaceItem>() {
        @Override
        public EnumNetworkInterfaceItem createFromParcel(Parcel source) {
            // 0 gives ETHERNET and 1 gives WIFI; any other int throws
            // ArrayIndexOutOfBoundsException.
            return EnumNetworkInterfaceItem.values()[source.readInt()];
        }

        @Override
        public EnumNetworkInterfaceItem[] newArray(int size) {
            return new EnumNetworkInterfaceItem[size];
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
