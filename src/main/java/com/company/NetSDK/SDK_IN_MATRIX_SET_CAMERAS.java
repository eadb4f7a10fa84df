/*
 * Carries camera source entries for a matrix preview setting, presized so every slot holds an
 * object.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置设备在矩阵预览源
 */
public class SDK_IN_MATRIX_SET_CAMERAS implements Serializable{
	public static final long serialVersionUID = 1L;

	public SDK_MATRIX_CAMERA_INFO[] pstuCameras=null;// 需要设置的设备信息
	public int          nCameraCount;// 设备源的个数
    
    public SDK_IN_MATRIX_SET_CAMERAS(int nCameraCount)
    {
    	this.nCameraCount = nCameraCount;
    	// A count of zero yields an empty array, and a negative count throws
    	// NegativeArraySizeException.
    	pstuCameras = new SDK_MATRIX_CAMERA_INFO[this.nCameraCount];
    	for(int i = 0;i < this.nCameraCount;i++){
    		pstuCameras[i] = new SDK_MATRIX_CAMERA_INFO();
    	}
    }
}
