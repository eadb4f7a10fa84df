/*
 * Groups an LtiGain value with three peak ratio ints named h, v and d, each set through an
 * upper-case Set method and read through a lower-case get method.
 */
package com.selnelor.android.tvapi.vo;

public class SharpGainInfo {

    public int LtiGain;
    public int hPeakRatio;
    public int vPeakRatio;
    public int dPeakRatio;

    public void SetLtiGain(int value) {
        LtiGain = value;
    }

    public void SetdPeakRatio(int value) {
        dPeakRatio = value;
    }

    public void SethPeakRatio(int value) {
        hPeakRatio = value;
    }

    public void SetvPeakRatio(int value) {
        vPeakRatio = value;
    }

    public int getLtiGain() {
        return LtiGain;
    }

    public int getdPeakRatio() {
        return dPeakRatio;
    }

    public int gethPeakRatio() {
        return hPeakRatio;
    }

    public int getvPeakRatio() {
        return vPeakRatio;
    }

    @Override
    public String toString() {
        // After hPeakRatio the separators have no space, so output reads like
        // "hPeakRatio=2,vPeakRatio=3", and a parser of these lines must accept both separator
        // forms.
        return "SharpGainInfo [LtiGain=" + LtiGain + ", hPeakRatio=" + hPeakRatio + ",vPeakRatio=" + vPeakRatio
                + ",dPeakRatio=" + dPeakRatio + "]";
    }
}
