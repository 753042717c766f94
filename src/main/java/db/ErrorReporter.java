/*
 * Marker interface with no methods.
 */
package db;

public interface ErrorReporter {
}
