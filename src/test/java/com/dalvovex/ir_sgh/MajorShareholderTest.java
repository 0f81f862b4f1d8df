/*
 * Checks the major-shareholder screen in both places it appears: the drawer item and the activity
 * that Profile's More button opens, in English and in Arabic. Each check waits for the two
 * foreign-ownership rows. It then matches fragments of the window's joined text, produced by
 * ProfileTest.texts, against one array per language. Each item in those fragments is followed by a
 * bar. The fourth and fifth fragments must equal the two rows' own texts exactly. Two screenshots
 * are taken per screen: the top, then the foreign block scrolled into view.
 */
package com.dalvovex.ir_sgh;

import static com.dalvovex.ir_sgh.ProfileTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import org.junit.Test;

/**
 * Major shareholders (J8): the drawer's screen and the activity that Profile's "More" opens, with
 * the foreign-ownership rows, against the IR API stand-in.
 */
public class MajorShareholderTest extends AppTest {

    /** Shareholder texts, then each foreign-ownership row: labels of the rows, then each column under its label, QFI only where given. */
    private static final String[] EN = {"Sample Holding Company|Company|No. of Shares|105,000,000.00|Holding|30.00%|Market Value|",
            "Gulf Healthcare Investments|Company|", "Foreign Ownership|",
            "Sample Hospitals Group||Maximum allowed|Actual|Foreign Ownership|49.00%|9.87%|Qualified foreign investors|49.00%|6.42%|",
            "Sample Home Care||Maximum allowed|Actual|Foreign Ownership|49.00%|2.35%|"};
    /**
     * Kept in the same order as EN, so indexes 3 and 4 are still the two foreign-ownership rows;
     * the leading fragments are shorter than EN's.
     */
    private static final String[] AR = {"شركة العينة القابضة|شركة|عدد الأسهم|105,000,000.00|", "الخليج للاستثمارات الصحية|", "ملكية الأجانب|",
            "مجموعة المستشفيات النموذجية||الحد الأعلى المسموح|الفعلية|ملكية الأجانب|49.00%|9.87%|المستثمرون الأجانب المؤهلون|49.00%|6.42%|",
            "النموذجية للرعاية المنزلية||الحد الأعلى المسموح|الفعلية|ملكية الأجانب|49.00%|2.35%|"};

    @Test
    public void drawerScreenShowsShareholdersAndForeignOwnership() {
        MainActivity main = startMain();
        openMenu(main, "Major Shareholders");
        assertShows(main, "major-en", EN);
    }

    @Test
    public void profileMoreOpensTheShareholdersActivity() {
        MainActivity main = startMain();
        openMenu(main, "Profile");
        ListView holders = main.findViewById(R.id.listView_major_share);
        // Profile's shareholder list is ready once it holds a HeaderViewListAdapter; the More
        // button is found inside that list.
        waitFor("profile shareholders", () -> holders.getAdapter() instanceof HeaderViewListAdapter);
        settle(300);
        holders.findViewById(R.id.btn_more).performClick();
        // The More tap must start MajorShareHolderActivity, whose title is checked before its
        // content.
        MajorShareHolderActivity activity = next(main, MajorShareHolderActivity.class);
        assertEquals("Major Shareholders", activity.getSupportActionBar().getTitle());
        assertShows(activity, "major-activity-en", EN);
    }

    @Test
    public void bothScreensInArabic() {
        language("ar");
        MainActivity main = startMain();
        openMenu(main, "كبار المساهمين");
        assertShows(main, "major-ar", AR);
        openMenu(main, "ملف الشركة");
        ListView holders = main.findViewById(R.id.listView_major_share);
        waitFor("profile shareholders", () -> holders.getAdapter() instanceof HeaderViewListAdapter);
        settle(300);
        holders.findViewById(R.id.btn_more).performClick();
        MajorShareHolderActivity activity = next(main, MajorShareHolderActivity.class);
        // The activity title follows the chosen language.
        assertEquals("كبار المساهمين", activity.getSupportActionBar().getTitle());
        assertShows(activity, "major-activity-ar", AR);
    }

    /** Waits for both foreign-ownership rows, checks the texts, and draws the top and the foreign block. */
    private static void assertShows(Activity screen, String name, String[] expected) {
        ListView foreign = screen.findViewById(R.id.listView_forign_major_share);
        // Two child rows means both companies' foreign-ownership rows are laid out; the settle
        // then lets the rest of the screen finish.
        waitFor("foreign ownership", () -> foreign.getChildCount() == 2);
        settle(500);
        String shown = texts(screen.getWindow().getDecorView());
        // Every fragment must appear somewhere in the whole window's text; on failure, the message
        // shows the full text.
        for (String s : expected) assertTrue(s + " in " + shown, shown.contains(s));
        // Each row is compared exactly, so an extra, missing or reordered column fails.
        assertEquals(expected[3], texts(foreign.getChildAt(0)));
        assertEquals(expected[4], texts(foreign.getChildAt(1)));
        screenshot(screen, name + "-1");
        // The scroll view is the foreign block's grandparent; scrolling to the block's top brings
        // it into the second screenshot.
        ScrollView scroll = (ScrollView) screen.findViewById(R.id.linear_forign).getParent().getParent();
        scroll.scrollTo(0, screen.findViewById(R.id.linear_forign).getTop());
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(screen, name + "-2");
    }
}
