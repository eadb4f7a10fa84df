/*
 * Holds an ink position code with X and Y ints, set together by the only constructor and changed
 * afterwards through setters or the public fields.
 */
package com.selnelor.android.tvapi.vo;

public class DisplayInkAttr {

    public int X;
    public int Y;
    public int InkPos;

    /**
     * The first argument, handw, is stored as InkPos, ahead of x and y.
     */
    public DisplayInkAttr(int handw, int x, int y) {
        this.InkPos = handw;
        this.X = x;
        this.Y = y;
    }

    public int getInkPos() {
        return InkPos;
    }

    public int getX() {
        return X;
    }

    public int getY() {
        return Y;
    }

    public void setInkPos(int inkPos) {
        InkPos = inkPos;
    }

    public void setX(int x) {
        X = x;
    }

    public void setY(int y) {
        Y = y;
    }

    @Override
    public String toString() {
        return "DisplayInkAttr [InkPos=" + InkPos + ", X=" + X + ", Y=" + Y + "]";
    }
}
