/*
 * Declares HDMI-CEC controls: UI key state and commands keyed by a uiMenu int, the menu language,
 * a vendor ID broadcast, and menu requests and selection addressed to a logical address. Setters
 * return an int status, getUIStatus returns a boolean, and getDeviceList returns the devices as
 * HdmiCecDeviceInfo objects.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.HdmiCecDeviceInfo;
import java.util.ArrayList;

/**
 * HdmiCEC commands of the TV middleware; HdmiCECImpl implements them.
 */
public abstract class HdmiCEC {
    public abstract boolean getUIStatus(int uiMenu);
    public abstract int setUIStatus(int uiMenu, boolean pressed);
    public abstract int setUICommand(int uiMenu);
    public abstract int setMenuLag(int menuLang);
    public abstract int broadcastVendorID(int vendorId);
    public abstract int requestMenuStat(int logicalAddr, boolean bMenuActived);
    public abstract int selectDevice(int logicalAddr);
    public abstract ArrayList<HdmiCecDeviceInfo> getDeviceList();
}
