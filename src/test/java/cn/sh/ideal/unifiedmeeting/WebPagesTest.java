/*
 * Tests the two WebView screens. The password page loads its URL with JavaScript on and the
 * activity registered as the fromAndroid bridge; it reports through onResult and closes. The
 * privacy page loads with JavaScript off.
 */
package cn.sh.ideal.unifiedmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WebPagesTest extends MeetingTestBase {

    /**
     * Takes the WebView as the first child of the content view, so this expects each screen to set
     * the WebView itself as its content.
     */
    private static WebView webView(android.app.Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void passwordPageReportsFromItsScriptThread() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView web = webView(activity);
        assertEquals("https://conference.example/secretup.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(activity, shadowOf(web).getJavascriptInterface("fromAndroid"));

        // the page calls back on the bridge's thread: the toast is posted to the main looper
        Thread bridge = new Thread(() -> activity.onResult(true));
        // join makes sure onResult has finished before waiting, so awaitToast only has to run the
        // main looper until the posted toast appears.
        bridge.start();
        bridge.join();
        assertEquals("密码修改成功", awaitToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedPasswordChangeClosesWithoutToast() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Called on the test's own thread; a false result must close the screen and show no toast.
        activity.onResult(false);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPageLoads() {
        WebViewPrivateActivity activity = Robolectric.buildActivity(WebViewPrivateActivity.class).setup().get();
        WebView web = webView(activity);
        assertEquals("https://conference.example/privacyPolicy.html", shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getSettings().getJavaScriptEnabled());
    }
}
