/*
 * Empty output holder; nothing is declared except the serialization version constant, so instances
 * carry no data.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_DOWNLOAD_BY_DATA_TYPE implements Serializable {
    public static final long serialVersionUID = 1L;
}
