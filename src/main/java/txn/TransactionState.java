/*
 * Holds a raw mutable HashMap of transaction values.
 */
package txn;

import java.util.HashMap;

public final class TransactionState {
    public final HashMap values = new HashMap();
}
