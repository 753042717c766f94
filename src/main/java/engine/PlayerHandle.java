/*
 * Gives access to one PlayerCore, fixed at construction.
 */
package engine;

public final class PlayerHandle {
    public final PlayerCore core;

    public PlayerHandle(PlayerCore core) {
        this.core = core;
    }
}
