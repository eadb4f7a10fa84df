/*
 * Plain serializable holder for a width and height pair, with no validation.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SIZE implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nWidth;
    public int nHeight;
}
