/*
 * Logs formatted messages at a priority derived from a numeric level; instances only keep a tag.
 */
package common;

import android.util.Log;

public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    // level 1 logs at debug priority, each level above it one priority higher
    public static void log(int level, String tag, String format, Object[] args) {
        // Level 3 gives priority 5 (warn), and any level from 5 up is capped at ASSERT (7).
        Log.println(Math.min(Log.ASSERT, Log.VERBOSE + level), tag, String.format(format, args));
    }
}
