/*
 * Groups three gain ints (low, middle, high) and a Reserved int, all public and starting at zero,
 * with getters and setters that do no checks.
 */
package com.selnelor.android.tvapi.vo;

public class DciGainInfo {

    public int LowGain;
    public int MiddleGain;
    public int HighGain;
    public int Reserved;

    /**
     * Setters here start with an upper-case Set while getters use lower-case get, so callers must
     * use these exact names.
     */
    public void SetHighGain(int value) {
        HighGain = value;
    }

    public void SetLowGain(int value) {
        LowGain = value;
    }

    public void SetMiddleGain(int value) {
        MiddleGain = value;
    }

    public void SetReserved(int value) {
        Reserved = value;
    }

    public int getHighGain() {
        return HighGain;
    }

    public int getLowGain() {
        return LowGain;
    }

    public int getMiddleGain() {
        return MiddleGain;
    }

    public int getReserved() {
        return Reserved;
    }

    @Override
    public String toString() {
        return "DciGainInfo [LowGain=" + LowGain +
                ", MiddleGain=" + MiddleGain +
                ", HighGain=" + HighGain + ", Reserved=" + Reserved + "]";
    }
}
