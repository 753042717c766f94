/*
 * Trims the engine's document map against a CollectorPolicy and keeps the index map in step,
 * reporting whether it ran and how many it removed.
 */
package store;

import base.StorageEngine;

import flow.CollectorPolicy;

import gc.CollectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LocalStore {
    public final StorageEngine engine;

    public LocalStore(StorageEngine engine) {
        this.engine = engine;
    }

    // Removes the given percent of documents, least recently used first.
    public CollectionResult collect(CollectorPolicy policy) {
        Map<String, Long> documents = engine.documents;
        // Below the policy's minimum count nothing is removed, and the result reports that
        // collection did not run.
        if (documents.size() < policy.minimumCount) {
            return new CollectionResult(false, 0);
        }
        List<String> keys = new ArrayList<>(documents.keySet());
        keys.sort((x, y) -> Long.compare(documents.get(x), documents.get(y)));
        // Integer division rounds down: 10 documents at percentile 25 remove 2, and 3 documents at
        // 25 remove 0.
        int removed = documents.size() * policy.percentile / 100;
        for (String key : keys.subList(0, removed)) {
            documents.remove(key);
            engine.indexed.remove(key);
        }
        return new CollectionResult(true, removed);
    }
}
