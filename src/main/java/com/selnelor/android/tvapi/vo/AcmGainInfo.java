package com.selnelor.android.tvapi.vo;

/**
 * Setters start with upper-case Set, unlike the getters, so code that finds accessors by the setX
 * naming pattern will not see them.
 */
public class AcmGainInfo {

    /**
     * luma gain.
     */
    public int               LumGain;

    /**
     * hue gain.
     */
    public int               HueGain;

    /**
     * sat gain.
     */
    public int               SatGain;

    /**
     * Reserved.
     */
    public int               Reserved;

    /**
     * @return the lumGain
     */
    public int getLumGain() {
        return LumGain;
    }

    /**
     * @param lumGain the lumGain to set
     */
    public void SetLumGain(int lumGain) {
        LumGain = lumGain;
    }

    /**
     * @return the hueGain
     */
    public int getHueGain() {
        return HueGain;
    }

    /**
     * @param hueGain the hueGain to set
     */
    public void SetHueGain(int hueGain) {
        HueGain = hueGain;
    }

    /**
     * @return the satGain
     */
    public int getSatGain() {
        return SatGain;
    }

    /**
     * @param satGain the satGain to set
     */
    public void SetSatGain(int satGain) {
        SatGain = satGain;
    }

    /**
     * @return the reserved
     */
    public int getReserved() {
        return Reserved;
    }

    /**
     * @param reserved the reserved to set
     */
    public void SetReserved(int reserved) {
        Reserved = reserved;
    }

    @Override
    public String toString() {
        return "AcmGainInfo [LumGain=" + LumGain + ", HueGain=" + HueGain + ", SatGain=" + SatGain
                + ", Reserved=" + Reserved + "]";
    }

}
