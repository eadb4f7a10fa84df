/*
 * Exposes customer hardware controls (GPIO, USB routing, RTC, EDID, IIC, HDCP keys, colour and
 * picture parameters, HDMI switches) by turning each call into a numbered command that goes
 * through HitvManager. Simple calls pass the command id, plus up to three ints or one string, to
 * excuteCommandSet, excuteCommandGet or their Str variants, and return what those return.
 * Structured calls build a request Parcel that starts with the command id, written directly or by
 * CommandParcel.obtainParcel. They append fields in a fixed order, call HitvManager.invoke, read
 * the reply in the same order only on success, and then recycle both parcels. Callers normally use
 * the shared instance from getInstance.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.CusEx;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.CusRtcTime;
import com.selnelor.android.tvapi.vo.PictureModeInfo;

import unnamed.CommandParcel;

/**
 * CusExImpl
 * desc   : 客户扩展接口
 */
public class CusExImpl extends CusEx {

    public static final boolean DEBUG = false;

    /**
     * Log tag used by the debug line in cus_get_touchinduction.
     */
    public static final String TAG = "CusExImpl";

    /**
     * Status compared against the results of invoke and invokeTransact; most reply-reading getters
     * treat only an exact 0 as success before reading any reply data.
     */
    public static final int HI_SUCCESS = 0;

    /**
     * Returned locally, with no command sent, when cus_set_hdcp_key gets an unknown keyType or too
     * short a key; cus_get_hdcp_key_name treats only this exact value as failure.
     */
    public static final int HI_FAILURE = -1;

    /**
     * Volatile so that a thread which sees a non-null reference in the unlocked first check of
     * getInstance also sees a fully constructed object, as the Java memory model requires for
     * double-checked locking.
     */
    public static volatile CusExImpl CusExImplInstance;

    /**
     * Copy of HitvManager's native context, taken once in the constructor; as a primitive copy it
     * does not follow later changes to the manager's value.
     */
    public long mNativeContext = 0;

    /**
     * Base of the customer command id range: every id below is this base plus a distinct offset
     * from 1 to 70, e.g. CMD_ID_EX_CUS_GET_TOUCHINDUCTION is 0xf100 + 70 = 0xf146. Renumbering an
     * existing offset changes the value sent for that command, so new ids go after the last one.
     */
    public static final int CMD_CUSTOMER_START = 0xf100;

    public static final int CMD_ID_EX_CUS_SET_XXX = CMD_CUSTOMER_START + 1;

    public static final int CMD_ID_EX_CUS_GET_XXX = CMD_CUSTOMER_START + 2;

    public static final int CMD_ID_EX_CUS_SET_GPIO_VALUE = CMD_CUSTOMER_START + 3;

    public static final int CMD_ID_EX_CUS_GET_GPIO_VALUE = CMD_CUSTOMER_START + 4;

    public static final int CMD_ID_EX_CUS_GET_GPIO_IN_VALUE = CMD_CUSTOMER_START + 5;

    public static final int CMD_ID_EX_CUS_SET_USB_CAMERA_TO_ANDROID = CMD_CUSTOMER_START + 6;

    public static final int CMD_ID_EX_CUS_SET_USB_CAMERA_TO_OPS = CMD_CUSTOMER_START + 7;

    public static final int CMD_ID_EX_CUS_SET_EXT_USB_TO_ANDROID = CMD_CUSTOMER_START + 8;

    public static final int CMD_ID_EX_CUS_SET_EXT_USB_TO_OPS = CMD_CUSTOMER_START + 9;

    public static final int CMD_ID_EX_CUS_SET_USB_TP_TO_OPS = CMD_CUSTOMER_START + 10;

    public static final int CMD_ID_EX_CUS_SET_USB_TP_TO_EXT = CMD_CUSTOMER_START + 11;

    public static final int CMD_ID_EX_CUS_SET_ETH_POWER_CTRL = CMD_CUSTOMER_START + 12;

    public static final int CMD_ID_EX_CUS_SET_OPS_POWER_CTRL = CMD_CUSTOMER_START + 13;

    public static final int CMD_ID_EX_CUS_GET_OPS_PWR_STATUS = CMD_CUSTOMER_START + 14;

    public static final int CMD_ID_EX_CUS_GET_OPS_DET_STATUS = CMD_CUSTOMER_START + 15;

    public static final int CMD_ID_EX_CUS_SET_EXTRA_SHELLEXCUTE = CMD_CUSTOMER_START + 16;

