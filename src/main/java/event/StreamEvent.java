/*
 * Wraps one snapshot object as a stream event.
 */
package event;

public final class StreamEvent {
    public final Object snapshot;

    public StreamEvent(Object snapshot) {
        this.snapshot = snapshot;
    }
}
