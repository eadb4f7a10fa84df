/*
 * Forwards display settings and screen capture calls to the middleware service's display API:
 * picture values, offset, backlight, DCR, aspect mode, presets, colour temperature, energy mode,
 * screen recording and screenshot descriptors. The constructor only starts the connection through
 * ApiApplication, and mSDKManager becomes non-null when onConnected runs. Methods that reach the
 * service check that field on each call. A missing connection and a RemoteException end in the
 * same fallback: false, INVALID or -1 for ints, a fixed enum constant, null for descriptors, or
 * nothing for void methods. Preset and colour temperature values are translated to and from the
 * middleware enums by ordinal.
 */
package com.talrarex.sdk.Display;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import xbh.platform.middleware.IMiddleWareAidlInterface;
import xbh.platform.middleware.callback.IBackLightListener;
import xbh.platform.middleware.enums.EnumDisplayColorTempItem;
import xbh.platform.middleware.enums.EnumDisplayPresetItem;

public class DisplayHelper {

    /**
     * Returned by the int getters when the value cannot be read.
     */
    public static final int INVALID = -1;
    /**
     * Set only by the constructor's callback, and null until the service connects.
     */
    public IMiddleWareAidlInterface mSDKManager;

    public DisplayHelper(Context context) {
        // The interface arrives through the listener rather than as a return value, so calls made
        // before onConnected get their fallbacks.
        ApiApplication.getApi(new ServiceConnectListener() {
            @Override
            public void onConnected(IMiddleWareAidlInterface middleWareAidlInterface) {
                mSDKManager = middleWareAidlInterface;
            }
        });
    }


