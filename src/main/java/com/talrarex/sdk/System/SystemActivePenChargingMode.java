package com.talrarex.sdk.System;

/**
 *
 * &#064;description 主动笔充电模式
 * <p>
 * [0] : on - 开启主动笔充电
 * [1] : standby - 关闭主动笔充电
 */

public enum SystemActivePenChargingMode {

    /**
     * The position of each constant is its code in the list above, so new values go at the end.
     */
    ON, STANDBY
}
