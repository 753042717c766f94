/*
 * Holds an action with started and pending flags. start runs the action directly and changes
 * neither flag.
 */
package flow;

public final class StartGate {
    public final Runnable action;
    public boolean started;
    public boolean pending;

    public StartGate(Runnable action) {
        this.action = action;
    }

    public void start() {
        action.run();
    }
}
