/*
 * Holds one program entry: an int id, a frequency and a frequency offset as longs, a name, and a
 * TvChannelAttr reference. Either constructor may be used, and the no-arg one leaves the attribute
 * reference and the name null.
 */
package com.selnelor.android.tvapi.vo;

public class TvProgram {

    public int iId;
    public long lFreq;
    public long lFreqOffset;
    public TvChannelAttr stChannelAttr;
    public String strName;

    public TvChannelAttr getStChannelAttr() {
        return stChannelAttr;
    }

    public String getStrName() {
        return strName;
    }

    public int getiId() {
        return iId;
    }

    public long getlFreq() {
        return lFreq;
    }

    public long getlFreqOffset() {
        return lFreqOffset;
    }

    public void setStChannelAttr(TvChannelAttr stChannelAttr) {
        this.stChannelAttr = stChannelAttr;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public void setlFreq(long lFreq) {
        this.lFreq = lFreq;
    }

    public void setlFreqOffset(long lFreqOffset) {
        this.lFreqOffset = lFreqOffset;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // The attributes are appended right after lFreqOffset with no separator of their own, so
        // this relies on TvChannelAttr.toString starting with ", ". With id 1, frequency 100 and
        // offset 0, a null stChannelAttr prints as "[1, 100, 0null, ...".
        buffer.append("[").append(iId).append(", ").append(lFreq).append(", ").append(lFreqOffset)
                .append(stChannelAttr).append(", ").append(strName).append("]");
        return buffer.toString();
    }

    public TvProgram(int iId, long lFreq, long lFreqOffset, TvChannelAttr stChannelAttr, String strName) {
        this.iId = iId;
        this.lFreq = lFreq;
        this.lFreqOffset = lFreqOffset;
        this.stChannelAttr = stChannelAttr;
        this.strName = strName;
    }

    public TvProgram() {
    };
}
