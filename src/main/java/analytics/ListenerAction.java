/*
 * Carries a single int kind, fixed at construction.
 */
package analytics;

public final class ListenerAction {
    public final int kind;

    public ListenerAction(int kind) {
        this.kind = kind;
    }
}
