/*
 * Handles Firebase Cloud Messaging callbacks: token refreshes and incoming data messages. On a new
 * token it registers the device with the backend through Retrofit, stores the token in private
 * shared preferences and subscribes to the live topics. Each received message has its data map
 * copied into a Bundle, and sendNotification builds one notification from it. That notification's
 * tap target is picked by the "type" value and opens above MainActivity in a fresh task.
 */
package com.dalvovex.ir_sgh.push;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.ArticleDetailActivity;
import com.dalvovex.ir_sgh.MainActivity;
import com.dalvovex.ir_sgh.PressRelaseDetailActivity;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IRFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Topics subscribed on every token refresh; each name gets the "/topics/" prefix in
     * subscribeTopics.
     */
    private static final String[] TOPICS_lIVE = {"global"};
    private static final String[] TOPICS_QA = {"test_abcNews"};


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i("Token", "recived : " + token);

        // The three steps do not depend on each other: registration completes later through its
        // callback, while the preference write and topic subscription start right away.
        getRegisterDevice(token);
        sendRegistrationToServer(token);
        try {
            subscribeTopics();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getRegisterDevice(String token) {

        // Sends the token with the platform name "android", the device and OS versions and the
        // default time zone's display name. A failure shows the error text in a short Toast.
        WebServiceFactory.getInstance2(this).getRegisterDevice(
                token,
                "android",
                Utils.getDeviceVersion(getApplicationContext()),
                Utils.getOsVersion(),
                TimeZone.getDefault().getDisplayName(),
                new Callback<WebResponse<Contract.GetDeviceRegister>>() {
                    @Override
                    public void success(WebResponse<Contract.GetDeviceRegister> getRegisterDeviceWebResponse, Response response) {
                        Log.d("DeviceToken",
                                Utils.getDeviceToken(getApplicationContext())
                                        + "Time Zone" + TimeZone.getDefault());
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        Toast.makeText(IRFirebaseMessagingService.this, "" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @SuppressLint("ApplySharedPref")
    private void sendRegistrationToServer(String token) {
        SharedPreferences.Editor edt = getSharedPreferences("shared_pref_Tasnee", Context.MODE_PRIVATE).edit();
        edt.putString("Token_Tasnee", token);
        // commit writes before returning, unlike apply. The SuppressLint annotation on this method
        // silences the lint warning about that.
        edt.commit();
    }

    private void subscribeTopics() throws IOException {
        for (String topic : TOPICS_lIVE) {
            FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + topic);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Bundle payload = new Bundle();
        // Only the message's data map is copied, and each key keeps its string value. Any
        // notification part of the message is not read here.
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            payload.putString(entry.getKey(), entry.getValue());
        }
        sendNotification(payload);
    }


    private void sendNotification(Bundle bundle) {
        // Missing keys come back as null. A null "message" gives a notification with no content
        // text, and a null "type" takes the plain MainActivity path.
        String body = bundle.getString("message");
        String dataReceived = bundle.getString("i");
        String type = bundle.getString("type");
        String languageId = bundle.getString("language_id");
        String ExternalUrl = bundle.getString("ExternalUrl");

        // nextInt(8999) gives 0..8998, so notificationId falls in 1000..9998. It is also the
        // request code, so separate pushes rarely replace each other.
        int notificationId = new Random().nextInt(8999) + 1000;

        // A message without a type, or with a type not handled below, opens MainActivity with no
        // extras.
        Intent intent = new Intent(this, MainActivity.class);

        if (type != null) {
            if (type.equals("article")) {

                intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("articleId", dataReceived);
                intent.putExtra("language_id", languageId);
                intent.putExtra("linkedToURL", "");

            } else if (type.equals("event")) {

                intent = new Intent(this, MainActivity.class);
                intent.putExtra("eventID", dataReceived);
                intent.putExtra("event", type);
                intent.putExtra("externalLinks", "");


            } else if (type.equals("pressrelease")) {

                intent = new Intent(this, PressRelaseDetailActivity.class);
                intent.putExtra("language_id", languageId);
                intent.putExtra("articleId", "" + dataReceived);
            } else if (type.equals("home")) {

                intent = new Intent(this, MainActivity.class);
                intent.putExtra("event", "");

            } else if (type.equals("external")) {

                // For "external" the tap opens whatever app handles viewing the address in
                // "ExternalUrl", not an activity of this app.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ExternalUrl));

            }

        } else {

            intent = new Intent(this, MainActivity.class);
        }

        // getActivities starts both intents as one stack, with the chosen screen on top and
        // MainActivity beneath it. Back from the detail screen therefore lands in MainActivity.
        // CLEAR_TASK clears any existing task of the app first.
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent intentArray[] = new Intent[]{mainIntent, intent};
        // FLAG_CANCEL_CURRENT cancels an earlier pending intent with the same request code and
        // replaces it, so the newest extras apply.
        PendingIntent pendingIntent = PendingIntent.getActivities(this, notificationId,
                intentArray, PendingIntent.FLAG_CANCEL_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Auto-cancel removes the notification once tapped. The title is always the app name, and
        // the body comes from the "message" key.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, App.CHANNEL_1)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, builder.build());
    }
}
