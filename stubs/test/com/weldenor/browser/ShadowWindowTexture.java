package com.weldenor.browser;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the device's window system behind a TextureView (a Robolectric shadow): once the
 * view is attached to a window it has its surface texture, and its listener hears of it, as after
 * a shown window's first draw on a device. Robolectric's TextureView never gets one, so a camera
 * preview or a decoder on a TextureView would never start.
 */
@Implements(TextureView.class)
public class ShadowWindowTexture extends ShadowTextureView {

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, realView).onAttachedToWindow();
        TextureView view = (TextureView) realView;
        if (!view.isAvailable()) {
            SurfaceTexture surface = new SurfaceTexture(0);
            view.setSurfaceTexture(surface);
            if (view.getSurfaceTextureListener() != null) {
                // This fires at attach, perhaps before layout with size 0, while a device waits
                // for the first draw.
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
            }
        }
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}
