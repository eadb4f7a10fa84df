/*
 * Headphone or line-out choice, which AudioHelper maps by ordinal, so the order of the constants
 * matters.
 */
package com.talrarex.sdk.Audio;

public enum AudioLineOutItem {

    EARPHONE,
    LINE_OUT;
}
