/*
 * Throws IllegalStateException unless called from the main looper's thread.
 */
package checks;

import android.os.Looper;

public final class Initialization {
    public static void ensure() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
