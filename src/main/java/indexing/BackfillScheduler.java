/*
 * Pairs a backfiller with a work queue; task holds a scheduled future and is null until assigned.
 */
package indexing;

import async.WorkQueue;

import com.google.firebase.storage.g0;

import java.util.concurrent.ScheduledFuture;

public final class BackfillScheduler {
    public final g0 backfiller;
    public final WorkQueue queue;
    public ScheduledFuture task;

    public BackfillScheduler(g0 backfiller, WorkQueue queue) {
        this.backfiller = backfiller;
        this.queue = queue;
    }
}
