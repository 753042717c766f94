/*
 * Answers which window a period uid belongs to by copying its index and offset into a
 * caller-supplied window.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public class Timeline {
    // Period i has uid uids[i] and window offset offsets[i]; its window index is i.
    public final List<Object> uids = new ArrayList<>();
    public final List<Long> offsets = new ArrayList<>();

    public Timeline add(Object uid, long offset) {
        uids.add(uid);
        offsets.add(offset);
        return this;
    }

    public boolean isEmpty() {
        return uids.isEmpty();
    }

    public TimelineWindow fill(Object uid, TimelineWindow window) {
        // A uid that is not present gives index -1, and offsets.get(-1) then throws
        // IndexOutOfBoundsException; a duplicate uid resolves to its first entry.
        window.index = uids.indexOf(uid);
        window.offset = offsets.get(window.index);
        return window;
    }
}
