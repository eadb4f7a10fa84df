/*
 * Holds the two int codes, 0 and 1, that say whether the server reports mission progress on its
 * own.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_MISSION_FEEDBACK_TYPE implements Serializable {
    /**
     * 服务器不会主动上报任务执行情况
     */
    public static final int NET_MISSION_FEEDBACK_NO = 0;
    /**
     * 服务器会主动上报任务执行情况
     */
    public static final int NET_MISSION_FEEDBACK_YES = 1;

    public static final long serialVersionUID = 1L;
}
