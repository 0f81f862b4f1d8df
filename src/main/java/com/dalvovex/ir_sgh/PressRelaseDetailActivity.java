/*
 * Shows one press release fetched by the "articleId" intent extra. inits sets up the title view,
 * the layout direction and fonts for the "language_id" extra, and the WebView, then calls
 * getArticleDetails. While the request runs, the toolbar loader blocks touches. The response fills
 * the WebView with the body and fills the title, date and source text views. A language id of "2"
 * gives a left-to-right layout; any other value gives right-to-left.
 */
package com.dalvovex.ir_sgh;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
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
import com.dalvovex.ir_sgh.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PressRelaseDetailActivity extends BaseActivity {

    WebView webViewArticle;
    TextView txtAutorDate, txt_autor_source, txtArticleTitle;
    Toolbar toolbar;
    TextView tv;
    ProgressBar toolbarProgressBar;
    ImageView imgArticleImage;
    String articleShortLink = "";
    LinearLayout layoutArticleDetail;
    /**
     * Read from the "language_id" extra; "2" is the only value tested, and anything else takes the
     * right-to-left path.
     */
    private String languageId;

    /**
     * Sent as the analytics item id on every resume.
     */
    public static String ScreenName = "Press Release Detail Screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the article detail layout, so the view ids below come from that layout.
        setContentView(R.layout.activity_article_detail);

        toolbarProgressBar = ((ProgressBar) findViewById(R.id.toolbar_progress_bar));
        toolbar = ((Toolbar) findViewById(R.id.toolbar));
        txtArticleTitle = ((TextView) findViewById(R.id.txt_article_title));
        txtAutorDate = ((TextView) findViewById(R.id.txt_autor_date));
        txt_autor_source = ((TextView) findViewById(R.id.txt_autor_source));
        imgArticleImage = ((ImageView) findViewById(R.id.img_article_image));
        webViewArticle = ((WebView) findViewById(R.id.web_view_article));
        layoutArticleDetail = ((LinearLayout) findViewById(R.id.layout_article_detail));
        inits();
        setEvents();

    }

    @Override
    public void inits() {


        // Set up like the title view in the news list; it stays empty until the response supplies
        // the title.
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


        // The extra must be present, because equals is called on this value just below and again
        // in the response handler.
        languageId = getIntent().getExtras().getString("language_id");

        // The toolbar must be set as the support action bar before any getSupportActionBar call
        // below, or those calls have no bar to act on.
        setSupportActionBar(toolbar);

        if (languageId.equals("2")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_en);

            txtAutorDate.setGravity(Gravity.LEFT);

            txt_autor_source.setGravity(Gravity.LEFT);

            txtArticleTitle.setTypeface(App.font_for_regular);
            txtAutorDate.setTypeface(App.font_for_regular);
            txt_autor_source.setTypeface(App.font_for_regular);
            tv.setTypeface(App.font_for_medium);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(tv);

        } else {

            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back);

            txtAutorDate.setGravity(Gravity.RIGHT);
            txtArticleTitle.setTypeface(App.GE_font_for_medium);
            txt_autor_source.setTypeface(App.GE_font_for_light);
            tv.setTypeface(App.GE_font_for_medium);

            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(tv);
        }


        // The default title is blanked so the custom TextView is the only title shown.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // With a scale of 1, overview mode and a wide viewport, the WebView starts zoomed out so
        // that wide body content fits the screen width.
        webViewArticle.setInitialScale(1);
        webViewArticle.getSettings().setJavaScriptEnabled(true);
        webViewArticle.getSettings().setLoadWithOverviewMode(true);
        webViewArticle.getSettings().setUseWideViewPort(true);
        // The image view stays hidden; nothing in this class loads an image into it.
        imgArticleImage.setVisibility(View.GONE);
        // Called last so every view is configured before a response can arrive.
        getArticleDetails();
    }

    @Override
    public void setEvents() {

    }

    public void getArticleDetails() {
        // An empty articleId sends no request and shows no loader.
        if (!getIntent().getExtras().getString("articleId").equals("")) {
            showLoader();

            WebServiceFactory.getInstance(context).pressDetails(getIntent().getExtras().getString("articleId"), new Callback<WebResponse<Contract.GetPressReleaseDetail>>() {
                @Override
                public void success(WebResponse<Contract.GetPressReleaseDetail> getPressReleaseDetailWebResponse, Response response) {
                    // Anything thrown while filling the views is caught, so control still reaches
                    // hideLoader and touches are restored.
                    try {

                        if (languageId.equals("2")) {
                            // For language "2" the body HTML is loaded as received, with an empty
                            // base URL and UTF-8 encoding.
                            webViewArticle.loadDataWithBaseURL("", getPressReleaseDetailWebResponse.Data.Body, "text/html", "UTF-8", "");

                        } else {

                            // For other languages the body is wrapped in an html element with
                            // dir='rtl', so the page text runs right to left.
                            webViewArticle.loadDataWithBaseURL("", "<html dir='rtl' lang=''>" + "<body>" + getPressReleaseDetailWebResponse.Data.Body+ "</body></html>", "text/html", "UTF-8","");

                        }

                        tv.setText(getPressReleaseDetailWebResponse.Data.Title);
                        txtArticleTitle.setText(getPressReleaseDetailWebResponse.Data.Title);
                        // The published value is shown after a fixed "/    " prefix, so a value X
                        // appears as "/    X".
                        txtAutorDate.setText("/    " + getPressReleaseDetailWebResponse.Data.PublishedOn);
                        txt_autor_source.setText(getPressReleaseDetailWebResponse.Data.Source);


                        // The short-link field receives the title, not a link.
                        articleShortLink = getPressReleaseDetailWebResponse.Data.Title;
                    } catch (Exception ex) {

                    }

                    Log.d("response", "" + getPressReleaseDetailWebResponse.Data);
                    hideLoader();
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("response", "" + error.toString());
                    // The connection message follows the saved app language, not the language_id
                    // extra.
                    makeConnectionToast(Utils.getlanguage(context));
                    // The loader is hidden on failure too, so the window takes touches again.
                    hideLoader();

                }
            });

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow behaves like back, after the tap is logged.
        if (id == android.R.id.home) {
            App.trackEvent("Action button", "Go button Clicked ", "Detail Activity");
            PressRelaseDetailActivity.this.onBackPressed();
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so returning true only lets the menu show, with no items.
        return true;
    }


    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches until hideLoader clears the flag.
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
        // Logs the fixed screen name on every resume.
        sendAnalytic(ScreenName, "", "");
    }
}
