/*
 * Shows the photos awaiting approval, loads them from the server one page at a time, and lets the
 * user select, approve or delete them. bindFinish sets up the widgets and dialogs, then asks for
 * the first page and for the approve permission. Each page reply is added to mPhotos. The adapter,
 * the preview screen and PhotoHandler all use that same list. hasNext and mCurrentPage decide
 * whether scrolling to the bottom fetches another page. isQuerying stops requests from
 * overlapping, and isRefreshing marks a reload from page one so the reply can close the
 * pull-to-refresh header. Approve and delete both send the ids of the checked photos and then
 * reload from the first page.
 */
package com.draralia.teacher.china.module.moment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.PhotoOfPendingAdapter;
import com.draralia.teacher.china.util.AnimationUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.RepeatAnimView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 待审核照片界面
 *
 */

public class PhotosOfPendingActivity extends BaseActivity {

    /**
     * Server pages are counted from 1. refreshData sets mCurrentPage back to this value.
     */
    private static final int FIRST_PAGE_INDEX = 1;

    /**
     * Sent as page_size on every page request, so each reply holds at most this many photos.
     */
    private static final int DEFAULT_PAGE_SIZE = 9;

    /**
     * Formatted into the delete URL with %1$d, so every delete request goes to album -1.
     */
    private static final int PENDING_ALBUM_ID = -1;

    /**
     * These views are assigned by PhotosOfPendingActivity_ViewBinding. They are package-private so
     * that class can set them, and they stay null until binding has run.
     */
    TextView mServiceTitle;
    ImageButton imgBtnBack;
    ImageButton imgBtnApprove;
    TextView textRightFunc;

    PtrFrameLayout mPullToRefreshFrame;
    RecyclerView mPhotosRV;

    private LinearLayoutManager mLayoutManager;
    private PhotoOfPendingAdapter mAdapter;

    /**
     * The adapter, PhotoHandler and the preview bundle all use this same list object.
     * handleGetPhotoRsp adds to it, and only refreshData clears it.
     */
    private ArrayList<Photo> mPhotos = new ArrayList<>();

    private boolean isScrollDown = false; //标记用户是否在滑动时触发底部列表
    private boolean isQuerying = false; //标记是否正在向服务器查询状态，防止重复操作
    private boolean isRefreshing = false; //标记是否正处于刷新状态
    private boolean hasNext = false; //是否有更多图片
    /**
     * This is the page number the next request will ask for. handleGetPhotoRsp advances it only
     * when the reply reports a next page.
     */
    private int mCurrentPage = FIRST_PAGE_INDEX; //标记列表的当前页

