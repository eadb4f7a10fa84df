/*
 * Runs WriteHelper through create, bitmap, render and destroy while it is connected to a
 * MiddlewareStandIn, and checks only that the middleware's state map stays empty.
 */
package com.talrarex.sdk.Write;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.talrarex.sdk.client.ApiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import xbh.platform.middleware.MiddlewareStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WriteHelperTest {
    /** The helper does not call the middleware yet: drawing does nothing. */
    @Test
    public void drawingDoesNothingYet() {
        Application app = RuntimeEnvironment.getApplication();
        MiddlewareStandIn middleware = new MiddlewareStandIn().bind(app);
        ApiApplication.init(app);
        WriteHelper write = new WriteHelper(app);
        shadowOf(Looper.getMainLooper()).idle();

        // A 1920x1080 size is given at creation, and render is given 0, 0, 4, 4, matching the 4x4
        // ARGB_8888 bitmap set next.
        write.onCreate(1920, 1080);
        write.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        write.render(0, 0, 4, 4);
        // onDestroy ends the sequence, so the check below covers every call made.
        write.onDestroy();
        assertTrue(middleware.state.isEmpty());
    }
}
