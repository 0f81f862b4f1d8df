/*
 * Exercises the Financial Statements screen and its Annual, Quarter and Interim pages: shown
 * years, Revenue figures, the report files each button opens, the year window's bounds, the
 * progress loader and the offline path. Pages are found through the host fragment in main_frame by
 * the pager's switcher tag. They are read through static helpers that BusinessSegmentTest also
 * imports. A button's target is learned by clicking it and taking the VIEW intent the activity
 * started. The loader counts as hidden only when the toolbar progress bar is GONE and the window
 * accepts touches again.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalvovex.ir_sgh.fragments.FinStatementAnnualFrag;
import com.dalvovex.ir_sgh.fragments.FinStatementInterimFrag;
import com.dalvovex.ir_sgh.fragments.FinancialStatementFragment;
import com.dalvovex.ir_sgh.utils.AnnualInterimItemClicked;
import com.dalvovex.ir_sgh.utils.QuarterItemClicked;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Financial statements from the drawer: the Annual, Quarter and Interim tabs with their figures,
 * year window and report files, and the offline path.
 */
public class FinancialStatementTest extends AppTest {

    @Test
    public void tabsShowTheirPeriodsFiguresAndReportFiles() {
        MainActivity main = startMain();
        openMenu(main, "Financial Statements");
        // years, Revenue row, first year's statements file, second year's board file
        String[][] expected = {
                {"2019", "2020", "6,165.6 | 6,141.7", "statements-2019", "board-report-2020"},
                {"Q1 2019", "Q2 2019", "1,509.6 | 1,467.2", "statements-q1-2019", "results-q2-2019"},
                {"3M 2019", "6M 2019", "1,509.6 | 2,976.8", "statements-3m-2019", "management-discussion-6m-2019"}};
        TabLayout tabs = main.findViewById(R.id.tabs_fincial);
        // Each pass reads page i: it waits for its years and Revenue row, then opens the first
        // year's English annual file and the second year's Arabic board file. The tab is selected
        // only afterwards, for the screenshots.
        for (int i = 0; i < 3; i++) {
            String[] e = expected[i];
            Fragment page = page(main, R.id.view_pager_statement, i);
            waitFor("years of tab " + i, () -> text(page, R.id.txt_next_year).equals(e[1]));
            assertEquals(e[0], text(page, R.id.txt_active_year));
            waitFor("rows of tab " + i, () -> row(page, R.id.recycler_view_finance, "Revenue") != null);
            assertEquals(e[2], row(page, R.id.recycler_view_finance, "Revenue"));
            // The Income Statement header row has empty figure columns, which row joins as " | ".
            assertEquals(" | ", row(page, R.id.recycler_view_finance, "Income Statement"));
            waitFor("first year's file", () -> opened(main, page, R.id.img_en_annual1).endsWith("/files/pdf/report-en.pdf?doc=" + e[3]));
            waitFor("second year's board file", () -> opened(main, page, R.id.img_ar_board2).endsWith("/files/pdf/report-ar.pdf?doc=" + e[4]));
            tabs.getTabAt(i).select();
            settle(300);
            screenshot(main, "statements-" + i);
            ((ScrollView) page.getView()).fullScroll(View.FOCUS_DOWN);
            settle(300);
            screenshot(main, "statements-" + i + "-files");
        }
        // The Interim file of 3M 2019 has no management discussion: its board buttons open nothing.
        assertEquals("", opened(main, page(main, R.id.view_pager_statement, 2), R.id.img_en_board1));
        // Scans the logged analytics events for one whose action value names the Interim tab; any
        // one match is enough.
        boolean interimTracked = false;
        for (android.util.Pair<String, android.os.Bundle> event : FirebaseAnalytics.getInstance(main).getLoggedEvents())
            interimTracked |= "FinStatementInterim tab Clicked".equals(event.second.getString("action"));
        assertTrue("Interim tab tap tracked", interimTracked);
    }

