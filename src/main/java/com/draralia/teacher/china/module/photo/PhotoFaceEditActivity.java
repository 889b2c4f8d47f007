/*
 * Edits an existing classroom moment and republishes it. bindFinish loads the moment from the
 * intent and uses it to fill the tag ids, subject, students, photo grid, comment text and
 * visibility choice. Child screens for editing or adding photos send back new photo lists, and the
 * server ids of removed photos pile up in updatePicId. Publishing PUTs the batch with students,
 * comments, sharing, subject, tags and removed ids. On success, the local media still in the grid
 * are written to the database in the background and handed to RecordUploadService. Held-button
 * speech dictation appends recognized text to the comment box, and EventBus events from the tag
 * and theme pickers replace the tags and subject.
 */
package com.draralia.teacher.china.module.photo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.MonmentRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.model.UpdateBatchRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.newrecord.RecordSelectTagActivity;
import com.draralia.teacher.china.module.newrecord.RecordThemeSelectActivity;
import com.draralia.teacher.china.module.newrecord.event.TagEvent;
import com.draralia.teacher.china.module.newrecord.event.ThemeSelectEvent;
import com.draralia.teacher.china.module.record.adapter.FaceGridImageAdapter;
import com.draralia.teacher.china.module.record.newrecord2.NewFaceAddRecogActivity;
import com.draralia.teacher.china.module.record.newrecord2.NewFaceRecogEditActivity;
import com.draralia.teacher.china.module.record.service.RecordUploadService;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.JsonHelper;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PhotoFaceEditActivity extends BaseActivity {
    /**
     * Comment box. Its text is sent as comments_and_observations, copied into every queued photo's
     * desc, and receives appended speech results.
     */
    EditText edt_speak;

    /**
     * The three visibility segments (public, private, not sent). Their backgrounds and the label
     * colors below are switched together in bindFinish and onViewClicked.
     */
    LinearLayout linearPrivate, linearPublic, linearUnsend;
    TextView tvTypePrivate, tvTypePublic, tvTypeUnsend;
    TextView tvTypeTeacherSee, tvTypeParentSee, tvTypeAllParentSee;

    /**
     * Read from the "parent_type" shared preference and passed on to the grid adapter.
     */
    private int parentType = 0;
    TextView tv_clear;
    /**
     * Extra key under which RecordUploadService receives mUploadPhotoList.
     */
    private static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    /**
     * Request code for NewFaceRecogEditActivity, opened by tapping a grid item.
     * CHANGE_EDIT_ADD_CHILD below is for NewFaceAddRecogActivity, opened by the add tile.
     */
    private static final int CHANGE_EDIT_PIC_CHILD = 1022;
    private static final int CHANGE_EDIT_ADD_CHILD = 1023;

    private List<String> mThemeList = new ArrayList<>();
    RecyclerView recyclerView;
    private FaceGridImageAdapter adapter;
    /**
     * Set from the "isVideo" extra. It caps the grid at one item and turns a tap into a video
     * preview of the first selected path.
     */
    private boolean isVideo;
    private boolean selectAll;

    TitleBar title_bar;
    /**
     * Backing list of the photo grid. The adapter holds this same reference, so each clear/addAll
     * followed by notifyDataSetChanged redraws the grid. Entries built from the moment's photos
     * carry the server photo id as removeId.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * LocalMedia entries matching the grid by path. Its size is sent as expected_no_of_photo, and
     * it is passed to both child screens.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();

    private com.draralia.teacher.china.model.Class mCurrentClass;
    TextView tv_act_theme;
    TextView tv_act_names;
    /**
     * -1 until a batch PUT succeeds. checkBatchIdAndSavePhotoForUpload treats any value <= 0 as no
     * batch yet and sends the PUT first.
     */
    private long mBatchId = -1;
    /**
     * Batch number from the PUT response, stamped on every queued upload row.
     */
    private String mBatchNum;

    /**
     * Students of the moment. Sent as the batch's students, and used for any photo that carries no
     * students of its own.
     */
    private ArrayList<CameryPhoto.PhotosBean.StudentsBean> studentList = new ArrayList<>();
    /**
     * Tag ids to publish. An empty list blocks publishing with a toast. They are seeded from the
     * moment and rebuilt on each TagEvent.
     */
    private ArrayList<Integer> center_tag_ids = new ArrayList<>();

    /**
     * Rows built in savePhotoForUpload, inserted into the database and then passed to the upload
     * service.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();

    // 语音听写相关
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Passed to the recognizer as engine_type in setParam.
     */
    private String mEngineType = "cloud";
    private SpeechRecognizer mIat;//语音听写类
    /**
     * True while the mic button is held. onEndOfSpeech restarts listening as long as it stays set.
     */
    private boolean isRecording = false;//是否录音

    /**
     * Return code of the last startListening call.
     */
    int ret = 0; // 函数调用返回值

    /**
     * Assessment subject for the batch and for every queued photo. Copied from the moment, then
     * replaced by ThemeSelectEvent.
     */
    private ThemeMoment.AssessmentSubjectsBean themeBean;

    /**
     * Moment being edited, taken from the "INFANT_PHOTO" extra.
     */
    private MonentItem monentItem;


    private OptionsPickerView pvCustomOptions;

    /**
     * Tag list with selection flags. It is handed to RecordSelectTagActivity and replaced by the
     * list a TagEvent returns.
     */
    private List<RecordTag> mTagList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_photo_record;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // The moment arrives as a Serializable extra, and a missing bundle leaves monentItem null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            monentItem = (MonentItem) bundle.getSerializable("INFANT_PHOTO");
        }

        // Every existing tag is marked selected so the tag picker opens with the moment's tags
        // already checked.
        if (monentItem != null && monentItem.getTags_array().size() > 0) {
            for (CameryPhoto.PhotosBean.TagsArrayBean taags : monentItem.getTags_array()) {
                RecordTag recordTag = new RecordTag();
                recordTag.setName_other(taags.getName_other());
                recordTag.setName_en(taags.getName_en());
                recordTag.setId(taags.getId());
                recordTag.setSelected(true);
                mTagList.add(recordTag);
            }
        }

        // Without a moment nothing further is set up: no title bar actions, grid adapter,
        // recognizer or visibility state.
        if (monentItem == null) {
            return;
        }

        // Class sent to both child photo screens and used for the classId of the tag and theme
        // pickers.
        mCurrentClass = getIntent().getParcelableExtra("class");

        studentList = monentItem.getStudents();

        // A fresh subject bean is built from the moment's subject, so the theme picker can replace
        // themeBean without touching the moment.
        themeBean = new ThemeMoment.AssessmentSubjectsBean();

        themeBean.setId(monentItem.getAssessmentSubjectBean().getId());
        themeBean.setName(monentItem.getAssessmentSubjectBean().getName());
        // Photos passed in "selectPics" are placed in selectList ahead of the moment's own photos.
        ArrayList<LocalMedia> allPicList = new ArrayList<>();
        allPicList = getIntent().getParcelableArrayListExtra("selectPics");
        if (allPicList != null && allPicList.size() > 0) {
            selectList.addAll(allPicList);
        }

        // Each existing photo becomes both a path-only LocalMedia and a RecordMedia whose removeId
        // holds the server photo id. When a child screen reports that RecordMedia as removed, this
        // id ends up in removed_photos.
        for (MonentItem.MonentPhoto monentPhoto :this.monentItem.getMonentPhotos()){
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(monentPhoto.getPhoto());
            selectList.add(localMedia);
            RecordMedia recordMedia = new RecordMedia();
            recordMedia.setPath(monentPhoto.getPhoto());
            recordMedia.setRemoveId(monentPhoto.getPhotoId());
            LogUtils.d("dbg photo.getPhotoId(: " + monentPhoto.getPhotoId());
            uploadPhotoList.add(recordMedia);
        }

        // The theme label comes from the moment's assessment_subject.
        tv_act_theme.setText(monentItem.getAssessment_subject().getName());
        StringBuffer sb = new StringBuffer();
        // Seeds center_tag_ids and builds the label with a separator after every name. For
        // example, tags A and B show "A、B、".
        for (CameryPhoto.PhotosBean.TagsArrayBean taags : monentItem.getTags_array()) {
            center_tag_ids.add(taags.getId());
            sb.append(taags.getName_other() + "、");
        }
        // The comment field is filled from the first uploaded photo's comments, and only when they
        // are non-empty.
        if (!TextUtils.isEmpty(monentItem.getUploaded_photos().get(0).getComments())) {
            edt_speak.setText(monentItem.getUploaded_photos().get(0).getComments());
        }

        tv_act_names.setText(sb.toString());

        isVideo = getIntent().getBooleanExtra("isVideo", false);

        title_bar.setRightTextColor(getResources().getColor(R.color.black));
        // The release button starts the publish chain: tag check, then batch PUT or straight to
        // saving.
        title_bar.setRightText(R.string.text_assessment_release, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBatchIdAndSavePhotoForUpload();
            }
        });

        title_bar.setTitleColor("#000000");
        // The back icon asks for confirmation before leaving, since unsaved edits are dropped.
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });


        // onAddPicClickListener drives the add tile, and the item listener set below drives taps
        // on photos.
        adapter = new FaceGridImageAdapter(this, onAddPicClickListener);

        adapter.setHideStudentIcon(true);

        parentType = SharePrefUtils.getInt("parent_type");

        adapter.setParentType(parentType);

        // Three-column grid. Each item is one third of the screen width, so a 1080 px wide display
        // gives 360 px items.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayout.VERTICAL, false);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        adapter.setItemLength(width / 3);

        recyclerView.setLayoutManager(manager);
        // At most one item in video mode, otherwise up to 40.
        if (isVideo) {
            adapter.setSelectMax(1);
        } else {
            adapter.setSelectMax(40);
        }
        // Nested scrolling is off so the grid scrolls together with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setList(uploadPhotoList);
        recyclerView.setAdapter(adapter);
        // A photo tap opens NewFaceRecogEditActivity with both lists and the tapped position, and
        // its result arrives as CHANGE_EDIT_PIC_CHILD. In video mode the first selected path is
        // previewed instead.
        adapter.setOnItemClickListener(new FaceGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (!isVideo) {
                    Intent intent = new Intent(act, NewFaceRecogEditActivity.class);
                    intent.putExtra("class", mCurrentClass);
                    intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                    intent.putParcelableArrayListExtra("selectPics", selectList);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, CHANGE_EDIT_PIC_CHILD);
                } else {
                    // 预览视频
                    PictureSelector.create(PhotoFaceEditActivity.this).externalPictureVideo(selectList.get(0).getPath());
                }
            }
        });
        adapter.notifyDataSetChanged();
        // Creates and configures the speech recognizer used by showSpeechAlert.
        init();

        // Restores the saved visibility using the same styling as onViewClicked. Shared with
        // additional_status 0 selects public, shared with any other status selects private (stored
        // as 1), and not shared selects not sent.
        if (monentItem.isShared()) {
            if (monentItem.getAdditional_status() == 0) {
                linearPublic.setBackgroundResource(R.drawable.bg_left_round_theme);
                linearPrivate.setBackgroundColor(getResources().getColor(R.color.transparent));
                linearUnsend.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvTypeAllParentSee.setTextColor(getResources().getColor(R.color.white));
                tvTypePublic.setTextColor(getResources().getColor(R.color.white));
                tvTypePrivate.setTextColor(getResources().getColor(R.color.black));
                tvTypeParentSee.setTextColor(getResources().getColor(R.color.light_grey));
                tvTypeUnsend.setTextColor(getResources().getColor(R.color.black));
                tvTypeTeacherSee.setTextColor(getResources().getColor(R.color.light_grey));
                teacherShared = true;
                additional_status = 0;
            } else {
                linearPublic.setBackgroundColor(getResources().getColor(R.color.transparent));
                linearPrivate.setBackgroundColor(getResources().getColor(R.color.theme_color));
                linearUnsend.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvTypeAllParentSee.setTextColor(getResources().getColor(R.color.light_grey));
                tvTypePublic.setTextColor(getResources().getColor(R.color.black));
                tvTypePrivate.setTextColor(getResources().getColor(R.color.white));
                tvTypeParentSee.setTextColor(getResources().getColor(R.color.white));
                tvTypeUnsend.setTextColor(getResources().getColor(R.color.black));
                tvTypeTeacherSee.setTextColor(getResources().getColor(R.color.light_grey));
                teacherShared = true;
                additional_status = 1;
            }
        } else {
            linearPublic.setBackgroundColor(getResources().getColor(R.color.transparent));
            linearPrivate.setBackgroundColor(getResources().getColor(R.color.transparent));
            linearUnsend.setBackgroundResource(R.drawable.bg_right_round_theme);
            tvTypeAllParentSee.setTextColor(getResources().getColor(R.color.light_grey));
            tvTypePublic.setTextColor(getResources().getColor(R.color.black));
            tvTypePrivate.setTextColor(getResources().getColor(R.color.black));
            tvTypeParentSee.setTextColor(getResources().getColor(R.color.light_grey));
            tvTypeUnsend.setTextColor(getResources().getColor(R.color.white));
            tvTypeTeacherSee.setTextColor(getResources().getColor(R.color.white));
            teacherShared = false;
        }


    }

    /**
     * Cancel only dismisses the dialog. OK dismisses it and finishes the activity, discarding the
     * edits.
     */
    private void showConfirmDialog() {
        CustomConfirmDialog.Builder confirmBuilder = new CustomConfirmDialog.Builder(act);
        confirmBuilder.setLayout(R.layout.dialog_record_confirm_layout);

        confirmBuilder.setNegativeButton(R.string.txt_delete_cancel, new android.content.DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        confirmBuilder.setPositiveButton(R.string.txt_ok, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        confirmBuilder.create().show();
    }

    /**
     * Replaces the grid with the "pictures" extra, then trims selectList to the entries whose path
     * matches a kept photo. The new order follows uploadPhotoList. For example, kept paths a and b
     * with selectList a, b, c leave a and b. A path that appears twice among the kept photos adds
     * its LocalMedia twice.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        uploadPhotoList.clear();
        setIntent(intent);
        ArrayList<RecordMedia> list_temp = intent.getParcelableArrayListExtra("pictures");
        uploadPhotoList.addAll(list_temp);
        adapter.notifyDataSetChanged();
        ArrayList<LocalMedia> list_temp1 = new ArrayList<>();
        for (RecordMedia recordMedia : uploadPhotoList) {
            for (LocalMedia localMedia : selectList) {
                if (recordMedia.getPath().equals(localMedia.getPath())) {
                    list_temp1.add(localMedia);
                }
            }
        }
        selectList.clear();
        selectList.addAll(list_temp1);
    }

    /**
     * Clears the comment box when the tv_clear view is clicked.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                edt_speak.getText().clear();
                break;
        }
    }

    /**
     * Only RESULT_OK results are applied. Both request codes replace uploadPhotoList and
     * selectList with the child's lists and append the removeIds from "remove_upload_list" to
     * updatePicId. updatePicId is not cleared here, so removed ids add up across repeated trips to
     * the child screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHANGE_EDIT_PIC_CHILD:
                    uploadPhotoList.clear();
                    ArrayList<RecordMedia> list_temp = data.getParcelableArrayListExtra("upload_list");
                    uploadPhotoList.addAll(list_temp);
                    adapter.notifyDataSetChanged();

                    ArrayList<LocalMedia> list_temp1 = data.getParcelableArrayListExtra("selectPics");
                    List<RecordMedia> list_remove = data.getParcelableArrayListExtra("remove_upload_list");

                    LogUtils.d("dbg list_remove:" + list_remove.size());
                    for (RecordMedia recordMedia : list_remove) {
                        LogUtils.d("dbg recordMedia.getRemoveId():" + recordMedia.getRemoveId());
                        updatePicId.add(recordMedia.getRemoveId());
                    }
                    LogUtils.d("dbg sdssss  updatePicId: " + updatePicId.size());
                    adapter.notifyDataSetChanged();
                    selectList.clear();
                    selectList.addAll(list_temp1);
                    break;
                case CHANGE_EDIT_ADD_CHILD:
                    uploadPhotoList.clear();
                    ArrayList<RecordMedia> list_temp2 = data.getParcelableArrayListExtra("pictures");
                    LogUtils.d("dbg list_temp1 size:" + list_temp2.size());

                    uploadPhotoList.addAll(list_temp2);
                    adapter.notifyDataSetChanged();

                    ArrayList<LocalMedia> list_temp11 = data.getParcelableArrayListExtra("selectPics");
                    List<RecordMedia> list_remove1 = data.getParcelableArrayListExtra("remove_upload_list");

                    LogUtils.d("dbg list_remove:" + list_remove1.size());
                    for (RecordMedia recordMedia : list_remove1) {
                        updatePicId.add(recordMedia.getRemoveId());


                    }
                    selectList.clear();
                    selectList.addAll(list_temp11);
                    break;
            }
        }
    }

    // 自定义Item监听
    private FaceGridImageAdapter.onAddPicClickListener onAddPicClickListener = new FaceGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            Intent intent = new Intent(act, NewFaceAddRecogActivity.class);
            intent.putParcelableArrayListExtra("upload_pic", uploadPhotoList);
            intent.putExtra("select_list", selectList);
            intent.putExtra("class", mCurrentClass);
            intent.putExtra("addpic", true);
            startActivityForResult(intent, CHANGE_EDIT_ADD_CHILD);
        }
    };

    /**
     * At least one tag is required. The first publish PUTs the batch, and once mBatchId is
     * positive later publishes go straight to saving photos.
     */
    private void checkBatchIdAndSavePhotoForUpload() {
        if (center_tag_ids.size() == 0) {
            showToast(R.string.text_no_tag);
            return;
        }
        if (mBatchId <= 0) {
            getBatchId();
        } else {
            savePhotoForUpload();
        }
    }

    /**
     * Sends the edited moment to the server as a PUT request with a JSON body, before any photos
     * are queued.
     */
    private void getBatchId() {


        if (center_tag_ids.size() == 0) {
            showToast(R.string.text_no_tag);
            return;
        }
        // For example, a batch id of 57 gives "/api/photobatch/57/".
        String url = String.format("/api/photobatch/%1$d/", monentItem.getBanchid());
        JsonObject object = new JsonObject();
        object.addProperty("version", 2);
        // The students key is left out entirely when the moment has no students.
        if (studentList != null && studentList.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            for (CameryPhoto.PhotosBean.StudentsBean student : studentList) {
                jsonArray.add(student.getId());
            }
            object.add("students", jsonArray);
        }
        object.addProperty("title", "");
        object.addProperty("comments_and_observations", edt_speak.getText().toString());
        object.addProperty("back_date", "");
        // shared is sent as 1 or 0, and additional_status is added only for shared moments.
        if (teacherShared) {
            object.addProperty("shared", 1);
        } else {
            object.addProperty("shared", 0);
        }
        // This second addProperty replaces the empty back_date set above with today's date in
        // yyyy-MM-dd form.
        object.addProperty("back_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()).toString());
        if (teacherShared)
            object.addProperty("additional_status", additional_status);
        // Uses the picked subject and falls back to the moment's own subject when themeBean is
        // null.
        if (themeBean != null) {
            object.addProperty("assessment_subject_id", themeBean.getId());
        } else {
            object.addProperty("assessment_subject_id", monentItem.getAssessment_subject().getId());
        }
        // 需要删除却还没有删除的Photo
        JsonArray jsonArray_delete = new JsonArray();
        LogUtils.d("dbg sd  updatePicId: " + updatePicId.size());
        for (long id : updatePicId) {
            jsonArray_delete.add(id);
        }
        object.add("removed_photos", jsonArray_delete);

        // Tag ids are turned into strings and serialized by JsonHelper.toJSON, then sent as one
        // string property rather than as a JSON array.
        List<String> filteredEntries = new ArrayList<>();
        for (int id : center_tag_ids) {
            filteredEntries.add(String.valueOf(id));
        }
        object.addProperty("tags_array", JsonHelper.toJSON(filteredEntries));
        ArrayList<RecordMedia> removeList = new ArrayList<>();
        removeList.addAll(uploadPhotoList);
        // Server photos (paths containing "http") are dropped from uploadPhotoList once the
        // request succeeds, so only locally picked media get queued for upload. Iterating over
        // a copy avoids a ConcurrentModificationException while removing.
        // Counts every selected item, both kept server photos and new local ones. For example, 2
        // kept plus 3 new gives 5, while only the 3 local ones are queued.
        object.addProperty("expected_no_of_photo", selectList.size());

        LogUtils.d("dbg params:" + object.toString());
        // The load dialog shows on start and hides on completion or failure, and analyseResult
        // turns the body into an UpdateBatchRsp.
        HttpManager.put(url, object, this, new HttpManager.OnResponse<UpdateBatchRsp>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String error, String details) {
                super.onFailed(code, error, details);
                cancelLoadDialog();
            }

            @Override
            public UpdateBatchRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, UpdateBatchRsp.class);
            }

            @Override
            public void onSuccess(UpdateBatchRsp response) {
                mBatchId = response.getId();
                mBatchNum = response.getBatch_number();
                for (RecordMedia recordMedia : removeList) {
                    if (recordMedia.getPath().contains("http")) {
                        uploadPhotoList.remove(recordMedia);
                    }
                }
                adapter.notifyDataSetChanged();
                if (uploadPhotoList.size() > 0) {
                    savePhotoForUpload();
                } else {
                    postEvent(new MonmentRefreshEvent(true));
                    ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
                }
            }
        });
    }

    // 保存图片到数据库，用于后台上传
    private void savePhotoForUpload() {
        // onPreExecute runs on the UI thread and reads the text field and lists. doInBackground
        // inserts the rows into the database off the main thread. onPostExecute starts the upload
        // service and only then returns to HomeActivity, so rows are stored before the service
        // receives them.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                String title = "";
                String desc = edt_speak.getText().toString();
                ArrayList<LocalMedia> localMedias = new ArrayList<>();
                localMedias.addAll(selectList);
                // One upload row per remaining grid item, each given a fresh random UUID.
                for (RecordMedia localMedia : uploadPhotoList) {
                    RecordUploadPhoto photo = new RecordUploadPhoto();
                    photo.setTitle(title);
                    photo.setDesc(desc);
                    photo.setBatchId(mBatchId);
                    photo.setUuid(UUID.randomUUID().toString());

                    // A photo's own student list wins, and otherwise every student of the moment
                    // is attached.
                    if (localMedia.getStudentList().size() > 0) {
                        photo.setStudents(localMedia.getStudentList());
                    } else {
                        ArrayList<Student> targetStudent = new ArrayList<>();
                        for (CameryPhoto.PhotosBean.StudentsBean studentsBean : studentList) {
                            Student student = new Student();
                            student.setStudentId(studentsBean.getId());
                            targetStudent.add(student);
                        }
                        photo.setStudents(targetStudent);
                    }

                    // The compressed file is queued when one exists, otherwise the original path.
                    if (localMedia.isCompressed()) {
                        photo.setPhotoUri(localMedia.getCompressPath());
                    } else {
                        photo.setPhotoUri(localMedia.getPath());
                    }
                    photo.setCenter_tag_ids(center_tag_ids);
                    photo.setBatch_number(mBatchNum);
                    photo.setDesc(edt_speak.getText() + "");
                    // The per-photo subject comes from themeBean, which the theme picker can
                    // change. The batch request uses the same subject.
                    photo.setAssessment_subject_id(themeBean.getId());
                    mUploadPhotoList.add(photo);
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
                ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
            }
        }.execute();
    }

    // 创建后台服务上传图片
    private void uploadPhotos() {
        Intent intent = new Intent(act, RecordUploadService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
    }

    /**
     * Server photo ids reported as removed by the child screens, sent as removed_photos in the
     * batch PUT.
     */
    public List<Long> updatePicId = new ArrayList<>();


    /**
     * Bottom sheet with a hold-to-talk button. ACTION_DOWN starts listening once, guarded by
     * isRecording, and ACTION_UP clears the flag and stops. Returning true consumes the touch so
     * the ACTION_UP still reaches this listener.
     */
    private void showSpeechAlert() {

        final Dialog dialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout linear_cancle_share = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_show_speech, null);
        ImageView iv_speak = (ImageView) linear_cancle_share.findViewById(R.id.iv_speak);
        iv_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak_press));
                        if (!isRecording) {
                            isRecording = true;
                            mIatResults.clear();
                            ret = mIat.startListening(mRecognizerListener);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak));
                        isRecording = false;
                        mIat.stopListening();
                        break;
                }
                return true;
            }
        });

        dialog.setContentView(linear_cancle_share);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度

        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's natural
        // height, which becomes the window height.
        linear_cancle_share.measure(0, 0);
        lp.height = linear_cancle_share.getMeasuredHeight();
        lp.alpha = 9f; // 透明度

        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    /**
     * The speech utility must be created before createRecognizer. The parameters are then set once
     * and apply to every startListening call.
     */
    private void init() {
        SpeechUtility.createUtility(act, "appid=YOUR_IFLYTEK_APP_ID");//申请的appid
        mIat = SpeechRecognizer.createRecognizer(act, null);
        // 参数设置
        setParam();
    }

    /**
     * Cancels any session in progress before destroying the recognizer.
     */
    @Override
    protected void onDestroy() {
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    private void setParam() {
        // 设置听写领域
        mIat.setParameter("domain", "iat");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置语音前端点:静音超时时间，单位ms，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，单位ms，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频格式
        mIat.setParameter("audio_format", "wav");
        // Sets the character encoding of the returned result text.
        mIat.setParameter("text_encoding", "utf-8");
    }

    /**
     * Only onEndOfSpeech and onResult act. Volume, begin, error and generic events are ignored.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            // Listening restarts on every end of speech while isRecording is still set.
            if (isRecording) {
                // Keeps dictation going across pauses until the button is released.
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onError(SpeechError error) {
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }

        // Extracts the text with SpeechJsonParser and stores it under the result's sn. It joins
        // the map's values in arrival order, appends them to the comment box and puts the cursor
        // at the end. The map is then cleared, so each result appends only its own text. For
        // example, a field holding "今天" and a result of "很好" becomes "今天很好".
        private void printResult(RecognizerResult results) {
            String text = SpeechJsonParser.parseIatResult(results.getResultString());
            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);
            StringBuilder resultBuffer = new StringBuilder();
            for (String key : mIatResults.keySet()) {
                String value = mIatResults.get(key);
                LogUtils.d("dbg mIatResults.get(key) :" + value);
                resultBuffer.append(mIatResults.get(key));
            }
            LogUtils.d("dbg  StringBuilder :" + resultBuffer.toString());

            if ("".equals(resultBuffer.toString()) || resultBuffer.toString() == null || resultBuffer.toString().length() <= 0) {
                edt_speak.setText(edt_speak.getText() + resultBuffer.toString());
                edt_speak.setSelection(edt_speak.length());
            } else {
                edt_speak.setText(edt_speak.getText() + resultBuffer.toString());
                edt_speak.setSelection(edt_speak.length());
            }
            mIatResults.clear();
        }
    };

    /**
     * 0 for the public segment, 1 for the private one. It is sent only while teacherShared is
     * true.
     */
    private int additional_status = 0;

    /**
     * True for the public and private segments, false for not sent. It decides the shared flag in
     * the PUT.
     */
    private boolean teacherShared;

    /**
     * The visibility cases restyle the three segments and set teacherShared and additional_status.
     * The tag and theme cases open pickers for the current class, and their choices come back
     * through onEvent and onThemeEvent.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_speech:
                showSpeechAlert();
                break;
            case R.id.linear_private:
                linearPublic.setBackgroundColor(getResources().getColor(R.color.transparent));
                linearPrivate.setBackgroundColor(getResources().getColor(R.color.theme_color));
                linearUnsend.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvTypeAllParentSee.setTextColor(getResources().getColor(R.color.light_grey));
                tvTypePublic.setTextColor(getResources().getColor(R.color.black));
                tvTypePrivate.setTextColor(getResources().getColor(R.color.white));
                tvTypeParentSee.setTextColor(getResources().getColor(R.color.white));
                tvTypeUnsend.setTextColor(getResources().getColor(R.color.black));
                tvTypeTeacherSee.setTextColor(getResources().getColor(R.color.light_grey));
                teacherShared = true;
                additional_status = 1;
                break;
            case R.id.linear_public:
                linearPublic.setBackgroundResource(R.drawable.bg_left_round_theme);
                linearPrivate.setBackgroundColor(getResources().getColor(R.color.transparent));
                linearUnsend.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvTypeAllParentSee.setTextColor(getResources().getColor(R.color.white));
                tvTypePublic.setTextColor(getResources().getColor(R.color.white));
                tvTypePrivate.setTextColor(getResources().getColor(R.color.black));
                tvTypeParentSee.setTextColor(getResources().getColor(R.color.light_grey));
                tvTypeUnsend.setTextColor(getResources().getColor(R.color.black));
                tvTypeTeacherSee.setTextColor(getResources().getColor(R.color.light_grey));
                teacherShared = true;
                additional_status = 0;
                break;
            case R.id.linear_unsend:
                linearPublic.setBackgroundColor(getResources().getColor(R.color.transparent));
                linearPrivate.setBackgroundColor(getResources().getColor(R.color.transparent));
                linearUnsend.setBackgroundResource(R.drawable.bg_right_round_theme);
                tvTypeAllParentSee.setTextColor(getResources().getColor(R.color.light_grey));
                tvTypePublic.setTextColor(getResources().getColor(R.color.black));
                tvTypePrivate.setTextColor(getResources().getColor(R.color.black));
                tvTypeParentSee.setTextColor(getResources().getColor(R.color.light_grey));
                tvTypeUnsend.setTextColor(getResources().getColor(R.color.white));
                tvTypeTeacherSee.setTextColor(getResources().getColor(R.color.white));
                teacherShared = false;
                break;
            case R.id.rl_choose_activity_tags:
                Bundle bundle = new Bundle();
                bundle.putInt("classId", mCurrentClass.getId());
                bundle.putParcelableArrayList("mTagList", (ArrayList<? extends Parcelable>) mTagList);
                bundle.putString("title", this.getResources().getString(R.string.string_txt_activity_type));
                openActivity(RecordSelectTagActivity.class, bundle);
                break;
            case R.id.rl_choose_theme:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("classId", mCurrentClass.getId());
                openActivity(RecordThemeSelectActivity.class, bundle1);
                break;
        }
    }

    /**
     * Replaces mTagList and rebuilds center_tag_ids from the selected items, skipping the
     * select-all entry. Names are joined with no trailing separator, so A and B give "A、B". A null
     * or empty list leaves the ids and label as they were. A list with nothing selected clears
     * both, which then blocks publishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagEvent event) {

        mTagList = event.getmTagList();
        ArrayList<RecordTag> list = new ArrayList<>();
        StringBuilder builder = new StringBuilder();

        if (mTagList != null && mTagList.size() > 0) {
            if (center_tag_ids.size() > 0)
                center_tag_ids.clear();
            for (int i = 0; i < mTagList.size(); i++) {
                if (mTagList.get(i).isSelected() && !mTagList.get(i).isSelectAll()) {
                    list.add(mTagList.get(i));
                    center_tag_ids.add(mTagList.get(i).getId());
                }
            }
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        builder.append(list.get(i).getName_other());
                    } else {
                        builder.append(list.get(i).getName_other() + "、");
                    }
                }
            }

            tv_act_names.setText(builder.toString());
        }
    }

    /**
     * A null theme clears themeBean but keeps the old label. getBatchId then falls back to the
     * moment's own subject.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeEvent(ThemeSelectEvent event) {
        themeBean = event.getThemeBean();
        if (themeBean != null) {
            tv_act_theme.setText(themeBean.getName());
        }
    }

}
