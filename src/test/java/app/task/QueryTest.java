/*
 * Checks that QueryListener runs a DocumentQuery on its executor and delivers the snapshot on the
 * main thread, that unregister stops delivery, and that listen refuses a null executor. listen()
 * holds the executor's single thread on a latch, so registration and unregister finish before any
 * query work runs.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import db.DocumentQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    final List<Map<String, Object>> docs = List.of(Map.of("id", "a"), Map.of("id", "b"));
    final List<Object> snapshots = new ArrayList<>();
    final List<Thread> threads = new ArrayList<>();

    /**
     * snapshots and threads are fields, so a second call appends after the first, which is why the
     * metadata check reads get(1).
     */
    List<Object> listen(boolean metadata, boolean unregisterFirst) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CountDownLatch gate = new CountDownLatch(1);
        executor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
            }
        });
        QueryListener listener = new QueryListener(new DocumentQuery(docs), metadata, null, 0, executor);
        listener.listen(null, event -> {
            threads.add(Thread.currentThread());
            snapshots.add(event.snapshot);
        });
        if (unregisterFirst) {
            // Called twice before the gate opens; the repeat must not throw.
            listener.unregister(null);
            listener.unregister(null);
        }
        gate.countDown();
        // Draining the executor first and then idling the main looper delivers whatever the query
        // work posted back.
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return snapshots;
    }

    @Test
    public void qStreamsSnapshotToEmitterOnMainThread() throws Exception {
        Map<?, ?> plain = (Map<?, ?>) listen(false, false).get(0);
        assertEquals(docs, plain.get("documents"));
        assertFalse(plain.containsKey("metadata"));
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        Map<?, ?> withMetadata = (Map<?, ?>) listen(true, false).get(1);
        assertTrue(withMetadata.containsKey("metadata"));
    }

    @Test
    public void qUnregisterStopsDelivery() throws Exception {
        assertTrue(listen(false, true).isEmpty());
    }

    @Test
    public void qNullExecutorFailsListen() {
        QueryListener listener = new QueryListener(new DocumentQuery(docs), false, null, 0, null);
        // The constructor accepted the null executor above, so this check and its message come
        // from listen.
        NullPointerException e = assertThrows(NullPointerException.class, () -> listener.listen(null, event -> { }));
        assertEquals("executor must not be null.", e.getMessage());
    }
}
