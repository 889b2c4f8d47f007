/*
 * Builds and publishes a classroom observation record from a set of photos, or a single video,
 * handed in by the caller. bindFinish wires the picture grid, a horizontal strip of marked
 * students and the text fields; while students in the strip are selected, each edit to the
 * observation text, the three support, advice and reflection texts and the analysis selection is
 * copied into every selected Student by setAllChoiceStudentData, so each student keeps its own
 * data. Marking results arrive through EventBus subscribers and onNewIntent, gallery and editor
 * results through onActivityResult, and dictated speech is appended to the observation text.
 * Publishing from the title bar needs at least one marked student, obtains a photo batch id when
 * none is held, stores one upload row per picture in the local database and posts the record with
 * per-student texts and analysis answers.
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
import com.draralia.teacher.china.event.RefreshRecordMediaEvent;
import com.draralia.teacher.china.event.SwitchPageEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.BatchId;
import com.draralia.teacher.china.model.InterestingClass;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.observation.AnalysisBean;
import com.draralia.teacher.china.model.teacherdevelop.TestExamResultModel;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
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

public class ObservationActivity extends BaseActivity {


    @BindView(R.id.tv_quick_mark)
    TextView title_bar;

    @BindView(R.id.img_left_icon)
    ImageView img_left_icon;

    @BindView(R.id.rv_student)
    RecyclerView rv_student;

    @BindView(R.id.tv_all_choice)
    CustomerTextView tv_all_choice;

    @BindView(R.id.look_time)
    TextView look_time;

    @BindView(R.id.look_location)
    TextView look_location;

    @BindView(R.id.edt_speak)
    EditText edt_speak;

    @BindView(R.id.rv_score)
    RecyclerView recyclerView;

    @BindView(R.id.rl_cover)
    RelativeLayout rl_cover;

    @BindView(R.id.tv_clear)
    TextView tv_clear;

    @BindView(R.id.tv_preview)
    TextView tv_preview;

    @BindView(R.id.tv_save)
    TextView tv_save;

    @BindView(R.id.tv_see_more)
    TextView tv_see_more;

    @BindView(R.id.check_notification)
    CheckBox checkNotification;

    @BindView(R.id.tv_record_analyze_content)
    ImageTextView tvRecordAnalyzeContent;

    @BindView(R.id.tv_record_method_content)
    ImageTextView tvRecordMethodContent;

    @BindView(R.id.tv_record_reason_content)
    ImageTextView tvRecordReasonContent;

    @BindView(R.id.rl_showdetail)
    RelativeLayout etv_showdetail;

    @BindView(R.id.etv)
    TextView etv;

    @BindView(R.id.linear_ability)
    LinearLayout linear_ability;

    /**
     * isVideo comes from the "isVideo" extra and switches the screen to single-video mode: the
     * gallery opens videos, the grid accepts one item and the delete dialog names a video. isOpen
     * is the expanded state of the picture grid, toggled by tv_see_more.
     */
    private boolean isVideo, isOpen;

    /**
     * Grid adapter for uploadPhotoList; it also reports add, open, mark and delete clicks back to
     * this activity.
     */
    private FaceGridImageAdapter adapter;

    /**
     * Media picked in the gallery. It is passed back to the gallery as the preselection and
     * matched against uploadPhotoList by path, so the two lists must be changed together when
     * items are added or removed.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();

    /**
     * Class the record is written for; bindFinish dereferences it right away, so the "class" extra
     * is required.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;

    /**
     * Extra key under which uploadPhotos hands the stored rows to the upload service.
     */
    private static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    /**
     * Request codes for the three text editors. In onActivityResult, RESON_CODE fills
     * tvRecordReasonContent (teacher support), RECORD_CODE fills tvRecordAnalyzeContent (parent
     * advice) and ANALYZE_CODE fills tvRecordMethodContent (teacher reflection).
     */
    private static final int RESON_CODE = 1001;
    private static final int RECORD_CODE = 1002;
    private static final int ANALYZE_CODE = 1003;
    /**
     * mBatchNum is the batch number returned together with the batch id; it is written onto every
     * saved upload row.
     */
    private String mClassToken, mBatchNum;
    private int parentType = 0;
    /**
     * Sent as "type" by createDate; tv_save sets 1 and tv_preview sets 2.
     */
    private int type = 2;    //类型  1：存草稿   2：预览
    /**
     * Album id taken from SelectAlbumEvent; it stays 0 until such an event arrives and is copied
     * onto every upload row.
     */
    private int albumId = 0;

    private List<String> mThemeList = new ArrayList<>();

    /**
     * Items shown in the picture grid. The adapter receives this list object in bindFinish, so
     * later code swaps its contents in place, as onNewIntent does, rather than assigning a new
     * list.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Server photo batch id; a value of 0 or below means none has been obtained yet, which makes
     * publishing request one first.
     */
    private long mBatchId = -1;
    /**
     * Roster handed to the marking screens: the class's students, plus interest-class students
     * once that request returns.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Upload rows built by savePhotoForUpload and read by uploadPhotos; each save appends to it.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    private String waitForUploadAvatarImagePath;

    // 语音识别部分
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Speech recognizer created in init and released in onDestroy; it stays null when creation
     * throws, and onDestroy checks for that.
     */
    private SpeechRecognizer mIat;
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    /**
     * True while the speech button is held. ACTION_DOWN starts a session only when it is clear,
     * and onEndOfSpeech restarts listening only while it is set.
     */
    private boolean isRecording = false;
    /**
     * Return code of the most recent startListening call.
     */
    int ret = 0;
    /**
     * Mirrors checkNotification and starts true; it is sent as "shared" when the batch is created
     * and as "share_to_guardians" with the record.
     */
    private boolean teacherShared = true;

    private int additional_status = 0;
    /**
     * Number of grid items whose isHasChecked is true, recounted after each gallery result.
     */
    private int checkCount = 0;
    /**
     * isFromOther and fromStudentList come from the intent; in video mode each item then starts
     * checked with fromStudentList attached. isFromAlbum makes bindFinish read albumModel.
     */
    private boolean isFromOther = false;
    private boolean isFromAlbum = false;
    private ArrayList<Student> fromStudentList = new ArrayList<>();
    /**
     * Students shown in the horizontal strip. The strip adapter below is constructed with this
     * same list, so additions and removals here appear after notifyDataSetChanged. Each entry's
     * select flag decides whether field edits are copied into it.
     */
    private ArrayList<Student> markStudentList = new ArrayList<>();
    private ObservationStudentChooseAdapter studentChooseAdapter = new ObservationStudentChooseAdapter(markStudentList);
    private AlbumModel albumModel;
    private int frame_id = 0;

    private long currentStudentId = 0;


    /**
     * Only the value "fixed" makes photo deletion also prune students from the strip (see
     * showDeleteDialog); the field starts as "class".
     */
    private String releaseType = "class";  //class：没有解除固定班级  fixed：解除固定班级
    /**
     * Minute-precision pattern for the initial record time; it matches the 16 characters kept from
     * the time picker's pattern.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    /**
     * Last texts returned by the three editors; each one is passed back as the starting content
     * when its editor opens again.
     */
    private String strReason = "", strRecord = "", strAnalyze = "";


    private int oldStudentPosition = 0;

    private Student copyStudent;

    /**
     * Analysis selection last received by analysisData; type 2 of setAllChoiceStudentData copies
     * it to the selected students.
     */
    private AnalysisBean analysisBean;

    private int currentOptionPosition = 0;


    private ArrayList<AlbumModel> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_observation;
    }

    /**
     * Runs the one-time setup in this order: extras, roster loading, grid items and adapter,
     * speech recognizer, student strip, initial time and address loading, then the text and
     * checkbox listeners that copy values into selected students.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Preconditions: "class" is always dereferenced, "selectPics" is iterated in video mode
        // and "pictures" is read in image mode, so a missing one ends in a NullPointerException
        // below.
        mCurrentClass = getIntent().getParcelableExtra("class");
        selectList = getIntent().getParcelableArrayListExtra("selectPics");
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        isFromOther = getIntent().getBooleanExtra("isFromOther", false);
        isFromAlbum = getIntent().getBooleanExtra("isFromAlbum", false);
        // Keeps the cover over the student strip; receiveDataList hides it once the strip holds at
        // least one student.
        rl_cover.setVisibility(View.VISIBLE);
        if (isFromOther) {
            fromStudentList = getIntent().getParcelableArrayListExtra("student");
        }

        if (isFromAlbum) {
            albumModel = getIntent().getParcelableExtra("album");
        }
        mClassToken = mCurrentClass.getFacepp_faceset_token();
        // Fills studentList from the cached user data, then starts the interest-class request,
        // which appends more students later.
        queryAllClassWithChildren();


        // Video mode wraps each picked LocalMedia in a RecordMedia, keeping its compression state
        // and using its index as the tag. When opened from another screen with students, each item
        // starts checked and carries those students.
        if (isVideo) {
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                RecordMedia recordMedia = new RecordMedia();
                recordMedia.setPath(localMedia.getPath());
                recordMedia.setCompressed(localMedia.isCompressed());
                recordMedia.setCompressPath(localMedia.getCompressPath());
                recordMedia.setTag(i);
                if (isFromOther) {
                    recordMedia.setChecked(true);
                    recordMedia.setStudentList(fromStudentList);
                }
                uploadPhotoList.add(recordMedia);
            }

        } else {
            // Image mode takes the RecordMedia items prepared by the caller. This assignment
            // happens before adapter.setList, so the adapter receives this list object.
            uploadPhotoList = getIntent().getParcelableArrayListExtra("pictures");
        }

        // The fold toggle appears only from six items up: five pictures hide it, and six show it
        // folded with the down arrow. onActivityResult repeats this check after the gallery
        // changes the list, so the two checks must stay in step.
        if (uploadPhotoList.size() >= 6) {
            tv_see_more.setVisibility(View.VISIBLE);
            tv_see_more.setText(R.string.txt_activity_unfold);
            Drawable drawable = getResources().getDrawable(R.drawable.expan_down);
            tv_see_more.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv_see_more.setCompoundDrawablePadding(10);
        } else {
            tv_see_more.setVisibility(View.GONE);
        }


        title_bar.setText(R.string.release);
        // A view keeps a single click listener, and title_bar is the tv_quick_mark view that
        // onViewClicked also handles, so this listener and that binding replace each other and
        // whichever is set last handles taps.
        title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs at least one student in the strip; with none, only an
                // explanatory alert is shown.
                if (markStudentList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setMessage(act.getResources().getString(R.string.observation_mark_student));
                    builder.setPositiveButton(act.getResources().getString(R.string.finish), new DialogInterface.OnClickListener() {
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

        // Each grid cell gets a third of the screen width to match the three-column layout, e.g. a
        // 1080 px screen gives 360 px cells.
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        adapter = new FaceGridImageAdapter(this, onAddPicClickListener);
        adapter.setItemLength(width / 3);
        // Stored parent_type preference, passed unchanged to the adapter.
        parentType = SharePrefUtils.getInt("parent_type");
        adapter.setParentType(parentType);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new DividerItemDecoration(act, 1, 10, R.color.white));

        // Same limit as maxSelectNum in selectPic: one video, or up to 30 pictures.
        if (isVideo) {
            adapter.setSelectMax(1);
        } else {
            adapter.setSelectMax(30);
        }
        // With nested scrolling off, the grid scrolls with the surrounding page instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setList(uploadPhotoList);
        recyclerView.setAdapter(adapter);
        // Tapping a picture opens the picture-list marking screen at that position, passing the
        // roster and the current items.
        adapter.setOnItemClickListener(new FaceGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                Intent intent = new Intent(act, MarkPictureListActivity.class);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("uploadPhoto", uploadPhotoList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });


        // Reads the item position from the view tag; clicks on views without an Integer tag are
        // dropped.
        adapter.setOnItemMarkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tagObj = v.getTag(R.id.tag_record_position);
                if (tagObj == null) {
                    return;
                }
                if (!(tagObj instanceof Integer)) {
                    return;
                }
                int position = (Integer) tagObj;

            }
        });

        // Delete clicks carry the position under their own tag key. Deletion goes through a
        // confirmation dialog, which in "fixed" mode also updates the student strip.
        adapter.setOnItemDeletePicListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tagObj = v.getTag(R.id.tag_record_delete_position);
                if (tagObj == null) {
                    return;
                }
                if (!(tagObj instanceof Integer)) {
                    return;
                }

                int position = (Integer) tagObj;

                //在编辑也有有一个已经标记的照片，和这个已经保存标记的学生，照片一并删掉

                showDeleteDialog(position);

            }
        });

        adapter.notifyDataSetChanged();

        // Creates the speech recognizer before any speech sheet can open.
        init();


        LinearLayoutManager layoutManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        // Puts the strip adapter into "fixed" mode before it is attached.
        setChangeStudentList("fixed");
        rv_student.setLayoutManager(layoutManager);
        rv_student.setAdapter(studentChooseAdapter);
        // Toggles a student in the strip. A selected student joins the group that receives every
        // edit, so the tap is refused when the group would then hold two or more students and any
        // of them, the tapped one included, already has saved data. Example: with A selected and
        // holding text, tapping B shows the notice and leaves B unselected; with A selected and
        // empty, B joins. A student that ends up selected has its data loaded into the fields.
        studentChooseAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                int studentNum = 0;
                // The student is selected only for the check. It is unselected again right after,
                // so the plain toggle below is what finally selects it.
                if (!markStudentList.get(position).isSelect()) {
                    markStudentList.get(position).setSelect(true);
                    for (Student student : markStudentList) {
                        if (student.isSelect()) {
                            studentNum++;
                        }
                    }
                    // A lone selection skips the check.
                    if (studentNum > 1) {
                        if (teamWhoHadObservation()) {
                            ObservationHasDataDialog.Builder builder = new ObservationHasDataDialog.Builder(act);
                            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setMessage(getResources().getString(R.string.observation_hasaddress));
                            builder.setPositiveButton(getResources().getString(R.string.observation_has_know), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                            markStudentList.get(position).setSelect(false);
                            return;
                        }
                    }
                    markStudentList.get(position).setSelect(false);
                }
                // Plain toggle: it is reached with the student unselected when it was just allowed
                // in, or selected when the tap should deselect it.
                if (markStudentList.get(position).isSelect()) {
                    markStudentList.get(position).setSelect(false);
                } else {
                    markStudentList.get(position).setSelect(true);
                }
                studentChooseAdapter.notifyDataSetChanged();
                // Loading the data calls setText on the watched fields, and each watcher copies
                // the value into every selected student, so the whole selected group takes over
                // this student's data.
                if (markStudentList.get(position).isSelect()) {
                    setObservationData(markStudentList.get(position));
                }
            }
        });

        // Initial record time is the current minute; the time picker replaces it later.
        look_time.setText(formatter.format(new Date()));
        // false keeps the first returned address as the default location.
        getOptionData(false);

        //清除草稿箱标记数据
        daoManager.deleteAllRecordUploadPhotos();


        // The counter shows the trimmed length, e.g. "  hi " shows 2/500; the text is then copied
        // into selected students as their observation content.
        edt_speak.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                tv_clear.setText(trim.length() + "/500");
                setAllChoiceStudentData(1);
            }
        });

        // Edits to the teacher-support text are copied into selected students (type 3).
        tvRecordReasonContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                setAllChoiceStudentData(3);
            }
        });

        // Edits to the parent-advice text are copied into selected students (type 4).
        tvRecordAnalyzeContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setAllChoiceStudentData(4);
            }
        });

        // Edits to the teacher-reflection text are copied into selected students (type 5).
        tvRecordMethodContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setAllChoiceStudentData(5);
            }
        });

        checkNotification.setVisibility(View.VISIBLE);
        // Mirrors the checkbox into teacherShared, which is read when the batch and the record are
        // sent.
        checkNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    teacherShared = true;
                } else {
                    teacherShared = false;
                }
                setAllChoiceStudentData(8);
            }
        });


    }

    /**
     * Collects the students of the current class from the logged-in user's class list, matching by
     * class id, then requests interest-class students. If no class matches, studentList stays
     * empty until that request returns. GlobalParams.currentUser and its classes must already be
     * set.
     */
    private void queryAllClassWithChildren() {
        List<ClassBean> classBeans = GlobalParams.currentUser.getClasses();
        for (ClassBean classBean : classBeans) {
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
     * Requests the teacher's class schedule and appends the students of entries whose class_id
     * equals the current class id; a failure goes to the base handler and adds nobody. These
     * students arrive only with the reply, so a marking screen opened earlier gets the roster
     * without them.
     */
    private void getInterestClass() {
        HttpManager.get(ConstantValues.API_HOST + "/api/accounts/teacher/klass_schedule/", this, new HttpManager.OnResponse<InterestingClass>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public InterestingClass analyseResult(String result) {
                return JsonUtils.fromJson(result, InterestingClass.class);
            }

            @Override
            public void onFailed(int code, String status, String msg) {
                super.onFailed(code, status, msg);
            }

            @Override
            public void onSuccess(InterestingClass object) {
                if (object != null && object.getData() != null) {
                    for (InterestingClass.DataBean bean : object.getData()) {
                        if (bean.getClass_id() == mCurrentClass.getId()) {
                            if (bean.getStudents() != null) {
                                List<Student> tempList = new ArrayList<>();
                                for (InterestingClass.DataBean.StudentsBean b : bean.getStudents()) {
                                    Student student = new Student();
                                    student.setStudentId(b.getId());
                                    student.setClassName(bean.getClass_name());
                                    student.setAvatar(b.getAvatar());
                                    student.setStudentName(b.getFullname());
                                    tempList.add(student);
                                }
                                studentList.addAll(tempList);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Back button: confirming posts FinishEvent and then finishes this screen; cancelling keeps
     * all edits.
     */
    private void showConfirmDialog() {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(getResources().getString(R.string.observation_add_edit_back));
        builder.setPositiveButton(getResources().getString(R.string.dialog_sure),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        postEvent(new FinishEvent());
                        ObservationActivity.this.finish();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * The grid's add cell opens the gallery.
     */
    private FaceGridImageAdapter.onAddPicClickListener onAddPicClickListener = new FaceGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectPic();
        }
    };

    /**
     * Opens the gallery for the current mode with selectList preselected; the result comes back as
     * PictureConfig.CHOOSE_REQUEST in onActivityResult. Video picks request compression and
     * picture picks do not; the compressed flag recorded on each item later decides which path
     * savePhotoForUpload stores.
     */
    private void selectPic() {
        if (isVideo) {
            PictureSelector.create(act)
                    .openGallery(PictureMimeType.ofVideo())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .isGif(true)// 是否显示gif图片 true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        } else {
            PictureSelector.create(act)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(30)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .previewVideo(true)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(false)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .isGif(true)// 是否显示gif图片 true or false
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    }


    /**
     * Runs when this existing instance receives a new intent carrying "pictures". Contents are
     * swapped in place because the adapter holds uploadPhotoList. selectList then keeps only media
     * whose path is still present: with a, b and c picked and new pictures a and c, it keeps a and
     * c, in the order of the new pictures.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        uploadPhotoList.clear();
        setIntent(newIntent);
        ArrayList<RecordMedia> uploadList = newIntent.getParcelableArrayListExtra("pictures");
        uploadPhotoList.addAll(uploadList);
        adapter.notifyDataSetChanged();

        List<LocalMedia> localMedias = new ArrayList<>();
        for (RecordMedia uploadPhoto : uploadPhotoList) {
            for (LocalMedia media : selectList) {
                String localPath = media.getPath();
                String uploadPath = uploadPhoto.getPath();
                if (uploadPath.equals(localPath)) {
                    localMedias.add(media);
                }
            }
        }
        selectList.clear();
        selectList.addAll(localMedias);

    }

    /**
     * Only RESULT_OK is handled; a cancelled gallery or editor leaves everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    // The gallery returns the whole new selection, so it is diffed against
                    // selectList by path: entries missing from the result are removed and new ones
                    // are appended. Example: selectList {a, b} with result {b, c} removes a and
                    // appends c, while b keeps its marking data.
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);

                    Log.e("mcl-----", new Gson().toJson(localMediaList));

                    List<LocalMedia> needRemoveList = new ArrayList<>();
                    List<LocalMedia> needAddList = new ArrayList<>();
                    for (LocalMedia media : selectList) {
                        boolean isAdd = false;
                        for (LocalMedia resultMedia : localMediaList) {
                            if (resultMedia.getPath().equals(media.getPath())) {
                                isAdd = true;
                            }
                        }
                        if (!isAdd) {
                            needRemoveList.add(media);
                        }
                    }

                    for (LocalMedia resultMedia : localMediaList) {
                        boolean isAdd = true;
                        for (LocalMedia media : selectList) {
                            if (resultMedia.getPath().equals(media.getPath())) {
                                isAdd = false;
                            }
                        }
                        if (isAdd) {
                            needAddList.add(resultMedia);
                        }
                    }

                    // New items go into both lists in the same step so their indexes stay aligned.
                    if (needAddList.size() > 0) {
                        for (LocalMedia localMedia : needAddList) {
                            RecordMedia uploadPhoto = new RecordMedia();
                            uploadPhoto.setPath(localMedia.getPath());
                            uploadPhoto.setCompressed(localMedia.isCompressed());
                            uploadPhoto.setCompressPath(localMedia.getCompressPath());
                            selectList.add(localMedia);
                            uploadPhotoList.add(uploadPhoto);
                        }
                    }

                    // Removal loops over a copy, because removing from uploadPhotoList while
                    // iterating it would throw ConcurrentModificationException.
                    if (needRemoveList.size() > 0) {
                        List<RecordMedia> tempList = new ArrayList<>();
                        tempList.addAll(uploadPhotoList);
                        for (RecordMedia recordMedia : tempList) {
                            for (LocalMedia media : needRemoveList) {
                                if (recordMedia.getPath().equals(media.getPath())) {
                                    uploadPhotoList.remove(recordMedia);
                                    selectList.remove(media);
                                }
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                    //统计已标记的照片数量
                    int tempCount = 0;
                    // Recounts the checked items, since removals may have dropped some.
                    for (RecordMedia u : uploadPhotoList) {
                        if (u.isHasChecked()) {
                            tempCount += 1;
                        }
                    }
                    checkCount = tempCount;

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

                // Each editor result updates both the remembered text and its view; the view's
                // watcher then copies the text into the selected students.
                case RESON_CODE:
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
     * 检查batchId是否为空，如果为空链接网络获取，不为空就直接进行保存到数据库去
     */
    private void checkBatchIdAndSavePhotoForUpload() {
        // With no batch id yet, getBatchId requests one and runs the same two steps on success.
        // Otherwise savePhotoForUpload runs before createDate; its onPreExecute runs synchronously
        // inside execute(), so the upload rows are built with the current mBatchId and mBatchNum
        // before createDate sends anything.
        if (mBatchId <= 0) {
            getBatchId(true);
        } else {
            savePhotoForUpload();
            createDate();
        }
    }

    /**
     * 获取BatchId
     */
    private void getBatchId(final boolean isShow) {

        // Disables the title bar so a second publish cannot start. It is enabled again when a
        // request fails or when the saved rows have been stored.
        title_bar.setEnabled(false);

        JsonObject params = new JsonObject();
        params.addProperty("version", 8);
        // The photo count sent is the size of the gallery selection.
        params.addProperty("expected_no_of_photo", selectList.size());
        params.addProperty("shared", teacherShared);


        HttpManager.post("/api/photobatch/", params, this, new HttpManager.OnResponse<BatchId>() {
            @Override
            public void onStart() {
                if (isShow) {
                    showLoadDialog();
                }

            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public BatchId analyseResult(String result) {
                return JsonUtils.fromJson(result, BatchId.class);
            }

            @Override
            public void onFailed(int code, String status, String msg) {
                super.onFailed(code, status, msg);
                title_bar.setEnabled(true);
            }

            @Override
            public void onSuccess(BatchId object) {
                // Only a positive id goes on to saving and posting the record.
                mBatchId = object.getId();
                mBatchNum = object.getBatch_number();
                if (mBatchId > 0) {

                    savePhotoForUpload();
                    createDate();
                }
            }
        });
    }

    /**
     * 提交观察记录到后台
     */
    private void createDate() {

        // Builds and posts the record. An interest class also sends its id inside klass_schedules,
        // and every record sends klass_id, address_id from the location picker (0 until addresses
        // load), the time label, type and the sharing flag.
        title_bar.setEnabled(false);

        JsonObject params = new JsonObject();
        params.addProperty("version", 2);
        params.addProperty("photo_batch_id", mBatchId);
        if (mCurrentClass != null) {
            if (mCurrentClass.isInteret()) {
                JsonArray jsonArray = new JsonArray();
                jsonArray.add(mCurrentClass.getId());
                params.add("klass_schedules", jsonArray);
                params.addProperty("klass_id", mCurrentClass.getId());
            } else {
                params.addProperty("klass_id", mCurrentClass.getId());
            }

        }
        params.addProperty("address_id", peopleId);
        try {
            // record_time is the label text in "yyyy-MM-dd HH:mm" form, as written by the
            // formatter or the time picker.
            params.addProperty("record_time", look_time.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.addProperty("type", type);
        params.addProperty("share_to_guardians", teacherShared);

        // record_students is left out when the strip is empty, while student_infos is always sent,
        // possibly as an empty array.
        if (markStudentList.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            for (Student student : markStudentList) {
                jsonArray.add(student.getStudentId());
            }
            params.add("record_students", jsonArray);
        }

        // One entry per strip student with its own texts: reflection goes to teacher_rethink,
        // parent advice to advice_for_parent, teacher support to supports_of_teacher and the
        // observation text to comment.
        JsonArray jsonArray = new JsonArray();
        for (Student student : markStudentList) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("student_id", student.getStudentId());
            jsonObject.addProperty("teacher_rethink", student.getObservationTthink());
            jsonObject.addProperty("advice_for_parent", student.getObservationPSuggest());
            jsonObject.addProperty("supports_of_teacher", student.getObservationTSupport());
            jsonObject.addProperty("comment", student.getObservationContent());
            jsonArray.add(jsonObject);
        }
        params.add("student_infos", jsonArray);

        // answers holds one entry per student with an analysis selection; students without one are
        // skipped. Every frame in the bean is listed, selected or not, and under it each selected
        // option becomes {"option": id, "step": [ids of selected step options]}. Example: option 7
        // with step options 3 and 5 chosen gives {"option":7,"step":[3,5]}.
        JsonArray answers = new JsonArray();
        for (Student student : markStudentList) {
            if (student.getAnalysisBean() == null) {
                continue;
            }
            JsonObject answersObj = new JsonObject();
            AnalysisBean bean = student.getAnalysisBean();

            answersObj.addProperty("student_id", student.getStudentId());

            JsonArray student_infos = new JsonArray();
            for (AnalysisBean.DataBean data : bean.getData()) {
                JsonObject student_info = new JsonObject();
                student_info.addProperty("frame_id", data.getFrame_id());

                JsonArray jsonArray1 = new JsonArray();

                for (AnalysisBean.DataBean.EvaluateInfoBean evaluateInfoBean : data.getEvaluate_info()) {
                    for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX subBeanX : evaluateInfoBean.getSub()) {
                        for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean sub_sub_bean : subBeanX.getSub()) {

                            if (sub_sub_bean.isSelected()) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("option", sub_sub_bean.getId());

                                JsonArray jsonArray2 = new JsonArray();
                                for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX steps_bean : sub_sub_bean.getSteps()) {
                                    for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX option_bean : steps_bean.getOptions()) {
                                        if (option_bean.isSelected()) {
                                            jsonArray2.add(option_bean.getId());
                                        }

                                    }
                                }
                                jsonObject.add("step", jsonArray2);
                                jsonArray1.add(jsonObject);
                            }
                        }
                    }
                }
                student_info.add("options", jsonArray1);
                student_infos.add(student_info);
            }
            answersObj.add("student_infos", student_infos);
            answers.add(answersObj);
        }
        params.add("answers", answers);


        HttpManager.post("/api/observe_evaluate/observation_record/", params, this, new HttpManager.OnResponse<BatchId>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public BatchId analyseResult(String result) {
                return JsonUtils.fromJson(result, BatchId.class);
            }

            @Override
            public void onFailed(int code, String status, String msg) {
                super.onFailed(code, status, msg);
                title_bar.setEnabled(true);
            }

            // The reply replaces mBatchId and mBatchNum; the photos were already saved before
            // this request.
            @Override
            public void onSuccess(BatchId object) {
                mBatchId = object.getId();
                mBatchNum = object.getBatch_number();
            }
        });
    }

    /**
     * 保存照片到本地数据库，以供上传
     */
    private void savePhotoForUpload() {
        // Turns each grid item into an upload row and stores the rows in the local database off
        // the main thread. Afterwards it posts SwitchPageEvent and a new AnalysisEvent, enables
        // the title bar again and finishes activities with HomeActivity as the target.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                String desc = edt_speak.getText().toString();
                List<LocalMedia> tempList = new ArrayList<>();
                tempList.addAll(selectList);

                for (RecordMedia uploadPhoto : uploadPhotoList) {
                    RecordUploadPhoto photo = new RecordUploadPhoto();
                    photo.setTitle("");
                    photo.setDesc(desc);
                    photo.setBatchId(mBatchId);
                    photo.setUuid(UUID.randomUUID().toString());

                    // Items that carry marked students, or are flagged as checked, are stored with
                    // require_fpp_process 0, and all others with 1; e.g. a photo with no students
                    // that is not checked gets 1. getStudentList() must not return null here.
                    if (uploadPhoto.getStudentList().size() > 0) {
                        photo.setRequire_fpp_process(0);
                        photo.setStudents(uploadPhoto.getStudentList());
                    } else {
                        if (uploadPhoto.isHasChecked()) {
                            photo.setRequire_fpp_process(0);

                        } else {
                            photo.setRequire_fpp_process(1);
                        }
                    }

                    // Compressed items store the compressed file and others the original path; the
                    // same path fills both the photo URI and the flag field.
                    if (uploadPhoto.isCompressed()) {
                        photo.setQiuniu_flag(uploadPhoto.getCompressPath());
                        photo.setPhotoUri(uploadPhoto.getCompressPath());
                    } else {
                        photo.setPhotoUri(uploadPhoto.getPath());
                        photo.setQiuniu_flag(uploadPhoto.getPath());
                    }

                    photo.setBatch_number(mBatchNum);
                    photo.setDesc(String.valueOf(edt_speak.getText()));
                    photo.setAlbumId(albumId);
                    mUploadPhotoList.add(photo);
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

                // onPostExecute already runs on the main thread, so runOnUiThread executes this at
                // once.
                ObservationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title_bar.setEnabled(true);
                    }
                });
                ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
            }
        }.execute();
    }

    /**
     * 开始上传
     */
    private void uploadPhotos() {
        // Appends the URIs of the stored rows to the JSON string array kept under
        // "save_key_photo", starting a new array when the value is empty, saves it back and starts
        // RecordUploadNewService with the rows. Example: a stored ["p1"] plus two rows becomes
        // ["p1","u1","u2"].
        List<String> list = new ArrayList<>();
        String json = SharePrefUtils.getString("save_key_photo", "");
        if (!TextUtils.isEmpty(json)) {
            String[] strings = JsonUtils.fromJson(json, String[].class);
            list.addAll(Arrays.asList(strings));
        }
        for (RecordUploadPhoto uploadPhoto : mUploadPhotoList) {
            list.add(uploadPhoto.getPhotoUri());
        }
        String result = new Gson().toJson(list);

        SharePrefUtils.saveString("save_key_photo", result);

        Intent uploadIntent = new Intent(act, RecordUploadNewService.class);
        uploadIntent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(uploadIntent);
    }

    /**
     * Press-and-hold dictation sheet at the bottom of the screen. The touch listener returns true
     * for every event because a view that does not consume ACTION_DOWN gets no ACTION_UP. Pressing
     * clears old partial results and starts listening unless a session is already running;
     * releasing stops it.
     */
    private void showSpeechAlert() {

        final Dialog dialog = new Dialog(act, R.style.AlertPopDialog);

        View view = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_show_speech, null);
        ImageView iv_speak = (ImageView) view.findViewById(R.id.iv_speak);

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

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) measures with unspecified size, so the sheet gets the layout's natural
        // height.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();

        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Creates the speech SDK utility and the recognizer, then applies the parameters; any
     * exception is only printed and leaves mIat null.
     */
    private void init() {

        try {
            SpeechUtility.createUtility(act, "appid=YOUR_IFLYTEK_APPID");
            mIat = SpeechRecognizer.createRecognizer(act, null);
            setParam();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels a running session and frees the recognizer before the activity is torn down.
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
     * Sets up dictation in Mandarin Chinese on the cloud engine. The two VAD values are silence
     * limits in milliseconds, 4000 before speech begins and 1000 after it ends; ASR_PTT "1" asks
     * for punctuation, with wav audio and UTF-8 text.
     */
    private void setParam() {

        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");

        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");

        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");

    }

    /**
     * Central click handler for the bound views. Its tv_quick_mark branch opens
     * MarkStudentActivity with the picks, the grid items and the roster, and it shares that view
     * with the listener set in bindFinish.
     */
    @OnClick({R.id.iv_speech, R.id.tv_quick_mark, R.id.tv_all_choice, R.id.tv_save, R.id.tv_preview,
            R.id.rl_record_type, R.id.look_time, R.id.look_location, R.id.tv_see_more,
            R.id.ll_record_analyze, R.id.ll_record_method, R.id.ll_record_reason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_speech:
                showSpeechAlert();
                break;
            case R.id.tv_quick_mark:
                Intent markIntent = new Intent(act, MarkStudentActivity.class);
                markIntent.putParcelableArrayListExtra("selectPics", selectList);
                markIntent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                markIntent.putParcelableArrayListExtra("students", studentList);
                startActivity(markIntent);
                break;
            case R.id.tv_all_choice:
                // The toggle reads its own label: while it shows the "all" text, every strip
                // student is selected and the label changes; otherwise everyone is deselected.
                // Only flags change, so nothing is copied until a field is edited next.
                if (tv_all_choice.getText().toString().trim().equals(getResources().getString(R.string.text_all))) {
                    for (Student student : markStudentList) {
                        student.setSelect(true);
                    }
                    tv_all_choice.setText(getResources().getString(R.string.cancel_select_all));
                } else {
                    for (Student student : markStudentList) {
                        student.setSelect(false);
                    }
                    tv_all_choice.setText(getResources().getString(R.string.text_all));
                }

                studentChooseAdapter.notifyDataSetChanged();
                break;

            // tv_preview and tv_save work as a two-way switch: one is highlighted, the other
            // reset, and type is set for createDate.
            case R.id.tv_preview:
                tv_preview.setBackgroundColor(getResources().getColor(R.color.theme_color));
                tv_preview.setTextColor(getResources().getColor(R.color.white));
                tv_save.setBackgroundColor(getResources().getColor(R.color.white));
                tv_save.setTextColor(getResources().getColor(R.color.color_666666));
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

            // Toggles whether the grid shows all items; the adapter reads the flag on the refresh
            // that follows.
            case R.id.tv_see_more:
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

            // Each section opens the shared editor with its title and the last returned text. The
            // view ids and the content differ: ll_record_reason edits teacher support,
            // ll_record_analyze edits parent advice and ll_record_method edits teacher reflection.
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
                Intent intent = new Intent(act, AnalysisActivity.class);
                intent.putExtra("class", mCurrentClass);
                startActivity(intent);


                break;
            case R.id.look_time:
                showTimePicker();
                break;

            case R.id.look_location:
                initOptionPicker();
                break;

        }
    }

    /**
     * type here is a string resource id for the editor title, not the record type field. The
     * editor is started for a result under requestCode, and onActivityResult reads its "content"
     * extra.
     */
    private void startOpenEdit(int type, int requestCode, String content) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("title", getResources().getString(type));
        bundle1.putString("content", content);
        bundle1.putBoolean("isEdit", true);
        openActivity(RecordContentEditActivity.class, bundle1, true, requestCode, false);
    }


    /**
     * The picker offers year down to minute with seconds hidden, is limited to DateUtil's range
     * and starts at the current time. The chosen date is formatted with seconds and cut to 16
     * characters, leaving "yyyy-MM-dd HH:mm" as createDate sends it.
     */
    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = formatter.format(date);
                look_time.setText(format.substring(0, 16));
                setAllChoiceStudentData(9);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .isDialog(false)
                .build();
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }


    private OptionsPickerView pvCustomOptions;

    /**
     * Addresses from the server. holdPeopleItems holds their names in the same order plus one
     * trailing custom label, so every picker index below the last maps to the same index in
     * locationItemsData.
     */
    private List<VisitorPeopleBean.DataBean> locationItemsData = new ArrayList<>();

    private List<String> holdPeopleItems = new ArrayList<>();


    /**
     * Loads addresses with a cookie header. A reply without a "data" key parses to null and
     * changes nothing, and an empty list clears both lists. After a load the first address is
     * chosen, or the last one when isC is true. Example with three addresses: holdPeopleItems has
     * four entries, and isC picks index 2 in both lists.
     */
    private void getOptionData(final boolean isC) {
        String url = ConstantValues.API_HOST + "/api/learning_journey/address/";
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> header = new ArrayMap<>();
        try {
            // If building the cookie fails, the error is printed and the request goes out without
            // that header.
            header.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(url, header, params, act, new HttpManager.OnResponse<VisitorPeopleBean>() {
            @Override
            public VisitorPeopleBean analyseResult(String result) {
                JsonElement parse = new JsonParser().parse(result);
                JsonObject jsonObject = parse.getAsJsonObject();
                if (jsonObject.has("data")) {
                    return JsonUtils.fromJson(result, VisitorPeopleBean.class);
                }
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String status, String msg) {
                super.onFailed(code, status, msg);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }


            @Override
            public void onSuccess(VisitorPeopleBean object) {
                if (object != null) {
                    locationItemsData.clear();
                    holdPeopleItems.clear();
                    List<VisitorPeopleBean.DataBean> data = object.getData();
                    if (data != null && !data.isEmpty()) {

                        locationItemsData.addAll(data);
                        for (VisitorPeopleBean.DataBean bean : locationItemsData) {
                            holdPeopleItems.add(bean.getName());
                        }

                        // The custom label follows the device language; initOptionPicker compares
                        // against both spellings.
                        if (Utils.isZh(act)) {
                            holdPeopleItems.add("自定义");
                        } else {
                            holdPeopleItems.add("Customized");

                        }

                        look_location.setText(holdPeopleItems.get(0));
                        peopleId = locationItemsData.get(0).getId();

                        if (isC) {
                            look_location.setText(holdPeopleItems.get(holdPeopleItems.size() - 2));
                            peopleId = locationItemsData.get(locationItemsData.size() - 1).getId();
                        }


                    }
                }
            }
        });
    }

    /**
     * Id of the chosen address, sent as address_id; it stays 0 until an address list loads.
     */
    private int peopleId = 0;

    /**
     * Shows the address picker after hiding the keyboard. Picking the trailing custom label opens
     * the new-address sheet; any other row sets the label and the id from the same index.
     */
    private void initOptionPicker() {//条件选择器初始化，自定义布局
        //先关闭输入法
        KeyBoardUtils.closeKeyboard(act, edt_speak);

        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                if ("自定义".equals(holdPeopleItems.get(options1)) || "Customized".equals(holdPeopleItems.get(options1))) {
                    addRemarkPop();
                } else {
                    try {
                        look_location.setText(holdPeopleItems.get(options1));
                        peopleId = locationItemsData.get(options1).getId();
                        setAllChoiceStudentData(7);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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

        optionsPickerView.setPicker(holdPeopleItems);
        optionsPickerView.show();
    }

    /**
     * Bottom sheet for a new address name. Blank or whitespace-only input is ignored, otherwise
     * remarkCreate posts the trimmed name. When "phoneWidth" holds 0, a quarter of the screen
     * width is stored there.
     */
    private void addRemarkPop() {

        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);

        View view = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_add_address, null);
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int screenWidth = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }
        TextView tv_commit_comment = view.findViewById(R.id.tv_commit_comment);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        final EditText comment_input = view.findViewById(R.id.comment_input);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventDialog.dismiss();
            }
        });

        tv_commit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(comment_input.getText().toString().trim())) {
                    remarkCreate(mEventDialog, comment_input.getText().toString().trim());
                }
            }
        });

        mEventDialog.setContentView(view);
        Window dialogWindow = mEventDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        view.measure(0, 0);
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }

    /**
     * Creates an address with the typed name. Status 1 closes the dialog and reloads addresses
     * with isC true, which selects the last address returned. Any other status, an empty reply or
     * a failed request keeps the dialog open and shows a toast.
     */
    private void remarkCreate(final Dialog mDialog, String remark) {
        JsonObject params = new JsonObject();
        params.addProperty("name", remark);
        HttpManager.post("/api/learning_journey/address/", params, this, new HttpManager.OnResponse<TestExamResultModel>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public TestExamResultModel analyseResult(String result) {
                return JsonUtils.fromJson(result, TestExamResultModel.class);
            }

            @Override
            public void onFailed(int code, String status, String msg) {
                super.onFailed(code, status, msg);
                showToast(R.string.toast_edit_info_failed);
            }

            @Override
            public void onSuccess(TestExamResultModel object) {
                if (object != null) {
                    if (object.getStatus() == 1) {
                        mDialog.dismiss();
                        getOptionData(true);
                    } else {
                        showToast(R.string.toast_edit_info_failed);
                    }
                } else {
                    showToast(R.string.toast_edit_info_failed);
                }
            }
        });
    }

    /**
     * Sets the strip adapter's display mode and redraws the strip.
     */
    private void setChangeStudentList(String type) {
        studentChooseAdapter.setType(type);
        studentChooseAdapter.notifyDataSetChanged();
    }


    /**
     * Replaces the list's contents with those of a HashSet, which drops elements that are equal by
     * equals and hashCode; HashSet iteration order is unspecified, so the original order is not
     * kept.
     */
    private List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * Receives an analysis selection, either from the bus or directly from setObservationData.
     * With a bean, it stores it, copies it to the selected students and shows a summary built from
     * the selected frames. A null event or bean hides the summary and leaves analysisBean and the
     * students unchanged.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void analysisData(AnalysisEvent event) {
        if (event != null && event.getAnalysisBean() != null) {
            analysisBean = event.getAnalysisBean();
            setAllChoiceStudentData(2);
            if (analysisBean != null) {

                StringBuilder stringBuilder = new StringBuilder();
                List<AnalysisBean.DataBean.EvaluateInfoBean> options = new ArrayList<>();

                List<AnalysisBean.DataBean> data = analysisBean.getData();
                for (AnalysisBean.DataBean bean : data) {
                    if (bean.isSelected()) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("frame_id", bean.getFrame_id());

                        JsonArray student_infos = new JsonArray();
                        JsonObject student_info = new JsonObject();

                        JsonArray jsonArray2 = new JsonArray();

                        for (AnalysisBean.DataBean.EvaluateInfoBean evaluateInfoBean : bean.getEvaluate_info()) {

                            // Each evaluation title is appended with ":" even when nothing under
                            // it is selected. Selected option titles and chosen step titles
                            // follow, each with ",", e.g. "Art:Color,Mix,".
                            stringBuilder.append(evaluateInfoBean.getTitle());
                            stringBuilder.append(":");
                            // showSelected is reset for each evaluation entry and set again only
                            // when one of its options is selected; the second loop uses the flag
                            // to collect the entries for the detail sheet.
                            evaluateInfoBean.setShowSelected(false);

                            for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX subBeanX : evaluateInfoBean.getSub()) {

                                for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean sub_sub_bean : subBeanX.getSub()) {

                                    if (sub_sub_bean.isSelected()) {
                                        evaluateInfoBean.setShowSelected(true);
                                        stringBuilder.append(sub_sub_bean.getTitle());
                                        stringBuilder.append(",");
                                        JsonObject jsonObject1 = new JsonObject();
                                        jsonObject1.addProperty("option", sub_sub_bean.getId());

                                        JsonArray jsonArray1 = new JsonArray();
                                        for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX steps_bean : sub_sub_bean.getSteps()) {
                                            for (AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX option_bean : steps_bean.getOptions()) {
                                                if (option_bean.isSelected()) {
                                                    stringBuilder.append(option_bean.getTitle());
                                                    stringBuilder.append(",");
                                                    jsonArray1.add(option_bean.getId());
                                                }
                                            }
                                        }
                                        jsonObject1.add("step", jsonArray1);
                                        jsonArray2.add(jsonObject1);
                                    }
                                }
                            }
                        }
                        student_info.add("options", jsonArray2);
                        student_infos.add(student_info);
                        jsonObject.add("student_infos", student_infos);
                    }
                }

                for (AnalysisBean.DataBean bean : data) {
                    if (bean.isSelected()) {
                        for (AnalysisBean.DataBean.EvaluateInfoBean evaluateInfoBean : bean.getEvaluate_info()) {
                            if (evaluateInfoBean.isShowSelected()) {
                                options.add(evaluateInfoBean);
                            }
                        }
                    }
                }


                // The UI update is posted to the label's queue; it uses stringBuilder and options
                // as they stand after both loops.
                etv.post(new Runnable() {

                    @Override
                    public void run() {
                        etv_showdetail.setVisibility(View.VISIBLE);

                        etv.setText(stringBuilder.toString().trim());

                        etv_showdetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addRemarkPop(options);

                            }
                        });

                    }
                });
            }

        } else {
            etv_showdetail.setVisibility(View.GONE);
            etv.setText("");
        }
    }

    /**
     * Bottom sheet listing the evaluation entries that have a selected option, through
     * ShowDetailOneAdapter; a null list shows the sheet without an adapter. The close icon
     * dismisses it.
     */
    private void addRemarkPop(List<AnalysisBean.DataBean.EvaluateInfoBean> obj) {

        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);

        View view = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_observation_show_detail, null);
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int screenWidth = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }
        ImageView photo_filter = (ImageView) view.findViewById(R.id.photo_filter);
        RecyclerView rvr_type_select = view.findViewById(R.id.rvr_type_select2);

        if (obj != null) {
            rvr_type_select.setAdapter(new ShowDetailOneAdapter(obj));
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(act);
            mLayoutManager.setAutoMeasureEnabled(true);
            rvr_type_select.setLayoutManager(mLayoutManager);
            rvr_type_select.setNestedScrollingEnabled(false);
        }


        photo_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventDialog.dismiss();
            }
        });

        mEventDialog.setContentView(view);
        Window dialogWindow = mEventDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        view.measure(0, 0);
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }

    /**
     * Removes every grid item and gallery pick whose path equals the event path, looping over
     * copies so removal does not disturb iteration. An empty path is ignored, and strip students
     * are left as they are.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteData(DeleteUploadEvent event) {
        if (!TextUtils.isEmpty(event.getPath())) {
            List<RecordMedia> records = new ArrayList<>();
            records.addAll(uploadPhotoList);
            for (RecordMedia record : records) {
                if (record.getPath().equals(event.getPath())) {
                    uploadPhotoList.remove(record);
                }
            }

            List<LocalMedia> medias = new ArrayList<>();
            medias.addAll(selectList);
            for (LocalMedia localMedia : medias) {
                if (localMedia.getPath().equals(event.getPath())) {
                    selectList.remove(localMedia);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Confirmation before publishing; confirming runs the same batch-id check as the title bar.
     */
    private void showUploadConfirm() {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.text_cancel),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(getResources().getString(
                R.string.text_confirm_upload_pic_video));
        builder.setPositiveButton(getResources().getString(R.string.upload_pic),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkBatchIdAndSavePhotoForUpload();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Shows how many pictures still lack face marks, in the device language from Utils.isZh, and
     * offers to open MarkStudentActivity with the current picks, items and roster.
     */
    private void showMarkDialog(int markNum) {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.text_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        String tipsZh = "有<font color='#FF7655'>" + markNum + "</font>张照片未标记人脸，请完成后再发布";
        String tipsEn = "<font color='#FF7655'>" + markNum + "</font> photos are not marked with faces. Please publish them after completion";
        builder.setMessage(!Utils.isZh(act) ? tipsEn : tipsZh);
        builder.setPositiveButton(getResources().getString(R.string.text_to_mark),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(act, MarkStudentActivity.class);
                        intent.putParcelableArrayListExtra("selectPics", selectList);
                        intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                        intent.putParcelableArrayListExtra("students", studentList);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * Confirms deleting the grid item at position. Both branches remove the same index from
     * selectList and uploadPhotoList, which requires the two lists to hold matching items in the
     * same order. In "fixed" mode, the students of the removed item are also pruned from the
     * strip.
     */
    private void showDeleteDialog(final int position) {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.text_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (isVideo) {
            builder.setMessage(getResources().getString(
                    R.string.text_sure_delete_video));
        } else {
            builder.setMessage(getResources().getString(
                    R.string.text_sure_delete_pic));
        }

        builder.setPositiveButton(getResources().getString(R.string.text_sure_delete),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (releaseType.equals("fixed")) {
                            deleteFixedFlagStudent(position);
                            selectList.remove(position);
                        } else {
                            selectList.remove(position);
                            uploadPhotoList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 删除照片后，对标记的学生进行同步刷新，该加的加，该减的减
     */
    private void deleteFixedFlagStudent(int position) {

        //获取要删除的照片对应的学生
        List<Student> deleteStudentList = uploadPhotoList.get(position).getStudentList();
        // The removed item's students are read before the removal.
        uploadPhotoList.remove(position);
        adapter.notifyDataSetChanged();

        List<Student> allStudentList = new ArrayList<>();
        //获取所有照片对应的学生
        for (RecordMedia recordMedia : uploadPhotoList) {
            allStudentList.addAll(recordMedia.getStudentList());
        }

        //删除的时候 判断要删除的照片中的学生是否有残留在其他照片中
        Set<Student> hasExist = new HashSet<>();
        // Matching is by student id. Example: photo 1 has A and B and photo 2 has B; deleting
        // photo 1 finds B still in use, so only A leaves the strip.
        for (Student student : deleteStudentList) {
            for (Student student1 : allStudentList) {
                if (student.getStudentId() == student1.getStudentId()) {
                    hasExist.add(student);
                }
            }
        }

        List<Student> tempList = new ArrayList<>();
        tempList.addAll(deleteStudentList);
        //残留在其他照片中的学生不删除
        if (hasExist.size() > 0) {
            for (Student student : deleteStudentList) {
                for (Student s : hasExist) {
                    if (student.getStudentId() == s.getStudentId()) {
                        tempList.remove(student);
                    }
                }
            }

        }

        // Removal loops over a copy of markStudentList.
        List<Student> tempList22 = new ArrayList<>();
        tempList22.addAll(markStudentList);
        for (Student student11 : tempList) {
            for (Student student22 : tempList22) {
                if (student11.getStudentId() == student22.getStudentId()) {
                    markStudentList.remove(student22);
                }
            }
        }
        // With no pictures left, the strip is emptied, including students kept above.
        if (uploadPhotoList.isEmpty()) {
            markStudentList.clear();
        }
        studentChooseAdapter.notifyDataSetChanged();

    }

    /**
     * Remembers the chosen album id for the upload rows; an event without a model keeps the
     * previous id.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAlbumData(SelectAlbumEvent albumEvent) {
        if (albumEvent.getAlbumModel() != null) {
            albumId = albumEvent.getAlbumModel().getId();
        }
    }

    /**
     * Applies marking results: each grid item whose path matches a returned item takes that item's
     * student list. When the ability section is visible, students found on any picture but not yet
     * in the strip are added unselected; if the strip was empty before, everyone in it is
     * selected. Example: strip {A} with pictures showing A and B adds B unselected; an empty strip
     * with the same pictures adds A and B, both selected.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDataList(RefreshRecordMediaEvent refreshRecordMediaEvent) {
        if (refreshRecordMediaEvent.getSelectPics() != null) {
            //拿到标记页面返回来的照片
            if (refreshRecordMediaEvent.getSelectPics().size() > 0) {
                for (RecordMedia media : uploadPhotoList) {
                    for (RecordMedia entity : refreshRecordMediaEvent.getSelectPics()) {
                        if (media.getPath().equals(entity.getPath())) {
                            media.setStudentList(entity.getStudentList());
                        }
                    }
                }
                adapter.notifyDataSetChanged();

                // Taken before adding, since the strip is no longer empty after addAll.
                boolean needSelect = markStudentList.size() == 0;

                // While the section is hidden, only the pictures' student lists are updated.
                if (linear_ability.getVisibility() == View.VISIBLE) {
                    List<Student> tempStudentList = new ArrayList<>();

                    // 去除list中相同的数据
                    List<Long> tempIdStudentList = new ArrayList<>();
                    // Deduplication by id keeps the first Student object found for each id and
                    // clears its select flag.
                    for (RecordMedia media : uploadPhotoList) {
                        List<Student> list = media.getStudentList();
                        for (Student student : list) {
                            if (!tempIdStudentList.contains(student.getStudentId())) {
                                student.setSelect(false);
                                tempStudentList.add(student);
                                tempIdStudentList.add(student.getStudentId());
                            }
                        }
                    }

                    //去重
                    removeDuplicate(tempStudentList);

                    List<Student> tempStudentList22 = new ArrayList<>();
                    tempStudentList22.addAll(tempStudentList);

                    // Students already in the strip, matched by id, are skipped so their saved
                    // data and selection stay as they are.
                    for (Student temp22 : tempStudentList22) {
                        boolean needRemove = false;
                        for (Student temp33 : markStudentList) {
                            if (temp33.getStudentId() == temp22.getStudentId()) {
                                needRemove = true;
                            }
                        }
                        if (needRemove) {
                            tempStudentList.remove(temp22);
                        }
                    }

                    if (tempStudentList.size() > 0) {
                        markStudentList.addAll(tempStudentList);
                    }

                    if (needSelect) {
                        for (Student s : markStudentList) {
                            s.setSelect(true);
                        }
                    }


                    // The strip and the all-choice toggle become visible once the strip has a
                    // student.
                    if (markStudentList.size() > 0) {
                        rl_cover.setVisibility(View.GONE);
                        tv_all_choice.setVisibility(View.VISIBLE);
                    }

                    studentChooseAdapter.notifyDataSetChanged();
                }

            }

        }

    }

    /**
     * 快速标记批量赋值
     */
    private void setAllChoiceStudentData(int type) {
        // Copies one value into every selected strip student: 1 observation text, 2 the current
        // analysisBean, 3 the tvRecordReasonContent text as teacher support, 4 the
        // tvRecordAnalyzeContent text as parent advice, 5 the tvRecordMethodContent text as
        // teacher reflection. Texts are trimmed, any other type value changes nothing, and
        // unselected students keep their data.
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
     * True when any selected student already has a non-empty text or an analysis bean; null and ""
     * both count as empty.
     */
    private boolean teamWhoHadObservation() {
        for (Student student : markStudentList) {
            if (student.isSelect()) {
                if (!TextUtils.isEmpty(student.getObservationContent())
                        || !TextUtils.isEmpty(student.getObservationTSupport())
                        || !TextUtils.isEmpty(student.getObservationPSuggest())
                        || !TextUtils.isEmpty(student.getObservationTthink())
                        || !(student.getAnalysisBean() == null)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads a student's saved data into the fields. Each setText fires that field's watcher, so
     * the values are also written into every other selected student, and a null analysis bean
     * hides the summary.
     */
    private void setObservationData(Student student) {
        edt_speak.setText(student.getObservationContent());

        analysisData(new AnalysisEvent(student.getAnalysisBean()));

        tvRecordReasonContent.setText(student.getObservationTSupport());
        tvRecordAnalyzeContent.setText(student.getObservationPSuggest());
        tvRecordMethodContent.setText(student.getObservationTthink());
    }

    /**
     * Recognizer callbacks; only results and end of speech are handled.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        // Listening is started again whenever the engine reports end of speech while recording.
        @Override
        public void onEndOfSpeech() {
            if (isRecording) {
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
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        // Each result is parsed into text and stored under its "sn" value, which is null when
        // parsing fails. The map is joined, appended to the observation field and then cleared, so
        // each call appends only its own text: results "good " then "work" leave the field ending
        // in "good work". The cursor moves to the end, and the field's watcher copies the text to
        // the selected students.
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
                resultBuffer.append(mIatResults.get(key));
            }

            if (!"".equals(resultBuffer.toString()) && resultBuffer.toString() != null && resultBuffer.toString().length() > 0) {
                edt_speak.setText(edt_speak.getText() + resultBuffer.toString());
                edt_speak.setSelection(edt_speak.length());
            } else {
                edt_speak.setText(edt_speak.getText() + resultBuffer.toString());
                edt_speak.setSelection(edt_speak.length());
            }

            mIatResults.clear();
        }
    };
}
