/*
 * Exposes the collector's send under the name sendEvent, with identical behavior.
 */
package analytics;

public final class AnalyticsDispatcher extends AnalyticsCollector {
    public void sendEvent(EventTime eventTime, int flag, Object event) {
        send(eventTime, flag, event);
    }
}
