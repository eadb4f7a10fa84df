/*
 * Declares HDMI output controls. Colour and timing formats are each read as a current int and as
 * an ArrayList<Integer> of choices, and set with a single int. HDCP and connection state are
 * boolean queries, while HDCP and muting are set through calls that take a boolean.
 */
package com.selnelor.android.tvapi;

import java.util.ArrayList;

/**
 * HdmiTx commands of the TV middleware; HdmiTxImpl implements them.
 */
public abstract class HdmiTx {
    public abstract int getColorFormat();
    public abstract ArrayList<Integer> getColorFormatList();
    public abstract ArrayList<Integer> getHdcpCapability();
    public abstract int getTimmingFormat();
    public abstract ArrayList<Integer> getTimmingFormatList();
    public abstract boolean isHdcpAuthSuccess();
    public abstract boolean isHdmiTxConnected();
    public abstract int muteAV(boolean z);
    public abstract int setColorFormat(int format);
    public abstract int setHdmiFormat(int format);
    public abstract int setHdmiTxHdcp(boolean enble, int value);
    public abstract int setTimmingFormat(int format);
}
