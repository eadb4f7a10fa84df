/*
 * Each of the thirteen getters returns a String, so every version and the serial number are read
 * as text with no numeric form, and getOtherItems is text as well.
 */
package com.talrarex.sdk.System;

/**
 * The panel's version strings, as SystemHelper.getSystemInformation reads them.
 */
public interface SystemInformation {
    String getAndroidVersion();

    String getFirmwareVersion();

    String getMainCodeVersion();

    String getMcuVersion();

    String getOtherItems();

    String getOverlayChipVersion();

    String getPanelVersion();

    String getProductVersion();

    String getScalerVersion();

    String getSerialNumber();

    String getSoftwareVersion();

    String getSystemVersion();

    String getTouchVersion();
}
