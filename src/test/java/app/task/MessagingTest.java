/*
 * Checks the messaging and bridge kinds of TaskRunner and EmojiFontTask, running each inline on
 * the Robolectric main thread unless a test starts its own thread.
 */
package app.task;

import static org.junit.Assert.*;

import android.content.Intent;
import bridge.EngineLink;
import bridge.IntentHandler;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import engine.EngineHolder;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.t_2;
import java.util.AbstractMap.SimpleEntry;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import messaging.BackgroundChannel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import shared.Registration;
import shared.ServiceRequest;
import shared.SharedState;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    @Before
    public void reset() {
        BackgroundChannel.ready = false;
        BackgroundChannel.queued.clear();
        BackgroundChannel.delivered.clear();
    }

    @Test
    public void t15QueuesMessageUntilChannelCompleteThenDelivers() {
        // The latch starts at 2 and each kind-15 run counts it down once.
        CountDownLatch latch = new CountDownLatch(2);
        // While the channel is not ready, the intent's extras are queued as a map and nothing is
        // delivered.
        new TaskRunner(15, new Intent().putExtra("k", "a"), latch).run();
        assertEquals(Map.of("k", "a"), BackgroundChannel.queued.get(0));
        assertTrue(BackgroundChannel.delivered.isEmpty());
        BackgroundChannel.ready = true;
        // Once ready, the message goes straight to delivered and the earlier one stays queued.
        new TaskRunner(15, new Intent().putExtra("k", "b"), latch).run();
        assertEquals(Map.of("k", "b"), BackgroundChannel.delivered.get(0));
        assertEquals(1, BackgroundChannel.queued.size());
        assertEquals(0, latch.getCount());
    }

    @Test
    public void t16CompletesThenDeliversQueuedOnMainThread() {
        new TaskRunner(15, new Intent().putExtra("k", "a"), null).run();
        TaskCompletionSource<Object> tcs = new TaskCompletionSource<>();
        // On the main thread kind 16 completes the task with null, marks the channel ready and
        // moves the queued message to delivered.
        new TaskRunner(16, tcs, new BackgroundChannel()).run();
        assertTrue(tcs.getTask().isSuccessful());
        assertNull(tcs.getTask().getResult());
        assertTrue(BackgroundChannel.ready);
        assertEquals(Map.of("k", "a"), BackgroundChannel.delivered.get(0));
        assertTrue(BackgroundChannel.queued.isEmpty());
    }

    @Test
    public void t16ThrowsOffMainThread() throws Exception {
        TaskCompletionSource<Object> tcs = new TaskCompletionSource<>();
        Throwable[] err = new Throwable[1];
        // Off the main thread kind 16 throws IllegalStateException before completing the task or
        // readying the channel.
        Thread t = new Thread(() -> {
            try {
                new TaskRunner(16, tcs, new BackgroundChannel()).run();
            } catch (Throwable e) {
                err[0] = e;
            }
        });
        t.start();
        t.join();
        assertTrue(err[0] instanceof IllegalStateException);
        assertFalse(tcs.getTask().isComplete());
        assertFalse(BackgroundChannel.ready);
    }

    @Test
    public void t27KeepsIntentExtrasAsMessage() {
        IntentHandler h = new IntentHandler();
        // The intent's extras become the handler's message.
        new TaskRunner(27, h, new Intent().putExtra("k", "v")).run();
        assertEquals("v", h.message.getString("k"));
    }

    @Test
    public void t28CompletesWithValueOrFailsOnException() {
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>();
        // Kind 28 completes the source with the task's value, or fails it with the very exception
        // thrown.
        new TaskRunner(28, (bridge.ValueTask) () -> 7, ok).run();
        assertEquals(7, ok.getTask().getResult());
        Exception boom = new Exception("x");
        TaskCompletionSource<Object> bad = new TaskCompletionSource<>();
        new TaskRunner(28, (bridge.ValueTask) () -> { throw boom; }, bad).run();
        assertSame(boom, bad.getTask().getException());
    }

    @Test
    public void e0CompletesCallbackWithNull() {
        // got starts non-null, so a null afterwards proves the callback ran with null.
        Object[] got = {"unset"};
        new EmojiFontTask((callbacks.ResultCallback) r -> got[0] = r, 0).run();
        assertNull(got[0]);
    }

    @Test
    public void e17CallsPlatformViewWithFalse() {
        t_2 v = new t_2();
        // t_2's value becomes Boolean.FALSE.
        new EmojiFontTask(v, 17).run();
        assertEquals(Boolean.FALSE, v.value);
    }

    @Test
    public void e19WarnsAndSetsNullResultUnlessAlreadyDone() {
        TaskCompletionSource<Object> tcs = new TaskCompletionSource<>();
        // An unfinished source gets a null result and a log entry under the FirebaseMessaging tag
        // naming the intent action.
        new EmojiFontTask(new ServiceRequest(new Intent("act.X"), tcs), 19).run();
        assertNull(tcs.getTask().getResult());
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.contains("act.X"));
        TaskCompletionSource<Object> done = new TaskCompletionSource<>();
        done.setResult("r");
        // A source already holding a result keeps it, and the run does not throw.
        new EmojiFontTask(new ServiceRequest(new Intent("a"), done), 19).run();
        assertEquals("r", done.getTask().getResult());
    }

    @Test
    public void e21PrefetchesFontManager() {
        FlutterJNI jni = new FlutterJNI();
        // One run prefetches fonts once through the engine's FlutterJNI.
        new EmojiFontTask(new EngineLink(new EngineHolder(jni)), 21).run();
        assertEquals(1, jni.fontPrefetches);
    }

    @Test
    public void e23SyncsTokenOnlyWhenReady() {
        FirebaseMessaging fm = new FirebaseMessaging();
        SharedState s = new SharedState(null, fm, null);
        Runnable r = new EmojiFontTask(new SimpleEntry<>(new Registration(s), 0), (components.Registrar) null);
        // Before the state has started no token sync begins; after started is set, one does.
        r.run();
        assertEquals(0, fm.syncsStarted);
        s.started = true;
        r.run();
        assertEquals(1, fm.syncsStarted);
    }
}
