package com.selnelor.android.tvapi.vo;

public class AudioStreamInfo {

    /**
     *  type of audio stream info.
     */
    public int                type;

    /**
     *  value of audio stream info.
     */
    public int                value;
    public static final int TYPE_DTS = 0;
    public static final int TYPE_DOLBY = 1;
    /**
     * Each *_BUTT constant sits one past the last value in its group. For example, TYPE_BUTT is 2,
     * after types 0 and 1.
     */
    public static final int TYPE_BUTT = 2;

    /**
     * The Dolby and DTS value sets overlap numerically: value 1 is VALUE_DOLBY_AUDIO or
     * VALUE_DTS_DTSEX. The value can only be read together with its type.
     */
    public static final int VALUE_DOLBY_ATMOS = 0;
    public static final int VALUE_DOLBY_AUDIO = 1;
    public static final int VALUE_DOLBY_BUTT = 2;

    public static final int VALUE_DTS_DTS = 0;
    public static final int VALUE_DTS_DTSEX = 1;
    public static final int VALUE_DTS_DTSHD = 2;
    public static final int VALUE_DTS_UNKNOW = 3;
    public static final int VALUE_DTS_BUTT = 4;
    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @param value the value to set
     */
    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AudioStreamInfo [type=" + type + ", value=" + value + "]";
    }

}
