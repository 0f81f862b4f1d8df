/*
 * Drives the financial reports screen: each test starts MainActivity, opens the list from the
 * drawer and checks the three-year window through assertWindow. assertWindow reads the three
 * header years, then clicks every button drawn in the active colour and compares the started
 * ACTION_VIEW intent with a document name built from PERIODS and that column's year. List row i
 * pairs with PERIODS[i], and window column j pairs with BUTTONS[j] and year first+j. The year
 * tests move the window with the first-year and second-year layouts, and two tests replace the
 * fragment's years with setYearrs.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.fragments.QuarterlyEarningsReportsFragment;

import org.junit.Test;

import java.util.ArrayList;

/**
 * Financial reports (J14), opened from the drawer against the IR API stand-in: a row per period,
 * a three-year window that previous/next move, and a PDF button per language and year.
 */
public class QuarterlyEarningsReportsTest extends AppTest {
    /**
     * One format per list row, in row order: four quarters, then the annual row, whose document is
     * the bare year. For example, row 1 with year 2020 expects statements-q2-2020.
     */
    private static final String[] PERIODS = {"q1-%s", "q2-%s", "q3-%s", "q4-%s", "%s"};
    /**
     * Indexed as [column][language]: column 0 to 2 is the window's first, centre and next year,
     * and language 0 means report-en.pdf while 1 means report-ar.pdf.
     */
    private static final int[][] BUTTONS = {{R.id.img_en_annual1, R.id.img_ar_annual1},
            {R.id.img_en_annual2, R.id.img_ar_annual2}, {R.id.img_en_annual3, R.id.img_ar_annual3}};

    /**
     * Checks the five rows, the Annual label on the last row and the 2019 window, then colours
     * directly, because assertWindow skips greyed buttons and never clicks them.
     */
    @Test
    public void eachButtonOpensItsPdfAndAnEmptyUrlOnlyGreys() {
        MainActivity main = startMain();
        ListView rows = open(main);
        assertEquals(5, rows.getAdapter().getCount());
        assertEquals("Annual", ((TextView) rows.getChildAt(4).findViewById(R.id.txt_annual_report)).getText().toString());
        screenshot(main, "financial-reports-1");
        assertWindow(main, rows, 2019);
        // Arabic Q1 and Q2 statements are published from 2020 on.
        Button unpublished = rows.getChildAt(0).findViewById(R.id.img_ar_annual1);
        assertEquals(ContextCompat.getColor(main, R.color.EnArdisable), unpublished.getCurrentTextColor());
        // The same row's Arabic button one column on, year 2020, is active.
        assertEquals(ContextCompat.getColor(main, R.color.button_color),
                ((Button) rows.getChildAt(0).findViewById(R.id.img_ar_annual2)).getCurrentTextColor());
    }

    /**
     * Previous at 2019 stays put, next moves one year at a time up to a first year of 2022
     * (headers 2022 to 2024), further next stays, and previous walks back to 2019 and stops.
     */
    @Test
    public void windowMovesByOneYearAndStopsAtBothEdges() {
        MainActivity main = startMain();
        ListView rows = open(main);
        main.findViewById(R.id.layout_first_year).performClick();
        assertWindow(main, rows, 2019);
        for (int first = 2020; first <= 2022; first++) {
            main.findViewById(R.id.layout_second_year).performClick();
            assertWindow(main, rows, first);
        }
        screenshot(main, "financial-reports-2-last-window");
        main.findViewById(R.id.layout_second_year).performClick();
        assertWindow(main, rows, 2022);
        for (int first = 2021; first >= 2019; first--) {
            main.findViewById(R.id.layout_first_year).performClick();
            assertWindow(main, rows, first);
        }
        main.findViewById(R.id.layout_first_year).performClick();
        assertWindow(main, rows, 2019);

        // With only three years, next has nowhere to go.
        QuarterlyEarningsReportsFragment fragment = (QuarterlyEarningsReportsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // Replaces the years with exactly 2019 to 2021, so the only window is the one already
        // shown.
        fragment.setYearrs(years(2019, 2021));
        main.findViewById(R.id.layout_second_year).performClick();
        assertWindow(main, rows, 2019);
    }

    /** A repeated reply after the window moved shows the first years again, each button opening its own year's PDF. */
    @Test
    public void aRepeatedReplyRebindsEachButtonToItsYear() {
        MainActivity main = startMain();
        ListView rows = open(main);
        // One step forward makes 2020 the first year. The repeated list must then reset the window
        // to 2019 and rebind the buttons, which assertWindow proves by clicking them.
        main.findViewById(R.id.layout_second_year).performClick();
        assertWindow(main, rows, 2020);
        ((QuarterlyEarningsReportsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame)).setYearrs(years(2019, 2024));
        assertWindow(main, rows, 2019);
    }

    /**
     * Builds one Contract.Years per year, inclusive of both ends, with Year as the decimal string;
     * first greater than last gives an empty list.
     */
    private static ArrayList<Contract.Years> years(int first, int last) {
        ArrayList<Contract.Years> years = new ArrayList<>();
        for (int year = first; year <= last; year++) {
            Contract.Years y = new Contract.Years();
            y.Year = "" + year;
            years.add(y);
        }
        return years;
    }

    private static ListView open(MainActivity main) {
        openMenu(main, "Financial Reports");
        ListView rows = main.findViewById(R.id.list_view_quaterly);
        // ListView children exist only once laid out, so the test waits for all five before any
        // getChildAt.
        waitFor("report rows", () -> rows.getChildCount() == 5);
        return rows;
    }

    /** The headers show first..first+2, and every active button opens its row's PDF of its column's year. */
    private static void assertWindow(MainActivity main, ListView rows, int first) {
        waitFor("rows", () -> rows.getChildCount() == 5);
        int[] headers = {R.id.txt_active_year, R.id.txt_center_year, R.id.txt_next_year};
        for (int column = 0; column < 3; column++) {
            assertEquals("" + (first + column), ((TextView) main.findViewById(headers[column])).getText().toString());
            for (int row = 0; row < 5; row++) {
                for (int lang = 0; lang < 2; lang++) {
                    Button button = rows.getChildAt(row).findViewById(BUTTONS[column][lang]);
                    // Buttons in any other colour, such as the disabled one, are not clicked.
                    if (button.getCurrentTextColor() != ContextCompat.getColor(main, R.color.button_color)) continue;
                    button.performClick();
                    // getNextStartedActivity removes the intent it returns, so each click's intent
                    // is read on its own.
                    Intent started = shadowOf(main).getNextStartedActivity();
                    assertEquals(Intent.ACTION_VIEW, started.getAction());
                    // For example, row 4 in column 2 with first 2019 expects statements-2021, and
                    // row 0 in column 0 expects statements-q1-2019.
                    String doc = "statements-" + String.format(PERIODS[row], first + column);
                    // Only the suffix is compared, and the full data string serves as the failure
                    // message.
                    assertTrue(started.getDataString(), started.getDataString().endsWith((lang == 0 ? "/report-en.pdf?doc=" : "/report-ar.pdf?doc=") + doc));
                }
            }
        }
    }
}
