/*
 * Copies a TransactionState's values into a new HashMap, so later puts or removes on either map do
 * not reach the other.
 */
package store;

import java.util.HashMap;

import txn.TransactionState;

public final class TransactionInput {
    public final TransactionState state;
    public final HashMap values;

    public TransactionInput(TransactionState state) {
        this.state = state;
        this.values = new HashMap(state.values);
    }
}
