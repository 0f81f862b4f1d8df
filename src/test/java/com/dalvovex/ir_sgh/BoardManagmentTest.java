/*
 * Tests the Board & Management screen reached from the drawer: a pager with a member list, an
 * executive list and an expandable committee list, each filled from the local API server, in
 * English and Arabic. The open, select and page helpers share the main field: open starts
 * MainActivity and taps the tile, select switches the tab and settles, and page finds the pager's
 * child fragment by the tag FragmentPagerAdapter gives it and waits for its rows. Two tests cover
 * failure, one with the server stopped and one with the members endpoint answering JSON null.
 */
package com.dalvovex.ir_sgh;

import static com.dalvovex.ir_sgh.ProfileTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonNull;

import org.junit.Test;

/**
 * Board & management (J9), opened from the drawer's Board tile: each tab shows its own people
 * from the IR API stand-in, and a failed request hides the loader.
 */
public class BoardManagmentTest extends AppTest {

    /**
     * Set by open or by a test directly; select and page read it, so they work only after a
     * MainActivity has been started.
     */
    private MainActivity main;

    @Test
    public void boardTabShowsTheBoardMembers() {
        // Six member rows are expected; the first is highlighted with bg_board and the second is
        // white.
        RecyclerView members = open(0, 6);
        assertRow(members.getChildAt(0), "Dr. Saleh Al-Rashed|Chairman|", R.color.bg_board);
        assertRow(members.getChildAt(1), "Nora Al-Faisal|Vice Chairman|", R.color.white);
        screenshot(main, "board-1-members-en");
    }

    @Test
    public void executiveTabShowsTheExecutives() {
        RecyclerView executives = open(1, 5);
        assertRow(executives.getChildAt(0), "Dr. Faisal Al-Mutairi|Chief Executive Officer|", R.color.bg_board);
        assertRow(executives.getChildAt(1), "Hind Al-Zahrani|Chief Financial Officer|", R.color.white);
        screenshot(main, "board-2-executives-en");
    }

    @Test
    public void committeeTabShowsEachCommitteeWithItsMembers() {
        // The rows argument is not used for position 2, whose wait is on three committee groups
        // instead.
        ExpandableListView committees = open(2, 0);
        String shown = texts(committees);
        assertTrue(shown, shown.startsWith("Audit Committee|Majed Al-Otaibi|Committee Chairman|Reem Al-Dosari|Member|"));
        screenshot(main, "board-3-committees-en");
    }

    @Test
    public void everyTabInArabic() {
        language("ar");
        // The explicit type argument is needed because getChildAt is called on the result at once
        // and T cannot be inferred there, so it would stay View.
        assertRow(this.<RecyclerView>open(0, 6).getChildAt(0), "د. صالح الراشد|رئيس مجلس الإدارة|", R.color.bg_board);
        screenshot(main, "board-1-members-ar");
        // Later tabs go through select and page on the same activity, because open would start a
        // new MainActivity.
        select(1);
        assertRow(this.<RecyclerView>page(1, 5).getChildAt(0), "د. فيصل المطيري|الرئيس التنفيذي|", R.color.bg_board);
        screenshot(main, "board-2-executives-ar");
        select(2);
        String shown = texts(page(2, 0));
        assertTrue(shown, shown.startsWith("لجنة المراجعة|ماجد العتيبي|رئيس اللجنة|"));
        screenshot(main, "board-3-committees-ar");
    }

    @Test
    public void failedRequestHidesTheLoader() {
        main = startMain();
        offline(() -> {
            // The tile is tapped while the server is stopped, so the members request fails.
            openMenu(main, "Board & Management");
            View loader = main.findViewById(R.id.toolbar_progress_bar);
            waitFor("loader hidden", () -> loader.getVisibility() == View.GONE);
            // Waiting again after the loader first hides shows it stays hidden once queued work
            // has run.
            settle(500);
            assertEquals(View.GONE, loader.getVisibility());
            // FLAG_NOT_TOUCHABLE must be cleared too, or the screen would still ignore touches
            // after the failure.
            assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // -1 skips the row wait; the adapter exists but is empty.
            assertEquals(0, ((RecyclerView) page(0, -1)).getAdapter().getItemCount());
        });
    }

    /** A reply without Data leaves every tab empty, with the loader hidden. */
    @Test
    public void replyWithoutDataLeavesTheTabsEmpty() {
        // Overrides this endpoint's reply with JSON null; the finally block resets it with null
        // and 0 so later tests get the normal reply.
        server.answer("/InvestorsRelation/CompanyBoardManagementMembers", JsonNull.INSTANCE, 3);
        try {
            main = startMain();
            openMenu(main, "Board & Management");
            assertEquals(0, ((RecyclerView) page(0, -1)).getAdapter().getItemCount());
            assertEquals(0, ((RecyclerView) page(1, -1)).getAdapter().getItemCount());
            // The committee tab is only selected and settled, because page(2, ...) would wait for
            // three groups that never arrive.
            select(2);
            settle(500);
            assertEquals(View.GONE, main.findViewById(R.id.toolbar_progress_bar).getVisibility());
        } finally {
            server.answer("/InvestorsRelation/CompanyBoardManagementMembers", null, 0);
        }
    }

    /** Opens Board & Management from the drawer, then the tab, and waits for its rows. */
    private <T extends View> T open(int tab, int rows) {
        main = startMain();
        // The tile title depends on the saved language, so the Arabic test finds the Arabic tile.
        openMenu(main, Utils.getlanguage(main).equals("en") ? "Board & Management" : "الهيكل التنظيمي");
        select(tab);
        return page(tab, rows);
    }

    private void select(int tab) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(tab).select();
        settle(300);
    }

    /** The list of the pager's page at this position once it shows its rows (committees: once its groups are expanded; -1: at once). */
    @SuppressWarnings("unchecked")
    private <T extends View> T page(int position, int rows) {
        Fragment board = main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // FragmentPagerAdapter tags each page with the pager's id and the position, for example
        // position 1 gives android:switcher:<view_pager id>:1.
        String tag = "android:switcher:" + R.id.view_pager + ":" + position;
        waitFor("page " + position, () -> board.getChildFragmentManager().findFragmentByTag(tag) != null
                && board.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        View view = board.getChildFragmentManager().findFragmentByTag(tag).getView();
        if (position == 2) {
            ExpandableListView committees = view.findViewById(R.id.expandableListViewNewsPrice);
            // Three groups with the last one expanded means the texts read next include that
            // committee's members.
            waitFor("committees", () -> committees.getExpandableListAdapter().getGroupCount() == 3 && committees.isGroupExpanded(2));
            settle(1000);
            return (T) committees;
        }
        RecyclerView list = view.findViewById(R.id.recycler_view);
        // getChildCount counts rows laid out on screen, so the wait ends at exactly this many; the
        // settle after it gives the pictures time to load.
        if (rows >= 0) waitFor(rows + " rows", () -> list.getChildCount() == rows);
        settle(1000);
        return (T) list;
    }

    /** Name and position, the highlight background and the stand-in's 96-px picture in place of the 64-px placeholder. */
    private static void assertRow(View row, String texts, int background) {
        assertEquals(texts, texts(row));
        assertEquals(ContextCompat.getColor(row.getContext(), background), ((ColorDrawable) row.getBackground()).getColor());
        // Comparing the bitmap's own width, not the view's, tells the two pictures apart whatever
        // the view's scaling.
        assertEquals(96, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_member)).getDrawable()).getBitmap().getWidth());
    }
}
