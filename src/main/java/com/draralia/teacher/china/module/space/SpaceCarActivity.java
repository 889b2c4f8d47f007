/*
 * Collects a venue application (start and end time, a chosen place, a reason and up to nine
 * pictures) and submits it to the server. Times come from a wheel picker into two text views, the
 * chosen place arrives as a PlaceModel event, and pictures come back from PictureSelector into two
 * parallel lists that the grid adapter also reads. A submit with status 1 returns an id. If
 * pictures were picked, that id is stamped on each picture, the pictures are stored in the local
 * database on a background thread, and they are then handed to SpaceUploadService. The screen then
 * opens the record list and closes.
 */
package com.draralia.teacher.china.module.space;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.office_car.CarCommitModel;
import com.draralia.teacher.china.model.place.PlaceModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.MaterialRecordDetailActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener;
import com.draralia.teacher.china.module.space.adapter.SpacePictureAdapter;
import com.draralia.teacher.china.module.space.service.SpaceUploadService;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.LeaseCommitDialog;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpaceCarActivity extends BaseActivity {

    /**
     * Intent extra key under which uploadPhotos passes mUploadPhotoList to SpaceUploadService.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

    TitleBar titleBar;
    TextView tvStartTime;
    LinearLayout llStartTime;
    TextView tvEndTime;
    LinearLayout llEndTime;
    TextView tvCar;
    EditText tvBegain;
    EditText tvEnd;
    EditTextWithScrollView etInputReason;
    ScrollView svData;
    CustomerButton btnCommit;
    RelativeLayout rlMain;
    TextView tvPicture;
    RecyclerView rvPicture;
    private int currentPosition = 0;
    private String mCurrentStartDate;
    private String mCurrentEndDate;
    /**
     * Set only by the Event subscriber; while it is null the commit button refuses to submit, and
     * startCommitApply reads its id.
     */
    private PlaceModel carModel;
    /**
     * selectList and uploadPhotoList grow together in onActivityResult, one entry each per new
     * picture, so index i in one matches index i in the other.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Built from uploadPhotoList in savePhotoForUpload, once per successful submit; the same list
     * is saved to the database and sent to the upload service.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    private SpacePictureAdapter adapter;
    /**
     * Scratch list of picture paths, rebuilt from selectList on every grid tap and passed to the
     * photo viewer.
     */
    private ArrayList<String> pictureList = new ArrayList<>();
    /**
     * Id returned by a successful submit; it becomes the batch id of every picture queued for
     * upload.
     */
    private int carId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_car;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Runs on the main thread for any PlaceModel posted on the event bus; the latest one wins and
     * its name is shown in tvCar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PlaceModel model) {
        carModel = model;
        if (carModel != null) {
            tvCar.setText(carModel.getName());
        }
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // The right-hand title text opens the application history list.
        titleBar.setRightText(R.string.string_record_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SpaceRecordListActivity.class);
            }
        });

        // Hides the commit button while the soft keyboard is up and shows it again after the
        // keyboard goes away.
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {//键盘显示
                btnCommit.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {//键盘隐藏
                // Waits about 50 ms on a plain background thread before showing the button again;
                // the sleep must stay off the UI thread.
                new Thread() {

                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Views may only be touched on the UI thread, so the visibility change is
                        // posted back with runOnUiThread.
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
        // Builds the picture grid around selectList and uploadPhotoList, so later changes to those
        // lists show up after notifyDataSetChanged.
        initPictureList();
    }


    /**
     * Single click handler for the start-time row, end-time row, place row and commit button, all
     * routed here by the view binding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                showTimePicker("start");
                break;
            case R.id.ll_end_time:
                showTimePicker("end");
                break;
            case R.id.ll_car:
                // The place list needs a time window, so both times must be filled before it can
                // be opened.
                if (TextUtils.isEmpty(tvStartTime.getText().toString().trim()) || TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.please_choose_time));
                    return;
                } else {
                    // A dateRange result of -1 or 0 for the two times stops here with the same
                    // toast; any other result lets the flow go on. The commit branch applies the
                    // same check.
                    if (DateUtil.dateRange(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == -1) {
                        showToast(getResources().getString(R.string.wrong_time_big));
                        return;
                    } else if (DateUtil.dateRange(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == 0) {
                        showToast(getResources().getString(R.string.wrong_time_big));
                        return;
                    }
                }
                Intent in = new Intent(act, SpaceListActivity.class);
                // The picker fills only "yyyy-MM-dd HH:mm", so ":00" is appended to give the list
                // screen a seconds field ("HH:mm" becomes "HH:mm:00").
                in.putExtra("startTime", tvStartTime.getText().toString().trim() + ":00");
                in.putExtra("endTime", tvEndTime.getText().toString().trim() + ":00");
                startActivity(in);
                break;
            case R.id.btn_commit:
                // Commit needs both times and a chosen place; if any is missing it shows one
                // generic toast and does nothing else.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())
                        && !TextUtils.isEmpty(tvEndTime.getText().toString().trim()) && carModel != null) {


                    if (DateUtil.dateRange(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == -1) {

                        showToast(getResources().getString(R.string.wrong_time_big));
                        return;
                    } else if (DateUtil.dateRange(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == 0) {
                        showToast(getResources().getString(R.string.wrong_time_big));
                        return;
                    }
                    startCommitApply();
                } else {
                    showToast(R.string.family_task_full);
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交场地申请
     */
    private void startCommitApply() {
        // Posts the application and, on status 1, either queues the pictures for upload or goes
        // straight to the record list.
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/venue_application/create_venueapplication/";
        JsonObject obj = new JsonObject();
        // Unlike the extras sent to the place list, the times are sent as picked, without ":00"
        // appended.
        obj.addProperty("start_time", tvStartTime.getText().toString().trim());
        obj.addProperty("end_time", tvEndTime.getText().toString().trim());
        // The key is spelled "reson" and must stay as is, since it is the name sent to the server.
        obj.addProperty("reson", etInputReason.getText().toString().trim());
        obj.addProperty("id", carModel.getId());
        Log.e("mcl--------------", JsonUtils.toJson(obj));

        // The loading dialog opens in onStart and is cancelled in onFailed, onCompleted and
        // onSuccess, so it closes on each path shown here.
        HttpManager.post(url, obj, act, new HttpManager.OnResponse<CarCommitModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public CarCommitModel analyseResult(String resultStr) {
                return JsonUtils.fromJson(resultStr, CarCommitModel.class);
            }


            @Override
            public void onFailed(int errorNo, String strMsg, String msgBody) {
                super.onFailed(errorNo, strMsg, msgBody);
                cancelLoadDialog();
            }

            @Override
            public void onErrorMsgBody(String message) {
                super.onErrorMsgBody(message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(CarCommitModel response) {
                cancelLoadDialog();
                if (response != null) {
                    // Only status 1 counts as success; a null response or any other status just
                    // closes the dialog and leaves the form as it is.
                    if (response.getStatus() == 1) {
                        carId = response.getId();
                        // With no pictures picked there is nothing to store, so the record list
                        // opens at once; otherwise navigation waits until the pictures are stored.
                        if (selectList != null && !selectList.isEmpty()) {
                            savePhotoForUpload();
                        } else {
                            openActivity(SpaceRecordListActivity.class);
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * 申请提交成功
     */
    private void showCommitDialog(final int id) {
        LeaseCommitDialog.Builder builder = new LeaseCommitDialog.Builder(SpaceCarActivity.this);
        builder.setNegativeButton(getResources().getString(R.string.lease_commit_success_sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Bundle b = new Bundle();

                b.putInt("application_id", id);
                openActivity(MaterialRecordDetailActivity.class, b);
                finish();

            }
        });
        builder.create().show();
    }

    /**
     * 日期大小提示框
     */
    private DiilightDialog remindDialog;

    private void dateWrangDialog() {
        remindDialog = new DiilightDialog.Builder(act)
                .setMessage("开始时间大于结束时间")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        remindDialog.dismiss();
                    }
                })
                .create();
        remindDialog.show();
    }

    /**
     * 显示时间
     *
     * @param type
     */
    private void showTimePicker(final String type) {
        // Opens a date-time wheel for either the start or the end field, chosen by the type string
        // ("start" or anything else, which means end).
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The pattern yields exactly 16 characters, so substring(0, 16) keeps the whole
                // string; the value shown and the value stored are the same.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String result = simpleDateFormat.format(date);
                if (type.equals("start")) {
                    tvStartTime.setText(result.substring(0, 16));
                    mCurrentStartDate = result.substring(0, 16);
                } else {
                    tvEndTime.setText(result.substring(0, 16));
                    mCurrentEndDate = result.substring(0, 16);
                }

            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        // The wheel opens on the current time, limited to the start and end dates from
        // DateUtil.getRangDate. The setType array shows year, month, day, hour and minute and
        // hides seconds.
        pvTime.setDate(Calendar.getInstance());//弹出时选中当前时间
        pvTime.show();

    }

    /**
     * 图片选择的逻辑
     **/
    private SpacePictureAdapter.onAddPicClickListener onAddPicClickListener = new SpacePictureAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Picks images only, with a cap of 9 that matches adapter.setSelectMax(9).
            selectPicVideo(PictureMimeType.ofImage(), 9);
        }

    };

    /**
     * Sets up a 3-column grid with 5 dp spacing; taps on a picture open a viewer and the add tile
     * opens the picker.
     */
    private void initPictureList() {
        adapter = new SpacePictureAdapter(act, onAddPicClickListener);

        rvPicture.setLayoutManager(new FullyGridLayoutManager(act,
                3, GridLayoutManager.VERTICAL, false));
        rvPicture.setNestedScrollingEnabled(false);
        // dip2px turns 5 dp into pixels for this screen's density, so the gap looks the same
        // across devices.
        int spacingInPixels = ScreenUtils.dip2px(this, 5);
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        adapter.setSelectMax(9);
        rvPicture.setNestedScrollingEnabled(false);
        // The adapter gets the same list objects, not copies, which is why onActivityResult can
        // add to them and then only notify.
        adapter.setList(selectList, uploadPhotoList);
        rvPicture.setAdapter(adapter);

        adapter.setOnItemClickListener(new SpacePictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // Cleared first so repeated taps do not pile up duplicate paths.
                pictureList.clear();
                if (selectList.size() > 0) {
                    for (LocalMedia l : selectList) {
                        pictureList.add(l.getPath());
                    }
                    // The tapped position indexes selectList directly, so grid positions must
                    // match selectList order.
                    LocalMedia media = selectList.get(position);
                    // pictureToVideo maps the stored mime type to an image or video constant;
                    // images open the in-app viewer at the tapped index with delete hidden, and
                    // videos open the library's external player.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_IMAGE:
                            Intent intent = new Intent(act, RecordPhotoActivity.class);
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDelete", false);
                            intent.putStringArrayListExtra("photos", pictureList);
                            startActivity(intent);

                            break;
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(act)
                                    .externalPictureVideo(media.getPath());
                            break;
                    }
                }

            }
        });
    }

    /**
     * 保存数据库
     */
    private void savePhotoForUpload() {
        // Converts each picked picture into an upload record, saves the records to the local
        // database, and then starts the upload.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the UI thread, so the records are built there before the
                // database write starts. Each record gets carId as its batch id and a fresh random
                // UUID.
                for (RecordMedia recordMedia : uploadPhotoList) {
                    RecordUploadPhoto uploadPhoto = new RecordUploadPhoto();
                    uploadPhoto.setBatchId(carId);
                    uploadPhoto.setUuid(UUID.randomUUID().toString());
                    // The compressed file is preferred when the picker produced one; otherwise the
                    // original path is uploaded.
                    if (recordMedia.isCompressed()) {
                        uploadPhoto.setPhotoUri(recordMedia.getCompressPath());

                    } else {
                        uploadPhoto.setPhotoUri(recordMedia.getPath());


                    }
                    mUploadPhotoList.add(uploadPhoto);
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Only the database insert runs off the main thread.
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the UI thread after the insert, so the service starts only once the
                // records exist in the database.
                uploadPhotos();
            }
        }.

                execute(null, null, null);
    }

    /**
     * 上传数据
     */
    private void uploadPhotos() {
        // Hands the upload records to SpaceUploadService and leaves the form; the upload goes on
        // in the service after this activity finishes.
        Intent intent = new Intent(act, SpaceUploadService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
        openActivity(SpaceRecordListActivity.class);
        finish();
    }

    /**
     * 选择视频或者图片
     *
     * @param mimeType
     */
    private void selectPicVideo(int mimeType, int maxSelectNum) {
        // selectionMedia(selectList) preselects what is already chosen, so the picker returns the
        // full selection.
        PictureSelector.create(act)
                .openGallery(mimeType)
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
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
        if (resultCode == RESULT_OK) {
            // Only successful returns from the picker request are handled; a cancelled picker
            // leaves both lists as they were.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // The picker is preselected with selectList, so its result repeats pictures
                // already held. Any result entry whose path matches an old one is marked checked;
                // for example, with A and B held and A, B, C returned, only C stays unchecked.
                for (LocalMedia old : selectList) {
                    for (LocalMedia temp : result) {
                        if (old.getPath().equals(temp.getPath())) {
                            temp.setChecked(true);
                        }
                    }
                }

                // Each unchecked picture is appended to both parallel lists at once, keeping their
                // indexes in step.
                for (LocalMedia m : result) {
                    if (!m.isChecked()) {
                        RecordMedia media = new RecordMedia();
                        media.setPath(m.getPath());
                        media.setCompressed(m.isCompressed());
                        media.setCompressPath(m.getCompressPath());
                        selectList.add(m);
                        uploadPhotoList.add(media);
                    }
                }
                // Hands the adapter the same lists again and redraws the grid with the new
                // pictures.
                adapter.setList(selectList, uploadPhotoList);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
