/*
 * Runnable that, for kind 0, applies the holder's function as a Mapper to the stored value and
 * discards the result; other kinds do nothing.
 */
package media;

import functions.Mapper;

public final class HolderAction implements Runnable {
    public final ValueHolder holder;
    public final Object value;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Mapper) holder.function).apply(value);
                return;
        }
    }

    public HolderAction(ValueHolder holder, Object value, int kind) {
        this.holder = holder;
        this.value = value;
        this.kind = kind;
    }
}
