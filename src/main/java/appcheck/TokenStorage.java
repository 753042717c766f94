/*
 * Wraps the opening of a private preferences file named after the key in a Lazy: key "abc" gives
 * file "token_store.abc", and getSharedPreferences runs only when the lambda is invoked.
 */
package appcheck;

import android.content.Context;

import common.Logger;

import provider.Lazy;

public final class TokenStorage {
    public static final Logger LOG = new Logger("TokenStorage");
    public final Lazy preferences;

    public TokenStorage(Context context, String key) {
        preferences = new Lazy(() -> context.getSharedPreferences("token_store." + key, Context.MODE_PRIVATE));
    }
}
