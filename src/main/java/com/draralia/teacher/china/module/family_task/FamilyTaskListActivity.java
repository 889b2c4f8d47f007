/*
 * Shows a paged list of family tasks for the current class and tracks background photo uploads in
 * a progress strip with a spinning icon. Startup reads the class from the title bar and fetches
 * page 1. Pull-to-refresh resets to page 1. Load-more advances pageCount and undoes the step when
 * a page fails or comes back empty. EventBus events switch the class, force a refresh, or report
 * per-photo upload results keyed by uuid. onResume restarts the icon rotation and merges saved
 * upload records into waitingForUploadPhotoList, which the progress events then drain.
 */
package com.draralia.teacher.china.module.family_task;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.FamilyTashProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.family_task.FamilyListResultsBean;
import com.draralia.teacher.china.model.family_task.FamilyTaskListResponse;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.family_task.adapter.FamilyTaskListAdapter;
import com.draralia.teacher.china.module.teacherdevelop.event.LessonRefreshEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.FamilyTaskSelectTitleBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭作业-任务列表页
 */

public class FamilyTaskListActivity extends BaseActivity implements
        FamilyTaskListAdapter.ItemClickListener {
    @BindView(R.id.title_bar)
    FamilyTaskSelectTitleBar titleBar;//显示当前班级信息的titlebar
    @BindView(R.id.rv_family_task)
    RecyclerView rvFamilyTask;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rel_empty)
    RelativeLayout relEmpty;
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;//图片上传布局
    @BindView(R.id.img_photo_list_upload_rotate)
    ImageView imgPhotoListUploadAnim;//图片上传旋转动画
    @BindView(R.id.text_upload_current)
    TextView textUploadCurrent;//已上传图片数量
    @BindView(R.id.text_upload_all)
    TextView textUploadAll;//图片上传总数量

    private FamilyTaskListAdapter familyTaskListAdapter;//家庭作业任务列表适配器
    /**
     * Next page to request. It starts at 1, and every failed, null or empty load-more steps it
     * back so the same page is asked for again.
     */
    private int pageCount = 1;//页码
    /**
     * Set true by any upload progress event, and set back to false once the waiting list empties.
     */
    private boolean isShowProgress;//是否显示上传进度
    /**
     * Photos still counted as pending. querySavedUploadPhoto fills it from saved records without
     * duplicating a uuid, and an entry leaves only on a success event.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    /**
     * Total shown after the slash in the progress strip. It stays -1 until querySavedUploadPhoto
     * first runs.
     */
    private int uploadNum = -1;
    public com.draralia.teacher.china.model.Class mCurrentClass;//当前班级
    /**
     * Number of uploads that have succeeded since the waiting list was last emptied.
     */
    private int current = 0;
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_task_list;
    }

    @Override
    protected void bindFinish() {
        // The class must be read before the first fetch, because getFamilyTaskList only closes the
        // loading dialog and returns when mCurrentClass is null.
        super.bindFinish();
        mCurrentClass = titleBar.getCurrentClass();
        daoManager.deleteAllRecordUploadPhotos();
        initView();
        initListener();
        showLoadDialog();
        getFamilyTaskList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so uploads saved while another screen was open
        // are picked up here.
        querySavedUploadPhoto();
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages stops the self-rescheduling rotation loop. Without it the
        // handler would keep posting to itself and touching the image view after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        titleBar.setRightTextColor(getResources().getColor(R.color.theme_color));

        familyTaskListAdapter = new FamilyTaskListAdapter(this);
        rvFamilyTask.setLayoutManager(new LinearLayoutManager(this));
        rvFamilyTask.setAdapter(familyTaskListAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class classInfo) {
        if (classInfo != null) {
            mCurrentClass = classInfo;
            refreshLayout.startRefresh();
        }
    }

    private void initListener() {
        //添加家庭作业（跳转新增页面）
        titleBar.setRightText(R.string.family_task_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task needs a class to pass as the "classBean" extra, so the tap does
                // nothing until one is known.
                if (mCurrentClass != null) {
                    Intent intent = new Intent(FamilyTaskListActivity.this, AddFamilyTaskActivity.class);
                    intent.putExtra("classBean", mCurrentClass);
                    startActivity(intent);
                }
            }
        });

        /**
         * 弹窗标志
         */
        titleBar.setTitleClicklistener(true);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always restarts from page 1 and scrolls to the top, so the replaced
                // list is shown from its beginning.
                pageCount = 1;
                rvFamilyTask.scrollToPosition(0);
                getFamilyTaskList(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request. The response handlers decrement it
                // again if nothing new arrived; for example, page 3 becomes 4, and an empty reply
                // puts it back to 3.
                pageCount++;
                getFamilyTaskList(false);
            }
        });
    }

    //任务列表条目点击监听
    @Override
    public void clickItem(FamilyListResultsBean familyListResultsBean) {
        // Opens the detail screen with the tapped task's id, day, kind and delete permission as
        // extras.
        Intent intent = new Intent(this, FamilyTaskDetailRefreshActivity.class);
        intent.putExtra("task_id", familyListResultsBean.getId());
        intent.putExtra("day", familyListResultsBean.getDay());
        intent.putExtra("kind", familyListResultsBean.getKind());
        intent.putExtra("allow_delete", familyListResultsBean.getAllow_delete());
        startActivity(intent);
    }

    //请求任务列表数据
    private void getFamilyTaskList(final boolean isRefresh) {
        if (mCurrentClass == null) {
            cancelLoadDialog();
            return;
        }

        // The class id fills the %1$d slot, so id 12 gives /api/familytask/task/12/klass/ after
        // API_HOST.
        String url = ConstantValues.API_HOST + String.format("/api/familytask/task/%1$d/klass/", mCurrentClass.getId());
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", pageCount + "");

        HttpManager.get(url, params, this, new HttpManager.OnResponse<FamilyTaskListResponse>() {
            @Override
            public FamilyTaskListResponse analyseResult(String json) {
                return JsonUtils.fromJson(json, FamilyTaskListResponse.class);
            }

            @Override
            public void onSuccess(FamilyTaskListResponse result) {
                // A reply with no results list is handled like an empty page. Load-more rolls the
                // page number back, and only the indicator state is reset.
                if (result.getResults() == null) {
                    if (!isRefresh) pageCount--;
                    if (isRefresh) {
                        refreshLayout.finishRefreshing();
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.finishLoadmore();
                        refreshLayout.setEnableRefresh(true);
                    }
                    return;
                }
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);

                    // An empty first page shows the placeholder and hides the list, leaving
                    // whatever data the adapter already held.
                    if (result.getResults().size() <= 0) {
                        relEmpty.setVisibility(View.VISIBLE);
                        rvFamilyTask.setVisibility(View.GONE);
                    } else {
                        relEmpty.setVisibility(View.GONE);
                        rvFamilyTask.setVisibility(View.VISIBLE);
                        familyTaskListAdapter.setDataList(result.getResults());
                    }
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                    // An empty later page steps pageCount back, so the next load-more requests the
                    // same page again.
                    if (result.getResults().size() <= 0) pageCount--;
                    familyTaskListAdapter.notifyDataChanged(result.getResults());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg, String requestApi) {
                super.onFailed(errCode, errMsg, requestApi);
                cancelLoadDialog();
                // Only a load-more rolls back the page number on failure; a refresh keeps page 1.
                if (!isRefresh) pageCount--;
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(LessonRefreshEvent photoEvent) {
        // Any LessonRefreshEvent reloads the list from page 1 through the refresh listener.
        refreshLayout.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(FamilyTashProgressEvent event) {
        String uuid = event.getUuid();
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        // 1: 上传完成, 2: 进度消息, 3: 上传失败
        switch (event.getType()) {
            case 1:
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // The scan runs from the end and stops at the first matching uuid, so removing by
                // index never skips an entry.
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
                        // When the last waiting photo succeeds, all saved records are cleared.
                        // This includes records whose files were missing and so never entered the
                        // list.
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }
                // This check sits outside the loop, so the strip hides and current resets whenever
                // nothing is waiting, even if the uuid matched no photo.
                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    current=0;
                }
                break;
            case 2:
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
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

    private synchronized void querySavedUploadPhoto() {
        // Clearing any pending tick before sending a new one keeps repeated resumes from stacking
        // several rotation loops.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);

        List<RecordUploadPhoto> savedPhotoList = null;
        try {
            savedPhotoList = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // With no saved records the strip is hidden, but the rotation loop started above keeps
        // running.
        if (savedPhotoList == null || savedPhotoList.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
            return;
        }

        for (RecordUploadPhoto photo : savedPhotoList) {
            // Records whose file no longer exists on disk are skipped; they stay in the database.
            if (!new File(photo.getPhotoUri()).exists()) {
                continue;
            }

            boolean isContains = false;
            // This uuid comparison keeps a photo that is already waiting from being added twice
            // across resumes.
            for (RecordUploadPhoto oldPhoto : waitingForUploadPhotoList) {
                if (oldPhoto.getUuid().equals(photo.getUuid())) {
                    isContains = true;
                    break;
                }
            }
            if (isContains) continue;
            waitingForUploadPhotoList.add(photo);
        }
        // Total equals the successes so far plus everything still waiting, including photos that
        // already failed.
        uploadNum = current + waitingForUploadPhotoList.size();
    }

    private Handler handler = new Handler() {
        // Rotation angle in degrees. It is raised before each use, so the first tick turns the
        // icon to 90.
        int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree += 45;
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            ObjectAnimator animX = ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            animX.setDuration(1);
            animX.start();
            sendEmptyMessageDelayed(1, 300);
        }
    };
}
