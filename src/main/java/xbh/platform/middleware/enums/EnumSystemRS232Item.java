/*
 * Names the RS232 actions. POWER_ON through CUSTOM are set or trigger items, and POLL_POWER
 * through POLL_CUSTOM are queries. A constant is parceled as its ordinal int, so the position of
 * each of the 56 constants is part of the wire format. EntitySystemRS232Event writes the ordinal
 * directly rather than through this type's writeToParcel, but it relies on the same numbering.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSystemRS232Item implements Parcelable {
    // Start of "Set" or control enums
    POWER_ON,
    POWER_OFF,
    SOURCE_HDMI1,
    SOURCE_HDMI2,
    SOURCE_HDMI3,
    SOURCE_PC,
    SOURCE_ANDROID,
    AUDIO_VOLUME,
    AUDIO_MUTE,
    AUDIO_UNMUTE,
    AUDIO_BASS,
    AUDIO_TREBLE,
    AUDIO_BALANCE,
    AUDIO_PRESET,
    DISPLAY_BRIGHTNESS,
    DISPLAY_CONTRAST,
    DISPLAY_PRESET,
    LANGUAGE_ENGLISH,
    LANGUAGE_DUTCH,
    LANGUAGE_GERMAN,
    LANGUAGE_FRENCH,
    LANGUAGE_ITALIAN,
    LANGUAGE_SPANISH,
    LANGUAGE_SWEDISH,
    LANGUAGE_NORWEGIAN,
    LANGUAGE_DANISH,
    SYSTEM_MENU_GESTURE_OFF,
    SYSTEM_MENU_GESTURE_ON,
    SYSTEM_KEY_LOCK,
    SYSTEM_IR_LOCK,
    SYSTEM_TOUCH,
    PC_ON,
    PC_OFF,
    REMOTE_CONTROL,
    CUSTOM,
    // Start of polled states
    POLL_POWER,
    POLL_SOURCE,
    POLL_VOLUME,
    POLL_MUTE,
    POLL_BASS,
    POLL_TREBLE,
    POLL_BALANCE,
    POLL_AUDIO_PRESET,
    POLL_BRIGHTNESS,
    POLL_CONTRAST,
    POLL_DISPLAY_PRESET,
    POLL_LANGUAGE,
    POLL_GESTURE,
    POLL_KEY_LOCK,
    POLL_IR_LOCK,
    POLL_TOUCH,
    POLL_PC_STATE,
    POLL_FREEZE,
    POLL_BLANK_SCREEN,
    POLL_SLEEP_TIMER,
    POLL_CUSTOM;

    public static Creator<EnumSystemRS232Item> CREATOR=new Creator<EnumSystemRS232Item>() {
        @Override
        public EnumSystemRS232Item createFromParcel(Parcel in) {
            // POWER_ON is 0, POLL_POWER is 35 and POLL_CUSTOM is 55. Inserting a constant mid-list
            // renumbers everything after it, so a sender and a receiver built from different lists
            // decode different items, and an int above 55 throws ArrayIndexOutOfBoundsException.
            return EnumSystemRS232Item.values()[in.readInt()];
        }

        @Override
        public EnumSystemRS232Item[] newArray(int size) {
            return new EnumSystemRS232Item[size];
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
