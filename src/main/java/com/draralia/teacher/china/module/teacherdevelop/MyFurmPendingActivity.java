/*
 * Loads a server page into a WebView, with the global token added as the csrftoken query
 * parameter, and lets the page choose a photo for a file input. onShowFileChooser keeps the page's
 * callback in uploadMessage and starts ImgUtil.choicePhoto. onActivityResult later answers that
 * callback once and clears it. Script on the page can reach JsInteration under the name
 * jsInterface.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.fragment.ImgUtil;
import com.draralia.teacher.china.view.TitleBar;

/**
 * 待审列表网页
 */

public class MyFurmPendingActivity extends BaseActivity {

    /**
     * Filled by MyFurmPendingActivity_ViewBinding and set back to null by its unbind.
     */
    TitleBar titleBar;
    ProgressBar progressBar;
    WebView mWebView;
    private String url;
    private String title;
    Unbinder unbinder;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * The file chooser callback that is waiting for an answer; at most one is held, and it is null
     * when nothing is waiting.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private static MyFurmPendingActivity fragment = null;


    public static MyFurmPendingActivity newInstance() {
        fragment = new MyFurmPendingActivity();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_web;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // %1$s takes the first argument, so a token "abc" gives API_HOST followed by
        // /staffdevelopment/check_list/?csrftoken=abc.
        url = ConstantValues.API_HOST
                + String.format("/staffdevelopment/check_list/?csrftoken=%1$s", GlobalParams.token);
        title=getResources().getString(R.string.string_blog_my);
        titleBar.setTitle(" ");
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.addJavascriptInterface(new JsInteration(), "jsInterface");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                return false;
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Mixed content mode exists only from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                // make sure there is no existing message
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                // Returning true tells the WebView the app will answer uploadMsg, which
                // onActivityResult does after a photo is picked.
                uploadMessage = uploadMsg;
                ImgUtil.choicePhoto(act);
                return true;
            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * Answers the page's file chooser with the photo that ImgUtil.choicePhoto brought back: request
     * 1 is the camera (ImgUtil.imageUri), request 2 the gallery (the result's data). A cancel or a
     * photo that can't be read answers null, which the WebView takes as no file chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes, or a result with no chooser waiting, are left alone, so the
        // callback is never answered twice.
        if (uploadMessage == null || (requestCode != ImgUtil.TAKE_PHOTO && requestCode != ImgUtil.CHOOSE_PHOTO)) {
            return;
        }
        Uri uri = null;
        if (resultCode == RESULT_OK) {
            try {
                // The compressed copy is what gets uploaded; any exception here leaves uri null,
                // and the page gets no file.
                uri = ImgUtil.getCompressUri(this, requestCode == ImgUtil.TAKE_PHOTO ? ImgUtil.imageUri : intent.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        uploadMessage.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Cleared so a later onShowFileChooser starts with no pending callback.
        uploadMessage = null;
    }

    public class JsInteration {

        @JavascriptInterface
        public void getCallback(String param) {
        }
    }
}
