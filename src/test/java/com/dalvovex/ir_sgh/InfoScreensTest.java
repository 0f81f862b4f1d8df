/*
 * Drives four screens that no drawer item opens, swapping each into MainActivity's frame in turn
 * within one test, and checks what each loads and what each tap starts. The related-apps list, the
 * about page, the disclaimer and the old contact screen share one activity. Each later screen
 * therefore replaces the earlier one through ReplaceFragment, followed by a main-looper idle
 * before its views are looked up. Taps are checked through the next started activity Robolectric
 * recorded, so each tap is followed by exactly one read of it.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.fragments.AboutUsFragment;
import com.dalvovex.ir_sgh.fragments.ContactUsFragmentOld;
import com.dalvovex.ir_sgh.fragments.DisclaimerFragment;
import com.dalvovex.ir_sgh.fragments.RelatedAppsFragment;

import org.junit.Test;

/** Related apps, About us, the disclaimer screen and the old contact screen. */
public class InfoScreensTest extends HostedScreenTest {

    /**
     * Takes the next intent the activity started and requires a view action. The read consumes
     * that intent, so a later call sees the one started after it.
     */
    private static String viewed(MainActivity main) {
        Intent intent = started(main);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void eachShowsItsDataAndItsTapsOpenTheirLinks() {
        MainActivity main = host(new RelatedAppsFragment());
        RecyclerView apps = main.findViewById(R.id.recycler_view);
        // The adapter exists only once the related-apps request has answered, hence the null check
        // before counting the two rows.
        waitFor("related apps", () -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 2);
        settle(500);
        screenshot(main, "related_apps");
        click(apps, 0);
        // The expected link is the server's base URL with its API path cut off, plus the site
        // page. For example, a base ending in /v1.2/json becomes the server root, then
        // /files/site.html?page=patient-app-store.
        assertEquals(server.baseUrl().replace("/v1.2/json", "") + "/files/site.html?page=patient-app-store", viewed(main));
        assertEquals("Sample Careers", ((TextView) apps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_appname)).getText().toString());
        click(apps, 1);
        assertTrue(viewed(main).endsWith("/files/site.html?page=careers"));

        // The idle runs the fragment transaction, so the about view exists before findViewById;
        // without it the lookup could answer null.
        main.ReplaceFragment(new AboutUsFragment());
        shadowOf(Looper.getMainLooper()).idle();
        WebView about = main.findViewById(R.id.web_view_about_us);
        // The page is loaded as HTML with a base URL, which the WebView shadow records; it stays
        // null until that load has happened.
        waitFor("about page", () -> shadowOf(about).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(about).getLastLoadDataWithBaseURL().data.startsWith("<h3>About Sample Hospitals Group</h3>"));
        screenshot(main, "about_us");
        main.findViewById(R.id.txt_argaam).performClick();
        assertEquals("http://www.argaam.com/", viewed(main));

        main.ReplaceFragment(new DisclaimerFragment());
        shadowOf(Looper.getMainLooper()).idle();
        TextView disclaimer = main.findViewById(R.id.txtDisclaimer);
        waitFor("disclaimer", () -> disclaimer.getText().toString().startsWith("The information in this app"));
        screenshot(main, "disclaimer");
        main.findViewById(R.id.txt_argaam).performClick();
        assertEquals("http://www.argaam.com/", viewed(main));

        main.ReplaceFragment(new ContactUsFragmentOld());
        shadowOf(Looper.getMainLooper()).idle();
        TextView email = main.findViewById(R.id.txt_email_server);
        waitFor("company info", () -> email.getText().length() > 0);
        assertEquals("Sample Hospitals Group\nKing Fahd Road, Al Olaya District\nRiyadh, Saudi Arabia",
                ((TextView) main.findViewById(R.id.txt_address_server)).getText().toString());
        screenshot(main, "contact_old");
        // The send button starts a wrapping intent whose EXTRA_INTENT holds the mail intent. The
        // address is the scheme-specific part of that intent's data.
        main.findViewById(R.id.button_send).performClick();
        Intent mail = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("ir@sample-hospitals.example", mail.getData().getSchemeSpecificPart());
    }
}
