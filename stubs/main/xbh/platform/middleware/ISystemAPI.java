/*
 * Declares the system calls only. Unlike an AIDL-generated interface, it does not extend
 * IInterface and has no nested Stub, asInterface or proxy, so an implementation cannot be handed
 * over or called through a binder.
 */
package xbh.platform.middleware;

import android.os.RemoteException;

import xbh.platform.middleware.callback.IMICStateChangeListener;
import xbh.platform.middleware.entity.EntitySystemInformation;
import xbh.platform.middleware.entity.EntitySystemRS232Event;
import xbh.platform.middleware.enums.EnumSystemActivePenChargingMode;
import xbh.platform.middleware.enums.EnumSystemPowerLossItem;
import xbh.platform.middleware.enums.EnumSystemTouchItem;
import xbh.platform.middleware.enums.EnumSystemUpgradeItem;

/**
 * Stand-in for the panel middleware's system area interface (the middleware app and its AIDL
 * files are not available here): the methods that the SDK's helpers call, with their types.
 */
public interface ISystemAPI {
    boolean setCecEnable(boolean enable) throws RemoteException;
    boolean getCecEnable() throws RemoteException;
    boolean setRS232Control(boolean value) throws RemoteException;
    boolean getRS232Control() throws RemoteException;
    boolean setRS232Status(boolean value) throws RemoteException;
    boolean getRS232Status() throws RemoteException;
    boolean setAutoSourceSwitch(boolean enable) throws RemoteException;
    boolean getAutoSourceSwitch() throws RemoteException;
    boolean setWOLStatus(boolean enable) throws RemoteException;
    boolean getWOLStatus() throws RemoteException;
    boolean setTouchControl(boolean enable) throws RemoteException;
    boolean getTouchControl() throws RemoteException;
    boolean setTouchState(EnumSystemTouchItem item, boolean enable) throws RemoteException;
    boolean getTouchState(EnumSystemTouchItem item) throws RemoteException;
    boolean setFreezeControl(boolean allow) throws RemoteException;
    boolean getFreezeControl() throws RemoteException;
    boolean setFreezeState(boolean freeze) throws RemoteException;
    boolean getFreezeState() throws RemoteException;
    boolean setKeyLockState(boolean lock) throws RemoteException;
    boolean getKeyLockState() throws RemoteException;
    boolean setBurnInModeState(boolean burnInMode) throws RemoteException;
    boolean getBurnInModeState() throws RemoteException;
    boolean setMICEnable(boolean enable) throws RemoteException;
    boolean getMICEnable() throws RemoteException;
    void registerIMICStateChangeListener(IMICStateChangeListener listener) throws RemoteException;
    boolean setIRLockState(boolean lock) throws RemoteException;
    boolean getIRLockState() throws RemoteException;
    boolean setLightSensorEnable(boolean enable) throws RemoteException;
    boolean getLightSensorEnable() throws RemoteException;
    void setKepadLeftRightReverse(boolean isReverse) throws RemoteException;
    boolean setSourceHotPlugDetection(boolean hotPlug) throws RemoteException;
    boolean getSourcOnHotPlugDetection() throws RemoteException;
    int setHdmirxEdidType(int type) throws RemoteException;
    int getHdmirxEdidType() throws RemoteException;
    void setBlankScreenState(boolean blank) throws RemoteException;
    void setBootLogo(String fileName) throws RemoteException;
    void setBootAnimation(String fileName) throws RemoteException;
    void reboot(int millis) throws RemoteException;
    void powerOff(int millis) throws RemoteException;
    boolean setNoActiveSleepTime(int minute) throws RemoteException;
    void setSleepMode(int mode) throws RemoteException;
    int getSleepMode() throws RemoteException;
    boolean setOnPowerLossState(EnumSystemPowerLossItem item) throws RemoteException;
    EnumSystemPowerLossItem getOnPowerLossState() throws RemoteException;
    EntitySystemInformation getSystemInformation() throws RemoteException;
    long getDeviceRunningTime() throws RemoteException;
    boolean setEnvironmentTemperature(int temperature) throws RemoteException;
    int getEnvironmentTemperature() throws RemoteException;
    int getOtaTestMode() throws RemoteException;
    void sendDataToPC(byte[] data) throws RemoteException;
    void sendDataToRS232(EntitySystemRS232Event event) throws RemoteException;
    String executeCommandWithRoot(String command) throws RemoteException;
    String executeCommandWithUser(String command) throws RemoteException;
    boolean installAPK(boolean isSystem, String apkPath) throws RemoteException;
    void installPackageWithSdcard(String path) throws RemoteException;
    boolean uninstallApk(String packageName) throws RemoteException;
    void setForbidInstallApps(boolean forbid) throws RemoteException;
    boolean getForbidInstallAppsStatus() throws RemoteException;
    boolean restoreDistributorMenuSettigns() throws RemoteException;
    boolean updateSystem(EnumSystemUpgradeItem item, String path) throws RemoteException;
    byte[] getScreenShot() throws RemoteException;
    boolean getScreenShotByPath(String path) throws RemoteException;
    boolean stopVideoStream() throws RemoteException;
    boolean setActivePenChargingMode(EnumSystemActivePenChargingMode mode) throws RemoteException;
    EnumSystemActivePenChargingMode getActivePenChargingMode() throws RemoteException;
    boolean getIsActivePenCharging() throws RemoteException;
    int getActivePenCharge() throws RemoteException;
}
