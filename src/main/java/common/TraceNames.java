/*
 * Cuts names longer than 127 characters down to their first 127; shorter names are returned as
 * they are.
 */
package common;

public final class TraceNames {
    // Trace section names are limited to 127 characters.
    public static String sectionName(String s) {
        return s.length() <= 127 ? s : s.substring(0, 127);
    }
}
