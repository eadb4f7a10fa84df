/*
 * Carries the status of one input source across a Parcel: its name, resolution, refresh rate,
 * audio and signal flags, and color depth. readFromParcel mirrors writeToParcel exactly, so
 * swapping two lines on one side shifts every later value.
 */
package xbh.platform.middleware.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EntitySourceInformation implements Parcelable {
    public String sourceName;

    public String resolution;

    public String refreshRate;

    public boolean hasAudio;

    public boolean signalState;

    public float colorDepth;

    public EntitySourceInformation() {
    }

    public EntitySourceInformation(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    public static final Creator<EntitySourceInformation> CREATOR = new Creator<EntitySourceInformation>() {
        public EntitySourceInformation createFromParcel(Parcel source) {
            return new EntitySourceInformation(source);
        }

        public EntitySourceInformation[] newArray(int size) {
            return new EntitySourceInformation[size];
        }
    };

    public void readFromParcel(Parcel parcel) {
        this.sourceName = parcel.readString();
        this.resolution = parcel.readString();
        this.refreshRate = parcel.readString();
        // The two booleans are separate bytes with hasAudio first; reading signalState first would
        // silently swap them.
        this.hasAudio = parcel.readByte() != 0;
        this.signalState = parcel.readByte() != 0;
        // colorDepth comes last and is read as a 4-byte float to match writeFloat.
        this.colorDepth = parcel.readFloat();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sourceName);
        dest.writeString(this.resolution);
        dest.writeString(this.refreshRate);
        dest.writeByte((byte)(this.hasAudio ? 1 : 0));
        dest.writeByte((byte)(this.signalState ? 1 : 0));
        dest.writeFloat(this.colorDepth);
    }

    public int describeContents() {
        return 0;
    }
}
