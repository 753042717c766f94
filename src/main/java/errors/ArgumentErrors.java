/*
 * Always throws IllegalArgumentException with the given message.
 */
package errors;

public final class ArgumentErrors {
    public static void raise(String msg) {
        throw new IllegalArgumentException(msg);
    }
}
