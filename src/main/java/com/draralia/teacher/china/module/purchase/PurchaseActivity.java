/*
 * Collects a purchase request (item rows, a reason text and optional pictures), posts it to the
 * server, and then hands the pictures to a background upload service. The item rows live in list,
 * which is shared with PurchaseAdapter and read back when the user commits. selectList and
 * uploadPhotoList are appended together, so they stay index-aligned, and both are given to
 * PurchasePictureAdapter. Control runs from the commit click, through the row checks, to
 * startCommitApply. On a success status the returned id becomes carId, and only then does
 * savePhotoForUpload store one upload row per picture before uploadPhotos starts the service and
 * opens the record list.
 */
package com.draralia.teacher.china.module.purchase;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.purchase.PurchaseCommitModel;
import com.draralia.teacher.china.model.purchase.PurchaseModel;
import com.draralia.teacher.china.model.purchase.PurchaseSubmitModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.MaterialRecordDetailActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.purchase.adapter.PurchaseAdapter;
import com.draralia.teacher.china.module.purchase.adapter.PurchasePictureAdapter;
import com.draralia.teacher.china.module.purchase.service.PurchasePhotoUploadService;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.LeaseCommitDialog;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class PurchaseActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_material_lease)
    RecyclerView rvMaterialLease;
    @BindView(R.id.tv_material_add)
    TextView tvMaterialAdd;
    @BindView(R.id.rl_material_add)
    RelativeLayout rlMaterialAdd;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.et_input_detail)
    EditTextWithScrollView etInputDetail;
    @BindView(R.id.sv_data)
    ScrollView svData;
    @BindView(R.id.btn_commit)
    CustomerButton btnCommit;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.tv_picture)
    TextView tvPicture;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    private PurchaseAdapter adapter;
    /**
     * Item rows shown by the list adapter. bindFinish replaces this list with initData's result
     * before building the adapter, so the field and the adapter hold the same instance that the
     * commit step validates and serializes.
     */
    private List<PurchaseModel> list = new ArrayList<>();
    private int currentPosition = 0;
    /**
     * Dates picked with the time picker, kept as the yyyy-MM-dd part only.
     */
    private String mCurrentStartDate;
    private String mCurrentEndDate;
    /**
     * Server id from a successful submit. It is stamped on every upload row as its batch id, so it
     * must be set before savePhotoForUpload runs.
     */
    private int carId;
    private PurchasePictureAdapter purchasePictureAdapter;
    private DiilightDialog remindDialog;

    /**
     * Media picked in the gallery. It is also handed back to the picker as its preselection, and
     * it matches uploadPhotoList index for index.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Path and compression data for each picked item, read when the upload rows are built.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Upload rows built in onPreExecute, inserted by the DAO and then passed to the upload
     * service.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();

    /**
     * Picture paths rebuilt on every tap in the grid, for the photo viewer.
     */
    private ArrayList<String> pictureList = new ArrayList<>();
    /**
     * Intent extra key under which uploadPhotos passes the upload rows to
     * PurchasePhotoUploadService.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

    /**
     * Shows the add-success toast for any message it receives, whatever its content.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(act, act.getResources().getString(R.string.material_add_sucess), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase;
    }

    /**
     * Runs after view binding. It sets up the history link, the item list, the commit button's
     * reaction to the keyboard and the picture grid.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleBar.setRightText(R.string.string_record_history, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(PurchaseRecordListActivity.class);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMaterialLease.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list scrolls with the outer ScrollView instead of
        // scrolling on its own.
        rvMaterialLease.setNestedScrollingEnabled(false);
        list = initData();
        adapter = new PurchaseAdapter(R.layout.item_purchase, list);
        rvMaterialLease.setAdapter(adapter);

        // The commit button is hidden while the soft keyboard is shown and restored when the
        // keyboard hides.
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                btnCommit.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // The restore waits 50 ms on a worker thread, and the visibility change itself is
                // posted through runOnUiThread, because views may only be touched on the main
                // thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            sleep(50);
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

        initPictureList();
    }

    /**
     * Starts the form with exactly one blank row, since the loop body runs once.
     */
    private ArrayList<PurchaseModel> initData() {
        ArrayList<PurchaseModel> list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            list.add(new PurchaseModel());
        }
        return list;
    }

    @OnClick({R.id.rl_material_add, R.id.btn_commit, R.id.ll_start_time, R.id.ll_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_material_add:
                // Adds a row through the adapter, passing the current row count as the argument.
                adapter.addData(list.size());
                break;
            case R.id.btn_commit:
                // Every row needs a non-empty name, quantity and unit. The first incomplete row
                // shows a toast and aborts the commit. Price and remark are not checked, and an
                // empty list skips the check entirely.
                if (list != null && list.size() > 0) {
                    for (PurchaseModel model : list) {
                        if (model.getName() == null || model.getName().equals("") ||
                                model.getNum() == null || model.getNum().equals("") ||
                                model.getDw() == null || model.getDw().equals("")) {
                            showToast(R.string.family_task_full);
                            return;
                        }
                    }
                }
                startCommitApply();
                break;
            case R.id.ll_start_time:
                showTimePicker("start");
                break;
            case R.id.ll_end_time:
                showTimePicker("end");
                break;
            default:
                break;
        }
    }

    /**
     * 网络提交申请
     */
    private void startCommitApply() {
        // Builds the body {reason, purchase_apply_items: [...]} with one item per row, in list
        // order. For example, a row with price "" and total "12.5" is sent with unit_price 0.0 and
        // total_price 12.5.
        String url = ConstantValues.API_HOST + "/api/purchase/apply_orders/";
        JsonObject child = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (PurchaseModel model : list) {
            PurchaseCommitModel postData = new PurchaseCommitModel();
            postData.setApply_remark(model.getBz());
            postData.setName(model.getName());
            // Quantity text is parsed as an integer. The two price fields are parsed as doubles,
            // with empty text mapped to "0.0" first.
            postData.setNumber(Integer.parseInt(model.getNum()));
            postData.setTotal_price(Double.parseDouble(TextUtils.isEmpty(model.getTotalPrice()) ? "0.0" : model.getTotalPrice()));
            postData.setUnit(model.getDw());
            postData.setUnit_price(Double.parseDouble(TextUtils.isEmpty(model.getPrice()) ? "0.0" : model.getPrice()));
            // Serializes the model with JsonUtils and parses it back into a Gson tree, so it can
            // be added to the JsonArray.
            JsonObject jsonObject = new JsonParser().parse(JsonUtils.toJson(postData)).getAsJsonObject();
            jsonArray.add(jsonObject);
        }
        child.addProperty("reason", etInputDetail.getText().toString().trim());
        child.add("purchase_apply_items", jsonArray);

        Log.e("mcl--------------", JsonUtils.toJson(child));
        // The loading dialog is shown when the request starts and dismissed on failure, on
        // completion and on success.
        HttpManager.post(url, child, act, new HttpManager.OnResponse<PurchaseSubmitModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public PurchaseSubmitModel analyseResult(String json) {
                return JsonUtils.fromJson(json, PurchaseSubmitModel.class);
            }

            @Override
            public void onFailed(int code, String message, String errorMessage) {
                super.onFailed(code, message, errorMessage);
                cancelLoadDialog();
            }

            @Override
            public void onErrorMsgBody(String errorMsgBody) {
                super.onErrorMsgBody(errorMsgBody);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(PurchaseSubmitModel modell) {
                cancelLoadDialog();
                // Only status 1 counts as success. Any other status, or a null model, leaves the
                // user on the filled form.
                if (modell != null && modell.getStatus() == 1) {
                    carId = modell.getId();
                    // With no pictures the screen goes straight to the record list. Otherwise
                    // carId has just been set, and the pictures are queued under that id.
                    if (selectList == null || selectList.isEmpty()) {
                        openActivity(PurchaseRecordListActivity.class);
                        finish();
                    } else {
                        savePhotoForUpload();
                    }

                }
            }
        });
    }

    /**
     * Shows a confirmation dialog whose button opens the record detail for the given application
     * id and closes this screen.
     */
    private void showCommitDialog(final int id) {
        LeaseCommitDialog.Builder builder = new LeaseCommitDialog.Builder(this);
        builder.setNegativeButton(getResources().getString(R.string.lease_commit_success_sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("application_id", id);
                        openActivity(MaterialRecordDetailActivity.class, bundle);
                        finish();
                    }
                });
        builder.create().show();
    }

    /**
     * Shows a reminder about a wrong date. OK dismisses it through the stored remindDialog
     * reference.
     */
    private void dateWrangDialog() {
        remindDialog = new DiilightDialog.Builder(act)
                .setMessage(R.string.if_date_wrong)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        remindDialog.dismiss();
                    }
                })
                .create();
        remindDialog.show();
    }

    /**
     * 选择时间对话框
     */
    private void showTimePicker(final String type) {
        // Only year, month and day are selectable. The picked date is formatted and cut to its
        // first 10 characters, the yyyy-MM-dd part. A type of "start" updates the start date; any
        // other value updates the end date.
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String result = sdf.format(date);
                if (type.equals("start")) {
                    tvStartTime.setText(result.substring(0, 10));
                    mCurrentStartDate = result.substring(0, 10);
                } else {
                    tvEndTime.setText(result.substring(0, 10));
                    mCurrentEndDate = result.substring(0, 10);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        // The picker opens at the current moment, within the range that DateUtil supplies.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * 添加图片到列表中
     */
    private PurchasePictureAdapter.onAddPicClickListener onAddPicClickListener = new PurchasePictureAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for images only, up to 9 of them, the same as the grid's maximum.
            selectPicVideo(PictureMimeType.ofImage(), 9);
        }
    };

    /**
     * 照片列表
     */
    private void initPictureList() {
        // A three-column grid with 5 dp spacing, capped at 9 items. It shows the two picture
        // lists, and its add button opens the gallery.
        purchasePictureAdapter = new PurchasePictureAdapter(act, onAddPicClickListener);
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act,
                3, GridLayoutManager.VERTICAL, false));
        rvPicture.setNestedScrollingEnabled(false);
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3,
                ScreenUtils.dip2px(PurchaseActivity.this, 5), false));
        purchasePictureAdapter.setSelectMax(9);
        rvPicture.setNestedScrollingEnabled(false);
        purchasePictureAdapter.setList(selectList, uploadPhotoList);
        rvPicture.setAdapter(purchasePictureAdapter);
        purchasePictureAdapter.setOnItemClickListener(new PurchasePictureAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // The path list is rebuilt from selectList on each tap, so the viewer's index
                // matches the tapped position.
                pictureList.clear();
                if (selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        pictureList.add(media.getPath());
                    }
                    LocalMedia media = selectList.get(position);
                    // An image opens the photo viewer at the tapped index with deletion hidden,
                    // and a video is played. Other types are ignored.
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    // An image opens the photo viewer at the tapped index without delete; a video
                    // is played. Other types are ignored.
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            Intent intent = new Intent(act, RecordPhotoActivity.class);
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDelete", false);
                            intent.putStringArrayListExtra("photos", pictureList);
                            startActivity(intent);
                            break;
                        // 预览视频
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(act).externalPictureVideo(media.getPath());
                            break;
                    }

                }
            }
        });
    }

    /**
     * 保存数据到数据库，以便上传
     */
    private void savePhotoForUpload() {
        // onPreExecute builds the rows on the main thread, doInBackground inserts them through
        // daoManager off the main thread, and onPostExecute starts the upload once the insert has
        // finished. Each row gets carId as its batch id, a random UUID, and the compressed path if
        // compression was done, otherwise the original path.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                for (RecordMedia media : uploadPhotoList) {
                    RecordUploadPhoto uploadPhoto = new RecordUploadPhoto();
                    uploadPhoto.setBatchId(carId);
                    uploadPhoto.setUuid(UUID.randomUUID().toString());
                    if (media.isCompressed()) {
                        uploadPhoto.setPhotoUri(media.getCompressPath());
                    } else {
                        uploadPhoto.setPhotoUri(media.getPath());
                    }
                    mUploadPhotoList.add(uploadPhoto);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                uploadPhotos();
            }
        }.execute(null, null, null);
    }

    /**
     * 开启图片上传服务
     */
    private void uploadPhotos() {
        // Passes the stored rows to the service as parcelables and then moves to the record list.
        // The started service keeps running after this activity finishes.
        Intent intent = new Intent(act, PurchasePhotoUploadService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
        openActivity(PurchaseRecordListActivity.class);
        finish();
    }

    /**
     * 选择照片
     */
    private void selectPicVideo(int type, int maxPic) {
        // Multi-select with the camera offered and compression on. Passing selectList as the
        // preselection means the result can contain items that were already chosen.
        PictureSelector.create(act)
                .openGallery(type)
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxPic)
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
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery result is handled. Result items whose path is already in
        // selectList are marked checked and skipped, so only new items are appended. For example,
        // if selectList holds A and the result holds A and B, A is marked and only B is added to
        // both lists.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        for (LocalMedia newPhoto : localMedias) {
                            if (media.getPath().equals(newPhoto.getPath())) {
                                newPhoto.setChecked(true);
                            }
                        }
                    }
                    for (LocalMedia media : localMedias) {
                        if (!media.isChecked()) {
                            RecordMedia recordMedia = new RecordMedia();
                            recordMedia.setPath(media.getPath());
                            recordMedia.setCompressed(media.isCompressed());
                            recordMedia.setCompressPath(media.getCompressPath());
                            selectList.add(media);
                            uploadPhotoList.add(recordMedia);
                        }
                    }
                    // Hands the grown lists back to the grid adapter and redraws it.
                    purchasePictureAdapter.setList(selectList, uploadPhotoList);
                    purchasePictureAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

}
