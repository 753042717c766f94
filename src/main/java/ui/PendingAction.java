/*
 * Holds one mutable Runnable slot, null until an action is assigned.
 */
package ui;

public final class PendingAction {
    public Runnable action;
}
