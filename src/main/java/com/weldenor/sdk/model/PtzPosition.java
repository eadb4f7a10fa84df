/*
 * Holds an x and y pair in x_abs and y_abs. The accessors and the two-argument constructor map the
 * plain names x and y onto those fields.
 */
package com.weldenor.sdk.model;

public class PtzPosition {
    public int x_abs;
    public int y_abs;

    public PtzPosition(){}

    public int getX() {
        return x_abs;
    }

    public int getY() {
        return y_abs;
    }

    public void setX(int x) {
        this.x_abs = x;
    }

    public void setY(int y) {
        this.y_abs = y;
    }

    public PtzPosition(int x, int y) {
        this.x_abs = x;
        this.y_abs = y;
    }
}
