package xbh.platform.middleware;

import android.os.RemoteException;

import xbh.platform.middleware.enums.EnumAudioLineOutItem;
import xbh.platform.middleware.enums.EnumAudioOutputItem;
import xbh.platform.middleware.enums.EnumAudioPresetItem;

/**
 * Stand-in for the panel middleware's audio area interface (the middleware app and its AIDL
 * files are not available here): the methods that the SDK's helpers call, with their types.
 */
public interface IAudioAPI {
    boolean setVolume(int value) throws RemoteException;
    int getVolume() throws RemoteException;
    boolean setBalance(int value) throws RemoteException;
    int getBalance() throws RemoteException;
    boolean setBass(int value) throws RemoteException;
    int getBass() throws RemoteException;
    boolean setTreble(int value) throws RemoteException;
    int getTreble() throws RemoteException;
    boolean setAudioOutputState(EnumAudioOutputItem state) throws RemoteException;
    EnumAudioOutputItem getAudioOutputState() throws RemoteException;
    boolean setMuteState(boolean mute) throws RemoteException;
    boolean getMuteState() throws RemoteException;
    boolean setLineOutState(EnumAudioLineOutItem lineOut) throws RemoteException;
    EnumAudioLineOutItem getLineOutState() throws RemoteException;
    boolean setPreset(EnumAudioPresetItem preset) throws RemoteException;
    EnumAudioPresetItem getPreset() throws RemoteException;
}
