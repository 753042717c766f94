/*
 * Immutable token with its receive time and lifetime in milliseconds. It is built either from its
 * own JSON form or from a raw JWT.
 */
package appcheck;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppCheckToken {
    public final String token;
    public final long receivedAt;
    public final long expiresIn;

    public AppCheckToken(String token, long receivedAt, long expiresIn) {
        this.token = token;
        this.receivedAt = receivedAt;
        this.expiresIn = expiresIn;
    }

    /**
     * Returns null instead of throwing when the JSON is malformed or lacks one of the three
     * fields.
     */
    public static AppCheckToken parseSerialized(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new AppCheckToken(o.getString("token"), o.getLong("receivedAt"), o.getLong("expiresIn"));
        } catch (JSONException e) {
            return null;
        }
    }

    // iat and exp are in seconds; receivedAt and expiresIn in ms.
    public static AppCheckToken fromRaw(String jwt) {
        try {
            // The claims are the second dot-separated segment, read as URL-safe Base64 and then as
            // UTF-8 JSON.
            String payload = new String(Base64.getUrlDecoder().decode(jwt.split("\\.")[1]), StandardCharsets.UTF_8);
            JSONObject claims = new JSONObject(payload);
            long iat = claims.getLong("iat");
            // The full JWT is kept as the token. For iat 1000 and exp 4600 this gives receivedAt
            // 1000000 and expiresIn 3600000.
            return new AppCheckToken(jwt, iat * 1000L, (claims.getLong("exp") - iat) * 1000L);
        } catch (JSONException e) {
            return null;
        }
    }
}
