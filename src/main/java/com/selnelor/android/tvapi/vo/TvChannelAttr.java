/*
 * Holds fourteen values: five int settings, eight boolean flags and a carrier frequency int. An
 * instance can be built empty and filled through setters or the public fields, or built all at
 * once by the full constructor, whose arguments follow the field declaration order. TvProgram
 * keeps a reference to one of these and prints it inside its own toString.
 */
package com.selnelor.android.tvapi.vo;

public class TvChannelAttr {

    public int iVolComp;
    public int iAudioSys;
    public int iMtsMode;
    public int iColorSys;
    /**
     * iColorSysOriginal is a separate field beside iColorSys; no method here copies one into the
     * other, so each must be set on its own.
     */
    public int iColorSysOriginal;
    public boolean bAft;
    public boolean bSkip;
    public boolean bHide;
    public boolean bLock;
    public boolean bFavorite;
    /**
     * bAir and bCable are independent booleans, and nothing here stops both being true or both
     * being false.
     */
    public boolean bAir;
    public boolean bCable;
    public boolean bActive;
    public int iCarrierFreq;

    public int getiAudioSys() {
        return iAudioSys;
    }

    public int getiCarrierFreq() {
        return iCarrierFreq;
    }

    public int getiColorSys() {
        return iColorSys;
    }

    public int getiColorSysOriginal() {
        return iColorSysOriginal;
    }

    public int getiMtsMode() {
        return iMtsMode;
    }

    public int getiVolComp() {
        return iVolComp;
    }

    public boolean isbActive() {
        return bActive;
    }

    public boolean isbAft() {
        return bAft;
    }

    public boolean isbAir() {
        return bAir;
    }

    public boolean isbCable() {
        return bCable;
    }

    public boolean isbFavorite() {
        return bFavorite;
    }

    public boolean isbHide() {
        return bHide;
    }

    public boolean isbLock() {
        return bLock;
    }

    public boolean isbSkip() {
        return bSkip;
    }

    public void setbActive(boolean bActive) {
        this.bActive = bActive;
    }

    public void setbAft(boolean bAft) {
        this.bAft = bAft;
    }

    public void setbAir(boolean bAir) {
        this.bAir = bAir;
    }

    public void setbCable(boolean bCable) {
        this.bCable = bCable;
    }

    public void setbFavorite(boolean bFavorite) {
        this.bFavorite = bFavorite;
    }

    public void setbHide(boolean bHide) {
        this.bHide = bHide;
    }

    public void setbLock(boolean bLock) {
        this.bLock = bLock;
    }

    public void setbSkip(boolean bSkip) {
        this.bSkip = bSkip;
    }

    public void setiAudioSys(int iAudioSys) {
        this.iAudioSys = iAudioSys;
    }

    public void setiCarrierFreq(int iCarrierFreq) {
        this.iCarrierFreq = iCarrierFreq;
    }

    public void setiColorSys(int iColorSys) {
        this.iColorSys = iColorSys;
    }

    public void setiColorSysOriginal(int iColorSysOriginal) {
        this.iColorSysOriginal = iColorSysOriginal;
    }

    public void setiMtsMode(int iMtsMode) {
        this.iMtsMode = iMtsMode;
    }

    public void setiVolComp(int iVolComp) {
        this.iVolComp = iVolComp;
    }

    @Override
    public String toString() {
        // The output has no labels and starts with ", ", with values in field order from iVolComp
        // to iCarrierFreq; the leading separator lets TvProgram append this straight after its
        // frequency offset. For example, volume 5, audio 1, the other ints 0, all flags false and
        // frequency 100 give ", 5, 1, 0, 0, 0, false, false, false, false, false, false, false,
        // false, 100".
        StringBuffer buffer = new StringBuffer();
        buffer.append(", ").append(iVolComp).append(", ").append(iAudioSys).append(", ").append(iMtsMode)
                .append(", ").append(iColorSys).append(", ").append(iColorSysOriginal).append(", ").append(bAft)
                .append(", ").append(bSkip).append(", ").append(bHide).append(", ").append(bLock).append(", ")
                .append(bFavorite).append(", ").append(bAir).append(", ").append(bCable).append(", ")
                .append(bActive).append(", ").append(iCarrierFreq);
        return buffer.toString();
    }

    /**
     * The arguments map one to one onto the fields in declaration order, and swapping two
     * neighbouring booleans still compiles, so every call site must keep this order.
     */
    public TvChannelAttr(int iVolComp, int iAudioSys, int iMtsMode, int iColorSys, int iColorSysOriginal, boolean bAft,
            boolean bSkip, boolean bHide, boolean bLock, boolean bFavorite, boolean bAir, boolean bCable,
            boolean bActive, int iCarrierFreq) {

        this.iVolComp = iVolComp;
        this.iAudioSys = iAudioSys;
        this.iMtsMode = iMtsMode;
        this.iColorSys = iColorSys;
        this.iColorSysOriginal = iColorSysOriginal;
        this.bAft = bAft;
        this.bSkip = bSkip;
        this.bHide = bHide;
        this.bLock = bLock;
        this.bFavorite = bFavorite;
        this.bAir = bAir;
        this.bCable = bCable;
        this.bActive = bActive;
        this.iCarrierFreq = iCarrierFreq;
    };

    /**
     * Leaves every int at zero and every flag false.
     */
    public TvChannelAttr() {
    };
}
