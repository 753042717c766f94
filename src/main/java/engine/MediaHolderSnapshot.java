/*
 * Holds a mutable timeline reference that is null until set.
 */
package engine;

import model.Timeline;

public final class MediaHolderSnapshot {
    public Timeline timeline;
}
