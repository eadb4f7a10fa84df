/*
 * Holds the process-wide SDK session: one lazily created instance owns the SDK init state, the
 * login handle and cached helper modules. Calls must come in order. init loads and initializes the
 * SDK, login obtains a non-zero handle, and only then do getEncodeModule, getOSDModule and
 * createStreamModule return modules bound to that handle; before login they return null. logout
 * and cleanup undo these steps.
 */
package com.weldenor.dahuanet;

import android.util.Log;

import com.company.NetSDK.CB_fDisConnect;
import com.company.NetSDK.CB_fHaveReConnect;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO_Ex;
import com.company.NetSDK.NET_PARAM;

public class NetSDKLib {

    public static final String TAG=NetSDKLib.class.getSimpleName();

    public final static int TIMEOUT_5S = 5000;               // 默认5秒超时
    public final static int TIMEOUT_10S = 10000;           // 默认10秒超时
    public final static int TIMEOUT_30S = 30000;           // 默认30秒超时

    // 实时预览类型
    public static final int CHANNEL_0 = 0x00;   // 主
    public static final int CHANNEL_1 = 0x01;  // 副
    public static final int CHANNEL_2 = 0x02;   // 辅矩形

    public long mLoginHandle;
    public static NetSDKLib instance;
    public boolean mbInit = false;

    public DeviceDisConnect mDisconnect = new DeviceDisConnect();
    public DeviceReConnect mReconnect = new DeviceReConnect();


    public EncodeModule mEncodeModule;
    public OSDModule mOSDModule;

    /**
     * The inner check under the class lock stops two threads that both passed the outer check from
     * each creating an instance.
     */
    public static NetSDKLib getInstance() {
        if (NetSDKLib.instance == null) {
            synchronized (NetSDKLib.class) {
                if (NetSDKLib.instance == null) {
                    NetSDKLib.instance = new NetSDKLib();
                }
            }
        }
        return NetSDKLib.instance;
    }

    /**
     * Registered through INetSDK.Init, so the SDK calls invoke when a device drops; here that only
     * logs.
     */
    public class DeviceDisConnect implements CB_fDisConnect {

        public void invoke(long loginId, String pchDVRIP, int nDVRPort) {
            Log.d(TAG, "Device "+pchDVRIP+" is disConnected !");
        }
    }

    public class DeviceReConnect implements CB_fHaveReConnect {

        public void invoke(long loginId, String pchDVRIP, int nDVRPort) {
            Log.d(TAG, "Device "+pchDVRIP+" is disConnected !");
        }
    }

    public boolean isInit() {
        return mbInit;
    }

    /**
     * Once Init has succeeded, later calls log and return; after a failed Init the next call tries
     * again.
     */
    public synchronized void init() {
        if (mbInit) {
            Log.d(TAG, "Already init.");
            return;
        }

        INetSDK.LoadLibrarys();
        if (!INetSDK.Init(mDisconnect)) {
            Log.e(TAG, "init NetSDK error!");
            return;
        }
        // Set only after Init succeeds, so a failed Init skips the reconnect and network setup
        // below.
        mbInit = true;

        INetSDK.SetAutoReconnect(mReconnect);

        // 设置连接超时时间等网络参数
        NET_PARAM param = new NET_PARAM();

        // Connect and wait timeouts are 10 s, record search is 30 s, and the connect buffer is 500
        // × 1024 = 512000 bytes.
        param.nConnectTime = TIMEOUT_10S;
        param.nWaittime = TIMEOUT_10S;
        param.nSearchRecordTime = TIMEOUT_30S;
        param.nConnectBufSize = 500*1024;

        INetSDK.SetNetworkParam(param);
    }

    public boolean isLoginSuccess() {
        return 0 != mLoginHandle ? true : false;
    }

    public synchronized boolean login(String ip, int port, String username, String password) {

        // Returns true at once if any handle is held, without checking that ip, port or user match
        // the current session, so switching devices needs logout first.
        if (mLoginHandle != 0) {
            Log.d(TAG, "login ready");
            return true;
        }

        NET_DEVICEINFO_Ex imlocalDevice = new NET_DEVICEINFO_Ex();

        // A zero handle means failure. The device details written into imlocalDevice are not kept.
        mLoginHandle = INetSDK.LoginEx2(ip, port, username, password, 20, null, imlocalDevice, 0);

        if (0 == mLoginHandle) {
            int mErrorCode = INetSDK.GetLastError();
            Log.d(TAG, "mErrorCode=" + mErrorCode);
            return false;
        } else {
            Log.d(TAG, "login success");
            return true;
        }
    }

    public synchronized void cleanup() {
        if (mbInit) {
            INetSDK.Cleanup();
            mbInit = false;
        }
    }

    /**
     * The handle is cleared only when the SDK logout succeeds. Dropping the encode and OSD modules
     * makes the next getEncodeModule and getOSDModule build them with the new handle.
     */
    public synchronized boolean logout() {
        if (0 == mLoginHandle) {
            return false;
        }

        boolean bRet = INetSDK.Logout(mLoginHandle);

        if (bRet) {
            mLoginHandle = 0;

            if (mEncodeModule != null) {
                mEncodeModule = null;
            }
            mOSDModule = null;

        }
        return bRet;
    }

    public synchronized boolean doLoginDefault() {
        return login("127.0.0.1", 37777, "admin", "admin123");
    }

    public synchronized OSDModule getOSDModule() {

        if (0 == mLoginHandle) {
            return null;
        }

        if (mOSDModule == null) {
            mOSDModule = new OSDModule(mLoginHandle);
        }
        return mOSDModule;
    }

    public synchronized EncodeModule getEncodeModule() {
        if (0 == mLoginHandle) {
            return null;
        }

        if (mEncodeModule == null) {
            mEncodeModule = new EncodeModule(mLoginHandle);
        }

        return mEncodeModule;
    }

    /**
     * A fresh StreamModule comes back on each call, unlike the cached encode and OSD modules, so
     * each caller holds its own real-play handle.
     */
    public synchronized StreamModule createStreamModule() {
        if (0 == mLoginHandle) {
            return null;
        }
        return new StreamModule(mLoginHandle);
    }

    /**
     * Maps CHANNEL_0, CHANNEL_1 and CHANNEL_2 to SDK types 2, 3 and 4. Any other channel_type
     * yields -1, which StreamModule passes to RealPlayEx unchanged.
     */
    static public int getSDK_RType_Realplay(int channel_type) {
        int sdk_type = -1;
        // 将通道类型映射为SDK的实时预览类型
        switch (channel_type) {
            case CHANNEL_0:
                sdk_type = 2;
                break;

            case CHANNEL_1:
                sdk_type = 3;
                break;

            case CHANNEL_2:
                sdk_type = 4;
                break;

            default:
                break;

        }

        return sdk_type;
    }
}
