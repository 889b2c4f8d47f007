/*
 * Shows one web page in a WebView under a title bar, with a progress bar while it loads.
 * bindFinish reads both extras, sets up the WebView and starts the load. The chrome client then
 * updates the progress bar and, only when no title extra was given, the title. Back presses walk
 * the WebView's history before leaving the screen.
 */
package com.draralia.teacher.china.module.home;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.view.TitleBar;

/**
 * Shows the page of the "url" extra (agreement and privacy pages, banners). The title comes from
 * the "title" extra, or else from the page.
 */
public class MainWebActivity extends BaseActivity {

    private TitleBar mTitleBar;
    private WebView mWebView;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_web;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        mTitleBar = findViewById(R.id.title_bar);
        mWebView = findViewById(R.id.webView1);
        progressBar = findViewById(R.id.progressBar);
        // Final so the chrome client below can read it: a non-empty extra fixes the title, and
        // page titles are then ignored.
        final String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Wide viewport plus overview mode lay a page out at its own width and zoom out to fit the
        // screen.
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden once progress reaches 100; any lower value, such as the start of a later
                // navigation, shows it again.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    mTitleBar.setTitle(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url extra nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before bindFinish has found the view.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
