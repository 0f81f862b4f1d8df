/*
 * Stand-in for Firebase Cloud Messaging's service base class (com.google.firebase.messaging).
 * Google's hosted service cannot deliver tokens or messages without the maker's project
 * configuration; here the host calls onNewToken and onMessageReceived itself.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each new registration token; meant to be overridden. */
    public void onNewToken(String token) {
    }

    /** Called with each incoming message; meant to be overridden. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
