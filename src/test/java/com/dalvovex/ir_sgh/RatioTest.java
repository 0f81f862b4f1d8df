/*
 * Exercises the Ratios screen's three pager pages and the SAR/USD switch, reading rows with the
 * page, row and text helpers of FinancialStatementTest. A row reads as two values joined by " | ",
 * so each expected string covers both shown periods. Each check waits for loaded text before
 * asserting, since the pages fill asynchronously. The currency test reads the saved choice through
 * Utils. The single-year test swaps the server's statements list and restores the original in a
 * finally block, so later tests see the full data.
 */
package com.dalvovex.ir_sgh;

import static com.dalvovex.ir_sgh.FinancialStatementTest.page;
import static com.dalvovex.ir_sgh.FinancialStatementTest.recreateWith;
import static com.dalvovex.ir_sgh.FinancialStatementTest.row;
import static com.dalvovex.ir_sgh.FinancialStatementTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalvovex.ir_sgh.adapters.ExpandableListAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.fragments.RatiotFragment;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Ratios from the drawer (Annual, TTM and Annualized tabs), and the SAR/USD switch reaching every
 * live statement and ratio page.
 */
public class RatioTest extends AppTest {

    /**
     * The expandable list that holds the ratio groups on every ratio page.
     */
    private static final int RATIOS = R.id.expandableListViewNewsPrice;

    /**
     * For each tab this checks the headers, three expanded groups and the Gross Margin row, then
     * makes one step forward and two back. The second step back must stay on the first window.
     * Example: Annual moves from 2019/2020 to 2020/2021, and TTM moves by one quarter, from Q4
     * 2019/Q1 2020 to Q1 2020/Q2 2020.
     */
    @Test
    public void tabsShowExpandedRatioGroupsWithTheirYearWindow() {
        MainActivity main = startMain();
        openMenu(main, "Ratios");
        // years, Gross Margin row, after one step forward: years and row
        String[][] expected = {
                {"2019", "2020", "39.06 | 33.69", "2020", "2021"},
                {"Q4 2019", "Q1 2020", "39.06 | 38.35", "Q1 2020", "Q2 2020"},
                {"3M 2019", "6M 2019", "40 | 39.8", "6M 2019", "9M 2019"}};
        ViewPager pager = main.findViewById(R.id.view_pager_ratio);
        for (int i = 0; i < 3; i++) {
            String[] e = expected[i];
            Fragment page = page(main, R.id.view_pager_ratio, i);
            // The next-year header is the signal that the page has loaded, so the active year is
            // read only after it.
            waitFor("years of tab " + i, () -> text(page, R.id.txt_next_year).equals(e[1]));
            assertEquals(e[0], text(page, R.id.txt_active_year));
            ExpandableListView list = page.getView().findViewById(RATIOS);
            assertEquals(3, list.getExpandableListAdapter().getGroupCount());
            for (int g = 0; g < 3; g++) assertTrue(list.isGroupExpanded(g));
            waitFor("rows of tab " + i, () -> e[2].equals(row(page, RATIOS, "Gross Margin (%)")));
            // Selects the tab so that the screenshot shows it, with settle letting the pager
            // finish moving.
            pager.setCurrentItem(i);
            settle(300);
            screenshot(main, "ratios-" + i);

            View previous = page.getView().findViewById(R.id.layout_first_year);
            page.getView().findViewById(R.id.layout_second_year).performClick();
            assertEquals(e[3], text(page, R.id.txt_active_year));
            assertEquals(e[4], text(page, R.id.txt_next_year));
            // The first click returns to the starting window, and the second must leave it
            // unchanged.
            previous.performClick();
            previous.performClick();
            assertEquals(e[0], text(page, R.id.txt_active_year));
            assertEquals(e[1], text(page, R.id.txt_next_year));
        }
        // findViewById returns the first header in the list, that of the first group.
        TextView group = page(main, R.id.view_pager_ratio, 2).getView().findViewById(R.id.lblListHeader);
        assertEquals("Profitability", group.getText().toString());
    }

