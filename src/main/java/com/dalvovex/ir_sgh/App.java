/*
 * Sets up process-wide services once when the application starts and exposes them through static
 * members that screens read directly. onCreate turns on crash reporting, keeps the analytics
 * instance used by trackEvent, builds the event bus returned by getBus, registers the default
 * notification channel and loads five typefaces from the assets folder. Every static stays null
 * until onCreate has run, so trackEvent, getBus and the font fields depend on it having completed
 * first.
 */
package com.dalvovex.ir_sgh;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Bus;

/**
 * Main Application Class. Extending Application
 */
public class App extends Application {
    public static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Id the channel is registered under; a notification must name this same id to be posted to
     * it.
     */
    public static String CHANNEL_1 = "Global";
    private static Bus bus;
    public static Typeface font_for_medium;
    public static Typeface font_for_regular;
    public static Typeface font_for_title;
    public static Typeface GE_font_for_medium;
    public static Typeface GE_font_for_light;


    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        bus = new Bus();
        createNotificationChannel();

        // Loaded once and shared; the detail screen applies the first three when the language id
        // is "2" and the other two otherwise.
        font_for_title = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        font_for_medium = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        font_for_regular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        GE_font_for_medium = Typeface.createFromAsset(getAssets(), "Tajawal-Medium.ttf");
        GE_font_for_light = Typeface.createFromAsset(getAssets(), "Tajawal-Regular.ttf");

    }


    /**
     * Logs every call as the single event Track_Events, with the three arguments under the keys
     * category, action and label.
     */
    public static void trackEvent(String Category, String Event, String value) {
        Bundle params = new Bundle();
        params.putString("category", Category);
        params.putString("action", Event);
        params.putString("label", value);
        mFirebaseAnalytics.logEvent("Track_Events", params);
    }

    /**
     * Get global bus event for app
     */
    public static Bus getBus() {
        return bus;
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel1 = new NotificationChannel(CHANNEL_1,
                    "Channel_1", NotificationManager.IMPORTANCE_DEFAULT);
            channel1.setDescription("This is notification channel");
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel1);
        }
    }
}
