/*
 * Shows a paged, pull-to-refresh list of purchase apply orders split into a pending tab and a
 * processed tab, and tracks a background photo upload with a counter and a spinning icon. A tab
 * click sets is_purchased and starts a refresh. The refresh and load-more callbacks set page and
 * call setDataList, whose response goes through showData into dataList, the list the adapter
 * shares. On resume, saved upload records are read, filtered and deduplicated into
 * waitingForUploadPhotoList and handed to PurchaseUploadService; progress events from the service
 * then update current, prune that list and delete finished records. A finished batch posts
 * PurchaseEvent, and any PurchaseEvent received here starts a refresh.
 */
package com.draralia.teacher.china.module.purchase.manage;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.purchase.adapter.PurchaseApprovalAdapter;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.purchase.event.PurchaseServiceEvent;
import com.draralia.teacher.china.module.purchase.service.PurchaseUploadService;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseApprovalActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_pending)
    TextView tvPending;
    @BindView(R.id.tv_processed)
    TextView tvProcessed;
    @BindView(R.id.rv_approval)
    RecyclerView rvApproval;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private PurchaseApprovalAdapter adapter;
    /**
     * The adapter holds this same list. showData clears it for page 1 and appends later pages, so
     * item click positions index straight into it.
     */
    private List<ApplyOrderModel.ResultsBean> dataList = new ArrayList<>();
    /**
     * 0 selects the pending tab and 1 the processed tab; the value is sent as the is_purchased
     * query parameter.
     */
    private int is_purchased = 0;
    /**
     * Page numbers start at 1. A refresh resets this to 1, load more increments it, and
     * onCompleted rolls it back when a load-more request fails.
     */
    private int page = 1;
    /*上传相关*/
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    /**
     * Photos handed to the upload service, matched by uuid. Each success event removes its entry,
     * so an empty list means the batch is done.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;
    /**
     * Total shown after the slash in the upload counter; it stays -1 until querySavedUploadPhoto
     * first runs.
     */
    private int uploadNum = -1;
    /**
     * Number of success events in the current batch; it is reset to 0 once the waiting list
     * empties.
     */
    private int current = 0;
    private boolean isShowProgress;
    @BindView(R.id.img_photo_list_upload_rotate)
    ImageView imgPhotoListUploadAnim;
    @BindView(R.id.text_upload_current)
    TextView textUploadCurrent;
    @BindView(R.id.text_upload_all)
    TextView textUploadAll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_approval;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initListener();
        setDataList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        daoManager.deleteAllRecordUploadPhotos();
        querySavedUploadPhoto();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The rotating icon is stopped here and started again by querySavedUploadPhoto on resume.
        handler.removeMessages(1);
    }

    /**
     * Spins the upload icon in 45-degree steps. Each message rotates the icon to the next angle
     * with a 1 ms animation and schedules the next message 300 ms later, so it keeps ticking until
     * message 1 is removed. The degree field survives pauses, so the angles go 90, 135, 180 and so
     * on.
     */
    private Handler handler = new Handler() {
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree = degree + 45;
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            valueAnimator.setDuration(1);
            valueAnimator.start();
            sendEmptyMessageDelayed(1, 300);
        }
    };

    private void initView() {
        titleBar.setTitle(R.string.purchase_title);
        tvPending.setSelected(true);
        tvProcessed.setText(R.string.purchase_finish);
        // The label shows a count of 0 until the first pending-tab response supplies
        // model.getCount().
        tvPending.setText(String.format(getString(R.string.approval_pending_buy), 0));
        adapter = new PurchaseApprovalAdapter(R.layout.item_purchase_approval, dataList, act);
        rvApproval.setLayoutManager(new LinearLayoutManager(this));
        rvApproval.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position maps directly into dataList because the adapter was built on this
                // same list.
                ApplyOrderModel.ResultsBean resultsBean = dataList.get(i);
                Bundle bundle = new Bundle();
                bundle.putInt("modelId", resultsBean.getId());
                openActivity(PurchaseApprovalDetailActivity.class, bundle);
            }
        });
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Restarting at page 1 makes showData replace the list instead of appending to it.
                page = 1;
                setDataList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request is sent. If the request fails,
                // onCompleted steps it back, so a failed page 3 returns to 2.
                page++;
                setDataList();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to an existing instance switches to the processed tab. The click
        // reaches onViewClicked through the bound listener, which also reloads the list.
        tvProcessed.performClick();
    }

    @OnClick({R.id.tv_pending, R.id.tv_processed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pending:
                cancelSelect();
                tvPending.setSelected(true);
                is_purchased = 0;
                // startRefresh fires the layout's onRefresh callback, which resets page to 1 and
                // reloads with the new is_purchased value.
                refreshLayout.startRefresh();
                break;
            case R.id.tv_processed:
                cancelSelect();
                tvProcessed.setSelected(true);
                is_purchased = 1;
                refreshLayout.startRefresh();
                break;
        }
    }

    private void cancelSelect() {
        tvPending.setSelected(false);
        tvProcessed.setSelected(false);
    }

    /**
     * 获取数据
     */
    private void setDataList() {
        String url = ConstantValues.API_HOST + "/api/purchase/apply_orders/";
        ArrayMap<String, String> map = new ArrayMap<>();
        // type is always 2; every value goes out as a string.
        map.put("type", "2");
        map.put("is_purchased", is_purchased + "");
        map.put("page", page + "");
        ArrayMap<String, String> headerMap = new ArrayMap<>();
        // If building the cookie header throws, the request still goes out without that header.
        try {
            headerMap.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headerMap, map, act, new HttpManager.OnResponse<ApplyOrderModel>() {
            @Override
            public ApplyOrderModel analyseResult(String json) {
                return JsonUtils.fromJson(json, ApplyOrderModel.class);
            }

            @Override
            public void onSuccess(ApplyOrderModel model) {
                if (model != null) {
                    showData(model);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // This runs after success or failure, so both the refresh and load-more indicators
                // are closed here. Only a failed load-more (page above 1) rolls page back, so the
                // next load-more retries the same page.
                if (!isSuccess() && page > 1) page--;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void showData(ApplyOrderModel model) {
        // Only the pending tab updates its count label from the response.
        if (is_purchased == 0) {
            tvPending.setText(String.format(getString(R.string.approval_pending_buy), model.getCount()));
        }
        // Page 1 replaces the list and later pages append to it, so a second page of 10 after a
        // first page of 10 gives 20 items.
        if (page == 1) {
            dataList.clear();
        }

        List<ApplyOrderModel.ResultsBean> tempData = model.getResults();
        if (tempData != null) {
            dataList.addAll(tempData);
        }

        if (adapter == null) {
            adapter = new PurchaseApprovalAdapter(R.layout.item_purchase_approval, dataList, act);
            rvApproval.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    openActivity(PurchaseApprovalDetailActivity.class);
                }
            });
            rvApproval.setNestedScrollingEnabled(false);
            rvApproval.setFocusable(false);
            rvApproval.setAdapter(adapter);
        } else {
            // setNewData receives the same dataList instance the adapter already holds, and a full
            // redraw follows.
            adapter.setNewData(dataList);
            adapter.notifyDataSetChanged();
        }
        // The empty view is set only when page 1 returns no rows; an empty later page leaves the
        // existing items on screen.
        if (page == 1 && dataList != null && dataList.isEmpty()) {
            adapter.setEmptyView(getEmptyView());
            adapter.notifyDataSetChanged();
        }
    }

    private View getEmptyView() {
        // The layout is inflated without a parent and its text is hidden, so only the rest of the
        // layout shows.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty);
        textView.setVisibility(View.GONE);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent data) {
        // Any PurchaseEvent, including the one this activity posts when an upload batch finishes,
        // reloads the current tab.
        refreshLayout.startRefresh();
    }

    /**
     * 查询已保存的待上传照片。
     */
    private synchronized void querySavedUploadPhoto() {
        // The icon starts spinning even when nothing is waiting; in that case the panel is hidden
        // below.
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> savedPhotos = null;
        try {
            savedPhotos = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // 没有需要上传的数据，直接结束。
        if (null == savedPhotos || savedPhotos.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
            return;
        }
        for (RecordUploadPhoto savedUPI : savedPhotos) {
            // A record whose path points to a missing file is skipped but kept in storage, while a
            // record with no path at all is deleted.
            if (null != savedUPI.getPhotoUri()) {// 跳过实际存储地址中不存在的图
                File file = new File(savedUPI.getPhotoUri());
                if (!file.exists()) {
                    continue;
                }
            } else {
                try {
                    daoManager.deleteRecordUploadByUUID(savedUPI.getUuid());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                continue;
            }
            // 走到这里的，都是数据库中的地址有效且有照片的，接下来就是去重
            boolean isRepeat = false;
            for (RecordUploadPhoto upi : waitingForUploadPhotoList) {
                // Matching by uuid keeps a photo already queued on an earlier resume from being
                // sent twice.
                if (upi.getUuid().equals(savedUPI.getUuid())) {
                    isRepeat = true;
                    break;
                }
            }
            // 去重
            if (!isRepeat) {
                waitingForUploadPhotoList.add(savedUPI);
            }
        }

        if (waitingForUploadPhotoList.size() > 0) {
            // The whole accumulated list goes to the service each time, including photos queued on
            // earlier resumes.
            Intent intent = new Intent(act, PurchaseUploadService.class);
            intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
            act.startService(intent);
        }
        // This is the total shown after the slash. It counts the photos already uploaded and
        // everything still waiting, including photos queued on an earlier resume.
        uploadNum = current + waitingForUploadPhotoList.size();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(PurchaseServiceEvent upsEvent) {
        String uuid = upsEvent.getUuid();
        // Any progress event makes the panel visible. Type 1 marks success, 2 in progress and 3
        // failure; any other type only shows the panel.
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        switch (upsEvent.getType()) {
            case 1:
                // current counts success events, so with uploadNum at 5 the counter reads 1/5,
                // then 2/5, and so on.
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // 上传成功
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto upi = waitingForUploadPhotoList.get(i);
                    if (upi.getUuid().equals(uuid)) {
                        upi.setFailed(false);
                        waitingForUploadPhotoList.remove(i);
                        try {
                            daoManager.deleteRecordUploadByUUID(uuid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // When the last waiting photo succeeds, every stored upload record is
                        // cleared as well.
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }
                // At the end of a batch, current goes back to 0 and page to 1, and the posted
                // PurchaseEvent reloads the list.
                if (waitingForUploadPhotoList.size() == 0) {// 上传完毕
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    postEvent(new PurchaseEvent());
                    page = 1;
                    current = 0;
                }
                break;
            case 3:
                // 上传失败
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto upi = waitingForUploadPhotoList.get(i);
                    if (upi.getUuid().equals(uuid)) {
                        upi.setFailed(true);
                        try {
                            daoManager.updateUploadFailByUUID(uuid, true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                break;
            case 2:
                // 上传中
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
        }
    }

}
