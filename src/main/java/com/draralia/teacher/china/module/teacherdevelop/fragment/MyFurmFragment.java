/*
 * Hosts a forum web page in a WebView under a title bar, and shows a pending-items link with a
 * count to users allowed to manage the forum. onBindFinish builds the page URL from
 * ConstantValues.API_HOST and GlobalParams.token, configures the WebView, wires the title bar's
 * back icon to the host activity and loads the page. onResume re-queries the pending count each
 * time. For file uploads, the Chrome client keeps the WebView's callback in the public
 * uploadMessage field after calling ImgUtil.choicePhoto.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.FurmPendingModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.list_team.ListTeamHomeActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyFurmPendingActivity;
import com.draralia.teacher.china.module.teacherdevelop.ParentCenterActivity;
import com.draralia.teacher.china.module.teacherdevelop.PointsMethodActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;

import java.util.Map;

public class MyFurmFragment extends BaseFragment {
    Unbinder unbinder;
    TitleBar titleBar;
    ProgressBar progressBar;
    WebView mWebView;
    private String url;
    private String title;
    TextView holdPending;
    TextView tvNewMessage;

    /**
     * Holds the most recent instance made by newInstance; each call replaces it.
     */
    private static MyFurmFragment fragment;

    public static MyFurmFragment newInstance() {
        fragment = new MyFurmFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myfurm_web;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // %1$s takes the first format argument, so a token T gives API_HOST +
        // "/staffdevelopment/wpl/?csrftoken=T".
        url = ConstantValues.API_HOST + String.format("/staffdevelopment/wpl/?csrftoken=%1$s", GlobalParams.token);
        title = getResources().getString(R.string.string_blog_my);
        titleBar.setTitle(title);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Page script sees this object as jsInterface. Only methods annotated @JavascriptInterface
        // can be called from script.
        mWebView.addJavascriptInterface(new JsInteration(), "jsInterface");
        // Returning false lets the WebView load every navigated link itself rather than handing it
        // to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String Url) {
                return false;
            }

        });
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // LOAD_NO_CACHE fetches the page from the network on each load and does not use the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, hence the version check. Compatibility mode
        // lets an HTTPS page load some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        // When the host's back-points flag is set, the flag is cleared before PointsMethodActivity
        // opens, so the next tap goes home instead. Otherwise the tap simulates a click on the
        // host's home tab. A host that is neither activity type fails the ParentCenterActivity
        // cast with a ClassCastException.
        titleBar.getImgLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The HQ workspace, ListTeamHomeActivity, hosts this tab too, with its own flag
                // and home tab; otherwise the host is ParentCenterActivity.
                if (getActivity() instanceof ListTeamHomeActivity) {
                    ListTeamHomeActivity home = (ListTeamHomeActivity) getActivity();
                    if (home.isBackPoints()) {
                        home.setBackPoints(false);
                        startActivity(new Intent(act, PointsMethodActivity.class));
                    } else {
                        home.getLlHome().performClick();
                    }
                    // Returns early so the ParentCenterActivity cast below is never attempted for
                    // this host.
                    return;
                }
                ParentCenterActivity activity = (ParentCenterActivity) getActivity();
                if (activity.isBackPoints()) {
                    activity.setBackPoints(false);
                    //返回积分方法界面
                    Intent intent = new Intent(act, PointsMethodActivity.class);
                    startActivity(intent);
                } else {
                    activity.getLlHome().performClick();
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            // Used from Android 5.0 on. Any earlier pending callback first receives null, which
            // the WebView treats as a cancelled choice, so that request is not left waiting.
            // Returning true tells the WebView that the app now owns filePathCallback and will
            // answer it.
            @Override
            public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams)  //Android 5.0+
            {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                ImgUtil.choicePhoto(getActivity());
                return true;
            }
        });
        // The page loads once per onBindFinish; onResume refreshes only the pending count, not the
        // web content.
        mWebView.loadUrl(url);
        // Opens the pending list through BaseFragment.openActivity. The link is only visible after
        // getInfo finds management rights.
        holdPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MyFurmPendingActivity.class);
            }
        });
    }

    /**
     * 注册javaScript接口方法调用
     */
    public class JsInteration {
        /**
         * Script calls this as jsInterface.getCallback(id). The WebView runs it on its own
         * background thread, not the main thread.
         */
        @JavascriptInterface
        public void getCallback(String id) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the Lollipop-and-later file chooser callback that onShowFileChooser stores. It is
     * public and replaced on each new chooser request.
     */
    public ValueCallback<Uri[]> uploadMessage;

    @Override
    public void onResume() {
        super.onResume();
        getInfo();
    }

    /**
     * Sends a GET to the forum list endpoint with no parameters and parses the reply into a
     * FurmPendingModel.
     */
    private void getInfo() {
        Map<String, String> params = new ArrayMap<>();
        String url = "/api/staffdevelopment/learning_forum/more_list/";
        HttpManager.get(url, params, this, new HttpManager.OnResponse<FurmPendingModel>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public FurmPendingModel analyseResult(String json) {
                return JsonUtils.fromJson(json, FurmPendingModel.class);
            }

            @Override
            public void onSuccess(FurmPendingModel result) {
                if (result != null) {
                    // The link appears only when status is 1 and the manage flag is true. Nothing
                    // here hides it again, so once shown it stays visible even if a later response
                    // fails the check. String.valueOf avoids setText(int) treating the count as a
                    // resource id. For example, 5 shows the badge "5", while 0 or below hides it.
                    if (result.getStatus() == 1 && result.isCan_manage_learning_forum()) {
                        holdPending.setVisibility(View.VISIBLE);
                        if (result.getPending_num() > 0) {
                            tvNewMessage.setVisibility(View.VISIBLE);
                            tvNewMessage.setText(String.valueOf(result.getPending_num()));
                        } else {
                            tvNewMessage.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String errorMessage, String url) {
                super.onFailed(code, errorMessage, url);
            }
        });
    }
}
