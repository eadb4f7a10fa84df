/*
 * Speaker routing choice, converted by ordinal in AudioHelper, so the order of the constants must
 * match the middleware enum.
 */
package com.talrarex.sdk.Audio;

public enum AudioOutputItem {


    BOTH,
    EXTERNAL,
    INTERNAL;

}
