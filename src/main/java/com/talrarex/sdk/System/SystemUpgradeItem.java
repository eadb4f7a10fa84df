package com.talrarex.sdk.System;

/**
 *
 * &#064;description 升级模式
 * <p>
 * [0] : mcu
 * [1] : touch
 * [2] : scaler
 * [3] : overlay chip
 * [4] : ota
 * [5] : full
 * [6] : usb update
 */

public enum SystemUpgradeItem {
    /**
     * The position of each constant is its code in the list above, so new values go at the end.
     */
    MCU, TOUCH, SCALER, OVERLAYCHIP, ANDROID_OTA, ANDROID_FULL, USB_UPDATE
}
