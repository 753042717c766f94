/*
 * Process-wide singleton holding a set of listeners; removing an absent listener does nothing.
 */
package registry;

import java.util.HashSet;
import java.util.Set;

public final class TaskRegistry {
    public static final TaskRegistry INSTANCE = new TaskRegistry();
    public final Set listeners = new HashSet();

    public void remove(Object listener) {
        listeners.remove(listener);
    }
}
