/*
 * Holds a mutable pending count that starts at zero.
 */
package engine;

public final class UsageTracker {
    public int pendingCount;
}