    public static final int CMD_ID_EX_CUS_SET_SERIAL_NUMBER = CMD_CUSTOMER_START + 17;

    public static final int CMD_ID_EX_CUS_GET_SERIAL_NUMBER = CMD_CUSTOMER_START + 18;

    public static final int CMD_ID_EX_CUS_GET_PC_STATUS = CMD_CUSTOMER_START + 19;

    public static final int CMD_ID_EX_CUS_SET_EXT_USB_SOURCE = CMD_CUSTOMER_START + 20;

    public static final int CMD_ID_EX_CUS_GET_EXT_USB_SOURCE = CMD_CUSTOMER_START + 21;

    public static final int CMD_ID_EX_CUS_SET_HYM8563RTC_TIME = CMD_CUSTOMER_START + 22;

    public static final int CMD_ID_EX_CUS_GET_HYM8563RTC_TIME = CMD_CUSTOMER_START + 23;

    public static final int CMD_ID_EX_CUS_GET_HYM8563RTC_ALARM_ENABLE = CMD_CUSTOMER_START + 24;

    public static final int CMD_ID_EX_CUS_GET_HYM8563RTC_ALARM_TIME = CMD_CUSTOMER_START + 25;

    /**
     * Despite SET in its name, this id is sent through excuteCommandGetStr by
     * cus_set_extra_shellexcute_res, which returns a String instead of an int status.
     */
    public static final int CMD_ID_EX_CUS_SET_EXTRA_SHELLEXCUTE_RES = CMD_CUSTOMER_START + 26;

    public static final int CMD_ID_EX_CUS_SET_SPEAKER_SOURCE = CMD_CUSTOMER_START + 27;

    public static final int CMD_ID_EX_CUS_GET_SPEAKER_SOURCE = CMD_CUSTOMER_START + 28;

    public static final int CMD_ID_EX_CUS_SET_WOL_STATUS = CMD_CUSTOMER_START + 29;

    public static final int CMD_ID_EX_CUS_GET_WOL_STATUS = CMD_CUSTOMER_START + 30;

    public static final int CMD_ID_EX_CUS_SET_LED_PWR_CTRL = CMD_CUSTOMER_START + 31;

    public static final int CMD_ID_EX_CUS_GET_WIFI_MACADDRESS = CMD_CUSTOMER_START + 32;

    public static final int CMD_ID_EX_CUS_SET_BASS_PRESCALE = CMD_CUSTOMER_START + 33;

    public static final int CMD_ID_EX_CUS_SET_EDID_1_4_INFO = CMD_CUSTOMER_START + 34;

    public static final int CMD_ID_EX_CUS_SET_EDID_2_0_INFO = CMD_CUSTOMER_START + 35;

    public static final int CMD_ID_EX_CUS_SET_WOL_PC_ONLY_STATUS = CMD_CUSTOMER_START + 36;

    public static final int CMD_ID_EX_CUS_GET_WOL_PC_ONLY_STATUS = CMD_CUSTOMER_START + 37;

    public static final int CMD_ID_EX_CUS_SET_DEVICE_TIME_VALUE = CMD_CUSTOMER_START + 38;

    public static final int CMD_ID_EX_CUS_GET_DEVICE_TIME_VALUE = CMD_CUSTOMER_START + 39;

    public static final int CMD_ID_EX_CUS_GET_IIC_DATA = CMD_CUSTOMER_START + 40;

    public static final int CMD_ID_EX_CUS_SET_IIC_DATA = CMD_CUSTOMER_START + 41;

    public static final int CMD_ID_EX_CUS_SET_HDCP_KEY = CMD_CUSTOMER_START + 42;

    public static final int CMD_ID_EX_CUS_GET_HDCP_KEY = CMD_CUSTOMER_START + 43;

    public static final int CMD_ID_EX_CUS_SET_TEMPERATURE_PARA = CMD_CUSTOMER_START + 44;

    public static final int CMD_ID_EX_CUS_GET_TEMPERATURE_PARA = CMD_CUSTOMER_START + 45;

    public static final int CMD_ID_EX_CUS_SET_DISPLAYMODE_PARA = CMD_CUSTOMER_START + 46;

    public static final int CMD_ID_EX_CUS_GET_DISPLAYMODE_PARA = CMD_CUSTOMER_START + 47;

