/*
 * Deletes the local store database file for a database id and persistence key.
 */
package local;

import android.content.Context;

import db.DatabaseException;

import java.io.File;

public final class LocalCache {
    public static void clear(Context context, String databaseId, String persistenceKey) throws DatabaseException {
        // Key "p" and id "d" name the file localstore.p.d in the app's database directory.
        File file = context.getDatabasePath("localstore." + persistenceKey + "." + databaseId);
        // A missing file counts as already cleared; only a failed delete throws.
        if (file.exists() && !file.delete()) {
            throw new DatabaseException("Failed to delete " + file);
        }
    }
}
