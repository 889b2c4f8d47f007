/*
 * Shows a paged list of visitor reservation applications and, in a side panel, the progress of a
 * background photo upload. bindFinish sets up the list and pull-to-refresh, loads page one through
 * getData, then calls querySavedUploadPhoto. That method starts the rotating-icon loop on the
 * handler, gathers saved upload records from the database and passes them to SpaceUploadService.
 * SpaceServiceEvent messages come back through EventBus to onPhotoUploadProgressChanged. When the
 * queue empties, it posts a PurchaseEvent, which getClassData turns into a fresh refresh. page,
 * dataList, waitingForUploadPhotoList, current and uploadNum are shared state across these
 * callbacks.
 */
package com.draralia.teacher.china.module.visitor;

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
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.visitor.VisitorHistoryModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.space.event.SpaceServiceEvent;
import com.draralia.teacher.china.module.space.service.SpaceUploadService;
import com.draralia.teacher.china.module.visitor.adapter.VisitorHistoryAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitorRecordListActivity extends BaseActivity {

    @BindView(R.id.title_records)
    TitleBar titleRecords;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.ref_records_refresh)
    TwinklingRefreshLayout refRecordsRefresh;
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;
    @BindView(R.id.img_photo_list_upload_rotate)
    ImageView imgPhotoListUploadAnim;
    @BindView(R.id.text_upload_current)
    TextView textUploadCurrent;
    @BindView(R.id.text_upload_all)
    TextView textUploadAll;
    /**
     * The adapter is given this same list object, so it is always changed in place and followed by
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<VisitorHistoryModel.DataBean> dataList = new ArrayList<>();
    private VisitorHistoryAdapter leaseHistoryAdapter;
    /**
     * Holds the last parsed response. It is null when the latest response had no "data" key, and
     * onLoadMore then stops asking for further pages.
     */
    private VisitorHistoryModel leaseParentModel;
    /**
     * One-based page number, sent as the "page" query parameter; pull-to-refresh resets it to 1.
     */
    private int page = 1;
    private int page_size = 10;
    private View emptyView;
    private int currentPosition = 0;
    /**
     * Intent extra key under which querySavedUploadPhoto passes the queued photos to
     * SpaceUploadService.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    /**
     * Photos handed to the upload service, unique by UUID; a success event removes an entry, a
     * failure event only flags it.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    /**
     * Total shown as the "/N" denominator; stays -1 until querySavedUploadPhoto sets it to the
     * queued count.
     */
    private int uploadNum = -1;
    /**
     * Count of successful uploads in the current batch, reset to 0 once the queue is empty.
     */
    private int current = 0;
    private boolean isShowProgress;
    /**
     * Each message turns the icon another 45 degrees and re-posts itself 300 ms later, so the icon
     * keeps stepping around (90, 135, 180...). The 1 ms duration makes each step a jump rather
     * than a smooth turn.
     */
    private Handler handler = new Handler() {
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree += 45;
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            ObjectAnimator animator = ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            animator.setDuration(1L);
            animator.start();
            sendEmptyMessageDelayed(1, 300);
        }
    };
    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Inflated with no parent so the adapter can attach it later through setEmptyView.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_purchase, null, false);
        titleRecords.setTitle(R.string.string_record_history);
        initRecycle();
        getData(true);
        querySavedUploadPhoto();
    }

    private void initRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(linearLayoutManager);
        // Stops the RecyclerView from dispatching nested scroll events to its parent.
        rvRecord.setNestedScrollingEnabled(false);
        leaseHistoryAdapter = new VisitorHistoryAdapter(R.layout.item_visitor_record, dataList, this);
        rvRecord.setAdapter(leaseHistoryAdapter);
        leaseHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                    // position indexes dataList directly, and the row's id goes to
                    // VisitorDetailActivity under "application_id".
                    bundle.putInt("application_id", dataList.get(position).getId());
                openActivity(VisitorDetailActivity.class, bundle);
            }
        });
        refRecordsRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                //下拉刷新
                page = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                //加载更多
                if (leaseParentModel != null) {
                    // page is advanced before the request; onFailed steps it back so the next
                    // load-more retries the same page.
                    page++;
                    getData(false);
                } else {
                    // The last response had no "data", so no request is made and only the spinner
                    // is closed.
                    refRecordsRefresh.finishLoadmore();
                }
            }
        });

    }

    private void getData(final boolean isRefresh) {
        String url = ConstantValues.API_HOST + "/api/visitors_reservation/reservation_applist/";
        ArrayMap<String, String> params = new ArrayMap<>();
        // Only the page number is sent; page_size is not part of the request.
        params.put("page", String.valueOf(page));
        HttpManager.get(url, params, act, new HttpManager.OnResponse<VisitorHistoryModel>() {


            @Override
            public VisitorHistoryModel analyseResult(String result) {
                // Returning null when the top-level object lacks "data" makes onSuccess treat the
                // response as an empty result.
                JsonElement element = new JsonParser().parse(result);
                if (element.getAsJsonObject().has("data")) {
                    return JsonUtils.fromJson(result, VisitorHistoryModel.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onFailed(int errorCode, String message, String result) {
                super.onFailed(errorCode, message, result);
                // A refresh only needs its spinner closed; a failed load-more also undoes the page
                // increment.
                if (isRefresh) {
                    refRecordsRefresh.finishRefreshing();
                } else {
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
            public void onSuccess(VisitorHistoryModel leaseHistoryModel) {
                // Assigned before the null check, so a response without data also clears the model
                // and blocks later load-more calls.
                leaseParentModel = leaseHistoryModel;
                if (leaseParentModel != null) {
                    if (isRefresh) {
                        refRecordsRefresh.finishRefreshing();
                        dataList.clear();
                        if (leaseHistoryModel.getData() != null) {
                            dataList.addAll(leaseHistoryModel.getData());
                        }
                        // The empty view is set only when a refresh yields no rows; a load-more
                        // that adds nothing leaves the list as it was.
                        if (dataList.size() <= 0) {
                            leaseHistoryAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        if (leaseHistoryModel.getData() != null) {
                            dataList.addAll(leaseHistoryModel.getData());
                        }
                        refRecordsRefresh.finishLoadmore();
                    }
                    leaseHistoryAdapter.notifyDataSetChanged();
                } else {
                    // This runs for refresh and load-more alike. For example, a page-3 load-more
                    // whose response has no "data" wipes the rows from pages 1 and 2 as well.
                    dataList.clear();
                    leaseHistoryAdapter.setEmptyView(emptyView);
                    leaseHistoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through VisitorRecordListActivity_ViewBinding.
        ButterKnife.bind(this);
    }


    /**
     * Any PurchaseEvent, including the one posted when all uploads finish, calls startRefresh,
     * which runs onRefresh: page goes to 1 and the list reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent Event) {
        refRecordsRefresh.startRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_record_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The rotating icon's loop is started once, from bindFinish, so it is stopped here.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * The icon loop starts before any check, so it runs even when this returns early with the
     * panel hidden. Rows with a null photo URI are deleted from the database. Rows whose file is
     * missing are skipped but kept. A UUID already queued is not added twice, so repeat calls
     * don't send duplicates. The service is started only when something is queued.
     */
    private synchronized void querySavedUploadPhoto() {
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> allSavedUploadPhotos = null;
        try {
            // A SQLException leaves the list null, which is handled the same as having nothing
            // saved.
            allSavedUploadPhotos = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (allSavedUploadPhotos == null || allSavedUploadPhotos.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
            return;
        }

        for (RecordUploadPhoto uploadPhoto : allSavedUploadPhotos) {
            if (uploadPhoto.getPhotoUri() == null) {
                try {
                    daoManager.deleteRecordUploadByUUID(uploadPhoto.getUuid());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                if (new File(uploadPhoto.getPhotoUri()).exists()) {
                    boolean hasSame = false;
                    for (RecordUploadPhoto item : waitingForUploadPhotoList) {
                        if (item.getUuid().equals(uploadPhoto.getUuid())) {
                            hasSame = true;
                            break;
                        }
                    }
                    if (!hasSame) {
                        waitingForUploadPhotoList.add(uploadPhoto);
                    }
                }
            }
        }
        if (waitingForUploadPhotoList.size() > 0) {
            Intent questionIntent = new Intent(act, SpaceUploadService.class);
            questionIntent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
            act.startService(questionIntent);
        }
        // Counts everything queued, including entries from earlier calls. For example, three saved
        // rows with one null URI and one missing file give uploadNum 1.
        uploadNum = waitingForUploadPhotoList.size();
    }

    /**
     * Every event makes the panel visible. Type 1 (success) bumps current, shows
     * "current/uploadNum" and drops the matching UUID from the queue and the database. Once the
     * queue is empty it hides the panel, posts PurchaseEvent and resets page and current. With
     * uploadNum 3, the third success shows "3" and "/3", then the panel closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(SpaceServiceEvent event) {
        String recordUUID = event.getUuid();
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        // 1: upload succeeded, 2: progress, 3: upload failed
        switch (event.getType()) {
            case 1:
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // Iterating from the end keeps the unvisited indices valid after remove(i).
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto uploadPhotoItem = waitingForUploadPhotoList.get(i);
                    if (uploadPhotoItem.getUuid().equals(recordUUID)) {
                        uploadPhotoItem.setFailed(false);
                        waitingForUploadPhotoList.remove(i);
                        try {
                            daoManager.deleteRecordUploadByUUID(recordUUID);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        if (waitingForUploadPhotoList.size() <= 0) {
                            // After the last queued item goes, deleteAllRecordUploadPhotos clears
                            // the saved rows, including any skipped earlier because their file was
                            // missing.
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }
                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    postEvent(new PurchaseEvent());
                    page = 1;
                    current = 0;
                }
                break;
            // Progress events only redraw the counter; neither current nor the queue changes.
            case 2:
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
            // A failure flags the item in memory and in the database but keeps it queued. While it
            // stays there the queue never empties, so the panel stays visible and no PurchaseEvent
            // is posted.
            case 3:
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto uploadPhotoItem = waitingForUploadPhotoList.get(i);
                    if (uploadPhotoItem.getUuid().equals(recordUUID)) {
                        uploadPhotoItem.setFailed(true);
                        try {
                            daoManager.updateUploadFailByUUID(recordUUID, true);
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
