/*
 * Schedules delayed work on a wrapped executor.
 */
package async;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class WorkQueue {
    public final ScheduledExecutorService executor;

    public WorkQueue(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    public ScheduledFuture schedule(TimerKind kind, long delayMs, Runnable work) {
        // Runs the work once after delayMs milliseconds. The returned future can cancel it before
        // it starts, and a delay of zero or less runs it as soon as possible.
        return executor.schedule(work, delayMs, TimeUnit.MILLISECONDS);
    }
}
