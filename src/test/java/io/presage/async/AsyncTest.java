/*
 * Checks the async helpers: a call or action runs its work off the main thread and hands the
 * result or completion to the main looper, and the scheduler singletons behave as expected.
 * Robolectric keeps the main looper paused, so every test must idle it before posted callbacks
 * run.
 */
package io.presage.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncTest {
    /**
     * Polls about every 10 ms for at most 200 rounds (roughly 2 s), idling the main looper each
     * time so posted callbacks can fill the reference. It returns early once the value is
     * non-null, and returns silently on timeout, leaving the assertions to fail.
     */
    private static void awaitMain(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void callDeliversValueOnMainThreadOffMainProducer() throws Exception {
        AtomicReference<Thread> producerThread = new AtomicReference<>();
        AtomicReference<Object> got = new AtomicReference<>();
        AtomicReference<Thread> callbackThread = new AtomicReference<>();
        AsyncCall.Companion.create(() -> {
            producerThread.set(Thread.currentThread());
            return "value";
        }).subscribe(v -> {
            callbackThread.set(Thread.currentThread());
            got.set(v);
            return Unit.INSTANCE;
        });
        awaitMain(got);
        assertEquals("value", got.get());
        // The producer must run on a worker thread and the subscriber on the main thread, so both
        // thread identities are compared.
        assertNotSame(Looper.getMainLooper().getThread(), producerThread.get());
        assertSame(Looper.getMainLooper().getThread(), callbackThread.get());
    }

    @Test
    public void errorReachesHandlerOrIsDropped() throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> got = new AtomicReference<>();
        RuntimeException boom = new RuntimeException("boom");
        AsyncCall.Companion.create(() -> {
            throw boom;
        }).onError(e -> {
            error.set(e);
            return Unit.INSTANCE;
        }).subscribe(v -> {
            got.set(v);
            return Unit.INSTANCE;
        });
        // With an error handler attached, the thrown exception reaches the handler as the very
        // same instance, and the success callback is never called.
        awaitMain(error);
        assertSame(boom, error.get());
        // Without an error handler, the failure must be dropped rather than rethrown, and
        // completion must not fire. A fixed wait plus one idle stands in for polling here, because
        // nothing is expected to arrive.
        AsyncAction.Companion.create(() -> {
            throw boom;
        }).subscribe(() -> {
            got.set("done");
            return Unit.INSTANCE;
        });
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(got.get());
    }

    @Test
    public void actionCompletesOnMainThread() throws Exception {
        AtomicReference<Thread> done = new AtomicReference<>();
        AsyncAction.Companion.create(() -> Unit.INSTANCE).subscribe(() -> {
            done.set(Thread.currentThread());
            return Unit.INSTANCE;
        });
        awaitMain(done);
        assertSame(Looper.getMainLooper().getThread(), done.get());
    }

    @Test
    public void schedulersAreLazySingletonsAndMainNeverRunsInline() {
        assertSame(Schedulers.getBackgroundScheduler(), Schedulers.getBackgroundScheduler());
        Scheduler main = Schedulers.getMainThreadScheduler();
        assertSame(main, Schedulers.getMainThreadScheduler());
        boolean[] ran = new boolean[1];
        // Even when called from the main thread, the main scheduler only posts the task, so it has
        // not run until the looper is idled.
        main.execute(() -> ran[0] = true);
        assertTrue(!ran[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }
}
