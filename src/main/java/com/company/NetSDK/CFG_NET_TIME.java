/*
 * Holds a time as six separate int fields. toString formats them as "year-month-day
 * hour:minute:second".
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 *  时间
 *
 */
public class CFG_NET_TIME implements Serializable
{
    public static final long serialVersionUID = 1L;
    
    public int              dwYear;						        // 年
    public int             	dwMonth;						    // 月
    public int             	dwDay;						 	 	// 日       
    public int             	dwHour;					 	    	// 时		
    public int             	dwMinute;					    	// 分		
    public int             	dwSecond;							// 秒	       
    
    @Override
    public String toString() {
    	// Values are joined with no zero padding or range check, so a minute of 5 prints as "5",
    	// not "05". Out-of-range numbers are printed as they are.
    	return dwYear + "-" + dwMonth + "-" + dwDay + " " + dwHour + ":" + dwMinute + ":" + dwSecond;    	
    }
}
