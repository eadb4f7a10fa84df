/*
 * Maps the NetManager interface onto the static RakNet SDK: receiver registration, session
 * creation, release and mute pass straight through to RakNet static calls. init(String) registers
 * this object as the RakNet callback, and release clears that registration before destroying the
 * session. Native events reach onEvent, which posts them to a Handler that setEventSubscriber
 * builds on the calling thread's looper. That Handler then hands each event to the weakly held
 * subscriber, so events raised before setEventSubscriber has run are dropped. init(NetInitInfo)
 * does nothing and returns -1.
 */
package com.weldenor.media.net;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldenor.raknetbase.NetEventCallback;
import com.weldenor.raknetbase.NetInitInfo;
import com.weldenor.raknetbase.NetReceiver;
import com.weldenor.raknetbase.NetSender;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.RakNetCallback;
import com.weldenor.raknetsdk.RaknetReceiver;
import com.weldenor.raknetsdk.RaknetSender;

import java.io.File;
import java.lang.ref.WeakReference;

public class NetRakNet extends NetManagerBase implements RakNetCallback {

    /**
     * Weak reference, so a subscriber that is garbage-collected simply stops receiving events.
     */
    public WeakReference<NetEventCallback> mEventSubscriber = null;
    public Handler createHandler;

    public NetRakNet(){
        // The log directory is created under external storage at construction, before any session
        // exists.
        File logpath = new File(Environment.getExternalStorageDirectory() + "/share/Log/media");
        logpath.mkdirs();
        // 24<<20 is 24 × 1,048,576 = 25,165,824, the size limit passed along with the log path.
        setLogPath(logpath.getAbsolutePath(), 24<<20);
    }

    public int setLogPath(String path, int maxsize) {
        return RakNet.setLogPath(path, maxsize);
    }
    @Override
    public void addNetReceiver(NetReceiver netdata) {
        // Receivers of any other type are ignored silently; those from createReceiver are
        // RaknetReceiver and pass.
        if (netdata instanceof RaknetReceiver) {
            RakNet.addNetReceiver(netdata.getMid(), (RaknetReceiver) netdata);
        }
    }

    @Override
    public void removeNetReceiver(NetReceiver netdata) {
        if (netdata instanceof RaknetReceiver) {
            RakNet.removeNetReceiver(netdata.getMid(), (RaknetReceiver) netdata);
        }
    }

    @Override
    public int init(String cookie) {
        // Registering the callback here routes later native events into onEvent.
        RakNet.setRakNetCallback(this);
        return RakNet.createWithCookie(cookie);
    }

    @Override
    public int init(NetInitInfo info) {
        return -1;
    }

    @Override
    public NetReceiver createReceiver(long mid) {
        return new RaknetReceiver(mid);
    }

    @Override
    public NetSender createSender(long mid) {
        return new RaknetSender(mid);
    }

    @Override
    public int init_re(String cookie) {
        return RakNet.createWithCookieRe(cookie);
    }

    @Override
    public int release() {
        // The callback is cleared before destroy, so onEvent stops being called for this instance.
        RakNet.setRakNetCallback(null);
        return RakNet.destroy();
    }

    @Override
    public void setEventSubscriber(WeakReference<NetEventCallback> subscriber) {
        // The Handler is built only on the first call, so all events run on the looper of that
        // first caller, which must have a Looper; later calls only replace the subscriber.
        if (null == createHandler)
        {
            createHandler = new Handler(Looper.myLooper())
            {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (null != mEventSubscriber) {
                        NetEventCallback callback = mEventSubscriber.get();
                        // get() returns null once the subscriber has been collected, and the event
                        // is then discarded.
                        if (null != callback)
                            callback.onEvent(msg.what, (String) msg.obj);
                    }
                }
            };
        }
        mEventSubscriber = subscriber;
    }

    @Override
    public void onEvent(int message, String description) {
        // Both checks are needed: without a subscriber or Handler, the event is dropped rather
        // than queued.
        if ((null != mEventSubscriber && null != createHandler)) {
                // The event code becomes msg.what and the description msg.obj, which the Handler
                // casts back to String.
                Message msg = createHandler.obtainMessage(message, description);
                createHandler.sendMessage(msg);
        }
    }

    @Override
    public void playOutMute(boolean mute) {
        RakNet.playoutMute(mute);
    }

}
