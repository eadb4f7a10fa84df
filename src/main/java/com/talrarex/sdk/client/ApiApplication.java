/*
 * Connects the app to the middleware service and passes the service's callbacks on to the app's
 * listeners. init or onCreate first looks the interface up as a system service; if that fails,
 * they start and bind the service. getApi hands the cached interface to a listener at once, or
 * queues the listener until onServiceConnected runs. Once the service is bound, the static
 * iNotifyListener stub is registered with the middleware and sends each callback to the matching
 * static listener list, under that list's lock. If the service process dies, the app schedules its
 * own relaunch and exits.
 */
package com.talrarex.sdk.client;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.talrarex.sdk.Audio.AudioNotifyListener;
import com.talrarex.sdk.Source.SourceNotifyListener;
import com.talrarex.sdk.System.SystemErrorEvent;
import com.talrarex.sdk.System.SystemNotifyListener;
import com.talrarex.sdk.System.SystemRS232Event;
import com.talrarex.sdk.System.SystemRS232Item;

import java.util.ArrayList;
import java.util.List;

import xbh.platform.middleware.IMiddleWareAidlInterface;
import xbh.platform.middleware.IMiddlewareListener;
import xbh.platform.middleware.entity.EntitySystemErrorEvent;
import xbh.platform.middleware.entity.EntitySystemRS232Event;

/**
 *
 * &#064;description 获取SDK调取连接
 */
public class ApiApplication extends Application {
    public static final String TAG = "sdk-application";

    /**
     * Callers queued by getApi while no interface is available; onServiceConnected gives each the
     * interface in queue order and then empties the list, so each queued listener is called once.
     */
    public static final List<ServiceConnectListener> M_CONNECTED_LISTENERS = new ArrayList<>();

    public static final String MIDDLEWARE_ACTION = "xbh.platform.middleware.MiddleWareService";
    public static final String MIDDLEWARE_PACKAGE = "xbh.platform.middleware";
    /**
     * Name tried with getSystemService before falling back to binding; the cast assumes the
     * returned object implements IMiddleWareAidlInterface.
     */
    public static final String SERVICE_XBH_API = "SERVICE_XBH_API";

    /**
     * Shared cache of the middleware interface, set by the system-service lookup or by
     * onServiceConnected; once it is non-null, getApi returns it with no lookup.
     */
    public static IMiddleWareAidlInterface apiObj;

    /**
     * Set by init or onCreate and dereferenced by getApi and the death handler, so one of those
     * two must run first.
     */
    public static Context mContext;

    /**
     * A single intent shared by every start and bind; setPackage is applied before each use so it
     * always targets the middleware package.
     */
    public static Intent serviceIntent = new Intent(MIDDLEWARE_ACTION);

    /**
     * Lets an app whose Application is not this class store a context and connect. When the
     * system-service lookup succeeds, nothing is bound and mConn is never called, so on that path
     * iNotifyListener is not registered.
     */
    @SuppressLint("WrongConstant")
    public static void init(Context context) {
        mContext = context;
        apiObj = (IMiddleWareAidlInterface) mContext.getSystemService(SERVICE_XBH_API);

        if (apiObj == null) {
            // An explicit package is needed because startService and bindService reject implicit
            // service intents on current Android.
            serviceIntent.setPackage(MIDDLEWARE_PACKAGE);
            mContext.startService(serviceIntent);
            // BIND_AUTO_CREATE creates the service if needed; the result arrives later, on the
            // main thread, in mConn.onServiceConnected.
            mContext.bindService(serviceIntent, mConn, Context.BIND_AUTO_CREATE);
        }

        Log.d(TAG,"init: " + mContext);
    }

