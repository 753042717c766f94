/*
 * Checks a value with Arguments.checkNotNull, passing no message.
 */
package app.task;

import support.Arguments;

public final class Validate {
    public static void notNull(Object value) {
        Arguments.checkNotNull(value, null);
    }
}
