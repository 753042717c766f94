/*
 * Immutable record of one change to playback info: how many operations it acknowledges, whether a
 * discontinuity occurred and why, and the new playback info.
 */
package engine;

public final class PlaybackUpdate {
    public final int operationAcks;
    public final boolean hasDiscontinuity;
    public final int discontinuityReason;
    public final PlaybackInfo playbackInfo;

    public PlaybackUpdate(int operationAcks, boolean hasDiscontinuity, int discontinuityReason, PlaybackInfo playbackInfo) {
        this.operationAcks = operationAcks;
        this.hasDiscontinuity = hasDiscontinuity;
        this.discontinuityReason = discontinuityReason;
        this.playbackInfo = playbackInfo;
    }
}
