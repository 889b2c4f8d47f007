/*
 * Lists the portfolios of the current class for one academic year and term, lets non-principal
 * users create portfolios, lets users delete them, and shares a center link by clipboard, social
 * platforms or QR code. Loading runs as a chain: initView sets up the list and calls
 * getSelectData, which loads the years and calls getTerm, which loads the terms and then calls
 * getInfo(true) for the first page. The fields year, term, page and mCurrentClass are shared state
 * that every list request reads. Pull-to-refresh, load-more, class-change events, RefreshEvent
 * posts, creation and deletion all lead back to getInfo. The share link is fetched once at start,
 * and fetched again on a share tap while it is still null.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.portfolio.NewPortfolio;
import com.draralia.teacher.china.model.portfolio.PortfolioYearModel;
import com.draralia.teacher.china.model.portfolio.TermModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.event.RefreshEvent;
import com.draralia.teacher.china.module.portfolio.newPortfolio.adapter.NewPortfolioListAdapter;
import com.draralia.teacher.china.util.DownloadSaveImg;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.CreatePortfolioDialog3;
import com.draralia.teacher.china.view.Dialog.PortfolioDeleteDialog;
import com.draralia.teacher.china.view.Dialog.PortfolioDialogClickListener2;
import com.draralia.teacher.china.view.Dialog.PortfolioShareCodeDialog;
import com.draralia.teacher.china.view.Dialog.PortfolioShareDialog;
import com.draralia.teacher.china.view.Dialog.PortfolioShareUrlDialog;
import com.draralia.teacher.china.view.RecyclerViewEmptySupport;
import com.draralia.teacher.china.view.SelectTitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PlatformActionListener so it can be registered on each sharing platform before share
 * is called.
 */
public class NewPortFolioListActivity extends BaseActivity implements PlatformActionListener {
    /**
     * The view fields are never assigned in this class; initView uses them, so they must be bound
     * before bindFinish calls it.
     */
    SelectTitleBar title_bar;
    TwinklingRefreshLayout refreshLayout;
    RecyclerViewEmptySupport rvPortfolio;

    TextView tvSelectYear;
    TextView tvSelectTerm;
    TextView tvShare;

    /**
     * Academic year number and term id sent with list and create requests. They stay 0 until
     * getSelectData and getTerm succeed, then take the server's current values, and the pickers
     * change them.
     */
    private int year;
    private int term;

    /**
     * Backing list handed to the adapter in initView; getInfo mutates it in place and then
     * notifies, so the field must not be reassigned to a new list.
     */
    private List<NewPortfolio> mPortfolioList = new ArrayList<>();
    private NewPortfolioListAdapter mAdapter;
    /**
     * Starts as the title bar's class and is replaced by getClassData. getInfo calls getId on it,
     * so it must be non-null before any list request.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Checked before the QR image download on Android 6.0 and above.
     */
    private String[] perms_storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * year_list and yearNameList are filled in the same order, so a picker index selects the label
     * and the year value at the same position; terms and termNameList are paired the same way.
     */
    private List<PortfolioYearModel.YearListBean> year_list = new ArrayList<>();
    private List<String> yearNameList = new ArrayList<>();
    private List<Integer> years = new ArrayList<>();
    private List<TermModel.TermsBean> terms = new ArrayList<>();
    private List<String> termNameList = new ArrayList<>();
    /**
     * One-based page number and page size for getInfo; load-more advances page, and a failed
     * load-more steps it back.
     */
    private int page = 1;
    private int size = 15;

    /**
     * Shared by both pickers and rebuilt on each open; the Submit and Cancel handlers read this
     * field, so they act on the picker that is currently shown.
     */
    private OptionsPickerView pvCustomOptions;

