/*
 * Turns a one-based value into a zero-based ordinal, so 3 gives 2, and throws NullPointerException
 * for 0.
 */
package enums;

public final class Ordinals {
    public static int ordinal(int v) {
        if (v == 0) {
            throw new NullPointerException();
        }
        return v - 1;
    }
}
