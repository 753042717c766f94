// Stand-in for the document database client: its context, database id and persistence key.
package com.google.firebase.firestore;

import android.content.Context;

public final class FirebaseFirestore {
    public final Context context;
    public final String databaseId;
    public final String persistenceKey;

    /**
     * Made directly here; the library gives instances through getInstance().
     */
    public FirebaseFirestore(Context context, String databaseId, String persistenceKey) {
        this.context = context;
        this.databaseId = databaseId;
        this.persistenceKey = persistenceKey;
    }
}
