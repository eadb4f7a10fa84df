/*
 * Bundles a device's serial number and twelve version or detail strings so they can be parceled.
 * Every field is a String, so the layout is thirteen writeString calls, and readFromParcel reads
 * them back in the same order. A field added to one method must be added at the same position in
 * the other. The Parcel constructor and CREATOR both rely on readFromParcel.
 */
package xbh.platform.middleware.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EntitySystemInformation implements Parcelable {
    public String serialNumber;

    public String productVersion;

    public String panelVersion;

    public String androidVersion;

    public String mainCodeVersion;

    public String mcuVersion;

    public String touchVersion;

    public String scalerVersion;

    public String overlayVersion;

    public String otherItems;

    public String softwareVersion;

    public String systemVersion;

    public String firmwareVersion;

    public EntitySystemInformation() {
    }

    public EntitySystemInformation(Parcel source) {
        this.readFromParcel(source);
    }

    public static final Creator<EntitySystemInformation> CREATOR = new Creator<EntitySystemInformation>() {
        public EntitySystemInformation createFromParcel(Parcel source) {
            return new EntitySystemInformation(source);
        }

        public EntitySystemInformation[] newArray(int size) {
            return new EntitySystemInformation[size];
        }
    };

    /**
     * The order here must match writeToParcel line for line. Because every entry is a string, a
     * mismatch does not throw; it just puts, for example, the panel version into productVersion.
     */
    public void readFromParcel(Parcel source) {
        this.serialNumber = source.readString();
        this.productVersion = source.readString();
        this.panelVersion = source.readString();
        this.androidVersion = source.readString();
        this.mainCodeVersion = source.readString();
        this.mcuVersion = source.readString();
        this.touchVersion = source.readString();
        this.scalerVersion = source.readString();
        this.overlayVersion = source.readString();
        this.otherItems = source.readString();
        this.softwareVersion = source.readString();
        this.systemVersion = source.readString();
        this.firmwareVersion = source.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A field left null is written as a null string and reads back as null.
        dest.writeString(this.serialNumber);
        dest.writeString(this.productVersion);
        dest.writeString(this.panelVersion);
        dest.writeString(this.androidVersion);
        dest.writeString(this.mainCodeVersion);
        dest.writeString(this.mcuVersion);
        dest.writeString(this.touchVersion);
        dest.writeString(this.scalerVersion);
        dest.writeString(this.overlayVersion);
        dest.writeString(this.otherItems);
        dest.writeString(this.softwareVersion);
        dest.writeString(this.systemVersion);
        dest.writeString(this.firmwareVersion);
    }

    public int describeContents() {
        return 0;
    }
}
