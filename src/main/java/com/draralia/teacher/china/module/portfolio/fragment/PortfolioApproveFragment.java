/*
 * Lists the portfolio groups returned by GET /api/ngportfolios/ with is_approve=1 in a two-column
 * expandable grid. Groups and their children come from mPortfolios, the list the adapter also
 * reads, and each fetch refills it in place. Tapping a child opens PortfolioGalleryActivity with
 * that Portfolio. The approve-all button posts to the shareall endpoint and fetches again on
 * success. Swipe refresh and RefreshPortfolioApproveEvent also trigger a fetch, and scrolling
 * slides the button out of view and back.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.Portfolio;
import com.draralia.teacher.china.bean.portfolio.PortfolioApprove;
import com.draralia.teacher.china.event.portfolio.RefreshPortfolioApproveEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.SwipeRefreshFragment;
import com.draralia.teacher.china.module.portfolio.PortfolioGalleryActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioApproveAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;
import com.draralia.teacher.china.view.recyclerview.HidingScrollListener;
import com.draralia.teacher.china.view.recyclerview.PortfolioApproveItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PortfolioApproveFragment extends SwipeRefreshFragment {

    /**
     * Assigned by PortfolioApproveFragment_ViewBinding and set to null in onDestroy, so code that
     * runs after destruction must not touch it.
     */
    @BindView(R.id.recycler_view)
    GRecyclerView mRecyclerView;
    @BindView(R.id.approve_all)
    TextView approveAll;
    /**
     * Wraps mAdapter so that groups and their children map to flat RecyclerView positions. It is
     * released and set to null in onDestroy.
     */
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private GridLayoutManager mLayoutManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private PortfolioApproveAdapter mAdapter;
    /**
     * The adapter receives this same instance. Updates therefore clear and refill it rather than
     * assigning a new list, which the adapter would never see.
     */
    private List<PortfolioApprove> mPortfolios = new ArrayList<>();
    /**
     * Set in the first onCompleted of getPortfolios and never reset. The delayed spinner check
     * reads it.
     */
    private boolean mFirstRequestDone;

    /**
     * The type int is stored under the "type" key. setArguments must run before the fragment is
     * attached.
     */
    public static PortfolioApproveFragment newInstance(int type) {
        PortfolioApproveFragment fragment = new PortfolioApproveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_portfolio_create;
    }

    /**
     * initViews must run before getPortfolios, because onSuccess calls
     * mAdapter.notifyDataSetChanged and mAdapter is created in initViews.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        MobclickAgentHelper.pageApproveManage();
        initViews();
        getPortfolios();
    }

    private void initViews() {
        approveAll.setVisibility(View.VISIBLE);
        // The spinner is switched on 100 ms later through postDelayed, unless the request has
        // already completed by then. The onCompleted callback of the request switches it off
        // again.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mFirstRequestDone) {
                    setRequestDataRefresh(true);
                }
            }
        }, 100);
        // No saved state is passed, so no expansion state is restored from before.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        mLayoutManager = new GridLayoutManager(act, 2);
        mAdapter = new PortfolioApproveAdapter(act, mPortfolios, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores these tags, and both of them index mPortfolios. For example,
                // the third child of the first group gives childPosition 2 and groupPosition 0,
                // which selects mPortfolios.get(0).getPortfolios().get(2).
                int childPosition = (int) v.getTag(R.id.tag_int);
                int groupPosition = (int) v.getTag(R.id.tag_int2);

                Bundle bundle = new Bundle();
                Portfolio portfolio = mPortfolios.get(groupPosition).getPortfolios().get(childPosition);
                bundle.putSerializable("portfolio", portfolio);
                openActivity(PortfolioGalleryActivity.class, bundle);
            }
        });
        // The lookup receives flat positions from the wrapped adapter and resolves them through
        // the manager, so it must share the manager that wraps mAdapter.
        mLayoutManager.setSpanSizeLookup(new MySpanSizeLookup(mRecyclerViewExpandableItemManager, mLayoutManager, mAdapter));
        // The RecyclerView is given this wrapper, not mAdapter directly.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
        GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.addItemDecoration(new PortfolioApproveItemDecoration(act, mLayoutManager));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new HidingScrollListener() {

            @Override
            public void onHide() {
                // Moves the button down by twice the R.dimen.dp56 offset over 200 ms with
                // acceleration. onShow returns it to translation 0 with deceleration.
                approveAll.animate().translationY(getResources().getDimensionPixelOffset(R.dimen.dp56) * 2).setInterpolator(new AccelerateInterpolator(2)).setStartDelay(0).setDuration(200);
            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollChanged(RecyclerView rv, int dy) {

            }

            @Override
            public void onShow() {
                approveAll.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setStartDelay(0).setDuration(200);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the manager first, then detaches the animator and adapter from the view, and
        // only then releases the wrapper chain. Each reference is set to null so later code sees
        // it is gone.
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mLayoutManager = null;
        super.onDestroy();
    }

    /**
     * The JSON array is parsed in analyseResult. onSuccess replaces the contents of the shared
     * list and notifies the adapter, and onCompleted marks the first fetch as done and stops the
     * spinner.
     */
    public void getPortfolios() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("is_approve", "1");

        HttpManager.get(ConstantValues.API_HOST + "/api/ngportfolios/", map, this, new HttpManager.OnResponse<ArrayList<PortfolioApprove>>() {
            @Override
            public ArrayList<PortfolioApprove> analyseResult(String result) {
                // The anonymous TypeToken subclass keeps the generic ArrayList<PortfolioApprove>
                // type, which Gson needs to build the right element class.
                return JsonUtils.fromJson(result, new TypeToken<ArrayList<PortfolioApprove>>() {
                }.getType());
            }

            @Override
            public void onSuccess(ArrayList<PortfolioApprove> result) {
                mPortfolios.clear();
                mPortfolios.addAll(result);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mFirstRequestDone = true;
                setRequestDataRefresh(false);
            }
        });
    }

    /**
     * The binding class invokes this through a debouncing click listener, so a rapid double tap
     * does not post twice.
     */
    @OnClick(R.id.approve_all)
    void click() {
        shareAll();
    }

    public void shareAll() {
        // The dialog stays up until onCompleted cancels it.
        showLoadDialog();
        HttpManager.post(ConstantValues.API_HOST + "/api/ngportfolio/shareall/", this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                showToast(R.string.toast_share_success);
                // Fetches again so that the list reflects the shared state. That fetch manages the
                // spinner through its own onCompleted.
                getPortfolios();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, String errorDetail) {
                super.onFailed(errorCode, errorMessage, errorDetail);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Also stops the swipe spinner in case a swipe refresh was running while the post
                // was in flight.
                setRequestDataRefresh(false);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Delivered on the main thread, so the adapter notification inside getPortfolios runs on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateEvent(RefreshPortfolioApproveEvent event) {
        getPortfolios();
    }

    /**
     * Swipe-to-refresh entry point. The spinner it starts is stopped in the onCompleted of
     * getPortfolios.
     */
    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();
        getPortfolios();
    }

    /**
     * Makes each group header fill a whole row and gives each child one cell of the grid.
     */
    private static class MySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        RecyclerViewExpandableItemManager expMgr;
        PortfolioApproveAdapter adapter;
        int spanCount;

        public MySpanSizeLookup(RecyclerViewExpandableItemManager expMgr, GridLayoutManager lm, PortfolioApproveAdapter adapter) {
            this.expMgr = expMgr;
            this.adapter = adapter;
            spanCount = lm.getSpanCount();
        }

        @Override
        public int getSpanSize(int position) {
            // Converts the flat position into a packed group and child position. The child part is
            // NO_POSITION for a header row. With spanCount 2 and one expanded group of 3 children,
            // position 0 gets 2, positions 1 and 2 share a row, and position 3 sits alone in the
            // next row.
            final long expandablePosition = expMgr.getExpandablePosition(position);
            final int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);

            // group headers take the full row, children one cell
            if (childPosition == RecyclerView.NO_POSITION) {
                return spanCount;
            } else {
                return 1;
            }
        }
    }

}
