/*
 * Pairs an elapsed-milliseconds counter with the ValueHolder it belongs to.
 */
package render;

import media.ValueHolder;

public final class FrameTracker {
    public long elapsedMs;
    public final ValueHolder host;

    public FrameTracker(ValueHolder host) {
        this.host = host;
    }
}
