package com.selnelor.android.tvapi.vo;

/**
 * Plain holder for five AVC parameters. Nothing is validated or converted; fields start at 0 and
 * setters store values as given.
 */
public class AVCInfo {

    /**
     *attackTime for avc.
     */
    public int               attackTime;

    /**
     *releaseTime for avc.
     */
    public int               releaseTime;

    /**
     *thresholdLevel for avc.
     */
    public int               thresholdLevel;

    /**
     *gain for avc.
     */
    public int               gain;

    /**
     *limiterLevel for avc.
     */
    public int               limiterLevel;

    /**
     * @return the attackTime
     */
    public int getAttackTime() {
        return attackTime;
    }

    /**
     * @return the releaseTime
     */
    public int getReleaseTime() {
        return releaseTime;
    }

    /**
     * @return the thresholdLevel
     */
    public int getThresholdLevel() {
        return thresholdLevel;
    }

    /**
     * @return the gain
     */
    public int getGain() {
        return gain;
    }

    /**
     * @return the limiterLevel
     */
    public int getLimiterLevel() {
        return limiterLevel;
    }

    /**
     * @param attackTime the attackTime to set
     */
    public void setAttackTime(int attackTime) {
        this.attackTime = attackTime;
    }

    /**
     * @param releaseTime the releaseTime to set
     */
    public void setReleaseTime(int releaseTime) {
        this.releaseTime = releaseTime;
    }

    /**
     * @param thresholdLevel the thresholdLevel to set
     */
    public void setThresholdLevel(int thresholdLevel) {
        this.thresholdLevel = thresholdLevel;
    }

    /**
     * @param gain the gain to set
     */
    public void setGain(int gain) {
        this.gain = gain;
    }

    /**
     * @param limiterLevel the limiterLevel to set
     */
    public void setLimiterLevel(int limiterLevel) {
        this.limiterLevel = limiterLevel;
    }

    /**
     * Intended for logging only; the labels are not meant to be parsed back.
     */
    @Override
    public String toString() {
        return "AVCInfo [attrckTime=" + attackTime + ", releaseTime=" + releaseTime
                + ", thresholdLevel=" + thresholdLevel + ", gain=" + gain + ", limiterLevel="
                + limiterLevel + "]";
    }

}
