/*
 * Holds what a font metadata load needs: the context, a provider helper that finds the font, and a
 * callback that cleanUp detaches under the lock.
 */
package emoji;

import android.content.Context;

import base.LoaderCallback;
import fonts.FontInfo;
import provider.FontProviderHelper;

public final class FontMetadataLoader {
    public final Object lock = new Object();
    public LoaderCallback callback;
    public final FontProviderHelper fontHelper;
    public final Context context;

    public FontMetadataLoader(Context context, FontProviderHelper fontHelper, LoaderCallback callback) {
        this.context = context;
        this.fontHelper = fontHelper;
        this.callback = callback;
    }

    public FontInfo fetchFontInfo() {
        return fontHelper.find();
    }

    public void cleanUp() {
        synchronized (lock) {
            // Dropping the reference means the loader no longer keeps the callback alive.
            callback = null;
        }
    }
}