    /**
     * Both dialogs are built once in initWidgetProperty and shown again on every click.
     */
    private DiilightDialog mApproveDialog;
    private DiilightDialog mDeleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_of_pending;
    }

    /**
     * initWidgetProperty must run before the first request, because the reply handlers use
     * mAdapter, mPullToRefreshFrame and textRightFunc.
     */
    @Override
    protected void bindFinish() {
        initWidgetProperty();
        getDataFromServer(true);
        getGalleryPermission();
    }

    /**
     * 获取审核功能的权限
     */
    private void getGalleryPermission() {
        // The reply is reduced to its integer status field, which onSuccess uses to hide or keep
        // the approve button.
        HttpManager.get("/api/app/permissions/gallery/photoapprove/", this,
                new HttpManager.OnResponse<Integer>() {
                    @Override
                    public Integer analyseResult(String json) {
                        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
                        return root.get("status").getAsInt();
                    }

                    @Override
                    public void onSuccess(Integer status) {
                        // Status 0 hides the approve button. Any other value leaves its visibility
                        // as the layout set it.
                        if (status == 0) {
                            imgBtnApprove.setVisibility(View.GONE);
                        }
                    }
                });
    }

    protected void initWidgetProperty() {
        imgBtnBack.setVisibility(View.VISIBLE);
        textRightFunc.setText(R.string.btn_select_all);
        mServiceTitle.setText(R.string.title_pending);

        // One RepeatAnimView is both the header and a UI handler, so it is drawn during a pull and
        // also follows the pull's progress.
        RepeatAnimView repeatAnimView = (RepeatAnimView) ViewUtils.getRepeatHead(act);
        mPullToRefreshFrame.setHeaderView(repeatAnimView);
        mPullToRefreshFrame.addPtrUIHandler(repeatAnimView);
        mPullToRefreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the content cannot scroll further up, which means
                // the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新时恢复列表到第一页，设置标记表示当前是刷新过程
                if (!isQuerying) {
                    // When offline, refreshComplete is called at once so the header closes instead
                    // of waiting for a request that never starts.
                    if (Utils.isNetworkConnected()) {
                        refreshData();
                    } else {
                        showToast(R.string.open_network);
                        frame.refreshComplete();
                    }
                } else {
                    // A page request is already running. Closing the header here keeps a second
                    // request from overlapping it.
                    frame.refreshComplete();
                }
            }
        });

        mPhotosRV.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mPhotosRV.setLayoutManager(mLayoutManager);
        // PhotoHandler holds this activity weakly. The adapter sends it selection messages, and it
        // toggles photos in mPhotos.
        mAdapter = new PhotoOfPendingAdapter(act, mPhotos, new PhotoHandler(this));
        mAdapter.setOnItemclickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Bundle bundle = new Bundle();
                // The preview gets the tapped position and the whole loaded list, so it can move
                // through every photo loaded so far.
                bundle.putInt("position", postion);
                bundle.putParcelableArrayList("photos", mPhotos);
                openActivity(PhotoAndVideoPreviewActivity.class, bundle);
            }
        });

        mPhotosRV.setAdapter(mAdapter);
        // Loading more takes two steps. onScrolled sets isScrollDown when the last item is visible
        // during a downward scroll, and onScrollStateChanged acts on it only when scrolling stops,
        // so one fling causes at most one request.
        mPhotosRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScrollDown) {
                        // No request is made while one is running or when the last reply had no
                        // next page. isScrollDown is cleared either way, so a later idle state
                        // without new scrolling fetches nothing.
                        if (!isQuerying && hasNext) {
                            if (Utils.isNetworkConnected()) {
                                getDataFromServer(true);
                            }
                        }
                        isScrollDown = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
                // Example: with 9 items loaded, the last visible position 8 equals getItemCount()
                // - 1. A dy greater than 0 means the user is scrolling toward the end.
                if (lastItemPosition == (mLayoutManager.getItemCount()-1)) {
                    if (dy > 0) {
                        isScrollDown = true;
                    }
                }
            }
        });

        // The approve dialog runs approvePhotos only on OK. Cancel has a null listener and just
        // closes the dialog.
        mApproveDialog = new DiilightDialog.Builder(this)
                .setMessage(R.string.dialog_approve_photos)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        approvePhotos();
                    }
                })
                .create();
        mDeleteDialog = new DiilightDialog.Builder(this)
                .setMessage(R.string.dialog_delete_photos)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deletePhotos();
                    }
                })
                .create();
    }

    /**
     * The binding class sends clicks from four views here, and the switch picks the action by view
     * id.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_back:
                finish();
                break;
            case R.id.ib_approve:
                mApproveDialog.show();
                break;
            case R.id.img_delete:
                mDeleteDialog.show();
                break;
            case R.id.tv_right_func:
                // Select all marks every loaded photo as checked, redraws the list and shows the
                // footer. Pages loaded later arrive unchecked.
                for (Photo photo : mPhotos) {
                    photo.setChecked(true);
                }
                mAdapter.notifyDataSetChanged();
                AnimationUtils.showWithAnimation(findViewById(R.id.photo_footer));
                break;
        }
    }

    /**
     * 从服务器获取一页的待审核照片数据
     * @param isShowLoadDialog 是否显示加载对话框
     */
    private void getDataFromServer(boolean isShowLoadDialog) {
        // Offline, the method returns before isQuerying is set, so the flags keep their current
        // values and no reply callback runs.
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }

        if (isShowLoadDialog) {
            showLoadDialog();
        }
        // Set before sending and cleared in onCompleted. The scroll and pull handlers read it to
        // block overlapping requests.
        isQuerying = true;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("approval", String.valueOf(0));
        // The page sent is mCurrentPage, which handleGetPhotoRsp moves forward after a reply that
        // reports a next page.
        params.put("page", String.valueOf(mCurrentPage));
        params.put("page_size", String.valueOf(DEFAULT_PAGE_SIZE));
        HttpManager.get(ConstantValues.API_HOST + "/api/photo/", params,
                this, new HttpManager.OnResponse<NetworkBean.GetPendingPhotoRsp>() {

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                // Ending a refresh also hides the footer, because the old selection was thrown
                // away when refreshData cleared the list.
                if (isRefreshing) {
                    isRefreshing = false;
                    mPullToRefreshFrame.refreshComplete();
                    AnimationUtils.hideWithAnimation(findViewById(R.id.photo_footer));
                }
                isQuerying = false;
            }

            @Override
            public NetworkBean.GetPendingPhotoRsp analyseResult(String json) {
                // A reply that does not parse can reach onSuccess as null, and handleGetPhotoRsp
                // ignores null.
                return JsonUtils.fromJson(json, NetworkBean.GetPendingPhotoRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetPendingPhotoRsp result) {
                handleGetPhotoRsp(result);
            }
        });
    }

    /**
     * Sends the ids of the checked photos, in list order, as {"photos_id": [...]}. If nothing is
     * checked, the array is empty. On success the list reloads from page one.
     */
    private void approvePhotos() {
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }

        showLoadDialog();
        JsonObject jObj = new JsonObject();
        JsonArray jArr = new JsonArray();
        for (Photo photo : mPhotos) {
            if (photo.isChecked()) {
                jArr.add(photo.getPhotoId());
            }
        }
        jObj.add("photos_id", jArr);
        // The current user's id is formatted into the path, so GlobalParams.currentUser must be
        // set before approving.
        String url = String.format(ConstantValues.API_HOST + "/api/teacher/%1$d/approve/",
                GlobalParams.currentUser.getUserId());
        HttpManager.post(url, jObj, this,
                new HttpManager.OnResponse<NetworkBean.PostToApprovePhotosRsp>() {
                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.PostToApprovePhotosRsp analyseResult(String json) {
                        return JsonUtils.fromJson(json, NetworkBean.PostToApprovePhotosRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.PostToApprovePhotosRsp result) {
                        showToast(R.string.approve_successfully);
                        refreshData();
                        // RESULT_OK lets the screen that opened this one see that the set of
                        // pending photos changed.
                        setResult(RESULT_OK);
                    }
                });
    }

    /**
     * Builds the same photos_id body as approvePhotos but posts it to the delete endpoint for the
     * album PENDING_ALBUM_ID.
     */
    private void deletePhotos() {
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }

        showLoadDialog();
        JsonObject jObj = new JsonObject();
        JsonArray jArr = new JsonArray();
        for (Photo photo : mPhotos) {
            if (photo.isChecked()) {
                jArr.add(photo.getPhotoId());
            }
        }
        jObj.add("photos_id", jArr);
        String url = String.format(ConstantValues.API_HOST + "/api/gallery/album/%1$d/deletephotos/",
                PENDING_ALBUM_ID);
        HttpManager.post(url, jObj, this, new HttpManager.OnResponse<NetworkBean.PostToDeletePhotosRsp>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.PostToDeletePhotosRsp analyseResult(String json) {
                return JsonUtils.fromJson(json, NetworkBean.PostToDeletePhotosRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToDeletePhotosRsp result) {
                showToast(R.string.delete_successfully);
                // The list reloads from page one, so deleted photos disappear and the checked
                // states are reset.
                refreshData();
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * 刷新列表数据
     */
    private void refreshData() {
        // The order matters. isRefreshing is set first so onCompleted closes the header and hides
        // the footer. The list is cleared and redrawn before the request, so page one is not added
        // after the old items.
        isRefreshing = true;
        mPhotos.clear();
        mAdapter.notifyDataSetChanged();
        mCurrentPage = FIRST_PAGE_INDEX;
        getDataFromServer(false);
    }

    /**
     * Turns each pending item into an unchecked Photo, adds it to mPhotos, and then updates the
     * paging state.
     */
    private void handleGetPhotoRsp(NetworkBean.GetPendingPhotoRsp result) {
        if (result == null) {
            return;
        }

        // hasNext is false when next is null or empty. For example, a last-page reply with next
        // null leaves hasNext false and blocks further loading.
        hasNext = !(result.next == null || "".equals(result.next));
        for (NetworkBean.PenddingPhoto ppp : result.results) {
            Photo p = new Photo();
            p.setChecked(false);
            p.setPhoto(ppp.photo_url);
            p.setPhotoId(ppp.id);
            p.setThumb(ppp.thumb);
            p.setCaption(ppp.caption);
            p.setLocation(ppp.location);
            p.setTakendate(ppp.takendate);
            //因为本activity中数据需要照片对应的学生头像，所以根据GlobalParams中保存的学生头像构造照片对象的学生列表属性
            ArrayList<Student> students = new ArrayList<>();
            // Without the avatar map, each photo gets an empty student list.
            if (GlobalParams.studentIdAvatarMap != null) {
                for (long sid :ppp.students) {
                    Student s = new Student();
                    s.setStudentId(sid);
                    s.setAvatar(GlobalParams.studentIdAvatarMap.get(sid));
                    students.add(s);
                }
            }
            p.setStudents(students);
            mPhotos.add(p);
        }
        // The select-all button appears once any photo is loaded. Nothing in this class hides it
        // again.
        if (!mPhotos.isEmpty()) {
            textRightFunc.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
        // Example: page 1 with a non-empty next value moves mCurrentPage to 2. The last page
        // leaves it unchanged, and hasNext false then stops further requests.
        if (hasNext) {
            mCurrentPage++;
        }
    }

    /**
     * Returns the shared list itself, so changes made by PhotoHandler show up in the adapter.
     */
    public ArrayList<Photo> getPhotos() {
        return mPhotos;
    }

    public void notifyPhotoDataChange() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles messages from the adapter. It holds the activity through a WeakReference, so
     * messages still waiting in the queue do not keep a finished activity reachable from the
     * handler.
     */
    static class PhotoHandler extends Handler {

        private WeakReference<PhotosOfPendingActivity> photosOfPendingActivityWeakReference;
        private PhotosOfPendingActivity photosOfPendingActivity;
        PhotoHandler(PhotosOfPendingActivity activity) {
            photosOfPendingActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhotosOfPendingActivity photosOfPendingActivity = photosOfPendingActivityWeakReference.get();
            // msg.obj must be an Integer that is a valid index into the current list. Otherwise
            // the cast or the get throws.
            int checkedIndex = (Integer) msg.obj;
            Photo photo = photosOfPendingActivity.getPhotos().get(checkedIndex);
            photosOfPendingActivity.getPhotos().size();
            // Only MSG_SELECT is acted on. It flips the photo's checked state, then scans until it
            // finds one checked photo.
            if (msg.what == PhotoOfPendingAdapter.MSG_SELECT) {
                photo.setChecked(!photo.isChecked());
                // 统计用户勾选的照片，如果有照片被勾选了，就展示底部编辑菜单
                boolean isAllUnChecked = true;
                for (Photo pic : photosOfPendingActivity.getPhotos()) {
                    if (pic.isChecked()) {
                        isAllUnChecked = false;
                        break;
                    }
                }
                if (!isAllUnChecked) {
                    AnimationUtils.showWithAnimation(photosOfPendingActivity.findViewById(R.id.photo_footer));
                } else {
                    AnimationUtils.hideWithAnimation(photosOfPendingActivity.findViewById(R.id.photo_footer));
                }
                photosOfPendingActivity.notifyPhotoDataChange();
            }
        }
    }
}
