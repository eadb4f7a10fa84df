package com.company.NetSDK;

import java.io.Serializable;

/**
 * 警戒线事件 (报警类型 EVENT_IVS_CROSSLINE, EVENT_IVS_CROSSLINE_INFO)对应信息
 */
public class DEV_EVENT_CROSSLINE_INFO implements Serializable
{
	public static final long serialVersionUID = 1L;
	
	public int				nEventID;			// 事件序列号, 用以标识是否为同一事件 
	/**
	 * Fixed 128-byte text buffer; the text may be shorter than the array.
	 */
	public byte[]			szName = new byte[128];
	public NET_TIME_EX      UTC = new NET_TIME_EX();           // 事件发生的时间
	public int				nChannelID;			// 通道号
	public double			PTS;				// 时间戳(单位是毫秒)
	public SDK_MSG_OBJECT	stuObject;			// 物体信息
	public SDK_EVENT_FILE_INFO stuFileInfo;     // 文件信息
	public int				nDetectLineNum;		// 检测线个数
	/**
	 * Twenty fixed point slots; nDetectLineNum says how many hold the detection line.
	 */
	public SDK_POINT[]		DetectLine = new SDK_POINT[20];	// 检测线
	public int 				nTrackLineNum;		// 运动轨迹 
	/**
	 * Twenty fixed point slots; nTrackLineNum says how many hold the track.
	 */
	public SDK_POINT[]		TrackLine = new SDK_POINT[20];
	public int				nOccurrenceCount;	// 事件发生次数计数
	/**
	 * A byte, so index values above 127 read back negative in Java.
	 */
	public byte             byImageIndex;       // 多图合成抓图标记, byImageIndex 表示这是合成图里第几份图，一次事件中，
                                                // 0 表示第一份，1 表示第二份，以此类推
 
	public int              dwSnapFlagMask;     // 抓拍标志位: 按位表示
	public byte[]			szSourceDevice = new byte[260];
	public int				nSourceIndex;

	public EVENT_INTELLI_COMM_INFO      stuIntelliCommInfo;     //通用智能信息
	public byte          bEventAction;                            // 事件动作, 0 表示脉冲事件, 1表示持续性事件开始, 2表示持续性事件结束
	public byte          bDirection;                              // 车辆经过警戒线方向, 0 没有 1 由左至右; 2 由右至左; 3 由上至下;  由下至上 ( 行车轨迹 )
	public NET_EXTENSION_INFO           stuExtensionInfo;    // 通用扩展信息

	/**
	 * All nested structs and every point slot are created up front, so a freshly built event has
	 * no null members to check.
	 */
	public DEV_EVENT_CROSSLINE_INFO() {
		stuObject = new SDK_MSG_OBJECT();
		stuFileInfo = new SDK_EVENT_FILE_INFO();
		for(int i=0; i<this.DetectLine.length; i++) {
			this.DetectLine[i] = new SDK_POINT();
		}
		for(int i=0; i<this.TrackLine.length; i++) {
			this.TrackLine[i] = new SDK_POINT();
		}
		stuIntelliCommInfo = new EVENT_INTELLI_COMM_INFO();
		stuExtensionInfo = new NET_EXTENSION_INFO();
	}
}
