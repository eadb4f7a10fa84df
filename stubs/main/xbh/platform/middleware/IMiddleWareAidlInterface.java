package xbh.platform.middleware;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the panel middleware's service interface (the middleware app and its AIDL files
 * are not available here): the area APIs and the calls that the SDK makes. Stub binds an
 * implementation in the same process; there is no cross-process proxy, so asInterface returns
 * null for a binder of another process.
 */
public interface IMiddleWareAidlInterface extends IInterface {
    IAudioAPI getAudioAPI() throws RemoteException;

    IDisplayAPI getDisplayAPI() throws RemoteException;

    INetworkAPI getNetworkAPI() throws RemoteException;

    ISourceAPI getSourceAPI() throws RemoteException;

    ISystemAPI getSystemAPI() throws RemoteException;

    ICustomFunctionAPI getCustomFunctionAPI() throws RemoteException;

    void restoreSystemSettings() throws RemoteException;

    void powerOnLater(int sec) throws RemoteException;

    void registerMiddlewareListener(IMiddlewareListener listener) throws RemoteException;

    void unregisterMiddlewareListener(IMiddlewareListener listener) throws RemoteException;

    /**
     * An AIDL-generated Stub also overrides onTransact to dispatch incoming calls; this one does
     * not, so only same-process callers reach it.
     */
    abstract class Stub extends Binder implements IMiddleWareAidlInterface {
        public static final String DESCRIPTOR = "xbh.platform.middleware.IMiddleWareAidlInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMiddleWareAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IMiddleWareAidlInterface) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
