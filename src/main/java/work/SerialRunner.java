/*
 * Holds a concurrent task queue, the executor that runs it, and an atomic running flag.
 */
package work;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SerialRunner {
    public final Executor executor;
    public final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final AtomicBoolean running = new AtomicBoolean();

    public SerialRunner(Executor executor) {
        this.executor = executor;
    }
}
