/*
 * Runs player, analytics and metrics objects through TaskRunner and EmojiFontTask cases and checks
 * what they store and send, logging each listener call into got. rec appends kind and payload as
 * two entries, so positions in got are asserted directly and event order matters. dead() wraps a
 * quit looper whose sendMessageAtTime logs into got, so an empty got proves nothing was posted
 * there.
 */
package app.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.*;
import android.media.metrics.*;
import android.os.*;
import com.google.android.gms.internal.firebase_auth_api.wa_2;
import engine.*;
import java.util.*;
import media.*;
import model.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import playback.*;
import player.*;
import source.PeriodId;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    List<Object> got = new ArrayList<>();
    PlayerCore core = new PlayerCore();
    PlayerEventRelay relay = new PlayerEventRelay(new PlayerHandle(core));
    HandlerWrapper main = new HandlerWrapper(new Handler(Looper.getMainLooper()));
    PeriodId a = new PeriodId("a", -1);
    Timeline ch = new Timeline().add("a", 2000);

    void rec(int k, Object e) {
        Collections.addAll(got, k, e);
    }

    /**
     * Passes 0 as the ack count, so in the discontinuity test each call applies at once.
     */
    void t17(PlaybackInfo i) {
        new TaskRunner(17, core, new PlaybackUpdate(0, true, 1, i)).run();
    }

    HandlerWrapper dead() throws Exception {
        var t = new HandlerThread("d");
        t.start();
        var l = t.getLooper();
        t.quit();
        t.join();
        return new HandlerWrapper(new Handler(l) {
            public boolean sendMessageAtTime(Message m, long at) {
                return got.add(m);
            }
        });
    }

    /**
     * Case 1 applies inc on both holders, 1 to 2, before any idle. Only h posts the new state to
     * foreground, seen after idle; d, whose looper is dead, posts nothing.
     */
    @Test
    public void t1StoresStateAndPostsOnlyWhileAlive() throws Exception {
        StateTransform inc = s -> (int) s + 1;
        media.StateHolder h = new media.StateHolder(1, main), d = new media.StateHolder(1, dead());
        new TaskRunner(1, h, inc).run();
        new TaskRunner(1, d, inc).run();
        assertEquals(Arrays.asList(2, null, 2), Arrays.asList(h.state, h.foreground, d.state));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, h.foreground);
        assertTrue(got.isEmpty());
    }

    /**
     * Case 6 must pass the exact VideoSize to the host's consumer, here got::add.
     */
    @Test
    public void t6HandsSizeToHost() {
        var v = new VideoSize(640, 480);
        new TaskRunner(6, new wa_2(new RendererHost(got::add)), v).run();
        assertEquals(List.of(v), got);
    }

    @Test
    public void t7t23AddCountersToUpdateLists() {
        CountersEvent x = new CountersEvent(), y = new CountersEvent();
        new TaskRunner(7, relay, x).run();
        new TaskRunner(23, relay, y).run();
        assertEquals(List.of(List.of(x), List.of(y)), List.of(core.pendingUpdates, core.queuedUpdates));
    }

    /**
     * The listener reads core.videoSize during the event, so [25, v, v] shows that case 8 stores
     * the size before sending event 25.
     */
    @Test
    public void t8StoresSizeThenSends25() {
        var v = new VideoSize(1, 2);
        core.listeners.listeners.add((k, e) -> Collections.addAll(got, k, ((VideoSizeEvent) e).size, core.videoSize));
        new TaskRunner(8, relay, v).run();
        assertEquals(List.of(25, v, v), got);
    }

    /**
     * The listener logs kind, payload and core.format for each call. The runner without a case
     * number sends 1017 with the format already set, case 10 sends 1020 with a callback carrying
     * the counters, and case 24 sends 1013 after clearing the format.
     */
    @Test
    public void t9t10t24SendAnalyticsSetAndClearFormat() {
        var c = new RendererCounters();
        var f = new TrackFormat();
        var t = core.analytics.eventTimes;
        core.analytics.periodQueue.playingPeriod = a;
        core.analytics.listeners.listeners.add((k, e) -> Collections.addAll(got, k, e, core.format));
        new TaskRunner(relay, f, new FormatDetails()).run();
        new TaskRunner(10, relay, c).run();
        new TaskRunner(24, relay, c).run();
        var cb = (dispatch.EventCallback) got.get(4);
        assertEquals(Arrays.asList(1017, got.get(1), f, 1020, cb, f, 1013, got.get(7), null), got);
        assertEquals(List.of(c, a, a, a), List.of(cb.counters, cb.eventTime.periodId, t.get(1017).periodId, t.get(1013).periodId));
    }

    /**
     * pendingAcks 3 minus the first update's 2 leaves 1, so nothing applies. The second update's 1
     * reaches 0: playbackInfo becomes neu, the holder gets ch and listeners get event 11. The
     * payload's 4 matches the first update, so that value was kept.
     */
    @Test
    public void t17AppliesOnlyWhenAcksReachZero() {
        var old = new PlaybackInfo(new Timeline(), a, 0, 0);
        var neu = new PlaybackInfo(new PlaylistTimeline(ch), a, 5000, 5000);
        var h = new MediaHolderSnapshot();
        core.holders.add(h);
        core.playbackInfo = old;
        core.pendingAcks = 3;
        core.listeners.listeners.add(this::rec);
        new TaskRunner(17, core, new PlaybackUpdate(2, true, 4, neu)).run();
        assertEquals(Arrays.asList(old, null, 0), Arrays.asList(core.playbackInfo, h.timeline, got.size()));
        new TaskRunner(17, core, new PlaybackUpdate(1, false, 0, neu)).run();
        assertEquals(List.of(neu, ch, 11), List.of(core.playbackInfo, h.timeline, got.get(0)));
        assertArrayEquals(new long[] {4, 7000, -1}, (long[]) got.get(1));
    }

    /**
     * The listener logs element 1 of each payload, and got starts 5000 then 300, so the update at
     * position 0 in the same period sent nothing. The return to an empty Timeline resets both
     * masking fields, and two timelines make case 17 throw.
     */
    @Test
    public void t17DiscontinuityAndTimelineRules() {
        var pl = new PlaylistTimeline(ch);
        var ad = new PeriodId("a", 0);
        core.holders.add(new MediaHolderSnapshot());
        core.listeners.listeners.add((k, e) -> got.add(((long[]) e)[1]));
        core.playbackInfo = new PlaybackInfo(new Timeline(), a, 0, 0);
        t17(new PlaybackInfo(pl, ad, 5000, 0));
        t17(new PlaybackInfo(pl, ad, 0, 0));
        core.maskingPositionMs = core.maskingWindowIndex = 9;
        t17(new PlaybackInfo(new Timeline(), a, 300, 0));
        assertEquals(List.of(-1, 0L, 5000L, 300L), List.of(core.maskingWindowIndex, core.maskingPositionMs, got.get(0), got.get(1)));
        var two = new PlaybackInfo(new PlaylistTimeline(ch, ch), a, 0, 0);
        assertThrows(IllegalStateException.class, () -> t17(two));
    }

    /**
     * Swaps the metrics binder service for a proxy that logs each call's second argument. got
     * equal to ev shows that cases 18 to 22 pass their events on unchanged and in order.
     */
    @Test
    public void t18to22ReportToPlaybackSession() throws Exception {
        var m = RuntimeEnvironment.getApplication().getSystemService(MediaMetricsManager.class);
        ReflectionHelpers.setField(m, "mService", java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {Class.forName("android.media.metrics.IMediaMetricsManager")}, (p, me, x) -> got.add(x[1])));
        var r = new MetricsReporter(m.createPlaybackSession());
        var ev = List.of(new TrackChangeEvent.Builder(1).build(), new NetworkEvent.Builder().build(),
                new PlaybackErrorEvent.Builder().setException(new Exception()).build(),
                new PlaybackMetrics.Builder().build(), new PlaybackStateEvent.Builder().build());
        for (int i = 0; i < 5; i++) new TaskRunner(18 + i, r, ev.get(i)).run();
        assertEquals(ev, got);
    }

    /**
     * Case 10 gives h session id 1 and posts it to the mapper, so got fills only on idle. With the
     * counter at -1, the AudioManager error value, d.value ends 0 and nothing is posted.
     */
    @Test
    public void e10StoresSessionIdAndPostsWhileAlive() throws Exception {
        var c = RuntimeEnvironment.getApplication();
        ValueHolder h = new ValueHolder(main, (functions.Mapper) got::add, null), d = new ValueHolder(dead(), null, null);
        new EmojiFontTask(new AudioPlayer(h, c), 10).run();
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setField(shadowOf(c.getSystemService(android.media.AudioManager.class)), "audioSessionIdCounter", -1);
        new EmojiFontTask(new AudioPlayer(d, c), 10).run();
        assertEquals(List.of(1, 0, List.of(1)), List.of(h.value, d.value, got));
    }

    @Test
    public void e11Sends1034() {
        var pc = new PlaybackCore();
        pc.analytics.listeners.listeners.add(this::rec);
        new EmojiFontTask(pc, 0).run();
        assertEquals(1034, got.get(0));
    }

    /**
     * The target receives the type and payload, and the message is marked processed. A thrown
     * PlaybackError comes back as the cause of a RuntimeException, is logged, and still leaves the
     * message processed.
     */
    @Test
    public void e12DeliversMarksProcessedWrapsError() {
        var ok = new TargetMessage(this::rec, 3, "x");
        new EmojiFontTask(new PlaybackCore(), ok).run();
        assertEquals(List.of(3, "x", true), List.of(got.get(0), got.get(1), ok.processed));
        var err = new PlaybackError();
        var bad = new TargetMessage((t, p) -> { throw err; }, 0, null);
        var e = assertThrows(RuntimeException.class, new EmojiFontTask(new PlaybackCore(), bad)::run);
        assertEquals(List.of(err, true), List.of(e.getCause(), bad.processed));
        assertSame(err, ShadowLog.getLogsForTag("ExoPlayerImplInternal").get(0).throwable);
    }

    /**
     * After case 13 sends 1028 the dispatcher is released, so a later sendEvent adds nothing to
     * got.
     */
    @Test
    public void e13Sends1028ThenReleases() {
        var d = new AnalyticsDispatcher();
        d.listeners.listeners.add(this::rec);
        new EmojiFontTask(d, 13).run();
        d.sendEvent(d.currentEventTime(), 1, null);
        assertEquals(List.of(1028, 2), List.of(got.get(0), got.size()));
    }

    /**
     * Four entries mean one call per listener; the second has kind -1 and a ListenerEvent of kind
     * 17.
     */
    @Test
    public void e14Sends17ToEveryListener() {
        var g = new ListenerGroup();
        g.listeners.add(this::rec);
        g.listeners.add(this::rec);
        new EmojiFontTask(g, 14).run();
        assertEquals(List.of(4, -1, 17), List.of(got.size(), got.get(2), ((ListenerEvent) got.get(3)).kind));
    }
}
