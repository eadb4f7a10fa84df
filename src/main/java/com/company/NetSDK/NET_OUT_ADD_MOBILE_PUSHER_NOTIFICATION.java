/*
 * Has no instance fields; only the serialization version constant is declared, so instances carry
 * no data.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ADD_MOBILE_PUSHER_NOTIFICATION implements Serializable {

    public static final long serialVersionUID = 1L;
}
