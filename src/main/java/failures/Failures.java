/*
 * Always throws NullPointerException with the given message.
 */
package failures;

public final class Failures {
    public static void raiseNull(String msg) {
        throw new NullPointerException(msg);
    }
}
