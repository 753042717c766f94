// Stand-in for the lifecycle library's registry: keeps observers and tells them each event.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry {
    public final Object owner;
    public final List<r_2> observers = new ArrayList<>();

    public LifecycleRegistry(Object owner) {
        this.owner = owner;
    }

    public void a(r_2 observer) {
        observers.add(observer);
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
        for (r_2 observer : observers) {
            observer.onStateChanged(owner, event);
        }
    }
}
