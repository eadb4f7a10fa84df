/*
 * Holds the four int picture values that CusEx reads and writes per display mode through
 * cus_get_displaymode_para and cus_set_displaymode_para. The fields are public and also reachable
 * through plain getters and setters, which copy values without any range check. A new object
 * starts with all four at 0.
 */
package com.selnelor.android.tvapi.vo;

/**
 * The picture values of one display mode: brightness, contrast, saturation and hue.
 */
public class PictureModeInfo {

    public int brightness;
    public int contrast;
    public int saturation;
    public int hue;

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }
}
