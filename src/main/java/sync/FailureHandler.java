/*
 * Failure listener that, for kind 0, logs the exception as a warning and stores it on the owning
 * RefreshTask; other kinds ignore it.
 */
package sync;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureHandler implements OnFailureListener {
    public final RefreshTask owner;
    public final int kind;

    public FailureHandler(RefreshTask owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 0:
                Log.w("RefreshTask", "Refresh failed", e);
                owner.error = e;
                return;
        }
    }
}
