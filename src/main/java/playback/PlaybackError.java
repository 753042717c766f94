/*
 * Checked exception type that TargetMessage.Target.handleMessage may throw.
 */
package playback;

public final class PlaybackError extends Exception {
}
