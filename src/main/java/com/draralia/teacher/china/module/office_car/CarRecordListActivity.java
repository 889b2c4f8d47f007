/*
 * Lists the user's vehicle applications page by page, filtered by a status spinner, and shows the
 * progress of saved photo uploads. bindFinish sets up the spinner, the list adapter and the
 * refresh listeners, then loads page 1. A pull-to-refresh resets to page 1 and replaces the list;
 * load-more asks for the next page and appends it, stepping the page back if the request fails. On
 * each resume the activity reads pending upload records from the local database, queues those
 * whose files still exist, and passes the whole queue to OfficeCarUploadService. Upload events
 * then update the counter, remove finished records from the queue and the database, and post a
 * PurchaseEvent once the queue is empty.
 */
package com.draralia.teacher.china.module.office_car;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.draralia.teacher.china.model.office_car.CarHistoryModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.office_car.adapter.CarHistoryAdapter;
import com.draralia.teacher.china.module.office_car.adapter.HistoryTagAdapter;
import com.draralia.teacher.china.module.office_car.event.OfficeCarServiceEvent;
import com.draralia.teacher.china.module.office_car.service.OfficeCarUploadService;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarRecordListActivity extends BaseActivity {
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
    /**
     * Last parsed response, kept even when it is null; load-more uses it to decide whether to ask
     * for another page.
     */
    private CarHistoryModel leaseParentModel;
    private ArrayList<CarHistoryModel.DataBean> dataList = new ArrayList<>();
    private CarHistoryAdapter leaseHistoryAdapter;
    /**
     * One-based page number, sent as the "page" query parameter.
     */
    private int page = 1;
    private int page_size = 10;
    private View emptyView;
    private ArrayList<String> spinnerList = new ArrayList<>();
    /**
     * Index into both spinnerList and status; 0 means no status parameter is sent.
     */
    private int currentPosition = 0;
    /**
     * Status code sent for each spinner position. Position 2 sends 3 and position 3 sends 2, so
     * the order here must stay matched to the labels added to spinnerList.
     */
    private ArrayList<Integer> status = new ArrayList<>();
    private HistoryTagAdapter tagTypeAdapter = new HistoryTagAdapter(spinnerList);
    /**
     * Upload records queued in this activity, one per uuid; querySavedUploadPhoto adds to it and
     * success events remove from it.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();


    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";


    /**
     * Total shown after the slash in the counter: uploads already done plus those still queued. It
     * stays -1 until a scan finds saved records.
     */
    private int uploadNum = -1;
    /**
     * Count of successful uploads in the current batch, reset to 0 when the queue empties.
     */
    private int current = 0;
    private boolean isShowProgress;

    /**
     * Spins the upload icon by posting to itself. Each message turns the icon 45 degrees further,
     * starting at 90, and schedules the next one 300 ms later, so the loop runs until message 1 is
     * removed.
     */
    private Handler handler = new Handler() {
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree = degree + 45;
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            ObjectAnimator anim = ObjectAnimator.ofFloat(imgPhotoListUploadAnim,
                    "rotation", degree);
            // A 1 ms duration makes each step a near jump rather than a smooth turn.
            anim.setDuration(1);
            anim.start();
            sendEmptyMessageDelayed(1, 300);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_record_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Inflated once and reused whenever a load leaves the list empty.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_purchase, null, false);
        titleRecords.setTitle(R.string.string_record_history);
        spinnerList.add(getResources().getString(R.string.car_all));
        spinnerList.add(getResources().getString(R.string.car_pending));
        spinnerList.add(getResources().getString(R.string.car_approved));
        spinnerList.add(getResources().getString(R.string.car_rejected));
        // Added in spinner order; see the status field for the swapped codes at positions 2 and 3.
        status.add(0);
        status.add(1);
        status.add(3);
        status.add(2);

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call (convertView is ignored), so each open of
                // the dropdown highlights the current selection.
                View itemView = LayoutInflater.from(act).inflate(R.layout.layout_spinner_item, null);
                TextView spinnerLabel = (TextView) itemView.findViewById(R.id.spinner_item_label);
                spinnerLabel.setText(spinnerList.get(position));
                if (spinnerCode.getSelectedItemPosition() == position) {
                    itemView.setBackgroundColor(getResources().getColor(R.color.color_history));
                    spinnerLabel.setTextColor(getResources().getColor(R.color.white));
                } else {
                    itemView.setBackgroundColor(getResources().getColor(R.color.white));
                    spinnerLabel.setTextColor(Color.parseColor("#D4D4D4"));
                }
                return itemView;
            }
        };
        spinnerAdapter.setDropDownViewResource(R.layout.layout_spinner_item);
        spinnerCode.setAdapter(spinnerAdapter);
        spinnerCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                currentPosition = i;
                // A selection does not load directly; it starts a refresh, whose onRefresh resets
                // to page 1 and reloads with the new filter.
                refRecordsRefresh.startRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerCode.setSelection(0, true);
        initRecycle();
        getData(true);
    }


    private void initRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(manager);
        rvRecord.setNestedScrollingEnabled(false);
        leaseHistoryAdapter = new CarHistoryAdapter(R.layout.item_car_record, dataList, this);
        rvRecord.setAdapter(leaseHistoryAdapter);
        leaseHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the tapped application's id under "application_id".
                bundle.putInt("application_id", dataList.get(position).getId());
                openActivity(CarRecordDetailActivity.class, bundle);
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
                // A null last response means the previous load had no "data" key, so load-more
                // stops its indicator without requesting another page.
                if (leaseParentModel != null) {
                    page = page + 1;
                    getData(false);
                } else {
                    refRecordsRefresh.finishLoadmore();
                }
            }
        });
    }

    /**
     * Builds the query from page and the spinner filter. For example, page 2 with position 3
     * selected sends page=2 and status=2. isRefresh decides whether results replace or extend
     * dataList.
     */
    private void getData(boolean isRefresh) {
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application/vehicleapplication_history/";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        if (currentPosition != 0) {
            map.put("status", String.valueOf(status.get(currentPosition)));
        }
        HttpManager.get(url, map, act, new HttpManager.OnResponse<CarHistoryModel>() {
            @Override
            public CarHistoryModel analyseResult(String json) {
                // A body without a top-level "data" key yields null, which onSuccess treats as an
                // empty result. A body that is not a JSON object makes getAsJsonObject throw.
                if (new JsonParser().parse(json).getAsJsonObject().has("data")) {
                    return JsonUtils.fromJson(json, CarHistoryModel.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onFailed(int code, String exception, String serverMsg) {
                super.onFailed(code, exception, serverMsg);
                if (isRefresh) {
                    refRecordsRefresh.finishRefreshing();
                } else {
                    // Rolls back the increment made in onLoadMore, so the next load-more asks for
                    // the same page again.
                    page = page - 1;
                    refRecordsRefresh.finishLoadmore();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ends whichever indicator this request started; onSuccess also ends it on the
                // non-null path.
                if (isRefresh) {
                    refRecordsRefresh.finishRefreshing();
                } else {
                    refRecordsRefresh.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(CarHistoryModel carData) {
                // Stored before the null check, so a null result also blocks later load-more.
                leaseParentModel = carData;
                if (carData != null) {
                    if (isRefresh) {
                        refRecordsRefresh.finishRefreshing();
                        dataList.clear();
                        if (carData.getData() != null) {
                            dataList.addAll(carData.getData());
                        }

                        // The empty view is set only when a refresh leaves no rows; a page that
                        // adds nothing during load-more leaves the list as it is.
                        if (dataList.size() <= 0) {
                            leaseHistoryAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        if (carData.getData() != null) {
                            dataList.addAll(carData.getData());
                        }
                        refRecordsRefresh.finishLoadmore();
                    }
                    leaseHistoryAdapter.notifyDataSetChanged();
                } else {
                    // A null result clears the list whether this was a refresh or a load-more.
                    dataList.clear();
                    leaseHistoryAdapter.setEmptyView(emptyView);
                    leaseHistoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent purchaseEvent) {
        // Any PurchaseEvent, including the one this activity posts when uploads finish, reloads
        // page 1 through the refresh listener.
        refRecordsRefresh.startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescans saved uploads on every resume, so records saved while the activity was away are
        // picked up.
        querySavedUploadPhoto();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the icon loop while the activity is paused; querySavedUploadPhoto restarts it.
        handler.removeMessages(1);
    }

    private synchronized void querySavedUploadPhoto() {
        // Removing before sending keeps only one rotation chain running, even though the spinning
        // starts whether or not any records exist.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> recordUploadPhotos = null;
        try {
            recordUploadPhotos = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (recordUploadPhotos != null && recordUploadPhotos.size() != 0) {
            for (RecordUploadPhoto photo : recordUploadPhotos) {
                // Records with no path are deleted from the database. Records whose file is
                // missing are skipped but left in the database.
                if (photo.getPhotoUri() != null) {
                    File file = new File(photo.getPhotoUri());
                    if (file.exists()) {
                        boolean hasSaved = false;
                        // Matching by uuid keeps repeated resumes from queuing the same record
                        // twice.
                        for (RecordUploadPhoto photoOld : waitingForUploadPhotoList) {
                            if (photoOld.getUuid().equals(photo.getUuid())) {
                                hasSaved = true;
                                break;
                            }
                        }
                        if (!hasSaved) {
                            waitingForUploadPhotoList.add(photo);
                        }
                    }
                } else {
                    try {
                        daoManager.deleteRecordUploadByUUID(photo.getUuid());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (waitingForUploadPhotoList.size() > 0) {
                Intent intent = new Intent(act, OfficeCarUploadService.class);
                // Hands the service the full queue, including records already sent on earlier
                // resumes.
                intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
                act.startService(intent);
            }

            // For example, 2 uploads done and 3 still queued shows "/5".
            uploadNum = current + waitingForUploadPhotoList.size();
        } else {
            // With no saved records only the progress bar is hidden; the queue and counters keep
            // their values.
            linear_photo_list_upload.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(OfficeCarServiceEvent event) {
        String uuid = event.getUuid();
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        // Type 1 counts one finished upload and removes its record, type 2 only redraws the
        // counter, and type 3 marks the record as failed in memory and in the database.
        switch (event.getType()) {
            case 1:

                current += 1;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // Scans from the end and stops at the first uuid match, so removing by index
                // cannot skip an element.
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
                        // Once the last queued record is gone, all upload rows are cleared from
                        // the database.
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }

                // The batch is done: the bar is hidden, the list is told to reload, and the
                // counter restarts at 0.
                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    postEvent(new PurchaseEvent());
                    page = 1;
                    current = 0;
                }
                break;

            case 2:
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;

            case 3:
                // A failed record stays in the queue, so it is still counted in the total and is
                // sent to the service again on the next resume.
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
