/*
 * Shows the photos of one album in a two-column grid, loaded from the server page by page, with
 * pull-to-refresh, multi-select, delete and edit. bindFinish reads the album id and name from the
 * intent extras, sets up the widgets and requests the first page. Each successful response turns
 * the server photos into Photo objects, appends them to mPhotos and advances mCurrentPage. mPhotos
 * is shared with the adapter, the preview screen and the selection handler. A refresh clears the
 * list and starts again at page 0, and the isQuerying and isRefreshing flags coordinate the pull,
 * scroll-to-end, delete and edit triggers.
 */
package com.draralia.teacher.china.module.moment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.PhotosOfAlbumAdapter;
import com.draralia.teacher.china.util.AnimationUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.RepeatAnimView;
import com.draralia.teacher.china.view.SpacesItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 相册详情页面
 */
public class PhotoOfAlbumActivity extends BaseActivity {
    /**
     * Number of photos requested per page.
     */
    private static final int DEFAULT_PAGE_SIZE = 9;
    /**
     * Pages are counted from zero; mCurrentPage is sent as the "page" parameter.
     */
    private static final int FIRST_PAGE_INDEX = 0;
    /**
     * Title text view. It and the view fields below are assigned by
     * PhotoOfAlbumActivity_ViewBinding.
     */
    TextView mServiceTitle;

    ImageButton imgBtnBack;

    TextView textRightFunc;

    RecyclerView mPhotosRV;

    PtrFrameLayout mPullToRefreshFrame;

    private GridLayoutManager mLayoutManager;

    private PhotosOfAlbumAdapter mAdapter;

    /**
     * 相册ID
     */
    private long mAlbumId;

    /**
     * 相册名称
     */
    private String mAlbumName;

    /**
     * Backing list for the adapter. It is cleared and refilled in place, never replaced, because
     * the adapter and the handler read this same instance.
     */
    private ArrayList<Photo> mPhotos = new ArrayList<>();

    /**
     * 是否向下滚动
     */
    private boolean isScrollDown = false;

    /**
     * 是否正在向服务器请求数据
     */
    private boolean isQuerying = false;

    /**
     * 是否正在刷新
     */
    private boolean isRefreshing = false;

    /**
     * Index of the next page to request. It only increases when a response holds at least one
     * photo, so after an empty page the next scroll asks for the same page again.
     */
    private int mCurrentPage = FIRST_PAGE_INDEX;

    private DiilightDialog mDialog;

