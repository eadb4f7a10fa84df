/*
 * Two int state codes, one for the white light and one for the speaker.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class   NET_OUT_GET_COAXIAL_CONTROL_IO_STATUS implements Serializable {
    /**
     * 白光灯状态, 参考 EM_DEVSTATE
     */
    public int emWhiteLight;

    /**
     * 扬声器状态, 参考 EM_DEVSTATE
     */
    public int emSpeaker;

    public static final long serialVersionUID = 1L;
}
