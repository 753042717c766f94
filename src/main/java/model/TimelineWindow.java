/*
 * Mutable output that Timeline.fill writes a window index and offset into.
 */
package model;

public final class TimelineWindow {
    public long offset;
    public int index;
}
