/*
 * Holds one listener that is handed a VideoSize through onSizeChanged.
 */
package player;

import model.VideoSize;

public final class RendererHost {
    public interface SizeListener {
        void onSizeChanged(VideoSize size);
    }

    public final SizeListener sizeListener;

    public RendererHost(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }
}
