/*
 * Colour temperature choice, which DisplayHelper maps by ordinal and reports as USER when reading
 * fails.
 */
package com.talrarex.sdk.Display;

public enum DisplayColorTempItem {

    COOL,
    NATURE,
    WARM,
    USER,
}
