/*
 * Keeps the PlayerHandle it relays for, fixed at construction.
 */
package player;

import engine.PlayerHandle;

public final class PlayerEventRelay {
    public final PlayerHandle player;

    public PlayerEventRelay(PlayerHandle player) {
        this.player = player;
    }
}
