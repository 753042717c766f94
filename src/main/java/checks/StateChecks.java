/*
 * Throws an IllegalStateException without a message when the condition is false.
 */
package checks;

public final class StateChecks {
    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
