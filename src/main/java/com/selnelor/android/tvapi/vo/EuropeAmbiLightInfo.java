/*
 * Describes one rectangle by X, Y, Width and Height, together with an Enable flag and the counts
 * Hnum and Vnum. All seven are set by the only constructor and can then be changed through setters
 * or the public fields. Nothing checks sizes or counts, so zero or negative values pass through as
 * given.
 */
package com.selnelor.android.tvapi.vo;

public class EuropeAmbiLightInfo {
    public boolean Enable;
    public int X;
    public int Y;
    public int Width;
    public int Height;
    public int Hnum;
    public int Vnum;

    public EuropeAmbiLightInfo(boolean enable, int x, int y, int width, int height, int hnum, int vnum) {
        this.Enable = enable;
        this.X = x;
        this.Y = y;
        this.Width = width;
        this.Height = height;
        this.Hnum = hnum;
        this.Vnum = vnum;
    }

    public boolean getEnable() {
        return Enable;
    }

    public int getHeight() {
        return Height;
    }

    public int getHnum() {
        return Hnum;
    }

    public int getVnum() {
        return Vnum;
    }

    public int getWidth() {
        return Width;
    }

    public int getX() {
        return X;
    }

    public int getY() {
        return Y;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public void setHnum(int hnum) {
        Hnum = hnum;
    }

    public void setVnum(int vnum) {
        Vnum = vnum;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public void setX(int x) {
        X = x;
    }

    public void setY(int y) {
        Y = y;
    }

    @Override
    public String toString() {
        // The printed label is AmbiLightInfo rather than the class name, so log searches must look
        // for that text; fields follow in declaration order starting with Enable.
        return "AmbiLightInfo [Enable=" + Enable + ", X=" + X +
                ", Y=" + Y + ", Width=" + Width + ", Height=" + Height + ", Hnum=" + Hnum +
                ", Vnum=" + Vnum + "]";
    }

}
