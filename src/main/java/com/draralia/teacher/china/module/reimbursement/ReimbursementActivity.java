/*
 * Lets a user build a reimbursement claim of one or more rows (type, amount, detail), attach
 * photos, see the approvers and submit. On start it requests the approver list and a photo batch
 * id, and it may prefill rows, photos and the total from intent extras when opened from a detail
 * screen. A row's type is picked in SelectTypeActivity and comes back as an EventBus SelectEvent
 * that carries the row's position. On submit the rows are checked and posted, and once a batch id
 * exists the photos go to ReimburseUploadService. If no batch id is known yet, the submit is
 * marked pending and completed by the batch id response.
 */
package com.draralia.teacher.china.module.reimbursement;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Approver;
import com.draralia.teacher.china.model.BatchId;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.Reimbursement;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.reimbursement.adapter.AddPictureAdapter;
import com.draralia.teacher.china.module.reimbursement.adapter.ApproverAdapter;
import com.draralia.teacher.china.module.reimbursement.adapter.ReimbursementAdapter;
import com.draralia.teacher.china.module.reimbursement.selectType.SelectEvent;
import com.draralia.teacher.china.module.reimbursement.selectType.SelectTypeActivity;
import com.draralia.teacher.china.module.reimbursement.service.ReimburseUploadService;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.CustomDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报销界面
 *
 */
public class ReimbursementActivity extends BaseActivity {

    /**
     * bindFinish and initRecycle dereference these view fields without null checks, so they must
     * be assigned before bindFinish runs.
     */
    RelativeLayout rlReimbursementAdd;

    CustomerButton btnAdd;

    RecyclerView rvReimbursement;

    TitleBar title_bar;

    RecyclerView rvAddPicture;

    ScrollView svData;

    private ReimbursementAdapter adapter;

    private AddPictureAdapter addPictureAdapter;

    private ApproverAdapter approverAdapter;

    /**
     * Replaced in initRecycle by initData's one-row list before the adapter is built; positions
     * from adapter callbacks index into this list.
     */
    private List<Reimbursement> list = new ArrayList<>();

    /**
     * Display items for the picture grid; mUploadPhotoList receives one upload descriptor per
     * picture, appended in the same order.
     */
    private List<RecordMedia> uploadPhotoList = new ArrayList<>();

    /**
     * Holds only the latest picker result; cleared on each return from the picker.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();

    /**
     * Upload descriptors sent to ReimburseUploadService and to the record screen; the delete
     * callback removes entries by grid position.
     */
    private ArrayList<UploadPhoto> mUploadPhotoList = new ArrayList<>();

    private List<Approver> approverList = new ArrayList<>();

    RecyclerView rvApprover;

    //选择类型bundle key
    public static final String SELECT_TYPE = "select_type";
    //上传的图片
    public static final String REIMBURSE_UPLOAD_PHOTO = "list";
    //图片上传进度的key
    public static final String UPLOAD_PHOTO = "list_progress";


    /**
     * Stays -1 until the batch request succeeds; only values above zero count as a usable id.
     */
    private long mBatchId = -1;

    /**
     * Set when submit is pressed before a batch id is known; getBatchId's success callback reads
     * and clears it.
     */
    private boolean mCommitPending = false;

    RelativeLayout rlMain;

    TextView tvMoneyTotal;

    /**
     * Used for the initial and prefilled total text only; onMoneyChanged recomputes the shown
     * total without storing it here.
     */
    private BigDecimal totalMoney = new BigDecimal("0.0");

