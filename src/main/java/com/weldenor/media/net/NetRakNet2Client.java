/*
 * Implements NetManager as a RakNet client built on the RaknetClient that RaknetJni2 supplies.
 * init(NetInitInfo) must run first: it fetches the client, registers this object as its state
 * listener and connects to the given server. Until then, receiver calls do nothing, createSender
 * returns null, release returns -1 and networkHole returns the base null. Connection state changes
 * are turned into event codes and posted to a Handler made in setEventSubscriber, which passes
 * them to the weakly held subscriber on that Handler's looper. init(String) returns -1 and init_re
 * returns 0 without doing anything.
 */
package com.weldenor.media.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldenor.raknet2.RaknetClient;
import com.weldenor.raknet2.RaknetDataCB;
import com.weldenor.raknet2.RaknetJni2;
import com.weldenor.raknetbase.NetEventCallback;
import com.weldenor.raknetbase.NetInitInfo;
import com.weldenor.raknetbase.NetReceiver;
import com.weldenor.raknetbase.NetSender;
import com.weldenor.raknetbase.NetStateListener;

import java.lang.ref.WeakReference;

public class NetRakNet2Client extends NetManagerBase implements NetStateListener{
    public RaknetClient mRaknetClient = null;
    public WeakReference<NetEventCallback> mEventSubscriber = null;
    public Handler createHandler;

    @Override
    public void addNetReceiver(NetReceiver netdata) {
        // The mid is narrowed to int by a cast, so values outside int range wrap: 4,294,967,301
        // (2^32 + 5) becomes 5.
        if (mRaknetClient != null && netdata instanceof RaknetDataCB)
            mRaknetClient.addReceiveCB((int)netdata.getMid(), (RaknetDataCB) netdata);
    }

    @Override
    public void removeNetReceiver(NetReceiver netdata) {
        // Removal is by id alone, so whatever callback is registered under that narrowed id is
        // removed, not necessarily this object.
        if (mRaknetClient != null && netdata instanceof RaknetDataCB)
            mRaknetClient.removeReceiveCB((int)netdata.getMid());
    }

    @Override
    public int init(String cookie) {
        return -1;
    }

    @Override
    public int init(NetInitInfo info) {

        mRaknetClient = RaknetJni2.getRaknetClient();
        mRaknetClient.setNetStateListener(this);
        // A null server_ip throws UnsupportedOperationException before any connection is
        // attempted.
        if (info.server_ip == null)
        {
            throw new UnsupportedOperationException("Raknet client need server ip!");
        }
        // Returns the client's own result code unchanged.
        return mRaknetClient.createClient(info.local_ip,info.local_port,
                info.server_ip,
                info.server_port);
    }

    @Override
    public NetReceiver createReceiver(long mid) {
        return new RaknetDataCB(mid);
    }

    @Override
    public NetSender createSender(long mid) {
        // Null until init has created the client.
        return  mRaknetClient != null ? mRaknetClient.createSender((int)mid):null;
    }

    @Override
    public int init_re(String cookie) {
        return 0;
    }


    @Override
    public String networkHole(String localAddress,int localPort){
        // Asks the client for the server address once it exists; before init this yields null from
        // the base class.
        return  mRaknetClient != null ? mRaknetClient.getNetServer(localAddress,localPort):super.networkHole(localAddress,localPort);
    };

    @Override
    public int release() {
        if (mRaknetClient != null)
            return mRaknetClient.releaseClient();
        return -1;
    }

    @Override
    public void setEventSubscriber(WeakReference<NetEventCallback> subscriber) {
        if (null == createHandler)
        {
            // Created once on the looper of the first caller, which needs a Looper; later calls
            // only swap mEventSubscriber.
            createHandler = new Handler(Looper.myLooper())
            {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (null != mEventSubscriber) {
                        NetEventCallback callback = mEventSubscriber.get();
                        // Skips delivery when the subscriber has already been collected.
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
        // State changes arriving before a subscriber and Handler exist are lost.
        if ((null != mEventSubscriber && null != createHandler)) {
            // net state 0 is reported as event 1, state 1 as event 0
            Message msg = null;
            if (state == 0) {
                msg = createHandler.obtainMessage(1);
            }else if (state == 1){
                msg = createHandler.obtainMessage(0);
            }
            // States other than 0 or 1 produce no message and are ignored.
            if (msg != null)
                createHandler.sendMessage(msg);
        }
    }

    @Override
    public void playOutMute(boolean mute) {
        RaknetJni2._playOutMute(mute);
    }
}
