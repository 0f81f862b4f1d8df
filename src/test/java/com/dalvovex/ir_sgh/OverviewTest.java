/*
 * Exercises MainActivity's drawer and the Overview screen against the test server, reading views
 * straight from the fragment in main_frame. startOverview is the shared entry point, which
 * NewsActivityTest also uses: it waits for all three article lists to be wrapped with header and
 * footer, and for the index value. The static helpers find Overview's lists, their header and
 * footer rows, its tab pages and the action bar title. Other helpers scroll or draw the window so
 * that screenshots show the intended part. Tests that change server data keep the old value from
 * replaceList or answer and restore it in finally.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalvovex.ir_sgh.fragments.BoardManagmentFragment;
import com.dalvovex.ir_sgh.fragments.ContactOfficial.ContactOfficialsFragment;
import com.dalvovex.ir_sgh.fragments.CorprateGovernance.CorporateGoveranceFragment;
import com.dalvovex.ir_sgh.fragments.EventFragment;
import com.dalvovex.ir_sgh.fragments.FinancialRatioFragment;
import com.dalvovex.ir_sgh.fragments.FinancialStatementFragment;
import com.dalvovex.ir_sgh.fragments.InvestorsPresentationFragment;
import com.dalvovex.ir_sgh.fragments.MajorShareholderFragment;
import com.dalvovex.ir_sgh.fragments.MarketDataFragment;
import com.dalvovex.ir_sgh.fragments.OverviewFragment;
import com.dalvovex.ir_sgh.fragments.PdfMenu.PdfMenuFragment;
import com.dalvovex.ir_sgh.fragments.ProfileFragment;
import com.dalvovex.ir_sgh.fragments.QuarterlyEarningsReportsFragment;
import com.dalvovex.ir_sgh.fragments.RatiotFragment;
import com.dalvovex.ir_sgh.fragments.SocialFragment.SocialFragment;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;

import java.util.Arrays;

/**
 * The drawer menu (J1) and Overview (J2) with its market-data (J3) and financial-ratio (J4) tabs,
 * against the IR API stand-in; screenshots under target/screenshots/.
 */
public class OverviewTest extends AppTest {

    /**
     * The three Overview article lists in the order News, Disclosures, Research. The tests index
     * header names and first titles by this order.
     */
    static final int[] LISTS = {R.id.listView_news, R.id.listView_discloser, R.id.listView_research};

    /** Starts the app on Overview and waits until its header and its three article lists are shown. */
    static MainActivity startOverview() {
        MainActivity main = startMain();
        View view = overview(main).getView();
        TextView index = view.findViewById(R.id.txt_index_value);
        for (int id : LISTS) {
            ListView list = view.findViewById(id);
            // The adapter type shows that header and footer have been added, and a count over 2
            // means at least one article sits between them.
            waitFor("article list", () -> list.getAdapter() instanceof HeaderViewListAdapter && list.getAdapter().getCount() > 2);
        }
        waitFor("index header", () -> index.getText().length() > 0);
        return main;
    }

