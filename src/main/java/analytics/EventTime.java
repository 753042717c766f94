/*
 * Pairs an elapsed-realtime timestamp in milliseconds with the period it refers to; immutable.
 */
package analytics;

import source.PeriodId;

public final class EventTime {
    public final long realtimeMs;
    public final PeriodId periodId;

    public EventTime(long realtimeMs, PeriodId periodId) {
        this.realtimeMs = realtimeMs;
        this.periodId = periodId;
    }
}
