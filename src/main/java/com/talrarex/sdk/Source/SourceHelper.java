/*
 * Wraps the source API of a remote middleware interface. The constructor stores the interface from
 * ApiApplication's connection callback in mSDKManager. Each method checks that field, calls
 * getSourceAPI(), and translates the SourceItem, SourcePCItem, SourcePowerOnItem and SourceUSBItem
 * enums to and from the middleware enums by ordinal. On no connection or a RemoteException, the
 * methods return a default: 0, false, null, ANDROID for the active and previous source, and true
 * for the auto-switch flag. Listener registration goes straight to ApiApplication and needs no
 * connection.
 */
package com.talrarex.sdk.Source;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xbh.platform.middleware.IMiddleWareAidlInterface;
import xbh.platform.middleware.entity.EntitySourceInformation;
import xbh.platform.middleware.enums.EnumSourceItem;
import xbh.platform.middleware.enums.EnumSourcePCItem;
import xbh.platform.middleware.enums.EnumSourcePowerOnItem;
import xbh.platform.middleware.enums.EnumSourceUSBItem;

public class SourceHelper {
    /**
     * Null until onConnected stores it. Every remote call checks it first, so results are real
     * only after the connection is made.
     */
    public IMiddleWareAidlInterface mSDKManager;

    /**
     * Does not wait for the connection, so calls made before onConnected runs take each method's
     * default path.
     */
    public SourceHelper(Context context) {
        ApiApplication.getApi(new ServiceConnectListener() {
            @Override
            public void onConnected(IMiddleWareAidlInterface iMiddleWareAidlInterface) {
                mSDKManager = iMiddleWareAidlInterface;
            }
        });
    }

