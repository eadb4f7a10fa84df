package com.talrarex.sdk.client;

import xbh.platform.middleware.IMiddleWareAidlInterface;

/**
 * Called by ApiApplication.getApi with the middleware interface, at once when it is already
 * connected, else when the bound service connects.
 */
public interface ServiceConnectListener {
    /**
     * This may run inside the getApi call itself, before getApi returns.
     */
    void onConnected(IMiddleWareAidlInterface api);
}
