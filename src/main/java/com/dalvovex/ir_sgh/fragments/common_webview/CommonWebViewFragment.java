/*
 * Shows one web address in a WebView, and sends addresses ending in ".pdf" through an online
 * document viewer instead of loading them directly. The address comes from the constructor and
 * survives recreation through the saved-state bundle under the key "url". onCreateView restores
 * the address and finds the WebView. onViewCreated then starts loading when the device is online,
 * or pops this fragment off the back stack when it is not. A loader shows while pages load and
 * hides when one finishes or when there is no address.
 */
package com.dalvovex.ir_sgh.fragments.common_webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.utils.Utils;

public class CommonWebViewFragment extends BaseFragment {

    private WebView webView;
    private String url;
    private final String googleDocs = "https://docs.google.com/viewer?url=";

    /**
     * For the system, which recreates the fragment and gives url back from its saved state.
     */
    public CommonWebViewFragment() {
    }

    /**
     * The address is not put into the arguments bundle, so after recreation it comes back only
     * through the "url" key that onSaveInstanceState writes.
     */
    public CommonWebViewFragment(String url) {
        this.url = url;
    }

    @Nullable
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null)
            url = savedInstanceState.getString("url");
        View rootView = inflater.inflate(R.layout.fragment_common_webview, container, false);
        setHasOptionsMenu(true);

        webView = rootView.findViewById(R.id.webView);
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (Utils.isConnected(context))
           getWebURL();
        else {
            // When offline, the fragment removes itself by popping the back stack and hides any
            // loader, so nothing is loaded.
            mainActivity.getSupportFragmentManager().popBackStack();
            hideLoader();

        }

    }
    @SuppressLint("SetJavaScriptEnabled")
    public void getWebURL() {
        showLoader();
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        loadPdfUrl(webView, url);
        webView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoader();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links tapped inside the page also go through the PDF check, so a tapped ".pdf"
                // link opens in the viewer, and the web view does not load the link itself.
                loadPdfUrl(view, url);

                return true;
            }

            // The flag belongs to this one client instance, so the title-less reload below happens
            // at most once per getWebURL call.
            boolean reloaded;

            public void onPageFinished(WebView view, String url) {
                // A page that finishes without a title is reloaded, once.
                if (!reloaded && Utils.isTextNullOrEmpty(view.getTitle())) {
                    reloaded = true;
                    view.reload();
                }
                // The loader hides here even when a reload has just started; onPageStarted shows
                // it again for the reloaded page, whose finish then skips the reload branch.
                view.setVisibility(View.VISIBLE);
                hideLoader();
            }
        });

    }

    private void loadPdfUrl(WebView view, String url) {

        // A null or empty address loads nothing and only hides the loader that getWebURL showed
        // before this call.
        if (Utils.isTextNullOrEmpty(url)){
            hideLoader();
            return;
        }
        if (url.endsWith(".pdf"))
            view.loadUrl(googleDocs + url);
        else
            view.loadUrl(url);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's own history goes into the same bundle, and the address is stored beside it
        // for onCreateView to read back.
        webView.saveState(outState);
        outState.putString("url", url);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onViewCreated, so the saved history is restored on top of the load that
        // getWebURL has already started.
        webView.restoreState(savedInstanceState);

    }

    @Override
    public void inits() {

    }

    @Override
    public void setEvents() {

    }

}
