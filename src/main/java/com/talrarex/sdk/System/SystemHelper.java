/*
 * Forwards device-level requests such as CEC, RS-232, power, touch, freeze, key lock, pen
 * charging, screenshots and upgrades to a remote middleware interface, and returns plain Java
 * results. The constructor asks ApiApplication for that interface, and the connection callback
 * stores it in mSDKManager. Each method that uses the field checks it for null first. When it is
 * null, or when a RemoteException is thrown (which also prints a stack trace), the method returns
 * a fallback such as false, 0, "", null or a default enum. Several methods translate between this
 * SDK's types and the middleware's Enum and Entity types around the call.
 */
package com.talrarex.sdk.System;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.os.RemoteException;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import xbh.platform.middleware.IMiddleWareAidlInterface;
import xbh.platform.middleware.callback.IListenAloneStateListener;
import xbh.platform.middleware.callback.IMICStateChangeListener;
import xbh.platform.middleware.entity.EntitySystemInformation;
import xbh.platform.middleware.entity.EntitySystemRS232Event;
import xbh.platform.middleware.enums.EnumSystemActivePenChargingMode;
import xbh.platform.middleware.enums.EnumSystemPowerLossItem;
import xbh.platform.middleware.enums.EnumSystemRS232Item;
import xbh.platform.middleware.enums.EnumSystemTouchItem;
import xbh.platform.middleware.enums.EnumSystemUpgradeItem;

public class SystemHelper {
    /**
     * Null until onConnected runs. Each method reads it at call time, so a call made before the
     * connection callback gets its fallback even if the service connects a moment later.
     */
    public IMiddleWareAidlInterface mSDKManager;

    /**
     * The constructor only registers a callback. The field is filled when onConnected runs, and
     * until then every guarded method returns its fallback or does nothing.
     */
    public SystemHelper(Context context) {
        ApiApplication.getApi(new ServiceConnectListener() {
            @Override
            public void onConnected(IMiddleWareAidlInterface api) {
                // Each onConnected call replaces whatever interface was stored before.
                mSDKManager = api;
            }
        });
    }

