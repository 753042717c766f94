/*
 * Runs EmojiFontTask against one target per kind and checks each kind's effect, with Robolectric
 * supplying the main looper, preferences and activities. Most tests run the task inline through
 * run(); the kind-27 tests use a worker thread and idle the main looper so posted results arrive.
 * JUnit makes a new instance per test, so log starts empty each time.
 */
package app.task;

import static androidx.lifecycle.Lifecycle.Event.*;
import static androidx.lifecycle.Lifecycle.State.RESUMED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.google.android.gms.tasks.Tasks;
import emoji.FontMetadataLoader;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.FutureTask;
import jobs.JobRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import shared.EmojiMetadata;
import sync.*;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    List<Object> log = new ArrayList<>();

    /**
     * Runs inline, so exceptions reach the test directly.
     */
    void run(Object target, int kind) {
        new EmojiFontTask(target, kind).run();
    }

    @Test
    public void t14CreateHandsBackDispatcherOnCreate() {
        // Creating the activity must leave one lifecycle observer and a back dispatcher wrapping
        // the activity's own dispatcher.
        ui.AppActivity a = Robolectric.buildActivity(ui.AppActivity.class).create().get();
        assertEquals(1, a.lifecycle.getObserverCount());
        assertSame(a.getOnBackInvokedDispatcher(), a.backDispatcher.dispatcher);
    }

    /**
     * Builds a process owner with the given counts, runs kind 1 on it and returns it.
     */
    ProcessLifecycleOwner process(int started, int resumed) {
        var p = new ProcessLifecycleOwner();
        p.startedCounter = started;
        p.resumedCounter = resumed;
        p.registry.setCurrentState(RESUMED);
        // A new observer on a RESUMED registry has create, start and resume replayed to it, so
        // these are removed to keep only the events kind 1 sends.
        p.registry.addObserver((LifecycleEventObserver) (s, e) -> log.add(e));
        log.removeAll(List.of(ON_CREATE, ON_START, ON_RESUME));
        run(p, 1);
        return p;
    }

    @Test
    public void e1SendsPauseThenStopWhenNoneActive() {
        // None active sends pause and stop; one started sends only pause; one resumed sends
        // neither, so log reads pause, stop, pause.
        var p = process(0, 0);
        assertTrue(p.pauseSent && p.stopSent);
        p = process(1, 0);
        assertTrue(p.pauseSent && !p.stopSent);
        p = process(0, 1);
        assertFalse(p.pauseSent || p.stopSent);
        assertEquals(List.of(ON_PAUSE, ON_STOP, ON_PAUSE), log);
    }

    @Test
    public void e3RefreshesCoordinatorDelegate() {
        run(new engine.Coordinator(() -> log.add("r")), 3);
        assertEquals(List.of("r"), log);
    }

    @Test
    public void e4DropsPendingCount() {
        var u = new engine.UsageTracker();
        u.pendingCount = 2;
        run(u, 4);
        assertEquals(1, u.pendingCount);
    }

    @Test
    public void e5SchedulerRunsQueuedWork() {
        var s = new engine.Scheduler();
        s.queue.add(() -> log.add("a"));
        s.queue.add(() -> log.add("b"));
        run(s, 5);
        assertEquals(List.of("a", "b"), log);
    }

    @Test
    public void e6FetchActivatesValuesOrReportsFailure() {
        // cq and oq hold work posted to the client's and the refresh task's executors, so each
        // step runs only when the test removes it.
        List<Runnable> cq = new ArrayList<>(), oq = new ArrayList<>();
        var c = new SyncClient(() -> Tasks.forResult("v"), cq::add);
        run(new RefreshTask(c, oq::add), 6);
        assertNull(c.active);
        cq.remove(0).run();
        assertEquals("v", c.active);
        var e = new Exception();
        // This client runs inline, so only the failure step on oq remains, and it stores the same
        // exception instance.
        var r = new RefreshTask(new SyncClient(() -> Tasks.forException(e), Runnable::run), oq::add);
        run(r, 6);
        assertNull(r.error);
        oq.remove(0).run();
        assertSame(e, r.error);
    }

    @Test
    public void e8RunsPendingActionThenClearsKeepsOnThrow() {
        var p = new ui.PendingAction();
        p.action = () -> log.add("a");
        // Kind 8 runs the action and then clears it; when the action throws, the field keeps the
        // failing runnable.
        run(p, 8);
        assertEquals(List.of("a"), log);
        assertNull(p.action);
        Runnable bad = () -> { throw new IllegalStateException(); };
        p.action = bad;
        assertThrows(IllegalStateException.class, () -> run(p, 8));
        assertSame(bad, p.action);
    }

    @Test
    public void e9DispatchesUiCallbacksInOrder() {
        var u = new ui.UiCallbacks();
        u.callbacks.add(() -> log.add(1));
        u.callbacks.add(() -> log.add(2));
        run(u, 9);
        assertEquals(List.of(1, 2), log);
    }

    @Test
    public void e15ResetsRenderStateAfterFiveMinutes() {
        var s = new render.RenderState();
        var f = new render.FrameTracker(new media.ValueHolder(s, null, null));
        // At 299999 ms nothing resets; at 300000 ms the flag is set and the counter returns to 0.
        f.elapsedMs = 299999;
        run(f, 15);
        assertFalse(s.resetRequested);
        f.elapsedMs = 300000;
        run(f, 15);
        assertTrue(s.resetRequested);
        assertEquals(0, f.elapsedMs);
    }

    @Test
    public void e16RunsOneTaskPerExecutionAndReschedulesAfterThrow() {
        List<Runnable> q = new ArrayList<>();
        // Each execution posted to q takes one task; the first throws yet a follow-up is already
        // queued, and after c nothing more is posted.
        var r = new work.SerialRunner(q::add);
        r.tasks.add(() -> { throw new IllegalStateException(); });
        r.tasks.add(() -> log.add("b"));
        r.tasks.add(() -> log.add("c"));
        assertThrows(IllegalStateException.class, () -> run(r, 16));
        assertEquals(1, q.size());
        q.remove(0).run();
        assertEquals(List.of("b"), log);
        q.remove(0).run();
        assertEquals(List.of("b", "c"), log);
        assertTrue(q.isEmpty());
    }

    @Test
    public void e18WritesQueueWithTrailingSeparators() {
        var sp = RuntimeEnvironment.getApplication().getSharedPreferences("q", 0);
        var p = new PreferenceQueue(sp, "k", ",");
        // No items write an empty string; items a and b become a,b, with a separator after each.
        run(p, 18);
        assertEquals("", sp.getString("k", null));
        p.items.add("a");
        p.items.add("b");
        run(p, 18);
        assertEquals("a,b,", sp.getString("k", null));
    }

    @Test
    public void e20StartsGateOnceOnlyWhenPending() {
        // Without pending nothing starts; the first pending run starts once, and a second pending
        // run does not start again.
        var g = new flow.StartGate(() -> log.add("s"));
        run(g, 20);
        assertTrue(log.isEmpty());
        g.pending = true;
        run(g, 20);
        g.pending = true;
        run(g, 20);
        assertEquals(List.of("s"), log);
    }

    @Test
    public void e22PumpsEventsToSink() {
        var p = new events.EventPump(log::add);
        p.events.add("x");
        p.events.add("y");
        run(p, 22);
        assertEquals(List.of("x", "y"), log);
    }

    /**
     * Loader whose callback logs the loaded metadata or the failure.
     */
    FontMetadataLoader loader(File file) {
        return new FontMetadataLoader(RuntimeEnvironment.getApplication(), new provider.FontProviderHelper(file),
                new base.LoaderCallback() {
                    public void onLoaded(EmojiMetadata m) { log.add(m); }
                    public void onFailed(Throwable e) { log.add(e); }
                });
    }

    /**
     * Writes 32 bytes: an int and a short of 1 at the start, then at offset 12 the given tag, 0,
     * 28 and 4, and the four bytes 0x01020304 at offset 28.
     */
    File font(int tag) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(32).putInt(0x10000).putShort((short) 1);
        b.position(12);
        b.putInt(tag).putInt(0).putInt(28).putInt(4).putInt(0x01020304);
        File f = File.createTempFile("fnt", null);
        f.deleteOnExit();
        Files.write(f.toPath(), b.array());
        return f;
    }

    @Test
    public void e24LoadsEmojiMetadataFromFont() throws Exception {
        // With the accepted tag the callback gets a typeface and a buffer starting with the
        // payload bytes, and the loader drops its callback.
        FontMetadataLoader l = loader(font(0x6D657461));
        run(l, 24);
        EmojiMetadata m = (EmojiMetadata) log.get(0);
        assertNotNull(m.typeface);
        assertEquals(0x01020304, ((ByteBuffer) m.metadata).getInt(0));
        assertNull(l.callback);
    }

    @Test
    public void e24FailsOnMissingFileOrMetaAndSkipsWithoutCallback() throws Exception {
        // A missing file fails with result code 1, which FontProviderHelper returns for an absent
        // file.
        run(loader(new File("/none")), 24);
        assertEquals("fetchFonts result is not OK. (1)", ((RuntimeException) log.get(0)).getMessage());
        // A file whose only record has a different tag fails with an IOException.
        run(loader(font(0x68656164)), 24);
        assertTrue(log.get(1) instanceof java.io.IOException);
        // exists() logs an entry if called, so a log that stays at two entries shows a
        // callback-less loader never checks the file.
        run(new FontMetadataLoader(null, new provider.FontProviderHelper(new File("f") {
            public boolean exists() { return log.add(1); }
        }), null), 24);
        assertEquals(2, log.size());
    }

    @Test
    public void e26FlushesAtZeroFailsBelowIgnoredAfterShutDown() {
        var c = new codec.CodecCallback();
        // A count of 1 flushes both buffer queues and drops the count to 0; a run at 0 records an
        // internal exception and keeps the input; after shutDown the count is left untouched.
        c.pendingFlushCount = 1;
        c.availableInputBuffers.add(1);
        c.availableOutputBuffers.add(2);
        run(c, 26);
        assertEquals(0, c.pendingFlushCount);
        assertTrue(c.availableInputBuffers.isEmpty() && c.availableOutputBuffers.isEmpty());
        c.availableInputBuffers.add(1);
        run(c, 26);
        assertNotNull(c.internalException);
        assertEquals(1, c.availableInputBuffers.size());
        c.shutDown = true;
        c.pendingFlushCount = 1;
        run(c, 26);
        assertEquals(1, c.pendingFlushCount);
    }

    /**
     * Idles the main looper while the worker lives so its posts run, once more after it ends, then
     * checks the job was cleared.
     */
    void idleUntilDone(Thread t, JobRunner r) throws Exception {
        while (t.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            t.join(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(r.currentJob);
    }

    @Test
    public void e27PollsJobOnMainThreadUntilDone() throws Exception {
        var r = new JobRunner(log::add);
        var job = new FutureTask<>(() -> "done");
        r.currentJob = job;
        var t = new Thread(new EmojiFontTask(r, 27));
        t.start();
        // The job is not done yet, so after waiting and idling nothing has been logged.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log.isEmpty());
        // Completing the job lets the worker finish, and its result reaches the callback through
        // the main looper.
        job.run();
        idleUntilDone(t, r);
        assertEquals(List.of("done"), log);
    }

    @Test
    public void e27InterruptedWaitReachesCallback() throws Exception {
        var r = new JobRunner(log::add);
        r.currentJob = new FutureTask<>(() -> "never");
        var t = new Thread(new EmojiFontTask(r, 27));
        t.start();
        // Interrupting the waiting worker hands an InterruptedException to the callback instead of
        // a result.
        t.interrupt();
        idleUntilDone(t, r);
        assertTrue(log.get(0) instanceof InterruptedException);
    }
}
