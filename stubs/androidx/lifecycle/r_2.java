// Stand-in for the lifecycle library's event observer: told each lifecycle event with its source.
package androidx.lifecycle;

public interface r_2 {
    void onStateChanged(Object source, Lifecycle.Event event);
}