    /**
     * Calls the listener synchronously when the interface is cached or found as a system service;
     * otherwise it queues the listener and issues a new start and bind. For example, two helpers
     * built before the binding completes both wait in M_CONNECTED_LISTENERS and both run in the
     * next onServiceConnected.
     */
    @SuppressLint("WrongConstant")
    public static void getApi(ServiceConnectListener listener) {
        if (apiObj == null) {
            apiObj = (IMiddleWareAidlInterface) mContext.getSystemService(SERVICE_XBH_API);
            Log.d(TAG,"getApi getSystemService = " + (apiObj != null));

            if (apiObj == null) {
                // A null listener is accepted; the call then only triggers the lookup or the bind.
                if (null != listener) {
                    // Locked because onServiceConnected loops over this list and clears it.
                    synchronized (M_CONNECTED_LISTENERS) {
                        M_CONNECTED_LISTENERS.add(listener);
                    }
                }

                Log.d(TAG,"getApi startService");
                serviceIntent.setPackage(MIDDLEWARE_PACKAGE);
                mContext.startService(serviceIntent);
                mContext.bindService(serviceIntent, mConn, Context.BIND_AUTO_CREATE);
            } else {
                if (null != listener) {
                    Log.d(TAG,"getApi from system service");
                    listener.onConnected(apiObj);
                }
            }
        } else {
            if (null != listener) {
                Log.d(TAG,"getApi.");
                listener.onConnected(apiObj);
            }

        }

    }

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * Completes the bind path in four steps: cache the interface, arm death handling, run the
     * queued getApi listeners, then register iNotifyListener so middleware events start arriving.
     */
    public static ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG,"onServiceConnected");
            apiObj = IMiddleWareAidlInterface.Stub.asInterface(iBinder);
            try {
                // Links mDeathRecipient so that the service process dying triggers the app
                // restart; on RemoteException only the stack trace is printed and no restart is
                // armed.
                iBinder.linkToDeath(mDeathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (M_CONNECTED_LISTENERS.size() > 0) {
                synchronized (M_CONNECTED_LISTENERS) {
                    for (ServiceConnectListener listener : M_CONNECTED_LISTENERS) {
                        try {
                            Log.d(TAG, "Invoke listener");
                            // Each listener has its own try, so one that throws does not stop the
                            // rest from receiving the interface.
                            listener.onConnected(apiObj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared while the lock is still held, so a getApi call on another thread
                    // cannot add a listener between the loop and the clear and have it dropped.
                    M_CONNECTED_LISTENERS.clear();
                }
            }

            try {
                // Registration comes after the queued listeners have run; from here on, middleware
                // callbacks arrive on this process's binder threads, not the main thread.
                apiObj.registerMiddlewareListener(iNotifyListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG,"onServiceDisconnected");
            try {
                // Only the listener is unregistered; apiObj is left as it was.
                apiObj.unregisterMiddlewareListener(iNotifyListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    // Restarts the app shortly after the middleware service dies
    public static IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.e(TAG,"enter Service binderDied ");
            // Uses the launch intent of this app's own package, so the alarm reopens its launcher
            // activity.
            Intent intent = mContext.getPackageManager()
                    .getLaunchIntentForPackage(mContext.getPackageName());
            // FLAG_ONE_SHOT lets the pending intent fire once; 0 is its request code.
            PendingIntent restartIntent = PendingIntent.getActivity(
                    mContext.getApplicationContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT);

            AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (mgr != null) {
                // RTC fires 500 ms from now by wall-clock time without waking the device; if
                // AlarmManager is unavailable the app still exits, but nothing relaunches it.
                mgr.set(AlarmManager.RTC,
                        System.currentTimeMillis() + (long) 500,
                        restartIntent);
            }
            // Ending the process discards all static state, including apiObj and every listener
            // list, so the relaunched process reconnects from scratch in onCreate and listeners
            // must register again.
            System.exit(0);
        }
    };

    /**
     * Each callback takes the lock of its listener list and loops over a copy, so a listener can
     * register or unregister from inside its callback without a ConcurrentModificationException;
     * the lock is reentrant on the same thread.
     */
    public static IMiddlewareListener iNotifyListener = new IMiddlewareListener.Stub() {
        @Override
        public void nofitySystemPenChargingMessage(boolean isPenCharging) throws RemoteException {
            synchronized (mSystemNotifyListener) {
                if (null != mSystemNotifyListener && !mSystemNotifyListener.isEmpty() && mSystemNotifyListener.size() > 0) {
                    for (SystemNotifyListener listener : new ArrayList<>(mSystemNotifyListener)) {
                        try {
                            listener.onPenCharging(isPenCharging);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void notifyMessage(int messageID, int param1, String param2) throws RemoteException {
            synchronized (mNotifyHandleList) {
                Log.d(TAG, "onNotify==>>messageID[" + messageID + "]param1[" + param1 + "]param2[" + param2 + "]");
                if (null != mNotifyHandleList && !mNotifyHandleList.isEmpty() && mNotifyHandleList.size() > 0) {
                    for (NotifyListener listener : new ArrayList<>(mNotifyHandleList)) {
                        try {
                            listener.onNotify(messageID, param1, param2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Ids 1 and 2 both map to onLineOutDetected, 3 to onMuteStateChanged and 4 to
            // onVolumeChanged; these callbacks take no arguments, so param1 and param2 are not
            // passed on.
            if (messageID >= 1 && messageID <= 4) {
                synchronized (mAudioNotifyHandleList) {
                    if (null != mAudioNotifyHandleList && !mAudioNotifyHandleList.isEmpty() && mAudioNotifyHandleList.size() > 0) {
                        for (AudioNotifyListener listener : new ArrayList<>(mAudioNotifyHandleList)) {
                            try {
                                if (messageID == 1 || messageID == 2) {
                                    listener.onLineOutDetected();
                                } else if (messageID == 3) {
                                    listener.onMuteStateChanged();
                                } else if (messageID == 4) {
                                    listener.onVolumeChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // For example, messageID 12 with param1 5 logs source id 5 and calls
            // onAfterSourceSwitch on each source listener; param1 is only logged, because the
            // source callbacks take no arguments.
            if (messageID >= 11 && messageID <= 14) {
                synchronized (mSourceNotifyListener) {
                    if (null != mSourceNotifyListener && !mSourceNotifyListener.isEmpty() && mSourceNotifyListener.size() > 0) {
                        for (SourceNotifyListener listener : new ArrayList<>(mSourceNotifyListener)) {
                            try {
                                if (messageID == 11) {
                                    Log.d(TAG, "onBeforeSourceSwitch Sourceid:" + param1);
                                    listener.onBeforeSourceSwitch();
                                } else if (messageID == 12) {
                                    Log.d(TAG, "onAfterSourceSwitch Sourceid:" + param1);
                                    listener.onAfterSourceSwitch();
                                } else if (messageID == 13) {
                                    Log.d(TAG, "onSourceSignalChanged state:" + param1);
                                    listener.onSourceSignalChanged();
                                } else if (messageID == 14) {
                                    listener.onAvailableInputsChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void notifySystemErrorMessage(EntitySystemErrorEvent errorEvent) throws RemoteException {
            synchronized (mSystemNotifyListener) {
                if (null != mSystemNotifyListener && !mSystemNotifyListener.isEmpty() && mSystemNotifyListener.size() > 0) {
                    for (SystemNotifyListener listener : new ArrayList<>(mSystemNotifyListener)) {
                        try {
                            // A new SystemErrorEvent is built for each listener, so changes one
                            // listener makes to its event cannot reach the next; a null errorEvent
                            // gives an event with default field values.
                            SystemErrorEvent event = new SystemErrorEvent();
                            if (errorEvent != null) {
                                event.errorCode = errorEvent.errorCode;
                                event.errorDescription = errorEvent.errorDescription;
                                event.errorTimeStamp = errorEvent.errorTimeStamp;
                                event.errorStackTrace = errorEvent.errorStackTrace;
                            }
                            listener.onErrorEvent(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void notifySystemOPSUartMessage(byte[] bytes, int length) throws RemoteException {
            synchronized (mSystemNotifyListener) {
                if (null != mSystemNotifyListener && !mSystemNotifyListener.isEmpty() && mSystemNotifyListener.size() > 0) {
                    for (SystemNotifyListener listener : new ArrayList<>(mSystemNotifyListener)) {
                        try {
                            // Every listener receives the same byte array, so changes one listener
                            // makes to it are seen by the listeners after it; length is passed on
                            // as received.
                            listener.onOPSUartEvent(bytes, length);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void notifySystemRS232Message(EntitySystemRS232Event rs232Event) throws RemoteException {
            synchronized (mSystemNotifyListener) {
                if (null != mSystemNotifyListener && !mSystemNotifyListener.isEmpty() && mSystemNotifyListener.size() > 0) {
                    for (SystemNotifyListener listener : new ArrayList<>(mSystemNotifyListener)) {
                        try {
                            SystemRS232Event event = new SystemRS232Event();
                            if (rs232Event != null) {
                                // Converts the middleware enum to SystemRS232Item by ordinal, so
                                // both enums must list their constants in the same order; ordinal
                                // 2 becomes SOURCE_HDMI1. An ordinal above 55 or a null item
                                // throws inside the try, and that listener then gets no event.
                                event.systemRS232Item = SystemRS232Item.values()[rs232Event.systemRS232Item.ordinal()];
                                event.StringPayload = rs232Event.stringPayload;
                                event.IntPayload = rs232Event.intPayload;
                                event.FloatPayload = rs232Event.floatPayload;
                                event.BooleanPayload = rs232Event.booleanPayload;
                            }
                            listener.onRS232Event(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    };

    /**
     * Generic listeners, each of which receives every notifyMessage call with the raw message id
     * and parameters.
     */
    public static List<NotifyListener> mNotifyHandleList = new ArrayList<>();

    /**
     * Removing before adding keeps at most one equal entry per listener and moves a listener that
     * registers again to the end of the delivery order.
     */
    public static void registerNotifyListener(NotifyListener notifyListener) {
        synchronized (mNotifyHandleList) {
            mNotifyHandleList.remove(notifyListener);
            mNotifyHandleList.add(notifyListener);
            Log.d(TAG, "ADD Notify Listener[" + notifyListener.toString() + "]");
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public static void unregisterNotifyListener(NotifyListener notifyListener) {
        synchronized (mNotifyHandleList) {
            mNotifyHandleList.remove(notifyListener);
        }
    }

    public static List<AudioNotifyListener> mAudioNotifyHandleList = new ArrayList<>();

    /**
     * Same remove-then-add rule as registerNotifyListener; these listeners are called only for
     * message ids 1 to 4.
     */
    public static void registerAudioListener(AudioNotifyListener audioNotifyListener) {
        synchronized (mAudioNotifyHandleList) {
            mAudioNotifyHandleList.remove(audioNotifyListener);
            mAudioNotifyHandleList.add(audioNotifyListener);
            Log.d(TAG, "ADD Notify Listener[" + audioNotifyListener.toString() + "]");
        }
    }

    public static void unregisterAudioListener(AudioNotifyListener audioNotifyListener) {
        synchronized (mAudioNotifyHandleList) {
            mAudioNotifyHandleList.remove(audioNotifyListener);
        }
    }

    public static List<SourceNotifyListener> mSourceNotifyListener = new ArrayList<>();

    /**
     * Same remove-then-add rule; these listeners are called only for message ids 11 to 14.
     */
    public static void registerSourceListener(SourceNotifyListener sourceNotifyListener) {
        synchronized (mSourceNotifyListener) {
            mSourceNotifyListener.remove(sourceNotifyListener);
            mSourceNotifyListener.add(sourceNotifyListener);
            Log.d(TAG, "ADD Source Notify Listener[" + sourceNotifyListener.toString() + "]");
        }
    }

    public static void unregisterSourceListener(SourceNotifyListener sourceNotifyListener) {
        synchronized (mSourceNotifyListener) {
            mSourceNotifyListener.remove(sourceNotifyListener);
        }
    }

    public static List<SystemNotifyListener> mSystemNotifyListener = new ArrayList<>();

    /**
     * Same remove-then-add rule; these listeners receive pen-charging, error, OPS UART and RS232
     * callbacks.
     */
    public static void registerSystemListener(SystemNotifyListener systemNotifyListener) {
        synchronized (mSystemNotifyListener) {
            mSystemNotifyListener.remove(systemNotifyListener);
            mSystemNotifyListener.add(systemNotifyListener);
            Log.d(TAG, "ADD System Notify Listener[" + systemNotifyListener.toString() + "]");
        }
    }

    public static void unregisterSystemListener(SystemNotifyListener systemNotifyListener) {
        synchronized (mSystemNotifyListener) {
            mSystemNotifyListener.remove(systemNotifyListener);
        }
    }

    /**
     * Runs when this class is the manifest's Application; mContext becomes the application object
     * itself, so it lasts as long as the process.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // A non-null system service skips binding, and as in init, iNotifyListener is then not
        // registered.
        apiObj = (IMiddleWareAidlInterface) getSystemService(SERVICE_XBH_API);

        if (apiObj == null) {
            serviceIntent.setPackage(MIDDLEWARE_PACKAGE); // this ensures intent is explicit.
            startService(serviceIntent);
            bindService(serviceIntent, mConn, Context.BIND_AUTO_CREATE);
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the binding made through mConn in onCreate.
        unbindService(mConn);
    }
}
