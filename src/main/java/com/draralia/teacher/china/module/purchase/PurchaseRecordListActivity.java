/*
 * Lists the user's purchase applications page by page and also tracks queued photo uploads for
 * them. getData fetches a page, and the pull-to-refresh callbacks drive it by resetting or
 * advancing page. On resume, querySavedUploadPhoto reads pending uploads from the local store,
 * merges them by uuid into waitingForUploadPhotoList and hands that list to
 * PurchasePhotoUploadService. Progress events from that service update a "done/total" counter and
 * the store, and once the list empties a PurchaseEvent triggers a list refresh. A Handler loop
 * spins the upload icon every 300 ms while the activity is in the foreground.
 */
package com.draralia.teacher.china.module.purchase;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.purchase.PurchaseHistoryModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.purchase.adapter.PurchaseHistoryAdapter;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.purchase.event.PurchasePhotoServiceEvent;
import com.draralia.teacher.china.module.purchase.service.PurchasePhotoUploadService;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseRecordListActivity extends BaseActivity {

    @BindView(R.id.title_records)
    TitleBar titleRecords;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.ref_records_refresh)
    TwinklingRefreshLayout refRecordsRefresh;
    private PurchaseHistoryAdapter leaseHistoryAdapter;
    /**
     * Rows shown by the adapter; cleared on refresh, appended to on load-more.
     */
    private ArrayList<PurchaseHistoryModel.ResultsBean> dataList = new ArrayList<>();
    /**
     * One-based page index sent with each request; load-more increments it before the request and
     * a failed load-more steps it back.
     */
    private int page = 1;
    private int page_size = 10;
    private View emptyView;
    /**
     * Last page response; load-more is allowed only while its "next" value is non-empty, and a
     * null response stops further paging.
     */
    private PurchaseHistoryModel leaseParentModel;
    /**
     * Pending uploads kept across resumes; entries are matched by uuid, so re-reading the store
     * does not add duplicates.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    @BindView(R.id.img_photo_list_upload_anim)
    ImageView imgPhotoListUploadAnim;
    @BindView(R.id.text_upload_current)
    TextView textUploadCurrent;
    @BindView(R.id.text_upload_all)
    TextView textUploadAll;
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;
    /**
     * Total shown after the slash: uploads already finished in this batch plus those still
     * waiting; -1 until the first query.
     */
    private int uploadNum = -1;
    /**
     * Count of successful uploads since the waiting list last emptied.
     */
    private int current = 0;
    private boolean isShowProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_record_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Inflated once and set on the adapter only when a refresh yields no rows or the response
        // cannot be parsed.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_purchase, null, false);
        titleRecords.setTitle(R.string.string_record_history);
        initRecycle();
        getData(true);
    }

    private void initRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(linearLayoutManager);
        rvRecord.setNestedScrollingEnabled(false);
        leaseHistoryAdapter = new PurchaseHistoryAdapter(R.layout.item_purchaase_record, dataList, this);
        rvRecord.setAdapter(leaseHistoryAdapter);
        leaseHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen reads this id under the same "application_id" key.
                bundle.putInt("application_id", dataList.get(position).getId());
                openActivity(PurchaseRecordDetailActivity.class, bundle);
            }
        });

        //下拉刷新
        refRecordsRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // With page 2 loaded and "next" set, this requests page 3; with no next page the
                // spinner is closed without a request.
                if (leaseParentModel != null && !StringUtil.isEmpty(leaseParentModel.getNext())) {
                    page++;
                    getData(false);
                } else {
                    refRecordsRefresh.finishLoadmore();
                }
            }
        });
    }

    private void getData(final boolean isRefresh) {
        String url = ConstantValues.API_HOST + "/api/purchase/apply_orders/";
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        // page_size stays at 10, so each load-more appends up to 10 rows.
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("page_size", String.valueOf(page_size));
        paramsMap.put("type", "3");
        ArrayMap<String, String> headParams = new ArrayMap<>();
        try {
            // A failed cookie lookup is only printed; the request is still sent without that
            // header.
            headParams.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headParams, paramsMap, act, new HttpManager.OnResponse<PurchaseHistoryModel>() {

            @Override
            public PurchaseHistoryModel analyseResult(String result) {

                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // A body without "results" yields null, which onSuccess treats as an empty list.
                if (jsonObject.has("results")) {
                    return JsonUtils.fromJson(result, PurchaseHistoryModel.class);
                }
                return null;
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String result) {
                super.onFailed(errorCode, errorMsg, result);
                if (isRefresh) {
                    refRecordsRefresh.finishRefreshing();
                } else {
                    // Undoes the increment from onLoadMore so the next attempt asks for the same
                    // page again.
                    page--;
                    refRecordsRefresh.finishLoadmore();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefresh) {
                    refRecordsRefresh.finishRefreshing();
                } else {
                    refRecordsRefresh.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(PurchaseHistoryModel result) {
                // Stored even when null, which blocks further load-more until a refresh succeeds.
                leaseParentModel = result;
                if (result != null) {
                    if (isRefresh) {
                        refRecordsRefresh.finishRefreshing();
                        dataList.clear();
                        if (result.getResults() != null) {
                            dataList.addAll(result.getResults());
                        }
                        // The empty view is applied only on refresh; an empty extra page leaves
                        // the existing rows untouched.
                        if (dataList.size() <= 0) {
                            leaseHistoryAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        if (result.getResults() != null) {
                            dataList.addAll(result.getResults());
                        }
                        refRecordsRefresh.finishLoadmore();
                    }
                    leaseHistoryAdapter.notifyDataSetChanged();
                } else {
                    dataList.clear();
                    leaseHistoryAdapter.setEmptyView(emptyView);
                    leaseHistoryAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent event) {
        // startRefresh runs the refresh listener, which resets page to 1 and reloads the first
        // page.
        refRecordsRefresh.startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        querySavedUploadPhoto();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The rotating icon is stopped here and started again by querySavedUploadPhoto on resume.
        handler.removeMessages(1);
    }
    /**
     * The icon loop is started before reading the store, so it also runs when no upload is pending
     * and the panel is hidden.
     */
    private synchronized void querySavedUploadPhoto() {
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> recordUploadPhotos = null;
        try {
            recordUploadPhotos = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (recordUploadPhotos == null || recordUploadPhotos.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
            return;
        }
        for (RecordUploadPhoto recordUploadPhoto : recordUploadPhotos) {
            // Rows without a photo path can never be uploaded, so they are deleted from the store
            // rather than kept.
            if (recordUploadPhoto.getPhotoUri() == null) {
                try {
                    daoManager.deleteRecordUploadByUUID(recordUploadPhoto.getUuid());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                continue;
            }
            // 文件已经不存在了就不显示了
            if (!new File(recordUploadPhoto.getPhotoUri()).exists()) continue;

            boolean contains = false;
            // 判重
            for (RecordUploadPhoto photo : waitingForUploadPhotoList) {
                if (photo.getUuid().equals(recordUploadPhoto.getUuid())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                waitingForUploadPhotoList.add(recordUploadPhoto);
            }
        }
        // The service receives the whole waiting list each time, including entries it was already
        // given on an earlier resume.
        if (waitingForUploadPhotoList.size() > 0) {
            Intent intent = new Intent(act, PurchasePhotoUploadService.class);
            intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST,
                    waitingForUploadPhotoList);
            act.startService(intent);
        }
        // For example, with 2 uploads already done and 3 still waiting the counter reads 2/5.
        uploadNum = current + waitingForUploadPhotoList.size();
    }
    /**
     * Current absolute rotation of the icon; each tick adds 45, so eight ticks of 300 ms make one
     * full turn in 2.4 seconds.
     */
    private int degree = 45;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            degree += 45;
            // Pivot at the centre so the icon turns in place.
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            final ObjectAnimator animator = ObjectAnimator.ofFloat(
                    imgPhotoListUploadAnim, "rotation", degree);
            // A 1 ms animation effectively jumps to the new angle, giving a stepped rotation
            // rather than a smooth one.
            animator.setDuration(1);
            animator.start();
            // The message reschedules itself, so the loop runs until onPause removes pending
            // messages.
            sendEmptyMessageDelayed(1, 300);
        }
    };
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(PurchasePhotoServiceEvent event) {
        String uuid = event.getUuid();
        // Any event from the service makes the progress panel visible, even if
        // querySavedUploadPhoto had hidden it.
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        switch (event.getType()) {
            // 成功上传
            case 1:
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // Searches from the end so removing index i does not shift entries still to be
                // checked.
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto recordUploadPhoto = waitingForUploadPhotoList.get(i);
                    if (recordUploadPhoto.getUuid().equals(uuid)) {
                        recordUploadPhoto.setFailed(false);
                        waitingForUploadPhotoList.remove(i);
                        try {
                            daoManager.deleteRecordUploadByUUID(uuid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        if (waitingForUploadPhotoList.size() <= 0) {
                            // When the last waiting entry is gone, every stored upload row is
                            // cleared as well, not only the one just finished.
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }
                // The batch is complete: the panel hides, a PurchaseEvent is posted, the event
                // type getClassData handles by refreshing the list, and the counters restart for
                // the next batch.
                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    postEvent(new PurchaseEvent());
                    page = 1;
                    current = 0;
                }
                break;
            // 上传中
            case 2:
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
            // 上传失败
            case 3:
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto recordUploadPhoto = waitingForUploadPhotoList.get(i);
                    if (recordUploadPhoto.getUuid().equals(uuid)) {
                        // A failed upload stays in the waiting list and in the store, marked
                        // failed, so it still counts toward the total and keeps the panel from
                        // closing.
                        recordUploadPhoto.setFailed(true);
                        try {
                            daoManager.updateUploadFailByUUID(uuid, true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                break;

        }
    }
}
