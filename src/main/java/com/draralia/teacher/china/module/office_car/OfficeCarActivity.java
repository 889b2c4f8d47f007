/*
 * Collects a vehicle request (start and end time, chosen car, start and end place, reason and up
 * to nine photos) and posts it to the server. Times come from a minute-precision picker, the car
 * arrives as a CarModel event on the main thread, and photos come back from PictureSelector into
 * the two parallel lists selectList and uploadPhotoList. On a successful post the returned id
 * becomes the batch id of each photo record. The records are written through daoManager on a
 * background thread, and only after that is OfficeCarUploadService started and the screen handed
 * over to the record list.
 */
package com.draralia.teacher.china.module.office_car;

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
import com.draralia.teacher.china.model.office_car.CarModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.MaterialRecordDetailActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.office_car.adapter.CarPictureAdapter;
import com.draralia.teacher.china.module.office_car.service.OfficeCarUploadService;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener;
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

public class OfficeCarActivity extends BaseActivity {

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

    /**
     * Extra key under which uploadPhotos passes mUploadPhotoList to OfficeCarUploadService.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList"; // 照片上传列表
    private String mCurrentStartDate; //当前选择的开始时间
    private String mCurrentEndDate; //当前选择的结束时间
    /**
     * Car chosen through the Event subscriber; commit refuses to run while it is null and sends
     * its id in the request body.
     */
    private CarModel carModel;
    /**
     * Id returned by a successful create call; stamped as the batch id on each photo record.
     */
    private int carId;
    private int currentPosition = 0;
    /**
     * Media returned by the picker, shown in the grid and pre-ticked when the picker reopens; kept
     * index-aligned with uploadPhotoList because onActivityResult appends to both together.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Path and compression data for each entry of selectList, in the same order; this is the
     * source for the upload records.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Upload records built in savePhotoForUpload, stored in the database and then handed to the
     * upload service.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Scratch list of selectList paths, rebuilt on each grid tap for the photo viewer.
     */
    private ArrayList<String> pictureList = new ArrayList<>();

