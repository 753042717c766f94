/*
 * Marker interface with no methods.
 */
package components;

public interface Registrar {
}
