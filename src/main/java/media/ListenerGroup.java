/*
 * Broadcasts events to listeners in registration order until release() marks the group released
 * and clears it.
 */
package media;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public final class ListenerGroup {
    // Each listener receives the flag and the event.
    public final List<BiConsumer<Integer, Object>> listeners = new CopyOnWriteArrayList<>();
    public boolean released;

    public void sendEvent(int flag, Object event) {
        send(flag, event);
    }

    public void send(int flag, Object event) {
        // The loop walks a snapshot of the list, and released is checked again before every call,
        // so a listener that releases the group stops the rest.
        for (BiConsumer<Integer, Object> listener : listeners) {
            if (released) {
                return;
            }
            listener.accept(flag, event);
        }
    }

    public void release() {
        released = true;
        listeners.clear();
    }
}
