/*
 * Exposes TV picture-quality settings by turning each call into a numeric command code handled by
 * the HitvManager singleton. Plain settings go through excuteCommandSet or excuteCommandGet with
 * one to three ints. Structured data goes through invoke: a request Parcel is filled with the
 * command code first and then the arguments, and fixed-order ints are read back from a reply
 * Parcel into value objects or lists. Setters return the status from HitvManager and log it
 * through retStatu, which reports 0 as success. Parcel-based methods obtain a request and reply
 * pair and recycle both before they return. Callers share one lazily built instance from
 * getInstance.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.Picture;
import com.selnelor.android.tvapi.capture.CaptureInfo;
import com.selnelor.android.tvapi.vo.AmbiLightInfo;
import com.selnelor.android.tvapi.vo.ColorRGBInfo;
import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.DimStrengthInfo;
import com.selnelor.android.tvapi.vo.DisplayInkAttr;
import com.selnelor.android.tvapi.vo.EuropeAmbiLightInfo;
import com.selnelor.android.tvapi.vo.EuropeColorRGBInfo;
import com.selnelor.android.tvapi.vo.HdrFixModeInfo;
import com.selnelor.android.tvapi.vo.HdrInfo;
import com.selnelor.android.tvapi.vo.ScopeInfo;

import java.util.ArrayList;

/**
 * Each override maps to command codes; getters mostly use the code one above their setter, e.g.
 * setPictureMode 4096 and getPictureMode 4097, but some pairs are reversed, such as setScope 4163
 * and getScope 4164.
 */
public class PictureImpl extends Picture {
    public static final String TAG = "HiMW@PictureImpl";
    public static final boolean DEBUG = false;
    /**
     * volatile, so a thread that sees a non-null reference in getInstance's unlocked first check
     * also sees a fully constructed object.
     */
    public volatile static PictureImpl pictureImplinstance;
    /**
     * Copied from HitvManager once, in the constructor; this class does not re-read it afterwards.
     */
    public long mNativeContext;

    /**
     * Needs HitvManager's singleton to be usable at construction time, since the native context is
     * read from it here.
     */
    public PictureImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static PictureImpl getInstance() {
        if (pictureImplinstance == null) {
            synchronized (PictureImpl.class) {
                if (pictureImplinstance == null) {
                    pictureImplinstance = new PictureImpl();
                }
            }
        }
        return pictureImplinstance;
    }

    /**
     * Builds the suffix that setter log lines end with; 0 reads as success and any other value as
     * failure, e.g. ret = -1 gives ", execute failed   ret = -1".
     */
    private String retStatu(int ret) {
        StringBuilder buff = new StringBuilder();
        buff.append(", execute ");
        buff.append(0 == ret ? "successed" : "failed");
        buff.append("   ret = ").append(ret);
        return buff.toString();
    }

