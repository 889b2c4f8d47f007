/*
 * Loads the pages of one student portfolio from the server and shows each page's HTML in its own
 * WebView inside a pager. The teacher can edit pictures, text, QR codes and assessments in place
 * before saving or submitting. initData fetches the page list into portfolioLookList, then
 * MSG_SHOW_HTML_PAGES has initViewPage build one WebView per page, and each page's HTML is fetched
 * on a worker thread and loaded through MSG_SHOW_HTML. Edits go through BridgeHandler messages
 * that call JavaScript in the current page and then ask the page for its markup, which
 * InJavaScriptLocalObj.getSource cleans and stores in mHtmlMap under the page's html URL.
 * commitPageEdit and its batch forms post that stored markup for each page whose edit flag is set,
 * and the release and exit paths wait on counters of pending uploads; portfolioLookList, viewList
 * and currentPosition share one index space and must change together.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.draralia.teacher.china.event.ScreenSaveEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.OkHttpDownloader;
import com.draralia.teacher.china.model.AssessmentModel;
import com.draralia.teacher.china.model.Crop;
import com.draralia.teacher.china.model.PortfolioLook;
import com.draralia.teacher.china.model.SerMap;
import com.draralia.teacher.china.model.portfoliov6.Portfoliov6Bean;
import com.draralia.teacher.china.model.portfoliov6.Portfoliov6Detail;
import com.draralia.teacher.china.model.portfoliov6.StudentsBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.EditImageActivity;
import com.draralia.teacher.china.module.portfolio.FileUtils;
import com.draralia.teacher.china.module.portfolio.PortfolioEditContentActivity;
import com.draralia.teacher.china.module.portfolio.PortfolioIvPreviewActivity;
import com.draralia.teacher.china.module.portfoliov6.adapter.DemoPictureListAdapter;
import com.draralia.teacher.china.module.portfoliov6.event.AssessmentSelectEvent;
import com.draralia.teacher.china.module.portfoliov6.event.CreatePortfoliov6Event;
import com.draralia.teacher.china.module.portfoliov6.event.EditImageEvent;
import com.draralia.teacher.china.module.portfoliov6.event.Portfoliov6RefreshEvent;
import com.draralia.teacher.china.module.portfoliov6.event.QrCodeEvent;
import com.draralia.teacher.china.util.HtmlUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.Dialog.PortfolioDeleteDialog;
import com.draralia.teacher.china.view.HorizontalExpandMenu;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.crop.RatioItem;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the editor's shared state: the page list, one pager view per page, the selected index,
 * captured HTML, and the fields that carry a picture or text choice from a bridge message to its
 * activity result. Work starts in the bindFinish override.
 */
