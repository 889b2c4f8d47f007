/*
 * Shows a paged, pull-to-refresh list of portfolios for the class chosen in the title bar, and
 * lets the user open, rename, delete or create one. The refresh layout drives all loading. A
 * refresh resets page to 1 and replaces mPortfolioList, while a load-more bumps page and appends;
 * both go through getPortfolioList, which then notifies mAdapter. Rename, delete, a class change
 * and a creation event all end in refreshLayout.startRefresh, so the list is reloaded from page 1
 * rather than edited locally. initView uses the bound view fields, so those must be set before
 * bindFinish runs.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.portfoliov6.Portfoliov6Bean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfoliov6.adapter.Portfoliov6ListAdapter;
import com.draralia.teacher.china.module.portfoliov6.event.CreatePortfoliov6Event;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.EditPortfolioV6Dialog;
import com.draralia.teacher.china.view.Dialog.Portfoliov6DeleteDialog;
import com.draralia.teacher.china.view.RecyclerViewEmptySupport;
import com.draralia.teacher.china.view.SelectTitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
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

public class Portfoliov6ListActivity extends BaseActivity  implements PlatformActionListener {
    TwinklingRefreshLayout refreshLayout;
    RecyclerViewEmptySupport rvPortfolio;
    SelectTitleBar title_bar;
    TextView tvShare;
    /**
     * Passed to mAdapter at construction. getPortfolioList clears and refills this same list
     * object and then calls notifyDataSetChanged.
     */
    private List<Portfoliov6Bean.ResultsBean> mPortfolioList = new ArrayList<>();
    private Portfoliov6ListAdapter mAdapter;

    /**
     * Page number sent to the server, starting at 1. A refresh resets it to 1, and a load-more
     * increments it before the request; onFailed steps a failed load-more back.
     */
    private int page = 1;
    /**
     * Class whose portfolios are listed. It is read from the title bar in initView and replaced by
     * getClassData(Class). When it is null, requests go without klass_id and creating a portfolio
     * is refused.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * True only when the user title is exactly "Principal"; the adapter receives this value.
     */
    private boolean isPrincipal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfoliov6_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        ShareSDK.initSDK(act);
        // Calling equals on the literal means a null user title gives false instead of throwing.
        isPrincipal = "Principal".equals(GlobalParams.currentUser.getUserTitle());

        // initView must run first because it sets mCurrentClass and mAdapter, and the first
        // request in initData reads both.
        initView();
        initData();
    }

    private void initView() {
        title_bar.setTitle(R.string.txt_portfoliov6_title);

        Drawable d = getResources().getDrawable(R.drawable.ic_portfoliov6_add);
        title_bar.getTextRightAction().setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        title_bar.getTextRightAction().setTextColor(getResources().getColor(R.color.theme_color));
        title_bar.getTextRightAction().setCompoundDrawablePadding(10);

        title_bar.setRightText(R.string.txt_portfoliov6_create, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creation needs a class to pass on as "klass"; without one, only a toast is
                // shown.
                if (mCurrentClass != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("klass", mCurrentClass);
                    openActivity(Portfoliov6CreateActivity.class, bundle);
                } else {
                    showToast("无班级信息");
                }
            }
        });
        title_bar.setTitleClicklistener(true);

        // Read once here; later class switches arrive through the EventBus handler
        // getClassData(Class).
        mCurrentClass = title_bar.getCurrentClass();

        LinearLayoutManager manager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rvPortfolio.setLayoutManager(manager);
        rvPortfolio.addItemDecoration(new DividerItemDecoration(act, 1,
                25, R.color.color_f4f4f4));

        mAdapter = new Portfoliov6ListAdapter(act, R.layout.item_portfolio_list_v6, mPortfolioList, isPrincipal);
        rvPortfolio.setAdapter(mAdapter);

        mAdapter.setOnMenuClickListener(new Portfoliov6ListAdapter.OnMenuClickListener() {
            @Override
            public void onEditClick(Portfoliov6Bean.ResultsBean item) {
                showRenameDialog(item);
            }

            @Override
            public void onDeleteClick(Portfoliov6Bean.ResultsBean item) {
                showDeleteDialog(item);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh turns load-more back on, since an empty load-more page switches it
                // off.
                refreshLayout.setEnableLoadmore(true);
                page = 1;
                getPortfolioList(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented before the request, so a successful load-more leaves page on the
                // page just fetched.
                page++;
                getPortfolioList(false);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Portfoliov6Bean.ResultsBean item = (Portfoliov6Bean.ResultsBean) adapter.getItem(position);
                // Type 1 items open the edit screen while their status is 0 or 1, and the display
                // screen for any other status; every other type opens the detail screen. For
                // example, type 1 with status 2 opens Portfoliov6DisplayActivity.
                if (item.getType() == 1) {
                    if (item.getPortfoliov6_info().getStatus() == 0 || item.getPortfoliov6_info().getStatus() == 1) {
                        Bundle bundle = new Bundle();

                        bundle.putInt("id", item.getId());
                        bundle.putInt("approval", item.getApproval());
                        bundle.putString("title", item.getName());
                        bundle.putParcelable("klass", mCurrentClass);
                        bundle.putParcelable("ResultsBean", item);
                        openActivity(Portfoliov6EditActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();

                        bundle.putInt("id", item.getId());
                        bundle.putInt("approval", item.getApproval());
                        // The display screen is opened with no student: a null studentsBean and
                        // studentId -1.
                        bundle.putParcelable("studentsBean", null);
                        bundle.putInt("studentId", -1);
                        bundle.putParcelable("klass", mCurrentClass);
                        bundle.putString("title", item.getName());
                        bundle.putParcelable("ResultsBean", item);
                        openActivity(Portfoliov6DisplayActivity.class, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();

                    bundle.putInt("id", item.getId());
                    bundle.putInt("approval", item.getApproval());
                    bundle.putString("title", item.getName());
                    bundle.putParcelable("klass", mCurrentClass);
                    bundle.putParcelable("ResultsBean", item);
                    openActivity(Portfoliov6DetailActivity.class, bundle);
                }
            }
        });
    }

    private void showRenameDialog(final Portfoliov6Bean.ResultsBean portfolio) {
        EditPortfolioV6Dialog.Builder builder = new EditPortfolioV6Dialog.Builder(act, portfolio);
        builder.setPositiveButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String newName) {
                // The server call is started before the dialog closes; the list only reloads once
                // the server reports success.
                editPortfolio(portfolio.getId(), newName);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(act.getResources().getString(R.string.txt_portfoliov6_rename));
        builder.create().show();
    }

    private void editPortfolio(int id, String newName) {
        String url = ConstantValues.API_HOST + "/api/portfoliov6/edit/";

        JsonObject params = new JsonObject();
        params.addProperty("portfoliov6_id", id);
        params.addProperty("name", newName);
        // can_pre_sale is always sent as 0 from this screen, whatever value the item holds.
        params.addProperty("can_pre_sale", 0);
        HttpManager.post(url, params, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onSuccess(Object users) {
                // The response body is discarded (analyseResult returns null); success just
                // reloads from page 1 so the new name comes from the server.
                refreshLayout.startRefresh();
            }

            @Override
            public Object analyseResult(String json) {
                return null;
            }
        });
    }

    private void showDeleteDialog(final Portfoliov6Bean.ResultsBean portfolio) {
        Portfoliov6DeleteDialog dialog = new Portfoliov6DeleteDialog.Builder(act)
                .setMessage(R.string.txt_portfoliov6_hint_delete)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the OK button deletes; cancel has a null listener and just closes
                        // the dialog.
                        deletePortfolio(portfolio);
                    }
                }).create();
        dialog.show();
    }

    private void deletePortfolio(Portfoliov6Bean.ResultsBean portfolio) {
        String url = ConstantValues.API_HOST + "/api/portfoliov6/delete/";
        final ArrayMap<String, String> params = new ArrayMap<>();
        // The id goes as a string query parameter, because HttpManager.get takes string params.
        params.put("portfoliov6_id", portfolio.getId() + "");
        HttpManager.get(url, params, act, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String json) {
                JsonParser parser = new JsonParser();
                return parser.parse(json).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                // status defaults to 0 when the field is missing, so such a reply counts as not
                // done. Any nonzero status reloads the list.
                int status = 0;
                if (jsonObject.has("status")) {
                    status = jsonObject.get("status").getAsInt();
                }

                if (status == 0) {
                    // A reply without status shows no toast at all.
                    if (jsonObject.has("status")) {
                        showToast(jsonObject.get("message").getAsString());
                    }
                } else {
                    refreshLayout.startRefresh();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        getPortfolioList(true);
    }

    /**
     * Fetches one page of portfolio rules for mCurrentClass at the current page. isRefresh decides
     * whether the result replaces or extends mPortfolioList. For example, after a refresh page is
     * 1; a load-more then makes it 2 and appends page 2's items below page 1's.
     */
    private void getPortfolioList(final boolean isRefresh) {
        String url = ConstantValues.API_HOST + "/api/portfoliov6/klass/rules/";

        ArrayMap<String, String> params = new ArrayMap<>();
        // Without a class, the request carries only the page number.
        if (mCurrentClass != null) {
            params.put("klass_id", String.valueOf(mCurrentClass.getId()));
        }
        params.put("page", String.valueOf(page));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<List<Portfoliov6Bean.ResultsBean>>() {

            @Override
            public List<Portfoliov6Bean.ResultsBean> analyseResult(String json) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                // A body with no results key yields null, which onSuccess treats the same as an
                // empty page.
                if (jsonObject.has("results")) {
                    Portfoliov6Bean.ResultsBean[] question = JsonUtils.fromJson(
                            jsonObject.get("results").getAsJsonArray(), Portfoliov6Bean.ResultsBean[].class);
                    return Arrays.asList(question);
                }
                return null;
            }

            @Override
            public void onSuccess(List<Portfoliov6Bean.ResultsBean> portfolioList) {
                if (portfolioList != null && portfolioList.size() > 0) {
                    if (isRefresh) {
                        mPortfolioList.clear();
                        mPortfolioList.addAll(portfolioList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mPortfolioList.addAll(portfolioList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty first page clears the adapter and the list and shows the empty
                    // view. An empty later page instead disables further load-more.
                    if (isRefresh) {
                        mAdapter.clear();
                        mPortfolioList.clear();
                        rvPortfolio.setEmptyView(getView());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Both indicators are closed because this callback cannot tell whether a refresh
                // or a load-more was running.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int code, String errorMsg, String errorType) {
                super.onFailed(code, errorMsg, errorType);
                // Undoing the increment for a failed load-more makes the next load-more request
                // the same page again.
                if (!isRefresh) page--;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }


    /**
     * Looks up the R.id.empty view in the activity layout and sets its tv_empty text. Both views
     * must exist, or the cast or setText call fails.
     */
    private View getView() {
        View view = findViewById(R.id.empty);
        TextView emptyView = (TextView) view.findViewById(R.id.tv_empty);
        emptyView.setText(getResources().getString(R.string.txt_portfoliov6_no_data));
        return view;
    }


    /**
     * EventBus delivers posted Class objects on the main thread. A non-null class becomes current,
     * and the list reloads from page 1 for it; a null post is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class klass) {
        if (klass != null) {
            mCurrentClass = klass;
            refreshLayout.startRefresh();
        }
    }

    /**
     * A CreatePortfoliov6Event reloads the list so that a newly created portfolio appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(CreatePortfoliov6Event event) {
        refreshLayout.startRefresh();
    }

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
