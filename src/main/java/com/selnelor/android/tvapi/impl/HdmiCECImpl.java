/*
 * Sends HDMI-CEC requests for the TV by forwarding each call to the HitvManager singleton as a
 * numbered command, and logs arguments and status through CommandParcel helpers. Setters pass int
 * arguments, with booleans sent as 1 or 0, and return the raw status. getUIStatus treats only a
 * reply of 1 as true. getDeviceList builds Parcels and decodes a variable-length reply into
 * HdmiCecDeviceInfo objects, and callers reach the class through a lazily created shared instance.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.HdmiCEC;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.vo.HdmiCecDeviceInfo;

import java.util.ArrayList;

import unnamed.CommandParcel;

public class HdmiCECImpl extends HdmiCEC {

    public static final boolean DEBUG = false;
    public static final String TAG = "HiMW@HdmiCECImpl";
    /**
     * volatile so the double-checked creation in getInstance hands a fully built object to other
     * threads.
     */
    public static volatile HdmiCECImpl hdmiCECImplinstance;
    public long mNativeContext = HitvManager.getInstance().getNativeContext();

    public static HdmiCECImpl getInstance() {
        if (hdmiCECImplinstance == null) {
            synchronized (HdmiCECImpl.class) {
                if (hdmiCECImplinstance == null) {
                    hdmiCECImplinstance = new HdmiCECImpl();
                }
            }
        }
        return hdmiCECImplinstance;
    }

    /**
     * Status suffix for log lines: 0 reads as successed and anything else as failed, with the code
     * appended.
     */
    private String retStatu(int ret) {
        return CommandParcel.newBuilder(", execute ").append(ret == 0 ? "successed" : "failed").append("   ret = ").append(ret).toString();
    }

    @Override
    public boolean getUIStatus(int uiMenu) {
        // True only for a reply of exactly 1.
        int ret = HitvManager.getInstance().excuteCommandGet(20480, uiMenu);

        CommandParcel.logAppendBool(CommandParcel.newBuilder("getUIStatus, uiMenu:", uiMenu, ", status:"), 1 == ret, TAG);

        return (1 == ret) ? true : false;
    }

    @Override
    public int setUIStatus(int uiMenu, boolean pressed) {
        int ret = HitvManager.getInstance().excuteCommandSet(20481, uiMenu, pressed ? 1 : 0);

        CommandParcel.logAppend(new StringBuilder().append("setUIStatus, uiMenu:").append(uiMenu).append(", state:").append(pressed), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int setUICommand(int uiMenu) {
        int ret = HitvManager.getInstance().excuteCommandSet(20482, uiMenu);

        CommandParcel.logAppend(CommandParcel.newBuilder("setUICommand, uiCommand:", uiMenu), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int setMenuLag(int menuLang) {
        int ret = HitvManager.getInstance().excuteCommandSet(20487, menuLang);

        CommandParcel.logAppend(CommandParcel.newBuilder("setMenuLag, menuLanguage:", menuLang), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int broadcastVendorID(int vendorId) {
        int ret = HitvManager.getInstance().excuteCommandSet(20488, vendorId);

        CommandParcel.logAppend(CommandParcel.newBuilder("broadcastVendorID, VendorID:", vendorId), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int requestMenuStat(int logicalAddr, boolean bMenuActived) {
        // The menu flag is sent as 1 for active and 0 otherwise, after the target's logical
        // address.
        int ret = HitvManager.getInstance().excuteCommandSet(20485, logicalAddr, bMenuActived ? 1 : 0);

        CommandParcel.logAppend(new StringBuilder().append("requestMenuStat, logicAddr:").append(logicalAddr).append(", bMenuActived:").append(bMenuActived), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int selectDevice(int logicalAddr) {
        int ret = HitvManager.getInstance().excuteCommandSet(20486, logicalAddr);

        CommandParcel.logAppend(CommandParcel.newBuilder("selectDevice, logicAddr:", logicalAddr), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public ArrayList<HdmiCecDeviceInfo> getDeviceList() {
        int listSize = 0;

        Parcel requestParcel = Parcel.obtain();
        Parcel replyParcel = Parcel.obtain();

        int ret = CommandParcel.invokeTransact(requestParcel, 20484, requestParcel, replyParcel);

        ArrayList<HdmiCecDeviceInfo> deviceInfoList = new ArrayList<HdmiCecDeviceInfo>();

        // Records are read until the reply has no unread bytes left, so an empty reply gives an
        // empty list. Each record must be an int logical address, an int physical address, a
        // string OSD name and an int device type, in that order.
        while (replyParcel.dataAvail() != 0) {
            int logicalAddress = replyParcel.readInt();
            int phyAddressA = replyParcel.readInt();
            String osdName = replyParcel.readString();
            int devType = replyParcel.readInt();
            deviceInfoList.add(new HdmiCecDeviceInfo(logicalAddress, phyAddressA, osdName, devType));
            // listSize indexes the entry just added, so that entry is the one logged. After the
            // loop it holds the device count used in the summary line.
            Log.i(TAG, "getDeviceList " + deviceInfoList.get(listSize).toString());
            listSize++;
        }

        CommandParcel.logAppendAndRecycle(CommandParcel.newBuilder("getDeviceList, lenght:", listSize), retStatu(ret), TAG, requestParcel, replyParcel);

        return deviceInfoList;
    }
}
