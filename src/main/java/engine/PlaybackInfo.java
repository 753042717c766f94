/*
 * Immutable snapshot of playback: the timeline, the period being played, and the content and
 * playback positions.
 */
package engine;

import model.Timeline;

import source.PeriodId;

public final class PlaybackInfo {
    public final Timeline timeline;
    public final PeriodId periodId;
    public final long contentPosition;
    public final long position;

    public PlaybackInfo(Timeline timeline, PeriodId periodId, long contentPosition, long position) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.contentPosition = contentPosition;
        this.position = position;
    }
}
