/*
 * Holds ten values: width, height, a frame value, an interlace flag, HDMI and 3D format codes,
 * audio and MHL flags, bit width and color space. There is no constructor, so a new instance
 * starts with zeros and false and is filled field by field through the setters or the public
 * fields. Nothing checks the values or how they combine.
 */
package com.selnelor.android.tvapi.vo;

public class TimingInfo {

    public int iWidth;
    public int iHeight;
    public int iFrame;
    public boolean bInterlace;
    public int iHDMIFmt;
    public int i3dFmt;
    public boolean bHasAudio;
    public boolean bMHL;
    public int iBitWidth;
    public int iColorSpace;

    public int getI3dFmt() {
        return i3dFmt;
    }

    /**
     * Getters keep each field's lower-case prefix, as in getiBitWidth, while the 3D format getter
     * is spelled getI3dFmt.
     */
    public int getiBitWidth() {
        return iBitWidth;
    }

    public int getiColorSpace() {
        return iColorSpace;
    }

    public int getiFrame() {
        return iFrame;
    }

    public int getiHDMIFmt() {
        return iHDMIFmt;
    }

    public int getiHeight() {
        return iHeight;
    }

    public int getiWidth() {
        return iWidth;
    }

    public boolean isbHasAudio() {
        return bHasAudio;
    }

    public boolean isbInterlace() {
        return bInterlace;
    }

    public boolean isbMHL() {
        return bMHL;
    }

    public void setI3dFmt(int i3dFmt) {
        this.i3dFmt = i3dFmt;
    }

    public void setbHasAudio(boolean bHasAudio) {
        this.bHasAudio = bHasAudio;
    }

    public void setbInterlace(boolean bInterlace) {
        this.bInterlace = bInterlace;
    }

    public void setbMHL(boolean bMHL) {
        this.bMHL = bMHL;
    }

    public void setiBitWidth(int iBitWidth) {
        this.iBitWidth = iBitWidth;
    }

    public void setiColorSpace(int iColorSpace) {
        this.iColorSpace = iColorSpace;
    }

    public void setiFrame(int iFrame) {
        this.iFrame = iFrame;
    }

    public void setiHDMIFmt(int iHDMIFmt) {
        this.iHDMIFmt = iHDMIFmt;
    }

    public void setiHeight(int iHeight) {
        this.iHeight = iHeight;
    }

    public void setiWidth(int iWidth) {
        this.iWidth = iWidth;
    }

    @Override
    public String toString() {
        // Leaves out bHasAudio and iColorSpace and prints iBitWidth under the label bitWidth, so a
        // logged line does not show every field.
        return "TimingInfo [iWidth=" + iWidth + ", iHeight=" + iHeight + ", iFrame=" + iFrame + ", bInterlace="
                + bInterlace + ", iHDMIFmt=" + iHDMIFmt + ", i3dFmt=" + i3dFmt + ", bMHL=" + bMHL + ", bitWidth="
                + iBitWidth + "]";
    }

}
