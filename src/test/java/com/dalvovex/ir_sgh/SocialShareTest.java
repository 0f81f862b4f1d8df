/*
 * Checks the social responsibility page's WebView and the Share item in the drawer footer, using
 * Robolectric shadows. The page tests read the HTML passed to loadDataWithBaseURL and call the
 * page's WebViewClient directly, as the WebView itself would. The share test reads the chooser
 * intent MainActivity started, sends the chooser's result IntentSender with a chosen component and
 * reads the last Firebase Analytics event.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

import java.util.List;

/** Social responsibility from the menu, and Share from the drawer footer. */
public class SocialShareTest extends AppTest {

    @Test
    public void socialPageShowsTheDescriptionAndLetsTheWebViewFollowItsLinks() {
        MainActivity main = startMain();
        openMenu(main, "Social responsabilty");
        WebView page = main.findViewById(R.id.webView);
        waitFor("description", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<h3>Community health</h3>"));
        // The expected link is the server's base URL with its /v1.2/json path replaced by
        // /files/site.html.
        String link = server.baseUrl().replace("/v1.2/json", "/files/site.html");
        assertTrue(html, html.contains("<a href='" + link + "'>"));

        // a tapped link is left to the web view to open; the page is not replaced by the link's text
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertEquals(html, shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    /** A page without a title is reloaded once, not over and over, and the loader goes. */
    @Test
    public void socialPageWithoutTitleIsReloadedOnce() {
        MainActivity main = startMain();
        openMenu(main, "Social responsabilty");
        WebView page = main.findViewById(R.id.webView);
        waitFor("description", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // Three finishes with an empty URL, of which only the first may trigger a reload.
        for (int i = 0; i < 3; i++) shadowOf(page).getWebViewClient().onPageFinished(page, "");
        assertEquals(1, shadowOf(page).getReloadInvocations());
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_progress_bar).getVisibility());
    }

    @Test
    public void shareOpensTheChooserAndTracksTheChosenApp() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Download " + main.getString(R.string.app_name) + " IR App from Google Play Store/"
                + "https://play.google.com/store/apps/details?id=com.dalvovex.ir_sgh&hl=en", send.getStringExtra(Intent.EXTRA_TEXT));

        // the chooser tells the app which target was picked
        IntentSender picked = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // Sends the result as the system would after WhatsApp's picker is chosen, then idles the
        // main looper so the app's handling runs before the events are read.
        picked.sendIntent(main, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        List<android.util.Pair<String, Bundle>> events = App.mFirebaseAnalytics.getLoggedEvents();
        Bundle last = events.get(events.size() - 1).second;
        // The action text is compared exactly, spacing included.
        assertEquals("App shared on  Whatsapp", last.getString("action"));
    }
}
