/*
 * Looks up one font file on disk and reports the lookup as a FontInfo result code with an optional
 * Uri.
 */
package provider;

import android.net.Uri;

import fonts.FontInfo;

import java.io.File;

public final class FontProviderHelper {
    public final File file;

    public FontProviderHelper(File file) {
        this.file = file;
    }

    // Result 0 with the file's Uri when the font file exists, 1 when it is missing.
    public FontInfo find() {
        return file.exists() ? new FontInfo(0, Uri.fromFile(file)) : new FontInfo(1, null);
    }
}
