/*
 * Registers listeners on a copy-on-write list and delivers at most one snapshot map to each,
 * through the caller's executor. The returned ListenerHandle is the way to take a registration off
 * the list.
 */
package db;

import app.task.ListenerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import shared.ListenOptions;

/**
 * An in-memory query over the documents given at construction.
 */
public final class DocumentQuery {
    public final List<Map<String, Object>> documents;
    public final List<ListenerHandle> listeners = new CopyOnWriteArrayList<>();

    public DocumentQuery(List<Map<String, Object>> documents) {
        this.documents = documents;
    }

    public ListenerHandle addListener(Executor executor, ListenOptions options, ListenerAdapter listener) {
        ListenerHandle handle = new ListenerHandle(this);
        listeners.add(handle);
        Map<String, Object> snapshot = new HashMap<>();
        // The snapshot holds the same list object that was given to the constructor, so changes
        // made to that list before delivery show up in it.
        snapshot.put("documents", documents);
        if (options.includeMetadata) {
            // Metadata is added only when asked for, and its values are fixed: no pending writes,
            // and from cache.
            snapshot.put("metadata", Map.of("hasPendingWrites", false, "isFromCache", true));
        }
        // A handle removed before the executor runs gets nothing.
        executor.execute(() -> {
            if (listeners.contains(handle)) {
                listener.onEvent(snapshot);
            }
        });
        return handle;
    }
}
