/*
 * Hosts the press-release list fragment in MainActivity and drives it against the test server's
 * "articles"/"pressReleases" list: listing and tapping a release, the no-data layout when no
 * English release exists, and a second page that fails and then loads on the next scroll. Tests
 * that change the server list keep what replaceList hands back and write it back in a finally
 * block, so later tests see the full data again. Hosting, waiting, launching and screenshots come
 * from HostedScreenTest.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.fragments.PressRelaseFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

public class PressReleaseTest extends HostedScreenTest {

    @Test
    public void listsTheReleasesNewestFirstAndATapOpensOne() {
        MainActivity main = host(new PressRelaseFragment());
        ListView list = main.findViewById(R.id.listView_news);
        // The four English releases and the load-more footer.
        waitFor("press releases", () -> list.getCount() == 5);
        // getChildAt only returns rows once they are laid out, so the list is left to settle
        // before child views are read.
        settle(300);
        // Newest first means position 0 holds the nine-month release and position 1 the first-half
        // one.
        assertEquals("Sample Hospitals Group reports 9-month net profit growth", ((Contract.PressReleases) list.getItemAtPosition(0)).Title);
        assertEquals("First-half revenue rises on higher patient volumes", texts(list.getChildAt(1)).get(0));
        screenshot(main, "press_releases");

        // Position 4 is the load-more footer after the four releases, so tapping it must start no
        // activity.
        list.performItemClick(list.getChildAt(4), 4, 4);
        assertNull("the footer opens nothing", started(main));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = started(main);
        // "2" is the English language id, the one the no-data test filters out.
        assertEquals("2", open.getStringExtra("language_id"));
        assertEquals(((Contract.PressReleases) list.getItemAtPosition(1)).PressReleaseID, open.getStringExtra("articleId"));
        // The detail activity is launched with the very intent the list built, so it loads by the
        // id and language the tap passed.
        PressRelaseDetailActivity detail = launch(PressRelaseDetailActivity.class, open);
        TextView title = detail.findViewById(R.id.txt_article_title);
        waitFor("release", () -> title.getText().length() > 0);
        assertEquals("First-half revenue rises on higher patient volumes", title.getText().toString());
    }

    @Test
    public void noReleasesShowTheNoDataLayout() {
        // Swapping in an empty array is only a way to read the current list. Every release whose
        // languageId is not "2" is then kept, which leaves the English list empty.
        JsonArray all = server.replaceList("articles", "pressReleases", new JsonArray()).getAsJsonArray(), arabic = new JsonArray();
        for (JsonElement p : all) if (!p.getAsJsonObject().get("languageId").getAsString().equals("2")) arabic.add(p);
        server.replaceList("articles", "pressReleases", arabic);
        try {
            MainActivity main = host(new PressRelaseFragment());
            View noData = main.findViewById(R.id.layout_no_data);
            waitFor("no releases", () -> noData.getVisibility() == View.VISIBLE);
            assertEquals("No press releases found", ((TextView) main.findViewById(R.id.txt_no_data)).getText().toString());
            ImageView icon = main.findViewById(R.id.imageView_data_not_found);
            assertEquals(R.drawable.ic_ico_no_press_release, shadowOf(icon.getDrawable()).getCreatedFromResId());
            screenshot(main, "press_releases_empty");
        } finally {
            // Restores the full list even when an assertion above fails.
            server.replaceList("articles", "pressReleases", all);
        }
    }

    /** A second page that fails to come, as when the network drops, comes on the next scroll to the end. */
    @Test
    public void aFailedPageComesOnTheNextScroll() {
        // Builds a list of sixteen English releases: the originals plus twelve copies of the
        // first, for i from 10 to 21. Each copy gets its own id, from "610" to "621", and an older
        // date, from "2020-01-10" to "2020-01-21", so they sort after the real releases.
        JsonArray all = server.replaceList("articles", "pressReleases", new JsonArray()).getAsJsonArray(), sixteen = all.deepCopy();
        for (int i = 10; i < 22; i++) {
            JsonObject older = all.get(0).getAsJsonObject().deepCopy();
            older.addProperty("PressReleaseID", "6" + i);
            older.addProperty("date", "2020-01-" + i);
            sixteen.add(older);
        }
        try {
            server.replaceList("articles", "pressReleases", sixteen);
            PressRelaseFragment screen = new PressRelaseFragment();
            ListView list = host(screen).findViewById(R.id.listView_news);
            // The first page holds ten releases, plus one footer row.
            waitFor("first page", () -> list.getCount() == 10 + 1);
            // The footer's view at adapter position 10 holds the spinner that shows while a page
            // loads.
            View spinner = list.getAdapter().getView(10, null, list).findViewById(R.id.progressBar);
            offline(() -> {
                // Calling the listener with SCROLL_STATE_IDLE stands for a scroll that stops at
                // the end of the list. While offline the spinner shows first and then hides when
                // the request fails.
                screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                assertEquals(View.VISIBLE, spinner.getVisibility());
                waitFor("the failure", () -> spinner.getVisibility() == View.GONE);
            });
            // Puts the sixteen back in place before the retry.
            server.replaceList("articles", "pressReleases", sixteen);
            // The same idle call, now online, asks again for the page that failed; all sixteen
            // rows plus the footer must then be shown.
            screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitFor("second page", () -> list.getCount() == 16 + 1);
        } finally {
            server.replaceList("articles", "pressReleases", all);
        }
    }
}