    /**
     * Grid spacing in pixels, set by the binding from a dimension resource.
     */
    int itemDecoration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_of_album;
    }

    @Override
    protected void bindFinish() {
        // With no extras, mAlbumId keeps its default of 0, which initWidgetProperty shows as the
        // unsorted album.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mAlbumId = bundle.getLong("albumId");
            mAlbumName = bundle.getString("albumName");
        }
        initWidgetProperty();
        // The first load shows the loading dialog.
        getDataFromServer(true);
    }

    protected void initWidgetProperty() {
        imgBtnBack.setVisibility(View.VISIBLE);
        textRightFunc.setText(R.string.btn_select_all);
        // Ids 0 and -2 select fixed localized titles; any other id shows the album name passed in
        // the extras.
        if (mAlbumId == 0l) {
            mServiceTitle.setText(R.string.album_unsorted);
        } else if (mAlbumId == -2l) {
            mServiceTitle.setText(R.string.album_untagged);
        } else {
            mServiceTitle.setText(mAlbumName);
        }

        RepeatAnimView repeatAnimView = (RepeatAnimView) ViewUtils.getRepeatHead(act);
        mPullToRefreshFrame.setHeaderView(repeatAnimView);
        mPullToRefreshFrame.addPtrUIHandler(repeatAnimView);
        // If a request is already running or there is no network, the pull header closes at once.
        // Otherwise refreshData reloads, and the request's onCompleted closes the header.
        mPullToRefreshFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!isQuerying) {
                    if (Utils.isNetworkConnected()) {
                        refreshData();
                    } else {
                        showToast(R.string.open_network);
                        frame.refreshComplete();
                    }
                } else {
                    frame.refreshComplete();
                }
            }
        });
        mPhotosRV.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(this, 2);
        mPhotosRV.setLayoutManager(mLayoutManager);
        mPhotosRV.addItemDecoration(new SpacesItemDecoration(itemDecoration));
        // The adapter gets a handler so selection taps come back to this activity as messages.
        mAdapter = new PhotosOfAlbumAdapter(act, mPhotos, new PhotoOfAlbumHandler(this));
        mAdapter.setOnItemclickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // The whole list and the tapped index are passed so the preview can page through
                // every loaded photo.
                bundle.putParcelableArrayList("photos", mPhotos);
                openActivity(PhotoAndVideoPreviewActivity.class, bundle);

            }
        });
        mPhotosRV.setAdapter(mAdapter);
        // Load more: onScrolled flags a downward scroll while the last item is visible, and the
        // next idle state fetches the following page. The flag resets whether or not a request
        // starts, so one scroll gives at most one request.
        mPhotosRV.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollDown) {
                    if (!isQuerying && Utils.isNetworkConnected()) {
                        getDataFromServer(true);
                    }
                    isScrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 9 photos loaded, getItemCount() - 1 is 8, so scrolling down (dy >
                // 0) while item 8 is visible sets the flag.
                if (mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1
                        && dy > 0) {
                    isScrollDown = true;
                }
            }

        });
        // Built once and reused. The positive button runs deletePhotos, and the negative one only
        // dismisses.
        mDialog = new DiilightDialog.Builder(this)
                .setMessage(R.string.dialog_delete_photos)
                .setNegativeButton(R.string.btn_no, null)
                .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePhotos();
                    }
                })
                .create();
    }

    /**
     * Handles clicks from the four views the binding wires up, routing by view id to select all,
     * delete confirmation, edit and back.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_func:
                // Select all marks every loaded photo as checked and shows the photo_footer view.
                for (Photo photo : mPhotos) {
                    photo.setChecked(true);
                }
                mAdapter.notifyDataSetChanged();
                AnimationUtils.showWithAnimation(findViewById(R.id.photo_footer));
                break;
            case R.id.img_delete:
                mDialog.show();
                break;
            case R.id.ib_edit:
                // Only checked photos go to the edit screen, together with the album id.
                ArrayList<Photo> temp = new ArrayList<>();
                for (Photo photo :
                        mPhotos) {
                    if (photo.isChecked()) {
                        temp.add(photo);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("photos_edit", temp);
                bundle.putLong("albumId",mAlbumId);
                // Request code 103 is the code onActivityResult matches to reload after an edit.
                openActivity(EditPhotoActivity.class,bundle,true,103,false);
                break;
            case R.id.b_back:
                finish();
                break;
        }
    }

    /**
     * Posts the ids of all checked photos as a JSON array under "photos_id". On success it reloads
     * from page 0 and sets RESULT_OK for the calling activity.
     */
    private void deletePhotos() {
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        MobclickAgentHelper.deletePhoto();
        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (Photo photo :
                mPhotos) {
            if (photo.isChecked()) {
                jsonArray.add(photo.getPhotoId());
            }
        }
        jsonObject.add("photos_id", jsonArray);
        // %1$d puts the album id into the path; for example, album 42 gives
        // .../album/42/deletephotos/.
        HttpManager.post(String.format(ConstantValues.API_HOST + "/api/gallery/album/%1$d/deletephotos/", mAlbumId),
                jsonObject, this, new HttpManager.OnResponse<NetworkBean.PostToDeletePhotosRsp>() {

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.PostToDeletePhotosRsp analyseResult(String response) {
                        return JsonUtils.fromJson(response, NetworkBean.PostToDeletePhotosRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.PostToDeletePhotosRsp rsp) {
                        showToast(R.string.delete_successfully);
                        refreshData();
                        setResult(RESULT_OK);
                    }

                });
    }


    /**
     * Requests page mCurrentPage of DEFAULT_PAGE_SIZE photos. isQuerying is set before the request
     * and cleared in onCompleted, so the scroll and pull handlers start no new request in between.
     * With no network the method returns early and changes no flag.
     */
    private void getDataFromServer(boolean showDialog) {
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        if (showDialog) {
            showLoadDialog();
        }
        isQuerying = true;
        ArrayMap<String, String> map = new ArrayMap<>();
        // Example: after two non-empty pages, this sends page=2 and number=9.
        map.put("page", String.valueOf(mCurrentPage));
        map.put("number", String.valueOf(DEFAULT_PAGE_SIZE));
        HttpManager.get(String.format(ConstantValues.API_HOST + "/api/gallery/album/%1$d/", mAlbumId),
                map, this, new HttpManager.OnResponse<NetworkBean.GetPhotosOfAlbumRsp>() {
                    @Override
                    public void onCompleted() {
                        // Only a refresh closes the pull header and hides the footer, since
                        // refreshData has already cleared the list together with its selections.
                        if (isRefreshing) {
                            isRefreshing = false;
                            mPullToRefreshFrame.refreshComplete();
                            AnimationUtils.hideWithAnimation(findViewById(R.id.photo_footer));
                        }
                        isQuerying = false;
                        cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.GetPhotosOfAlbumRsp analyseResult(String response) {
                        LogUtils.d("PhotoOfAlbum>" + response);
                        return JsonUtils.fromJson(response, NetworkBean.GetPhotosOfAlbumRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetPhotosOfAlbumRsp rsp) {
                        handleGetPhotoOfAlbumRsp(rsp);
                    }
                });
    }

    /**
     * A successful edit (request 103) reloads the album and passes RESULT_OK on to this activity's
     * caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 103:
                    refreshData();
                    setResult(RESULT_OK);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Empties the list and notifies the adapter before reloading, so no stale rows stay on screen.
     * isRefreshing makes onCompleted close the pull header, and no loading dialog is shown.
     */
    private void refreshData() {
        isRefreshing = true;
        mPhotos.clear();
        mAdapter.notifyDataSetChanged();
        mCurrentPage = FIRST_PAGE_INDEX;
        getDataFromServer(false);
    }

    /**
     * Does nothing unless rsp is non-null with status 1. Each server photo becomes a new Photo
     * that starts unchecked.
     */
    private void handleGetPhotoOfAlbumRsp(NetworkBean.GetPhotosOfAlbumRsp rsp) {
        if (rsp != null && rsp.status == 1) {
            if (rsp.album.photos.length != 0) {
                mCurrentPage = mCurrentPage + 1;
                for (NetworkBean.Photo photo :
                        rsp.album.photos) {
                    Photo photo1 = new Photo();
                    photo1.setChecked(false);
                    photo1.setPhoto(photo.photo);
                    photo1.setPhotoId(photo.id);
                    String thumb=photo.photo_thumb;
                    // Non-mp4 entries get a thumbnail made from the full URL plus a fixed resize
                    // query, so ".../a.jpg" becomes ".../a.jpg?imageView2/2/w/250/h/250". mp4
                    // entries keep the server's photo_thumb.
                    if (!photo.photo.endsWith("mp4")) {
                        thumb=photo.photo + "?imageView2/2/w/250/h/250";
                    }
                    photo1.setThumb(thumb);
                    photo1.setApproval(photo.approval);
                    mPhotos.add(photo1);
                }
            }
            // The select-all button is shown once any photo is loaded; nothing here hides it
            // again.
            if (!mPhotos.isEmpty()) {
                textRightFunc.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy, and the handler changes the checked state of its entries.
     */
    public ArrayList<Photo> getPhotos() {
        return mPhotos;
    }

    public void notifyPhotoDataChange() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Gets selection messages from the adapter and reaches the activity through a WeakReference,
     * so the handler alone does not keep the activity alive.
     */
    static class PhotoOfAlbumHandler extends Handler {
        private WeakReference<PhotoOfAlbumActivity> photoOfAlbumActivityWeakReference;
        private PhotoOfAlbumActivity photoOfAlbumActivity;


        PhotoOfAlbumHandler(PhotoOfAlbumActivity photoOfAlbumActivity) {
            photoOfAlbumActivityWeakReference = new WeakReference<>(photoOfAlbumActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhotoOfAlbumActivity photoOfAlbumActivity = photoOfAlbumActivityWeakReference.get();
            // msg.obj must be a boxed Integer index into getPhotos().
            int position = (int) msg.obj;
            Photo photo = photoOfAlbumActivity.getPhotos().get(position);
            // A select message toggles one photo, then shows the footer if any photo is checked
            // and hides it if none is. For example, unchecking the only checked photo hides the
            // footer.
            if (msg.what == PhotosOfAlbumAdapter.MSG_SELECT) {
                photo.setChecked(!photo.isChecked());
                boolean isIncludeUnChecked = true;
                // Stops at the first checked photo, so isIncludeUnChecked ends true only when no
                // photo is checked.
                for (Photo photo2 : photoOfAlbumActivity.getPhotos()) {
                    if (photo2.isChecked()) {
                        isIncludeUnChecked = false;
                        break;
                    }
                }
                if (!isIncludeUnChecked) {
                    AnimationUtils.showWithAnimation(photoOfAlbumActivity.findViewById(R.id.photo_footer));
                } else {
                    AnimationUtils.hideWithAnimation(photoOfAlbumActivity.findViewById(R.id.photo_footer));
                }
                photoOfAlbumActivity.notifyPhotoDataChange();
            }
        }
    }
}
