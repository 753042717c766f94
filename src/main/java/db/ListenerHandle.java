/*
 * Removes its registration from the query that created it.
 */
package db;

public final class ListenerHandle {
    public final DocumentQuery query;

    public ListenerHandle(DocumentQuery query) {
        this.query = query;
    }

    /**
     * Removing twice is harmless; the second call finds nothing to remove.
     */
    public void remove() {
        query.listeners.remove(this);
    }
}
