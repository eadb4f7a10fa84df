/*
 * Pairs a Fixed flag with an HdrInfo reference; the constructor and SetHdrInfo store the reference
 * itself, so changes made through that HdrInfo also show here.
 */
package com.selnelor.android.tvapi.vo;

public class HdrFixModeInfo {

    public boolean Fixed;
    public HdrInfo stHdrInfo;

    public HdrFixModeInfo(boolean Fixed, HdrInfo stHdrInfo) {
        this.Fixed = Fixed;
        this.stHdrInfo = stHdrInfo;
    }

    public void SetHdrInfo(HdrInfo stHdrInfo) {
        this.stHdrInfo = stHdrInfo;
    }

    public boolean getFixed() {
        return Fixed;
    }

    public HdrInfo getHdrInfo() {
        return stHdrInfo;
    }

    public void setFixed(boolean fixed) {
        Fixed = fixed;
    }

    @Override
    public String toString() {
        // Prints only Fixed and leaves out the HdrInfo contents.
        return "HdrFixModeInfo [Fixed=" + Fixed + "]";
    }
}
