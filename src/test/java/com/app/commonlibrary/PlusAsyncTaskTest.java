/*
 * Tests PlusAsyncTask with one shared task: doInBackground checks it runs off the main thread and
 * blocks on a latch for the input "slow", and onPostExecute checks it runs on the main thread and
 * records each result. The test runs the Robolectric main looper by hand so that posted results
 * are delivered.
 */
package com.app.commonlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.commonlibrary.theadpool.PlusAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The task pool: work runs off the main thread, results arrive on it, a cancelled task delivers none. */
@RunWith(RobolectricTestRunner.class)
public class PlusAsyncTaskTest {
    private final List<Object> results = Collections.synchronizedList(new ArrayList<>());
    /**
     * Counted down once the slow task is running, so it can be cancelled mid-run.
     */
    private final CountDownLatch started = new CountDownLatch(1);
    /**
     * Keeps the slow task blocked until the test has cancelled it.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    private final PlusAsyncTask task = new PlusAsyncTask() {
        @Override
        public Object doInBackground(Object... params) {
            assertNotSame(Looper.getMainLooper().getThread(), Thread.currentThread());
            if ("slow".equals(params[0])) {
                started.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    return "interrupted";
                }
            }
            return params[0] + "-done";
        }

        @Override
        public void onPostExecute(Object result, String id) {
            assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
            results.add(result);
        }
    };

    /**
     * Each round sleeps 10 ms to give the worker time to post its result, then runs whatever is
     * queued on the main looper.
     */
    private void idleMain(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deliversOnMainThreadAndNotWhenCancelled() throws Exception {
        String id = task.execute(null, "a");
        // Polls for up to 200 rounds, about 2 s, and stops as soon as a result arrives.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            idleMain(1);
        }
        assertEquals(Collections.singletonList("a-done"), results);
        // Once its result has been delivered, the task's id is no longer tracked.
        assertFalse(task.hasTask(id));

        String slow = task.execute(null, "slow");
        started.await();
        task.cancelTask(slow);
        // The task is released only after the cancel, so whatever it returns comes after
        // cancellation. About 200 ms of idling gives a late delivery time to show up, and the
        // count staying at 1 shows none did.
        release.countDown();
        idleMain(20);
        assertEquals(1, results.size());
    }
}
