package com.talrarex.sdk.System;

/**
 *
 * &#064;description 触摸开关
 * <p>
 * [0] : active_pen
 * [1] : all
 * [2] : emr_pen
 * [3] : ir
 * [4] : pc
 */

public enum SystemTouchItem {

    /**
     * Constants are in alphabetical order, and the position of each is its code in the list above.
     */
    ACTIVE_PEN, ALL, EMR_PEN, IR, PC
}
