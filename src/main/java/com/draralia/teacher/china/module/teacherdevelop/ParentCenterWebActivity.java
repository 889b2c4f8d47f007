/*
 * Shows a web page in a full-screen WebView, with the url and title taken from the launching
 * intent's extras and the title placed on a custom title bar. JavaScript and DOM storage are
 * enabled, links load inside the same WebView, and the back key walks back through page history
 * before closing the activity. When the page asks for a file, the chooser callback is stored in
 * uploadMessage and a photo picker is opened. onActivityResult then compresses the camera or
 * gallery image and answers that callback once, or answers null on cancel or failure.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.teacherdevelop.fragment.ImgUtil;
import com.draralia.teacher.china.view.TitleBar;

import java.io.IOException;

public class ParentCenterWebActivity extends AppCompatActivity {


    private TitleBar titleBar;
    private WebView mWebView;
    /**
     * Holds the page's pending file request, or null when none is pending; each stored callback is
     * answered once and then cleared.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_web);

        // The launching intent must carry an extras bundle; getExtras() returns null when there is
        // none, and the chained getString then fails.
        url = getIntent().getExtras().getString("url");
        title = getIntent().getExtras().getString("title");

        // The action bar is hidden because the layout's TitleBar shows the title instead.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        mWebView = findViewById(R.id.webView1);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(title);

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Exposes a JsInteration instance to page scripts as the global jsInterface; scripts can
        // call only its @JavascriptInterface methods.
        mWebView.addJavascriptInterface(new JsInteration(), "jsInterface");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        WebSettings webSettings = mWebView.getSettings();

        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 禁止访问文件
        webSettings.setAllowFileAccess(false);

        // 关闭缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // LOAD_NO_CACHE makes every load fetch from the network rather than from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        // Wide viewport with overview mode lays the page out at its viewport width and zooms out
        // so it fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources, such as images,
            // on Lollipop and later.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Webview仅仅只是加载Url是不够的，此外还需要Webview.setWebChromeClient(...)方法来设置WebChromeClient子类
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

            // For Lollipop 5.0+ Devices
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A request still pending is answered with null first, so it ends before the new
                // callback replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                ImgUtil.choicePhoto(ParentCenterWebActivity.this);
                // Returning true tells the WebView that this code has taken the request and will
                // answer filePathCallback itself.
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {


            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);

            }


        });
        mWebView.loadUrl(url);
    }

    // 与js交互时用到的方法，在js里直接调用的
    public class JsInteration {

        @JavascriptInterface
        public void getCallback(String mapJson) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
                return true;
            }


        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // photo taken with the camera
                case 1:
                    Uri uri = null;
                    try {
                        // A compression failure leaves uri null, so the page receives null instead
                        // of a file array.
                        uri = ImgUtil.getCompressUri(this, ImgUtil.imageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (uploadMessage == null) return;
                    uploadMessage.onReceiveValue(uri == null ? null : new Uri[]{uri});
                    uploadMessage = null;
                    break;

                // photo picked from the gallery
                case 2:
                    // A gallery result without an intent is treated as a cancel and answers null.
                    if (intent == null) {
                        if (uploadMessage != null) uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                        break;
                    }

                    try {
                        Uri data = intent.getData();
                        Uri compressUri = ImgUtil.getCompressUri(this, data);

                        if (uploadMessage == null) return;
                        uploadMessage.onReceiveValue(new Uri[]{compressUri});
                        uploadMessage = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                    }
                    break;

                default:
                    break;

            }
        } else {
            // A cancelled result answers null; with no pending request it returns without calling
            // super.
            if (uploadMessage == null) return;
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
