/*
 * Describes one scene's capabilities: its name, the object types and rules it supports, which
 * config modules it offers, and its calibration areas. The constructor fills every fixed-size
 * buffer up front. Count fields then mark how many leading slots hold valid data. toString builds
 * one text line, starting with the raw name bytes and then appending each field in declaration
 * order.
 */
package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

import unnamed.CommandParcel;

/**
 算法支持的模块配置能力 CFG_CAP_SCENE
 *
 */
public class CFG_CAP_SCENE implements Serializable
{

	public static final long serialVersionUID = 1L;

	public byte szSceneName[];			//场景名称
	public int nSupportedObjectTypeNum;		//规则支持的物体类型个数
	public byte         szObjectTypeName[][];   // 规则支持的物体类型列表 "ObjectTypeName"
	public int nSupportRules;       		//支持的智能规则个数
	public SCENE_SUPPORT_RULE stSpportRules[];  // 支持的智能规则列表 有效元素由nSupportRules决定

	//场景支持的配置模块列表
	public boolean bDisturbance;				// 干扰模块 "Disturbance"
	public boolean bAntiDisturbance;			// 去干扰模块 "AntiDisturbance"
	public boolean bBacklight;				// 背光光斑削除模块 "Backlight"
	public boolean bShadow;						// 阴影抑制模块 "Shadow"
	public boolean bAccuracy;				// 准确度模块 "Accuracy"
	public boolean bMovingStep;				// 行人步长模块 "MovingStep"
	public boolean bScalingFactor;				// 车辆缩放比例模块 "ScalingFactor"
	public boolean bThresholdY;				// 灵敏度Y分量阈值模块 "ThresholdY"
	public boolean bThresholdUV;				// 灵敏度UV分量阈值模块 "ThresholdUV"
	public boolean bThresholdEdge;				// 灵敏度边缘阈值配置模块 "ThresholdEdge"
	public boolean bDetectBalance;                          // 检测平衡模块 "DetectBalance"
	public boolean bAlgorithmIndex;                        // 算法库配置 "AlgorithmIndex"
	public boolean bHighlight;                      // 强光抑制配置 "Highlight"
	public boolean bSnapshot;                      // 检测触发抓拍配置 "Snapshot"
	public boolean bDetectRegion;                   //"DetectRegion"覆盖度阈值配置模块
	public boolean bExcludeRegion;                  //"ExcludeRegion"屏蔽区域配置模块
	public boolean bContourAssistantTrack;          //统计结果辅助追踪配置,视频丢失在此配置中无效 "ContourAssistantTrack"

	public boolean bCameraAspect;				 //摄像机俯仰角配置  "CameraAspect"
	public boolean bJitter;				  //抖动程度配置  "Jitter" 
	public boolean bDejitter;			  //去抖动程度配置 "Dejitter"   

	public int nMaxCalibrateAreaNum;					// 支持标定区域的最大个数
	public int nCalibrateAreaNum;						// 支持标定区域的个数。有效元素由nCalibrateAreaNum决定
	public CFG_CAP_CELIBRATE_AREA stCalibrateAreaCap[]; // 标定区域能力

	public boolean bPixel;						//像素尺寸显示配置能力  "Pixel"
	public boolean bMetric;					//公制单位显示配置能力  "Metric"
	public boolean bCalibratedPixel;			//标定像素显示配置能力  "CalibratedPixel"
	
	public byte szSubType[][];			// 扩展场景数量32个 子场景szSubType[32][64]
	public int nSubTypeNum;					// 扩展子类型数量 
	public int nMaxRules;                   //所有子场景支持的规则个数
	public boolean bSupportedSetModule;     // 删除模块配置能力 "SupportedSetModule"

	/**
	 * Every buffer is allocated here with a fixed capacity. The name gets 260 bytes, object types
	 * 16×128, rules 128, calibration areas 4 and sub-types 32×64. The count fields keep Java's
	 * default of 0, so no slot is valid until a caller sets them. An incoming count larger than a
	 * capacity would have no slot to land in.
	 */
	public CFG_CAP_SCENE() {
		szSceneName = new byte[260];
		szObjectTypeName = new byte[16][128];
		stSpportRules = new SCENE_SUPPORT_RULE[128];
		// Each rule slot gets its own object rather than null, so callers can fill slots in place
		// without a null check. This loop bound must match the 128 used above.
		for (int i = 0; i< 128; i++) {
			stSpportRules[i] = new SCENE_SUPPORT_RULE();
		}
		stCalibrateAreaCap = new CFG_CAP_CELIBRATE_AREA[4];
		// Same pre-fill as for the rules, kept in step with the array length of 4.
		for (int i = 0; i< 4; i++) {
			stCalibrateAreaCap[i] = new CFG_CAP_CELIBRATE_AREA();
		}
		// Rows of the 32×64 sub-type table are allocated by the array creation itself, so no loop
		// is needed here.
		szSubType = new byte[32][64];
	}

	@Override
	public String toString() {
		// The first label is placed in the builder so the appended name bytes follow it directly.
		StringBuilder builder = new StringBuilder("CFG_CAP_SCENE{szSceneName=");
		// 追加场景名称及下一个字段标签
		CommandParcel.appendBytes(szSceneName, builder, ", nSupportedObjectTypeNum=");
		// The label passed to appendBytes already ends in "nSupportedObjectTypeNum=", so the count
		// is appended right after the builder text with no label of its own. Arrays.toString is
		// used for the arrays because their default toString prints only an identity.
		return builder.toString() + nSupportedObjectTypeNum +
				", szObjectTypeName=" + Arrays.toString(szObjectTypeName) +
				", nSupportRules=" + nSupportRules +
				", stSpportRules=" + Arrays.toString(stSpportRules) +
				", bDisturbance=" + bDisturbance +
				", bAntiDisturbance=" + bAntiDisturbance +
				", bBacklight=" + bBacklight +
				", bShadow=" + bShadow +
				", bAccuracy=" + bAccuracy +
				", bMovingStep=" + bMovingStep +
				", bScalingFactor=" + bScalingFactor +
				", bThresholdY=" + bThresholdY +
				", bThresholdUV=" + bThresholdUV +
				", bThresholdEdge=" + bThresholdEdge +
				", bDetectBalance=" + bDetectBalance +
				", bAlgorithmIndex=" + bAlgorithmIndex +
				", bHighlight=" + bHighlight +
				", bSnapshot=" + bSnapshot +
				", bDetectRegion=" + bDetectRegion +
				", bExcludeRegion=" + bExcludeRegion +
				", bContourAssistantTrack=" + bContourAssistantTrack +
				", bCameraAspect=" + bCameraAspect +
				", bJitter=" + bJitter +
				", bDejitter=" + bDejitter +
				", nMaxCalibrateAreaNum=" + nMaxCalibrateAreaNum +
				", nCalibrateAreaNum=" + nCalibrateAreaNum +
				", stCalibrateAreaCap=" + Arrays.toString(stCalibrateAreaCap) +
				", bPixel=" + bPixel +
				", bMetric=" + bMetric +
				", bCalibratedPixel=" + bCalibratedPixel +
				", szSubType=" + Arrays.toString(szSubType) +
				", nSubTypeNum=" + nSubTypeNum +
				", nMaxRules=" + nMaxRules +
				", bSupportedSetModule=" + bSupportedSetModule +
				'}';
	}
}
