/*
 * Holds the current job's future, null until assigned, and the callback that MainThreadAction
 * completes with the job's outcome.
 */
package jobs;

import callbacks.ResultCallback;

import java.util.concurrent.Future;

public final class JobRunner {
    public Future<?> currentJob;
    public final ResultCallback callback;

    public JobRunner(ResultCallback callback) {
        this.callback = callback;
    }
}
