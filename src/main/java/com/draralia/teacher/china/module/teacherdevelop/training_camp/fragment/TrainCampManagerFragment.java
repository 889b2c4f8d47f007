/*
 * Shows a training camp detail page in a WebView. onCreateView binds progressBar and mWebView
 * through ButterKnife; onBindFinish then reads the camp id from the arguments, builds the detail
 * URL from API_HOST, the global token and that id, configures the WebView (JavaScript, zoom, no
 * cache, DOM storage, a script bridge named jsInterface) and loads the page. When the page asks
 * for files, the chrome client keeps the pending callback in uploadMessage and opens the photo
 * picker through ImgUtil. onDestroyView releases the view bindings through the stored Unbinder.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.fragment.ImgUtil;

public class TrainCampManagerFragment extends BaseFragment {
    ProgressBar progressBar;
    WebView mWebView;
    private String url;
    private String title;
    Unbinder unbinder;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the callback of the page's current file chooser request; it is public, so code outside
     * this class can reach it to deliver the chosen files.
     */
    public ValueCallback<Uri[]> uploadMessage;

    /**
     * Static, so it is shared by every instance and always refers to the instance most recently
     * made by newInstance.
     */
    private static TrainCampManagerFragment fragment;

    /**
     * Stores the camp id under the key "id"; onBindFinish reads it back with a default of 0.
     */
    public static TrainCampManagerFragment newInstance(int i) {
        fragment = new TrainCampManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", i);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_camp_web;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        Bundle bundle = getArguments();
        // Without arguments the WebView is left unconfigured and no page is loaded.
        if (bundle == null) {
            return;
        }
        // With token abc and id 7 this yields API_HOST followed by
        // /staffdevelopment/app_training_camp_detail/?csrftoken=abc&id=7, since %1$s takes the
        // token and %2$d formats the int id in decimal.
        url = ConstantValues.API_HOST + String.format("/staffdevelopment/app_training_camp_detail/?csrftoken=%1$s&id=%2$d", GlobalParams.token, bundle.getInt("id", 0));
        title = getResources().getString(R.string.string_blog_my);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Page scripts reach the JsInteration instance as the global object jsInterface; only its
        // methods annotated with @JavascriptInterface are visible to them.
        mWebView.addJavascriptInterface(new JsInteration(), "jsInterface");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false lets this WebView load every link the page navigates to, rather
                // than handing it to another app.
                return false;
            }
        });
        WebSettings webSeting = mWebView.getSettings();
        webSeting.setJavaScriptEnabled(true);  //启用JavaScript
        webSeting.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许JavaScript打开新窗口，默认为false。
        webSeting.setAllowFileAccess(false); //禁止访问文件
        webSeting.setSupportZoom(true);  //设置支持缩放
        webSeting.setDisplayZoomControls(true);
        webSeting.setBuiltInZoomControls(false); //不使用内置的缩放控件
        webSeting.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        webSeting.setDatabaseEnabled(true);
        webSeting.setUseWideViewPort(true);  //将图片调整到适合WebView的大小
        webSeting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSeting.setDomStorageEnabled(true);  //DOM存储API是否可用
        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= 21) {
            webSeting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSeting.setGeolocationEnabled(true);
        webSeting.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            // Older WebView versions call these openFileChooser overloads, which are not
            // overrides; the two- and three-argument forms drop their extra arguments and delegate
            // to the one-argument form.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams
            ) {
                // WebView expects each file chooser callback to be answered exactly once, so an
                // earlier request still pending is answered with null (read by the page as
                // cancelled) before the new callback replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                ImgUtil.choicePhoto(getActivity());
                // Returning true tells WebView the request is being handled, which means
                // uploadMessage must later receive either the chosen Uris or null.
                return true;
            }
        });
        mWebView.loadUrl(url);
    }

    public class JsInteration {

        @JavascriptInterface
        public void getCallback(String jsonStr) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills progressBar and mWebView from the inflated view through
        // TrainCampManagerFragment_ViewBinding; the returned Unbinder is kept so onDestroyView can
        // clear those fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
