/*
 * Carries a single int kind, fixed at construction.
 */
package analytics;

public final class EventDispatch {
    public final int kind;

    public EventDispatch(int kind) {
        this.kind = kind;
    }
}
