/*
 * Turns each Factory call into a numbered command that goes to the native side through HitvManager
 * or a CommandParcel helper, and hands the answer back. Single-value settings take the short path:
 * excuteCommandSet sends an id with zero to two int arguments and returns a status,
 * excuteCommandGet returns the value itself, and the Str variants do the same for text.
 * Multi-field settings build a Parcel, put the command id, any argument and the fields in it, call
 * invoke or invokeTransact, and for reads unpack the reply into a value object in a fixed field
 * order that the matching setter writes back in the same order. In every set/get pair here the get
 * id is one above the set id, for example setGamma 36891 and getGamma 36892. The only shared state
 * is the lazily built singleton and the native context it captures; parcels live only within one
 * call, and many methods log their arguments and status through CommandParcel under TAG.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.Factory;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.vo.ADCCalibrationInfo;
import com.selnelor.android.tvapi.vo.ADCGainOffsetScope;
import com.selnelor.android.tvapi.vo.AcmGainInfo;
import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.DciGainInfo;
import com.selnelor.android.tvapi.vo.NLAPointInfo;
import com.selnelor.android.tvapi.vo.RectInfo;
import com.selnelor.android.tvapi.vo.SharpGainInfo;

import java.util.ArrayList;

import unnamed.CommandParcel;

/**
 * Callers are meant to go through getInstance, but the constructor is public, so extra instances
 * can be made; each one reads the native context from HitvManager at its own construction time.
 */
public class FactoryImpl extends Factory{
    public static final boolean DEBUG = false;
    public static final String TAG = "HiMW@FactoryImpl";
    /**
     * Volatile is what makes the double-checked locking in getInstance correct under the Java
     * memory model: a thread that sees a non-null reference also sees the fully constructed
     * object, including mNativeContext.
     */
    public static volatile FactoryImpl factoryImplinstance;
    public ArrayList<String> demo = new ArrayList<String>();
    /**
     * A primitive snapshot taken once in the constructor; if HitvManager later reports a different
     * context, this field keeps the old value.
     */
    public long mNativeContext;

    /**
     * Calls HitvManager.getInstance(), so the first getInstance() here also forces HitvManager to
     * be set up before this object exists.
     */
    public FactoryImpl() {
        HitvManager hitv =  HitvManager.getInstance();
        mNativeContext = hitv.getNativeContext();
    }

    /**
     * The first null check lets the common case skip the lock entirely; the second, inside the
     * lock, stops two threads that both saw null from each building an instance, so only one
     * constructor call wins.
     */
    public static FactoryImpl getInstance() {
        if (null == factoryImplinstance) {
            synchronized (FactoryImpl.class) {
                if (null == factoryImplinstance) {
                    factoryImplinstance = new FactoryImpl();
                }
            }
        }

        return factoryImplinstance;
    }

    /**
     * Builds the status suffix that the logging calls append; only 0 counts as success, so ret 0
     * gives ", execute successed   ret = 0" and ret -1 gives ", execute failed   ret = -1".
     */
    private String retStatu(int ret) {
        return ", execute " + (0 == ret ? "successed" : "failed") + "   ret = " + ret;
    }

