/*
 * Holds a move request as x and y speeds plus an enableZAdjust flag. The values come either from
 * the three-argument constructor or from the setters.
 */
package com.weldenor.browser.mode;

public class PtzMoveParam {

    /**
     * The empty constructor leaves both speeds at 0 and enableZAdjust false.
     */
    public PtzMoveParam() {
    }

    /**
     * Speeds are plain ints; their sign and range are not checked here.
     */
    public int xspeed;
    public int yspeed;
    public boolean enableZAdjust;

    public int getXspeed() {
        return xspeed;
    }

    public void setXspeed(int xspeed) {
        this.xspeed = xspeed;
    }

    public int getYspeed() {
        return yspeed;
    }

    public void setYspeed(int yspeed) {
        this.yspeed = yspeed;
    }

    public boolean isEnableZAdjust() {
        return enableZAdjust;
    }

    public void setEnableZAdjust(boolean enableZAdjust) {
        this.enableZAdjust = enableZAdjust;
    }

    public PtzMoveParam(int xspeed, int yspeed, boolean enableZAdjust) {

        this.xspeed = xspeed;
        this.yspeed = yspeed;
        this.enableZAdjust = enableZAdjust;
    }
}
