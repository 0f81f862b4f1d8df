/*
 * Tests ArticleDetailActivity opened by tapping rows of the Overview lists in MainActivity,
 * against the local API server. The first test checks the extras passed, the title, date, source,
 * image and HTML body, then shares and drives the chooser's callback by fetching the PendingIntent
 * to BroadCastShare with FLAG_NO_CREATE, sending it with a chosen component and reading the last
 * logged analytics event. The second covers a disclosure with a PDF, research rows that carry only
 * a link or also an id, and an unknown id whose request fails with 404.
 */
package com.dalvovex.ir_sgh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Reading an article (J6) opened from an Overview row: its detail, attachment, linked page and
 * share, which BroadCastShare reports with the chosen target.
 */
public class ArticleDetailTest extends AppTest {

    /**
     * baseUrl ends in the /v1.2/json API path; removing it leaves the scheme, host and port that
     * the share link, PDF link and linked pages are built on.
     */
    private static String origin() {
        return server.baseUrl().replace("/v1.2/json", "");
    }

    /** Taps article n of an Overview list and opens the detail that the tap starts. */
    private static ArticleDetailActivity open(MainActivity main, int listId, int n) {
        // tapArticle only clicks; next asserts that the click started ArticleDetailActivity and
        // launches it from that intent, since Robolectric does not start it by itself.
        OverviewTest.tapArticle(OverviewTest.list(main, listId), n);
        return next(main, ArticleDetailActivity.class);
    }

    private static String text(ArticleDetailActivity article, int id) {
        return ((TextView) article.findViewById(id)).getText().toString();
    }

    @Test
    public void articleShowsItsDetailAndIsSharedWithTheChosenTarget() throws Exception {
        MainActivity main = OverviewTest.startOverview();
        ArticleDetailActivity article = open(main, R.id.listView_news, 0);
        // With the language saved as "en" in setup, the row passes language_id "2"; both extras
        // are strings, not numbers.
        assertEquals("1001", article.getIntent().getStringExtra("articleId"));
        assertEquals("2", article.getIntent().getStringExtra("language_id"));
        // The detail arrives asynchronously, so every field check waits until the title has text.
        waitFor("article", () -> text(article, R.id.txt_article_title).length() > 0);
        String title = "Sample Hospitals Group opens a new outpatient clinic in Riyadh";
        assertEquals(title, text(article, R.id.txt_article_title));
        // The date text keeps the leading slash and spaces that the activity writes, so it is
        // compared character for character.
        assertEquals("/    15/12/2024", text(article, R.id.txt_autor_date));
        assertEquals("Sample Hospitals Group", text(article, R.id.txt_autor_source));
        assertEquals(title, OverviewTest.title(article));
        ImageView image = article.findViewById(R.id.img_article_image);
        waitFor("article image", () -> image.getDrawable() != null);
        assertEquals(View.GONE, article.findViewById(R.id.pdf_layout_english).getVisibility());
        // The body is loaded as HTML data with a base URL rather than as a URL, so it is read from
        // the shadow's last loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.web_view_article)).getLastLoadDataWithBaseURL().data.startsWith("<p>Riyadh"));
        screenshot(article, "article-1-detail-en");

        shadowOf(article).clickMenuItem(R.id.menu_item_share);
        Intent chooser = shadowOf(article).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a newline, then the server origin with /article?id= and
        // the article id.
        assertEquals(title + "\n" + origin() + "/article?id=1001", send.getStringExtra(Intent.EXTRA_TEXT));
        // The system reports the chosen target through the PendingIntent that the share made.
        PendingIntent told = PendingIntent.getBroadcast(article, 0, new Intent(article, BroadCastShare.class), PendingIntent.FLAG_NO_CREATE);
        // FLAG_NO_CREATE returns the PendingIntent only if the share already made a matching one;
        // if it had not, told would be null and send would fail the test.
        told.send(article, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")));
        // The broadcast runs on the main looper, so settle lets BroadCastShare log its event
        // before the events are read.
        settle(200);
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(article).getLoggedEvents();
        Bundle shared = events.get(events.size() - 1).second;
        // The expected strings keep the app's exact spacing: two spaces before Whatsapp and a
        // leading space in the label.
        assertEquals(title + " shared on  Whatsapp", shared.getString("action"));
        assertEquals(" Share Artical from ArticleDetail", shared.getString("label"));
    }

    @Test
    public void attachmentLinkedPagesAndFailedRequest() {
        MainActivity main = OverviewTest.startOverview();
        ArticleDetailActivity disclosure = open(main, R.id.listView_discloser, 0);
        waitFor("disclosure", () -> text(disclosure, R.id.txt_article_title).length() > 0);
        // A disclosure row has a PDF, so the attachment block shows and the image is hidden.
        assertEquals(View.VISIBLE, disclosure.findViewById(R.id.pdf_layout_english).getVisibility());
        assertEquals(View.GONE, disclosure.findViewById(R.id.img_article_image).getVisibility());
        screenshot(disclosure, "article-2-attachment-en");
        disclosure.findViewById(R.id.layoutforpdf2).performClick();
        Intent pdf = shadowOf(disclosure).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // The PDF opens as ACTION_VIEW on a link built from the server origin, with the disclosure
        // id in the doc parameter.
        assertEquals(origin() + "/files/pdf/report-en.pdf?doc=disclosure-1101", pdf.getDataString());

        // A row with no article id is only a link: the detail opens that page itself.
        ArticleDetailActivity linkOnly = open(main, R.id.listView_research, 0);
        // The extra is empty rather than absent; the page loads as a URL at once, and the detail
        // layout stays hidden.
        assertEquals("", linkOnly.getIntent().getStringExtra("articleId"));
        assertEquals(origin() + "/files/site.html?page=research", shadowOf((WebView) linkOnly.findViewById(R.id.web_view_article)).getLastLoadedUrl());
        assertEquals(View.GONE, linkOnly.findViewById(R.id.layout_article_detail).getVisibility());

        ArticleDetailActivity linked = open(main, R.id.listView_research, 1);
        WebView page = linked.findViewById(R.id.web_view_article);
        // This row also has an id, and its page URL is only set after a reply, unlike the
        // link-only row, so the test waits for it.
        waitFor("linked page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(origin() + "/files/site.html?page=consensus", shadowOf(page).getLastLoadedUrl());

        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("language_id", "2").putExtra("articleId", "9999");
        // Launched directly with an id the server does not know, so the failure path shows a toast
        // carrying the 404 status and hides the progress bar.
        ArticleDetailActivity failed = launch(ArticleDetailActivity.class, unknown);
        waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("404"));
        assertEquals(View.GONE, failed.findViewById(R.id.toolbar_progress_bar).getVisibility());
    }
}