    @Test
    public void yearWindowStaysWithinTheYearsAndShortFileRepliesEndTheLoader() {
        MainActivity main = startMain();
        openMenu(main, "Financial Statements");
        Fragment annual = page(main, R.id.view_pager_statement, 0);
        waitFor("years", () -> text(annual, R.id.txt_next_year).equals("2020"));
        View previous = annual.getView().findViewById(R.id.layout_first_year), next = annual.getView().findViewById(R.id.layout_second_year);
        // Previous at the first pair changes nothing: 2019 stays active.
        previous.performClick();
        assertEquals("2019", text(annual, R.id.txt_active_year));
        // Each next click shifts the window by one year. For example, at year 2021 the first
        // column opens statements-2020 and the second statements-2021. The loop ends with 2023 and
        // 2024 shown.
        for (int year = 2021; year <= 2024; year++) {
            String first = "doc=statements-" + (year - 1), second = "doc=statements-" + year;
            next.performClick();
            waitFor(second + "'s files", () -> opened(main, annual, R.id.img_en_annual1).endsWith(first)
                    && opened(main, annual, R.id.img_en_annual2).endsWith(second));
        }
        // A further next click at the last pair keeps 2023 and 2024, so the window never moves
        // past the latest year.
        next.performClick();
        assertEquals("2023", text(annual, R.id.txt_active_year));
        assertEquals("2024", text(annual, R.id.txt_next_year));
        waitFor("rows of 2023 and 2024", () -> "8,733.7 | 9,527.9".equals(row(annual, R.id.recycler_view_finance, "Revenue")));
        assertTrue(opened(main, annual, R.id.img_en_board1).endsWith("doc=board-report-2023"));
        // 2024's board report is not published yet: its buttons turn grey.
        TextView board2 = annual.getView().findViewById(R.id.img_en_board2);
        // EnArdisable is the colour of the greyed board button, whose click starts a VIEW intent
        // with an empty address.
        int grey = ContextCompat.getColor(main, R.color.EnArdisable);
        assertEquals(grey, board2.getCurrentTextColor());
        assertEquals("", opened(main, annual, R.id.img_en_board2));
        // A file reply with a single report still hides the loader (both columns' requests).
        ((FinStatementAnnualFrag) annual).getPdfUrlSecond("2024");
        waitFor("loader hidden after the second column's reply", () -> loaderHidden(main));
        // Previous moves the window back by one, to 2022 and 2023.
        previous.performClick();
        assertEquals("2022", text(annual, R.id.txt_active_year));
        assertEquals("2023", text(annual, R.id.txt_next_year));
        settle(500);

        ((FinStatementInterimFrag) page(main, R.id.view_pager_statement, 2)).getPdfUrl("2019", "3M 2019");
        // The Interim page's first-column request must end the loader as well.
        waitFor("loader hidden after the first column's reply", () -> loaderHidden(main));
    }

    @Test
    public void offlineShowsTheConnectionToastAndNoFigures() {
        MainActivity main = startMain();
        // Clearing the active network info makes the app see no connection before the screen
        // opens.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openMenu(main, "Financial Statements");
        for (int i = 0; i < 3; i++) {
            Fragment page = page(main, R.id.view_pager_statement, i);
            // Every page hides its figures list and currency button when offline.
            assertEquals(View.GONE, page.getView().findViewById(R.id.recycler_view_finance).getVisibility());
            assertEquals(View.GONE, page.getView().findViewById(R.id.button_usd).getVisibility());
        }
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(loaderHidden(main));
    }

    @Test
    public void aRebuiltViewStartsItsYearWindowOver() {
        MainActivity main = startMain();
        openMenu(main, "Financial Statements");
        Fragment annual = page(main, R.id.view_pager_statement, 0);
        waitFor("years", () -> text(annual, R.id.txt_next_year).equals("2020"));
        // Two next clicks move the window to 2021 and 2022 before the view is detached and
        // attached again.
        annual.getView().findViewById(R.id.layout_second_year).performClick();
        annual.getView().findViewById(R.id.layout_second_year).performClick();
        rebuildView(annual);
        // The same fragment instance must start over at 2019 and 2020, so one more click gives
        // 2020 and 2021.
        waitFor("first years again", () -> text(annual, R.id.txt_next_year).equals("2020"));
        annual.getView().findViewById(R.id.layout_second_year).performClick();
        assertEquals("2020", text(annual, R.id.txt_active_year));
        assertEquals("2021", text(annual, R.id.txt_next_year));
    }

