/*
 * A single boolean capability flag for video encryption, false until it is set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_MEDIA_ENCRYPT_CAPS_INFO implements Serializable {
    /**
     * 是否支持视频加密
     */
    public boolean bSupport;

    public static final long serialVersionUID = 1L;
}
