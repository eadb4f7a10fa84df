package xbh.platform.middleware.callback;

import android.os.IInterface;

/**
 * Stand-in for the panel middleware's microphone state callback (its AIDL file is not available
 * here). The SDK only hands it on, so it declares no methods.
 */
public interface IMICStateChangeListener extends IInterface {
}
