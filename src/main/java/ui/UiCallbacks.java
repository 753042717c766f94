/*
 * Queues Runnables and runs them all in insertion order, then clears the list.
 */
package ui;

import java.util.ArrayList;
import java.util.List;

public final class UiCallbacks {
    public final List<Runnable> callbacks = new ArrayList<>();

    public static void dispatch(UiCallbacks u) {
        for (Runnable callback : u.callbacks) {
            callback.run();
        }
        // If a callback throws, this line is skipped and every callback stays queued.
        u.callbacks.clear();
    }
}
