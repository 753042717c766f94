/*
 * Callback that receives each StreamEvent pushed during a listen call.
 */
package stream;

import event.StreamEvent;

public interface EventEmitter {
    void emit(StreamEvent event);
}
