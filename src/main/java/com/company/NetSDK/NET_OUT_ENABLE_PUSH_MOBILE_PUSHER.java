/*
 * Contains no instance fields, only the serialization version constant, so its instances carry no
 * data.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ENABLE_PUSH_MOBILE_PUSHER implements Serializable {
    public static final long serialVersionUID = 1L;
}
