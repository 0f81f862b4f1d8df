/*
 * Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics). Google's hosted crash
 * reporting: its client cannot start without the maker's project configuration. This only keeps
 * the collection switch; nothing is sent anywhere.
 */
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
