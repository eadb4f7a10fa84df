/*
 * Declares PC-input picture adjustment: clock, phase and horizontal and vertical position are each
 * an int get and set pair, and autoAdjust takes no arguments, so its values are left to the
 * implementation.
 */
package com.selnelor.android.tvapi;


/**
 * PCSetting commands of the TV middleware; PCSettingImpl implements them.
 */
public abstract class PCSetting {
    public abstract int autoAdjust();
    public abstract int getClock();
    public abstract int getHPosition();
    public abstract int getPhase();
    public abstract int getVPosition();
    public abstract int setClock(int value);
    public abstract int setHPosition(int value);
    public abstract int setPhase(int value);
    public abstract int setVPosition(int value);
}
