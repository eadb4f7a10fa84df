/*
 * Holds one red, green and blue triple in public fields; there are setters but no getters, so
 * reads go straight to the fields.
 */
package com.selnelor.android.tvapi.vo;

/**
 * One colour as red, green and blue values.
 */
public class ColorRGBInfo {

    public int red;
    public int green;
    public int blue;

    /**
     * A colour made with this constructor has all three channels at 0 until they are set.
     */
    public ColorRGBInfo() {
    }

    public ColorRGBInfo(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    /**
     * For example, new ColorRGBInfo(10, 20, 30) prints as "ColorRGBInfo [red=10, green=20,
     * blue=30]".
     */
    @Override
    public String toString() {
        return "ColorRGBInfo [red=" + red + ", green=" + green + ", blue=" + blue + "]";
    }
}
