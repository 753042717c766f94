/*
 * Feeds queued events to a sink in FIFO order.
 */
package events;

import java.util.ArrayDeque;
import java.util.function.Consumer;

public final class EventPump {
    public final ArrayDeque<Object> events = new ArrayDeque<>();
    public final Consumer<Object> sink;

    public EventPump(Consumer<Object> sink) {
        this.sink = sink;
    }

    public void pump() {
        Object event;
        // Polls until the queue is empty, so events the sink adds while pumping are delivered in
        // the same call. ArrayDeque holds no nulls, so null means the queue is empty.
        while ((event = events.poll()) != null) {
            sink.accept(event);
        }
    }
}
