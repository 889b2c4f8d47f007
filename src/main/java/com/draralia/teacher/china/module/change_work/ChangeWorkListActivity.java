/*
 * Shows a paged list of shift-change history records for a month picked on a date label, and
 * alongside it tracks a background photo-upload queue with a spinning icon and a "current/all"
 * counter. A refresh resets page to 1 and replaces dataList, a load-more increments page and
 * appends, and a failed load-more steps page back. On every resume, pending upload rows are read
 * from the local database, merged by uuid into waitingForUploadPhotoList, passed to
 * PurchasePhotoUploadService, and the list is reloaded. Upload events, handled on the main thread,
 * advance the counter, remove finished entries from memory and database, or mark failures.
 */
package com.draralia.teacher.china.module.change_work;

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

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.change_work.ChangeWorkDetailModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.change_work.adapter.ChangeWorkHistoryAdapter;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.purchase.event.PurchasePhotoServiceEvent;
import com.draralia.teacher.china.module.purchase.service.PurchasePhotoUploadService;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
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

public class ChangeWorkListActivity extends BaseActivity {


    /**
     * Intent extra key under which the whole pending queue is handed to the upload service.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

    /**
     * View fields are assigned by ChangeWorkListActivity_ViewBinding and set back to null by its
     * unbind.
     */
    TitleBar titleRecords;
    RecyclerView rvRecord;
    TwinklingRefreshLayout refRecordsRefresh;
    TextView tvSelectDate;

    LinearLayout linear_photo_list_upload;
    ImageView imgPhotoListUploadAnim;
    TextView textUploadCurrent;
    TextView textUploadAll;
    private boolean isShowProgress;
    private View emptyView;
    private ChangeWorkDetailModel leaseParentModel;
    private ArrayList<ChangeWorkDetailModel.DataBean> dataList = new ArrayList<>();
    private ChangeWorkHistoryAdapter leaseHistoryAdapter;
    /**
     * One-based page sent as the "page" parameter; refresh paths reset it to 1 before loading.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Pattern "yyyy-MM" is shared by the date label and the "month" request parameter, so the
     * label text can be sent unchanged.
     */
    SimpleDateFormat formatter = new SimpleDateFormat(
            "yyyy-MM");

