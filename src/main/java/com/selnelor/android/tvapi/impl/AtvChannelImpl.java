/*
 * Implements the analog-channel API as a thin bridge to HitvManager. Each method turns its call
 * into an integer command code plus int arguments, sends it through HitvManager or CommandParcel,
 * logs the outcome under TAG and returns the result unchanged. Simple getters and setters go
 * through excuteCommandGet and excuteCommandSet. The list and program queries work on request and
 * reply Parcels: they read a fixed field layout back out of the reply and then recycle both
 * parcels. A single shared instance comes from getInstance, and the only state it holds is the
 * native context copied at construction. Boolean options travel as 1 or 0 and read back as true
 * only for exactly 1.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.AtvChannel;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.vo.TvChannelAttr;
import com.selnelor.android.tvapi.vo.TvProgram;

import java.util.ArrayList;

import unnamed.CommandParcel;

public class AtvChannelImpl extends AtvChannel {
    /**
     * Tag for every log line this class writes, both direct Log.i calls and those routed through
     * CommandParcel.
     */
    public static final String TAG = "HiMW@AtvChannelImpl";
    public static final boolean DEBUG = false;
    /**
     * Volatile so that a thread that sees a non-null reference in the unlocked check of
     * getInstance also sees a fully constructed object.
     */
    public volatile static AtvChannelImpl atvChannelImplinstance;

    /**
     * Double-checked lazy creation. The outer check skips the lock once the instance exists, and
     * the inner check, made under the class lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static AtvChannelImpl getInstance() {
        if (null == atvChannelImplinstance) {
            synchronized (AtvChannelImpl.class) {
                if (null == atvChannelImplinstance) {
                    atvChannelImplinstance = new AtvChannelImpl();
                }
            }
        }
        return atvChannelImplinstance;
    }

    /**
     * Copied once from HitvManager when the instance is built, so it holds whatever native context
     * HitvManager reported at that moment and is not refreshed afterwards.
     */
    public long mNativeContext;

    public AtvChannelImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * Builds the status suffix appended to log lines, where zero counts as success and any other
     * value as failure; for example ret = -1 yields ", execute failed   ret = -1" and ret = 0
     * yields ", execute successed   ret = 0".
     */
    private String retStatu(int ret){
        StringBuilder retStatuBuildr = new StringBuilder(", execute ");
        retStatuBuildr.append(ret == 0? "successed":"failed");
        retStatuBuildr.append("   ret = ").append(ret);

        return retStatuBuildr.toString();
    }

    @Override
    public int getScanStatus() {
        // Like the other single-value getters here, it sends one get command and returns the raw
        // integer with no mapping or range check, so callers must interpret the value themselves.
        int ret = HitvManager.getInstance().excuteCommandGet(24584);
        CommandParcel.logConcat("getScanStatus, status:", ret, TAG);
        return ret;
    }

    @Override
    public int getCurrentFrequency() {
        int ret = HitvManager.getInstance().excuteCommandGet(24585);
        CommandParcel.logConcat("getCurrentFrequency, frequency:", ret, TAG);
        return ret;
    }

    @Override
    public int getAudioSystem() {
        int ret = HitvManager.getInstance().excuteCommandGet(24605);
        CommandParcel.logConcat("getAudioSystem, audioSystem:", ret, TAG);
        return ret;
    }

    @Override
    public int setAudioSystem(int audioSystem) {
        // Setters pass the caller's value through unchanged and return the command's result code,
        // which retStatu logs as success only when it is 0.
        int ret = HitvManager.getInstance().excuteCommandSet(24604, audioSystem);
        CommandParcel.logAppend(CommandParcel.newBuilder("setAudioSystem, audioSystem:", audioSystem), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int getColorSystem() {
        int ret = HitvManager.getInstance().excuteCommandGet(24603);
        CommandParcel.logConcat("getColorSystem, colorSystem:", ret, TAG);
        return ret;
    }

    @Override
    public int setColorSystem(int colorSystem) {
        int ret = HitvManager.getInstance().excuteCommandSet(24602, colorSystem);
        CommandParcel.logAppend(CommandParcel.newBuilder("setColorSystem, colorSystem:", colorSystem), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int getMtsMode() {
        int ret = HitvManager.getInstance().excuteCommandGet(24607);
        CommandParcel.logConcat("getMtsMode, mtsMode:", ret, TAG);
        return ret;
    }

    @Override
    public int setMtsMode(int mtsMode) {
        int ret = HitvManager.getInstance().excuteCommandSet(24606, mtsMode);
        CommandParcel.logAppend(CommandParcel.newBuilder("setMtsMode, mtsMode:", mtsMode), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public ArrayList<Integer> getMtsModeList() {
        int i = 0;
        // p1 carries the request and p2 receives the reply; both are taken from the Parcel pool
        // and must be recycled once reading is done.
        Parcel p1 = Parcel.obtain();
        Parcel p2 = Parcel.obtain();
        ArrayList < Integer > mtsmodelist = new ArrayList < Integer > ();

        int ret = CommandParcel.invokeTransact(p1, 24608, p1, p2);

        // The reply is a bare run of ints with no count in front, so modes are read until
        // dataAvail reports nothing left. An empty reply yields an empty list, and a reply of
        // three ints yields a three-element list.
        while (p2.dataAvail() != 0) {
            mtsmodelist.add(p2.readInt());
            Log.i(TAG, "getMtsModeList, mtsmodelist[" + i + "]:" + mtsmodelist.get(i));
            i++;
        }
        p1.recycle();
        p2.recycle();
        // The status is logged after parsing, so the list is built and returned whether or not ret
        // is 0.
        CommandParcel.logAppend(new StringBuilder().append("getMtsMode"), retStatu(ret), TAG);
        return mtsmodelist;
    }

    @Override
    public ArrayList < TvProgram > getProgList() {
        Parcel p1 = Parcel.obtain();
        Parcel p2 = Parcel.obtain();
        ArrayList < TvProgram > proglist = new ArrayList < TvProgram > ();
        TvChannelAttr attr;
        TvProgram prog;
        // ret is only used for the summary log; the reply parcel is parsed whatever its value.
        int ret = CommandParcel.invokeTransact(p1, 24591, p1, p2);

        int i = 0;
        // Each program record is 17 ints followed by one string, and the reads must stay in
        // exactly this order because the parcel carries no field tags. Reading one field too few
        // or too many would shift every later record.
        while (p2.dataAvail() != 0) {
            int programNum = p2.readInt();
            // Frequency and symbol rate arrive as 32-bit ints and are widened to long for
            // TvProgram, so a negative value on the wire stays negative.
            long freq = p2.readInt();
            long symbolrate = p2.readInt();
            int videoStd = p2.readInt();
            int audioStd = p2.readInt();
            int videoType = p2.readInt();
            int audioType = p2.readInt();
            int fecInner = p2.readInt();
            // Flags are sent as ints, and only the value 1 counts as true, so 0, 2 or -1 all
            // become false.
            boolean fav = (1 == p2.readInt());
            boolean skiped = (1 == p2.readInt());
            boolean locked = (1 == p2.readInt());
            boolean fineTune = (1 == p2.readInt());
            boolean afcOnOff = (1 == p2.readInt());
            boolean antenna = (1 == p2.readInt());
            boolean rediUpdateSupport = (1 == p2.readInt());
            boolean preprogtype = (1 == p2.readInt());
            int volume = p2.readInt();
            String strProName = p2.readString();
            attr = new TvChannelAttr(videoStd, audioStd, videoType, audioType, fecInner, fav, skiped, locked, fineTune,
                afcOnOff, antenna, rediUpdateSupport, preprogtype, volume);
            prog = new TvProgram(programNum, freq, symbolrate, attr, strProName);
            proglist.add(prog);
            // i counts the records read so far, so proglist.get(i) is the program just added, and
            // the final i is the program count logged below.
            Log.i(TAG, proglist.get(i).toString());
            i++;
        }

        // One summary line after the loop reports both the command status and how many records
        // were parsed.
        Log.i(TAG, "getProgList" + retStatu(ret) + ", programCount:" + i);
        p1.recycle();
        p2.recycle();
        return proglist;
    }

    @Override
    public TvProgram getProgInfo(int programNum) {

        Parcel p1 = Parcel.obtain();
        TvChannelAttr attr;
        /* structure atv program information:prog */
        TvProgram prog;
        // obtainParcel is given the request parcel, the command code and the program number, and
        // returns the parcel that invoke then fills as the reply.
        Parcel p2 = CommandParcel.obtainParcel(p1, 24593, programNum);
        HitvManager.getInstance().invoke(p1, p2);

        // The reply holds a single record in the same 17-int-plus-string layout that getProgList
        // reads repeatedly, so the two parsers must change together.
        int programNo = p2.readInt();
        long freq = p2.readInt();
        long symbolrate = p2.readInt();
        int videoStd = p2.readInt();
        int audioStd = p2.readInt();
        int videoType = p2.readInt();
        int audioType = p2.readInt();
        int fecInner = p2.readInt();
        boolean fav = (1 == p2.readInt());
        boolean skiped = (1 == p2.readInt());
        boolean locked = (1 == p2.readInt());
        boolean fineTune = (1 == p2.readInt());
        boolean afcOnOff = (1 == p2.readInt());
        boolean antenna = (1 == p2.readInt());
        boolean rediUpdateSupport = (1 == p2.readInt());
        boolean preprogtype = (1 == p2.readInt());
        int volume = p2.readInt();
        String strProName = p2.readString();
        attr = new TvChannelAttr(videoStd, audioStd, videoType, audioType, fecInner, fav, skiped, locked, fineTune,
            afcOnOff, antenna, rediUpdateSupport, preprogtype, volume);
        prog = new TvProgram(programNo, freq, symbolrate, attr, strProName);
        Log.i(TAG, "getProgInfo, " + prog.toString());
        p1.recycle();
        p2.recycle();

        return prog;
    }

    @Override
    public int progReturn() {
        // Takes no argument; the command code alone selects the action, and the result code is
        // returned as is.
        int ret = HitvManager.getInstance().excuteCommandSet(24599);
        CommandParcel.logAppend(CommandParcel.newBuilder("progReturn"), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int getCurProgNumber() {
        int ret = HitvManager.getInstance().excuteCommandGet(24592);
        CommandParcel.logConcat("getCurProgNumber, Number:", ret, TAG);
        return ret;
    }

    @Override
    public int getAvailProgCount() {
        int ret = HitvManager.getInstance().excuteCommandGet(24594);
        CommandParcel.logConcat("getAvailProgCount, Count:", ret, TAG);
        return ret;
    }

    @Override
    public int progUp() {
        int ret = HitvManager.getInstance().excuteCommandSet(24600);
        CommandParcel.logAppend(CommandParcel.newBuilder("progUp"), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int progDown() {
        int ret = HitvManager.getInstance().excuteCommandSet(24601);
        CommandParcel.logAppend(CommandParcel.newBuilder("progDown"), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int selectProg() {
        int ret = HitvManager.getInstance().excuteCommandSet(24598);
        CommandParcel.logAppend(CommandParcel.newBuilder("selectProg"), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int selectProg(int programNum) {
        // Unlike the argument-free selectProg, this overload sends the program number along with
        // the command.
        int ret = HitvManager.getInstance().excuteCommandSet(24597, programNum);
        CommandParcel.logAppend(CommandParcel.newBuilder("selectProg, number:", programNum), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setChnSwitchMode(int switchMode) {
        // The switch mode goes out unchanged on the same command code that enableChangeMode uses.
        int ret = HitvManager.getInstance().excuteCommandSet(24595, switchMode);
        CommandParcel.logAppend(CommandParcel.newBuilder("setChnSwitchMode, SwitchMode:", switchMode), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int getChnSwitchMode() {
        int ret = HitvManager.getInstance().excuteCommandGet(24596);
        CommandParcel.logConcat("getChnSwitchMode, SwitchMode:", ret, TAG);
        return ret;
    }

    @Override
    public int enableChangeMode(boolean enable) {
        // Sends to the same command code as setChnSwitchMode, with true mapped to 1 and false to
        // 0, so enableChangeMode(true) has the same effect as setChnSwitchMode(1).
        int slient = enable ? 1 : 0;
        int ret = HitvManager.getInstance().excuteCommandSet(24595, slient);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableChangeMode, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public boolean isChangeModeEnable() {
        // Reads the same command code as getChnSwitchMode and reports true only when that value is
        // exactly 1, so a switch mode of 2 reads as false here.
        int Enabled = HitvManager.getInstance().excuteCommandGet(24596);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isChangeModeEnable, Count:"), 1 == Enabled, TAG);
        return (1 == Enabled);
    }

    @Override
    public int autoScan() {
        int ret = HitvManager.getInstance().excuteCommandSet(24578);
        CommandParcel.logAppend(CommandParcel.newBuilder("autoScan"), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int autoScan(long startFreq, long endFreq) {
        // Both frequencies are narrowed from long to int, which keeps only the low 32 bits; values
        // inside the int range pass through unchanged.
        int ret = HitvManager.getInstance().excuteCommandSet(24579, (int) startFreq, (int) endFreq);
        CommandParcel.logAppend(new StringBuilder().append("autoScan, startFreq:").append(startFreq)
            .append("endFreq:").append(endFreq), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int manualScan(long startFreq, long endFreq, boolean bForward) {
        // The direction is encoded as 1 for forward and 0 otherwise, and it is sent after the two
        // narrowed frequencies in that order.
        int Forward = bForward ? 1 : 0;
        int ret = HitvManager.getInstance().excuteCommandSet(24580,
            (int) startFreq, (int) endFreq, Forward);
        CommandParcel.logAppend(new StringBuilder().append("manualScan, startFreq:").append(startFreq)
            .append("endFreq:").append(endFreq).append("Forward:").append(bForward), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int manualScan(boolean bForward) {
		int Forward = bForward ? 1 : 0;
        // This overload sends only the direction flag, with no frequency range.
        int ret = HitvManager.getInstance().excuteCommandSet(24581, Forward);
        CommandParcel.logAppend(CommandParcel.newBuilder("manualScan, Forward:", bForward), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int fineTune(long frep) {
        // The long frequency is narrowed to int before sending, the same way autoScan does it.
        int ret = HitvManager.getInstance().excuteCommandSet(24588, (int) frep);
        CommandParcel.logAppend(new StringBuilder().append("fineTune, frep:").append(frep), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int enableAFT(boolean enable) {
        int bEnable = enable ? 1 : 0;
        // true is sent as 1 and false as 0; isAFTEnable reads the value back from a separate get
        // command.
        int ret = HitvManager.getInstance().excuteCommandSet(24589, bEnable);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableAFT, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public boolean isAFTEnable() {
        int bEnabled = HitvManager.getInstance().excuteCommandGet(24590);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isAFTEnable, enable:"), 1 == bEnabled, TAG);
        return (1 == bEnabled);
    }

    @Override
    public int skip(int programNum, boolean flag) {
        int bSkip = flag ? 1 : 0;
        // Sends the program number first and the 1-or-0 flag second; favorite and enableLock use
        // the same argument order with their own command codes.
        int ret = HitvManager.getInstance().excuteCommandSet(24615, programNum, bSkip);
        CommandParcel.logAppend(new StringBuilder().append("skip, number:").append(programNum)
            .append(", Flag:").append(flag), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int delete(int programNum) {
        int ret = HitvManager.getInstance().excuteCommandSet(24614, programNum);
        CommandParcel.logAppend(CommandParcel.newBuilder("delete, number:", programNum), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int favorite(int programNum, boolean flag) {
        int bFavotite = flag ? 1 : 0;
        int ret = HitvManager.getInstance().excuteCommandSet(24613, programNum, bFavotite);
        CommandParcel.logAppend(new StringBuilder().append("favorite, number:").append(programNum)
            .append(", Flag:").append(flag), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int enableLock(int programNum, boolean flag) {
        int bLocked = flag ? 1 : 0;
        int ret = HitvManager.getInstance().excuteCommandSet(24616, programNum, bLocked);
        CommandParcel.logAppend(new StringBuilder().append("enableLock, number:").append(programNum)
            .append(", Flag:").append(flag), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public boolean isLockEnable(int programNum) {
        // Per-program getter: the program number travels as the argument, and the lock counts as
        // enabled only when the reply is exactly 1.
        int bEnabled = HitvManager.getInstance().excuteCommandGet(24617, programNum);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isLockEnable, number:", programNum, ", enable:"),
            1 == bEnabled, TAG);
        return (1 == bEnabled);
    }

    @Override
    public int rename(int programNum, String name) {
        // The request is built by hand here because it carries a string: the command code, then
        // the program number, then the name, in that order. A null name is written with Parcel's
        // null marker rather than rejected.
        Parcel p1 = Parcel.obtain();
        Parcel p2 = Parcel.obtain();
        p1.writeInt(24618);
        p1.writeInt(programNum);
        p1.writeString(name);

        // The return value of invoke is what this method reports, and the reply parcel p2 is
        // recycled without being read.
        int ret = HitvManager.getInstance().invoke(p1, p2);
        p1.recycle();
        p2.recycle();
        CommandParcel.logAppend(new StringBuilder().append("rename, number:").append(programNum)
            .append(", name:").append(name), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int swap(int programNum1, int programNum2) {
        int ret = HitvManager.getInstance().excuteCommandSet(24619, programNum1, programNum2);
        CommandParcel.logAppend(new StringBuilder().append("swap, number1:").append(programNum1)
            .append(", number2:").append(programNum2), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int clearAll() {
        int ret = HitvManager.getInstance().excuteCommandSet(24620);
        CommandParcel.logAppend(CommandParcel.newBuilder("clearAll"), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int getFavoriteCount() {
        // Count getters return the raw integer from the get command, with no floor at zero applied
        // here.
        int ret = HitvManager.getInstance().excuteCommandGet(24623);
        CommandParcel.logConcat("getFavoriteCount, Count:", ret, TAG);
        return ret;
    }

    @Override
    public int getUnSkipCount() {
        int ret = HitvManager.getInstance().excuteCommandGet(24625);
        CommandParcel.logConcat("getUnSkipCount, Count:", ret, TAG);
        return ret;
    }

    @Override
    public TvProgram getUnSkipInfo(int programNum) {
        Parcel p1 = Parcel.obtain();
        TvProgram prog;
        TvChannelAttr attr;
        // Same single-record reply layout as getProgInfo, requested with its own command code and
        // the caller's program number.
        Parcel p2 = CommandParcel.obtainParcel(p1, 24626, programNum);
        HitvManager.getInstance().invoke(p1, p2);

        int programNo = p2.readInt();
        long freq = p2.readInt();
        long symbolrate = p2.readInt();
        int videoStd = p2.readInt();
        int audioStd = p2.readInt();
        int videoType = p2.readInt();
        int audioType = p2.readInt();
        int fecInner = p2.readInt();
        boolean fav = (1 == p2.readInt());
        boolean skiped = (1 == p2.readInt());
        boolean locked = (1 == p2.readInt());
        boolean fineTune = (1 == p2.readInt());
        boolean afcOnOff = (1 == p2.readInt());
        boolean antenna = (1 == p2.readInt());
        boolean rediUpdateSupport = (1 == p2.readInt());
        boolean preprogtype = (1 == p2.readInt());
        int volume = p2.readInt();
        String strProName = p2.readString();
        attr = new TvChannelAttr(videoStd, audioStd, videoType, audioType, fecInner, fav, skiped, locked, fineTune,
            afcOnOff, antenna, rediUpdateSupport, preprogtype, volume);
        prog = new TvProgram(programNo, freq, symbolrate, attr, strProName);
        Log.i(TAG, "getUnSkipInfo, " + prog.toString());
        p1.recycle();
        p2.recycle();

        return prog;
    }

    @Override
    public TvProgram getSelFavoriteInfo(int programNum) {
        Parcel p1 = Parcel.obtain();
        TvProgram prog;
        TvChannelAttr attr;
        // Same single-record reply layout as getProgInfo and getUnSkipInfo, requested with its own
        // command code, so any change to that layout must be made in all three parsers.
        Parcel p2 = CommandParcel.obtainParcel(p1, 24624, programNum);
        HitvManager.getInstance().invoke(p1, p2);

        int programNo = p2.readInt();
        long freq = p2.readInt();
        long symbolrate = p2.readInt();
        int videoStd = p2.readInt();
        int audioStd = p2.readInt();
        int videoType = p2.readInt();
        int audioType = p2.readInt();
        int fecInner = p2.readInt();
        boolean fav = (1 == p2.readInt());
        boolean skiped = (1 == p2.readInt());
        boolean locked = (1 == p2.readInt());
        boolean fineTune = (1 == p2.readInt());
        boolean afcOnOff = (1 == p2.readInt());
        boolean antenna = (1 == p2.readInt());
        boolean rediUpdateSupport = (1 == p2.readInt());
        boolean preprogtype = (1 == p2.readInt());
        int volume = p2.readInt();
        String strProName = p2.readString();
        attr = new TvChannelAttr(videoStd, audioStd, videoType, audioType, fecInner, fav, skiped, locked, fineTune,
            afcOnOff, antenna, rediUpdateSupport, preprogtype, volume);
        prog = new TvProgram(programNo, freq, symbolrate, attr, strProName);
        Log.i(TAG, "getSelFavoriteInfo, " + prog.toString());
        p1.recycle();
        p2.recycle();

        return prog;
    }

    @Override
    public int getMinTuneFreq() {
        // The tuning range comes back as int, while the scan methods take long frequencies and
        // narrow them back to int before sending.
        int ret = HitvManager.getInstance().excuteCommandGet(24577);
        CommandParcel.logConcat("getMinTuneFreq, MinFreq:", ret, TAG);
        return ret;
    }

    @Override
    public int getMaxTuneFreq() {
        int ret = HitvManager.getInstance().excuteCommandGet(24576);
        CommandParcel.logConcat("getMaxTuneFreq, MaxFreq:", ret, TAG);
        return ret;
    }

    @Override
    public int pauseScan() {
        // pauseScan, resumeScan, endManualScan and exitScan each send a bare command code with no
        // arguments and return its result code unchanged.
        int ret = HitvManager.getInstance().excuteCommandSet(24582);
        CommandParcel.logAppend(CommandParcel.newBuilder("pauseScan"), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int resumeScan() {
        int ret = HitvManager.getInstance().excuteCommandSet(24583);
        CommandParcel.logAppend(CommandParcel.newBuilder("resumeScan"), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int endManualScan() {
        int ret = HitvManager.getInstance().excuteCommandSet(24586);
        CommandParcel.logAppend(CommandParcel.newBuilder("endManualScan"), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int exitScan() {
        int ret = HitvManager.getInstance().excuteCommandSet(24587);
        CommandParcel.logAppend(CommandParcel.newBuilder("exitScan"), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int getVolOffset(int programNum) {
        // Logged with Log.i directly instead of through CommandParcel, so the message carries both
        // the program number and the raw offset.
        int ret = HitvManager.getInstance().excuteCommandGet(24612, programNum);
        Log.i(TAG, "getVolOffset, programNo:" + programNum + ", offset:" + ret);
        return ret;
    }

    @Override
    public int setVolOffset(int programNum, int offset) {
        // The program number is sent first and the offset second, and the offset is passed as
        // given with no range check.
        int ret = HitvManager.getInstance().excuteCommandSet(24611, programNum, offset);
        CommandParcel.logAppend(new StringBuilder().append("setVolOffset, programNo:").append(programNum)
            .append(", offset:").append(offset), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setTunerMode(boolean antenna) {
        // true is sent as 1 and false as 0; getTunerMode reads the setting back as true only for
        // exactly 1.
        int Aan = antenna? 1:0;
        int ret = HitvManager.getInstance().excuteCommandSet(24621, Aan);
        CommandParcel.logAppend(CommandParcel.newBuilder("setTunerMode, Antenna:", antenna), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public boolean getTunerMode() {
        int Enabled = HitvManager.getInstance().excuteCommandGet(24622);
        CommandParcel.logAppendBool(CommandParcel.newBuilder("getTunerMode, tunerMode:"), 1 == Enabled, TAG);
        return (1 == Enabled);
    }

    @Override
    public int getCurBand(long freq) {
        // The frequency is narrowed to int for the command, and the returned band number is passed
        // back without any mapping.
        int ret = HitvManager.getInstance().excuteCommandGet(24610, (int)freq);
        Log.i(TAG, "getCurBand, freq:" + freq + ", band:" + ret);
        return ret;
    }
}
