// Stand-in for the messaging client: n() starts a token sync, counted here.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    public int syncsStarted;

    public void n() {
        syncsStarted++;
    }
}
