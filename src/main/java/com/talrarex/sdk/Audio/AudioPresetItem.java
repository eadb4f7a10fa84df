/*
 * Sound preset choice, converted by ordinal in AudioHelper, where STANDARD is the fallback when
 * reading fails.
 */
package com.talrarex.sdk.Audio;

public enum AudioPresetItem {

    CLASSROOM,
    MEETING,
    MOVIE,
    STANDARD,
    USER
}
