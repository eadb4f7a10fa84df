/*
 * Declares nothing but a serialization version constant, so an instance of it holds no data.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ATTACH_VK implements Serializable {
    public static final long serialVersionUID = 1L;
}
