/*
 * Runnable that, for kind 1, copies its captured state into the holder's foreground field on
 * whatever thread runs it; any other kind does nothing.
 */
package media;

public final class StateNotifier implements Runnable {
    public final StateHolder holder;
    public final Object state;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                holder.foreground = state;
                return;
        }
    }

    public StateNotifier(StateHolder holder, Object state, int kind) {
        this.holder = holder;
        this.state = state;
        this.kind = kind;
    }
}
