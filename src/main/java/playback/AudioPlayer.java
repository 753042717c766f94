/*
 * Holds the session ValueHolder and the Android Context it was built with; both are final and set
 * once.
 */
package playback;

import android.content.Context;

import media.ValueHolder;

public final class AudioPlayer {
    public final ValueHolder sessionHolder;
    public final Context context;

    public AudioPlayer(ValueHolder sessionHolder, Context context) {
        this.sessionHolder = sessionHolder;
        this.context = context;
    }
}
