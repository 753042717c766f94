/*
 * Maps one state object to another.
 */
package engine;

public interface StateTransform {
    Object apply(Object state);
}