    /**
     * Passes mode through unchanged with command 4096 and returns HitvManager's status as-is, so 0
     * means success in the same sense as retStatu.
     */
    @Override
    public int setPictureMode(int mode) {
        int ret = HitvManager.getInstance().excuteCommandSet(4096, mode);
        StringBuilder buff = new StringBuilder();
        buff.append("setPictureMode, Mode:");
        buff.append(mode);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * Returns the raw value from command 4097 without range checks; any int the native side
     * reports is passed on.
     */
    @Override
    public int getPictureMode() {
        int mode = HitvManager.getInstance().excuteCommandGet(4097);
        StringBuilder buff = new StringBuilder();
        buff.append("getPictureMode, Mode:");
        buff.append(mode);
        Log.i(TAG, buff.toString());
        return mode;
    }

    /**
     * Sends the backlight value unchanged with command 4108; no clamping is done on this side.
     */
    @Override
    public int setBacklight(int backlight) {
        int ret = HitvManager.getInstance().excuteCommandSet(4108, backlight);
        StringBuilder buff = new StringBuilder();
        buff.append("setBacklight, backlight:");
        buff.append(backlight);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * Reads command 4109 and, unlike most getters in this class, returns without logging.
     */
    @Override
    public int getBacklight() {
        int backlight = HitvManager.getInstance().excuteCommandGet(4109);
        return backlight;
    }

    @Override
    public int enableBacklight(boolean enable) {
        // Converts the flag to 1 or 0, the only values this method sends with command 4110.
        int is_enable = 0;
        if (enable == true) {
            is_enable = 1;
        }
        int ret = HitvManager.getInstance().excuteCommandSet(4110, is_enable);
        StringBuilder buff = new StringBuilder();
        buff.append("enableBacklight, enable:");
        buff.append(enable);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * true only when command 4111 returns exactly 1; 0, or any other value such as 2 or -1, gives
     * false.
     */
    @Override
    public boolean isBacklightEnable() {
        int is_enable = HitvManager.getInstance().excuteCommandGet(4111);
        StringBuilder buff = new StringBuilder();
        buff.append("isBacklightEnable, enable:");
        buff.append(is_enable == 1);
        Log.i(TAG, buff.toString());
        return is_enable == 1;
    }

    /**
     * Uses its own command code, 61764, which is separate from setBacklight's 4108, and forwards
     * the value unchanged.
     */
    @Override
    public int setBacklightCustomer(int backlight) {
        int ret = HitvManager.getInstance().excuteCommandSet(61764, backlight);
        StringBuilder buff = new StringBuilder();
        buff.append("setBacklightCustomer, backlight:");
        buff.append(backlight);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * Forwards brightness unchanged with command 4098; the status is logged and returned.
     */
    @Override
    public int setBrightness(int brightness) {
        int ret = HitvManager.getInstance().excuteCommandSet(4098, brightness);
        StringBuilder buff = new StringBuilder();
        buff.append("setBrightness, brightness:");
        buff.append(brightness);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * Reads command 4099 and returns it without logging.
     */
    @Override
    public int getBrightness() {
        int brightness = HitvManager.getInstance().excuteCommandGet(4099);
        return brightness;
    }

    /**
     * Forwards contrast unchanged with command 4100.
     */
    @Override
    public int setContrast(int contrast) {
        int ret = HitvManager.getInstance().excuteCommandSet(4100, contrast);
        StringBuilder buff = new StringBuilder();
        buff.append("setContrast, contrast:");
        buff.append(contrast);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * Reads command 4101 and returns it without logging.
     */
    @Override
    public int getContrast() {
        int contrast = HitvManager.getInstance().excuteCommandGet(4101);
        return contrast;
    }

    /**
     * Forwards saturation unchanged with command 4102.
     */
    @Override
    public int setSaturation(int saturation) {
        int ret = HitvManager.getInstance().excuteCommandSet(4102, saturation);
        StringBuilder buff = new StringBuilder();
        buff.append("setSaturation, saturation:");
        buff.append(saturation);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * Reads command 4103 and logs the value before returning it.
     */
    @Override
    public int getSaturation() {
        int saturation = HitvManager.getInstance().excuteCommandGet(4103);
        StringBuilder buff = new StringBuilder();
        buff.append("getSaturation, saturation:");
        buff.append(saturation);
        Log.i(TAG, buff.toString());
        return saturation;
    }

    /**
     * Hue uses 4106/4107; sharpness sits between it and contrast at 4104/4105.
     */
    @Override
    public int setHue(int hue) {
        int ret = HitvManager.getInstance().excuteCommandSet(4106, hue);
        StringBuilder buff = new StringBuilder();
        buff.append("setHue, hue:");
        buff.append(hue);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * Reads command 4107 and returns the raw hue.
     */
    @Override
    public int getHue() {
        int hue = HitvManager.getInstance().excuteCommandGet(4107);
        StringBuilder buff = new StringBuilder();
        buff.append("getHue, hue:");
        buff.append(hue);
        Log.i(TAG, buff.toString());
        return hue;
    }

    /**
     * Forwards sharpness unchanged with command 4104.
     */
    @Override
    public int setSharpness(int sharpness) {
        int ret = HitvManager.getInstance().excuteCommandSet(4104, sharpness);
        StringBuilder buff = new StringBuilder();
        buff.append("setSharpness, sharpness:");
        buff.append(sharpness);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * Reads command 4105 and returns the raw sharpness.
     */
    @Override
    public int getSharpness() {
        int sharpness = HitvManager.getInstance().excuteCommandGet(4105);
        StringBuilder buff = new StringBuilder();
        buff.append("getSharpness, sharpness:");
        buff.append(sharpness);
        Log.i(TAG, buff.toString());
        return sharpness;
    }

    /**
     * Selects a colour-temperature preset by value with command 4112; the six-value gain and
     * offset form goes through setColorTempPara instead.
     */
    @Override
    public int setColorTemp(int colortemp) {
        int ret = HitvManager.getInstance().excuteCommandSet(4112, colortemp);
        StringBuilder buff = new StringBuilder();
        buff.append("setColorTemp, colortemp:");
        buff.append(colortemp);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * Reads command 4113, the preset counterpart of setColorTemp.
     */
    @Override
    public int getColorTemp() {
        int colortemp = HitvManager.getInstance().excuteCommandGet(4113);
        StringBuilder buff = new StringBuilder();
        buff.append("getColorTemp, colortemp:");
        buff.append(colortemp);
        Log.i(TAG, buff.toString());
        return colortemp;
    }

    /**
     * Sends command 4115 alone and decodes six ints from the reply. The reads happen whatever
     * invoke returns, so ret appears only in the log line and the caller cannot see a failure.
     */
    @Override
    public ColorTempInfo getColorTempPara() {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4115);
        int ret = HitvManager.getInstance().invoke(request, reply);

        // The -1 values are placeholders; all six are overwritten by the reads below.
        ColorTempInfo colortempinfo = new ColorTempInfo(-1, -1, -1, -1, -1, -1);
        // Reply order is red, green and blue gain, then red, green and blue offset, the same order
        // setColorTempPara writes them.
        colortempinfo.setrGain(reply.readInt());
        colortempinfo.setgGain(reply.readInt());
        colortempinfo.setbGain(reply.readInt());
        colortempinfo.setrOffset(reply.readInt());
        colortempinfo.setgOffset(reply.readInt());
        colortempinfo.setbOffset(reply.readInt());

        StringBuilder buff = new StringBuilder();
        buff.append("getColorTempPara, ");
        buff.append(colortempinfo.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        // Recycled only after every read from reply is done, because a recycled Parcel goes back
        // to the pool for reuse.
        request.recycle();
        reply.recycle();
        return colortempinfo;
    }

    @Override
    public int setColorTempPara(ColorTempInfo colortempinfo) {
        // Writes code 4114 and then six ints in gain-then-offset order. colortempinfo must be
        // non-null, because its getters run before any null check could happen. The reply is
        // passed to invoke but never read.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4114);
        request.writeInt(colortempinfo.getrGain());
        request.writeInt(colortempinfo.getgGain());
        request.writeInt(colortempinfo.getbGain());
        request.writeInt(colortempinfo.getrOffset());
        request.writeInt(colortempinfo.getgOffset());
        request.writeInt(colortempinfo.getbOffset());
        int ret = HitvManager.getInstance().invoke(request, reply);
        StringBuilder buff = new StringBuilder();
        buff.append("setColorTempPara,");
        buff.append(colortempinfo.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();
        return ret;
    }

    /**
     * Forwards the colour gain unchanged with command 4118.
     */
    @Override
    public int setColorGain(int colorGain) {
        int ret = HitvManager.getInstance().excuteCommandSet(4118, colorGain);
        StringBuilder buff = new StringBuilder();
        buff.append("setColorGain, colorgain:");
        buff.append(colorGain);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * Reads command 4119 and returns the raw gain.
     */
    @Override
    public int getColorGain() {
        int colorgain = HitvManager.getInstance().excuteCommandGet(4119);
        StringBuilder buff = new StringBuilder();
        buff.append("getColorGain, colorgain:");
        buff.append(colorgain);
        Log.i(TAG, buff.toString());
        return colorgain;
    }

    /**
     * Forwards the colour system value unchanged with command 4116.
     */
    @Override
    public int setColorSystem(int colorSys) {
        int ret = HitvManager.getInstance().excuteCommandSet(4116, colorSys);
        StringBuilder buff = new StringBuilder();
        buff.append("setColorSystem, colorSys:");
        buff.append(colorSys);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * Returns the configured system from 4117; getRealColorSystem reads a different command, 4176.
     */
    @Override
    public int getColorSystem() {
        int colorSys = HitvManager.getInstance().excuteCommandGet(4117);
        StringBuilder buff = new StringBuilder();
        buff.append("getColorSystem, colorSys:");
        buff.append(colorSys);
        Log.i(TAG, buff.toString());
        return colorSys;
    }

    @Override
    public int setCapture(CaptureInfo captureInfo) {
        // Request layout after code 4172 is type, width, height, then physical address, each as
        // one int. captureInfo must be non-null.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4172);
        request.writeInt(captureInfo.gettype());
        request.writeInt(captureInfo.getW());
        request.writeInt(captureInfo.getH());
        request.writeInt(captureInfo.getphyaddr());
        int ret = HitvManager.getInstance().invoke(request, reply);
        StringBuilder buff = new StringBuilder();
        buff.append("setCapture, ");
        buff.append(captureInfo.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int setPixelPicture(boolean bToFb, int type, int red,
                               int green, int blue) {
        // Request layout after code 4173 is the bToFb flag as 1 or 0, then type, red, green and
        // blue; the reply is not read.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4173);
        request.writeInt(bToFb ? 1 : 0);
        request.writeInt(type);
        request.writeInt(red);
        request.writeInt(green);
        request.writeInt(blue);
        int ret = HitvManager.getInstance().invoke(request, reply);
        StringBuilder buff = new StringBuilder();
        buff.append("setPixelPicture, type:");
        buff.append(type);
        buff.append(", red:");
        buff.append(red);
        buff.append(", green:");
        buff.append(green);
        buff.append(", blue:");
        buff.append(blue);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();
        return ret;
    }

    /**
     * Sends 1 for true and 0 for false with command 4171.
     */
    @Override
    public int setCaptureEn(boolean bCaptureEn) {
        int ret = HitvManager.getInstance().excuteCommandSet(4171, bCaptureEn ? 1 : 0);
        StringBuilder buff = new StringBuilder();
        buff.append("setCaptureEn, enable:");
        buff.append(bCaptureEn);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * enable/disable freeze
     *
     * @param enable the enable flag indicate freeze enable or disable
     */
    @Override
    public int enableFreeze(boolean enable) {
        // Maps true to 1 and false to 0 before sending command 4151.
        int enableswitch = 0;
        if (enable) {
            enableswitch = 1;
        } else {
            enableswitch = 0;
        }
        int ret = HitvManager.getInstance().excuteCommandSet(4151, enableswitch);

        StringBuilder buff = new StringBuilder();
        buff.append("enableFreeze, enable:");
        buff.append(enable);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * get enable/disable freeze
     */
    @Override
    public boolean isFreezeEnable() {
        // true only when command 4152 returns exactly 1.
        int isFreezeEnable = HitvManager.getInstance().excuteCommandGet(4152);
        StringBuilder buff = new StringBuilder();
        buff.append("isFreezeEnable, enable:");
        buff.append(isFreezeEnable == 1);
        Log.i(TAG, buff.toString());
        return isFreezeEnable == 1;
    }

    /**
     * enable/disable local dimming
     *
     * @param enable the enable flag indicate local dimming enable or disable
     */
    @Override
    public int enableLocalDimming(boolean enable) {
        // Sends 1 or 0 with command 4180.
        int is_enable = 0;
        if (enable == true) {
            is_enable = 1;
        }
        int ret = HitvManager.getInstance().excuteCommandSet(4180, is_enable);
        StringBuilder buff = new StringBuilder();
        buff.append("enableLocalDimming , enable:");
        buff.append(enable);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * get enable/disable dimming
     */
    @Override
    public boolean isLocalDimmingEnable() {
        // true only when command 4181 returns exactly 1; other values read as disabled.
        int isEnable = HitvManager.getInstance().excuteCommandGet(4181);
        StringBuilder buff = new StringBuilder();
        buff.append("isLocalDimmingEnable , enable:");
        buff.append(isEnable == 1);
        Log.i(TAG, buff.toString());
        return isEnable == 1;
    }

    /**
     * Forwards the level unchanged with command 4178; no range is checked here.
     */
    @Override
    public int setDimStrengthLevel(int level) {
        int ret = HitvManager.getInstance().excuteCommandSet(4178, level);
        StringBuilder buff = new StringBuilder();
        buff.append("setDimStrengthLevel , level:");
        buff.append(level);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * The local is named ret but holds the level read from command 4179, not a status.
     */
    @Override
    public int getDimStrengthLevel() {
        int ret = HitvManager.getInstance().excuteCommandGet(4179);
        StringBuilder buff = new StringBuilder();
        buff.append("getDimStrengthLevel , level:");
        buff.append(ret);
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public DimStrengthInfo getDimStrengthInfo() {
        // Command 4177 takes no arguments; the three reply ints are passed to DimStrengthInfo in
        // reply order, since Java evaluates constructor arguments left to right.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4177);
        int ret = HitvManager.getInstance().invoke(request, reply);
        DimStrengthInfo mdimStrengthInfo = new DimStrengthInfo(
                reply.readInt(),
                reply.readInt(),
                reply.readInt());
        StringBuilder buff = new StringBuilder();
        buff.append("getDimStrengthInfo ");
        buff.append(mdimStrengthInfo.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();
        return mdimStrengthInfo;
    }

    /**
     * set backlight on/off
     *
     * @param On True on, false off
     */
    @Override
    public int setMatrixBacklight(boolean On) {
        // Sends 1 for on and 0 for off with command 4159.
        int is_on = 0;
        if (On == true) {
            is_on = 1;
        }
        int ret = HitvManager.getInstance().excuteCommandSet(4159, is_on);
        StringBuilder buff = new StringBuilder();
        buff.append("setMatrixBacklight, enable:");
        buff.append(On);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * Get backlight status
     *
     * @return True on, false off
     */
    @Override
    public boolean getMatrixBacklight() {
        // true only when command 4160 returns exactly 1.
        int is_on = HitvManager.getInstance().excuteCommandGet(4160);
        StringBuilder buff = new StringBuilder();
        buff.append("getMatrixBacklight, enable:");
        buff.append((is_on == 1));
        Log.i(TAG, buff.toString());
        return is_on == 1;
    }

    /**
     * Set Tv HDR
     *
     * @param enable Tv hdr:  True on, false off
     */
    @Override
    public int setHdrEnable(boolean enable) {
        // Sends 1 or 0 with command 4169.
        int is_enable = 0;
        if (enable == true) {
            is_enable = 1;
        }
        int ret = HitvManager.getInstance().excuteCommandSet(4169, is_enable);
        StringBuilder buff = new StringBuilder();
        buff.append("setHdrEnable, enable:");
        buff.append(enable);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * Get HDR enable/disable
     */
    @Override
    public boolean getHdrEnable() {
        // true only when command 4170 returns exactly 1.
        int is_enable = HitvManager.getInstance().excuteCommandGet(4170);
        StringBuilder buff = new StringBuilder();
        buff.append("getHdrEnable, enable:");
        buff.append(is_enable == 1);
        Log.i(TAG, buff.toString());
        return is_enable == 1;
    }

    /**
     * Set Tv HDR fix mode
     *
     * @param hdrFixMode Input hdr fix mode
     */
    @Override
    public int setHdrFixMode(HdrFixModeInfo hdrFixMode) {
        // Writes code 4165, the fixed flag as 1 or 0, and then the two HdrInfo ints, colour space
        // before gamma type. hdrFixMode and its HdrInfo must both be non-null, because getHdrInfo
        // is dereferenced for each write and again for the log.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4165);
        request.writeInt(hdrFixMode.getFixed() ? 1 : 0);
        request.writeInt(hdrFixMode.getHdrInfo().getColorSpace());
        request.writeInt(hdrFixMode.getHdrInfo().getGammaType());
        int ret = HitvManager.getInstance().invoke(request, reply);
        StringBuilder buff = new StringBuilder();
        buff.append("setHdrFixMode ");
        buff.append(hdrFixMode.toString());
        buff.append(",  ");
        buff.append(hdrFixMode.getHdrInfo().toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());

        request.recycle();
        reply.recycle();
        return ret;
    }

    /**
     * Get Tv HDR fix mode
     *
     * @return HdrFixMode HDR fix mode
     */
    @Override
    public HdrFixModeInfo getHdrFixMode() {

        // Decodes the reply in the layout setHdrFixMode writes: the first int becomes the fixed
        // flag, true only for 1, and the next two go to HdrInfo in reply order.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4166);
        int ret = HitvManager.getInstance().invoke(request, reply);

        HdrFixModeInfo mHdrFixModeInfo;
        mHdrFixModeInfo = new HdrFixModeInfo(
                1 == reply.readInt(),
                new HdrInfo(
                        reply.readInt(),
                        reply.readInt()));
        StringBuilder buff = new StringBuilder();
        buff.append("getHdrFixMode");
        buff.append(mHdrFixModeInfo.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();

        return mHdrFixModeInfo;
    }

    /**
     * Get tv hdr type
     *
     * @return hdr type
     */
    @Override
    public int getHdrType() {
        // Returns the raw type from command 4168; getSrcHdrInfo gives the structured source
        // information instead.
        int hdrtype = HitvManager.getInstance().excuteCommandGet(4168);
        StringBuilder buff = new StringBuilder();
        buff.append("get hdr type , Type:");
        buff.append(hdrtype);
        Log.i(TAG, buff.toString());
        return hdrtype;
    }

    /**
     * set onoff
     *
     * @param bOnoff True on, false off
     */
    @Override
    public int enableDCI(boolean bOnoff) {
        // Sends 1 or 0 with command 4134.
        int is_on = 0;
        if (bOnoff == true) {
            is_on = 1;
        }
        int ret = HitvManager.getInstance().excuteCommandSet(4134, is_on);
        StringBuilder buff = new StringBuilder();
        buff.append("enableDCI, enable:");
        buff.append(bOnoff);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    /**
     * get onoff
     *
     * @return on, off
     */
    @Override
    public boolean isDCIEnable() {
        // true only when command 4135 returns exactly 1.
        int is_on = HitvManager.getInstance().excuteCommandGet(4135);
        StringBuilder buff = new StringBuilder();
        buff.append("isDCIEnable, enable:");
        buff.append(is_on == 1);
        Log.i(TAG, buff.toString());
        return is_on == 1;
    }

    @Override
    public int enableDynamicBL(boolean bOnoff) {
        // Sends 1 or 0 with command 4136.
        int is_on = 0;
        if (bOnoff == true) {
            is_on = 1;
        }
        int ret = HitvManager.getInstance().excuteCommandSet(4136, is_on);
        StringBuilder buff = new StringBuilder();
        buff.append("enableDynamicBL, enable:");
        buff.append(bOnoff);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public boolean isDynamicBLEnable() {
        // true only when command 4137 returns exactly 1.
        int is_on = HitvManager.getInstance().excuteCommandGet(4137);
        StringBuilder buff = new StringBuilder();
        buff.append("isDynamicBLEnable, enable:");
        buff.append(is_on == 1);
        Log.i(TAG, buff.toString());
        return is_on == 1;
    }

    @Override
    public int enableBlueExtend(boolean bOnoff) {
        // Sends 1 or 0 with command 4138.
        int is_on = 0;
        if (bOnoff == true) {
            is_on = 1;
        }
        int ret = HitvManager.getInstance().excuteCommandSet(4138, is_on);
        StringBuilder buff = new StringBuilder();
        buff.append("enableBlueExtend, enable:");
        buff.append(bOnoff);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public boolean isBlueExtendEnable() {
        // true only when command 4139 returns exactly 1.
        int is_on = HitvManager.getInstance().excuteCommandGet(4139);
        StringBuilder buff = new StringBuilder();
        buff.append("isBlueExtendEnable, enable:");
        buff.append(is_on == 1);
        Log.i(TAG, buff.toString());
        return is_on == 1;
    }

    @Override
    public int getLSADCChannelValue(int nMeterId) {
        // Uses the two-argument get, so nMeterId goes to the native side together with command
        // 4155 and selects which value is read.
        int channelvalue = HitvManager.getInstance().excuteCommandGet(4155, nMeterId);
        StringBuilder buff = new StringBuilder();
        buff.append("getLSADCChannelValue, channel:");
        buff.append(nMeterId);
        buff.append(", value:");
        buff.append(channelvalue);
        Log.i(TAG, buff.toString());
        return channelvalue;
    }

    @Override
    public int enableGameMode(boolean bOnoff) {
        // Sends 1 or 0 with command 4144.
        int is_on = 0;
        if (bOnoff == true) {
            is_on = 1;
        }
        int ret = HitvManager.getInstance().excuteCommandSet(4144, is_on);
        StringBuilder buff = new StringBuilder();
        buff.append("enableGameMode, enable:");
        buff.append(bOnoff);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public boolean isGameModeEnable() {
        // true only when command 4145 returns exactly 1.
        int is_on = HitvManager.getInstance().excuteCommandGet(4145);
        StringBuilder buff = new StringBuilder();
        buff.append("isGameModeEnable, enable:");
        buff.append(is_on == 1);
        Log.i(TAG, buff.toString());
        return is_on == 1;
    }

    @Override
    public int setMEMCLevel(int nLevel) {
        // MEMCLevel holds the status of command 4132, not the level; it is what retStatu judges
        // and what the method returns.
        int MEMCLevel = HitvManager.getInstance().excuteCommandSet(4132, nLevel);
        StringBuilder buff = new StringBuilder();
        buff.append("setMEMCLevel, memclevel:");
        buff.append(nLevel);
        buff.append(retStatu(MEMCLevel));
        Log.i(TAG, buff.toString());
        return MEMCLevel;
    }

    @Override
    public int getMEMCLevel() {
        // Here MEMCLevel is the level read from command 4133.
        int MEMCLevel = HitvManager.getInstance().excuteCommandGet(4133);
        StringBuilder buff = new StringBuilder();
        buff.append("getMEMCLevel, memclevel:");
        buff.append(MEMCLevel);
        Log.i(TAG, buff.toString());
        return MEMCLevel;
    }

    @Override
    public int setPcMode(int bOnoff) {
        // Despite its name, bOnoff is an int and is forwarded unchanged with command 4146, so
        // values other than 0 and 1 reach the native side.
        int ret = HitvManager.getInstance().excuteCommandSet(4146, bOnoff);
        StringBuilder buff = new StringBuilder();
        buff.append("setPcMode, mode:");
        buff.append(bOnoff);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public int getPcMode() {
        // Returns the raw value of command 4147, which isGraphicsMode also reads.
        int mode = HitvManager.getInstance().excuteCommandGet(4147);
        StringBuilder buff = new StringBuilder();
        buff.append("getPcMode, mode:");
        buff.append(mode);
        Log.i(TAG, buff.toString());
        return mode;
    }

    // Graphics mode shares its commands with PC mode
    @Override
    public int setGraphicsMode(boolean enable) {
        // Since this writes command 4146 too, a call here replaces whatever setPcMode last set and
        // the reverse; true writes 1 and false writes 0.
        int ret = HitvManager.getInstance().excuteCommandSet(4146, enable ? 1 : 0);
        StringBuilder buff = new StringBuilder();
        buff.append("setGraphicsMode, enable:");
        buff.append(enable);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public boolean isGraphicsMode() {
        // A value of 1 reads as true; if setPcMode stored, say, 2, this returns false while
        // getPcMode returns 2.
        int is_on = HitvManager.getInstance().excuteCommandGet(4147);
        StringBuilder buff = new StringBuilder();
        buff.append("isGraphicsMode, enable:");
        buff.append(is_on == 1);
        Log.i(TAG, buff.toString());
        return is_on == 1;
    }

    @Override
    public int setDeBlocking(int dbLevel) {
        // Forwards the deblocking level unchanged with command 4122.
        int ret = HitvManager.getInstance().excuteCommandSet(4122, dbLevel);
        StringBuilder buff = new StringBuilder();
        buff.append("setDeBlocking, dbLevel:");
        buff.append(dbLevel);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public int setDeRinging(int drLevel) {
        // Forwards the deringing level unchanged with command 4124.
        int ret = HitvManager.getInstance().excuteCommandSet(4124, drLevel);
        StringBuilder buff = new StringBuilder();
        buff.append("setDeRinging, drLlevel:");
        buff.append(drLevel);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }


    @Override
    public int getDeBlocking() {
        // Reads command 4123, the counterpart of setDeBlocking.
        int dbLevel = HitvManager.getInstance().excuteCommandGet(4123);
        StringBuilder buff = new StringBuilder();
        buff.append("getDeBlocking, dbLevel:");
        buff.append(dbLevel);
        Log.i(TAG, buff.toString());
        return dbLevel;
    }

    @Override
    public int getDeRinging() {
        // Reads command 4125, the counterpart of setDeRinging.
        int drLevel = HitvManager.getInstance().excuteCommandGet(4125);
        StringBuilder buff = new StringBuilder();
        buff.append("getDeRinging, drLlevel:");
        buff.append(drLevel);
        Log.i(TAG, buff.toString());
        return drLevel;
    }

    @Override
    public int enableWss(boolean bOnoff) {
        // Sends 1 or 0 with command 4194.
        int ret = HitvManager.getInstance().excuteCommandSet(4194, bOnoff ? 1 : 0);
        StringBuilder buff = new StringBuilder();
        buff.append("enableWss, enable:");
        buff.append(bOnoff);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public boolean isWssEnable() {
        // true only when command 4195 returns exactly 1.
        int is_on = HitvManager.getInstance().excuteCommandGet(4195);
        StringBuilder buff = new StringBuilder();
        buff.append("isWssEnable, enable:");
        buff.append(is_on == 1);
        Log.i(TAG, buff.toString());
        return is_on == 1;
    }

    @Override
    public int enableOverscan(boolean bOnoff) {
        // Sends 1 or 0 with command 4142.
        int ret = HitvManager.getInstance().excuteCommandSet(4142, bOnoff ? 1 : 0);
        StringBuilder buff = new StringBuilder();
        buff.append("enableOverscan, enable:");
        buff.append(bOnoff);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public boolean isOverscanEnable() {
        // Logs the raw int from 4143, e.g. 2, while the return value is true only for 1.
        int is_on = HitvManager.getInstance().excuteCommandGet(4143);
        StringBuilder buff = new StringBuilder();
        buff.append("isOverscanEnable, enable:");
        buff.append(is_on);
        Log.i(TAG, buff.toString());
        return is_on == 1;
    }

    @Override
    public boolean getDemoMode(int u32WindowId) {
        // u32WindowId goes as the second argument of command 4141; the ternary makes only 1 read
        // as true.
        boolean ret = false;
        int nDemoMode = HitvManager.getInstance().excuteCommandGet(4141, u32WindowId);
        Log.i(TAG, "getDemoMode, demomode:" + u32WindowId +
                ", enable:" + nDemoMode);
        ret = nDemoMode == 1 ? true : false;
        return ret;
    }

    @Override
    public int setDemoMode(int u32WindowId, boolean bOnoff) {
        // Three-argument set: command 4140, the window id, then 1 or 0 for the flag.
        int ret = HitvManager.getInstance().excuteCommandSet(4140, u32WindowId, bOnoff ? 1 : 0);
        StringBuilder buff = new StringBuilder();
        buff.append("setDemoMode, demomode:");
        buff.append(u32WindowId);
        buff.append(", enable:");
        buff.append(bOnoff);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }


    @Override
    public int setFilmMode(int bOnoff) {
        // The int named bOnoff is forwarded unchanged with command 4120; no 0/1 mapping is
        // applied.
        int ret = HitvManager.getInstance().excuteCommandSet(4120, bOnoff);
        StringBuilder buff = new StringBuilder();
        buff.append("setFilmMode, filmmode:");
        buff.append(bOnoff);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public int setFleshTone(int bOnoff) {
        // Forwards the int unchanged with command 4126.
        int ret = HitvManager.getInstance().excuteCommandSet(4126, bOnoff);
        StringBuilder buff = new StringBuilder();
        buff.append("setFleshTone, fleshtone:");
        buff.append(bOnoff);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }


    @Override
    public int setNR(int bOnoff) {
        // Forwards the int unchanged with command 4128.
        int ret = HitvManager.getInstance().excuteCommandSet(4128, bOnoff);
        StringBuilder buff = new StringBuilder();
        buff.append("setNR, nr:");
        buff.append(bOnoff);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public int getFilmMode() {
        // Returns the raw int from command 4121, not a boolean, matching setFilmMode's int
        // argument.
        int filmmode = HitvManager.getInstance().excuteCommandGet(4121);
        StringBuilder buff = new StringBuilder();
        buff.append("getFilmMode, filmmode:");
        buff.append(filmmode);
        Log.i(TAG, buff.toString());
        return filmmode;
    }


    @Override
    public int getFleshTone() {
        // Returns the raw int from command 4127.
        int fleshtone = HitvManager.getInstance().excuteCommandGet(4127);
        StringBuilder buff = new StringBuilder();
        buff.append("getFleshTone, fleshtone:");
        buff.append(fleshtone);
        Log.i(TAG, buff.toString());
        return fleshtone;
    }


    @Override
    public int getNR() {
        // Returns the raw int from command 4129.
        int nr = HitvManager.getInstance().excuteCommandGet(4129);
        StringBuilder buff = new StringBuilder();
        buff.append("getNR, nr:");
        buff.append(nr);
        Log.i(TAG, buff.toString());
        return nr;
    }

    @Override
    public int setAspect(int aspect, boolean mute) {
        // Three-argument set: command 4148, the aspect value, then 1 or 0 for mute.
        int ret = HitvManager.getInstance().excuteCommandSet(4148, aspect, mute ? 1 : 0);
        StringBuilder buff = new StringBuilder();
        buff.append("setAspect, aspect:");
        buff.append(aspect);
        buff.append(", mute:");
        buff.append(mute);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public int getAspect() {
        // Reads the current aspect from command 4149; getAvailAspectList lists the allowed values.
        int aspect = HitvManager.getInstance().excuteCommandGet(4149);
        StringBuilder buff = new StringBuilder();
        buff.append("getAspect, aspect:");
        buff.append(aspect);
        Log.i(TAG, buff.toString());
        return aspect;
    }

    @Override
    public ArrayList<Integer> getAvailAspectList() {
        // The invoke status is not kept, so a failed call looks the same as an empty list to the
        // caller.
        int aspect;
        int i = 0;
        ArrayList<Integer> availAspectList = new ArrayList<Integer>();

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4150);
        HitvManager.getInstance().invoke(request, reply);

        // Reads one int per pass until no unread bytes remain; a reply holding three ints yields a
        // list of size three, and an empty reply yields an empty list.
        while (reply.dataAvail() != 0) {
            aspect = reply.readInt();
            availAspectList.add(aspect);
            Log.i(TAG, "getAvailAspectList, aspect[" + i + "]:" + aspect);
            i++;
        }

        request.recycle();
        reply.recycle();
        return availAspectList;
    }

    @Override
    public int setHDMIColorRange(int val) {
        int ret = HitvManager.getInstance().excuteCommandSet(4153, val);
        StringBuilder buff = new StringBuilder();
        buff.append("setHDMIColorRange, val:");
        buff.append(val);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public int getHDMIColorRange() {
        int val = HitvManager.getInstance().excuteCommandGet(4154);
        StringBuilder buff = new StringBuilder();
        buff.append("getHDMIColorRange, val:");
        buff.append(val);
        Log.i(TAG, buff.toString());
        return val;
    }

    @Override
    public ScopeInfo getScope() {
        // Command 4164 returns four ints, which are passed to ScopeInfo in reply order; setScope
        // writes horizontal position, vertical position, horizontal range and vertical range in
        // that order.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4164);
        int ret = HitvManager.getInstance().invoke(request, reply);
        ScopeInfo mScopeInfo = new ScopeInfo(reply.readInt(), reply.readInt(),
                reply.readInt(), reply.readInt());
        StringBuilder buff = new StringBuilder();
        buff.append("getScope,");
        buff.append(mScopeInfo.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();
        return mScopeInfo;
    }

    @Override
    public int setScope(ScopeInfo mScopeInfo) {
        // Writes code 4163 followed by the four ScopeInfo fields in the order shown; mScopeInfo
        // must be non-null.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4163);
        request.writeInt(mScopeInfo.getHorPos());
        request.writeInt(mScopeInfo.getVerPos());
        request.writeInt(mScopeInfo.getHorRange());
        request.writeInt(mScopeInfo.getVerRange());

        int ret = HitvManager.getInstance().invoke(request, reply);
        StringBuilder buff = new StringBuilder();
        buff.append("setScope,");
        buff.append(mScopeInfo.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());

        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public ArrayList<Integer> getHistgram() {
        // Same drain-until-empty pattern as getAvailAspectList, using command 4201; the list
        // length is set by the size of the reply, not by a count field.
        int Histgram;
        int i = 0;
        ArrayList<Integer> alHistgram = new ArrayList<Integer>();

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4201);
        HitvManager.getInstance().invoke(request, reply);

        while (reply.dataAvail() != 0) {
            Histgram = reply.readInt();
            alHistgram.add(Histgram);
            Log.i(TAG, "getHistgram, Histgram[" + i + "]:" + Histgram);
            i++;
        }

        request.recycle();
        reply.recycle();
        return alHistgram;
    }

    @Override
    public ArrayList<Integer> getDynamicCurveData() {
        // Drains the reply of command 4209 into a list and logs each entry with its index.
        int DynamicCurveData;
        int i = 0;
        ArrayList<Integer> alDynamicCurveData = new ArrayList<Integer>();

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4209);
        HitvManager.getInstance().invoke(request, reply);

        while (reply.dataAvail() != 0) {
            DynamicCurveData = reply.readInt();
            alDynamicCurveData.add(DynamicCurveData);
            Log.i(TAG, "getDynamicCurveData, DynamicCurveData[" + i + "]:" +
                    DynamicCurveData);
            i++;
        }

        request.recycle();
        reply.recycle();
        return alDynamicCurveData;
    }

    @Override
    public ArrayList<Integer> getDciCfHeBsCurve() {
        // Drains the reply of command 4208; as in the other list getters, the invoke status is
        // ignored.
        int DciCfHeBsCurve;
        int i = 0;
        ArrayList<Integer> alDciCfHeBsCurve = new ArrayList<Integer>();

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4208);
        HitvManager.getInstance().invoke(request, reply);

        while (reply.dataAvail() != 0) {
            DciCfHeBsCurve = reply.readInt();
            alDciCfHeBsCurve.add(DciCfHeBsCurve);
            Log.i(TAG, "getDciCfHeBsCurve, DciCfHeBsCurve[" + i + "]:" +
                    DciCfHeBsCurve);
            i++;
        }

        request.recycle();
        reply.recycle();
        return alDciCfHeBsCurve;
    }

    @Override
    public int setLocalDimmingDemoMode(int mode){
        // Forwards the mode unchanged with command 4182.
        int ret  = HitvManager.getInstance().excuteCommandSet(4182, mode);
        StringBuilder buff = new StringBuilder();
        buff.append("setLocalDimmingDemoMode, mode:");
        buff.append(mode);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public int getLocalDimmingDemoMode(){
        // ret holds the mode read from command 4183.
        int ret = HitvManager.getInstance().excuteCommandGet(4183);
        StringBuilder buff = new StringBuilder();
        buff.append("getLocalDimmingDemoMode , mode:");
        buff.append(ret);
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public int getMemcDelay(){
        // ret is the delay read from command 4188; the setter uses the code one below it, 4187.
        int ret = HitvManager.getInstance().excuteCommandGet(4188);
        StringBuilder buff = new StringBuilder();
        buff.append("getMemcDelay , time:");
        buff.append(ret);
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public int setMemcDelay(int time){
        // Forwards the time unchanged with command 4187.
        int ret = HitvManager.getInstance().excuteCommandSet(4187, time);
        StringBuilder buff = new StringBuilder();
        buff.append("setMemcDelay , time:");
        buff.append(time);
        buff.append(retStatu(ret));
        Log.i(TAG,buff.toString());
        return ret;
    }

    /**
     * Get average brightness
     *
     * @return average brightness
     */
    @Override
    public int getAvrBrightness() {
        // Returns the raw value of command 4158.
        int brightness = HitvManager.getInstance().excuteCommandGet(4158);
        StringBuilder buff = new StringBuilder();
        buff.append("getAvrBrightness, brightness:");
        buff.append(brightness);
        Log.i(TAG, buff.toString());
        return brightness;
    }

    /**
     * Get brightness histogram; the reply starts with the number of entries.
     *
     * @return brightness histogram
     */
    @Override
    public ArrayList<Integer> getBrightnessHistogram() {

        // Reads exactly nHisSize ints after the count, so any trailing data is left unread. A
        // count of 0 or below gives an empty list, e.g. a reply of 3, 10, 20, 30 gives [10, 20,
        // 30].
        int nHisSize;
        ArrayList<Integer> nBrightnessHistogram = new ArrayList<Integer>();
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4156);
        HitvManager.getInstance().invoke(request, reply);
        nHisSize = reply.readInt();
        for (int i = 0; i < nHisSize; i++) {
            int his = reply.readInt();
            nBrightnessHistogram.add(his);
        }
        request.recycle();
        reply.recycle();
        return nBrightnessHistogram;
    }

    /**
     * Get pixel count distribution; the reply starts with the number of entries.
     *
     * @return pixel count distribution
     */
    @Override
    public ArrayList<Integer> getPixNumDistr() {

        // Count-prefixed like getBrightnessHistogram, but each entry is also logged with its
        // index.
        int nStep;
        ArrayList<Integer> nPixNumDistr = new ArrayList<Integer>();
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4157);
        HitvManager.getInstance().invoke(request, reply);
        nStep = reply.readInt();
        for (int i = 0; i < nStep; i++) {
            int dit = reply.readInt();
            nPixNumDistr.add(dit);
            Log.i(TAG, "getPixNumDistr, pixnumdistr[" + i + "]:" + dit);
        }

        request.recycle();
        reply.recycle();
        return nPixNumDistr;
    }

    @Override
    public boolean getPQModule(int pqmodule) {
        // Two-argument get: pqmodule selects which module's state command 4175 returns; only 1
        // reads as enabled.
        int enable = HitvManager.getInstance().excuteCommandGet(4175, pqmodule);
        StringBuilder buff = new StringBuilder();
        buff.append("getPQModule, pqmodule:");
        buff.append(pqmodule);
        buff.append(", enable:");
        buff.append((enable == 1));
        Log.i(TAG, buff.toString());
        return (enable == 1);
    }

    @Override
    public int setPQModule(int pqmodule, boolean enable) {
        // Command 4174 takes the module id and then 1 or 0.
        int ret = HitvManager.getInstance().excuteCommandSet(4174, pqmodule, enable ? 1 : 0);
        StringBuilder buff = new StringBuilder();
        buff.append("setPQModule, pqmodule:");
        buff.append(pqmodule);
        buff.append(", enable:");
        buff.append(enable);
        buff.append(retStatu(ret));
        Log.i(TAG,buff.toString());
        return ret;
    }

    @Override
    public int getRealColorSystem() {
        // Reads command 4176, separate from getColorSystem's 4117.
        int realColorSys = HitvManager.getInstance().excuteCommandGet(4176);
        StringBuilder buff = new StringBuilder();
        buff.append("getRealColorSystem, realColorSys:");
        buff.append(realColorSys);
        Log.i(TAG, buff.toString());
        return realColorSys;
    }

    @Override
    public int setAmbiLight(int Region, AmbiLightInfo info) {
        // Request layout after code 4189 is region, enable as 1 or 0, then x, y, width and height;
        // info must be non-null.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4189);
        request.writeInt(Region);
        request.writeInt(info.getEnable() ? 1 : 0);
        request.writeInt(info.getX());
        request.writeInt(info.getY());
        request.writeInt(info.getWidth());
        request.writeInt(info.getHeight());

        int ret = HitvManager.getInstance().invoke(request, reply);
        StringBuilder buff = new StringBuilder();
        buff.append("setAmbiLight, Region:");
        buff.append(Region);
        buff.append(info.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public AmbiLightInfo getAmbiLight(int Region) {
        // The first reply int becomes the enable flag, true only for 1, and the next four go to
        // AmbiLightInfo in reply order, the layout setAmbiLight writes after the region.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4190);
        request.writeInt(Region);
        int ret = HitvManager.getInstance().invoke(request, reply);

        AmbiLightInfo aAmbiLightInfo = new AmbiLightInfo(
            1 == reply.readInt(),
            reply.readInt(),
            reply.readInt(),
            reply.readInt(),
            reply.readInt());

        StringBuilder buff = new StringBuilder();
        buff.append("getAmbiLight ");
        buff.append(aAmbiLightInfo.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();

        return aAmbiLightInfo;
    }

    @Override
    public int setEuropeAmbiLight(int Region, EuropeAmbiLightInfo info) {
        // Same layout as setAmbiLight under code 4196, with two more ints, Hnum then Vnum, at the
        // end.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4196);
        request.writeInt(Region);
        request.writeInt(info.getEnable() ? 1 : 0);
        request.writeInt(info.getX());
        request.writeInt(info.getY());
        request.writeInt(info.getWidth());
        request.writeInt(info.getHeight());
        request.writeInt(info.getHnum());
        request.writeInt(info.getVnum());

        int ret = HitvManager.getInstance().invoke(request, reply);
        StringBuilder buff = new StringBuilder();
        buff.append("setAmbiLight, Region:");
        buff.append(Region);
        buff.append(info.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public EuropeAmbiLightInfo getEuropeAmbiLight(int Region) {
        // Seven reply ints: the enable flag, true only for 1, then six values passed to
        // EuropeAmbiLightInfo in reply order.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4197);
        request.writeInt(Region);
        int ret = HitvManager.getInstance().invoke(request, reply);

        EuropeAmbiLightInfo aAmbiLightInfo = new EuropeAmbiLightInfo(
            1 == reply.readInt(),
            reply.readInt(),
            reply.readInt(),
            reply.readInt(),
            reply.readInt(),
            reply.readInt(),
            reply.readInt());

        StringBuilder buff = new StringBuilder();
        buff.append("getAmbiLight ");
        buff.append(aAmbiLightInfo.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();

        return aAmbiLightInfo;
    }

    @Override
    public EuropeColorRGBInfo getEuropeRegionAvrRgb(int Region) {
        // The invoke status is neither kept nor logged; the reply is decoded as a fixed grid of 20
        // by 32 cells, 640 cells and 1920 ints in all.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4198);
        request.writeInt(Region);
        HitvManager.getInstance().invoke(request, reply);

        EuropeColorRGBInfo aColorRGBInfo = new EuropeColorRGBInfo();
        // the reply holds 20 rows of 32 RGB triples
        for (int row = 0; row < 20; row++) {
            // Column varies fastest, so triple k goes to column k % 32 and row k / 32; e.g. triple
            // 32 lands at column 0, row 1. Within a triple, the three ints are passed in reply
            // order.
            for (int column = 0; column < 32; column++) {
                aColorRGBInfo.setEuropeColorInfo(column, row,
                    reply.readInt(),
                    reply.readInt(),
                    reply.readInt());
            }
        }
        request.recycle();
        reply.recycle();

        return aColorRGBInfo;
    }

    @Override
    public ColorRGBInfo getRegionAvrRgb(int Region) {
        // Command 4191 with a region returns three ints, passed to ColorRGBInfo in reply order.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4191);
        request.writeInt(Region);
        int ret = HitvManager.getInstance().invoke(request, reply);

        ColorRGBInfo aColorRGBInfo = new ColorRGBInfo(
            reply.readInt(),
            reply.readInt(),
            reply.readInt());

        StringBuilder buff = new StringBuilder();
        buff.append("getRegionAvrRgb , Region:");
        buff.append(Region);
        buff.append(aColorRGBInfo.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();

        return aColorRGBInfo;
     }

    @Override
    public ColorRGBInfo getPixelRgbInfo(DisplayInkAttr attr) {
        // Request after code 4186 is the ink position and then x and y from attr; three reply ints
        // become the ColorRGBInfo in reply order.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4186);
        request.writeInt(attr.getInkPos());
        request.writeInt(attr.getX());
        request.writeInt(attr.getY());

        int ret = HitvManager.getInstance().invoke(request, reply);

        ColorRGBInfo aColorRGBInfo = new ColorRGBInfo(
            reply.readInt(),
            reply.readInt(),
            reply.readInt());

        StringBuilder buff = new StringBuilder();
        buff.append("getPixelRgbInfo ");
        buff.append(aColorRGBInfo.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();

        return aColorRGBInfo;
    }

    @Override
    public HdrInfo getSrcHdrInfo() {
        // Command 4167 returns two ints, which go to HdrInfo in reply order, the same shape used
        // inside getHdrFixMode.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4167);
        int ret = HitvManager.getInstance().invoke(request, reply);

        HdrInfo aHdrInfo = new HdrInfo(reply.readInt(), reply.readInt());

        StringBuilder buff = new StringBuilder();
        buff.append("getSrcHdrInfo ");
        buff.append(aHdrInfo.toString());
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();

        return aHdrInfo;
    }

    @Override
    public int setDisplayOffset(int XOffset, int YOffset) {
        // Code 4192, then XOffset and YOffset as signed ints; the reply is not read.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4192);
        request.writeInt(XOffset);
        request.writeInt(YOffset);
        int ret = HitvManager.getInstance().invoke(request, reply);
        StringBuilder buff = new StringBuilder();
        buff.append("setDisplayOffset, XOffset:");
        buff.append(XOffset);
        buff.append(", YOffset:");
        buff.append(YOffset);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        request.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int enableOd(boolean bOnoff) {
        // Sends 1 or 0 with command 4199.
        int is_on = 0;
        if (bOnoff == true) {
            is_on = 1;
        }
        int ret = HitvManager.getInstance().excuteCommandSet(4199, is_on);
        StringBuilder buff = new StringBuilder();
        buff.append("enableOd, enable:");
        buff.append(bOnoff);
        buff.append(retStatu(ret));
        Log.i(TAG, buff.toString());
        return ret;
    }

    @Override
    public boolean isOdEnable() {
        // true only when command 4200 returns exactly 1.
        int is_on = HitvManager.getInstance().excuteCommandGet(4200);
        StringBuilder buff = new StringBuilder();
        buff.append("isOdEnable, enable:");
        buff.append((is_on == 1));
        Log.i(TAG, buff.toString());
        return (is_on == 1);
    }

    @Override
    public int getSRLevel() {
        // Returns the raw level from command 4162.
        int srlevel = HitvManager.getInstance().excuteCommandGet(4162);
        StringBuilder buff = new StringBuilder();
        buff.append("getSRLevel, srlevel:");
        buff.append(srlevel);
        Log.i(TAG, buff.toString());
        return srlevel;
    }

    @Override
    public int setSRLevel(int level) {
        // srlevel ends up holding the status of command 4161, not the level; the log line includes
        // the requested level separately.
        int srlevel = 0;
        srlevel = HitvManager.getInstance().excuteCommandSet(4161, level);
        StringBuilder buff = new StringBuilder();
        buff.append("setSaturation, srlevel:");
        buff.append(level);
        buff.append(retStatu(srlevel));
        Log.i(TAG, buff.toString());
        return srlevel;
    }

    @Override
    public ArrayList<Integer> getMicroDimmingData(int s32Xa, int s32Ya) {
        int MicroDimmingData;
        int i = 0;
        ArrayList<Integer> alMicroDimmingData = new ArrayList<Integer>();
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4193);
        request.writeInt(s32Xa);
        request.writeInt(s32Ya);
        HitvManager.getInstance().invoke(request, reply);
        while (reply.dataAvail() != 0) {
            MicroDimmingData = reply.readInt();
            alMicroDimmingData.add(MicroDimmingData);
            Log.i(TAG, "getMicroDimmingData, data[" + i + "]:" +
                    MicroDimmingData);
            i++;
        }
        request.recycle();
        reply.recycle();
        return alMicroDimmingData;
    }

    @Override
    public ArrayList<Integer> getLocalDimmingData(){
        // Command 4184 takes no arguments; its reply is drained to the end into the list.
        int LocalDimmingData;
        int i = 0;
        ArrayList<Integer> alLocalDimmingData = new ArrayList<Integer>();
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(4184);
        HitvManager.getInstance().invoke(request,reply);
        while(reply.dataAvail() != 0){
            LocalDimmingData = reply.readInt();
            alLocalDimmingData.add(LocalDimmingData);
            Log.i(TAG, "getLocalDimmingData, data[" + i + "]:"+
                LocalDimmingData);
            i++;
        }
        request.recycle();
        reply.recycle();
        return alLocalDimmingData;
    }

    @Override
    public int setInputCscType(int type) {
        // Forwards the type unchanged with command 4185.
        int ret = HitvManager.getInstance().excuteCommandSet(4185, type);
        StringBuilder buff = new StringBuilder();
        buff.append("setInputCscType, type:");
        buff.append(type);
        buff.append(retStatu(ret));
        Log.i(TAG,buff.toString());
        return ret;
    }

}
