/*
 * Shows the teacher's attendance supply records for one month as a paged pull-to-refresh list, and
 * runs a queue of stored photos through a background upload service while showing a progress
 * strip. Every resume rescans the stored photo rows, starts the upload service with the queued
 * ones and reloads page 1. The month sent to the server is read back from the tvSelectDate text,
 * which the month picker sets. Upload events arriving on the main thread advance the counter. Once
 * the queue empties they post a PurchaseEvent, which getClassData answers by refreshing the list.
 */
package com.draralia.teacher.china.module.time_card;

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
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.time_card.TimeCardHistoryModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.purchase.event.PurchasePhotoServiceEvent;
import com.draralia.teacher.china.module.purchase.service.PurchasePhotoUploadService;
import com.draralia.teacher.china.module.time_card.adapter.TimeCardHistoryAdapter;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeCardListActivity extends BaseActivity {
    /**
     * Intent extra key under which the whole pending photo list is handed to
     * PurchasePhotoUploadService.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    @BindView(R.id.title_records)
    TitleBar titleRecords;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.ref_records_refresh)
    TwinklingRefreshLayout refRecordsRefresh;
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;
    @BindView(R.id.img_photo_list_upload_rotate)
    ImageView imgPhotoListUploadAnim;
    @BindView(R.id.text_upload_current)
    TextView textUploadCurrent;
    @BindView(R.id.text_upload_all)
    TextView textUploadAll;

    private View emptyView;
    private TimeCardHistoryModel leaseParentModel;
    /**
     * Backing list shared with the adapter and changed in place, so notifyDataSetChanged sees each
     * change; a refresh replaces its contents and a load-more appends to them.
     */
    private ArrayList<TimeCardHistoryModel.DataBean> dataList = new ArrayList<>();
    /**
     * page is 1-based and sent as the "page" query parameter; every refresh path sets it back to 1
     * before requesting.
     */
    private int page = 1, page_size = 10;
    /**
     * Gives year-month text that is both displayed in tvSelectDate and sent unchanged as the
     * "month" parameter.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");

    private TimeCardHistoryAdapter leaseHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Inflated once and reused; it is attached to the adapter whenever a refresh ends with no
        // rows.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_purchase, null, false);
        titleRecords.setTitle(R.string.string_seal_history);
        // getData takes the month from this text, so the first load asks for the current month.
        tvSelectDate.setText(formatter.format(new Date()));
        initRecycle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_card_list;
    }

    @OnClick({R.id.tv_select_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_date:
                showTimePicker();
                break;
            default:
                break;
        }
    }

    private void initRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(manager);
        rvRecord.setNestedScrollingEnabled(false);
        // The adapter holds dataList itself, not a copy, which is why later code only mutates the
        // list and notifies.
        leaseHistoryAdapter = new TimeCardHistoryAdapter(R.layout.item_time_card_record, dataList, this);
        rvRecord.setAdapter(leaseHistoryAdapter);
        leaseHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the record id under the key "application_id".
                bundle.putInt("application_id", dataList.get(position).getId());
                openActivity(TimeCardDetailActivity.class, bundle);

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
                // The page is advanced before the request; onFailed steps it back so a retry asks
                // for the same page.
                page++;
                getData(false);
            }
        });
    }

    /**
     * Sends a GET with the page and month plus the session cookie. isRefresh decides whether
     * results replace or extend dataList, and which spinner (refresh or load-more) is finished.
     */
    private void getData(boolean isRefresh) {
        String HTTP_URL = ConstantValues.API_HOST + "/api/app/teacher_attendance/supply_attendance_history/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("month", tvSelectDate.getText().toString().trim());
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            // If building the cookie throws, the request still goes out, just without a Cookie
            // header.
            headers.put("Cookie", HttpManager.cookieHeader(act, HTTP_URL));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(HTTP_URL, headers, params, act, new HttpManager.OnResponse<TimeCardHistoryModel>() {
            @Override
            public TimeCardHistoryModel analyseResult(String result) {
                // A body without a "data" key becomes null. On a refresh, onSuccess then clears
                // the list and shows the empty view. A load-more keeps the list.
                boolean has = new JsonParser().parse(result).getAsJsonObject().has("data");
                if (has) {
                    return JsonUtils.fromJson(result, TimeCardHistoryModel.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, String result) {
                super.onFailed(errorCode, errorMessage, result);
                if (isRefresh) {
                    refRecordsRefresh.finishRefreshing();
                } else {
                    // Example: loading page 3 fails, page drops back to 2, and the next load-more
                    // requests page 3 again.
                    page--;
                    refRecordsRefresh.finishLoadmore();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The spinner is finished here as well as in onSuccess or onFailed, so it stops
                // whatever the result.
                if (isRefresh) {
                    refRecordsRefresh.finishRefreshing();
                } else {
                    refRecordsRefresh.finishLoadmore();
                }

            }

            @Override
            public void onSuccess(TimeCardHistoryModel response) {
                leaseParentModel = response;
                if (response != null) {
                    if (isRefresh) {
                        refRecordsRefresh.finishRefreshing();
                        dataList.clear();
                        if (response.getData() != null) {
                            dataList.addAll(response.getData());
                        }
                        // Only a refresh shows the empty view; an empty load-more page leaves the
                        // current rows as they are.
                        if (dataList.size() <= 0) {
                            leaseHistoryAdapter.setEmptyView(emptyView);
                        }

                    } else {
                        if (response.getData() != null) {
                            // A load-more page is appended after the rows already shown; nothing
                            // here checks for repeated rows.
                            dataList.addAll(response.getData());
                        }
                        refRecordsRefresh.finishLoadmore();
                    }
                    leaseHistoryAdapter.notifyDataSetChanged();
                } else if (isRefresh) {
                    dataList.clear();
                    leaseHistoryAdapter.setEmptyView(emptyView);
                    leaseHistoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Any PurchaseEvent, including the one this screen posts when its upload queue empties, starts
     * the list's refresh animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent event) {
        refRecordsRefresh.startRefresh();
    }

    /**
     * True from the first upload event until the queue empties.
     */
    private boolean isShowProgress;

    /**
     * Runs on every return to the screen: the photo queue is rescanned first, then page 1 of the
     * current month is reloaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        querySavedUploadPhoto();
        page = 1;
        getData(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The rotating icon is stopped here and started again by querySavedUploadPhoto on resume.
        handler.removeMessages(1);
    }

    /**
     * In-memory queue that survives pauses; entries are matched by uuid, removed on a successful
     * upload and kept on failure.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    private int uploadNum = -1;

    /**
     * Loads stored photo rows. A row with no uri is deleted. A row whose file is gone is skipped
     * but left stored. Every other row joins the queue unless its uuid is already there, and the
     * whole queue is then sent to the upload service.
     */
    private synchronized void querySavedUploadPhoto() {
        // Each call starts the icon rotation loop; onPause removes the pending message to stop it.
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> recordPhotoList = null;
        try {
            recordPhotoList = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A database error leaves the list null, which hides the strip just as an empty result
        // does.
        if (recordPhotoList == null || recordPhotoList.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
        } else {
            for (RecordUploadPhoto api : recordPhotoList) {
                if (api.getPhotoUri() != null) {
                    if (new File(api.getPhotoUri()).exists()) {
                        boolean contain = false;
                        // The uuid check keeps repeated resumes from queuing the same photo twice.
                        for (RecordUploadPhoto uploadPhoto : waitingForUploadPhotoList) {
                            if (uploadPhoto.getUuid().equals(api.getUuid())) {
                                contain = true;
                                break;
                            }
                        }
                        if (!contain) {
                            waitingForUploadPhotoList.add(api);
                        }
                    }
                } else {
                    try {
                        daoManager.deleteRecordUploadByUUID(api.getUuid());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (waitingForUploadPhotoList.size() > 0) {
                Intent intent = new Intent(act, PurchasePhotoUploadService.class);
                // The service receives the full queue each time, including items already sent on
                // an earlier resume.
                intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
                act.startService(intent);
            }
            // The displayed total counts the successes so far and the queued items, not the skipped
            // ones. It stays -1 while no records have been found.
            uploadNum = current + waitingForUploadPhotoList.size();
        }

    }

    /**
     * Event type 1 counts one photo as done and removes it from both the queue and the database,
     * type 3 flags it as failed, and type 2 only redraws the counter. Any of them makes the strip
     * visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(PurchasePhotoServiceEvent event) {
        String uuid = event.getUuid();
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        switch (event.getType()) {
            case 1:
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // Walking backwards lets remove(i) run inside the loop; the break stops at the
                // first uuid match.
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto item = waitingForUploadPhotoList.get(i);
                    if (item.getUuid().equals(uuid)) {
                        item.setFailed(false);
                        waitingForUploadPhotoList.remove(i);
                        try {
                            daoManager.deleteRecordUploadByUUID(uuid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // Once the last queued item is gone, every stored photo row is deleted,
                        // including those skipped earlier for a missing file.
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }
                // An empty queue hides the strip, triggers a list refresh through the posted event
                // and resets current so the next batch counts from zero.
                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    postEvent(new PurchaseEvent());
                    page = 1;
                    current = 0;
                }


                break;
            case 3:
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto item = waitingForUploadPhotoList.get(i);
                    if (item.getUuid().equals(uuid)) {
                        // A failed item stays queued and its stored row is flagged, so the next
                        // resume hands it to the service again.
                        item.setFailed(true);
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
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;

        }
    }

    /**
     * Successful uploads in the current batch; shown before the slash, with uploadNum after it.
     */
    private int current = 0;
    /**
     * Each message rotates the upload icon a further 45 degrees in a 1 ms animation, then re-posts
     * itself after 300 ms. That gives one full turn per 8 messages, about 2.4 seconds. Once
     * started, the loop keeps re-posting until the screen pauses.
     */
    private Handler handler = new Handler() {
        // The first message moves degree to 90. The rotation is absolute, so the value keeps
        // growing, and 405 looks the same as 45.
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree += 45;
            //设置围绕的中心点
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);

            // With a single target value the animator runs from the icon's current rotation to
            // degree.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            animator.setDuration(1);
            animator.start();
            // Re-posting with the same "what" value is what lets onPause's removeMessages(1) end
            // the loop.
            sendEmptyMessageDelayed(1, 300);
        }
    };

    /**
     * 展示时间选择控件*
     */
    private void showTimePicker() {
        //时间选择器
        TimePickerView pvCustomTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A chosen month replaces the shown text and reloads page 1 for that month.
                String s = formatter.format(date);
                tvSelectDate.setText(s);
                page = 1;
                getData(true);
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        // The picker opens on today's date, not on the month shown in tvSelectDate.
        pvCustomTime.setDate(Calendar.getInstance());
        pvCustomTime.show();
    }
}
