/*
 * Checks a value with Arguments.checkNotNull, passing the given message.
 */
package guard;

import support.Arguments;

public final class Guard {
    public static void notNull(Object value, String message) {
        Arguments.checkNotNull(value, message);
    }
}
