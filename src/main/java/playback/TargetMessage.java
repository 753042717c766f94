/*
 * A message for a Target with its type and payload, plus processed and delivered flags that are
 * set together once handling ends.
 */
package playback;

public final class TargetMessage {
    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackError;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    public boolean processed;
    public boolean delivered;

    public TargetMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    public synchronized void markProcessed(boolean delivered) {
        this.delivered = delivered;
        processed = true;
        // Wakes every thread waiting on this message's monitor; both flags are written under the
        // same lock first.
        notifyAll();
    }
}
