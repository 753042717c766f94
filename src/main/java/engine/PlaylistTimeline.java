/*
 * Timeline that joins several child timelines, appending their uids and offsets in argument order.
 */
package engine;

import model.Timeline;

public final class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline... timelines) {
        this.timelines = timelines;
        for (Timeline child : timelines) {
            // Children with uids [a] and [b, c] give [a, b, c].
            uids.addAll(child.uids);
            offsets.addAll(child.offsets);
        }
    }
}