    /**
     * Sends its command id with no argument at all; the int status comes straight back from
     * excuteCommandSet and is also logged.
     */
    @Override
    public int autoCalibration() {
        int ret = HitvManager.getInstance().excuteCommandSet(36864);
        CommandParcel.logAppend(CommandParcel.newBuilder("autoCalibration"), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Booleans cross to the native side as ints, true as 1 and false as 0; the matching is*Enable
     * readers treat only a reply of exactly 1 as on.
     */
    @Override
    public int enableAef(boolean enable) {
        return HitvManager.getInstance().excuteCommandSet(36964, enable ? 1 : 0);
    }

    @Override
    public int enableAgingMode(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(36895, enable ? 1 : 0);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableAgingMode, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int enableCiClk(boolean enable) {
        return HitvManager.getInstance().excuteCommandSet(36960, enable ? 1 : 0);
    }

    @Override
    public int enableDdrSpread(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(36885, enable ? 1 : 0);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableDdrSpread, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int enableEmmcSpread(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(37018, enable ? 1 : 0);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableEmmcSpread, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int enableGmacClk(boolean enable) {
        return HitvManager.getInstance().excuteCommandSet(36940, enable ? 1 : 0);
    }

    @Override
    public int enableGmacSpread(boolean enable) {
        return HitvManager.getInstance().excuteCommandSet(36942, enable ? 1 : 0);
    }

    /**
     * The I2C bus number goes first and the on/off flag second, so reordering the arguments here
     * would switch a different bus or send the flag as the bus number.
     */
    @Override
    public int enableI2C(int i2cnum, boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(36965, i2cnum, enable ? 1 : 0);
        Log.i(TAG, "enableI2C, i2cnum:" + i2cnum + ", enable:" + enable + ret);
        return ret;
    }

    @Override
    public int enableLvds(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(36873, enable ? 1 : 0);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableLvds, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int enableLvdsSpread(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(36875, enable ? 1 : 0);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableLvdsSpread, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int enablePLL(boolean enable) {
        return HitvManager.getInstance().excuteCommandSet(36958, enable ? 1 : 0);
    }

    @Override
    public int enablePanelSpread(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(37007, enable ? 1 : 0);
        CommandParcel.logAppend(CommandParcel.newBuilder("enablePanelSpread, bEnable:", enable), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Pairs with isPowerMusicEnable (36921); the flag is mapped to 1 or 0 like the other enable
     * setters.
     */
    @Override
    public int enablePowerMusic(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(36920, enable ? 1 : 0);
        CommandParcel.logAppend(CommandParcel.newBuilder("setPoweronMode, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int enableTvdPedestal(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(37014, enable ? 1 : 0);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableTvdPedestal, bEnable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int enableUSB3Spread(boolean enable) {
        return HitvManager.getInstance().excuteCommandSet(36950, enable ? 1 : 0);
    }

    @Override
    public int enableUart(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(36906, enable ? 1 : 0);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableUart, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int enableVBOClk(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(36928, enable ? 1 : 0);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableVBOClk, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int enableVBOSpread(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(36930, enable ? 1 : 0);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableVBOSpread, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int enableVDAC(boolean enable) {
        return HitvManager.getInstance().excuteCommandSet(36962, enable ? 1 : 0);
    }

    @Override
    public int enableWdt(boolean enable) {
        int ret = HitvManager.getInstance().excuteCommandSet(36904, enable ? 1 : 0);
        CommandParcel.logAppend(CommandParcel.newBuilder("enableWdt, enable:", enable), retStatu(ret), TAG);
        return ret;
    }

    // ADC manual adjust
    @Override
    public ADCCalibrationInfo getADCGainOffset(int InputSrc) {
        Parcel data = Parcel.obtain();
        // The reply parcel comes from obtainParcel, so both parcels must be recycled afterwards,
        // which logAppendAndRecycle does.
        Parcel reply = CommandParcel.obtainParcel(data, 36866, InputSrc);
        int ret = HitvManager.getInstance().invoke(data, reply);
        ADCCalibrationInfo ai = new ADCCalibrationInfo();
        // The six reads must follow the order the native side writes: red, green and blue gain,
        // then red, green and blue offset; setADCGainOffset writes the same order, so a value read
        // here can be sent back unchanged.
        ai.setrGain(reply.readInt());
        ai.setgGain(reply.readInt());
        ai.setbGain(reply.readInt());
        ai.setrOffset(reply.readInt());
        ai.setgOffset(reply.readInt());
        ai.setbOffset(reply.readInt());
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("getADCGainOffset, ").append(ai.toString()), retStatu(ret), TAG, data, reply);
        return ai;
    }

    /**
     * Takes no argument; the command id is handed to invokeTransact instead of being written here,
     * the same pattern used by getAcmGain, getDciGain, getOverscan and getSharpGain.
     */
    @Override
    public ADCGainOffsetScope getADCGainOffsetScope() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret = CommandParcel.invokeTransact(data, 36993, data, reply);
        ADCGainOffsetScope ag = new ADCGainOffsetScope();
        // Four ints are read in order: gain minimum, gain maximum, offset minimum, offset maximum;
        // a different order would swap the limits in the returned scope.
        ag.setGainMin(reply.readInt());
        ag.setGainMax(reply.readInt());
        ag.setOffsetMin(reply.readInt());
        ag.setOffsetMax(reply.readInt());
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("getADCGainOffsetScope, ").append(ag.toString()), retStatu(ret), TAG, data, reply);
        return ag;
    }
 // ATV

    @Override
    public int getATVIniChn() {
        // Scalar getters get the value itself back from excuteCommandGet, so there is no separate
        // status to report; the value is logged with logConcat and returned.
        int number = HitvManager.getInstance().excuteCommandGet(36901);
        CommandParcel.logConcat("getATVIniChn, number:", number, TAG);
        return number;
    }

    @Override
    public int getAVCThreshold() {
        int level = HitvManager.getInstance().excuteCommandGet(36917);
        CommandParcel.logConcat("getAVCThreshold, level:", level, TAG);
        return level;
    }

    /**
     * Reply fields come back as luminance, hue and saturation gain plus a reserved int, read in
     * exactly the order setAcmGain writes them.
     */
    @Override
    public AcmGainInfo getAcmGain() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int ret = CommandParcel.invokeTransact(data, 36980, data, reply);
        AcmGainInfo gainInfo = new AcmGainInfo();
        gainInfo.SetLumGain(reply.readInt());
        gainInfo.SetHueGain(reply.readInt());
        gainInfo.SetSatGain(reply.readInt());
        gainInfo.SetReserved(reply.readInt());
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("getAcmGain").append(gainInfo.toString()), retStatu(ret), TAG, data, reply);
        return gainInfo;
    }

    @Override
    public int getAudioOutputDelay(int Type) {
        // Type is sent as the single argument of the get command, so each type has its own delay;
        // setAudioOutputDelay takes Type first and the delay second.
        int DelayMs = HitvManager.getInstance().excuteCommandGet(37011, Type);
        Log.i(TAG, "setAudioOutputDelay, Type:" + Type + ", DelayMs:" + DelayMs);
        return DelayMs;
    }

    /**
     * The window type is the only argument; setBriGain sends the same type followed by the gain,
     * so a get with a given type reads what a set with that type stored.
     */
    @Override
    public int getBriGain(int wndtype) {
        int gain = HitvManager.getInstance().excuteCommandGet(36988, wndtype);
        Log.i(TAG, "getBriGain, type:" + wndtype + ", gain:" + gain);
        return gain;
    }

    /**
     * Reads the colour-temperature gains and offsets for one input source through the obtainParcel
     * path, like getADCGainOffset.
     */
    @Override
    public ColorTempInfo getColorTemp(int inputsrc) {
        Parcel data = Parcel.obtain();
        Parcel reply = CommandParcel.obtainParcel(data, 36868, inputsrc);
        int ret = HitvManager.getInstance().invoke(data, reply);
        // Java evaluates constructor arguments left to right, so the first int in reply goes to
        // the first parameter and so on; setColorTemp writes red, green, blue gain then red,
        // green, blue offset in that order.
        ColorTempInfo ctGain = new ColorTempInfo(reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt(),
                reply.readInt());
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("getColorTemp, ").append(ctGain.toString()), retStatu(ret), TAG, data, reply);
        return ctGain;
    }
    @Override
    public int getCtiGain() {
        int gain = HitvManager.getInstance().excuteCommandGet(36992);
        CommandParcel.logConcat("getCtiGain, gain:", gain, TAG);
        return gain;
    }

    /**
     * Reply holds low, middle and high gain and a reserved int, matching the order setDciGain
     * writes.
     */
    @Override
    public DciGainInfo getDciGain() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int ret = CommandParcel.invokeTransact(data, 36982, data, reply);
        DciGainInfo dciInfo = new DciGainInfo();
        dciInfo.SetLowGain(reply.readInt());
        dciInfo.SetMiddleGain(reply.readInt());
        dciInfo.SetHighGain(reply.readInt());
        dciInfo.SetReserved(reply.readInt());
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("getDciGain ").append(dciInfo.toString()), retStatu(ret), TAG, data, reply);
        return dciInfo;
    }
 // DDR

    @Override
    public int getDdrSpreadFreq() {
        // Pairs with setDdrSpreadFreq (36889); the value is returned as given with no range check
        // here.
        int freq = HitvManager.getInstance().excuteCommandGet(
                36890);
        CommandParcel.logConcat("getDdrSpreadFreq, freq:", freq, TAG);
        return freq;
    }

    @Override
    public int getDdrSpreadRatio() {
        int ratio = HitvManager.getInstance().excuteCommandGet(
                36888);
        CommandParcel.logConcat("getDdrSpreadRatio, ratio:", ratio, TAG);
        return ratio;
    }

    /**
     * Unlike most getters it writes nothing to the log; the value passes straight through.
     */
    @Override
    public int getEDIDType() {
        int value = HitvManager.getInstance().excuteCommandGet(36968);
        return value;
    }

    @Override
    public int getEmmcSpreadFreq() {
        int freq = HitvManager.getInstance().excuteCommandGet(37023);
        CommandParcel.logConcat("getEmmcSpreadFreq, freq:", freq, TAG);
        return freq;
    }

    @Override
    public int getEmmcSpreadRatio() {
        int ratio = HitvManager.getInstance().excuteCommandGet(37021);
        CommandParcel.logConcat("getEmmcSpreadRatio, ratio:", ratio, TAG);
        return ratio;
    }

    @Override
    public int getFrequencyOffset() {
        int offSet = HitvManager.getInstance().excuteCommandGet(36911);
        CommandParcel.logConcat("getFrequencyOffset, offSet:", offSet, TAG);
        return offSet;
    }

    @Override
    public int getGamma() {
        int gamma = HitvManager.getInstance().excuteCommandGet(36892);
        CommandParcel.logConcat("getGamma, gamma:", gamma, TAG);
        return gamma;
    }
 // GMAC phy

    @Override
    public int getGmacDrvCur() {
        return HitvManager.getInstance().excuteCommandGet(36949);
    }

    @Override
    public int getGmacSpreadFreq() {
        return HitvManager.getInstance().excuteCommandGet(36947);
    }

    @Override
    public int getGmacSpreadRadio() {
        return HitvManager.getInstance().excuteCommandGet(36945);
    }

    /**
     * wndtype is forwarded as the one argument, as in getBriGain, getSatGain and getNrGain.
     */
    @Override
    public int getHueGain(int wndtype) {
        int gain = HitvManager.getInstance().excuteCommandGet(36986, wndtype);
        Log.i(TAG, "getHueGain, SatType:" + wndtype + ", gain:" + gain);
        return gain;
    }

    @Override
    public int getLvdsComVoltage() {
        int voltage = HitvManager.getInstance().excuteCommandGet(36884);
        CommandParcel.logConcat("getLvdsComVoltage, voltage:", voltage, TAG);
        return voltage;
    }
 // LVDS

    @Override
    public int getLvdsDrvCurrent() {
        int DrvCurrent = HitvManager.getInstance().excuteCommandGet(36882);
        CommandParcel.logConcat("getLvdsDrvCurrent, DrvCurrent:", DrvCurrent, TAG);
        return DrvCurrent;
    }

    @Override
    public int getLvdsSpreadFreq() {
        int SpreadFreq = HitvManager.getInstance().excuteCommandGet(
                36880);
        CommandParcel.logConcat("getLvdsSpreadFreq, SpreadFreq:", SpreadFreq, TAG);
        return SpreadFreq;
    }

    @Override
    public int getLvdsSpreadRatio() {
        int SpreadRatio = HitvManager.getInstance().excuteCommandGet(
                36878);
        CommandParcel.logConcat("getLvdsSpreadRatio, SpreadRatio:", SpreadRatio, TAG);
        return SpreadRatio;
    }

    /*NET*/

    @Override
    public String getMacAddress() {
        return HitvManager.getInstance().excuteCommandGetStr(36976);
    }

    @Override
    public int getMplusMode() {
        int Mode = HitvManager.getInstance().excuteCommandGet(37013);
        CommandParcel.logConcat("getMplusMode, Mode:", Mode, TAG);
        return Mode;

    }

    /**
     * getNLAItem and setNLAItem (36972) work on a single int, separate from the per-source point
     * table read by getNLAPoint.
     */
    @Override
    public int getNLAItem() {
        int NLAItem = HitvManager.getInstance().excuteCommandGet(36973);
        CommandParcel.logConcat("getNLAItem, NLAItem:", NLAItem, TAG);
        return NLAItem;
    }

    /**
     * Five points are read in order X0, X25, X50, X75 and X100; setNLAPoint writes them in the
     * same order for the same input source.
     */
    @Override
    public NLAPointInfo getNLAPoint(int InputSrc) {
        Parcel data = Parcel.obtain();
        Parcel reply = CommandParcel.obtainParcel(data, 36870, InputSrc);
        int ret = HitvManager.getInstance().invoke(data, reply);
        NLAPointInfo np = new NLAPointInfo();
        np.setX0(reply.readInt());
        np.setX25(reply.readInt());
        np.setX50(reply.readInt());
        np.setX75(reply.readInt());
        np.setX100(reply.readInt());
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("getNLAPoint, ").append(np.toString()), retStatu(ret), TAG, data, reply);
        return np;
    }

    @Override
    public int getNRThreshold() {
        int level = HitvManager.getInstance().excuteCommandGet(36915);
        CommandParcel.logConcat("getNRThreshold, level:", level, TAG);
        return level;
    }

    @Override
    public int getNrGain(int wndtype) {
        int gain = HitvManager.getInstance().excuteCommandGet(36990, wndtype);
        Log.i(TAG, "getNrGain, type:" + wndtype + ", gain:" + gain);
        return gain;
    }

    @Override
    public int getOverModulation() {
        int OverModulation = HitvManager.getInstance().excuteCommandGet(36909);
        CommandParcel.logConcat("getOverModulation, OverModulation:", OverModulation, TAG);
        return OverModulation;
    }

    /**
     * Reads x, y, w and h in that order; setOverscan writes the rectangle in the same order after
     * its command id.
     */
    @Override
    public RectInfo getOverscan() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int ret = CommandParcel.invokeTransact(data, 36872, data, reply);
        RectInfo oi = new RectInfo();
        oi.setX(reply.readInt());
        oi.setY(reply.readInt());
        oi.setW(reply.readInt());
        oi.setH(reply.readInt());
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("getOverscan, ").append(oi.toString()), retStatu(ret), TAG, data, reply);
        return oi;
    }
 // PANEL

    @Override
    public String getPanelBinVersionInfo() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInt(37009);
        HitvManager.getInstance().invoke(data, reply);
        // The string must be read before the parcels are recycled below; after recycle the reply
        // contents are no longer usable.
        String bin = reply.readString();
        data.recycle();
        reply.recycle();
        Log.i(TAG, "getPanelBinVersionInfo, version:" + bin);
        return bin;
    }

    @Override
    public int getPanelComVoltage() {
        int voltage = HitvManager.getInstance().excuteCommandGet(36998);
        CommandParcel.logConcat("getPanelComVoltage, voltage:", voltage, TAG);
        return voltage;
    }

    /**
     * The native string is split on "/" into fields; for example "A/B/C" gives three elements,
     * "A//B/" gives "A", "" and "B" because String.split drops trailing empty strings, and a
     * string with no "/" gives a one-element array.
     */
    @Override
    public String[] getPanelDescription() {
        String description = HitvManager.getInstance().excuteCommandGetStr(36971);
        Log.i(TAG, "getPanelDescription, "+ description);
        return description.split("/");
    }

    @Override
    public int getPanelDrvCurrent() {
        int DrvCurrent = HitvManager.getInstance().excuteCommandGet(37000);
        CommandParcel.logConcat("getPanelDrvCurrent, DrvCurrent:", DrvCurrent, TAG);
        return DrvCurrent;
    }

    @Override
    public int getPanelEmphasis() {
        int Emphasis = HitvManager.getInstance().excuteCommandGet(37002);
        CommandParcel.logConcat("getPanelEmphasis, Emphasis:", Emphasis, TAG);
        return Emphasis;
    }

    @Override
    public int getPanelFlipMirror() {
        int mirrormode = HitvManager.getInstance().excuteCommandGet(36903);
        CommandParcel.logConcat("getPanelFlipMirror, mirrormode:", mirrormode, TAG);
        return mirrormode;
    }

    /**
     * Returns a two-element array, index first and total second, read in that order from the
     * reply; the invoke status is not checked, and both parcels are recycled only after both
     * reads.
     */
    @Override
    public int[] getPanelIndex() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInt(36899);
        HitvManager.getInstance().invoke(data, reply);
        int ret[] = new int[2];
        ret[0] = reply.readInt(); //index
        ret[1] = reply.readInt(); //total
        Log.i(TAG, "getPanelIndex, index: " + ret[0] + " total: " + ret[1]);
        data.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int getPanelSpreadFreq() {
        int FreqValue = HitvManager.getInstance().excuteCommandGet(
                37006);
        CommandParcel.logConcat("getPanelSpreadFreq, FreqValue:", FreqValue, TAG);

        return FreqValue;
    }

    @Override
    public int getPanelSpreadRatio() {
        int RatioValue = HitvManager.getInstance().excuteCommandGet(
                37004);
        CommandParcel.logConcat("getPanelSpreadRatio, RatioValue:", RatioValue, TAG);
        return RatioValue;
    }

    /*AUDIO*/
    @Override
    public int getPowerMusicNo() {
        int No = HitvManager.getInstance().excuteCommandGet(36925);
        CommandParcel.logConcat("getPowerMusicNo, no:", No, TAG);
        return No;
    }

    @Override
    public int getPowerMusicVol() {
        int val = HitvManager.getInstance().excuteCommandGet(
                36923);
        CommandParcel.logConcat("getPowerMusicVol, val:", val, TAG);
        return val;
    }

    /*SYS*/
    @Override
    public int getPoweronMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(36919);
        CommandParcel.logConcat("getPoweronMode, mode:", mode, TAG);
        return mode;
    }

    @Override
    public int getSatGain(int wndtype) {
        int gain = HitvManager.getInstance().excuteCommandGet(36984, wndtype);
        Log.i(TAG, "getSatGain, type:" + wndtype + ", gain:" + gain);
        return gain;
    }

    /**
     * Four ints are read as LTI gain and horizontal, vertical and diagonal peak ratio, the same
     * order setSharpGain writes.
     */
    @Override
    public SharpGainInfo getSharpGain() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int ret = CommandParcel.invokeTransact(data, 36978, data, reply);
        SharpGainInfo shpInfo = new SharpGainInfo();
        shpInfo.SetLtiGain(reply.readInt());
        shpInfo.SethPeakRatio(reply.readInt());
        shpInfo.SetvPeakRatio(reply.readInt());
        shpInfo.SetdPeakRatio(reply.readInt());
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append(shpInfo.toString()), retStatu(ret), TAG, data, reply);
        return shpInfo;
    }

    /**
     * The value is returned as an int even though the name hints at an unsigned amount; a native
     * value above Integer.MAX_VALUE would show up negative here.
     */
    @Override
    public int getSinkDelay() {
        int u32DelayMs = HitvManager.getInstance().excuteCommandGet(37025);
        CommandParcel.logConcat("getSinkDelay, u32DelayMs:", u32DelayMs, TAG);
        return u32DelayMs;
    }

    @Override
    public int getSuspendMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(36927);
        CommandParcel.logConcat("getSuspendMode, mode:", mode, TAG);
        return mode;
    }
 // MISC

    @Override
    public int getTestPattern() {
        int index = HitvManager.getInstance().excuteCommandGet(36894);
        CommandParcel.logConcat("getTestPattern, index:", index, TAG);
        return index;
    }

    @Override
    public int getTunerBandwidth() {
        int bandwidth = HitvManager.getInstance().excuteCommandGet(36913);
        CommandParcel.logConcat("getTunerBandwidth, bandwidth:", bandwidth, TAG);
        return bandwidth;
    }
 // USB3 PHY

    @Override
    public int getUSB3DrvCur() {
        return HitvManager.getInstance().excuteCommandGet(36957);
    }

    @Override
    public int getUSB3SpreadFreq() {
        return HitvManager.getInstance().excuteCommandGet(36955);
    }

    @Override
    public int getUSB3SpreadRadio() {
        return HitvManager.getInstance().excuteCommandGet(36953);
    }


    /**
     * Sends len as the command argument and then reads len ints back, so data must hold at least
     * len bytes or the loop throws ArrayIndexOutOfBoundsException; with len 0 nothing is read.
     */
    @Override
    public int getUartData(byte[] data, int len) {
        Parcel send = Parcel.obtain();
        Parcel reply = CommandParcel.obtainParcel(send, 36970, len);
        int ret = HitvManager.getInstance().invoke(send, reply);
        // Ints are read even if ret is non-zero, so the contents of data do not on their own show
        // whether the read worked.
        for (int i = 0; i < len; i ++) {
            int readInt = reply.readInt();
            Log.i(TAG, String.valueOf(readInt));
            // Narrowing keeps only the low 8 bits: 65 stays 65, 255 becomes -1 and 300 becomes 44,
            // so values above a byte are not kept.
            data[i] = new Integer(readInt).byteValue();
        }
        send.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int getUartVgaDdcMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(37017);
        CommandParcel.logConcat("getUartVgaDdcMode, mode:", mode, TAG);
        return mode;
    }

    @Override
    public int getVBODrvCur() {
        int DrvCur = HitvManager.getInstance().excuteCommandGet(36937);
        CommandParcel.logConcat("getVBODrvCur, DrvCur:", DrvCur, TAG);
        return DrvCur;
    }

    @Override
    public int getVBOEmphasis() {
        int emphcur = HitvManager.getInstance().excuteCommandGet(36939);
        CommandParcel.logConcat("getVBOEmphasis, emphasis:", emphcur, TAG);
        return emphcur;
    }

    @Override
    public int getVBOSpreadFreq() {
        int freq = HitvManager.getInstance().excuteCommandGet(36935);
        CommandParcel.logConcat("getVBOSpreadFreq, freq:", freq, TAG);
        return freq;
    }

    @Override
    public int getVBOSpreadRadio() {
        int ratio = HitvManager.getInstance().excuteCommandGet(
                36933);
        CommandParcel.logConcat("getVBOSpreadRatio, ratio:", ratio, TAG);
        return ratio;
    }

    /**
     * Pairs with setWindowRotation (36994); the value is returned as the native side gives it.
     */
    @Override
    public int getWindowRotation() {
        int Rotation = HitvManager.getInstance().excuteCommandGet(36995);
        CommandParcel.logConcat("getWindowRotation, Rotation:", Rotation, TAG);
        return Rotation;
    }

    @Override
    public int getWolMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(37027);
        CommandParcel.logConcat("getWolMode, mode:", mode, TAG);
        return mode;
    }

    /**
     * Only a native value of exactly 1 counts as enabled; 0, 2 or a negative error code all give
     * false, so a failed read looks like disabled.
     */
    @Override
    public boolean isAgingModeEnable() {
        boolean enable = false;
        final int ret = HitvManager.getInstance().excuteCommandGet(36896);
        if (1 == ret) {
            enable = true;
        }
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isAgingModeEnable, enable:"), enable, TAG);
        return enable;
    }

    /**
     * Same exactly-1 rule as isAgingModeEnable but without a log line.
     */
    @Override
    public boolean isCiClkEnable() {
        boolean ret = false;
        if (HitvManager.getInstance().excuteCommandGet(36961) == 1) {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean isDdrSpreadEnable() {
        boolean enable = false;
        final int ret = HitvManager.getInstance().excuteCommandGet(36886);
        if (1 == ret) {
            enable = true;
        }
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isDdrSpreadEnable, enable:"), enable, TAG);
        return enable;
    }

    @Override
    public boolean isEmmcSpreadEnable() {
        boolean enable = false;
        final int ret = HitvManager.getInstance().excuteCommandGet(37019);
        if (1 == ret) {
            enable = true;
        }
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isEmmcSpreadEnable, enable:"), enable, TAG);
        return enable;
    }

    @Override
    public boolean isGmacClkEnable() {
        boolean ret = false;
        if (HitvManager.getInstance().excuteCommandGet(36941) == 1) {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean isGmacSpreadEnable() {
        boolean ret = false;
        if (HitvManager.getInstance().excuteCommandGet(36943) == 1) {
            ret = true;
        }
        return ret;
    }

    /**
     * The bus number is sent as the argument, so each bus is asked about separately; the returned
     * boolean is the same ret == 1 test as enable.
     */
    @Override
    public boolean isI2CEnable(int i2cnum) {
        boolean enable = false;
        int ret = HitvManager.getInstance().excuteCommandGet(36966, i2cnum);
        if (1 == ret) {
            enable = true;
        }
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isI2CEnable, i2cnum:", i2cnum, ", enable:"), enable, TAG);
        return ret == 1 ? true : false;
    }

    @Override
    public boolean isLvdsEnable() {
        boolean enable = false;
        final int ret = HitvManager.getInstance().excuteCommandGet(36874);
        if (1 == ret) {
            enable = true;
        }
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isLvdsEnable, enable:"), enable, TAG);
        return enable;
    }

    @Override
    public boolean isLvdsSpreadEnable() {
        boolean enable = false;
        final int ret = HitvManager.getInstance().excuteCommandGet(36876);
        if (1 == ret) {
            enable = true;
        }
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isLvdsSpreadEnable, enable:"), enable, TAG);
        return enable;
    }

    @Override
    public boolean isPLLEnable() {
        boolean ret = false;
        if (HitvManager.getInstance().excuteCommandGet(36959) == 1) {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean isPanelSpreadEnable() {
        boolean enable = false;
        final int ret = HitvManager.getInstance().excuteCommandGet(
                37008);
        if (1 == ret) {
            enable = true;
        }
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isPanelSpreadEnable, bEnable:"), enable, TAG);
        return enable;
    }

    @Override
    public boolean isPowerMusicEnable() {
        boolean enable = false;
        final int ret = HitvManager.getInstance().excuteCommandGet(36921);
        if (1 == ret) {
            enable = true;
        }
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isPowerMusicEnable, enable:"), enable, TAG);
        return enable;
    }

    @Override
    public boolean isTvdPedestalEnable() {
        boolean enable = false;
        final int ret = HitvManager.getInstance().excuteCommandGet(37015);
        if (1 == ret) {
            enable = true;
        }
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isTvdPedestalEnable, bEnable:"), enable, TAG);
        return enable;
    }

    @Override
    public boolean isUSB3SpreadEnable() {
        boolean ret = false;
        if (HitvManager.getInstance().excuteCommandGet(36951) == 1) {
            ret = true;
        }
        return ret;
    }

    /**
     * Same exactly-1 rule written as one expression, with no log line.
     */
    @Override
    public boolean isUartEnable() {
        return (1 == HitvManager.getInstance().excuteCommandGet(36907)) ? true : false;
    }

    /**
     * The returned value repeats the ret == 1 test, so it always equals the logged enable flag.
     */
    @Override
    public boolean isVBOClkEnable() {
        boolean enable = false;
        final int ret = HitvManager.getInstance().excuteCommandGet(36929);
        if (1 == ret) {
            enable = true;
        }
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isVBOClkEnable, enable:"), enable, TAG);
        return ret == 1 ? true : false;
    }

    @Override
    public boolean isVBOSpreadEnable() {
        boolean enable = false;
        final int ret = HitvManager.getInstance().excuteCommandGet(36931);
        if (1 == ret) {
            enable = true;
        }
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isVBOSpreadEnable, enable:"), enable, TAG);
        return ret == 1 ? true : false;
    }

    @Override
    public boolean isVDACEnable() {
        boolean ret = false;
        if (HitvManager.getInstance().excuteCommandGet(36963) == 1) {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean isWdtEnable() {
        boolean enable = false;
        final int ret = HitvManager.getInstance().excuteCommandGet(36905);

        if (1 == ret) {
            enable = true;
        }
        CommandParcel.logAppendBool(CommandParcel.newBuilder("isWdtEnable, enable:"), enable, TAG);
        return enable;
    }

    /**
     * Takes no argument, like autoCalibration; the status comes back from excuteCommandSet and is
     * also logged.
     */
    @Override
    public int resetNVM() {
        int ret = HitvManager.getInstance().excuteCommandSet(36897);
        CommandParcel.logAppend(CommandParcel.newBuilder("resetNVM"), retStatu(ret), TAG);
        return ret;
    }

    /**
     * The input source goes into the parcel through obtainParcel first and the six values follow
     * it, so ai must not be null and its getters are read before invoke.
     */
    @Override
    public int setADCGainOffset(int InputSrc, ADCCalibrationInfo ai) {
        Parcel data = Parcel.obtain();
        Parcel reply = CommandParcel.obtainParcel(data, 36865, InputSrc);
        // Order must match getADCGainOffset's reads: three gains (red, green, blue) then three
        // offsets; reordering would put values into the wrong channel.
        data.writeInt(ai.getrGain());
        data.writeInt(ai.getgGain());
        data.writeInt(ai.getbGain());
        data.writeInt(ai.getrOffset());
        data.writeInt(ai.getgOffset());
        data.writeInt(ai.getbOffset());
        int ret = HitvManager.getInstance().invoke(data, reply);
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("setADCGainOffset, ").append(ai.toString()), retStatu(ret), TAG, data, reply);
        return ret;
    }

    @Override
    public int setATVIniChn(int number) {
        int ret = HitvManager.getInstance().excuteCommandSet(36900, number);
        CommandParcel.logAppend(CommandParcel.newBuilder("setATVIniChn, number:", number), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setAVCThreshold(int level) {
        int ret = HitvManager.getInstance().excuteCommandSet(36916, level);
        CommandParcel.logAppend(CommandParcel.newBuilder("setAVCThreshold, level:", level), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Here the command id is written as the first int by hand rather than through invokeTransact,
     * and the four fields follow in the order getAcmGain reads them.
     */
    @Override
    public int setAcmGain(AcmGainInfo gainInfo) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeInt(36979);
        data.writeInt(gainInfo.getLumGain());
        data.writeInt(gainInfo.getHueGain());
        data.writeInt(gainInfo.getSatGain());
        data.writeInt(gainInfo.getReserved());
        int ret = HitvManager.getInstance().invoke(data, reply);
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("setAcmGain, ").append(gainInfo.toString()), retStatu(ret), TAG, data, reply);
        return ret;
    }

    /**
     * Type is the first argument and DelayMs the second; getAudioOutputDelay reads back by the
     * same Type.
     */
    @Override
    public int setAudioOutputDelay(int Type, int DelayMs) {
        int ret = HitvManager.getInstance().excuteCommandSet(37010, Type, DelayMs);
        CommandParcel.logAppend(new StringBuilder().append("setAudioOutputDelay, Type:").append(Type).append(", DelayMs:").append(DelayMs), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Window type first, gain second; getBriGain takes just the type to read the value back.
     */
    @Override
    public int setBriGain(int wndtype, int gain) {
        int ret = HitvManager.getInstance().excuteCommandSet(36987, wndtype, gain);
        CommandParcel.logAppend(new StringBuilder().append("setBriGain, type:").append(wndtype).append(", gain:").append(gain), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Same layout as setADCGainOffset: input source set up by obtainParcel, then three gains and
     * three offsets; getColorTemp reads them back in that order.
     */
    @Override
    public int setColorTemp(int InputSrc, ColorTempInfo ctGain) {
        Parcel data = Parcel.obtain();
        Parcel reply = CommandParcel.obtainParcel(data, 36867, InputSrc);
        data.writeInt(ctGain.getrGain());
        data.writeInt(ctGain.getgGain());
        data.writeInt(ctGain.getbGain());
        data.writeInt(ctGain.getrOffset());
        data.writeInt(ctGain.getgOffset());
        data.writeInt(ctGain.getbOffset());
        int ret = HitvManager.getInstance().invoke(data, reply);
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("setColorTemp, ").append(ctGain.toString()), retStatu(ret), TAG, data, reply);
        return ret;

    }

    @Override
    public int setCtiGain(int gain) {
        int ret = HitvManager.getInstance().excuteCommandSet(36991, gain);
        CommandParcel.logAppend(CommandParcel.newBuilder("setCtiGain, gain:", gain), retStatu(ret), TAG);
        return ret;
    }

    /**
     * The command id comes first, then low, middle, high and reserved, matching getDciGain's read
     * order.
     */
    @Override
    public int setDciGain(DciGainInfo dciInfo) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeInt(36981);
        data.writeInt(dciInfo.getLowGain());
        data.writeInt(dciInfo.getMiddleGain());
        data.writeInt(dciInfo.getHighGain());
        data.writeInt(dciInfo.getReserved());
        int ret = HitvManager.getInstance().invoke(data, reply);
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("setSaturation: ").append(dciInfo.toString()), retStatu(ret), TAG, data, reply);
        return ret;
    }
 // DDR

    @Override
    public int setDdrSpreadFreq(int freq) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                36889, freq);
        CommandParcel.logAppend(CommandParcel.newBuilder("setDdrSpreadFreq, freq:", freq), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setDdrSpreadRatio(int ratio) {
        int ret = HitvManager.getInstance().excuteCommandSet(
                36887, ratio);
        CommandParcel.logAppend(CommandParcel.newBuilder("setDdrSpreadRatio, ratio:", ratio), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Returns the status directly without a log line.
     */
    @Override
    public int setEDIDType(int type) {
        return HitvManager.getInstance().excuteCommandSet(36967, type);
    }

    @Override
    public int setEmmcSpreadFreq(int freq) {
        int ret = HitvManager.getInstance().excuteCommandSet(37022, freq);
        CommandParcel.logAppend(CommandParcel.newBuilder("setEmmcSpreadFreq, freq:", freq), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setEmmcSpreadRatio(int ratio) {
        int ret = HitvManager.getInstance().excuteCommandSet(37020, ratio);
        CommandParcel.logAppend(CommandParcel.newBuilder("setEmmcSpreadRatio, ratio:", ratio), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setFrequencyOffset(int offSet) {
        int ret = HitvManager.getInstance().excuteCommandSet(36910, offSet);
        CommandParcel.logAppend(CommandParcel.newBuilder("setFrequencyOffset, offSet:", offSet), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setGamma(int gamma) {
        int ret = HitvManager.getInstance().excuteCommandSet(36891, gamma);
        CommandParcel.logAppend(CommandParcel.newBuilder("setGamma, gamma:", gamma), retStatu(ret), TAG);
        return ret;

    }
 // GMAC phy

    @Override
    public int setGmacDrvCur(int cur) {
        return HitvManager.getInstance().excuteCommandSet(36948, cur);
    }

    @Override
    public int setGmacSpreadFreq(int freq) {
        return HitvManager.getInstance().excuteCommandSet(36946, freq);
    }

    @Override
    public int setGmacSpreadRadio(int ratio) {
        return HitvManager.getInstance().excuteCommandSet(36944, ratio);
    }

    @Override
    public int setHueGain(int wndtype, int gain) {
        int ret = HitvManager.getInstance().excuteCommandSet(36985, wndtype, gain);
        CommandParcel.logAppend(new StringBuilder().append("setHueGain, type:").append(wndtype).append(", gain:").append(gain), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Pairs with getLvdsComVoltage (36884); the value is passed through without checks.
     */
    @Override
    public int setLvdsComVoltage(int voltage) {
        int ret = HitvManager.getInstance().excuteCommandSet(36883,
                voltage);
        CommandParcel.logAppend(CommandParcel.newBuilder("setLvdsComVoltage, voltage:", voltage), retStatu(ret), TAG);
        return ret;

    }
 // LVDS

    @Override
    public int setLvdsDrvCurrent(int DrvCurrent) {
        int ret = HitvManager.getInstance().excuteCommandSet(36881,
                DrvCurrent);
        CommandParcel.logAppend(CommandParcel.newBuilder("setLvdsSpreadFreq, DrvCurrent:", DrvCurrent), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setLvdsSpreadFreq(int SpreadFreq) {
        int ret = HitvManager.getInstance().excuteCommandSet(36879,
                SpreadFreq);
        CommandParcel.logAppend(CommandParcel.newBuilder("setLvdsSpreadFreq, SpreadFreq:", SpreadFreq), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setLvdsSpreadRatio(int SpreadRatio) {
        int ret = HitvManager.getInstance().excuteCommandSet(36877,
                SpreadRatio);
        CommandParcel.logAppend(CommandParcel.newBuilder("setLvdsSpreadRatio, ratio:", SpreadRatio), retStatu(ret), TAG);
        return ret;
    }

    /*NET*/
    @Override
    public int setMacAddress(String address) {
        int ret = HitvManager.getInstance().excuteCommandSetStr(36975, address);
        return ret;
    }

    @Override
    public int setMplusMode(int Mode) {
        int ret = HitvManager.getInstance().excuteCommandSet(37012, Mode);
        Log.i(TAG, "setMplusMode, Mode:" + Mode + ret);
        return ret;

    }

    @Override
    public int setNLAItem(int NLAItem) {
        int ret = HitvManager.getInstance().excuteCommandSet(36972, NLAItem);
        CommandParcel.logAppend(CommandParcel.newBuilder("setNLAItem, NLAItem:", NLAItem), retStatu(ret), TAG);
        return ret;
    }

    /**
     * The five points follow the input source set up by obtainParcel, in the order X0, X25, X50,
     * X75, X100 that getNLAPoint reads.
     */
    @Override
    public int setNLAPoint(int InputSrc, NLAPointInfo np) {
        Parcel data = Parcel.obtain();
        Parcel reply = CommandParcel.obtainParcel(data, 36869, InputSrc);
        data.writeInt(np.getX0());
        data.writeInt(np.getX25());
        data.writeInt(np.getX50());
        data.writeInt(np.getX75());
        data.writeInt(np.getX100());
        int ret = HitvManager.getInstance().invoke(data, reply);
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("setNLAPoint, ").append(np.toString()), retStatu(ret), TAG, data, reply);
        return ret;
    }

    @Override
    public int setNRThreshold(int level) {
        int ret = HitvManager.getInstance().excuteCommandSet(36914, level);
        CommandParcel.logAppend(CommandParcel.newBuilder("setNRThreshold, level:", level), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Window type first, gain second, like the other per-window setters.
     */
    @Override
    public int setNrGain(int wndtype, int gain) {
        int ret = HitvManager.getInstance().excuteCommandSet(36989, wndtype, gain);
        CommandParcel.logAppend(new StringBuilder().append("setNrGain, type:").append(wndtype).append(", gain").append(gain), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setOverModulation(int OverModulation) {
        int ret = HitvManager.getInstance().excuteCommandSet(36908, OverModulation);
        CommandParcel.logAppend(CommandParcel.newBuilder("setOverModulation, OverModulation:", OverModulation), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Command id first, then x, y, w and h in the order getOverscan reads them.
     */
    @Override
    public int setOverscan(RectInfo oi) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeInt(36871);
        data.writeInt(oi.getX());
        data.writeInt(oi.getY());
        data.writeInt(oi.getW());
        data.writeInt(oi.getH());
        int ret = HitvManager.getInstance().invoke(data, reply);
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("setOverscan, ").append(oi.toString()), retStatu(ret), TAG, data, reply);
        return ret;
    }
    @Override
    public int setPanelComVoltage(int voltage) {
        int ret = HitvManager.getInstance().excuteCommandSet(36997,
                voltage);
        CommandParcel.logAppend(CommandParcel.newBuilder("setPanelComVoltage, voltage:", voltage), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setPanelDrvCurrent(int DrvCurrent) {
        int ret = HitvManager.getInstance().excuteCommandSet(36999,
                DrvCurrent);
        CommandParcel.logAppend(CommandParcel.newBuilder("setPanelDrvCurrent, DrvCurrent:", DrvCurrent), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setPanelEmphasis(int Emphasis) {
        int ret = HitvManager.getInstance().excuteCommandSet(37001,
                Emphasis);
        CommandParcel.logAppend(CommandParcel.newBuilder("setPanelEmphasis, Emphasis:", Emphasis), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setPanelFlipMirror(int mirrorMode) {
        int ret = HitvManager.getInstance().excuteCommandSet(36902, mirrorMode);
        CommandParcel.logAppend(CommandParcel.newBuilder("setPanelFlipMirror, mirrormode:", mirrorMode), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Sends only the index; getPanelIndex reports the index together with the total count.
     */
    @Override
    public int setPanelIndex(int index) {
        int ret = HitvManager.getInstance().excuteCommandSet(36898, index);
        CommandParcel.logAppend(CommandParcel.newBuilder("setPanelIndex, index:", index), retStatu(ret), TAG);
        return ret;

    }

    @Override
    public int setPanelSpreadFreq(int FreqValue) {
        int ret = HitvManager.getInstance().excuteCommandSet(37005,
                FreqValue);
        CommandParcel.logAppend(CommandParcel.newBuilder("setPanelSpreadFreq, FreqValue:", FreqValue), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setPanelSpreadRatio(int RatioValue) {
        int ret = HitvManager.getInstance().excuteCommandSet(37003,
                RatioValue);
        CommandParcel.logAppend(CommandParcel.newBuilder("setPanelSpreadRatio, RatioValue:", RatioValue), retStatu(ret), TAG);
        return ret;
    }

    /*AUDIO*/
    @Override
    public int setPowerMusicNo(int No) {
        int ret = HitvManager.getInstance().excuteCommandSet(36924, No);
        CommandParcel.logAppend(CommandParcel.newBuilder("setPowerMusicNo, no:", No), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setPowerMusicVol(int val) {
        int ret = HitvManager.getInstance().excuteCommandSet(36922,
                val);
        CommandParcel.logAppend(CommandParcel.newBuilder("setPowerMusicVol, val:", val), retStatu(ret), TAG);
        return ret;
    }

    /*SYS*/
    @Override
    public int setPoweronMode(int mode) {
        int ret = HitvManager.getInstance().excuteCommandSet(36918, mode);
        CommandParcel.logAppend(CommandParcel.newBuilder("setPoweronMode, mode:", mode), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Window type first and gain second; getSatGain reads back by type alone.
     */
    @Override
    public int setSatGain(int wndtype, int gain) {
        int ret = HitvManager.getInstance().excuteCommandSet(36983, wndtype, gain);
        CommandParcel.logAppend(new StringBuilder().append("setSatGain, SatType:").append(wndtype).append(", SatGain:")
                .append(gain), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Command id, then LTI gain and horizontal, vertical and diagonal peak ratio, the order
     * getSharpGain reads.
     */
    @Override
    public int setSharpGain(SharpGainInfo shpInfo) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeInt(36977);
        data.writeInt(shpInfo.getLtiGain());
        data.writeInt(shpInfo.gethPeakRatio());
        data.writeInt(shpInfo.getvPeakRatio());
        data.writeInt(shpInfo.getdPeakRatio());
        int ret = HitvManager.getInstance().invoke(data, reply);
        CommandParcel.logAppendAndRecycle(new StringBuilder(0).append("setSharpGain, ").append(shpInfo.toString()), retStatu(ret), TAG, data, reply);
        return ret;
    }

    @Override
    public int setSinkDelay(int u32DelayMs) {
        int ret = HitvManager.getInstance().excuteCommandSet(37024,
                u32DelayMs);
        CommandParcel.logAppend(CommandParcel.newBuilder("setSinkDelay, u32DelayMs:", u32DelayMs), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setSuspendMode(int mode) {
        int ret = HitvManager.getInstance().excuteCommandSet(36926, mode);
        CommandParcel.logAppend(CommandParcel.newBuilder("setSuspendMode, mode:", mode), retStatu(ret), TAG);
        return ret;
    }
 // MISC

    @Override
    public int setTestPattern(int index) {
        int ret = HitvManager.getInstance().excuteCommandSet(36893, index);
        CommandParcel.logAppend(CommandParcel.newBuilder("setTestPattern, index:", index), retStatu(ret), TAG);
        return ret;
    }
 // ATV

    @Override
    public int setTunerBandwidth(int bandwidth) {
        int ret = HitvManager.getInstance().excuteCommandSet(36912,
                bandwidth);
        CommandParcel.logAppend(CommandParcel.newBuilder("setTunerBandwidth, bandwidth:", bandwidth), retStatu(ret), TAG);
        return ret;
    }
 // USB3 PHY

    @Override
    public int setUSB3DrvCur(int cur) {
        return HitvManager.getInstance().excuteCommandSet(36956, cur);
    }

    @Override
    public int setUSB3SpreadFreq(int freq) {
        return HitvManager.getInstance().excuteCommandSet(36954,
                freq);
    }

    @Override
    public int setUSB3SpreadRadio(int ratio) {
        return HitvManager.getInstance().excuteCommandSet(36952,
                ratio);
    }

    /*UART*/
    @Override
    public int setUartData(byte[] data, int len) {
        Parcel send = Parcel.obtain();
        Parcel reply = CommandParcel.obtainParcel(send, 36969, len);
        for (int i = 0; i < len; i ++) {
            // Each byte is sign-extended to an int, so 0xFF is written as -1, not 255;
            // getUartData's narrowing turns it back into the same byte.
            send.writeInt(data[i]);
        }
        int ret = HitvManager.getInstance().invoke(send, reply);
        send.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int setUartVgaDdcMode(int mode) {
        int ret = HitvManager.getInstance().excuteCommandSet(37016, mode);
        CommandParcel.logAppend(CommandParcel.newBuilder("setUartVgaDdcMode, mode:", mode), retStatu(ret), TAG);
        return ret;

    }

    /*DISP*/
    @Override
    public int setVBODrvCur(int DrvCur) {
        int ret = HitvManager.getInstance().excuteCommandSet(36936,
                DrvCur);
        CommandParcel.logAppend(CommandParcel.newBuilder("setVBOSpreadFreq, DrvCur:", DrvCur), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setVBOEmphasis(int emphcur) {
        int ret = HitvManager.getInstance().excuteCommandSet(36938, emphcur);
        CommandParcel.logAppend(CommandParcel.newBuilder("setVBOEmphasis, emphasis:", emphcur), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setVBOSpreadFreq(int freq) {
        int ret = HitvManager.getInstance().excuteCommandSet(36934,
                freq);
        CommandParcel.logAppend(CommandParcel.newBuilder("setVBOSpreadFreq, freq:", freq), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setVBOSpreadRadio(int ratio) {
        int ret = HitvManager.getInstance().excuteCommandSet(36932,
                ratio);
        CommandParcel.logAppend(CommandParcel.newBuilder("setVBOSpreadRatio, ratio:", ratio), retStatu(ret), TAG);
        return ret;
    }

    @Override
    public int setWindowRotation(int Rotation) {
        int ret = HitvManager.getInstance().excuteCommandSet(36994, Rotation);
        CommandParcel.logAppend(CommandParcel.newBuilder("setWindowRotation, Rotation:", Rotation), retStatu(ret), TAG);
        return ret;
    }

    /**
     * Pairs with getWolMode (37027); the mode is passed through unchanged.
     */
    @Override
    public int setWolMode(int mode) {
        int ret = HitvManager.getInstance().excuteCommandSet(37026, mode);
        CommandParcel.logAppend(CommandParcel.newBuilder("setWolMode, mode:", mode), retStatu(ret), TAG);
        return ret;
    }

    /*TV*/
    @Override
    public int upgradeExtChip(int packageType, String path, int flashaddr) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInt(36996);
        data.writeInt(packageType);
        data.writeString(path);
        data.writeInt(flashaddr);
        int ret = HitvManager.getInstance().invoke(data, reply);
        // Both parcels are recycled before logging, which works because the log line uses only the
        // local arguments and ret.
        data.recycle();
        reply.recycle();
        CommandParcel.logAppend(new StringBuilder(0).append("File package Type:").append(packageType).append(", Path:")
                .append(path).append(", FlashAddr").append(flashaddr), retStatu(ret), TAG);
        return ret;
    }

}
