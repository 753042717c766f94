/*
 * Shared state for codec callbacks: a lock, a shutdown flag, a pending flush count, a stored
 * error, and queues of available input and output buffer indices.
 */
package codec;

import java.util.ArrayDeque;

public final class CodecCallback {
    public final Object lock = new Object();
    public boolean shutDown;
    public long pendingFlushCount;
    public IllegalStateException internalException;
    public final ArrayDeque<Integer> availableInputBuffers = new ArrayDeque<>();
    public final ArrayDeque<Integer> availableOutputBuffers = new ArrayDeque<>();

    public void flushInternal() {
        // Empties both queues but leaves the shutdown flag, the pending flush count and the stored
        // error as they are.
        availableInputBuffers.clear();
        availableOutputBuffers.clear();
    }
}
