/*
 * Obtains the middleware interface through ApiApplication.getApi and stores it for the drawing and
 * screen-lock methods below.
 */
package com.talrarex.sdk.Write;

import android.content.Context;
import android.graphics.Bitmap;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import xbh.platform.middleware.IMiddleWareAidlInterface;

/**
 *
 * &#064;description 白板笔记
 */

public class WriteHelper {

    /**
     * Null until ApiApplication delivers the interface, which may happen only after the
     * constructor returns, once the service binds.
     */
    public IMiddleWareAidlInterface mSDKManager;

    public WriteHelper(Context mContext) {
        ApiApplication.getApi(new ServiceConnectListener() {
            @Override
            public void onConnected(IMiddleWareAidlInterface mManager) {
                mSDKManager = mManager;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void lockScreen() {
    }

    public void onCreate(int width, int height) {
    }

    public void onDestroy() {
    }

    public void render(int x, int y, int width, int height) {
    }

    public void unlockScreen() {
    }
}
