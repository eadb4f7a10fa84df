/*
 * Stores a DimType code with minimum and maximum strength ints, and the only constructor requires
 * all three, so no instance exists without them.
 */
package com.selnelor.android.tvapi.vo;

public class DimStrengthInfo {

    public int DimType;
    public int MinStrength;
    public int MaxStrength;

    /**
     * The MinGain and MaxGain arguments fill MinStrength and MaxStrength, and nothing checks that
     * the minimum is not above the maximum.
     */
    public DimStrengthInfo(int DimType, int MinGain, int MaxGain) {
        this.DimType = DimType;
        this.MinStrength = MinGain;
        this.MaxStrength = MaxGain;
    }

    public void SetDimType(int value) {
        this.DimType = value;
    }

    public int getDimType() {
        return DimType;
    }

    public void SetMaxStrength(int value) {
        this.MaxStrength = value;
    }

    public void SetMinStrength(int value) {
        this.MinStrength = value;
    }

    public int getMaxStrength() {
        return MaxStrength;
    }

    public int getMinStrength() {
        return MinStrength;
    }

    @Override
    public String toString() {
        return "DimStrengthInfo [DimType=" + DimType + ", MinStrength=" + MinStrength + ", MaxStrength=" + MaxStrength
                + "]";
    }
}
