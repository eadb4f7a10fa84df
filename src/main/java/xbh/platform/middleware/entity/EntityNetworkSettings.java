/*
 * Holds one network interface's settings so they can cross a Binder boundary as a Parcel. A Parcel
 * stores values without field names, so readFromParcel and writeToParcel must visit the eleven
 * fields in the same order. The Parcel constructor and CREATOR both route through readFromParcel,
 * so that method is the single place that defines the read layout.
 */
package xbh.platform.middleware.entity;

import android.os.Parcel;
import android.os.Parcelable;

import xbh.platform.middleware.enums.EnumNetworkInterfaceItem;

public class EntityNetworkSettings implements Parcelable {

    /**
     * Defaults to ETHERNET for an object built with the empty constructor; a parcel read replaces
     * it with whatever was written, including null.
     */
    public EnumNetworkInterfaceItem mNetworkInterfaceItem = EnumNetworkInterfaceItem.ETHERNET;

    public String mMacAddress;

    public boolean mUseDHCP;

    public String mIPAddress;

    public String mSubnetMask;

    public String DNS1;

    public String DNS2;

    public String mGateWay;

    public String mUseProxy;

    public String mProxyURL;

    public String mProxyPort;

    public EntityNetworkSettings() {
    }

    public EntityNetworkSettings(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    public static final Creator<EntityNetworkSettings> CREATOR = new Creator<EntityNetworkSettings>() {
        public EntityNetworkSettings createFromParcel(Parcel source) {
            return new EntityNetworkSettings(source);
        }

        public EntityNetworkSettings[] newArray(int size) {
            return new EntityNetworkSettings[size];
        }
    };

    public void readFromParcel(Parcel parcel) {
        // The enum goes through Java serialization here rather than its own CREATOR, so the
        // matching write must also use writeSerializable.
        this.mNetworkInterfaceItem = (EnumNetworkInterfaceItem)parcel.readSerializable();
        this.mMacAddress = parcel.readString();
        // The boolean is stored as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        this.mUseDHCP = parcel.readByte() != 0;
        this.mIPAddress = parcel.readString();
        this.mSubnetMask = parcel.readString();
        this.DNS1 = parcel.readString();
        this.DNS2 = parcel.readString();
        this.mGateWay = parcel.readString();
        this.mUseProxy = parcel.readString();
        this.mProxyURL = parcel.readString();
        this.mProxyPort = parcel.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.mNetworkInterfaceItem);
        dest.writeString(this.mMacAddress);
        dest.writeByte((byte)(this.mUseDHCP ? 1 : 0));
        dest.writeString(this.mIPAddress);
        dest.writeString(this.mSubnetMask);
        dest.writeString(this.DNS1);
        dest.writeString(this.DNS2);
        dest.writeString(this.mGateWay);
        dest.writeString(this.mUseProxy);
        dest.writeString(this.mProxyURL);
        dest.writeString(this.mProxyPort);
    }

    public int describeContents() {
        return 0;
    }
}
