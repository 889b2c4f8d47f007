/*
 * Shows a pull-to-refresh, paged list of portfolios and opens the detail screen for a tapped one.
 * getDataFromServer requests the page in mCurrentPage, and handlePortfolioRsp turns the response
 * into Portfolio items. On a refresh it first clears the list. When the response has a next link,
 * it advances the page and allows the next load. Scrolling to the last item and stopping loads the
 * next page. Each resume fetches the manage permission until one reply is read, and the result is
 * passed to the detail screen. The detail screen's result can update the status of the item it
 * opened.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Portfolio;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.RepeatAnimView;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * These keys name the bundle entries that onItemClick passes to the detail screen.
 */
public class PortfolioActivity extends BaseActivity implements MyItemClickListener {
    //作品集ID
    public static final String PORTFOLIO_ID = "portfolioId";
    //权限
    public static final String EXTRA_HAS_PERMISSION = "hasPermission";

    TextView mServiceTitle;
    RecyclerView mRecyclerView;
    PtrFrameLayout mPullToRefreshFrame;

    /**
     * Set when a downward scroll shows the last item; the next idle scroll state reads it and
     * clears it.
     */
    private boolean isScrollDown = false;
    /**
     * True while a page request is in flight. Both the refresh handler and the scroll loader check
     * it to avoid overlapping requests.
     */
    private boolean isQuerying = false;
    /**
     * Marks a request started by pull-to-refresh, so the list is cleared and the refresh header is
     * closed when it ends.
     */
    private boolean isRefreshing = false;
    private boolean hasNext = false;
    private PortfolioAdapter mAdapter;
    private ArrayList<Portfolio> mList = new ArrayList<>();
    /**
     * The page number the next request will ask for, starting at 1. It advances only when a
     * response has a next link.
     */
    private int mCurrentPage = 1;
    /**
     * The list position opened last, used when the detail screen returns a changed status.
     */
    private int mCurrentPosition;
    private RecyclerView.LayoutManager mLayoutManager;
    private boolean hasPermission = false;
    /**
     * Becomes true once a permission reply containing status has been read; after that, onResume
     * stops fetching.
     */
    private boolean checkPermissionSuccess = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio;
    }

    @Override
    protected void bindFinish() {
        // initWidgetProperty creates mAdapter, so it must run before the listener is set.
        initWidgetProperty();
        mAdapter.setOnItemClickListener(this);
        // The first page loads only when the network is connected; otherwise the list stays empty
        // until a pull-to-refresh.
        getData();
    }

    //初始化页面属性
    protected void initWidgetProperty() {
        mServiceTitle.setText(R.string.title_portfolio);
        RepeatAnimView repeatAnimView = (RepeatAnimView) ViewUtils.getRepeatHead(act);
        mPullToRefreshFrame.setHeaderView(repeatAnimView);
        //PtrFrameLayout 添加 自定义 header
        mPullToRefreshFrame.addPtrUIHandler(repeatAnimView);
        //PtrFrameLayout 设置 PtrHandler
        mPullToRefreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // If a load is already running, the header is closed at once so the two requests
                // do not overlap.
                if (isQuerying) {
                    frame.refreshComplete();
                    return;
                }
                if (Utils.isNetworkConnected()) {
                    // Resetting to page 1 with isRefreshing set makes handlePortfolioRsp replace
                    // the list instead of appending.
                    isRefreshing = true;
                    mCurrentPage = 1;
                    getDataFromServer();
                } else {
                    showToast(R.string.open_network);
                    frame.refreshComplete();
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(act);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act, 1));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new PortfolioAdapter(act, mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next page loads only after scrolling stops, and only if the last item was
                // shown while moving down.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollDown) {
                    if (!isQuerying && hasNext) {
                        getDataFromServer();
                    }
                    // The flag is cleared even if no load started, so a later page needs another
                    // downward scroll to the end.
                    isScrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 20 items, reaching position 19 while dy is above 0 arms the load,
                // and an upward scroll does not.
                if (lastVisibleItem == mLayoutManager.getItemCount() - 1 && dy > 0) {
                    isScrollDown = true;
                }
            }
        });
    }

    void click(View view) {
        if (view.getId() == R.id.b_back){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permission is fetched on every resume until one reply with a status is read. Until then,
        // hasPermission stays false.
        if (!checkPermissionSuccess) {
            fetchPermission();
        }
    }

    private void fetchPermission() {
        HttpManager.get(String.format("/api/app/permissions/%s/%s/", "portfoliov2", "manage"), this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String res) {
                return new JsonParser().parse(res).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject object) {
                if (object != null && object.has("status")) {
                    checkPermissionSuccess = true;
                    // Only a status of 1 grants permission; any other value sets it to false.
                    hasPermission = object.get("status").getAsInt() == 1;
                }
            }
        });
    }

    private void getData() {
        if (Utils.isNetworkConnected()) {
            getDataFromServer();
        }
    }

    private void getDataFromServer() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(mCurrentPage));
        // Set before the call so the scroll and refresh handlers see the request as running at
        // once. onCompleted clears it.
        isQuerying = true;
        HttpManager.get(ConstantValues.API_HOST + "/api/portfolios/", params, this, new HttpManager.OnResponse<NetworkBean.GetPortfolioRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                // Ending the refresh here, rather than in onSuccess, also closes the header when
                // the request fails.
                isQuerying = false;
                if (isRefreshing) {
                    isRefreshing = false;
                    mPullToRefreshFrame.refreshComplete();
                }
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.GetPortfolioRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, NetworkBean.GetPortfolioRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetPortfolioRsp bean) {
                handlePortfolioRsp(bean);
            }
        });
    }

    private void handlePortfolioRsp(NetworkBean.GetPortfolioRsp bean) {
        if (isRefreshing) {
            // A refresh drops the old items so page 1 replaces them.
            mList.clear();
        }
        // Example: page 1 arrives with next set, so mCurrentPage becomes 2 and hasNext allows a
        // scroll load. A reply with no next stops further loads.
        if (bean.next == null) {
            hasNext = false;
        } else {
            hasNext = true;
            mCurrentPage += 1;
        }
        for (int i = 0, size = bean.results.length; i < size; i++) {
            NetworkBean.Portfolio portfolio = bean.results[i];
            // Empty entries are skipped, so the list can hold fewer items than the page returned.
            if (portfolio == null) {
                continue;
            }
            Portfolio newPortfolio = new Portfolio();
            newPortfolio.setId(portfolio.id);
            newPortfolio.setDate(portfolio.last_update);
            newPortfolio.setStatus(portfolio.status);
            newPortfolio.setYear(portfolio.year);
            newPortfolio.setTerm(portfolio.term);

            NetworkBean.PortfolioCreatedBy author = portfolio.author;
            // An entry without an author is dropped even though its other fields were already
            // copied.
            if (author == null) {
                continue;
            }
            newPortfolio.setAvatarUrl(author.avatar);

            String imageList = portfolio.image_list;
            if (!TextUtils.isEmpty(imageList)) {
                // Removes quotes and spaces, then drops the first and last characters and splits
                // on commas. Example: ["a.jpg", "b.jpg"] becomes a.jpg,b.jpg, giving two URLs with
                // a.jpg first.
                imageList = imageList.replace("\"", "").replace(" ", "");
                String[] imageUrls = imageList.substring(1, imageList.length() - 1).split(",");
                newPortfolio.setImageUrls(imageUrls);
                newPortfolio.setFirstImageUrl(imageUrls[0]);
            }
            mList.add(newPortfolio);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Saved so onActivityResult knows which item's status to update.
        mCurrentPosition = position;
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_HAS_PERMISSION, hasPermission);
        bundle.putLong(PORTFOLIO_ID, mList.get(position).getId());
        // The 4 is the same value onActivityResult checks as its request code.
        openActivity(PortfolioDetailActivity.class, bundle, true, 4, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail screen is handled. Its extras say whether the
        // status changed.
        if (resultCode == RESULT_OK && requestCode == 4) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                boolean isDataChanged = bundle.getBoolean("isDataChanged");
                String updateStatus = bundle.getString("updateStatus");
                if (isDataChanged) {
                    // Updates the item by the saved position, which assumes the list has not been
                    // reordered since the tap.
                    mList.get(mCurrentPosition).setStatus(updateStatus);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
