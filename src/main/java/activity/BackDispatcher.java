/*
 * Holds the activity's OnBackInvokedDispatcher once it has been captured; null until then.
 */
package activity;

import android.window.OnBackInvokedDispatcher;

public final class BackDispatcher {
    public OnBackInvokedDispatcher dispatcher;
}
