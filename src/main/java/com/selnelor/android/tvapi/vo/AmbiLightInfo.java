package com.selnelor.android.tvapi.vo;

/**
 * The only constructor needs all five values, so there is no empty instance. Nothing checks that
 * width and height are positive.
 */
public class AmbiLightInfo {

    /**
     * Enable of the AmbiLight.
     */
    public boolean Enable;
    /**
     * X of the AmbiLight.
     */
    public int X;

    /**
     * Y of the AmbiLight.
     */
    public int Y;

    /**
     * Width of the AmbiLight.
     */
    public int Width;

    /**
     * Height of the AmbiLight.
     */
    public int Height;

    /**
     * Constructor of the AmbiLight.
     * @param enable
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public AmbiLightInfo(boolean enable, int x, int y, int width, int height) {
        // Arguments are stored as given, with no clipping to any screen size.
        this.Enable = enable;
        this.X = x;
        this.Y = y;
        this.Width = width;
        this.Height = height;
    }

    /**
     *
     * @return  the Enable
     */
    public boolean getEnable() {
        return Enable;
    }

    /**
     * @return the X
     */
    public int getX() {
        return X;
    }

    /**
     * @return the Y
     */
    public int getY() {
        return Y;
    }
    /**
     * @return the Width
     */
    public int getWidth() {
        return Width;
    }

    /**
     * @return the Height
     */
    public int getHeight() {
        return Height;
    }

    /**
     * @param enable the enable to set
     */
    public void setEnable(boolean enable) {
        Enable = enable;
    }

    /**
     * @param x the X to set
     */
    public void setX(int x) {
        X = x;
    }

    /**
     * @param y the Y to set
     */
    public void setY(int y) {
        Y = y;
    }

    /**
     * @param width the Width to set
     */
    public void setWidth(int width) {
        Width = width;
    }

    /**
     * @param height the height to set
     */
    public void setHeight(int height) {
        Height = height;
    }

    @Override
    public String toString() {
        return "AmbiLightInfo [Enable=" + Enable + ", X=" + X + ", Y=" + Y + ", Width=" + Width + ", Height=" + Height + "]";
    }
}
