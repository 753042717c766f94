/*
 * Computes a value and may throw any checked exception.
 */
package bridge;

public interface ValueTask {
    Object compute() throws Exception;
}
