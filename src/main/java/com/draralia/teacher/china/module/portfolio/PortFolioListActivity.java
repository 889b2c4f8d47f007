/*
 * Shows the portfolios of one class, fetched from the server, and lets non-principal users create,
 * rename, change the subject of, and delete them through dialogs. Tapping a row opens an editor or
 * a publish screen, chosen by the portfolio's status. It also shares a link or QR code for the
 * user's center through ShareSDK platforms. bindFinish sets the role and views and prefetches the
 * share link, and onResume reloads the list. Each change ends by reloading through getInfo, either
 * directly or via refreshLayout.startRefresh, which fires onRefresh. The shared state is
 * mCurrentClass, which title-bar events can replace, and the cached shareUrl.
 */
package com.draralia.teacher.china.module.portfolio;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Portfolio;
import com.draralia.teacher.china.model.Subject;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioListAdapter;
import com.draralia.teacher.china.module.portfolio.event.RefreshEvent;
import com.draralia.teacher.china.util.DownloadSaveImg;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.view.Dialog.CreatePortfolioDialog;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.EditPortfolioDialog;
import com.draralia.teacher.china.view.Dialog.EditPortfolioDialog2;
import com.draralia.teacher.china.view.Dialog.PortfolioDeleteDialog;
import com.draralia.teacher.china.view.Dialog.PortfolioDialogClickListener;
import com.draralia.teacher.china.view.Dialog.PortfolioShareCodeDialog;
import com.draralia.teacher.china.view.Dialog.PortfolioShareDialog;
import com.draralia.teacher.china.view.Dialog.PortfolioShareUrlDialog;
import com.draralia.teacher.china.view.RecyclerViewEmptySupport;
import com.draralia.teacher.china.view.SelectTitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PortFolioListActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.title_bar)
    SelectTitleBar title_bar;

    @BindView(R.id.rv_portfolio)
    RecyclerViewEmptySupport rvPortfolio;

    @BindView(R.id.tv_share)
    TextView tvShare;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * The class whose portfolios are listed. It is read by every list, create and subject request
     * and passed to the next screens. It starts as the title bar's current class and is replaced
     * by getClassData when a class event arrives.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;

    /**
     * Backing list handed to the adapter at construction. It is always updated in place (clear
     * plus addAll, then notifyDataSetChanged) and never reassigned, so the adapter keeps pointing
     * at the same list.
     */
    private List<Portfolio> mPortfolioList = new ArrayList<>();
    private PortfolioListAdapter mAdapter;

    /**
     * Stays null until a share-link request returns a url inside data. While it is null, tapping
     * share fetches it again before the dialog opens.
     */
    private String shareUrl;//this is my share url;
    /**
     * Set only when getQrCode gets a non-null qrcode value, just before that value is shown in
     * showCodeDialog.
     */
    private String imageUrl;//二维码的图片地址

    /**
     * True only when the user title is exactly "Principal". It hides the add icon, is passed to
     * the adapter, limits the list to status 3, and sends status-3 taps to the principal publish
     * screen.
     */
    private boolean isPrincipal;

    /**
     * isPrincipal must be set before initView, because initView reads it to build the title bar
     * and the adapter. ShareSDK is initialised here, before any share dialog looks up a platform.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        ShareSDK.initSDK(act);
        isPrincipal = "Principal".equals(GlobalParams.currentUser.getUserTitle());
        initView();
        getShareUrl();
    }

    /**
     * Prefetches the share link. The share button stays disabled while the request is in flight,
     * and success, completion and failure each enable it again, so it ends up enabled whether or
     * not a link arrived.
     */
    private void getShareUrl() {
        tvShare.setEnabled(false);
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("center_id", "" + GlobalParams.currentUser.getCenter_id());
        // Prepending "" turns the center id into the string value the parameter map needs.
        HttpManager.get(ConstantValues.API_HOST + "/api/pay/share/share_url/", map, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                // Expects a body shaped like {"data":{"url":...}}. If data or url is missing, it
                // returns null, so onSuccess logs and leaves shareUrl unchanged.
                JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                if (object.has("data")) {
                    JsonObject data = object.get("data").getAsJsonObject();
                    if (data.has("url")) {
                        return data.get("url").getAsString();
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    Log.e("mcl", "分享链接获取失败");
                } else {
                    shareUrl = result;
                }
                tvShare.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                tvShare.setEnabled(true);
            }

            @Override
            public void onFailed(int httpCode, String errorMsg, String errorType) {
                super.onFailed(httpCode, errorMsg, errorType);
                tvShare.setEnabled(true);
            }
        });
    }

    /**
     * Reloads the list each time the activity comes back to the front, so edits made in the editor
     * or publish screens show up. This also covers the first load after bindFinish.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        title_bar.setTitle(R.string.menu_school_portfolio);
        if (isPrincipal) {
            // An icon size of 0 with a null listener gives principals no create button. Other
            // users get an add icon that opens the create dialog.
            title_bar.setRightIconSize(0, null);
        } else {
            title_bar.setRightIconSize(R.drawable.ic_add, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCreateDialog();
                }
            });
        }
        title_bar.setTitleClicklistener(true);
        // Must run before the adapter's setParams and before onResume calls getInfo, both of which
        // use mCurrentClass.
        mCurrentClass = title_bar.getCurrentClass();
        mAdapter = new PortfolioListAdapter(act, R.layout.item_portfolio_list, mPortfolioList, isPrincipal);
        mAdapter.setOnMenuClickListener(new PortfolioListAdapter.OnMenuClickListener() {
            @Override
            public void onEditClick(Portfolio portfolio) {
                // Status 0 opens the dialog that changes both name and subject. Statuses 1 and 2
                // open a rename-only dialog that keeps the current subject. Any other status opens
                // nothing.
                switch (portfolio.getStatus()) {
                    case 0:
                        showEditDialog(portfolio);
                        break;
                    case 1:
                        showRenameDialog(portfolio);
                        break;
                    case 2:
                        showRenameDialog(portfolio);
                        break;
                }
            }

            @Override
            public void onDeleteClick(Portfolio portfolio) {
                showDeleteDialog(portfolio);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status decides the screen. Statuses 0 and 1 open EditPortfolioActivity with the
                // same extras, except that only status 0 also sends subjectId. Status 2 opens
                // PortfolioPublishActivity. Status 3 opens the principal publish screen for
                // principals and PortfolioPublishActivity for others. Other values do nothing.
                Portfolio portfolio = mAdapter.getItem(position);
                switch (portfolio.getStatus()) {
                    case 0:
                        Intent intent = new Intent(act, EditPortfolioActivity.class);
                        intent.putExtra("status", 0);
                        intent.putExtra("style_id", portfolio.getStyle());
                        intent.putExtra("data_id", portfolio.getId());
                        intent.putExtra("klass_id", portfolio.getKlass());
                        intent.putExtra("academic_year", portfolio.getAcademic_year());
                        intent.putExtra("term", portfolio.getTerm());
                        intent.putExtra("subjectId", portfolio.getAssessment_subject());
                        // data_id and portfolioV4_id both carry the same portfolio id.
                        intent.putExtra("portfolioV4_id", portfolio.getId());
                        intent.putExtra("name", portfolio.getName());
                        intent.putExtra("currentClass", mCurrentClass);
                        intent.putExtra("portfolio", portfolio);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(act, EditPortfolioActivity.class);
                        intent2.putExtra("status", 1);
                        intent2.putExtra("style_id", portfolio.getStyle());
                        intent2.putExtra("data_id", portfolio.getId());
                        intent2.putExtra("klass_id", portfolio.getKlass());
                        intent2.putExtra("academic_year", portfolio.getAcademic_year());
                        intent2.putExtra("term", portfolio.getTerm());
                        intent2.putExtra("portfolioV4_id", portfolio.getId());
                        intent2.putExtra("name", portfolio.getName());
                        intent2.putExtra("currentClass", mCurrentClass);
                        intent2.putExtra("portfolio", portfolio);
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent();
                        intent3.setClass(act, PortfolioPublishActivity.class);
                        intent3.putExtra("currentClass", mCurrentClass);
                        intent3.putExtra("portfolio", portfolio);
                        startActivity(intent3);
                        break;
                    case 3:
                        if (isPrincipal) {
                            Intent intent4 = new Intent();
                            intent4.setClass(act, PortfolioPublishPrincipalActivity.class);
                            intent4.putExtra("currentClass", mCurrentClass);
                            intent4.putExtra("portfolio", portfolio);
                            startActivity(intent4);
                        } else {
                            Intent intent5 = new Intent();
                            intent5.setClass(act, PortfolioPublishActivity.class);
                            intent5.putExtra("currentClass", mCurrentClass);
                            intent5.putExtra("portfolio", portfolio);
                            startActivity(intent5);
                        }
                        break;
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rvPortfolio.setLayoutManager(linearLayoutManager);
        rvPortfolio.addItemDecoration(new DividerItemDecoration(act, 1, 35));
        rvPortfolio.setAdapter(mAdapter);
        mAdapter.setParams(mCurrentClass);
        // Only pull-to-refresh is used, and its onRefresh reloads the list. The startRefresh calls
        // elsewhere in this class trigger the same path and show the refresh animation.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getInfo();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
    }

    /**
     * With shouldCreate set, the subject typed by name does not exist yet, so it is created first.
     * Otherwise the id of the chosen subject is used directly. The dialog closes right away, and
     * the requests finish asynchronously.
     */
    private void showEditDialog(final Portfolio portfolio) {
        EditPortfolioDialog2.Builder builder2 = new EditPortfolioDialog2.Builder(act, mCurrentClass, portfolio);
        builder2.setPositiveButton(new PortfolioDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String name, boolean shouldCreate, String subjectName, Subject subject) {
                if (shouldCreate) {
                    createThemeAndEditPortfolio(name, subjectName, portfolio);
                } else {
                    editPortfolio(portfolio.getId(), subject.getId(), name);
                }
                dialog.dismiss();
            }
        });
        builder2.setPositiveButtonText(R.string.text_edit);
        builder2.setNegativeButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder2.setTitle(act.getResources().getString(R.string.txt_rename_portfolio));
        Dialog dialog = builder2.create();
        dialog.show();

    }

    /**
     * Two requests run in a chain. First it POSTs a new subject for the current class, then it
     * PUTs the portfolio with the returned subject id. If the subject request fails, onSuccess
     * never runs and the portfolio is left unchanged.
     */
    private void createThemeAndEditPortfolio(final String name, String subjectName, final Portfolio portfolio) {
        String url = ConstantValues.API_HOST + "/api/assessmentsv2/subjects/";
        JsonObject object = new JsonObject();
        object.addProperty("klass_id", mCurrentClass.getId());
        object.addProperty("name", subjectName);
        HttpManager.post(url, object, act, new HttpManager.OnResponse<Subject>() {
            @Override
            public Subject analyseResult(String response) {
                return JsonUtils.fromJson(response, Subject.class);
            }

            @Override
            public void onSuccess(Subject result) {
                editPortfolio(portfolio.getId(), result.getId(), name);
            }
        });
    }

    /**
     * Only the name changes. The portfolio's current assessment subject id is sent back unchanged
     * so the PUT body stays complete.
     */
    private void showRenameDialog(final Portfolio portfolio) {
        EditPortfolioDialog.Builder builder2 = new EditPortfolioDialog.Builder(act, portfolio);
        builder2.setPositiveButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String name) {
                editPortfolio(portfolio.getId(), portfolio.getAssessment_subject(), name);
                dialog.dismiss();
            }
        });
        builder2.setNegativeButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder2.setTitle(act.getResources().getString(R.string.txt_rename_portfolio));
        Dialog dialog = builder2.create();
        dialog.show();
    }

    /**
     * Cancel has a null listener, so it only closes the dialog. OK sends the delete request.
     */
    private void showDeleteDialog(final Portfolio portfolio) {
        Dialog dialog = new PortfolioDeleteDialog.Builder(act)
                .setMessage(R.string.txt_hint_delete_portfolio)
                .setTitle(R.string.txt_delete_portfolio)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deletePortfolio(portfolio);
                    }
                }).create();
        dialog.show();
    }

    /**
     * PUTs subject_id and name to the portfolio's own URL; for example, id 42 gives API_HOST +
     * "/api/portfoliov4/portfolio/42/". The response body is ignored. On success, startRefresh
     * reloads the list with the spinner showing.
     */
    private void editPortfolio(int id, int subjectId, String name) {
        String url = String.format(ConstantValues.API_HOST + "/api/portfoliov4/portfolio/%1$d/", id);
        JsonObject object = new JsonObject();
        object.addProperty("subject_id", subjectId);
        object.addProperty("name", name);
        HttpManager.put(url, object, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String response) {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                refreshLayout.startRefresh();
            }
        });
    }

    /**
     * POSTs with no body to the portfolio's delete URL. On success, getInfo reloads the list
     * directly, without the refresh animation.
     */
    private void deletePortfolio(Portfolio portfolio) {
        String url = String.format(ConstantValues.API_HOST + "/api/portfoliov4/portfolio/%1$d/delete/", portfolio.getId());
        HttpManager.post(url, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String response) {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                getInfo();
            }
        });
    }

    /**
     * Finds the layout's empty view and connects its tv_new button to the create dialog. The
     * caller uses the returned view as the RecyclerView's empty view. It runs on every empty
     * result for non-principals, so the listener is set again each time.
     */
    private View getView() {
        View view = findViewById(R.id.empty);
        TextView tvNew = (TextView) view.findViewById(R.id.tv_new);
        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateDialog();

            }
        });
        return view;
    }

    private void initData() {
        getInfo();
    }

    /**
     * GETs the portfolios filtered by the current class id, which must be non-null here.
     * onCompleted and onFailed both stop the refresh spinner, so it stops whichever one fires.
     */
    private void getInfo() {
        String url = ConstantValues.API_HOST + "/api/portfoliov4/portfolio/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("klass", String.valueOf(mCurrentClass.getId()));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<List<Portfolio>>() {
            @Override
            public List<Portfolio> analyseResult(String response) {
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(response).getAsJsonArray();
                // The body must be a top-level JSON array. Arrays.asList gives a fixed-size list,
                // which onSuccess only reads.
                return Arrays.asList(JsonUtils.fromJson(array, Portfolio[].class));
            }

            @Override
            public void onSuccess(List<Portfolio> result) {
                // A non-empty result replaces the list, filtered for principals. An empty or null
                // result clears the list, and for non-principals it also installs the empty view
                // with its create button.
                if (result != null && result.size() > 0) {
                    if (isPrincipal) {
                        // principals only see published portfolios
                        List<Portfolio> filterdResult = new ArrayList<>();
                        // Keeps only status 3. For example, statuses [0, 3, 2, 3] leave two rows
                        // for a principal.
                        for (int i = 0; i < result.size(); i++){
                            if (result.get(i).getStatus() == 3){
                                filterdResult.add(result.get(i));
                            }
                        }
                        if (filterdResult.size() > 0){
                            mPortfolioList.clear();
                            mPortfolioList.addAll(filterdResult);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // If none of the portfolios is at status 3, the principal sees an
                            // empty list. Both the adapter and the backing list are cleared before
                            // the refresh.
                            mAdapter.clear();
                            mPortfolioList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mPortfolioList.clear();
                        mPortfolioList.addAll(result);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Principals get no empty view and no create entry here, which matches their
                    // missing add icon.
                    if (isPrincipal) {
                        mAdapter.clear();
                        mPortfolioList.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.clear();
                        mPortfolioList.clear();
                        rvPortfolio.setEmptyView(getView());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(int httpCode, String errorMsg, String errorType) {
                super.onFailed(httpCode, errorMsg, errorType);
                refreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * Uses the same shouldCreate split as the edit dialog. A new subject is created first when the
     * user typed one; otherwise the selected Subject is used.
     */
    private void showCreateDialog() {
        CreatePortfolioDialog.Builder builder = new CreatePortfolioDialog.Builder(act, mCurrentClass);
        builder.setPositiveButton(new PortfolioDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String name, boolean shouldCreate, String subjectName, Subject subject) {
                if (shouldCreate) {
                    createThemeAndPortfolio(name, subjectName);
                } else {
                    createPortfolio(name, subject);
                }
                dialog.dismiss();
            }
        });
        builder.setPositiveButtonText(R.string.text_start);
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * POSTs the new subject for the current class, then creates the portfolio with the Subject
     * returned. If the subject request fails, no portfolio is created.
     */
    private void createThemeAndPortfolio(final String name, String subjectName) {
        String url = ConstantValues.API_HOST + "/api/assessmentsv2/subjects/";
        JsonObject object = new JsonObject();
        object.addProperty("klass_id", mCurrentClass.getId());
        object.addProperty("name", subjectName);
        HttpManager.post(url, object, act, new HttpManager.OnResponse<Subject>() {
            @Override
            public Subject analyseResult(String response) {
                return JsonUtils.fromJson(response, Subject.class);
            }

            @Override
            public void onSuccess(Subject result) {
                createPortfolio(name, result);
            }
        });

    }

    /**
     * POSTs klass_id, subject_id and name; subject must be non-null because its id is read. The
     * response is ignored. On success, startRefresh reloads the list through onRefresh.
     */
    private void createPortfolio(String name, Subject subject) {
        String url = ConstantValues.API_HOST + "/api/portfoliov4/portfolio/";
        JsonObject object = new JsonObject();
        object.addProperty("klass_id", mCurrentClass.getId());
        object.addProperty("subject_id", subject.getId());
        object.addProperty("name", name);
        HttpManager.post(url, object, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String response) {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                refreshLayout.startRefresh();
            }
        });
    }

    /**
     * Receives class events on the main thread. A non-null class becomes the current class, and
     * startRefresh reloads that class's portfolios. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class aClass) {
        if (aClass != null) {
            mCurrentClass = aClass;
            refreshLayout.startRefresh();
        }
    }

    /**
     * Any RefreshEvent reloads the list directly, without the refresh animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefresh(RefreshEvent event){
        getInfo();
    }

    /**
     * If the link is already cached, the share dialog opens at once. Otherwise the link is fetched
     * first, and the dialog opens only if that fetch returns a url.
     */
    @OnClick({R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                /*分享*/
                if (shareUrl != null) {
                    showShareDialog(R.string.dialog_share_portfolio, shareUrl);
                } else {
                    getShareUrlAndShowDialog();
                }
                break;
        }
    }

    /**
     * Sends the same request and parsing as getShareUrl, but also opens the share dialog when a
     * link comes back. It does not touch the button's enabled state. A null result is only logged.
     */
    private void getShareUrlAndShowDialog() {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("center_id", "" + GlobalParams.currentUser.getCenter_id());
        HttpManager.get(ConstantValues.API_HOST + "/api/pay/share/share_url/", map, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                if (object.has("data")) {
                    JsonObject data = object.get("data").getAsJsonObject();
                    if (data.has("url")) {
                        return data.get("url").getAsString();
                    }
                }
                return null;

            }

            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    Log.e("mcl", "分享链接获取失败");
                } else {
                    shareUrl = result;
                    showShareDialog(R.string.dialog_share_portfolio, shareUrl);
                }
            }
        });
    }

    /**
     * The shareUrl parameter hides the field and is final so the click listeners can capture it.
     * The negative button copies the link to the clipboard with the label "Label" and then opens
     * the link dialog. The positive button requests the QR code.
     */
    private void showShareDialog(int resId, final String shareUrl) {

        PortfolioShareDialog.Builder builder = new PortfolioShareDialog.Builder(act);
        builder.setTitle(R.string.dialog_share_title)
                .setMessage(resId)
                .setNegativeButton(R.string.dialog_share_url, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager cmb = (ClipboardManager) PortFolioListActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("Label", shareUrl);
                        cmb.setPrimaryClip(clipData);
                        showUrlDialog(shareUrl);
                    }
                })
                .setPositiveButton(R.string.dialog_share_code, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getQrCode();
                    }
                }).create().show();
    }

    /**
     * Shows a loading dialog in onStart and closes it on success, completion and failure, so it
     * goes away whichever callback runs. Expects a body shaped like {"data":{"qrcode":...}}, and a
     * missing key gives null, which is only logged.
     */
    private void getQrCode() {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("center_id", "" + GlobalParams.currentUser.getCenter_id());
        HttpManager.get(ConstantValues.API_HOST + "/api/pay/share/share_qrcode/", map, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                if (object.has("data")) {
                    JsonObject data = object.get("data").getAsJsonObject();
                    if (data.has("qrcode")) {
                        return data.get("qrcode").getAsString();
                    }
                }
                return null;

            }

            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    Log.e("mcl", "二维码获取失败");
                    cancelLoadDialog();
                } else {
                    cancelLoadDialog();

                    imageUrl = result;
                    showCodeDialog(imageUrl);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int httpCode, String errorMsg, String errorType) {
                super.onFailed(httpCode, errorMsg, errorType);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Each of the four buttons builds the same webpage share, using the link and a fixed title and
     * text. The buttons send it to WeChat chat, WeChat Moments, WhatsApp and Facebook, in that
     * order. This activity is the listener for all of them.
     */
    private void showUrlDialog(final String shareUrl) {
        PortfolioShareUrlDialog.Builder builder = new PortfolioShareUrlDialog.Builder(act);
        builder.setTitle(R.string.dialog_share_copy_title)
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
                        // Share results come back to onComplete, onError and onCancel below.
                        wechat.setPlatformActionListener(PortFolioListActivity.this);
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
                        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                        wechatMoments.setPlatformActionListener(PortFolioListActivity.this);
                        wechatMoments.share(sp);
                    }
                }).setWhatsAppButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(shareUrl);
                sp.setTitle("成长记录册-最优仪式感的成长礼~给孩子温暖的一生的力量");
                sp.setText("成长记录册-最优仪式感的成长礼~给孩子温暖的一生的力量");
                Platform whatsapp = ShareSDK.getPlatform(WhatsApp.NAME);
                whatsapp.setPlatformActionListener(PortFolioListActivity.this);
                whatsapp.share(sp);
            }
        }).setFaceBookButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(shareUrl);
                sp.setTitle("成长记录册-最优仪式感的成长礼~给孩子温暖的一生的力量");
                sp.setText("成长记录册-最优仪式感的成长礼~给孩子温暖的一生的力量");
                Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
                facebook.setPlatformActionListener(PortFolioListActivity.this);
                facebook.share(sp);
            }
        }).create().show();
    }

    /**
     * Storage write permission, checked before the QR image is saved.
     */
    private String[] perms_storage = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * On Android 6.0 (M) and later, if storage permission is missing, the download button only
     * requests it with request code 1088, and nothing is downloaded on that tap. With the
     * permission granted, or on older versions, the image at imageUrl is downloaded at once.
     */
    private void showCodeDialog(final String imageUrl) {
        PortfolioShareCodeDialog.Builder builder = new PortfolioShareCodeDialog.Builder(act);
        builder.setTitle(R.string.dialog_share_copy_code)
                .setMessage(R.string.dialog_share_copy_message)
                .setImageUrl(imageUrl)
                .setDownloadButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !PermissionUtils.hasPermission(perms_storage, act)) {
                            PermissionUtils.requestEachRxPermission(perms_storage, act, 1088);
                        } else {
                            DownloadSaveImg.donwloadImg(act, imageUrl);
                        }
                    }
                }).create().show();
    }

    /**
     * Layout inflated by BaseActivity. It must contain the views bound above and the empty view
     * used by getView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_list;
    }

    /**
     * Platform callbacks for shares started in showUrlDialog. All three are empty, so finished,
     * failed or cancelled shares cause no visible response.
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
