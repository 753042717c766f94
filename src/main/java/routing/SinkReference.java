/*
 * Holds a strong reference to one sink object, fixed at construction.
 */
package routing;

public final class SinkReference {
    public final Object sink;

    public SinkReference(Object sink) {
        this.sink = sink;
    }
}
