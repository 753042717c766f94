/*
 * Pairs an Intent with the TaskCompletionSource whose task reports the outcome of handling it.
 */
package shared;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceRequest {
    public final Intent intent;
    public final TaskCompletionSource completion;

    public ServiceRequest(Intent intent, TaskCompletionSource completion) {
        this.intent = intent;
        this.completion = completion;
    }
}
