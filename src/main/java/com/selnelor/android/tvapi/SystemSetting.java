/*
 * Declares system-wide settings: feature switches as is…Enable and enable… pairs, restore,
 * shutdown, suspend and resume, country, parental and source locks, EEPROM access, wake-up and
 * wake-on-LAN, and USB source and touch state. Locks are keyed by a lock type, lock mode or source
 * id, and the parent lock by an index holding an ArrayList<Integer>. Most setters return an int
 * status, but setUSBSource, setTouchState, setWOLStatus and setWOLMode return a boolean.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.Wakeup;
import java.util.ArrayList;

/**
 * SystemSetting commands of the TV middleware; SystemSettingImpl implements them.
 */
public abstract class SystemSetting {
    public abstract boolean isScreenBlueEnable();
    public abstract int enableScreenBlue(boolean enable);
    public abstract boolean isPowerOnPanelEnable();
    public abstract int enablePowerOnPanel(boolean enable);
    public abstract boolean isLSADCKeyEnable();
    public abstract int enableLSADCKey(boolean enable);
    public abstract boolean isAPStandbyEnable();
    public abstract int enableAPStandby(boolean enable );
    public abstract int getHdmirxEdidType();
    public abstract int setHdmirxEdidType(int edidType);
    public abstract int setResumeTimer(int second);
    public abstract int setDispFixOutRate(int fixFrmRate);
    public abstract String getBootVersion();
    public abstract int setParentUnRating(boolean Limit);
    public abstract boolean getParentUnRating();
    public abstract int restoreAud();
    public abstract int restorePic();
    public abstract int restoreDefault();
    public abstract int restoreSys();
    public abstract int shutdown();
    public abstract int suspend();
    public abstract int resume(int powerType );
    public abstract int setCountry(int country);
    public abstract int getCountry();
    /**
     * Three lock families are kept apart: getLockEnable is keyed by lockType, getPwdStatus by
     * lockMode and getSrcLockEnable by sourceId, and each has a setter that takes the same key
     * plus a boolean.
     */
    public abstract boolean getLockEnable(int lockType);
    public abstract int setLockEnable(int lockType,boolean enable);
    public abstract boolean getPwdStatus(int lockMode);
    public abstract int setPwdStatus(int lockMode,boolean enable);
    public abstract boolean getSrcLockEnable(int sourceId);
    public abstract int setSrcLockEnable(int sourceId,boolean enable);
    public abstract int setParentLock(int index,ArrayList<Integer> parentLock);
    public abstract ArrayList<Integer> getParentLock(int index);
    public abstract boolean isCapabilitySupport(int checkList);
    public abstract ArrayList<Integer> isCurrentLocked();
    /**
     * EEPROM data is read and written one int per address; setEepromData returns an int status,
     * not the stored value.
     */
    public abstract int getEepromData(int addr);
    public abstract int setEepromData(int addr, int data);
    public abstract Wakeup getWakeup();
    public abstract int getPCState();
    public abstract int getUSBSource();
    public abstract boolean setUSBSource(int pcType);
    public abstract boolean getTouchState(int touchType);
    public abstract boolean setTouchState(int touchType, boolean enable);
    /**
     * Wake-on-LAN is an on/off state plus a separate int mode, and both setters report a boolean,
     * whereas setSrcWakeupEnable returns an int.
     */
    public abstract boolean setWOLStatus(boolean enable);
    public abstract boolean getWOLStatus();
    public abstract boolean setWOLMode(int value);
    public abstract int getWOLMode();
    public abstract int setSrcWakeupEnable(int srcid,boolean enable);
    public abstract boolean getSrcWakeupEnable(int srcid);
    public abstract int setNoSignalSuspend(int enable);
}
