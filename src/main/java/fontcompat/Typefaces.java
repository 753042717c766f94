/*
 * Shares one TypefaceFactory instance across callers.
 */
package fontcompat;

import common.TypefaceFactory;

public final class Typefaces {
    public static final TypefaceFactory factory = new TypefaceFactory();
}
