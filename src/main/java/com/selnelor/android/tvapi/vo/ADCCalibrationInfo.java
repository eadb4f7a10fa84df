package com.selnelor.android.tvapi.vo;

/**
 * Mutable holder for red, green and blue ADC gains and offsets. The public fields and the
 * accessors reach the same values, and no setter checks ranges. With no constructor, every field
 * starts at 0.
 */
public class ADCCalibrationInfo {

    /**
     * Red gain
     */
    public int                    rGain;

    /**
     * Green gain
     */
    public int                    gGain;

    /**
     * Blue gain
     */
    public int                    bGain;

    /**
     * Red offset
     */
    public int                    rOffset;

    /**
     * Green offset
     */
    public int                    gOffset;

    /**
     * Blue offset
     */
    public int                    bOffset;

    /**
     * @return the rGain
     */
    public int getrGain() {
        return rGain;
    }

    /**
     * @return the gGain
     */
    public int getgGain() {
        return gGain;
    }

    /**
     * @return the bGain
     */
    public int getbGain() {
        return bGain;
    }

    /**
     * @return the rOffset
     */
    public int getrOffset() {
        return rOffset;
    }

    /**
     * @return the gOffset
     */
    public int getgOffset() {
        return gOffset;
    }

    /**
     * @return the bOffset
     */
    public int getbOffset() {
        return bOffset;
    }

    /**
     * @param rGain the rGain to set
     */
    public void setrGain(int rGain) {
        this.rGain = rGain;
    }

    /**
     * @param gGain the gGain to set
     */
    public void setgGain(int gGain) {
        this.gGain = gGain;
    }

    /**
     * @param bGain the bGain to set
     */
    public void setbGain(int bGain) {
        this.bGain = bGain;
    }

    /**
     * @param rOffset the rOffset to set
     */
    public void setrOffset(int rOffset) {
        this.rOffset = rOffset;
    }

    /**
     * @param gOffset the gOffset to set
     */
    public void setgOffset(int gOffset) {
        this.gOffset = gOffset;
    }

    /**
     * @param bOffset the bOffset to set
     */
    public void setbOffset(int bOffset) {
        this.bOffset = bOffset;
    }

    /**
     * Prints the gains, then the offsets, each in red, green, blue order.
     */
    @Override
    public String toString() {
        return "ADCCalibrationInfo [rGain=" + rGain + ", gGain=" + gGain + ", bGain=" + bGain + ", rOffset="
                + rOffset + ", gOffset=" + gOffset + ", bOffset=" + bOffset + "]";
    }
}
