/*
 * Wraps the middleware service's audio API in plain Java calls for volume, balance, bass, treble,
 * mute, speaker routing, line-out and sound presets. The constructor asks ApiApplication for the
 * service interface, and mSDKManager is set only when the ServiceConnectListener's onConnected
 * runs, so each method checks that field on every call and falls back while it is null. Each
 * remote call catches RemoteException, prints the stack trace and returns the same fallback as a
 * missing connection: false for setters and boolean getters, INVALID for int getters, and a fixed
 * constant for enum getters. SDK enums are converted to middleware enums and back by ordinal
 * position, not by name. Listener registration goes through ApiApplication rather than
 * mSDKManager.
 */
package com.talrarex.sdk.Audio;

import android.content.Context;
import android.os.RemoteException;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import xbh.platform.middleware.IMiddleWareAidlInterface;
import xbh.platform.middleware.enums.EnumAudioLineOutItem;
import xbh.platform.middleware.enums.EnumAudioOutputItem;
import xbh.platform.middleware.enums.EnumAudioPresetItem;

public class AudioHelper {

    /**
     * Fallback for the int getters when there is no connection or the remote call throws.
     */
    public final static int INVALID = -1;
    /**
     * Written only by the onConnected callback set up in the constructor, and null until that
     * callback runs.
     */
    public IMiddleWareAidlInterface mSDKManager;


    public AudioHelper(Context context) {
        // The interface comes back through the listener, not as a return value, so calls made
        // right after construction may still see mSDKManager as null and get their fallbacks.
        ApiApplication.getApi(new ServiceConnectListener() {
            @Override
            public void onConnected(IMiddleWareAidlInterface middleWareAidlInterface) {
                mSDKManager = middleWareAidlInterface;
            }
        });
    }

    //注册监听回调
    public boolean registerNotifyListener(AudioNotifyListener audioNotifyListener){
        // This does not depend on mSDKManager being set. Whatever ApiApplication does with the
        // listener is not reported, and the method returns true either way.
        ApiApplication.registerAudioListener(audioNotifyListener);
        return true;
    }

    //解注册监听回调
    public boolean unregisterNotifyListener(AudioNotifyListener audioNotifyListener){
        // Mirrors registerNotifyListener and likewise returns true whatever happens inside
        // ApiApplication.
        ApiApplication.unregisterAudioListener(audioNotifyListener);
        return true;
    }

    //设置声音增益
    public boolean setVolume(int value) {
        try {
            // The field is checked on every call rather than once, because the connection may
            // arrive after construction.
            if (mSDKManager != null) {
                // The service's boolean is returned as is, and value gets no range check here.
                return mSDKManager.getAudioAPI().setVolume(value);
            }
        } catch (RemoteException e) {
            // Only RemoteException is caught, so any other exception from the call reaches the
            // caller.
            e.printStackTrace();
        }
        return false;
    }

    //获取声音增益
    public int getVolume() {
        try {
            if (mSDKManager != null) {
                // The service's int is passed through. When there is no connection or the call
                // fails, the method falls through to INVALID.
                return mSDKManager.getAudioAPI().getVolume();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    //设置平衡值
    public boolean setBalance(int value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getAudioAPI().setBalance(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Like the other setters, this returns false when not connected or when the remote call
        // fails.
        return false;
    }

    //获取平衡值
    public int getBalance() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getAudioAPI().getBalance();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    //设置低音
    public boolean setBass(int value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getAudioAPI().setBass(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    //获取低音值
    public int getBass() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getAudioAPI().getBass();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    //设置高音
    public boolean setTreble(int value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getAudioAPI().setTreble(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    //获取高音值
    public int getTreble() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getAudioAPI().getTreble();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    //设置内部扬声器/外部扬声器/两个都接
    public boolean setAudioOutputState(AudioOutputItem state) {
        try {
            if (mSDKManager != null) {
                // Maps by position: state.ordinal() indexes the middleware enum. For example,
                // EXTERNAL (ordinal 1) selects EnumAudioOutputItem.values()[1], so both enums must
                // declare their constants in the same order.
                EnumAudioOutputItem[] itmes = EnumAudioOutputItem.values();
                // A null state throws NullPointerException at state.ordinal(), and that exception
                // is not caught.
                return mSDKManager.getAudioAPI().setAudioOutputState(itmes[state.ordinal()]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    //查询当前内部扬声器/外部扬声器/两个都接
    public AudioOutputItem getAudioOutputState() {
        // Reported when there is no connection or the call fails, so a result of BOTH does not by
        // itself show the real routing.
        AudioOutputItem lineout = AudioOutputItem.BOTH;
        try {
            if (mSDKManager != null) {
                EnumAudioOutputItem enumLineOut = mSDKManager.getAudioAPI().getAudioOutputState();
                // Reverses the setter's mapping, so a middleware constant at ordinal 2 becomes
                // INTERNAL. A middleware constant with an ordinal above 2 would throw
                // ArrayIndexOutOfBoundsException here.
                lineout = AudioOutputItem.values()[enumLineOut.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return lineout;
    }

    //设置静音
    public boolean setMuteState(boolean value) {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getAudioAPI().setMuteState(value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    //查询静音状态
    public boolean getMuteState() {
        try {
            if (mSDKManager != null) {
                return mSDKManager.getAudioAPI().getMuteState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // False is also the answer when there is no connection or the call fails, so "not muted"
        // and "unknown" look the same to the caller.
        return false;
    }

    //设置耳机/LINE OUT
    public boolean setLineOutState(AudioLineOutItem lineout) {
        try {
            if (mSDKManager != null) {
                // Same ordinal mapping as setAudioOutputState: EARPHONE selects index 0 and
                // LINE_OUT selects index 1 of the middleware enum.
                EnumAudioLineOutItem[] itmes = EnumAudioLineOutItem.values();
                return mSDKManager.getAudioAPI().setLineOutState(itmes[lineout.ordinal()]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    //查询耳机/LINE OUT状态
    public AudioLineOutItem getLineOutState() {
        // EARPHONE is the fallback when there is no connection or the remote call throws.
        AudioLineOutItem lineout = AudioLineOutItem.EARPHONE;
        try {
            if (mSDKManager != null) {
                EnumAudioLineOutItem enumLineout = mSDKManager.getAudioAPI().getLineOutState();
                // A middleware constant at ordinal 1 becomes LINE_OUT. Any ordinal above 1 would
                // throw ArrayIndexOutOfBoundsException.
                lineout = AudioLineOutItem.values()[enumLineout.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return lineout;
    }

    //设置预设模式
    public boolean setPreset(AudioPresetItem presetItem) {
        try {
            if (mSDKManager != null) {
                // CLASSROOM through USER select indices 0 to 4 of the middleware preset enum, in
                // declaration order.
                EnumAudioPresetItem[] itmes = EnumAudioPresetItem.values();
                return mSDKManager.getAudioAPI().setPreset(itmes[presetItem.ordinal()]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    //查询预设模式
    public AudioPresetItem getPreset() {
        // STANDARD (ordinal 3) is returned when there is no connection or the call fails.
        AudioPresetItem preset = AudioPresetItem.STANDARD;
        try {
            if (mSDKManager != null) {
                EnumAudioPresetItem enumPreset = mSDKManager.getAudioAPI().getPreset();
                // For example, a middleware preset at ordinal 1 becomes MEETING.
                preset = AudioPresetItem.values()[enumPreset.ordinal()];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return preset;
    }
}
