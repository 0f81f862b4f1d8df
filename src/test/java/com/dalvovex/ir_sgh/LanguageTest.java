/*
 * Takes the app through its language changes: the first-run language screen into MainActivity, the
 * two Settings radio buttons that switch between English and Arabic, and the disclaimer activity
 * in Arabic. After each switch, the test waits for the 13-item drawer menu to end with the title
 * expected for the new language. It then checks the window's layout direction, the Settings label
 * and the push topics the server recorded for the device token. The token is handed in through the
 * push service's onNewToken. WebServiceFactory.webService is cleared before and after, so the
 * client is built again for each test.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.push.IRFirebaseMessagingService;
import com.dalvovex.ir_sgh.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Set;

/**
 * The first run's language screen, the Settings language switch that turns the whole app to the
 * other language and direction, and the disclaimer in Arabic.
 */
public class LanguageTest extends AppTest {

    /** Given by the push service, as on a device; the app's client is built afresh to send it. */
    static String newDevice(String token) {
        // Clearing the shared client makes the next request build a fresh one, so the token given
        // here is the one sent.
        WebServiceFactory.webService = null;
        // Builds and creates the service through Robolectric, then passes it the token as a device
        // would receive it.
        Robolectric.buildService(IRFirebaseMessagingService.class).create().get().onNewToken(token);
        return token;
    }

    @After
    public void forgetDevice() {
        // Resets the static client after each test so a later test does not reuse one built for
        // this test's token.
        WebServiceFactory.webService = null;
    }

    private static void waitForMenu(MainActivity main, String lastTitle) {
        // The menu list is refilled on each language change. A size of 13 with the expected last
        // title means the new language's menu has fully replaced the old one.
        waitFor("menu ending with " + lastTitle, () -> main.drawerModelArrayList.size() == 13
                && main.drawerModelArrayList.get(12).getTitle().equals(lastTitle));
    }

    private static void assertDirection(MainActivity main, int direction, String settingsTitle) {
        // Reads the direction from the decor view, so it reflects the whole window rather than one
        // view.
        assertEquals(direction, main.getWindow().getDecorView().getLayoutDirection());
        assertEquals(settingsTitle, ((TextView) main.findViewById(R.id.setting_text)).getText().toString());
    }

    @Test
    public void languageSwitchTurnsTheWholeAppToArabicAndBack() {
        String device = newDevice("language-switch");
        SetLanguageActivity first = launch(SetLanguageActivity.class, null);
        first.findViewById(R.id.btn_go).performClick();
        // The language screen finishes once it has started MainActivity; waiting on isFinishing
        // avoids reading the started intent too early.
        waitFor("MainActivity", first::isFinishing);
        MainActivity main = next(first, MainActivity.class);
        waitForMenu(main, "\u0627\u062a\u0635\u0644 \u0628\u0646\u0627");
        assertDirection(main, View.LAYOUT_DIRECTION_RTL, "\u0627\u0644\u0627\u0639\u062f\u0627\u062f\u0627\u062a");
        // In Arabic the device is subscribed to exactly two topics, article/ar and event/ar.
        assertEquals(Set.of("article/ar", "event/ar"), server.subscriptions(device));

        main.findViewById(R.id.Setting).performClick();
        // Gives the Settings screen time to load before its radio button is tapped.
        settle(1000);
        main.findViewById(R.id.radioButton).performClick();
        waitForMenu(main, "Contact Us");
        // After the switch to English, the server records four topics for the device; only the
        // count is checked here.
        waitFor("English notifications", () -> server.subscriptions(device).size() == 4);
        assertEquals("en", Utils.getlanguage(main));
        assertDirection(main, View.LAYOUT_DIRECTION_LTR, "Settings");
        assertEquals("Breaking News", ((Switch) main.findViewById(R.id.switch1)).getText().toString());
        // rebuilt as Settings opens in English: the radio buttons take the direction opposite to the text
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.findViewById(R.id.radioButton).getLayoutDirection());
        screenshot(main, "language-1-settings-en");

