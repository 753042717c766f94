/*
 * Bundles a SyncClient with an executor and a slot for the most recent failure, null until one is
 * stored.
 */
package sync;

import java.util.concurrent.Executor;

public final class RefreshTask {
    public final SyncClient client;
    public final Executor executor;
    public Exception error;

    public RefreshTask(SyncClient client, Executor executor) {
        this.client = client;
        this.executor = executor;
    }
}
