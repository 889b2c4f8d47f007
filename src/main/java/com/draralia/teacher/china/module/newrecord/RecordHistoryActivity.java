/*
 * Shows a paged list of past recordings from the server, with pull-to-refresh and load-more, and
 * tracks uploads that are stored locally. On every resume it starts a spinning icon, scans the
 * stored upload rows, and hands the pending ones to NewRecordUploadService. Progress events from
 * the upload side then update a "done/total" counter and delete finished rows. Once nothing is
 * waiting, it reloads the first page and deletes the download directory. Delete events from
 * elsewhere trigger a list refresh. page, current, uploadNum and waitingForUploadPhotoList are the
 * state that these paths share.
 */
package com.draralia.teacher.china.module.newrecord;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RecordDeleteEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.NewRecordResponse;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.adapter.RecordHistoryAdapter;
import com.draralia.teacher.china.module.newrecord.event.NewUploadProgressEvent;
import com.draralia.teacher.china.module.newrecord.service.NewRecordUploadService;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *@func 录制历史的 列表
 */
public class RecordHistoryActivity extends BaseActivity {
    /**
     * Root of the external-storage directory that deleteCacheFile removes recursively.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/diilight/newRecord";

    @BindView(R.id.rv_record_history)
    RecyclerView rvRecordHistory;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;
    @BindView(R.id.text_upload_current)
    TextView textUploadCurrent;
    @BindView(R.id.text_upload_all)
    TextView textUploadAll;
    @BindView(R.id.img_photo_list_upload_rotate)
    ImageView imgPhotoListUploadAnim;



    private RecordHistoryAdapter recordHistoryAdapter;
    /**
     * Shared with the adapter; every change below is followed by notifyDataSetChanged.
     */
    private ArrayList<NewRecordResponse.ResultsBean> dataList = new ArrayList();
    /**
     * Starts at 1. Refresh resets it to 1, load-more increments it, and a failed load-more
     * decrements it.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_history;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume rescans the database, so rows stored while the screen was away get picked
        // up.
        querySavedUploadPhoto();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The rotation loop is posted again by querySavedUploadPhoto on the next resume.
        handler.removeMessages(1);
    }

    /**
     * Stays -1 until a scan finds stored rows. After that it is the successes so far plus the size
     * of the waiting list and is shown as the total.
     */
    private int uploadNum = -1;
    /**
     * Counts successful uploads since the waiting list last emptied; it is reset to 0 at that
     * point.
     */
    private int current = 0;
    /**
     * Matched by uuid. Entries survive across resumes, so a rescan does not add the same row
     * twice.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();//待上传作品的列表
    /**
     * Message 1 drives the icon spin. Each message rotates the icon 45 degrees further and posts
     * itself again after 300 ms, so the chain runs until onPause removes it.
     */
    private Handler handler = new Handler() {
        //degree表示每次旋转的角度
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            //旋转
            degree += 45;
            //设置旋转中心点  子view在父view中的位置是父view宽度的一半开始，这里要注意的是，
            //如果该控件是宽高相同的，就不用考虑这个问题了；如果宽高不同，就需要分别计算宽高的中心点了
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            //调用系统自带的属性动画进行旋转，基本上是每次顺时旋转45度
            ObjectAnimator animator = ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            // The 1 ms duration makes each step a near-instant jump. degree keeps growing without
            // wrapping, e.g. 45 + 45×8 = 405 after eight messages, which looks the same as 45.
            animator.setDuration(1);
            animator.start();
            //每300毫秒旋转一次
            handler.sendEmptyMessageDelayed(1, 300);
        }
    };

    private synchronized void querySavedUploadPhoto() {
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> allRecordData = null;
        try {
            // A SQLException leaves the list null, which is handled like an empty table and hides
            // the upload panel.
            allRecordData = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (allRecordData == null || allRecordData.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
            return;
        }
        //仅拿出数据库存放的数据列表
        for (RecordUploadPhoto recordUploadPhoto : allRecordData) {
            // A row whose path points to a missing file is skipped but kept in the database. A row
            // with no path at all is deleted.
            String photo_url = recordUploadPhoto.getPhotoUri();
            if (photo_url != null) {
                File photo_file = new File(photo_url);
                if (!photo_file.exists()) {
                    continue;
                }
            } else {
                //删除封面没有的数据
                try {
                    daoManager.deleteRecordUploadByUUID(recordUploadPhoto.getUuid());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                continue;
            }
            boolean contains = false;

            for (RecordUploadPhoto item : waitingForUploadPhotoList) {
                if (item.getUuid().equals(recordUploadPhoto.getUuid())) {
                    contains = true;
                    break;
                }
            }

            if (!contains) {
                waitingForUploadPhotoList.add(recordUploadPhoto);
            }
        }
        // The service receives the whole waiting list, including entries from earlier scans.
        if (waitingForUploadPhotoList.size() > 0) {
            //如果有数据则开启上传服务
            Intent intent = new Intent(act, NewRecordUploadService.class);
            intent.putParcelableArrayListExtra("uploadRecordPhotoList", waitingForUploadPhotoList);
            act.startService(intent);
        }

        //获取需要上传照片的数量
        uploadNum = current + waitingForUploadPhotoList.size();
    }

    private void initView() {
        recordHistoryAdapter = new RecordHistoryAdapter(R.layout.item_record_history, dataList, this);
        LinearLayoutManager mGridLayoutManager = new LinearLayoutManager(this);
        rvRecordHistory.setLayoutManager(mGridLayoutManager);
        rvRecordHistory.setAdapter(recordHistoryAdapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh resets paging and re-enables load-more before the request, so a previous
                // empty page does not block it.
                page = 1;
                //刷新的时候 开放加载更多
                refreshLayout.setEnableLoadmore(true);
                getHistory(page, true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getHistory(page, false);
            }
        });
        // Starts the first page load through the refresh listener above.
        refreshLayout.startRefresh();

        recordHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The adapter position indexes dataList directly, since the adapter was built on
                // that same list.
                bundle.putParcelable("record",dataList.get(position));
                openActivity(HistoryRecordLookActivity.class,bundle);
            }
        });
    }

    //上传处理中
    private boolean isShowProgress = false;

    /**
     * Requests one page; isRefresh decides whether results replace dataList or are appended to it.
     */
    private void getHistory(final int page, final boolean isRefresh) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", page + "");
        HttpManager.get("/api/watch_and_record/", params, RecordHistoryActivity.this, new HttpManager.OnResponse<NewRecordResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public NewRecordResponse analyseResult(String result) {
                return new Gson().fromJson(result, NewRecordResponse.class);
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    // A failed load-more rolls the page back, e.g. a failure on page 3 sets it to
                    // 2, so the next pull asks for page 3 again.
                    RecordHistoryActivity.this.page--;
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(NewRecordResponse recordHistoryResponse) {
                if (isRefresh) {
                    if (recordHistoryResponse != null && recordHistoryResponse.getResults() != null) {
                        dataList.clear();
                        dataList.addAll(recordHistoryResponse.getResults());

                        recordHistoryAdapter.notifyDataSetChanged();
                        //返回数量不少于10条时；认为 后续还能往下加载
                        if (recordHistoryResponse.getResults().size() >= 10) {
                            refreshLayout.setEnableLoadmore(true);
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                        }

                    } else {
                        dataList.clear();
                        recordHistoryAdapter.notifyDataSetChanged();
                        //如果返回数据为空 ；应该屏蔽上拉加载
                        refreshLayout.setEnableLoadmore(false);
                    }

                } else {
                    if (recordHistoryResponse != null && recordHistoryResponse.getResults() != null) {
                        dataList.addAll(recordHistoryResponse.getResults());
                        recordHistoryAdapter.notifyDataSetChanged();
                        if (recordHistoryResponse.getResults().size() >= 10) {
                            refreshLayout.setEnableLoadmore(true);
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                        }
                    } else {
                        //如果返回的数据为空 ； 应该屏蔽上拉加载
                        refreshLayout.setEnableLoadmore(false);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    //更新删除 ;刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(RecordDeleteEvent recordDeleteEvent){
      // A deletion reloads the list from page 1 through the refresh path.
      refreshLayout.startRefresh();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(NewUploadProgressEvent event) {
        final String uuid = event.getUuid();
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);//显示

        int type = event.getType();
        if (type == 1) {//某数据包 上传 成功
            current++;
            textUploadCurrent.setText(String.valueOf(current));
            textUploadAll.setText("/" + String.valueOf(uploadNum));

            // Walks backwards so that remove(i) cannot shift unvisited entries. The break means a
            // duplicated uuid loses just one entry.
            for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                RecordUploadPhoto recordUploadPhoto = waitingForUploadPhotoList.get(i);
                if (recordUploadPhoto.getUuid().equals(uuid)) {
                    recordUploadPhoto.setFailed(false);//取消失败 标签
                    //删除数据库中对应的 数据
                    waitingForUploadPhotoList.remove(i);
                    try {
                        daoManager.deleteRecordUploadByUUID(uuid);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // Once the list is empty and no other rows are stored, the whole upload table is
                    // cleared as well.
                    if (waitingForUploadPhotoList.size() <= 0 && noStoredUploadRows()) {
                        daoManager.deleteAllRecordUploadPhotos();//删库
                    }
                    break;
                }
            }
            // This check runs even when no entry matched. An empty list hides the panel, reloads
            // the first page, resets the counter and deletes the downloaded files.
            if (waitingForUploadPhotoList.size() == 0) {
                linear_photo_list_upload.setVisibility(View.GONE);
                isShowProgress = false;
                //全部上传完成 ;重新加载列表
                page = 1;
                getHistory(page, true);
                current = 0;
                deleteCacheFile();
            }
        } else if (type == 2) {//某数据包  上传进度-更新
            // Progress events only redraw the same counters; no per-item progress is read from the
            // event here.
            textUploadCurrent.setText(String.valueOf(current));
            textUploadAll.setText("/" + String.valueOf(uploadNum));
        } else if (type == 3) {//某数据包 上传  失败
            // A failed entry is flagged in memory and in the database but stays in the list, so
            // the panel stays visible and the list cannot empty.
            for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                RecordUploadPhoto recordUploadPhoto = waitingForUploadPhotoList.get(i);
                if (recordUploadPhoto.getUuid().equals(uuid)) {
                    recordUploadPhoto.setFailed(true);//设置数据包失败

                    try {
                        daoManager.updateUploadFailByUUID(uuid, true);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }

        }
    }

    /**
     * Returns false when the query fails, so a database error never leads to wiping the table.
     */
    private boolean noStoredUploadRows() {
        try {
            List<RecordUploadPhoto> rows = daoManager.queryRecordPhotoUpload();
            return rows == null || rows.isEmpty();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除下载的数据文件
     */
    public static void deleteCacheFile() {
        // Removes the directory itself as well as its contents.
        RecursionDeleteFile(new File(DOWNLOAD_PATH));
    }

    /**
     * Depth first: a file is deleted, and a directory has its children removed before it is
     * deleted itself. A null from listFiles is handled like an empty directory, and a path that
     * does not exist is left alone. Results of delete are not checked.
     */
    private static void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFile = file.listFiles();

            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }
}
