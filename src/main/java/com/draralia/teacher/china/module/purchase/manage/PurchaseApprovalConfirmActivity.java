/*
 * Lets the user confirm a purchase approval: it shows the purchase items passed in the launching
 * intent, collects up to nine photos, and on commit sends the items to the server. bindFinish
 * builds both lists once the views are bound, and onViewClicked checks that every item has a unit
 * price and a total price before commitPurchaseOrder posts them. A successful response gives the
 * order id, which savePhotoForUpload puts on each photo record, stores in the local database and
 * then hands to PurchaseUploadService. selectList and uploadPhotoList are appended together in
 * onActivityResult, so their entries line up.
 */
package com.draralia.teacher.china.module.purchase.manage;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;
import com.draralia.teacher.china.model.purchase.PurchaseModel;
import com.draralia.teacher.china.model.purchase.PurchaseOrderIdModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.purchase.adapter.PurchaseApprovalConfirmAdapter;
import com.draralia.teacher.china.module.purchase.event.FinishDetailEvent;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.purchase.service.PurchaseUploadService;
import com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener;
import com.draralia.teacher.china.module.report_repair.adapter.RepairPictureAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 采购审批确认
 */
public class PurchaseApprovalConfirmActivity extends BaseActivity {
    RecyclerView rvMaterialLease;
    TextView tvPicture;
    RecyclerView rvPicture;
    ScrollView svData;
    CustomerButton btnCommit;
    TitleBar titleBar;
    RelativeLayout rlMain;
    private PurchaseApprovalConfirmAdapter adapter;
    /**
     * Picker results, in pick order; used to preselect items in the picker, to build the preview
     * path list and to index item clicks.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private RepairPictureAdapter repairPictureAdapter;
    /**
     * Path and compression data for each entry of selectList, in the same order; these become the
     * upload records.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Filled only in savePhotoForUpload, after the order id is known; written to the database and
     * passed to the upload service.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    private ArrayList<String> pictureList = new ArrayList<>();
    /**
     * Stays -1 until a successful commit returns the server's order id, which then becomes the
     * batch id of each photo record.
     */
    private int orderId = -1;
    private ArrayList<ApplyOrderModel.ResultsBean.PurchaseApplyBean> confirm = new ArrayList<>();

