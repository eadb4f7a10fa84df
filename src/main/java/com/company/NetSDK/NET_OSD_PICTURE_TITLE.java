/*
 * Describes a picture title overlay for encoding: its size, a blend-mode code, a split-blend flag,
 * foreground and background colors, a placement rectangle and a 64-byte name. The nested color and
 * rectangle objects are created with the instance, so they are not null on a freshly built object.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * OSD图片标题,对应配置命令 CFG_CMD_ENCODE
 */
public class NET_OSD_PICTURE_TITLE implements Serializable{
    /**
     * 宽度
     */
    public int                     nWidth;
    /**
     * 高度
     */
    public int                     nHeight;
    /**
     * 叠加混合类型, @see OSD_BLEND_TYPE
     */
    public int                     emOsdBlendType;
    /**
     * 是否与分割叠加
     */
    public boolean                   bEncodeBlend;
    /**
     * 前景色
     */
    public NET_COLOR_RGBA          stuFrontColor = new NET_COLOR_RGBA();
    /**
     * 背景色
     */
    public NET_COLOR_RGBA          stuBackColor = new NET_COLOR_RGBA();
    /**
     * 矩形位置
     */
    public NET_RECT                stuRect = new NET_RECT();
    /**
     * 名称
     */
    public byte[]                   szName = new byte[64];

    public static final long serialVersionUID = 1L;
}
