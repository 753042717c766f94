/*
 * Throws NullPointerException with the given message when the value is null, and otherwise returns
 * silently.
 */
package support;

public final class Arguments {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
