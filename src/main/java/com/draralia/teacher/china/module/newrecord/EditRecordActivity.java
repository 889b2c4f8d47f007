/*
 * Edits a record received as the "record" extra. It fills the form from that record and downloads
 * the record's existing photos into the cache folder at DOWNLOAD_PATH. The user can then change
 * the students, tags, theme, the four text sections and the photos, and save. Saving PUTs the
 * record to the server, stores one upload row per photo and hands those rows to
 * NewRecordUploadService under a photo batch. The batch id is requested when the screen opens and
 * again on save if it is still unset. Child screens report back through onActivityResult
 * (students, text sections, picked images) and through EventBus events (tags, theme, photo
 * deletion). uploadPhotoList and selectList must stay aligned by index, because deletion removes
 * the same position from both.
 */
package com.draralia.teacher.china.module.newrecord;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.draralia.teacher.china.event.RecordDeleteEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.BatchId;
import com.draralia.teacher.china.model.NewRecordResponse;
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
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.Dialog.GroupManagerDialog;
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

import java.io.File;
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

/**
 * The screen layout comes from getLayoutId, and bindFinish runs setup after the views are bound.
 * Most of the form's state lives in fields that onActivityResult and the EventBus subscribers
 * change, and that saveRecord and savePhotoForUpload later read.
 */
public class EditRecordActivity extends BaseActivity {

