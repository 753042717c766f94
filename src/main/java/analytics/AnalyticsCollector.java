/*
 * Stamps analytics events with the current elapsed realtime and a period, records the latest stamp
 * under each flag, and forwards the events to a listener group.
 */
package analytics;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import media.ListenerGroup;

import source.PeriodId;

public class AnalyticsCollector {
    public final ListenerGroup listeners = new ListenerGroup();
    public final PeriodQueue periodQueue = new PeriodQueue();
    // The last event time sent under each flag.
    public final Map<Integer, EventTime> eventTimes = new HashMap<>();

    public EventTime currentEventTime() {
        // Uses whatever period the queue marks as playing, which is null until one is assigned.
        return eventTimeFor(periodQueue.playingPeriod);
    }

    public EventTime eventTimeFor(PeriodId periodId) {
        return new EventTime(SystemClock.elapsedRealtime(), periodId);
    }

    public void send(EventTime eventTime, int flag, Object event) {
        eventTimes.put(flag, eventTime);
        listeners.send(flag, event);
    }
}
