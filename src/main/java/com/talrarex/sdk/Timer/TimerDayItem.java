package com.talrarex.sdk.Timer;

/**
 *
 * &#064;description 设备定时日期项
 * <p>
 * [0] : friday - 周五
 * [1] : monday - 周一
 * [2] : saterday - 周六
 * [3] : sunday - 周日
 * [4] : thursday - 周四
 * [5] : tuesday - 周二
 * [6] : wednesday - 周三
 */
public enum TimerDayItem {
    /**
     * Constants are in alphabetical order, not week order, so the ordinal does not give the day of
     * the week.
     */
    FRIDAY, MONDAY, SATERDAY, SUNDAY, THURSDAY, TUESDAY, WEDNESDAY
}
