/*
 * An Android screen that edits one student's portfolio pages and submits the portfolio. On start
 * it reads the portfolio from the intent, fetches template pages and free pages from the server,
 * turns both into PortfolioLook objects, sorts them into portfolioLookList and builds one view per
 * page. Template pages load their HTML into a WebView with local script assets added, while free
 * pages are shown by a drawing fragment in a separate container. The page script calls back
 * through two JavaScript interfaces: BridgeHandler turns those calls into picker, crop and
 * text-editor steps and script calls on the main thread, and InJavaScriptLocalObj stores the
 * edited HTML in mHtmlMap, keyed by page URL. Leaving, switching, adding and deleting pages first
 * save the current page (an event for a free page, an HTTP post for a template page) and then act
 * after a fixed delay. Submitting uploads the pages flagged as edited and counts successes down to
 * zero before posting the submit request.
 */
package com.draralia.teacher.china.module.portfolio;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.template.PagesFreeEntity;
import com.draralia.teacher.china.event.RefreshFreeEvent;
import com.draralia.teacher.china.event.RefreshPortfolioEvent;
import com.draralia.teacher.china.event.ScreenSaveEvent;
import com.draralia.teacher.china.event.UpdateEvent;
import com.draralia.teacher.china.event.UpdateFreePageEvent;
import com.draralia.teacher.china.event.UpdatePortfolioListEvent;
import com.draralia.teacher.china.event.portfolio.DrawCreateAddModelEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Crop;
import com.draralia.teacher.china.model.Portfolio;
import com.draralia.teacher.china.model.PortfolioLook;
import com.draralia.teacher.china.model.SerMap;
import com.draralia.teacher.china.model.StudentPortfolio;
import com.draralia.teacher.china.model.StudenttPortfolioData;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.fragment.StudentDrawModelFreeFragment;
import com.draralia.teacher.china.module.portfoliov6.adapter.DemoPictureListAdapter;
import com.draralia.teacher.china.module.portfoliov6.Bridge;
import com.draralia.teacher.china.util.FileDownloader;
import com.draralia.teacher.china.util.HtmlUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.Dialog.PortfolioDeleteDialog;
import com.draralia.teacher.china.view.HorizontalExpandMenu;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.draralia.teacher.china.view.PortfolioTitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Suppresses the lint warning for addJavascriptInterface, which initWebView calls twice for each
 * template page it sets up.
 */