    /**
     * Null until a share-link request succeeds; onViewClicked uses null to decide whether to fetch
     * before showing the share dialog.
     */
    private String shareUrl;
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted from
     * OkHttp's background callbacks in getTerm run on the UI thread.
     */
    private Handler mHandler = new Handler();
    private String imageUrl;
    /**
     * Hides the create action in the title bar and is passed to the adapter.
     */
    private boolean isPrincipal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_list_new;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The sharing SDK is initialised here, before any of the share buttons in showUrlDialog
        // can call share.
        ShareSDK.initSDK(act);
        // Exact, case-sensitive match on the user title; any other value, including null, counts
        // as not a principal.
        isPrincipal = "Principal".equals(GlobalParams.currentUser.getUserTitle());
        initView();
        // Runs in parallel with the list-loading chain that initView starts.
        getShareUrl();
    }

    /**
     * Disables the share button while the link request is in flight. It is re-enabled in
     * onCompleted, onFailed and onSuccess, so the button comes back even when no link arrives; a
     * later tap then goes through getShareUrlAndShowDialog.
     */
    private void getShareUrl() {
        tvShare.setEnabled(false);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("center_id", GlobalParams.currentUser.getCenter_id() + "");
        HttpManager.get(ConstantValues.API_HOST + "/api/pay/share/share_url/", params, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                // Returns the string at data.url, or null when the response has no data object or
                // no url key.
                JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                if (json.has("data")) {
                    JsonObject data = json.get("data").getAsJsonObject();
                    if (data.has("url")) {
                        return data.get("url").getAsString();
                    }
                }
                return null;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                tvShare.setEnabled(true);
            }

            @Override
            public void onFailed(int code, String error, String url) {
                super.onFailed(code, error, url);
                tvShare.setEnabled(true);
            }

            @Override
            public void onSuccess(String data) {
                // Null means the response lacked data.url, so shareUrl stays null and the next
                // share tap fetches again.
                if (data == null) {
                    Log.e("mcl", "分享链接获取失败");
                } else {
                    shareUrl = data;
                }
                tvShare.setEnabled(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        title_bar.setTitle(R.string.menu_school_portfolio);
        // Principals get no click handler on the right icon; everyone else gets the add icon,
        // which opens the create dialog.
        if (isPrincipal) {
            title_bar.setRightIconSize(0, null);
        } else {
            title_bar.setRightIconSize(R.drawable.ic_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCreateDialog();
                }
            });
        }
        title_bar.setTitleClicklistener(true);
        // Initial class for the list; later changes arrive through getClassData.
        mCurrentClass = title_bar.getCurrentClass();
        // The adapter shares mPortfolioList, so changes made in getInfo show after
        // notifyDataSetChanged.
        mAdapter = new NewPortfolioListAdapter(act, R.layout.item_portfolio_list_new, mPortfolioList, isPrincipal);
        mAdapter.setOnMenuClickListener(new NewPortfolioListAdapter.OnMenuClickListener() {
            @Override
            public void onEditClick(NewPortfolio po) {
                showEditDialog(po);
            }

            @Override
            public void onDeleteClick(NewPortfolio portfolio) {
                showDeleteDialog(portfolio);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the current class and the tapped portfolio as parcelables under the keys
                // class and portfolio.
                Bundle bundle = new Bundle();
                NewPortfolio portfolio = mAdapter.getItem(position);
                bundle.putParcelable("class", mCurrentClass);
                bundle.putParcelable("portfolio", portfolio);
                openActivity(PortFolioSelectStudentActivity.class, bundle);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rvPortfolio.setLayoutManager(layoutManager);
        rvPortfolio.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL, 35));
        rvPortfolio.setAdapter(mAdapter);
        mAdapter.setParams(mCurrentClass);
        // Pull-down reloads from page 1, and pull-up requests the next page; both go through
        // getInfo.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getInfo(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getInfo(false);
            }
        });
        // The list is not requested here; the first load happens only after the years and then the
        // terms have arrived.
        getSelectData();
    }

    /**
     * Loads the year options and the server's current year. Nothing happens unless both year_list
     * and years are non-null, and in that case getTerm is never called, so the list stays empty.
     */
    private void getSelectData() {
        HttpManager.get(ConstantValues.API_HOST + "/api/portfoliov5/select/portfolio_year_list/", act,
                new HttpManager.OnResponse<PortfolioYearModel>() {
                    @Override
                    public PortfolioYearModel analyseResult(String result) {
                        return JsonUtils.fromJson(result, PortfolioYearModel.class);
                    }

                    @Override
                    public void onSuccess(PortfolioYearModel data) {
                        if (data != null) {
                            if (data.getYear_list() != null && data.getYears() != null) {
                                year_list.clear();
                                year_list.addAll(data.getYear_list());
                                yearNameList.clear();
                                for (PortfolioYearModel.YearListBean yearListBean : year_list) {
                                    yearNameList.add(yearListBean.getYear_str());
                                }
                                // At least one year entry is expected here. The label shows the
                                // entry matching current_year, the year sent in requests, and
                                // otherwise the first entry.
                                tvSelectYear.setText(yearNameList.get(0));
                                year = data.getCurrent_year();
                                for (PortfolioYearModel.YearListBean yearListBean : year_list) {
                                    if (yearListBean.getYear() == year) {
                                        tvSelectYear.setText(yearListBean.getYear_str());
                                    }
                                }
                                years.clear();
                                years.addAll(data.getYears());
                                // Called only after year is set, because the term request puts
                                // year in its query string.
                                getTerm();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the terms for the selected year with its own OkHttpClient instead of HttpManager,
     * sending the jwt token in Authorization and a Cookie header built by cookieHeader. Each call
     * builds a new client with an empty cookie store, so loadForRequest here returns an empty
     * list, and the Cookie header holds at most the language entry.
     */
    private void getTerm() {
        String url = ConstantValues.API_HOST + "/api/portfoliov5/select/term_list/?academic_year=" + year;
        // Connect and read timeouts are 10 seconds each; a timeout ends in onFailure.
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).cookieJar(new CookieJar() {
                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url);
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                }).build();

        Request.Builder builder = new Request.Builder().get().url(url);
        List<Cookie> cookies = client.cookieJar().loadForRequest(builder.build().url());
        // The token is sent with the literal prefix jwt followed by a space.
        builder.addHeader("Authorization", "jwt " + GlobalParams.token);
        builder.header("Cookie", cookieHeader(cookies));
        final Request request = builder.build();
        Call call = client.newCall(request);
        // enqueue runs its callbacks on an OkHttp background thread, so every view and field
        // update below is posted to mHandler.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts only show a toast; the terms, the labels and the
                // list keep their previous state.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.network_timeout);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the background thread; only the posted Runnable
                // touches the terms lists and the views.
                final TermModel result = JsonUtils.fromJson(response.body().string(), TermModel.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When the result or its terms are null, nothing is updated and getInfo is
                        // not called, so the list is not reloaded.
                        if (result != null && result.getTerms() != null) {
                            terms.clear();
                            terms.addAll(result.getTerms());
                            // At least one term is expected here. The label shows the term
                            // matching the server's current_term, the term sent in requests, and
                            // otherwise the first term.
                            tvSelectTerm.setText(terms.get(0).getName());
                            term = result.getCurrent_term();
                            for (TermModel.TermsBean termsBean : terms) {
                                if (termsBean.getId() == term) {
                                    tvSelectTerm.setText(termsBean.getName());
                                }
                            }
                            termNameList.clear();
                            for (TermModel.TermsBean termsBean : terms) {
                                termNameList.add(termsBean.getName());
                            }
                            // Reloads page 1 using the year and the newly set term.
                            getInfo(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the same dialog type as creation, titled for renaming and showing the edit button
     * text; its positive listener receives the entered values and dismisses the dialog.
     */
    private void showEditDialog(NewPortfolio po) {
        CreatePortfolioDialog3.Builder builder = new CreatePortfolioDialog3.Builder(act, mCurrentClass);
        builder.setPositiveButton(new PortfolioDialogClickListener2() {
            @Override
            public void onClick(Dialog dialog, String string1, com.draralia.teacher.china.model.Class aClass, String string2, String string3) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButtonText(R.string.text_edit);
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(act.getResources().getString(R.string.txt_rename_portfolio3));
        builder.create().show();
    }

    /**
     * Confirmation dialog; only the OK button leads to deletePortfolio.
     */
    private void showDeleteDialog(final NewPortfolio portfolio) {
        new PortfolioDeleteDialog.Builder(act)
                .setMessage(R.string.txt_hint_delete_portfolio)
                .setTitle(R.string.txt_delete_portfolio)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePortfolio(portfolio);
                    }
                })
                .create()
                .show();
    }

    /**
     * Sends a PUT with subject_id and name to a path that carries the id; for example, id 42 gives
     * /api/portfoliov4/portfolio/42/. On success, startRefresh shows the refresh header, and the
     * listener set in initView then calls getInfo(true).
     */
    private void editPortfolio(int id, int classId, String name) {
        String url = String.format(ConstantValues.API_HOST + "/api/portfoliov4/portfolio/%1$d/", id);
        JsonObject params = new JsonObject();
        params.addProperty("subject_id", classId);
        params.addProperty("name", name);
        HttpManager.put(url, params, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                refreshLayout.startRefresh();
            }

            @Override
            public Object analyseResult(String result) {
                return null;
            }
        });
    }

    private void deletePortfolio(final NewPortfolio portfolio) {
        // The pattern has no format specifiers and no arguments are given, so String.format
        // returns the string unchanged.
        String url = String.format(ConstantValues.API_HOST + "/api/portfoliov5/portfolios/delete_portfolio/");
        JsonObject param = new JsonObject();
        param.addProperty("id", portfolio.getId());
        HttpManager.post(url, param, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Reloads page 1 directly, without showing the refresh header.
                getInfo(true);
            }

            @Override
            public Object analyseResult(String result) {
                return null;
            }
        });
    }

    /**
     * Looks up the empty-state view in the activity layout and wires its tv_new text to the create
     * dialog. It is called again each time a refresh comes back empty, so the listener is simply
     * set again.
     */
    private View getView() {
        View view = findViewById(R.id.empty);
        ((TextView) view.findViewById(R.id.tv_new)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateDialog();
            }
        });
        return view;
    }

    /**
     * clear true resets page to 1, and false advances it. For example, a refresh sets page to 1,
     * and two load-mores request pages 2 and 3; if page 3 fails, onFailed sets page back to 2, so
     * the next load-more asks for page 3 again. Each request sends klass, year, term, page and
     * size.
     */
    private void getInfo(final boolean clear) {
        if (clear) {
            page = 1;
        } else {
            page += 1;
        }
        String url = ConstantValues.API_HOST + "/api/portfoliov5/portfolios/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("klass", String.valueOf(mCurrentClass.getId()));
        params.put("year", String.valueOf(year));
        params.put("term", String.valueOf(term));
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<List<NewPortfolio>>() {
            @Override
            public List<NewPortfolio> analyseResult(String result) {
                // Returns null when the response has no portfolios key. Arrays.asList gives a
                // fixed-size list, which is only read here through addAll.
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("portfolios")) {
                    return Arrays.asList(JsonUtils.fromJson(jsonObject.get("portfolios").getAsJsonArray(), NewPortfolio[].class));
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(List<NewPortfolio> data) {
                // On refresh the returned page replaces the list contents, and on load-more it is
                // appended. On refresh, null or zero items clear the list and show the empty view.
                if (data != null && data.size() > 0) {
                    if (clear) {
                        mPortfolioList.clear();
                    }
                    mPortfolioList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                } else if (clear) {
                    mAdapter.clear();
                    mPortfolioList.clear();
                    rvPortfolio.setEmptyView(getView());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {
                // Stops whichever indicator matches this request kind; onFailed below does the
                // same on failure.
                super.onCompleted();
                if (clear) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFailed(int code, String error, String url) {
                super.onFailed(code, error, url);
                if (clear) {
                    refreshLayout.finishRefreshing();
                } else {
                    // Only load-more rolls page back; a refresh always restarts from 1 anyway.
                    page -= 1;
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * The positive listener takes the name, class, start time and end time from the dialog, passes
     * them to createPortfolio, and then dismisses the dialog.
     */
    private void showCreateDialog() {
        CreatePortfolioDialog3.Builder builder = new CreatePortfolioDialog3.Builder(act, mCurrentClass);
        builder.setPositiveButton(new PortfolioDialogClickListener2() {
            @Override
            public void onClick(Dialog dialog, String name, com.draralia.teacher.china.model.Class klass, String startTime, String endTime) {
                createPortfolio(name, klass, startTime, endTime);
                dialog.dismiss();
            }
        });
        builder.setPositiveButtonText(R.string.btn_start);
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(act.getResources().getString(R.string.txt_create_portfolio));
        builder.create().show();
    }

    /**
     * The year and term come from the current selection fields, not from the dialog; only the
     * class, name and dates come from the dialog. On success, startRefresh leads to a page-1
     * reload through the refresh listener.
     */
    private void createPortfolio(String name, com.draralia.teacher.china.model.Class klass, String startTime, String endTime) {
        JsonObject params = new JsonObject();
        params.addProperty("academic_year", year);
        params.addProperty("term", term);
        params.addProperty("klass", klass.getId());
        params.addProperty("name", name);
        params.addProperty("start_date", startTime);
        params.addProperty("end_date", endTime);
        HttpManager.post(ConstantValues.API_HOST + "/api/portfoliov5/portfolios/create_portfolio/", params, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                refreshLayout.startRefresh();
            }

            @Override
            public Object analyseResult(String result) {
                return null;
            }
        });
    }

    /**
     * EventBus subscriber delivered on the main thread. A posted Class replaces mCurrentClass and
     * triggers a reload; a null class is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class currentClass) {
        if (currentClass != null) {
            mCurrentClass = currentClass;
            refreshLayout.startRefresh();
        }
    }

    /**
     * Any RefreshEvent reloads page 1 without the refresh header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefresh(RefreshEvent event) {
        getInfo(true);
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_select_year:
                showYearPicker();
                break;
            case R.id.tv_select_term:
                showTermPicker();
                break;
            case R.id.tv_share:
                // Uses the cached link when there is one; otherwise it fetches the link first and
                // opens the dialog only if that fetch succeeds.
                if (shareUrl != null) {
                    showShareDialog(R.string.dialog_share_portfolio, shareUrl);
                } else {
                    getShareUrlAndShowDialog();
                }
                break;
        }
    }

    /**
     * Opens a picker over the year labels. A selection sets the label and year from the same index
     * and calls getTerm, so the term is reset to the server's current term for that year before
     * the list reloads. If the years have not loaded, the picker gets an empty list.
     */
    private void showYearPicker() {
        pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvSelectYear.setText(yearNameList.get(options1));
                year = year_list.get(options1).getYear();
                getTerm();
            }
        }).setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {

            // Submit calls returnData, which hands the current selection to the
            // OnOptionsSelectListener above, and then closes the picker; Cancel only closes it.
            @Override
            public void customLayout(View v) {
                final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                btnSubmit.setText(getResources().getString(R.string.yes));
                final Button ivCancel = (Button) v.findViewById(R.id.btnCancel);
                btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                ivCancel.setTextColor(getResources().getColor(R.color.gray));
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).isDialog(false).build();
        pvCustomOptions.setPicker(yearNameList);
        pvCustomOptions.show();
    }

    /**
     * Picker over the term labels; a selection changes only term and reloads page 1 for the year
     * already chosen.
     */
    private void showTermPicker() {
        pvCustomOptions = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvSelectTerm.setText(termNameList.get(options1));
                // The term id is taken from terms at the same index as the label in termNameList.
                term = terms.get(options1).getId();
                getInfo(true);
            }
        }).setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                btnSubmit.setText(getResources().getString(R.string.yes));
                final Button ivCancel = (Button) v.findViewById(R.id.btnCancel);
                btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                ivCancel.setTextColor(getResources().getColor(R.color.gray));
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).isDialog(false).build();
        pvCustomOptions.setPicker(termNameList);
        pvCustomOptions.show();
    }

    /**
     * Makes the same request and parsing as getShareUrl, but opens the share dialog on success. On
     * null the link stays unset, so the next tap tries again; this path leaves the share button's
     * enabled state alone.
     */
    private void getShareUrlAndShowDialog() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("center_id", GlobalParams.currentUser.getCenter_id() + "");
        HttpManager.get(ConstantValues.API_HOST + "/api/pay/share/share_url/", params, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                if (json.has("data")) {
                    JsonObject data = json.get("data").getAsJsonObject();
                    if (data.has("url")) {
                        return data.get("url").getAsString();
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(String data) {
                if (data == null) {
                    Log.e("mcl", "分享链接获取失败");
                } else {
                    shareUrl = data;
                    showShareDialog(R.string.dialog_share_portfolio, shareUrl);
                }
            }
        });
    }

    /**
     * The shareUrl parameter shadows the field of the same name. The negative button copies the
     * link to the clipboard and opens the link dialog; the positive button requests the QR code.
     */
    private void showShareDialog(int messageId, final String shareUrl) {
        new PortfolioShareDialog.Builder(act)
                .setTitle(R.string.dialog_share_title)
                .setMessage(messageId)
                .setNegativeButton(R.string.dialog_share_url, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 获取剪贴板管理器：
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText("Label", shareUrl);
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        // Opened after the copy, so the link is already on the clipboard when the
                        // platform buttons appear.
                        showUrlDialog(shareUrl);
                    }
                })
                .setPositiveButton(R.string.dialog_share_code, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getQrCode();
                    }
                })
                .create()
                .show();
    }

    /**
     * Requests the QR image address and opens the code dialog with it. The load dialog shown in
     * onStart is cancelled in onFailed, onCompleted and onSuccess, so it may be cancelled more
     * than once per request. Each tap requests again; imageUrl only holds the latest result.
     */
    private void getQrCode() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("center_id", GlobalParams.currentUser.getCenter_id() + "");
        HttpManager.get(ConstantValues.API_HOST + "/api/pay/share/share_qrcode/", params, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public String analyseResult(String result) {
                JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                if (json.has("data")) {
                    JsonObject data = json.get("data").getAsJsonObject();
                    if (data.has("qrcode")) {
                        return data.get("qrcode").getAsString();
                    }
                }
                return null;
            }

            @Override
            public void onFailed(int code, String error, String url) {
                super.onFailed(code, error, url);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(String data) {
                // A null result means the response lacked data.qrcode, so no dialog opens.
                if (data == null) {
                    Log.e("mcl", "二维码获取失败");
                    cancelLoadDialog();
                } else {
                    cancelLoadDialog();
                    imageUrl = data;
                    showCodeDialog(imageUrl);
                }
            }
        });
    }

    /**
     * Each of the four platform buttons builds identical webpage share parameters with the same
     * link, title and text; they differ only in the platform name passed to getPlatform. Each one
     * registers this activity as the action listener before calling share.
     */
    private void showUrlDialog(final String shareUrl) {
        new PortfolioShareUrlDialog.Builder(act)
                .setTitle(R.string.dialog_share_copy_title)
                .setMessage(R.string.dialog_share_copy_message)
                .setUrl(shareUrl)
                .setWechatButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setUrl(shareUrl);
                        sp.setTitle("成长记录册-最优仪式感的成长礼~给孩子温暖的一生的力量");
                        sp.setText("成长记录册-最优仪式感的成长礼~给孩子温暖的一生的力量");
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        wechat.setPlatformActionListener(NewPortFolioListActivity.this);
                        wechat.share(sp);
                    }
                })
                .setWechatMomentButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setUrl(shareUrl);
                        sp.setTitle("成长记录册-最优仪式感的成长礼~给孩子温暖的一生的力量");
                        sp.setText("成长记录册-最优仪式感的成长礼~给孩子温暖的一生的力量");
                        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                        wechat.setPlatformActionListener(NewPortFolioListActivity.this);
                        wechat.share(sp);
                    }
                })
                .setWhatsAppButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setUrl(shareUrl);
                        sp.setTitle("成长记录册-最优仪式感的成长礼~给孩子温暖的一生的力量");
                        sp.setText("成长记录册-最优仪式感的成长礼~给孩子温暖的一生的力量");
                        Platform wechat = ShareSDK.getPlatform(WhatsApp.NAME);
                        wechat.setPlatformActionListener(NewPortFolioListActivity.this);
                        wechat.share(sp);
                    }
                })
                .setFaceBookButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setUrl(shareUrl);
                        sp.setTitle("成长记录册-最优仪式感的成长礼~给孩子温暖的一生的力量");
                        sp.setText("成长记录册-最优仪式感的成长礼~给孩子温暖的一生的力量");
                        Platform wechat = ShareSDK.getPlatform(Facebook.NAME);
                        wechat.setPlatformActionListener(NewPortFolioListActivity.this);
                        wechat.share(sp);
                    }
                })
                .create()
                .show();
    }

    /**
     * The download button saves the image at imageUrl. On Android 6.0 and above, when storage
     * permission is missing, it requests the permission with request code 1088 and returns without
     * downloading, so the user has to tap again after granting it.
     */
    private void showCodeDialog(final String imageUrl) {
        new PortfolioShareCodeDialog.Builder(act)
                .setTitle(R.string.dialog_share_copy_code)
                .setMessage(R.string.dialog_share_copy_message)
                .setImageUrl(imageUrl)
                .setDownloadButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!PermissionUtils.hasPermission(perms_storage, act)) {
                                PermissionUtils.requestEachRxPermission(perms_storage, act, 1088);
                                return;
                            }
                        }
                        DownloadSaveImg.donwloadImg(act, imageUrl);
                    }
                })
                .create()
                .show();
    }

    /**
     * Joins cookies as name=value pairs separated by "; "; for example, cookies a=1 and b=2 give
     * "a=1; b=2". When Utils.isZh is true, django_language=zh_CN is appended to the end, so with
     * the empty list that getTerm passes, the header is either that single pair or an empty
     * string.
     */
    private String cookieHeader(List<Cookie> cookies) {
        StringBuilder cookieHeader = new StringBuilder();
        // The loop-local size shadows the page-size field.
        for (int i = 0, size = cookies.size(); i < size; i++) {
            if (i > 0) {
                cookieHeader.append("; ");
            }
            Cookie cookie = cookies.get(i);
            cookieHeader.append(cookie.name()).append('=').append(cookie.value());
        }
        if (Utils.isZh(getApplicationContext())) {
            cookieHeader.append("django_language").append('=').append("zh_CN");
        }
        return cookieHeader.toString();
    }

    /**
     * The share completion, error and cancel callbacks have empty bodies, so share outcomes
     * produce no response in the UI.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
