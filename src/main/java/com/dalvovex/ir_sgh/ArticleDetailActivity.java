/*
 * Shows one article, either from a detail request or by opening a link directly. onCreate binds
 * the views and then calls inits, which sets text direction and fonts from the "language_id"
 * extra, builds a custom toolbar title, configures the WebView and starts getArticleDetails. With
 * a non-empty "articleId" the response fills the header, stores the share link and PDF address,
 * and renders the body or opens its linked page; with an empty id the "articleLink" extra is
 * opened instead. The toolbar progress bar marks loading, and the share item sends the title and
 * articleShortLink, reporting the chosen target through BroadCastShare on newer platforms.
 */
package com.dalvovex.ir_sgh;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dalvovex.ir_sgh.BaseClass.BaseActivity;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.contract.Contract;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Article Detail Activity fot Getting Article Detail from API
 */
public class ArticleDetailActivity extends BaseActivity {

    /**
     * Screen Name for Analytics
     */
    public static String ScreenName = "Article Detail Screen";
    Toolbar toolbar;
    TextView txtArticleTitle, txtAutorDate, txt_autor_source;
    ImageView imgArticleImage;
    WebView webViewArticle;
    LinearLayout layoutArticleDetail;
    ProgressBar toolbarProgressBar;
    TextView tv;
    /**
     * Made visible only when the response carries a PDF address; the click listener is attached to
     * layoutforpdf2.
     */
    LinearLayout layoutforpdf ;
    LinearLayout layoutforpdf2 ;
    /**
     * Read from the intent; "2" selects left-to-right layout and the Latin fonts, any other value
     * right-to-left.
     */
    private String languageId;
    /**
     * Replaced by ShortUrl on success or by the address opened in loadUrlInWebView; while still
     * empty, a share sends only the title and a newline.
     */
    String articleShortLink = "";
    /**
     * FileURL from the response; an empty string means the article has no PDF.
     */
    String articlePDff = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        toolbarProgressBar = findViewById(R.id.toolbar_progress_bar);
        toolbar = findViewById(R.id.toolbar);
        txtArticleTitle = findViewById(R.id.txt_article_title);
        txtAutorDate = findViewById(R.id.txt_autor_date);
        txt_autor_source = findViewById(R.id.txt_autor_source);
        imgArticleImage = findViewById(R.id.img_article_image);
        webViewArticle = findViewById(R.id.web_view_article);
        layoutArticleDetail = findViewById(R.id.layout_article_detail);
        layoutforpdf = findViewById(R.id.pdf_layout_english);
        layoutforpdf2 = findViewById(R.id.layoutforpdf2);
        // inits uses the views bound above and starts the request, so it must run after them.
        inits();
        setEvents();
    }

    @Override
    public void inits() {

        // The extras bundle and this key must exist, because the value is compared with equals
        // right below.
        languageId = getIntent().getExtras().getString("language_id");
        setSupportActionBar(toolbar);
        tv = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        tv.setTextSize(19);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        if (languageId.equals("2")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_en);
            txtAutorDate.setGravity(Gravity.LEFT);
            txt_autor_source.setGravity(Gravity.LEFT);
            txtArticleTitle.setTypeface(App.font_for_regular);
            txtAutorDate.setTypeface(App.font_for_regular);
            txt_autor_source.setTypeface(App.font_for_regular);
            tv.setTypeface(App.font_for_medium);
            // setDisplayOptions replaces every flag, leaving only the custom view until the up and
            // home flags are turned back on below.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(tv);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back);
            txtAutorDate.setGravity(Gravity.RIGHT);
            txt_autor_source.setGravity(Gravity.RIGHT);
            txt_autor_source.setTypeface(App.GE_font_for_light);
            txtArticleTitle.setTypeface(App.GE_font_for_medium);
            tv.setTypeface(App.GE_font_for_medium);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(tv);
        }

        getSupportActionBar().setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        webViewArticle.setInitialScale(1);
        // JavaScript and DOM storage are enabled for pages that need them; the wide viewport
        // applies to both inline HTML and loaded pages.
        webViewArticle.getSettings().setJavaScriptEnabled(true);
        webViewArticle.getSettings().setLoadWithOverviewMode(false);
        webViewArticle.getSettings().setUseWideViewPort(true);
        webViewArticle.getSettings().setDomStorageEnabled(true);
        webViewArticle.setHorizontalScrollBarEnabled(true);
        getArticleDetails();
    }

    @Override
    public void setEvents() {
        layoutforpdf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ignores taps until a PDF address has arrived, then hands it to whichever app
                // handles ACTION_VIEW for that URI.
                if (!articlePDff.equalsIgnoreCase("")) {
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(articlePDff));
                    startActivity(browser);

                }            }
        });
    }

    /**
     * API Call for getting articleDetails
     */
    public void getArticleDetails() {
        // Shown for both branches; in the link branch the WebViewClient hides it when the page
        // finishes.
        showLoader();
        // An empty id means the caller supplied a direct link in "articleLink" instead.
        if (!getIntent().getExtras().getString("articleId").equals("")) {
            WebServiceFactory.getInstance(context).articleDetails(getIntent().getExtras().getString("articleId"), getIntent().getExtras().getString("language_id"), new retrofit.Callback<WebResponse<Contract.ArticleDetail>>() {
                @Override
                public void success(final WebResponse<Contract.ArticleDetail> articleResponse, Response response) {
                    Log.d("response", "" + String.valueOf(articleResponse.Data));
                    tv.setText(articleResponse.Data.Title);
                    txtArticleTitle.setText(articleResponse.Data.Title);
                    // PublishedOn is shown verbatim after a slash and four spaces; nothing is
                    // parsed.
                    txtAutorDate.setText("/    " + articleResponse.Data.PublishedOn);
                    txt_autor_source.setText(articleResponse.Data.ArticleSourceName);
                    articleShortLink = articleResponse.Data.ShortUrl;
                    articlePDff = articleResponse.Data.FileURL;

                    // An empty IconURL hides the image with GONE, so it takes no space in the
                    // layout.
                    if (!articleResponse.Data.IconURL.equals("")) {
                        imgArticleImage.setVisibility(View.VISIBLE);
                        Picasso.get().load(articleResponse.Data.IconURL).into(imgArticleImage);
                    } else {
                        imgArticleImage.setVisibility(View.GONE);
                    }
                    // If FileURL is null the comparison throws, the catch absorbs it and the PDF
                    // layout keeps its layout visibility, so rendering still continues.
                    try {
                        if (!articlePDff.equalsIgnoreCase("")){
                            layoutforpdf.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Without a linked URL the Body HTML is rendered inline; with one the body is
                    // ignored and the linked page replaces the header.
                    if (articleResponse.Data.LinkedToURL.equals("")) {
                        if (languageId.equals("2")) {
                            webViewArticle.loadDataWithBaseURL("", articleResponse.Data.Body, "text/html", "UTF-8", "");
                        } else {
                            // Other languages get the body wrapped in an html element with
                            // dir='rtl' so it flows right to left; language "2" keeps the body as
                            // sent.
                            webViewArticle.loadDataWithBaseURL("", "<html dir='rtl' lang=''><body>" + articleResponse.Data.Body + "</body></html>", "text/html", "UTF-8", "");
                        }
                    } else {
                        loadUrlInWebView(articleResponse.Data.LinkedToURL);
                    }
                    // For a linked page the WebViewClient shows the loader again on page start and
                    // hides it on finish.
                    hideLoader();

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("response", "" + retrofitError.toString());
                    makeToast("" + retrofitError.toString());
                    hideLoader();
                }
            });
        } else {
            // With no id the header is never filled, so a share sends the title view's current
            // text followed by this link.
            loadUrlInWebView(getIntent().getExtras().getString("articleLink"));
        }
    }


    /**
     * This Method is use for Load url Based on Article link
     */

    private void loadUrlInWebView(String urlString) {
        // Hides the header and zeroes three margins so the page fills the area; the bottom margin
        // is kept.
        layoutArticleDetail.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams webViewParams = (ViewGroup.MarginLayoutParams) webViewArticle.getLayoutParams();
        webViewParams.leftMargin = 0;
        webViewParams.rightMargin = 0;
        webViewParams.topMargin = 0;
        webViewArticle.setLayoutParams(webViewParams);
        webViewArticle.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoader();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoader();

            }

        });
        // The opened address becomes the share link, replacing any ShortUrl.
        articleShortLink = urlString;
        webViewArticle.loadUrl(urlString);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            App.trackEvent("Action button", "back Button Clicked", "Article Detail");
            finish();
        } else if (id == R.id.menu_item_share) {
            // The chooser overload taking an IntentSender exists from API 22; the system adds the
            // chosen component before firing it, which BroadCastShare reads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                sendAnalytic("Share App ", "", "");
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // For title "T" and link "L" the shared text is "T\nL".
                String smsText = txtArticleTitle.getText().toString() + "\n" + articleShortLink;
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download " + getResources().getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, smsText);
                Intent receiver = new Intent(context, BroadCastShare.class);
                receiver.putExtra("artical", txtArticleTitle.getText().toString());
                receiver.putExtra("from", "ArticleDetail");
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras with the latest title.
                startActivity(Intent.createChooser(sendIntent, "Share via", PendingIntent.getBroadcast(context, 0, receiver, PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender()));
            } else {
                // Older platforms cannot report the chosen target, so a generic share event is
                // logged before the chooser opens.
                App.trackEvent("Action button", "Share Article Button Clicked", "Article Detail");
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String smsText = txtArticleTitle.getText().toString() + "\n" + articleShortLink;
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Read Sample Article");
                sendIntent.putExtra(Intent.EXTRA_TEXT, smsText);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        }
        // The superclass still receives every item, including home.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.menu_item_share);
        MenuItem itemFilter = menu.findItem(R.id.menu_item_filter);
        // The shared main menu also holds a filter item, which this screen hides so only sharing
        // remains.
        itemFilter.setVisible(false);
        return true;
    }

    public void showLoader() {
        toolbarProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        toolbarProgressBar.setVisibility(View.GONE);
    }


    /**
     * Logs SELECT_CONTENT with the three values under the standard item id, item name and content
     * type keys; used for the screen view and for shares.
     */
    public void sendAnalytic(String itemID, String itemName, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemID);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        App.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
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
        // Runs on every resume, so returning from the share chooser logs the screen again.
        sendAnalytic(ScreenName, "", "");
    }

}
