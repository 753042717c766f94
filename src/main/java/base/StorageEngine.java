/*
 * In-memory store of document keys with last-use sequence numbers, plus the set of keys already
 * indexed.
 */
package base;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.function.Supplier;

public final class StorageEngine {
    // document key -> sequence number of its last use
    public final LinkedHashMap<String, Long> documents = new LinkedHashMap<>();
    public final HashSet<String> indexed = new HashSet<>();

    /**
     * Synchronized on the engine, so steps passed in by different threads run one at a time.
     */
    public synchronized Object runTransaction(String action, Supplier step) {
        return step.get();
    }
}
