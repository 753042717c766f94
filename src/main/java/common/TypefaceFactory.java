/*
 * Builds a typeface from the file path of the first font's URI.
 */
package common;

import android.content.Context;
import android.graphics.Typeface;

import fonts.FontInfo;

public class TypefaceFactory {
    public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
        // The fonts array must hold at least one entry.
        return Typeface.createFromFile(fonts[0].uri.getPath());
    }
}
