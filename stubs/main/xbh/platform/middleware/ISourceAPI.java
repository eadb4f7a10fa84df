/*
 * Declares the source calls only. Unlike an AIDL-generated interface, it does not extend
 * IInterface and has no nested Stub, asInterface or proxy, so an implementation cannot be handed
 * over or called through a binder.
 */
package xbh.platform.middleware;

import android.os.RemoteException;

import java.util.List;

import xbh.platform.middleware.entity.EntitySourceInformation;
import xbh.platform.middleware.enums.EnumSourceItem;
import xbh.platform.middleware.enums.EnumSourcePCItem;
import xbh.platform.middleware.enums.EnumSourcePowerOnItem;
import xbh.platform.middleware.enums.EnumSourceUSBItem;

/**
 * Stand-in for the panel middleware's source area interface (the middleware app and its AIDL
 * files are not available here): the methods that the SDK's helpers call, with their types.
 */
public interface ISourceAPI {
    boolean changeSource(EnumSourceItem item) throws RemoteException;
    boolean changeSourceAndSetWindow(EnumSourceItem item, int x, int y, int width, int height) throws RemoteException;
    EnumSourceItem getAtiveSource() throws RemoteException;
    EnumSourceItem getPreviousSource() throws RemoteException;
    boolean enableInput(EnumSourceItem item) throws RemoteException;
    boolean disableInput(EnumSourceItem item) throws RemoteException;
    List<EnumSourceItem> getAvailableSourceList() throws RemoteException;
    List<EnumSourceItem> getAvailableSignalSourceList() throws RemoteException;
    List<EntitySourceInformation> getAllSourceSignalList() throws RemoteException;
    EntitySourceInformation getSourceInformation(EnumSourceItem item) throws RemoteException;
    boolean hasSourceSignal(EnumSourceItem item) throws RemoteException;
    boolean setSourceName(EnumSourceItem item, String name) throws RemoteException;
    boolean setPowerOnChannel(EnumSourceItem item) throws RemoteException;
    EnumSourceItem getPowerOnChannel() throws RemoteException;
    boolean setPowerOnSourceState(EnumSourcePowerOnItem item) throws RemoteException;
    EnumSourcePowerOnItem getPowerOnnSourceState() throws RemoteException;
    boolean setUSBSource(EnumSourceUSBItem item) throws RemoteException;
    EnumSourceUSBItem getUSBSource() throws RemoteException;
    EnumSourcePCItem getPCState() throws RemoteException;
    int enableHdmiOut(boolean enable) throws RemoteException;
    boolean isHdmiOutEnable() throws RemoteException;
    int setHdmiOutTimmingFormat(int format) throws RemoteException;
    int getHdmiOutTimmingFormat() throws RemoteException;
    void setAutoSourceSwitch(boolean enable) throws RemoteException;
    boolean getAutoSourceSwitch() throws RemoteException;
    boolean setLastSourceState(boolean state) throws RemoteException;
    boolean getLastSourceState() throws RemoteException;
    boolean setNoSignalStandby(int time) throws RemoteException;
    int getNoSignalStandby() throws RemoteException;
    int autoAdjust() throws RemoteException;
    int setClock(int value) throws RemoteException;
    int getClock() throws RemoteException;
    int setPhase(int value) throws RemoteException;
    int getPhase() throws RemoteException;
    int setHPosition(int value) throws RemoteException;
    int getHPosition() throws RemoteException;
    int setVPosition(int value) throws RemoteException;
    int getVPosition() throws RemoteException;
}
