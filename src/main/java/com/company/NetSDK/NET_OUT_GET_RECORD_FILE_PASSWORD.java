/*
 * Holds one password buffer sized 32 + 1, which is 33 bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_RECORD_FILE_PASSWORD implements Serializable {
    /**
     * 密码,为空表示没有设置密码
     */
    public byte[] szPassword = new byte[32 + 1];

    public static final long serialVersionUID = 1L;
}
