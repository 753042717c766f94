// Stand-in for the storage library's listener holder of a task (or the index backfiller's owner).
package com.google.firebase.storage;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class g0 {
    public final ConcurrentLinkedQueue c = new ConcurrentLinkedQueue();
    // a HashMap of listeners, or a StorageEngine when it backfills
    public final Object d;
    // its z_2
    public final Object e;

    public g0(Object d, Object e) {
        this.d = d;
        this.e = e;
    }
}
