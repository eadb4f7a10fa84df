/*
 * Tests ApiClient's trial-account login and file download against the base test's server, checking
 * what that server recorded and what callbacks report. Each test passes an Outcome as the
 * callback, then blocks in await until Outcome.done turns true. Only after that do the assertions
 * read the recorded result, failure or progress.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.sh.ideal.unifiedmeeting.MeetingTestBase;

public class ApiClientTest extends MeetingTestBase {

    /** Records what a ResultCallback or DownloadCallback is told. */
    static class Outcome implements ResultCallback, DownloadCallback {
        /**
         * These fields are written by the callbacks and read by the test thread after await, hence
         * the thread-safe list and volatile fields.
         */
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        volatile Object result;
        volatile String failure;

        @Override public void onSuccess(Object result) { this.result = result; }
        @Override public void onSuccess(File file) { this.result = file; }
        @Override public void onFailure(String message, Throwable error) { failure = message; }
        @Override public void onProgress(int percent) { progress.add(percent); }
        /**
         * Either callback ends the wait, so a failure ends the test too, and it then fails on the
         * result cast or check rather than hanging.
         */
        boolean done() { return result != null || failure != null; }
    }

    @Test
    public void trialAccountIsCreatedThenLoggedIn() {
        TrialAccountRequest request = new TrialAccountRequest();
        request.setPassword("trial-pw");
        Outcome outcome = new Outcome();
        // The TrialAccountLogin is the key fetch's callback; it gets the request and reports to
        // outcome.
        CommonUtils.fetchSecretKey("device-1", new TrialAccountLogin(request, outcome));
        await(outcome::done);

        assertEquals("account", ((LoginResult) outcome.result).getType());
        // the password went encrypted inside the encrypted request, and the account logs in with it
        assertEquals("trial-pw", server.accounts.get("trial1"));
        assertFalse(lastRequest("contact.trialAcct").get("plain").getAsBoolean());
        assertEquals("trial1", lastRequest("auth.login").getAsJsonObject("params").get("user").getAsString());
    }

    @Test
    public void downloadReportsProgressAndWritesTheFile() throws Exception {
        byte[] content = new byte[100000];
        for (int i = 0; i < content.length; i++) {
            // The (byte) cast wraps every 256, so the content repeats 0 to 255 and a misplaced
            // chunk breaks the array comparison.
            content[i] = (byte) i;
        }
        server.files.put("/files/app.apk", content);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "app.apk");
        Outcome outcome = new Outcome();
        ApiClient.getInstance().downloadFile(ApiClient.getInstance().getConfig().baseUrl, "/files/app.apk", file, outcome);
        await(outcome::done);

        assertEquals(file, outcome.result);
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        // More than one progress value shows the download reported progress along the way, not
        // only at the end.
        assertTrue(outcome.progress.size() > 1);
        assertEquals(100, (int) outcome.progress.get(outcome.progress.size() - 1));
    }

    @Test
    public void missingFileFails() {
        Outcome outcome = new Outcome();
        // This path was never put into server.files, so the download must end in onFailure.
        ApiClient.getInstance().downloadFile(ApiClient.getInstance().getConfig().baseUrl, "/files/none.apk",
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.apk"), outcome);
        await(outcome::done);
        assertNotNull(outcome.failure);
    }
}
