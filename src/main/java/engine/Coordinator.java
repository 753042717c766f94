/*
 * Holds a delegate that can be asked to refresh.
 */
package engine;

public final class Coordinator {
    public interface Delegate {
        void refresh();
    }

    public final Delegate delegate;

    public Coordinator(Delegate delegate) {
        this.delegate = delegate;
    }
}
