/*
 * All instances share one static queue; complete() marks it ready under the class lock and moves
 * every queued message, in order, to delivered.
 */
package messaging;

import java.util.ArrayList;

public final class BackgroundChannel {
    public static boolean ready;
    // messages waiting for complete(), and those handed over
    public static final ArrayList queued = new ArrayList();
    public static final ArrayList delivered = new ArrayList();

    public void complete() {
        synchronized (BackgroundChannel.class) {
            ready = true;
            delivered.addAll(queued);
            queued.clear();
        }
    }
}
