/*
 * Pairs a token store with an in-memory token that is null until set.
 */
package appcheck;

public final class TokenManager {
    public final TokenStorage storage;
    public AppCheckToken cachedToken;

    public TokenManager(TokenStorage storage) {
        this.storage = storage;
    }
}
