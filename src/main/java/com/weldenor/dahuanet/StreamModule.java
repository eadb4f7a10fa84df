/*
 * Runs one live stream on an existing login. startRealPlay opens real play on channel 0, keeps the
 * handle in mRealHandle and registers a callback that hands raw mixed audio/video data to the
 * caller's StreamCallback. stopRealPlay closes the stream and zeroes the handle.
 */
package com.weldenor.dahuanet;

import android.util.Log;

import com.company.NetSDK.CB_fRealDataCallBackEx;
import com.company.NetSDK.INetSDK;

public class StreamModule {
    public final String TAG = StreamModule.class.getSimpleName();

    //get Data from INetSDK's real data CallBack
    public static interface StreamCallback {
        public void onData(byte[] data, int size);
    }


    public final int RAW_AUDIO_VIDEO_MIX_DATA = 0;
    public long mRealHandle = 0; // realplay handle
    public long mLoginHandle;

    public StreamModule(long mLoginHandle) {
        this.mLoginHandle = mLoginHandle;
    }


    public boolean startRealPlay(int channel_type, final StreamCallback callback) {
        Log.d(TAG, "startRealPlay channel_type=" + channel_type);
        if (mLoginHandle == 0) {
            Log.e(TAG, "startRealPlay mLoginHandle=" + mLoginHandle);
            return false;
        }

        // The device channel is fixed at 0; channel_type only picks the stream type through
        // NetSDKLib's mapping.
        mRealHandle = INetSDK.RealPlayEx(mLoginHandle, 0, NetSDKLib.getSDK_RType_Realplay(channel_type));
        if (mRealHandle == 0) {
            Log.e(TAG, "RealPlayEx failed ,mRealHandle=" + mRealHandle);
            return false;
        }

        CB_fRealDataCallBackEx dataCallback = new CB_fRealDataCallBackEx() {
            @Override
            public void invoke(long lRealHandle, int dwDataType, byte[] pBuffer, int dwBufSize, int param) {
                // Only data type 0 reaches the caller, and a null callback drops everything.
                switch (dwDataType) {
                    case RAW_AUDIO_VIDEO_MIX_DATA: {
                        if (callback != null) {
                            callback.onData(pBuffer, dwBufSize);
                        }
                        break;
                    }
                }
            }
        };

        INetSDK.SetRealDataCallBackEx(mRealHandle, dataCallback, 1);

        return true;
    }

    public void stopRealPlay() {
        if (mRealHandle == 0) {
            return;
        }

        try {
            INetSDK.StopRealPlayEx(mRealHandle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The handle is cleared even if stopping threw, so a repeated stopRealPlay returns at
        // once.
        mRealHandle = 0;
    }
}
