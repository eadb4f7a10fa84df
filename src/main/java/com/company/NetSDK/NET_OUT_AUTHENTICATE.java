/*
 * Carries no instance data; its sole member is the public serialization version constant.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_AUTHENTICATE implements Serializable {
    public static final long serialVersionUID = 1L;
}
