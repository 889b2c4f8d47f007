/*
 * Shows a survey result page in a WebView. After binding, it builds a URL from API_HOST with the
 * session token, klass_id 0 and the questionnaire id taken from the host activity, configures the
 * WebView, and loads it. The page can reach a Java object under the name jsInterface, but its one
 * callback does nothing. The host activity must be a NewSurveyResultActivity, since onBindFinish
 * casts getActivity() to it.
 */
package com.draralia.teacher.china.module.newsurvey.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.newsurvey.NewSurveyResultActivity;

/** 规则 */
public class SurveryRuleFragment extends BaseFragment {

    @BindView(R.id.webView1)
    WebView mWebView;

    private String url;

    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        // For questionnaire 7 the query reads token=<token>&klass_id=0&questionnaire_id=7.
        url = ConstantValues.API_HOST
                + String.format(
                "/happenings/h5_questionnaire_result/?token=%1$s&klass_id=%2$d&questionnaire_id=%3$d",
                GlobalParams.token, 0, ((NewSurveyResultActivity)getActivity()).getId());
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //注册调用js的方法
        mWebView.addJavascriptInterface(new JsInteration(), "jsInterface");

        mWebView.setWebViewClient(new WebViewClient() {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        // 让JavaScript可以自动打开windows
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 禁止访问文件数据
        webSettings.setAllowFileAccess(false);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        //支持内容重新布局
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this scales the page to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        //https页面按浏览器兼容方式加载http内容（允许图片等被动内容，不加载http脚本）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        /**支持定位**/
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        mWebView.loadUrl(url);

    }

    //Js回调接口
    public class JsInteration {
        /**
         * The annotation is what exposes getCallback to page script on API 17 and later; such
         * calls arrive on a background thread, not the UI thread, and have no effect.
         */
        @JavascriptInterface
        public void getCallback(String param) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sureyr_web;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
