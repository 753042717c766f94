/*
 * Holds one mutable wake lock reference, null until assigned.
 */
package system;

public final class WakeLockManager {
    public Object wakeLock;
}
