/*
 * Loads the application history list page by page from the server, filtered by a status spinner,
 * and shows it with pull-to-refresh and load-more. It also finds locally saved photo uploads,
 * hands them to SpaceUploadService, and shows upload progress driven by EventBus events. The list
 * state (page, currentPosition, dataList, leaseParentModel) is shared by the spinner, the refresh
 * listener and the network callbacks. The upload state (waitingForUploadPhotoList, uploadNum,
 * current) is filled by querySavedUploadPhoto and drained by onPhotoUploadProgressChanged. When
 * the upload queue empties, a PurchaseEvent is posted, and getClassData answers it by refreshing
 * the list.
 */
package com.draralia.teacher.china.module.space;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.draralia.teacher.china.model.place.PlaceHistoryModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.office_car.adapter.HistoryTagAdapter;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.space.adapter.SpaceHistoryAdapter;
import com.draralia.teacher.china.module.space.event.SpaceServiceEvent;
import com.draralia.teacher.china.module.space.service.SpaceUploadService;
import com.draralia.teacher.china.util.JsonUtils;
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

/**
 * Views are injected by ButterKnife in onCreate, and BaseActivity then calls bindFinish, which
 * does all setup.
 */
public class SpaceRecordListActivity extends BaseActivity {

    @BindView(R.id.title_records)
    TitleBar titleRecords;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.ref_records_refresh)
    TwinklingRefreshLayout refRecordsRefresh;
    @BindView(R.id.spinner_code)
    AppCompatSpinner spinnerCode;
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;
    @BindView(R.id.img_photo_list_upload_rotate)
    ImageView imgPhotoListUploadAnim;
    @BindView(R.id.text_upload_current)
    TextView textUploadCurrent;
    @BindView(R.id.text_upload_all)
    TextView textUploadAll;

    private View emptyView;
    private SpaceHistoryAdapter leaseHistoryAdapter;
    /**
     * Backing list shared with leaseHistoryAdapter; it is only cleared or appended in place, never
     * replaced, so the adapter keeps seeing it.
     */
    private ArrayList<PlaceHistoryModel.DataBean> dataList = new ArrayList<>();
    /**
     * Last parsed response; null after a response without "data", which blocks load-more until the
     * next refresh.
     */
    private PlaceHistoryModel leaseParentModel;
    /**
     * One-based page sent to the server; raised before a load-more and lowered again if that
     * request fails.
     */
    private int page = 1;
    private int page_size = 10;
    private ArrayList<String> spinnerList = new ArrayList<>();  //下拉数据
    /**
     * Selected spinner index, used to index both spinnerList and status.
     */
    private int currentPosition = 0;
    /**
     * Server status code for each spinner position; 0 means no filter and is never sent.
     */
    private ArrayList<Integer> status = new ArrayList<>();
    private HistoryTagAdapter tagTypeAdapter = new HistoryTagAdapter(spinnerList);

    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

    /**
     * Photos already handed to the upload service, keyed by UUID; entries leave only on a success
     * event.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    /**
     * Total shown as the progress denominator; -1 until querySavedUploadPhoto has run.
     */
    private int uploadNum = -1;
    /**
     * Successful uploads counted since the last time the queue drained.
     */
    private int current = 0;

    /**
     * True while upload events are arriving, false once the queue drains.
     */
    private boolean isShowProgress;

    /**
     * Runs after view binding; the recycler must be set up before getData, because the response
     * callbacks use leaseHistoryAdapter.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_purchase, null, false);
        titleRecords.setTitle(R.string.string_record_history);
        spinnerList.add(getResources().getString(R.string.car_all));
        spinnerList.add(getResources().getString(R.string.car_pending));
        spinnerList.add(getResources().getString(R.string.car_approved));
        spinnerList.add(getResources().getString(R.string.car_rejected));

        // Order must match spinnerList: approved (position 2) sends 3 and rejected (position 3)
        // sends 2.
        status.add(0);
        status.add(1);
        status.add(3);
        status.add(2);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerList) {
            // Inflates a fresh row on each call and colours the currently selected entry white on
            // the highlight colour, and the others grey on white.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = LayoutInflater.from(act).inflate(R.layout.layout_spinner_item, null);
                TextView tv = (TextView) v.findViewById(R.id.spinner_item_label);
                tv.setText(spinnerList.get(position));
                if (spinnerCode.getSelectedItemPosition() == position) {
                    v.setBackgroundColor(getResources().getColor(R.color.color_history));
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    v.setBackgroundColor(getResources().getColor(R.color.white));
                    tv.setTextColor(Color.parseColor("#D4D4D4"));
                }
                return v;
            }
        };
        adapter.setDropDownViewResource(R.layout.layout_spinner_item);
        spinnerCode.setAdapter(adapter);
        spinnerCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Changing the filter starts a refresh, whose onRefresh resets page to 1 before
            // fetching.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                refRecordsRefresh.startRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerCode.setSelection(0, true);

        initRecycle();
        getData(true);

        // Starts the upload spinner and any pending uploads independently of the list fetch.
        querySavedUploadPhoto();
    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(layoutManager);
        rvRecord.setNestedScrollingEnabled(false);
        leaseHistoryAdapter = new SpaceHistoryAdapter(R.layout.item_space_record, dataList, this);
        rvRecord.setAdapter(leaseHistoryAdapter);

        // Opens the detail screen with the clicked row's id under "application_id".
        leaseHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Bundle bundle = new Bundle();
                bundle.putInt("application_id", dataList.get(i).getId());
                openActivity(SpaceRecordDetailActivity.class, bundle);
            }
        });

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
                if (leaseParentModel != null) {
                    page++;
                    getData(false);
                } else {
                    refRecordsRefresh.finishLoadmore();
                }
            }
        });
    }

    /**
     * Builds a GET with the page and, for any spinner position except 0, the mapped status;
     * isRefresh chooses between replacing and appending rows, and which refresh gesture to end.
     */
    private void getData(final boolean isRefresh) {
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/venue_application/venueapplication_history/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        if (currentPosition != 0) {
            params.put("status", String.valueOf(status.get(currentPosition)));
        }
        HttpManager.get(url, params, act, new HttpManager.OnResponse<PlaceHistoryModel>() {
            @Override
            public PlaceHistoryModel analyseResult(String result) {
                JsonParser jsonParser = new JsonParser();
                JsonObject asJsonObject = jsonParser.parse(result).getAsJsonObject();
                if (asJsonObject.has("data")) {
                    return JsonUtils.fromJson(result, PlaceHistoryModel.class);
                }
                return null;
            }

            @Override
            public void onFailed(int errCode, String msg, String rawString) {
                super.onFailed(errCode, msg, rawString);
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
            public void onSuccess(PlaceHistoryModel result) {
                leaseParentModel = result;
                if (result != null) {
                    if (isRefresh) {
                        refRecordsRefresh.finishRefreshing();
                        dataList.clear();
                        if (result.getData()!=null){
                            dataList.addAll(result.getData());
                        }
                        if (dataList.size() <= 0) {
                            leaseHistoryAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        if (result.getData()!=null){
                            dataList.addAll(result.getData());
                        }
                        refRecordsRefresh.finishLoadmore();
                    }
                    leaseHistoryAdapter.notifyDataSetChanged();
                } else if (isRefresh) {
                    // No usable payload on a refresh: the list is cleared and the empty view shown.
                    dataList.clear();
                    leaseHistoryAdapter.setEmptyView(emptyView);
                    leaseHistoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Reloads the list on any PurchaseEvent, including the one this activity posts when all
     * uploads finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent event) {
        refRecordsRefresh.startRefresh();
    }

    /**
     * Spins the upload icon in steps: every 300 ms the image snaps 45 degrees further (1 ms
     * animation). Once started, it reschedules itself until its messages are removed.
     */
    private Handler handler = new Handler() {
        // Starts at 45, so the first tick rotates to 90 degrees and each later tick adds 45; after
        // three ticks the rotation is 180.
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree = degree + 45;
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);

            ObjectAnimator animator = ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            animator.setDuration(1);
            animator.start();
            sendEmptyMessageDelayed(1, 300);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Drops all queued messages so the self-rescheduling spinner stops touching views once the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reads saved upload rows from the local database and queues the valid ones, then starts the
     * service once with the whole queue. If the query fails or returns nothing, the panel is
     * hidden and the spinner stopped.
     */
    synchronized private void querySavedUploadPhoto() {
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> recordUploadPhotoList = null;
        try {
            recordUploadPhotoList = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (recordUploadPhotoList == null || recordUploadPhotoList.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
            handler.removeMessages(1);
            return;
        }
        int size = recordUploadPhotoList.size();
        for (int i = 0;
             i < size;
             i++) {
            RecordUploadPhoto photo = recordUploadPhotoList.get(i);
            File file = null;
            // A row with a URI whose file no longer exists is skipped but kept in the database; a
            // row without a URI is deleted.
            if (photo.getPhotoUri() != null) {
                file = new File(photo.getPhotoUri());
                if (!file.exists()) {
                    continue;
                }
            } else {
                try {
                    daoManager.deleteRecordUploadByUUID(photo.getUuid());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                continue;
            }

            // Rows are matched by UUID against the queue, so calling this again never adds the
            // same photo twice.
            int tag = 0;
            for (RecordUploadPhoto waitingForUploadPhoto : waitingForUploadPhotoList) {
                if (waitingForUploadPhoto.getUuid().equals(photo.getUuid())) {
                    tag = 1;
                    break;
                }
            }
            if (tag == 0) {
                waitingForUploadPhotoList.add(photo);
            }
        }
        if (waitingForUploadPhotoList.size() > 0) {
            Intent intent = new Intent(act, SpaceUploadService.class);
            intent.putParcelableArrayListExtra(SpaceRecordListActivity.EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
            act.startService(intent);
        }
        // Set from the whole queue, including entries queued by earlier calls.
        uploadNum = waitingForUploadPhotoList.size();
    }

    /**
     * Any event shows the progress panel. Type 2 only redraws current/uploadNum. Type 1 counts a
     * success, removes that UUID from the queue and the database, and, once the queue is empty,
     * hides the panel, triggers a list refresh and resets the counters. With uploadNum 3, the
     * third success shows 3/3 and then hides the panel. Type 3 marks the photo as failed in memory
     * and in the database but keeps it in the queue, so it is not counted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(SpaceServiceEvent event) {
        String uuid = event.getUuid();
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        switch (event.getType()) {
            // progress update
            case 2:
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
            // one photo uploaded
            case 1:
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // Searches from the end and removes only the first match, which is safe while
                // removing by index.
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto photo = waitingForUploadPhotoList.get(i);
                    if (photo.getUuid().equals(uuid)) {
                        photo.setFailed(false);
                        waitingForUploadPhotoList.remove(i);
                        try {
                            daoManager.deleteRecordUploadByUUID(uuid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // Clears all remaining saved rows once nothing is waiting.
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }
                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    PurchaseEvent purchaseEvent = new PurchaseEvent();
                    postEvent(purchaseEvent);
                    page = 1;
                    current = 0;
                }
                break;

            // upload failed
            case 3:
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto photo = waitingForUploadPhotoList.get(i);
                    if (photo.getUuid().equals(uuid)) {
                        photo.setFailed(true);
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
