/*
 * Wraps the SharedState a registration refers to.
 */
package shared;

public final class Registration {
    public final SharedState state;

    public Registration(SharedState state) {
        this.state = state;
    }
}
