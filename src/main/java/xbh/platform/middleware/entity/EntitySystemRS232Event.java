/*
 * Carries one RS232 item with payload slots of four types across a Parcel. The parcel layout is a
 * byte, a float, an int, the item's ordinal and a string, and readFromParcel reads them in that
 * order. The Parcel constructor and CREATOR both go through readFromParcel.
 */
package xbh.platform.middleware.entity;

import android.os.Parcel;
import android.os.Parcelable;

import xbh.platform.middleware.enums.EnumSystemRS232Item;

public class EntitySystemRS232Event implements Parcelable {
    public EnumSystemRS232Item systemRS232Item;

    public boolean booleanPayload;

    public float floatPayload;

    public int intPayload;

    public String stringPayload;

    public EntitySystemRS232Event() {
    }

    public EntitySystemRS232Event(Parcel source) {
        this.readFromParcel(source);
    }

    public static final Creator<EntitySystemRS232Event> CREATOR = new Creator<EntitySystemRS232Event>() {
        public EntitySystemRS232Event createFromParcel(Parcel source) {
            return new EntitySystemRS232Event(source);
        }

        public EntitySystemRS232Event[] newArray(int size) {
            return new EntitySystemRS232Event[size];
        }
    };

    public void readFromParcel(Parcel source) {
        this.booleanPayload = source.readByte() != 0;
        this.floatPayload = source.readFloat();
        this.intPayload = source.readInt();
        // The item travels as its ordinal. For example, POLL_POWER is written as 35 and read back
        // as values()[35], so both sides need the same constant order.
        this.systemRS232Item = EnumSystemRS232Item.values()[source.readInt()];
        this.stringPayload = source.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte)(this.booleanPayload ? 1 : 0));
        dest.writeFloat(this.floatPayload);
        dest.writeInt(this.intPayload);
        // ordinal() needs systemRS232Item to be set before the object is written.
        dest.writeInt(this.systemRS232Item.ordinal());
        dest.writeString(this.stringPayload);
    }

    public int describeContents() {
        return 0;
    }
}