    private CarPictureAdapter adapter;
    private DiilightDialog remindDialog;  //时间选择提醒框

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_car;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // Right title text opens the record history list.
        titleBar.setRightText(R.string.string_record_history, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(CarRecordListActivity.class);
            }
        });

        // Hides the commit button while the soft keyboard is up and brings it back when the
        // keyboard closes.
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                btnCommit.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // The show is delayed by 50 ms on a worker thread and posted back with
                // runOnUiThread, because views may only be touched on the UI thread.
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
        initPictureList();
    }

    /**
     * Single click handler for the four views wired in the binding class: the two time rows, the
     * car row and the commit button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                showTimePicker("start");
                break;
            case R.id.ll_end_time:
                showTimePicker("end");
                break;
            // The car list opens only once both times are set and DateUtil.dateRange returns
            // neither -1 nor 0; each of those two results stops here with its own toast.
            case R.id.ll_car:
                if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim()) && !TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                    if (DateUtil.dateRange(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == -1) {
                        showToast(getResources().getString(R.string.wrong_time_big));
                        return;
                    }
                    if (DateUtil.dateRange(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == 0) {
                        showToast(getResources().getString(R.string.wrong_time_equal));
                        return;
                    }
                    // 去选车页面
                    Intent mIntent = new Intent(act, CarListActivity.class);
                    // The picker fills the fields as 16-character yyyy-MM-dd HH:mm text, so
                    // appending ':00' adds seconds and gives 19 characters for CarListActivity;
                    // the commit body sends the times without the seconds.
                    mIntent.putExtra("startTime", tvStartTime.getText().toString().trim() + ":00");
                    mIntent.putExtra("endTime", tvEndTime.getText().toString().trim() + ":00");
                    startActivity(mIntent);
                } else {
                    showToast(getResources().getString(R.string.please_choose_time));
                }
                break;
            case R.id.btn_commit:
                //检查数据
                if (TextUtils.isEmpty(tvStartTime.getText().toString().trim()) || TextUtils.isEmpty(tvEndTime.getText().toString().trim()) || carModel == null || TextUtils.isEmpty(tvBegain.getText().toString().trim()) || TextUtils.isEmpty(tvEnd.getText().toString().trim())) {
                    showToast(R.string.family_task_full);
                } else {
                    if (DateUtil.dateRange(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == -1) {
                        showToast(getResources().getString(R.string.wrong_time_big));
                        return;
                    }
                    if (DateUtil.dateRange(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == 0) {
                        showToast(getResources().getString(R.string.wrong_time_equal));
                        return;
                    }
                    //提交申请
                    startCommitApply();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the JSON body from the trimmed fields and posts it; the loading dialog shown in
     * onStart is closed on failure, on completion and on success.
     */
    private void startCommitApply() {
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application/create_vehicleapplication/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("start_time", tvStartTime.getText().toString().trim());
        jsonObject.addProperty("end_time", tvEndTime.getText().toString().trim());
        jsonObject.addProperty("start", tvBegain.getText().toString().trim());
        jsonObject.addProperty("end", tvEnd.getText().toString().trim());
        // The key is spelled 'reson' here; renaming it changes the request body.
        jsonObject.addProperty("reson", etInputReason.getText().toString().trim());
        // carModel is non-null here because the commit check rejects a missing car.
        jsonObject.addProperty("id", carModel.getId());
        Log.e("mcl--------------", JsonUtils.toJson(jsonObject));
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<CarCommitModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public CarCommitModel analyseResult(String result) {
                return JsonUtils.fromJson(result, CarCommitModel.class);
            }

            @Override
            public void onFailed(int code, String json, String msg) {
                super.onFailed(code, json, msg);
                cancelLoadDialog();
            }

            @Override
            public void onErrorMsgBody(String msgBody) {
                super.onErrorMsgBody(msgBody);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(CarCommitModel result) {
                cancelLoadDialog();
                // Only status 1 counts as success; any other status or a null result leaves the
                // user on this screen with the form intact.
                if (result != null && result.getStatus() == 1) {
                    // Saved before the photo step because savePhotoForUpload stamps this id on
                    // each record.
                    carId = result.getId();
                    // With photos, the screen closes only after they are stored and the service is
                    // started; without photos it goes straight to the history list.
                    if (selectList != null && !selectList.isEmpty()) {
                        savePhotoForUpload();
                    } else {
                        openActivity(CarRecordListActivity.class);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Shows a confirmation whose button opens MaterialRecordDetailActivity with the given id under
     * 'application_id', then closes this screen.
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
                }).create().show();
    }

    /**
     * Builds and shows a reminder dialog. The positive button closes it through remindDialog,
     * which is why the field keeps the instance.
     */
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
     * Opens a picker for the start or end time; any type other than 'start' writes to the end
     * fields.
     */
    private void showTimePicker(final String type) {
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // This pattern yields exactly 16 characters, so the substring below keeps the full
                // text.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = sdf.format(date);
                if (type.equals("start")) {
                    tvStartTime.setText(time.substring(0, 16));
                    mCurrentStartDate = time.substring(0, 16);
                } else {
                    tvEndTime.setText(time.substring(0, 16));
                    mCurrentEndDate = time.substring(0, 16);
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        // Each opening starts at the current time rather than at the previous selection.
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields and click handlers declared in OfficeCarActivity_ViewBinding to this
        // activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Receives the selected car on the main thread; a null event clears carModel and leaves tvCar
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CarModel car) {
        carModel = car;
        if (carModel != null) {
            tvCar.setText(carModel.getName());
        }
    }

    /**
     * Three-column grid with 5 dp spacing, capped at nine items and backed by selectList and
     * uploadPhotoList.
     */
    private void initPictureList() {
        adapter = new CarPictureAdapter(act, onAddPicClickListener);
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.setNestedScrollingEnabled(false);
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        adapter.setSelectMax(9);
        rvPicture.setNestedScrollingEnabled(false);
        adapter.setList(selectList, uploadPhotoList);
        rvPicture.setAdapter(adapter);

        adapter.setOnItemClickListener(new CarPictureAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Collects the paths of all selected media in grid order, so the index passed to
                // the viewer matches the tapped position.
                pictureList.clear();
                if (selectList.size() > 0) {
                    for (LocalMedia item : selectList) {
                        pictureList.add(item.getPath());
                    }
                    // position indexes selectList. Images and videos are handled; any
                    // other type does nothing.
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // pictureToVideo maps the MIME type string to a PictureConfig type constant.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            Intent intent = new Intent(act, RecordPhotoActivity.class);
                            // The viewer opens at the tapped photo with deletion hidden.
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

    /**
     * The add tile opens the gallery for images only, allowing up to nine.
     */
    private CarPictureAdapter.onAddPicClickListener onAddPicClickListener = new CarPictureAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectPicVideo(PictureMimeType.ofImage(), 9);
        }
    };

    /**
     * Records are built on the UI thread and written on a background thread, then the service
     * starts back on the UI thread. This ordering guarantees the service starts only after the
     * insert returns.
     */
    private void savePhotoForUpload() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                for (RecordMedia item : uploadPhotoList) {
                    RecordUploadPhoto bean = new RecordUploadPhoto();
                    bean.setBatchId(carId);
                    bean.setUuid(UUID.randomUUID().toString());
                    // The compressed copy is uploaded when the picker produced one, otherwise the
                    // original path is used. Each record also gets a random UUID.
                    if (item.isCompressed()) {
                        bean.setPhotoUri(item.getCompressPath());
                    } else {
                        bean.setPhotoUri(item.getPath());
                    }
                    mUploadPhotoList.add(bean);
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                uploadPhotos();
            }
        };
        task.execute((Void) null, (Void) null, (Void) null);
    }

    /**
     * The activity finishes right after starting the service, and the upload itself runs in
     * OfficeCarUploadService from the passed list.
     */
    private void uploadPhotos() {
        Intent uploadIntent = new Intent(act, OfficeCarUploadService.class);
        uploadIntent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(uploadIntent);
        openActivity(CarRecordListActivity.class);
        finish();
    }

    /**
     * Reopens the gallery with selectList pre-ticked; the result arrives in onActivityResult under
     * CHOOSE_REQUEST.
     */
    private void selectPicVideo(int selectMode, int maxNum) {
        PictureSelector.create(act)
                .openGallery(selectMode) // mediaType
                .theme(R.style.picture_default_style) // 主题样式设置
                .maxSelectNum(maxNum) // 最大图片选择数量
                .minSelectNum(1) // 最小选择数量
                .imageSpanCount(4) // 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 把上个界面的图片在此界面打勾
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Result entries whose path is already in selectList are marked, so only new
                    // paths are appended. Example: selectList holds A and B and the picker returns
                    // A and C. A is marked, C is appended to selectList and a RecordMedia for C to
                    // uploadPhotoList, giving A, B, C.
                    List<LocalMedia> current = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia item : selectList) {
                        for (LocalMedia item2 : current) {
                            if (item.getPath().equals(item2.getPath())) {
                                item2.setChecked(true);
                            }
                        }
                    }
                    for (LocalMedia item : current) {
                        //  没有在已选列表勾选的才被添加
                        if (!item.isChecked()) {
                            RecordMedia recordMedia = new RecordMedia();
                            recordMedia.setPath(item.getPath());
                            recordMedia.setCompressed(item.isCompressed());
                            recordMedia.setCompressPath(item.getCompressPath());
                            selectList.add(item);
                            uploadPhotoList.add(recordMedia);
                        }
                    }
                    // The adapter is given both lists again and redrawn.
                    adapter.setList(selectList, uploadPhotoList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
