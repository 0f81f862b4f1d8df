/*
 * Starts IRFirebaseMessagingService the way the messaging host does, through onNewToken and
 * onMessageReceived. It then checks the registration sent to the server, the notification posted,
 * where each kind of notification tap leads, and the press-release detail activity in English, in
 * Arabic and with no release. push is the shared path: it clears earlier notifications and hands a
 * data map to a fresh service. It requires exactly one notification on the "Global" channel and
 * returns the intents saved in that notification's content PendingIntent. Index 0 of those intents
 * is MainActivity, and the tests read index 1 as the screen a tap targets.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvovex.ir_sgh.push.IRFirebaseMessagingService;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Push registration and notifications, started as the messaging host starts them (the service's
 * onNewToken and onMessageReceived), and the press-release detail that a push opens.
 */
public class PushTest extends AppTest {

    private static IRFirebaseMessagingService service() {
        // Each call builds and creates a new service instance.
        return Robolectric.buildService(IRFirebaseMessagingService.class).create().get();
    }

    /** Hands the service a data message and answers the intents of the notification it posted. */
    private static Intent[] push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read as key, value pairs, so an odd count runs past the end of the array.
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications so that the count below sees only the one from this
        // message.
        manager.cancelAll();
        service().onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Global", posted.get(0).getChannelId());
        return shadowOf(posted.get(0).contentIntent).getSavedIntents();
    }

    @Test
    public void newTokenRegistersSavesTokenAndSubscribesTopic() {
        service().onNewToken("token-j30");
        // Registration is sent off the test thread, so the test waits until the server has
        // recorded the token.
        waitFor("registration", () -> server.registration("token-j30") != null);
        JsonObject registration = server.registration("token-j30");
        assertEquals("android", registration.get("devicetype").getAsString());
        assertEquals("1.3", registration.get("version").getAsString());
        assertEquals("token-j30", Utils.getDeviceToken(RuntimeEnvironment.getApplication()));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("/topics/global"));
    }

    @Test
    public void pressReleasePushOpensTheReleaseDetail() throws Exception {
        // A press-release push carrying id 501 in English, language "2".
        Intent[] intents = push("message", "Nine-month results", "i", "501", "type", "pressrelease", "language_id", "2");
        assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Nine-month results", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the PendingIntent starts its activities as a tap would. The test then launches
        // the press-release detail activity from the intent that was started.
        notification.contentIntent.send();
        Intent top = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PressRelaseDetailActivity activity = launch(PressRelaseDetailActivity.class, top);
        TextView title = activity.findViewById(R.id.txt_article_title);
        waitFor("press release", () -> title.getText().length() > 0);
        assertEquals("Sample Hospitals Group reports 9-month net profit growth", title.getText().toString());
        // The date line is checked exactly, including its leading slash and spaces.
        assertEquals("/    05/11/2024", ((TextView) activity.findViewById(R.id.txt_autor_date)).getText().toString());
        assertEquals("Sample Hospitals Group", ((TextView) activity.findViewById(R.id.txt_autor_source)).getText().toString());
        assertTrue(body(activity).startsWith("<p>Sample Hospitals Group reports 9-month net profit growth."));
        // Once the release has loaded, the loader must be gone and the window must accept touches.
        assertTouchable(activity);
        screenshot(activity, "push-press-release");
    }

    @Test
    public void eachPushTypeRoutesItsTap() {
        Intent article = push("i", "1001", "type", "article", "language_id", "2")[1];
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", article.getStringExtra("articleId"));
        assertEquals("2", article.getStringExtra("language_id"));
        Intent event = push("i", "7", "type", "event")[1];
        assertEquals(MainActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("7", event.getStringExtra("eventID"));
        assertEquals("event", event.getStringExtra("event"));
        Intent home = push("type", "home")[1];
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // A home push still passes an "event" extra, set to an empty string.
        assertEquals("", home.getStringExtra("event"));
        Intent external = push("type", "external", "ExternalUrl", server.baseUrl())[1];
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(server.baseUrl(), external.getDataString());
        // No type, and a type the app does not know, both open MainActivity with no extras.
        for (Intent plain : new Intent[]{push("message", "hello")[1], push("type", "survey")[1]}) {
            assertEquals(MainActivity.class.getName(), plain.getComponent().getClassName());
            assertNull(plain.getExtras());
        }
    }

    @Test
    public void arabicPressReleaseRunsRightToLeft() {
        // Language "1" asks for the Arabic version of release 601.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PressRelaseDetailActivity.class)
                .putExtra("language_id", "1").putExtra("articleId", "601");
        PressRelaseDetailActivity activity = launch(PressRelaseDetailActivity.class, intent);
        TextView title = activity.findViewById(R.id.txt_article_title);
        waitFor("press release", () -> title.getText().length() > 0);
        assertTrue(title.getText().toString().startsWith("مجموعة المستشفيات"));
        // The Arabic body is wrapped in an html element with dir='rtl' and an empty lang.
        assertTrue(body(activity).startsWith("<html dir='rtl' lang=''><body><p>مجموعة"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        screenshot(activity, "push-press-release-ar");
    }

    @Test
    public void pressDetailWithoutReleaseLeavesTheWindowTouchable() {
        // An empty id sends no request; an unknown one gets the stand-in's 404 and a toast.
        PressRelaseDetailActivity empty = launch(PressRelaseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), PressRelaseDetailActivity.class)
                .putExtra("language_id", "2").putExtra("articleId", ""));
        assertTouchable(empty);
        PressRelaseDetailActivity unknown = launch(PressRelaseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), PressRelaseDetailActivity.class)
                .putExtra("language_id", "2").putExtra("articleId", "999"));
        waitFor("error toast", () -> ShadowToast.getLatestToast() != null);
        assertTouchable(unknown);
        // With no release loaded, the title stays empty.
        assertEquals("", ((TextView) unknown.findViewById(R.id.txt_article_title)).getText().toString());
    }

    private static String body(PressRelaseDetailActivity activity) {
        // The article body is read from the WebView's last loadDataWithBaseURL call.
        return shadowOf((WebView) activity.findViewById(R.id.web_view_article)).getLastLoadDataWithBaseURL().data;
    }

    private static void assertTouchable(PressRelaseDetailActivity activity) {
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_progress_bar).getVisibility());
        // The FLAG_NOT_TOUCHABLE bit must be clear, or the screen would ignore every tap.
        assertFalse((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
    }
}