    /**
     * 设置cec状态，true表示打开，false表示关闭。
     */
    public boolean setCecEnable(boolean enable) {
        // Returns the service's own answer. false can mean the service refused the change, the
        // service is not connected yet, or a RemoteException occurred, and callers cannot tell
        // these apart.
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setCecEnable(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取当前是否允许cec
     */
    public boolean getCecEnable() {
        // false is also what a disconnected service or a RemoteException yields, so it does not
        // prove CEC is off.
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getCecEnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 息屏并静音
     */
    public void goToDormancy() {
        // The screen is blanked before muting. If the blank-screen call throws RemoteException,
        // the mute call is skipped, and the void return gives the caller no way to know.
        try {
            if(mSDKManager != null) {
                mSDKManager.getSystemAPI().setBlankScreenState(true);
                mSDKManager.getAudioAPI().setMuteState(true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the flag unchanged and returns the service's answer, or false when disconnected or
     * on RemoteException.
     */
    public boolean setRS232Control(boolean value) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setRS232Control(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the same remote control flag that setRS232Control writes, with false as the fallback.
     */
    public boolean getRS232Control() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getRS232Control();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The status flag is a separate remote setting from the control flag above; each has its own
     * getter.
     */
    public boolean setRS232Status(boolean value) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setRS232Status(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * false also results when disconnected, so it does not prove the status flag is off.
     */
    public boolean getRS232Status() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getRS232Status();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置休眠时间
     */
    public boolean setNoActiveSleepTime(int minute) {
        try {
            // Returns false before the service connects.
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setNoActiveSleepTime(minute);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 恢复出厂设置
     */
    public void restoreFactorySettings() {
        try {
            // Calls the manager directly rather than getSystemAPI().
            if(mSDKManager != null) {
                mSDKManager.restoreSystemSettings();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置自动源切换
     */
    public boolean setAutoSourceSwitch(boolean enable) {
        // The service's result is returned; false covers both a refused change and an unavailable
        // service.
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setAutoSourceSwitch(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取自动源切换
     */
    public boolean getAutoSourceSwitch() {
        // Reads the flag that setAutoSourceSwitch writes; false is also the fallback.
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getAutoSourceSwitch();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 修改boot logo 图片。
     */
    public void setBootLogo(String fileName) {
        // fileName is passed through as given; nothing here checks it, and the void return reports
        // no outcome.
        try {
            if(mSDKManager != null) {
                mSDKManager.getSystemAPI().setBootLogo(fileName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改boot animation。
     */
    public void setBootAnimation(String fileName) {
        // Like setBootLogo, the file name goes to the service unchecked and no result comes back.
        try {
            if(mSDKManager != null) {
                mSDKManager.getSystemAPI().setBootAnimation(fileName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重启设备
     *
     * @param millis 待机时间毫秒
     */
    public void reboot(int millis) {
        // millis is forwarded unchanged as the delay, so zero or negative values reach the service
        // as they are.
        try {
            if(mSDKManager != null) {
                mSDKManager.getSystemAPI().reboot(millis);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭设备
     *
     * @param millis 待机时间毫秒
     */
    public void powerOff(int millis) {
        // Takes milliseconds directly; powerOffLater reaches this same remote call with seconds
        // converted.
        try {
            if(mSDKManager != null) {
                mSDKManager.getSystemAPI().powerOff(millis);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 定时开机
     */
    public void powerOnLater(int sec) {
        // Unlike powerOffLater, this calls the top-level interface method rather than
        // getSystemAPI(), and passes seconds without conversion.
        try {
            if(mSDKManager != null) {
                mSDKManager.powerOnLater(sec);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关机定时，单位(sec)
     *
     * @param sec 定时秒
     */
    public void powerOffLater(int sec) {
        // Seconds become milliseconds, so 30 becomes 30000. The multiplication is int arithmetic
        // and wraps for values above 2147483 seconds.
        try {
            if(mSDKManager != null) {
                mSDKManager.getSystemAPI().powerOff(sec * 1000);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置网络唤醒（WOL）
     *
     * @param enable 是否开启
     * @return 是否成功
     */
    public boolean setWOLStatus(boolean enable) {
        // The service's result is returned; false also covers the disconnected and RemoteException
        // cases.
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setWOLStatus(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取是否开启网络唤醒（WOL）
     *
     * @return 是否开启
     */
    public boolean getWOLStatus() {
        // false is the fallback, so callers cannot tell "WOL off" from "service unavailable".
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getWOLStatus();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取系统信息
     */
    public SystemInformation getSystemInformation() {
        // Copies each middleware field into a new SystemInformationObj so callers see only the SDK
        // type. Returns null when disconnected or on RemoteException, so callers must check for
        // null.
        try {
            if(mSDKManager != null) {
                // If the service returns a null entity, the field reads below throw
                // NullPointerException, which the RemoteException catch does not handle.
                EntitySystemInformation information = mSDKManager.getSystemAPI().getSystemInformation();

                // Fields are assigned one by one, so reference-typed fields share their objects
                // with the entity rather than being cloned.
                SystemInformationObj obj = new SystemInformationObj();
                obj.serialNumber = information.serialNumber; //序列号
                obj.productVersion = information.productVersion; //产品版本
                obj.panelVersion = information.panelVersion; //屏版本
                obj.androidVersion = information.androidVersion; //android版本号
                obj.mainCodeVersion = information.mainCodeVersion; //主代码版本
                obj.mcuVersion = information.mcuVersion; //MCU版本
                obj.touchVersion = information.touchVersion; //触摸版本
                obj.scalerVersion = information.scalerVersion;; //scaler版本
                obj.overlayVersion = information.overlayVersion; //overlay版本
                obj.otherItems = information.otherItems;//其他信息
                obj.softwareVersion = information.softwareVersion;//软件版本
                obj.systemVersion = information.systemVersion;//系统版本
                obj.firmwareVersion = information.firmwareVersion;//固件版本
                return obj;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送数据到PC
     *
     * @param data 发送内容
     */
    public void sendDataToPC(ByteBuffer data) {
        try {
            if(mSDKManager != null) {
                // Only the bytes between position and limit; the buffer's position stays.
                byte[] bytes = new byte[data.remaining()];
                // Reading through the duplicate moves only the duplicate's position. For example,
                // position 2 and limit 10 send 8 bytes and leave the caller's buffer at position
                // 2. A null buffer throws NullPointerException here.
                data.duplicate().get(bytes);
                mSDKManager.getSystemAPI().sendDataToPC(bytes);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's output string, or "" when disconnected or on RemoteException. An empty
     * result therefore cannot be told apart from a command that printed nothing.
     */
    public String executeCommandWithRoot(String command) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().executeCommandWithRoot(command);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same contract as the root variant, including the "" fallback.
     */
    public String executeCommandWithUser(String command) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().executeCommandWithUser(command);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void installPackageWithSdcard(String path){
        try {
            // Does nothing before the service connects.
            if(mSDKManager != null) {
                mSDKManager.getSystemAPI().installPackageWithSdcard(path);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through ApiApplication rather than mSDKManager, so it works before the service
     * connects. It always reports true whatever happens inside.
     */
    public boolean registerNotifyListener(SystemNotifyListener listener) {
        ApiApplication.registerSystemListener(listener);
        return true;
    }

    /**
     * Mirrors registerNotifyListener: no connection needed, and always true.
     */
    public boolean unregisterNotifyListener(SystemNotifyListener listener) {
        ApiApplication.unregisterSystemListener(listener);
        return true;
    }

    /**
     * isSystem and apkPath are forwarded as given. false covers a failed install, a disconnected
     * service and a RemoteException alike.
     */
    public boolean installAPK(boolean isSystem, String apkPath){
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().installAPK(isSystem, apkPath);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The package name goes to the service unchanged, with false as the common fallback.
     */
    public boolean uninstallApk(String packageName) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().uninstallApk(packageName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the flag that setForbidInstallApps writes. false is also the fallback, so it can read
     * as "installs allowed" while disconnected.
     */
    public boolean getForbidInstallAppsStatus() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getForbidInstallAppsStatus();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setForbidInstallApps(boolean forbid) {
        try {
            // Guarded like getForbidInstallAppsStatus.
            if(mSDKManager != null) {
                mSDKManager.getSystemAPI().setForbidInstallApps(forbid);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The service's result is returned; false when disconnected or on RemoteException.
     */
    public boolean restoreDistributorMenuSettigns() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().restoreDistributorMenuSettigns();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The value is forwarded as an int with no range check here.
     */
    public boolean setEnvironmentTemperature(int temperature) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setEnvironmentTemperature(temperature);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 0 is the fallback, so a genuine reading of 0 cannot be told apart from an unavailable
     * service.
     */
    public int getEnvironmentTemperature() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getEnvironmentTemperature();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the service's long value; 0 when disconnected or on RemoteException.
     */
    public long getDeviceRunningTime() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getDeviceRunningTime();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The getter below, getSourcOnHotPlugDetection, reads this setting back; its name is used as
     * the remote interface spells it.
     */
    public boolean setSourceHotPlugDetection(boolean hotPlug) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setSourceHotPlugDetection(hotPlug);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getSourcOnHotPlugDetection() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getSourcOnHotPlugDetection();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The service's result is returned; false when disconnected or on RemoteException.
     */
    public boolean stopVideoStream() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().stopVideoStream();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The touch-control flag is separate from the per-item touch state handled by getTouchState
     * and setTouchState.
     */
    public boolean getTouchControl() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getTouchControl();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setTouchControl(boolean enable) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setTouchControl(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps the SDK enum to the middleware enum by name, and any constant not listed falls to
     * ACTIVE_PEN. A null target throws NullPointerException at the switch, outside the
     * RemoteException catch.
     */
    public boolean getTouchState(SystemTouchItem target) {
        try {
            if(mSDKManager != null) {
                EnumSystemTouchItem item;
                switch (target) {
                    case IR:
                        item = EnumSystemTouchItem.IR;
                        break;
                    case EMR_PEN:
                        item = EnumSystemTouchItem.EMR_PEN;
                        break;
                    case ALL:
                        item = EnumSystemTouchItem.ALL;
                        break;
                    case PC:
                        item = EnumSystemTouchItem.PC;
                        break;
                    case ACTIVE_PEN:
                        item = EnumSystemTouchItem.ACTIVE_PEN;
                        break;
                    default:
                        item = EnumSystemTouchItem.ACTIVE_PEN;
                        break;
                }
                return mSDKManager.getSystemAPI().getTouchState(item);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same mapping as getTouchState, so the two switches must stay in step when touch
     * items change.
     */
    public boolean setTouchState(SystemTouchItem target, boolean enable) {
        try {
            if(mSDKManager != null) {
                EnumSystemTouchItem item;
                switch (target) {
                    case IR:
                        item = EnumSystemTouchItem.IR;
                        break;
                    case EMR_PEN:
                        item = EnumSystemTouchItem.EMR_PEN;
                        break;
                    case ALL:
                        item = EnumSystemTouchItem.ALL;
                        break;
                    case PC:
                        item = EnumSystemTouchItem.PC;
                        break;
                    case ACTIVE_PEN:
                        item = EnumSystemTouchItem.ACTIVE_PEN;
                        break;
                    default:
                        item = EnumSystemTouchItem.ACTIVE_PEN;
                        break;
                }
                return mSDKManager.getSystemAPI().setTouchState(item, enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The freeze-control flag and the freeze state below are two separate remote settings, each
     * with its own getter and setter.
     */
    public boolean getFreezeControl() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getFreezeControl();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setFreezeControl(boolean allow) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setFreezeControl(allow);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getFreezeState() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getFreezeState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the freeze state itself, as distinct from the control flag above; false also means
     * unavailable.
     */
    public boolean setFreezeState(boolean freeze) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setFreezeState(freeze);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getKeyLockState() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getKeyLockState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The service's result is returned; false covers a refusal, a disconnected service and a
     * RemoteException.
     */
    public boolean setKeyLockState(boolean lock) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setKeyLockState(lock);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getBurnInModeState() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getBurnInModeState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Forwards the burn-in flag and returns the service's answer, or false.
     */
    public boolean setBurnInModeState(boolean burninMode) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setBurnInModeState(burninMode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getMICEnable() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getMICEnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the service's answer, or false. MIC state changes are reported separately through
     * registerIMICStateChangeListener.
     */
    public boolean setMICEnable(boolean enable) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setMICEnable(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isListenAloneState() {
        try {
            // Uses the custom-function API.
            if(mSDKManager != null) {
                return mSDKManager.getCustomFunctionAPI().isListenAloneState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The listener is passed only when connected. One passed before connection is dropped silently
     * rather than queued.
     */
    public void registerListenAloneStateListener(IListenAloneStateListener.Stub listener) {
        try {
            if(mSDKManager != null) {
                mSDKManager.getCustomFunctionAPI().registerListenAloneStateListener(listener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the raw bytes, re-encodes at quality 100 in the chosen format, then decodes again.
     * The returned bitmap therefore carries that encoding's effect: JPEG is lossy even at 100, PNG
     * is not.
     */
    public Bitmap getScreenShot(SystemScreenshotEncoding encoding) {
        Bitmap bitmap = null;
        try {
            // If the returned array is null, a NullPointerException escapes, because only
            // RemoteException is caught.
            if(mSDKManager != null) {
                byte[] bs = mSDKManager.getSystemAPI().getScreenShot();
                // decodeByteArray returns null for bytes it cannot decode. In that case the
                // re-encode block is skipped and null is returned.
                bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if(bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Any encoding other than PNG, including null, takes the JPEG path.
            if(encoding == SystemScreenshotEncoding.PNG) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }
            byte[] bs = baos.toByteArray();
            // The decoded copy replaces the first bitmap, which is not recycled here and is left
            // to garbage collection.
            bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
        }
        return bitmap;
    }

    public boolean getScreenShotByPath(String path) {
        boolean ret = false;
        try {
            // false is returned when the service is absent or on a RemoteException.
            if(mSDKManager != null) {
                ret = mSDKManager.getSystemAPI().getScreenShotByPath(path);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public MediaRecorder.VideoSource startVideoStream(int videoType, int BitRate) {
        return null;
    }

    public void setKepadLeftRightReverse(boolean isReverse) {
        try {
            if(mSDKManager != null) {
                // The flag is forwarded unchanged; the void return reports no outcome.
                mSDKManager.getSystemAPI().setKepadLeftRightReverse(isReverse);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean setWOLMode(SystemWOLItem item) {
        return false;
    }

    public SystemWOLItem getWOLMode() {
        return null;
    }

    /**
     * The IR lock is separate from the key lock set by setKeyLockState.
     */
    public boolean setIRLockState(boolean lock) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setIRLockState(lock);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getIRLockState() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getIRLockState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * false is the fallback, so a false reading may mean the service is unavailable.
     */
    public boolean getLightSensorEnable() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getLightSensorEnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setLightSensorEnable(boolean enable) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setLightSensorEnable(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void registerIMICStateChangeListener(IMICStateChangeListener listener) {
        try {
            // Registration needs a connected service, unlike registerNotifyListener.
            if(mSDKManager != null) {
                mSDKManager.getSystemAPI().registerIMICStateChangeListener(listener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * ON and STANDBY map by name, and any other constant maps to ON. A null mode throws
     * NullPointerException at the switch, which is not caught.
     */
    public boolean setActivePenChargingMode(SystemActivePenChargingMode mode) {
        try {
            if(mSDKManager != null) {
                EnumSystemActivePenChargingMode modeitem;
                switch (mode) {
                    case ON:
                        modeitem = EnumSystemActivePenChargingMode.ON;
                        break;
                    case STANDBY:
                        modeitem = EnumSystemActivePenChargingMode.STANDBY;
                        break;
                    default:
                        modeitem = EnumSystemActivePenChargingMode.ON;
                }
                return mSDKManager.getSystemAPI().setActivePenChargingMode(modeitem);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public SystemActivePenChargingMode getActivePenChargingMode() {
        // Starts at ON, so ON is also what a disconnected service or a RemoteException yields.
        // Callers cannot tell that apart from a real ON reading.
        SystemActivePenChargingMode mode = SystemActivePenChargingMode.ON;
        try {
            if(mSDKManager != null) {
                EnumSystemActivePenChargingMode modeitem = mSDKManager.getSystemAPI().getActivePenChargingMode();
                // A null reply from the service throws NullPointerException at this switch; only
                // RemoteException is caught.
                switch (modeitem) {
                    case ON:
                        mode = SystemActivePenChargingMode.ON;
                        break;
                    case STANDBY:
                        mode = SystemActivePenChargingMode.STANDBY;
                        break;
                    default:
                        mode = SystemActivePenChargingMode.ON;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * false is the fallback when disconnected or on RemoteException.
     */
    public boolean getIsActivePenCharging() {
        try {
            if(mSDKManager != null) {
               return mSDKManager.getSystemAPI().getIsActivePenCharging();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 0 is the fallback, so it cannot be told apart from a real 0 from the service.
     */
    public int getActivePenCharge() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getActivePenCharge();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setSleepMode(int mode) {
        try {
           // Does nothing before the service connects.
           if(mSDKManager != null) {
               mSDKManager.getSystemAPI().setSleepMode(mode);
           }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getSleepMode() {
        try {
            // 0 is returned when the service is absent or on a RemoteException.
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getSleepMode();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public SystemPowerLossItem getOnPowerLossState() {
        // LAST_STATE is returned when disconnected, on RemoteException, or for any middleware
        // constant not listed below.
        SystemPowerLossItem item = SystemPowerLossItem.LAST_STATE;
        try {
            if(mSDKManager != null) {
                EnumSystemPowerLossItem it = mSDKManager.getSystemAPI().getOnPowerLossState();
              switch (it) {
                  case LAST_STATE:
                      item = SystemPowerLossItem.LAST_STATE;
                      break;
                  case ON:
                      item = SystemPowerLossItem.ON;
                      break;
                  case OFF:
                      item = SystemPowerLossItem.OFF;
                      break;
                  default:
                      item = SystemPowerLossItem.LAST_STATE;
              }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return item;
    }

    public boolean setOnPowerLossState(SystemPowerLossItem item) {
        try {
            if(mSDKManager != null) {
                EnumSystemPowerLossItem enumSystemPowerLossItem;
                // Maps by name, and unlisted constants fall back to LAST_STATE. A null item throws
                // NullPointerException at the switch.
                switch (item) {
                    case LAST_STATE:
                        enumSystemPowerLossItem = EnumSystemPowerLossItem.LAST_STATE;
                        break;
                    case ON:
                        enumSystemPowerLossItem = EnumSystemPowerLossItem.ON;
                        break;
                    case OFF:
                        enumSystemPowerLossItem = EnumSystemPowerLossItem.OFF;
                        break;
                    default:
                        enumSystemPowerLossItem = EnumSystemPowerLossItem.LAST_STATE;
                }
                return mSDKManager.getSystemAPI().setOnPowerLossState(enumSystemPowerLossItem);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the service's int; 0 when disconnected or on RemoteException.
     */
    public int getHdmirxEdidType() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getHdmirxEdidType();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The setter also returns an int from the service, with 0 as the same fallback as the getter.
     */
    public int setHdmirxEdidType(int type) {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().setHdmirxEdidType(type);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void sendDataToRS232(SystemRS232Event rs232Event) {
        try {
            if(mSDKManager != null) {
                // A fresh entity is built for each call and filled from the SDK event before
                // sending.
                EntitySystemRS232Event event = new EntitySystemRS232Event();
                // Converts by ordinal, so both RS-232 enums must declare their constants in the
                // same order. For example, the SDK constant at ordinal 3 becomes the middleware
                // constant at index 3. An ordinal past the middleware enum's length throws
                // ArrayIndexOutOfBoundsException.
                event.systemRS232Item = EnumSystemRS232Item.values()[rs232Event.systemRS232Item.ordinal()];
                // All four payload fields are copied whatever the item is, from the SDK's
                // capitalised fields to the entity's lower-case ones.
                event.booleanPayload = rs232Event.BooleanPayload;
                event.intPayload = rs232Event.IntPayload;
                event.floatPayload = rs232Event.FloatPayload;
                event.stringPayload = rs232Event.StringPayload;
                mSDKManager.getSystemAPI().sendDataToRS232(event);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean updateSystem(SystemUpgradeItem item, String mcu) {
        try {
            if(mSDKManager != null) {
                // Preset to MCU because the switch below has no default, so an SDK constant not
                // listed would upgrade MCU. A null item throws NullPointerException at the switch,
                // outside the catch.
                EnumSystemUpgradeItem upgradeItem = EnumSystemUpgradeItem.MCU;
                switch (item) {
                    case MCU:
                        upgradeItem = EnumSystemUpgradeItem.MCU;
                        break;
                    case TOUCH:
                        upgradeItem = EnumSystemUpgradeItem.TOUCH;
                        break;
                    case SCALER:
                        upgradeItem = EnumSystemUpgradeItem.SCALER;
                        break;
                    case OVERLAYCHIP:
                        upgradeItem = EnumSystemUpgradeItem.OVERLAYCHIP;
                        break;
                    case ANDROID_FULL:
                        upgradeItem = EnumSystemUpgradeItem.ANDROID_FULL;
                        break;
                    case ANDROID_OTA:
                        upgradeItem = EnumSystemUpgradeItem.ANDROID_OTA;
                        break;
                    case USB_UPDATE:
                        upgradeItem = EnumSystemUpgradeItem.USB_UPDATE;
                        break;
                }
                // The mcu argument is passed as the second parameter for every upgrade item, not
                // only MCU.
                return mSDKManager.getSystemAPI().updateSystem(upgradeItem, mcu);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the service's int; 0 when disconnected or on RemoteException.
     */
    public int getOtaTestMode() {
        try {
            if(mSDKManager != null) {
                return mSDKManager.getSystemAPI().getOtaTestMode();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
