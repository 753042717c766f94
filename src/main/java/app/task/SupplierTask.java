/*
 * Supplier whose result depends on kind: kind 13 runs a collection on the local store with the
 * given policy and returns its result, and every other kind returns null. Both fields are cast
 * only when get runs.
 */
package app.task;

import java.util.function.Supplier;

import flow.CollectorPolicy;

import store.LocalStore;

public final class SupplierTask implements Supplier {
    public final int kind;
    public final Object payload;
    public final Object argument;

    public SupplierTask(int kind, Object payload, Object argument) {
        this.kind = kind;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 13:
                return ((LocalStore) this.payload).collect((CollectorPolicy) this.argument);
        }
        return null;
    }
}
