package com.talrarex.sdk.System;

/**
 *
 * &#064;description 截图模式
 * <p>
 * [0] : jpeg
 * [1] : png
 */

public enum SystemScreenshotEncoding {
    /**
     * The position of each constant is its code in the list above, so new values go at the end.
     */
    JPEG, PNG
}
