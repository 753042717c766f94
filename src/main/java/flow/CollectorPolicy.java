/*
 * Immutable pair of collection settings, fixed at construction.
 */
package flow;

public final class CollectorPolicy {
    // percent of documents to remove, and the count below which nothing is removed
    public final int percentile;
    public final int minimumCount;

    public CollectorPolicy(int percentile, int minimumCount) {
        this.percentile = percentile;
        this.minimumCount = minimumCount;
    }
}