    public static final int CMD_ID_EX_CUS_SET_WOS_STATUS = CMD_CUSTOMER_START + 48;

    public static final int CMD_ID_EX_CUS_GET_WOS_STATUS = CMD_CUSTOMER_START + 49;

    public static final int CMD_ID_EX_CUS_SET_MIC_SPEAKER_VOL = CMD_CUSTOMER_START + 50;

    public static final int CMD_ID_EX_CUS_SET_HDCP_KEY_NAME = CMD_CUSTOMER_START + 51;

    public static final int CMD_ID_EX_CUS_GET_HDCP_KEY_NAME = CMD_CUSTOMER_START + 52;

    public static final int CMD_ID_EX_CUS_SET_LT8631_SOURCE = CMD_CUSTOMER_START + 53;

    public static final int CMD_ID_EX_CUS_GET_LT8631_ENABLE = CMD_CUSTOMER_START + 54;

    public static final int CMD_ID_EX_CUS_SET_HDMI_SW0_STATUS = CMD_CUSTOMER_START + 55;

    public static final int CMD_ID_EX_CUS_GET_HDMI_SW0_STATUS = CMD_CUSTOMER_START + 56;

    public static final int CMD_ID_EX_CUS_SET_USB_TO_ANDROID = CMD_CUSTOMER_START + 57;

    public static final int CMD_ID_EX_CUS_SET_USB_TO_OPS = CMD_CUSTOMER_START + 58;

    public static final int CMD_ID_EX_CUS_SET_USB_TO_FRONT_USB = CMD_CUSTOMER_START + 59;

    public static final int CMD_ID_EX_CUS_SET_USB_TO_HDMI2 = CMD_CUSTOMER_START + 60;

    public static final int CMD_ID_EX_CUS_SET_USB_TO_HDMI3 = CMD_CUSTOMER_START + 61;

    public static final int CMD_ID_EX_CUS_SET_USB_TO_VGA = CMD_CUSTOMER_START + 62;

    public static final int CMD_ID_EX_CUS_GET_ARC_5V_DET = CMD_CUSTOMER_START + 63;

    public static final int CMD_ID_EX_CUS_GET_HDMI2_DET_STATUS = CMD_CUSTOMER_START + 64;

    public static final int CMD_ID_EX_CUS_GET_HDMI3_DET_STATUS = CMD_CUSTOMER_START + 65;

    public static final int CMD_ID_EX_CUS_SET_HDMI_SW1_STATUS = CMD_CUSTOMER_START + 66;

    public static final int CMD_ID_EX_CUS_GET_HDMI_SW1_STATUS = CMD_CUSTOMER_START + 67;

    public static final int CMD_ID_EX_CUS_SET_BACKLIGHTCUSTOMER = CMD_CUSTOMER_START + 68;

    public static final int CMD_ID_EX_CUS_SET_TOUCHINDUCTION = CMD_CUSTOMER_START + 69;

    public static final int CMD_ID_EX_CUS_GET_TOUCHINDUCTION = CMD_CUSTOMER_START + 70;

    /**
     * HitvManager.getInstance() must be usable when this runs, because the native context is read
     * here exactly once.
     */
    public CusExImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * Lazily creates one shared instance with double-checked locking. The unlocked check avoids
     * taking the lock once the instance exists, and the second check inside the lock stops two
     * racing threads from both constructing one. The constructor stays public, so code that calls
     * new directly gets a separate object.
     */
    public static CusExImpl getInstance() {
        if (CusExImplInstance == null) {
            synchronized (CusExImpl.class) {
                if (CusExImplInstance == null) {
                    CusExImplInstance = new CusExImpl();
                }
            }
        }
        return CusExImplInstance;
    }

