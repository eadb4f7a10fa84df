/*
 * Holds exposure settings as a list of lists of Data records; the accessors touch only the first
 * record of the first row. Each accessor catches any exception: getters return a fallback and
 * setters silently do nothing. The fallback is 0 for every getter except getGain, which returns
 * 50. Only five Data fields have accessors, so the rest must be read and written directly.
 */
package com.weldenor.sdk.model;

import java.util.List;

public class VideoInExposure {

    public String name;
    public List<List<Data>> table;

    public static class Data {
        public int AntiFlicker;
        /**
         * Wraps an int array, Rect, whose layout this class does not interpret.
         */
        public BackLightData backLightRegion;
        public int Backlight;
        public int Compensation;
        public int Gain;
        public int GainMax;
        public int GlareInhibition;
        public int Iris;
        public int Mode;
        public int RecoveryTime;
        public int ShutterSpeed;
        public int SlowAutoExposure;
        public int WideDynamicRange;
        public int WideDynamicRangeMode;
        public float Value1;
        /**
         * A boolean that is never assigned stays false.
         */
        public boolean SlowShutter;
    }

    public static class BackLightData {
        public int Rect[];
    }

    public int getAntiFlicker() {
        int antiFlicker = 0;
        try {
            antiFlicker = table.get(0).get(0).AntiFlicker;
        } catch (Exception e) {

        }
        return antiFlicker;
    }

    public int getBacklight() {
        int backlight = 0;
        try {
            backlight = table.get(0).get(0).Backlight;
        } catch (Exception e) {

        }
        return backlight;
    }

    public int getGain() {
        // Gain alone falls back to 50 rather than 0.
        int gain = 50;
        try {
            gain = table.get(0).get(0).Gain;
        } catch (Exception e) {

        }
        return gain;
    }

    public int getGlareInhibition() {
        int glareInhibition = 0;
        try {
            // If the first record is missing, this returns 0, the same as a stored 0, so callers
            // cannot tell the two apart.
            glareInhibition = table.get(0).get(0).GlareInhibition;
        } catch (Exception e) {

        }
        return glareInhibition;
    }

    public int getWideDynamicRangeMode() {
        int wideDynamicRangeMode = 0;
        try {
            wideDynamicRangeMode = table.get(0).get(0).WideDynamicRangeMode;
        } catch (Exception e) {

        }
        return wideDynamicRangeMode;
    }

    public void setAntiFlicker(int antiFlicker) {
        try {
            // When the first record is missing, the value is dropped. getAntiFlicker then returns
            // 0 rather than the value just passed in.
            table.get(0).get(0).AntiFlicker = antiFlicker;
        } catch (Exception e) {

        }
    }

    public void setBacklight(int backlight) {
        try {
            table.get(0).get(0).Backlight = backlight;
        } catch (Exception e) {

        }
    }

    public void setGain(int gain) {
        try {
            table.get(0).get(0).Gain = gain;
        } catch (Exception e) {

        }
    }

    public void setGlareInhibition(int glareInhibition) {
        try {
            table.get(0).get(0).GlareInhibition = glareInhibition;
        } catch (Exception e) {

        }
    }

    public void setWideDynamicRangeMode(int wideDynamicRangeMode) {
        try {
            // Like the other setters, this gives no sign of failure, so a caller needing certainty
            // must check that the table holds a record first.
            table.get(0).get(0).WideDynamicRangeMode = wideDynamicRangeMode;
        } catch (Exception e) {

        }
    }

}
