/*
 * Shows the teacher's moments feed above a list of local photos that are still waiting to upload.
 * getDataFromServer loads feed pages. It takes the batch cursor and the order from mLoadDataType:
 * an initial load, a pull-to-refresh, or a load-more when scrolling reaches the end.
 * handleGetMomentRsp then merges the parsed reply into mMoments. Pending uploads are read from the
 * local database into waitingForUploadPhotoList and handed to MomentUploadService.
 * PhotoUploadProgressEvent updates them on the main thread, and when the last one finishes the
 * feed reloads. querySavedUploadPhoto and the event handler both need the adapters that
 * initWidgetProperty creates.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Comment;
import com.draralia.teacher.china.bean.Moment;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.event.PhotoUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment.MomentCommentsActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.moment.adapter.MomentsAdapter;
import com.draralia.teacher.china.module.moment.adapter.UploadPhotoAdapter;
import com.draralia.teacher.china.module.moment.receiver.NetworkReceiver;
import com.draralia.teacher.china.module.moment.service.MomentUploadService;
import com.draralia.teacher.china.module.moment.service.OnConnectivityChangedListener;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.RepeatAnimView;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentsFragment extends BaseFragment {

    /**
     * Set in onScrolled when the last item is visible during a downward scroll. The scroll
     * listener consumes it and resets it when scrolling goes idle.
     */
    private boolean isScrollDown = false; // 标识加载
    /**
     * True while a feed request is in flight. Only the load-more path checks it, so overlapping
     * scroll loads are skipped.
     */
    private boolean isQuerying = false;   // 查询标识
    /**
     * Values for mLoadDataType. handleGetMomentRsp uses them to replace, prepend or append the
     * reply.
     */
    private static final int INIT_DATE = 1;
    private static final int REFRESH_DATE = 2;
    private static final int LOAD_MORE_DATE = 3;
    /**
     * Match the order values that getDataFromServer sends: 1 with the first batch id for refresh,
     * and -1 with the last batch id for load more.
     */
    private static final int ORDER_REFRESH = 1;
    private static final int ORDER_LOAD_MORE = -1;
    private ArrayList<Moment> mMoments = new ArrayList<>(); // 数据:动态集合
    private int mLoadDataType = 1;  // 加载数据类型,刷新:2 加载:3
    private MomentsAdapter mAdapter; // 适配器
    RecyclerView mRecyclerView; // 动态recycleView
    RecyclerView mUploadRecyclerView; // 上传图片，RecyclerView
    private RecyclerView.LayoutManager mLayoutManager; // 布局管理器
    private RecyclerView.LayoutManager mUploadLayoutManager; // 布局管理器
    private UploadPhotoAdapter mUploadAdapter;

    /**
     * -1 means no cursor, and then the currentid parameter is left out of the request.
     */
    private long mCurrentId; // 批次ID
    private int mOrder; // 加载方式  刷新加载：1  上拉加载：-1
    PtrFrameLayout mPullToRefreshFrame; // 下拉刷新组件
    public final static String EXTRA_UPLOAD_PHOTO_LIST = "uploadPhotoList";
    /**
     * Sent as the number parameter on every feed request.
     */
    private final int pageSize = 10;

    /**
     * Pending uploads, matched by uuid. UploadPhotoAdapter shows this list, it is sent to
     * MomentUploadService as an intent extra, and progress events update it.
     */
    private ArrayList<UploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    private NetworkReceiver networkReceiver;
    private IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    /**
     * A network change retries pending uploads only when the connection is Wi-Fi or mobile data.
     */
    private OnConnectivityChangedListener connectivityChangedListener = new OnConnectivityChangedListener() {
        @Override
        public void onConnectivityChanged(boolean isConnected, int networkType) {
            if(isConnected && (networkType == ConnectivityManager.TYPE_WIFI || networkType == ConnectivityManager.TYPE_MOBILE)) {
                querySavedUploadPhoto();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments;
    }

    @Override
    protected void onBindFinish() {

        MobclickAgentHelper.pageMoments();

        // The receiver is created once here. onResume registers it and onPause unregisters it.
        networkReceiver = new NetworkReceiver(connectivityChangedListener);

        initWidgetProperty();
        // mLoadDataType starts at INIT_DATE, so the first load sends no cursor and shows the
        // loading dialog.
        getData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending uploads are reloaded on every resume, and the receiver is registered only while
        // the fragment is resumed, matching the unregister in onPause.
        querySavedUploadPhoto();

        act.registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        act.unregisterReceiver(networkReceiver);
    }

    protected void initWidgetProperty() {

        // 上传图片，RecyclerView
        mUploadLayoutManager = new LinearLayoutManager(act);
        mUploadRecyclerView.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL));
        mUploadRecyclerView.setLayoutManager(mUploadLayoutManager);

        // MomentUploadHandler lets the upload adapter call uploadPhotos without holding a strong
        // reference to this fragment.
        mUploadAdapter = new UploadPhotoAdapter(act, waitingForUploadPhotoList, new MomentUploadHandler(this));

        mUploadRecyclerView.setAdapter(mUploadAdapter);

        RepeatAnimView header = (RepeatAnimView) ViewUtils.getRepeatHead(act);
        mPullToRefreshFrame.setHeaderView(header);
        mPullToRefreshFrame.addPtrUIHandler(header);
        //  初始化下拉刷新
        mPullToRefreshFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a network, the header closes at once. Otherwise refreshData starts an
                // INIT_DATE load, and its onCompleted closes the header.
                if (Utils.isNetworkConnected()) {
                    //获取刷新数据
                    refreshData();
                } else {
                    showToast(R.string.open_network);
                    frame.refreshComplete();
                }
            }
        });


        mAdapter = new MomentsAdapter(act, mMoments, new MomentHandler(this));
        mAdapter.setOnItemClickListener(new MyItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mMoments directly. The result returns to the host activity
                // with request code 102, not to this fragment.
                Intent intent = new Intent(act, MomentCommentsActivity.class);
                Bundle bundle = new Bundle();
                Moment temp = mMoments.get(position);
                bundle.putSerializable("momentVo", temp);
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, 102);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(act);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        //  添加滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 向下滚动且最后一个加载完成
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollDown) {
                    // 加载更多
                    if (Utils.isNetworkConnected() && !isQuerying) {
                        mLoadDataType = LOAD_MORE_DATE;
                        getDataFromServer(true);
                    }
                    // The flag is reset even when no load starts, so the user must scroll to the
                    // end again to retry.
                    isScrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because mLayoutManager is always created as a
                // LinearLayoutManager.
                int lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                // 加载到最后一个时
                if (lastVisibleItemPosition == mLayoutManager.getItemCount() - 1) {
                    // 向下滚动
                    if (dy > 0) {
                        isScrollDown = true;
                    }
                }
            }
        });
    }

    // 查看本地数据库中，未上传到服务器的动态
    private synchronized void querySavedUploadPhoto() {
        // Merges saved upload rows into the pending list. Rows whose file is gone are skipped, and
        // a row whose uuid is already listed is not added again, so repeated calls from onResume
        // and network changes don't duplicate entries.
        try {
            List<UploadPhoto> list = daoManager.queryPhotoUpload();
            for (UploadPhoto savedPhoto : list) {
                if (!new File(savedPhoto.getPhotoUri()).exists()) {
                    continue;
                }

                boolean exists = false;
                Iterator it = waitingForUploadPhotoList.iterator();
                while (it.hasNext()){
                    UploadPhoto current = (UploadPhoto) it.next();
                    if((current.getUuid()).equals(savedPhoto.getUuid())) {
                        exists = true;
                        break;
                    }
                }

                if(!exists) {
                    waitingForUploadPhotoList.add(savedPhoto);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // When the merged list is not empty, the service is started with the whole list.
        mUploadAdapter.notifyDataSetChanged();
        if (waitingForUploadPhotoList.size() > 0) {
            mUploadRecyclerView.setVisibility(View.VISIBLE);
            calculateUploadHeight();

            Intent intent = new Intent(act, MomentUploadService.class);
            intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
            act.startService(intent);
        }
    }

    /**
     * The upload adapter reaches this through MomentUploadHandler to send the current pending list
     * to the service again.
     */
    private void uploadPhotos() {
        Intent intent = new Intent(act, MomentUploadService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
        act.startService(intent);
    }

    protected void getData(boolean showDialog) {
        // The server is contacted only when a network is connected.
        if (Utils.isNetworkConnected()) {
            getDataFromServer(showDialog);
        } else {
            getLocalData();
        }
    }

    private void getDataFromServer(boolean showDialog) {
        // An initial load sends no cursor and uses order 1.
        if (mLoadDataType == INIT_DATE) {
            mCurrentId = -1;
            mOrder = 1;
            if (showDialog) {
                showLoadDialog();
            }
        } else if (mLoadDataType == REFRESH_DATE) {
            // When the list is empty, mCurrentId and mOrder keep their values from the previous
            // request.
            if (!mMoments.isEmpty()) {
                mCurrentId = mMoments.get(0).getBatchId();
                mOrder = 1;
            }
        } else if (mLoadDataType == LOAD_MORE_DATE) {
            // With nothing loaded there is no last batch to page from, so no request is sent and
            // isQuerying stays false.
            if (mMoments.isEmpty()) {
                return;
            }
            mCurrentId = mMoments.get(mMoments.size() - 1).getBatchId();
            mOrder = -1;
        }
        isQuerying = true;
        // The type is captured now because another load may change mLoadDataType before this reply
        // arrives. onSuccess restores it before merging.
        final int loadType = mLoadDataType;
        String url = String.format(ConstantValues.API_HOST + "/api/teacher/%1$d/photo/", GlobalParams.currentUser.getUserId());
        ArrayMap<String, String> params = new ArrayMap<>();
        // Example of a load-more request: currentid is the last batch id, number is 10, and order
        // is -1.
        if (mCurrentId != -1)
            params.put("currentid", String.valueOf(mCurrentId));
        params.put("number", String.valueOf(pageSize));
        params.put("order", String.valueOf(mOrder));

        HttpManager.get(url, params, this, new HttpManager.OnResponse<NetworkBean.GetMomentRsp>() {

            @Override
            public void onCompleted() {
                // Initial and refresh loads close the pull-to-refresh header. A load-more leaves
                // it alone.
                if (loadType == REFRESH_DATE || loadType == INIT_DATE) {
                    mPullToRefreshFrame.refreshComplete(); //  刷新完成
                }
                isQuerying = false;
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.GetMomentRsp analyseResult(String body) {
                LogUtils.d(body);
                return JsonUtils.fromJson(body, NetworkBean.GetMomentRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetMomentRsp result) {
                // A reply whose status is not 1 is dropped, and the list stays unchanged.
                if (result.status == 1) {
                    mLoadDataType = loadType;
                    handleGetMomentRsp(result);
                }
            }
        });
    }

    private void handleGetMomentRsp(NetworkBean.GetMomentRsp res) {

        if (res == null) {
            return;
        }

        // Each server moment becomes a Moment with its Photo and Comment lists, and the result is
        // collected here before the merge.
        List<Moment> moments = new ArrayList<>(); // 临时加载 中间变量
        // 遍历moment
        for (NetworkBean.Moment temp : res.photos) {
            Moment m = new Moment();
            m.setAvatar(temp.avatar);
            m.setBatchId(temp.batch_id);

            // 设置photo
            ArrayList<Photo> photos = new ArrayList<>();
            for (NetworkBean.MomentPhoto momentPhoto : temp.uploaded_photos) {
                Photo photo = new Photo();
                photo.setCaption(momentPhoto.caption);
                photo.setComments(momentPhoto.comments);
                photo.setLocation(momentPhoto.location);
                photo.setPhoto(momentPhoto.photo);
                photo.setPhotoId(momentPhoto.id);
                photo.setTakendate(momentPhoto.takendate);
                photo.setThumb(momentPhoto.thumb);
                photos.add(photo);
            }
            m.setpList(photos);

            // 设置comments
            ArrayList<Comment> comments = new ArrayList<>();
            for (NetworkBean.MomentComment momentComment : temp.comments) {
                Comment comment = new Comment();
                comment.setById(momentComment.comment_by_id);
                comment.setByName(momentComment.comment_by_name);
                comment.setcDate(momentComment.comment_date);
                comment.setCommentid(momentComment.id);
                // Comment text is trimmed before it is stored.
                comment.setcText(momentComment.comment_text.trim());
                comment.setFrom(momentComment.from);
                comment.setHumanizeEn(momentComment.humanize_en);
                comment.setHumanizeZh(momentComment.humanize_zh);
                comment.setAvatar(momentComment.avatar);
                comments.add(comment);
            }
            m.setcList(comments);
            m.setComAndObse(temp.comments_and_observations);
            m.setOwnerName(temp.owner_name);
            m.setPublishAt(temp.publish_at);
            m.setHumanizeZh(temp.publish_at_humanize_zh);
            m.setHumanizeEn(temp.publish_at_humanize_en);

            moments.add(m);
        }

        // mLoadDataType holds the type of the request that answered. INIT replaces the list, REFRESH puts
        // the new rows in front and LOAD_MORE appends them at the end.
        if (mLoadDataType == INIT_DATE) {
            mMoments.clear();
            mMoments.addAll(moments);
        } else if (mLoadDataType == REFRESH_DATE) {
            mMoments.addAll(0, moments);
        } else if (mLoadDataType == LOAD_MORE_DATE) {
            mMoments.addAll(moments);
        }
        // The no_data toast appears only when the whole list is empty after the merge, not when a
        // page simply adds nothing.
        if (mMoments == null || mMoments.size() <= 0) {
            showToast(R.string.no_data);
        }
        mAdapter.notifyDataSetChanged(); // 数据发生改变，刷新
    }

    // 异步上传动态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(PhotoUploadProgressEvent event) {
        // Type 1 means finished, 2 means progress and 3 means failed. Each branch scans from the
        // end and stops at the first entry with a matching uuid.
        String uuid = event.getUuid();
        int type = event.getType();

        if (type == 1) {
            // 上传完成
            for (int i=waitingForUploadPhotoList.size()-1; i>=0; i--){
                UploadPhoto current = waitingForUploadPhotoList.get(i);
                if((current.getUuid()).equals(uuid)) {
                    current.setFailed(false);
                    // The loop breaks right after this removal, so the shifted indices are never
                    // read.
                    waitingForUploadPhotoList.remove(i);
                    try {
                        daoManager.deleteUploadByUUID(uuid);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    // When the last pending photo finishes, all saved upload rows and compressed
                    // images are cleared. The feed then reloads from the start, so the new moment
                    // appears.
                    if(waitingForUploadPhotoList.size() <= 0) {
                        daoManager.deleteAllUploadPhotos();
                        deleteAllCompressImage();
                        refreshData();
                    }

                    break;
                }
            }
        } else if (type == 2) {
            // 上传进度
            for (int i=waitingForUploadPhotoList.size()-1; i>=0; i--){
                UploadPhoto current = waitingForUploadPhotoList.get(i);
                if((current.getUuid()).equals(uuid)) {
                    current.setFailed(false);
                    current.setProgress(event.getPercent());
                    break;
                }
            }
        } else if(type == 3) {
            // 上传失败
            for (int i=waitingForUploadPhotoList.size()-1; i>=0; i--){
                UploadPhoto current = waitingForUploadPhotoList.get(i);
                if((current.getUuid()).equals(uuid)) {
                    current.setFailed(true);
                    try {
                        // A failure is also written to the saved row, while progress is kept in
                        // memory only.
                        daoManager.updateUploadFailByUUID(uuid, true);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
        }

        // Runs after every event, even when no uuid matched.
        mUploadAdapter.notifyDataSetChanged();
        calculateUploadHeight();
    }

    private void deleteAllCompressImage() {
        final File dir = new File(ConstantValues.IMAGE_COMPRESS_PATH);
        if (!dir.exists()) {
            return;
        }
        // The files are deleted on ThreadPool, off the main thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                for (File f : dir.listFiles()) {
                    f.delete();
                }
            }
        });
    }

    private void calculateUploadHeight() {
        // The height is one dp45 per pending item, capped at 500 pixels. Example: if dp45 is 135
        // pixels, 3 items give 405 and 4 items give 540, which is capped to 500.
        int itemHeight = getResources().getDimensionPixelOffset(R.dimen.dp45);
        int height = 0;

        if (mUploadAdapter.getItemCount() != 0) {
            for (int i = 0; i < mUploadAdapter.getItemCount(); i++) {
                height += itemHeight;
            }
        }
        mUploadRecyclerView.getLayoutParams().height = height > 500 ? 500 : height;
    }

    /**
     * 获取刷新数据
     */
    public void refreshData() {
        // Reloads from the top as an initial load, replacing the list without a loading dialog.
        // When offline it does nothing.
        if (Utils.isNetworkConnected()) {
            mLoadDataType = INIT_DATE;
            getDataFromServer(false);
        }
    }

    /**
     * MomentHandler indexes this returned list with adapter positions.
     */
    public ArrayList<Moment> getMoments() {
        return mMoments;
    }

    private void getLocalData() {
    }


    /**
     * Handles messages from MomentsAdapter, whose obj is a boxed position in mMoments.
     * MSG_CLICK_IMAGE opens the preview at the first photo of that moment.
     */
    static class MomentHandler extends Handler {
        private WeakReference<MomentsFragment> momentsFragmentWeakReference;

        MomentHandler(MomentsFragment f) {
            momentsFragmentWeakReference = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MomentsFragment f = momentsFragmentWeakReference.get();
            int position = (int) msg.obj;
            Moment moment = f.getMoments().get(position);
            switch (msg.what) {
                case MomentsAdapter.MSG_CLICK_IMAGE:
                    MobclickAgentHelper.viewPhotoMoments();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    bundle.putParcelableArrayList("photos", moment.getpList());
                    f.openActivity(PhotoAndVideoPreviewActivity.class, bundle);
                    break;
            }
        }
    }

    /**
     * Any message sends the pending uploads again. The weak reference keeps the fragment
     * collectable, and a cleared reference ends the call.
     */
    static class MomentUploadHandler extends Handler {
        private WeakReference<MomentsFragment> momentsFragmentWeakReference;

        MomentUploadHandler(MomentsFragment f) {
            momentsFragmentWeakReference = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MomentsFragment f = momentsFragmentWeakReference.get();
            if (f == null) {
                return;
            }
            f.uploadPhotos();
        }
    }
}
