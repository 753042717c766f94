/*
 * Upper-cases with US locale rules, so the output does not depend on the device locale; null stays
 * null.
 */
package base;

import java.util.Locale;

public final class TextCase {
    public static String toUpperCase(String text) {
        return text == null ? null : text.toUpperCase(Locale.US);
    }
}