    static OverviewFragment overview(MainActivity main) {
        return (OverviewFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    static ListView list(MainActivity main, int id) {
        return overview(main).getView().findViewById(id);
    }

    /** The list's header (title) or footer ("More") view. */
    static TextView part(ListView list, boolean header) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The header is adapter position 0 and the footer the last position, and each is read
        // through its own view id.
        View v = adapter.getView(header ? 0 : adapter.getCount() - 1, null, list);
        return v.findViewById(header ? R.id.txt_header_title : R.id.btn_more);
    }

    /** Taps article n (0-based) of an Overview list, below its header row. */
    static void tapArticle(ListView list, int n) {
        // Overview lists have a header at position 0, so article n is at position n + 1. Idling
        // the main looper runs whatever the click posts.
        list.performItemClick(null, n + 1, n + 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(androidx.appcompat.app.AppCompatActivity activity) {
        // Reads the screen title from the action bar's custom view, which this code expects to be
        // a TextView.
        return ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString();
    }

    static void scrollTo(MainActivity main, int viewId) {
        ScrollView scroll = overview(main).getView().findViewById(R.id.createdrill_scrollView);
        // Uses the view's top offset as the scroll position of Overview's outer ScrollView, then
        // idles the looper so the scroll is applied before a screenshot.
        scroll.scrollTo(0, scroll.findViewById(viewId).getTop());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the Overview tab page of this type, once the stand-in's reply shows them. */
    static ListView pageList(MainActivity main, Class<?> type, int rows) {
        ListView list = null;
        // Searches Overview's child fragments for the tab page of the given class. Both the market
        // and the ratio pages keep their rows under the id list_market_data.
        for (Fragment f : overview(main).getChildFragmentManager().getFragments())
            if (type.isInstance(f)) list = f.getView().findViewById(R.id.list_market_data);
        // found is a final copy of list, so the lambda can use it.
        ListView found = list;
        // Waiting until the count equals rows also means the server reply has been bound to the
        // page.
        waitFor(type.getSimpleName() + " rows", () -> found.getAdapter() != null && found.getAdapter().getCount() == rows);
        return found;
    }

    static void tab(MainActivity main, int position) {
        SmartTabLayout tabs = overview(main).getView().findViewById(R.id.tabs_statement);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        // Settles, draws once, then settles again, so the pager can finish switching page.
        settle(400);
        draw(main);
        settle(100);
    }

    /** Draws the window once: the drawer and the pager move on as they are drawn. */
    static boolean draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Draws into a bitmap the size of the window; the image itself is thrown away.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // Returns true so that draw can be chained with && inside a waitFor condition, as
        // waitForClosed does.
        return true;
    }

    private static void waitForClosed(MainActivity main, DrawerLayout drawer, View left) {
        // Each poll draws first, so the drawer's closing moves on at every check.
        waitFor("drawer closed", () -> draw(main) && !drawer.isDrawerOpen(left));
    }

    @Test
    public void drawerMenuOpensEachScreenAndCloses() {
        MainActivity main = startMain();
        // Titles come from the English menu array, and screens lists the fragment that each index
        // must open. Both arrays must keep the same order, with 13 entries.
        String[] titles = main.getResources().getStringArray(R.array.menu_item_en_Related);
        Class<?>[] screens = {OverviewFragment.class, ProfileFragment.class, BoardManagmentFragment.class,
                MajorShareholderFragment.class, FinancialStatementFragment.class, InvestorsPresentationFragment.class,
                RatiotFragment.class, QuarterlyEarningsReportsFragment.class, EventFragment.class,
                CorporateGoveranceFragment.class, PdfMenuFragment.class, SocialFragment.class, ContactOfficialsFragment.class};
        assertEquals(13, main.drawerModelArrayList.size());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View left = main.findViewById(R.id.drawer_left);
        // Opens the drawer without animation, then idles the looper so the drawer is shown before
        // the screenshot.
        drawer.openDrawer(left, false);
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(main, "overview-1-menu-en");
        main.findViewById(R.id.close).performClick();
        waitForClosed(main, drawer, left);
        assertEquals("Settings", ((TextView) main.findViewById(R.id.setting_text)).getText().toString());
        // Walks from the last entry down to the first, so the run ends on Overview. Each title
        // doubles as the assertion message, naming the entry that failed.
        for (int i = titles.length - 1; i >= 0; i--) {
            assertEquals(titles[i], main.drawerModelArrayList.get(i).getTitle());
            drawer.openDrawer(left, false);
            openMenu(main, titles[i]);
            settle(100);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
            assertEquals(titles[i], screens[i], shown.getClass());
            assertEquals(titles[i], title(main));
            waitForClosed(main, drawer, left);
        }
    }

    @Test
    public void overviewShowsChartHeaderAndArticleLists() {
        MainActivity main = startOverview();
        View view = overview(main).getView();
        WebView chart = view.findViewById(R.id.img_graph);
        // The chart URL is the server base with "/v1.2/json" replaced by "/chart?lang=en",
        // matching the app's language.
        assertEquals(server.baseUrl().replace("/v1.2/json", "/chart?lang=en"), shadowOf(chart).getLastLoadedUrl());
        assertEquals("Sample Hospitals Group", ((TextView) view.findViewById(R.id.txt_company_name)).getText().toString());
        assertEquals("67.92", ((TextView) view.findViewById(R.id.txt_index_value)).getText().toString());
        TextView change = view.findViewById(R.id.txt_change_server);
        // 67.92 against the previous close of 67.43 (row 3 of the market-data tab) is +0.49, shown
        // in green. 0.49 / 67.43 = 0.727%, shown as 0.73%.
        assertEquals("0.49", change.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.green), change.getCurrentTextColor());
        assertEquals("0.73%", ((TextView) view.findViewById(R.id.txt_change_in_percent_server)).getText().toString());
        // A scale of 1 leaves the arrow unflipped for a rise.
        assertEquals(1f, view.findViewById(R.id.image_down_arrow).getScaleY(), 0f);
        // The values Utils returns are plain numbers, without the percent sign.
        assertEquals(Arrays.asList("67.92", "0.49", "0.73"),
                Arrays.asList(Utils.getIndexLast(main), Utils.getChange(main), Utils.getChangePercent(main)));
        String[] names = {"News", "Disclosures", "Research"};
        String[] firsts = {"Sample Hospitals Group opens a new outpatient clinic in Riyadh",
                "Interim financial results for the period ending 30 September 2024", "Research coverage page of the company website"};
        for (int i = 0; i < 3; i++) {
            ListView list = view.findViewById(LISTS[i]);
            assertEquals(names[i], part(list, true).getText().toString());
            // The header, five articles and the footer make seven rows, and position 1 is the
            // first article.
            assertEquals(7, list.getAdapter().getCount());
            View row = list.getAdapter().getView(1, null, list);
            assertEquals(firsts[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            TextView more = part(list, false);
            assertEquals(View.VISIBLE, more.getVisibility());
            assertEquals("More", more.getText().toString());
        }
        screenshot(main, "overview-2-header-en");
        scrollTo(main, R.id.listView_news);
        screenshot(main, "overview-3-news-en");
        scrollTo(main, R.id.listView_research);
        screenshot(main, "overview-4-research-en");
    }

    /** A last close below the one before: the change in red with the arrow flipped, saved negative for the widget. */
    @Test
    public void fallingPriceShowsRedFlippedArrow() {
        // replaceList hands back the old close prices. A deep copy keeps them intact for the
        // finally block while only the last close is changed.
        JsonArray close = server.replaceList("company", "prices/close", new JsonArray()).getAsJsonArray(), fall = close.deepCopy();
        // 66.95 - 67.43 = -0.48, and -0.48 / 67.43 = -0.712%. So the screen shows (0.48) in red,
        // and Utils keeps -0.48 and -0.71.
        fall.set(fall.size() - 1, new JsonPrimitive(66.95));
        server.replaceList("company", "prices/close", fall);
        try {
            MainActivity main = startOverview();
            View view = overview(main).getView();
            TextView change = view.findViewById(R.id.txt_change_server);
            assertEquals("(0.48)", change.getText().toString());
            assertEquals(ContextCompat.getColor(main, R.color.red), change.getCurrentTextColor());
            assertEquals(ContextCompat.getColor(main, R.color.red), ((TextView) view.findViewById(R.id.txt_change_in_percent_server)).getCurrentTextColor());
            // A scale of -1 flips the arrow vertically for a fall.
            assertEquals(-1f, view.findViewById(R.id.image_down_arrow).getScaleY(), 0f);
            assertEquals(Arrays.asList("66.95", "-0.48", "-0.71"),
                    Arrays.asList(Utils.getIndexLast(main), Utils.getChange(main), Utils.getChangePercent(main)));
            screenshot(main, "overview-7-falling-en");
        } finally {
            server.replaceList("company", "prices/close", close);
        }
    }

    /** A section that fits on the first page (IsMoreArticles false) hides its "More"; the others keep theirs. */
    @Test
    public void moreHiddenWhenNoMoreArticles() {
        JsonArray all = server.replaceList("articles", "articles", new JsonArray()).getAsJsonArray(), five = new JsonArray();
        int research = 0;
        // Keeps every article outside section 203 and only the first five of it. Because of the
        // short-circuit, research is counted up only for section-203 articles, so the sixth one on
        // is dropped.
        for (JsonElement a : all) if (a.getAsJsonObject().get("sectionId").getAsInt() != 203 || ++research <= 5) five.add(a);
        server.replaceList("articles", "articles", five);
        try {
            MainActivity main = startOverview();
            // Research now fits on one page and hides its footer button, while news, still full,
            // keeps its button.
            assertEquals(View.GONE, part(list(main, R.id.listView_research), false).getVisibility());
            assertEquals(View.VISIBLE, part(list(main, R.id.listView_news), false).getVisibility());
        } finally {
            server.replaceList("articles", "articles", all);
        }
    }

    /** A header or chart reply without Data ends there: Overview does not start over, so each list keeps one title. */
    @Test
    public void headerOrChartWithoutDataIsNotFetchedAgain() {
        for (String path : new String[]{"/InvestorsRelation/GetLatestCompanyHeaderValues", "/InvestorsRelation/GetCompanyChart"}) {
            // Answers this path with a JSON null (no Data), with count 1; the finally call with
            // null and 0 undoes it.
            server.answer(path, JsonNull.INSTANCE, 1);
            try {
                MainActivity main = startMain();
                for (int id : LISTS)
                    waitFor("article list", () -> list(main, id).getAdapter() instanceof HeaderViewListAdapter && list(main, id).getAdapter().getCount() > 2);
                // Waits longer than the lists need, so any second load would have added another
                // header by now.
                settle(1500);
                // The path doubles as the assertion message, naming which reply was emptied.
                for (int id : LISTS) assertEquals(path, 1, list(main, id).getHeaderViewsCount());
            } finally {
                server.answer(path, null, 0);
            }
        }
    }

    @Test
    public void marketDataTabRowsOpenBrowserAndMail() {
        MainActivity main = startOverview();
        ListView rows = pageList(main, MarketDataFragment.class, 9);
        // getChildAt reads laid-out rows, so with the list at its top, children 3, 7 and 8 match
        // adapter positions.
        TextView prevClose = rows.getChildAt(3).findViewById(R.id.txt_value);
        assertEquals("67.43", prevClose.getText().toString());
        // The previous close is drawn in its own pre_close color, not green or red.
        assertEquals(ContextCompat.getColor(main, R.color.pre_close), prevClose.getCurrentTextColor());
        assertEquals("Website", ((TextView) rows.getChildAt(7).findViewById(R.id.txt_name)).getText().toString());
        rows.getChildAt(7).findViewById(R.id.txt_value).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The Website value opens a view intent on the site page under the server base.
        assertEquals(server.baseUrl().replace("/v1.2/json", "/files/site.html"), browser.getDataString());
        rows.getChildAt(8).findViewById(R.id.txt_value).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The mail row starts a chooser. The SENDTO intent inside it carries the address as its
        // mailto data and "Feedback" as subject.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("ir@sample-hospitals.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        scrollTo(main, R.id.tabs_statement);
        screenshot(main, "overview-5-market-en");
    }

    @Test
    public void financialRatioTabShowsRatiosAndKeepsPagerHeight() {
        MainActivity main = startOverview();
        // Waits for the ratio page's eleven rows before switching to its tab.
        ListView rows = pageList(main, FinancialRatioFragment.class, 11);
        tab(main, 1);
        ViewPager pager = overview(main).getView().findViewById(R.id.view_pager_statement);
        assertEquals(1, pager.getCurrentItem());
        // The pager must be at least as tall as the ratio list, and the list must be over 100 px
        // so an empty layout cannot pass. Switching back then checks that the pager still fits the
        // nine market rows.
        assertTrue("pager " + pager.getHeight() + " < ratios " + rows.getHeight(), pager.getHeight() >= rows.getHeight() && rows.getHeight() > 100);
        assertEquals("Gross Margin (%)", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        TextView pe = rows.getChildAt(9).findViewById(R.id.txt_value);
        assertEquals("P/E (x)", ((TextView) rows.getChildAt(9).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("14.61", pe.getText().toString());
        scrollTo(main, R.id.tabs_statement);
        screenshot(main, "overview-6-ratios-en");
        tab(main, 0);
        assertTrue(pager.getHeight() >= pageList(main, MarketDataFragment.class, 9).getHeight());
    }

    /** Arabic: the Arabic menu and footer, section ids 26/25/27, right-to-left, through to an article. */
    @Test
    public void arabicOverviewSectionAndArticle() {
        // Switches the app language before the activity starts, so every screen here is built in
        // Arabic.
        language("ar");
        MainActivity main = startOverview();
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());
        assertEquals("معلومات الشركة", main.drawerModelArrayList.get(0).getTitle());
        assertEquals("الاعدادات", ((TextView) main.findViewById(R.id.setting_text)).getText().toString());
        View view = overview(main).getView();
        assertEquals("مجموعة المستشفيات النموذجية", ((TextView) view.findViewById(R.id.txt_company_name)).getText().toString());
        assertTrue(shadowOf((WebView) view.findViewById(R.id.img_graph)).getLastLoadedUrl().endsWith("/chart?lang=ar"));
        String[] names = {"الأخبار", "الإفصاحات", "الأبحاث"};
        for (int i = 0; i < 3; i++) assertEquals(names[i], part(list(main, LISTS[i]), true).getText().toString());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(main.findViewById(R.id.drawer_left), false);
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(main, "overview-1-menu-ar");
        // closeDrawers animates, so waitForClosed keeps drawing until the drawer is shut.
        drawer.closeDrawers();
        waitForClosed(main, drawer, main.findViewById(R.id.drawer_left));
        screenshot(main, "overview-2-header-ar");
        scrollTo(main, R.id.listView_news);
        screenshot(main, "overview-3-news-ar");
        pageList(main, MarketDataFragment.class, 9);
        scrollTo(main, R.id.tabs_statement);
        screenshot(main, "overview-5-market-ar");
        pageList(main, FinancialRatioFragment.class, 11);
        tab(main, 1);
        screenshot(main, "overview-6-ratios-ar");

        part(list(main, R.id.listView_news), false).performClick();
        // The Arabic news "More" passes section 26 where English uses 205.
        NewsActivity news = next(main, NewsActivity.class);
        assertEquals("26", news.getIntent().getStringExtra("sectionId"));
        assertEquals("الأخبار", title(news));
        ListView rows = news.findViewById(R.id.listView_news);
        // More than 29 rows means at least the first page and the footer.
        waitFor("Arabic section", () -> rows.getAdapter().getCount() > 29);
        assertEquals(View.LAYOUT_DIRECTION_RTL, news.getWindow().getDecorView().getLayoutDirection());
        screenshot(news, "news-1-section-ar");
        // NewsActivity's list has no header, so position 0 is the first article.
        rows.performItemClick(null, 0, 0);
        ArticleDetailActivity article = next(news, ArticleDetailActivity.class);
        TextView heading = article.findViewById(R.id.txt_article_title);
        waitFor("Arabic article", () -> heading.getText().length() > 0);
        assertEquals("مجموعة المستشفيات النموذجية تفتتح عيادة خارجية جديدة في الرياض", heading.getText().toString());
        // The article HTML is loaded with dir='rtl' for Arabic.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.web_view_article)).getLastLoadDataWithBaseURL().data.startsWith("<html dir='rtl'"));
        settle(1000);
        screenshot(article, "article-1-detail-ar");
    }
}
