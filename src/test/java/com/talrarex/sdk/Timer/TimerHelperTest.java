/*
 * Checks TimerHelper's task calls after connecting it to a MiddlewareStandIn: adding, listing,
 * looking up by id and deleting all return false or null.
 */
package com.talrarex.sdk.Timer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
public class TimerHelperTest {
    /** The helper does not call the middleware yet: every task is refused. */
    @Test
    public void tasksAreRefusedWithoutCallingTheMiddleware() {
        Application app = RuntimeEnvironment.getApplication();
        // The middleware reference is kept only to inspect its state at the end.
        MiddlewareStandIn middleware = new MiddlewareStandIn().bind(app);
        ApiApplication.init(app);
        TimerHelper timer = new TimerHelper(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(timer.addTask(new TimerTask()));
        assertNull(timer.getAllTinmerTasks());
        assertNull(timer.getTaskById(1));
        assertFalse(timer.deleteAllTasks());
        // The state map staying empty after all four calls is how the test shows that none of them
        // reached the middleware.
        assertTrue(middleware.state.isEmpty());
    }
}