    @Override
    protected void bindFinish() {
        super.bindFinish();
        title_bar.setRightText(R.string.txt_records, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(ReimbursementRecordActivity.class);
            }
        });
        // Must run before the prefill below, because it creates adapter and addPictureAdapter,
        // which the prefill notifies.
        initRecycle();

        // getBatchId's return value is not used here; the id arrives through its success callback.
        getApprover();
        // 获取batchId
        getBatchId();

        //从Bundle中获取相应的值
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Prefill path: replaces the rows, photos and total with the values passed from the
            // detail screen.
            if (bundle.getBoolean("isFromDetail")) {
                //报销列表数据
                ArrayList<Reimbursement> reimburseDetails = bundle.getParcelableArrayList("ReimburseDetail");
                list.clear();
                list.addAll(reimburseDetails);
                adapter.notifyDataSetChanged();

                //从返回的报销上传进度的图片 需要显示的图片
                ArrayList<RecordMedia> imageDetail = bundle.getParcelableArrayList("ImageDetail");
                if (imageDetail != null && imageDetail.size() > 0) {
                    uploadPhotoList.clear();
                    uploadPhotoList.addAll(imageDetail);
                    addPictureAdapter.notifyDataSetChanged();
                    // The upload descriptors are rebuilt from the same images so they stay aligned
                    // with the grid.
                    mUploadPhotoList.clear();
                    initPhotoList(imageDetail);
                }

                String total = bundle.getString("total");
                // An empty total string leaves totalMoney at 0.0.
                if (!StringUtil.isEmpty(total)) {
                    totalMoney = new BigDecimal(total);
                }
                tvMoneyTotal.setText(subZeroAndDot(String.format(
                        getResources().getString(R.string.text_money_format),
                        totalMoney.toString())));
            }
        }

        // 键盘监听.判断是否隐藏底部按钮
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(final int height) {
                btnAdd.setVisibility(View.GONE);

            }

            @Override
            public void keyBoardHide(final int height) {
                // Sleeps 50 ms on a worker thread so the main thread is not blocked, then posts
                // the visibility change back, since views may only be changed on the UI thread.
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
                                btnAdd.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }.start();
            }
        });

    }

    //初始化UploadPhoto集合
    private void initPhotoList(ArrayList<RecordMedia> imageDetail) {
        // Each image becomes an UploadPhoto that uses its compressed path as both name and URI,
        // gets a fresh random UUID and is flagged for upload; entries are appended, so the caller
        // clears the list first.
        for (int i = 0; i < imageDetail.size(); i++) {
            UploadPhoto photo = new UploadPhoto();
            RecordMedia media = imageDetail.get(i);
            photo.setPhotoName(media.getCompressPath());
            photo.setPhotoUri(media.getCompressPath());
            photo.setUuid(UUID.randomUUID().toString());
            photo.setIsneedUpload(true);
            mUploadPhotoList.add(photo);
        }
    }

    /**
     * 获取批次ID
     */
    private long getBatchId() {
        // Posts version 5 to the photo batch endpoint. On success it stores the id and, if a
        // submit was pending, clears the flag and submits only when the id is above zero. A
        // non-positive id therefore drops the pending submit, and the user must press submit
        // again.
        String method = "/api/photobatch/";
        String url = ConstantValues.API_HOST + method;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("version", 5);
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<BatchId>() {
            @Override
            public BatchId analyseResult(String result) {
                return JsonUtils.fromJson(result, BatchId.class);
            }

            @Override
            public void onSuccess(BatchId batchId) {
                mBatchId = batchId.getId();
                if (mCommitPending) {
                    mCommitPending = false;
                    if (mBatchId > 0) {
                        commitReimbursement();
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }
        });
        // Returns whatever mBatchId holds at this moment, which reflects this request only if its
        // callback has already run.
        return mBatchId;
    }

    /**
     * 初始化需要显示的recy列表
     */
    private void initRecycle() {
        tvMoneyTotal.setText(subZeroAndDot(String.format(
                getResources().getString(R.string.text_money_format),
                totalMoney)));


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end lays the rows out from the bottom; turning off nested scrolling
        // leaves scrolling to the enclosing scroll container.
        layoutManager.setStackFromEnd(true);
        rvReimbursement.setLayoutManager(layoutManager);
        rvReimbursement.setNestedScrollingEnabled(false);

        list = initData();
        adapter = new ReimbursementAdapter(act, list);

        rvReimbursement.setAdapter(adapter);

        //选择类型监听
        adapter.setOnTypeClickListener(new ReimbursementAdapter.OnTypeClickListener() {
            @Override
            public void onClick(int position) {
                // The row stores its own position so the SelectEvent returned from
                // SelectTypeActivity can find which row to update in Event.
                list.get(position).setSelectPosition(position); //保存选择的类型的item的位置
                Bundle bundle = new Bundle();
                bundle.putParcelable(SELECT_TYPE, list.get(position));
                openActivity(SelectTypeActivity.class, bundle);
            }
        });

        //金额监听
        adapter.setOnMoneyChanged(new ReimbursementAdapter.OnMoneyChangedListener() {
            @Override
            public void onMoneyChanged(int position, BigDecimal money, boolean isfromfocuse) {
                BigDecimal totalTemp = new BigDecimal("0.0");
                if (!isfromfocuse) {
                    list.get(position).setMoney(money);
                }

                for (int i = 0; i < list.size(); i++) {
                    totalTemp = totalTemp.add(list.get(i).getMoney());
                }
                String text = subZeroAndDot(String.format(
                        getResources().getString(R.string.text_money_format),
                        totalTemp.toString()));
                tvMoneyTotal.setText(text);


            }
        });

        // The detail text is written straight into the row, so commitReimbursement reads the
        // latest text.
        adapter.setOnDetailChangedListener(new ReimbursementAdapter.OnDetailChangedListener() {
            @Override
            public void onDetailChanged(int position, String detail) {
                list.get(position).setDetail(detail);
            }
        });


        //添加图片列表
        rvAddPicture.setLayoutManager(new GridLayoutManager(this, 4));
        rvAddPicture.setNestedScrollingEnabled(false);
        addPictureAdapter = new AddPictureAdapter(act, uploadPhotoList);
        rvAddPicture.setAdapter(addPictureAdapter);
        addPictureAdapter.setOnItemClickListener(new AddPictureAdapter.OnAddItemClickListener() {
            @Override
            public void onClick() {
                selectPic();
            }
        });
        addPictureAdapter.setOnDeleteClickListener(new AddPictureAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                // The size check means position < size, so a position past the end of the upload
                // list is ignored and nothing is removed.
                if (mUploadPhotoList != null && mUploadPhotoList.size() >= position + 1) {
                    mUploadPhotoList.remove(position);
                }
            }
        });

        //审批人列表
        rvApprover.setLayoutManager(new GridLayoutManager(this, 5));
        rvApprover.setNestedScrollingEnabled(false);
        approverAdapter = new ApproverAdapter(act, approverList);
        rvApprover.setAdapter(approverAdapter);

    }

    /**
     * 去掉小数点后无用的0
     *
     * @param s
     * @return
     */
    public String subZeroAndDot(String s) {
        // Trims only when a dot appears after the first character. The reluctant 0+? must still
        // reach the end anchor, so it removes all trailing zeros. Examples: "12.500" becomes
        // "12.5"; "12.000" becomes "12." and then "12"; "100" has no dot and is kept as is.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }


    private void getApprover() {
        String method = "/api/reimburse/approve_level/";
        String url = ConstantValues.API_HOST + method;
        HttpManager.get(url, this, new HttpManager.OnResponse<ArrayList<Approver>>() {
            @Override
            public ArrayList<Approver> analyseResult(String result) {
                // Returns the approvers from the "approve_level" array, or null when that key is
                // missing; onSuccess treats null as an empty list.
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("approve_level")) {
                    JsonArray requestList = jsonObject.get("approve_level").getAsJsonArray();
                    List<Approver> approvers = Arrays.asList(JsonUtils.fromJson(requestList, Approver[].class));
                    return new ArrayList<>(approvers);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(ArrayList<Approver> approvers) {
                approverList.clear();
                if (approvers != null) {
                    approverList.addAll(approvers);
                }
                approverAdapter.setList(approverList);
            }
        });

    }


    /**
     * 初始化数据
     */
    protected ArrayList<Reimbursement> initData() {
        // Builds one blank row with amount 0.0 and empty type and detail; such a row fails the
        // submit check until both are filled.
        ArrayList<Reimbursement> datas = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            Reimbursement reimbursement = new Reimbursement();
            reimbursement.setMoney(new BigDecimal("0.0"));
            reimbursement.setType("");
            reimbursement.setDetail("");
            datas.add(reimbursement);
        }
        return datas;
    }


    /**
     * Handles the add-row and submit ids. Adding passes list.size() as the new position.
     * Submitting commits at once when a batch id is known; otherwise it marks the submit pending
     * and requests the id.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_reimbursement_add:
                adapter.addData(list.size());
                break;

            case R.id.btn_reimbursement_commit://提交按钮
                // 检查 batchId是否获取到
                if (mBatchId > 0) {
                    // 提交
                    commitReimbursement();
                } else {
                    mCommitPending = true;
                    checkBatchIdAndSavePhotoForUpload();
                }
                break;

        }
    }

    /**
     * 提交数据到后台
     */
    private void commitReimbursement() {

        JsonObject jsonObject = new JsonObject();
        // The status value and the batch id are sent together with the claim lists built below.
        jsonObject.addProperty("status", 4);
        jsonObject.addProperty("photobatch", mBatchId);

        JsonArray amount = new JsonArray();
        JsonArray items = new JsonArray();
        JsonArray details = new JsonArray();
        JsonArray parents = new JsonArray();
        JsonArray levels = new JsonArray();

        BigDecimal totalMoney = new BigDecimal("0.0");
        BigDecimal zeroM = new BigDecimal("0.0");
        // Builds parallel arrays in row order, one entry per row in each. Any row with a zero
        // amount or an empty type shows the alert and aborts before any request. compareTo ignores
        // scale, so 0.00 also counts as zero, where equals would not.
        for (Reimbursement reimbursement : list) {
            amount.add(reimbursement.getMoney() + "");
            items.add(reimbursement.getType());
            details.add(reimbursement.getDetail());
            parents.add(reimbursement.getParent_id() + "");
            levels.add(reimbursement.getLevel() + "");
            // 金额为0(不论小数位数)或未选类型时提示
            if ((reimbursement.getMoney() != null && zeroM.compareTo(reimbursement.getMoney()) == 0)
                    || StringUtil.isEmpty(reimbursement.getType())) {
                showAlertDialog();
                return;
            }
            totalMoney = totalMoney.add(reimbursement.getMoney());
        }

        // 已获取batchId时上传图片
        if (mBatchId > 0) {
            savePhotoForUpload();
        }

        // Each list is sent as a JSON array encoded in a string, not as a nested array; for rows
        // of 12.50 and 3, amount_list is ["12.50","3"].
        jsonObject.addProperty("amount_list", amount.toString()); // 花费金额
        jsonObject.addProperty("items_list", items.toString()); // 报销种类
        jsonObject.addProperty("details_list", details.toString()); // 报销内容
        jsonObject.addProperty("parents_list", parents.toString()); // 父级id
        jsonObject.addProperty("levels_list", levels.toString()); // 级别
        // The total is this method's local sum of row amounts; it shadows the field of the same
        // name and is added as a number.
        jsonObject.addProperty("total_amount", totalMoney); // 总金额


        String url = ConstantValues.API_HOST + "/api/reimburse/";
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String result) {
                // The response body is not parsed; reaching onSuccess is all that matters.
                return null;
            }

            @Override
            public void onSuccess(Object o) {

                // CommitEvent is posted here only when there are no photos. Then the record screen
                // opens with the upload list, and this activity finishes.
                if (mUploadPhotoList == null || mUploadPhotoList.size() == 0) {
                    CommitEvent event = new CommitEvent();
                    EventBus.getDefault().post(event);
                }

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(UPLOAD_PHOTO, mUploadPhotoList);
                openActivity(ReimbursementRecordActivity.class, bundle);
                act.finish();
            }
        });
    }

    private void showAlertDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);

        builder.setMessage(R.string.txt_alert_content);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * Opens the picker for up to 30 images with the camera allowed and compression on; the result
     * comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private void selectPic() {
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(30)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Each pick appends to the lists already held, so picking again adds pictures
                // rather than replacing them.
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                selectList.clear();
                selectList.addAll(localMediaList);
                if (selectList.size() == 0) {
                    return;
                }

                // For each picked image, adds a display item and an upload descriptor in the same
                // order, keeping grid positions and upload positions aligned.
                for (LocalMedia media : selectList) {
                    RecordMedia picture = new RecordMedia();  //为了显示
                    picture.setPath(media.getPath());
                    picture.setCompressed(media.isCompressed());
                    picture.setCompressPath(media.getCompressPath());
                    uploadPhotoList.add(picture);
                    updateListData(media); // 图片上传的封装类
                }
                addPictureAdapter.setList(uploadPhotoList);

            }
        }

    }

    //更新图片列表数据;为了后期上传使用
    private void updateListData(LocalMedia media) {
        UploadPhoto photo = new UploadPhoto();
        // Uses the compressed file when compression produced one, otherwise the original path.
        if (media.isCompressed()) {
            photo.setPhotoName(media.getCompressPath());
            photo.setPhotoUri(media.getCompressPath());
        } else {
            photo.setPhotoName(media.getPath());
            photo.setPhotoUri(media.getPath());
        }
        photo.setUuid(UUID.randomUUID().toString());
        photo.setIsneedUpload(true);
        mUploadPhotoList.add(photo);

    }

    // 检查 batchId是否获取到
    private void checkBatchIdAndSavePhotoForUpload() {
        // Only requests the batch id when none is known. The photos are not saved here; the
        // pending flag leads getBatchId's callback into commitReimbursement, which starts the
        // upload.
        if (mBatchId > 0) {
        } else {
            getBatchId();
        }
    }


    // 设置batchId并上传图片
    private void savePhotoForUpload() {
        // onPreExecute and onPostExecute both run on the main thread and doInBackground does
        // nothing, so this stamps the batch id on every descriptor and then starts the upload
        // service.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                for (UploadPhoto uploadPhoto : mUploadPhotoList) {
                    uploadPhoto.setBatchId(mBatchId);
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                uploadPhotos();
            }
        }.execute(null, null, null);
    }

    // 上传图片
    private void uploadPhotos() {
        // Each descriptor must already carry the batch id stamped in savePhotoForUpload before
        // this runs.
        Intent intent = new Intent(act, ReimburseUploadService.class);
        intent.putParcelableArrayListExtra(REIMBURSE_UPLOAD_PHOTO, mUploadPhotoList);
        act.startService(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reimbursement;
    }


    /**
     * 选择类型的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SelectEvent event) {
        Reimbursement reimbursement = event.getReimbursement();

        // Updates the row at the stored position with the chosen type's title, id, selection
        // positions, parent id and level; parent id and level are later sent in parents_list and
        // levels_list.
        Reimbursement rembur = list.get(reimbursement.getSelectPosition());
        rembur.setType(reimbursement.getTitle());
        rembur.setId(reimbursement.getId());
        rembur.setSelectPosition(reimbursement.getSelectPosition());
        rembur.setFirstPosition(reimbursement.getFirstPosition());
        rembur.setSecondPosition(reimbursement.getSecondPosition());
        rembur.setLastPosition(reimbursement.getLastPosition());
        rembur.setParent_id(reimbursement.getParent_id());
        rembur.setLevel(reimbursement.getLevel());
        adapter.notifyDataSetChanged();
    }

}
