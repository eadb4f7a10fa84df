/*
 * Holds one reading of seven int time fields (year, month, date, week, hour, minute, second) as
 * public fields with matching getters and setters, so callers may use either route. Nothing here
 * checks ranges or keeps the fields consistent with each other, and a new instance has every field
 * at zero.
 */
package com.selnelor.android.tvapi.vo;

public class CusRtcTime {

    /**
     * Public and unchecked: a setter or direct write may store any int, such as month 13, and the
     * week value is stored on its own rather than worked out from the date.
     */
    public int iRtcYear;
    public int iRtcMonth;
    public int iRtcDate;
    public int iRtcWeek;
    public int iRtcHour;
    public int iRtcMinute;
    public int iRtcSec;

    public int getRtcDate() {
        return iRtcDate;
    }

    public int getRtcHour() {
        return iRtcHour;
    }

    public int getRtcMinute() {
        return iRtcMinute;
    }

    public int getRtcMonth() {
        return iRtcMonth;
    }

    public int getRtcSec() {
        return iRtcSec;
    }

    public int getRtcWeek() {
        return iRtcWeek;
    }

    public int getRtcYear() {
        return iRtcYear;
    }

    public void setRtcDate(int iRtcDate) {
        this.iRtcDate = iRtcDate;
    }

    public void setRtcHour(int iRtcHour) {
        this.iRtcHour = iRtcHour;
    }

    public void setRtcMinute(int iRtcMinute) {
        this.iRtcMinute = iRtcMinute;
    }

    public void setRtcMonth(int iRtcMonth) {
        this.iRtcMonth = iRtcMonth;
    }

    public void setRtcSec(int iRtcSec) {
        this.iRtcSec = iRtcSec;
    }

    public void setRtcWeek(int iRtcWeek) {
        this.iRtcWeek = iRtcWeek;
    }

    public void setRtcYear(int iRtcYear) {
        this.iRtcYear = iRtcYear;
    }

    @Override
    public String toString() {
        return "CusRtcTime [iRtcYear=" + iRtcYear + ", iRtcMonth=" + iRtcMonth + ", iRtcDate=" + iRtcDate + ", iRtcWeek="
                + iRtcWeek + ", iRtcHour=" + iRtcHour + ", iRtcMinute=" + iRtcMinute + ", iRtcSec=" + iRtcSec + "]";
    }
}
