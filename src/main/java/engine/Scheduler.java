/*
 * Queue of runnables that the static process method drains in batches.
 */
package engine;

import java.util.ArrayDeque;

public final class Scheduler {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    // Runs only the runnables queued when it starts; ones they queue wait for the next call.
    public static void process(Scheduler s) {
        for (int n = s.queue.size(); n > 0; n--) {
            // With three queued runnables where the first queues one more, three run and one is
            // left.
            s.queue.poll().run();
        }
    }
}
