// Stand-in for the document database client: its context, database id and persistence key.
package com.google.firebase.firestore;

import android.content.Context;

public final class FirebaseFirestore {
    public final Context b;
    public final String c;
    public final String d;

    public FirebaseFirestore(Context b, String c, String d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
