package xbh.platform.middleware.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the panel middleware's listen-alone state callback (its AIDL file is not available
 * here). The SDK only hands on a Stub, so it declares no methods.
 */
public interface IListenAloneStateListener extends IInterface {
    /**
     * Unlike an AIDL Stub, incoming transactions reach no method.
     */
    abstract class Stub extends Binder implements IListenAloneStateListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
