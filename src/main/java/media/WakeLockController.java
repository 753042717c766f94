/*
 * Wraps the manager object it was built with and holds no other state.
 */
package media;

public final class WakeLockController {
    public final Object manager;

    public WakeLockController(Object manager) {
        this.manager = manager;
    }
}
