/*
 * Declares no instance fields, only a serialization version constant, so its instances carry no
 * data.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ADD_MISSION implements Serializable {

    public static final long serialVersionUID = 1L;
}
