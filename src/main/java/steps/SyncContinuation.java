/*
 * Task continuation that, for kind 6, records the fetched value as the client's active value and
 * passes it on as an already-completed task.
 */
package steps;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import sync.SyncClient;

public final class SyncContinuation implements SuccessContinuation<Object, Object> {
    public final SyncClient client;
    public final int kind;

    public SyncContinuation(SyncClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final Task<Object> then(Object value) {
        switch (kind) {
            case 6:
                client.active = value;
                return Tasks.forResult(value);
        }
        // Any other kind yields null.
        return null;
    }
}
