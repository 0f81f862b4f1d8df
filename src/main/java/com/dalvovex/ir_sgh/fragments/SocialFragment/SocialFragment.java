/*
 * Loads a social-responsibility text from the web service and renders it as HTML in a WebView, in
 * English or Arabic depending on the app language. inits calls getSocialData, which shows the
 * loader and hands non-null Data to loadWebView; both callbacks hide the loader, the failure one
 * without any message. loadWebView sets the WebView options and starts loading the chosen text
 * through loadUrl. It then installs a WebViewClient that shows the loader while a page loads and
 * hides it when the page finishes.
 */
package com.dalvovex.ir_sgh.fragments.SocialFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.Retrofit.WebResponse;
import com.dalvovex.ir_sgh.Retrofit.WebServiceFactory;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SocialFragment extends BaseFragment {
    private WebView webView;
    private Contract.ContactOfficials entity;
    public SocialFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_social, container, false);
        webView=v.findViewById(R.id.webView);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void inits() {
        getSocialData();
    }

    @Override
    public void setEvents() {
    }

    public void getSocialData() {
getMainActivity().showLoader();
        WebServiceFactory.getInstance(context).getSocial(new Callback<WebResponse<Contract.SocialResponsibility>>() {

            @Override
            public void success(WebResponse<Contract.SocialResponsibility> result, Response response) {
                // Null Data loads nothing into the WebView, but the loader is still hidden.
                if (result.Data != null)
                    loadWebView(result.Data);
                getMainActivity().hideLoader();
            }

            @Override
            public void failure(RetrofitError error) {

                // A failed request only hides the loader; the WebView stays as it was and the user
                // sees no error.
                getMainActivity().hideLoader();
            }
        });
    }

    private void loadWebView(Contract.SocialResponsibility Data) {
        webView.getSettings().setSupportZoom(true);
        // JavaScript is enabled so that scripts inside the returned HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // Only the exact value en selects the English text; any other language gets the Arabic
        // one.
        if (Utils.getlanguage(context).equals("en"))
            loadUrl(webView, Data.descriptionEn);
        else
            loadUrl(webView, Data.descriptionAr);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //Show spinner here

                showLoader();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default answer, false, so the WebView loads clicked links itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Belongs to this client instance, so each loadWebView call allows at most one reload.
            boolean reloaded;

            @Override
            public void onPageFinished(WebView view, String url) {

                // reload once when the page came up without a title
                if (!reloaded && Utils.isTextNullOrEmpty(view.getTitle())) {
                    reloaded = true;
                    view.reload();
                }
                // Runs even right after a reload was started, so the loader is hidden here and
                // shown again by onPageStarted for the reloaded page.
                view.setVisibility(View.VISIBLE);
                //Hide spinner here

                hideLoader();
            }
        });
    }

    // loads the given HTML content, or just hides the loader when there is none
    private void loadUrl(WebView view, String url) {
        // Null or empty text loads nothing and leaves the WebView's visibility unchanged.
        if (Utils.isTextNullOrEmpty(url)) {
            hideLoader();
            return;
        }

        // The string is HTML markup, not an address: it is loaded as text/html in UTF-8 with empty
        // base and history URLs.
        view.loadDataWithBaseURL("", url, "text/html", "UTF-8", "");

    }
}
