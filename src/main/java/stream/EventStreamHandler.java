/*
 * Starts a stream that pushes events into the given emitter, and stops it for the same arguments.
 */
package stream;

public interface EventStreamHandler {
    void listen(Object arguments, EventEmitter events);

    void unregister(Object arguments);
}
