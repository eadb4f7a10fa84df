/*
 * Has no instance fields; its single member is the serialization version constant, so instances
 * carry no data.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_DEL_MOBILE_PUSHER_NOTIFICATION implements Serializable {

    public static final long serialVersionUID = 1L;
}
