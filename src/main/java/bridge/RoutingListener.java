/*
 * Audio routing listener that hands each routing change, together with itself and the router, to a
 * TaskRunner of kind 25. The runner runs synchronously on the callback's thread.
 */
package bridge;

import android.media.AudioRouting;

import app.task.TaskRunner;

public final class RoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final Object handler;
    public Object routing;
    public final Object owner;

    public RoutingListener(Object handler, Object routing, Object owner) {
        this.handler = handler;
        this.routing = routing;
        this.owner = owner;
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        new TaskRunner(25, this, router).run();
    }
}
