/*
 * Groups a target, a function and a queue fixed at construction with one mutable value slot.
 */
package media;

public final class ValueHolder {
    public Object value;
    public final Object target;
    public final Object function;
    public final Object queue;

    public ValueHolder(Object target, Object function, Object queue) {
        this.target = target;
        this.function = function;
        this.queue = queue;
    }
}
