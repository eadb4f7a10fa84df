package com.talrarex.sdk.System;

/**
 *
 * &#064;description 断电续电后状态
 * <p>
 * [0] : last state - 按照断电前状态
 * [1] : off - 强制关机
 * [2] : on - 强制开机
 */

public enum SystemPowerLossItem {

    /**
     * The position of each constant is its code in the list above; reordering changes which
     * power-loss behaviour a stored code means.
     */
    LAST_STATE, OFF, ON
}
