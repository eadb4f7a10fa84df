/*
 * Holds a device's version strings and serial number in public fields, and each SystemInformation
 * getter returns the matching field. Nothing fills the fields here: whoever builds the object
 * assigns them directly, and any field left unassigned reads back as null.
 */
package com.talrarex.sdk.System;

/**
 *
 * &#064;description 系统版本信息实体类
 */

public class SystemInformationObj implements SystemInformation {

    /**
     * The fields are public and unvalidated, so a getter returns exactly what was last assigned to
     * its field, with no copying or trimming.
     */
    public String androidVersion;
    public String firmwareVersion;
    public String mainCodeVersion;
    public String mcuVersion;
    public String otherItems;
    public String overlayVersion;
    public String panelVersion;
    public String productVersion;
    public String scalerVersion;
    public String serialNumber;
    public String softwareVersion;
    public String systemVersion;
    public String touchVersion;

    @Override
    public String getAndroidVersion() {
        return this.androidVersion;
    }

    @Override
    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    @Override
    public String getMainCodeVersion() {
        return this.mainCodeVersion;
    }

    @Override
    public String getMcuVersion() {
        return this.mcuVersion;
    }

    /**
     * otherItems is one free-form string, not a collection; it is returned as stored.
     */
    @Override
    public String getOtherItems() {
        return this.otherItems;
    }

    /**
     * Although the getter is named for the overlay chip, it reads the overlayVersion field, so
     * assign overlayVersion to change what it reports.
     */
    @Override
    public String getOverlayChipVersion() {
        return this.overlayVersion;
    }

    @Override
    public String getPanelVersion() {
        return this.panelVersion;
    }

    @Override
    public String getProductVersion() {
        return this.productVersion;
    }

    @Override
    public String getScalerVersion() {
        return this.scalerVersion;
    }

    @Override
    public String getSerialNumber() {
        return this.serialNumber;
    }

    @Override
    public String getSoftwareVersion() {
        return this.softwareVersion;
    }

    @Override
    public String getSystemVersion() {
        return this.systemVersion;
    }

    @Override
    public String getTouchVersion() {
        return this.touchVersion;
    }
}
