/*
 * Holds a state object, its published copy and the HandlerWrapper used for callbacks.
 */
package media;

public final class StateHolder {
    public Object state;
    // The copy published on the callback thread by StateNotifier kind 1.
    public Object foreground;
    public final HandlerWrapper callbackHandler;

    public StateHolder(Object state, HandlerWrapper callbackHandler) {
        this.state = state;
        this.callbackHandler = callbackHandler;
    }
}
