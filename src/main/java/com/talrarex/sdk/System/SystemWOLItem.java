package com.talrarex.sdk.System;

/**
 *
 * &#064;description WOL模式
 * <p>
 * [0] : full power - 正常支持
 * [1] : pc only - 只支持部分开关机(如: PC开机)
 */
public enum SystemWOLItem {

    /**
     * The position of each constant is its code in the list above, so new values go at the end.
     */
    FULL_POWER_ON, PC_ONLY
}
