/*
 * Supplier that, for kind 7, takes the backfiller's storage engine and marks up to
 * MAX_DOCUMENTS_PER_RUN not-yet-indexed document keys as indexed. It returns how many keys it
 * marked; other kinds return null.
 */
package backfill;

import base.StorageEngine;

import com.google.firebase.storage.g0;

import java.util.function.Supplier;

public final class BackfillStep implements Supplier {
    public static final int MAX_DOCUMENTS_PER_RUN = 50;
    public final g0 backfiller;
    public final int kind;

    public BackfillStep(g0 backfiller, int kind) {
        this.backfiller = backfiller;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 7: {
                StorageEngine engine = (StorageEngine) backfiller.d;
                int written = 0;
                // Keys come in the map's insertion order, and keys that are already indexed are
                // passed over without counting. With 60 keys of which the first 20 are indexed,
                // the loop marks the other 40 and returns 40.
                for (String key : engine.documents.keySet()) {
                    if (written == MAX_DOCUMENTS_PER_RUN) {
                        break;
                    }
                    if (engine.indexed.add(key)) {
                        written++;
                    }
                }
                // Boxed to an Integer, since get returns Object.
                return written;
            }
        }
        return null;
    }
}
