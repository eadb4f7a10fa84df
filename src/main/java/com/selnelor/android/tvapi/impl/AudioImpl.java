/*
 * Exposes the TV audio controls of the Audio API by forwarding each call to the HitvManager
 * singleton as a numbered command. Simple settings go through excuteCommandGet or excuteCommandSet
 * with one or two int arguments. Booleans are sent as 1 or 0, and a boolean getter returns true
 * only when the reply is exactly 1. Structured settings (AVC, prescaler, stream info) use Android
 * Parcels whose fields are written or read in a fixed order that both sides must share. Most calls
 * log their arguments and status through CommandParcel helpers under TAG, and callers reach the
 * class through a lazily created shared instance.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.Audio;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.vo.AVCInfo;
import com.selnelor.android.tvapi.vo.AudioPreScalerInfo;
import com.selnelor.android.tvapi.vo.AudioStreamInfo;

import unnamed.CommandParcel;

public class AudioImpl extends Audio {

    public static final boolean DEBUG = false;
    public static final String TAG = "HiMW@AudioImpl";
    /**
     * Shared instance; volatile so the double-checked creation in getInstance hands a fully
     * constructed object to other threads.
     */
    public static volatile AudioImpl audioImplinstance;
    /**
     * Copied once from HitvManager when this object is built, so a later change to HitvManager's
     * context is not seen here.
     */
    public long mNativeContext = HitvManager.getInstance().getNativeContext();

    /**
     * Lazily creates the single instance. The unlocked null check keeps later calls cheap, and the
     * second check under the class lock stops two threads that both saw null from creating two
     * objects.
     */
    public static AudioImpl getInstance() {
        if (audioImplinstance == null) {
            synchronized (AudioImpl.class) {
                if (audioImplinstance == null) {
                    audioImplinstance = new AudioImpl();
                }
            }
        }
        return audioImplinstance;
    }

    /**
     * Builds the log suffix for a call's status. 0 is reported as success and any other code as
     * failure, with the raw code appended either way, so a return of -1 logs as failed with ret =
     * -1.
     */
    private String retStatu(int ret) {
        return CommandParcel.newBuilder(", execute ").append(ret == 0 ? "successed" : "failed").append("   ret = ").append(ret).toString();
    }

    @Override
    public int getVolume(int type) {
        // Returns the command reply unchanged and, unlike most getters here, logs nothing.
        return HitvManager.getInstance().excuteCommandGet(8199, type);
    }

    @Override
    public int setVolume(int type, int vol) {
        int ret = HitvManager.getInstance().excuteCommandSet(8198, type, vol);

        CommandParcel.logAppend(new StringBuilder().append("setVolume, channel:").append(type).append(", volume:").append(vol), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public boolean getMute(int type) {
        // The reply counts as muted only when it is exactly 1, so 0, a negative code or any other
        // value gives false.
        int ret = HitvManager.getInstance().excuteCommandGet(8207, type);

        CommandParcel.logAppendBool(CommandParcel.newBuilder("getMute, channel:", type, ", mute:"), 1 == ret, TAG);

        return (1 == ret) ? true : false;
    }

    @Override
    public int setMute(int type, boolean isMute) {
        // The trailing 0 is sent as a third argument; it is the same value the log line reports as
        // type.
        int ret = HitvManager.getInstance().excuteCommandSet(8206, type, isMute ? 1 : 0, 0);

        CommandParcel.logAppend(new StringBuilder().append("setMute, channel:").append(type).append(", mute:").append(isMute).append(", type:").append(0), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int setUsrAudioMute(int source, boolean isMute) {
        // Mutes by source rather than by channel. The log line reuses the setMute label, so the
        // 'source:' field is what tells the two apart in logs.
        int ret = HitvManager.getInstance().excuteCommandSet(8257, source, isMute ? 1 : 0);

        CommandParcel.logAppend(new StringBuilder().append("setMute, source:").append(source).append(", mute:").append(isMute).append(", type:").append(0), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int getSoundMode() {
        // Returns the reply unchanged after logging it, with no range or error check here.
        int ret = HitvManager.getInstance().excuteCommandGet(8193);

        CommandParcel.logConcat("getSoundMode, mode:", ret, TAG);

        return ret;
    }

    @Override
    public int setSoundMode(int type) {
        // Setters of this form pass the value through without range checks and return the
        // command's status code, which retStatu reports as success only when it is 0.
        int ret = HitvManager.getInstance().excuteCommandSet(8192, type);

        CommandParcel.logAppend(CommandParcel.newBuilder("setSoundMode, mode:", type), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int getHangMode() {
        int ret = HitvManager.getInstance().excuteCommandGet(8195);

        CommandParcel.logConcat("getHangMode, mode:", ret, TAG);

        return ret;
    }

    @Override
    public int setHangMode(int type) {
        int ret = HitvManager.getInstance().excuteCommandSet(8194, type);

        CommandParcel.logAppend(CommandParcel.newBuilder("setHangMode, mode:", type), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int getStereoMode() {
        int ret = HitvManager.getInstance().excuteCommandGet(8201);

        CommandParcel.logConcat("getStereoMode, mode:", ret, TAG);

        return ret;
    }

    @Override
    public int setStereoMode(int type) {
        int ret = HitvManager.getInstance().excuteCommandSet(8200, type);

        CommandParcel.logAppend(CommandParcel.newBuilder("setStereoMode, mode:", type), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int getSpeakerOutput() {
        int ret = HitvManager.getInstance().excuteCommandGet(8205);

        CommandParcel.logConcat("getSpeakerOutput, output:", ret, TAG);

        return ret;
    }

    @Override
    public int setSpeakerOutput(int type) {
        int ret = HitvManager.getInstance().excuteCommandSet(8204, type);

        CommandParcel.logAppend(CommandParcel.newBuilder("setSpeakerOutput, output:", type), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int getAVsync() {
        int ret = HitvManager.getInstance().excuteCommandGet(8203);

        CommandParcel.logConcat("getAVsync, AVsync:", ret, TAG);

        return ret;
    }

    @Override
    public int setAVsync(int type) {
        int ret = HitvManager.getInstance().excuteCommandSet(8202, type);

        CommandParcel.logAppend(CommandParcel.newBuilder("setAVsync, AVsync:", type), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int getInputVolume() {
        int ret = HitvManager.getInstance().excuteCommandGet(8197);

        CommandParcel.logConcat("getInputVolume, volume:", ret, TAG);

        return ret;
    }

    @Override
    public int setInputVolume(int type) {
        int ret = HitvManager.getInstance().excuteCommandSet(8196, type);

        CommandParcel.logAppend(CommandParcel.newBuilder("setInputVolume, volume:", type), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int getDolbyMode() {
        int ret = HitvManager.getInstance().excuteCommandGet(8215);

        CommandParcel.logConcat("getDolbyMode, mode:", ret, TAG);

        return ret;
    }

    @Override
    public int setDolbyMode(int type) {
        int ret = HitvManager.getInstance().excuteCommandSet(8214, type);

        CommandParcel.logAppend(CommandParcel.newBuilder("setDolbyMode, mode:", type), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int getSpdifMode() {
        int ret = HitvManager.getInstance().excuteCommandGet(8213);

        CommandParcel.logConcat("getSpdifMode, mode:", ret, TAG);

        return ret;
    }

    @Override
    public int setSpdifMode(int type) {
        int ret = HitvManager.getInstance().excuteCommandSet(8212, type);

        CommandParcel.logAppend(CommandParcel.newBuilder("setSpdifMode, mode:", type), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public boolean isSpdifEnable() {
        // Enabled only when the reply is exactly 1.
        int ret = HitvManager.getInstance().excuteCommandGet(8211);

        CommandParcel.logAppendBool(CommandParcel.newBuilder("isSpdifEnable, enable:"), ret == 1, TAG);

        return (ret == 1) ? true : false;
    }

    @Override
    public int enableSpdif(boolean isEnable) {
        // The flag is sent as 1 or 0, and 1 is the value isSpdifEnable reads as enabled.
        int ret = HitvManager.getInstance().excuteCommandSet(8210, isEnable ? 1 : 0);

        CommandParcel.logAppend(CommandParcel.newBuilder("enableSpdif, enable:", isEnable), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int getARCMode() {
        int ret = HitvManager.getInstance().excuteCommandGet(8217);

        CommandParcel.logConcat("getARCMode, mode:", ret, TAG);

        return ret;
    }

    @Override
    public int setARCMode(int type) {
        int ret = HitvManager.getInstance().excuteCommandSet(8216, type);

        CommandParcel.logAppend(CommandParcel.newBuilder("setARCMode, mode:", type), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public boolean isArcSupported() {
        int ret = HitvManager.getInstance().excuteCommandGet(8218);

        // Logged as yes or no rather than true or false, but the same exactly-1 rule decides the
        // result.
        CommandParcel.logAppend(CommandParcel.newBuilder("isArcSupported, "), (1 == ret) ? "yes" : "no", TAG);

        return (1 == ret) ? true : false;
    }

    @Override
    public boolean isARCEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(8220);

        CommandParcel.logAppendBool(CommandParcel.newBuilder("isARCEnable, enable:"), 1 == ret, TAG);

        return (1 == ret) ? true : false;
    }

    @Override
    public int enableARC(boolean isEnable) {
        // Sent as 1 or 0; isARCEnable treats only a reply of 1 as enabled.
        int ret = HitvManager.getInstance().excuteCommandSet(8219, isEnable ? 1 : 0);

        CommandParcel.logAppend(CommandParcel.newBuilder("enableARC, enable:", isEnable), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public boolean isSubWooferEnable() {
        int ret = HitvManager.getInstance().excuteCommandGet(8223);

        CommandParcel.logAppendBool(CommandParcel.newBuilder("isSubWooferEnable, enable:"), 1 == ret, TAG);

        return (1 == ret) ? true : false;
    }

    @Override
    public int enableSubWoofer(boolean isEnable) {
        // Sent as 1 or 0; isSubWooferEnable treats only a reply of 1 as enabled.
        int ret = HitvManager.getInstance().excuteCommandSet(8222, isEnable ? 1 : 0);

        CommandParcel.logAppend(CommandParcel.newBuilder("enableSubWoofer, enable:", isEnable), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int getSubWooferVolume() {
        int ret = HitvManager.getInstance().excuteCommandGet(8225);

        CommandParcel.logConcat("getSubWooferVolume, volume:", ret, TAG);

        return ret;
    }

    @Override
    public int setSubWooferVolume(int type) {
        int ret = HitvManager.getInstance().excuteCommandSet(8224, type);

        CommandParcel.logAppend(CommandParcel.newBuilder("setSubWooferVolume, volume:", type), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public AudioStreamInfo getAudioStreamInfo() {
        Parcel requestParcel = Parcel.obtain();
        Parcel replyParcel = Parcel.obtain();

        // After invokeTransact returns, the reply is read as two ints, type first and value
        // second. This order must match what the other side writes, or the two fields swap.
        int ret = CommandParcel.invokeTransact(requestParcel, 8256, requestParcel, replyParcel);

        AudioStreamInfo audioStreamInfo = new AudioStreamInfo();
        audioStreamInfo.setType(replyParcel.readInt());
        audioStreamInfo.setValue(replyParcel.readInt());

        CommandParcel.logAppendAndRecycle(new StringBuilder().append("getAudioStreamInfo, ").append(audioStreamInfo.toString()), retStatu(ret), TAG, requestParcel, replyParcel);

        return audioStreamInfo;
    }

    @Override
    public int enableAmplifierMute(boolean enabled) {
        // Sent as 1 or 0; isAmplifierMute reads only 1 as muted.
        int ret = HitvManager.getInstance().excuteCommandSet(8228, enabled ? 1 : 0);

        CommandParcel.logAppend(CommandParcel.newBuilder("enableAmplifierMute, mute:", enabled), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public boolean isAmplifierMute() {
        int ret = HitvManager.getInstance().excuteCommandGet(8229);

        CommandParcel.logAppendBool(CommandParcel.newBuilder("isAmplifierMute, mute:"), 1 == ret, TAG);

        return (1 == ret) ? true : false;
    }

    @Override
    public int setAvcAttr(AVCInfo avcInfo) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // The command code goes first. The five AVC fields follow in the order getAvcAttr reads
        // them back: attack time, release time, threshold level, gain, limiter level.
        request.writeInt(8236);
        request.writeInt(avcInfo.getAttackTime());
        request.writeInt(avcInfo.getReleaseTime());
        request.writeInt(avcInfo.getThresholdLevel());
        request.writeInt(avcInfo.getGain());
        request.writeInt(avcInfo.getLimiterLevel());

        // invoke is called directly with the hand-built request, and the reply parcel is not read,
        // so only the returned status reaches the caller.
        int ret = HitvManager.getInstance().invoke(request, reply);

        // The status is joined straight onto the AVCInfo text instead of going through retStatu.
        Log.i(TAG, "setAvcAttr, " + avcInfo + ret);

        // Both parcels are recycled by hand here because this method does not pass them to a
        // CommandParcel helper.
        request.recycle();
        reply.recycle();

        return ret;
    }

    @Override
    public AVCInfo getAvcAttr() {
        Parcel requestParcel = Parcel.obtain();
        Parcel replyParcel = Parcel.obtain();

        int ret = CommandParcel.invokeTransact(requestParcel, 8237, requestParcel, replyParcel);

        // Five ints are read in the order setAvcAttr writes them. Changing one side without the
        // other shifts every later field.
        AVCInfo avcInfo = new AVCInfo();
        avcInfo.setAttackTime(replyParcel.readInt());
        avcInfo.setReleaseTime(replyParcel.readInt());
        avcInfo.setThresholdLevel(replyParcel.readInt());
        avcInfo.setGain(replyParcel.readInt());
        avcInfo.setLimiterLevel(replyParcel.readInt());

        CommandParcel.logAppendAndRecycle(new StringBuilder().append("getAvcAttr, ").append(avcInfo.toString()), retStatu(ret), TAG, requestParcel, replyParcel);

        return avcInfo;
    }

    @Override
    public int setEffectParameter(int type, int value) {
        // Arguments are logged on entry because the result line below carries only the status, not
        // the type or value.
        Log.i(TAG, "setEffectParameter enter, type:" + type + ", value:" + value);

        int ret = HitvManager.getInstance().excuteCommandSet(8230, type, value);

        CommandParcel.logAppend(CommandParcel.newBuilder("setEffectParameter"), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int getEffectParameter(int type) {
        // The reply is returned as the parameter value; it is logged but not checked.
        int ret = HitvManager.getInstance().excuteCommandGet(8231, type);

        Log.i(TAG, "getEffectParameter, type:" + type + ", value:" + ret);

        return ret;
    }

    @Override
    public int setAdvancedEffectParameter(int type, int value) {
        int ret = HitvManager.getInstance().excuteCommandSet(8232, type, value);

        CommandParcel.logAppend(new StringBuilder().append("setAdvancedEffectParameter, type:").append(type).append(", value:").append(value), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int getAdvancedEffectParameter(int type) {
        int ret = HitvManager.getInstance().excuteCommandGet(8233, type);

        Log.i(TAG, "getAdvancedEffectParameter, type:" + type + ", value:" + ret);

        return ret;
    }

    @Override
    public int setPreScaler(int channel, AudioPreScalerInfo audioPreScaler) {
        Parcel request = Parcel.obtain();
        // obtainParcel takes the request, command and channel and returns the reply parcel. The
        // two gains are then appended to the request after whatever that helper wrote.
        Parcel reply = CommandParcel.obtainParcel(request, 8226, channel);

        // Integer gain goes before decimal gain, the same order getPreScaler reads them.
        request.writeInt(audioPreScaler.getIntegerGain());
        request.writeInt(audioPreScaler.getDecimalGain());

        int ret = HitvManager.getInstance().invoke(request, reply);

        CommandParcel.logAppendAndRecycle(CommandParcel.newBuilder("setPreScaler, channel:", channel, "  ").append(audioPreScaler.toString()), retStatu(ret), TAG, request, reply);

        return ret;
    }

    @Override
    public AudioPreScalerInfo getPreScaler(int channel) {
        Parcel request = Parcel.obtain();
        Parcel reply = CommandParcel.obtainParcel(request, 8227, channel);

        int ret = HitvManager.getInstance().invoke(request, reply);

        // The zero gains are placeholders, overwritten by the two ints read from the reply.
        AudioPreScalerInfo audioPreScaler = new AudioPreScalerInfo(0, 0);
        audioPreScaler.setIntegerGain(reply.readInt());
        audioPreScaler.setDecimalGain(reply.readInt());

        CommandParcel.logAppendAndRecycle(new StringBuilder().append("getPreScaler, ").append(audioPreScaler.toString()), retStatu(ret), TAG, request, reply);

        return audioPreScaler;
    }

    @Override
    public int getAudioDev() {
        int ret = HitvManager.getInstance().excuteCommandGet(8235);

        CommandParcel.logConcat("getAudioDev, AudioDev:", ret, TAG);

        return ret;
    }

    @Override
    public int setAudioDev(int type) {
        int ret = HitvManager.getInstance().excuteCommandSet(8234, type);

        CommandParcel.logAppend(CommandParcel.newBuilder("setAudioDev, AudioDev:", type), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int setArcVolume(boolean isUp) {
        // Sends the direction as 1 for up and 0 otherwise, not a volume level.
        int ret = HitvManager.getInstance().excuteCommandSet(8221, isUp ? 1 : 0);

        CommandParcel.logAppend(new StringBuilder().append("set Arc Volume, up:").append(isUp).append(", "), retStatu(ret), TAG);

        return ret;
    }

    @Override
    public int getLineOutState() {
        int ret = HitvManager.getInstance().excuteCommandGet(10242);

        CommandParcel.logConcat("getLineOutState, State:", ret, TAG);

        return ret;
    }

    @Override
    public boolean setLineOutState(int state) {
        Log.i(TAG, "AudioLineOutItem, value:" + state);
        // Unlike most setters, this one returns a boolean that is true only when the command
        // returns 0. It logs only the requested value, before the call.
        int ret = HitvManager.getInstance().excuteCommandSet(10241, state);

        return (ret == 0) ? true : false;
    }

    @Override
    public int getAudioOutputState() {
        // Returned as is, without logging.
        int index = HitvManager.getInstance().excuteCommandGet(10244);
        return index;
    }

    @Override
    public boolean setAudioOutputState(int state) {
        Log.i(TAG, "setAudioOutputState, index:" + state);
        // True only for a status of 0; the code itself is not returned.
        int ret = HitvManager.getInstance().excuteCommandSet(10243, state);
        return (ret == 0);
    }
}
