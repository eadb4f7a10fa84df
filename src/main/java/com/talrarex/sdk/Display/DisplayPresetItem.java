/*
 * Picture preset choice, which DisplayHelper maps by ordinal and falls back to USER when reading
 * fails.
 */
package com.talrarex.sdk.Display;

public enum DisplayPresetItem {
    NORMAL,
    DYNAMIC,
    VIVID,
    SOFTSOFT,
    USER
}
