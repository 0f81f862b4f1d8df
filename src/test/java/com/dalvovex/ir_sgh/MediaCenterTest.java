/*
 * Hosts MediaCenterFragment and checks its three pages (all media, images, videos), each a grid
 * inside a child fragment of the pager, plus the detail and video activities a tap opens. Pages
 * are found by the tag format FragmentPagerAdapter uses: "android:switcher:", the pager id, then
 * the position. count answers -1 until the page, its view and its adapter all exist, so waits can
 * poll it. One test pages the all-media grid through an idle scroll. Another swaps the server's
 * resource list for the length of the test and restores it in finally.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.fragments.MediaCenterAllFragment;
import com.dalvovex.ir_sgh.fragments.MediaCenterFragment;
import com.dalvovex.ir_sgh.utils.CommoVariables;
import com.google.gson.JsonArray;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;

public class MediaCenterTest extends HostedScreenTest {

    private static MediaCenterAllFragment page(MediaCenterFragment media, int position) {
        // Answers null until the pager has created the page at that position.
        return (MediaCenterAllFragment) media.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_statement + ":" + position);
    }

    private static GridView grid(MediaCenterFragment media, int position) {
        MediaCenterAllFragment page = page(media, position);
        // Null-safe, so it may be called before the page exists or has a view.
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.grid_media_center);
    }

    private static int count(MediaCenterFragment media, int position) {
        GridView grid = grid(media, position);
        // -1 marks a grid that is not shown yet, distinct from an empty grid's 0.
        return grid == null || grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesShowTheirTypeAndOpenTheImageThenTheVideo() {
        MediaCenterFragment media = new MediaCenterFragment();
        MainActivity main = host(media);
        // 12 resources: page 1 of all (10 of them), the 9 images, the 3 videos.
        waitFor("media pages", () -> count(media, 0) == 10 && count(media, 1) == 9 && count(media, 2) == 3);
        // Images are told apart by an empty VideoID, and all nine have one.
        for (int i = 0; i < 9; i++) assertEquals("", ((Contract.MediaCenter) grid(media, 1).getItemAtPosition(i)).VideoID);
        assertEquals("shg-q3-2024", ((Contract.MediaCenter) grid(media, 2).getItemAtPosition(0)).VideoID);
        settle(500);
        assertTrue(texts(grid(media, 0)).contains("Riyadh hospital main building"));
        screenshot(main, "media_all");

        ((SmartTabLayout) main.findViewById(R.id.tabs_statement)).getTabAt(2).performClick();
        settle(500);
        screenshot(main, "media_videos");
        GridView videos = grid(media, 2);
        // Clicks the second video. The detail opens at that index and shows it as 2/3: the
        // position plus one, over the page's count.
        videos.performItemClick(videos.getChildAt(1), 1, 1);
        MediaCenterImageDetailActivity detail = next(main, MediaCenterImageDetailActivity.class);
        assertEquals("2/3", text(detail, R.id.tv_count));
        assertEquals("CEO message on the 2023 results", text(detail, R.id.text_caption));
        assertEquals("21/03/2024", text(detail, R.id.text_publish));

        ViewPager pager = detail.findViewById(R.id.view_pager_image);
        // Moving the pager to the last item must update the counter, caption and date to the third
        // video.
        pager.setCurrentItem(2);
        settle(500);
        assertEquals("3/3", text(detail, R.id.tv_count));
        assertEquals("H1 2023 results webcast", text(detail, R.id.text_caption));
        assertEquals("14/08/2023", text(detail, R.id.text_publish));
        screenshot(detail, "media_detail");

        View shown = null;
        // The shown page is the child whose left edge equals the pager's scroll offset; pages sit
        // one width apart, so only one child matches.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i);
        // Play on the shown page starts the video activity with that item's video id.
        shown.findViewById(R.id.image_play_btn).performClick();
        MediaCenterVideoDetailActivity video = next(detail, MediaCenterVideoDetailActivity.class);
        assertEquals("shg-h1-2023", video.getIntent().getStringExtra(CommoVariables.VIDEO_ID));
        assertEquals("H1 2023 results webcast", text(video, R.id.text_caption));
        // The first text under the player view names the loaded video id.
        assertTrue(texts(video.findViewById(R.id.youtube_view)).get(0).startsWith("YouTube video: shg-h1-2023"));
        screenshot(video, "media_video");
        Configuration landscape = new Configuration(video.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Calls onConfigurationChanged directly with a landscape copy of the current
        // configuration; the player text then ends with its fullscreen mode.
        video.onConfigurationChanged(landscape);
        assertTrue(texts(video.findViewById(R.id.youtube_view)).get(0).endsWith("DEFAULT, fullscreen"));
    }

    @Test
    public void anIdleScrollAppendsTheNextPage() {
        MediaCenterFragment media = new MediaCenterFragment();
        host(media);
        waitFor("first page", () -> count(media, 0) == 10);
        settle(300);
        // Calls the page's scroll listener directly with IDLE, as the grid does when a scroll
        // stops; this makes the page ask for the next page of results.
        page(media, 0).onScrollStateChanged(grid(media, 0), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 12 is the first page of 10 plus the 2 remaining resources.
        waitFor("second page", () -> count(media, 0) == 12);
        assertEquals("Community health day", ((Contract.MediaCenter) grid(media, 0).getItemAtPosition(11)).CaptionEn);
    }

    /** A shown row reused for a video without a picture shows that video's caption and no picture. */
    @Test
    public void aReusedRowShowsItsOwnVideoWithoutAPicture() {
        // replaceList answers the list it replaced, so putting an empty one in briefly gives the
        // original; a deep copy of it is then edited.
        JsonArray all = server.replaceList("media", "resources", new JsonArray()).getAsJsonArray(), given = all.deepCopy();
        // Blanks the third resource's picture URL, so one shown row has no picture.
        given.get(2).getAsJsonObject().addProperty("CreativeUrl", "");
        server.replaceList("media", "resources", given);
        try {
            MediaCenterFragment media = new MediaCenterFragment();
            host(media);
            waitFor("first page", () -> count(media, 0) == 10);
            settle(500);
            GridView grid = grid(media, 0);
            Contract.MediaCenter item = (Contract.MediaCenter) grid.getItemAtPosition(2);
            assertEquals("", item.CreativeUrl);
            // Asks the adapter for position 2, passing the view shown at row 0 as the view to
            // reuse; that view must drop the picture it had.
            View reused = grid.getAdapter().getView(2, grid.getChildAt(0), grid);
            settle(300);
            assertEquals(item.CaptionEn, ((TextView) reused.findViewById(R.id.text_caption)).getText().toString());
            assertEquals(item.VideoDuration, ((TextView) reused.findViewById(R.id.text_duration)).getText().toString());
            // No drawable shows the earlier picture was cleared rather than carried over by reuse.
            assertNull(((ImageView) reused.findViewById(R.id.image_thumbnil)).getDrawable());
        } finally {
            // Restores the original list so later tests see the usual data, even when an assertion
            // above fails.
            server.replaceList("media", "resources", all);
        }
    }
}
