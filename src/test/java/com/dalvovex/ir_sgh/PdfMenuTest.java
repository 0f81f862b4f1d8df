/*
 * Opens the transcript list from the drawer and follows its entries into the shared web-view
 * screen. It checks the URL each language gets, and that the back arrow, going offline or a drawer
 * choice each take the web view off. It also checks how tapped PDF links are rerouted and that
 * recreating the activity does not crash. The DeviceWebView shadow applies to every test here
 * through @Config. The helpers wait on the fragment in main_frame: open waits for the list and its
 * entries, webViewUrl for the web view and its last loaded URL.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.fragments.OverviewFragment;
import com.dalvovex.ir_sgh.fragments.PdfMenu.PdfMenuFragment;
import com.dalvovex.ir_sgh.fragments.common_webview.CommonWebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Conference-call transcripts (J19), opened from the drawer against the IR API stand-in: the
 * "conference" menu's entries, each opening its language's link in the web view, which sits on
 * the back stack.
 */
@Config(shadows = PdfMenuTest.DeviceWebView.class)
public class PdfMenuTest extends AppTest {

    /** A device's WebView.restoreState(null) answers null; Robolectric's throws. */
    @Implements(WebView.class)
    public static class DeviceWebView extends ShadowWebView {
        @Implementation
        protected WebBackForwardList restoreState(Bundle inState) {
            // Non-null bundles still go through Robolectric's own restore.
            return inState == null ? null : super.restoreState(inState);
        }
    }

    @Test
    public void listsTranscriptsAndOpensTheLanguagesLink() {
        MainActivity main = startMain();
        // The drawer tile titled "Conference call Transcript" leads to a list of four entries.
        RecyclerView list = open(main, "Conference call Transcript");
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Q2 2024 conference call transcript", title(list, 1));
        screenshot(main, "transcripts-1-list");
        click(list, 1);
        // The link is the server base without "/v1.2/json", plus the English PDF path, with the
        // entry's doc id as the query.
        assertEquals(server.baseUrl().replace("/v1.2/json", "") + "/files/pdf/report-en.pdf?doc=transcript-q2-2024", webViewUrl(main));
        screenshot(main, "transcripts-2-web-view");

        // A new MainActivity after the language switch shows the Arabic tile and titles, and the
        // same entry then opens the Arabic file.
        language("ar");
        main = startMain();
        list = open(main, "نص مكالمات المستخدمين");
        assertEquals("نص المؤتمر الهاتفي للربع الثاني 2024", title(list, 1));
        click(list, 1);
        assertTrue(webViewUrl(main).endsWith("/files/pdf/report-ar.pdf?doc=transcript-q2-2024"));
    }

    @Test
    public void backArrowOfflineAndDrawerLeaveTheWebView() {
        MainActivity main = startMain();
        RecyclerView list = open(main, "Conference call Transcript");
        click(list, 0);
        webViewUrl(main);
        // The web view sits on the back stack as its one entry, and the toggle shows the back
        // arrow instead of the drawer icon.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(!main.drawerToggle.isDrawerIndicatorEnabled());
        // The toolbar's navigation button takes the web view off, bringing back the list and the
        // drawer icon.
        navigationButton(main).performClick();
        waitFor("the list again", () -> current(main) instanceof PdfMenuFragment);
        assertTrue(main.drawerToggle.isDrawerIndicatorEnabled());

        // Offline the web view takes itself off and the list is back.
        RecyclerView again = main.findViewById(R.id.rvPDF);
        waitFor("entries", () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 4);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be set back after; a null active network makes the
        // app see no connection.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(again, 0);
        waitFor("the list after offline", () -> current(main) instanceof PdfMenuFragment
                && main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // A drawer choice from the web view drops it from the back stack.
        RecyclerView third = open(main, "Conference call Transcript");
        click(third, 0);
        webViewUrl(main);
        openMenu(main, "Overview");
        waitFor("overview", () -> current(main) instanceof OverviewFragment);
        // The back stack is left empty and the drawer icon is shown again.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(main.drawerToggle.isDrawerIndicatorEnabled());
    }

    /** A tapped ".pdf" link opens in the viewer, and the web view does not load it as well. */
    @Test
    public void aTappedPdfLinkOpensInTheViewerOnly() {
        MainActivity main = startMain();
        click(open(main, "Conference call Transcript"), 1);
        webViewUrl(main);
        WebView page = main.findViewById(R.id.webView);
        String pdf = server.baseUrl().replace("/v1.2/json", "/files/pdf/report-en.pdf");
        // A true result means the client handled the link itself. The last load is the viewer URL
        // with the PDF URL appended, not the PDF.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, pdf));
        assertEquals("https://docs.google.com/viewer?url=" + pdf, shadowOf(page).getLastLoadedUrl());
    }

    /** The system recreates the list and its web view, as on turning the device, without a crash. */
    @Test
    public void turningTheDeviceOnTheWebViewDoesNotCrash() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        RecyclerView menu = controller.get().findViewById(R.id.menu_items);
        // Waits for all 13 drawer entries before a tile is tapped.
        waitFor("drawer menu", () -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 13);
        click(open(controller.get(), "Conference call Transcript"), 1);
        webViewUrl(controller.get());
        // Rebuilds the activity from saved state, as on a configuration change. Afterwards
        // main_frame holds Overview, not the web view.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(controller.get()) instanceof OverviewFragment);
    }

    private static RecyclerView open(MainActivity main, String tile) {
        openMenu(main, tile);
        waitFor("transcript screen", () -> current(main) instanceof PdfMenuFragment && main.findViewById(R.id.rvPDF) != null);
        RecyclerView list = main.findViewById(R.id.rvPDF);
        // A count above zero means the server reply has been bound.
        waitFor("transcripts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String title(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only laid-out rows, so the position must be on
        // screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_pdfTitle)).getText().toString();
    }

    static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** Waits for the web view screen and answers the URL its WebView was given. */
    static String webViewUrl(MainActivity main) {
        waitFor("web view", () -> current(main) instanceof CommonWebViewFragment && main.findViewById(R.id.webView) != null);
        return shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static ImageButton navigationButton(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.action_bar);
        // Takes the toolbar's first ImageButton child as its navigation button, which is the
        // drawer icon or the back arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) return (ImageButton) toolbar.getChildAt(i);
        throw new AssertionError("no navigation button");
    }
}