    /**
     * Returns the remote int. 0 is also returned when not connected or on failure, so it cannot be
     * told apart from a remote 0.
     */
    public int autoAdjust() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().autoAdjust();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean changeSource(final SourceItem item) {
        try {
            if (mSDKManager != null) {
                // Converts by ordinal: HDMI1 (0) becomes EnumSourceItem.values()[0] and FRONT_HDMI
                // (11) becomes values()[11]. The middleware enum must therefore list sources in
                // the same order, with at least twelve constants.
                return mSDKManager.getSourceAPI().changeSource(EnumSourceItem.values()[item.ordinal()]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean changeSourceAndSetWindow(SourceItem item, int x, int y, int width, int height) {
        boolean mState = false;
        try {
            // Calling this before the connection returns false.
            if (mSDKManager != null) {
                // The window coordinates and size are forwarded unchecked. Any range limits are
                // applied only on the remote side.
                mState = mSDKManager.getSourceAPI().changeSourceAndSetWindow(EnumSourceItem.values()[item.ordinal()], x, y, width, height);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mState;
    }

    public boolean disableInput(SourceItem item) {
        try {
            if (mSDKManager != null) {
                // Same ordinal mapping as changeSource. False also covers no connection and
                // failure.
                return mSDKManager.getSourceAPI().disableInput(EnumSourceItem.values()[item.ordinal()]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the remote int code. 0 doubles as the value for no connection and for failure.
     */
    public int enableHdmiOut(final boolean enable) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().enableHdmiOut(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean enableInput(final SourceItem item) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().enableInput(EnumSourceItem.values()[item.ordinal()]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Calls the same remote getAllSourceSignalList as the next method but keeps each entry's name
     * as the value. Returns null on no connection, a null remote list or failure. An empty remote
     * list gives an empty map.
     */
    public Map<SourceInformation, String> getAllSourceNameList() {
        Map<SourceInformation, String> mStringNameMap = null;
        try {
            if (mSDKManager != null) {
                List<EntitySourceInformation> entitySourceInformationList = mSDKManager.getSourceAPI().getAllSourceSignalList();
                if (entitySourceInformationList != null) {
                    mStringNameMap = new HashMap<>();
                    for (int i = 0; i < entitySourceInformationList.size(); i++) {
                        EntitySourceInformation entitySourceInformation = entitySourceInformationList.get(i);
                        // Each key is a new SourceInformationObj. That class defines no equals or
                        // hashCode, so keys compare by identity: every entry is kept even when its
                        // fields repeat, and a lookup needs the key object taken from this map.
                        SourceInformation sourceInformation = new SourceInformationObj(entitySourceInformation.sourceName,
                                entitySourceInformation.resolution,
                                entitySourceInformation.refreshRate,
                                entitySourceInformation.hasAudio,
                                entitySourceInformation.colorDepth);
                        mStringNameMap.put(sourceInformation, entitySourceInformation.sourceName);
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mStringNameMap;
    }

    /**
     * Same walk as getAllSourceNameList, but the value is each entry's signalState. Each method
     * makes its own remote call, so keys from the two maps are distinct objects and never match
     * each other.
     */
    public Map<SourceInformation, Boolean> getAllSourceSignalList() {
        Map<SourceInformation, Boolean> mBooleanMap = null;
        try {
            if (mSDKManager != null) {
                List<EntitySourceInformation> entitySourceInformationList = mSDKManager.getSourceAPI().getAllSourceSignalList();
                if (entitySourceInformationList != null) {
                    mBooleanMap = new HashMap<>();
                    for (int i = 0; i < entitySourceInformationList.size(); i++) {
                        EntitySourceInformation entitySourceInformation = entitySourceInformationList.get(i);
                        SourceInformation sourceInformation = new SourceInformationObj(entitySourceInformation.sourceName,
                                entitySourceInformation.resolution,
                                entitySourceInformation.refreshRate,
                                entitySourceInformation.hasAudio,
                                entitySourceInformation.colorDepth);
                        mBooleanMap.put(sourceInformation, entitySourceInformation.signalState);
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mBooleanMap;
    }

    /**
     * ANDROID is the fallback for no connection or failure, so a caller cannot tell a real ANDROID
     * source from a failed query.
     */
    public SourceItem getAtiveSource() {
        try {
            if (mSDKManager != null) {
                EnumSourceItem sourceItem = mSDKManager.getSourceAPI().getAtiveSource();
                // Maps back by ordinal, the reverse of changeSource.
                return SourceItem.values()[sourceItem.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return SourceItem.ANDROID;
    }

    public boolean getAutoSourceSwitch() {
        try {
            // Before the connection this returns true. A failed call returns true, not false.
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().getAutoSourceSwitch();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public List<SourceItem> getAvailableSignalSourceList() {
        // The list is created lazily inside the loop. A remote list of two items yields a
        // two-element ArrayList, but an empty remote list yields null, not an empty list.
        List<SourceItem> mSourceItems = null;
        try {
            if (mSDKManager != null) {
                List<EnumSourceItem> mEnumSourceItems = mSDKManager.getSourceAPI().getAvailableSignalSourceList();
                if (mEnumSourceItems != null) {
                    for (int i = 0; i < mEnumSourceItems.size(); i++) {
                        if (mSourceItems == null)
                            mSourceItems = new ArrayList<>();
                        mSourceItems.add(SourceItem.values()[mEnumSourceItems.get(i).ordinal()]);
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mSourceItems;
    }

    /**
     * Same conversion and same empty-gives-null rule as getAvailableSignalSourceList, applied to
     * the remote getAvailableSourceList result.
     */
    public List<SourceItem> getAvailableSourceList() {
        List<SourceItem> mSourceItems = null;
        try {
            if (mSDKManager != null) {
                List<EnumSourceItem> mEnumSourceItems = mSDKManager.getSourceAPI().getAvailableSourceList();
                if (mEnumSourceItems != null) {
                    for (int i = 0; i < mEnumSourceItems.size(); i++) {
                        if (mSourceItems == null)
                            mSourceItems = new ArrayList<>();
                        mSourceItems.add(SourceItem.values()[mEnumSourceItems.get(i).ordinal()]);
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mSourceItems;
    }

    /**
     * Forwards directly. As with getHPosition, getPhase and getVPosition, 0 doubles as the
     * no-connection and failure value.
     */
    public int getClock() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().getClock();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getHPosition() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().getHPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getHdmiOutTimmingFormat() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().getHdmiOutTimmingFormat();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * False also covers no connection and failure.
     */
    public boolean getLastSourceState() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().getLastSourceState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the remote int, or 0 without a connection or on failure.
     */
    public int getNoSignalStandby() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().getNoSignalStandby();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public SourcePCItem getPCState() {
        try {
            if (mSDKManager != null) {
                EnumSourcePCItem enumSourcePCItem = mSDKManager.getSourceAPI().getPCState();
                // Logs the raw remote value under the tag sdk-source before mapping. OFF, SLEEP,
                // HIBERNATE and ON correspond to ordinals 0 to 3.
                Log.d("sdk-source", "pcState = " + enumSourcePCItem);
                return SourcePCItem.values()[enumSourcePCItem.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Null here means no connection or a failed call.
        return null;
    }

    public int getPhase() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().getPhase();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike getAtiveSource and getPreviousSource, this falls back to null rather than ANDROID.
     */
    public SourceItem getPowerOnChannel() {
        try {
            if (mSDKManager != null) {
                EnumSourceItem enumSourceItem = mSDKManager.getSourceAPI().getPowerOnChannel();
                return SourceItem.values()[enumSourceItem.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public SourcePowerOnItem getPowerOnnSourceState() {
        try {
            if (mSDKManager != null) {
                EnumSourcePowerOnItem enumSourceItem = mSDKManager.getSourceAPI().getPowerOnnSourceState();
                // LASTCHANNEL (0) and SELECTCHANNEL (1) are matched by ordinal. Null is returned
                // on no connection or failure.
                return SourcePowerOnItem.values()[enumSourceItem.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public SourceItem getPreviousSource() {
        try {
            if (mSDKManager != null) {
                EnumSourceItem sourceItem = mSDKManager.getSourceAPI().getPreviousSource();
                return SourceItem.values()[sourceItem.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Same ANDROID fallback as getAtiveSource.
        return SourceItem.ANDROID;
    }

    public SourceInformation getSourceInformation(SourceItem sourceItem) {
        try {
            if (mSDKManager != null) {
                // Asks for one source's entity and copies five of its fields into a new
                // SourceInformationObj; the entity's signalState is not carried over. Returns null
                // for no connection, a null entity or a failed call.
                EnumSourceItem sourceItem1 = EnumSourceItem.values()[sourceItem.ordinal()];
                EntitySourceInformation sourceInformation = mSDKManager.getSourceAPI().getSourceInformation(sourceItem1);
                if (sourceInformation != null) {
                    return new SourceInformationObj(sourceInformation.sourceName,
                            sourceInformation.resolution,
                            sourceInformation.refreshRate,
                            sourceInformation.hasAudio,
                            sourceInformation.colorDepth);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public SourceUSBItem getUSBSource() {
        try {
            if (mSDKManager != null) {
                EnumSourceUSBItem enumSourceUSBItem = mSDKManager.getSourceAPI().getUSBSource();
                // ANDROID, PC and WITH_SOURCE are matched by ordinal 0 to 2.
                return SourceUSBItem.values()[enumSourceUSBItem.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getVPosition() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().getVPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean hasSourceSignal(SourceItem sourceItem) {
        try {
            if (mSDKManager != null) {
                // False covers no signal, no connection and failure alike.
                EnumSourceItem enumSourceItem = EnumSourceItem.values()[sourceItem.ordinal()];
                return mSDKManager.getSourceAPI().hasSourceSignal(enumSourceItem);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * False also covers no connection and failure.
     */
    public boolean isHdmiOutEnable() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().isHdmiOutEnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean registerNotifyListener(SourceNotifyListener sourceNotifyListener) {
        // Does not use mSDKManager, so it works before the connection. The true result comes from
        // this method alone, not from the registration.
        ApiApplication.registerSourceListener(sourceNotifyListener);
        return true;
    }

    public void setAutoSourceSwitch(boolean enable) {
        try {
            // Calling this before the connection is ignored.
            if (mSDKManager != null) {
                mSDKManager.getSourceAPI().setAutoSourceSwitch(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the value unchanged and returns the remote int. The same shape holds for
     * setHPosition, setPhase, setVPosition and setHdmiOutTimmingFormat, each returning 0 without a
     * connection or on failure.
     */
    public int setClock(final int value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().setClock(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int setHPosition(final int value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().setHPosition(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int setHdmiOutTimmingFormat(final int format) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().setHdmiOutTimmingFormat(format);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the remote result. False also covers no connection and failure.
     */
    public boolean setLastSourceState(final boolean state) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().setLastSourceState(state);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The time value is forwarded with no range check here.
     */
    public boolean setNoSignalStandby(int time) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().setNoSignalStandby(time);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int setPhase(final int value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().setPhase(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Maps the item by ordinal as in changeSource before sending it.
     */
    public boolean setPowerOnChannel(final SourceItem item) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().setPowerOnChannel(EnumSourceItem.values()[item.ordinal()]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setPowerOnSourceState(final SourcePowerOnItem item) {
        try {
            if (mSDKManager != null) {
                // LASTCHANNEL and SELECTCHANNEL map by ordinal, the reverse of
                // getPowerOnnSourceState.
                return mSDKManager.getSourceAPI().setPowerOnSourceState(EnumSourcePowerOnItem.values()[item.ordinal()]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The name is forwarded as given, including null or empty. False also covers no connection and
     * failure.
     */
    public boolean setSourceName(SourceItem sourceItem, String sourceName) {
        try {
            if (mSDKManager != null) {
                EnumSourceItem enumSourceItem = EnumSourceItem.values()[sourceItem.ordinal()];
                return mSDKManager.getSourceAPI().setSourceName(enumSourceItem, sourceName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setUSBSource(SourceUSBItem sourceUSBItem) {
        try {
            if (mSDKManager != null) {
                // Maps by ordinal, the reverse of getUSBSource.
                EnumSourceUSBItem enumSourceUSBItem = EnumSourceUSBItem.values()[sourceUSBItem.ordinal()];
                return mSDKManager.getSourceAPI().setUSBSource(enumSourceUSBItem);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int setVPosition(final int value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getSourceAPI().setVPosition(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean unregisterNotifyListener(SourceNotifyListener sourceNotifyListener) {
        // Like registration, this bypasses the connection and always reports true.
        ApiApplication.unregisterSourceListener(sourceNotifyListener);
        return true;
    }
}
