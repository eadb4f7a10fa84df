/*
 * Collects the one answer of an asynchronous IVideoControl callback so a test can block for it.
 * callback stores the value and opens a one-count latch. get waits up to two seconds for that
 * latch and fails the test if it stays shut.
 */
package com.weldenor.sdk;

import static org.junit.Assert.assertTrue;

import com.weldenor.sdk.video.IVideoControl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test helper: a CallBack that waits for its one answer. */
public class Reply<T> implements IVideoControl.CallBack<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile T value;

    @Override
    public void callback(T t) {
        value = t;
        done.countDown();
    }

    public T get() throws InterruptedException {
        assertTrue("no reply", done.await(2, TimeUnit.SECONDS));
        return value;
    }

    public boolean answered() {
        return done.getCount() == 0;
    }
}
