/*
 * Immutable bundle of an event time, renderer counters and an int kind.
 */
package dispatch;

import analytics.EventTime;

import engine.RendererCounters;

public final class EventCallback {
    public final EventTime eventTime;
    public final RendererCounters counters;
    public final int kind;

    public EventCallback(EventTime eventTime, RendererCounters counters, int kind) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.kind = kind;
    }
}
