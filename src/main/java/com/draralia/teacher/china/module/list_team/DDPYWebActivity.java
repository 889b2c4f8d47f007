/*
 * Shows a web page from the API host, with the session token in the query string, inside a
 * full-screen WebView, and passes the page's image-upload requests to a photo picker. The
 * title-bar icon and the back key both step back through web history and close the screen only
 * when there is no earlier page. onShowFileChooser keeps the page's callback in uploadMessage and
 * opens the picker through ImgUtil. onActivityResult then compresses the chosen picture and hands
 * its URI, or null, back to that callback. Every branch that answers the callback also clears
 * uploadMessage, so a stored callback is answered once.
 */
package com.draralia.teacher.china.module.list_team;

import android.app.Activity;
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
import android.widget.ImageView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.teacherdevelop.fragment.ImgUtil;
import com.draralia.teacher.china.view.TitleBar;

import java.io.IOException;

public class DDPYWebActivity extends AppCompatActivity {

    private WebView mWebView;
    private String url;
    private ValueCallback<Uri> mUploadMessage;// 表单的数据信息
    /**
     * Holds the page's pending file-chooser callback from onShowFileChooser until onActivityResult
     * answers it; null while no upload is waiting.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private ImageView imageView;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddpy_web);

        // The token replaces %1$s. For example, token "abc" yields API_HOST followed by
        // "/ratingfiles/applist/?token=abc".
        url = ConstantValues.API_HOST + String.format("/ratingfiles/applist/?token=%1$s", GlobalParams.token);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mWebView = (WebView) findViewById(R.id.webView1);
        imageView = findViewById(R.id.driver_login_out);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("督导评优");
        // Goes back one page in the WebView's history while there is one, and finishes the
        // activity only from the first page, the same rule onKeyDown applies to the back key.
        titleBar.getImgLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//开启硬件加速
        // Page scripts can reach the JsInteration instance under the name jsInterface; only its
        // @JavascriptInterface methods are callable.
        mWebView.addJavascriptInterface(new JsInteration(), "jsInterface");

        //WebView加载web资源
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //禁止WebView使用File协议
        settings.setAllowFileAccess(false);
        //不能缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        //设置 缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启database storage API功能
        settings.setDatabaseEnabled(true);
        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21 (LOLLIPOP), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);

        //WebView与JavaScript的交互能力
        mWebView.setWebChromeClient(new WebChromeClient() {

            //获取 网页的加载进度并显示
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // WebView加载的 is不可控的,可能打开新的WebView,所以在
            // WebChromeClient中可以添加一些方法来监听
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            //重写的加载文件的方法
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            // These overloads carry no @Override because WebChromeClient declares no public
            // openFileChooser; both forward to the one-argument form below.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                openFileChooser(uploadFile);
            }

            //android 5.0以上,显示图片选择
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A request still pending from an earlier chooser is answered with null first, so
                // that page input is released before the new callback replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                ImgUtil.choicePhoto(DDPYWebActivity.this);
                // Returning true tells the WebView the result will arrive later through
                // filePathCallback, which onActivityResult delivers.
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {

            }
        });
        mWebView.loadUrl(url);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both cases, and returning true stops further handling. Any
        // other key returns false, reporting it as not handled here.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            if (mWebView.canGoBack()){
                mWebView.goBack();
                return true;
            }else{
                finish();
                return true;
            }

        }else {
            return false;
        }
    }

    public class JsInteration {
        @JavascriptInterface
        public void getCallback(String url) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with request code 1 or 2 deliver a picture. A cancelled or failed
        // result takes the else branch and answers null.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // For request 1 the picture is read from ImgUtil.imageUri, not from data. If
                // compression throws, imgUri stays null and null is delivered.
                case 1:
                    Uri sourceUri = ImgUtil.imageUri;
                    Uri imgUri = null;
                    try {
                        imgUri = ImgUtil.getCompressUri(this, (sourceUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (uploadMessage == null)
                        return;
                    uploadMessage.onReceiveValue(imgUri == null ? null : new Uri[]{imgUri});
                    uploadMessage = null;
                    break;
                // For request 2 the picked URI comes in data. Any exception answers the page with
                // null.
                case 2:
                    if (data != null) {
                        try {
                            Uri photoUri = data.getData();
                            photoUri = ImgUtil.getCompressUri(this, photoUri);
                            if (uploadMessage == null)
                                return;
                            Uri[] uris = new Uri[1];
                            uris[0] = photoUri;
                            uploadMessage.onReceiveValue(uris);
                            uploadMessage = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(null);
                                uploadMessage = null;
                            }
                        }
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    break;
            }
        } else {
            // The page is told the choice was cancelled, which lets it open the chooser again
            // later.
            if (uploadMessage == null)
                return;
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;

        }

        // The early returns above skip this super call.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
