/*
 * Shows a read-only preview of portfolio pages, one WebView per entry of a key-to-HTML map passed
 * in the intent. The map is re-sorted by key, and each value is given a readonly attribute on
 * every textarea tag. Values that contain a head tag are loaded as markup at once. Other values
 * are treated as an address: the page is fetched on a background thread and handed back through
 * BridgeHandler, which finds the page's WebView by its position in viewList. The handler also
 * accepts page source pushed back from JavaScript through the local_obj interface.
 */
package com.draralia.teacher.china.module.portfolio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.SerMap;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.HtmlUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PortfolioIvPreviewActivity extends BaseActivity {

    /**
     * Message code for fetched HTML; the message bundle carries html_data, html_url and position.
     */
    public static final int MSG_SHOW_HTML = 1100;

    /**
     * Order matters: getData must fill previewMap before initView inflates one page per entry, and
     * the title bar is set between them.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        getData();
        initTitle();
        initView();
    }

    private Map<Integer, String> previewMap;

    private void getData() {

        // Expects a SerMap under the key preview_html in the intent extras.
        SerMap serializableMap = (SerMap) getIntent().getExtras().get("preview_html");
        previewMap = serializableMap.getMap();
        // Re-sorting puts pages in ascending key order, which fixes both the on-screen order and
        // the position index each WebView gets.
        previewMap = sortMapByKey(previewMap);
    }

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.linear_container)
    LinearLayout linear_container;

    private void initView() {
        //初始化Webview

        initViewPage();
    }

    /**
     * Returns null for a null or empty map; otherwise it returns a new TreeMap copy ordered by
     * ascending Integer key. The caller's map is left unchanged.
     */
    public static Map<Integer, String> sortMapByKey(Map<Integer, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<Integer, String> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * Natural Integer order, so keys 3, 1, 2 iterate as 1, 2, 3; a null key would throw from
     * compareTo.
     */
    static class MapKeyComparator implements Comparator<Integer> {
        @Override
        public int compare(Integer key1, Integer key2) {
            return key1.compareTo(key2);
        }
    }

    private void initTitle() {
        title_bar.setTitle(R.string.btn_preview);
    }

    private List<View> viewList = new ArrayList<>();

    /**
     * Counter i follows the sorted iteration, so entry k gets position k, the same as its index in
     * viewList.
     */
    private void initViewPage() {
        inflater = LayoutInflater.from(this);
        Iterator<Map.Entry<Integer, String>> iterator = previewMap.entrySet().iterator();
        int i = 0;
        while (iterator.hasNext()) {
            View view = inflater.inflate(R.layout.layout_js_webview_x5, null);
            WebView webView = (WebView) view.findViewById(R.id.webView);

            String htmlUrl = iterator.next().getValue();

            // Adds readonly to every textarea. For "<textarea>" found at 0, the index moves 9
            // characters past "<textarea" and the attribute is inserted there, giving "<textarea
            // readonly=\"readonly\" >". The next search starts from that same index, so the tag
            // just edited is not found again.
            int index = htmlUrl.indexOf("<textarea");
            while (index != -1) {
                StringBuffer stringBuffer = new StringBuffer(htmlUrl);
                index += 9;
                stringBuffer.insert(index, " readonly=\"readonly\" ");
                htmlUrl = stringBuffer.toString();
                index = htmlUrl.indexOf("<textarea", index);
            }

            initWebView(webView, i, htmlUrl);

            // The view is stored in viewList and also shown in linear_container; BridgeHandler
            // later looks the WebView up through viewList by position.
            viewList.add(view);
            linear_container.addView(view);
            i++;
        }

        viewAdapter = new MviewAdapter(viewList);

    }

    /**
     * Holds the last htmlUrl passed to initWebView, so after initViewPage it is the last page's
     * value; the 1066 handler case uses it as the base URL.
     */
    private String url;

    private LayoutInflater inflater;

    /**
     * Pages over the pre-inflated views: instantiateItem attaches the view at that position and
     * returns it as the key, so isViewFromObject can compare by identity.
     */
    public class MviewAdapter extends PagerAdapter {
        private List<View> viewList;

        @Override
        public int getCount() {
            return viewList.size();
        }

        public MviewAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void initWebView(final WebView webView, final int position, final String htmlUrl) {
        url = htmlUrl;
        WebSettings settings = webView.getSettings();//获取webView设置属性
        settings.setJavaScriptEnabled(true);//允许使用js
        //支持内容重新布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // No app cache and LOAD_NO_CACHE, so each load goes back to the source rather than to a
        // cached copy.
        settings.setAppCacheEnabled(false);
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);         //保存表单数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(false);

        settings.setSupportMultipleWindows(true);
        webView.setScrollContainer(false);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
        // Exposes InJavaScriptLocalObj to page scripts as window.local_obj; only getSource is
        // callable because only it carries @JavascriptInterface.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        // Wide viewport plus overview mode fits the page to the screen width; this second call
        // overrides the earlier setLoadWithOverviewMode(false).
        webView.getSettings().setUseWideViewPort(true);//设定自适应屏幕，两者合用
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕大小
        LogUtils.d("dbg htmlUrl:" + htmlUrl);
        // A value containing a head tag is treated as full markup and loaded directly with an
        // asset base URL. Anything else is treated as an address to fetch off the main thread.
        if (htmlUrl.contains("<head>")) {
            webView.loadDataWithBaseURL("file:///android_asset", htmlUrl, "text/html", "utf-8", null);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String html = HtmlUtils.getHtml(htmlUrl);
                        Bundle bundle = new Bundle();
                        bundle.putString("html_data", html);
                        bundle.putString("html_url", htmlUrl);
                        bundle.putInt("position", position);
                        // mBridgeHandler was created with the activity on the main thread, so the
                        // message is handled there, where the WebView may be touched.
                        Message msg = mBridgeHandler.obtainMessage();
                        msg.what = MSG_SHOW_HTML;
                        msg.setData(bundle);
                        mBridgeHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    private MviewAdapter viewAdapter;

    //注入js函数监听，将获取到的html交给handler加载
    final class InJavaScriptLocalObj {
        /**
         * JavaScript calls arrive off the main thread, so the source is passed on as a 1066
         * message rather than loaded here.
         */
        @JavascriptInterface
        public void getSource(final String html_data) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Bundle bundle = new Bundle();
                        bundle.putString("html_data", html_data);
                        LogUtils.d("dbg send msg");
                        Message msg = mBridgeHandler.obtainMessage();
                        msg.what = 1066;
                        msg.setData(bundle);
                        mBridgeHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private String oldHtml;
    private BridgeHandler mBridgeHandler = new BridgeHandler();

    /**
     * Handles both message kinds on the main thread. The webView field is set by each
     * MSG_SHOW_HTML message, and case 1066 loads into whichever WebView was stored last.
     */
    private class BridgeHandler extends Handler {
        public BridgeHandler() {
        }

        private WebView webView;

        public BridgeHandler(WebView webView) {
            this.webView = webView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1066:
                    Bundle bundle = msg.getData();

                    String html = bundle.getString("html_data");
                    // Keeps the most recent page source received from JavaScript.
                    oldHtml = html;

                    webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
                    break;

                case MSG_SHOW_HTML:
                    bundle = msg.getData();
                    html = bundle.getString("html_data");
                    String html_url = bundle.getString("html_url");
                    int position = bundle.getInt("position");

                    // The fetched HTML gets the same textarea readonly treatment that inline
                    // markup gets in initViewPage.
                    int index = html.indexOf("<textarea");

                    while (index != -1) {
                        StringBuffer stringBuffer = new StringBuffer(html);
                        index += 9;
                        stringBuffer.insert(index, " readonly=\"readonly\" ");
                        html = stringBuffer.toString();
                        index = html.indexOf("<textarea", index);
                    }

                    //在body标签内添加meta标签, 使得webview可手动在页面上缩放
                    int bodyIndex = html.indexOf("</body>");
                    // Puts the viewport meta just before the closing body tag. With no closing
                    // body tag, bodyIndex is -1, both substrings are skipped and sb holds only the
                    // meta tag, so the fetched HTML is not kept.
                    StringBuilder sb = new StringBuilder();
                    if (bodyIndex != -1) {
                        sb.append(html.substring(0, bodyIndex));
                    }
                    sb.append("<meta name=\"viewport\" content=\"width=device-width,user-scalable=yes\">");
                    if (bodyIndex != -1) {
                        sb.append(html.substring(bodyIndex));
                    }
                    // Position comes from the sorted order in initViewPage, so it selects the
                    // WebView that requested this page.
                    webView = (WebView) viewList.get(position).findViewById(R.id.webView);
                    webView.loadDataWithBaseURL("file:///android_asset", sb.toString(), "text/html", "utf-8", null);
                    break;
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_editportfolio;
    }

}
