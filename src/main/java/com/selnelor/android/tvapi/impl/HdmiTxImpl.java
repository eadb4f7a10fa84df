/*
 * Exposes HDMI transmitter controls by turning each call into a numbered command. Scalar gets and
 * sets go through the shared HitvManager instance's excuteCommandGet and excuteCommandSet. List
 * queries send a parcel transaction through CommandParcel.invokeTransact and unpack the reply as a
 * run of ints. The commands sit in the range 40960 to 40971; for timing and colour format, the
 * setter is numbered one below its getter and the list query one above it. One lazily created
 * instance is shared through getInstance, and results are logged and handed back as returned.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.HdmiTx;
import com.selnelor.android.tvapi.HitvManager;

import java.util.ArrayList;

import unnamed.CommandParcel;

public class HdmiTxImpl extends HdmiTx {

    public static final String TAG = "HiMW@HdmiTxImpl";
    public static final boolean DEBUG = false;
    public static volatile HdmiTxImpl hdmiTxImplinstance;
    /**
     * Copied once from HitvManager in the constructor and not updated anywhere in this class.
     */
    public long mNativeContext;

    public HdmiTxImpl() {
        this.mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once the instance exists, the
     * second check under the class lock stops two racing threads from each building one, and the
     * volatile field keeps a reader from seeing a half-built object.
     */
    public static HdmiTxImpl getInstance() {
        if (hdmiTxImplinstance == null){
            synchronized (HdmiTxImpl.class){
                if (hdmiTxImplinstance == null){
                    hdmiTxImplinstance = new HdmiTxImpl();
                }
            }
        }

        return hdmiTxImplinstance;
    }
    // 执行状态文字输出
    private String retStatu(int ret) {
        // Only 0 counts as success; for example ret = -1 yields ", execute failed   ret = -1",
        // which callers append after their own label.
        return new StringBuilder()
                .append(", execute ")
                .append((ret == 0) ? "successed" : "failed")
                .append("   ret = ")
                .append(ret)
                .toString();
    }

    @Override
    public int getColorFormat() {
        int nRet = -1;
        // Nothing is filtered or mapped, so the caller sees exactly the value excuteCommandGet
        // returned.
        nRet = HitvManager.getInstance().excuteCommandGet(40964);
        Log.d(TAG, new StringBuilder()
                .append("getColorFormat, format:")
                .append(nRet)
                .append("")
                .toString()
        );
        return nRet;
    }

    @Override
    public ArrayList<Integer> getColorFormatList() {
        int nRet = -1;
        int nListCount = 0;
        Parcel parcel = Parcel.obtain();
        Parcel parcelreply = Parcel.obtain();
        ArrayList<Integer> colorformatlist = new ArrayList<Integer>();
        // The request parcel is passed in both the first and third positions and carries no data,
        // since nothing is written to it before the call.
        nRet = CommandParcel.invokeTransact(
                parcel, 40965,parcel,parcelreply);
        // Reads ints until no reply data is left; an empty reply gives an empty list, and nRet is
        // never checked, so an empty list alone does not show whether the call failed.
        while (parcelreply.dataAvail() != 0) {
            int colorFormat = parcelreply.readInt();
            colorformatlist.add(colorFormat);
            // Ends equal to the list size and is used only for the summary log below.
            nListCount++;

            Log.d(TAG, new StringBuilder()
                    .append("color format:")
                    .append(colorFormat)
                    .append("")
                    .toString()
            );
        }
        Log.i(TAG, new StringBuilder()
                .append("getColorFormatList")
                .append(retStatu(nRet))
                .append(", programCount:")
                .append(nListCount)
                .append("")
                .toString()
        );
        // Recycling must stay after the read loop, because it hands both parcels back to the pool
        // for reuse.
        parcel.recycle();
        parcelreply.recycle();
        return colorformatlist;
    }

    @Override
    public ArrayList<Integer> getHdcpCapability() {
        int nRet = -1;
        int nListCount = 0;
        Parcel parcel = Parcel.obtain();
        Parcel parcelreply = Parcel.obtain();
        ArrayList<Integer> capList = new ArrayList<Integer>();
        // Same request, read and recycle pattern as getColorFormatList, with command 40968.
        nRet = CommandParcel.invokeTransact(
                parcel, 40968,parcel,parcelreply);
        while (parcelreply.dataAvail() != 0) {
            int hdcpCap = parcelreply.readInt();
            capList.add(hdcpCap);
            nListCount++;
            Log.d(TAG, new StringBuilder()
                    .append("HdcpCapability:")
                    .append(hdcpCap)
                    .append("")
                    .toString()
            );
        }
        Log.i(TAG, new StringBuilder()
                .append("")
                .append(retStatu(nRet))
                .append(", capListCount:")
                .append(nListCount)
                .append("")
                .toString()
        );
        parcel.recycle();
        parcelreply.recycle();
        return capList;
    }

    @Override
    public int getTimmingFormat() {
        int nRet = -1;
        // Getter paired with setTimmingFormat, whose command is 40960.
        nRet = HitvManager.getInstance().excuteCommandGet(40961);
        Log.d(TAG, new StringBuilder()
                .append("getTimmingFormat, format:")
                .append(nRet)
                .append("")
                .toString()
        );
        return nRet;
    }

    @Override
    public ArrayList<Integer> getTimmingFormatList() {
        int nRet = -1;
        int nListCount = 0;
        Parcel parcel = Parcel.obtain();
        Parcel parcelreply = Parcel.obtain();
        ArrayList<Integer> timmingformatlist = new ArrayList<Integer>();
        // Command 40962 sits one above the timing getter, matching the colour list query's layout.
        nRet = CommandParcel.invokeTransact(
                parcel, 40962,parcel,parcelreply);
        while (parcelreply.dataAvail() != 0) {
            int timmingFormat = parcelreply.readInt();
            timmingformatlist.add(timmingFormat);
            nListCount++;
            Log.d(TAG, new StringBuilder()
                    .append("timming format:")
                    .append(timmingFormat)
                    .append("")
                    .toString()
            );
        }
        Log.i(TAG, new StringBuilder()
                .append("getTimmingFormatList")
                .append(retStatu(nRet))
                .append(", programCount:")
                .append(nListCount)
                .append("")
                .toString()
        );
        parcel.recycle();
        parcelreply.recycle();
        return timmingformatlist;
    }

    @Override
    public boolean isHdcpAuthSuccess() {
        int nRet = -1;
        // Only a result of exactly 1 maps to true; 0, -1 or any other value reads as false.
        nRet = HitvManager.getInstance().excuteCommandGet(40971);
        Log.d(TAG, new StringBuilder()
                .append("isHdcpAuthSuccess:")
                .append(1 == nRet)
                .append("")
                .toString()
        );
        return 1 == nRet;
    }

    @Override
    public boolean isHdmiTxConnected() {
        int nRet = -1;
        // Same rule as isHdcpAuthSuccess: only 1 counts as connected.
        nRet = HitvManager.getInstance().excuteCommandGet(40966);
        Log.d(TAG, new StringBuilder()
                .append("isHdmiTxConnected, connected:")
                .append((1 == nRet))
                .append("")
                .toString()
        );
        return 1 == nRet;
    }

    @Override
    public int muteAV(boolean z) {
        int nRet = -1;
        // true is sent as 1 and false as 0; unlike the other setters, this one writes no log line.
        nRet = HitvManager.getInstance().excuteCommandSet(40970, z ? 1 : 0);
        return nRet;
    }

    @Override
    public int setColorFormat(int format) {
        int nRet = -1;
        nRet = HitvManager.getInstance().excuteCommandSet(
                40963, format);
        Log.d(TAG, new StringBuilder()
                .append("setColorFormat, format:")
                .append(format)
                .append(retStatu(nRet))
                .toString()
        );
        return nRet;
    }

    @Override
    public int setHdmiFormat(int format) {
        int nRet = -1;
        // Command 40969 has no matching getter in this class.
        nRet = HitvManager.getInstance().excuteCommandSet(
                40969, format);
        Log.d(TAG, new StringBuilder()
                .append("hdmi format:")
                .append(format)
                .append(retStatu(nRet))
                .toString()
        );
        return nRet;
    }

    @Override
    public int setHdmiTxHdcp(boolean enble, int value) {
        int nRet = -1;
        // Sends the enable flag as 1 or 0 followed by value as a second argument; the log line
        // shows only value.
        nRet = HitvManager.getInstance().excuteCommandSet(
                40967, enble ? 1 : 0, value);
        Log.d(TAG, new StringBuilder()
                .append("format:")
                .append(value)
                .append(retStatu(nRet))
                .toString()
        );
        return nRet;
    }

    @Override
    public int setTimmingFormat(int format) {
        int nRet = -1;
        nRet = HitvManager.getInstance().excuteCommandSet(
                40960, format);
        Log.d(TAG, new StringBuilder()
                .append("setTimmingFormat, format:")
                .append(format)
                .append(retStatu(nRet))
                .toString()
        );
        return nRet;
    }
}