    /**
     * The adapter's add tile opens the picker for images only, capped at nine, matching
     * setSelectMax(9) in initPictureList.
     */
    private RepairPictureAdapter.onAddPicClickListener onAddPicClickListener = new RepairPictureAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            selectPicVideo(PictureMimeType.ofImage(), 9);

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_approval_confirm;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initPictureList();
        // The items to confirm come from the "confirm" parcelable list extra; the same list object
        // backs the adapter and is the one later validated and sent.
        confirm = this.getIntent().getParcelableArrayListExtra("confirm");
        LinearLayoutManager m = new LinearLayoutManager(this);
        rvMaterialLease.setLayoutManager(m);
        // Nested scrolling is turned off so the list scrolls with the enclosing ScrollView instead
        // of on its own.
        rvMaterialLease.setNestedScrollingEnabled(false);
        adapter = new PurchaseApprovalConfirmAdapter(R.layout.item_purchase_approval_confirm, confirm);
        rvMaterialLease.setAdapter(adapter);

        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The commit button is hidden while the soft keyboard is up.
                btnCommit.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // The button is shown again after a 50 ms pause on a worker thread; the visibility
                // change is posted back with runOnUiThread because views may only be touched on
                // the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnCommit.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                }.start();
            }
        });
    }

    private void initPictureList() {
        repairPictureAdapter = new RepairPictureAdapter(act, onAddPicClickListener);
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        repairPictureAdapter.setSelectMax(9);
        rvPicture.setNestedScrollingEnabled(false);
        // Both lists are handed to the adapter by reference; onActivityResult appends to them and
        // then calls setList and notifyDataSetChanged again.
        repairPictureAdapter.setList(selectList, uploadPhotoList);
        rvPicture.setAdapter(repairPictureAdapter);
        repairPictureAdapter.setOnItemClickListener(new RepairPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // pictureList is rebuilt on each click from every selected path, so the preview
                // gets all photos and starts at the clicked position.
                pictureList.clear();
                if (selectList.size() > 0) {
                    for (LocalMedia localMedia : selectList) {
                        pictureList.add(localMedia.getPath());
                    }
                    LocalMedia media = selectList.get(position);
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    // An image opens the in-app photo preview and a video is played. Any other
                    // type does nothing.
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            Intent intent = new Intent(act, RecordPhotoActivity.class);
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDelete", false);
                            intent.putStringArrayListExtra("photos", pictureList);
                            startActivity(intent);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(act).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    private ArrayList<PurchaseModel> initData() {
        ArrayList<PurchaseModel> list = new ArrayList<>();

        for (int i = 0; i < 1; i++) {
            list.add(new PurchaseModel());
        }

        return list;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Each item must have a non-null, non-empty unit price and total price; the first
                // item missing either shows a toast and stops the commit. A null or empty list
                // skips the check.
                if (confirm != null && confirm.size() > 0) {
                    for (ApplyOrderModel.ResultsBean.PurchaseApplyBean r : confirm) {
                        if (r.getUnit_price() == null || r.getUnit_price().equals("")) {
                            showToast(R.string.family_task_full);
                            return;
                        } else if (r.getTotal_price() == null || r.getTotal_price().equals("")) {
                            showToast(R.string.family_task_full);
                            return;
                        }
                    }
                }
                commitPurchaseOrder();
                break;
        }
    }

    private void commitPurchaseOrder() {
        // The apply order id comes from the "modelId" extra, defaulting to 0; for example, modelId
        // 42 gives "/api/purchase/apply_orders/42/purchase/".
        String url = String.format("/api/purchase/apply_orders/%1$d/purchase/", getIntent().getIntExtra("modelId", 0));
        JsonObject params = new JsonObject();
        JsonArray jr = new JsonArray();
        for (ApplyOrderModel.ResultsBean.PurchaseApplyBean r : confirm) {
            jr.add((JsonObject) JsonUtils.toJsonTree(r));
        }
        // With no items nothing is sent and no loading dialog is shown.
        if (jr.size() == 0) return;
        params.add("purchase_apply_items", jr);

        ArrayMap<String, String> headerMap = new ArrayMap<>();

        // If building the cookie fails, the error is only printed and the request still goes out
        // without a Cookie header.
        try {
            headerMap.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoadDialog();
        HttpManager.post(url, headerMap, params, act, new HttpManager.OnResponse<PurchaseOrderIdModel>() {
            @Override
            public PurchaseOrderIdModel analyseResult(String response) {
                return JsonUtils.fromJson(response, PurchaseOrderIdModel.class);
            }

            @Override
            public void onErrorMsgBody(String jsonString) {
                super.onErrorMsgBody(jsonString);
            }

            @Override
            public void onFailed(int code, String request_url, String msg) {
                super.onFailed(code, request_url, msg);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The loading dialog is dismissed here, whether the request succeeded or failed.
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(PurchaseOrderIdModel model) {
                // A null parsed result leaves the screen open with no event posted.
                if (model == null) return;
                orderId = model.getOrder_id();
                postEvent(new FinishDetailEvent());
                // FinishDetailEvent is posted on each non-null success; PurchaseEvent is posted
                // here only when there are no photos, otherwise the upload path takes over.
                if (selectList != null && !selectList.isEmpty()) {
                    savePhotoForUpload();
                } else {
                    postEvent(new PurchaseEvent());
                }
                finish();
            }
        });
    }

    /**
     * 保存上传照片
     */
    private void savePhotoForUpload() {
        // Three steps in order: records are built on the UI thread, inserted into the database on
        // a background thread, and only after that insert is the upload service started with the
        // same list.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                for (RecordMedia photo : uploadPhotoList) {
                    RecordUploadPhoto recordUploadPhoto = new RecordUploadPhoto();
                    // Each photo record carries the order id from the commit response and a fresh
                    // random UUID.
                    recordUploadPhoto.setBatchId(orderId);
                    recordUploadPhoto.setUuid(UUID.randomUUID().toString());
                    // The compressed file is uploaded when the picker produced one; otherwise the
                    // original path is used.
                    if (photo.isCompressed()) {
                        recordUploadPhoto.setPhotoUri(photo.getCompressPath());
                    } else {
                        recordUploadPhoto.setPhotoUri(photo.getPath());
                    }
                    mUploadPhotoList.add(recordUploadPhoto);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // 上传
                uploadPhotos();
            }
        }.execute(null, null, null);
    }

    /**
     * 调用服务开始上传
     */
    private void uploadPhotos() {
        Intent photo = new Intent(act, PurchaseUploadService.class);
        // The service receives the records under EXTRA_UPLOAD_PHOTO_LIST; these are the same
        // records just written to the database.
        photo.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(photo);
    }

    /****
     * 图片选择中间方法
     *
     * @param pictureType 图片类型
     * @param maxSelect   可选张数
     ****/
    private void selectPicVideo(int pictureType, int maxSelect) {
        // selectionMedia(selectList) makes earlier picks show as already selected; the result
        // comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(act)
                .openGallery(pictureType)
                .theme(R.style.picture_default_style)//选择样式
                .maxSelectNum(maxSelect)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//异步true or false
                .glideOverride(160, 160)// int
                .isGif(true)// 是否显示gif true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // Since the picker returns previously chosen items along with new ones, any
                    // returned item whose path is already in selectList is marked checked so it is
                    // not added twice.
                    for (LocalMedia temp1 : selectList) {
                        for (LocalMedia temp2 : localMedias) {
                            if (temp1.getPath().equals(temp2.getPath())) {
                                temp2.setChecked(true);
                            }
                        }
                    }

                    // Only unmarked items are appended to both lists. For example, with A and B
                    // already selected and A, B, C returned, only C is added, giving A, B, C.
                    for (LocalMedia local : localMedias) {
                        if (!local.isChecked()) {
                            RecordMedia media = new RecordMedia();
                            media.setPath(local.getPath());
                            media.setCompressed(local.isCompressed());
                            media.setCompressPath(local.getCompressPath());
                            selectList.add(local);
                            uploadPhotoList.add(media);
                        }
                    }

                    repairPictureAdapter.setList(selectList, uploadPhotoList);
                    repairPictureAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
