/*
 * Carries a video size, fixed at construction.
 */
package engine;

import model.VideoSize;

public final class VideoSizeEvent {
    public final VideoSize size;

    public VideoSizeEvent(VideoSize size) {
        this.size = size;
    }
}
