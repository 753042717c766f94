/*
 * Checks how an observer learns the network type from Robolectric's connectivity and telephony
 * shadows, how a bandwidth meter reacts to type reports, wake lock release, and audio routing
 * updates. The helper t3 installs a fake active network, resets the observer to -1 and runs case
 * 3, so each test reads the mapped type straight back. Posted work and broadcasts arrive only
 * after idle() drains the main looper, so the assertions come after it.
 */
package app.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.content.*;
import android.media.*;
import android.net.*;
import android.os.*;
import android.telephony.*;
import bandwidth.*;
import bridge.*;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.*;
import media.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import routing.*;
import shared.*;
import system.*;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    final Context c = RuntimeEnvironment.getApplication();
    final NetworkTypeObserver o = new NetworkTypeObserver();
    final ShadowTelephonyManager tm = shadowOf(c.getSystemService(TelephonyManager.class));

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
    /**
     * Builds an active network of the given type and sub, or none when type is negative; sub < 0
     * makes it report not connected. A return of -1 means case 3 stored nothing.
     */
    int t3(int type, int sub, Context x) {
        shadowOf(c.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(null, type, sub, true, sub >= 0));
        o.networkType = -1;
        new TaskRunner(3, new NetworkReceiver(o, 1), x).run();
        return o.networkType;
    }
    /**
     * Case 2 must register before the broadcast is sent. While the network from t3(1, 0) is still
     * active, the broadcast replaces the 0 with 2.
     */
    @Test
    public void t2BroadcastRunsT3ForObserver() {
        new TaskRunner(2, o, c).run();
        t3(1, 0, c);
        o.networkType = 0;
        c.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        assertEquals(2, o.getNetworkType());
    }
    @Test
    public void t3MapsActiveNetworkToType() {
        // Rows are {type, sub, expected}: {-1, 0, 1} has no active network and {1, -1, 1} a
        // disconnected one, and both give 1.
        for (int[] x : new int[][]{{-1, 0, 1}, {1, -1, 1}, {0, 1, 3}, {0, 3, 4}, {4, 20, 9}, {5, 18, 2},
                {0, 0, 6}, {9, 0, 7}, {7, 0, 8}})
            assertEquals(x[2], t3(x[0], x[1], c));
        // Its lookup throws; this manager and a null service must both make case 3 give 0 rather
        // than propagate.
        var bad = new ConnectivityManager(c, new IConnectivityManager.Default()) {
            public NetworkInfo getActiveNetworkInfo() { throw new SecurityException(); }
        };
        for (Object s : new Object[]{null, bad})
            assertEquals(0, t3(1, 0, new ContextWrapper(c) {
                public Object getSystemService(String n) { return s; }
            }));
    }
    @Test
    public void t3FiveAwaitsDisplayInfoOnApi31() {
        assertEquals(-1, t3(0, 13, c));
        for (int[] x : new int[][]{{13, 3, 10}, {13, 4, 10}, {0, 0, 5}}) {
            // Subtype 13 first gives -1, because case 3 waits for display info. Rows are {subtype,
            // override, expected}: overrides 3 and 4 give 10, and type 6 with subtype 0 gives 5.
            tm.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(13, x[1]));
            assertEquals(x[2], t3(x[0] > 0 ? 0 : 6, x[0], c));
        }
    }
    /**
     * The first type report must upper-case the country, send {100, 500, 5_000_000} to listeners
     * and reset sample and percentile state. The 100 matches the 100 ms since sampleStartTimeMs,
     * and the 500 matches the sample bytes.
     */
    @Test
    public void e2ResetsMeterOnFirstNetworkType() {
        tm.setNetworkCountryIso("de");
        var m = new BandwidthMeter(c, 0, false);
        long[][] g = {null};
        m.listeners.add(v -> g[0] = v);
        var l = new MeterListener(m);
        new NetworkCallbackRef(o, l);
        m.streamCount = 1;
        m.sampleStartTimeMs = SystemClock.elapsedRealtime() - 100;
        m.sampleBytesTransferred = m.totalBytesTransferred = m.totalElapsedTimeMs = 500;
        var p = m.percentiles;
        p.samples.add(1);
        p.sortOrder = p.nextSampleIndex = p.totalWeight = 3;
        o.updateNetworkType(2);
        idle();
        assertEquals("DE", m.lastCountry);
        assertArrayEquals(new long[]{100, 500, 5_000_000}, g[0]);
        // The sum must be -1, which holds when every reset field is 0 and sortOrder is -1.
        assertEquals(0, m.sampleBytesTransferred + m.totalBytesTransferred + m.totalElapsedTimeMs
                + p.samples.size() + p.nextSampleIndex + p.totalWeight + p.sortOrder + 1);
        o.updateNetworkType(4);
        idle();
        assertEquals(5_000_000, m.bitrateEstimate);
        // Using l here keeps it reachable through both reports; NetworkCallbackRef reaches it
        // through listenerRef, which can be cleared.
        assertNotNull(l);
    }
    @Test
    public void e2RecordsOnlyTypes018ResetsOnChangeSkipsGoneListener() {
        var m = new BandwidthMeter(c, 0, true);
        var l = new MeterListener(m);
        var r = new NetworkCallbackRef(o, l);
        var e = new EmojiFontTask(r, 2);
        // Types 1, 8 and 0 leave the country null and the estimate 0; 3 gives "US" and 200_000,
        // and 4 gives 700_000. After listenerRef is cleared, type 2 is skipped, so the meter keeps
        // type 4's values.
        for (int t : new int[]{1, 8, 0, 3, 4, 2}) {
            if (t == 2) r.listenerRef.clear();
            o.networkType = t;
            e.run();
            assertEquals(t == 2 ? 4 : t, m.networkType);
            assertEquals(t % 8 > 1 ? "US" : null, m.lastCountry);
            assertEquals(t % 8 < 2 ? 0 : t == 3 ? 200_000 : 700_000, m.bitrateEstimate);
        }
    }
    @Test
    public void t4t5ReleaseOnNamedThreadUnlessFlagCleared() throws Exception {
        var w = c.getSystemService(PowerManager.class).newWakeLock(1, "t");
        w.acquire();
        var g = new WakeLockManager();
        g.wakeLock = w;
        // With f cleared to false the lock stays held; left true, the worker releases it. f is set
        // while g's monitor is held, so a worker that locks g reads the final value.
        for (boolean clear : new boolean[]{true, false}) {
            var f = new AtomicBoolean(true);
            Thread t;
            synchronized (g) {
                new TaskRunner(4, new WakeLockController(g), f).run();
                t = Thread.getAllStackTraces().keySet().stream()
                        .filter(x -> x.getName().equals("ExoPlayer:WakeLockManager")).findAny().get();
                f.set(!clear);
            }
            t.join();
            assertEquals(clear, w.isHeld());
        }
        new TaskRunner(5, new WakeLockManager(), new AtomicBoolean(true)).run();
    }
    @Test
    public void t25t26RecordRoutedDeviceCapabilities() {
        var d = AudioDeviceInfoBuilder.newBuilder().setType(2).build();
        // The port fields are set by reflection: one format, 2, and mask 12, which has two bits
        // set, matching Capabilities({2}, 2).
        Object q = getField(d, "mPort");
        setField(q, "mFormats", new int[]{2});
        setField(q, "mChannelMasks", new int[]{12});
        setField(q, "mChannelIndexMasks", new int[0]);
        AudioDeviceInfo[] dev = {d};
        AudioRouting ar = (AudioRouting) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AudioRouting.class}, (p, m, a) -> dev[0]);
        var out = new AudioOutput();
        CapabilitiesReceiver cr = out.capabilities = new CapabilitiesReceiver(c, null);
        var l = new RoutingListener(new Handler(Looper.getMainLooper()), null, new SinkReference(out));
        l.onRoutingChanged(ar);
        idle();
        assertNull(cr.routedDevice);
        l.routing = new RoutingState();
        l.onRoutingChanged(ar);
        // Still null before idle, because the record is posted to the main looper.
        assertNull(cr.routedDevice);
        idle();
        assertEquals(d, cr.routedDevice);
        assertEquals(new Capabilities(new int[]{2}, 2), cr.capabilities);
        out.capabilities = null;
        l.onRoutingChanged(ar);
        idle();
        out.capabilities = cr;
        cr.capabilities = null;
        l.onRoutingChanged(ar);
        dev[0] = null;
        l.onRoutingChanged(ar);
        idle();
        assertNull(cr.capabilities);
    }
}