    @BindView(R.id.ll_record_recy_delete)
    TitleBar titleBar;
    @BindView(R.id.rl_record_student)
    RelativeLayout rlRecordStudent;
    @BindView(R.id.rl_record_area)
    RelativeLayout rlRecordArea;
    @BindView(R.id.rl_record_name)
    RelativeLayout rlRecordName;
    @BindView(R.id.rl_record_target)
    RelativeLayout rlRecordTarget;
    @BindView(R.id.ll_record_reason)
    LinearLayout llRecordReason;
    @BindView(R.id.ll_record_record)
    LinearLayout llRecordRecord;
    @BindView(R.id.ll_record_analyze)
    LinearLayout llRecordAnalyze;
    @BindView(R.id.ll_record_method)
    LinearLayout llRecordMethod;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_record_student_content)
    TextView tvRecordStudentContent;
    @BindView(R.id.tv_record_area_content)
    EditText tvRecordAreaContent;
    @BindView(R.id.tv_record_name_content)
    EditText tvRecordNameContent;
    @BindView(R.id.tv_record_target_content)
    EditText tvRecordTargetContent;
    @BindView(R.id.tv_record_reason_content)
    ImageTextView tvRecordReasonContent;
    @BindView(R.id.tv_record_analyze_content)
    ImageTextView tvRecordAnalyzeContent;
    @BindView(R.id.tv_record_method_content)
    ImageTextView tvRecordMethodContent;
    @BindView(R.id.tv_record_record_content)
    ImageTextView tvRecordRecordContent;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.tv_record_type_content)
    TextView tvRecordTypeContent;
    @BindView(R.id.tv_record_theme_content)
    TextView tvRecordThemeContent;
    @BindView(R.id.rl_record_theme)
    RelativeLayout rlRecordTheme;
    @BindView(R.id.rl_record_type)
    RelativeLayout rlRecordType;

    @BindView(R.id.tv_hint_theme)
    TextView tvHintTheme;

    /**
     * Created on first use in showSaveDialog and reused after that, so repeated back taps never
     * stack two copies of the dialog.
     */
    private DiilightDialog saveDialog;
    /**
     * Storage write permission is checked in savePhoto before photos are downloaded into
     * DOWNLOAD_PATH on external storage.
     */
    private String[] perms_storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request codes 1001 to 1005 tell onActivityResult which child screen is replying. The first
     * four go to RecordContentEditActivity for each text section, and STUDENT_SELECT goes to the
     * student picker.
     */
    private static final int RESON_CODE = 1001;
    private static final int RECORD_CODE = 1002;
    private static final int ANALYZE_CODE = 1003;
    private static final int METHOD_CODE = 1004;
    private static final int STUDENT_SELECT = 1005;
    /**
     * The record being edited, read from the intent. saveRecord and deleteRecord build their URL
     * from its id.
     */
    NewRecordResponse.ResultsBean resultsBean;
    /**
     * These hold the current text of the four long sections. They start from the record, are
     * replaced by editor results, and are sent as-is by saveRecord and shown by startPreview.
     */
    private String strReason = "";
    private String strRecord = "";
    private String strAnalyze = "";
    private String strMethod = "";
    /**
     * Preview rows, rebuilt from scratch on every startPreview call.
     */
    private ArrayList<TableBean> dataList = new ArrayList<>();

    /**
     * Display string of the chosen student names joined with 、; used as the student cell in the
     * preview.
     */
    private String strStudent = "";
    /**
     * First student of the current selection. Its class id decides which themes and tags are
     * offered. A null value blocks save, theme and tag selection with a hint toast.
     */
    private StudentChoose studentChoose;
    /**
     * Full student selection, sent to the picker so it can show what is already chosen. It is also
     * used to compute ages in the preview.
     */
    private ArrayList<StudentChoose> studentChooseList = new ArrayList<>();

    /**
     * Every tag from the last TagEvent, selected or not. Photo tag ids are derived from it on
     * save, so it is empty until the user visits the tag screen.
     */
    private List<RecordTag> mTagList = new ArrayList<>();
    /**
     * Tags currently chosen, passed to the tag screen as its starting selection.
     */
    private ArrayList<RecordTag> mSelectTagList = new ArrayList<>();
    /**
     * Tag ids sent with the record under "tags". It is set from the record's own tags at start and
     * rebuilt by each TagEvent.
     */
    private JsonArray jsonTagId;
    /**
     * Tag display names joined with 、, shown in the type row.
     */
    private StringBuilder strType = new StringBuilder("");

    /**
     * Theme sent as subject_id with the record and stamped on every upload row. Null means none.
     */
    private ThemeMoment.AssessmentSubjectsBean themeBean;

    /**
     * Photos shown in the grid and uploaded on save. Each entry must sit at the same index as its
     * LocalMedia in selectList.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private NewFaceGridImageAdapter adapter;
    /**
     * Picker-side twin of uploadPhotoList. It is given to the picker as the preselection and used
     * to filter out repeats in the pick result.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Scratch list of file paths rebuilt on each grid tap for RecordPhotoActivity. The compressed
     * path is preferred when one exists.
     */
    private ArrayList<String> photoList = new ArrayList<>();

    /**
     * Remote images of the record that savePhoto downloads.
     */
    private List<NewRecordResponse.ResultsBean.ImageBean> images = new ArrayList<>();

    /**
     * Photo batch id from /api/photobatch/. The value -1 means it has not arrived yet, and the
     * save paths treat anything not above zero as missing.
     */
    private int mBatchId = -1;
    /**
     * Upload rows built by savePhotoForUpload, saved through daoManager and then passed to the
     * upload service.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Tag ids stamped on each upload row. Rebuilt on every save attempt from the selected,
     * non-"select all" entries of mTagList.
     */
    private ArrayList<Integer> center_tag_ids = new ArrayList<>();

    /**
     * Batch number returned with mBatchId and copied onto every upload row.
     */
    private String mBatchNumber = "";

    /**
     * One Student per selected student, carrying only the id. It is attached to every upload row.
     */
    private ArrayList<Student> students = new ArrayList<>();

    /**
     * Student ids sent as more_students. Rebuilt whenever the selection changes.
     */
    private JsonArray student_ids = new JsonArray();

    /**
     * Themes returned by getData for the current class; the first one becomes themeBean.
     */
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();

    /**
     * Evaluated once when the class loads. Downloaded photos are saved here, and deleteCacheFile
     * removes the whole folder.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/diilight/newRecord";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_record_edit;
    }

    /**
     * initIntent must run before initRecyclerView. It can start photo downloads whose callbacks
     * append to uploadPhotoList, which the adapter shows once notified.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        initIntent();
        initRecyclerView();
        initView();
        getBatchId();
    }

    /**
     * Requests a fresh photo batch as soon as the screen opens, so a later save usually finds
     * mBatchId set. If this has not succeeded by then, the save path asks again.
     */
    private void getBatchId() {
        JsonObject params = new JsonObject();
        params.addProperty("version", 6);
        // Both this request and getBatchIdAndUpload send version 6 to the same endpoint. Only this
        // one stops after storing the result.
        HttpManager.post("/api/photobatch/", params, this, new HttpManager.OnResponse<BatchId>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public BatchId analyseResult(String response) {
                return JsonUtils.fromJson(response, BatchId.class);
            }

            @Override
            public void onSuccess(BatchId result) {
                mBatchId = result.getId();
                mBatchNumber = result.getBatch_number();
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Without a "record" parcelable the form is left blank; otherwise initViewStart fills it.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        resultsBean = bundle.getParcelable("record");
        if (resultsBean == null) {
            return;
        }

        initViewStart();
    }

    /**
     * The student source depends on the record. A non-empty more_student list is used in full;
     * otherwise the single student field is used. Either way studentChooseList, students and
     * student_ids receive one entry per student, and studentChoose becomes the first.
     */
    private void initViewStart() {
        jsonTagId = new JsonArray();
        StringBuilder studentName = new StringBuilder("");
        StudentChoose studentChooseStart;
        if (resultsBean.getMore_student() != null && resultsBean.getMore_student().size() > 0) {
            for (int i = 0; i < resultsBean.getMore_student().size(); i++) {
                NewRecordResponse.ResultsBean.StudentBean studentBean = resultsBean.getMore_student().get(i);
                studentName.append(studentBean.getFullname());
                // The separator goes between names only, so three students give "A、B、C" with no
                // trailing mark.
                if (i != resultsBean.getMore_student().size() - 1) {
                    studentName.append("、");
                }
                StudentChoose studentStart = new StudentChoose();
                studentStart.setStudentId(studentBean.getId());
                studentStart.setFullName(studentBean.getFullname());
                studentStart.setDateOfBirth(studentBean.getDate_of_birth());
                studentChooseList.add(studentStart);
                Student student= new Student();
                student.setStudentId(studentBean.getId());
                students.add(student);
                student_ids.add(studentBean.getId());
            }

            // The first student drives the class-dependent lookups.
            studentChooseStart = studentChooseList.get(0);
            studentChoose = studentChooseStart;
        } else {
            studentName.append(resultsBean.getStudent().getFullname());
            studentChooseStart = new StudentChoose();
            studentChooseStart.setStudentId(resultsBean.getStudent().getId());
            studentChooseStart.setFullName(resultsBean.getStudent().getFullname());
            studentChooseStart.setDateOfBirth(resultsBean.getStudent().getDate_of_birth());

            studentChooseList.add(studentChooseStart);
            studentChoose = studentChooseStart;

            Student student= new Student();
            student.setStudentId(resultsBean.getStudent().getId());
            students.add(student);
            student_ids.add(studentChoose.getStudentId());
        }
        tvRecordStudentContent.setText(studentName.toString());
        tvRecordAreaContent.setText(resultsBean.getLocation());
        tvRecordNameContent.setText(resultsBean.getName());
        tvRecordTargetContent.setText(resultsBean.getTarget());

        // Each existing tag goes into the selected list, the joined label and the id array, so an
        // unchanged save resends the same tags.
        if (resultsBean.getCenter_tag() != null && resultsBean.getCenter_tag().size() > 0) {
            mSelectTagList.addAll(resultsBean.getCenter_tag());
            for (int x = 0; x < resultsBean.getCenter_tag().size(); x++) {
                if (x == resultsBean.getCenter_tag().size() - 1) {
                    strType.append(resultsBean.getCenter_tag().get(x).getName_other());
                } else {
                    strType.append(resultsBean.getCenter_tag().get(x).getName_other() + "、");
                }
                jsonTagId.add(resultsBean.getCenter_tag().get(x).getId());
            }
            tvRecordTypeContent.setText(strType.toString());
        } else {
            tvRecordTypeContent.setText("");
        }

        tvRecordReasonContent.setText(resultsBean.getReason());
        tvRecordRecordContent.setText(resultsBean.getRecord());
        tvRecordAnalyzeContent.setText(resultsBean.getAnalysis());
        tvRecordMethodContent.setText(resultsBean.getMeasure());

        // A record with no subject leaves themeBean null and the theme row empty.
        if (resultsBean.getSubject() != null) {
            tvRecordThemeContent.setText(resultsBean.getSubject().getName());
            themeBean = resultsBean.getSubject();
        }

        // The section strings start as the record's values, so editors open with the current text
        // and an untouched section is saved unchanged.
        strReason = resultsBean.getReason();
        strRecord = resultsBean.getRecord();
        strAnalyze = resultsBean.getAnalysis();
        strMethod = resultsBean.getMeasure();

        // Reads back the joined names just shown, so the preview has them before any reselection.
        strStudent = tvRecordStudentContent.getText().toString().trim();
        // The class id arrives as a string and is parsed onto the first student only. Theme and
        // tag lookups read it from there; without it they use the StudentChoose default.
        if (resultsBean.getKlass() != null) {
            studentChoose.setClassId(Integer.parseInt(resultsBean.getKlass()));
        }

        // Downloading starts only when the batch has at least one key. savePhoto fills the grid as
        // files arrive.
        if (resultsBean.getPhoto_batch() != null && resultsBean.getPhoto_batch().getQiniu_key().size() > 0) {
            images = resultsBean.getPhoto_batch().getQiniu_key();
            savePhoto();
        }
    }

    /**
     * The adapter is handed uploadPhotoList and is re-notified after each change to that list.
     * Tapping the add cell goes through onAddPicClickListener to the picker.
     */
    private void initRecyclerView() {
        adapter = new NewFaceGridImageAdapter(this, onAddPicClickListener);
        // The grid has four columns. Nested scrolling is turned off below so the grid scrolls with
        // the page.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rvImage.setLayoutManager(manager);
        // The grid accepts up to 40 images, while a single picker session allows 30.
        adapter.setSelectMax(40);
        rvImage.setNestedScrollingEnabled(false);
        adapter.setList(uploadPhotoList);
        rvImage.setAdapter(adapter);
        // Tapping a thumbnail opens the full viewer at that position with paths in grid order, so
        // the index matches the list.
        adapter.setOnItemClickListener(new NewFaceGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Intent intent = new Intent(act, RecordPhotoActivity.class);
                intent.putExtra("index", position);
                photoList.clear();
                for (RecordMedia media : uploadPhotoList) {
                    if (media.isCompressed()) {
                        photoList.add(media.getCompressPath());
                    } else {
                        photoList.add(media.getPath());
                    }
                }
                intent.putStringArrayListExtra("photos", photoList);
                startActivity(intent);
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Wires the title bar's delete text and back icon. It also lets the three single-line
     * EditTexts scroll their own content inside the page.
     */
    private void initView() {
        titleBar.setRightText(R.string.string_record_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting always goes through a confirm dialog first.
                showDeleteGroupDialog(R.string.string_record_hint);
            }
        });
        // The title bar's back icon asks whether to save, while the system back key in
        // onBackPressed leaves without asking.
        titleBar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
            }
        });

        // While the field has text to scroll, the parent is told not to steal the gesture, so
        // dragging scrolls the field instead of the page. The ban is lifted on ACTION_UP.
        tvRecordAreaContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.tv_record_area_content) {
                    if (canVerticalScroll(tvRecordAreaContent)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch for focus, cursor and
                // scrolling.
                return false;
            }
        });
        tvRecordNameContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.tv_record_name_content) {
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
                if (v.getId() == R.id.tv_record_target_content) {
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
     * "No" throws away the downloaded copies and closes without saving. "Yes" runs the same checks
     * and save path as the save button.
     */
    private void showSaveDialog() {
        if (saveDialog == null) {
            saveDialog = new DiilightDialog.Builder(act)
                    .setMessage(R.string.string_save)
                    .setNegativeButton(R.string.string_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Downloaded originals sit in DOWNLOAD_PATH, so they are wiped when
                            // the user leaves without saving.
                            deleteCacheFile();
                            saveDialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.string_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog closes before validation, so a failed check only shows a
                            // toast and leaves the user on the form.
                            saveDialog.dismiss();

                            if (studentChoose == null) {
                                showToast(R.string.string_hint);
                                return;
                            }
                            if (StringUtil.isEmpty(tvRecordNameContent.getText().toString().trim())) {
                                showToast(R.string.string_hint_name);
                                return;
                            }

                            // Only tags that are selected and not the "select all" entry become
                            // photo tags. With mTagList empty this stays an empty list.
                            center_tag_ids = new ArrayList<>();
                            if (mTagList != null && mTagList.size() > 0) {
                                for (RecordTag recordTag : mTagList) {
                                    if (recordTag.isSelected() && !recordTag.isSelectAll()) {
                                        center_tag_ids.add(recordTag.getId());
                                    }
                                }
                            }

                            // With a known batch the photos are queued and the record is saved at
                            // once. Otherwise a batch is fetched first, and both steps run in its
                            // success callback.
                            if (mBatchId > 0) {
                                savePhotoForUpload();
                                saveRecord();
                            } else {
                                getBatchIdAndUpload();
                            }
                        }
                    }).create();
        }
        // The dialog is built once, so this guard keeps a second tap from showing it again.
        if (saveDialog.isShowing()) {
            return;
        }
        saveDialog.show();
    }

    /**
     * Passing -1 tests for scrolling up and 1 for scrolling down. The result is true when the text
     * overflows the field in either direction.
     */
    private boolean canVerticalScroll(EditText editText) {
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }

    /**
     * The negative button has no listener and just closes the dialog. Only the confirm button
     * sends the delete request.
     */
    private void showDeleteGroupDialog(int dialog_body) {
        new GroupManagerDialog.Builder(act)
                .setMessage(dialog_body)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.confirm_dialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRecord();
                    }
                })
                .create()
                .show();
    }

    /**
     * Sends DELETE for the record's id. On success it posts a RecordDeleteEvent and closes the
     * screen, and nothing runs on failure.
     */
    private void deleteRecord() {
        String url = String.format("/api/watch_and_record/%1$d/", resultsBean.getId());
        HttpManager.delete(url, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String response) {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // The same event type is posted after a successful update in saveRecord.
                RecordDeleteEvent deleteEvent = new RecordDeleteEvent();
                postEvent(deleteEvent);
                finish();
            }
        });
    }

    /**
     * One handler serves all the clickable rows and buttons, dispatched on the view id.
     */
    @OnClick({R.id.rl_record_student, R.id.ll_record_reason, R.id.ll_record_method,
            R.id.ll_record_analyze, R.id.tv_save, R.id.tv_preview, R.id.ll_record_record,
            R.id.rl_record_theme, R.id.rl_record_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_record_student:
                Bundle bundle = new Bundle();
                // The current selection goes to the picker, which replies under STUDENT_SELECT
                // with the new list in the "student" extra.
                bundle.putSerializable("studentList", studentChooseList);
                openActivity(RecordSelectStudentActivity.class, bundle, true,
                        STUDENT_SELECT, false);
                break;
            case R.id.ll_record_reason:
                // Each section editor starts with the stored text and replies under its own
                // request code.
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
            case R.id.tv_preview:
                startPreview();
                break;
            case R.id.tv_save:
                // Same checks, tag collection and batch decision as the "yes" button in
                // showSaveDialog; a change to one should be made to both.
                if (studentChoose == null) {
                    showToast(R.string.string_hint);
                    return;
                }
                if (StringUtil.isEmpty(tvRecordNameContent.getText().toString().trim())) {
                    showToast(R.string.string_hint_name);
                    return;
                }
                center_tag_ids = new ArrayList<>();
                if (mTagList != null && mTagList.size() > 0) {
                    for (RecordTag recordTag : mTagList) {
                        if (recordTag.isSelected() && !recordTag.isSelectAll()) {
                            center_tag_ids.add(recordTag.getId());
                        }
                    }
                }

                if (mBatchId > 0) {
                    savePhotoForUpload();
                    saveRecord();
                } else {
                    getBatchIdAndUpload();
                }
                break;
            // Themes are scoped to the first student's class id, so a student must be chosen
            // first.
            case R.id.rl_record_theme:
                if (studentChoose == null) {
                    showToast(R.string.string_hint);
                    return;
                }
                Bundle bundleTheme = new Bundle();
                bundleTheme.putInt("classId", studentChoose.getClassId());
                openActivity(RecordThemeSelectActivity.class, bundleTheme);
                break;
            // The tag screen gets the class and the current selection. Its answer arrives as a
            // TagEvent, not through onActivityResult.
            case R.id.rl_record_type:
                if (studentChoose == null) {
                    showToast(R.string.string_hint);
                    return;
                }
                Bundle bundleTag = new Bundle();
                bundleTag.putInt("classId", studentChoose.getClassId());
                bundleTag.putParcelableArrayList("mTagList", mSelectTagList);
                bundleTag.putString("title", getResources().getString(R.string.string_record_type));
                openActivity(RecordSelectTagActivity.class, bundleTag);
                break;
        }
    }

    /**
     * Runs in three steps. Upload rows are built on the main thread, stored through daoManager in
     * the background, and then the service is started. The service therefore receives rows that
     * are already stored.
     */
    private void savePhotoForUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A new list per save, so rows from an earlier attempt are not sent twice.
                mUploadPhotoList = new ArrayList<>();
                for (RecordMedia media : uploadPhotoList) {
                    RecordUploadPhoto recordUploadPhoto = new RecordUploadPhoto();
                    recordUploadPhoto.setBatchId(mBatchId);
                    recordUploadPhoto.setBatch_number(mBatchNumber);
                    recordUploadPhoto.setCenter_tag_ids(center_tag_ids);
                    if (themeBean != null) {
                        recordUploadPhoto.setAssessment_subject_id(themeBean.getId());
                    }
                    // Each photo gets a random UUID, so saving twice creates two distinct rows for
                    // the same file.
                    recordUploadPhoto.setUuid(UUID.randomUUID().toString());
                    // Compressed files are uploaded when available, matching the path used for
                    // display in the viewer.
                    if (media.isCompressed()) {
                        recordUploadPhoto.setPhotoUri(media.getCompressPath());
                    } else {
                        recordUploadPhoto.setPhotoUri(media.getPath());
                    }
                    // Every row shares the same students list and center_tag_ids list.
                    recordUploadPhoto.setStudents(students);
                    mUploadPhotoList.add(recordUploadPhoto);
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Only starts after the insert has finished.
                uploadPhotos();
            }
        }.execute(null, null, null);
    }

    /**
     * Hands the rows built by savePhotoForUpload to NewRecordUploadService in the
     * "uploadRecordPhotoList" extra.
     */
    private void uploadPhotos() {
        Intent intent = new Intent(act, NewRecordUploadService.class);
        intent.putParcelableArrayListExtra("uploadRecordPhotoList", mUploadPhotoList);
        act.startService(intent);
    }

    /**
     * Fallback when no batch id is known at save time. On success it stores the batch and then
     * runs the same two save steps as the direct path; on failure nothing is saved.
     */
    private void getBatchIdAndUpload() {
        JsonObject params = new JsonObject();
        params.addProperty("version", 6);
        HttpManager.post("/api/photobatch/", params, this, new HttpManager.OnResponse<BatchId>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public BatchId analyseResult(String response) {
                return JsonUtils.fromJson(response, BatchId.class);
            }

            @Override
            public void onSuccess(BatchId result) {
                mBatchId = result.getId();
                mBatchNumber = result.getBatch_number();

                savePhotoForUpload();
                saveRecord();
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * PUTs the edited fields to the record's URL. A loading dialog is shown from start until
     * completion or failure, and success closes the screen.
     */
    private void saveRecord() {
        String url = String.format("/api/watch_and_record/%1$d/", resultsBean.getId());
        JsonObject params = new JsonObject();
        // The URL is formatted first, so a null resultsBean fails there before this check.
        if (studentChoose == null) {
            return;
        }
        // Students go as the id array, and klass as the first student's class id.
        params.add("more_students", student_ids);
        params.addProperty("location", tvRecordAreaContent.getText().toString().trim());
        params.addProperty("name", tvRecordNameContent.getText().toString().trim());
        params.addProperty("target", tvRecordTargetContent.getText().toString().trim());
        params.addProperty("reason", strReason);
        params.addProperty("record", strRecord);
        params.addProperty("analysis", strAnalyze);
        params.addProperty("measure", strMethod);
        params.addProperty("klass", studentChoose.getClassId());
        // The record is linked to the same batch that the photo rows were stamped with.
        params.addProperty("photo_batch_id", mBatchId);
        // Tags are sent from jsonTagId, not from center_tag_ids, so the record keeps its original
        // tags until a TagEvent replaces them.
        if (jsonTagId != null) {
            params.add("tags", jsonTagId);
        }

        if (themeBean != null) {
            params.addProperty("subject_id", themeBean.getId());
        }

        // onCompleted and onFailed both hide the loading dialog, so it closes on either outcome.
        HttpManager.put(url, params, this, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public Object analyseResult(String response) {
                return null;
            }

            // Success posts the same RecordDeleteEvent as deletion before closing.
            @Override
            public void onSuccess(Object result) {
                RecordDeleteEvent deleteEvent = new RecordDeleteEvent();
                postEvent(deleteEvent);
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorNo, String strMsg, String detail) {
                super.onFailed(errorNo, strMsg, detail);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Builds preview rows in display order: name, teacher and area, target, student and age, date,
     * then the four sections. The rows and the current photos go to RecordPreviewActivity.
     */
    private void startPreview() {
        dataList.clear();
        initTable1(R.string.string_record_name, tvRecordNameContent.getText().toString().trim());
        // Teacher name comes from the logged-in user in GlobalParams.
        initTable2(R.string.string_record_teacher, GlobalParams.currentUser.getFullName(),
                R.string.string_record_area, tvRecordAreaContent.getText().toString().trim());

        initTable1(R.string.string_record_target, tvRecordTargetContent.getText().toString().trim());
        // The date row shows today's date, not the record's date.
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy");
        String time = formatter.format(date);
        String year = formatter1.format(date);
        // Ages are whole years, computed for each selected student and joined with 、 in the same
        // order as the names.
        if (studentChoose != null) {
            StringBuilder ages = new StringBuilder("");
            for (int i = 0; i < studentChooseList.size(); i++) {
                // Defaults to 1 when the birth string is null or four characters or shorter.
                int month = 1;
                StudentChoose studentChoose = studentChooseList.get(i);
                // Only the first four characters are used, which assumes the birth date starts
                // with the year.
                if (studentChoose.getDateOfBirth() != null && studentChoose.getDateOfBirth().length() > 4) {
                    String oldDate = studentChoose.getDateOfBirth().substring(0, 4);
                    // Subtracts the birth year from this year. A birth year three below the
                    // current one gives 3, and an equal or later year gives 0 or less, which
                    // becomes 1.
                    month = (Integer.parseInt(year) - Integer.parseInt(oldDate));
                    if (month <= 0) {
                        month = 1;
                    }
                }
                ages.append(month + getResources().getString(R.string.string_hint_age));
                if (i != studentChooseList.size() - 1) {
                    ages.append("、");
                }
            }
            // The student cell uses strStudent, which initViewStart sets once and STUDENT_SELECT
            // updates.
            initTable2(R.string.string_record_student, strStudent,
                    R.string.string_record_age, ages.toString());
        } else {
            initTable2(R.string.string_record_student, strStudent,
                    R.string.string_record_age, "");
        }

        initTable1(R.string.string_record_time, time);
        initTable1(R.string.string_record_reason, strReason);
        initTable1(R.string.string_record_record, strRecord);
        initTable1(R.string.string_record_analyze, strAnalyze);
        initTable1(R.string.string_record_method, strMethod);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("dataList", dataList);
        bundle.putParcelableArrayList("uploadPhotoList", uploadPhotoList);

        openActivity(RecordPreviewActivity.class, bundle);
    }

    /**
     * Adds a two-column row. Titles are resource ids resolved to strings and contents are used as
     * given.
     */
    private void initTable2(int title1, String content1, int title2, String content2) {
        TableBean bean = new TableBean(2);
        bean.setTitle1(getResources().getString(title1));
        bean.setContent1(content1);
        bean.setTitle2(getResources().getString(title2));
        bean.setContent2(content2);
        dataList.add(bean);
    }

    /**
     * Adds a single-column row. Only the name row is flagged first, so the preview can lay out the
     * first row differently.
     */
    private void initTable1(int title1, String content1) {
        TableBean bean = new TableBean(1);
        bean.setTitle1(getResources().getString(title1));
        bean.setContent1(content1);
        if (title1 == R.string.string_record_name) {
            bean.setFirst(true);
        } else {
            bean.setFirst(false);
        }
        dataList.add(bean);
    }

    /**
     * Opens the section editor in edit mode with the title and current text. The result comes back
     * under code with the edited text in "content".
     */
    private void startOpenEdit(int title, int code, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(title));
        bundle.putString("content", content);
        bundle.putBoolean("isEdit", true);
        openActivity(RecordContentEditActivity.class, bundle, true, code, false);
    }

    /**
     * Any result other than RESULT_OK is ignored, so cancelling a child screen keeps the current
     * values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
                // A new student selection resets student_ids and students and rebuilds them from
                // the returned list. It reloads themes for the first student's class and clears
                // all tags, because tags are class-specific.
                case STUDENT_SELECT:
                    student_ids = new JsonArray();
                    // The returned list replaces the field, so later picker visits start from this
                    // selection.
                    studentChooseList = (ArrayList<StudentChoose>) data.getSerializableExtra("student");
                    if (studentChooseList != null && studentChooseList.size() > 0) {
                        studentChoose = studentChooseList.get(0);
                    }

                    // If the returned list is empty, studentChoose keeps its earlier value, and
                    // the names and ids are rebuilt from the empty list.
                    if (studentChoose != null) {
                        students.clear();
                        StringBuilder name = new StringBuilder("");
                        for (int i = 0; i < studentChooseList.size(); i++) {
                            name.append(studentChooseList.get(i).getFullName());
                            if (i != studentChooseList.size() - 1) {
                                name.append("、");
                            }

                            student_ids.add(studentChooseList.get(i).getStudentId());
                            Student student= new Student();
                            student.setStudentId(studentChooseList.get(i).getStudentId());
                            students.add(student);
                        }
                        strStudent = name.toString();
                        tvRecordStudentContent.setText(strStudent);
                        // Asks for the new class's themes. getData then replaces themeBean with
                        // the first theme or clears it.
                        getData(studentChoose.getClassId());
                    }
                    // Tags are cleared whether or not a student was chosen, leaving the type row
                    // empty until tags are picked again.
                    mTagList.clear();
                    mSelectTagList.clear();
                    jsonTagId = new JsonArray();
                    strType = new StringBuilder("");
                    tvRecordTypeContent.setText(strType.toString());
                    break;
                // The picker returns the whole selection, including items preselected from
                // this.selectList. Those are matched by path and flagged checked, so only new
                // images are added.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The local selectList shadows the field. this.selectList is the list kept
                    // across picks.
                    for (LocalMedia leftMedia : this.selectList) {
                        for (LocalMedia serverMedia : selectList) {
                            if (leftMedia.getPath().equals(serverMedia.getPath())) {
                                serverMedia.setChecked(true);
                            }
                        }
                    }

                    // This copy is never read again; the grid is driven by uploadPhotoList.
                    ArrayList<RecordMedia> list = new ArrayList<>();
                    list.addAll(uploadPhotoList);
                    for (LocalMedia media : selectList) {
                        if (!media.isChecked()) {
                            RecordMedia recordMedia = new RecordMedia();
                            recordMedia.setPath(media.getPath());
                            recordMedia.setCompressed(media.isCompressed());
                            recordMedia.setCompressPath(media.getCompressPath());

                            // Each new image goes into both lists in the same step, keeping their
                            // indexes aligned for onPhotoEvent.
                            this.selectList.add(media);
                            uploadPhotoList.add(recordMedia);
                        }
                    }
                    // The adapter is handed uploadPhotoList again and redrawn so the new
                    // thumbnails show.
                    adapter.setList(uploadPhotoList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Loads the current assessment subjects for classId using version 2. The result replaces
     * mSubjectList, and the first entry becomes the selected theme.
     */
    private void getData(int classId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("klass_id", String.valueOf(classId));
        params.put("version", "2");

        HttpManager.get("/api/assessmentsv2/subjects/my_current_assessment_subjects/", params,
                this, new HttpManager.OnResponse<List<ThemeMoment.AssessmentSubjectsBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }

                    @Override
                    public void onFailed(int errorNo, String strMsg, String detail) {
                        super.onFailed(errorNo, strMsg, detail);
                    }

                    @Override
                    public List<ThemeMoment.AssessmentSubjectsBean> analyseResult(String response) {
                        // The response body is a JSON object. Subjects are read from its
                        // "assessment_subjects" array and converted through a bean array.
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        if (jsonObject.has("assessment_subjects")) {
                            ThemeMoment.AssessmentSubjectsBean[] subjects = JsonUtils.fromJson(jsonObject.get("assessment_subjects")
                                    .getAsJsonArray(), ThemeMoment.AssessmentSubjectsBean[].class);
                            return Arrays.asList(subjects);
                        }
                        // A response without "assessment_subjects" makes the result null.
                        return null;
                    }

                    @Override
                    public void onSuccess(List<ThemeMoment.AssessmentSubjectsBean> result) {
                        // Old subjects are cleared so the list holds only the latest class's
                        // subjects.
                        if (mSubjectList.size() > 0) {
                            mSubjectList.clear();
                        }
                        mSubjectList.addAll(result);

                        // An empty list clears the theme. Otherwise the first subject becomes the
                        // theme. The label is set through runOnUiThread.
                        if (mSubjectList.size() == 0) {
                            themeBean = null;
                            EditRecordActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvRecordThemeContent.setText("");
                                }
                            });
                        } else {
                            themeBean = mSubjectList.get(0);
                            EditRecordActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvRecordThemeContent.setText(themeBean.getName());
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Receives the complete tag list from the tag screen and rebuilds the selected list, the id
     * array and the joined label from it. Only entries that are selected and not "select all"
     * count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagEvent tagEvent) {
        mTagList = tagEvent.getmTagList();
        strType = new StringBuilder("");
        jsonTagId = new JsonArray();
        mSelectTagList.clear();
        ArrayList<RecordTag> tagList = new ArrayList<>();
        // A null or empty list clears the id array and the selected tags, but leaves the label
        // text as it was.
        if (mTagList != null && mTagList.size() > 0) {
            for (int i = 0; i < mTagList.size(); i++) {
                // If A and B are selected and C is not, tagList becomes [A, B], jsonTagId becomes
                // [idA, idB], and the label reads "A、B".
                if (mTagList.get(i).isSelected() && !mTagList.get(i).isSelectAll()) {
                    tagList.add(mTagList.get(i));
                    jsonTagId.add(mTagList.get(i).getId());
                    mSelectTagList.add(mTagList.get(i));
                }
            }
            if (tagList.size() > 0) {
                for (int i = 0; i < tagList.size(); i++) {
                    if (i == tagList.size() - 1) {
                        strType.append(tagList.get(i).getName_other());
                    } else {
                        strType.append(tagList.get(i).getName_other() + "、");
                    }
                }
            }
            tvRecordTypeContent.setText(strType.toString());
        }
    }

    /**
     * Replaces the theme with the one picked on the theme screen. A null theme clears themeBean
     * but leaves the old label shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeEvent(ThemeSelectEvent themeEvent) {
        themeBean = themeEvent.getThemeBean();
        if (themeBean != null) {
            tvRecordThemeContent.setText(themeBean.getName());
        }
    }

    /**
     * Tapping the grid's add cell opens the gallery picker.
     */
    private NewFaceGridImageAdapter.onAddPicClickListener onAddPicClickListener = new NewFaceGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectPic();
        }
    };

    /**
     * Opens a multi-image picker with camera and compression enabled. It replies under
     * PictureConfig.CHOOSE_REQUEST, which onActivityResult handles.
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
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Downloads every remote image of the record into DOWNLOAD_PATH and adds each finished file to
     * uploadPhotoList and selectList, marked as already compressed. Items are added in the order
     * the success callbacks arrive.
     */
    private void savePhoto() {
        // Clears the grid first, so only the downloaded files appear.
        uploadPhotoList.clear();
        if (images != null && images.size() > 0) {
            // From API 23 on, storage permission is requested if missing, and this call then
            // returns without downloading anything.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermission(perms_storage, act)) {
                PermissionUtils.requestEachRxPermission(perms_storage, act, 1088);
                return;
            }

            for (int i = 0; i < images.size(); i++) {
                NewRecordResponse.ResultsBean.ImageBean imageBean = images.get(i);

                String downloadUrl = FileUtil.getFileDownloadUrl(imageBean.getImg_url());
                final String[] fileNameAndSuffix = FileUtil.getFileNameAndSuffix(imageBean.getImg_url());
                // An image with no download URL or file name stops the whole loop, so it and every
                // image after it are skipped.
                if (TextUtils.isEmpty(downloadUrl) || fileNameAndSuffix == null) {
                    return;
                }

                // The loop index and current time are built into the name. For index 2 and a "jpg"
                // suffix this gives "/2down_<millis>.jpg", which keeps names from clashing within
                // one pass.
                final String saveFileName = String.format("/" + i + "down_%d.%s", System.currentTimeMillis(), fileNameAndSuffix[1]);
                HttpManager.download(downloadUrl, act, DOWNLOAD_PATH,
                        saveFileName, new HttpManager.DownloaderListener() {
                            @Override
                            public void start() {
                            }

                            @Override
                            public void update(long downloadCount, long total, double speed, boolean isSuccess) {
                                // Only the successful call adds the file. Progress calls with
                                // isSuccess false are ignored.
                                if (isSuccess) {
                                    String savePath = DOWNLOAD_PATH + saveFileName;
                                    final RecordMedia media = new RecordMedia();
                                    final LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(savePath);
                                    localMedia.setCompressed(true);
                                    localMedia.setCompressPath(savePath);
                                    media.setPath(savePath);
                                    media.setCompressed(true);
                                    media.setCompressPath(savePath);
                                    // The adds and the redraw go through runOnUiThread, so both
                                    // lists change together on the main thread and their indexes
                                    // stay aligned.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadPhotoList.add(media);
                                            selectList.add(localMedia);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                showToast(R.string.toast_download_fail);
                                adapter.notifyDataSetChanged();
                            }
                        });
            }
        }
    }

    /**
     * The viewer reports a deletion by position, and the same index is removed from both lists so
     * they stay aligned. remove(int) removes by position here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(PhotoDeleteEvent photoEvent) {
        uploadPhotoList.remove(photoEvent.getIndex());
        selectList.remove(photoEvent.getIndex());
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes DOWNLOAD_PATH and everything under it. It is called when the screen is left without
     * saving.
     */
    public static void deleteCacheFile() {
        RecursionDeleteFile(new File(DOWNLOAD_PATH));
    }

    /**
     * Deletes depth-first: a file is deleted directly, and a directory has its children removed
     * before itself. A path that does not exist matches neither check and is left alone.
     */
    private static void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles gives null when the directory cannot be read; that case is handled like an
            // empty directory.
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            // Runs after all children are gone, so the delete of the now-empty directory can
            // succeed.
            file.delete();
        }
    }

    /**
     * Leaving with the system back key closes the screen without the save prompt and then clears
     * the downloaded files.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        deleteCacheFile();
    }
}
