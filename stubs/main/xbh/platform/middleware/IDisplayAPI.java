/*
 * Declares the display calls only. Unlike an AIDL-generated interface, it does not extend
 * IInterface and has no nested Stub, asInterface or proxy, so an implementation cannot be handed
 * over or called through a binder.
 */
package xbh.platform.middleware;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import xbh.platform.middleware.callback.IBackLightListener;
import xbh.platform.middleware.enums.EnumDisplayColorTempItem;
import xbh.platform.middleware.enums.EnumDisplayPresetItem;

/**
 * Stand-in for the panel middleware's display area interface (the middleware app and its AIDL
 * files are not available here): the methods that the SDK's helpers call, with their types.
 */
public interface IDisplayAPI {
    boolean enableDisplayOffset(boolean enable) throws RemoteException;
    boolean isDisplayOffsetEnable() throws RemoteException;
    boolean setDisplayOffset(int offsetX, int offsetY) throws RemoteException;
    boolean setDisplayOffsetInterval(int value) throws RemoteException;
    int getDisplayOffsetInterval() throws RemoteException;
    boolean setSaturation(int value) throws RemoteException;
    int getSaturation() throws RemoteException;
    boolean setHue(int value) throws RemoteException;
    int getHue() throws RemoteException;
    boolean setSharpness(int value) throws RemoteException;
    int getSharpness() throws RemoteException;
    boolean setPreset(EnumDisplayPresetItem preset) throws RemoteException;
    EnumDisplayPresetItem getPreset() throws RemoteException;
    boolean setColorTemp(EnumDisplayColorTempItem colorTemp) throws RemoteException;
    EnumDisplayColorTempItem getColorTemp() throws RemoteException;
    boolean setGraphicBrightness(int value) throws RemoteException;
    int getGraphicBrightness() throws RemoteException;
    boolean setGraphicContrast(int value) throws RemoteException;
    int getGraphicContrast() throws RemoteException;
    boolean setGraphicSaturation(int value) throws RemoteException;
    int getGraphicSaturation() throws RemoteException;
    boolean setBrightness(int value) throws RemoteException;
    int getBrightness() throws RemoteException;
    boolean setContrast(int value) throws RemoteException;
    int getContrast() throws RemoteException;
    int enableBacklight(boolean enable) throws RemoteException;
    boolean isBacklightEnable() throws RemoteException;
    boolean setBacklightLevel(int level) throws RemoteException;
    int getBacklightLevel() throws RemoteException;
    int enableDCR(boolean enable) throws RemoteException;
    boolean isDCREnable() throws RemoteException;
    boolean setAspectMode(int aspectMode) throws RemoteException;
    int getAspectMode() throws RemoteException;
    boolean setEnergyStarMode(boolean enable) throws RemoteException;
    boolean getEnergyStarMode() throws RemoteException;
    void registerBackLightListener(IBackLightListener listener) throws RemoteException;
    boolean startLocalScreenRecorder() throws RemoteException;
    boolean prepareScreenRecorder(int maxDurationMS) throws RemoteException;
    void startScreenRecorder() throws RemoteException;
    void stopScreenRecorder() throws RemoteException;
    ParcelFileDescriptor getScreenShotParcelFileDescriptor() throws RemoteException;
    ParcelFileDescriptor getScreenCaptureParcelFileDescriptor() throws RemoteException;
}
