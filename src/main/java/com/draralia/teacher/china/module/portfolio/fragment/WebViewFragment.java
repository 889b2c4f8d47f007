/*
 * Gives BaseFragment the web-view layout through getLayoutId and declares a WebView field.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.webkit.WebView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseFragment;

public class WebViewFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_js_webview;
    }
    WebView webView;

}
