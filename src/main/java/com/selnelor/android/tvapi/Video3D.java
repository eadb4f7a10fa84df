/*
 * Declares 3D video controls: a 3D mode, depth and view as ints, plus left-right swap and 3D-to-2D
 * state. get3dto2d reports a boolean while set3dto2d takes an int mode, and switchLR takes a
 * boolean.
 */
package com.selnelor.android.tvapi;


/**
 * Video3D commands of the TV middleware; Video3DImpl implements them.
 */
public abstract class Video3D {
    public abstract int get3dMode();
    public abstract boolean get3dto2d();
    public abstract int getDepth();
    public abstract boolean getSwitchLR();
    public abstract int getView();
    public abstract boolean is3dEnable();
    public abstract int set3dMode(int mode);
    public abstract int set3dto2d(int mode);
    public abstract int setDepth(int depth);
    public abstract int setView(int view);
    public abstract int switchLR(boolean mode);
}
