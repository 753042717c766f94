/*
 * Broadcast receiver that handles every received intent by running a kind-3 TaskRunner with itself
 * and the context, synchronously on the delivering thread.
 */
package system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.task.TaskRunner;

public final class NetworkReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public NetworkReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new TaskRunner(3, this, context).run();
    }
}