public class Portfoliov6EditActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfoliov6_edit;
    }

    FrameLayout fragmentContent;
    /**
     * heLayout's width and the visibility of ivAdd, ivAddAssessment, ivAddVideo and ivDelete are
     * set per page by setPositionEditStyle.
     */
    HorizontalExpandMenu heLayout;
    HorizontalExpandMenu he_layout_edit;
    ImageView ivAdd;
    ImageView ivAddAssessment;
    ImageView ivAddVideo;
    ImageView ivDelete;
    ImageView ivPreview;
    RecyclerView rvPicture;
    TitleBar titleBar;
    NoScrollViewPager viewPager;

    /**
     * Debounce window for MSG_OPEN_PHOTO_LIST: a request within 1000 ms of the last accepted one
     * is dropped, e.g. requests at 5000 ms and 5600 ms are 600 apart, so only the first opens the
     * picker. lastClickTime keeps the time of the last accepted request.
     */
    private static final int INTERVAL_TIME = 1000;
    private long lastClickTime;

    /**
     * Template rule id from the "id" extra; it is sent with the page list request, the submit
     * request and assessment inserts.
     */
    private int portfoliov6_rule_id;
    private StudentsBean studentsBean;
    /**
     * Class from the "klass" extra; initData calls getId on it, so the extra must be present.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private Portfoliov6Bean.ResultsBean resultsBean;
    /**
     * Null until the page list response has a "data" object; the commit paths,
     * setPositionEditStyle and the assessment actions read its id or set_package with no null
     * check, so they assume that response has arrived.
     */
    private Portfoliov6Detail portfoliov6Detail;
    /**
     * Captured page markup keyed by the page's html URL, written by getSource and read by the
     * commit paths and previewPage. After an upload succeeds, the page's html is set to the
     * html_url the server returns, so later lookups for that page use the returned URL as key.
     */
    private Map<String, String> mHtmlMap = new HashMap<>();
    /**
     * Set to true just before a page is asked for its markup, and back to false once getSource has
     * stored it.
     */
    private boolean isWriting = false;
    /**
     * Shared by reference with DemoPictureListAdapter; index i here is also page i in viewList and
     * in the pager.
     */
    public List<PortfolioLook> portfolioLookList = new ArrayList<>();
    /**
     * Receives the current page in deletePageView when its id is not -1, before the user confirms
     * the dialog.
     */
    private List<PortfolioLook> deleteList = new ArrayList<>();
    /**
     * From the "approval" extra; 0 picks the finish label for the right title button and any other
     * value picks the commit label.
     */
    private int approval;
    /**
     * One inflated page view per entry of portfolioLookList, in the same order; MviewAdapter holds
     * this same list object, so changes here show after notifyDataSetChanged.
     */
    private List<View> viewList = new ArrayList<>();
    private MviewAdapter viewAdapter;
    private LayoutInflater inflater;
    /**
     * Index of the page being edited; set by thumbnail clicks, onPageSelected, deletion and the
     * refresh paths, and read by every bridge case that edits a page.
     */
    private int currentPosition = 0;
    /**
     * Codes that BridgeHandler.handleMessage switches on; REQUEST_ADD_VIDEO below also serves as
     * one, and the two ranges do not overlap.
     */
    public static final int MSG_OPEN_PHOTO_LIST = 1055;
    public static final int MSG_CHANGE_PORTFOLIO_PHOTO = 1056;
    public static final int MSG_REPLACE_PORTFOLIO_PHOTO = 1057;
    public static final int MSG_RECEIVE_HTMRL_STYLE = 1058;
    public static final int MSG_SHOW_HTML = 1059;
    public static final int MSG_SHOW_HTML_PAGES = 1060;
    public static final int MSG_RELOAD_HTML_PAGES = 1061;
    public static final int MSG_WRITE_HTML_PAGES = 1062;
    public static final int MSG_WRITE_TEXT = 1063;
    public static final int MSG_CHANGE_TEXT_COMPLETE = 1064;
    public static final int MSG_CHANGE_TITLE = 1065;
    public static final int MSG_REFRESH_PAGE = 1066;

    /**
     * Picture slot chosen in the page: MSG_OPEN_PHOTO_LIST fills selectId, selectWidth,
     * selectHeight and selectSrc, and download, MSG_REPLACE_PORTFOLIO_PHOTO and
     * MSG_RECEIVE_HTMRL_STYLE read them after the picker and crop screens return. onActivityResult
     * replaces selectSrc with the chosen photo URL.
     */
    private String selectSrc;
    /**
     * Last raw markup received through MSG_REFRESH_PAGE.
     */
    String oldHtml;
    private String selectId;
    private String selectHeight;
    private String selectWidth;
    private String selectStyle;
    /**
     * Text slot id from MSG_WRITE_TEXT, sent back to the page with the edited text in
     * MSG_CHANGE_TEXT_COMPLETE.
     */
    private String selectTextId;
    private String selectText;
    /**
     * Used in this class for postDelayed timers; its switch takes no action on any code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REPLACE_PORTFOLIO_PHOTO:
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * allBack and allRelease count edited pages still waiting for an upload on the exit path and
     * the release path. The two maps hold those pages keyed by list index, so each response can
     * update the right entry.
     */
    private DemoPictureListAdapter portfolioLookAdapter;
    private int allBack = 0;
    private int allRelease = 0;
    private HashMap<Integer, PortfolioLook> portfolioLookBack = new HashMap<>();
    private HashMap<Integer, PortfolioLook> portfolioLookRelease = new HashMap<>();
    /**
     * Set from the "assessment" field of the page response, true only when it equals 1; it widens
     * the tool bar and shows the assessment button.
     */
    private boolean canAddAssessment = false;
    /**
     * Session from the "session" field of the page response; it stays -1 if that field is absent.
     */
    private int sessionId = -1;
    /**
     * When true, the next completed request sent by commitPageEdit closes the activity and resets
     * the flag.
     */
    private boolean isClose = false;
    /**
     * Activity-wide handler built without a WebView; each case that edits a page looks up its
     * WebView from viewList.
     */
    private BridgeHandler mBridgeHandler = new BridgeHandler();
    /**
     * Crop geometry from EditImageEvent, read by MSG_REPLACE_PORTFOLIO_PHOTO.
     */
    private Crop mCrop;
    /**
     * Holds the one RatioItem that download sets: the slot's width over its height.
     */
    private ArrayList<RatioItem> dataList = new ArrayList<>();
    //修改图片尺寸
    public static final int ACTION_REQUEST_EDITIMAGE = 9;
    /**
     * QR image path from QrCodeEvent, inserted into the page by the REQUEST_ADD_VIDEO case.
     */
    private String qrcodeImage;
    /**
     * Request codes for startActivityForResult; onActivityResult acts on REQUEST_CHOOSE_PHOTO and
     * REQUEST_CHOOSE_TEXT.
     */
    public static final int REQUEST_CHOOSE_PHOTO = 1000;
    public static final int REQUEST_CHOOSE_TEXT = 1001;
    public static final int REQUEST_ADD_PAGE_VIEW = 1002;
    public static final int REQUEST_ADD_VIDEO = 1003;

    /**
     * initView runs before initData because the page response callbacks use the adapters that
     * initView creates. When the soft keyboard hides, the current page is marked edited and asked
     * for its markup, so typed text reaches mHtmlMap before any upload.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initData();
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }
            @Override
            public void keyBoardHide(int height) {
                if (portfolioLookList != null && portfolioLookList.size() > 0) {
                    isWriting = true;
                    portfolioLookList.get(currentPosition).setEdit(true);
                    // Relies on viewList already holding a view at currentPosition, which
                    // initViewPage fills after the page list arrives. The script passes the html
                    // element's innerHTML to local_obj.getSource, the InJavaScriptLocalObj
                    // registered in initWebView.
                    WebView webView = viewList.get(currentPosition).findViewById(R.id.webView);
                    webView.loadUrl("javascript:window.local_obj.getSource(document.getElementsByTagName('html')[0].innerHTML);");
                }
            }
        });
    }


    /**
     * Sets up the thumbnail strip and the title bar actions. The pager has scrolling set off and
     * is moved by setCurrentItem calls in this class.
     */
    private void initView() {
        viewPager.setScrollable(false);
        portfolioLookAdapter = new DemoPictureListAdapter(R.layout.item_demo_picture_v6, portfolioLookList, act);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicture.setLayoutManager(linearLayoutManager);
        rvPicture.addItemDecoration(new DividerItemDecoration(act, 0, 25, R.color.white));
        rvPicture.setAdapter(portfolioLookAdapter);
        titleBar.setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts edited pages afresh into allBack and portfolioLookBack, keyed by list
                // index. With none edited, the commit below does nothing and the activity closes
                // after a fixed 2 s. Otherwise showSureDialog asks how to proceed. allBack is
                // lowered only by commitPageEditFinish.
                if(portfolioLookList!=null&&portfolioLookList.size()>0){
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
                        // With allBack at 0 no page has its edit flag set, the current one
                        // included, so this call returns without a request.
                        commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoadDialog();
                                finish();
                            }
                        }, 2000);

                    } else {
                        showSureDialog(1);

                    }
                }else{
                    // With no pages loaded there is nothing to upload, so only the 2 s close runs.
                    showLoadDialog();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelLoadDialog();
                            finish();
                        }
                    }, 2000);
                }
            }
        });
        titleBar.getTextRightAction().setTextColor(getResources().getColor(R.color.theme_color));

        // Thumbnail click: uploads the page being left, then switches pages in two timed steps.
        // currentPosition is set at once, so the 1500 ms step styles the new page, and the 2000 ms
        // step marks the thumbnail and moves the pager. Example: on page 2, tapping page 5 posts
        // page 2 if it was edited, styles page 5 at 1.5 s and shows it at 2 s.
        portfolioLookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                showLoadDialog();
                // Uses the old currentPosition, so it must run before the assignment below.
                commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < portfolioLookList.size(); i++) {
                            if (i == position) {
                                portfolioLookList.get(i).setSelect(true);
                            } else {
                                portfolioLookList.get(i).setSelect(false);
                            }
                            portfolioLookAdapter.notifyDataSetChanged();
                        }
                        viewPager.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(position);
                        heLayout.setVisibility(View.VISIBLE);
                    }
                }, 2000);
                currentPosition = position;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPositionEditStyle(currentPosition, portfoliov6Detail);
                        LogUtils.d("zkf show loaddialog ");
                        cancelLoadDialog();
                    }
                }, 1500);

            }
        });
    }

    /**
     * Confirmation for the right title button. Cancel follows the same exit path as the back
     * action; OK uploads the current page and then runs commit, the release path.
     */
    private void showHintDialog() {
        new PortfolioDeleteDialog.Builder(act)
                .setMessage(R.string.string_out)
                .setTitle(R.string.txt_alert_hint)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(portfolioLookList!=null&&portfolioLookList.size()>0){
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
                                LogUtils.d("zkf post web page");
                                commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelLoadDialog();
                                        finish();
                                    }
                                }, 2000);

                            } else {
                                showSureDialog(1);

                            }
                        }else{
                            showLoadDialog();
                            LogUtils.d("zkf post web page");
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    cancelLoadDialog();
                                    finish();
                                }
                            }, 2000);
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.d("zkf post web page");
                        // Guards get(currentPosition) against an empty list.
                        if (portfolioLookList.size() > 0) {
                            // commitPageEdit clears the edit flag only when its response arrives,
                            // so commit, run straight after, still counts the current page as
                            // edited and posts it again in its batch.
                            commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                        }
                        commit();
                    }
                }).create().show();
    }

    /**
     * Release path. With no edited pages it submits at once; otherwise it uploads them first, and
     * commitPageEditRelease submits when allRelease reaches zero. It does nothing when the list is
     * empty. Each submit counts its pages afresh.
     */
    private void commit() {
        if(portfolioLookList!=null&&portfolioLookList.size()>0){
            allRelease = 0;
            portfolioLookRelease.clear();
            for (int i = 0; i < portfolioLookList.size(); i++) {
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
     * Release upload: one update request per edited page, all sent at once. Each body holds the
     * page name, the portfolio id, the page id and, when mHtmlMap has an entry under the page's
     * html URL, that markup. Each success copies the server's copy into the list entry at the map
     * key and lowers allRelease; the success that reaches zero submits. Example: three edited
     * pages set allRelease to 3, and the third success calls releaseStudentPortfolio. A failed
     * request does not lower the count, so the submit is not reached on that pass.
     */
    private void commitPageEditRelease(HashMap<Integer, PortfolioLook> portfolioLookRelease) {
        LogUtils.d("zkf commitPageEdit");
        for (Map.Entry<Integer, PortfolioLook> integerPortfolioLookEntry : portfolioLookRelease.entrySet()) {
            final PortfolioLook portfolioLook = integerPortfolioLookEntry.getValue();
            // The key is the list index at counting time; the list must not be reordered or
            // shortened until every response is in.
            final int position = (int) integerPortfolioLookEntry.getKey();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("name", portfolioLook.getName());
            jsonObject.addProperty("portfoliov6_id", portfoliov6Detail.getId());
            jsonObject.addProperty("portfoliov6page_id", portfolioLook.getId());

            for (Map.Entry<String, String> stringStringEntry : mHtmlMap.entrySet()) {
                if (stringStringEntry.getKey() != null) {
                    if (stringStringEntry.getKey().equals(portfolioLook.getHtml())) {

                        Log.i("Slide", "--->>> getKey = " + stringStringEntry.getKey());
                        String oldHtml = stringStringEntry.getValue();
                        // This is the charset tag that MSG_SHOW_HTML inserts before </body>; it is
                        // cut so the uploaded markup does not carry it, and replace drops every
                        // copy.
                        if (oldHtml.contains("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">")) {
                            oldHtml = oldHtml.replace("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">", "");
                        }
                        jsonObject.addProperty("html", oldHtml);
                    }
                }
            }
            HttpManager.post(ConstantValues.API_HOST + "/api/portfoliov6/student_rules/update_portfoliov6_page/", jsonObject, act, new HttpManager.OnResponse<PortfolioLook>() {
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
                public void onSuccess(PortfolioLook portfolioLooks) {
                    portfolioLookList.get(position).setImage_url(portfolioLooks.getImage_url());
                    // Stores the response's html_url as the page's html, which is also the key
                    // later used to find its markup in mHtmlMap.
                    portfolioLookList.get(position).setHtml(portfolioLooks.getHtml_url());
                    portfolioLookList.get(position).setId(portfolioLooks.getId());
                    portfolioLookList.get(position).setName(portfolioLooks.getName());
                    portfolioLookList.get(position).setEdit(false);
                    // MviewAdapter answers POSITION_NONE, so this makes the pager re-add every
                    // page view.
                    viewAdapter.notifyDataSetChanged();
                    portfolioLookAdapter.notifyDataSetChanged();
                    allRelease--;
                    if (allRelease == 0) {
                        releaseStudentPortfolio();
                    }
                    cancelLoadDialog();
                }


                @Override
                public void onFailed(int errorCode, String msg, String detail) {
                    super.onFailed(errorCode, msg, detail);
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
     * Submits the portfolio for this rule; success posts CreatePortfoliov6Event, shows a toast and
     * closes the activity. It needs portfoliov6Detail to be loaded.
     */
    private void releaseStudentPortfolio() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("portfoliov6_rule_id", portfoliov6_rule_id);
        jsonObject.addProperty("portfoliov6_id", portfoliov6Detail.getId());
        HttpManager.post(ConstantValues.API_HOST + "/api/portfoliov6/submit/", jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public Object analyseResult(String result) {
                return JsonUtils.fromJson(result, Object.class);
            }

            @Override
            public void onSuccess(Object o) {

                postEvent(new CreatePortfoliov6Event());
                showToast(R.string.portfolio_release_success);
                finish();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String msg, String detail) {
                super.onFailed(errorCode, msg, detail);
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
     * Shown on exit when pages are edited. Cancel posts only the current page and sets isClose, so
     * the activity closes when that request completes; OK uploads every counted page through
     * commitPageEditFinish.
     */
    private void showSureDialog(final int position) {
        new PortfolioDeleteDialog.Builder(act)
                .setMessage(R.string.portfolio_dialog_back_hint)
                .setTitle(R.string.txt_alert_hint)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadDialog();
                        isClose = true;
                        commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commitPageEditFinish(portfolioLookBack);
                    }
                })
                .create().show();
    }

    /**
     * Exit upload, the same per-page request as commitPageEditRelease but counted by allBack. When
     * the count reaches zero it closes the activity after 2 s instead of submitting. Example: two
     * edited pages set allBack to 2; the first success leaves 1, and the second leaves 0 and
     * starts the close timer. Failures do not lower the count, so the activity stays open then.
     */
    private void commitPageEditFinish(HashMap<Integer, PortfolioLook> portfolioLookBack) {
        LogUtils.d("zkf commitPageEditFinish");
        for (Map.Entry<Integer, PortfolioLook> integerPortfolioLookEntry : portfolioLookBack.entrySet()) {
            final PortfolioLook portfolioLook = integerPortfolioLookEntry.getValue();
            final int position = (int) integerPortfolioLookEntry.getKey();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("name", portfolioLook.getName());
            jsonObject.addProperty("portfoliov6_id", portfoliov6Detail.getId());
            jsonObject.addProperty("portfoliov6page_id", portfolioLook.getId());

            for (Map.Entry<String, String> stringStringEntry : mHtmlMap.entrySet()) {
                if (stringStringEntry.getKey() != null) {
                    if (stringStringEntry.getKey().equals(portfolioLook.getHtml())) {

                        Log.i("Slide", "--->>> getKey = " + stringStringEntry.getKey());
                        String oldHtml = stringStringEntry.getValue();
                        if (oldHtml.contains("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">")) {
                            oldHtml = oldHtml.replace("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">", "");
                        }
                        jsonObject.addProperty("html", oldHtml);
                    }
                }
            }
            HttpManager.post(ConstantValues.API_HOST + "/api/portfoliov6/student_rules/update_portfoliov6_page/", jsonObject, act, new HttpManager.OnResponse<PortfolioLook>() {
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
                public void onSuccess(PortfolioLook portfolioLooks) {
                    portfolioLookList.get(position).setImage_url(portfolioLooks.getImage_url());
                    portfolioLookList.get(position).setHtml(portfolioLooks.getHtml_url());
                    portfolioLookList.get(position).setId(portfolioLooks.getId());
                    portfolioLookList.get(position).setName(portfolioLooks.getName());
                    portfolioLookList.get(position).setEdit(false);
                    viewAdapter.notifyDataSetChanged();
                    portfolioLookAdapter.notifyDataSetChanged();
                    allBack--;
                    if (allBack == 0) {
                        showLoadDialog();
                        LogUtils.d("zkf post web page");
                        // If the current page was one of those counted, its flag is already
                        // cleared and this sends nothing.
                        commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoadDialog();
                                finish();
                            }
                        }, 2000);

                    }
                    cancelLoadDialog();
                }

                @Override
                public void onFailed(int errorCode, String msg, String detail) {
                    super.onFailed(errorCode, msg, detail);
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
     * Uploads one page when its edit flag is set, otherwise returns at once. It has no onStart, so
     * callers show the loader; onCompleted hides it and finishes the activity when isClose is set.
     * A page with no entry in mHtmlMap is posted without an html property.
     */
    private void commitPageEdit(PortfolioLook portfolioLook, final int position) {
        if (!portfolioLook.isEdit()) {
            return;
        }
        LogUtils.d("mcl commitPageEdit");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", portfolioLook.getName());
        jsonObject.addProperty("portfoliov6_id", portfoliov6Detail.getId());
        jsonObject.addProperty("portfoliov6page_id", portfolioLook.getId());
        for (Map.Entry<String, String> stringStringEntry : mHtmlMap.entrySet()) {
            if (stringStringEntry.getKey() != null) {
                if (stringStringEntry.getKey().equals(portfolioLook.getHtml())) {
                    Log.i("Slide", "--->>> getKey = " + stringStringEntry.getKey());
                    String oldHtml = stringStringEntry.getValue();
                    if (oldHtml.contains("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">")) {
                        oldHtml = oldHtml.replace("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">", "");
                    }
                    jsonObject.addProperty("html", oldHtml);
                }
            }
        }
        HttpManager.post(ConstantValues.API_HOST + "/api/portfoliov6/student_rules/update_portfoliov6_page/", jsonObject, act, new HttpManager.OnResponse<PortfolioLook>() {
            @Override
            public PortfolioLook analyseResult(String result) {
                return JsonUtils.fromJson(result, PortfolioLook.class);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                if (isClose) {
                    isClose = false;
                    finish();
                }
            }

            @Override
            public void onSuccess(PortfolioLook portfolioLooks) {
                portfolioLookList.get(position).setImage_url(portfolioLooks.getImage_url());
                portfolioLookList.get(position).setHtml(portfolioLooks.getHtml_url());
                portfolioLookList.get(position).setId(portfolioLooks.getId());
                portfolioLookList.get(position).setName(portfolioLooks.getName());
                portfolioLookList.get(position).setEdit(false);
                viewAdapter.notifyDataSetChanged();
                portfolioLookAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads the launch extras, sets the title bar and requests the page list. refreshData and the
     * refresh event run it again, which reloads every page and rebuilds the pager. getExtras must
     * be non-null and "klass" present.
     */
    private void initData() {
        mCurrentClass = getIntent().getExtras().getParcelable("klass");
        resultsBean = getIntent().getExtras().getParcelable("ResultsBean");
        studentsBean = getIntent().getExtras().getParcelable("studentsBean");
        portfoliov6_rule_id = getIntent().getExtras().getInt("id");
        approval = getIntent().getExtras().getInt("approval");
        // Both labels open showHintDialog; only the text differs.
        if (approval == 0) {
            titleBar.setRightText(R.string.txt_portfoliov6_finish, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHintDialog();
                }
            });
        } else {
            titleBar.setRightText(R.string.txt_portfoliov6_commit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHintDialog();
                }
            });

        }
        // The title prefers the ResultsBean name, then the student's full name; with neither, the
        // title is left unchanged.
        if (resultsBean != null) {
            titleBar.setTitle(resultsBean.getName());
        } else if (studentsBean != null) {
            titleBar.setTitle(studentsBean.getFullname());
        }
        int klass_id = mCurrentClass.getId();
        String url = ConstantValues.API_HOST + "/api/portfoliov6/template/rule/pages/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("portfoliov6_rule_id", String.valueOf(portfoliov6_rule_id));
        params.put("klass_id", String.valueOf(klass_id));
        // student_id is sent only when a student was passed.
        if (studentsBean != null) {
            params.put("student_id", studentsBean.getId() + "");
        }
        HttpManager.get(url, params, act, new HttpManager.OnResponse<List<PortfolioLook>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            // Builds the page list from data.pages and also fills portfoliov6Detail,
            // canAddAssessment and sessionId. Without "data" or "pages" it returns an empty list,
            // which onSuccess ignores, so the previous pages stay.
            @Override
            public List<PortfolioLook> analyseResult(String result) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
                List<Portfoliov6Detail.PagesBean> pagesBeans = new ArrayList<>();
                List<PortfolioLook> portfolioLookListTemp = new ArrayList<>();
                if (jsonObject.has("data")) {
                    portfoliov6Detail = JsonUtils.fromJson(jsonObject.get("data").getAsJsonObject(), Portfoliov6Detail.class);
                    JsonObject dataJsonObject = jsonObject.get("data").getAsJsonObject();
                    if (dataJsonObject.has("assessment")) {
                        JsonElement assessment = dataJsonObject.get("assessment");
                        // A missing "assessment" leaves canAddAssessment as it was; only the value
                        // 1 turns it on.
                        if (assessment.getAsInt() == 1) {
                            canAddAssessment = true;

                        } else {
                            canAddAssessment = false;
                        }
                    }
                    if (dataJsonObject.has("session")) {
                        JsonElement session = dataJsonObject.get("session");
                        sessionId = session.getAsInt();
                    }
                    if (dataJsonObject.has("pages")) {
                        JsonArray jsonArray = dataJsonObject.get("pages").getAsJsonArray();
                        Portfoliov6Detail.PagesBean[] portfolioLookArray = JsonUtils.fromJson(jsonArray, Portfoliov6Detail.PagesBean[].class);
                        pagesBeans.addAll(Arrays.asList(portfolioLookArray));
                        for (Portfoliov6Detail.PagesBean pagesBean : pagesBeans) {
                            PortfolioLook portfolioLook = new PortfolioLook();
                            portfolioLook.setPage_num(pagesBean.getPage_num());
                            portfolioLook.setId(pagesBean.getId());
                            portfolioLook.setName(pagesBean.getName());
                            portfolioLook.setType(pagesBean.getType());
                            // The page's html field holds the URL of its HTML file; image_url
                            // holds the cover image, which previewPage uses when a page has no
                            // HTML.
                            portfolioLook.setHtml(pagesBean.getHtml_url());
                            portfolioLook.setImage_url(pagesBean.getCover_image());
                            portfolioLook.setPage_id(pagesBean.getId());
                            portfolioLook.setFreePage(false);
                            portfolioLookListTemp.add(portfolioLook);
                        }
                    }

                }
                return portfolioLookListTemp;
            }

            @Override
            public void onSuccess(List<PortfolioLook> portfolioLookList) {
                // Only a non-empty list replaces the current one. The first page is marked
                // selected before the copy, and MSG_SHOW_HTML_PAGES then rebuilds the pager for
                // the new list; currentPosition is not reset here.
                if (portfolioLookList != null && portfolioLookList.size() > 0) {
                    Portfoliov6EditActivity.this.portfolioLookList.clear();
                    portfolioLookList.get(0).setSelect(true);
                    Portfoliov6EditActivity.this.portfolioLookList.addAll(portfolioLookList);
                    setPositionEditStyle(0, portfoliov6Detail);
                    // pages
                    portfolioLookAdapter.setmPortfolioPages(Portfoliov6EditActivity.this.portfolioLookList);
                    portfolioLookAdapter.notifyDataSetChanged();
                    mBridgeHandler.sendEmptyMessage(MSG_SHOW_HTML_PAGES);
                    initTitle();
                    cancelLoadDialog();
                } else {
                    LogUtils.d("mcl");
                }
            }

            @Override
            public void onFailed(int errorCode, String msg, String detail) {
                super.onFailed(errorCode, msg, detail);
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
     * Chooses which tool buttons show for the page at position and sizes heLayout to fit.
     * set_package 0 allows add and delete, page type 200 allows video, and canAddAssessment allows
     * the assessment button. The width follows the count of shown buttons: none picks dp100, one
     * dp140, two dp180, three dp220, four dp260. Example: set_package 0, type 200 and no
     * assessment shows add, delete and video, so dp220.
     */
    private void setPositionEditStyle(int position, Portfoliov6Detail portfolioDetail) {
        if (portfolioDetail.getSet_package() == 0) {
            if (portfolioLookList.get(position).getType() == 200) {
                ViewGroup.LayoutParams layoutParams = heLayout.getLayoutParams();
                if (canAddAssessment) {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp260);
                    heLayout.setLayoutParams(layoutParams);
                    ivAddAssessment.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp220);
                    heLayout.setLayoutParams(layoutParams);
                    ivAddAssessment.setVisibility(View.GONE);
                }
                ivAddVideo.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ViewGroup.LayoutParams layoutParams = heLayout.getLayoutParams();
                if (canAddAssessment) {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp220);
                    heLayout.setLayoutParams(layoutParams);
                    ivAddAssessment.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp180);
                    heLayout.setLayoutParams(layoutParams);
                    ivAddAssessment.setVisibility(View.GONE);
                }
                ivAddVideo.setVisibility(View.GONE);
                ivAdd.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
            }
        } else {
            if (portfolioLookList.get(position).getType() == 200) {
                ViewGroup.LayoutParams layoutParams = heLayout.getLayoutParams();
                if (canAddAssessment) {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp180);
                    heLayout.setLayoutParams(layoutParams);
                    ivAddAssessment.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp140);
                    heLayout.setLayoutParams(layoutParams);
                    ivAddAssessment.setVisibility(View.GONE);
                }
                ivAddVideo.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams layoutParams = heLayout.getLayoutParams();
                if (canAddAssessment) {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp140);
                    heLayout.setLayoutParams(layoutParams);
                    ivAddAssessment.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp100);
                    heLayout.setLayoutParams(layoutParams);
                    ivAddAssessment.setVisibility(View.GONE);
                }
                ivAddVideo.setVisibility(View.GONE);
                ivAdd.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Downloads the chosen photo to external storage and, when done, opens EditImageActivity to
     * crop it to the slot's size. The suffix is whatever follows the last dot, and URLs containing
     * imageView2 get .jpeg instead; a URL without a dot makes substring(-1) throw. The file name
     * is the current time in milliseconds plus that suffix.
     */
    private void download(String url) {
        final String dir = Environment.getExternalStorageDirectory() + "/diilight/image/";
        String suffix = url.substring(url.lastIndexOf("."));
        if (url.contains("imageView2")) {
            suffix = ".jpeg";
        }
        final String fileName = System.currentTimeMillis() + suffix;
        File file = new File(dir + fileName);
        Log.e("mcl", dir + fileName);
        new AsyncTask<Void, Integer, File>() {

            @Override
            protected File doInBackground(Void... params) {
                OkHttpDownloader.download(url, dir, fileName, new OkHttpDownloader.DownloaderListener() {

                    @Override
                    public void update(long totalBytes, long downloadedBytes, boolean done) {
                        // Only the final update acts: it hides the loader shown by
                        // MSG_CHANGE_PORTFOLIO_PHOTO, sets the crop ratio and starts the editor.
                        // selectWidth and selectHeight must be integer strings, or parseInt
                        // throws.
                        if (done) {
                            cancelLoadDialog();
                            File targetFile = FileUtils.genEditFile();
                            Portfoliov6EditActivity.this.dataList.clear();
                            // A Float divided by an int divides in float, e.g. "300" and "200"
                            // give 1.5, not 1.
                            Portfoliov6EditActivity.this.dataList.add(new RatioItem("proportion", new Float(Integer.parseInt(selectWidth)) / Integer.parseInt(selectHeight)));
                            EditImageActivity.start(act, dir + fileName, targetFile.getAbsolutePath(), ACTION_REQUEST_EDITIMAGE, Integer.parseInt(selectWidth), Integer.parseInt(selectHeight));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
                // The download and its completion run through OkHttpDownloader's listener, so the
                // task returns no file and onPostExecute has nothing to do.
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                LogUtils.d("zkf values:"+values);
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(File file) {

            }
        }.execute();

    }

    /**
     * Rebuilds the page views from portfolioLookList: one inflated view per page, each WebView set
     * up and its HTML fetch started, then a new MviewAdapter. The markup shown is fetched again
     * from each page's html URL, not taken from mHtmlMap.
     */
    private void initViewPage() {
        heLayout.setVisibility(View.VISIBLE);
        viewList.clear();
        inflater = LayoutInflater.from(this);
        for (int i = 0; i < portfolioLookList.size(); i++) {
            View view = inflater.inflate(R.layout.layout_js_webview_x5, null);
            WebView webView = view.findViewById(R.id.webView);

            initWebView(webView, i, portfolioLookList.get(i).getHtml());
            initImageURL(portfolioLookList.get(i).getImage_url());
            viewList.add(view);
        }
        initViewAdapter();
    }

    /**
     * Checks the cover image URL on a worker thread with a GET and a 10 s connect timeout, and
     * only logs the outcome. A malformed or null path raises MalformedURLException, an
     * IOException, so it is caught and logged as well.
     */
    public void initImageURL(final String path) {
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    if (conn.getResponseCode() == 200) {
                        Log.e("mcl", "1234");
                    } else {
                        Log.e("mcl", "1234错");
                    }
                } catch (IOException e) {
                    Log.e("mcl", "1234误");
                }
            }
        }.start();
    }

    /**
     * Prepares one WebView: JavaScript on for the bridge and for javascript: URLs, no caching, and
     * mixed content in compatibility mode on API 21 and up. Two interfaces are exposed:
     * "jsInterface", a Bridge with its own BridgeHandler bound to this view, and "local_obj" for
     * getSource. The HTML is fetched on a worker thread and handed to mBridgeHandler as
     * MSG_SHOW_HTML with its URL and position; a failed fetch is only printed, leaving the page
     * empty.
     */
    private void initWebView(WebView webView, final int position, final String htmlUrl) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);
        webView.setScrollContainer(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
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
        webView.addJavascriptInterface(new Bridge(this, webView, new BridgeHandler(webView)), "jsInterface");
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        webView.getSettings().setUseWideViewPort(true);
        // Overrides the false set above; this later call is the one in effect.
        webView.getSettings().setLoadWithOverviewMode(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String htmlData = HtmlUtils.getHtml(htmlUrl);
                    Bundle data = new Bundle();
                    data.putString("html_data", htmlData);
                    data.putString("html_url", htmlUrl);
                    data.putInt("position", position);
                    Message msg = mBridgeHandler.obtainMessage();
                    msg.what = MSG_SHOW_HTML;
                    msg.setData(data);
                    mBridgeHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * A new adapter over the shared viewList; onPageSelected keeps currentPosition in step
     * whenever the pager changes page.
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
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Click handler for the tool buttons. Most actions work on the page at currentPosition and
     * assume portfolioLookList is not empty. iv_add_page and iv_add hide the loader right after
     * starting the upload, which goes on in the background.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_save_free:
                LogUtils.d("zkf save");
                postEvent(new ScreenSaveEvent());
                break;
            case R.id.iv_add_pic:
                LogUtils.d("zkf add pic");
                break;
            case R.id.iv_add_text:
                LogUtils.d("zkf add text");
                break;
            case R.id.iv_add_video:
                Bundle bundle = new Bundle();
                bundle.putParcelable("100", mCurrentClass);
                bundle.putParcelable("700", studentsBean);
                openActivity(Portfoliov6SelectVideoActivity.class, bundle);
                break;
            case R.id.iv_add_page:
                showLoadDialog();
                LogUtils.d("zkf post web page");
                commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                cancelLoadDialog();
                break;
            case R.id.iv_add:
                showLoadDialog();
                LogUtils.d("zkf post web page");
                commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
                cancelLoadDialog();
                if (portfoliov6Detail == null) {
                    return;
                }
                // Opens the add-page screen with the rule, class, session, portfolio and student,
                // plus the page_num the new page should take.
                Intent intentAdd = new Intent(act, AddPageSelectActivity.class);
                intentAdd.putExtra("portfoliov6_rule_id", getIntent().getExtras().getInt("id"));
                intentAdd.putExtra("klass", mCurrentClass);
                intentAdd.putExtra("session_id", portfoliov6Detail.getSession_id());
                intentAdd.putExtra("portfoliov6_id", portfoliov6Detail.getId());
                intentAdd.putExtra("studentsBean", studentsBean);
                // Example: page_nums 2.0 and 3.0 around the current page give 2.5, and on a last
                // page of 5.0 the new one gets 6.0. Repeated inserts after 2.0 keep halving the
                // gap, 2.5 then 2.25.
                double pageNum;
                // the new page goes after the last one, or halfway between the current and the next
                if (currentPosition == portfolioLookList.size() - 1) {
                    pageNum = portfolioLookList.get(currentPosition).getPage_num() + 1.0;
                } else {
                    pageNum = (portfolioLookList.get(currentPosition).getPage_num() + portfolioLookList.get(currentPosition + 1).getPage_num()) / 2.0;
                }
                intentAdd.putExtra("page_num", pageNum);
                startActivity(intentAdd);
                break;
            case R.id.iv_delete:
                deletePageView();
                break;
            case R.id.iv_preview:
                previewPage();
                break;
            case R.id.iv_add_assessment:
                // Needs portfoliov6Detail to be loaded; session is -1 when the response carried no
                // "session".
                Bundle bundleAssessment = new Bundle();
                bundleAssessment.putParcelable("student", studentsBean);
                bundleAssessment.putInt("session", sessionId);
                bundleAssessment.putInt("portfolio", portfoliov6Detail.getId());
                openActivity(PortfolioAssessmentSelectActivity.class, bundleAssessment);
                break;
        }
    }

    /**
     * Records the page for deletion when it has a server id (not -1), then asks for confirmation;
     * the record stays even if the dialog is cancelled.
     */
    private void deletePageView() {
        if (portfolioLookList.get(currentPosition).getId() != -1) {
            deleteList.add(portfolioLookList.get(currentPosition));
        }
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        new PortfolioDeleteDialog.Builder(act)
                .setMessage(R.string.remove_current_draw)
                .setTitle(R.string.remove)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes whichever page is current when OK is pressed.
                        deletePortfolioLook(portfolioLookList.get(currentPosition));
                    }
                }).create().show();
    }

    /**
     * Deletes the current page on the server. onSuccess removes it from portfolioLookList and
     * viewList whatever the status, and marks the page now at that index selected. Only when the
     * status was 1 does it rebuild the pager and, after 1 s, step back one page, clamped at 0.
     * Example: deleting index 3 of 5 leaves 4 pages, selects old page 4 now at index 3, then moves
     * to index 2; deleting index 0 stays at 0.
     */
    private void deletePortfolioLook(PortfolioLook portfolioLookView) {
        String url = ConstantValues.API_HOST + "/api/portfoliov6/page/delete/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page_id", portfolioLookView.getId());
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String result) {
                Boolean ref = false;
                // Only a "status" of 1 counts as true.
                JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                if (json.has("status") && json.get("status").getAsInt() == 1) {
                    ref = true;
                } else {
                    ref = false;
                }
                return ref;
            }

            @Override
            public void onSuccess(final Boolean deleteResults) {
                portfolioLookList.remove(currentPosition);
                viewList.remove(currentPosition);
                viewAdapter.notifyDataSetChanged();
                if (currentPosition < portfolioLookList.size()) {
                    portfolioLookList.get(currentPosition).setSelect(true);
                }
                portfolioLookAdapter.notifyDataSetChanged();
                if (deleteResults) {
                    // Every WebView is rebuilt, so every page's HTML is fetched again.
                    initViewPage();

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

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
                            viewPager.setVisibility(View.VISIBLE);
                            viewPager.setCurrentItem(currentPosition);
                            heLayout.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Gathers what the preview screen shows, keyed by index times 100, so page 0 is under 0 and
     * page 3 under 300. A page with an html URL gets its captured markup from mHtmlMap when an
     * entry exists under that URL, else the URL itself; a page without one gets its cover image
     * URL. The map goes in a SerMap under "preview_html".
     */
    private void previewPage() {
        Map<Integer, String> preview_map = new HashMap<>();
        for (int i = 0; i < portfolioLookList.size(); i++) {
            PortfolioLook portfolioLook = portfolioLookList.get(i);
            if (!TextUtils.isEmpty(portfolioLook.getHtml())) {
                preview_map.put(i * 100, portfolioLook.getHtml());
                if (mHtmlMap.size() > 0) {
                    for (Map.Entry<String, String> stringStringEntry : mHtmlMap.entrySet()) {
                        if (portfolioLook.getHtml().equals(stringStringEntry.getKey())) {
                            String previewHtml = stringStringEntry.getValue();
                            preview_map.put(i * 100, previewHtml);
                        }
                    }
                } else {
                    preview_map.put(i * 100, portfolioLook.getHtml());
                }
            } else {
                preview_map.put(i * 100, portfolioLook.getImage_url());
            }
        }
        Intent intent = new Intent(getApplicationContext(), PortfolioIvPreviewActivity.class);
        SerMap serMap = new SerMap();
        serMap.setMap(preview_map);
        Bundle bundle = new Bundle();
        bundle.putSerializable("preview_html", serMap);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeTextStyleEvent(Portfoliov6RefreshEvent event) {
       initData();
       currentPosition = currentPosition+1;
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
                viewPager.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(currentPosition);
                heLayout.setVisibility(View.VISIBLE);
            }
        }, 1000);

    }

    /**
     * Only RESULT_OK results are handled. A chosen photo URL goes through
     * MSG_CHANGE_PORTFOLIO_PHOTO to download and cropping; edited text goes through
     * MSG_CHANGE_TEXT_COMPLETE to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_PHOTO:
                    if (data != null && data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // "photourl" must be present; contains on a null url throws
                            // NullPointerException.
                            String url = bundle.getString("photourl");
                            selectSrc = url;
                            if (url.contains("?imageView2/1/w/")) {

                            }
                            Bundle data1 = new Bundle();
                            data1.putString("choose_photo_url", url);
                            Message msg = mBridgeHandler.obtainMessage();
                            msg.what = MSG_CHANGE_PORTFOLIO_PHOTO;
                            msg.setData(data1);
                            mBridgeHandler.sendMessage(msg);
                        }
                    }
                    break;
                case REQUEST_CHOOSE_TEXT:
                    //选择文本
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    Bundle bundleT = data.getExtras();
                    if (bundleT != null) {
                        // trim on a missing "change_text" throws NullPointerException.
                        String content = bundleT.getString("change_text").trim();
                        selectText = content;
                        Bundle data1 = new Bundle();
                        data1.putString("choose_text_content", content);
                        Message msg = mBridgeHandler.obtainMessage();
                        msg.what = MSG_CHANGE_TEXT_COMPLETE;
                        msg.setData(data1);
                        mBridgeHandler.sendMessage(msg);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Crop result from the image editor; MSG_REPLACE_PORTFOLIO_PHOTO sends it to the current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEdit(EditImageEvent editImageEvent) {
        mCrop = editImageEvent.getCrop();
        mBridgeHandler.sendEmptyMessage(MSG_REPLACE_PORTFOLIO_PHOTO);
    }

    /**
     * QR image for the video slot. REQUEST_ADD_VIDEO is used here as a message code and is handled
     * by BridgeHandler, not by onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectVideo(QrCodeEvent qrCodeEvent) {
        qrcodeImage = qrCodeEvent.getImagePath();
        mBridgeHandler.sendEmptyMessage(REQUEST_ADD_VIDEO);
    }

    /**
     * Uploads the current page first, then inserts the chosen assessment; neither request waits
     * for the other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAssessment(AssessmentSelectEvent assessmentSelectEvent) {
        AssessmentModel.YearsBean.AssessmentsBean assessment = assessmentSelectEvent.getAssessmentsBean();
        commitPageEdit(portfolioLookList.get(currentPosition), currentPosition);
        startAddAssessment(assessment);
    }

    /**
     * Inserts an assessment into this portfolio and, on success, reloads the pages through
     * refreshData, whose 1500 ms step hides the loader shown here. The student id is sent as a
     * string and left out when no student was passed. analyseResult returns null, so onSuccess
     * receives null.
     */
    private void startAddAssessment(AssessmentModel.YearsBean.AssessmentsBean assessmentsBean) {
        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("portfoliov6", portfoliov6Detail.getId());
        if (studentsBean != null) {
            jsonObject.addProperty("student", String.valueOf(studentsBean.getId()));
        }
        jsonObject.addProperty("assessment", assessmentsBean.getId());
        jsonObject.addProperty("academic_year", assessmentsBean.getYear());
        jsonObject.addProperty("klass_id", mCurrentClass.getId());
        jsonObject.addProperty("portfoliov6_rule_id", portfoliov6_rule_id);
        jsonObject.addProperty("session_id", sessionId);
        HttpManager.post("/api/portfoliov6/insert_assessment/", jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onSuccess(Object o) {
                refreshData();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }

            @Override
            public Object analyseResult(String result) {
                return null;

            }
        });
    }

    /**
     * Reloads the pages and reselects currentPosition on timers rather than on the response: at
     * 1500 ms it restyles the tool bar and hides the loader, and at 2000 ms it marks the thumbnail
     * and moves the pager. Both steps clamp to the last index, e.g. position 5 with 4 pages
     * becomes 3. If the response is slower than the timers, they act on the old list.
     */
    private void refreshData() {

        initData();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPosition >= portfolioLookList.size()) {
                    currentPosition = portfolioLookList.size() - 1;
                }
                for (int i = 0; i < portfolioLookList.size(); i++) {
                    if (i == currentPosition) {
                        portfolioLookList.get(i).setSelect(true);
                    } else {
                        portfolioLookList.get(i).setSelect(false);
                    }
                    portfolioLookAdapter.notifyDataSetChanged();
                }
                viewPager.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(currentPosition);
                heLayout.setVisibility(View.VISIBLE);
            }
        }, 2000);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPosition >= portfolioLookList.size()) {
                    currentPosition = portfolioLookList.size() - 1;
                }
                setPositionEditStyle(currentPosition, portfoliov6Detail);
                cancelLoadDialog();
            }
        }, 1500);
    }

    /**
     * Pager adapter over the shared viewList. instantiateItem adds the stored view itself and
     * destroyItem removes it, so a view has a parent only while shown. getItemPosition returns
     * POSITION_NONE, so notifyDataSetChanged makes the pager drop and re-add every page, which
     * lets removals appear.
     */
    public class MviewAdapter extends PagerAdapter {
        private List<View> viewList;

        /**
         * Keeps the caller's list, not a copy, so changes to the activity's viewList show here.
         */
        public MviewAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();

        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    private void initTitle() {


    }

    /**
     * Bridge between the activity and the page HTML: each case reads the activity's shared fields
     * and, for page edits, calls a JavaScript function in a WebView and then asks that page for
     * its markup. Instances differ only in their webView field, and each case that loads into a
     * WebView first sets that field from viewList, using the message's position or
     * currentPosition.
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
            switch (msg.what) {
                case MSG_SHOW_HTML:
                    Log.i("Slide", "--->>> webToJs 07");
                    final Bundle data3 = msg.getData();
                    final String htmlData = data3.getString("html_data");
                    final String htmlUrl = data3.getString("html_url");
                    final int position = data3.getInt("position");

                    // "plaintext-only" in the page HTML becomes "readonly", and the meta tags and
                    // the jQuery and portfoliov6.js asset scripts go in just before </body>. If
                    // there is no </body>, only the injected tags are loaded and the page's own
                    // HTML is dropped.
                    String htmlNewData = htmlData.replace("plaintext-only", "readonly");
                    int bodyIndex = htmlNewData.indexOf("</body>");
                    StringBuilder sb = new StringBuilder();
                    if (bodyIndex != -1) {
                        sb.append(htmlNewData.substring(0, bodyIndex));
                    }
                    sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"><meta name=\"viewport\" content=\"width=device-width,user-scalable=yes\"><script src=\"file:///android_asset/jquery-3.3.1.min.js\"></script>\n" +
                            "    <script type=\"text/javascript\"src=\"file:///android_asset/portfoliov6.js\"></script>\n");
                    if (bodyIndex != -1) {
                        sb.append(htmlNewData.substring(bodyIndex));
                    }


                    // Picks the WebView by the position sent with the message, so the html lands
                    // in the pager page matching portfolioLookList.get(position).
                    webView = viewList.get(position).findViewById(R.id.webView);

                    // With the page's URL as base URL, its relative links resolve against it.
                    webView.loadDataWithBaseURL(htmlUrl, sb.toString(), "text/html", "utf-8", null);
                    break;
                case MSG_WRITE_HTML_PAGES:
                    break;
                case MSG_SHOW_HTML_PAGES:

                    // Rebuilds all page views after a new page list.
                    initViewPage();
                    break;
                case MSG_OPEN_PHOTO_LIST:
                    // Debounced by INTERVAL_TIME; lastClickTime is updated even when selectId
                    // turns out to be null.
                    if (System.currentTimeMillis() - lastClickTime > INTERVAL_TIME) {
                        lastClickTime = System.currentTimeMillis();
                        Log.i("Slide", "--->>> webToJs 01");
                        final Bundle data = msg.getData();
                        selectId = data.getString("id");
                        selectHeight = data.getString("height");
                        selectWidth = data.getString("width");
                        selectSrc = data.getString("src");

                        if (selectId == null) {
                            return;
                        }
                        // Opens the photo picker with the class, the student and the slot's
                        // current src; the result returns as REQUEST_CHOOSE_PHOTO.
                        Intent intent = new Intent(act, Portfoliov6EditPictureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("100", mCurrentClass);
                        bundle.putParcelable("700", studentsBean);
                        bundle.putString("200", data.getString("src"));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);

                    }
                    break;
                case MSG_CHANGE_PORTFOLIO_PHOTO:
                    Log.i("Slide", "--->>> webToJs 03");
                    // download hides this loader when the file is complete.
                    showLoadDialog();
                    final Bundle data1 = msg.getData();
                    final String images = data1.getString("choose_photo_url");
                    LogUtils.d("mcl choose url:" + images);
                    download(images);
                    break;

                case MSG_REPLACE_PORTFOLIO_PHOTO:
                    Log.i("Slide", "--->>> webToJs 04");
                    // Crop data sent to getStyle: the slot's required size, the crop screen size,
                    // the crop box size and its offset negated, e.g. a getTopParam of 30 becomes
                    // cut_box_top -30. parseInt throws NumberFormatException if the slot size is
                    // not an integer string, and the JSONException handler does not catch it. The
                    // page is marked edited so the next upload includes it.
                    mBridgeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject data = new JSONObject();
                            try {
                                data.put("need_width", Integer.parseInt(selectWidth));
                                data.put("need_height", Integer.parseInt(selectHeight));
                                data.put("cut_bg_width", mCrop.getScreenWidh());
                                data.put("cut_bg_height", mCrop.getScreenHeight());
                                data.put("cut_box_width", mCrop.getCropWidth());
                                data.put("cut_box_height", mCrop.getCropHeight());
                                data.put("cut_box_top", -1 * mCrop.getTopParam());
                                data.put("cut_box_left", -1 * mCrop.getLeftParam());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            portfolioLookList.get(currentPosition).setEdit(true);
                            webView = getActivity().viewList.get(currentPosition).findViewById(R.id.webView);

                            webView.loadUrl("javascript:getStyle(" + data.toString() + ")");
                        }
                    });

                    break;
                case MSG_CHANGE_TEXT_COMPLETE:
                    Log.i("Slide", "--->>> webToJs 06");
                    final Bundle bundle = msg.getData();
                    // A local value from the message, shadowing the field of the same name.
                    String selectText = bundle.getString("choose_text_content");
                    JSONObject text = new JSONObject();
                    try {
                        text.put("id", selectTextId);
                        text.put("text", selectText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    isWriting = true;
                    portfolioLookList.get(currentPosition).setEdit(true);
                    webView = getActivity().viewList.get(currentPosition).findViewById(R.id.webView);
                    // Runs textEdit, then requests the page's markup so getSource captures the new
                    // text; the two scripts run in that order.
                    webView.loadUrl("javascript:textEdit(" + text.toString() + ")");
                    webView.loadUrl("javascript:window.local_obj.getSource(document.getElementsByTagName('html')[0].innerHTML);");
                    break;
                case MSG_CHANGE_TITLE:
                    break;
                case MSG_WRITE_TEXT:
                    Log.i("Slide", "--->>> webToJs 02");
                    final Bundle textBundle = msg.getData();
                    // Stores the slot id for MSG_CHANGE_TEXT_COMPLETE and opens the text editor
                    // with the current text; the result returns as REQUEST_CHOOSE_TEXT.
                    selectTextId = textBundle.getString("id");
                    selectText = textBundle.getString("text");
                    Intent intentTitle = new Intent(act, PortfolioEditContentActivity.class);
                    intentTitle.putExtra("isFromWebView", true);
                    intentTitle.putExtra("text_content", selectText);
                    startActivityForResult(intentTitle, REQUEST_CHOOSE_TEXT);
                    break;
                case MSG_RELOAD_HTML_PAGES:
                    break;
                case MSG_RECEIVE_HTMRL_STYLE:
                    Log.i("Slide", "--->>> webToJs 05");
                    Bundle data2 = msg.getData();
                    // Sends the stored slot id, src and style to imgEdit in the current page, then
                    // requests the markup wrapped in '<head>' and '</head>'; getSource removes the
                    // added "<head>" again.
                    selectStyle = data2.getString("style");
                    mBridgeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject data = new JSONObject();
                            try {
                                data.put("id", selectId);
                                data.put("src", selectSrc);
                                data.put("style", selectStyle);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            webView = getActivity().viewList.get(currentPosition).findViewById(R.id.webView);
                            Log.i("mcl WebView", "--->> loadurl--03  onPageFinished ");
                            webView.loadUrl("javascript:imgEdit(" + data.toString() + ")");
                            LogUtils.d("mcl data.toString:" + data.toString());
                            webView.loadUrl("javascript:window.local_obj.getSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                        }
                    });
                    break;

                case MSG_REFRESH_PAGE:
                    // Reloads the current WebView with the raw innerHTML that getSource received;
                    // the cleaned copy goes to mHtmlMap.
                    String htmlData1 = msg.getData().getString("html_data");
                    LogUtils.d("mcl htmlData1  s: " + portfolioLookList.get(currentPosition).getHtml() + " htmlData1:" + htmlData1);
                    LogUtils.d("mcl currentPosition:" + currentPosition);
                    oldHtml = htmlData1;
                    // Reloads the raw captured html into the current page's WebView, with the
                    // current page's html URL as the base URL.
                    webView = getActivity().viewList.get(currentPosition).findViewById(R.id.webView);
                    webView.loadDataWithBaseURL(portfolioLookList.get(currentPosition).getHtml(), htmlData1,
                                    "text/html", "utf-8", null);
                    break;
                case REQUEST_ADD_VIDEO:
                    // Inserts the QR image into the current page through qrCodeEdit, marks the
                    // page edited and requests its markup.
                    JSONObject data4 = new JSONObject();
                    try {
                        data4.put("src", qrcodeImage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    isWriting = true;
                    portfolioLookList.get(currentPosition).setEdit(true);
                    webView = getActivity().viewList.get(currentPosition).findViewById(R.id.webView);
                    webView.loadUrl("javascript:qrCodeEdit(" + data4.toString() + ")");
                    webView.loadUrl("javascript:window.local_obj.getSource(document.getElementsByTagName('html')[0].innerHTML);");
                    break;
                default:
                    break;
            }
        }

        /**
         * The outer activity, used to reach its viewList.
         */
        final Portfoliov6EditActivity getActivity() {
            return Portfoliov6EditActivity.this;
        }
    }

    /**
     * JavaScript object registered as "local_obj" in every WebView; the scripts in this class call
     * getSource with a page's markup.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getSource(final String html_data) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        String htmlData = html_data;
                        Bundle data = new Bundle();
                        data.putString("html_data", htmlData);
                        LogUtils.d("zkf send msg");
                        Message msg = mBridgeHandler.obtainMessage();
                        msg.what = MSG_REFRESH_PAGE;
                        msg.setData(data);
                        mBridgeHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            LogUtils.d("zkf html_data:" + html_data);
            String href;
            if (html_data.subSequence(0,4).equals("http")){
                 href = html_data.substring(0, html_data.indexOf(".html") + 5);
            }else {
                 href = Portfoliov6EditActivity.this.portfolioLookList.get(currentPosition).getHtml();
            }

            // Keeps what follows the first ".html"; without one, indexOf gives -1 and this starts
            // at index 4. Leading "d>" pairs are then dropped, e.g. "d>d><meta" becomes "<meta".
            String s = html_data.substring(html_data.indexOf(".html") + 5, html_data.length());
            while (s.trim().substring(0, 2).equals("d>")) {
                s = s.substring(2, s.length());
            }
            StringBuffer sb = new StringBuffer();
            // Rewraps the text in html and head tags, dropping any "<head>" already in it.
            sb.append("<html lang=\"en\">\n");
            sb.append("<head>\n");
            sb.append(s.replace("<head>", ""));
            sb.append("\n" +
                    "</html>");
            s = sb.toString();

            // Removes the change_img and change_text markers and the readonly="readonly"
            // attributes before storing.
            if (s.contains("<b class=\"change_img\"></b>")) {
                s = s.replace("<b class=\"change_img\"></b>", " ");
            }
            if (s.contains("<b class=\"change_text\"></b>")) {
                s = s.replace("<b class=\"change_text\"></b>", " ");
            }
            if (s.contains("readonly=\"readonly\"")) {
                s = s.replace("readonly=\"readonly\"", " ");
            }

            //剔除最外侧的js
            int scriptIndex = s.indexOf("<script");
            int bodyIndex = s.indexOf("</body>");
            StringBuffer sb1 = new StringBuffer();
            sb1.append(s.substring(0, scriptIndex));
            sb1.append(s.substring(bodyIndex));
            s = sb1.toString();
            // The commit paths find this entry only when its key equals the page's html URL as
            // returned by getHtml.
            mHtmlMap.put(href, s);
            isWriting = false;

        }
    }


}
