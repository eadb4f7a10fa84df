/*
 * Carries seven numbered ints, DRC0 through DRC6, plus a Gain value, each readable and writable
 * both as a public field and through a getter and setter. No method checks or links the values, so
 * a new instance holds zeros until the caller fills each one.
 */
package com.selnelor.android.tvapi.vo;

public class DRCInfo {

    public int DRC0;
    public int DRC1;
    public int DRC2;
    public int DRC3;
    public int DRC4;
    public int DRC5;
    public int DRC6;
    public int Gain;

    public int getDRC0() {
        return DRC0;
    }

    public int getDRC1() {
        return DRC1;
    }

    public int getDRC2() {
        return DRC2;
    }

    public int getDRC3() {
        return DRC3;
    }

    public int getDRC4() {
        return DRC4;
    }

    public int getDRC5() {
        return DRC5;
    }

    public int getDRC6() {
        return DRC6;
    }

    public int getGain() {
        return Gain;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so a plain
     * assignment reaches the field without this.
     */
    public void setDRC0(int dRC0) {
        DRC0 = dRC0;
    }

    public void setDRC1(int dRC1) {
        DRC1 = dRC1;
    }

    public void setDRC2(int dRC2) {
        DRC2 = dRC2;
    }

    public void setDRC3(int dRC3) {
        DRC3 = dRC3;
    }

    public void setDRC4(int dRC4) {
        DRC4 = dRC4;
    }

    public void setDRC5(int dRC5) {
        DRC5 = dRC5;
    }

    public void setDRC6(int dRC6) {
        DRC6 = dRC6;
    }

    public void setGain(int gain) {
        Gain = gain;
    }

    @Override
    public String toString() {
        return "DRCInfo [DRC0=" + DRC0 + ", DRC1=" + DRC1 + ", DRC2=" + DRC2 + ", DRC3=" + DRC3 + ", DRC4=" + DRC4
                + ", DRC5=" + DRC5 + ", DRC6=" + DRC6 + ", Gain=" + Gain + "]";
    }
}
