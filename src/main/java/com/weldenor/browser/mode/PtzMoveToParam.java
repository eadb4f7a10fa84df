package com.weldenor.browser.mode;

/**
 * A PTZ position, read from and sent to the page.
 */
public class PtzMoveToParam {
    public int x;
    public int y;

    /**
     * The coordinates are ints, and no range is checked here.
     */
    public PtzMoveToParam(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