    /**
     * Uploads not yet confirmed; each scan adds only uuids not already present, and a success
     * event removes its entry.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    /**
     * Successes so far plus the size of the pending list at the last scan, shown as the
     * denominator of the "current/all" progress text.
     */
    private int uploadNum = -1;
    /**
     * Successful uploads since the queue last emptied; it is reset to 0 once the queue drains.
     */
    private int current = 0;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Inflated without a parent so the adapter can attach it later as its empty view.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_purchase, null, false);
        titleRecords.setTitle(R.string.leave_history);
        // The label starts at the current month, and getData reads its month from this text.
        tvSelectDate.setText(formatter.format(new Date()));
        initRecycle();

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_date:
                showTimePicker();
                break;
        }
    }

    /**
     * The adapter holds dataList by reference, so getData edits that list in place and calls
     * notifyDataSetChanged rather than supplying a new list.
     */
    private void initRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(linearLayoutManager);
        rvRecord.setNestedScrollingEnabled(false);
        leaseHistoryAdapter = new ChangeWorkHistoryAdapter(R.layout.item_change_work_record, dataList, this);
        rvRecord.setAdapter(leaseHistoryAdapter);
        leaseHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped record's id is passed to the detail screen under "application_id".
                bundle.putInt("application_id", dataList.get(position).getId());
                openActivity(ChangeWorkDetailActivity.class, bundle);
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
                // page is incremented before the request, so the call asks for the next page;
                // onFailed undoes this.
                page++;
                getData(false);
            }
        });
    }

    /**
     * isRefresh chooses between replacing and appending the records and decides which spinner of
     * the refresh layout is finished.
     */
    private void getData(boolean isRefresh) {
        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/shift_history/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        // The month is read from the label, which keeps formatter's "yyyy-MM" form.
        params.put("month", tvSelectDate.getText().toString().trim());

        ArrayMap<String, String> header = new ArrayMap<>();
        try {
            // If building the cookie throws, the error is logged and the request goes out without
            // a Cookie header.
            header.put("Cookie", HttpManager.cookieHeader(act,url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(url, header, params, act, new HttpManager.OnResponse<ChangeWorkDetailModel>() {
            @Override
            public ChangeWorkDetailModel analyseResult(String res) {
                // A body without a "data" member yields null, which onSuccess handles as an empty
                // result.
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(res).getAsJsonObject();
                if (object.has("data")) {
                    return JsonUtils.fromJson(res, ChangeWorkDetailModel.class);
                }
                return null;
            }

            @Override
            public void onFailed(int code, String desc, String trace) {
                super.onFailed(code, desc, trace);
                if (isRefresh) {
                    refRecordsRefresh.finishRefreshing();
                } else {
                    // Rolls the page back so the next load-more asks for the same page again; for
                    // example, a failed request for page 3 leaves page at 2.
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
            public void onSuccess(ChangeWorkDetailModel res) {
                leaseParentModel = res;
                if (leaseParentModel != null) {
                    if (isRefresh) {
                        refRecordsRefresh.finishRefreshing();
                        dataList.clear();
                        if (leaseParentModel.getData() != null) {
                            dataList.addAll(leaseParentModel.getData());
                        }
                        // The empty view is attached only on a refresh that ends with no records.
                        if (dataList.size() <= 0) {
                            leaseHistoryAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        if (leaseParentModel.getData() != null) {
                            dataList.addAll(leaseParentModel.getData());
                        }
                        refRecordsRefresh.finishLoadmore();
                    }
                    leaseHistoryAdapter.notifyDataSetChanged();
                } else {
                    // A null result clears the list even during a load-more, dropping pages
                    // already shown.
                    dataList.clear();
                    leaseHistoryAdapter.setEmptyView(emptyView);
                    leaseHistoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only the year and month columns are shown, because the first two setType flags are true;
     * confirming a choice rewrites the label and reloads from page 1.
     */
    private void showTimePicker() {
        TimePickerView pickerView = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = formatter.format(date);
                tvSelectDate.setText(time);
                page = 1;
                getData(true);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        pickerView.setDate(Calendar.getInstance());//注：根据需求来决定是否使用该方法（一般是精确到秒的情况），此项可以在弹出选择器的时候重新设置当前时间，避免在初始化之后由于时间已经设定，导致选中时间与当前时间不匹配的问题。
        pickerView.show();
    }

    /**
     * Starts the layout's refresh, which goes through onRefresh above and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent purchaseEvent) {
        refRecordsRefresh.startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The upload queue is rescanned before the list reloads, so the counter's total matches
        // what is stored.
        querySavedUploadPhoto();
        page = 1;
        getData(true);
    }

    /**
     * Restarts the spinner, removing pending messages first so only one rotation loop runs. Rows
     * with a null photo path are deleted. Rows whose file is missing are skipped but kept in the
     * database. The service receives the whole queue, including entries sent on earlier scans. If
     * the query fails or returns nothing, the panel is hidden and uploadNum keeps its old value.
     */
    private synchronized void querySavedUploadPhoto() {
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> recordPhotoUploads = null;
        try {
            recordPhotoUploads = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (null == recordPhotoUploads || recordPhotoUploads.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
        } else {
            for (RecordUploadPhoto photo : recordPhotoUploads) {
                if (photo.getPhotoUri() != null) {
                    if (!new File(photo.getPhotoUri()).exists()) {
                        continue;
                    }
                    boolean isAdd = false;
                    for (RecordUploadPhoto recordUploadPhoto : waitingForUploadPhotoList) {
                        if (recordUploadPhoto.getUuid().equals(photo.getUuid())) {
                            isAdd = true;
                            break;
                        }
                    }
                    if (!isAdd) {
                        waitingForUploadPhotoList.add(photo);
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
                Intent intent = new Intent(act, PurchasePhotoUploadService.class);
                intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
                act.startService(intent);
            }
            // For example, 2 uploads already done and 3 still queued give a total of 5, so the
            // counter reads "2" over "/5".
            uploadNum = current + waitingForUploadPhotoList.size();
        }
    }

    /**
     * Each message adds another 45 degrees and reposts itself 300 ms later, so once started the
     * icon keeps turning until onDestroy clears the queue; the first step rotates it to 90
     * degrees.
     */
    private Handler handler = new Handler() {
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree += 45;
            //设置ImageView的当前位置为中心
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            // The Y pivot also uses the width, which centres the rotation only for a square icon.
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            ObjectAnimator rotation = ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            // A 1 ms duration makes each step an instant jump rather than a smooth turn.
            rotation.setDuration(1);
            rotation.start();
            sendEmptyMessageDelayed(1, 300);
        }
    };

    /**
     * Any event makes the panel visible. Type 1 counts a success and removes its entry. Type 2
     * only redraws the counter. Type 3 flags the matching entry as failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(PurchasePhotoServiceEvent purchasePhotoServiceEvent) {
        String uuid = purchasePhotoServiceEvent.getUuid();
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        // 更新进度
        switch (purchasePhotoServiceEvent.getType()) {
            case 1: {
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // Walks backwards so removing by index does not shift entries that have not been
                // visited, and stops at the first uuid match.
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
                        // Once the last queued entry is removed, every stored upload row is
                        // cleared as well.
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }
                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    // Posts the same event type that getClassData handles, and resets page and
                    // current so the next batch counts from zero.
                    postEvent(new PurchaseEvent());
                    page = 1;
                    current = 0;
                }
                break;
            }
            case 2:
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
            // A failed entry stays in the queue and is stored as failed; current does not advance,
            // so the counter stays below its total.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_work_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the view fields through the generated binding after the base setup.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        // Drops the self-reposting spinner messages so they stop touching the icon after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
