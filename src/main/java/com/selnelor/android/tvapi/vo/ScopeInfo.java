/*
 * Holds a horizontal and a vertical position with a horizontal and a vertical range, all given to
 * the only constructor and afterwards changed through setters or the public fields. No check ties
 * a position to its range.
 */
package com.selnelor.android.tvapi.vo;

public class ScopeInfo {
    public int HorPos;
    public int VerPos;
    public int HorRange;
    public int VerRange;

    public ScopeInfo(int HorPos, int VerPos, int HorRange, int VerRange) {
        this.HorPos = HorPos;
        this.VerPos = VerPos;
        this.HorRange = HorRange;
        this.VerRange = VerRange;
    }

    public int getHorPos() {
        return HorPos;
    }

    public int getHorRange() {
        return HorRange;
    }

    public int getVerPos() {
        return VerPos;
    }

    public int getVerRange() {
        return VerRange;
    }

    /**
     * This is the setter for HorRange and must be called by this exact name, seHorRange.
     */
    public void seHorRange(int horRange) {
        HorRange = horRange;
    }

    public void setHorPos(int horPos) {
        HorPos = horPos;
    }

    public void setVerPos(int verPos) {
        VerPos = verPos;
    }

    public void setVerRange(int verRange) {
        VerRange = verRange;
    }

    @Override
    public String toString() {
        return "ScopeInfo [HorPos=" + HorPos +
                ", VerPos=" + VerPos +
                ", HorRange=" + HorRange + ", VerRange=" + VerRange + "]";
    }
}
