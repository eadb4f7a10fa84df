/*
 * Exposes picture-adjustment commands for the PC setting interface (auto adjust, horizontal and
 * vertical position, clock, phase) as numbered calls through the shared HitvManager instance. Each
 * setter passes its value to excuteCommandSet, and each getter returns excuteCommandGet's result
 * unchanged, with a log line for each. Codes start at 16384 for auto adjust, and every setter is
 * numbered one below its matching getter. One lazily created instance is shared through
 * getInstance and holds only the native context copied at construction.
 */
package com.selnelor.android.tvapi.impl;

import android.util.Log;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.PCSetting;

public class PCSettingImpl extends PCSetting {

    public static final String TAG = "HiMW@PCSettingImpl";
    public static final boolean DEBUG = false;
    public static volatile PCSettingImpl pcSettingImplinstance;
    public long mNativeContext;

    public PCSettingImpl() {
        this.mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * The volatile field plus the second null check under the class lock ensure racing threads
     * still end up with a single instance.
     */
    public static PCSettingImpl getInstance() {
        if (pcSettingImplinstance == null){
            synchronized (PCSettingImpl.class){
                if (pcSettingImplinstance == null){
                    pcSettingImplinstance = new PCSettingImpl();
                }
            }
        }

        return pcSettingImplinstance;
    }

    // 执行状态文字输出
    private String retStatu(int ret) {
        // For example ret = 0 yields ", execute successed   ret = 0"; any nonzero value is
        // reported as failed.
        return new StringBuilder()
                .append(", execute ")
                .append((ret == 0) ? "successed" : "failed")
                .append("   ret = ")
                .append(ret)
                .toString();
    }

    @Override
    public int autoAdjust() {
        int nRet = -1;
        // Sent with the command code alone and no value, unlike every other setter here.
        nRet = HitvManager.getInstance().excuteCommandSet(
                16384);
        Log.d(TAG, new StringBuilder()
                .append("autoAdjust")
                .append(retStatu(nRet))
                .toString()
        );
        return nRet;
    }

    @Override
    public int getClock() {
        int nRet = -1;
        // Paired with setClock's 16389; the raw result is returned without any range check.
        nRet = HitvManager.getInstance().excuteCommandGet(16390);
        Log.d(TAG, new StringBuilder()
                .append("getClock, clock:")
                .append(nRet)
                .append("")
                .toString()
        );
        return nRet;
    }

    @Override
    public int getHPosition() {
        int nRet = -1;
        // Paired with setHPosition's 16385.
        nRet = HitvManager.getInstance().excuteCommandGet(
                16386);
        Log.d(TAG, new StringBuilder()
                .append("getHPosition, position:")
                .append(nRet)
                .append("")
                .toString()
        );
        return nRet;
    }

    @Override
    public int getPhase() {
        int nRet = -1;
        // Paired with setPhase's 16391.
        nRet = HitvManager.getInstance().excuteCommandGet(16392);
        Log.d(TAG, new StringBuilder()
                .append("getPhase, phase:")
                .append(nRet)
                .append("")
                .toString()
        );

        return nRet;
    }

    @Override
    public int getVPosition() {
        int nRet = -1;
        // Paired with setVPosition's 16387.
        nRet = HitvManager.getInstance().excuteCommandGet(
                16388);
        Log.d(TAG, new StringBuilder()
                .append("getVPosition, position:")
                .append(nRet)
                .append("")
                .toString()
        );
        return nRet;
    }

    @Override
    public int setClock(int value) {
        int nRet = -1;
        // The value goes through as given, so any range limit is left to the command's handler.
        nRet = HitvManager.getInstance().excuteCommandSet(
                16389, value);
        Log.d(TAG, new StringBuilder()
                .append("setClock, clock:")
                .append(value)
                .append(retStatu(nRet))
                .toString()
        );
        return nRet;
    }

    @Override
    public int setHPosition(int value) {
        int nRet = -1;
        nRet = HitvManager.getInstance().excuteCommandSet(
                16385, value);
        Log.d(TAG, new StringBuilder()
                .append("setHPosition, position:")
                .append(value)
                .append(retStatu(nRet))
                .toString()
        );
        return nRet;
    }

    @Override
    public int setPhase(int value) {
        int nRet = -1;
        // Log line order is label, requested value, then the retStatu suffix, for example
        // "setPhase, phase:5, execute successed   ret = 0".
        nRet = HitvManager.getInstance().excuteCommandSet(
                16391, value);
        Log.d(TAG, new StringBuilder()
                .append("setPhase, phase:")
                .append(value)
                .append(retStatu(nRet))
                .toString()
        );
        return nRet;
    }

    @Override
    public int setVPosition(int value) {
        int nRet = -1;
        nRet = HitvManager.getInstance().excuteCommandSet(
                16387, value);
        Log.d(TAG, new StringBuilder()
                .append("setVPosition, position:")
                .append(value)
                .append(retStatu(nRet))
                .toString()
        );
        return nRet;
    }
}
