/*
 * Bridges Java callers to a native TV library through one lazily created shared manager. The
 * static initializer loads the library and runs native_init before any instance exists, and the
 * constructor registers the object with native code. Commands are written into a Parcel as a
 * command int followed by its arguments, then sent through invoke to native_invoke. The set
 * variants return the invoke status, the get variants read their result from the reply, and every
 * variant recycles both parcels. Events travel the other way through postEventFromNative into
 * EventHandler, which passes them to the listeners registered for that event type in mListnerMap.
 */
package com.selnelor.android.tvapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;

import com.selnelor.android.tvapi.impl.AtvChannelImpl;
import com.selnelor.android.tvapi.impl.AudioImpl;
import com.selnelor.android.tvapi.impl.CusExImpl;
import com.selnelor.android.tvapi.impl.FactoryImpl;
import com.selnelor.android.tvapi.impl.HdmiCECImpl;
import com.selnelor.android.tvapi.impl.HdmiTxImpl;
import com.selnelor.android.tvapi.impl.PCSettingImpl;
import com.selnelor.android.tvapi.impl.PictureImpl;
import com.selnelor.android.tvapi.impl.SourceManagerImpl;
import com.selnelor.android.tvapi.impl.SystemSettingImpl;
import com.selnelor.android.tvapi.impl.Video3DImpl;
import com.selnelor.android.tvapi.listener.ITVListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommandParcel;

public class HitvManager {

    public static final String TAG = "HiMW@HitvManager";

    public static HitvManager hitvManager;

    /**
     * Read by getNativeContext; nothing in this class assigns it.
     */
    public long mNativeContext;
    /**
     * Null only when neither the constructing thread nor the process has a looper, and in that
     * case postEventFromNative logs and drops every event.
     */
    public EventHandler mEventHandler;
    /**
     * Keyed by event type, which is the Message.what used in dispatch; each list keeps
     * registration order and may hold the same listener more than once.
     */
    public SparseArray<List<ITVListener>> mListnerMap;
    /**
     * constructor
     */
    public HitvManager() {
        Looper looper;
        // Listeners run on the looper of the thread that builds the manager, normally the first
        // caller of getInstance, and fall back to the main looper when that thread has none.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // Passes only a weak reference, so the native side does not keep this manager alive.
        native_setup(new WeakReference<HitvManager>(this));
        mListnerMap = new SparseArray<List<ITVListener>>();
    }

    /**
     * Synchronized so that concurrent first calls create only one manager and one native setup.
     */
    public static synchronized HitvManager getInstance() {
        if (hitvManager == null) {
            hitvManager = new HitvManager();
        }
        return hitvManager;
    }

    /**
     * excuteCommandSet
     */
    public int excuteCommandSet(int command) {
        int result = -1;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        request.writeInt(command);
        // Returns the native status as is; nothing is read from the reply.
        result = invoke(request, reply);

        request.recycle();
        reply.recycle();

        return result;
    }

    /**
     * excuteCommandSet
     */
    public int excuteCommandSet(int command, int value) {
        int result = -1;
        Parcel request = Parcel.obtain();
        // the helper fills the request and hands back the reply parcel
        Parcel reply = CommandParcel.obtainParcel(request, command, value);

        // The status from invoke is the result; the reply parcel is recycled without being read.
        result = invoke(request, reply);

        request.recycle();
        reply.recycle();

        return result;
    }

    /**
     * excuteCommandSet
     */
    public int excuteCommandSet(int command, int value1, int value2) {
        int result = -1;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        request.writeInt(command);
        request.writeInt(value1);
        request.writeInt(value2);

        result = invoke(request, reply);

        request.recycle();
        reply.recycle();

        return result;
    }

    /**
     * excuteCommandSet
     */
    public int excuteCommandSet(int command, int value1, int value2, int value3) {
        int result = -1;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        request.writeInt(command);
        request.writeInt(value1);
        request.writeInt(value2);
        request.writeInt(value3);

        result = invoke(request, reply);

        request.recycle();
        reply.recycle();

        return result;
    }

    /**
     * excuteCommandSetStr
     */
    public int excuteCommandSetStr(int command, String value) {
        int result = -1;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        request.writeInt(command);
        request.writeString(value);

        result = invoke(request, reply);

        request.recycle();
        reply.recycle();

        return result;
    }

    /**
     * excuteCommandGet
     */
    public int excuteCommandGet(int command) {
        int result = -1;

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(command);
        result = invoke(request, reply);
        // The value returned is the first int in the reply, not the invoke status, so a failed
        // call yields whatever the reply holds rather than -1.
        result = reply.readInt();

        request.recycle();
        reply.recycle();

        return result;
    }

    /**
     * excuteCommandGet
     */
    public int excuteCommandGet(int command, int value) {
        int result = -1;

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(command);
        request.writeInt(value);
        result = invoke(request, reply);
        // The command is followed by one argument, and the result again comes from the reply's
        // first int.
        result = reply.readInt();

        request.recycle();
        reply.recycle();

        return result;
    }

    /**
     * excuteCommandGet
     */
    public int excuteCommandGet(int command, int value1, int value2) {
        int result = -1;

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(command);
        request.writeInt(value1);
        request.writeInt(value2);
        result = invoke(request, reply);
        result = reply.readInt();

        request.recycle();
        reply.recycle();

        return result;
    }

