/*
 * Empty output holder whose only member is the serialization version constant, so instances carry
 * no data.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ATTACH_NAS_REPAIRSTATE implements Serializable {
    public static final long serialVersionUID = 1L;
}