    @Test
    public void statementsWithoutYearsEndTheLoaderAndAreNotRequestedAgain() {
        MainActivity main = startMain();
        settle(300);
        // Replaces the statements list in the served financials with an empty array; finally puts
        // the original back.
        JsonElement statements = server.replaceList("financials", "statements", new JsonArray());
        try {
            openMenu(main, "Financial Statements");
            ListView interim = page(main, R.id.view_pager_statement, 2).getView().findViewById(R.id.recycler_view_finance);
            settle(500);
            // The adapter is read before and after a settle; getting the same object both times
            // means no later reply rebuilt the list.
            Object adapter = interim.getAdapter();
            settle(500);
            assertSame("the same reply is not requested again", adapter, interim.getAdapter());
            assertTrue(loaderHidden(main));
        } finally {
            server.replaceList("financials", "statements", statements.getAsJsonArray());
        }
    }

    @Test
    public void pagesOpenedOfflineTakeTheCurrencyEventsOfOtherScreens() {
        MainActivity main = startMain();
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openMenu(main, "Financial Statements");
        page(main, R.id.view_pager_statement, 2);
        // Posts both currency events on the app bus while the pages are offline; the loader must
        // still be hidden afterwards.
        App.getBus().post(new AnnualInterimItemClicked());
        App.getBus().post(new QuarterItemClicked());
        assertTrue(loaderHidden(main));
    }

    @Test
    public void theScreenSurvivesARotation() {
        recreateWith(new FinancialStatementFragment());
    }

    /** Shows the screen, then recreates the activity as a rotation does: the framework makes its fragments again. */
    static void recreateWith(Fragment screen) {
        // setup() brings the activity up to resumed and visible. The screen is passed to
        // ReplaceFragment and the looper idled before recreate(), so the recreated activity has to
        // rebuild that fragment.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().ReplaceFragment(screen);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Destroys and rebuilds the fragment's view, the instance kept, as the framework does on a return to it. */
    static void rebuildView(Fragment fragment) {
        // commitNow runs each step at once. detach destroys the view and attach makes a new one on
        // the same instance, so the fragment's fields remain while its view is new.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    /** The pager's page at position, once its view exists. */
    static Fragment page(MainActivity main, int pagerId, int position) {
        // A one-element array lets the lambda hand the found fragment out. The host is looked up
        // again on every check, since it may not be in main_frame yet.
        Fragment[] page = new Fragment[1];
        waitFor("page " + position, () -> {
            Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
            page[0] = host == null ? null : host.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
            return page[0] != null && page[0].getView() != null;
        });
        return page[0];
    }

    static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** The two value columns of the list row named name, as "first | second", or null. */
    static String row(Fragment page, int listId, String name) {
        // Scans only the list's current child views, so a row not laid out gives null, which
        // callers poll on.
        ListView list = page.getView().findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.fin_period);
            if (label != null && label.getText().toString().equals(name))
                return ((TextView) row.findViewById(R.id.tv_million)).getText() + " | " + ((TextView) row.findViewById(R.id.tv_million2)).getText();
        }
        return null;
    }

    /** Taps the button and answers the address that the app asked to view. */
    static String opened(MainActivity main, Fragment page, int buttonId) {
        page.getView().findViewById(buttonId).performClick();
        // The click must start an activity with ACTION_VIEW. Its data string is returned, which is
        // empty for a button that has no file.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    static boolean loaderHidden(MainActivity main) {
        // Both must hold: the progress bar GONE and FLAG_NOT_TOUCHABLE cleared from the window's
        // flags, so a loader that also blocks touches counts as hidden only once both are undone.
        return main.findViewById(R.id.toolbar_progress_bar).getVisibility() == View.GONE
                && (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }
}
