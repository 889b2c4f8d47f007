/*
 * Shows a paged list of the user's repair applications fetched from the server, plus a progress
 * strip for saved repair photos still waiting to upload. Each resume reads pending photo records
 * from the local database, merges new ones into waitingForUploadPhotoList by UUID, starts
 * RepairUploadService with that list and starts the icon spin; pause stops the spin. Upload
 * progress events then update the counter, delete finished records and, once the list drains, hide
 * the strip and reload page one. Paging state lives in page and isRefresh, which each
 * pull-to-refresh or load-more sets before getData reads them in its callbacks.
 */
package com.draralia.teacher.china.module.report_repair;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RepairUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.report_repair.RepairApplyHistoryResponse;
import com.draralia.teacher.china.model.report_repair.RepairApplyHistoryResult;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.report_repair.adapter.RepairApplyHistoryAdapter;
import com.draralia.teacher.china.module.report_repair.service.RepairUploadService;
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

public class RepairApplyHistoryActivity extends BaseActivity {

    /**
     * Intent extra key under which the pending photo list is handed to RepairUploadService.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    /**
     * Page number sent to the server; starts at 1, goes up on load-more and is reset to 1 on
     * refresh or after all uploads finish.
     */
    private int page = 1;
    /**
     * Tells the shared getData callbacks whether the reply replaces the list (true) or is appended
     * to it (false); it must be set before each getData call.
     */
    private boolean isRefresh = true;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private RepairApplyHistoryAdapter adapter;
    /**
     * Backing list handed to the adapter; it is changed in place, so each change needs
     * notifyDataSetChanged.
     */
    private List<RepairApplyHistoryResult> historyList = new ArrayList<>();
    /**
     * Pending photos passed to the upload service; kept across resumes and matched by UUID so a
     * record is not added twice, with entries removed as success events arrive.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();

    // 等待上传的图片数量
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;
    @BindView(R.id.img_photo_list_upload_rotate)
    ImageView imgPhotoListUploadAnim;
    @BindView(R.id.text_upload_current)
    TextView textUploadCurrent;
    @BindView(R.id.text_upload_all)
    TextView textUploadAll;

    // 上传的总数
    private int uploadNum = -1;
    // 当前上传的张数
    private int current = 0;

    // 旋转动画
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        // Target angle for the next step; it grows by 45 on each message and is never wrapped, so
        // the icon turns one eighth of a circle per step.
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree = degree + 45;
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            // A 1 ms animation to the new angle makes each step a near-instant jump; with the 300
            // ms delay below, eight steps turn the icon once about every 2.4 s.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            animator.setDuration(1);
            animator.start();
            // Re-posts itself, so the loop runs until onPause removes the queued messages with
            // what == 1.
            handler.sendEmptyMessageDelayed(1,300);
        }
    };

    private boolean isShowProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_apply_history;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        initView();
        initListener();
        getData();
    }

    private void initView() {
        titleBar.setTitle(R.string.repair_history);
        adapter = new RepairApplyHistoryAdapter(R.layout.item_repair_apply_history, historyList, act);
        rvHistory.setLayoutManager(new LinearLayoutManager(act));
        rvHistory.setAdapter(adapter);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Back to the first page; onSuccess will clear and replace the list.
                page = 1;
                isRefresh = true;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The next page is appended; if it fails, onFailed steps page back.
                page++;
                isRefresh = false;
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped application, passing its server id under
                // the key id.
                RepairApplyHistoryResult result = ((RepairApplyHistoryResult) adapter.getItem(position));
                Bundle bundle = new Bundle();
                bundle.putInt("id", result.getId());
                openActivity(RepairApplyDetailActivity.class, bundle);
            }
        });
    }


    /**
     * Requests one page of history with the current page number as a query parameter; the loading
     * dialog is shown here and dismissed in the callbacks, whose branches follow isRefresh as it
     * stands when the reply arrives.
     */
    private void getData() {
        showLoadDialog();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", page + "");

        HttpManager.get("/api/repair/application/", map, this, new HttpManager.OnResponse<RepairApplyHistoryResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Ends whichever gesture started this request and re-enables the other one.
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public void onFailed(int code, String msg, String info) {
                super.onFailed(code, msg, info);
                cancelLoadDialog();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    // Undoes the increment from onLoadMore: a failed request for page 3 leaves
                    // page at 2, so the next load-more asks for 3 again; the check keeps page at 1
                    // or above.
                    if (page > 1) page--;
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public RepairApplyHistoryResponse analyseResult(String jstr) {
                return JsonUtils.fromJson(jstr, RepairApplyHistoryResponse.class);
            }

            @Override
            public void onSuccess(RepairApplyHistoryResponse data) {
                // On refresh a non-null reply replaces the whole list; a null reply leaves the old
                // items shown.
                if (isRefresh) {
                    if (data != null) {
                        historyList.clear();
                        if (data.getData() != null && data.getData().getResults() != null)
                            historyList.addAll(data.getData().getResults());
                        // Only a refresh that ends with no items installs the empty placeholder.
                        if (historyList.size() <= 0)
                            adapter.setEmptyView(getEmptyView());

                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A missing or empty page on load-more is taken as the end of the data and
                    // turns load-more off until a refresh turns it back on in onCompleted.
                    if (data != null && data.getData() != null && data.getData().getResults() != null && data.getData().getResults().size() > 0) {
                        historyList.addAll(data.getData().getResults());
                        adapter.notifyDataSetChanged();
                    } else
                        refreshLayout.setEnableLoadmore(false);
                }
            }
        });
    }

    private View getEmptyView() {
        // A new view is inflated on each call, with no parent attached.
        return LayoutInflater.from(act).inflate(R.layout.layout_repair_empty, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads pending uploads on each resume so saved photos start uploading and the spinner
        // restarts.
        querySavedUploadPhoto();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the spin loop; onResume restarts it through querySavedUploadPhoto.
        handler.removeMessages(1);
    }

    /**
     * 查询上传图片
     */
    private synchronized void querySavedUploadPhoto() {
        // Starts the spin loop before the database read.
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> uploadList = null;
        try {
            uploadList = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // With no stored records the strip is hidden and uploadNum keeps its previous value.
        if (uploadList == null || uploadList.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
        } else {
            for (RecordUploadPhoto p : uploadList) {
                // Records with no photo path are deleted from the database and not queued.
                if (p.getPhotoUri() == null) {
                    try {
                        daoManager.deleteRecordUploadByUUID(p.getUuid());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Records whose file no longer exists are skipped but stay in the database.
                    if (!new File(p.getPhotoUri()).exists()) {
                        continue;
                    }
                    boolean isContained = false;
                    // Linear UUID scan so a photo queued on an earlier resume is not queued twice.
                    for (RecordUploadPhoto h : waitingForUploadPhotoList) {
                        if (h.getUuid().equals(p.getUuid())) {
                            isContained = true;
                            break;
                        }
                    }
                    if (!isContained) {
                        waitingForUploadPhotoList.add(p);
                    }
                }
            }

            // The service is started with the whole list each time, including photos already
            // handed to it on earlier resumes.
            if (waitingForUploadPhotoList.size() > 0) {
                // 启动上传服务
                Intent uploadIntent = new Intent(act, RepairUploadService.class);
                uploadIntent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
                act.startService(uploadIntent);
            }

            // Denominator of the counter: photos already counted as done plus those still waiting,
            // e.g. 2 done and 3 waiting gives 5.
            uploadNum = current + waitingForUploadPhotoList.size();
        }
    }

    /**
     * 监听图片上传成功或失败
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(RepairUploadProgressEvent event) {
        // Runs on the main thread for each posted upload event; any event makes the progress strip
        // visible.
        String uuid = event.getUuid();

        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        int progressType = event.getType();
        switch (progressType) {
            case 1: // 上传成功
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // 移除本地已存元素
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto temp = waitingForUploadPhotoList.get(i);
                    if (temp.getUuid().equals(uuid)) {
                        temp.setFailed(false);
                        waitingForUploadPhotoList.remove(i);
                        try {
                            daoManager.deleteRecordUploadByUUID(uuid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // When the last pending photo is removed, every remaining upload record is
                        // cleared from the database as well.
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }

                // All pending photos done: hide the strip, reload the first page of history and
                // reset the done count for the next batch.
                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;

                    page = 1;
                    isRefresh = true;
                    getData();

                    current = 0;
                }
                break;
            case 2:
                // Redraws the counter without changing it.
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
            case 3:
                // 标识为上传失败
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto temp = waitingForUploadPhotoList.get(i);
                    if (temp.getUuid().equals(uuid)) {
                        temp.setFailed(true);
                        try {
                            daoManager.updateUploadFailByUUID(uuid, true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