    //enable display offset
    public boolean enableDisplayOffset(boolean value) {
        try {
            // The flag is forwarded, and the method returns false both when the service refuses it
            // and when there is no connection.
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().enableDisplayOffset(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    //get display offset state
    public boolean isDisplayOffsetEnable() {
        try {
            if (mSDKManager != null) {
                // A false result can mean the offset is disabled, there is no connection, or the
                // remote call failed.
                return mSDKManager.getDisplayAPI().isDisplayOffsetEnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * No range or sign check is made here, and both offsets are sent to the service in a single
     * call.
     */
    public boolean setDisplayOffset(int offsetX, int offsetY) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().setDisplayOffset(offsetX, offsetY);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Forwarded unchecked, and this class defines no unit for the interval.
     */
    public boolean setDisplayOffsetInterval(int value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().setDisplayOffsetInterval(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getDisplayOffsetInterval() {
        try {
            if (mSDKManager != null) {
                // INVALID is the answer both when there is no connection and when the remote call
                // throws.
                return mSDKManager.getDisplayAPI().getDisplayOffsetInterval();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    /**
     * Saturation, hue and sharpness use the same pattern: the remote int on success and INVALID
     * otherwise, with setters passing values through unchecked.
     */
    public int getSaturation() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().getSaturation();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public boolean setSaturation(int value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().setSaturation(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getHue() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().getHue();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public boolean setHue(int value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().setHue(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }


    public int getSharpness() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().getSharpness();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public boolean setSharpness(int value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().setSharpness(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getNightMode() {
        return false;
    }

    public boolean setNightMode(boolean enabled) {
        return false;
    }

    public int getNightModeLevel() {
        return 0;
    }

    public boolean setNightModeLevel(int level) {
        return false;
    }


    public DisplayPresetItem getPreset() {
        // USER is the fallback when there is no connection or the call throws.
        DisplayPresetItem preset = DisplayPresetItem.USER;
        try {
            if (mSDKManager != null) {
                EnumDisplayPresetItem enumPreset = mSDKManager.getDisplayAPI().getPreset();
                // Ordinal translation: for example, a middleware constant at ordinal 2 yields
                // VIVID. Any ordinal above 4 would throw ArrayIndexOutOfBoundsException.
                preset = DisplayPresetItem.values()[enumPreset.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return preset;
    }

    public boolean setPreset(DisplayPresetItem preset) {
        try {
            if (mSDKManager != null) {
                // The SDK constant's ordinal picks the middleware constant, so SOFTSOFT (3)
                // selects EnumDisplayPresetItem.values()[3]. A null preset throws an uncaught
                // NullPointerException.
                return mSDKManager.getDisplayAPI().setPreset(EnumDisplayPresetItem.values()[preset.ordinal()]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public DisplayColorTempItem getColorTemp() {
        // USER is reported when there is no connection or the call fails.
        DisplayColorTempItem displayColorTempItem = DisplayColorTempItem.USER;
        try {
            if (mSDKManager != null) {
                // Only the ordinal of the remote constant is kept, so ordinal 1 becomes NATURE.
                int othord = mSDKManager.getDisplayAPI().getColorTemp().ordinal();
                displayColorTempItem = DisplayColorTempItem.values()[othord];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return displayColorTempItem;
    }

    public boolean setColorTemp(DisplayColorTempItem displayColorTempItem) {
        // Returned only on the fallback paths, because a successful call returns directly from
        // inside the try.
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // COOL, NATURE, WARM and USER select indices 0 to 3 of the middleware enum, so the
                // two enums must be declared in the same order.
                EnumDisplayColorTempItem enumDisplayColorTempItem = EnumDisplayColorTempItem.values()[displayColorTempItem.ordinal()];
                return mSDKManager.getDisplayAPI().setColorTemp(enumDisplayColorTempItem);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Graphic brightness, contrast and saturation are separate remote calls from getBrightness,
     * getContrast and getSaturation, and this class does not relate the two sets.
     */
    public int getGraphicBrightness() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().getGraphicBrightness();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;

    }

    public boolean setGraphicBrightness(int value) {
        // Same pattern as setColorTemp: the variable only feeds the fallback return.
        boolean result = false;
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().setGraphicBrightness(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;

    }

    public int getGraphicContrast() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().getGraphicContrast();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public boolean setGraphicContrast(int value) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().setGraphicContrast(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getGraphicSaturation() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().getGraphicSaturation();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;

    }

    public boolean setGraphicSaturation(int value) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().setGraphicSaturation(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getContrast() {
        try {
            if (mSDKManager != null) {
                // Plain contrast, separate from getGraphicContrast, returning INVALID when there
                // is no connection or the call fails.
                return mSDKManager.getDisplayAPI().getContrast();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public int getBrightness() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().getBrightness();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public boolean isBacklightEnable() {
        try {
            if (mSDKManager != null) {
                // A false result covers disabled, not connected and failed alike.
                return mSDKManager.getDisplayAPI().isBacklightEnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getBacklightLevel() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().getBacklightLevel();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    /**
     * Unlike most setters, this returns the service's int status. The fallback -1 has the same
     * value as INVALID.
     */
    public int enableBacklight(boolean enable) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().enableBacklight(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean isDCREnable() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().isDCREnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same int-status contract as enableBacklight, with -1 when there is no connection or the call
     * throws.
     */
    public int enableDCR(boolean enable) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().enableDCR(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getAspectMode() {
        try {
            if (mSDKManager != null) {
                // Aspect mode is a raw int, and this class defines no names for its values.
                return mSDKManager.getDisplayAPI().getAspectMode();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public boolean setAspectMode(int aspectMode) {
        try {
            if (mSDKManager != null) {
                // The mode is forwarded unchecked, so it must be a value the service accepts.
                return mSDKManager.getDisplayAPI().setAspectMode(aspectMode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setEnergyStarMode(boolean enable) {
        try {
            if (mSDKManager != null) {
                // The boolean comes straight from the service, or is false without a connection.
                return mSDKManager.getDisplayAPI().setEnergyStarMode(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getEnergyStarMode() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().getEnergyStarMode();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setBacklightLevel(int level) {
        try {
            if (mSDKManager != null) {
                // Backlight level is set separately from setBrightness, and both are forwarded
                // unchecked.
                return mSDKManager.getDisplayAPI().setBacklightLevel(level);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setBrightness(int value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().setBrightness(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setContrast(int value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().setContrast(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When mSDKManager is null nothing is registered and the caller gets no sign of it. This
     * differs from AudioHelper, which registers through ApiApplication.
     */
    public void registerBackLightListener(IBackLightListener listener) {
        try {
            if (mSDKManager != null) {
                mSDKManager.getDisplayAPI().registerBackLightListener(listener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is a separate remote call from startScreenRecorder and, unlike it, reports a boolean.
     */
    public boolean startLocalScreenRecorder() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().startLocalScreenRecorder();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The duration limit is forwarded as given. False means the service refused, there is no
     * connection, or the call failed.
     */
    public boolean prepareScreenRecorder(int maxDurationMS) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().prepareScreenRecorder(maxDurationMS);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * This method is void, so a missing connection or a remote failure shows only as a printed
     * stack trace.
     */
    public void stopScreenRecorder() {
        try {
            if (mSDKManager != null) {
                mSDKManager.getDisplayAPI().stopScreenRecorder();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same silent fallback as stopScreenRecorder. This class enforces no order between prepare,
     * start and stop.
     */
    public void startScreenRecorder() {
        try {
            if (mSDKManager != null) {
                mSDKManager.getDisplayAPI().startScreenRecorder();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null means no connection, a failed call, or a null from the service. A non-null descriptor
     * is handed to the caller, who should close it when done.
     */
    public ParcelFileDescriptor getScreenShotParcelFileDescriptor() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().getScreenShotParcelFileDescriptor();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same contract as getScreenShotParcelFileDescriptor, with null on every failure path.
     */
    public ParcelFileDescriptor getScreenCaptureParcelFileDescriptor() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getDisplayAPI().getScreenCaptureParcelFileDescriptor();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
}