        // The second radio button switches back to Arabic, and every check flips: the window is
        // RTL, the labels change, and the radio buttons become LTR.
        main.findViewById(R.id.radioButton2).performClick();
        waitForMenu(main, "\u0627\u062a\u0635\u0644 \u0628\u0646\u0627");
        assertDirection(main, View.LAYOUT_DIRECTION_RTL, "\u0627\u0644\u0627\u0639\u062f\u0627\u062f\u0627\u062a");
        assertEquals("\u0623\u062e\u0628\u0627\u0631 \u0639\u0627\u062c\u0644\u0629", ((Switch) main.findViewById(R.id.switch1)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_LTR, main.findViewById(R.id.radioButton).getLayoutDirection());
        settle(500);
        screenshot(main, "language-2-settings-ar");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation, and the idle lays it out, so the screenshot shows
        // the open menu.
        drawer.openDrawer(main.findViewById(R.id.drawer_left), false);
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(main, "language-3-menu-ar");

        // The contact item lives in the drawer, so it is tapped while the drawer is open; closing
        // it afterwards leaves the screen below visible.
        main.findViewById(R.id.contact_us).performClick();
        drawer.closeDrawer(main.findViewById(R.id.drawer_left), false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView address = main.findViewById(R.id.txt_address_server);
        waitFor("Arabic company info", () -> address.getText().toString().startsWith("\u0645\u062c\u0645\u0648\u0639\u0629"));
        settle(800);
        screenshot(main, "language-4-contact-us-ar");
        openMenu(main, "\u0627\u062a\u0635\u0644 \u0628\u0646\u0627");
        RecyclerView officials = main.findViewById(R.id.contact_official);
        // Waits for the first row's holder as well as the adapter, because the row exists only
        // after layout.
        waitFor("Arabic officials", () -> officials.getAdapter() != null && officials.findViewHolderForAdapterPosition(0) != null);
        assertEquals("\u0644\u0645\u0649 \u0627\u0644\u0633\u0628\u064a\u0639\u064a",
                ((TextView) officials.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        settle(1000);
        screenshot(main, "language-5-officials-ar");
        // This menu item's page is HTML loaded into a WebView, which the shadow records once
        // loaded.
        openMenu(main, "\u0627\u0644\u0645\u0633\u0626\u0648\u0644\u064a\u0629 \u0627\u0644\u0625\u062c\u062a\u0645\u0627\u0639\u064a\u0629");
        WebView page = main.findViewById(R.id.webView);
        waitFor("Arabic description", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.startsWith("<h3>\u0635\u062d\u0629 \u0627\u0644\u0645\u062c\u062a\u0645\u0639</h3>"));
    }

    @Test
    public void disclaimerInArabicLinksTheProvider() {
        // Sets the language before launching, so the activity opens in Arabic.
        language("ar");
        DisclaimerActivity disclaimer = launch(DisclaimerActivity.class, null);
        TextView text = disclaimer.findViewById(R.id.txtDisclaimer);
        waitFor("Arabic disclaimer", () -> text.getText().toString().contains("\u0645\u062c\u0645\u0648\u0639\u0629 \u0627\u0644\u0645\u0633\u062a\u0634\u0641\u064a\u0627\u062a"));
        disclaimer.findViewById(R.id.checkbox).performClick();
        // Ticking the checkbox paints the proceed button teal; the cast requires its background to
        // be a ColorDrawable.
        assertEquals(ContextCompat.getColor(disclaimer, R.color.teal),
                ((ColorDrawable) disclaimer.findViewById(R.id.buttonProceed).getBackground()).getColor());
        screenshot(disclaimer, "language-6-disclaimer-ar");
        disclaimer.findViewById(R.id.txt_argaam).performClick();
        // The provider link starts a view intent with the provider's URL.
        assertEquals("http://www.provider.example/", shadowOf(disclaimer).getNextStartedActivity().getDataString());
    }
}
