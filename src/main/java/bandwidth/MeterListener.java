/*
 * Links a listener object to the bandwidth meter it belongs to.
 */
package bandwidth;

public final class MeterListener {
    public final BandwidthMeter meter;

    public MeterListener(BandwidthMeter meter) {
        this.meter = meter;
    }
}
