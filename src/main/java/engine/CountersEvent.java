/*
 * Empty type with no fields or methods.
 */
package engine;

public final class CountersEvent {
}
