/*
 * Collects a repair request (name, location, description, damage reason, urgency level and up to
 * nine photos), posts the text fields to the repair endpoint, and then hands the photos to a
 * background upload service tied to the id the server returns. Picked media is kept in two
 * index-aligned lists: the picker's LocalMedia entries, used for preview and re-selection, and
 * RecordMedia copies that record which file to upload. On submit the server call runs first. Only
 * on success are photo rows stored through daoManager on a worker thread, and only after that
 * store finishes is the upload service started and the history screen opened. If no photos were
 * picked, the history screen opens right after the post.
 */
package com.draralia.teacher.china.module.report_repair;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.report_repair.InputRepairInfoResponse;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.report_repair.adapter.RepairPictureAdapter;
import com.draralia.teacher.china.module.report_repair.service.RepairUploadService;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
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

public class ApplicationRepairActivity extends BaseActivity {

    /**
     * View fields are filled in by ApplicationRepairActivity_ViewBinding and must not be touched
     * before binding has run.
     */
    TitleBar titleBar;
    EditText editName;
    EditText editLocation;
    EditText editDesc;
    EditText editReason;
    RecyclerView rvPicture;
    TextView tvPeopleContent;

    private RepairPictureAdapter adapter;
    /**
     * selectList and uploadPhotoList grow together in onActivityResult, so position i in one is
     * the same picture in the other.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Upload rows built from uploadPhotoList at submit time, stored through daoManager and then
     * passed whole to RepairUploadService.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    private ArrayList<String> pictureList = new ArrayList<>();
    /**
     * Level labels in the order low, middle, high; the index of the shown label is what gets sent
     * as "level", so this order defines the values.
     */
    private List<String> isOutItems = new ArrayList<>();
    /**
     * Intent extra key under which the upload rows are handed to RepairUploadService.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

    /**
     * Id returned by the repair post; each photo row uses it as its batch id.
     */
    private int repairId;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        isOutItems.add(getResources().getString(R.string.repair_low));
        isOutItems.add(getResources().getString(R.string.repair_middle));
        isOutItems.add(getResources().getString(R.string.repair_high));
        // The default label is middle, so a form submitted without opening the picker sends level
        // 1.
        tvPeopleContent.setText(getResources().getString(R.string.repair_middle));
        initView();
    }

    private void initView(){
        titleBar.setTitle(R.string.repair_apply);
        titleBar.setRightText(R.string.repair_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RepairApplyHistoryActivity.class);
            }
        });
        initPictureList();
        // Description and reason are both capped at 100 characters; name and location get no cap
        // here.
        editLimitListener(editDesc, 100);
        editLimitListener(editReason, 100);
    }

    private void initPictureList(){
        adapter = new RepairPictureAdapter(act, onAddPicClickListener);
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        // Three columns with 5dp spacing, matching the three spans of the layout manager above.
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        // Matches the nine-image maximum passed to the gallery picker in onAddPicClick.
        adapter.setSelectMax(9);
        rvPicture.setNestedScrollingEnabled(false);
        adapter.setList(selectList, uploadPhotoList);
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new RepairPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The path list is rebuilt on every click so the viewer sees the current
                // selection; position indexes selectList directly.
                pictureList.clear();
                if (selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        pictureList.add(media.getPath());
                    }
                    LocalMedia media = selectList.get(position);
                    // Only image and video types are handled; any other mapped type falls through
                    // and the click does nothing.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(act).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            Intent intent = new Intent(act, RecordPhotoActivity.class);
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDelete", false);
                            intent.putStringArrayListExtra("photos", pictureList);
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    private RepairPictureAdapter.onAddPicClickListener onAddPicClickListener = new RepairPictureAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Images only, at most nine; the current selection is passed to the picker through
            // selectionMedia so it opens already checked.
            selectPicVideo(PictureMimeType.ofImage(), 9);
        }
    };

    /**
     * EditText限制字数
     */
    private void editLimitListener(EditText editText, int limitNum){
        // The text is captured in onTextChanged and checked in afterTextChanged. Example with
        // limit 100: typing a 101st character at the end puts the caret at 101, so delete(100,
        // 101) removes just that character. Calling setText then runs this watcher again, and that
        // inner pass does nothing because the length is back to 100.
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                if (wordNum.length() > limitNum) {
                    // 删除多余输入的字（不会显示出来）
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editText.setText(editable);
                    editText.setSelection(tempSelection);
                    // The max_limit_edit string is formatted with the limit, so the toast shows
                    // the number 100.
                    String tip = String.format(getResources().getString(R.string.max_limit_edit),limitNum);
                    showToast(tip);
                }
            }
        });
    }

    /**
     * Reached from the binding's click listeners; the level label opens the picker and the submit
     * button validates first.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_people_content:
                // Type 3 is the only code initOptionPicker handles, and it selects the level list.
                initOptionPicker(3);
                break;
            case R.id.btn_input:
                // Name, location and description must be non-blank after trimming; the damage
                // reason may be empty.
                if (TextUtils.isEmpty(editName.getText().toString().trim())
                        || TextUtils.isEmpty(editLocation.getText().toString().trim())
                        || TextUtils.isEmpty(editDesc.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.input_content));
                } else {
                    inputRepairInfo();
                }
                break;
        }
    }

    private void inputRepairInfo(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", editName.getText().toString().trim());
        jsonObject.addProperty("location", editLocation.getText().toString().trim());
        jsonObject.addProperty("desc", editDesc.getText().toString().trim());
        jsonObject.addProperty("damage_reason", editReason.getText().toString().trim());
        // indexOf gives 0 to 2 for a label from isOutItems and -1 for any text not in that list.
        jsonObject.addProperty("level", isOutItems.indexOf(tvPeopleContent.getText().toString().trim()));
        // The load dialog is dismissed in both onCompleted and onFailed.
        HttpManager.post("/api/repair/application/", jsonObject, this,
                new HttpManager.OnResponse<InputRepairInfoResponse>(){

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String error, String errorDesc) {
                        super.onFailed(code, error, errorDesc);
                        cancelLoadDialog();
                    }

                    @Override
                    public InputRepairInfoResponse analyseResult(String result) {
                        // The raw body is parsed here, and the parsed object is what onSuccess
                        // receives.
                        return JsonUtils.fromJson(result, InputRepairInfoResponse.class);
                    }

                    @Override
                    public void onSuccess(InputRepairInfoResponse data) {
                        // A null response leaves the user on the filled form with nothing else
                        // done.
                        if (data == null) {
                            return;
                        }
                        // repairId has to be set before savePhotoForUpload, because onPreExecute
                        // copies it into every photo row.
                        repairId = data.getData().getId();
                        // With no photos there is nothing to store or upload, so the screen goes
                        // straight to the history list.
                        if(selectList == null || selectList.isEmpty()){
                            openActivity(RepairApplyHistoryActivity.class);
                            finish();
                        } else {
                            savePhotoForUpload();
                        }
                    }
                });
    }

    /**
     * 保存图片,用于上传
     */
    private void savePhotoForUpload() {
        // The order is fixed: rows are built on the main thread, inserted on a worker thread, and
        // the service starts in onPostExecute, only after the insert has returned.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                for (RecordMedia media : uploadPhotoList) {
                    RecordUploadPhoto photo = new RecordUploadPhoto();
                    photo.setBatchId(repairId);
                    // Each row gets its own random UUID.
                    photo.setUuid(UUID.randomUUID().toString());
                    // The compressed file is uploaded when the picker produced one; otherwise the
                    // original path is used.
                    if (media.isCompressed()) {
                        photo.setPhotoUri(media.getCompressPath());
                    } else {
                        photo.setPhotoUri(media.getPath());
                    }
                    mUploadPhotoList.add(photo);
                }

            }

            @Override
            protected Void doInBackground(Void... params) {
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                uploadPhotos();

            }
        }.execute(null, null, null);
    }

    private void uploadPhotos() {
        // putParcelableArrayListExtra requires RecordUploadPhoto to be Parcelable; the service
        // receives the same rows that were stored.
        Intent uploadPhots = new Intent(act, RepairUploadService.class);
        uploadPhots.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(uploadPhots);
        openActivity(RepairApplyHistoryActivity.class);
        finish();
    }

    /**
     * Results come back to onActivityResult under CHOOSE_REQUEST. The picker allows one to maxNum
     * items, a four-column grid, the camera, GIFs and compression, and it has crop and click sound
     * turned off.
     */
    private void selectPicVideo(int modeConfig, int maxNum) {
        PictureSelector.create(act)
                .openGallery(modeConfig)
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false) // 是否可播放音频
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
        // Only a successful CHOOSE_REQUEST result changes anything; cancelled or other results are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:

                    // 图片选择结果回调
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // Results whose path is already in selectList are marked checked, and the next
                    // loop adds only unchecked ones. Example: selectList holds A and B and the
                    // picker returns A, B and C, so A and B are skipped and C is added to both
                    // lists at index 2.
                    for (LocalMedia localMedia : selectList) {
                        for (LocalMedia selected : result) {
                            if (localMedia.getPath().equals(selected.getPath())) {
                                selected.setChecked(true);
                            }
                        }
                    }
                    for (LocalMedia media : result) {
                        if (!media.isChecked()) {
                            // The upload copy keeps the path, the compressed flag and the
                            // compressed path, which savePhotoForUpload later reads.
                            RecordMedia recordMedia = new RecordMedia();
                            recordMedia.setPath(media.getPath());
                            recordMedia.setCompressed(media.isCompressed());
                            recordMedia.setCompressPath(media.getCompressPath());
                            selectList.add(media);
                            uploadPhotoList.add(recordMedia);
                        }
                    }
                    // The adapter is given both lists again, and then a full refresh redraws the
                    // grid.
                    adapter.setList(selectList, uploadPhotoList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * type chooses which data the picker shows and where the pick goes; only 3, the level list, is
     * handled.
     */
    private void initOptionPicker(final int type) {
        final OptionsPickerView pickerView;//条件选择器
        // The keyboard is closed first so it does not cover the picker.
        KeyBoardUtils.closeKeyboard(act,editLocation);
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                try {
                    switch (type) {
                        case 3:
                            // options1 is the chosen row; a bad index is caught below and only
                            // printed.
                            tvPeopleContent.setText(isOutItems.get(options1));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .setContentTextSize(20)
                .setSelectOptions(0)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false);
        pickerView = pickerBuilder.build();
        if (type == 3) {
            pickerView.setPicker(isOutItems);
        }
        pickerView.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the view fields and attaches the click listeners that lead to
        // onViewClicked.
        ButterKnife.bind(this);
    }

    /**
     * Called with no argument by the submit button's binding just before onViewClicked(View); the
     * body is empty.
     */
    public void onViewClicked() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_repair;
    }
}
