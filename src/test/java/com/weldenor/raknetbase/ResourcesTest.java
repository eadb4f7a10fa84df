package com.weldenor.raknetbase;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
    /** The libraries' hand-written R classes hold the app's string id: it must name the app's resource. */
    @Test
    public void libraryStringIdResolvesInTheAppResources() {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 for an unknown name, so this also fails when the app lacks
        // app_name, unless the library id is 0 too.
        assertEquals(context.getResources().getIdentifier("app_name", "string", context.getPackageName()), R.string.app_name);
    }
}
