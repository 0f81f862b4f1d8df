/*
 * Opens the Profile screen from the drawer of MainActivity and checks its sections, the link and
 * milestone taps, the two-year windows of company size and financial highlights, and the screen
 * after a failed request or an empty reply. openProfile stores the activity in the main field,
 * which every later check reads. It waits until the highlights list has been wrapped in a
 * HeaderViewListAdapter, which marks the profile as loaded. texts flattens the shown TextViews
 * into one "|"-separated string, so most checks are substring or suffix matches on it. Tests that
 * change server data restore it in a finally block.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;


/**
 * Profile (J7), opened from the drawer against the IR API stand-in: every list, the link and
 * milestone taps, the year windows of company size and financial highlights, and a failed request.
 */
public class ProfileTest extends AppTest {

    /**
     * Set by openProfile or startMain in each test. JUnit creates a new instance of the class for
     * each test method, so no value carries over between tests.
     */
    private MainActivity main;

    @Test
    public void profileShowsEveryListAndOpensItsLinks() {
        openProfile("Profile");
        String shown = texts(main.findViewById(R.id.main_frame));
        // Each expected string is a run of adjacent shown texts, so a match also fixes their
        // order, such as a label directly followed by its value.
        for (String s : new String[]{"Basic Information|", "Company Name|Sample Hospitals Group|", "Milestones|First hospital opened in Riyadh|01/03/2004|",
                "Major Shareholders|Name|No. of Shares|Holding|Sample Holding Company|", "Investments|Company|Percentage|Sample Medical Supplies|35.00%|",
                "Subsidiaries|", "Sample Home Care|75.00%|", "Trading Data|Period High|", "Company Size|", "Financial Highlights|Item|"})
            assertTrue(s + " in " + shown, shown.contains(s));
        // The business text is loaded into a WebView with loadDataWithBaseURL, so it is read from
        // the WebView's shadow rather than from texts.
        assertTrue(shadowOf((WebView) main.findViewById(R.id.web_view_business)).getLastLoadDataWithBaseURL().data.contains("three general hospitals"));
        screenshots("profile-en");

        ListView basic = main.findViewById(R.id.list_basic_information);
        // row returns the value view, and the click is made on that view.
        row(basic, "Website").performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The website value is the path "/files/site.html", which must open resolved against the
        // server's base URL.
        assertEquals(URI.create(server.baseUrl()).resolve("/files/site.html").toString(), site.getDataString());
        row(basic, "Email").performClick();
        // The email tap starts a chooser, so the mail intent itself is read from its EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto: URI the scheme-specific part is the bare address.
        assertEquals("ir@sample-hospitals.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void profileInArabic() {
        // The language is switched before the activity starts, so the drawer entry has to be found
        // by its Arabic title.
        language("ar");
        openProfile("ملف الشركة");
        String shown = texts(main.findViewById(R.id.main_frame));
        for (String s : new String[]{"المعلومات الأساسية|", "أهم المحطات|افتتاح أول مستشفى في الرياض|", "كبار المساهمين|", "شركة العينة القابضة|",
                "الاستثمارات|", "الشركات التابعة|", "بيانات التداول|", "حجم الشركة|", "أبرز البيانات المالية|البند|"})
            assertTrue(s + " in " + shown, shown.contains(s));
        // Arabic HTML is wrapped in a right-to-left html element.
        assertTrue(shadowOf((WebView) main.findViewById(R.id.web_view_over)).getLastLoadDataWithBaseURL().data.startsWith("<html dir='rtl'"));
        // In Arabic, assertWindow matches the rows by TemplateFieldNameAr.
        assertWindow(main.findViewById(R.id.list_company_size), 0);
        screenshots("profile-ar");
    }

    /** Website and TDWL values given with https open as given; a row without an English value shows blank. */
    @Test
    public void secureLinksOpenAsGivenAndARowWithoutAValueShowsBlank() {
        // Three rows are built with the same text as both their Arabic and English label. Fax gets
        // a null value, which Gson's addProperty stores as JsonNull.
        JsonArray rows = server.replaceList("company", "basicInformation", new JsonArray()).getAsJsonArray(), given = new JsonArray();
        String[][] values = {{"Fax", null}, {"Website", "https://www.sample-hospitals.example/ir"}, {"Mahara on TDWL", "https://www.tdwl.example/9990"}};
        for (String[] v : values) {
            JsonObject row = new JsonObject();
            row.addProperty("LabelEn", v[0]);
            row.addProperty("LabelAr", v[0]);
            row.addProperty("ValueEn", v[1]);
            row.addProperty("ValueAr", v[1]);
            given.add(row);
        }
        server.replaceList("company", "basicInformation", given);
        try {
            openProfile("Profile");
            ListView basic = main.findViewById(R.id.list_basic_information);
            // Fax has no value, so its value view shows an empty string.
            assertEquals("", ((TextView) row(basic, "Fax")).getText().toString());
            // i runs over Website and the TDWL row, each of which must open exactly its given
            // https address.
            for (int i = 1; i < 3; i++) {
                row(basic, values[i][0]).performClick();
                assertEquals(values[i][1], shadowOf(main).getNextStartedActivity().getDataString());
            }
        } finally {
            server.replaceList("company", "basicInformation", rows);
        }
    }

    /** "More" shows five more milestones each time and hides once all show; only a row with an article opens it. */
    @Test
    public void milestonesPageByFiveAndOpenTheirArticle() {
        openProfile("Profile");
        ListView milestones = main.findViewById(R.id.listView_milstone);
        // The "More" button is found inside the list, so it sits in one of the list's rows rather
        // than elsewhere on the screen.
        TextView more = milestones.findViewById(R.id.btn_more);
        // There are eleven milestones in all: five shown at first, then ten, then all eleven once
        // "More" hides.
        assertEquals(5, items(milestones).getCount());
        more.performClick();
        assertEquals(10, items(milestones).getCount());
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertEquals(11, items(milestones).getCount());
        assertEquals(View.GONE, more.getVisibility());

        // The list is left to settle so the new rows are laid out before getChildAt is used.
        settle(300);
        // In these calls the list position runs one ahead of the adapter index, so position 1 is
        // item 0 and position 7 is item 6. Item 0 has no article, so tapping it starts nothing.
        milestones.performItemClick(milestones.getChildAt(1), 1, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Capacity reaches 2,000 beds", ((Contract.CompanyMilestoneEntity) items(milestones).getItem(6)).TitleEn);
        milestones.performItemClick(milestones.getChildAt(7), 7, 6);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1005", article.getStringExtra("articleId"));
        assertEquals("2", article.getStringExtra("language_id"));
        // The article link is built from the article id.
        assertTrue(article.getStringExtra("articleLink").endsWith("/article?id=1005"));
    }

    /** Each header pages through its own section's years, two at a time, the arrows greyed at the ends. */
    @Test
    public void yearWindowsMoveWithinEachSectionsYears() {
        openProfile("Profile");
        for (ListView list : new ListView[]{main.findViewById(R.id.list_company_size), main.findViewById(R.id.list_fiancial_higlights)}) {
            // last is the start index of the final two-year window. For example, with five years
            // the windows start at 0, 1, 2 and 3, so last is 3.
            int last = years(list).size() - 2;
            // At least four years are needed so that some window has both arrows enabled.
            assertTrue(last >= 2);
            View previous = list.findViewById(R.id.layout_first_year), next = list.findViewById(R.id.layout_second_year);
            assertWindow(list, 0);
            assertArrows(list, false, true);
            // Pressing previous at the first window leaves it in place.
            previous.performClick();
            assertWindow(list, 0);
            // Each next press moves the window one year later. The next arrow greys out only when
            // the final window is reached.
            for (int i = 1; i <= last; i++) {
                next.performClick();
                settle(100);
                assertWindow(list, i);
                assertArrows(list, true, i < last);
            }
            // Pressing next at the end leaves the window unchanged.
            next.performClick();
            assertWindow(list, last);
            // Stepping back from the end enables both arrows again.
            previous.performClick();
            settle(100);
            assertWindow(list, last - 1);
            assertArrows(list, true, true);
        }
    }

    @Test
    public void failedRequestHidesTheLoaderAndLeavesTheListsEmpty() {
        // The activity starts online, and only the Profile request is made offline.
        main = startMain();
        offline(() -> {
            openMenu(main, "Profile");
            View loader = main.findViewById(R.id.toolbar_progress_bar);
            waitFor("loader hidden", () -> loader.getVisibility() == View.GONE);
            settle(500);
            assertEquals(View.GONE, loader.getVisibility());
            // The window must not be left with FLAG_NOT_TOUCHABLE set once the failed load ends.
            assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            assertEquals(0, items(main.findViewById(R.id.list_basic_information)).getCount());
            assertEquals(0, items(main.findViewById(R.id.list_company_size)).getCount());
        });
    }

    /** A reply without Data ends there: the loader goes and the profile is not asked for again and again. */
    @Test
    public void replyWithoutDataHidesTheLoader() {
        // The CompanyProfile path answers with a JSON null body. The call in the finally block
        // passes null and 0 instead.
        server.answer("/InvestorsRelation/CompanyProfile", JsonNull.INSTANCE, 1);
        try {
            main = startMain();
            settle(1000);
            openMenu(main, "Profile");
            View loader = main.findViewById(R.id.toolbar_progress_bar);
            waitFor("loader hidden", () -> loader.getVisibility() == View.GONE);
            // After the loader first hides, another wait checks that it stays hidden, which a
            // repeated request would undo.
            settle(500);
            assertEquals(View.GONE, loader.getVisibility());
            assertEquals(0, items(main.findViewById(R.id.list_basic_information)).getCount());
        } finally {
            server.answer("/InvestorsRelation/CompanyProfile", null, 0);
        }
    }

    /**
     * Opens the drawer entry with this title and waits until the profile has been built.
     */
    private void openProfile(String title) {
        main = startMain();
        openMenu(main, title);
        ListView highlights = main.findViewById(R.id.list_fiancial_higlights);
        // The highlights adapter only becomes a HeaderViewListAdapter once a header or footer is
        // added to the list. The test uses that as its sign that the profile loaded.
        waitFor("profile", () -> highlights.getAdapter() instanceof HeaderViewListAdapter);
        settle(500);
    }

    /** Scrolls the profile to its top, its shareholders and its company size, and draws each. */
    private void screenshots(String name) {
        // The first child of the main frame is the ScrollView that holds the whole profile.
        ScrollView scroll = (ScrollView) ((ViewGroup) main.findViewById(R.id.main_frame)).getChildAt(0);
        // Four scroll offsets give four screenshots, numbered 1 to 4: the top, the milestones, the
        // subsidiaries and the company size.
        int[] tops = {0, main.findViewById(R.id.listView_milstone).getTop(), main.findViewById(R.id.listView_subsidiaries).getTop(),
                main.findViewById(R.id.list_company_size).getTop()};
        for (int i = 0; i < tops.length; i++) {
            scroll.scrollTo(0, tops[i]);
            // Idling the main looper lets the scroll take effect before the screenshot is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            screenshot(main, name + "-" + (i + 1));
        }
    }

    /** The header shows years i and i+1 of the section, and the rows show exactly each item's values for them. */
    private static void assertWindow(ListView list, int i) {
        List<String> years = years(list);
        boolean en = Utils.getlanguage(list.getContext()).equals("en");
        // The expected text starts with the window's two years. Then, for each item of year i, it
        // adds the field name, that item's value and the next item's value, which is taken to be
        // the same field for year i+1. For example, years [2021, 2022] and window 0 give
        // "2021|2022|Beds|1,800|2,000|".
        StringBuilder rows = new StringBuilder(years.get(i) + "|" + years.get(i + 1) + "|");
        ListAdapter items = items(list);
        for (int p = 0; p < items.getCount(); p++) {
            Contract.CompanyInfoList item = (Contract.CompanyInfoList) items.getItem(p);
            if (item.ForYear.equals(years.get(i)))
                rows.append(en ? item.TemplateFieldNameEn : item.TemplateFieldNameAr).append('|').append(item.Value).append('|')
                        .append(((Contract.CompanyInfoList) items.getItem(p + 1)).Value).append('|');
        }
        // endsWith allows for any text shown before the year header, but everything from the years
        // to the end must match exactly.
        assertTrue(rows + " at the end of " + texts(list), texts(list).endsWith(rows.toString()));
    }

    private static void assertArrows(ListView list, boolean previous, boolean next) {
        assertEquals("previous", previous, enabled(list.findViewById(R.id.image_previous)));
        assertEquals("next", next, enabled(list.findViewById(R.id.image_next)));
    }

    private static boolean enabled(ImageView arrow) {
        int colour = ContextCompat.getColor(arrow.getContext(), R.color.button_color);
        // An arrow counts as enabled only when its colour filter equals an SRC_IN filter in
        // button_color. Any other filter, or none, counts as greyed.
        return new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN).equals(arrow.getColorFilter());
    }

    /** The section's years as its items give them, oldest first. */
    private static List<String> years(ListView list) {
        // Years are kept in the order they first appear among the items, each only once.
        List<String> years = new ArrayList<>();
        ListAdapter items = items(list);
        for (int p = 0; p < items.getCount(); p++) {
            String year = ((Contract.CompanyInfoList) items.getItem(p)).ForYear;
            if (!years.contains(year)) years.add(year);
        }
        return years;
    }

    private static ListAdapter items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Unwraps the header adapter so indexes and counts cover only the data items, not the
        // header and footer rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The value view of the basic-information row with this label. */
    private static View row(ListView list, String label) {
        // Only rows that are currently laid out are searched. A missing label fails the test with
        // an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString().equals(label))
                return list.getChildAt(i).findViewById(R.id.txt_value);
        throw new AssertionError("no row " + label);
    }

    /** The texts of the shown TextViews under v, in layout order, each followed by "|". */
    static String texts(View v) {
        // A hidden view and everything under it adds nothing. A TextView adds its text even when
        // empty, so a blank value still shows as a bare "|".
        if (!v.isShown()) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }
}
