package com.company.NetSDK;

/**
 * Stand-in declaration of the camera SDK's real-time data callback (the SDK cannot be had), given
 * to INetSDK.SetRealDataCallBackEx. dataType 0 is the camera's mixed audio and video stream.
 */
public interface CB_fRealDataCallBackEx {
    void invoke(long realHandle, int dataType, byte[] buffer, int bufSize, int param);
}
