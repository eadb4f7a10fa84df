/*
 * Holds a ColorSpace int and a GammaType int, both set by the only constructor and changeable
 * later through the upper-case Set methods or the public fields, with no range checks.
 */
package com.selnelor.android.tvapi.vo;

public class HdrInfo {
    public int ColorSpace;
    public int GammaType;

    public HdrInfo(int ColorSpace, int GammaType) {
        this.ColorSpace = ColorSpace;
        this.GammaType = GammaType;
    }

    public int getColorSpace() {
        return ColorSpace;
    }

    public int getGammaType() {
        return GammaType;
    }

    public void SetColorSpace(int value) {
        ColorSpace = value;
    }

    public void SetGammaType(int value) {
        GammaType = value;
    }

    @Override
    public String toString() {
        return "HdrInfo [ColorSpace=" + ColorSpace + ", GammaType=" + GammaType + "]";
    }
}
