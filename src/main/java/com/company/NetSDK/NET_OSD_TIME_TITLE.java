/*
 * Describes the time title overlay: a blend-mode code, split-blend and week-display flags, two
 * colors and a rectangle. The nested objects are created along with each instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * OSD时间标题，对应配置命令 CFG_CMD_ENCODE
 */
public class NET_OSD_TIME_TITLE implements Serializable{
    /**
     *叠加混合类型, @see OSD_BLEND_TYPE
     */
    public int           emOsdBlendType;
    /**
     * 时间是否与分割叠加
     */
    public boolean          bEncodeBlend;
    /**
     * 前景颜色
     */
    public NET_COLOR_RGBA stuFrontColor = new NET_COLOR_RGBA();
    /**
     * 背景颜色
     */
    public NET_COLOR_RGBA stuBackColor = new NET_COLOR_RGBA();
    /**
     * OSD叠加矩形位置
     */
    public NET_RECT       stuRect = new NET_RECT();
    /**
     * OSD 是否显示星期
     */
    public boolean          bShowWeek;

    public static final long serialVersionUID = 1L;

    /**
     * Builds a one-line summary of all six instance fields in declaration order. The colors and
     * the rectangle print through their own toString, so the output depends on those classes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NET_OSD_TIME_TITLE{");
        sb.append("emOsdBlendType=").append(emOsdBlendType);
        sb.append(", bEncodeBlend=").append(bEncodeBlend);
        sb.append(", stuFrontColor=").append(stuFrontColor);
        sb.append(", stuBackColor=").append(stuBackColor);
        sb.append(", stuRect=").append(stuRect);
        sb.append(", bShowWeek=").append(bShowWeek);
        sb.append('}');
        return sb.toString();
    }
}
