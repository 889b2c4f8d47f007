/*
 * Edits an existing observation record and saves it back to the server. After setup, getDataList
 * loads the record named by the MonentItem extra. showData then fills a photo grid
 * (uploadPhotoList and selectList, kept aligned by path and index) and the record's students
 * (markStudentList). Text, analysis and dictation edits are copied into every selected student,
 * and tapping a student loads that student's values back into the fields. Pressing the title bar
 * calls checkBatchIdAndSavePhotoForUpload. It gets a photo batch if the record has none, sends the
 * whole record with a PUT in createDate, then savePhotoForUpload stores one upload row per grid
 * item in the local database before returning to HomeActivity.
 */
package com.draralia.teacher.china.module.observation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.DeleteUploadEvent;
import com.draralia.teacher.china.event.MonmentRefreshEvent;
import com.draralia.teacher.china.event.RefreshRecordMediaEvent;
import com.draralia.teacher.china.event.SwitchPageEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.BatchId;
import com.draralia.teacher.china.model.InterestingClass;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.observation.AnalysisBean;
import com.draralia.teacher.china.model.observation.StudyTourDetailBean;
import com.draralia.teacher.china.model.visitor.VisitorPeopleBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.newmoment.event.SelectAlbumEvent;
import com.draralia.teacher.china.module.newrecord.RecordContentEditActivity;
import com.draralia.teacher.china.module.newrecord.view.ImageTextView;
import com.draralia.teacher.china.module.observation.adapter.ObservationStudentChooseAdapter;
import com.draralia.teacher.china.module.observation.adapter.ShowDetailOneAdapter;
import com.draralia.teacher.china.module.photo.MarkPictureListActivity;
import com.draralia.teacher.china.module.photo.MarkStudentActivity;
import com.draralia.teacher.china.module.photo.event.FinishEvent;
import com.draralia.teacher.china.module.record.adapter.FaceGridImageAdapter;
import com.draralia.teacher.china.module.record.service.RecordUploadNewService;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.Dialog.ObservationHasDataDialog;
import com.draralia.teacher.china.view.Dialog.PicAndVideoDialog;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * All editing state lives in this activity's fields and is shared by the network callbacks,
 * dialogs and event-bus subscribers below, all of which run on the main thread.
 */
public class EditObservationActivity extends BaseActivity {
    /**
     * Extra key under which uploadPhotos hands the built upload rows to RecordUploadNewService.
     */
    private final static String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

    /**
     * Request codes for RecordContentEditActivity. RESON_CODE returns into tvRecordReasonContent
     * (teacher support), RECORD_CODE into tvRecordAnalyzeContent (parent advice), and ANALYZE_CODE
     * into tvRecordMethodContent (teacher rethink).
     */
    private static final int RESON_CODE = 1001;
    private static final int RECORD_CODE = 1002;
    private static final int ANALYZE_CODE = 1003;

    /**
     * Select-all toggle for markStudentList. bindFinish hides it, and onViewClicked decides its
     * action by comparing its text with R.string.text_all.
     */
    @BindView(R.id.tv_all_choice)
    CustomerTextView tv_all_choice;

    /**
     * Title bar that doubles as the submit button; getBatchId and createDate disable it while a
     * save request is in flight.
     */
    @BindView(R.id.title_bar)
    TextView title_bar;

    /**
     * Shows the record time as "yyyy-MM-dd HH:mm", and createDate sends this text as record_time.
     */
    @BindView(R.id.look_time)
    TextView look_time;

    @BindView(R.id.look_location)
    TextView look_location;

    /**
     * Observation comment. Its watcher updates the "n/500" counter and copies the text into each
     * selected student, and dictation results are appended to it.
     */
    @BindView(R.id.et_speak)
    EditText edt_speak;

    @BindView(R.id.tv_see_more)
    TextView tv_see_more;

    @BindView(R.id.tv_preview)
    TextView tv_preview;

    @BindView(R.id.linear_ability)
    LinearLayout linear_ability;

    @BindView(R.id.tv_save)
    TextView tv_save;

    @BindView(R.id.rv_student)
    RecyclerView rv_student;

    @BindView(R.id.checkNotification)
    CheckBox checkNotification;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Shows the one-line analysis summary that analysisData builds; etv_showdetail is the row that
     * holds it and opens the detail popup.
     */
    @BindView(R.id.etv_understand)
    TextView etv;

    @BindView(R.id.etv_showdetail)
    RelativeLayout etv_showdetail;

    /**
     * The three ImageTextViews feed, in order, teacher support (code 3), parent advice (code 4)
     * and teacher rethink (code 5) of the selected students.
     */
    @BindView(R.id.tvRecordReasonContent)
    ImageTextView tvRecordReasonContent;

    @BindView(R.id.tvRecordAnalyzeContent)
    ImageTextView tvRecordAnalyzeContent;

    @BindView(R.id.tvRecordMethodContent)
    ImageTextView tvRecordMethodContent;

    @BindView(R.id.img_left_icon)
    ImageView img_left_icon;

    @BindView(R.id.tv_clear)
    TextView tv_clear;

    /**
     * Read from the "parent_type" preference in showData and passed on to the grid adapter.
     */
    private int parentType = 0;

    /**
     * Record type sent as "type" in the PUT. It is 2 while the preview button is highlighted and 1
     * for the save button, and showData replaces it with the loaded record's type.
     */
    private int type = 2;

    /**
     * Set from SelectAlbumEvent and copied into every upload row.
     */
    private int albumId = 0;
    /**
     * When true, the grid and picker allow one video instead of up to 30 images.
     */
    private boolean isVideo;
    private List<String> mThemeList = new ArrayList<>();
    private MonentItem monentItem;
    /**
     * Grid items. An entry whose path contains "http" is a photo already on the server, identified
     * by its removeId. Any other entry is a local file picked in this session.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Server photo ids the user deleted in showDeleteDialog, sent as "delete_photos".
     */
    public List<Long> updatePicId = new ArrayList<>();
    /**
     * LocalMedia mirror of uploadPhotoList, in the same order. It is handed to the picture
     * selector as the current selection so the selector's result can be diffed against it.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private boolean isFromOther;
    private boolean isFromAlbum;
    private AlbumModel albumModel;
    /**
     * Photo batch of the record. A value of 0 or less at save time makes
     * checkBatchIdAndSavePhotoForUpload request a new batch first.
     */
    private long mBatchId = -1;
    /**
     * Roster of the current class plus its interest-class students. It resolves photo student ids
     * in showData and is passed to the marking screens.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Upload rows built by savePhotoForUpload for the local database and the upload service.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private String waitForUploadAvatarImagePath;
    private Student copyStudent;
    private boolean selectAll;

    /**
     * Keyed by the result's "sn" field. LinkedHashMap keeps arrival order when the pieces are
     * joined.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>(); // 用HashMap存储听写结果
    private SpeechRecognizer mIat; // 语音听写对象
    private String mClassToken;
    private String mEngineType = "cloud"; //引擎类型
    /**
     * Also read by onEndOfSpeech, which restarts listening while the speak button is still held.
     */
    private boolean isRecording = false; //记录录音状态
    int ret = 0; // 函数调用返回值
    private OptionsPickerView pvCustomOptions;
    /**
     * Mirrors checkNotification. It is sent as "shared" when a batch is created and as
     * share_to_guardians in the PUT.
     */
    private boolean teacherShared = true;
    private int additional_status = 0;
    /**
     * Number of grid entries flagged hasChecked, recounted after each picker result.
     */
    private int checkCount = 0;
    /**
     * Batch number from the loaded record or from a newly created batch, copied into each upload
     * row.
     */
    private String mBatchNum;
    private ArrayList<Student> fromStudentList = new ArrayList<>();
    /**
     * Students of this record, each carrying its select flag and its own comment, support, advice,
     * rethink and analysis. It is the source of record_students, student_infos and answers in the
     * PUT.
     */
    private ArrayList<Student> markStudentList = new ArrayList<>();
    /**
     * The adapter is built over this same list instance, so code that edits markStudentList in
     * place only has to call notifyDataSetChanged.
     */
    private ObservationStudentChooseAdapter studentChooseAdapter = new ObservationStudentChooseAdapter(markStudentList);
    private int frame_id = 0;
    private long currentStudentId = 0L;

