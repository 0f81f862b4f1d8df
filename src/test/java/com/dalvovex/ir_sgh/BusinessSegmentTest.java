/*
 * Drives the business segment screen and the older annual segment screen inside a hosted activity
 * under Robolectric. Pages are found by their pager tag and read through their text views. The
 * helpers page, waitForData and row find a page, wait until its tab buttons show, and pick the two
 * year values that follow a row's label in the page's text list. Tests click the year, currency
 * and segment buttons, idle the main looper so posted work runs, then compare years, titles and
 * formatted figures. The rotation and rebuilt-view cases reuse FinancialStatementTest's static
 * helpers.
 */
package com.dalvovex.ir_sgh;

import static com.dalvovex.ir_sgh.FinancialStatementTest.rebuildView;
import static com.dalvovex.ir_sgh.FinancialStatementTest.recreateWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalvovex.ir_sgh.adapters.BusinessSegments.BusinessExpandableListAdapter;
import com.dalvovex.ir_sgh.contract.BusinessModel;
import com.dalvovex.ir_sgh.fragments.BusinessSegOld.BusinessSegmentsAnnualFrag;
import com.dalvovex.ir_sgh.fragments.business_sagment.BusinessSegmentFragment;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.List;

public class BusinessSegmentTest extends HostedScreenTest {