    /**
     * excuteCommandGetScreenShot
     */
    public boolean excuteCommandGetScreenShot(int command, int src, int dst, String filename, int quality) {
        int iRet = -1;

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(command);
        request.writeInt(src);
        request.writeInt(dst);
        request.writeString(filename);
        request.writeInt(quality);
        // Sent through the shared getInstance manager rather than this object.
        iRet = HitvManager.getInstance().invoke(request, reply);

        request.recycle();
        reply.recycle();

        return (iRet == 1); // one is true, other is false
    }

    /**
     * excuteCommandGetStr
     */
    public String excuteCommandGetStr(int command) {
        int result = -1;
        String returnStr = "";

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(command);
        result = invoke(request, reply);
        // A status of -1 leaves the default empty string; any other status reads a string from the
        // reply.
        if(result != -1)
            returnStr = reply.readString();
        request.recycle();
        reply.recycle();

        return returnStr;
    }

    /**
     * excuteCommandGetStr
     */
    public String excuteCommandGetStr(int command, String str) {
        int ret = -1;
        String returnStr = "";

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        request.writeInt(command);
        request.writeString(str);
        // Same rule as the one-argument form: a status of -1 gives "", otherwise the reply string
        // is returned.
        ret = invoke(request, reply);
        if(ret != -1)
            returnStr = reply.readString();
        request.recycle();
        reply.recycle();

        return returnStr;
    }

    /**
     * Turns an event into a Message on the singleton's handler, so listeners run on that handler's
     * looper thread and not on the calling thread. type becomes msg.what and picks the listener
     * list. The first argument is not used; the static singleton is read instead, so it must exist
     * before this is called. The Parcel is passed along as msg.obj and is not recycled here.
     */
    public static void postEventFromNative(Object hiTvManager_ref, int type, int arg1, int arg2, Parcel obj) {
        if (hitvManager.mEventHandler != null) {
            Message m = hitvManager.mEventHandler.obtainMessage(type, arg1, arg2, obj);
            hitvManager.mEventHandler.sendMessage(m);
            Log.d(TAG, "postEventFromNative: sendMessage what=" + type);
        } else {
            Log.e(TAG, "postEventFromNative:mEventHandler is null");
        }
    }

    /**
     * Single path to the native layer; every command method funnels through here.
     */
    public final int invoke(Parcel request, Parcel reply) {
        return native_invoke(request, reply);
    }

    public static final native void native_init();

    private final native void native_setup(Object hiTvManager_this);

    public final native int native_invoke(Parcel request, Parcel reply);

    public final native int native_setVideoDisplay(Surface surface);

    public final native int native_clearVideoDisplay(Surface surface);

    static {
        // Loading must come before native_init, and both run once when the class is first used.
        System.loadLibrary("hitvjni");
        native_init();
    }

    public class EventHandler extends Handler {

        public EventHandler(HitvManager mgr, Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // An event type with no registered list is silently dropped.
            List<ITVListener> ll = mListnerMap.get(msg.what);
            if (ll != null) {
                // The size is read on each pass, so a listener added to this list during dispatch
                // is also called for the current message.
                for (int i = 0; i < ll.size(); ++i) {
                    // every listener reads the payload from its start
                    if (msg.obj != null) {
                        ((Parcel) msg.obj).setDataPosition(0);
                    }
                    ll.get(i).notifyMessage(msg.what, msg.arg1, msg.arg2, (Parcel) msg.obj);
                }
            }

        }
    }

    /**
     * Each feature getter returns that implementation's own shared instance and does not depend on
     * this manager's state.
     */
    public SourceManager getSourceManager() {
        return SourceManagerImpl.getInstance();
    }

    public Audio getAudio() {
        return AudioImpl.getInstance();
    }

    public PCSetting getPCSetting() {
        return PCSettingImpl.getInstance();
    }

    public HdmiCEC getHdmiCEC() {
        return HdmiCECImpl.getInstance();
    }

    public HdmiTx getHdmiTx() {
        return HdmiTxImpl.getInstance();
    }

    public CusEx getCusEx() {
        return CusExImpl.getInstance();
    }

    public SystemSetting getSystemSetting() {
        return SystemSettingImpl.getInstance();
    }

    public AtvChannel getAtvChannel() {
        return AtvChannelImpl.getInstance();
    }

    public Factory getFactory() {
        return FactoryImpl.getInstance();
    }

    public Picture getPicture() {
        return PictureImpl.getInstance();
    }

    public Video3D getVideo3D() {
        return Video3DImpl.getInstance();
    }

    /**
     * Returns the raw native handle; zero unless native code has set it.
     */
    public long getNativeContext() {
        return mNativeContext;
    }

    /**
     * RegisterListener
     */
    public void registerListener(int eventType, ITVListener listener) {
        // Repeated registration of the same listener is not checked, so a listener added twice is
        // notified twice per event.
        List<ITVListener> list = mListnerMap.get(eventType);
        if (list != null) {
            list.add(listener);
            return;
        }
        list = new ArrayList<ITVListener>();
        list.add(listener);

        // SparseArray.append stays correct when keys arrive out of order; it only has a fast path
        // for increasing keys.
        mListnerMap.append(eventType, list);
    }

    public void unregisterListener(int eventType, ITVListener listener) {
        List<ITVListener> list = mListnerMap.get(eventType);
        // List.remove drops only the first match, so a listener registered twice must be
        // unregistered twice; an empty list is kept in the map.
        if (list != null && list.contains(listener)) {
            list.remove(listener);
        }
    }
}
