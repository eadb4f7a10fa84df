package com.talrarex.sdk.System;

/**
 *
 * &#064;description 系统串口事件类型
 * <p>
 * [00] : power on - 开机
 * [01] : power off - 关机
 * [02] : source hdmi1 - 输入源切换至HDMI1
 * [03] : source hdmi2 - 输入源切换至HDMI2
 * [04] : source hdmi3 - 输入源切换至HDMI3
 * [05] : source pc - WINDOWS
 * [06] : source android - 输入源切换至原生安卓
 * [07] : audio volume - 音量
 * [08] : audio mute - 静音
 * [09] : audio unmute - 取消静音
 * [10] : audio bass - 低音
 * [11] : audio treble - 高音
 * [12] : audio balance - 音频平衡
 * [13] : audio preset - 音频设置预设值
 * [14] : display brightness - 亮度
 * [15] : display contrast - 对比度
 * [16] : display preset - 显示设置预设值
 * [17-25] : language - 语言
 * [26] : [System menu gesture] off - 手势关闭
 * [27] : [System menu gesture] on - 手势开启
 * [28] : key lock - 按键锁
 * [29] : ir lock - 遥控锁
 * [30] : touch - 触摸
 * [31] : pc on
 * [32] : pc off
 * [33] : remote control - 遥控器控制
 * [34] : custom - 按键自定义
 * [35] : Poll Data : power state
 * [36] : Poll Data : source state
 * [37] : Poll Data : audio volume state
 * [38] : Poll Data : audio mute state
 * [39] : Poll Data : audio bass state
 * [40] : Poll Data : audio treble state
 * [41] : Poll Data : audio balance state
 * [42] : Poll Data : audio preset state
 * [43] : Poll Data : display brightness state
 * [44] : Poll Data : display contrast state
 * [45] : Poll Data : display preset state
 * [46] : Poll Data : system language
 * [47] : Poll Data : system menu gesture state
 * [48] : Poll Data : key lock state
 * [49] : Poll Data : ir lock state
 * [50] : Poll Data : touch state
 * [51] : Poll Data : pc state
 * [52] : Poll Data : freeze screen
 * [53] : Poll Data : blank screen
 * [54] : Poll Data : sleep timer
 * [55] : Poll Data : custom key status
 */

public enum SystemRS232Item {

    /**
     * The order must stay the same as the middleware's RS232 item enum, because ApiApplication
     * maps between them by ordinal.
     */
    POWER_ON,
    POWER_OFF,
    SOURCE_HDMI1,
    SOURCE_HDMI2,
    SOURCE_HDMI3,
    SOURCE_PC,
    SOURCE_ANDROID,
    AUDIO_VOLUME,
    AUDIO_MUTE,
    AUDIO_UNMUTE,
    AUDIO_BASS,
    AUDIO_TREBLE,
    AUDIO_BALANCE,
    AUDIO_PRESET,
    DISPLAY_BRIGHTNESS,
    DISPLAY_CONTRAST,
    DISPLAY_PRESET,
    /**
     * Nine language constants fill codes 17 to 25, one per language.
     */
    LANGUAGE_ENGLISH,
    LANGUAGE_DUTCH,
    LANGUAGE_GERMAN,
    LANGUAGE_FRENCH,
    LANGUAGE_ITALIAN,
    LANGUAGE_SPANISH,
    LANGUAGE_SWEDISH,
    LANGUAGE_NORWEGIAN,
    LANGUAGE_DANISH,
    SYSTEM_MENU_GESTURE_OFF,
    SYSTEM_MENU_GESTURE_ON,
    SYSTEM_KEY_LOCK,
    SYSTEM_IR_LOCK,
    SYSTEM_TOUCH,
    PC_ON,
    PC_OFF,
    REMOTE_CONTROL,
    CUSTOM,
    /**
     * Poll constants start at code 35; inserting anything earlier shifts every poll code.
     */
    POLL_POWER,
    POLL_SOURCE,
    POLL_VOLUME,
    POLL_MUTE,
    POLL_BASS,
    POLL_TREBLE,
    POLL_BALANCE,
    POLL_AUDIO_PRESET,
    POLL_BRIGHTNESS,
    POLL_CONTRAST,
    POLL_DISPLAY_PRESET,
    POLL_LANGUAGE,
    POLL_GESTURE,
    POLL_KEY_LOCK,
    POLL_IR_LOCK,
    POLL_TOUCH,
    POLL_PC_STATE,
    POLL_FREEZE,
    POLL_BLANK_SCREEN,
    POLL_SLEEP_TIMER,
    POLL_CUSTOM;
}
