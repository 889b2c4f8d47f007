/*
 * Lists orders from the server, filtered by the paid or unpaid tab, with pull-to-refresh and
 * loading of more pages at the bottom. getDataFromServer requests page mCurrentPage of 10 orders
 * for the current paid flag. handlerInvoiceRsp turns the response into OrderItem and GoodsItem
 * objects, appends them to mList, which the adapter shares, and moves to the next page while the
 * server reports one. refreshData restarts from page 1 and bumps mRequestSeq so that replies to
 * earlier requests are dropped. isQuerying blocks pull and scroll loads until the current request
 * completes.
 */
package com.draralia.teacher.china.module.pay;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.GoodsItem;
import com.draralia.teacher.china.bean.OrderItem;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.pay.adapter.OrderListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.recyclerview.RecyclerItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final int BASE_MSG = 0x01240000;
    private static final int MSG_GET_ORDER_LIST = BASE_MSG + 0x0001;

    private static final int TAB_UNPAID_FRAGMENT = 1;
    private static final int TAB_PAID_FRAGMENT = 2;
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.t_service)
    CustomerTextView mServiceTitle;

    private RadioGroup mTabRG;

    private PtrFrameLayout mPullToRefreshFrame;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    private OrderListAdapter mAdapter;

    /**
     * Set by refreshData and cleared in onCompleted, so the pull header is closed only after a
     * reload's own reply.
     */
    private boolean isRefreshing = false;
    /**
     * Set when a downward scroll reaches the last item and used up when scrolling stops.
     */
    private boolean isScrollDown = false;
    /**
     * Stays true from the start of a request until the onCompleted of a request with the current
     * sequence number.
     */
    private boolean isQuerying = false;
    /**
     * Mirrors whether the last reply carried a next link; tab switches reset it until a reply
     * arrives.
     */
    private boolean hasNext = false;
    /**
     * The 1-based page that the next request asks for.
     */
    private int mCurrentPage = 1;
    /**
     * Bumped by every page-1 reload; responses of an earlier reload are ignored.
     */
    private int mRequestSeq = 0;

    /**
     * Chooses the server filter; it is sent as 1 or 0.
     */
    private boolean isPaid = false;
    /**
     * The same list instance backs the adapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<OrderItem> mList = new ArrayList<>();
    private int mCurrentFragmentTab = TAB_UNPAID_FRAGMENT;


    @Override
    protected void bindFinish() {

        // initWidgetProperty creates mTabRG and mRecyclerView, which initWidgetEvent needs, so the
        // order matters; getData then loads the first page.
        super.bindFinish();
        initWidgetProperty();
        initWidgetEvent();
        getData();
    }

    protected void initWidgetProperty() {

        mServiceTitle.setText(R.string.title_order_list);

        findViewById(R.id.ib_right_func).setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(R.id.ib_right_func)).setImageResource(R.drawable.nav_search);

        mTabRG = (RadioGroup) findViewById(R.id.rg_tabs);

        /**
         * Pull refresh and loadmore
         */
        mPullToRefreshFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame);
        final MaterialHeader header = new MaterialHeader(act);
        header.setPadding(0, 20, 0, 20);
        header.setPtrFrameLayout(mPullToRefreshFrame);
        // The header stays at least 1000 ms in its loading state and takes 300 ms to close.
        mPullToRefreshFrame.setLoadingMinTime(1000);
        mPullToRefreshFrame.setDurationToCloseHeader(300);
        mPullToRefreshFrame.setHeaderView(header);
        mPullToRefreshFrame.addPtrUIHandler(header);
        mPullToRefreshFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // A pull is only accepted when the content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // If a request is already running, the header is closed at once instead of
                // starting a second request.
                if (!isQuerying) {

                    if (Utils.isNetworkConnected()) {

                        refreshData();

                    } else {

                        showToast(R.string.open_network);
                        // No request is made here, so the header must be closed by hand or it
                        // would keep spinning.
                        frame.refreshComplete();
                    }
                } else {

                    frame.refreshComplete();
                }
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_orders);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new OrderListAdapter(act, mList);
        mLayoutManager = new LinearLayoutManager(act);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                // The next page is loaded only once scrolling stops after a downward scroll that
                // reached the last item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollDown) {

                    if (!isQuerying && hasNext) {

                        if (Utils.isNetworkConnected()) {

                            getDataFromServer();
                        }
                    }

                    // Reset whether or not a load started, so the next load needs another scroll
                    // to the bottom.
                    isScrollDown = false;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                int lastVisiblePosition;

                // The cast holds because mLayoutManager is created as a LinearLayoutManager in
                // this method.
                lastVisiblePosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();

                // With 10 items, a last visible index of 9 equals 10 - 1, and any positive dy then
                // marks the list as scrolled to the bottom.
                if (lastVisiblePosition == (mLayoutManager.getItemCount() - 1) && dy > 0) {

                    isScrollDown = true;

                }
            }
        });

    }

    protected void getData() {

        if (Utils.isNetworkConnected()) {

            getDataFromServer();

        } else {

            // When offline nothing is requested and the list stays empty.
            showToast(R.string.open_network);
        }
    }

    private void getDataFromServer() {

        isQuerying = true;
        // Captures the sequence number at request time; the callbacks compare it with the current
        // value.
        final int seq = mRequestSeq;

        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("page", "" + mCurrentPage);
        params.put("size", "10");
        // For example, the unpaid tab on page 2 sends page=2, size=10 and paid=0.
        params.put("paid", String.valueOf(isPaid ? 1 : 0));

        HttpManager.get(
                ConstantValues.API_HOST + "/api/invoice/",
                params,
                this,
                new HttpManager.OnResponse<NetworkBean.GetInvoiceRsp>() {

                    @Override
                    public NetworkBean.GetInvoiceRsp analyseResult(String result) {

                        return (NetworkBean.GetInvoiceRsp) JsonUtils.fromJson(result, new TypeToken<NetworkBean.GetInvoiceRsp>(){}.getType());
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetInvoiceRsp result) {

                        // A reply to a request made before the latest refreshData is dropped, so
                        // items from an old tab or an old reload are never appended to the cleared
                        // list.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        handlerInvoiceRsp(result);

                    }

                    @Override
                    public void onCompleted() {

                        super.onCompleted();

                        // A stale completion also returns early, leaving isQuerying and the header
                        // to the newer request's onCompleted.
                        if (seq != mRequestSeq) {
                            return;
                        }

                        if (isRefreshing) {

                            isRefreshing = false;
                            mPullToRefreshFrame.refreshComplete();
                        }

                        cancelLoadDialog();
                        isQuerying = false;
                    }
                }
        );
    }

    private void initWidgetEvent() {

        mTabRG.setOnCheckedChangeListener(this);

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                Bundle bundle = new Bundle();
                // The position indexes mList directly, and this works because the adapter shows
                // that same list.
                bundle.putSerializable("orderVo", mList.get(position));

                openActivity(OrderDetailActivity.class, bundle);

            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared even when offline, so a reload is tried at most once each time it is
        // set.
        if(PubParam.collectionScuccess) {

            if (Utils.isNetworkConnected()) {

                refreshData();

            } else {

                showToast(R.string.open_network);
            }
            PubParam.collectionScuccess = false;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {

            case R.id.rb_paid:

                isPaid = true;
                // When offline only the flags change, and the rows already shown stay as they
                // were.
                hasNext = false;

                if (Utils.isNetworkConnected()) {

                    refreshData();
                }

                break;

            case R.id.rb_unpaid:

                isPaid = false;
                hasNext = false;

                if (Utils.isNetworkConnected()) {

                    refreshData();
                }

                break;

        }

    }

    /**
     * These two ids are wired to onClick by the matching binding class.
     */
    @OnClick({
            R.id.b_back,
            R.id.ib_right_func}
    )
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.b_back:

                finish();
                break;

            case R.id.ib_right_func:

                openActivity(OrderSearchActivity.class);

                break;

        }

    }

    private void handlerInvoiceRsp(NetworkBean.GetInvoiceRsp result) {

        ArrayList<OrderItem> temp = new ArrayList<>();

        // Each invoice becomes an OrderItem, and its items become that order's GoodsItem list.
        for(NetworkBean.Invoice invoice : result.results) {

            OrderItem order = new OrderItem();
            order.setId(invoice.id);
            order.setOrderNo(invoice.invoice_no);
            order.setDescription(invoice.description);
            order.setTotalPrice(Float.valueOf(invoice.origin_balance));
            order.setCreateDate(invoice.date_created);
            order.setPayDate(invoice.paid_time);
            order.setIsPaid(invoice.paid);
            order.setChildId(invoice.student);
            order.setChildName(invoice.student_name);
            ArrayList<GoodsItem> goodsList = new ArrayList<>();

            for(NetworkBean.Goods goods : invoice.items) {

                GoodsItem goodsItem = new GoodsItem();
                goodsItem.setId(goods.id);
                goodsItem.setName(goods.description);
                // The quantity is read as a float and truncated toward zero, so 2.7 becomes 2.
                goodsItem.setNumber((int)Float.valueOf(goods.quantity).floatValue());
                goodsItem.setPrice(Float.valueOf(goods.unit_price));

                goodsList.add(goodsItem);

            }

            order.setGoodsList(goodsList);

            temp.add(order);
        }

        // Pages pile up in mList; only refreshData empties it.
        mList.addAll(temp);

        // The toast appears only when the whole list is still empty after appending, which means a
        // first page with no results.
        if (mList == null || mList.size() <= 0) {

            showToast(R.string.no_data);
        }

        mAdapter.notifyDataSetChanged();

        // A non-empty next link moves mCurrentPage on, so after page 1 the next load asks for page
        // 2; an absent or empty link stops further loads.
        if (result.next != null && !"".equals(result.next)) {

            hasNext = true;
            mCurrentPage++;

        } else {

            hasNext = false;
        }

    }

    public void refreshData() {

        isRefreshing = true;
        mCurrentPage = 1;
        // The sequence number is bumped before the new request, so any reply already in flight no
        // longer matches.
        mRequestSeq++;

        // The list is cleared and the adapter notified before the request, so no stale rows stay
        // visible while loading.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getDataFromServer();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_pay_order_list;
    }
}
