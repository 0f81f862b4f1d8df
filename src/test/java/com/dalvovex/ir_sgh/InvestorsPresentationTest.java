/*
 * Opens the investor-presentation screen from the drawer and checks its report list, the type
 * filter dialog and a report's attachment dialog against server data of seven reports in three
 * types. Choosing a type shows a tag above the list. Closing that tag, or pressing Reset in the
 * dialog, reloads all seven reports and sets the dialog adapter's static selectedPosition back to
 * -1. Dialogs are taken as the latest one Robolectric saw, so each helper must run right after the
 * tap that shows its dialog. Dialogs are drawn separately because their windows are not part of
 * the activity's screenshot.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.adapters.InvestorsPresentationAlertDialogAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Investor presentations (J12), opened from the drawer against the IR API stand-in: the report
 * list, the type filter with its tag, close and Reset, and a report's attachments.
 */
public class InvestorsPresentationTest extends AppTest {

    @Test
    public void listsReportsFiltersByTypeAndOpensAttachments() {
        MainActivity main = startMain();
        RecyclerView list = open(main);
        // Seven reports in all: the count that closing the tag and Reset must return to.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Q3 2024 earnings presentation", text(list, 0, R.id.report_name));
        assertEquals("06/11/2024", text(list, 0, R.id.report_date));
        assertEquals("Earnings Presentation", text(list, 0, R.id.report_catagory));
        screenshot(main, "presentations-1-list");

        Dialog filter = filter(main);
        RecyclerView types = filter.findViewById(R.id.dilog_list);
        // Three types; position 2 is the annual report type, which matches two reports.
        assertEquals(3, types.getAdapter().getItemCount());
        assertEquals("Annual Report", text(types, 2, R.id.report_catagory));
        dialogShot(filter, "presentations-2-filter");
        // Tapping a type row closes the dialog, shows the tag with that type's name and reloads
        // the list with that type only.
        click(types, 2);
        TextView tag = main.findViewById(R.id.report_tag);
        waitFor("filtered list", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(!filter.isShowing());
        assertEquals("Annual Report", tag.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tag_layout).getVisibility());
        assertEquals("Annual report 2023", text(list, 0, R.id.report_name));
        screenshot(main, "presentations-3-filtered");

        // The expected URL is the server root (base URL minus its API path) plus the English file,
        // with the report's key in the query.
        assertEquals(server.baseUrl().replace("/v1.2/json", "") + "/files/pdf/report-en.pdf?doc=annual-report-2023",
                attachment(main, list, R.id.englis_report, "presentations-4-attachments"));
        // Taps the first row again because the English tap closed the dialog; the Arabic button
        // opens the Arabic file of the same report.
        assertTrue(attachment(main, list, R.id.arabic_report, null).endsWith("/files/pdf/report-ar.pdf?doc=annual-report-2023"));
    }

    @Test
    public void tagCloseAndResetReloadEveryType() {
        MainActivity main = startMain();
        RecyclerView list = open(main);
        View tagLayout = main.findViewById(R.id.tag_layout);

        Dialog filter = filter(main);
        RecyclerView types = filter.findViewById(R.id.dilog_list);
        waitFor("types", () -> types.findViewHolderForAdapterPosition(0) != null);
        // Taps the row's radio button itself rather than the row, so this path is covered too; the
        // first type matches two reports.
        types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.report_catagory_redio).performClick();
        waitFor("investor presentations", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Investor Presentation", ((TextView) main.findViewById(R.id.report_tag)).getText().toString());
        // Closing the tag clears the filter, which restores all seven reports, hides the tag and
        // resets the static selection.
        main.findViewById(R.id.cancel_tag).performClick();
        waitFor("every report", () -> list.getAdapter().getItemCount() == 7);
        assertEquals(View.GONE, tagLayout.getVisibility());
        // selectedPosition is static, so it outlives the dialog; -1 means no type is chosen.
        assertEquals(-1, InvestorsPresentationAlertDialogAdapter.selectedPosition);

        filter = filter(main);
        RecyclerView again = filter.findViewById(R.id.dilog_list);
        // Position 1 is the type that matches three reports.
        click(again, 1);
        waitFor("earnings presentations", () -> list.getAdapter().getItemCount() == 3);
        filter = filter(main);
        RecyclerView checked = filter.findViewById(R.id.dilog_list);
        waitFor("types", () -> checked.findViewHolderForAdapterPosition(1) != null);
        // The reopened dialog marks the earlier choice, which it takes from the kept
        // selectedPosition.
        assertTrue(((RadioButton) checked.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.report_catagory_redio)).isChecked());
        // Reset inside the dialog must have the same effect as closing the tag.
        filter.findViewById(R.id.reset).performClick();
        waitFor("every report", () -> list.getAdapter().getItemCount() == 7);
        assertEquals(View.GONE, tagLayout.getVisibility());
        assertEquals(-1, InvestorsPresentationAlertDialogAdapter.selectedPosition);
    }

    /**
     * Waits for a non-empty adapter because the list fills only after the report request answers.
     */
    private static RecyclerView open(MainActivity main) {
        openMenu(main, "Investor presentation");
        RecyclerView list = main.findViewById(R.id.investor_presentation_list);
        waitFor("reports", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps the toolbar's filter item and answers the dialog it shows. */
    private static Dialog filter(MainActivity main) {
        // Fires the options menu item through the activity shadow, which runs the activity's menu
        // handling without touching the toolbar view.
        shadowOf(main).clickMenuItem(R.id.menu_item_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps the first report, then one attachment of its dialog; answers the URL it opens. */
    private static String attachment(MainActivity main, RecyclerView list, int id, String shot) {
        // Always taps the first row; after filtering, that row is the 2023 annual report, which
        // the dialog title check expects.
        click(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Annual report 2023", ((TextView) dialog.findViewById(R.id.txt_ViewTypeData)).getText().toString());
        if (shot != null) dialogShot(dialog, shot);
        dialog.findViewById(id).performClick();
        // Each attachment tap must start a view intent and close the dialog.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(!dialog.isShowing());
        return started.getDataString();
    }

    private static String text(RecyclerView list, int position, int id) {
        // A row's holder exists only after layout, so the method waits for it before reading the
        // text view by id.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Draws a dialog's own window, which the activity's screenshot leaves out. */
    private static void dialogShot(Dialog dialog, String name) {
        // Sized from the laid-out decor view; a window that has not been laid out gives zero
        // width, which createBitmap rejects.
        View root = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Writes into target/screenshots, which must already exist. Any write error fails the test
        // as a RuntimeException.
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
