/*
 * Wraps a TransactionState reference fixed at construction.
 */
package playback;

import txn.TransactionState;

public final class StateHolder {
    public final TransactionState state;

    public StateHolder(TransactionState state) {
        this.state = state;
    }
}
