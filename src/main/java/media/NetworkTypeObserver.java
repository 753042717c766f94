/*
 * Stores the current network type and, on each real change, drops links whose listener was
 * collected and posts one task per remaining link to the main thread.
 */
package media;

import android.os.Handler;
import android.os.Looper;

import app.task.EmojiFontTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkTypeObserver {
    public int networkType;
    public final List<NetworkCallbackRef> callbacks = new CopyOnWriteArrayList<>();

    public synchronized int getNetworkType() {
        return networkType;
    }

    public synchronized void updateNetworkType(int type) {
        // An unchanged type returns early, so repeated reports of the same value post nothing.
        if (networkType == type) {
            return;
        }
        networkType = type;
        callbacks.removeIf(ref -> ref.listenerRef.get() == null);
        Handler handler = new Handler(Looper.getMainLooper());
        for (NetworkCallbackRef ref : callbacks) {
            handler.post(new EmojiFontTask(ref, 2));
        }
    }
}
