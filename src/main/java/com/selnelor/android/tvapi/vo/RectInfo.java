/*
 * Carries a window rectangle between callers and SourceManager, which returns one from
 * getWindowRect and takes one in setWindowRect. The accessors only copy the int fields and check
 * nothing.
 */
package com.selnelor.android.tvapi.vo;

/**
 * A rectangle as x, y, width and height, in the middleware's coordinates.
 */
public class RectInfo {

    public int x;
    public int y;
    public int w;
    public int h;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    /**
     * For x=0, y=0, w=1920 and h=1080 this returns "RectInfo [x=0, y=0, w=1920, h=1080]".
     */
    @Override
    public String toString() {
        return "RectInfo [x=" + x + ", y=" + y + ", w=" + w + ", h=" + h + "]";
    }
}
