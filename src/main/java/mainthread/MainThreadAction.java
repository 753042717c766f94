/*
 * Runnable that completes a JobRunner's callback. Kind 15 polls the current job and reports its
 * outcome once; kind 16 reports the given argument directly.
 */
package mainthread;

import jobs.JobRunner;

import java.util.concurrent.Future;

public final class MainThreadAction implements Runnable {
    public final int kind;
    public final JobRunner owner;
    public final Object arg;

    public MainThreadAction(int kind, JobRunner owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                // The one-element array acts as a mutable running flag, and the poll reports only
                // while it is true.
                boolean[] running = (boolean[]) arg;
                Future<?> job = owner.currentJob;
                // Completes once: a poll that runs after the flag was cleared does nothing.
                if (job == null || !job.isDone() || !running[0]) {
                    return;
                }
                running[0] = false;
                Object result;
                try {
                    // The job is already done at this point, so get returns at once without
                    // blocking.
                    result = job.get();
                } catch (Exception e) {
                    // A failed or cancelled job completes the callback with its error.
                    result = e;
                }
                owner.callback.complete(result);
                return;
            }
            case 16:
                // The argument goes to the callback as it is, with no check on the job.
                owner.callback.complete(arg);
                return;
        }
    }
}