    /**
     * A USD tap on the middle statement page saves "usd" and converts all three statement pages.
     * Ratios then open in USD, a SAR tap on the third ratio page converts all three, and reopening
     * Ratios shows SAR before a USD tap converts them again.
     */
    @Test
    public void currencySwitchReachesEveryLivePage() {
        MainActivity main = startMain();
        openMenu(main, "Financial Statements");
        String[] sar = {"6,165.6 | 6,141.7", "1,509.6 | 1,467.2", "1,509.6 | 2,976.8"};
        String[] usd = {"1,644.16 | 1,637.79", "402.56 | 391.25", "402.56 | 793.81"};
        Fragment[] statements = new Fragment[3];
        for (int i = 0; i < 3; i++) {
            // An effectively final copy of i, so the lambda can use it.
            int p = i;
            statements[i] = page(main, R.id.view_pager_statement, i);
            waitFor("statement rows " + i, () -> sar[p].equals(row(statements[p], R.id.recycler_view_finance, "Revenue")));
        }
        statements[1].getView().findViewById(R.id.button_usd).performClick();
        assertEquals("usd", Utils.getCurrency(main));
        for (int i = 0; i < 3; i++) {
            int p = i;
            waitFor("USD statement rows " + i, () -> usd[p].equals(row(statements[p], R.id.recycler_view_finance, "Revenue")));
            // The USD button is white on every page, not only on the one tapped.
            assertEquals(main.getColor(R.color.white), ((TextView) statements[i].getView().findViewById(R.id.button_usd)).getCurrentTextColor());
        }
        screenshot(main, "currency-statements-usd");

        // Ratios open in the saved currency; a switch on one page reaches the other two.
        openMenu(main, "Ratios");
        String[] epsSar = {"2.96 | 1.9", "2.96 | 2.89", "3.02 | 2.94"};
        String[] epsUsd = {"0.79 | 0.51", "0.79 | 0.77", "0.8 | 0.78"};
        // The ratio pages first show USD values, because "usd" is the saved currency.
        Fragment[] ratios = ratioPages(main, epsUsd);
        ((ViewPager) main.findViewById(R.id.view_pager_ratio)).setCurrentItem(2);
        ratios[2].getView().findViewById(R.id.button_sar).performClick();
        expect(ratios, epsSar);

        // Opened again (on the Annual page), after leaving it on Annualized.
        openMenu(main, "Ratios");
        ratios = ratioPages(main, epsSar);
        ratios[0].getView().findViewById(R.id.button_usd).performClick();
        expect(ratios, epsUsd);
        screenshot(main, "currency-ratios-usd");
    }

    /** A ratio that comes without values shows 0.00 in both years, and the list goes on. */
    @Test
    public void aRatioWithoutValuesShowsZeros() {
        MainActivity main = startMain();
        openMenu(main, "Ratios");
        Fragment page = page(main, R.id.view_pager_ratio, 0);
        waitFor("rows", () -> row(page, RATIOS, "Gross Margin (%)") != null);
        ExpandableListAdapter adapter = (ExpandableListAdapter) ((ExpandableListView) page.getView().findViewById(RATIOS)).getExpandableListAdapter();
        Contract.AnyFinancialValue ratio = (Contract.AnyFinancialValue) adapter.getChild(0, 1);
        ratio.Values.clear();
        adapter.notifyDataSetChanged();
        waitFor("zeros", () -> "0.00 | 0.00".equals(row(page, RATIOS, ratio.NameEn)));
        assertEquals("39.06 | 33.69", row(page, RATIOS, "Gross Margin (%)"));
    }

    @Test
    public void aSingleYearOfHistoryShowsItsRatiosAndEndsTheLoader() {
        MainActivity main = startMain();
        settle(300);
        // replaceList returns the list it replaced. The copy is edited, so the saved original can
        // be put back unchanged.
        JsonArray statements = server.replaceList("financials", "statements", new JsonArray()).getAsJsonArray(), oneYear = statements.deepCopy();
        for (JsonElement item : oneYear) {
            JsonObject row = item.getAsJsonObject();
            if (row.has("q")) {
                JsonArray q = new JsonArray();
                // Keeps only the first four quarterly entries, one year, in each row that has a q
                // array; rows without q stay as they are.
                for (int i = 0; i < 4; i++) q.add(row.getAsJsonArray("q").get(i));
                row.add("q", q);
            }
        }
        server.replaceList("financials", "statements", oneYear);
        try {
            openMenu(main, "Ratios");
            Fragment annual = page(main, R.id.view_pager_ratio, 0), ttm = page(main, R.id.view_pager_ratio, 1);
            // The Annual page must show 2019 and the TTM page Q4 2019 as the only period.
            waitFor("the single year", () -> text(annual, R.id.txt_active_year).equals("2019") && text(ttm, R.id.txt_active_year).equals("Q4 2019"));
            settle(300);
            assertTrue(row(annual, RATIOS, "Gross Margin (%)").startsWith("39.06 | "));
            // Also checks that the loader is hidden once the single year has loaded.
            assertTrue(FinancialStatementTest.loaderHidden(main));
        } finally {
            server.replaceList("financials", "statements", statements);
        }
    }

    @Test
    public void theScreenSurvivesARotation() {
        recreateWith(new RatiotFragment());
    }

    /**
     * Collects the three ratio pages and returns them only after each one shows the expected EPS
     * row.
     */
    private static Fragment[] ratioPages(MainActivity main, String[] eps) {
        Fragment[] pages = new Fragment[3];
        for (int i = 0; i < 3; i++) pages[i] = page(main, R.id.view_pager_ratio, i);
        expect(pages, eps);
        return pages;
    }

    /**
     * eps[i] is the expected row on page i. The row label stays "EPS (SAR)" even when the values
     * are in USD, as the epsUsd values show.
     */
    private static void expect(Fragment[] pages, String[] eps) {
        for (int i = 0; i < 3; i++) {
            int p = i;
            waitFor("EPS " + eps[i] + " on ratio page " + i, () -> eps[p].equals(row(pages[p], RATIOS, "EPS (SAR)")));
        }
    }
}
