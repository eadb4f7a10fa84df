package com.company.NetSDK;

import java.io.Serializable;

/**
 跨线区域进入配置信息
 */
public class CFG_CROSSREGION_INFO implements Serializable
{
	
	public static final long serialVersionUID = 1L;
	
	public byte szRuleName[];	// [in/out] 规则名称
	public boolean bRuleEnable; 	// [in/out] 规则使能
	public byte szObjectTypes[][]; // [in/out] 规则适用物体
	public int nObjectTypeNum; 	// [in/out] 规则适用物体个数
	public int nDirection; 		// [in/out] 方向 0：u>v方向  1：双向  2：v>u方向
	public CFG_POLYGON stuDetectRegion[];	// [in/out] 2个观察点的列表，共20组，每组2个坐标
	public int nDetectRegionPoint; // [in/out] 每个线区的点数(只能为2)
	public CFG_ALARM_MSG_HANDLE stuEventHandler;	// [in/out] 事件处理
	public CFG_TIME_SECTION stuTimeSection[][]; // [in/out] 布防时间段(星期-时间段)
	public boolean bSizeFileter; 	// [in/out] 大小过滤使能
	public CFG_SIZEFILTER_INFO stuSizeFileter; // [in/out] 大小过滤
	public byte bTrackEnable;  // [in/out] 是否使能追踪
	public int nReportInterval; // [in/out] 事件上报间隔(s)，不填为实时上报
	public byte bActionType[]; // [in/out] 报警联动方式
	public int nMinDuration; // [in/out] 持续时间阈值
	public int nMinTargets; // [in/out] 最小目标个数
	public int nMaxTargets; // [in/out] 最大目标个数
	public int nActionType; // [in/out] 报警联动处理方式 0：传统联动 1：事件联动 2：告警输出联动
	public int nPtzPresetId; // [in/out] 预置点编号 从1开始
	public int nTrackDuration; // [in/out] 追踪时长 "1-300s"
	public boolean bDisableTimeSection; // [in/out] bDisableTimeSection为TRUE即时间段配置失效
	
	/**
	 * Fixed capacities are allocated here: 16 object types of 128 bytes, 20 detect regions, and a
	 * 7-by-10 time grid. Every struct slot is pre-filled, so it is never null.
	 */
	public CFG_CROSSREGION_INFO() {
		szRuleName = new byte[128];
		szObjectTypes = new byte[16][128];
		stuDetectRegion = new CFG_POLYGON[20];
		for (int i = 0; i< 20; i++) {
			stuDetectRegion[i] = new CFG_POLYGON();
		}
		stuEventHandler = new CFG_ALARM_MSG_HANDLE();
		// The outer index is the day of the week (7 entries), and each day has 10 time sections,
		// so 70 objects are created per instance.
		stuTimeSection = new CFG_TIME_SECTION[7][10];
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 10; j++) {
				stuTimeSection[i][j] = new CFG_TIME_SECTION();
			}
		}
		stuSizeFileter = new CFG_SIZEFILTER_INFO();
		// There are four link-action bytes, and their meaning is defined outside this class.
		bActionType = new byte[4];
	}
}
