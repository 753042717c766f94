/*
 * Receives query snapshots. For kind 1 it wraps each one in a StreamEvent and posts a TaskRunner
 * carrying it and the emitter to the owner's main handler; any other kind drops the snapshot.
 */
package app.task;

import event.StreamEvent;

import stream.EventEmitter;

public final class ListenerAdapter {
    public final int kind;
    public final QueryListener owner;
    public final EventEmitter events;

    public ListenerAdapter(int kind, QueryListener owner, EventEmitter events) {
        this.kind = kind;
        this.owner = owner;
        this.events = events;
    }

    public void onEvent(Object snapshot) {
        switch (this.kind) {
            case 1:
                // Each snapshot reaches the emitter on the main thread.
                owner.mainHandler.post(new TaskRunner(0, events, new StreamEvent(snapshot)));
                return;
        }
    }
}
