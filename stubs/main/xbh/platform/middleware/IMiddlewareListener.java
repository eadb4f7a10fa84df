/*
 * The Stub below has no onTransact and does not call attachInterface, unlike an AIDL-generated
 * Stub, so binder calls never reach the notify methods.
 */
package xbh.platform.middleware;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import xbh.platform.middleware.entity.EntitySystemErrorEvent;
import xbh.platform.middleware.entity.EntitySystemRS232Event;

/**
 * Stand-in for the panel middleware's notification callback (its AIDL file is not available
 * here): the messages that ApiApplication receives.
 */
public interface IMiddlewareListener extends IInterface {
    void nofitySystemPenChargingMessage(boolean isPenCharging) throws RemoteException;

    void notifyMessage(int messageID, int param1, String param2) throws RemoteException;

    void notifySystemErrorMessage(EntitySystemErrorEvent errorEvent) throws RemoteException;

    void notifySystemOPSUartMessage(byte[] bytes, int length) throws RemoteException;

    void notifySystemRS232Message(EntitySystemRS232Event rs232Event) throws RemoteException;

    abstract class Stub extends Binder implements IMiddlewareListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
