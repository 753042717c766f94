/*
 * Immutable outcome of a collection: whether it ran and how many documents it removed.
 */
package gc;

public final class CollectionResult {
    public final boolean ran;
    public final int removed;

    public CollectionResult(boolean ran, int removed) {
        this.ran = ran;
        this.removed = removed;
    }
}
