/*
 * Wraps colour settings as a list of lists of Data records; the accessors read and write only the
 * first record of the first row. Every accessor catches any exception. With a null or empty table,
 * or a null record, getters return a fallback and setters do nothing without notice.
 */
package com.weldenor.sdk.model;

import java.util.List;

public class VideoColor {
    /**
     * This is the fallback for brightness, contrast, gamma and saturation when the first record
     * cannot be reached.
     */
    public static final int defaultValue = 50; //默认值
    public String name = "VideoColor";
    public List<List<Data>> table;


    public static class Data {
        public int Brightness;
        public int Contrast;
        public int Saturation;
        public int Hue;
        public int Gamma;
        public int ChromaSuppress;
        public int Style;
    }

    public int getBrightness() {
        int brightness = defaultValue;
        try {
            // A null table, an empty list or a null record throws here, which leaves brightness at
            // the fallback of 50.
            brightness =  table.get(0).get(0).Brightness;
        } catch (Exception e) {

        }
        return brightness;
    }

    public int getContrast() {
        int contrast = defaultValue;
        try {
            contrast = table.get(0).get(0).Contrast;
        } catch (Exception e) {
        }
        return contrast;
    }

    public int getGamma() {
        int gamma = defaultValue;
        try {
            gamma = table.get(0).get(0).Gamma;
        } catch (Exception e) {
        }
        return gamma;
    }

    public int getSaturation() {
        int saturation = defaultValue;
        try {
            saturation = table.get(0).get(0).Saturation;
        } catch (Exception e) {
        }
        return saturation;
    }

    public int getStyle() {
        // Style falls back to 0, not to defaultValue.
        int style = 0;
        try {
            style = table.get(0).get(0).Style;
        } catch (Exception e) {
        }
        return style;
    }

    /**
     * When the record is missing, the write is dropped. A later getBrightness then returns 50
     * rather than the value just set.
     */
    public void setBrightness(int brightness) {
        try {
            table.get(0).get(0).Brightness = brightness;
        } catch (Exception e) {}
    }

    public void setContrast(int contrast) {
        try {
            table.get(0).get(0).Contrast = contrast;
        } catch (Exception e) {
        }
    }

    public void setGamma(int gamma) {
        try {
            table.get(0).get(0).Gamma = gamma;
        } catch (Exception e) {
        }
    }

    public void setSaturation(int saturation) {
        try {
            table.get(0).get(0).Saturation = saturation;
        } catch (Exception e) {
        }
    }

    public void setStyle(int style) {
        try {
            table.get(0).get(0).Style = style;
        } catch (Exception e) {
        }
    }

    @Override
    public String toString() {
        // The values are read through the getters, so a missing record prints 50 for each one
        // instead of throwing. Only brightness, contrast and saturation appear.
        return "CamParams [getBrightness()=" + getBrightness()
                + ", getContrast()=" + getContrast() + ", getSaturation()="
                + getSaturation() + "]";
    }
}
