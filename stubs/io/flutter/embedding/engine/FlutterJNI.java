// Stand-in for the engine's native bridge: counts font manager prefetch requests.
package io.flutter.embedding.engine;

public final class FlutterJNI {
    public int fontPrefetches;

    public void prefetchDefaultFontManager() {
        // Counts only; makes no native call.
        fontPrefetches++;
    }
}
