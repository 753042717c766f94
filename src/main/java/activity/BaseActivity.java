/*
 * Activity that acts as its own LifecycleOwner through a LifecycleRegistry it creates, and carries
 * a BackDispatcher. During onCreate it first runs a TaskRunner of kind 14 with itself and the
 * dispatcher, and only then moves the registry to CREATED.
 */
package activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.task.TaskRunner;

public class BaseActivity extends Activity implements LifecycleOwner {
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    public final BackDispatcher backDispatcher = new BackDispatcher();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TaskRunner(14, this, backDispatcher).run();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /**
     * Fills the dispatcher from the activity only on ON_CREATE. Every other event leaves it as it
     * was.
     */
    public static void handleLifecycleEvent(BackDispatcher dispatcher, BaseActivity activity, Object source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            dispatcher.dispatcher = activity.getOnBackInvokedDispatcher();
        }
    }
}
