/*
 * Player state that resolves the current window index from its playback info and publishes changes
 * to that info. When a change is a discontinuity, it sends event 11 through its listener group.
 */
package engine;

import analytics.AnalyticsCollector;

import java.util.ArrayList;
import java.util.List;

import media.ListenerGroup;

import model.TimelineWindow;
import model.TrackFormat;
import model.VideoSize;

public final class PlayerCore {
    public final List<CountersEvent> pendingUpdates = new ArrayList<>();
    public final List<CountersEvent> queuedUpdates = new ArrayList<>();
    public VideoSize videoSize;
    public TrackFormat format;
    public final ListenerGroup listeners = new ListenerGroup();
    public final AnalyticsCollector analytics = new AnalyticsCollector();
    public int pendingAcks;
    public int discontinuityReason;
    public boolean hasPendingDiscontinuity;
    public PlaybackInfo playbackInfo;
    public int maskingWindowIndex = -1;
    public long maskingPositionMs;
    public final List<MediaHolderSnapshot> holders = new ArrayList<>();
    public final TimelineWindow window = new TimelineWindow();

    public int currentWindowIndex() {
        // An empty timeline has no period to look up, so the masked index is used instead; it is
        // -1 until set.
        if (playbackInfo.timeline.isEmpty()) {
            return maskingWindowIndex;
        }
        // playbackInfo must be set first. The shared window object is filled in place, so each
        // call overwrites the previous result.
        return playbackInfo.timeline.fill(playbackInfo.periodId.uid, window).index;
    }

    public void updatePlaybackInfo(PlaybackInfo info, int operations, boolean discontinuity, int reason, long positionMs, int oldWindowIndex) {
        playbackInfo = info;
        // Only a discontinuity sends the event. Reason and window index widen to long, so reason 1
        // at 5000 ms from window 2 gives {1, 5000, 2}.
        if (discontinuity) {
            // Event 11 carries {reason, positionMs, oldWindowIndex}.
            listeners.sendEvent(11, new long[] {reason, positionMs, oldWindowIndex});
        }
    }
}
