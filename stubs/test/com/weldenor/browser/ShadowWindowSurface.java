package com.weldenor.browser;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's window system behind a SurfaceView (a Robolectric shadow): the view's
 * holder has a valid surface, as a shown video window on a device has. Robolectric's own holder has
 * none, so a camera preview or a decoder on a SurfaceView would never start.
 */
@Implements(SurfaceView.class)
public class ShadowWindowSurface extends ShadowSurfaceView {
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        // This surface exists even before attach, while on a device it exists only after
        // surfaceCreated.
        private final Surface surface = new Surface(new SurfaceTexture(0));

        @Override
        public Surface getSurface() {
            return surface;
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }
}
