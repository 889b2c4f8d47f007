/*
 * Android screen where a teacher fills in an observation record: students, name, location, target,
 * four long text sections edited on a separate screen, a theme, tag types and photos. When the
 * screen opens it asks the server for a photo batch, whose id and number tie the photos to the
 * record. Saving, from the save button or the "yes" answer in the back-arrow dialog, checks that
 * students and a name are set and collects the selected tag ids. It then stores one upload row per
 * photo in the local database, starts NewRecordUploadService with those rows, and posts the record
 * JSON with the same batch id. Values come back through onActivityResult (text sections, students,
 * picked photos) and EventBus events (tags, theme, photo deletion), which update the fields that
 * saving and preview read.
 */
package com.draralia.teacher.china.module.newrecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.BatchId;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.adapter.NewFaceGridImageAdapter;
import com.draralia.teacher.china.module.newrecord.event.PhotoDeleteEvent;
import com.draralia.teacher.china.module.newrecord.event.TagEvent;
import com.draralia.teacher.china.module.newrecord.event.ThemeSelectEvent;
import com.draralia.teacher.china.module.newrecord.model.TableBean;
import com.draralia.teacher.china.module.newrecord.service.NewRecordUploadService;
import com.draralia.teacher.china.module.newrecord.view.ImageTextView;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewRecordEditActivity extends BaseActivity {

    /**
     * Request codes 1001–1004 send the edited text of reason, record, analysis and method back to
     * the matching field, and 1005 brings back the student selection. onActivityResult runs both
     * its switch and the picker check on every OK result, so these codes must differ from
     * PictureConfig.CHOOSE_REQUEST.
     */
    private static final int RESON_CODE = 1001;
    private static final int RECORD_CODE = 1002;
    private static final int ANALYZE_CODE = 1003;
    private static final int METHOD_CODE = 1004;
    private static final int STUDENT_SELECT = 1005;
    /**
     * Intent extra key under which uploadPhotos passes the upload rows to NewRecordUploadService.
     * It is public so other classes can use the same key.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    @BindView(R.id.rl_record_name)
    RelativeLayout rlRecordName;
    @BindView(R.id.tv_record_name_content)
    EditText tvRecordNameContent;
    @BindView(R.id.rl_record_area)
    RelativeLayout rlRecordArea;
    @BindView(R.id.tv_record_area_content)
    EditText tvRecordAreaContent;
    @BindView(R.id.rl_record_target)
    RelativeLayout rlRecordTarget;
    @BindView(R.id.tv_record_target_content)
    EditText tvRecordTargetContent;
    @BindView(R.id.ll_record_reason)
    LinearLayout llRecordReason;
    @BindView(R.id.tv_record_reason_content)
    ImageTextView tvRecordReasonContent;
    @BindView(R.id.ll_record_record)
    LinearLayout llRecordRecord;
    @BindView(R.id.tv_record_record_content)
    ImageTextView tvRecordRecordContent;
    @BindView(R.id.ll_record_analyze)
    LinearLayout llRecordAnalyze;
    @BindView(R.id.tv_record_analyze_content)
    ImageTextView tvRecordAnalyzeContent;
    @BindView(R.id.ll_record_method)
    LinearLayout llRecordMethod;
    @BindView(R.id.tv_record_method_content)
    ImageTextView tvRecordMethodContent;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_record_theme_content)
    TextView tvRecordThemeContent;
    @BindView(R.id.tv_hint_theme)
    TextView tvHintTheme;
    @BindView(R.id.rl_record_theme)
    RelativeLayout rlRecordTheme;
    @BindView(R.id.tv_record_type_content)
    TextView tvRecordTypeContent;
    @BindView(R.id.rl_record_type)
    RelativeLayout rlRecordType;
    @BindView(R.id.tv_record_student_content)
    TextView tvRecordStudentContent;
    @BindView(R.id.rl_record_student)
    RelativeLayout rlRecordStudent;

    /**
     * Text of the four long sections. Each starts as "" so saveRecord and the preview send an
     * empty string for a section the user never opened. Each is replaced by the "content" extra
     * returned for its request code.
     */
    private String strReason = "";
    private String strRecord = "";
    private String strAnalyze = "";
    private String strMethod = "";
    // 预览表格数据
    private ArrayList<TableBean> dataList = new ArrayList<>();
    /**
     * Student full names joined with "、", shown in the student row and used in the preview table.
     */
    private String strStudent = "";
    /**
     * Last list returned by the student selector, handed back to it when it is opened again.
     * studentChoose is its first entry, and a null studentChoose blocks saving and the theme and
     * type screens.
     */
    private ArrayList<StudentChoose> studentChooseList = new ArrayList<>();
    private StudentChoose studentChoose;
    /**
     * mTagList holds the whole tag list from the last TagEvent. mSelectTagList holds only its
     * selected, non-select-all entries and is passed back to the tag screen. jsonTagId holds the
     * ids of those same entries for the request body.
     */
    private ArrayList<RecordTag> mTagList = new ArrayList<>();
    private ArrayList<RecordTag> mSelectTagList = new ArrayList<>();
    private JsonArray jsonTagId;
    private DiilightDialog saveDialog;
    /**
     * Label text for the chosen types, rebuilt on each TagEvent and cleared when students change.
     */
    private StringBuilder strType = new StringBuilder("");

    /**
     * Photos shown in the grid. The adapter holds this same list object, so appending to it and
     * calling notifyDataSetChanged shows new photos. selectList holds the matching LocalMedia
     * items. Both lists are appended together and removed from by the same index, so positions
     * line up.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private NewFaceGridImageAdapter adapter;
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Reused buffer of paths for the photo viewer. It is refilled on each grid click.
     */
    private ArrayList<String> photoList = new ArrayList<>();

    /**
     * Stays -1 until a batch request succeeds. Save checks mBatchId > 0 to decide whether it must
     * request a batch first.
     */
    private long mBatchId = -1;
    /**
     * Upload rows built by savePhotoForUpload. The same list is written to the database and passed
     * to the upload service.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    private ThemeMoment.AssessmentSubjectsBean themeBean;
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();
    /**
     * Tag ids attached to each upload photo. It is rebuilt from mTagList just before each save.
     */
    private ArrayList<Integer> center_tag_ids = new ArrayList<>();
    private String mBatchNumber = "";
    /**
     * Both are rebuilt from the student result. students gives each upload photo Student objects
     * with only the id set, and student_ids becomes "more_students" in the record body.
     */
    private ArrayList<Student> students = new ArrayList<>();
    private JsonArray student_ids = new JsonArray();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_record_edit;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initRecyclerView();
        getBatchId();
    }

    /**
     * Grid with four columns. The adapter calls onAddPicClickListener for its add cell and reads
     * uploadPhotoList directly.
     */
    private void initRecyclerView() {
        adapter = new NewFaceGridImageAdapter(this, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, 1, false);
        rvImage.setLayoutManager(manager);
        rvImage.setNestedScrollingEnabled(false);
        adapter.setSelectMax(40);
        rvImage.setNestedScrollingEnabled(false);
        adapter.setList(uploadPhotoList);
        rvImage.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewFaceGridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Opens the photo viewer at the tapped position with the current paths. A photo's
                // compressed path is used when it has one, otherwise its original path, so index i
                // in "photos" is grid item i.
                Intent intent = new Intent(act, RecordPhotoActivity.class);
                intent.putExtra("index", position);
                photoList.clear();
                for (RecordMedia data : uploadPhotoList) {
                    if (data.isCompressed()) {
                        photoList.add(data.getCompressPath());
                    } else {
                        photoList.add(data.getPath());
                    }
                }
                intent.putStringArrayListExtra("photos", photoList);
                startActivity(intent);
            }
        });
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        titleBar.setRightText(R.string.string_record_history, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(RecordHistoryActivity.class);
            }
        });
        titleBar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveDialog();
            }
        });

        // Each of these three listeners lets a multi-line EditText scroll inside the outer
        // scrolling parent. While the text can scroll either way, the parent is told not to steal
        // the gesture, and it is released again on ACTION_UP. Returning false lets the EditText
        // still handle the touch itself, for focus and cursor placement.
        tvRecordAreaContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //解决scrollView中嵌套EditText，导致EditText不能上下滑动
                if ((v.getId() == R.id.tv_record_area_content)) {
                    if (canVerticalScroll(tvRecordAreaContent)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        tvRecordNameContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //解决scrollView中嵌套EditText，导致EditText不能上下滑动
                if ((v.getId() == R.id.tv_record_name_content)) {
                    if (canVerticalScroll(tvRecordNameContent)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        tvRecordTargetContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //解决scrollView中嵌套EditText，导致EditText不能上下滑动
                if ((v.getId() == R.id.tv_record_target_content)) {
                    if (canVerticalScroll(tvRecordTargetContent)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 提示保存弹窗
     */
    private void showSaveDialog() {
        // The dialog is built once and reused. "No" closes the screen without saving. "Yes" runs
        // the same checks and save path as the save button.
        if (saveDialog == null) {
            saveDialog = new DiilightDialog.Builder(act)
                    .setMessage(R.string.string_save)
                    .setNegativeButton(R.string.string_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveDialog.dismiss();
                            NewRecordEditActivity.this.finish();
                        }
                    })
                    .setPositiveButton(R.string.string_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveDialog.dismiss();
                            // A failed check shows a hint and stops, and the dialog is already
                            // dismissed, so the user stays on the form.
                            if (studentChoose == null) {
                                // 班级选择为空，提示
                                showToast(R.string.string_hint);
                                return;
                            }
                            if (StringUtil.isEmpty(tvRecordNameContent.getText().toString().trim())) {
                                showToast(R.string.string_hint_name);
                                return;
                            }
                            // Only tags that are selected and are not the select-all entry are
                            // kept. For example, selected A, unselected B and a selected
                            // select-all entry give [A.id].
                            center_tag_ids.clear();
                            if (mTagList != null && mTagList.size() > 0) {
                                for (RecordTag tag : mTagList) {
                                    if (tag.isSelected() && !tag.isSelectAll()) {
                                        center_tag_ids.add(tag.getId());
                                    }
                                }
                            }
                            // A positive id means the batch from bindFinish arrived, so photos and
                            // record are saved at once. Otherwise the batch is requested first and
                            // both steps run in its success callback.
                            if (mBatchId > 0) {
                                // 保存图片在数据库中
                                savePhotoForUpload();
                                // 提交记录数据
                                saveRecord();
                            } else {
                                // 获取批次
                                getBatchIdAndUpload();
                            }
                        }
                    }).create();
        }
        // Guards against stacking a second show on a dialog that is already visible.
        if (saveDialog.isShowing()) {
            return;
        }
        saveDialog.show();
    }

    // 一个 EditText 是否可以垂直滚动
    private boolean canVerticalScroll(EditText editText) {
        // canScrollVertically(-1) checks for room to scroll up and (1) for room to scroll down.
        // Text that fits in the box returns false, so the parent keeps normal scrolling.
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }

    @OnClick({R.id.ll_record_reason, R.id.ll_record_record, R.id.ll_record_analyze, R.id.ll_record_method, R.id.tv_save, R.id.tv_preview, R.id.rl_record_theme, R.id.rl_record_type, R.id.rl_record_student})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_record_reason:
                // The current text goes to the editor so it opens with what was entered before.
                // The result comes back under the section's request code.
                startOpenEdit(R.string.string_record_reason, RESON_CODE, strReason);
                break;
            case R.id.ll_record_record:
                startOpenEdit(R.string.string_record_record, RECORD_CODE, strRecord);
                break;
            case R.id.ll_record_analyze:
                startOpenEdit(R.string.string_record_analyze, ANALYZE_CODE, strAnalyze);
                break;
            case R.id.ll_record_method:
                startOpenEdit(R.string.string_record_method, METHOD_CODE, strMethod);
                break;
            case R.id.tv_save:
                // Same checks and save order as the "yes" button in showSaveDialog.
                if (studentChoose == null) {
                    // 班级选择为空，提示
                    showToast(R.string.string_hint);
                    return;
                }
                if (StringUtil.isEmpty(tvRecordNameContent.getText().toString().trim())) {
                    showToast(R.string.string_hint_name);
                    return;
                }
                center_tag_ids.clear();
                if (mTagList != null && mTagList.size() > 0) {
                    for (RecordTag tag : mTagList) {
                        if (tag.isSelected() && !tag.isSelectAll()) {
                            center_tag_ids.add(tag.getId());
                        }
                    }
                }
                if (mBatchId > 0) {
                    // 保存图片在数据库中
                    savePhotoForUpload();
                    // 提交记录数据
                    saveRecord();
                } else {
                    // 获取批次
                    getBatchIdAndUpload();
                }
                break;
            case R.id.tv_preview:
                // 预览
                startPreview();
                break;
            case R.id.rl_record_theme:
                // 主题
                if (studentChoose == null) {
                    // 班级选择为空，提示
                    showToast(R.string.string_hint);
                    return;
                }
                Bundle bundle = new Bundle();
                // The theme screen needs the class of the first chosen student. Its answer comes
                // back as a ThemeSelectEvent, not through onActivityResult.
                bundle.putInt("classId", studentChoose.getClassId());
                openActivity(RecordThemeSelectActivity.class, bundle);
                break;
            case R.id.rl_record_type:
                // 类型
                if (studentChoose == null) {
                    // 班级选择为空，提示
                    showToast(R.string.string_hint);
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putInt("classId", studentChoose.getClassId());
                // Passes the current selection so the tag screen can show it. The new choice comes
                // back as a TagEvent.
                bundle1.putParcelableArrayList("mTagList", mSelectTagList);
                bundle1.putString("title", getResources().getString(R.string.string_record_type));
                openActivity(RecordSelectTagActivity.class, bundle1);
                break;
            case R.id.rl_record_student:
                // 学生
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("studentList", studentChooseList);
                // This is the only case with no studentChoose check, because its result is what
                // sets studentChoose. It is opened for result with STUDENT_SELECT.
                openActivity(RecordSelectStudentActivity.class, bundle2, true, STUDENT_SELECT, false);
                break;
            default:
                break;

        }
    }

    /**
     * Same batch request as getBatchId, but on success it goes straight on to saving photos and
     * record. onCompleted dismisses the loading dialog.
     */
    private void getBatchIdAndUpload() {
        JsonObject object = new JsonObject();
        object.addProperty("version", 6);
        HttpManager.post("/api/photobatch/", object, this, new HttpManager.OnResponse<BatchId>() {
            @Override
            public BatchId analyseResult(String result) {
                return JsonUtils.fromJson(result, BatchId.class);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(BatchId batchId) {
                // The number is stored next to the id because each upload photo carries both.
                mBatchId = batchId.getId();
                mBatchNumber = batchId.getBatch_number();
                // 保存图片在数据库中
                savePhotoForUpload();
                // 提交记录数据
                saveRecord();
            }
        });
    }

    /**
     * Prefetches the batch when the screen opens and only stores the id and number. If it fails,
     * mBatchId stays -1 and saving requests a batch itself.
     */
    private void getBatchId() {
        JsonObject object = new JsonObject();
        object.addProperty("version", 6);
        HttpManager.post("/api/photobatch/", object, this, new HttpManager.OnResponse<BatchId>() {
            @Override
            public BatchId analyseResult(String result) {
                return JsonUtils.fromJson(result, BatchId.class);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(BatchId batchId) {
                mBatchId = batchId.getId();
                mBatchNumber = batchId.getBatch_number();
            }
        });
    }

    /**
     * onPreExecute runs on the UI thread and builds one row per grid photo from the fields on the
     * screen. Each row gets a fresh random UUID, the batch id and number, the tag ids, the theme
     * id if a theme is set, the compressed or original path, and the student list.
     */
    private void savePhotoForUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A new list replaces the old one, so rows from an earlier save are not sent
                // again.
                mUploadPhotoList = new ArrayList<>();
                for (RecordMedia media : uploadPhotoList) {
                    RecordUploadPhoto photo = new RecordUploadPhoto();
                    photo.setBatchId(mBatchId);
                    String uuid = UUID.randomUUID().toString();
                    photo.setUuid(uuid);
                    photo.setCenter_tag_ids(center_tag_ids);
                    photo.setBatch_number(mBatchNumber);
                    if (themeBean != null) {
                        photo.setAssessment_subject_id(themeBean.getId());
                    }
                    if (media.isCompressed()) {
                        photo.setPhotoUri(media.getCompressPath());
                    } else {
                        photo.setPhotoUri(media.getPath());
                    }
                    photo.setStudents(students);
                    mUploadPhotoList.add(photo);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The database write runs off the UI thread. daoManager comes from the base
                // activity.
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The service starts only after the insert finishes. With no photos, an empty list
                // is still inserted and handed to the service.
                uploadPhotos();
            }
        }.execute(null, null, null);
    }

    private void uploadPhotos() {
        // Sends the rows built in savePhotoForUpload as a parcelable list under
        // EXTRA_UPLOAD_PHOTO_LIST.
        Intent intent = new Intent(act, NewRecordUploadService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
    }

    private void saveRecord() {
        // Posts the record itself. It runs right after savePhotoForUpload starts its task, so the
        // record request and the photo database write proceed at the same time. Both callers check
        // studentChoose first, so the early return only stops a direct call without students.
        JsonObject object = new JsonObject();
        if (studentChoose == null) {
            return;
        }
        // The body holds all chosen student ids, the three trimmed EditText values, the four
        // section texts, the class of the first student and the photo batch id.
        object.add("more_students", student_ids);
        object.addProperty("location", tvRecordAreaContent.getText().toString().trim());
        object.addProperty("name", tvRecordNameContent.getText().toString().trim());
        object.addProperty("target", tvRecordTargetContent.getText().toString().trim());
        object.addProperty("reason", strReason);
        object.addProperty("record", strRecord);
        object.addProperty("analysis", strAnalyze);
        object.addProperty("measure", strMethod);
        object.addProperty("klass", studentChoose.getClassId());
        // Links the record to the photos queued under the same batch id.
        object.addProperty("photo_batch_id", mBatchId);
        if (themeBean != null) {
            object.addProperty("subject_id", themeBean.getId());
        }
        // jsonTagId is null until a TagEvent, and again after the students change, so "tags" is
        // omitted entirely rather than sent as an empty array.
        if (jsonTagId != null) {
            object.add("tags", jsonTagId);
        }
        HttpManager.post("/api/watch_and_record/", object, this, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String result) {
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog covers the request. It is closed in onCompleted, and onFailed
                // closes it as well.
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(Object o) {
                // On success the screen goes to the history list and closes itself, so the form is
                // not left behind in the back stack.
                openActivity(RecordHistoryActivity.class);
                finish();
            }

            @Override
            public void onFailed(int code, String msg, String detailMsg) {
                super.onFailed(code, msg, detailMsg);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Rebuilds the preview table in display order: name, teacher and location, target, students
     * and ages, today's date, then the four sections. The table goes to the preview screen
     * together with the photo list.
     */
    private void startPreview() {
        dataList.clear();
        // 名称
        initTable1(R.string.string_record_name, tvRecordNameContent.getText().toString().trim());
        // 老师地点
        initTable2(R.string.string_record_teacher, GlobalParams.currentUser.getFullName(),
                R.string.string_record_area, tvRecordAreaContent.getText().toString().trim());
        // 发展目标
        initTable1(R.string.string_record_target, tvRecordTargetContent.getText().toString().trim());
        // strTime is the date shown in the time row, and strYear is the current year used for the
        // age calculation.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy");
        String strTime = formatter.format(currentTime);
        String strYear = formatter1.format(currentTime);
        // 儿童、年龄
        StringBuilder strAge;
        int age;
        // Age is the current year minus the first four characters of the birth string. It is used
        // only when that string is longer than 4 characters and is raised to 1 when it comes out 0
        // or less. A missing or short birth string also gives 1. If the current year is Y and the
        // birth string starts with Y-3, the cell shows 3 followed by string_hint_age. Ages are
        // joined with "、" in the same order as the names.
        if (studentChoose != null) {
            strAge = new StringBuilder("");
            for (int i = 0; i < studentChooseList.size(); i++) {
                StudentChoose childInfo = studentChooseList.get(i);
                if (childInfo.getDateOfBirth() != null) {
                    if (childInfo.getDateOfBirth().length() > 4) {
                        String birth = childInfo.getDateOfBirth().substring(0, 4);
                        age = Integer.parseInt(strYear) - Integer.parseInt(birth);
                        if (age <= 0) {
                            age = 1;
                        }
                    } else {
                        age = 1;
                    }
                } else {
                    age = 1;
                }

                strAge.append(age + getResources().getString(R.string.string_hint_age));
                if (i != studentChooseList.size() - 1) {
                    strAge.append("、");
                }
            }

            initTable2(R.string.string_record_student, strStudent,
                    R.string.string_record_age, strAge.toString());
        } else {
            // With no students chosen, the age cell is left empty.
            initTable2(R.string.string_record_student, strStudent,
                    R.string.string_record_age, "");
        }

        // 时间
        initTable1(R.string.string_record_time, strTime);
        // 原因
        initTable1(R.string.string_record_reason, strReason);
        // 记录
        initTable1(R.string.string_record_record, strRecord);
        // 分析
        initTable1(R.string.string_record_analyze, strAnalyze);
        // 方法
        initTable1(R.string.string_record_method, strMethod);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("dataList", dataList);
        bundle.putParcelableArrayList("uploadPhotoList", uploadPhotoList);
        openActivity(RecordPreviewActivity.class, bundle);
    }

    /**
     * Adds a two-column row: two label and value pairs side by side.
     */
    private void initTable2(int title1, String nickName, int title2, String strAge) {
        TableBean bean = new TableBean(2);
        bean.setTitle1(getResources().getString(title1));
        bean.setContent1(nickName);
        bean.setTitle2(getResources().getString(title2));
        bean.setContent2(strAge);
        dataList.add(bean);
    }

    /**
     * Adds a one-column row. Only the name row is flagged as first, and startPreview adds it
     * before all other rows.
     */
    private void initTable1(int id, String content) {
        TableBean bean = new TableBean(1);
        bean.setTitle1(getResources().getString(id));
        bean.setContent1(content);
        if (id == R.string.string_record_name) {
            bean.setFirst(true);
        } else {
            bean.setFirst(false);
        }
        dataList.add(bean);
    }

    private void startOpenEdit(int title, int requestCode, String strContent) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(title));
        bundle.putString("content", strContent);
        // isEdit true opens the content screen for editing. Its result is read back in
        // onActivityResult under requestCode.
        bundle.putBoolean("isEdit", true);
        openActivity(RecordContentEditActivity.class, bundle, true, requestCode, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled screens change nothing. The switch handles this screen's own codes, and the
        // picker result is checked after it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESON_CODE:
                    strReason = data.getStringExtra("content");
                    tvRecordReasonContent.setText(strReason);
                    break;
                case RECORD_CODE:
                    strRecord = data.getStringExtra("content");
                    tvRecordRecordContent.setText(strRecord);
                    break;
                case ANALYZE_CODE:
                    strAnalyze = data.getStringExtra("content");
                    tvRecordAnalyzeContent.setText(strAnalyze);
                    break;
                case METHOD_CODE:
                    strMethod = data.getStringExtra("content");
                    tvRecordMethodContent.setText(strMethod);
                    break;
                case STUDENT_SELECT:
                    // The ids are rebuilt from scratch so students from an earlier choice are not
                    // kept. The first student is the one whose class is used.
                    student_ids = new JsonArray();
                    studentChooseList = (ArrayList<StudentChoose>) data.getSerializableExtra("student");
                    if (studentChooseList != null && studentChooseList.size() > 0) {
                        studentChoose = studentChooseList.get(0);
                    }
                    if (studentChoose != null) {
                        students.clear();
                        StringBuilder sb = new StringBuilder("");
                        // Builds the joined names, the id array and the Student list in one pass,
                        // e.g. names A and B become "A、B".
                        for (int i = 0; i < studentChooseList.size(); i++) {
                            sb.append(studentChooseList.get(i).getFullName());
                            if (i != studentChooseList.size() - 1) {
                                sb.append("、");
                            }
                            student_ids.add(studentChooseList.get(i).getStudentId());
                            Student student = new Student();
                            student.setStudentId(studentChooseList.get(i).getStudentId());
                            students.add(student);
                        }
                        strStudent = sb.toString();
                        tvRecordStudentContent.setText(strStudent);
                        // Loads the subjects for the class, which sets a default theme.
                        getData(studentChoose.getClassId());
                    }
                    // Tag choices are reset after every student result, so "tags" is left out of
                    // the body until a new TagEvent arrives.
                    mTagList.clear();
                    mSelectTagList.clear();
                    jsonTagId = null;
                    strType = new StringBuilder("");
                    tvRecordTypeContent.setText(strType.toString());
                    break;
                default:
                    break;
            }
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {// 图片选择结果回调
                List<LocalMedia> selectLists = PictureSelector.obtainMultipleResult(data);
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 已选过的图片标记为 checked，只添加新选的图片
                for (LocalMedia media : selectList) {
                    // Matching is by original path, so a photo picked again is marked checked here
                    // and not added twice. For example, with p1 already in selectList and a result
                    // of p1 and p2, only p2 is appended.
                    for (LocalMedia media1 : selectLists) {
                        if (media.getPath().equals(media1.getPath())) {
                            media1.setChecked(true);
                        }
                    }
                }
                for (LocalMedia media : selectLists) {
                    if (!media.isChecked()) {
                        // The grid keeps only the original path, the compressed flag and the
                        // compressed path. selectList keeps the picker's own item so it can be
                        // passed back as the preselection.
                        RecordMedia media1 = new RecordMedia();
                        media1.setPath(media.getPath());
                        media1.setCompressed(media.isCompressed());
                        media1.setCompressPath(media.getCompressPath());
                        selectList.add(media);
                        uploadPhotoList.add(media1);
                    }
                }
                adapter.setList(uploadPhotoList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void getData(int classId) {
        // Asks the server for the subjects of the class. analyseResult returns the
        // "assessment_subjects" array as a list, or null when the key is absent.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("klass_id", String.valueOf(classId));
        params.put("version", "2");
        HttpManager.get("/api/assessmentsv2/subjects/my_current_assessment_subjects/",
                params, this, new HttpManager.OnResponse<List<ThemeMoment.AssessmentSubjectsBean>>() {
                    @Override
                    public List<ThemeMoment.AssessmentSubjectsBean> analyseResult(String jsonString) {
                        JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();
                        if (jsonObject.has("assessment_subjects")) {
                            JsonArray jsonArray = jsonObject.get("assessment_subjects").getAsJsonArray();
                            ThemeMoment.AssessmentSubjectsBean[] beans = JsonUtils.fromJson(jsonArray
                                    , ThemeMoment.AssessmentSubjectsBean[].class);
                            return Arrays.asList(beans);
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(List<ThemeMoment.AssessmentSubjectsBean> subjectsBeans) {
                        // Replaces the cached subjects. The first subject becomes the theme, or
                        // the theme is cleared when there are none. Label changes are posted to
                        // the UI thread.
                        if (mSubjectList.size() > 0) {
                            mSubjectList.clear();
                        }
                        mSubjectList.addAll(subjectsBeans);
                        if (mSubjectList.size() == 0) {
                            themeBean = null;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvRecordThemeContent.setText("");
                                }
                            });
                        } else {
                            themeBean = mSubjectList.get(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvRecordThemeContent.setText(themeBean.getName());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg, String detailMsg) {
                        super.onFailed(code, msg, detailMsg);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagEvent event) {
        // Takes the whole tag list from the tag screen and rebuilds the selected list, the id
        // array and the label, skipping the select-all entry. Selected X and Y plus a selected
        // select-all entry give ids [X, Y] and the label "X、Y", using getName_other. An empty or
        // null list leaves jsonTagId as an empty array and the label keeps its old text.
        mTagList = event.getmTagList();
        strType = new StringBuilder("");
        jsonTagId = new JsonArray();
        mSelectTagList.clear();
        ArrayList<RecordTag> tag = new ArrayList<>();
        if (mTagList != null && mTagList.size() > 0) {
            for (int i = 0; i < mTagList.size(); i++) {
                if (mTagList.get(i).isSelected() && !mTagList.get(i).isSelectAll()) {
                    tag.add(mTagList.get(i));
                    jsonTagId.add(mTagList.get(i).getId());
                    mSelectTagList.add(mTagList.get(i));
                }
            }
            if (tag.size() > 0) {
                for (int i = 0; i < tag.size(); i++) {
                    if (i == tag.size() - 1) {
                        strType.append(tag.get(i).getName_other());
                    } else {
                        strType.append(tag.get(i).getName_other() + "、");
                    }
                }
            }
            tvRecordTypeContent.setText(strType.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeEvent(ThemeSelectEvent event) {
        // A null theme clears themeBean, so no subject_id is sent, but the label keeps the old
        // name.
        themeBean = event.getThemeBean();
        if (themeBean != null) {
            tvRecordThemeContent.setText(themeBean.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(PhotoDeleteEvent event) {
        // The same index is removed from both lists so they stay aligned.
        uploadPhotoList.remove(event.getIndex());
        selectList.remove(event.getIndex());
        adapter.notifyDataSetChanged();
    }

    /**
     * Set when the object is created, so it exists before initRecyclerView hands it to the
     * adapter.
     */
    private NewFaceGridImageAdapter.onAddPicClickListener onAddPicClickListener = new NewFaceGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectPic();
        }
    };

    private void selectPic() {
        // 进入相册
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(30)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.SINGLE PictureConfig.MULTIPLE
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onDestroy() {
        // Cancels the dialog before the activity goes away, so a dialog still showing is not left
        // tied to a destroyed activity.
        if (saveDialog != null) {
            saveDialog.cancel();
        }
        super.onDestroy();
    }

}
