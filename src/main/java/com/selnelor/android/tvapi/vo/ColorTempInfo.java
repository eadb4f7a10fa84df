package com.selnelor.android.tvapi.vo;

/**
 * Same six fields as ADCCalibrationInfo, but an unrelated type. The only constructor needs all six
 * values.
 */
public class ColorTempInfo {

    /**
     *redGain.
     */
    public int                rGain;

    /**
     *greenGain.
     */
    public int                gGain;

    /**
     *blueGain.
     */
    public int                bGain;

    /**
     *redOffset.
     */
    public int                rOffset;

    /**
     *greenOffset.
     */
    public int                gOffset;

    /**
     *blueOffset.
     */
    public int                bOffset;

    /**
     * @param rGain
     * @param gGain
     * @param bGain
     * @param rOffset
     * @param gOffset
     * @param bOffset
     */
    public ColorTempInfo(int rGain, int gGain, int bGain, int rOffset, int gOffset, int bOffset) {
        // All six arguments are ints, so swapping any two still compiles. Callers must pass the
        // gains, then the offsets, each in red, green, blue order.
        super();
        this.rGain = rGain;
        this.gGain = gGain;
        this.bGain = bGain;
        this.rOffset = rOffset;
        this.gOffset = gOffset;
        this.bOffset = bOffset;
    }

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
     * @param rGain
     *            the rGain to set
     */
    public void setrGain(int rGain) {
        this.rGain = rGain;
    }

    /**
     * @param gGain
     *            the gGain to set
     */
    public void setgGain(int gGain) {
        this.gGain = gGain;
    }

    /**
     * @param bGain
     *            the bGain to set
     */
    public void setbGain(int bGain) {
        this.bGain = bGain;
    }

    /**
     * @param rOffset
     *            the rOffset to set
     */
    public void setrOffset(int rOffset) {
        this.rOffset = rOffset;
    }

    /**
     * @param gOffset
     *            the gOffset to set
     */
    public void setgOffset(int gOffset) {
        this.gOffset = gOffset;
    }

    /**
     * @param bOffset
     *            the bOffset to set
     */
    public void setbOffset(int bOffset) {
        this.bOffset = bOffset;
    }

    /**
     * Prints the fields in the same order the constructor takes them.
     */
    @Override
    public String toString() {
        return "ColorTempInfo [rGain=" + rGain + ", gGain=" + gGain + ", bGain=" + bGain
                + ", rOffset=" + rOffset + ", gOffset=" + gOffset + ", bOffset=" + bOffset + "]";
    }

}
