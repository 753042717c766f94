/*
 * Empty final class; instances have no state of their own.
 */
package shared;

public final class RoutingState {
}