    /**
     * 获取TP通路的状态
     */
    @Override
    public boolean cus_get_touchinduction() {
        int ret = HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_TOUCHINDUCTION);
        Log.d(TAG, new StringBuilder("cus_get_touchinduction ret=").append(ret).append(" (1 == ret)=").append(1 == ret).toString());
        // Only a result of exactly 1 maps to true; 0, the -1 failure value or any other number all
        // give false, so this boolean cannot tell a failed query from a disabled path.
        return (1 == ret);
    }

    /**
     * 设置TP通路使能
     *
     * @param enable
     */
    @Override
    public int cus_set_touchinduction(boolean enable) {
        // true is sent as 1 and false as 0, the same encoding cus_get_touchinduction decodes.
        int valueSet = 0;
        if (enable) {
            valueSet = 1;
        }
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_TOUCHINDUCTION, valueSet);
    }

    /**
     * 背光亮度设置接口
     */
    @Override
    public int cus_set_backlight_customer(int level) {
        // level is passed through unchanged; no range is checked on this side.
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_BACKLIGHTCUSTOMER, level);
    }

    @Override
    public int cus_set_wos_status(int wosstatus) {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_WOS_STATUS, wosstatus);
    }

    @Override
    public int cus_get_wos_status() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_WOS_STATUS);
    }

    @Override
    public int cus_set_xxx(int level) {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_XXX, level);
    }

    @Override
    public int cus_get_xxx() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_XXX);
    }

    @Override
    public int cus_set_gpio_value(int groupnumber, int bitnumber, int bitvalue) {
        // The three ints follow the command id in argument order: group, bit, then the value to
        // write.
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_GPIO_VALUE,
                groupnumber, bitnumber, bitvalue);
    }

    @Override
    public int cus_get_gpio_value(int groupnumber, int bitnumber) {
        // Reads use the group and bit pair in the same order as the setter; the input-value read
        // below is a separate command id with the same argument layout.
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_GPIO_VALUE,
                groupnumber, bitnumber);
    }

    @Override
    public int cus_get_gpio_in_value(int groupnumber, int bitnumber) {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_GPIO_IN_VALUE,
                groupnumber, bitnumber);
    }

    @Override
    public int cus_set_usb_camera_to_android() {
        // No argument beyond the id: the routing target is chosen by which method is called.
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_CAMERA_TO_ANDROID);
    }

    @Override
    public int cus_set_usb_camera_to_ops() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_CAMERA_TO_OPS);
    }

    @Override
    public int cus_set_ext_usb_to_android() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_EXT_USB_TO_ANDROID);
    }

    @Override
    public int cus_set_ext_usb_to_ops() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_EXT_USB_TO_OPS);
    }

    @Override
    public int cus_set_usb_tp_to_ops() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TP_TO_OPS);
    }

    @Override
    public int cus_set_usb_tp_to_extend() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TP_TO_EXT);
    }

    @Override
    public int cus_set_ethernet_power_status(int on) {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_ETH_POWER_CTRL, on);
    }

    @Override
    public int cus_set_ops_power_ctrl() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_OPS_POWER_CTRL);
    }

    @Override
    public int cus_get_ops_power_status() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_OPS_PWR_STATUS);
    }

    @Override
    public int cus_get_ops_det_status() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_OPS_DET_STATUS);
    }

    @Override
    public int cus_set_extra_shellexcute(String str) {
        // Returns only an int status; cus_set_extra_shellexcute_res sends its string under a
        // different id and returns a String result.
        return HitvManager.getInstance().excuteCommandSetStr(CMD_ID_EX_CUS_SET_EXTRA_SHELLEXCUTE, str);
    }

    @Override
    public String cus_set_extra_shellexcute_res(String str) {
        return HitvManager.getInstance().excuteCommandGetStr(CMD_ID_EX_CUS_SET_EXTRA_SHELLEXCUTE_RES, str);
    }

    @Override
    public int cus_set_serialnumber(String str) {
        return HitvManager.getInstance().excuteCommandSetStr(CMD_ID_EX_CUS_SET_SERIAL_NUMBER, str);
    }

    @Override
    public String cus_get_serialnumber() {
        // The serial number comes back as a String from excuteCommandGetStr, with no status code;
        // the setter above returns an int status.
        return HitvManager.getInstance().excuteCommandGetStr(CMD_ID_EX_CUS_GET_SERIAL_NUMBER);
    }

    @Override
    public int cus_get_PCState() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_PC_STATUS);
    }

    @Override
    public int cus_set_hym8563_rtc_time(CusRtcTime rtctiem) {
        // Both parcels come from Parcel's pool and are recycled after invoke, once ret has been
        // saved; the reply is never read here.
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // The layout is the command id, then seven ints for year, month, date, week, hour, minute
        // and second; cus_get_hym8563_rtc_time reads the reply fields in this same order.
        p.writeInt(CMD_ID_EX_CUS_SET_HYM8563RTC_TIME);
        p.writeInt(rtctiem.getRtcYear());
        p.writeInt(rtctiem.getRtcMonth());
        p.writeInt(rtctiem.getRtcDate());
        p.writeInt(rtctiem.getRtcWeek());
        p.writeInt(rtctiem.getRtcHour());
        p.writeInt(rtctiem.getRtcMinute());
        p.writeInt(rtctiem.getRtcSec());

        int ret = HitvManager.getInstance().invoke(p, reply);

        p.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int cus_get_hym8563_rtc_time(CusRtcTime rtctiem) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // Nothing is written into p beforehand. The command id is passed to
        // CommandParcel.invokeTransact as an argument, and p is given as both the first and the
        // third argument.
        int ret = CommandParcel.invokeTransact(p, CMD_ID_EX_CUS_GET_HYM8563RTC_TIME, p, reply);

        // The rtctiem fields are overwritten only on exact success; on any other result the object
        // keeps its earlier values, so callers must check ret before they use it.
        if (HI_SUCCESS == ret) {
            rtctiem.setRtcYear(reply.readInt());
            rtctiem.setRtcMonth(reply.readInt());
            rtctiem.setRtcDate(reply.readInt());
            rtctiem.setRtcWeek(reply.readInt());
            rtctiem.setRtcHour(reply.readInt());
            rtctiem.setRtcMinute(reply.readInt());
            rtctiem.setRtcSec(reply.readInt());
        }

        p.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int cus_set_hym8563_rtc_alarm_enable(int enable) {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_GET_HYM8563RTC_ALARM_ENABLE, enable);
    }

    @Override
    public int cus_set_hym8563_rtc_alarm_time(int wakeupMonth, int wakeupWeekDay, int wakeupDay, int wakeupHour, int wakeupMinute) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // The request is the id followed by five ints in month, weekday, day, hour, minute order;
        // there is no year or seconds field, unlike the RTC time setter.
        p.writeInt(CMD_ID_EX_CUS_GET_HYM8563RTC_ALARM_TIME);
        p.writeInt(wakeupMonth);
        p.writeInt(wakeupWeekDay);
        p.writeInt(wakeupDay);
        p.writeInt(wakeupHour);
        p.writeInt(wakeupMinute);

        int ret = HitvManager.getInstance().invoke(p, reply);

        p.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int cus_set_speaker_source(int type) {
        // type is passed through unchanged; cus_get_speaker_source reads the current value back as
        // a plain int.
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_SPEAKER_SOURCE, type);
    }

    @Override
    public int cus_get_speaker_source() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_SPEAKER_SOURCE);
    }

    @Override
    public int cus_set_wol_status(int enable) {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_WOL_STATUS, enable);
    }

    @Override
    public int cus_get_wol_status() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_WOL_STATUS);
    }

    @Override
    public int cus_set_wol_pc_only_status(int enable) {
        // This is a separate flag from the one cus_set_wol_status sets, with its own set and get
        // ids.
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_WOL_PC_ONLY_STATUS, enable);
    }

    @Override
    public int cus_get_wol_pc_only_status() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_WOL_PC_ONLY_STATUS);
    }

    @Override
    public int cus_set_led_pwr_ctrl(int on) {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_LED_PWR_CTRL, on);
    }

    @Override
    public String cus_get_wifi_macaddress() {
        // Returns the String that excuteCommandGetStr gives back for this id, with no separate
        // status code.
        return HitvManager.getInstance().excuteCommandGetStr(CMD_ID_EX_CUS_GET_WIFI_MACADDRESS);
    }

    @Override
    public int cus_set_bass_prescale(int gain) {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_BASS_PRESCALE, gain);
    }

    @Override
    public int cus_set_edid_1_4_info(int[] resolution_4kMask, int[] timing_3dMask, int[] audio_codec,
                                     int max_mclk, int max_fs, int deepcolor, String name, String serialnumber) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(CMD_ID_EX_CUS_SET_EDID_1_4_INFO);

        // resolution_4kMask and timing_3dMask need at least two ints each, and audio_codec needs
        // at least four. Shorter arrays throw ArrayIndexOutOfBoundsException before invoke is
        // reached, and extra entries are ignored.
        p.writeInt(resolution_4kMask[0]);
        p.writeInt(resolution_4kMask[1]);

        p.writeInt(timing_3dMask[0]);
        p.writeInt(timing_3dMask[1]);

        p.writeInt(audio_codec[0]);
        p.writeInt(audio_codec[1]);
        p.writeInt(audio_codec[2]);
        p.writeInt(audio_codec[3]);

        // After the arrays come max_mclk, max_fs and deepcolor as ints, then name and serialnumber
        // as strings, in that order.
        p.writeInt(max_mclk);
        p.writeInt(max_fs);
        p.writeInt(deepcolor);
        p.writeString(name);
        p.writeString(serialnumber);

        int ret = HitvManager.getInstance().invoke(p, reply);

        p.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int cus_set_edid_2_0_info(int[] resolution_4kMask, int[] timing_3dMask, int[] audio_codec,
                                     int max_mclk, int max_fs, int deepcolor, String name, String serialnumber) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // This writes the same field sequence as cus_set_edid_1_4_info; only the command id
        // differs.
        p.writeInt(CMD_ID_EX_CUS_SET_EDID_2_0_INFO);

        p.writeInt(resolution_4kMask[0]);
        p.writeInt(resolution_4kMask[1]);

        p.writeInt(timing_3dMask[0]);
        p.writeInt(timing_3dMask[1]);

        p.writeInt(audio_codec[0]);
        p.writeInt(audio_codec[1]);
        p.writeInt(audio_codec[2]);
        p.writeInt(audio_codec[3]);

        p.writeInt(max_mclk);
        p.writeInt(max_fs);
        p.writeInt(deepcolor);
        p.writeString(name);
        p.writeString(serialnumber);

        int ret = HitvManager.getInstance().invoke(p, reply);

        p.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int cus_set_device_time_value(int device_time) {
        // device_time goes out as a single int beside the id; cus_get_device_time_value reads it
        // back through a separate id.
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_DEVICE_TIME_VALUE, device_time);
    }

    @Override
    public int cus_get_device_time_value() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_DEVICE_TIME_VALUE);
    }

    @Override
    public int cus_set_iic_data(int channel, int dev, int addr, int addr_byte, int data_byte, int[] data) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // The header is id, channel, dev, addr, addr_byte and data_byte, in that order; the getter
        // sends the same header.
        p.writeInt(CMD_ID_EX_CUS_SET_IIC_DATA);
        p.writeInt(channel);
        p.writeInt(dev);
        p.writeInt(addr);
        p.writeInt(addr_byte);
        p.writeInt(data_byte);
        // Writes exactly data_byte ints from data, so data needs at least data_byte elements; with
        // data_byte 0 or negative, only the header goes out. E.g. data_byte 2 and data {0x12,
        // 0x34} send the header, then 0x12, 0x34.
        for (int i = 0; i < data_byte; i++) {
            p.writeInt(data[i]);
        }

        int ret = HitvManager.getInstance().invoke(p, reply);

        p.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int cus_get_iic_data(int channel, int dev, int addr, int addr_byte, int data_byte, int[] data) {
        Parcel p = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        p.writeInt(CMD_ID_EX_CUS_GET_IIC_DATA);
        p.writeInt(channel);
        p.writeInt(dev);
        p.writeInt(addr);
        p.writeInt(addr_byte);
        p.writeInt(data_byte);

        // Only the header is sent; data_byte appears in it and also sets how many ints are read
        // back.
        int ret = HitvManager.getInstance().invoke(p, reply);

        // On exact success, data is filled in place from index 0 through data_byte - 1; on failure
        // it is left untouched. The array must already be at least data_byte long.
        if (HI_SUCCESS == ret) {
            for (int j = 0; j < data_byte; j++) {
                data[j] = reply.readInt();
            }
        }

        p.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int cus_set_hdcp_key(byte[] hdcpKey, int keyType) {
        int count = 0;
        int i = 0;
        // keyType selects the key size: 0 needs 320 bytes and 1 needs 864; any other type returns
        // HI_FAILURE before a parcel is obtained.
        if (keyType == 0) {
            count = 320;
        } else if (keyType == 1) {
            count = 864;
        } else
            return HI_FAILURE;

        // Bytes past count are ignored, so a 400-byte array with keyType 0 sends only its first
        // 320.
        if (hdcpKey.length < count)
            return HI_FAILURE;

        Parcel p = Parcel.obtain();
        // obtainParcel puts the command id and keyType at the head of p and returns the reply
        // parcel, so the key bytes must be appended after this call and not before it.
        Parcel reply = CommandParcel.obtainParcel(p, CMD_ID_EX_CUS_SET_HDCP_KEY, keyType);

        for (i = 0; i < count; i++) {
            // Each byte is widened with & 0xFF so the sent values stay in 0..255; a byte of -1 is
            // sent as 255.
            p.writeInt((hdcpKey[i] & 0xFF));
        }

        int ret = HitvManager.getInstance().invoke(p, reply);

        p.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public byte[] cus_get_hdcp_key(int keyType) {
        int count = 0;
        int i = 0;
        byte[] hdcpKey = null;

        Parcel p = Parcel.obtain();
        // The same obtainParcel framing as the setter is used: command id, then keyType. The reply
        // carries one int per key byte.
        Parcel reply = CommandParcel.obtainParcel(p, CMD_ID_EX_CUS_GET_HDCP_KEY, keyType);

        int ret = HitvManager.getInstance().invoke(p, reply);

        // On success a new array of the type's size is filled. An unknown keyType gives count 0
        // and leaves hdcpKey null, as does any non-success result, so callers must check for null.
        if (ret == HI_SUCCESS) {
            if (keyType == 0) {
                hdcpKey = new byte[320];
                count = 320;
            } else if (keyType == 1) {
                hdcpKey = new byte[864];
                count = 864;
            } else {
                count = 0;
            }
            for (i = 0; i < count; i++) {
                // The mask and the byte cast undo the setter's widening, e.g. 255 becomes -1
                // again.
                hdcpKey[i] = (byte) (reply.readInt() & 0xFF);
            }
        }

        p.recycle();
        reply.recycle();
        return hdcpKey;
    }

    @Override
    public String cus_get_hdcp_key_name(int keyType) {
        String hdcpKeyName = "";
        int i = 0;
        int count = 0;

        Parcel p = Parcel.obtain();
        Parcel reply = CommandParcel.obtainParcel(p, CMD_ID_EX_CUS_GET_HDCP_KEY_NAME, keyType);

        int ret = HitvManager.getInstance().invoke(p, reply);

        // The reply is read for any status except exactly HI_FAILURE; that value leaves the
        // empty-string default.
        if (ret != HI_FAILURE) {
            // The reply is a length followed by one int per byte, the layout cus_set_hdcp_key_name
            // writes; the (byte) cast keeps only the low 8 bits of each.
            count = reply.readInt();
            byte[] buf = new byte[count];

            for (i = 0; i < count; i++) {
                buf[i] = (byte) reply.readInt();
            }

            // The bytes are decoded with the platform default charset, which matches getBytes() in
            // the setter.
            hdcpKeyName = new String(buf, 0, count);
        }

        p.recycle();
        reply.recycle();
        return hdcpKeyName;
    }

    @Override
    public int cus_set_hdcp_key_name(String hdcpKeyname, int keyType) {
        Parcel p = Parcel.obtain();
        Parcel reply = CommandParcel.obtainParcel(p, CMD_ID_EX_CUS_SET_HDCP_KEY_NAME, keyType);

        // getBytes() uses the platform default charset; e.g. "AB" goes out as 2, 65, 66 after the
        // id and keyType.
        byte[] b = hdcpKeyname.getBytes();
        p.writeInt(b.length);

        for (int i = 0; i < b.length; i++) {
            p.writeInt(b[i] & 0xFF);
        }

        int ret = HitvManager.getInstance().invoke(p, reply);

        p.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int cus_set_temperature_para(int source_id, ColorTempInfo color_temp_info) {
        Parcel p = Parcel.obtain();
        // source_id takes the slot after the command id that keyType fills in the HDCP calls. Six
        // ints follow: red, green, blue gain, then red, green, blue offset.
        Parcel reply = CommandParcel.obtainParcel(p, CMD_ID_EX_CUS_SET_TEMPERATURE_PARA, source_id);

        p.writeInt(color_temp_info.getrGain());
        p.writeInt(color_temp_info.getgGain());
        p.writeInt(color_temp_info.getbGain());
        p.writeInt(color_temp_info.getrOffset());
        p.writeInt(color_temp_info.getgOffset());
        p.writeInt(color_temp_info.getbOffset());

        int ret = HitvManager.getInstance().invoke(p, reply);

        p.recycle();
        reply.recycle();
        return ret;
    }


    @Override
    public int cus_get_temperature_para(int source_id, ColorTempInfo color_temp_info) {
        Parcel p = Parcel.obtain();
        Parcel reply = CommandParcel.obtainParcel(p, CMD_ID_EX_CUS_GET_TEMPERATURE_PARA, source_id);

        int ret = HitvManager.getInstance().invoke(p, reply);

        // The fields are set only on exact success, in the order the setter writes them; otherwise
        // color_temp_info is unchanged.
        if (ret == HI_SUCCESS) {
            color_temp_info.setrGain(reply.readInt());
            color_temp_info.setgGain(reply.readInt());
            color_temp_info.setbGain(reply.readInt());
            color_temp_info.setrOffset(reply.readInt());
            color_temp_info.setgOffset(reply.readInt());
            color_temp_info.setbOffset(reply.readInt());
        }

        p.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int cus_set_displaymode_para(int displaymode_id, PictureModeInfo color_temp_info) {
        Parcel p = Parcel.obtain();
        // displaymode_id fills the slot after the command id; four ints follow in brightness,
        // contrast, saturation, hue order.
        Parcel reply = CommandParcel.obtainParcel(p, CMD_ID_EX_CUS_SET_DISPLAYMODE_PARA, displaymode_id);


        p.writeInt(color_temp_info.getBrightness());
        p.writeInt(color_temp_info.getContrast());
        p.writeInt(color_temp_info.getSaturation());
        p.writeInt(color_temp_info.getHue());

        int ret = HitvManager.getInstance().invoke(p, reply);

        p.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int cus_get_displaymode_para(int displaymode_id, PictureModeInfo picture_mode_info) {
        Parcel p = Parcel.obtain();
        Parcel reply = CommandParcel.obtainParcel(p, CMD_ID_EX_CUS_GET_DISPLAYMODE_PARA, displaymode_id);

        int ret = HitvManager.getInstance().invoke(p, reply);

        // The four values are read back in the setter's order and stored only when ret is exactly
        // HI_SUCCESS.
        if (ret == HI_SUCCESS) {
            picture_mode_info.setBrightness(reply.readInt());
            picture_mode_info.setContrast(reply.readInt());
            picture_mode_info.setSaturation(reply.readInt());
            picture_mode_info.setHue(reply.readInt());
        }

        p.recycle();
        reply.recycle();
        return ret;
    }

    @Override
    public int cus_set_mic_speaker_vol(int speaker_vol, int mic_vol) {
        // speaker_vol is sent before mic_vol, in parameter order.
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_MIC_SPEAKER_VOL, speaker_vol, mic_vol);
    }

    @Override
    public int cus_set_lt8631_source(int source) {
        // source is passed through unchanged; cus_get_lt8631_enable reads a separate value through
        // its own id.
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_LT8631_SOURCE, source);
    }

    @Override
    public int cus_get_lt8631_enable() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_LT8631_ENABLE);
    }

    @Override
    public int cus_set_hdmi_sw0_status(int enable) {
        // enable is sent as given, not forced to 0 or 1; cus_get_hdmi_sw0_status returns the raw
        // int.
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_HDMI_SW0_STATUS, enable);
    }

    @Override
    public int cus_get_hdmi_sw0_status() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_HDMI_SW0_STATUS);
    }

    @Override
    public int cus_set_usb_to_android() {
        // Each USB routing call below sends only its own command id; the target is chosen by which
        // method is called, not by an argument.
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TO_ANDROID);
    }

    @Override
    public int cus_set_usb_to_ops() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TO_OPS);
    }

    @Override
    public int cus_set_usb_to_front_usb() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TO_FRONT_USB);
    }

    @Override
    public int cus_set_usb_to_hdmi2() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TO_HDMI2);
    }

    @Override
    public int cus_set_usb_to_hdmi3() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TO_HDMI3);
    }

    @Override
    public int cus_set_usb_to_vga() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TO_VGA);
    }

    @Override
    public int cus_get_arc_5v_status() {
        // Returns the raw int from excuteCommandGet; the HDMI2 and HDMI3 detect reads below follow
        // the same pattern with their own ids.
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_ARC_5V_DET);
    }

    @Override
    public int cus_get_hdmi2_det_status() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_HDMI2_DET_STATUS);
    }

    @Override
    public int cus_get_hdmi3_det_status() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_HDMI3_DET_STATUS);
    }

    @Override
    public int cus_set_hdmi_sw1_status(int enable) {
        // enable is sent as given, like the SW0 setter, but under the separate SW1 id;
        // cus_get_hdmi_sw1_status reads it back as a raw int.
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_HDMI_SW1_STATUS, enable);
    }

    @Override
    public int cus_get_hdmi_sw1_status() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_HDMI_SW1_STATUS);
    }
}
