/*
 * Declares, as abstract methods only, the analogue-channel operations a middleware binding must
 * supply: scanning over frequencies, stepping through and selecting programs, editing the program
 * list and setting per-program flags, volume offsets and names. Programs are addressed by an int
 * programNum and come back as TvProgram objects, either singly or in an ArrayList. Actions and
 * setters return an int status, while on/off queries return boolean, and no call order is enforced
 * at this level.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.TvProgram;
import java.util.ArrayList;

/**
 * AtvChannel commands of the TV middleware; AtvChannelImpl implements them.
 */
public abstract class AtvChannel {
    public abstract int getScanStatus();
    public abstract int getCurrentFrequency();
    public abstract int getAudioSystem();
    public abstract int setAudioSystem(int audioSystem);
    public abstract int getColorSystem();
    public abstract int setColorSystem(int colorSystem);
    public abstract int getMtsMode();
    public abstract int setMtsMode(int mtsMode);
    public abstract ArrayList<Integer> getMtsModeList();
    /**
     * The program list is read either whole or one TvProgram at a time through getProgInfo;
     * getUnSkipInfo and getSelFavoriteInfo below return the same type for the unskipped and
     * favourite entries, whose sizes come from getUnSkipCount and getFavoriteCount.
     */
    public abstract ArrayList < TvProgram > getProgList();
    public abstract TvProgram getProgInfo(int programNum);
    public abstract int progReturn();
    public abstract int getCurProgNumber();
    public abstract int getAvailProgCount();
    public abstract int progUp();
    public abstract int progDown();
    /**
     * This selectProg takes no program number, so which program it acts on is left to the
     * implementation; the overload below names it explicitly.
     */
    public abstract int selectProg();
    public abstract int selectProg(int programNum);
    public abstract int setChnSwitchMode(int switchMode);
    public abstract int getChnSwitchMode();
    public abstract int enableChangeMode(boolean enable);
    public abstract boolean isChangeModeEnable();
    public abstract int autoScan();
    /**
     * Frequencies are passed in as long, yet getMinTuneFreq and getMaxTuneFreq return int, so
     * comparing a start or end frequency with those limits promotes the int to long.
     */
    public abstract int autoScan(long startFreq, long endFreq);
    public abstract int manualScan(long startFreq, long endFreq, boolean bForward);
    public abstract int manualScan(boolean bForward);
    public abstract int fineTune(long frep);
    public abstract int enableAFT(boolean enable);
    public abstract boolean isAFTEnable();
    public abstract int skip(int programNum, boolean flag);
    public abstract int delete(int programNum);
    public abstract int favorite(int programNum, boolean flag);
    public abstract int enableLock(int programNum, boolean flag);
    public abstract boolean isLockEnable(int programNum);
    public abstract int rename(int programNum, String name);
    public abstract int swap(int programNum1, int programNum2);
    public abstract int clearAll();
    public abstract int getFavoriteCount();
    public abstract int getUnSkipCount();
    public abstract TvProgram getUnSkipInfo(int programNum);
    public abstract TvProgram getSelFavoriteInfo(int programNum);
    public abstract int getMinTuneFreq();
    public abstract int getMaxTuneFreq();
    public abstract int pauseScan();
    public abstract int resumeScan();
    public abstract int endManualScan();
    public abstract int exitScan();
    public abstract int getVolOffset(int programNum);
    public abstract int setVolOffset(int programNum, int offset);
    public abstract int setTunerMode(boolean antenna);
    public abstract boolean getTunerMode();
    public abstract int getCurBand(long freq);
}
