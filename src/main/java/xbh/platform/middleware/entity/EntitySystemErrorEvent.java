/*
 * Packages an error report of four strings so it can be sent through a Parcel.
 */
package xbh.platform.middleware.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EntitySystemErrorEvent implements Parcelable {
    public String errorCode;

    public String errorDescription;

    public String errorStackTrace;

    public String errorTimeStamp;

    public EntitySystemErrorEvent() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them: code, description, stack
     * trace, timestamp. A null string written on one side reads back as null on the other.
     */
    public EntitySystemErrorEvent(Parcel source) {
        this.errorCode = source.readString();
        this.errorDescription = source.readString();
        this.errorStackTrace = source.readString();
        this.errorTimeStamp = source.readString();
    }

    public static final Creator<EntitySystemErrorEvent> CREATOR = new Creator<EntitySystemErrorEvent>() {
        public EntitySystemErrorEvent createFromParcel(Parcel source) {
            return new EntitySystemErrorEvent(source);
        }

        public EntitySystemErrorEvent[] newArray(int size) {
            return new EntitySystemErrorEvent[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorCode);
        dest.writeString(this.errorDescription);
        dest.writeString(this.errorStackTrace);
        dest.writeString(this.errorTimeStamp);
    }

    public int describeContents() {
        return 0;
    }
}
