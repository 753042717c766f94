/*
 * Links a listener to a NetworkTypeObserver while holding the listener only weakly, so a collected
 * listener's link is pruned on the observer's next type change.
 */
package media;

import bandwidth.MeterListener;

import java.lang.ref.WeakReference;

public final class NetworkCallbackRef {
    public final WeakReference<MeterListener> listenerRef;
    public final NetworkTypeObserver observer;

    // Registers itself with the observer.
    public NetworkCallbackRef(NetworkTypeObserver observer, MeterListener listener) {
        this.observer = observer;
        listenerRef = new WeakReference<>(listener);
        observer.callbacks.add(this);
    }
}
