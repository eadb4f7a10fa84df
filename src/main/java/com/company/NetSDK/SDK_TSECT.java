/*
 * Serializable time section holding an enable flag plus start and end hour, minute and second,
 * which the two methods render as colon-joined text.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_TSECT implements Serializable {
    public static final long serialVersionUID = 1L;
    public int bEnable;
    public int iBeginHour;
    public int iBeginMin;
    public int iBeginSec;
    public int iEndHour;
    public int iEndMin;
    public int iEndSec;

    public String toEndString() {
        // Fields are joined without zero padding, so an end of 9, 5, 0 becomes "9:5:0", not
        // "09:05:00".
        return iEndHour + ":" + iEndMin + ":" + iEndSec;
    }

    public String toStartString() {
        return iBeginHour + ":" + iBeginMin + ":" + iBeginSec;
    }

}
