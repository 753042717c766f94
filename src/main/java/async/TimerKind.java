/*
 * Names the kinds of delayed work a work queue can be asked to schedule.
 */
package async;

public enum TimerKind {
    INDEX_BACKFILL,
    GARBAGE_COLLECTION
}
