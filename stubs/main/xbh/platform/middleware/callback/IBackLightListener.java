package xbh.platform.middleware.callback;

import android.os.IInterface;

/**
 * Stand-in for the panel middleware's backlight callback (its AIDL file is not available here).
 * The SDK only hands it on, so it declares no methods.
 */
public interface IBackLightListener extends IInterface {
}
