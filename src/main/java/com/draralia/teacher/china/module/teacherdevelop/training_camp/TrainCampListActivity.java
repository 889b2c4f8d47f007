/*
 * Shows the user's training camps as a paged list fetched from the server, opens a detail screen
 * for a tapped camp, and shows the progress of pending photo uploads. bindFinish clears the stored
 * upload records, sets up the list and requests page 1. Pull-to-refresh resets pageCount to 1 and
 * load-more increments it, and the response callback in getFamilyTaskList then either replaces or
 * appends to the list. On each resume querySavedUploadPhoto starts the spinning icon and merges
 * stored upload records into waitingForUploadPhotoList. Upload events then update the
 * "current/total" counter and remove or flag entries, sharing current and uploadNum with that
 * query.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp;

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
import com.draralia.teacher.china.model.teacherdevelop.TrainCampListResponse;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.event.LessonRefreshEvent;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter.TrainCampListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainCampListActivity extends BaseActivity implements TrainCampListAdapter.ItemClickListener {
    @BindView(R.id.rv_family_task)
    RecyclerView rvFamilyTask;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rel_empty)
    RelativeLayout relEmpty;
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;
    @BindView(R.id.img_photo_list_upload_rotate)
    ImageView imgPhotoListUploadAnim;

    @BindView(R.id.text_upload_current)
    TextView textUploadCurrent;

    @BindView(R.id.text_upload_all)
    TextView textUploadAll;

    /**
     * Holds the camp rows; refreshes replace its data and load-more pages are appended to it.
     */
    private TrainCampListAdapter familyTaskListAdapter;
    /**
     * Page number sent as the "page" parameter: it starts at 1, is reset to 1 on refresh and grows
     * by one on each load-more.
     */
    private int pageCount = 1;
    private boolean isShowProgress;

    //待上传的图片
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();

    /**
     * Stays -1 until querySavedUploadPhoto runs. After that it is the successes so far plus the size
     * of the waiting list and is shown as the "/N" total.
     */
    private int uploadNum = -1;

    /**
     * Count of successful uploads in the current batch; it is reset to 0 once the waiting list
     * empties.
     */
    private int current = 0;

    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

   /**
    * Turns the upload icon another 45 degrees every 300 ms. Each message schedules the next one,
    * so the loop keeps going until onPause removes message 1.
    */
   private Handler handler = new Handler() {
        // The first message raises this to 90, and three messages bring it to 180; it keeps
        // growing, since rotation is not wrapped at 360.
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree += 45;
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            ObjectAnimator mCycleAnimator =  ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            // A 1 ms duration makes each step an instant 45-degree jump, so the 300 ms delay sets
            // the visible pace.
            mCycleAnimator.setDuration(1);
            mCycleAnimator.start();

            //循环执行 即时隐藏视图，动画继续执行
            sendEmptyMessageDelayed(1,300);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_camp_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Clears every stored upload record, so later queries only see records saved after this
        // call.
        daoManager.deleteAllRecordUploadPhotos();
        // Load-more stays off until a refresh returns a non-empty first page.
        refreshLayout.setEnableLoadmore(false);
        initView();
        initListener();
        // The dialog is closed in onCompleted or onFailed of the request below.
        showLoadDialog();
        getFamilyTaskList(true);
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

    private void initView() {
        familyTaskListAdapter = new TrainCampListAdapter(this);
        rvFamilyTask.setLayoutManager(new LinearLayoutManager(this));
        rvFamilyTask.setAdapter(familyTaskListAdapter);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Back to page 1 so the response replaces the list instead of appending to it.
                pageCount = 1;
                rvFamilyTask.scrollToPosition(0);
                getFamilyTaskList(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // After pages 1 and 2 are loaded, the next load-more asks for page 3.
                pageCount += 1;
                getFamilyTaskList(false);
            }
        });

    }

    @Override
    public void clickItem(TrainCampListResponse.DataBean item) {
        // Each field of the tapped camp is sent as an extra under a plain string key, so the
        // receiving screen must read these same keys.
        Intent intent = new Intent(this, TrainCampDetailActivity.class);
        intent.putExtra("task_id",item.getId());
        intent.putExtra("name",item.getName());
        intent.putExtra("des",item.getDescription());
        intent.putExtra("start",item.getStart());
        intent.putExtra("end",item.getEnd());
        intent.putExtra("status",item.getStatus());
        intent.putExtra("course",item.getCourse_learning());
        intent.putExtra("mission",item.getLearning_task());
        startActivity(intent);
    }

    /**
     * isRefresh decides how the result is used: true replaces the list and stops the refresh
     * indicator, false appends and stops the load-more indicator.
     */
    private void getFamilyTaskList (final boolean isRefresh) {
        String url = ConstantValues.API_HOST + "/api/staffdevelopment/training_camp/my_training_camps/";

        ArrayMap<String, String> paras = new ArrayMap<>();
        paras.put("page", pageCount + "");
        paras.put("is_app", "1");
        HttpManager.get(url, paras, this, new HttpManager.OnResponse<TrainCampListResponse>() {

            // Both onCompleted and onFailed close the dialog and stop whichever indicator matches
            // the request, and after a load-more they turn pull-to-refresh back on.
            @Override
            public void onCompleted() {
                cancelLoadDialog();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public void onFailed(int resultCode, String resultStr, String data) {
                super.onFailed(resultCode, resultStr, data);
                cancelLoadDialog();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public TrainCampListResponse analyseResult(String response) {
                return JsonUtils.fromJson(response, TrainCampListResponse.class);
            }

            @Override
            public void onSuccess(TrainCampListResponse data) {
                // A response without a data list only stops the indicator, leaving the list and
                // the empty view as they were.
                if (data.getData() == null) {
                    if (isRefresh) {
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                        refreshLayout.setEnableRefresh(true);
                    }
                    return;
                }
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    // An empty first page shows the empty view, hides the list and leaves
                    // load-more in its previous state.
                    if (data.getData().size() <= 0) {
                        relEmpty.setVisibility(View.VISIBLE);
                        rvFamilyTask.setVisibility(View.GONE);
                    } else {
                        relEmpty.setVisibility(View.GONE);
                        rvFamilyTask.setVisibility(View.VISIBLE);
                        familyTaskListAdapter.setDataList(data.getData());
                        // This is the only place in the shown code that turns load-more on.
                        refreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                    // Later pages go to notifyDataChanged even when empty.
                    familyTaskListAdapter.notifyDataChanged(data.getData());
                }
            }
        });
    }

    /**
     * 刷新列表
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(LessonRefreshEvent event) {
        // Goes through the same onRefresh path as a manual pull, reloading from page 1.
        refreshLayout.startRefresh();
    }

    /**
     * 上传进度变化
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(FamilyTashProgressEvent event) {
        // The uuid identifies the photo; type 1 means success, 2 means in progress and 3 means
        // failed.
        String uuid = event.getUuid();
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);

        int type = event.getType();
        switch (type){
            case 1://上传成功
                // With uploadNum 3 from the query, the first success shows "1" and "/3".
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/".concat(String.valueOf(uploadNum)));
                // The scan runs backwards, so removing index i does not shift entries that are
                // still unvisited; it stops at the first uuid match.
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto item = waitingForUploadPhotoList.get(i);
                    if (item.getUuid().equals(uuid)) {
                        item.setFailed(false);
                        waitingForUploadPhotoList.remove(i);

                        // The row is deleted as well, so the next resume query cannot add the
                        // photo again; a SQLException is only logged, and the in-memory list stays
                        // updated.
                        try {
                            daoManager.deleteRecordUploadByUUID(uuid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        if(waitingForUploadPhotoList.size() <= 0){
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }
                // This runs even when the uuid was not found, and it hides the panel and resets
                // current so the next batch counts from 0.
                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    current = 0;
                }
                break;
            case 3://上传失败
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto item = waitingForUploadPhotoList.get(i);
                    if (item.getUuid().equals(uuid)) {
                        // A failed photo stays in the waiting list and is flagged in the database,
                        // so it still counts toward the total and keeps the panel visible.
                        item.setFailed(true);
                        try {
                            daoManager.updateUploadFailByUUID(uuid,true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                break;
            case 2://上传中
                // An in-progress event only redraws the counter with the current values.
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/".concat(String.valueOf(uploadNum)));
                break;
        }
    }


    /**
     * 从数据库查询未上传图片
     */
    private synchronized void querySavedUploadPhoto() {
        // Starts the rotation loop before querying, even on the empty path below; onPause removed
        // any pending message, so each resume starts one loop.
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> list = null;
        try {
            list = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A failed query leaves list null, which is treated the same as no stored records.
        if (list == null || list.size() == 0){
            linear_photo_list_upload.setVisibility(View.GONE);
            return;
        }
        RecordUploadPhoto item;
        for(Iterator<RecordUploadPhoto> iterator = list.iterator(); iterator.hasNext();) {
            item = iterator.next();
            File file = new File(item.getPhotoUri());
            // Records whose file is gone are skipped here, but they are not removed from the
            // database.
            if (!file.exists()){
                //图片文件已经从手机相册删除，就不用费尽心机上传了
                continue;
            }
            boolean isExist = false;
            // The table is read again on every resume, so entries are matched by uuid to avoid
            // adding the same photo twice.
            for(RecordUploadPhoto uploadItem : waitingForUploadPhotoList){
                if(uploadItem.getUuid().equals(item.getUuid())){
                    isExist = true;
                    break;
                }
            }
            if (!isExist){
                waitingForUploadPhotoList.add(item);
            }
        }
        // With 2 photos already uploaded and 3 waiting, uploadNum is 5 and the counter shows "/5".
        uploadNum = current + waitingForUploadPhotoList.size();
    }
}
