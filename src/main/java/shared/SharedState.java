/*
 * Holds the store, target and work queue, plus a started flag that isReady reports and a scheduled
 * task handle.
 */
package shared;

import async.WorkQueue;

import java.util.concurrent.ScheduledFuture;

import store.LocalStore;

public final class SharedState {
    public final LocalStore store;
    public final Object target;
    public final WorkQueue queue;
    public boolean started;
    public ScheduledFuture task;

    public SharedState(LocalStore store, Object target, WorkQueue queue) {
        this.store = store;
        this.target = target;
        this.queue = queue;
    }

    public boolean isReady() {
        return started;
    }
}
