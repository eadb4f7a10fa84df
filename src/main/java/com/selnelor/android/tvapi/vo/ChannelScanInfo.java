package com.selnelor.android.tvapi.vo;

/**
 * Scan progress snapshot. OnChannelScanListener fills currFreq, enBand and programCount in that
 * order, and all fields start at 0.
 */
public class ChannelScanInfo {

    /**
     *the current frequency.
     */
    public int                currFreq;

    /**
     *the bandwidth.
     */
    public int                enBand;

    /**
     *the current number of valid programs.
     */
    public int                programCount;

    /**
     *current scan schedule.
     */
    public int                percent;

    /**
     * @return the currFreq
     */
    public int getCurrFreq() {
        return currFreq;
    }

    /**
     * @return the enBand
     */
    public int getEnBand() {
        return enBand;
    }

    /**
     * @return the programCount
     */
    public int getProgramCount() {
        return programCount;
    }

    /**
     * @return the percent
     */
    public int getPercent() {
        // The scan listener never sets percent, so it stays 0 unless some other code sets it.
        return percent;
    }

    /**
     * @param currFreq the currFreq to set
     */
    public void setCurrFreq(int currFreq) {
        this.currFreq = currFreq;
    }

    /**
     * @param enBand the enBand to set
     */
    public void setEnBand(int enBand) {
        this.enBand = enBand;
    }

    /**
     * @param programCount the programCount to set
     */
    public void setProgramCount(int programCount) {
        this.programCount = programCount;
    }

    /**
     * @param percent the percent to set
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    @Override
    public String toString() {
        return "ChannelScanInfo [currFreq=" + currFreq + ", enBand=" + enBand + ", programCount="
                + programCount + ", percent=" + percent + "]";
    }

}
