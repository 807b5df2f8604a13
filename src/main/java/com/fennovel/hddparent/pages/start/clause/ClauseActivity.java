/*
 * Shows one of two web pages in a WebView, chosen by a boolean intent extra, and switches the base
 * activity between its loading, error and content layouts while the page loads. initView picks the
 * URL and the title, then initWebView sets up the view, installs a client and starts the load;
 * onNetReload loads the same URL again. The client callbacks share the isError flag: onPageStarted
 * clears it, either onReceivedError sets it, and onPageFinished shows the content only while it is
 * still false.
 */
package com.fennovel.hddparent.pages.start.clause;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;

public class ClauseActivity extends BaseActivity {


    /**
     * Set only for main-frame failures and read in onPageFinished, so a failed load keeps the
     * error layout instead of being replaced by content.
     */
    public boolean isError;
    /**
     * Fixed once in initView and reused by onNetReload, so a retry loads the same page that
     * failed.
     */
    public String URL;

    @BindView(R.id.wv_clause_view)
    public WebView wvClauseView;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activit_clause;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // True selects the agreement page with the terms title; false or a missing extra selects
        // the privacy page with the privacy title.
        boolean b = getIntent().getBooleanExtra("com.fennovel.hddparent.clause", false);
        URL = b ? "http://api.example:8879/parentAgreement.html" : "http://api.example:8879/parentPrivacyPolicy.html";
        mTitleBar.setTitle(b ? getResources().getString(R.string.activity_clause_title_terms_of_server) : getResources().getString(R.string.activity_clause_privacy_policy));
        // Must follow the URL assignment because initWebView ends by loading URL.
        initWebView();
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        // Loading again fires onPageStarted, which shows the loading layout and resets isError
        // before the new attempt.
        wvClauseView.loadUrl(URL);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        WebSettings webSettings = wvClauseView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        // Every load fetches from the network, so a reload never shows a stale cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE );

        // Pins text at 100% so the system font scale does not resize the page, and with zoom
        // support off the built-in controls enabled above have no effect.
        webSettings.setTextZoom( 100);
        webSettings.setSupportZoom(false);
        wvClauseView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also runs after a failed load, so without this check success
                // would hide the error layout.
                if (! isError) {
                    showSuccess();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLayout(LoadingCallback.class);
                isError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Below API 23 this overload is the only error report, and every error it gives is
                // treated as a page failure.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API 23+ reports errors through the request-based overload
                    return;
                }
                isError = true;
                showLayout(ErrorCallback.class);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed sub-resources such as images leave the page showing; only a failed main
                // document counts as an error.
                if (request.isForMainFrame()) {
                    isError = true;
                    showLayout(ErrorCallback.class);
                }
            }

        });
        wvClauseView.loadUrl(URL);
    }
}
