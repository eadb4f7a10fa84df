package com.selnelor.android.tvapi.vo;

/**
 * Holds gain and offset bounds. Nothing here enforces min <= max, and all fields start at 0 until
 * set.
 */
public class ADCGainOffsetScope {

    /**
     * gain max
     */
    public int                gainMax;

    /**
     * gain min
     */
    public int                gainMin;

    /**
     * offset max
     */
    public int                offsetMax;

    /**
     * offset min
     */
    public int                offsetMin;

    /**
     * @return the gainMax
     */
    public int getGainMax() {
        return gainMax;
    }

    /**
     * @return the gainMin
     */
    public int getGainMin() {
        return gainMin;
    }

    /**
     * @return the offsetMax
     */
    public int getOffsetMax() {
        return offsetMax;
    }

    /**
     * @return the offsetMin
     */
    public int getOffsetMin() {
        return offsetMin;
    }

    /**
     * @param gainMax the gainMax to set
     */
    public void setGainMax(int gainMax) {
        this.gainMax = gainMax;
    }

    /**
     * @param gainMin the gainMin to set
     */
    public void setGainMin(int gainMin) {
        this.gainMin = gainMin;
    }

    /**
     * @param offsetMax the offsetMax to set
     */
    public void setOffsetMax(int offsetMax) {
        this.offsetMax = offsetMax;
    }

    /**
     * @param offsetMin the offsetMin to set
     */
    public void setOffsetMin(int offsetMin) {
        this.offsetMin = offsetMin;
    }

    /**
     * Prints each min before its max, which is the reverse of the field order.
     */
    @Override
    public String toString() {
        return "ADCGainOffsetScope [gainMin=" + gainMin + ", gainMax=" + gainMax + ", offsetMin="
                + offsetMin + ", offsetMax=" + offsetMax + "]";
    }

}
