/*
 * Declares the customer-extension calls of the middleware: GPIO and IIC access, USB and HDMI
 * routing, OPS power, RTC and wake settings, EDID data, HDCP keys, and colour-temperature and
 * display-mode parameters. Every method is abstract and carries a cus_set_ or cus_get_ prefix;
 * setters return an int status, and most getters return an int value. Several getters return only
 * an int and take the object or array their data belongs in as an argument, so the caller supplies
 * that container.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.CusRtcTime;
import com.selnelor.android.tvapi.vo.PictureModeInfo;

/**
 * CusEx commands of the TV middleware; CusExImpl implements them.
 */
public abstract class CusEx {
    public abstract boolean cus_get_touchinduction();
    public abstract int cus_set_touchinduction(boolean enable);
    public abstract int cus_set_backlight_customer(int level);
    public abstract int cus_set_wos_status(int wosstatus);
    public abstract int cus_get_wos_status();
    public abstract int cus_set_xxx(int level);
    public abstract int cus_get_xxx();
    /**
     * GPIO pins are addressed by a group number and a bit number; cus_get_gpio_in_value reads the
     * same group and bit address through a separate call.
     */
    public abstract int cus_set_gpio_value(int groupnumber, int bitnumber, int bitvalue);
    public abstract int cus_get_gpio_value(int groupnumber, int bitnumber);
    public abstract int cus_get_gpio_in_value(int groupnumber, int bitnumber);
    /**
     * The USB and camera routing calls take no arguments: each one selects a single fixed
     * destination, so switching means calling the matching method rather than passing a target.
     */
    public abstract int cus_set_usb_camera_to_android();
    public abstract int cus_set_usb_camera_to_ops();
    public abstract int cus_set_ext_usb_to_android();
    public abstract int cus_set_ext_usb_to_ops();
    public abstract int cus_set_usb_tp_to_ops();
    public abstract int cus_set_usb_tp_to_extend();
    public abstract int cus_set_ethernet_power_status(int on);
    public abstract int cus_set_ops_power_ctrl();
    public abstract int cus_get_ops_power_status();
    public abstract int cus_get_ops_det_status();
    public abstract int cus_set_extra_shellexcute(String str);
    public abstract String cus_set_extra_shellexcute_res(String str);
    public abstract int cus_set_serialnumber(String str);
    public abstract String cus_get_serialnumber();
    public abstract int cus_get_PCState();
    public abstract int cus_set_hym8563_rtc_time(CusRtcTime rtctiem);
    /**
     * The getter takes the same CusRtcTime type as the setter and returns only an int, so any time
     * it reads can reach the caller only through the object passed in.
     */
    public abstract int cus_get_hym8563_rtc_time(CusRtcTime rtctiem);
    public abstract int cus_set_hym8563_rtc_alarm_enable(int enable);
    /**
     * The alarm is set from five separate ints rather than a CusRtcTime, and is switched on by its
     * own call, cus_set_hym8563_rtc_alarm_enable.
     */
    public abstract int cus_set_hym8563_rtc_alarm_time(int wakeupMonth, int wakeupWeekDay, int wakeupDay, int wakeupHour, int wakeupMinute);
    public abstract int cus_set_speaker_source(int type);
    public abstract int cus_get_speaker_source();
    public abstract int cus_set_wol_status(int enable);
    public abstract int cus_get_wol_status();
    public abstract int cus_set_wol_pc_only_status(int enable);
    public abstract int cus_get_wol_pc_only_status();
    public abstract int cus_set_led_pwr_ctrl(int on);
    public abstract String cus_get_wifi_macaddress();
    public abstract int cus_set_bass_prescale(int gain);
    /**
     * The 1.4 and 2.0 EDID setters share one signature: three int arrays, the max_mclk, max_fs and
     * deepcolor ints, and name and serial-number strings.
     */
    public abstract int cus_set_edid_1_4_info(int[] resolution_4kMask, int[] timing_3dMask, int[] audio_codec, int max_mclk, int max_fs, int deepcolor, String name, String serialnumber);
    public abstract int cus_set_edid_2_0_info(int[] resolution_4kMask, int[] timing_3dMask, int[] audio_codec, int max_mclk, int max_fs, int deepcolor, String name, String serialnumber);
    public abstract int cus_set_device_time_value(int device_time);
    public abstract int cus_get_device_time_value();
    public abstract int cus_set_iic_data(int channel, int dev, int addr, int addr_byte, int data_byte, int[] data);
    /**
     * The getter has the same parameters as the setter, including the data array; because it
     * returns only an int, data read back can arrive only in that array, whose size the caller
     * chooses.
     */
    public abstract int cus_get_iic_data(int channel, int dev, int addr, int addr_byte, int data_byte, int[] data);
    /**
     * HDCP keys are byte arrays keyed by keyType, and each key also has a name that is read and
     * written by its own calls under the same keyType.
     */
    public abstract int cus_set_hdcp_key(byte[] hdcpKey, int keyType);
    public abstract byte[] cus_get_hdcp_key(int keyType);
    public abstract String cus_get_hdcp_key_name(int keyType);
    public abstract int cus_set_hdcp_key_name(String hdcpKeyname, int keyType);
    public abstract int cus_set_temperature_para(int source_id, ColorTempInfo color_temp_info);
    /**
     * Like the RTC getter, the colour-temperature and display-mode getters return an int and can
     * deliver their values only through the ColorTempInfo or PictureModeInfo passed in, keyed by a
     * source id or display-mode id.
     */
    public abstract int cus_get_temperature_para(int source_id, ColorTempInfo color_temp_info);
    public abstract int cus_set_displaymode_para(int displaymode_id, PictureModeInfo color_temp_info);
    public abstract int cus_get_displaymode_para(int displaymode_id, PictureModeInfo picture_mode_info);
    public abstract int cus_set_mic_speaker_vol(int speaker_vol, int mic_vol);
    public abstract int cus_set_lt8631_source(int source);
    public abstract int cus_get_lt8631_enable();
    public abstract int cus_set_hdmi_sw0_status(int enable);
    public abstract int cus_get_hdmi_sw0_status();
    public abstract int cus_set_usb_to_android();
    public abstract int cus_set_usb_to_ops();
    public abstract int cus_set_usb_to_front_usb();
    public abstract int cus_set_usb_to_hdmi2();
    public abstract int cus_set_usb_to_hdmi3();
    public abstract int cus_set_usb_to_vga();
    public abstract int cus_get_arc_5v_status();
    public abstract int cus_get_hdmi2_det_status();
    public abstract int cus_get_hdmi3_det_status();
    public abstract int cus_set_hdmi_sw1_status(int enable);
    public abstract int cus_get_hdmi_sw1_status();
}
