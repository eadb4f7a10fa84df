/*
 * Network interfaces, mapped to the middleware enum by ordinal position.
 */
package com.talrarex.sdk.Network;

public enum NetworkInterfaceItem {
    ETHERNET, WIFI;
}
