/*
 * Completion listener that chooses its behavior by kind. Only kind 7 acts; any other kind returns
 * without touching its owner or input.
 */
package app.task;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import media.ValueHolder;

import store.TransactionInput;

public final class CompletionTask implements OnCompleteListener {
    public final int kind;
    public final Object owner;
    public final Object input;

    public CompletionTask(int kind, Object owner, Object input) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 7: {
                TransactionInput in = (TransactionInput) this.input;
                ValueHolder holder = (ValueHolder) this.owner;
                // The working copy replaces the committed values only on success.
                if (task.isSuccessful()) {
                    // Clearing first drops keys the working copy no longer has: committed {a=1,
                    // b=2} with working {a=3} ends as {a=3}.
                    in.state.values.clear();
                    in.state.values.putAll(in.values);
                    holder.value = task.getResult();
                } else {
                    // On failure the committed values stay untouched, and the holder gets the
                    // exception in place of a result.
                    holder.value = task.getException();
                }
                return;
            }
        }
    }
}
