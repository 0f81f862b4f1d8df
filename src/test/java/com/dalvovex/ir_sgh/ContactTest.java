/*
 * Tests the two Contact Us screens: the company page from the drawer footer and the list of
 * officials from the menu. Each tap is checked by the intent it starts, read from the activity's
 * shadow. Phone taps give ACTION_DIAL with a tel: uri. Mail taps start a chooser wrapping a SENDTO
 * mailto intent with a Feedback subject. The website opens with ACTION_VIEW. One case answers the
 * company-info request with JSON null and checks that the loader hides and the fields stay empty.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonNull;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Contact Us from the drawer footer (the company) and from the menu (the officials). */
public class ContactTest extends AppTest {

    /**
     * Clicks, then returns the next intent the activity started, or null when none was started.
     */
    private static Intent started(MainActivity main, View tapped) {
        tapped.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The address of the mail that a "Send email..." chooser offers. */
    private static String mail(MainActivity main, View tapped) {
        // Checks the chooser and the mail intent it wraps step by step, then returns the part
        // after "mailto:", the bare address.
        Intent chooser = started(main, tapped);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("mailto", mail.getData().getScheme());
        return mail.getData().getSchemeSpecificPart();
    }

    private static int centre(Bitmap bitmap) {
        // One pixel at the centre serves as a quick check that two bitmaps show the same picture.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void footerContactUsDialsMailsAndBrowsesTheCompany() {
        MainActivity main = startMain();
        main.findViewById(R.id.contact_us).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = main.findViewById(R.id.main_frame);
        // The page counts as loaded once the email field has text.
        waitFor("company info", () -> text(screen, R.id.txt_email_server).length() > 0);
        assertEquals("Sample Hospitals Group", text(screen, R.id.txt_cmpname));
        assertEquals("Sample Hospitals Group\nKing Fahd Road, Al Olaya District\nRiyadh, Saudi Arabia", text(screen, R.id.txt_address_server));
        assertEquals("Tel", text(screen, R.id.txt_tel));
        settle(800);
        screenshot(main, "contact-us-en");

        Intent dial = started(main, main.findViewById(R.id.txt_tel_server));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+966110000000", dial.getDataString());
        // The email text and the send button must offer the same address.
        assertEquals("ir@sample-hospitals.example", mail(main, main.findViewById(R.id.txt_email_server)));
        assertEquals("ir@sample-hospitals.example", mail(main, main.findViewById(R.id.button_send)));
        Intent site = started(main, main.findViewById(R.id.website_text));
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The website is served beside the API: the /v1.2/json suffix of the base url is replaced
        // by /files/site.html.
        assertEquals(server.baseUrl().replace("/v1.2/json", "/files/site.html"), site.getDataString());
    }

    /** A company-info reply without Data leaves the fields empty and the loader hidden. */
    @Test
    public void footerContactUsWithoutDataHidesTheLoader() {
        // Makes the company-info path answer JSON null; finally sets it back so other tests get
        // the normal reply.
        server.answer("/InvestorsRelation/CompanyInfo", JsonNull.INSTANCE, 1);
        try {
            MainActivity main = startMain();
            settle(1000);
            main.findViewById(R.id.contact_us).performClick();
            // The contact screen counts as shown once its email view can be found.
            waitFor("contact screen", () -> main.findViewById(R.id.txt_email_server) != null);
            settle(500);
            // Even with no Data, the progress bar must end up GONE and the email text empty.
            assertEquals(View.GONE, main.findViewById(R.id.toolbar_progress_bar).getVisibility());
            assertEquals("", text(main.findViewById(R.id.main_frame), R.id.txt_email_server));
        } finally {
            server.answer("/InvestorsRelation/CompanyInfo", null, 0);
        }
    }

    @Test
    public void menuContactUsListsTheOfficialsWithPictureMailAndPhone() throws Exception {
        MainActivity main = startMain();
        openMenu(main, "Contact Us");
        RecyclerView list = main.findViewById(R.id.contact_official);
        // Three officials must be in the adapter before the first row is read.
        waitFor("officials", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        waitFor("first row", () -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Lama Al-Subaie", text(row, R.id.name));
        assertEquals("Head of Investor Relations", text(row, R.id.designation));
        assertEquals("Designation", text(row, R.id.designationTitle));
        // The expected picture is decoded from the PNG under stubs/irapi; the row's image must
        // match it at the centre pixel.
        byte[] png = Files.readAllBytes(Paths.get("stubs/irapi/files/img/person-2.png"));
        Bitmap served = BitmapFactory.decodeByteArray(png, 0, png.length);
        ImageView picture = row.findViewById(R.id.image_contact);
        waitFor("picture", () -> picture.getDrawable() instanceof BitmapDrawable && centre(((BitmapDrawable) picture.getDrawable()).getBitmap()) == centre(served));
        settle(800);
        screenshot(main, "contact-officials-en");

        // Each row's email and phone views start a mail chooser and a dial intent for that
        // official.
        assertEquals("lama.alsubaie@sample-hospitals.example", mail(main, row.findViewById(R.id.email)));
        Intent dial = started(main, row.findViewById(R.id.phone));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+966110000101", dial.getDataString());
    }
}
