/*
 * Caches one supplier result: the first get() runs the supplier and drops it, later calls return
 * the cached value even if null, and a throwing supplier stays to be retried.
 */
package provider;

import java.util.function.Supplier;

public final class Lazy {
    public Supplier supplier;
    public Object value;

    public Lazy(Supplier supplier) {
        this.supplier = supplier;
    }

    public synchronized Object get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
