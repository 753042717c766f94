/*
 * Covers saving and restoring app-check tokens through cases 12 and 11, listener removal and task
 * settling, local database clearing, index backfill, least-recently-used collection and
 * transaction commit. The token tests write raw preferences with store() and read them back
 * through restore(). Scheduled work runs on the shared single-thread executor ex.
 */
package app.task;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import appcheck.*;
import async.WorkQueue;
import base.StorageEngine;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.*;
import db.DatabaseException;
import flow.CollectorPolicy;
import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import media.ValueHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import playback.StateHolder;
import registry.TaskRegistry;
import shared.SharedState;
import store.LocalStore;
import store.TransactionInput;
import txn.TransactionState;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final ScheduledExecutorService ex = Executors.newSingleThreadScheduledExecutor();
    final TokenManager m = new TokenManager(new TokenStorage(ctx, "k"));
    final SharedPreferences prefs = (SharedPreferences) m.storage.preferences.get();

    /**
     * Runs case 11 and returns whether it completed with a null result; every call here expects
     * success, even when data is dropped.
     */
    boolean restore() {
        TaskCompletionSource c = new TaskCompletionSource();
        new TaskRunner(11, m, c).run();
        return c.getTask().isSuccessful() && c.getTask().getResult() == null;
    }

    void store(String type, String token) {
        prefs.edit().putString("com.google.firebase.appcheck.TOKEN_TYPE", type)
                .putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", token).apply();
    }

    /**
     * Case 12 saves token, receivedAt and expiresIn, and case 11 restores all three. Case 12 with
     * null clears storage, so after cachedToken is blanked the restore leaves it null.
     */
    @Test
    public void t12StoresTokenThatT11RestoresAndNullClearsIt() {
        new TaskRunner(12, m, new AppCheckToken("tok", 1000, 3600)).run();
        assertTrue(restore());
        assertEquals("tok", m.cachedToken.token);
        assertEquals(1000, m.cachedToken.receivedAt);
        assertEquals(3600, m.cachedToken.expiresIn);
        new TaskRunner(12, m, null).run();
        m.cachedToken = null;
        assertTrue(restore());
        assertNull(m.cachedToken);
    }

    @Test
    public void t11ReadsRawJwtDropsBadTypeSkipsMissingKeys() {
        assertTrue(restore());
        assertNull(m.cachedToken);
        // The payload has iat 100 and exp 160, which give receivedAt 100 × 1000 = 100000 and
        // expiresIn (160 − 100) × 1000 = 60000.
        String jwt = "h." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString("{\"iat\":100,\"exp\":160}".getBytes()) + ".s";
        store("UNKNOWN_APP_CHECK_TOKEN", jwt);
        assertTrue(restore());
        AppCheckToken t = m.cachedToken;
        assertEquals(jwt, t.token);
        assertEquals(100000, t.receivedAt);
        assertEquals(60000, t.expiresIn);
        // An unknown type keeps the cached token as it was and wipes every stored key.
        store("OTHER", "x");
        assertTrue(restore());
        assertSame(t, m.cachedToken);
        assertTrue(prefs.getAll().isEmpty());
    }

    /**
     * With no listener, case 13 throws NullPointerException. With l, the worker blocks on task.a
     * while the test holds that lock, and map still has l, so removal happens under the lock.
     * After join, l is gone from map, g.c and TaskRegistry.
     */
    @Test
    public void t13RemovesListenerUnderTaskLock() throws Exception {
        Object l = new Object();
        HashMap map = new HashMap();
        map.put(l, 1);
        z_2 task = new z_2(null);
        g0 g = new g0(map, task);
        g.c.add(l);
        TaskRegistry.INSTANCE.listeners.clear();
        TaskRegistry.INSTANCE.listeners.add(l);
        assertThrows(NullPointerException.class, () -> new TaskRunner(13, g, null).run());
        Thread th = new Thread(new TaskRunner(13, g, l));
        synchronized (task.a) {
            th.start();
            while (th.isAlive() && th.getState() != Thread.State.BLOCKED) Thread.yield();
            assertTrue(map.containsKey(l));
        }
        th.join();
        assertTrue(map.isEmpty() && g.c.isEmpty() && TaskRegistry.INSTANCE.listeners.isEmpty());
    }

    /**
     * Case 7 runs the work and then settles the task; settled is true even when the work throws,
     * and the exception still propagates.
     */
    @Test
    public void e7SettlesTaskAfterWorkEvenWhenItThrows() {
        int[] ran = {0};
        z_2 ok = new z_2(() -> ran[0]++);
        new EmojiFontTask(ok, 7).run();
        assertTrue(ok.settled && ran[0] == 1);
        z_2 bad = new z_2(() -> { throw new IllegalStateException(); });
        assertThrows(IllegalStateException.class, () -> new EmojiFontTask(bad, 7).run());
        assertTrue(bad.settled);
    }

    /**
     * Case 29 deletes localstore.key.db, whose name includes the persistence key, and succeeds.
     * When that path is a non-empty directory, deletion fails and the source gets a
     * DatabaseException.
     */
    @Test
    public void tDefClearsLocalDatabaseOrFailsWithDatabaseException() throws Exception {
        File f = ctx.getDatabasePath("localstore.key.db");
        f.getParentFile().mkdirs();
        f.createNewFile();
        FirebaseFirestore fs = new FirebaseFirestore(ctx, "db", "key");
        TaskCompletionSource c = new TaskCompletionSource(), c2 = new TaskCompletionSource();
        new TaskRunner(29, fs, c).run();
        assertTrue(c.getTask().isSuccessful() && !f.exists());
        f.mkdir();
        new File(f, "x").createNewFile();
        new TaskRunner(29, fs, c2).run();
        assertTrue(c2.getTask().getException() instanceof DatabaseException);
    }

    /**
     * With 60 documents and d0 already indexed, the first run indexes 50 more, 51 in all, and
     * reschedules about 60000 ms out. The second run indexes the last 9.
     */
    @Test
    public void e28BackfillsBoundedBatchAndReschedules() {
        StorageEngine e = new StorageEngine();
        for (int i = 0; i < 60; i++) e.documents.put("d" + i, (long) i);
        e.indexed.add("d0");
        indexing.BackfillScheduler s = new indexing.BackfillScheduler(new g0(e, null), new WorkQueue(ex));
        new EmojiFontTask(s, 28).run();
        assertEquals(51, e.indexed.size());
        assertEquals(60000, s.task.getDelay(TimeUnit.MILLISECONDS), 1000);
        new EmojiFontTask(s, 28).run();
        assertEquals(60, e.indexed.size());
        ex.shutdownNow();
        assertEquals("Documents written: 9", ShadowLog.getLogsForTag("IndexBackfiller").get(1).msg);
    }

    /**
     * Values run from 3 for d0 down to 0 for d3. With CollectorPolicy(50, 4) the two lowest, d2
     * and d3, are removed and the next run is set about 300000 ms out; a second run removes none.
     */
    @Test
    public void eDefCollectsLeastRecentlyUsedAboveThreshold() {
        StorageEngine e = new StorageEngine();
        for (int i = 0; i < 4; i++) e.documents.put("d" + i, (long) (3 - i));
        SharedState s = new SharedState(new LocalStore(e), new CollectorPolicy(50, 4), new WorkQueue(ex));
        new EmojiFontTask(s, 29).run();
        assertEquals("[d0, d1]", e.documents.keySet().toString());
        assertTrue(s.started);
        assertEquals(300000, s.task.getDelay(TimeUnit.MILLISECONDS), 1000);
        new EmojiFontTask(s, 29).run();
        ex.shutdownNow();
        assertEquals(2, e.documents.size());
    }

    /**
     * Seeds st with a = 1. The mapper copies a into b on its input and returns t, so b reaching st
     * shows the transaction committed.
     */
    ValueHolder tx(TransactionState st, Object t) {
        st.values.put("a", 1);
        return new ValueHolder(new StateHolder(st), (functions.Mapper) in -> {
            ((TransactionInput) in).values.put("b", ((TransactionInput) in).values.get("a"));
            return t;
        }, new WorkQueue(ex));
    }

    /**
     * The success commits b = 1 and sets value "r"; the failure leaves bad with only a and stores
     * the exception itself. Awaiting ex lets both finish before the checks.
     */
    @Test
    public void e25CommitsTransactionOnlyWhenTaskSucceeds() throws Exception {
        TransactionState ok = new TransactionState(), bad = new TransactionState();
        Exception err = new Exception();
        ValueHolder h1 = tx(ok, Tasks.forResult("r")), h2 = tx(bad, Tasks.forException(err));
        new EmojiFontTask(h1, 25).run();
        new EmojiFontTask(h2, 25).run();
        ex.shutdown();
        assertTrue(ex.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(1, ok.values.get("b"));
        assertEquals("r", h1.value);
        assertEquals(1, bad.values.size());
        assertSame(err, h2.value);
    }
}
