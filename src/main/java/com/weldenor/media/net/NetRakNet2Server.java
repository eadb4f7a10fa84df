/*
 * Implements NetManager as a RakNet server on the RaknetServer from RaknetJni2, listening on a
 * local address and port with no server address needed. init(NetInitInfo) must come first: it
 * fetches the server, registers this object as its state listener and creates the server. Before
 * that, receiver calls do nothing, createSender returns null and release returns -1. State changes
 * become event codes posted through a Handler made in setEventSubscriber to the weakly held
 * subscriber. init(String) returns -1, init_re returns 0, and networkHole keeps the base null.
 */
package com.weldenor.media.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldenor.raknet2.RaknetDataCB;
import com.weldenor.raknet2.RaknetJni2;
import com.weldenor.raknet2.RaknetServer;
import com.weldenor.raknetbase.NetEventCallback;
import com.weldenor.raknetbase.NetInitInfo;
import com.weldenor.raknetbase.NetReceiver;
import com.weldenor.raknetbase.NetSender;
import com.weldenor.raknetbase.NetStateListener;

import java.lang.ref.WeakReference;

public class NetRakNet2Server  extends NetManagerBase implements NetStateListener{
    public RaknetServer mRaknetServer;
    public WeakReference<NetEventCallback> mEventSubscriber = null;
    public Handler createHandler;

    @Override
    public void addNetReceiver(NetReceiver netdata) {
        // The long mid is cast to int, so 4,294,967,303 (2^32 + 7) is registered as id 7.
        if (mRaknetServer != null && netdata instanceof RaknetDataCB)
            mRaknetServer.addReceiveCB((int)netdata.getMid(), (RaknetDataCB) netdata);
    }

    @Override
    public void removeNetReceiver(NetReceiver netdata) {
        // Removes whatever callback sits under that id; the netdata object itself is not passed.
        if (mRaknetServer != null && netdata instanceof RaknetDataCB)
            mRaknetServer.removeReceiveCB((int)netdata.getMid());
    }

    @Override
    public int init(String cookie) {
        return -1;
    }

    @Override
    public int init(NetInitInfo info) {

        mRaknetServer = RaknetJni2.getRaknetServer();
        mRaknetServer.setNetStateListener(this);
        // Only local_ip and local_port are read; server fields in info are ignored here.
        return mRaknetServer.createServer(info.local_ip,info.local_port);
    }

    @Override
    public NetReceiver createReceiver(long mid) {
        return new RaknetDataCB(mid);
    }

    @Override
    public NetSender createSender(long mid) {
        // Returns null when init has not run.
        return  mRaknetServer != null ? mRaknetServer.createSender((int)mid):null;
    }

    @Override
    public int init_re(String cookie) {
        return 0;
    }

    @Override
    public int release() {
        if (mRaknetServer != null)
            return mRaknetServer.releaseServer();
        // -1 signals that no server was ever created.
        return -1;
    }

    @Override
    public void setEventSubscriber(WeakReference<NetEventCallback> subscriber) {
        if (null == createHandler)
        {
            // Built once on the looper of the first caller, which must have one; further calls
            // only replace the subscriber.
            createHandler = new Handler(Looper.myLooper())
            {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (null != mEventSubscriber) {
                        NetEventCallback callback = mEventSubscriber.get();
                        // A collected subscriber means the event is dropped.
                        if (null != callback)
                            callback.onEvent(msg.what, (String) msg.obj);
                    }
                }
            };
        }
        mEventSubscriber = subscriber;
    }

    @Override
    public void onNetStateChange(int state) {
        // Nothing is queued until setEventSubscriber has run.
        if ((null != mEventSubscriber && null != createHandler)) {
            // net state 0 is reported as event 1, state 1 as event 0
            Message msg = null;
            if (state == 0) {
                msg = createHandler.obtainMessage(1);
            }else if (state == 1){
                msg = createHandler.obtainMessage(0);
            }
            // Any state besides 0 or 1 leaves msg null and is not reported.
            if (msg != null)
                createHandler.sendMessage(msg);
        }
    }

    @Override
    public void playOutMute(boolean mute) {
        RaknetJni2._playOutMute(mute);
    }
}
