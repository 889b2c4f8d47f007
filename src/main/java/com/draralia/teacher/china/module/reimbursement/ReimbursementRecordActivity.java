/*
 * Shows the reimbursement history as a paged list split into this-month and earlier groups, with a
 * progress bar for photos still uploading. getReimbursement requests one page; onSuccess replaces
 * or appends to list, and initData or initAddData regroups all of list into adapterList with a
 * header row per group. The first bind, pull-to-refresh and a CommitEvent load page 0, and
 * scrolling past the last row loads the next page while hasNext is set. The upload queue comes
 * from the intent extra list_progress and shrinks with each ReimburseUploadProgressEvent; once it
 * empties, a CommitEvent reloads the list.
 */
package com.draralia.teacher.china.module.reimbursement;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.event.ReimburseUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ReimbursementRecord;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.reimbursement.adapter.RecordsAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReimbursementRecordActivity extends BaseActivity {

    /**
     * Package-private so the view binding can assign them; null before binding and after unbind.
     */
    TitleBar titleRecords;
    SwipeRefreshLayout refRecordsRefresh;
    RecyclerView rvMonth;
    // 图片上传控件
    LinearLayout linear_photo_list_upload;
    ImageView imgPhotoListUploadAnim;
    TextView textUploadCurrent;
    TextView textUploadAll;

    /**
     * Photos of the current upload batch; success events remove from the end, and failure events
     * flag an entry by uuid.
     */
    private ArrayList<UploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    /**
     * Every record loaded so far across pages; the grouping methods rebuild adapterList from it.
     */
    private List<ReimbursementRecord> list = new ArrayList<>();
    /**
     * What the adapter shows: a header row, then that group's records. Indices here are adapter
     * positions and count the headers.
     */
    private List<ReimbursementRecord> adapterList = new ArrayList<>();
    /**
     * Scratch groups refilled on every regroup: records applied for in the current calendar month,
     * and all others.
     */
    private List<ReimbursementRecord> listMonth = new ArrayList<>();
    private List<ReimbursementRecord> listAgo = new ArrayList<>();
    private RecordsAdapter recordsAdapter;
    /**
     * Zero-based page sent as the page parameter; stepped back on failure so the same page is
     * requested again.
     */
    private int pageNum = 0;
    /**
     * True until the first request completes or fails; only that request shows the load dialog.
     */
    private boolean isFirstIn = true;
    private boolean hasNext = false; // 是否还有下一页？
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when the list moves toward its end with the last row visible; consumed when scrolling
     * goes idle.
     */
    private boolean scrollDown = false; // 上滑标志
    /**
     * Photos confirmed uploaded in this batch, shown as the left counter; reset to 0 when the
     * queue empties.
     */
    private int current = 0;
    /**
     * Batch size shown after the slash; -1 until a queue has been read from an intent.
     */
    private int uploadNum = -1;
    private boolean isShowProgress = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reimbursement_record;
    }

    @Override
    protected void bindFinish() {
        // Views are bound at this point, so the adapter and listeners are in place before the
        // first page-0 request.
        super.bindFinish();
        initView();
        getReimbursement();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the launching intent each time the screen comes back; the extra is removed once
        // read.
        querySavedUploadPhoto(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        querySavedUploadPhoto(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the spinner loop, which otherwise keeps re-posting itself every 300 ms while the
        // screen is hidden.
        handler.removeMessages(1);
    }

    // 判断是否有需要上传的图片，有的话，显示上传进度条
    private synchronized void querySavedUploadPhoto(Intent intent) {
        // Restarts the spinner loop that onPause stopped; it runs whether or not the bar is
        // visible.
        handler.sendEmptyMessage(1);
        // 读取上一个页面传递的图片
        ArrayList<UploadPhoto> list = intent.getParcelableArrayListExtra("list_progress");
        // A null or empty extra hides the bar only when the queue is empty. The old queue and
        // uploadNum keep their values.
        if (list != null && list.size() != 0) {
            // Removed so that a later call with the same intent, as from onResume, does not
            // replace the queue and reset uploadNum again.
            intent.removeExtra("list_progress");
            waitingForUploadPhotoList.clear();
            waitingForUploadPhotoList.addAll(list);
            uploadNum = waitingForUploadPhotoList.size();
        } else if (waitingForUploadPhotoList.isEmpty()) {
            linear_photo_list_upload.setVisibility(View.GONE);
        }
    }

    // 获取报销记录
    private void getReimbursement() {
        String url = ConstantValues.API_HOST + "/api/reimburse/history/";
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("page", String.valueOf(pageNum));
        HttpManager.get(url, paramMap, act, new HttpManager.OnResponse<List<ReimbursementRecord>>() {
            @Override
            public void onStart() {
                super.onStart();
                // Only the first load shows a blocking dialog; later loads show the refresh
                // spinner or nothing.
                if (isFirstIn) {
                    showLoadDialog();
                }
            }

            @Override
            public List<ReimbursementRecord> analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // A reply without the reimburses key yields null, which onSuccess treats like an
                // empty page.
                if (jsonObject.has("reimburses")) {
                    JsonArray dataObject = jsonObject.get("reimburses").getAsJsonArray();
                    return Arrays.asList(JsonUtils.fromJson(dataObject, ReimbursementRecord[].class));
                }
                return null;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                refRecordsRefresh.setRefreshing(false);
                if (isFirstIn) {
                    cancelLoadDialog();
                    isFirstIn = false;
                }
            }

            @Override
            public void onFailed(int errorType, String title, String message) {
                super.onFailed(errorType, title, message);
                // Undoes the increment made before a next-page request, so the next scroll retries
                // that page; page 0 stays at 0.
                if (pageNum > 0) {
                    pageNum--;
                }
                refRecordsRefresh.setRefreshing(false);
                if (isFirstIn) {
                    cancelLoadDialog();
                    isFirstIn = false;
                }
            }

            @Override
            public boolean isSuccess() {
                return super.isSuccess();
            }

            @Override
            public void onSuccess(List<ReimbursementRecord> data) {
                // Page 0 replaces everything and later pages append; an empty or null result
                // leaves the shown rows unchanged and only clears hasNext.
                if (data != null && data.size() > 0) {
                    if (pageNum > 0) {
                        initAddData(data);
                    } else {
                        initData(data);
                    }
                    // A page of 10 or more records means more may follow. A last page of 4 sets
                    // hasNext false, so later scrolls send no request.
                    if (data.size() >= 10) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                } else {
                    hasNext = false;
                }
            }
        });
    }

    // 初始化额外加载的数据
    private void initAddData(List<ReimbursementRecord> data) {
        // The new page is appended, then the whole list is regrouped, so each header's count
        // covers all pages loaded so far.
        list.addAll(data);
        adapterList.clear();
        listMonth.clear();
        listAgo.clear();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // Same-year records are split by month; other years always go to the earlier group. A date
        // that fails to parse gives month 0, which never matches 1 to 12, so that record also goes
        // to the earlier group.
        for (int i = 0; i < list.size(); i++) {
            int applyYear = list.get(i).getApply_year();
            if (year == applyYear) {
                int applyMonth = getApplyMonth(list.get(i).getApply_date());
                if (month == applyMonth) {
                    listMonth.add(list.get(i));
                } else {
                    listAgo.add(list.get(i));
                }
            } else {
                listAgo.add(list.get(i));
            }
        }
        // 本月
        if (listMonth != null && listMonth.size() != 0) {
            // itemType 1 marks a header, which the click handler skips; titleTime 1 selects the
            // this-month title and count holds the group size. With 3 records this month and 7
            // earlier, adapterList gets 12 rows: header(3), 3 records, header(7), 7 records.
            ReimbursementRecord record = new ReimbursementRecord();
            record.setItemType(1);
            record.setTitleTime(1);
            record.setCount(listMonth.size());
            adapterList.add(record);
            adapterList.addAll(listMonth);
        }
        // 更早
        if (listAgo != null && listAgo.size() != 0) {
            ReimbursementRecord record = new ReimbursementRecord();
            record.setItemType(1);
            record.setTitleTime(2);
            record.setCount(listAgo.size());
            adapterList.add(record);
            adapterList.addAll(listAgo);
        }
        recordsAdapter.notifyDataSetChanged();
    }

    // 初始化数据
    private void initData(List<ReimbursementRecord> data) {
        // Clears all four lists first, so a refresh holds only page-0 data afterwards.
        list.clear();
        listMonth.clear();
        listAgo.clear();
        adapterList.clear();
        list.addAll(data);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        for (int i = 0; i < list.size(); i++) {
            int applyYear = list.get(i).getApply_year();
            if (year == applyYear) {
                int applyMonth = getApplyMonth(list.get(i).getApply_date());
                if (month == applyMonth) {
                    listMonth.add(list.get(i));
                } else {
                    listAgo.add(list.get(i));
                }
            } else {
                listAgo.add(list.get(i));
            }
        }
        // 本月
        if (listMonth != null && listMonth.size() != 0) {
            ReimbursementRecord record = new ReimbursementRecord();
            record.setItemType(1);
            record.setTitleTime(1);
            record.setCount(listMonth.size());
            adapterList.add(record);
            adapterList.addAll(listMonth);
        }
        // 更早
        if (listAgo != null && listAgo.size() != 0) {
            ReimbursementRecord record = new ReimbursementRecord();
            record.setItemType(1);
            record.setTitleTime(2);
            record.setCount(listAgo.size());
            adapterList.add(record);
            adapterList.addAll(listAgo);
        }
        recordsAdapter.notifyDataSetChanged();
    }

    // 解析申请日期，返回月份(1-12)，解析失败返回0
    private int getApplyMonth(String apply_date) {
        try {
            // Replaces Z with a space and UTC so the text matches the pattern's space and zone
            // field.
            String replace = apply_date.replace("Z", " UTC");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z");
            Date date = format.parse(replace);
            // The month is read in the device's default time zone, so a timestamp near a month
            // boundary can land in the neighbouring month.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month = calendar.get(Calendar.MONTH);
            return month + 1;// 这里返回的月份为0-11,所以在使用这个方法返回值+1使用
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void initView() {
        titleRecords.setTitle(R.string.txt_records_title);
        refRecordsRefresh.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refRecordsRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at page 0, which makes onSuccess replace rather
                // than append.
                pageNum = 0;
                getReimbursement();
            }
        });
        recordsAdapter = new RecordsAdapter(adapterList, act);
        recordsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Header rows open nothing. The position passed on is the adapterList index,
                // headers included.
                if (adapterList.get(position).getItemType() != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(RECORD, adapterList.get(position));
                    bundle.putInt(POSITION, position);
                    openActivity(ReimburseRecordDetailActivity.class, bundle);
                }
            }
        });
        linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rvMonth.setLayoutManager(linearLayoutManager);
        rvMonth.setAdapter(recordsAdapter);
        rvMonth.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL, 2));
        rvMonth.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When a drag toward the end stops, the next page loads only if the last reply was
                // a full page. The flag is cleared either way, so one gesture requests at most one
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDown) {
                    if (hasNext) {
                        pageNum++;
                        getReimbursement();
                    }
                    scrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sets the trigger only when the final row is visible and dy is positive, meaning
                // the content moves toward the end. Scrolling back up never sets it.
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = linearLayoutManager.getItemCount();
                if (lastVisibleItemPosition == itemCount - 1) {
                    if (dy > 0) {
                        scrollDown = true;
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PositionEvent event) {
        // The position indexes adapterList directly, like the POSITION extra. Status 1 is written
        // to that row and to the record in list with the same id.
        int position = event.getPosition();
        adapterList.get(position).setStatus(1);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == adapterList.get(position).getId()) {
                list.get(i).setStatus(1);
                break;
            }
        }
        recordsAdapter.notifyItemChanged(position);
    }

    // 编辑或者新增报销事件上传进度信息接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(ReimburseUploadProgressEvent e) {
        String uuid = e.getUuid();
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        switch (e.getType()) {
            // Progress events only redraw the counters as current/uploadNum, e.g. 1/3 once one of
            // three photos is done.
            case 2:
                // 上传进度
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
            case 1:
                // 上传成功
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // 从队列中删除一个上传成功的节点
                int last = waitingForUploadPhotoList.size() - 1;
                if (last >= 0) {
                    waitingForUploadPhotoList.get(last).setFailed(false);
                    waitingForUploadPhotoList.remove(last);
                }
                // With the queue empty, the bar is hidden and the counter reset. The CommitEvent
                // posted here also reaches onEvent below, which reloads page 0. With uploadNum 3,
                // the third success shows 3/3 and then triggers the reload.
                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    current = 0;
                    /**
                     * 文件上传成功，发送网络请求
                     */
                    CommitEvent commitEvent = new CommitEvent();
                    EventBus.getDefault().post(commitEvent);
                }
                break;
            case 3:
                // 上传失败
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    UploadPhoto uploadPhoto = waitingForUploadPhotoList.get(i);
                    if (uploadPhoto.getUuid().equals(uuid)) {
                        uploadPhoto.setFailed(true);
                        break;
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommitEvent event) {
        // 刷新界面
        if (!act.isFinishing()) {
            pageNum = 0;
            getReimbursement();
            rvMonth.scrollToPosition(0);
        }
    }

    private Handler handler = new Handler() {
        // Absolute rotation angle. Each message adds 45, so the image steps 45 degrees every 300
        // ms and makes a full turn in 8 steps, 2.4 s.
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree += 45;
            // Both pivots use half the width, which is the centre only for a square image.
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            ObjectAnimator animator = ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            // The 1 ms duration makes each step a near-instant jump rather than a smooth turn.
            animator.setDuration(1);
            animator.start();
            // Re-posts itself, so the loop runs until onPause removes message 1.
            sendEmptyMessageDelayed(1, 300);
        }
    };

    /**
     * Bundle keys for the record, and for its adapterList position, handed to the detail screen.
     */
    public final static String RECORD = "record";
    public final static String POSITION = "position";
}
