/*
 * Keeps the extras of the last handled intent; getExtras gives null when the intent has none.
 */
package bridge;

import android.content.Intent;
import android.os.Bundle;

public final class IntentHandler {
    public Bundle message;

    public void handle(Intent intent) {
        message = intent.getExtras();
    }
}