    /**
     * Looks up the child fragment by the tag "android:switcher:<pager id>:<position>" that the
     * pager gives its pages. Returns null while the page or its view does not exist yet, so
     * callers can poll on it.
     */
    private static View page(BusinessSegmentFragment segments, int position) {
        androidx.fragment.app.Fragment page = segments.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_ratio + ":" + position);
        return page == null ? null : page.getView();
    }

    /**
     * Casts without a check, so the id must name a TextView on that page and the page must not be
     * null.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Data counts as loaded once the page exists and its llTabBtns row is visible. page is called
     * twice because the first call may still give null. The settle(300) after it adds a pause
     * before the list is read.
     */
    private static void waitForData(BusinessSegmentFragment segments, int position) {
        waitFor("segments of page " + position, () -> page(segments, position) != null
                && page(segments, position).findViewById(R.id.llTabBtns).getVisibility() == View.VISIBLE);
        settle(300);
    }

    /** The values shown in the row named, for the two visible years. */
    private static List<String> row(View page, String name) {
        // Takes the page's texts in order and returns the two entries right after the first one
        // equal to name. For example, [..., "Inpatient Services", "3,452.74", "3,377.94", ...]
        // gives those two figures. A label among the last two entries makes subList throw.
        List<String> texts = texts(page);
        int at = texts.indexOf(name);
        assertTrue(name + " shown", at >= 0);
        return texts.subList(at + 1, at + 3);
    }

    @Test
    public void showsSegmentsByYearWithDefinitionsInEitherCurrency() {
        BusinessSegmentFragment segments = new BusinessSegmentFragment();
        MainActivity main = host(segments);
        // The annual page sits at pager position 0.
        waitForData(segments, 0);
        View annual = page(segments, 0);
        assertEquals("2019", text(annual, R.id.txt_active_year));
        assertEquals("2020", text(annual, R.id.txt_next_year));
        assertEquals("Segment definitions", text(annual, R.id.txtSegmentTitle));
        assertEquals(List.of("3,452.74", "3,377.94"), row(annual, "Inpatient Services"));
        assertTrue(texts(annual).contains("Admissions, surgery and intensive care in the Group's hospitals."));
        screenshot(main, "segments_business");

        // Both clicks happen before the looper is idled, so their posted work runs together.
        // Afterwards the next year becomes 2021 and the row shows the new pair of figures in USD.
        annual.findViewById(R.id.layout_second_year).performClick();
        annual.findViewById(R.id.button_usd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2021", text(annual, R.id.txt_next_year));
        assertEquals(List.of("900.78", "1,056.7"), row(annual, "Inpatient Services"));

        // Switching to geographical segments sets the active year back to 2019 and renames the
        // section title to Regions.
        annual.findViewById(R.id.button_geographical).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Regions", text(annual, R.id.txtSegmentTitle));
        assertEquals("2019", text(annual, R.id.txt_active_year));
        assertTrue(texts(annual).contains("Riyadh"));
        screenshot(main, "segments_geographic");
    }

    @Test
    public void aCurrencyChangeKeepsTheChosenSegmentAndReachesThePagesAlive() {
        BusinessSegmentFragment segments = new BusinessSegmentFragment();
        MainActivity main = host(segments);
        waitForData(segments, 0);
        ((TabLayout) main.findViewById(R.id.tabs_ratio)).getTabAt(2).select();
        waitForData(segments, 2);
        View interim = page(segments, 2);
        interim.findViewById(R.id.button_geographical).performClick();
        interim.findViewById(R.id.button_usd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The segment choice must survive the currency click: geographical stays selected and
        // business does not.
        assertTrue(interim.findViewById(R.id.button_geographical).isSelected());
        assertFalse(interim.findViewById(R.id.button_business_segment).isSelected());
        assertEquals("Regions", text(interim, R.id.txtSegmentTitle));
        // The annual page, alive beside it, shows the new currency on its buttons.
        assertEquals(Color.WHITE, ((Button) page(segments, 0).findViewById(R.id.button_usd)).getCurrentTextColor());

        // Going back to business segments on the same page restores the definitions title and its
        // segment list.
        interim.findViewById(R.id.button_business_segment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Segment definitions", text(interim, R.id.txtSegmentTitle));
        assertTrue(texts(interim).contains("Inpatient Services"));
    }

    /** A segment that comes without values shows 0.00 in both years, and the list goes on. */
    @Test
    public void aSegmentWithoutValuesShowsZeros() {
        BusinessSegmentFragment segments = new BusinessSegmentFragment();
        host(segments);
        waitForData(segments, 0);
        View annual = page(segments, 0);
        // Reaches into the expandable list's adapter to edit a loaded child in place; getChild(0,
        // 0) must be a BusinessModel.AnyFinancialValue or the cast fails.
        BusinessExpandableListAdapter adapter = (BusinessExpandableListAdapter) ((ExpandableListView) annual.findViewById(R.id.expandableListViewNewsPrice)).getExpandableListAdapter();
        BusinessModel.AnyFinancialValue segment = (BusinessModel.AnyFinancialValue) adapter.getChild(0, 0);
        // Empties that child's Values and notifies the adapter so the row is bound again with
        // nothing to show. The wait passes only once the row reads 0.00 in both columns.
        segment.Values.clear();
        adapter.notifyDataSetChanged();
        waitFor("zeros", () -> List.of("0.00", "0.00").equals(row(annual, segment.NameEn)));
    }

    @Test
    public void theOldScreenShowsStatementRowsByYear() {
        // The old screen is hosted directly, not inside the pager, so its views are found from the
        // activity itself.
        MainActivity main = host(new BusinessSegmentsAnnualFrag());
        TextView active = main.findViewById(R.id.txt_active_year);
        waitFor("statement years", () -> active.getText().toString().equals("2019"));
        settle(300);
        // Revenue's figures sit right after its label in the first list. The second list must hold
        // exactly the four texts given, a name and an empty text in turn.
        assertEquals(List.of("6,165.6", "6,141.7"), row(main.findViewById(R.id.recycler_view_finance), "Revenue"));
        assertEquals(List.of("alex", "", "sam", ""), texts(main.findViewById(R.id.recycler_view_finance2)));
        screenshot(main, "segments_old");
        // One click on the second year shifts the window by one: 2020 becomes active and its
        // figures move into the first column.
        main.findViewById(R.id.layout_second_year).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2020", active.getText().toString());
        assertEquals(List.of("6,141.7", "7,338.2"), row(main.findViewById(R.id.recycler_view_finance), "Revenue"));
        // The geographical button stores its choice where Utils.getCurrencyBusiness reads it back.
        main.findViewById(R.id.button_geographical).performClick();
        assertEquals("Geographical", Utils.getCurrencyBusiness(main));
    }

    @Test
    public void theOldScreenStartsItsYearsOverWhenItsViewIsRebuilt() {
        BusinessSegmentsAnnualFrag old = new BusinessSegmentsAnnualFrag();
        MainActivity main = host(old);
        TextView active = main.findViewById(R.id.txt_active_year);
        waitFor("statement years", () -> active.getText().toString().equals("2019"));
        // Two clicks move the window forward twice before the view is torn down and rebuilt on the
        // same fragment instance.
        main.findViewById(R.id.layout_second_year).performClick();
        main.findViewById(R.id.layout_second_year).performClick();
        rebuildView(old);
        TextView rebuilt = main.findViewById(R.id.txt_active_year);
        // The rebuilt TextView is looked up again since the old one belonged to the destroyed
        // view. It must start over at 2019, so one click then gives 2020 and 2021 rather than
        // carrying on from the earlier position.
        waitFor("first years again", () -> rebuilt.getText().toString().equals("2019"));
        main.findViewById(R.id.layout_second_year).performClick();
        assertEquals("2020", rebuilt.getText().toString());
        assertEquals("2021", ((TextView) main.findViewById(R.id.txt_next_year)).getText().toString());
    }

    @Test
    public void bothScreensSurviveARotation() {
        // Each screen is shown and the activity recreated; the test passes as long as neither step
        // throws.
        recreateWith(new BusinessSegmentFragment());
        recreateWith(new BusinessSegmentsAnnualFrag());
    }
}
