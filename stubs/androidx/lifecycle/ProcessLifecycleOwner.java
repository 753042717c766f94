// Stand-in for the lifecycle library's process-wide owner: activity counts, sent flags and registry.
package androidx.lifecycle;

/**
 * Made directly here; the library gives only ProcessLifecycleOwner.get().
 */
public class ProcessLifecycleOwner implements LifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