@SuppressLint("AddJavascriptInterface")
public class StudentPortfolioEditActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    PortfolioTitleBar titleBar;
    @BindView(R.id.tv_title)
    CustomerTextView tvTitle;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    /**
     * Holds one view for each page, free pages included; swiping is switched off in initView, so
     * the shown page changes only through setCurrentItem calls in this class.
     */
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Toolbar that is visible while a template page is current and hidden while a free page is
     * current; he_layout_edit is toggled the opposite way.
     */
    @BindView(R.id.he_layout)
    HorizontalExpandMenu heLayout;

    @BindView(R.id.tv_class)
    CustomerTextView tvClass;
    /**
     * Edit toolbar for free pages; every page switch in this class sets it to VISIBLE for a free
     * page and GONE for a template page.
     */
    @BindView(R.id.he_layout_edit)
    HorizontalExpandMenu he_layout_edit;
    /**
     * Holds the drawing fragment that renders free pages; it is shown in place of viewPager
     * whenever the current page is a free page.
     */
    @BindView(R.id.fragmentContent)
    FrameLayout fragmentContent;

    /**
     * Read from the intent extras in initData; when it is null, initData returns before any page
     * is loaded. Its id is sent with every page update, the free-page event and the submit
     * request.
     */
    public StudentPortfolio studentPortfolio;

    /**
     * Edited page HTML captured by InJavaScriptLocalObj.getSource, keyed by the page's HTML URL.
     * commitPageEdit, commitPageEditFinish, commitPageEditRelease and previewPage find a page's
     * entry by comparing the key with PortfolioLook.getHtml() and then send or show the stored
     * markup in place of the URL.
     */
    private Map<String, String> mHtmlMap = new HashMap<>();
    /**
     * Request code for EditImageActivity; its result carries a Crop under cropparams, which
     * onActivityResult stores in mCrop before it asks the page script to restyle the image.
     */
    public static final int ACTION_REQUEST_EDITIMAGE = 9;
    /**
     * Request code for the photo picker; the result carries the chosen photo URL under the
     * photourl extra.
     */
    public static final int REQUEST_CHOOSE_PHOTO = 1000;
    /**
     * Request code for the text editor; the result carries the edited text under the change_text
     * extra.
     */
    public static final int REQUEST_CHOOSE_TEXT = 1001;
    public static final int REQUEST_ADD_PAGE_VIEW = 1002;//添加页面
    String oldHtml;

    /**
     * Set to true when edited text is sent to the page script, and set back to false at the end of
     * getSource once the new HTML has been stored.
     */
    private boolean isWriting = false; //标识内容是否在编辑写字

    /**
     * Built with the no-argument constructor during field initialisation on the main thread, so
     * its messages run on the main thread and its webView field starts out null. The cases that
     * call into a page look up the current WebView in viewList first; MSG_REFRESH_PAGE uses
     * whatever WebView the previous case stored.
     */
    private BridgeHandler mBridgeHandler = new BridgeHandler();
    /**
     * Codes dispatched by BridgeHandler.handleMessage; each value must stay distinct from the
     * other codes in that switch.
     */
    public static final int MSG_OPEN_PHOTO_LIST = 1055;        //打开相册选择图片
    public static final int MSG_CHANGE_PORTFOLIO_PHOTO = 1056; //替换相册图片
    public static final int MSG_REPLACE_PORTFOLIO_PHOTO = 1057;//网址替换成素材界面，修改html样式
    public static final int MSG_RECEIVE_HTMRL_STYLE = 1058;    //接受H5重置html代码，客户端保存样式
    public static final int MSG_SHOW_HTML = 1059;              //显示html

    public static final int MSG_SHOW_HTML_PAGES = 1060;        //显示html pages
    public static final int MSG_WRITE_HTML_PAGES = 1062;       //写html pages
    public static final int MSG_RELOAD_HTML_PAGES = 1061;      //重新加载html pages

    public static final int MSG_WRITE_TEXT = 1063;             //写现有文字
    public static final int MSG_CHANGE_TEXT_COMPLETE = 1064;   //编辑好的文字传递到js执行


    public static final int MSG_CHANGE_TITLE = 1065;           //改标题上页数
    public static final int MSG_REFRESH_PAGE = 1066;           //获取完js传回的html信息刷新

    private LayoutInflater inflater;
    private int screenHeight;
    private int screenWidth;
    private String selectSrc;//选择裁切的图片地址
    private String selectId;//点击的view id
    private String selectText;//选择的html内容
    /**
     * selectHeight and selectWidth are stored as strings and parsed with Integer.parseInt in
     * download and in MSG_REPLACE_PORTFOLIO_PHOTO, so a value that is not numeric throws
     * NumberFormatException at those points.
     */
    private String selectHeight;//需要输出图片高度
    private String selectWidth;//需要输出图片宽度
    private String selectTextId;//写字view，id
    private String selectStyle;//图片样式style属性
    /**
     * Passed to the picture picker under key 100 when an image is replaced.
     */
    public com.draralia.teacher.china.model.Class currentClass;
    /**
     * Supplies the style and klass ids that both add-page buttons pass to
     * AddStudentEditPageActivity.
     */
    public Portfolio portfolio;

    /**
     * All pages, template and free, kept in PortfolioLook's natural sort order. An index in this
     * list is the page position used by viewList, the thumbnail adapter, currentPosition, the keys
     * of portfolioLookBack and portfolioLookRelease, and the Tag of each PagesFreeEntity.
     */
    public List<PortfolioLook> portfolioLookList = new ArrayList<>();
    private List<PortfolioLook> portfolioLookListBack = new ArrayList<>();

    /**
     * Edited pages collected by the leave flow, keyed by their list position; commitPageEditFinish
     * uploads them if the user confirms the dialog.
     */
    private HashMap<Integer, PortfolioLook> portfolioLookBack = new HashMap<>();

    /**
     * Edited pages collected by commit for a submit, keyed by list position; commitPageEditRelease
     * uploads them and updates the page at each key.
     */
    private HashMap<Integer, PortfolioLook> portfolioLookRelease = new HashMap<>();

    private DemoPictureListAdapter portfolioLookAdapter;

    /**
     * Pages the user chose to delete that have a server id (any id other than -1); deletePageView
     * adds the entry before the confirmation dialog is shown.
     */
    private List<PortfolioLook> deleteList = new ArrayList<>();

    /**
     * Index into portfolioLookList and viewList. It is changed by pager selection, thumbnail taps,
     * page inserts and page deletes.
     */
    public int currentPosition = 0;      //当前页

    /**
     * One inflated view for each entry of portfolioLookList, at the same index. Free pages get a
     * WebView layout that is never loaded, so ViewPager positions stay aligned with list
     * positions.
     */
    private List<View> viewList = new ArrayList<>();
    private MviewAdapter viewAdapter;
    /**
     * Crop geometry returned by EditImageActivity; MSG_REPLACE_PORTFOLIO_PHOTO reads it to build
     * the getStyle arguments.
     */
    private Crop mCrop;

    /**
     * Count of uploads still waiting for success. A failed upload never decrements it, so the
     * close or submit that waits for 0 waits until the next leave or submit counts afresh.
     */
    private int allBack = 0;
    /**
     * Counterpart of allBack for submitting. commit sets it to the number of edited pages, and
     * each successful upload in commitPageEditRelease decrements it; reaching 0 posts the submit
     * request.
     */
    private int allRelease = 0;

    /**
     * Free-page entities rebuilt by initViewPage, one for each free page in list order. Each Tag
     * holds the page's index in portfolioLookList, so a list position is mapped to an index here
     * by matching Tag.
     */
    public List<PagesFreeEntity> pagesEntities = new ArrayList<>();


    /**
     * Used in initViewPage to add the drawing fragment to fragmentContent.
     */
    private FragmentManager fm = getSupportFragmentManager();
    /**
     * Set on the first initViewPage call, so the drawing fragment is added once; later calls
     * rebuild the pages and the adapter but return before the fragment step.
     */
    private boolean added;

    /**
     * Index into pagesEntities for the free page being shown. Each page switch computes it from a
     * list position by matching Tag, and message 102 checks it against the size of pagesEntities.
     */
    private int freepageIndex = 0;

    /**
     * Main-thread handler that runs the delayed save-then-act runnables and handles message 102,
     * which the page switches send.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Acts only while freepageIndex is within pagesEntities: it shows the fragment
                // container and posts UpdateEvent(true). Out of range, it only logs.
                case 102:
                    if (freepageIndex < pagesEntities.size()) {
                        fragmentContent.setVisibility(View.VISIBLE);
                        StudentDrawModelFreeFragment studentDrawModelFreeFragment = StudentDrawModelFreeFragment.newInstance(freepageIndex, freepageIndex);
                        postEvent(new UpdateEvent(true));
                    }
                    LogUtils.d("zkf freepageIndex:" + freepageIndex);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Registered on each page WebView as local_obj. After imgEdit or textEdit, BridgeHandler has
     * the page pass its html element's innerHTML to getSource.
     */
    final class InJavaScriptLocalObj {

        /**
         * Called from page script on a WebView background thread, not the main thread. It hands
         * the raw markup to BridgeHandler as MSG_REFRESH_PAGE so the page reloads. It also
         * rebuilds a standalone document from the markup, strips the editor additions and stores
         * the result in mHtmlMap for upload.
         */
        @JavascriptInterface
        public void getSource(final String html) {
            // The extra thread only moves the markup into a Bundle and sends it to the main-thread
            // handler; the work below carries on in parallel with it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String htmlData = html;
                        Bundle data = new Bundle();
                        data.putString("html_data", htmlData);
                        Message message = mBridgeHandler.obtainMessage();
                        message.what = MSG_REFRESH_PAGE;
                        message.setData(data);
                        LogUtils.d("zkf send msg");
                        mBridgeHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            LogUtils.d("zkf html_data:" + html);

            String html_url = "";
            String html_data = html;  //获得页面 内容

            String asset_local = html.subSequence(0, 4).equals("http") ? html_data.substring(0, html_data.indexOf(".html") + 5) : portfolioLookList.get(currentPosition).getHtml();
            // Drops everything through the first .html and keeps the markup after it. Without
            // .html, indexOf returns -1, so the first 4 characters are dropped instead.
            html_data = html_data.substring(html_data.indexOf(".html") + 5, html_data.length());

            //去掉开头残留的 "d>"
            while (html_data.trim().substring(0, 2).equals("d>")) {
                // Each pass drops two characters, and the loop ends once the trimmed text no
                // longer starts with d>. A trimmed remainder shorter than 2 characters makes
                // substring throw.
                html_data = html_data.substring(2, html_data.length());
            }
            // Wraps the markup back into an html element. Any <head> tag in the markup is removed
            // because this prefix already opens one.
            html_url = "<html lang=\"en\">\n" +
                    "<head>\n" + html_data.replace("<head>", "") + "\n</html>";

            // These three replacements turn each change_img marker, each change_text marker and
            // each readonly="readonly" attribute into a single space, so none of them reach the
            // stored HTML.
            if (html_url.contains("<b class=\"change_img\"></b>")) {
                html_url = html_url.replace("<b class=\"change_img\"></b>", " ");
            }
            if (html_url.contains("<b class=\"change_text\"></b>")) {
                html_url = html_url.replace("<b class=\"change_text\"></b>", " ");
            }
            if (html_url.contains("readonly=\"readonly\"")){
                html_url=html_url.replace("readonly=\"readonly\"", " ");
            }
            //去掉第一个 <script 到 </body> 之间的内容
            int scriptBeginPoint = html_url.indexOf("<script");
            // Drops everything from the first <script up to, but not including, the first </body>.
            // The script tags that MSG_SHOW_HTML inserts right before </body> fall inside that
            // range. If either tag is missing, indexOf returns -1 and substring throws.
            int scriptEndPoint = html_url.indexOf("</body>");
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(html_url.substring(0, scriptBeginPoint));
            stringBuffer.append(html_url.substring(scriptEndPoint));

            // Replaces any earlier capture for the same key, so only the latest edit of a page is
            // uploaded.
            mHtmlMap.put(asset_local, stringBuffer.toString());

            isWriting = false;
        }
    }

    /**
     * Downloads the chosen photo into ConstantValues.DOWNLOAD_PATH. When the file is complete it
     * dismisses the loading dialog that MSG_CHANGE_PORTFOLIO_PHOTO showed and opens
     * EditImageActivity to crop the photo to selectWidth by selectHeight. The crop comes back to
     * onActivityResult as ACTION_REQUEST_EDITIMAGE.
     */
    public void download(final String url) {
        final String path = ConstantValues.DOWNLOAD_PATH;
        // The local name is the last path segment with the extension appended a second time.
        // Example: for a URL ending in /b.jpg, suffix is .jpg and fileName is b.jpg.jpg. A URL
        // with no dot makes lastIndexOf return -1, and substring then throws.
        String suffix = url.substring(url.lastIndexOf("."));
        final String fileName = url.substring(url.lastIndexOf("/") + 1) + suffix;
        final File file = new File(path + fileName);
        Log.e("zkf", path + fileName);
        new AsyncTask<Void, Integer, File>() {

            @Override
            protected File doInBackground(Void... voids) {
                // On IOException the stack trace is printed and no editor opens; onPostExecute
                // does nothing, so the returned null is not used.
                try {
                    FileDownloader.downLoadWithoutProgress(CommonUtils.encodeUrl(url), path, fileName, new FileDownloader.OnDownloadCompleteCallback() {
                        @Override
                        public void onDownloadComplete(File file) {
                            cancelLoadDialog();
                            File editClipFile = FileUtils.genEditFile();
                            // The target size is the width and height of the image element that
                            // MSG_OPEN_PHOTO_LIST recorded; both are parsed from strings here.
                            EditImageActivity.start(act,
                                    path + fileName,
                                    editClipFile.getAbsolutePath(),
                                    ACTION_REQUEST_EDITIMAGE,
                                    Integer.parseInt(selectWidth),
                                    Integer.parseInt(selectHeight)
                            );

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                LogUtils.d("zkf values:" + values);
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(File file) {

            }
        }.execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_portfolio_edit;
    }

    /**
     * Runs after view binding. It sets up the thumbnail strip, starts the asynchronous page fetch,
     * records the screen size and installs the title-bar back action. The page list is still empty
     * when this method returns.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initData(false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // Title-bar back: counts the edited pages into allBack and portfolioLookBack. With none,
        // it saves the current page and closes after 2000 ms; with some, it asks whether to upload
        // them first.
        titleBar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (portfolioLookList != null && portfolioLookList.size() > 0) {
                    allBack = 0;
                    portfolioLookBack.clear();
                    for (int i = 0; i < portfolioLookList.size(); i++) {
                        if (portfolioLookList.get(i).isEdit()) {

                            allBack++;
                            portfolioLookBack.put(i, portfolioLookList.get(i));
                        }
                    }
                    if (allBack == 0) {
                        showLoadDialog();
                        // Saves the current page. A free page is sent as an UpdateFreePageEvent
                        // with its fields, the portfolio id and its position; a template page is
                        // uploaded by commitPageEdit with whatever HTML mHtmlMap holds for it.
                        if (portfolioLookList.get(currentPosition).isFreePage()) {
                            LogUtils.d("zkf post freepage");
                            PortfolioLook portfolioLookNow = portfolioLookList.get(currentPosition);
                            UpdateFreePageEvent updateFreePageEvent = new UpdateFreePageEvent(portfolioLookNow.getName(),
                                    portfolioLookNow.getHtml_url(), portfolioLookNow.getCenter_tags(),
                                    portfolioLookNow.getImage_url(), portfolioLookNow.getType(), portfolioLookNow.getId(),
                                    portfolioLookNow.getPage_num(), portfolioLookNow.getPage_id(),
                                    portfolioLookNow.getJson_str(), portfolioLookNow.isIs_valid(),
                                    studentPortfolio.getId(), currentPosition);
                            postEvent(updateFreePageEvent);

                        } else {
                            LogUtils.d("zkf post web page");
                            commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                        }
                        // The close does not wait for the save result; the 2000 ms delay is the
                        // only wait before RefreshFreeEvent is posted and the screen finishes.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoadDialog();
                                postEvent(new RefreshFreeEvent());
                                finish();
                            }
                        }, 2000);
                    } else {
                        showSureDialog(1);
                    }
                } else {
                    // Same save-then-close sequence as the no-edits branch above, taken when
                    // portfolioLookList is null or empty.
                    showLoadDialog();
                    if (portfolioLookList.get(currentPosition).isFreePage()) {
                        LogUtils.d("zkf post freepage");
                        PortfolioLook portfolioLookNow = portfolioLookList.get(currentPosition);
                        UpdateFreePageEvent updateFreePageEvent = new UpdateFreePageEvent(portfolioLookNow.getName(),
                                portfolioLookNow.getHtml_url(), portfolioLookNow.getCenter_tags(),
                                portfolioLookNow.getImage_url(), portfolioLookNow.getType(), portfolioLookNow.getId(),
                                portfolioLookNow.getPage_num(), portfolioLookNow.getPage_id(),
                                portfolioLookNow.getJson_str(), portfolioLookNow.isIs_valid(),
                                studentPortfolio.getId(), currentPosition);
                        postEvent(updateFreePageEvent);
                    } else {
                        LogUtils.d("zkf post web page");
                        commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelLoadDialog();
                            postEvent(new RefreshFreeEvent());
                            finish();
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * Asks whether to upload the edited pages before leaving. Cancel saves only the current page
     * and closes after 2000 ms. OK uploads every page in portfolioLookBack, and the success that
     * brings allBack to 0 closes the screen.
     */
    private void showSureDialog(int flag) {
        new PortfolioDeleteDialog.Builder(act)
                .setMessage(R.string.portfolio_dialog_back_hint)
                .setTitle(R.string.txt_alert_hint)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                showLoadDialog();
                                if (portfolioLookList.get(currentPosition).isFreePage()) {
                                    LogUtils.d("zkf post freepage");
                                    PortfolioLook portfolioLookNow = portfolioLookList.get(currentPosition);
                                    UpdateFreePageEvent updateFreePageEvent = new UpdateFreePageEvent(portfolioLookNow.getName(),
                                            portfolioLookNow.getHtml_url(), portfolioLookNow.getCenter_tags(),
                                            portfolioLookNow.getImage_url(), portfolioLookNow.getType(), portfolioLookNow.getId(),
                                            portfolioLookNow.getPage_num(), portfolioLookNow.getPage_id(),
                                            portfolioLookNow.getJson_str(), portfolioLookNow.isIs_valid(),
                                            studentPortfolio.getId(), currentPosition);
                                    postEvent(updateFreePageEvent);
                                } else {
                                    LogUtils.d("zkf post web page");
                                    commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                                }
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoadDialog();
                                        postEvent(new RefreshFreeEvent());
                                        finish();
                                    }
                                }, 2000);
                            }
                        })
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Closing happens inside commitPageEditFinish once allBack reaches
                                // 0, so this branch does not finish the activity itself.
                                commitPageEditFinish(portfolioLookBack);

                            }

                        }).create().show();
    }

    /**
     * Sets up the horizontal thumbnail list over portfolioLookList and the tap handler that saves
     * the current page and then switches to the tapped one.
     */
    private void initView() {

        // With swiping off, the pager moves only through setCurrentItem calls in this class.
        viewPager.setScrollable(false);

        portfolioLookAdapter = new DemoPictureListAdapter(R.layout.item_demo_picture_v6, portfolioLookList, act);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rvPicture.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(
                act, 0, 35, R.color.white);
        rvPicture.addItemDecoration(divider);
        rvPicture.setAdapter(portfolioLookAdapter);

        portfolioLookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Saves the page being left, then switches to the tapped page after 2000 ms.
            // currentPosition changes at once, ahead of the delayed switch, and the loading dialog
            // is dismissed at 1500 ms, before that switch runs.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                showLoadDialog();
                if (portfolioLookList.get(currentPosition).isFreePage()) {
                    LogUtils.d("zkf post freepage");
                    PortfolioLook portfolioLookNow = portfolioLookList.get(currentPosition);
                    UpdateFreePageEvent updateFreePageEvent = new UpdateFreePageEvent(portfolioLookNow.getName(),
                            portfolioLookNow.getHtml_url(), portfolioLookNow.getCenter_tags(),
                            portfolioLookNow.getImage_url(), portfolioLookNow.getType(), portfolioLookNow.getId(),
                            portfolioLookNow.getPage_num(), portfolioLookNow.getPage_id(),
                            portfolioLookNow.getJson_str(), portfolioLookNow.isIs_valid(),
                            studentPortfolio.getId(), currentPosition);
                    postEvent(updateFreePageEvent);
                } else {
                    LogUtils.d("zkf post web page");
                    commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Marks only the tapped thumbnail as selected; notifyDataSetChanged runs
                        // once for each page, inside the loop.
                        for (int i = 0; i < portfolioLookList.size(); i++) {
                            if (i == position) {
                                portfolioLookList.get(i).setSelect(true);
                            } else {
                                portfolioLookList.get(i).setSelect(false);
                            }

                            portfolioLookAdapter.notifyDataSetChanged();
                        }

                        // For a free page, the fragment container and edit toolbar replace the
                        // pager, and freepageIndex becomes the index in pagesEntities whose Tag
                        // equals the tapped position. Example: with free pages at positions 1 and
                        // 4, tapping 4 gives freepageIndex 1. If no Tag matches, it stays 0.
                        if (portfolioLookList.get(position).isFreePage()) {
                            fragmentContent.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.GONE);
                            heLayout.setVisibility(View.GONE);
                            he_layout_edit.setVisibility(View.VISIBLE);
                            int position_index = 0;
                            int index_free = 0;
                            for (PagesFreeEntity pagesFreeEntity : pagesEntities) {
                                if (pagesFreeEntity.getTag() == position) {
                                    position_index = index_free;
                                }
                                index_free++;
                            }
                            freepageIndex = position_index;
                            LogUtils.d("zkf position_index:" + position_index + "  freePageIndex:" + freepageIndex);
                            mHandler.sendEmptyMessage(102);
                            // currentPosition already holds the tapped position here, so the
                            // counter shows it one-based, for example 5/7 for position 4.
                            tvClass.setText((currentPosition + 1) +
                                    "/" + portfolioLookList.size());
                        } else {
                            fragmentContent.setVisibility(View.INVISIBLE);
                            viewPager.setVisibility(View.VISIBLE);
                            viewPager.setCurrentItem(position);
                            heLayout.setVisibility(View.VISIBLE);
                            he_layout_edit.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
                // Set before the delayed switch, so any code that reads currentPosition during the
                // next 2000 ms already sees the tapped page.
                currentPosition = position;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d("zkf show loaddialog ");
                        cancelLoadDialog();
                    }
                }, 1500);
            }
        });
    }

    /**
     * Uploads one template page: its metadata plus the edited markup, if mHtmlMap has an entry
     * whose key equals the page's HTML URL. Without such an entry the request has no html field.
     * On success the page's image, page id, HTML URL and local URL are replaced by the server's
     * values and its edit flag is cleared. There is no failure override here.
     */
    private void commitPageEdit(final PortfolioLook portfolioLook, final int position) {
        LogUtils.d("zkf commitPageEdit");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", portfolioLook.getName());
        jsonObject.addProperty("id", portfolioLook.getId());
        jsonObject.addProperty("student_port_id", studentPortfolio.getId());
        jsonObject.addProperty("type", portfolioLook.getType());
        jsonObject.addProperty("center_tag", JsonUtils.toJson(portfolioLook.getCenter_tags()));
        jsonObject.addProperty("page_id", portfolioLook.getPage_id());
        jsonObject.addProperty("page_num", portfolioLook.getPage_num());
        jsonObject.addProperty("is_send_parents", portfolioLook.isIs_send_parents());

        // Scans every entry and skips null keys; because keys in a map are unique, at most one
        // entry can match.
        Iterator iterator2 = mHtmlMap.entrySet().iterator();
        while (iterator2.hasNext()) {
            Map.Entry entry2 = (Map.Entry) iterator2.next();
            if (entry2.getKey() != null) {
                if (((String) entry2.getKey()).equals(portfolioLook.getHtml())) {
                    Log.i("Slide", "--->>> getKey = " + (String) entry2.getKey());
                    String html = (String) entry2.getValue();
                    // The charset meta tag that MSG_SHOW_HTML inserts sits before its script tags,
                    // so the script cut in getSource leaves it in place; it is removed here before
                    // upload.
                    if (html.contains("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">")) {
                        html = html.replace("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">", "");
                    }
                    jsonObject.addProperty("html", html);
                }
            }
        }

        String url = ConstantValues.API_HOST + "/api/portfoliov4/v1/update_student_portfolio_page/";
        LogUtils.d("zkf params :" + jsonObject.toString());
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<PortfolioLook>() {

            @Override
            public PortfolioLook analyseResult(String result) {
                return JsonUtils.fromJson(result, PortfolioLook.class);
            }

            @Override
            public void onSuccess(PortfolioLook portfolioLook1) {
                // setHtml stores the server's html_url, so the page's mHtmlMap key becomes the new
                // URL; unless the server returns the same URL, the earlier capture no longer
                // matches this page.
                portfolioLookList.get(position).setImage_url(portfolioLook1.getImage_url());
                portfolioLookList.get(position).setPage_id(portfolioLook1.getPage_id());
                portfolioLookList.get(position).setHtml(portfolioLook1.getHtml_url());
                portfolioLookList.get(position).setLocal_html_url(portfolioLook1.getLocal_html_url());
                portfolioLookList.get(position).setEdit(false);

                // Refreshes the page views and the thumbnails; because getItemPosition returns
                // POSITION_NONE, the pager re-instantiates its pages.
                viewAdapter.notifyDataSetChanged();
                portfolioLookAdapter.notifyDataSetChanged();
            }


        });


    }

    /**
     * Uploads each page in the given map with one request per page and shows the loading dialog as
     * each request starts. Each success updates the page at its map key and decrements allBack;
     * the success that reaches 0 saves the current page and closes the screen after 2000 ms.
     */
    private void commitPageEditFinish(HashMap<Integer, PortfolioLook> portfolioLookBack) {
        LogUtils.d("zkf commitPageEditFinish");
        Iterator iterator = portfolioLookBack.entrySet().iterator();


        while (iterator.hasNext()) {
            final Map.Entry<Integer, PortfolioLook> entry = (Map.Entry<Integer, PortfolioLook>) iterator.next();
            PortfolioLook portfolioLook = entry.getValue();
            final int position = entry.getKey();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("name", portfolioLook.getName());
            jsonObject.addProperty("id", portfolioLook.getId());
            jsonObject.addProperty("student_port_id", studentPortfolio.getId());
            jsonObject.addProperty("type", portfolioLook.getType());
            // The tags go out as tag_id here and in commitPageEditRelease, while commitPageEdit
            // sends them as center_tag.
            jsonObject.addProperty("tag_id", JsonUtils.toJson(portfolioLook.getCenter_tags()));
            jsonObject.addProperty("page_id", portfolioLook.getPage_id());
            jsonObject.addProperty("page_num", portfolioLook.getPage_num());
            jsonObject.addProperty("is_send_parents", portfolioLook.isIs_send_parents());

            Iterator iterator2 = mHtmlMap.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry entry2 = (Map.Entry) iterator2.next();
                if (entry2.getKey() != null) {
                    if (((String) entry2.getKey()).equals(portfolioLook.getHtml())) {
                        Log.i("Slide", "--->>> getKey = " + (String) entry2.getKey());
                        String html = (String) entry2.getValue();
                        if (html.contains("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">")) {
                            html = html.replace("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">", "");
                        }
                        jsonObject.addProperty("html", html);
                    }
                }
            }

            String url = ConstantValues.API_HOST + "/api/portfoliov4/v1/update_student_portfolio_page/";
            HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<PortfolioLook>() {
                @Override
                public void onStart() {
                    super.onStart();

                    showLoadDialog();
                }

                @Override
                public PortfolioLook analyseResult(String result) {
                    return JsonUtils.fromJson(result, PortfolioLook.class);
                }

                @Override
                public void onSuccess(PortfolioLook portfolioLook) {
                    portfolioLookList.get(position).setImage_url(portfolioLook.getImage_url());
                    portfolioLookList.get(position).setPage_id(portfolioLook.getPage_id());
                    portfolioLookList.get(position).setHtml(portfolioLook.getHtml_url());
                    portfolioLookList.get(position).setLocal_html_url(portfolioLook.getLocal_html_url());
                    portfolioLookList.get(position).setEdit(false);

                    viewAdapter.notifyDataSetChanged();
                    portfolioLookAdapter.notifyDataSetChanged();

                    allBack--;
                    // Only the success that brings allBack to 0 starts the save-and-close step;
                    // earlier successes only update their own page.
                    if (allBack == 0) {
                        showLoadDialog();
                        if (portfolioLookList.get(currentPosition).isFreePage()) {
                            LogUtils.d("zkf post freepage");
                            PortfolioLook portfolioLookNow = portfolioLookList.get(currentPosition);
                            UpdateFreePageEvent updateFreePageEvent = new UpdateFreePageEvent(portfolioLookNow.getName(),
                                    portfolioLookNow.getHtml_url(), portfolioLookNow.getCenter_tags(),
                                    portfolioLookNow.getImage_url(), portfolioLookNow.getType(), portfolioLookNow.getId(),
                                    portfolioLookNow.getPage_num(), portfolioLookNow.getPage_id(),
                                    portfolioLookNow.getJson_str(), portfolioLookNow.isIs_valid(),
                                    studentPortfolio.getId(), currentPosition);
                            postEvent(updateFreePageEvent);
                        } else {
                            LogUtils.d("zkf post web page");
                            commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                        }
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoadDialog();
                                postEvent(new RefreshFreeEvent());
                                finish();
                            }
                        }, 2000);
                    }
                    // Runs after every success, including the one that has just shown the dialog
                    // again, so the dialog is dismissed before the delayed close runs.
                    cancelLoadDialog();
                }

                @Override
                public void onFailed(int code, String msg, String detail) {
                    super.onFailed(code, msg, detail);
                    cancelLoadDialog();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    cancelLoadDialog();
                }
            });
        }
    }

    /**
     * Reads studentPortfolio, portfolio and currentClass from the intent and fetches every page of
     * the portfolio. The parser merges the pages and free_pages arrays into PortfolioLook objects
     * and sorts them. On success the result replaces portfolioLookList, the first page is selected
     * and MSG_SHOW_HTML_PAGES is sent so that initViewPage builds the views.
     */
    private void initData(final boolean isRelease) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            studentPortfolio = bundle.getParcelable("studentPortfolio");
            portfolio = bundle.getParcelable("portfolio");
            currentClass = bundle.getParcelable("currentClass");
            LogUtils.d("zkf current class id4:" + currentClass.getId());
        }
        // Without a portfolio nothing is fetched, and the page list stays empty.
        if (studentPortfolio == null) {
            return;
        }
        String url = ConstantValues.API_HOST + "/api/portfoliov4/student_page/";
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("student_portfoliov4_id", String.valueOf(studentPortfolio.getId()));
        HttpManager.get(url, arrayMap, act, new HttpManager.OnResponse<List<PortfolioLook>>() {
            @Override
            public void onStart() {
                super.onStart();

                showLoadDialog();
            }

            @Override
            public List<PortfolioLook> analyseResult(String result) {
                // Either array may be absent from the response; a missing key only contributes no
                // pages of that kind.
                JsonParser parser = new JsonParser();

                JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                List<StudenttPortfolioData.FreePagesBean> freePagesList = new ArrayList<>();
                List<StudenttPortfolioData.PagesBean> pagesList = new ArrayList<>();
                List<PortfolioLook> portfolioLooks = new ArrayList<>();
                if (jsonObject.has("pages")) {
                    pagesList.addAll(Arrays.asList(JsonUtils.fromJson(jsonObject.get("pages").getAsJsonArray(), StudenttPortfolioData.PagesBean[].class)));
                    for (StudenttPortfolioData.PagesBean pagesBean : pagesList) {
                        PortfolioLook portfolioLook = new PortfolioLook();
                        portfolioLook.setIs_send_parents(pagesBean.isIs_send_parents());
                        portfolioLook.setPage_num(pagesBean.getPage_num());
                        portfolioLook.setCenter_tags(pagesBean.getCenter_tags());
                        portfolioLook.setLocal_html_url(pagesBean.getLocal_html_url());
                        portfolioLook.setStudent_portfoliov4_id(pagesBean.getStudent_portfoliov4_id());
                        portfolioLook.setId(pagesBean.getId());
                        portfolioLook.setName(pagesBean.getName());
                        portfolioLook.setType(pagesBean.getType());
                        portfolioLook.setHtml(pagesBean.getHtml());
                        portfolioLook.setImage_url(pagesBean.getImage_url());
                        portfolioLook.setPage_id(pagesBean.getPage_id());
                        // Template pages keep html and page_id, while free pages carry json_str
                        // and is_valid instead; the rest of this class uses isFreePage to tell the
                        // two apart.
                        portfolioLook.setFreePage(false);
                        portfolioLooks.add(portfolioLook);
                    }
                }
                if (jsonObject.has("free_pages")) {
                    freePagesList.addAll(Arrays.asList(JsonUtils.fromJson(jsonObject.get("free_pages").getAsJsonArray(), StudenttPortfolioData.FreePagesBean[].class)));
                    for (StudenttPortfolioData.FreePagesBean freePagesBean : freePagesList) {
                        PortfolioLook portfolioLook = new PortfolioLook();
                        portfolioLook.setIs_send_parents(freePagesBean.isIs_send_parents());
                        portfolioLook.setJson_str(freePagesBean.getJson_str());
                        portfolioLook.setIs_valid(freePagesBean.isIs_valid());
                        portfolioLook.setImage_url(freePagesBean.getImage_url());
                        portfolioLook.setName(freePagesBean.getName());
                        portfolioLook.setCenter_tags(freePagesBean.getCenter_tags());
                        portfolioLook.setPage_num(freePagesBean.getPage_num());
                        portfolioLook.setStudent_portfoliov4_id(freePagesBean.getStudent_portfoliov4_id());
                        portfolioLook.setId(freePagesBean.getId());
                        portfolioLook.setFreePage(true);
                        portfolioLooks.add(portfolioLook);

                    }
                }
                // Sorted by PortfolioLook's natural ordering, which fixes the positions that every
                // other structure in this class uses.
                Collections.sort(portfolioLooks);
                return portfolioLooks;
            }

            @Override
            public void onSuccess(List<PortfolioLook> portfolioLooks) {
                // A null or empty result leaves the previous list untouched; the dialog is then
                // dismissed by onCompleted.
                if (portfolioLooks != null && portfolioLooks.size() > 0) {
                    portfolioLookList.clear();
                    // The first page is marked selected before the copy, so thumbnail 0 is
                    // highlighted, matching currentPosition's initial value of 0.
                    portfolioLooks.get(0).setSelect(true);
                    portfolioLookList.addAll(portfolioLooks);
                    portfolioLookAdapter.setmPortfolioPages(portfolioLookList);
                    portfolioLookAdapter.notifyDataSetChanged();

                    // Sent as a message rather than called, so initViewPage runs after this
                    // callback has returned.
                    mBridgeHandler.sendEmptyMessage(MSG_SHOW_HTML_PAGES);//获取页面后初始化
                    initTitle();

                    cancelLoadDialog();


                } else {
                    LogUtils.d("ZKF ");
                }
            }

            @Override
            public void onFailed(int code, String msg, String detail) {
                super.onFailed(code, msg, detail);

                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

                cancelLoadDialog();
            }
        });
    }

    /**
     * Shows the student's name and a 1/N page counter, and makes the second right-hand title
     * action the submit button, which opens showHintDialog.
     */
    private void initTitle() {
        tvTitle.setText(studentPortfolio.getStudent__fullname());
        tvClass.setText("1" + "/" + portfolioLookList.size());
        tvTitle.setPadding(0, 0, 0, 0);

        tvClass.setVisibility(View.VISIBLE);
        titleBar.setRightText(0, null);
        titleBar.setRightText2(R.string.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHintDialog();
            }
        });
    }

    /**
     * Confirmation for the submit button, using string_out as its message. Cancel runs the same
     * leave flow as the title-bar back action. OK saves the current page and then calls commit,
     * which uploads the edited pages and submits.
     */
    private void showHintDialog() {
        new PortfolioDeleteDialog.Builder(act)
                .setMessage(R.string.string_out)
                .setTitle(R.string.txt_alert_hint)
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                if (portfolioLookList != null && portfolioLookList.size() > 0) {
                                    allBack = 0;
                                    portfolioLookBack.clear();
                                    for (int i = 0; i < portfolioLookList.size(); i++) {
                                        if (portfolioLookList.get(i).isEdit()) {

                                            allBack++;
                                            portfolioLookBack.put(i, portfolioLookList.get(i));
                                        }
                                    }
                                    if (allBack == 0) {
                                        showLoadDialog();
                                        if (portfolioLookList.get(currentPosition).isFreePage()) {
                                            LogUtils.d("zkf post freepage");
                                            PortfolioLook portfolioLookNow = portfolioLookList.get(currentPosition);
                                            UpdateFreePageEvent updateFreePageEvent = new UpdateFreePageEvent(portfolioLookNow.getName(),
                                                    portfolioLookNow.getHtml_url(), portfolioLookNow.getCenter_tags(),
                                                    portfolioLookNow.getImage_url(), portfolioLookNow.getType(), portfolioLookNow.getId(),
                                                    portfolioLookNow.getPage_num(), portfolioLookNow.getPage_id(),
                                                    portfolioLookNow.getJson_str(), portfolioLookNow.isIs_valid(),
                                                    studentPortfolio.getId(), currentPosition);
                                            postEvent(updateFreePageEvent);
                                        } else {
                                            LogUtils.d("zkf post web page");
                                            commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                                        }
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                cancelLoadDialog();
                                                postEvent(new RefreshFreeEvent());
                                                finish();
                                            }
                                        }, 2000);
                                    } else {
                                        showSureDialog(1);
                                    }
                                } else {
                                    showLoadDialog();
                                    if (portfolioLookList.get(currentPosition).isFreePage()) {
                                        LogUtils.d("zkf post freepage");
                                        PortfolioLook portfolioLookNow = portfolioLookList.get(currentPosition);
                                        UpdateFreePageEvent updateFreePageEvent = new UpdateFreePageEvent(portfolioLookNow.getName(),
                                                portfolioLookNow.getHtml_url(), portfolioLookNow.getCenter_tags(),
                                                portfolioLookNow.getImage_url(), portfolioLookNow.getType(), portfolioLookNow.getId(),
                                                portfolioLookNow.getPage_num(), portfolioLookNow.getPage_id(),
                                                portfolioLookNow.getJson_str(), portfolioLookNow.isIs_valid(),
                                                studentPortfolio.getId(), currentPosition);
                                        postEvent(updateFreePageEvent);
                                    } else {
                                        LogUtils.d("zkf post web page");
                                        commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                                    }
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelLoadDialog();
                                            postEvent(new RefreshFreeEvent());
                                            finish();
                                        }
                                    }, 2000);
                                }


                            }
                        })
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (portfolioLookList.get(currentPosition).isFreePage()) {
                                    LogUtils.d("zkf post freepage");
                                    PortfolioLook portfolioLookNow = portfolioLookList.get(currentPosition);
                                    UpdateFreePageEvent updateFreePageEvent = new UpdateFreePageEvent(portfolioLookNow.getName(),
                                            portfolioLookNow.getHtml_url(), portfolioLookNow.getCenter_tags(),
                                            portfolioLookNow.getImage_url(), portfolioLookNow.getType(), portfolioLookNow.getId(),
                                            portfolioLookNow.getPage_num(), portfolioLookNow.getPage_id(),
                                            portfolioLookNow.getJson_str(), portfolioLookNow.isIs_valid(),
                                            studentPortfolio.getId(), currentPosition);
                                    postEvent(updateFreePageEvent);
                                } else {
                                    LogUtils.d("zkf post web page");
                                    commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                                }

                                commit();

                            }

                        }).create().show();
    }

    private void commit() {
        // Does nothing for an empty list. With no edited pages it submits at once; otherwise
        // submitting waits until every upload has succeeded. Each submit counts its pages afresh.
        if (portfolioLookList != null && portfolioLookList.size() > 0) {
            allRelease = 0;
            portfolioLookRelease.clear();
            for (int i = 0; i < portfolioLookList.size(); i++) {
                // Positions are stored as the map keys, so each success callback in
                // commitPageEditRelease updates the matching list entry.
                if (portfolioLookList.get(i).isEdit()) {

                    allRelease++;
                    portfolioLookRelease.put(i, portfolioLookList.get(i));
                }
            }
            if (allRelease == 0) {
                releaseStudentPortfolio();
            } else {
                commitPageEditRelease(portfolioLookRelease);
            }
        }
    }

    /**
     * Posts the submit request for the whole portfolio. On success it shows a toast, posts
     * RefreshFreeEvent and closes the screen; on failure it only dismisses the dialog, and the
     * user stays on this screen.
     */
    private void releaseStudentPortfolio() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("student_port_id", studentPortfolio.getId());
        HttpManager.post(ConstantValues.API_HOST + "/api/portfoliov4/v1/submit_student_portfolio/", jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public Object analyseResult(String result) {
                // The body is parsed into a generic Object whose content is not inspected;
                // reaching onSuccess is what counts.
                return JsonUtils.fromJson(result, Object.class);
            }

            @Override
            public void onSuccess(Object object) {
                showToast(R.string.portfolio_release_success);
                postEvent(new RefreshFreeEvent());
                finish();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String detail) {
                super.onFailed(code, msg, detail);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Same per-page upload as commitPageEditFinish, but it counts allRelease down instead of
     * allBack, and the success that reaches 0 calls releaseStudentPortfolio. The parameter hides
     * the portfolioLookBack field; its only caller passes portfolioLookRelease.
     */
    private void commitPageEditRelease(HashMap<Integer, PortfolioLook> portfolioLookBack) {
        LogUtils.d("zkf commitPageEdit");
        Iterator iterator = portfolioLookBack.entrySet().iterator();


        while (iterator.hasNext()) {
            final Map.Entry<Integer, PortfolioLook> entry = (Map.Entry<Integer, PortfolioLook>) iterator.next();
            PortfolioLook portfolioLook = entry.getValue();
            final int position = entry.getKey();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("name", portfolioLook.getName());
            jsonObject.addProperty("id", portfolioLook.getId());
            jsonObject.addProperty("student_port_id", studentPortfolio.getId());
            jsonObject.addProperty("type", portfolioLook.getType());
            jsonObject.addProperty("tag_id", JsonUtils.toJson(portfolioLook.getCenter_tags()));
            jsonObject.addProperty("page_id", portfolioLook.getPage_id());
            jsonObject.addProperty("page_num", portfolioLook.getPage_num());
            jsonObject.addProperty("is_send_parents", portfolioLook.isIs_send_parents());

            Iterator iterator2 = mHtmlMap.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry entry2 = (Map.Entry) iterator2.next();
                if (entry2.getKey() != null) {
                    if (((String) entry2.getKey()).equals(portfolioLook.getHtml())) {
                        Log.i("Slide", "--->>> getKey = " + (String) entry2.getKey());
                        String html = (String) entry2.getValue();
                        if (html.contains("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">")) {
                            html = html.replace("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">", "");
                        }
                        jsonObject.addProperty("html", html);
                    }
                }
            }

            String url = ConstantValues.API_HOST + "/api/portfoliov4/v1/update_student_portfolio_page/";
            HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<PortfolioLook>() {
                @Override
                public void onStart() {
                    super.onStart();

                    showLoadDialog();
                }

                @Override
                public PortfolioLook analyseResult(String result) {
                    return JsonUtils.fromJson(result, PortfolioLook.class);
                }

                @Override
                public void onSuccess(PortfolioLook portfolioLook) {
                    portfolioLookList.get(position).setImage_url(portfolioLook.getImage_url());
                    portfolioLookList.get(position).setPage_id(portfolioLook.getPage_id());
                    portfolioLookList.get(position).setHtml(portfolioLook.getHtml_url());
                    portfolioLookList.get(position).setLocal_html_url(portfolioLook.getLocal_html_url());
                    portfolioLookList.get(position).setEdit(false);

                    viewAdapter.notifyDataSetChanged();
                    portfolioLookAdapter.notifyDataSetChanged();

                    // If any upload fails, allRelease stays above 0 and the submit request is not
                    // sent for this attempt.
                    allRelease--;
                    if (allRelease == 0) {
                        releaseStudentPortfolio();
                    }
                    cancelLoadDialog();
                }

                @Override
                public void onFailed(int code, String msg, String detail) {
                    super.onFailed(code, msg, detail);
                    cancelLoadDialog();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    cancelLoadDialog();
                }
            });
        }

    }

    /**
     * Rebuilds viewList and pagesEntities from portfolioLookList and replaces the pager adapter.
     * Each template page gets a WebView whose HTML loads on a background thread. Each free page
     * gets an unloaded view plus a PagesFreeEntity built from its json_str, or an empty entity,
     * tagged with its list position. Only the first call also adds the drawing fragment.
     */
    private void initViewPage() {
        heLayout.setVisibility(View.VISIBLE);
        viewList.clear();

        inflater = LayoutInflater.from(this);
        pagesEntities.clear();

        for (int i = 0; i < portfolioLookList.size(); i++) {
            if (!portfolioLookList.get(i).isFreePage()) {
                View view = inflater.inflate(R.layout.layout_js_webview, null);
                WebView webView = (WebView) view.findViewById(R.id.webView);
                initWebView(webView, i, portfolioLookList.get(i).getHtml());
                // Only probes the thumbnail URL and logs whether it answered 200.
                initImageURL(portfolioLookList.get(i).getImage_url());
                viewList.add(view);
            } else {
                // Free pages still get a view, so viewList indices match portfolioLookList
                // positions and pager positions.
                View view = inflater.inflate(R.layout.layout_js_webview, null);
                viewList.add(view);

            }
        }
        for (int i = 0; i < portfolioLookList.size(); i++) {
            if (portfolioLookList.get(i).isFreePage()) {
                // One-element array; json_strs[0] stays empty when the page has no json_str.
                String[] json_strs = {""};
                if (!TextUtils.isEmpty(portfolioLookList.get(i).getJson_str())) {
                    json_strs[0] = portfolioLookList.get(i).getJson_str();
                    JsonParser parser = new JsonParser();
                    // json_str must parse as a JSON object; anything else makes getAsJsonObject
                    // throw.
                    JsonObject object = parser.parse(json_strs[0]).getAsJsonObject();
                    PagesFreeEntity pagesFreeEntity = JsonUtils.fromJson(object, PagesFreeEntity.class);
                    // Every entity gets index 0; the page it belongs to is carried by Tag, which
                    // is what the page switches match on.
                    pagesFreeEntity.setIndex(0);
                    pagesFreeEntity.setTag(i);
                    pagesFreeEntity.setImgPath(portfolioLookList.get(i).getImage_url());
                    pagesEntities.add(pagesFreeEntity);
                } else {
                    PagesFreeEntity pagesFreeEntity = new PagesFreeEntity();
                    pagesFreeEntity.setIndex(0);
                    pagesFreeEntity.setTag(i);
                    pagesFreeEntity.setImgPath(portfolioLookList.get(i).getImage_url());
                    pagesEntities.add(pagesFreeEntity);
                }
                int i_index1 = 0;
                LogUtils.d("zkf pageEntityIndex1111111111:" + i_index1);
                LogUtils.d("zkf pagesList.get(i).getImage_url():" + pagesEntities.get(0).getImgPath());
            }
        }


        initViewAdapter();
        // The adapter is replaced before this check on every call, so the pager drops its old
        // pages even when the fragment step below is skipped.
        if (added) {
            return;
        }
        added = true;
        //添加Fragment
        LogUtils.d("zkf add fragment");
        int index = 0;
        // The fragment is created for index 0; later free-page switches go through freepageIndex
        // and message 102, and no further fragment is added to the container.
        StudentDrawModelFreeFragment studentDrawModelFreeFragment = StudentDrawModelFreeFragment.newInstance(index, index);

        fm.beginTransaction()
                .add(R.id.fragmentContent, studentDrawModelFreeFragment)
                .commit();
        // Runs the pending add at once, so the fragment exists before the visibility changes
        // below.
        fm.executePendingTransactions();
        // On the first build page 0 is the selected page, so only it decides whether the fragment
        // or the pager is visible.
        if (portfolioLookList.get(0).isFreePage()) {
            fragmentContent.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            heLayout.setVisibility(View.GONE);
            he_layout_edit.setVisibility(View.VISIBLE);
            tvClass.setText(String.valueOf(1) +
                    "/" + String.valueOf(portfolioLookList.size()));
        }
    }

    /**
     * Sends a GET to the URL on a new thread with a 10 000 ms connect timeout and logs whether the
     * status was 200.
     */
    public void initImageURL(final String imageUrl) {
        Thread threadURL = new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection conn = (HttpURLConnection)
                            url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);//毫秒值
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        Log.e("mcl", "1234");
                    } else {
                        Log.e("mcl", "1234错");
                    }
                } catch (IOException e) {
                    Log.e("mcl", "1234误");
                }

            }

        };
        threadURL.start();
    }

    /**
     * Configures a page WebView and registers both JavaScript interfaces. It then fetches the page
     * HTML on a background thread and sends it with the position as MSG_SHOW_HTML, so the handler
     * loads it into the WebView at viewList.get(position).
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(final WebView webView, final int position, String html) {


        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(false);  //是否允许将网页图片调整到适合WebView的大小，适应屏幕网页自适应大小
        settings.setSaveFormData(true);     //保存表单数据
        settings.setAppCacheEnabled(false);
        // With caching off, each load fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportMultipleWindows(true);
        webView.setScrollContainer(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //android 5.0以上默认不支持Mixed Content
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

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
        // Bridge gets its own BridgeHandler bound to this WebView, separate from mBridgeHandler;
        // page script reaches Java as jsInterface and local_obj.
        webView.addJavascriptInterface(new Bridge(this, webView, new BridgeHandler(webView)), "jsInterface");
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        // These two calls come after setLoadWithOverviewMode(false) above, so the final state is a
        // wide viewport with overview mode on.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        final String html_url = html;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failed fetch is only printed, and that page's WebView stays empty.
                    String html_data = HtmlUtils.getHtml(html_url);
                    Bundle data = new Bundle();
                    data.putString("html_data", html_data);
                    data.putString("html_url", html_url);
                    data.putInt("position", position);
                    Message message = mBridgeHandler.obtainMessage();
                    message.what = MSG_SHOW_HTML;
                    message.setData(data);
                    mBridgeHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Creates the pager adapter over viewList and keeps the counter and currentPosition in step
     * with the pager's selected page.
     */
    private void initViewAdapter() {

        viewAdapter = new MviewAdapter(viewList);
        viewPager.setAdapter(viewAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: selecting position 2 of 5 pages shows 3/5.
                tvClass.setText(String.valueOf(position + 1) +
                        "/" + String.valueOf(portfolioLookList.size()));
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Routes results back into BridgeHandler: a chosen photo starts the download and crop, edited
     * text is sent to the page script, and the crop result restyles the image. Results other than
     * RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_PHOTO:
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    Bundle photoData = data.getExtras();
                    if (photoData != null) {
                        selectSrc = photoData.getString("photourl");
                        String notHead = "?imageView2/1/w/";
                        if (selectSrc.contains(notHead)) {
                            Bundle data_survey = new Bundle();
                            data_survey.putString("choose_photo_url", selectSrc);
                            Message message = mBridgeHandler.obtainMessage();
                            message.what = MSG_CHANGE_PORTFOLIO_PHOTO;
                            message.setData(data_survey);
                            mBridgeHandler.sendMessage(message);
                        } else {
                            Bundle data_survey = new Bundle();
                            data_survey.putString("choose_photo_url", selectSrc);
                            Message message = mBridgeHandler.obtainMessage();
                            message.what = MSG_CHANGE_PORTFOLIO_PHOTO;
                            message.setData(data_survey);
                            mBridgeHandler.sendMessage(message);
                        }
                    }
                    break;
                case REQUEST_CHOOSE_TEXT:
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    Bundle textData = data.getExtras();
                    if (textData != null) {
                        // Surrounding whitespace is trimmed before the text reaches the page's
                        // textEdit call.
                        selectText = textData.getString("change_text").trim();
                        Bundle data_survey = new Bundle();
                        data_survey.putString("choose_text_content", selectText);
                        Message message = mBridgeHandler.obtainMessage();
                        message.what = MSG_CHANGE_TEXT_COMPLETE;
                        message.setData(data_survey);
                        mBridgeHandler.sendMessage(message);
                    }

                    break;
                case ACTION_REQUEST_EDITIMAGE:
                    // data must carry a Crop under cropparams; MSG_REPLACE_PORTFOLIO_PHOTO reads
                    // it together with selectWidth and selectHeight.
                    mCrop = data.getParcelableExtra("cropparams");
                    mBridgeHandler.sendEmptyMessage(MSG_REPLACE_PORTFOLIO_PHOTO);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles both toolbars: preview, free-page save, add text, add picture, the two delete
     * buttons, and the two add-page buttons. The add buttons save the current page and open
     * AddStudentEditPageActivity with a page_num placed after the current page.
     */
    @OnClick({R.id.iv_preview, R.id.iv_delete, R.id.iv_add, R.id.iv_preview_edit, R.id.iv_save_free, R.id.iv_add_text,
            R.id.iv_add_page, R.id.iv_add_pic, R.id.iv_delete_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_preview:
            case R.id.iv_preview_edit:
                previewPage();
                break;
            case R.id.iv_save_free:
                LogUtils.d("zkf save");
                postEvent(new ScreenSaveEvent());
                break;
            case R.id.iv_add_text:
                LogUtils.d("zkf add text");
                openEditTextActivity();
                break;
            case R.id.iv_add_page:
                showLoadDialog();
                if (portfolioLookList.get(currentPosition).isFreePage()) {
                    LogUtils.d("zkf post freepage");
                    PortfolioLook portfolioLookNow = portfolioLookList.get(currentPosition);
                    UpdateFreePageEvent updateFreePageEvent = new UpdateFreePageEvent(portfolioLookNow.getName(),
                            portfolioLookNow.getHtml_url(), portfolioLookNow.getCenter_tags(),
                            portfolioLookNow.getImage_url(), portfolioLookNow.getType(), portfolioLookNow.getId(),
                            portfolioLookNow.getPage_num(), portfolioLookNow.getPage_id(),
                            portfolioLookNow.getJson_str(), portfolioLookNow.isIs_valid(),
                            studentPortfolio.getId(), currentPosition);
                    postEvent(updateFreePageEvent);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelLoadDialog();
                        }
                    }, 2000);
                } else {
                    LogUtils.d("zkf post web page");
                    commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                    // For a template page the dialog is dismissed at once, while commitPageEdit is
                    // still in flight.
                    cancelLoadDialog();
                }

                Intent intent_page = new Intent(act, AddStudentEditPageActivity.class);
                intent_page.putExtra("style_id", portfolio.getStyle());
                intent_page.putExtra("klass_id", portfolio.getKlass());
                // Only this button sends free_size, the current number of free pages; iv_add below
                // leaves it out.
                intent_page.putExtra("free_size", pagesEntities.size());
                double page_num_e;
                // The new page's page_num is midway between the current page and the next one, or
                // 0.5 past the current page if it is the last. Example: current 2 and next 4 give
                // 3; a last page numbered 4 gives 4.5.
                if (currentPosition == portfolioLookList.size() - 1) {
                    page_num_e = portfolioLookList.get(currentPosition).getPage_num() + 0.5;
                } else {
                    page_num_e = (portfolioLookList.get(currentPosition).getPage_num() + portfolioLookList.get(currentPosition + 1).getPage_num()) / 2;
                }
                LogUtils.d("zkf page_num：" + page_num_e);
                intent_page.putExtra("page_num", page_num_e);
                intent_page.putExtra("portfolio_v4_id", portfolioLookList.get(currentPosition).getStudent_portfoliov4_id());
                startActivity(intent_page);
                break;
            case R.id.iv_delete_page:
                deletePageView(true);
                break;
            case R.id.iv_add_pic:
                LogUtils.d("zkf add pic");
                postEvent(new DrawCreateAddModelEvent());
                break;
            case R.id.iv_delete:
                deletePageView(false);
                break;
            case R.id.iv_add:
                showLoadDialog();
                if (portfolioLookList.get(currentPosition).isFreePage()) {
                    LogUtils.d("zkf post freepage");
                    PortfolioLook portfolioLookNow = portfolioLookList.get(currentPosition);
                    UpdateFreePageEvent updateFreePageEvent = new UpdateFreePageEvent(portfolioLookNow.getName(),
                            portfolioLookNow.getHtml_url(), portfolioLookNow.getCenter_tags(),
                            portfolioLookNow.getImage_url(), portfolioLookNow.getType(), portfolioLookNow.getId(),
                            portfolioLookNow.getPage_num(), portfolioLookNow.getPage_id(),
                            portfolioLookNow.getJson_str(), portfolioLookNow.isIs_valid(),
                            studentPortfolio.getId(), currentPosition);
                    postEvent(updateFreePageEvent);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelLoadDialog();
                        }
                    }, 2000);
                } else {
                    LogUtils.d("zkf post web page");
                    commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                    cancelLoadDialog();
                }
                Intent intent = new Intent(act, AddStudentEditPageActivity.class);
                intent.putExtra("style_id", portfolio.getStyle());
                intent.putExtra("klass_id", portfolio.getKlass());
                double page_num;
                if (currentPosition == portfolioLookList.size() - 1) {
                    page_num = portfolioLookList.get(currentPosition).getPage_num() + 0.5;
                } else {
                    page_num = (portfolioLookList.get(currentPosition).getPage_num() + portfolioLookList.get(currentPosition + 1).getPage_num()) / 2;
                }
                intent.putExtra("page_num", page_num);
                LogUtils.d("zkf page_num：" + page_num);
                intent.putExtra("portfolio_v4_id", portfolioLookList.get(currentPosition).getStudent_portfoliov4_id());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Reacts to a page added elsewhere. A free page is built from the event, inserted into the
     * list in sort order, and the views are rebuilt; otherwise the whole list is fetched again.
     * Then currentPosition moves one ahead, and after 1000 ms the page at that position is
     * selected and shown.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeTextStyleEvent(RefreshPortfolioEvent refreshPortfolioEvent) {
        if (refreshPortfolioEvent.isFree()) {
            PortfolioLook portfolioLook = new PortfolioLook();
            // is_send_parents arrives as an int, and only the value 1 counts as true.
            if (refreshPortfolioEvent.getIs_send_parents() == 1) {
                portfolioLook.setIs_send_parents(true);
            } else {
                portfolioLook.setIs_send_parents(false);
            }
            portfolioLook.setJson_str(refreshPortfolioEvent.getJson_str());
            portfolioLook.setIs_valid(refreshPortfolioEvent.isIs_valid());
            portfolioLook.setImage_url(refreshPortfolioEvent.getImage_url());
            portfolioLook.setPage_num(refreshPortfolioEvent.getPage_num());
            portfolioLook.setStudent_portfoliov4_id(refreshPortfolioEvent.getStudent_portfoliov4_id());
            // The event's page_id becomes this free page's id, the id that deletes and free-page
            // saves use.
            portfolioLook.setId(refreshPortfolioEvent.getPage_id());
            portfolioLook.setFreePage(true);
            portfolioLook.setIs_valid(refreshPortfolioEvent.isIs_valid());
            portfolioLook.setName(refreshPortfolioEvent.getName());
            portfolioLook.setCenter_tags(refreshPortfolioEvent.getCenter_tags());
            portfolioLookList.add(portfolioLook);
            Collections.sort(portfolioLookList);
            portfolioLookAdapter.notifyDataSetChanged();

            initViewPage();
        } else {

            // The refetch is asynchronous, so the 1000 ms step below can run before the new list
            // has arrived.
            initData(true);
        }
        // Advances whichever branch ran; the new page is expected at the position after the one
        // that was current.
        currentPosition++;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < portfolioLookList.size(); i++) {
                    if (i == currentPosition) {
                        portfolioLookList.get(i).setSelect(true);
                    } else {
                        portfolioLookList.get(i).setSelect(false);
                    }

                    portfolioLookAdapter.notifyDataSetChanged();
                }

                if (portfolioLookList.get(currentPosition).isFreePage()) {
                    fragmentContent.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    heLayout.setVisibility(View.GONE);
                    he_layout_edit.setVisibility(View.VISIBLE);
                    int index = 0;
                    int index_free = 0;
                    for (PagesFreeEntity pagesFreeEntity : pagesEntities) {
                        if (pagesFreeEntity.getTag() == currentPosition) {
                            index = index_free;
                        }
                        index_free++;
                    }
                    freepageIndex = index;
                    LogUtils.d("zkf position_index:" + index + "  freePageIndex:" + freepageIndex);
                    mHandler.sendEmptyMessage(102);
                    tvClass.setText((currentPosition + 1) +
                            "/" + portfolioLookList.size());
                } else {
                    fragmentContent.setVisibility(View.INVISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(currentPosition);
                    heLayout.setVisibility(View.VISIBLE);
                    he_layout_edit.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    private void openEditTextActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("draw_type", true);
        openActivity(EditTextActivity.class, bundle);

    }

    /**
     * Runs the WebView-related steps on the main thread. The webView field is set by the
     * constructor for Bridge's instance, or reassigned from viewList at currentPosition before
     * each script call; MSG_REFRESH_PAGE reuses whatever WebView an earlier case stored.
     */
    private class BridgeHandler extends Handler {
        private WebView webView;

        public BridgeHandler() {

        }

        public BridgeHandler(WebView webView) {
            this.webView = webView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            /*
             * 根据返回值类型执行对应js方法
             */
            switch (msg.what) {
                case MSG_OPEN_PHOTO_LIST:
                    Log.i("Slide", "--->>> webToJs 01");
                    Bundle data = msg.getData();
                    // The id, width and height identify the image element being replaced and are
                    // kept for the crop and the later imgEdit call; a null id stops here before
                    // the picker opens.
                    selectId = data.getString("id");
                    selectHeight = data.getString("height");
                    selectWidth = data.getString("width");
                    if (selectId == null) {
                        return;
                    }

                    Intent intent = new Intent(act, PortfolioSelectPictureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("100", currentClass);
                    LogUtils.d("zkf current class id3:" + currentClass.getId());
                    bundle.putParcelable("200", studentPortfolio);
                    bundle.putParcelable("300", portfolio);
                    bundle.putParcelable("400", portfolioLookList.get(currentPosition));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);

                    break;
                case MSG_WRITE_TEXT:
                    Log.i("Slide", "--->>> webToJs 02");
                    Bundle updata = msg.getData();
                    selectTextId = updata.getString("id");
                    selectText = updata.getString("text");
                    // Opens the text editor with the element's current text; the result returns as
                    // REQUEST_CHOOSE_TEXT, and selectTextId tells textEdit which element to
                    // change.
                    Intent intents = new Intent(act, PortfolioEditContentActivity.class);
                    intents.putExtra("isFromWebView", true);
                    intents.putExtra("text_content", selectText);
                    startActivityForResult(intents, REQUEST_CHOOSE_TEXT);

                    break;
                case MSG_CHANGE_PORTFOLIO_PHOTO:
                    Log.i("Slide", "--->>> webToJs 03");
                    showLoadDialog();
                    Bundle ports = msg.getData();
                    String url = ports.getString("choose_photo_url");
                    LogUtils.d("zkf choose url:" + url);
                    // Shows the dialog that download dismisses once the file is ready.
                    download(url);
                    break;
                case MSG_REPLACE_PORTFOLIO_PHOTO:
                    Log.i("Slide", "--->>> webToJs 04");
                    mBridgeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // The crop offsets are negated for the script; for example, a Crop
                                // top of -40 is sent as cut_box_top 40.
                                jsonObject.put("need_width", Integer.parseInt(selectWidth));
                                jsonObject.put("need_height", Integer.parseInt(selectHeight));
                                jsonObject.put("cut_bg_width", mCrop.getScreenWidh());
                                jsonObject.put("cut_bg_height", mCrop.getScreenHeight());
                                jsonObject.put("cut_box_width", mCrop.getCropWidth());
                                jsonObject.put("cut_box_height", mCrop.getCropHeight());
                                jsonObject.put("cut_box_top", mCrop.getTopParam() * (-1));
                                jsonObject.put("cut_box_left", mCrop.getLeftParam() * (-1));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Once the crop is applied the page counts as edited, which puts it in
                            // the upload set of the leave and submit flows.
                            portfolioLookList.get(currentPosition).setEdit(true);
                            webView = viewList.get(currentPosition).findViewById(R.id.webView);
                            webView.loadUrl("javascript:getStyle(" + jsonObject.toString() + ")");
                        }
                    });
                    break;
                case MSG_RECEIVE_HTMRL_STYLE:
                    Log.i("Slide", "--->>> webToJs 05");
                    Bundle styleData = msg.getData();
                    selectStyle = styleData.getString("style");
                    mBridgeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Combines the saved element id and the chosen photo URL with the
                                // style string carried by this message.
                                jsonObject.put("id", selectId);
                                jsonObject.put("src", selectSrc);
                                jsonObject.put("style", selectStyle);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            webView = viewList.get(currentPosition).findViewById(R.id.webView);
                            webView.loadUrl("javascript:imgEdit(" + jsonObject.toString() + ")");
                            // After the edit, the whole html element is read back through
                            // local_obj.getSource, which stores it in mHtmlMap and sends
                            // MSG_REFRESH_PAGE.
                            webView.loadUrl("javascript:window.local_obj.getSource(document.getElementsByTagName('html')[0].innerHTML);");
                        }
                    });
                    break;
                case MSG_CHANGE_TEXT_COMPLETE:
                    Log.i("Slide", "--->>> webToJs 06");
                    Bundle textDatas = msg.getData();
                    String textContent = textDatas.getString("choose_text_content");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", selectTextId);
                        jsonObject.put("text", textContent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    isWriting = true;
                    portfolioLookList.get(currentPosition).setEdit(true);
                    webView = viewList.get(currentPosition).findViewById(R.id.webView);
                    webView.loadUrl("javascript:textEdit(" + jsonObject.toString() + ")");
                    webView.loadUrl("javascript:window.local_obj.getSource(document.getElementsByTagName('html')[0].innerHTML);");
                    break;
                case MSG_SHOW_HTML:
                    Log.i("Slide", "--->>> webToJs 07");
                    Bundle exam = msg.getData();
                    String html_data = exam.getString("html_data");
                    String html_url = exam.getString("html_url");
                    int position = exam.getInt("position");
                    html_data = html_data.replace("plaintext-only","readonly");
                    // Inserts the charset and viewport meta tags and the local jquery and
                    // portfoliov4 scripts just before the first </body>. When there is no </body>,
                    // only these inserted tags are loaded and the page markup is dropped.
                    int index = html_data.indexOf("</body>");
                    StringBuilder sb = new StringBuilder();
                    if (index != -1) {
                        sb.append(html_data.substring(0, index));
                    }
                    sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">" +
                            "<meta name=\"viewport\" content=\"width=device-width,user-scalable=yes\">" +
                            "<script src=\"file:///android_asset/jquery-3.3.1.min.js\"></script>\n" +
                            "    <script type=\"text/javascript\"" +
                            "src=\"file:///android_asset/portfoliov4.js\"></script>\n");
                    if (index != -1) {
                        sb.append(html_data.substring(index));
                    }
                    webView = viewList.get(position).findViewById(R.id.webView);
                    // html_url serves as the base URL, so relative links resolve against the
                    // page's own location while the scripts load from android_asset.
                    webView.loadDataWithBaseURL(html_url, sb.toString(), "text/html", "utf-8", null);
                    break;
                case MSG_SHOW_HTML_PAGES:
                    initViewPage();
                    break;
                case MSG_REFRESH_PAGE:
                    Bundle dataReal = msg.getData();
                    String htmlData = dataReal.getString("html_data");
                    LogUtils.d("zkf htmlData1  s: " + portfolioLookList.get(currentPosition).getHtml() + " htmlData1:" + htmlData);
                    LogUtils.d("zkf currentPosition:" + currentPosition);

                    oldHtml = htmlData;
                    // Reloads the edited page from the raw markup that getSource received, using
                    // the current page's HTML URL as the base.
                    webView.loadDataWithBaseURL(portfolioLookList.get(currentPosition).getHtml(), htmlData, "text/html", "utf-8", null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ViewPager适配器类
     */
    public class MviewAdapter extends PagerAdapter {

        /**
         * Same list object as the activity's viewList, so removing a view there and then calling
         * notifyDataSetChanged is enough.
         */
        private List<View> viewList;

        public MviewAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = viewList.get(position);
            container.addView(view);
            return viewList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and re-instantiate the current
            // pages, which keeps views correct after a delete shifts positions.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Returns the field itself, so callers see later changes made by initViewPage.
     */
    public List<PagesFreeEntity> getPagesEntities() {
        return pagesEntities;
    }

    /**
     * Replaces the list; initViewPage then clears and refills whichever list is set at that time.
     */
    public void setPagesEntities(List<PagesFreeEntity> pagesEntities) {
        this.pagesEntities = pagesEntities;
    }

    /**
     * Calls super first, then saves the current page and, after 2000 ms, posts RefreshFreeEvent
     * and finishes. Unlike the title-bar back action, it does not count or upload other edited
     * pages.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        showLoadDialog();
        if (portfolioLookList.get(currentPosition).isFreePage()) {
            LogUtils.d("zkf post freepage");
            PortfolioLook portfolioLookNow = portfolioLookList.get(currentPosition);
            UpdateFreePageEvent updateFreePageEvent = new UpdateFreePageEvent(portfolioLookNow.getName(),
                    portfolioLookNow.getHtml_url(), portfolioLookNow.getCenter_tags(),
                    portfolioLookNow.getImage_url(), portfolioLookNow.getType(), portfolioLookNow.getId(),
                    portfolioLookNow.getPage_num(), portfolioLookNow.getPage_id(),
                    portfolioLookNow.getJson_str(), portfolioLookNow.isIs_valid(),
                    studentPortfolio.getId(), currentPosition);
            postEvent(updateFreePageEvent);

        } else {
            LogUtils.d("zkf post web page");
            commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelLoadDialog();
                postEvent(new RefreshFreeEvent());
                finish();
            }
        }, 2000);
    }

    /**
     * Updates a page's thumbnail URL and json_str from an event, by list position, and refreshes
     * only that thumbnail; the position must be valid in portfolioLookList.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(UpdatePortfolioListEvent updatePortfolioListEvent) {
        if (updatePortfolioListEvent == null) {
            return;
        }
        portfolioLookList.get(updatePortfolioListEvent.getPostion()).setImage_url(updatePortfolioListEvent.getImgUrl());
        portfolioLookList.get(updatePortfolioListEvent.getPostion()).setJson_str(updatePortfolioListEvent.getJsonStr());
        portfolioLookAdapter.notifyItemChanged(updatePortfolioListEvent.getPostion());
    }

    /**
     * Records pages that have a server id, then asks for confirmation; is_free selects the
     * is_free_page flag sent with the delete request.
     */
    private void deletePageView(boolean is_free) {
        if (portfolioLookList.get(currentPosition).getId() != -1) {
            deleteList.add(portfolioLookList.get(currentPosition));
        }
        showDeleteDialog(is_free);
    }

    private void previewPage() {
        // Builds a map from page_num × 100 to what the preview shows. A page with an HTML URL maps
        // to its captured HTML from mHtmlMap when there is one, and to the URL otherwise; a page
        // without one maps to its image URL. Example: page_num 2.5 gives key 250. Keys are
        // truncated to int, and when two pages share a key, the later page wins.
        Map<Integer, String> map = new HashMap<>();
        for (PortfolioLook pages : portfolioLookList) {
            if (!TextUtils.isEmpty(pages.getHtml())) {
                int index = (int) (pages.getPage_num() * 100);
                map.put(index, pages.getHtml());
                // Overwrites the URL put above when a captured edit exists for this page.
                if (mHtmlMap.size() > 0) {
                    Iterator iterator = mHtmlMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String key = (String) entry.getKey();
                        if (pages.getHtml().equals(key)) {
                            String value = (String) entry.getValue();
                            int PAGE_NUM = (int) (pages.getPage_num() * 100);
                            map.put(PAGE_NUM, value);
                        }

                    }
                } else {
                    int PAGE_NUM = (int) (pages.getPage_num() * 100);
                    map.put(PAGE_NUM, pages.getHtml());
                }
            } else {
                int PAGE_NUM = (int) (pages.getPage_num() * 100);
                map.put(PAGE_NUM, pages.getImage_url());

            }
        }
        Intent intent = new Intent(getApplicationContext(), PortfolioIvPreviewActivity.class);
        // Wraps the map in a SerMap so it travels as a single Serializable extra.
        SerMap serMap = new SerMap();
        serMap.setMap(map);
        Bundle bundle = new Bundle();
        bundle.putSerializable("preview_html", serMap);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Confirmation for deleting the current page; cancel has no listener and only closes the
     * dialog.
     */
    private void showDeleteDialog(final boolean is_free) {
        new PortfolioDeleteDialog.Builder(act)
                .setMessage(R.string.remove_current_draw)
                .setTitle(R.string.remove)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                deletePortfolioLook(portfolioLookList.get(currentPosition), is_free);
                            }
                        })
                .create().show();
    }

    /**
     * Sends a DELETE for the page id with is_free_page set to 1 or 0. Once the response is parsed,
     * the page and its view are removed at currentPosition. Only when the parsed result is true
     * are the views rebuilt and, after 1000 ms, the previous page (or page 0) selected and shown.
     */
    private void deletePortfolioLook(PortfolioLook portfolioLook, boolean is_free) {
        String url = String.format(ConstantValues.API_HOST + "/api/portfoliov4/student_page/%1$d/", portfolioLook.getId());
        if (is_free) {
            url = url + "?is_free_page=1";

        } else {
            url = url + "?is_free_page=0";
        }
        HttpManager.delete(url, act, new HttpManager.OnResponse<Boolean>() {

            @Override
            public Boolean analyseResult(String result) {
                // A plain substring test: any body containing both the digit 1 and the word
                // success anywhere yields true.
                if (result.contains("1") && result.contains("success")) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSuccess(Boolean delete) {
                // currentPosition is read when the response arrives, so it still has to point at
                // the page being deleted.
                portfolioLookList.remove(currentPosition);
                viewList.remove(currentPosition);
                viewAdapter.notifyDataSetChanged();
                // After the last page is removed, currentPosition equals the new size, so nothing
                // is selected here; the delayed step below moves back one page.
                if (currentPosition < portfolioLookList.size()) {
                    portfolioLookList.get(currentPosition).setSelect(true);
                }
                portfolioLookAdapter.notifyDataSetChanged();
                tvClass.setText((currentPosition + 1) +
                        "/" + portfolioLookList.size());
                if (delete) {
                    initViewPage();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Steps back one position: deleting the page at 3 ends on the page at
                            // 2, and deleting the page at 0 stays at 0.
                            currentPosition = currentPosition - 1;
                            if (currentPosition < 0) {
                                currentPosition = 0;
                            }
                            for (int i = 0; i < portfolioLookList.size(); i++) {
                                if (i == currentPosition) {
                                    portfolioLookList.get(i).setSelect(true);
                                } else {
                                    portfolioLookList.get(i).setSelect(false);
                                }

                                portfolioLookAdapter.notifyDataSetChanged();
                            }

                            if (portfolioLookList.get(currentPosition).isFreePage()) {
                                fragmentContent.setVisibility(View.VISIBLE);
                                viewPager.setVisibility(View.GONE);
                                heLayout.setVisibility(View.GONE);
                                he_layout_edit.setVisibility(View.VISIBLE);
                                int index = 0;
                                int index_free = 0;
                                for (PagesFreeEntity pagesFreeEntity : pagesEntities) {
                                    if (pagesFreeEntity.getTag() == currentPosition) {
                                        index = index_free;
                                    }
                                    index_free++;
                                }
                                freepageIndex = index;
                                LogUtils.d("zkf position_index:" + index + "  freePageIndex:" + freepageIndex);
                                mHandler.sendEmptyMessage(102);
                                tvClass.setText((currentPosition + 1) +
                                        "/" + portfolioLookList.size());
                            } else {
                                fragmentContent.setVisibility(View.INVISIBLE);
                                viewPager.setVisibility(View.VISIBLE);
                                viewPager.setCurrentItem(currentPosition);
                                heLayout.setVisibility(View.VISIBLE);
                                he_layout_edit.setVisibility(View.GONE);
                            }
                        }
                    }, 1000);
                }
            }
        });

    }
}