    /**
     * Chooses the delete branch in showDeleteDialog. With "class", a deleted server photo's id
     * goes into updatePicId; only "fixed" routes through deleteFixedFlagStudent.
     */
    private String releaseType = "class";
    /**
     * Minute precision, the same shape showTimePicker produces by dropping the seconds.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Last texts returned by RecordContentEditActivity, passed back as the starting content when
     * the same editor is opened again.
     */
    private String strReason = "";
    private String strRecord = "";
    private String strAnalyze = "";
    private int oldStudentPosition = 0;
    private ArrayList<AlbumModel> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_observation;
    }

    /**
     * Setup that runs once the views are bound. Everything depends on the MonentItem extra
     * "INFANT_PHOTO": without it the method returns before any listener, picker or request is set
     * up. The order matters. The roster is built first so showData can resolve photo student ids.
     * The adapters and watchers come next, and getDataList runs last to fill them from the server.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            monentItem = (MonentItem) bundleExtra.getSerializable("INFANT_PHOTO");
        }
        // Leaves the screen inert when the record extra is missing.
        if (monentItem == null) {
            return;
        }
        // The photo batch the record already belongs to; checkBatchIdAndSavePhotoForUpload decides
        // from this value whether to create a new one.
        mBatchId = monentItem.getPhotobatch();
        tv_all_choice.setVisibility(View.GONE);
        // The "class" extra is required: the next lines and several requests dereference
        // mCurrentClass and use its id.
        mCurrentClass = getIntent().getParcelableExtra("class");
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        isFromOther = getIntent().getBooleanExtra("isFromOther", false);
        isFromAlbum = getIntent().getBooleanExtra("isFromAlbum", false);
        // The "student" extra is read only when the screen was opened with isFromOther.
        if (isFromOther) {
            fromStudentList = getIntent().getParcelableArrayListExtra("student");
        }
        if (isFromAlbum) {
            albumModel = getIntent().getParcelableExtra("album");
        }
        mClassToken = mCurrentClass.getFacepp_faceset_token();
        // Fills studentList from the signed-in user's classes synchronously, then asks for
        // interest-class students asynchronously.
        queryAllClassWithChildren();
        title_bar.setVisibility(View.VISIBLE);
        // Submit handler. With no students in the record it only shows a prompt to mark students;
        // otherwise it starts the batch-then-PUT save chain.
        title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markStudentList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setMessage(act.getResources().getString(R.string.observation_mark_student));
                    builder.setPositiveButton(act.getResources().getString(R.string.finish),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else {
                    checkBatchIdAndSavePhotoForUpload();
                }
            }
        });
        img_left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
        init();
        // Student chips scroll horizontally in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        setChangeStudentList("fixed");
        rv_student.setLayoutManager(linearLayoutManager);
        rv_student.setAdapter(studentChooseAdapter);
        // Selection rule. Tapping an unselected student first marks it selected and counts
        // selections. If that makes more than one selection and any selected student already has
        // content (teamWhoHadObservation), a dialog is shown and the tap is undone. For example,
        // with A selected and holding a comment, tapping B is refused. If neither has content, B
        // joins the selection. Tapping a selected student deselects it.
        studentChooseAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The tentative select lets teamWhoHadObservation see the new student together
                // with the existing selection; every branch here clears it again before the toggle
                // below.
                if (!markStudentList.get(position).isSelect()) {
                    markStudentList.get(position).setSelect(true);
                    int selectCount = 0;
                    for (Student markStudent : markStudentList) {
                        if (markStudent.isSelect())
                            selectCount += 1;
                    }
                    // A single selection never needs the content check, since there is nobody
                    // else's data to merge with.
                    if (selectCount > 1) {
                        if (teamWhoHadObservation()) {
                            ObservationHasDataDialog.Builder builder = new ObservationHasDataDialog.Builder(act);
                            builder.setNegativeButton(getResources().getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            builder.setMessage(getResources().getString(R.string.observation_hasaddress));
                            builder.setPositiveButton(getResources().getString(R.string.observation_has_know),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                            markStudentList.get(position).setSelect(false);
                            return;
                        } else {
                            markStudentList.get(position).setSelect(false);
                        }
                    } else {
                        markStudentList.get(position).setSelect(false);
                    }
                }
                // The real toggle. It runs after the tentative flag was reset, so an unselected
                // student becomes selected here.
                if (markStudentList.get(position).isSelect()) {
                    markStudentList.get(position).setSelect(false);
                } else {
                    markStudentList.get(position).setSelect(true);
                }
                studentChooseAdapter.notifyDataSetChanged();
                // Loads the student's saved values into the fields. The watchers fired by those
                // setText calls copy the same values into every selected student. Several students
                // are selected only while none holds content, so this writes equal values.
                if (markStudentList.get(position).isSelect())
                    setObservationData(markStudentList.get(position));
            }
        });

        // Placeholder time until showData replaces it with the record's own time.
        look_time.setText(formatter.format(new Date()));
        // Loads address options. showData and this callback may finish in either order; see the
        // peopleId guard in getOptionData.
        getOptionData();
        // Runs before savePhotoForUpload inserts this screen's rows with insertRecordPhotoUpload.
        daoManager.deleteAllRecordUploadPhotos();
        edt_speak.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed characters, so "  hi " shows "2/500".
                tv_clear.setText(s.toString().trim().length() + "/500");
                // Code 1 copies the comment into every selected student.
                setAllChoiceStudentData(1);
            }
        });
        tvRecordReasonContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Code 3 stores this text as the selected students' teacher support.
                setAllChoiceStudentData(3);
            }
        });
        tvRecordAnalyzeContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Code 4 stores this text as the selected students' parent advice.
                setAllChoiceStudentData(4);
            }
        });
        tvRecordMethodContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Code 5 stores this text as the selected students' teacher rethink.
                setAllChoiceStudentData(5);
            }
        });
        checkNotification.setVisibility(View.VISIBLE);
        // Keeps teacherShared equal to the box; showData's setChecked also passes through here.
        checkNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    teacherShared = true;
                else
                    teacherShared = false;
                // Code 8 changes no student, because setAllChoiceStudentData acts only on codes 1
                // to 5.
                setAllChoiceStudentData(8);
            }
        });
        // Issued last, after every adapter and watcher exists, because showData writes into them.
        getDataList();
    }

    /**
     * Loads the record with version 2 using the record id on monentItem. The loading dialog opens
     * in onStart and is cancelled in both onFailed and onCompleted. A null parse result leaves the
     * screen empty and mBatchNum unset.
     */
    private void getDataList() {
        // For example, record id 42 gives "/api/observe_evaluate/observation_record/42/";
        // createDate formats the same path with observationId.
        String url = "/api/observe_evaluate/observation_record/%1$d/";
        url = String.format(url, monentItem.getVerified_medication_record_id());

        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("version", String.valueOf(2));
        HttpManager.get(url, param, act, new HttpManager.OnResponse<StudyTourDetailBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public StudyTourDetailBean analyseResult(String result) {
                return JsonUtils.fromJson(result, StudyTourDetailBean.class);
            }

            @Override
            public void onSuccess(StudyTourDetailBean db) {
                if (db != null) {
                    showData(db);
                    // Kept for the upload rows; getBatchId overwrites it if a new batch is
                    // created.
                    mBatchNum = db.getBatch_number();
                }
            }

            @Override
            public void onFailed(int statusCode, String errorMsg, String result) {
                super.onFailed(statusCode, errorMsg, result);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Id of the loaded record, used as the PUT path in createDate. It stays 0 until getDataList
     * succeeds.
     */
    private int observationId = 0;

    /**
     * Turns the loaded record into screen state: photos go to the grid lists, student_infos go to
     * markStudentList, and time, sharing, type and address go to their views. Every list is
     * appended to, so it relies on running once per screen.
     */
    private void showData(StudyTourDetailBean db) {
        if (db != null) {
            observationId = db.getId();
            List<MonentItem.MonentPhoto> monentPhotoList = new ArrayList<>();
            // The server gives one URL per photo, used both as the full image and as the
            // thumbnail.
            if (db.getPhotos() != null && db.getPhotos().size() > 0) {
                for (StudyTourDetailBean.PhotosBean bean : db.getPhotos()) {
                    MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                    monentPhoto.setPhoto(bean.getUrl());
                    monentPhoto.setThumb(bean.getUrl());
                    monentPhoto.setStudentIds(bean.getStudents());
                    monentPhoto.setPhotoId(bean.getId());
                    monentPhotoList.add(monentPhoto);
                }
            }
            monentItem.setMonentPhotos(monentPhotoList);
            // Each photo is appended to selectList and uploadPhotoList in the same order, so index
            // i names the same photo in both. showDeleteDialog removes by index from both lists.
            for (MonentItem.MonentPhoto mp : monentItem.getMonentPhotos()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(mp.getPhoto());
                selectList.add(localMedia);
                RecordMedia rm = new RecordMedia();
                rm.setPath(mp.getPhoto());
                // The server photo id. createDate sends it as the photo "id", and showDeleteDialog
                // moves it into updatePicId.
                rm.setRemoveId(mp.getPhotoId());
                ArrayList<Student> uploadStudentList = new ArrayList<>();
                // Student ids are matched against the roster, so an id with no roster entry is
                // dropped from the photo's tags.
                for (Integer integer : mp.getStudentIds()) {
                    for (Student ts : studentList) {
                        if (integer == ts.getStudentId()) {
                            uploadStudentList.add(ts);
                        }
                    }
                }
                rm.setStudentList(uploadStudentList);
                uploadPhotoList.add(rm);
            }
            // One third of the window width per cell to fit the three-column grid; for example,
            // 1080 px gives 360 px cells.
            int mWindowWidth = getWindowManager().getDefaultDisplay().getWidth();
            adapter = new FaceGridImageAdapter(this, onAddPicClickListener);
            adapter.setItemLength(mWindowWidth / 3);
            parentType = SharePrefUtils.getInt("parent_type");
            adapter.setParentType(parentType);
            FullyGridLayoutManager tempGridManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(tempGridManager);
            // 设置分隔线
            recyclerView.addItemDecoration(new DividerItemDecoration(act, 1, 10, R.color.white));
            // Matches the picker limits in selectPic.
            if (isVideo) {
                adapter.setSelectMax(1);
            } else {
                adapter.setSelectMax(30);
            }
            // The fold control appears from six items on, starting in the folded state (isOpen
            // false); five items hide it.
            if (uploadPhotoList.size() >= 6) {
                tv_see_more.setVisibility(View.VISIBLE);
                tv_see_more.setText(R.string.txt_activity_unfold);
                Drawable drawable = getResources().getDrawable(R.drawable.expan_down);
                tv_see_more.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_see_more.setCompoundDrawablePadding(10);
            } else {
                tv_see_more.setVisibility(View.GONE);
            }
            // Disabled so the grid scrolls with the enclosing page instead of on its own.
            recyclerView.setNestedScrollingEnabled(false);
            adapter.setList(uploadPhotoList);
            recyclerView.setAdapter(adapter);
            // Opens the picture-marking list on the tapped photo, passing the roster and all grid
            // items.
            adapter.setOnItemClickListener(new FaceGridImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    Intent intent = new Intent(act, MarkPictureListActivity.class);
                    intent.putParcelableArrayListExtra("students", studentList);
                    intent.putParcelableArrayListExtra("uploadPhoto", uploadPhotoList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            adapter.setOnItemMarkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag(R.id.tag_record_position);
                    if (tag == null) {
                        return;
                    }
                    if (!(tag instanceof Integer)) {
                        return;
                    }
                    final int position = (int) tag;
                }
            });
            // The delete icon carries its item position as a view tag; a missing or non-Integer
            // tag is ignored.
            adapter.setOnItemDeletePicListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag(R.id.tag_record_delete_position);
                    if (tag == null) {
                        return;
                    }
                    if (!(tag instanceof Integer)) {
                        return;
                    }
                    final int position = (int) tag;
                    showDeleteDialog(position);
                }
            });
            adapter.notifyDataSetChanged();
            // Rebuilds each student of the record with its saved comment, support, advice and
            // rethink.
            if (db.getStudent_infos() != null && !db.getStudent_infos().isEmpty()) {
                for (StudyTourDetailBean.StudentInfosBean sib : db.getStudent_infos()) {
                    Student student = new Student();
                    student.setAvatar(sib.getStudent_avatar());
                    student.setStudentName(sib.getStudent_name());
                    student.setStudentId(sib.getStudent_id());
                    student.setObservationContent(sib.getStudent_comment());
                    student.setObservationTSupport(sib.getSupports_of_teacher());
                    student.setObservationPSuggest(sib.getAdvice_for_parent());
                    student.setObservationTthink(sib.getTeacher_rethink());
                    List<StudyTourDetailBean.AnswersBean> answersBeanList = new ArrayList<>();
                    if (db.getAnswers() != null) {
                        answersBeanList.addAll(db.getAnswers());
                    }
                    List<StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX> optionsBeanXes = new ArrayList<>();
                    List<StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX.OptionsBean> optionBeanList = new ArrayList<>();
                    List<Integer> stepIds = new ArrayList<>();
                    // Each answer for this student starts its own getAnalysis request, which
                    // attaches the analysis bean to the student later, when the response arrives.
                    for (StudyTourDetailBean.AnswersBean answersBean : answersBeanList) {
                        if (sib.getStudent_id() == answersBean.getStudent_id()) {
                            getAnalysis(student, answersBean.getStudent_infos());
                        }
                    }
                    markStudentList.add(student);
                }
            }
            // Students are shown at once; their analysis beans appear as the frame requests
            // finish.
            studentChooseAdapter.notifyDataSetChanged();

            try {
                // An empty record time keeps the current-time placeholder set in bindFinish.
                if (!TextUtils.isEmpty(db.getRecord_time())) {
                    look_time.setText(db.getRecord_time());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Setting the box fires its change listener, which also updates teacherShared before
            // the direct assignment below.
            if (db.isShare_to_guardians()) {
                checkNotification.setChecked(true);
            } else {
                checkNotification.setChecked(false);
            }
            teacherShared = db.isShare_to_guardians();
            // Type 2 highlights preview and anything else highlights save, matching the two
            // buttons in onViewClicked.
            if (db.getType() == 2) {
                tv_preview.setBackgroundColor(getResources().getColor(R.color.theme_color));
                tv_preview.setTextColor(getResources().getColor(R.color.white));
                tv_save.setBackgroundColor(getResources().getColor(R.color.white));
                tv_save.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                tv_preview.setBackgroundColor(getResources().getColor(R.color.white));
                tv_preview.setTextColor(getResources().getColor(R.color.color_666666));
                tv_save.setBackgroundColor(getResources().getColor(R.color.theme_color));
                tv_save.setTextColor(getResources().getColor(R.color.white));
            }
            type = db.getType();
            look_location.setText(db.getAddress());
            // getOptionData preselects the first address only while peopleId is still 0, so this
            // address is kept whichever of the two requests finishes last.
            peopleId = db.getAddress_id();
        }
    }

    /**
     * Fetches the class's evaluation frame tree and marks in it the frames, options and steps this
     * student's saved answer chose, then stores the tree on the student. Each call issues its own
     * request and parses its own response, so every student gets a separate tree to mark.
     */
    private void getAnalysis(Student student, List<StudyTourDetailBean.AnswersBean.StudentInfosBeanX> studentInfosBeanX) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("klass_id", mCurrentClass.getId() + "");
        HttpManager.get("/api/learning_journey/frame_list/", param, this, new HttpManager.OnResponse<AnalysisBean>() {
            @Override
            public AnalysisBean analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // Only a response with status 1 is parsed; anything else yields null, and
                // onSuccess then does nothing.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return JsonUtils.fromJson(result, AnalysisBean.class);
                }
                return null;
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
            public void onSuccess(AnalysisBean ab) {
                if (ab != null) {
                    // Matching runs at three levels: frame_id to frame, option_id to sub item id,
                    // and each step id to a step option id. For example, a saved frame 3 with
                    // option 17 and steps [5] selects frame 3, its sub item 17, and the step
                    // option with id 5.
                    for (StudyTourDetailBean.AnswersBean.StudentInfosBeanX x : studentInfosBeanX) {
                        if (ab.getData() != null) {
                            for (AnalysisBean.DataBean bean : ab.getData()) {
                                if (bean.getFrame_id() == x.getFrame_id()) {
                                    bean.setSelected(true);
                                    if (x.getOptions() != null) {
                                        for (StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX optionsBeanX : x.getOptions()) {
                                            for (StudyTourDetailBean.AnswersBean.StudentInfosBeanX.OptionsBeanX.OptionsBean o : optionsBeanX.getOptions()) {
                                                if (bean.getEvaluate_info() != null) {
                                                    for (AnalysisBean.DataBean.EvaluateInfoBean obj : bean.getEvaluate_info()) {
                                                        for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX sub : obj.getSub()) {
                                                            for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean subItem : sub.getSub()) {
                                                                if (o.getOption_id() == subItem.getId()) {
                                                                    subItem.setSelected(true);
                                                                    if (o.getStep_ids() != null) {
                                                                        for (Integer integer : o.getStep_ids()) {
                                                                            for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX steps : subItem.getSteps()) {
                                                                                for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX options : steps.getOptions()) {
                                                                                    if (integer == options.getId()) {
                                                                                        options.setSelected(true);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                    // Stored even if nothing matched, in which case the tree carries no
                    // selections.
                    student.setAnalysisBean(ab);
                    studentChooseAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds the roster from the signed-in user's class whose id matches the current class,
     * tagging each student with that class name, then starts the interest-class request.
     */
    private void queryAllClassWithChildren() {
        for (ClassBean classBean : GlobalParams.currentUser.getClasses()) {
            if (classBean.getClassId() == mCurrentClass.getId()) {
                for (StudentBean studentBean : classBean.getStudents()) {
                    Student student = new Student();
                    student.setStudentId(studentBean.getStudentId());
                    student.setClassName(classBean.getName());
                    student.setAvatar(studentBean.getAvatar());
                    student.setStudentName(studentBean.getFullName());
                    studentList.add(student);
                }
            }
        }
        getInterestClass();
    }

    /**
     * Appends to studentList the students of any schedule entry whose class_id equals the current
     * class id. The response arrives after bindFinish has moved on, and no loading dialog is shown
     * for it.
     */
    private void getInterestClass() {
        HttpManager.get(ConstantValues.API_HOST + "/api/accounts/teacher/klass_schedule/", this, new HttpManager.OnResponse<InterestingClass>() {
            @Override
            public void onFailed(int code, String path, String msg) {
                super.onFailed(code, path, msg);
            }

            @Override
            public InterestingClass analyseResult(String json) {
                return JsonUtils.fromJson(json, InterestingClass.class);
            }

            @Override
            public void onSuccess(InterestingClass classes) {
                if (classes != null && classes.getData() != null) {
                    for (InterestingClass.DataBean k : classes.getData()) {
                        if (k.getClass_id() == mCurrentClass.getId()) {
                            if (k.getStudents() != null) {
                                ArrayList<Student> students = new ArrayList<>();
                                for (InterestingClass.DataBean.StudentsBean s : k.getStudents()) {
                                    Student ts = new Student();
                                    ts.setStudentId(s.getId());
                                    ts.setClassName(k.getClass_name());
                                    ts.setAvatar(s.getAvatar());
                                    ts.setStudentName(s.getFullname());
                                    students.add(ts);
                                }
                                studentList.addAll(students);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Back-button confirmation. On confirm it posts FinishEvent and closes this screen; cancel
     * keeps all edits.
     */
    private void showConfirmDialog() {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(getResources().getString(R.string.observation_add_edit_back));
        builder.setPositiveButton(getResources().getString(R.string.dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postEvent(new FinishEvent());
                        finish();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Opens the gallery with the current selection preselected, so the result is the full new
     * selection rather than only additions. Video mode allows exactly one compressed video. Image
     * mode allows 1 to 30 uncompressed images.
     */
    private void selectPic() {
        if (isVideo) {
            PictureSelector.create(act)
                    .openGallery(PictureMimeType.ofVideo())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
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
        } else {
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
                    .compress(false)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .isGif(true)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * Replaces the grid with the "pictures" extra, then keeps in selectList only the entries whose
     * path still appears in the grid. The local list named removeSelectList holds the entries that
     * are kept. For example, selectList [a,b,c] with pictures [a,c] leaves [a,c].
     */
    @Override
    protected void onNewIntent(Intent intent) {
        uploadPhotoList.clear();
        setIntent(intent);
        ArrayList<RecordMedia> tempMonentList = intent.getParcelableArrayListExtra("pictures");
        uploadPhotoList.addAll(tempMonentList);
        adapter.notifyDataSetChanged();
        List<LocalMedia> removeSelectList = new ArrayList<>();
        for (RecordMedia permission : uploadPhotoList) {//先遍历第一个集合的值
            for (LocalMedia permissionCode : selectList) {//循环遍历第二个集合中的值
                //让两个集合的值相匹配
                if (permission.getPath().equals(permissionCode.getPath())) {
                    removeSelectList.add(permissionCode);
                }
            }
        }
        selectList.clear();
        selectList.addAll(removeSelectList);
    }

    /**
     * Assigned only in showData, so the code paths that refresh it expect the record to have
     * loaded.
     */
    private FaceGridImageAdapter adapter;

    private FaceGridImageAdapter.onAddPicClickListener onAddPicClickListener = new FaceGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectPic();
        }
    };

    /**
     * Whether the grid shows all items or the folded subset; toggled by tv_see_more.
     */
    private boolean isOpen;

    /**
     * Handles only RESULT_OK. A picker result is diffed against the current selection by path. Old
     * paths missing from the new result are removed from both lists, and new paths are added to
     * both. For example, old [a,b] and new [b,c] removes a and adds c. The three editor codes copy
     * the returned "content" into their view and remember it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // This local list shadows the field; the field is always reached as
                    // this.selectList below.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e("mcl-----", new Gson().toJson(selectList));

                    List<LocalMedia> removeLocalList = new ArrayList<>();
                    List<LocalMedia> addToUploadList = new ArrayList<>();

                    //先找之前选的 如果在新的里面没有说明图片删除了
                    List<LocalMedia> orgList = new ArrayList<>();
                    orgList.addAll(this.selectList);

                    for (LocalMedia orgLocalMedia : orgList) {
                        boolean exit = false;
                        for (LocalMedia newLocalMedia : selectList) {
                            if (newLocalMedia.getPath().equals(orgLocalMedia.getPath())) {
                                exit = true;
                            }
                        }
                        if (!exit) {
                            removeLocalList.add(orgLocalMedia);
                        }
                    }

                    //循环找出新添加的
                    for (LocalMedia newLocalMedia : selectList) {
                        // Stays true only when no old entry shares the path, which marks the item
                        // as newly picked.
                        boolean exit = true;
                        for (LocalMedia orgLocalMedia : this.selectList) {
                            if (orgLocalMedia.getPath().equals(newLocalMedia.getPath())) {
                                exit = false;
                            }
                        }
                        if (exit) {
                            addToUploadList.add(newLocalMedia);
                        }
                    }

                    if (addToUploadList.size() > 0) {
                        for (LocalMedia localMedia : addToUploadList) {
                            // New items keep the selector's compression result, so
                            // savePhotoForUpload can pick the compressed path.
                            RecordMedia rm = new RecordMedia();
                            rm.setPath(localMedia.getPath());
                            rm.setCompressed(localMedia.isCompressed());
                            rm.setCompressPath(localMedia.getCompressPath());
                            this.selectList.add(localMedia);
                            uploadPhotoList.add(rm);
                        }
                    }
                    if (removeLocalList.size() > 0) {
                        // Iterates over a copy because entries are removed from uploadPhotoList
                        // inside the loop.
                        List<RecordMedia> tempList = new ArrayList<>();
                        tempList.addAll(uploadPhotoList);
                        for (RecordMedia recordMedia : tempList) {
                            for (LocalMedia localMedia : removeLocalList) {
                                if (recordMedia.getPath().equals(localMedia.getPath())) {
                                    uploadPhotoList.remove(recordMedia);
                                    this.selectList.remove(localMedia);
                                }
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();

                    int selectCount = 0;
                    for (RecordMedia recordMedia : uploadPhotoList) {
                        if (recordMedia.isHasChecked()) {
                            selectCount += 1;
                        }
                    }
                    checkCount = selectCount;
                    // Same fold rule as showData: six or more items show the control, reset to its
                    // unfold label.
                    if (uploadPhotoList.size() >= 6) {
                        tv_see_more.setVisibility(View.VISIBLE);
                        tv_see_more.setText(R.string.txt_activity_unfold);
                        Drawable drawable = getResources().getDrawable(R.drawable.expan_down);
                        tv_see_more.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        tv_see_more.setCompoundDrawablePadding(10);
                    } else {
                        tv_see_more.setVisibility(View.GONE);
                    }
                    break;
                case RESON_CODE:
                    // The editor's "content" extra is read from data, which RESULT_OK is expected
                    // to carry.
                    strReason = data.getStringExtra("content");
                    tvRecordReasonContent.setText(strReason);
                    break;
                case RECORD_CODE:
                    strRecord = data.getStringExtra("content");
                    tvRecordAnalyzeContent.setText(strRecord);
                    break;

                case ANALYZE_CODE:
                    strAnalyze = data.getStringExtra("content");
                    tvRecordMethodContent.setText(strAnalyze);
                    break;
            }

        }
    }


    /**
     * Entry point of the save chain. A missing batch (0 or less) is created first and getBatchId
     * continues to createDate; an existing batch goes straight to the PUT.
     */
    private void checkBatchIdAndSavePhotoForUpload() {
        if (mBatchId <= 0) {
            getBatchId(true);
        } else {
            createDate();
        }

    }

    /**
     * Creates a photo batch (version 8) sized to the current selection. The title bar stays
     * disabled until a failure, or until savePhotoForUpload finishes after the PUT, which blocks a
     * second submit meanwhile.
     */
    private void getBatchId(boolean canShowLoading) {
        title_bar.setEnabled(false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("version", 8);
        jsonObject.addProperty("expected_no_of_photo", selectList.size());
        jsonObject.addProperty("shared", teacherShared);
        HttpManager.post("/api/photobatch/", jsonObject, this, new HttpManager.OnResponse<BatchId>() {

            @Override
            public void onStart() {
                if (canShowLoading)
                    showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public BatchId analyseResult(String json) {
                return JsonUtils.fromJson(json, BatchId.class);
            }

            @Override
            public void onSuccess(BatchId result) {
                mBatchId = result.getId();
                mBatchNum = result.getBatch_number();
                // createDate's own success handler calls savePhotoForUpload. An id of 0 or less
                // stops here with nothing sent.
                if (mBatchId > 0) {
                    createDate();
                }
            }

            @Override
            public void onFailed(int code, String path, String reason) {
                super.onFailed(code, path, reason);
                title_bar.setEnabled(true);
            }
        });
    }

    /**
     * Address id sent as address_id. It stays 0 until the record, the first loaded option, or the
     * picker sets it.
     */
    private int peopleId = 0;

    /**
     * Sends the edited record as a PUT to the path of observationId. Server photos are listed with
     * their student tags; local photos are not in the body and go through the upload rows written
     * after success. Every student in markStudentList contributes a student_infos entry whatever
     * its selection. Only students with an analysis tree contribute answers.
     */
    private void createDate() {
        title_bar.setEnabled(false);
        String url = "/api/observe_evaluate/observation_record/%1$d/";
        url = String.format(url, observationId);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("version", 2);
        jsonObject.addProperty("photo_batch_id", mBatchId);
        jsonObject.addProperty("expected_no_of_photo", uploadPhotoList.size());
        if (mCurrentClass != null) {
            // Interest classes also send their id inside klass_schedules; both kinds send
            // klass_id.
            if (mCurrentClass.isInteret()) {
                JsonArray imageArray = new JsonArray();
                imageArray.add(mCurrentClass.getId());
                jsonObject.add("klass_schedules", imageArray);
                jsonObject.addProperty("klass_id", mCurrentClass.getId());
            } else {
                jsonObject.addProperty("klass_id", mCurrentClass.getId());
            }
        }
        jsonObject.addProperty("address_id", peopleId);
        try {
            // Sends the displayed "yyyy-MM-dd HH:mm" text as is.
            jsonObject.addProperty("record_time", look_time.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("share_to_guardians", teacherShared);
        if (markStudentList.size() > 0) {
            JsonArray student_ids = new JsonArray();
            for (Student student : markStudentList) {
                student_ids.add(student.getStudentId());
            }
            jsonObject.add("record_students", student_ids);
        }
        JsonArray photos = new JsonArray();
        for (RecordMedia r : uploadPhotoList) {
            // An "http" path marks a photo already on the server; its id and current student tags
            // are sent so tag edits are saved.
            if (r.getPath().contains("http")) {
                JsonObject photo = new JsonObject();
                JsonArray students = new JsonArray();
                for (Student student : r.getStudentList()) {
                    students.add(student.getStudentId());
                }
                photo.addProperty("id", r.getRemoveId());
                photo.add("students", students);
                photos.add(photo);
            }
        }
        jsonObject.add("photos", photos);

        JsonArray delete_photos = new JsonArray();
        for (Long aLong : updatePicId) {
            delete_photos.add(aLong);
        }
        jsonObject.add("delete_photos", delete_photos);

        JsonArray student_Infos = new JsonArray();
        for (Student student : markStudentList) {
            JsonObject student_info = new JsonObject();
            student_info.addProperty("student_id", student.getStudentId());
            student_info.addProperty("teacher_rethink", student.getObservationTthink());
            student_info.addProperty("advice_for_parent", student.getObservationPSuggest());
            student_info.addProperty("supports_of_teacher", student.getObservationTSupport());
            student_info.addProperty("comment", student.getObservationContent());
            student_Infos.add(student_info);

        }
        jsonObject.add("student_infos", student_Infos);
        JsonArray answers = new JsonArray();
        for (Student student : markStudentList) {
            if (student.getAnalysisBean() != null) {
                JsonObject student_info = new JsonObject();
                student_info.addProperty("student_id", student.getStudentId());
                JsonArray student_infos = new JsonArray();
                // Every frame of the tree is written. A frame with no selected option still goes
                // out, with an empty options array.
                for (AnalysisBean.DataBean bean : student.getAnalysisBean().getData()) {
                    JsonObject jsonObject1 = new JsonObject();
                    jsonObject1.addProperty("frame_id", bean.getFrame_id());
                    JsonArray options = new JsonArray();
                    for (AnalysisBean.DataBean.EvaluateInfoBean s : bean.getEvaluate_info()) {
                        for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX sub : s.getSub()) {
                            for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean sub1 : sub.getSub()) {
                                // Each selected option becomes {"option": id, "step": [ids]}. For
                                // example, option 17 with step option 5 selected gives
                                // {"option":17,"step":[5]}.
                                if (sub1.isSelected()) {
                                    JsonObject optionObject = new JsonObject();
                                    optionObject.addProperty("option", sub1.getId());
                                    JsonArray stepIds = new JsonArray();
                                    for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX items : sub1.getSteps()) {
                                        for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX optionBean : items.getOptions()) {
                                            if (optionBean.isSelected())
                                                stepIds.add(optionBean.getId());
                                        }
                                    }
                                    optionObject.add("step", stepIds);
                                    options.add(optionObject);
                                }

                            }
                        }
                    }
                    jsonObject1.add("options", options);
                    student_infos.add(jsonObject1);
                }
                student_info.add("student_infos", student_infos);
                answers.add(student_info);
            }
        }
        jsonObject.add("answers", answers);
        HttpManager.put(url, jsonObject, this, new HttpManager.OnResponse<BatchId>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public BatchId analyseResult(String json) {
                return JsonUtils.fromJson(json, BatchId.class);
            }

            // With a valid batch it stores the upload rows, asks the moment list to refresh, and
            // unwinds the activity stack to HomeActivity.
            @Override
            public void onSuccess(BatchId result) {
                if (mBatchId > 0) {
                    savePhotoForUpload();
                    postEvent(new MonmentRefreshEvent(true));
                    ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
                }
            }

            @Override
            public void onFailed(int statusCode, String result, String errormsg) {
                super.onFailed(statusCode, result, errormsg);
                // Re-enables submit so the user can retry after a failed PUT.
                title_bar.setEnabled(true);
            }
        });
    }

    /**
     * Writes one upload row per grid entry. The rows are built in onPreExecute on the main thread,
     * because that step reads the comment view. The database insert happens in doInBackground off
     * the main thread. Afterwards onPostExecute posts page-switch and empty-analysis events,
     * re-enables submit and unwinds to HomeActivity.
     */
    private void savePhotoForUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                String desc = edt_speak.getText().toString();
                List<LocalMedia> finalSelectList = new ArrayList<>();
                finalSelectList.addAll(selectList);
                for (RecordMedia r : uploadPhotoList) {
                    RecordUploadPhoto recordUploadPhotos = new RecordUploadPhoto();
                    recordUploadPhotos.setTitle("");
                    recordUploadPhotos.setDesc(desc);
                    recordUploadPhotos.setBatchId(mBatchId);
                    // A fresh UUID gives every row its own identity even when two rows share a
                    // path.
                    recordUploadPhotos.setUuid(UUID.randomUUID().toString());
                    // Rows whose photo already has student tags, or is flagged hasChecked, get
                    // require_fpp_process 0; untagged, unchecked photos get 1.
                    if (r.getStudentList().size() > 0) {
                        recordUploadPhotos.setRequire_fpp_process(0);
                        recordUploadPhotos.setStudents(r.getStudentList());
                    } else {
                        if (r.isHasChecked())
                            recordUploadPhotos.setRequire_fpp_process(0);
                        else
                            recordUploadPhotos.setRequire_fpp_process(1);
                    }
                    // The compressed file is used when the selector produced one; otherwise the
                    // original path is used for both fields.
                    if (r.isCompressed()) {
                        recordUploadPhotos.setQiuniu_flag(r.getCompressPath());
                        recordUploadPhotos.setPhotoUri(r.getCompressPath());
                    } else {
                        recordUploadPhotos.setPhotoUri(r.getPath());
                        recordUploadPhotos.setQiuniu_flag(r.getPath());
                    }
                    recordUploadPhotos.setBatch_number(mBatchNum);
                    recordUploadPhotos.setDesc(edt_speak.getText() + "");
                    recordUploadPhotos.setAlbumId(albumId);
                    mUploadPhotoList.add(recordUploadPhotos);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                LogUtils.d("zkf save");
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                postEvent(new SwitchPageEvent());
                postEvent(new AnalysisEvent());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title_bar.setEnabled(true);
                    }
                });
                ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
            }
        }.execute(null, null, null);
    }


    /**
     * Appends the row URIs to the JSON string array kept under "save_key_photo", keeping earlier
     * entries; for example, stored ["p1"] plus a row for p2 becomes ["p1","p2"]. Then it starts
     * RecordUploadNewService with the rows.
     */
    private void uploadPhotos() {
        List<String> photoPaths = new ArrayList<>();
        String json = SharePrefUtils.getString("save_key_photo", "");
        if (!TextUtils.isEmpty(json)) {
            photoPaths.addAll(Arrays.asList(JsonUtils.fromJson(json, String[].class)));
        }
        for (RecordUploadPhoto photo : mUploadPhotoList) {
            photoPaths.add(photo.getPhotoUri());
        }
        SharePrefUtils.saveString("save_key_photo", new Gson().toJson(photoPaths));

        Intent recordUploadService = new Intent(act, RecordUploadNewService.class);
        recordUploadService.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(recordUploadService);
    }

    /**
     * Bottom sheet with a hold-to-talk button. Pressing down starts listening once, guarded by
     * isRecording, after clearing earlier partial results; lifting stops it. The touch handler
     * returns true so the same view also receives the ACTION_UP.
     */
    private void showSpeechAlert() {
        final Dialog mDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout mLayout = (LinearLayout) LayoutInflater.from(act)
                .inflate(R.layout.layout_show_speech, null);
        final ImageView iv_speak = (ImageView) mLayout.findViewById(R.id.iv_speak);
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
        mDialog.setContentView(mLayout);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        //根据x，y坐标设置窗口需要显示的位置
        wl.x = 0;
        wl.y = 0;
        wl.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with unspecified specs gives the layout's natural height, which becomes the
        // sheet height.
        mLayout.measure(0, 0);
        wl.height = mLayout.getMeasuredHeight();
        wl.alpha = 9.0f;    //这行设置透明度
        window.setAttributes(wl);
        mDialog.show();
    }

    /**
     * Creates the speech utility, then the recognizer, and configures it. Any exception is printed
     * and leaves mIat unset, which onDestroy checks for.
     */
    private void init() {
        try {
            SpeechUtility.createUtility(act, "appid=IFLYTEK_APP_ID_PLACEHOLDER");
            // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
            mIat = SpeechRecognizer.createRecognizer(act, null);
            setParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any dictation in progress and releases the recognizer before the activity is torn
     * down.
     */
    @Override
    protected void onDestroy() {
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    /**
     * 参数设置
     */
    private void setParam() {
        mIat.setParameter("domain", "iat");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("text_encoding", "utf-8");
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        @Override
        public void onError(SpeechError error) {
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            //不要停止录音
            if (isRecording) {
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        // Parses the text of one result and keys it by its "sn" value; a result whose JSON fails
        // to parse is stored under null. Because the map is cleared afterwards, each call appends
        // only its own text to the comment. For example, a field holding "你好" and a result "世界"
        // gives "你好世界". The setText also fires the comment watcher, which updates the selected
        // students.
        private void printResult(RecognizerResult results) {
            String text = SpeechJsonParser.parseIatResult(results.getResultString());
            String sn;
            // 读取json结果中的sn字段
            try {
                sn = new JSONObject(results.getResultString()).optString("sn");
            } catch (Exception e) {
                e.printStackTrace();
                sn = null;
            }
            mIatResults.put(sn, text);
            StringBuilder resultBuffer = new StringBuilder();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            edt_speak.setText(edt_speak.getText() + resultBuffer.toString());
            // Keeps the cursor at the end so the next result follows the new text.
            edt_speak.setSelection(edt_speak.length());
            mIatResults.clear();
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Date-and-time picker down to minutes, limited to DateUtil's start and end range, opening at
     * the current time rather than the shown one. The choice is formatted with seconds and the
     * last three characters are dropped, so "…12:30:00" becomes "…12:30" to match the formatter.
     */
    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = format.format(date);
                look_time.setText(time.substring(0, time.length() - 3));
                setAllChoiceStudentData(9);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .isDialog(false)
                .build();

        pvTime.setDate(Calendar.getInstance());//弹出选择器时重新设置为当前时间
        pvTime.show();
    }

    /**
     * locationItemsData and holdPeopleItems are parallel: index i is the same address in both, so
     * one picker index yields both name and id.
     */
    private List<VisitorPeopleBean.DataBean> locationItemsData = new ArrayList<>();
    private List<String> holdPeopleItems = new ArrayList<>();
    private int currentOptionPosition = 0;
    /**
     * Loads address options, sending a Cookie header built by HttpManager.cookieHeader for the
     * URL; a failure to build it is printed and the request goes out without the header. A
     * response without "data" parses to null and adds nothing.
     */
    private void getOptionData() {
        String url = ConstantValues.API_HOST + "/api/learning_journey/address/";
        final ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> head = new ArrayMap<>();
        try {
            head.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, head, params, act, new HttpManager.OnResponse<VisitorPeopleBean>() {
            @Override
            public VisitorPeopleBean analyseResult(String result) {
                JsonObject jsonObject1 = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject1.has("data")) {
                    return JsonUtils.fromJson(result, VisitorPeopleBean.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int statusCode, String errorMsg, String result) {
                super.onFailed(statusCode, errorMsg, result);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(final VisitorPeopleBean data) {
                if (data != null) {
                    ArrayList<VisitorPeopleBean.DataBean> dataBeanList = (ArrayList<VisitorPeopleBean.DataBean>) data.getData();
                    if (dataBeanList != null && !dataBeanList.isEmpty()) {
                        locationItemsData.addAll(dataBeanList);
                        for (VisitorPeopleBean.DataBean dataBean : locationItemsData) {
                            holdPeopleItems.add(dataBean.getName());
                        }
                        // The first address is preselected only while no address is set, so the
                        // record's own address stays.
                        if (peopleId == 0) {
                            look_location.setText(holdPeopleItems.get(0));
                            peopleId = locationItemsData.get(0).getId();
                        }
                    }
                }
            }
        });
    }

    /**
     * Closes the keyboard, then shows the address names starting at the first one. A pick sets the
     * shown name and peopleId from the same index, and the try block covers a pick against an
     * empty list.
     */
    private void initOptionPicker() {
        KeyBoardUtils.closeKeyboard(act, edt_speak);
        //条件选择器初始化
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new
                OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        try {
                            look_location.setText(holdPeopleItems.get(options1));
                            peopleId = locationItemsData.get(options1).getId();
                            setAllChoiceStudentData(7);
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
                .isCenterLabel(false)
                .build();


        pvOptions.setPicker(holdPeopleItems);
        pvOptions.show();
    }

    /**
     * Dispatches all bound clicks. The three editor rows reuse startOpenEdit with their own title,
     * request code and last text.
     */
    @OnClick({R.id.iv_speech, R.id.ll_record_reason, R.id.ll_record_analyze, R.id.ll_record_method,
            R.id.look_location, R.id.look_time, R.id.rl_record_type, R.id.tv_preview, R.id.tv_save,
            R.id.tv_quick_mark, R.id.tv_see_more, R.id.tv_all_choice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_speech:
                showSpeechAlert();
                break;
            case R.id.look_location:
                initOptionPicker();
                break;
            case R.id.look_time:
                showTimePicker();
                break;
            case R.id.ll_record_reason:
                startOpenEdit(R.string.text_teacher_support, RESON_CODE, strReason);
                break;
            case R.id.ll_record_analyze:
                startOpenEdit(R.string.text_parent_support, RECORD_CODE, strRecord);
                break;
            case R.id.ll_record_method:
                startOpenEdit(R.string.text_teacher_think, ANALYZE_CODE, strAnalyze);
                break;
            case R.id.rl_record_type:
                // Opens the analysis editor with the class and the current analysisBean;
                // analysisData is the subscriber here for AnalysisEvent.
                Intent intent = new Intent(act, EditAnalysisActivity.class);
                intent.putExtra("class", mCurrentClass);
                Bundle bundle = new Bundle();
                bundle.putSerializable("analysis", analysisBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_preview:
                tv_preview.setBackgroundColor(getResources().getColor(R.color.theme_color));
                tv_preview.setTextColor(getResources().getColor(R.color.white));
                tv_save.setBackgroundColor(getResources().getColor(R.color.white));
                tv_save.setTextColor(getResources().getColor(R.color.color_666666));
                // The preview and save buttons only switch the highlight and set type; code 6
                // leaves the students unchanged.
                type = 2;
                setAllChoiceStudentData(6);
                break;
            case R.id.tv_save:
                tv_preview.setBackgroundColor(getResources().getColor(R.color.white));
                tv_preview.setTextColor(getResources().getColor(R.color.color_666666));
                tv_save.setBackgroundColor(getResources().getColor(R.color.theme_color));
                tv_save.setTextColor(getResources().getColor(R.color.white));
                type = 1;
                setAllChoiceStudentData(6);
                break;
            case R.id.tv_quick_mark:
                // Opens face marking with the selection, grid items and roster; receiveDataList
                // takes RefreshRecordMediaEvent and merges returned tags into the grid.
                Intent itQuery = new Intent(act, MarkStudentActivity.class);
                itQuery.putParcelableArrayListExtra("selectPics", selectList);
                itQuery.putParcelableArrayListExtra("pictures", uploadPhotoList);
                itQuery.putParcelableArrayListExtra("students", studentList);
                startActivity(itQuery);
                break;
            case R.id.tv_see_more:
                // Flips between folded and full grid, and swaps the label and arrow to match.
                if (isOpen) {
                    isOpen = false;
                    adapter.setmOpen(isOpen);
                    tv_see_more.setText(R.string.txt_activity_unfold);
                    Drawable drawable = getResources().getDrawable(R.drawable.expan_down);
                    tv_see_more.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tv_see_more.setCompoundDrawablePadding(10);
                    adapter.notifyDataSetChanged();
                } else {
                    isOpen = true;
                    adapter.setmOpen(isOpen);
                    tv_see_more.setText(R.string.txt_activity_fold);
                    Drawable drawable = getResources().getDrawable(R.drawable.expan_up);
                    tv_see_more.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tv_see_more.setCompoundDrawablePadding(10);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_all_choice:
                // The label decides the action: while it reads the select-all text every student
                // is selected, otherwise every student is cleared.
                if (tv_all_choice.getText().toString().trim().equals(getResources().getString(R.string.text_all))) {
                    for (Student markStudent : markStudentList) {
                        markStudent.setSelect(true);
                    }
                    tv_all_choice.setText(getResources().getString(R.string.cancel_select_all));
                } else {
                    for (Student markStudent : markStudentList) {
                        markStudent.setSelect(false);
                    }
                    tv_all_choice.setText(getResources().getString(R.string.text_all));
                }
                studentChooseAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Passes a display mode string to the student adapter and redraws it.
     */
    private void setChangeStudentList(String type) {
        studentChooseAdapter.setType(type);
        studentChooseAdapter.notifyDataSetChanged();
    }

    /**
     * Removes duplicates in place through a HashSet, so equality comes from the element's equals
     * and hashCode and the result follows the set's iteration order, not the input order.
     */
    private List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * Analysis currently shown in the summary row. Code 2 copies it into selected students, and it
     * is passed to EditAnalysisActivity.
     */
    private AnalysisBean analysisBean;

    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void analysisData(AnalysisEvent event) {
        // Called from the bus and directly by setObservationData. With a tree, it stores the tree,
        // copies it into selected students, and builds the summary text and the list for the
        // detail popup. Without a tree, the summary row is hidden and cleared.
        if (event != null && event.getAnalysisBean() != null) {
            analysisBean = event.getAnalysisBean();
            setAllChoiceStudentData(2);
            if (analysisBean != null) {
                final StringBuilder mUnderstanding = new StringBuilder();
                final List<AnalysisBean.DataBean.EvaluateInfoBean> mShowDetailList = new ArrayList<>();
                List<AnalysisBean.DataBean> showDataList = analysisBean.getData();
                for (AnalysisBean.DataBean dataBean : showDataList) {
                    if (dataBean.isSelected()) {
                        JsonObject jsonObject1 = new JsonObject();
                        jsonObject1.addProperty("frame_id", dataBean.getFrame_id());
                        JsonArray options = new JsonArray();
                        JsonObject student_info = new JsonObject();
                        JsonArray student_infos = new JsonArray();
                        for (AnalysisBean.DataBean.EvaluateInfoBean s : dataBean.getEvaluate_info()) {
                            // Each evaluate item of a selected frame adds "Title:", then each
                            // selected option and selected step adds "title,". An item with option
                            // X and step Y reads "Title:X,Y,"; the trailing comma stays because
                            // trim removes only whitespace.
                            mUnderstanding.append(s.getTitle() + ":");
                            // showSelected is reset for every item and set again only when one of
                            // its options is selected; the second loop uses it to pick what the
                            // popup lists.
                            s.setShowSelected(false);
                            for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX sub : s.getSub()) {
                                for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean sub1 : sub.getSub()) {
                                    if (sub1.isSelected()) {
                                        s.setShowSelected(true);
                                        mUnderstanding.append(sub1.getTitle() + ",");
                                        JsonObject optionObject = new JsonObject();
                                        optionObject.addProperty("option", sub1.getId());
                                        JsonArray stepIds = new JsonArray();
                                        for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX items : sub1.getSteps()) {
                                            for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX optionBean : items.getOptions()) {
                                                if (optionBean.isSelected()) {
                                                    mUnderstanding.append(optionBean.getTitle() + ",");
                                                    stepIds.add(optionBean.getId());
                                                }

                                            }
                                        }
                                        optionObject.add("step", stepIds);
                                        student_infos.add(optionObject);
                                    }

                                }
                            }
                        }
                        student_info.add("options", student_infos);
                        options.add(student_info);

                        jsonObject1.add("student_infos", options);
                    }
                }
                // Collects, from selected frames only, the evaluate items with at least one chosen
                // option.
                for (AnalysisBean.DataBean dataBean : showDataList) {
                    if (dataBean.isSelected()) {
                        for (AnalysisBean.DataBean.EvaluateInfoBean s : dataBean.getEvaluate_info()) {
                            if (s.isShowSelected())
                                mShowDetailList.add(s);
                        }
                    }
                }

                // Posted to the view's queue so the row becomes visible and its click target is
                // set after the current work finishes.
                etv.post(new Runnable() {
                    @Override
                    public void run() {
                        etv_showdetail.setVisibility(View.VISIBLE);
                        String understanding = mUnderstanding.toString().trim();
                        etv.setText(understanding);
                        etv_showdetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addRemarkPop(mShowDetailList);
                            }
                        });
                    }
                });
            }
        } else {
            etv_showdetail.setVisibility(View.GONE);
            etv.setText("");
            analysisBean = null;
        }
    }

    /**
     * Bottom dialog listing the given evaluate items. The close icon dismisses it.
     */
    private void addRemarkPop(List<AnalysisBean.DataBean.EvaluateInfoBean> showDetailList) {
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout mLayout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_observation_show_detail, null);
        // Saves a quarter of the screen width under "phoneWidth" only while the stored value is 0;
        // for example, a 1080 px screen stores 270.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int defaultWidth = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }
        ImageView photo_filter = (ImageView) mLayout.findViewById(R.id.photo_filter);
        RecyclerView rvr_type_select2 = (RecyclerView) mLayout.findViewById(R.id.rvr_type_select2);
        ShowDetailOneAdapter select2Adapter = null;
        if (showDetailList != null) {
            select2Adapter = new ShowDetailOneAdapter(showDetailList);
            rvr_type_select2.setAdapter(select2Adapter);

            LinearLayoutManager manager = new LinearLayoutManager(act);
            manager.setAutoMeasureEnabled(true);
            rvr_type_select2.setLayoutManager(manager);
            rvr_type_select2.setNestedScrollingEnabled(false);

        }

        /**
         * 关闭弹窗
         */
        photo_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventDialog.dismiss();
            }
        });
        mEventDialog.setContentView(mLayout);

        Window window = mEventDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        //根据x，y坐标设置窗口需要显示的位置
        wl.x = 0;
        wl.y = 0;
        wl.width = getResources().getDisplayMetrics().widthPixels;
        mLayout.measure(0, 0);
        wl.alpha = 9.0f;    //这行设置透明度
        window.setAttributes(wl);
        mEventDialog.show();
    }

    /**
     * Removes every grid item and selection entry whose path equals the event's path, iterating
     * over copies so removal is allowed. An empty path changes nothing.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteData(DeleteUploadEvent event) {
        if (!TextUtils.isEmpty(event.getPath())) {
            List<RecordMedia> tempList = new ArrayList<>();
            tempList.addAll(uploadPhotoList);
            for (RecordMedia r : tempList) {
                if (r.getPath().equals(event.getPath())) {
                    uploadPhotoList.remove(r);
                }
            }
            List<LocalMedia> tempSelectList = new ArrayList<>();
            tempSelectList.addAll(selectList);
            for (LocalMedia l : tempSelectList) {
                if (l.getPath().equals(event.getPath())) {
                    selectList.remove(l);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Confirm dialog that starts the same batch-then-PUT save as the title bar.
     */
    private void showUploadConfirm() {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(getResources().getString(R.string.text_confirm_upload_pic_video));
        builder.setPositiveButton(getResources().getString(R.string.upload_pic),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkBatchIdAndSavePhotoForUpload();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Tells how many photos lack face marks, as HTML with the count highlighted. The Chinese text
     * is used when Utils.isZh is true, English otherwise. Confirming opens the marking screen with
     * the selection, grid items and roster.
     */
    private void showMarkDialog(int len) {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        String tips = "有<font color='#FF7655'>" + len + "</font>张照片未标记人脸，请完成后再发布";
        builder.setMessage(!Utils.isZh(act) ? ("<font color='#FF7655'>" + len + "</font> photos are not marked with faces. Please publish them after completion") : tips);
        builder.setPositiveButton(getResources().getString(R.string.text_to_mark),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent itQuery = new Intent(act, MarkStudentActivity.class);
                        itQuery.putParcelableArrayListExtra("selectPics", selectList);
                        itQuery.putParcelableArrayListExtra("pictures", uploadPhotoList);
                        itQuery.putParcelableArrayListExtra("students", studentList);
                        startActivity(itQuery);
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Deletes the grid item at position from both parallel lists after confirmation. On the
     * "class" branch, a server photo's id is kept for delete_photos; for example, removing an
     * "http" item with removeId 88 leaves updatePicId [88]. A local photo is simply dropped.
     */
    private void showDeleteDialog(final int position) {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (isVideo)
            builder.setMessage(getResources().getString(R.string.text_sure_delete_video));
        else
            builder.setMessage(getResources().getString(R.string.text_sure_delete_pic));
        builder.setPositiveButton(getResources().getString(R.string.text_sure_delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (releaseType.equals("fixed")) {
                            deleteFixedFlagStudent(position);
                            selectList.remove(position);
                        } else {
                            selectList.remove(position);
                            if (uploadPhotoList.get(position).getPath().contains("http"))
                                updatePicId.add(uploadPhotoList.get(position).getRemoveId());
                            uploadPhotoList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Removes a photo, and drops from markStudentList the students tagged on it and on no other
     * remaining photo. For example, if the photo tags A and B and another photo tags B, A is
     * removed and B stays. With no photos left, the student list is cleared.
     */
    private void deleteFixedFlagStudent(int position) {
        List<Student> currentStudentList = uploadPhotoList.get(position).getStudentList();
        uploadPhotoList.remove(position);
        adapter.notifyDataSetChanged();
        List<Student> otherStudentList = new ArrayList<>();
        for (RecordMedia r : uploadPhotoList) {
            otherStudentList.addAll(r.getStudentList());
        }
        Set<Student> removeStudentList = new HashSet<>();
        // Students also tagged on another photo go into this set and are spared below.
        for (Student s1 : currentStudentList) {
            for (Student s2 : otherStudentList) {
                if (s1.getStudentId() == s2.getStudentId()) {
                    removeStudentList.add(s1);
                }
            }
        }

        List<Student> deleteStudentList = new ArrayList<>();
        deleteStudentList.addAll(currentStudentList);
        if (removeStudentList.size() > 0) {
            for (Student s1 : currentStudentList) {
                for (Student s2 : removeStudentList) {
                    if (s1.getStudentId() == s2.getStudentId()) {
                        deleteStudentList.remove(s1);
                    }
                }
            }
        }
        List<Student> tempMarkList = new ArrayList<>();
        tempMarkList.addAll(markStudentList);
        for (Student s1 : deleteStudentList) {
            for (Student s2 : tempMarkList) {
                if (s1.getStudentId() == s2.getStudentId()) {
                    markStudentList.remove(s2);
                }
            }
        }

        if (uploadPhotoList.isEmpty()) {
            markStudentList.clear();
        }
        studentChooseAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the shared text editor with a title, the last saved text and edit mode, using the
     * given request code so onActivityResult knows which view to fill.
     */
    private void startOpenEdit(int title, int result, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(title));
        bundle.putString("content", content);
        bundle.putBoolean("isEdit", true);
        openActivity(RecordContentEditActivity.class, bundle, true, result, false);
    }

    /**
     * Remembers the chosen album id for the next upload rows; an event without an album leaves it
     * unchanged.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAlbumData(SelectAlbumEvent event) {
        if (event.getAlbumModel() != null) {
            albumId = event.getAlbumModel().getId();
        }

    }

    /**
     * Copies student tags from the event onto grid items with the same path. When linear_ability
     * is visible, it then collects each tagged student once by id, unselected, and appends those
     * not already in markStudentList. For example, photos tagging A and B with B already listed
     * append only A.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDataList(RefreshRecordMediaEvent event) {
        if (event.getSelectPics() != null && event.getSelectPics().size() > 0) {
            for (RecordMedia rm : uploadPhotoList) {
                for (RecordMedia rmm : event.getSelectPics()) {
                    if (rm.getPath().equals(rmm.getPath())) {
                        rm.setStudentList(rmm.getStudentList());
                    }
                }
            }
            adapter.notifyDataSetChanged();
            if (linear_ability.getVisibility() == View.VISIBLE) {
                List<Student> students = new ArrayList<>();
                List<Long> removeDuplicateList = new ArrayList<>();
                for (RecordMedia r : uploadPhotoList) {
                    for (Student student : r.getStudentList()) {
                        if (!removeDuplicateList.contains(student.getStudentId())) {
                            student.setSelect(false);
                            students.add(student);
                            removeDuplicateList.add(student.getStudentId());
                        }
                    }
                }
                removeDuplicate(students);

                List<Student> tempList = new ArrayList<>();
                tempList.addAll(students);
                for (Student s1 : tempList) {
                    boolean canRemove = false;
                    for (Student s2 : markStudentList) {
                        if (s2.getStudentId() == s1.getStudentId())
                            canRemove = true;
                    }
                    if (canRemove) {
                        students.remove(s1);
                    }
                }
                if (students.size() > 0)
                    markStudentList.addAll(students);
                studentChooseAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Copies one field into every selected student: 1 comment, 2 analysis tree, 3 teacher support,
     * 4 parent advice, 5 teacher rethink. Callers also pass 6 to 9, which match no branch and
     * change nothing.
     */
    private void setAllChoiceStudentData(int type) {
        for (Student student : markStudentList) {
            if (student.isSelect()) {
                if (type == 1) {
                    student.setObservationContent(edt_speak.getText().toString().trim());
                } else if (type == 2) {
                    student.setAnalysisBean(analysisBean);
                } else if (type == 3) {
                    student.setObservationTSupport(tvRecordReasonContent.getText().toString().trim());
                } else if (type == 4) {
                    student.setObservationPSuggest(tvRecordAnalyzeContent.getText().toString().trim());

                } else if (type == 5) {
                    student.setObservationTthink(tvRecordMethodContent.getText().toString().trim());
                }
            }
        }
    }

    /**
     * @return 判断是否有学生已经有过记录
     */
    private boolean teamWhoHadObservation() {
        // A selected student counts as having data when any of its four texts is non-empty or it
        // carries an analysis tree.
        for (Student student : markStudentList) {
            if (student.isSelect()) {
                if (!TextUtils.isEmpty(student.getObservationContent()) || !TextUtils.isEmpty(student.getObservationTSupport()) || !TextUtils.isEmpty(student.getObservationPSuggest()) || !TextUtils.isEmpty(student.getObservationTthink()) || student.getAnalysisBean() != null) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Shows one student's saved values. Each setText fires a watcher that writes the value back
     * into the selected students, and the analysis goes through analysisData directly instead of
     * the event bus.
     */
    private void setObservationData(Student student) {
        edt_speak.setText(student.getObservationContent());
        analysisData(new AnalysisEvent(student.getAnalysisBean()));
        tvRecordReasonContent.setText(student.getObservationTSupport());
        tvRecordAnalyzeContent.setText(student.getObservationPSuggest());
        tvRecordMethodContent.setText(student.getObservationTthink());

    }
}
