/*
 * Drives NewsActivity under Robolectric and checks paging, the loader and article taps against the
 * test server's article data. It reaches the activity in two ways: through Overview's "More"
 * footer, or launched directly with section and language extras. In every count checked here the
 * list ends with one footer row holding a progress bar, so each count is the number of articles
 * plus one. The helpers bind adapter views afresh to read rows, and they treat a visible toolbar
 * progress bar or a non-touchable window as the loader still being up. Tests that swap the
 * server's article list put the old one back in finally.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A whole article section (J5): "More" on Overview opens NewsActivity, which pages through the
 * section 29 articles at a time while the list is scrolled.
 */
public class NewsActivityTest extends AppTest {

    /**
     * Binds the row with no view to recycle, so the title comes from a freshly bound view rather
     * than from whatever is on screen.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Either sign counts as the loader still being up: the toolbar spinner is visible, or
     * FLAG_NOT_TOUCHABLE is still set on the window.
     */
    private static boolean loaderShown(NewsActivity news) {
        return news.findViewById(R.id.toolbar_progress_bar).getVisibility() == View.VISIBLE
                || (news.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    /**
     * The last adapter position is the footer, so scrolling to it reaches the end of the list. The
     * 1500 ms settle lets the scroll finish and lets any page request it starts come back.
     */
    private static void scrollToEnd(ListView list) {
        list.smoothScrollToPosition(list.getAdapter().getCount() - 1);
        settle(1500);
    }

    @Test
    public void moreOpensTheSectionAndLoadsPagesWhileScrolling() {
        // Opens the section through the news list's "More" footer, as a user would. The extras
        // checked next are English news: section 205, language 2.
        MainActivity main = OverviewTest.startOverview();
        OverviewTest.part(OverviewTest.list(main, R.id.listView_news), false).performClick();
        NewsActivity news = next(main, NewsActivity.class);
        assertEquals("205", news.getIntent().getStringExtra("sectionId"));
        assertEquals("2", news.getIntent().getStringExtra("languageId"));
        assertEquals("News", OverviewTest.title(news));
        ListView list = news.findViewById(R.id.listView_news);
        // The footer's progress bar, taken before the first page arrives; the later checks expect
        // it GONE once the section has no more pages.
        View spinner = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.progressBar);
        waitFor("first page", () -> list.getAdapter().getCount() > 1);
        // The first page holds 29 articles, plus the footer row.
        assertEquals(29 + 1, list.getAdapter().getCount());
        assertEquals("Sample Hospitals Group opens a new outpatient clinic in Riyadh", title(list, 0));
        assertTrue(!loaderShown(news));
        screenshot(news, "news-1-section-en");

        scrollToEnd(list);
        // The section has 31 articles, so the second page adds only 2: 31 + 1 footer = 32 rows,
        // with the last article at position 30.
        waitFor("second page", () -> list.getAdapter().getCount() == 31 + 1);
        assertEquals("Group opens a sleep medicine clinic in Riyadh", title(list, 30));
        assertEquals(View.GONE, spinner.getVisibility());
        screenshot(news, "news-2-last-page-en");
        // A further scroll at the end must not ask for more, so the count stays 32 and the spinner
        // stays hidden.
        scrollToEnd(list);
        assertEquals(31 + 1, list.getAdapter().getCount());
        assertEquals(View.GONE, spinner.getVisibility());

        // Position 30 is the last article. Its intent carries the article id and the language
        // under the key language_id, not languageId as in NewsActivity's own extras.
        list.performItemClick(null, 30, 30);
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1031", article.getStringExtra("articleId"));
        assertEquals("2", article.getStringExtra("language_id"));
        // Position 31 is the footer, and tapping it must start nothing.
        list.performItemClick(null, 31, 31);
        assertEquals(null, shadowOf(news).getNextStartedActivity());
    }

    /**
     * Starts NewsActivity directly with the same extras Overview passes, so a test can pick any
     * section and language.
     */
    private static NewsActivity open(String sectionId, String languageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("title", "News").putExtra("sectionId", sectionId).putExtra("languageId", languageId);
        return launch(NewsActivity.class, intent);
    }

    @Test
    public void emptySectionAndFailedRequestReleaseTheScreen() {
        // Section 205 in language 1 has no articles in the server data. Only the footer row is
        // left (count 1), and the loader must be cleared anyway.
        NewsActivity empty = open("205", "1");
        settle(1500);
        assertEquals(1, ((ListView) empty.findViewById(R.id.listView_news)).getAdapter().getCount());
        assertTrue("loader left on an empty section", !loaderShown(empty));

        // An unknown section makes the request fail. The app reports this with its "No internet
        // connection" toast and must still release the screen.
        NewsActivity failed = open("999", "2");
        waitFor("toast", () -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!loaderShown(failed));
    }

    @Test
    public void idleScrollsAskForOnePageAtATimeAndAgainForAFailedOne() {
        // every article twice: 62 in the English news section, three pages
        JsonArray all = server.replaceList("articles", "articles", new JsonArray()).getAsJsonArray(), twice = new JsonArray();
        // The 31 articles added twice give 62 in section 205, which page as 29 + 29 + 4.
        twice.addAll(all);
        twice.addAll(all);
        server.replaceList("articles", "articles", twice);
        try {
            NewsActivity news = open("205", "2");
            ListView list = news.findViewById(R.id.listView_news);
            waitFor("first page", () -> list.getAdapter().getCount() == 29 + 1);
            // Two idle events in a row must ask for only one page. After settling there are 58
            // articles plus the footer, not the whole section.
            news.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            news.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            settle(1500);
            assertEquals(58 + 1, list.getAdapter().getCount());

            offline(() -> {
                // While offline, the idle event's request for the third page fails and only the
                // toast appears.
                news.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                waitFor("toast", () -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
            });
            // With the doubled list set once more, a later idle event must ask for the same page
            // again, ending at 62 articles + 1 footer.
            server.replaceList("articles", "articles", twice);
            news.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitFor("third page", () -> list.getAdapter().getCount() == 62 + 1);
        } finally {
            // Puts back the list that replaceList returned at the start, so later tests see the
            // usual articles.
            server.replaceList("articles", "articles", all);
        }
    }
}
