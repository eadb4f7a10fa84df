/*
 * Pairs a target Rect with the new values x, y, w and h as doubles, and z and screenId as ints.
 * Only getters are declared, so callers set the values through the public fields.
 */
package com.weldenor.browser.mode;

import com.weldenor.media.ui.Rect;

/**
 * The window to move (rect) and its new place and size.
 */
public class AdjustRectParam {
    public Rect rect;
    public double x;
    public double y;
    public double w;
    public double h;
    public int z;
    public int screenId;

    public Rect getRect() {
        return rect;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getW() {
        return w;
    }

    public double getH() {
        return h;
    }

    public int getZ() {
        return z;
    }

    public int getScreenId() {
        return screenId;
    }
}
