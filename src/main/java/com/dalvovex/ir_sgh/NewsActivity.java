/*
 * Shows a paged list of articles for one section, with the section, title and request language
 * taken from the starting intent's extras. inits builds the title bar and list, then newsFeed asks
 * for page 1 behind a blocking toolbar loader. Each response is appended to articlesArrayList,
 * which the adapter shares, so notifying the adapter shows the new rows. When scrolling comes to
 * rest, onScrollStateChanged hands over to isScrollCompleted, which raises pageNo and calls
 * newsFeed again while pages remain and no request is running. Tapping a row opens
 * ArticleDetailActivity for that article.
 */
package com.dalvovex.ir_sgh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dalvovex.ir_sgh.BaseClass.BaseActivity;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.adapters.NewsAdapter;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    ListView listViewNews;

    ArrayList<Contract.Articles> articlesArrayList;
    NewsAdapter newsAdapter;
    ProgressBar toolbarProgressBar, progressBarLoadMore;
    String title = "";
    TextView tv;
    /**
     * pageNo starts at 1, and that value marks the first request everywhere. Only the first
     * request shows the blocking toolbar loader; later pages use the footer spinner. totalPages
     * stays 0 until the first successful response, so no further page is requested before that.
     */
    int pageNo = 1, totalPages, currentFirstVisibleItem, currentVisibleItemCount, currentScrollState, languageId;
    /**
     * True while a page request is on the way, so that no other page is requested before it
     * answers.
     */
    boolean isLoading;
    View loadMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        listViewNews = (ListView) findViewById(R.id.listView_news);
        toolbarProgressBar = (ProgressBar) findViewById(R.id.toolbar_progress_bar);

        // The list and toolbar progress bar are looked up before this call because inits ends by
        // calling newsFeed, and that calls showLoader for page 1.
        inits();
        setEvents();

    }


    @Override
    public void inits() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A plain TextView stands in for the action bar title: one line, ellipsized at the end,
        // white, with its font picked by language below.
        tv = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        tv.setLayoutParams(lp);
        tv.setTextSize(19);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(Color.parseColor("#FFFFFF"));

        // languageId becomes 2 for "en" and 1 for any other saved language; it is passed only to
        // the detail screen, not to the list request.
        if (Utils.getlanguage(context).equals("en")) {
            languageId = 2;
            // English gets left-to-right and the English back icon.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_en);
            tv.setTypeface(App.font_for_medium);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(tv);

        } else {
            languageId = 1;
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back);
            tv.setTypeface(App.GE_font_for_medium);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(tv);
        }

        // The activity must be started with extras holding "title", because getExtras() returns
        // null when there are none; "sectionId" and "languageId" are read from the same bundle in
        // newsFeed.
        title = getIntent().getExtras().getString("title");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tv.setText(title);

        //loadMoreView
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated without a parent; its progress bar is the small spinner used for
        // pages after the first.
        loadMoreView = layoutInflater.inflate(R.layout.load_more_footer, null, false);
        progressBarLoadMore = (ProgressBar) loadMoreView.findViewById(R.id.progressBar);
        articlesArrayList = new ArrayList<>();

        // The adapter gets the same list instance that newsFeed appends to, so addAll plus
        // notifyDataSetChanged is enough to show a new page.
        newsAdapter = new NewsAdapter(context, articlesArrayList);
        listViewNews.setAdapter(newsAdapter);
        // Added after every article, so the footer's position always equals
        // articlesArrayList.size(), which onItemClick uses to ignore taps on it.
        listViewNews.addFooterView(loadMoreView);
        newsFeed();

    }

    @Override
    public void setEvents() {

        listViewNews.setOnItemClickListener(this);
        listViewNews.setOnScrollListener(this);
    }

    private void newsFeed() {

        if (pageNo == 1) {
            showLoader();
        }
        isLoading = true;

        // The request language comes from the intent extra "languageId", not from the languageId
        // field; "29" is passed unchanged with every page, and pageNo is sent as text, so the
        // third page sends "3".
        WebServiceFactory.getInstance(context).newsFeed(getIntent().getExtras().getString("sectionId"), getIntent().getExtras().getString("languageId"), "29", "" + pageNo, new Callback<WebResponse<Contract.NewsFeeds>>() {
            @Override
            public void success(WebResponse<Contract.NewsFeeds> newsFeedsWebResponse, Response response) {
                // Cleared first, so a later idle scroll may ask for the next page even if the
                // parsing below throws.
                isLoading = false;

                // A null Articles list leaves the list and totalPages as they were.
                if (newsFeedsWebResponse.Data.Articles != null) {

                    articlesArrayList.addAll(newsFeedsWebResponse.Data.Articles);
                    // TotalPages arrives as a string and is parsed again with each page; a
                    // response of "5" lets isScrollCompleted go on up to page 5.
                    totalPages = Integer.parseInt(newsFeedsWebResponse.Data.TotalPages);
                    newsAdapter.notifyDataSetChanged();
                }

                // The same pageNo == 1 test as in the request picks which loader to hide, so a
                // page-1 request hides the touch-blocking loader and later pages hide only the
                // footer spinner.
                if (pageNo == 1) {
                    hideLoader();
                } else {
                    progressBarLoadMore.setVisibility(View.GONE);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                isLoading = false;
                // The connection message is shown in the saved app language.
                makeConnectionToast(Utils.getlanguage(context));
                if (pageNo == 1) {
                    hideLoader();
                } else {
                    progressBarLoadMore.setVisibility(View.GONE);
                    // The next idle scroll asks for the failed page again.
                    pageNo--;
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up arrow is handled like the back key, after the tap is logged.
        if (id == android.R.id.home) {
            App.trackEvent("Action button", "back Button Clicked", "Article Detail");
            NewsActivity.this.onBackPressed();
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore all touches until hideLoader clears it, so every
     * success and failure path for page 1 must call hideLoader.
     */
    public void showLoader() {

        toolbarProgressBar.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    public void hideLoader() {

        toolbarProgressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the load-more footer has no article behind it
        if (position >= articlesArrayList.size()) {
            return;
        }
        App.trackEvent("Action button", "Article Detail Clicked", "Article details from" + title + "more OverView");

        Intent intent = new Intent(context, ArticleDetailActivity.class);
        // Rows map straight to list indexes because the list has no header views.
        Contract.Articles articles = articlesArrayList.get(position);

        // The language id is sent as a string, "1" or "2".
        intent.putExtra("language_id", "" + languageId);
        intent.putExtra("articleId", articles.ArticleID);
        intent.putExtra("articleLink", articles.LinkedToURL);
        startActivity(intent);

    }

    /**
     * Logs one SELECT_CONTENT analytics event with the given id, name and content type.
     */
    public void sendAnalytic(String itemId, String itemName, String contentType) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        App.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        Log.d("firebase analits test", "shit");
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; a title of "Markets" logs the item id "Markets Screen".
        sendAnalytic(title + " Screen", "", "");
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The state is stored for isScrollCompleted, which asks for a page only when the list is
        // idle.
        this.currentScrollState = scrollState;
        if (pageNo < totalPages) {
            // The footer spinner is shown on any scroll state change while more pages remain, even
            // when isScrollCompleted then sends no request because one is already running.
            progressBarLoadMore.setVisibility(View.VISIBLE);
            this.isScrollCompleted();
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Only the positions are recorded here; the visible count is checked in isScrollCompleted.
        this.currentFirstVisibleItem = firstVisibleItem;
        this.currentVisibleItemCount = visibleItemCount;

    }

    /**
     * Requests the next page only once the list is idle with at least one item visible and no
     * page is on the way. With totalPages 5, successive idle scrolls request pages 2, 3, 4 and 5,
     * then stop because pageNo is no longer below 5.
     */
    private void isScrollCompleted() {
        if (this.currentVisibleItemCount > 0 && this.currentScrollState == SCROLL_STATE_IDLE) {
            if (pageNo < totalPages && !isLoading) {
                /*** In this way I detect if there's been a scroll which has completed ***/
                /*** do the work for load more date! ***/
                pageNo++;
                // newsFeed reads pageNo when it is called, so the increment above makes it ask for
                // the next page, for example 3 after 2; a failure moves pageNo back.
                newsFeed();
            }
        }
    }


}
