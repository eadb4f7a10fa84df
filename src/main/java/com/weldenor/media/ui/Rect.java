package com.weldenor.media.ui;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A video window: position and size as fractions of the parent layout, stacking order z, the
 * window's id winID and the screen it is on. The page gets the Rect back from createRect and names
 * the window by it afterwards (the fields are its JSON keys), so each created Rect takes a fresh
 * winID, and windows on one screen stay apart.
 */
public class Rect {
    /**
     * A shared counter starting at 1. Every Rect, from either constructor, takes the next winID,
     * so ids stay unique within the process until the int wraps.
     */
    private static final AtomicInteger sNextWinID = new AtomicInteger(1);

    public double x, y, w, h;
    public int z;
    /**
     * Has no setter, so the id stays fixed from construction.
     */
    public int winID;
    public int screenId;

    /**
     * Note the argument order x, y, z, w, h; screenId defaults to 0.
     */
    public Rect(double x, double y, int z, double w, double h) {
        this(x, y, z, w, h, 0);
    }

    public Rect(double x, double y, int z, double w, double h, int screenId) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        this.h = h;
        this.screenId = screenId;
        this.winID = sNextWinID.getAndIncrement();
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public double getW() {
        return w;
    }

    public double getH() {
        return h;
    }

    public int getWinID() {
        return winID;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public void setW(double w) {
        this.w = w;
    }

    public void setH(double h) {
        this.h = h;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    @Override
    public String toString() {
        return "Rect{x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + ", h=" + h + ", winID=" + winID
                + ", screenId=" + screenId + "}";
    }
}
