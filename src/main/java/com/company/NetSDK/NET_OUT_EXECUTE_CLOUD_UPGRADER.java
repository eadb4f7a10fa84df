/*
 * Declares only a serialization version constant, with no instance fields, so instances carry no
 * data.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_EXECUTE_CLOUD_UPGRADER implements Serializable {
    public static final long serialVersionUID = 1L;
}
