/*
 * Holds bandwidth state and pushes each bandwidth sample to registered listeners; it also gives a
 * default bitrate estimate for each network type. A sample goes to every listener in registration
 * order unless it exactly repeats an empty sample.
 */
package bandwidth;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class BandwidthMeter {
    public final Context context;
    public final Object clock;
    public final boolean resetOnNetworkTypeChange;
    public final PercentileWindow percentiles = new PercentileWindow();
    // Each listener gets {elapsedMs, bytes, bitrate}.
    public final List<Consumer<long[]>> listeners = new CopyOnWriteArrayList<>();
    public int networkType;
    public String lastCountry;
    public long bitrateEstimate;
    public int streamCount;
    public long sampleStartTimeMs;
    public long sampleBytesTransferred;
    public long totalBytesTransferred;
    public long totalElapsedTimeMs;
    /**
     * Starts at Long.MIN_VALUE, so the first sample is always delivered unless its bitrate is
     * exactly that value.
     */
    public long lastReportedBitrate = Long.MIN_VALUE;

    public BandwidthMeter(Context context, Object clock, boolean resetOnNetworkTypeChange) {
        this.context = context;
        this.clock = clock;
        this.resetOnNetworkTypeChange = resetOnNetworkTypeChange;
    }

    /**
     * Unlisted types, including 0 and negatives, fall back to 1000000.
     */
    public long initialBitrateEstimate(int type) {
        switch (type) {
            case 2:
                return 5_000_000;
            case 3:
                return 200_000;
            case 4:
                return 700_000;
            case 5:
                return 2_500_000;
            case 7:
                return 8_000_000;
            case 9:
                return 4_000_000;
            case 10:
                return 3_500_000;
            default:
                return 1_000_000;
        }
    }

    public void notifyBandwidthSample(int elapsedMs, long bytes, long bitrate) {
        // Skips only a sample with zero time, zero bytes and the same bitrate as last reported.
        // After a report of 800000, (0, 0, 800000) is dropped, while (0, 0, 900000) or (5, 0,
        // 800000) is sent.
        if (elapsedMs == 0 && bytes == 0 && bitrate == lastReportedBitrate) {
            return;
        }
        lastReportedBitrate = bitrate;
        // All listeners share this one array, so a change made by one listener is seen by the
        // listeners after it.
        long[] sample = {elapsedMs, bytes, bitrate};
        // The list is copy-on-write, so a listener added or removed during delivery only affects
        // later samples.
        for (Consumer<long[]> listener : listeners) {
            listener.accept(sample);
        }
    }
}
