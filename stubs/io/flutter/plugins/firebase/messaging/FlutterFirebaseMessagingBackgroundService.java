// Stand-in for the messaging plugin's background service: D hands a message to the background channel.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import messaging.BackgroundChannel;

public final class FlutterFirebaseMessagingBackgroundService {
    public static final FlutterFirebaseMessagingBackgroundService z = new FlutterFirebaseMessagingBackgroundService();

    public void D(Intent intent, CountDownLatch latch) {
        HashMap message = new HashMap();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                message.put(key, extras.get(key));
            }
        }
        // Queued until the channel is complete, delivered at once after.
        synchronized (BackgroundChannel.class) {
            (BackgroundChannel.ready ? BackgroundChannel.delivered : BackgroundChannel.queued).add(message);
        }
        if (latch != null) {
            latch.countDown();
        }
    }
}
