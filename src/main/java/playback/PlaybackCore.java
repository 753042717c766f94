/*
 * Owns one AnalyticsDispatcher, created with the core and never replaced.
 */
package playback;

import analytics.AnalyticsDispatcher;

public final class PlaybackCore {
    public final AnalyticsDispatcher analytics = new AnalyticsDispatcher();
}
