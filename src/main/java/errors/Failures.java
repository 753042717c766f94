/*
 * Always throws, wrapping the given error in a RuntimeException.
 */
package errors;

public final class Failures {
    public static void report(Throwable error) {
        throw new RuntimeException(error);
    }
}
