/*
 * Holds the Source whose fetch() starts a Task, the executor paired with it, and the currently
 * active value.
 */
package sync;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class SyncClient {
    public interface Source {
        Task fetch();
    }

    public final Source source;
    public final Executor executor;
    public Object active;

    public SyncClient(Source source, Executor executor) {
        this.source = source;
        this.executor = executor;
    }
}
