/*
 * Lets a user answer a training camp task by collecting a text answer, typed or dictated, plus
 * either up to nine images, one video or one recorded audio clip, and a set of teammates chosen on
 * another screen. Pressing release with no media posts the answer JSON at once. With media, each
 * file becomes a RecordUploadPhoto row that is saved to the local database on a background thread
 * and then handed to an upload service. Each finished file comes back as an event-bus event, and
 * the answer is posted with the returned file keys only when the count of events equals the count
 * of rows; a failure event for one of these rows closes the loading dialog and enables release
 * again.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.RecordingItem;
import com.draralia.teacher.china.model.ThreeBean;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampMissionTeacherBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.family_task.adapter.FamilyTaskGridImageAdapter;
import com.draralia.teacher.china.module.family_task.adapter.SelectStudentAdapter;
import com.draralia.teacher.china.module.family_task.fragment.PlaybackDialogFragment;
import com.draralia.teacher.china.module.family_task.fragment.RecordAudioDialogFragment;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.myview.AddTeacherEvent;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.myview.TrainCampImageUploadService;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.myview.TrainCampRefreshEvent;
import com.draralia.teacher.china.module.visiting_team.event.VisitingFeedBackImageEvent;
import com.draralia.teacher.china.module.visiting_team.event.VisitingServiceEvent;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The grid adapter calls back into deletePicItem and previewItem. selectList is the list that
 * adapter draws, and uploadPhotoList is kept parallel to it, index for index, so both can be
 * edited by the same position.
 */
public class AddMissionActivity extends BaseActivity implements FamilyTaskGridImageAdapter.ItemClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_name)
    TextView editName;
    @BindView(R.id.rv_picture_list)
    RecyclerView rvPictureList;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_edit_num)
    TextView tvEditNum;
    @BindView(R.id.rc_object)
    RecyclerView rcObject;
    @BindView(R.id.btn_release)
    Button btnRelease;
    /**
     * Added to the typed length in the counter text; nothing here assigns it, so the counter shows
     * the text length alone.
     */
    private int num = 0;
    /**
     * Upper bound checked in the text watcher; it matches the 500 of the length filter and the
     * "/500" in the counter.
     */
    private int mMaxNum = 500;
    /**
     * Paired with the first item of selectList in the click handler, this refuses a gallery pick
     * of one kind while items of the other kind are held.
     */
    private int selectType = 0;         // 控制是否可以同时选择照片或者视频的类型
    private final int selectPicType = 0;
    private final int selectVideoType = 1;
    /**
     * Request code that onActivityResult matches to read a chosen student list from the returned
     * extras.
     */
    private final int INTENT_SELECT_STUDENT = 1001;
    // 录音文件在 LocalMedia 中的类型标记
    private static final int MIME_TYPE_RECORD_AUDIO = 8000;
    /**
     * Extra key under which the upload service receives the rows built on release.
     */
    private static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    private FamilyTaskGridImageAdapter familyTaskGridImageAdapter;
    /**
     * Current media shown in the grid; each gallery pick or recording replaces its whole content,
     * and it is passed back to the picker so the old choice starts out selected.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private SelectStudentAdapter selectStudentAdapter;
    private OptionsPickerView pvCustomOptions;
    private List<String> selectDataList;
    private static final int TYPE_SEE = 0;
    private static final int TYPE_MORE = 1;
    /**
     * One RecordMedia per selectList entry, in the same order; savePhotoForUpload turns these into
     * database rows.
     */
    private ArrayList<RecordMedia> uploadPhotoList;
    /**
     * Upload completion events gathered since the last release press; its size is compared with
     * mUploadPhotoList to decide when to submit.
     */
    private ArrayList<VisitingFeedBackImageEvent> imageBack;
    /**
     * Teammates received through AddTeacherEvent; their ids are sent as the teamworker array.
     */
    private ArrayList<TrainCampMissionTeacherBean.DataBean> tempTeacher;
    /**
     * The last recording, played back when its tile is previewed.
     */
    private RecordingItem recordingItem;
    /**
     * Flattened student list built by getStudentVoList; its size is the count shown on the label.
     */
    private ArrayList<Student> numberList = new ArrayList<>();
    /**
     * Distinct class ids of the chosen students and classes, filled alongside numberList.
     */
    private HashSet<Integer> hashSet = new HashSet<>();
    /**
     * Inclusive day span between the two picked dates, or 0 after a rejected pick.
     */
    private long dayCount;
    private static final String START_TIME = "start_time";
    private static final String END_TIME = "end_time";
    /**
     * Held as yyyy-MM-dd; null until first picked and set to an empty string when a pick is
     * rejected.
     */
    private String mCurrentStartDate;
    private String mCurrentEndDate;
    /**
     * Mirrors the checked state of the see checkbox.
     */
    private boolean allow_guardian;
    /**
     * Raw selection from the student chooser, attached to every RecordMedia built afterwards.
     */
    private ArrayList<BaseChooseClassOrStudent> studentList = new ArrayList<>();
    /**
     * Copied as the album id of every upload row.
     */
    private int albumId = -1;
    private String mBatchNum;
    /**
     * Rows built on release; their count is how many completion events refreshPhotoDone waits for.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList;
    private long mBatchId = -1L;
    private int additional_status = 0;                  // 默认不是增值课
    private boolean teacherShared = true;               // 默认老师布置都是共享给专家的
    public com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * 1 while the more checkbox is checked and its panel shown, 0 otherwise.
     */
    private int kind;
    /**
     * Written as the batch id of each upload row.
     */
    private int taskId;
    /**
     * Return code of the most recent startListening call.
     */
    int ret = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_train_mission_task;
    }

    /**
     * Runs once views are bound. Upload rows left in the local database are deleted first, so the
     * rows saved on release are the only ones present. The lists are created before the init calls
     * because initPicRecyclerView and later callbacks read them.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        daoManager.deleteAllRecordUploadPhotos();
        selectDataList = new ArrayList<>();
        uploadPhotoList = new ArrayList<>();
        mUploadPhotoList = new ArrayList<>();
        tempTeacher = new ArrayList<>();
        imageBack = new ArrayList<>();
        // Index 0 is the true option and index 1 the false one; the options picker maps its
        // selected index through this order.
        selectDataList.add(getResources().getString(R.string.family_task_true));
        selectDataList.add(getResources().getString(R.string.family_task_false));
        initView();
        initData();
        initPicRecyclerView();
        initStudentRecyclerView();
        initListener();
        initSpeech();
        // allow_guardian follows the checkbox, so checking it sets true and unchecking sets false.
        tvSelectSee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    allow_guardian = true;
                } else {
                    allow_guardian = false;
                }
            }
        });
        // Checking shows the extra panel and sets kind to 1; unchecking hides it and sets kind to
        // 0.
        tvSelectMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    llMoreView.setVisibility(View.VISIBLE);
                    kind  = 1;
                }else {
                    llMoreView.setVisibility(View.GONE);
                    kind  = 0;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // Class passed by the caller under classBean; null when the extra is absent.
        mCurrentClass = getIntent().getParcelableExtra("classBean");
    }

    private void initView() {
        // Title comes from the caller; release refuses to go on when it is blank.
        editName.setText(getIntent().getStringExtra("title"));
        titleBar.setTitle(R.string.train_camp_finish_mission);
        // The filter caps typed and set text at 500 characters before the watcher runs.
        editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
    }

    /**
     * Builds the three-column media grid over selectList, so later changes to that list only need
     * notifyDataSetChanged.
     */
    private void initPicRecyclerView() {
        familyTaskGridImageAdapter = new FamilyTaskGridImageAdapter(this);
        // Item length is half of the screen width minus 128 dp; at 1080 px wide and density 3, 128
        // dp is 384 px, leaving 696 px and items of 348 px.
        int w = getWindowManager().getDefaultDisplay().getWidth();
        int sensitivity = dip2px(128);
        w = w - sensitivity;
        familyTaskGridImageAdapter.setItemLength(w / 2);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddMissionActivity.this, 3, GridLayoutManager.VERTICAL, false);
        rvPictureList.setLayoutManager(manager);
        rvPictureList.setNestedScrollingEnabled(false);
        rvPictureList.setNestedScrollingEnabled(false);
        familyTaskGridImageAdapter.setList(selectList);
        rvPictureList.setAdapter(familyTaskGridImageAdapter);
        familyTaskGridImageAdapter.notifyDataSetChanged();
    }

    /**
     * Converts dp to pixels and rounds to nearest by adding a half before truncating; 128 dp at
     * density 2.75 gives 352.0, then 352.5, then 352.
     */
    public int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initListener() {
        // Keeps the counter in step with the text and trims input that goes past mMaxNum.
        editContent.addTextChangedListener(new TextWatcher() {

            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Stores the full current text so afterTextChanged can check its length.
                wordNum = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Local num shadows the field; the counter is the current length plus the field,
                // e.g. 37 characters show "37/500".
                int num = editable.length() + AddMissionActivity.this.num;
                tvEditNum.setText(num + "/500");
                selectionStart = editContent.getSelectionStart();
                selectionEnd = editContent.getSelectionEnd();
                // When the text passes the limit, the character just before the cursor is removed
                // and the text is set back; setText fires the watcher again, but the shorter text
                // no longer passes the limit, so it stops.
                if (wordNum.length() > mMaxNum) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editContent.setText(editable);
                    editContent.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * One handler for every clickable control; the view id picks the action.
     */
    @OnClick({R.id.btn_release, R.id.iv_speech, R.id.img_select_pic, R.id.img_select_video,
            R.id.img_select_voice, R.id.ll_select_obj,
            R.id.ll_select_start_time, R.id.ll_select_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_release:
                // Both the title and the trimmed content must be non-empty before anything is
                // sent.
                if (TextUtils.isEmpty(editName.getText().toString().trim())||TextUtils.isEmpty(editContent.getText().toString().trim())){
                    showToast(getResources().getString(R.string.family_task_full));
                    return;
                }
                // Cleared on each press so the completion count starts from zero for this
                // submission.
                imageBack.clear();
                // Release stays disabled until the submit succeeds and the screen finishes, or a
                // failure path enables it again.
                btnRelease.setEnabled(false);
                // With media, submitting waits for all uploads and happens in refreshPhotoDone;
                // without media the answer is posted now.
                if (selectList != null && !selectList.isEmpty()) {
                    showLoadDialog();
                    savePhotoForUpload();
                } else {
                    showLoadDialog();
                    getData();
                }
                break;
            case R.id.iv_speech:
                showSpeechAlert();
                break;
            case R.id.img_select_pic:
                // Images are refused while a video is held; a held recording passes here but is
                // then refused inside selectPicVideo.
                switch (selectType) {
                    case selectVideoType:
                        if (selectList.size() > 0 && selectList.get(0).getMimeType() != MIME_TYPE_RECORD_AUDIO) {
                            showToast(getResources().getString(R.string.not_all));
                            return;
                        }
                        selectType = selectPicType;
                        // Up to nine images may be picked.
                        selectPicVideo(PictureMimeType.ofImage(), 9);
                        break;
                    case selectPicType:
                        selectType = selectPicType;
                        selectPicVideo(PictureMimeType.ofImage(), 9);
                        break;
                }
                break;
            case R.id.img_select_video:
                // Mirror of the image case: a video is refused while images are held, and at most
                // one video may be picked.
                switch (selectType) {
                    case selectPicType:
                        if (selectList.size() > 0 && selectList.get(0).getMimeType() != MIME_TYPE_RECORD_AUDIO) {
                            showToast(getResources().getString(R.string.not_all));
                            return;
                        }
                        selectType = selectVideoType;
                        selectPicVideo(PictureMimeType.ofVideo(), 1);
                        break;
                    case selectVideoType:
                        selectType = selectVideoType;
                        selectPicVideo(PictureMimeType.ofVideo(), 1);
                        break;
                }
                break;
            case R.id.img_select_voice:
                startRecord();
                break;
            case R.id.ll_select_obj:
                // The teammate screen gets the task id; its result returns through AddTeacherEvent
                // to addTeacher, not through onActivityResult.
                Intent intent = new Intent(act, MissionAddTeacherActivity.class);
                intent.putExtra("task_id",getIntent().getIntExtra("task_id",-1));
                startActivity(intent);
                break;
            case R.id.ll_select_start_time:
                showTimePicker(START_TIME);
                break;
            case R.id.ll_select_end_time:
                showTimePicker(END_TIME);
                break;
        }
    }

    /**
     * Shows a year-month-day picker ranging from now to December of the year five years ahead and
     * stores the pick as the start or end date. When the other date is already set, the pair is
     * checked with compareDate2; a passing pair sets dayCount to dateDiff plus one, so a
     * difference of two days shows three, and a failing pair clears only the side just picked.
     */
    private void showTimePicker(final String type) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date startDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        int year = calendar.get(Calendar.YEAR) + 5;
        Date endDate = null;
        try {
            // Parsing year-12 with the yyyy-MM pattern gives the first day of that December, which
            // becomes the end of the range.
            endDate = formatter.parse(String.valueOf(year) + "-12");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The full timestamp is formatted, but only its first ten characters, the
                // yyyy-MM-dd part, are kept.
                String time = format.format(date);
                if (type.equals(START_TIME)) {
                    mCurrentStartDate = time.substring(0, 10);
                    tvSelectStartTime.setText(time.substring(0, 10));
                    if (mCurrentEndDate != null) {
                        if (DateUtil.compareDate2(mCurrentStartDate, mCurrentEndDate) > 0) {
                            dayCount = DateUtil.dateDiff(mCurrentStartDate, mCurrentEndDate, "yyyy-MM-dd") + 1;
                            tvSelectDay.setText(String.format(getResources().getString(R.string.family_task_day_format), dayCount));
                        } else {
                            mCurrentStartDate = "";
                            tvSelectStartTime.setText("");
                            tvSelectDay.setText("");
                            dayCount = 0;
                        }
                    }
                } else {
                    mCurrentEndDate = time.substring(0, 10);
                    tvSelectEndTime.setText(time.substring(0, 10));
                    if (mCurrentStartDate != null) {
                        if (DateUtil.compareDate2(mCurrentStartDate, mCurrentEndDate) > 0) {
                            dayCount = DateUtil.dateDiff(mCurrentStartDate, mCurrentEndDate, "yyyy-MM-dd") + 1;
                            tvSelectDay.setText(String.format(getResources().getString(R.string.family_task_day_format), dayCount));
                        } else {
                            mCurrentEndDate = "";
                            tvSelectEndTime.setText("");
                            tvSelectDay.setText("");
                            dayCount = 0;
                        }
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(calendar, endCalendar).build();
        // The picker opens on the current date.
        Calendar clendar = Calendar.getInstance();
        pvTime.setDate(clendar);
        pvTime.show();
    }


    /**
     * Shows the recording dialog; its cancel callback only dismisses it.
     */
    private void startRecord() {
        final RecordAudioDialogFragment fragment = RecordAudioDialogFragment.newInstance();
        fragment.show(getSupportFragmentManager(), RecordAudioDialogFragment
                .class.getSimpleName());
        fragment.setOnCancelListener(new RecordAudioDialogFragment.OnAudioCancelListener() {
            @Override
            public void onCancel() {
                fragment.dismiss();
            }
        });
    }

    /**
     * True while the speak button is held; onEndOfSpeech restarts listening while it is true, so
     * dictation continues across pauses.
     */
    private boolean isRecording = false;

    /**
     * Shows a bottom dialog, as wide as the screen, whose speak button records while it is pressed
     * and stops when released.
     */
    private void showSpeechAlert() {
        final Dialog dialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_show_speech, null);
        final ImageView iv_speak = (ImageView) layout.findViewById(R.id.iv_speak);
        iv_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak_press));
                        // The guard stops a second DOWN from starting another session; partial
                        // results from an earlier session are dropped first.
                        if (!isRecording) {
                            isRecording = true;
                            mIatResults.clear();
                            ret = mIat.startListening(mRecognizerListener);
                        }
                        break;
                    // Releasing the button or a cancelled press is the only place listening stops;
                    // onEndOfSpeech starts it again after each pause.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak));
                        isRecording = false;
                        mIat.stopListening();
                        break;

                }
                // Consuming the event keeps the UP and CANCEL actions coming to this listener.
                return true;
            }
        });
        WindowManager.LayoutParams params;
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with zero, unspecified specs gives the layout's natural height, which becomes
        // the window height.
        layout.measure(0, 0);
        params.height = layout.getMeasuredHeight();

        params.alpha = 9f;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Opens the gallery for the given media type with selectNum as the maximum, or refuses while a
     * recording is held, picking the toast by selectNum (9 for images, 1 for video). The current
     * selection is passed in so it starts checked, images are compressed, the camera is offered
     * and videos are limited to 300 seconds.
     */
    private void selectPicVideo(int type, int selectNum) {
        if (selectList.size() > 0 && selectList.get(0).getMimeType() == MIME_TYPE_RECORD_AUDIO) {
            if (selectNum > 1) {
                showToast(getResources().getString(R.string.not_all_1));
            } else {
                showToast(getResources().getString(R.string.not_all_2));
            }
            return;
        }
        PictureSelector.create(act)
                .openGallery(type)
                .theme(R.style.picture_default_style)
                .maxSelectNum(selectNum)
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
                .videoMaxSecond(300)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Builds a yes/no options picker over selectDataList; index 0 means yes, so for TYPE_SEE it
     * sets allow_guardian, and for TYPE_MORE it shows the panel and sets kind to 1, while any
     * other index does the opposite.
     */
    private void showApplyPicker(final int type) {
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (type) {
                    case TYPE_SEE:
                        tvSelectSee.setText(selectDataList.get(options1));
                        if (options1 == 0) {
                            allow_guardian = true;
                        } else {
                            allow_guardian = false;
                        }
                        break;
                    case TYPE_MORE:
                        tvSelectMore.setText(selectDataList.get(options1));
                        if(options1 == 0){
                            llMoreView.setVisibility(View.VISIBLE);
                            kind = 1;
                        }else {
                            llMoreView.setVisibility(View.GONE);
                            kind = 0;
                        }
                        break;
                }
            }
        })
                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        btnSubmit.setText(getResources().getString(R.string.txt_alert_sure));
                        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                        btnCancel.setTextColor(getResources().getColor(R.color.theme_color));
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current choice to onOptionsSelect before
                                // the picker is dismissed.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)
                .build();
        pvCustomOptions.setPicker(selectDataList);
    }

    /**
     * Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> tempList;
                    List<LocalMedia> tempList1 = new ArrayList<>();
                    List<LocalMedia> resultList = new ArrayList<>();
                    tempList = PictureSelector.obtainMultipleResult(data);
                    tempList1.addAll(tempList);
                    // Only the first item's type is checked: for a video just that item is kept,
                    // otherwise every picked item is kept, each given a fresh random UUID as its
                    // cut path.
                    if (PictureMimeType.isPictureType(tempList1.get(0).getPictureType()) == PictureConfig.TYPE_VIDEO) {
                        // 视频只保留第一个
                        LocalMedia localMedia = tempList1.get(0);
                        localMedia.setCutPath(UUID.randomUUID().toString());
                        resultList.add(localMedia);
                    } else {
                        for (LocalMedia localMedia : tempList1) {
                            localMedia.setCutPath(UUID.randomUUID().toString());
                            resultList.add(localMedia);
                        }
                    }
                    // Both parallel lists are rebuilt from the new pick in the same order, so a
                    // position in the grid matches a position in uploadPhotoList.
                    uploadPhotoList.clear();
                    selectList.clear();
                    selectList.addAll(resultList);
                    for (LocalMedia localMedia : selectList) {
                        RecordMedia recordMedia = new RecordMedia();
                        recordMedia.setPath(localMedia.getPath());
                        recordMedia.setCompressed(localMedia.isCompressed());
                        recordMedia.setCompressPath(localMedia.getCompressPath());
                        recordMedia.setStudents(studentList);
                        uploadPhotoList.add(recordMedia);
                    }
                    familyTaskGridImageAdapter.notifyDataSetChanged();
                    break;
                // Old selections are cleared even when no bundle came back, in which case the
                // label reads 0人.
                case INTENT_SELECT_STUDENT:
                    Bundle bundle = data.getExtras();
                    studentList.clear();
                    numberList.clear();
                    hashSet.clear();
                    if (bundle != null) {
                        ArrayList<BaseChooseClassOrStudent> chosenList = (ArrayList<BaseChooseClassOrStudent>) bundle.getSerializable("BaseChooseStudentBean");
                        studentList.addAll(chosenList);
                    }
                    tvSelectObj.setVisibility(View.VISIBLE);
                    getStudentVoList(studentList);
                    // The label counts flattened students, e.g. one class of 20 plus two single
                    // students shows 22人.
                    tvSelectObj.setText(numberList.size() + "人");

                    break;

            }
        }
    }

    /**
     * Appends to numberList and hashSet from a chooser list, so callers clear them first. Type 1
     * is a single student, cast to StudentChoose, adding one Student and its class id. Type 2 is a
     * class, cast to ClassChoose, adding its class id and one Student per member. Other types add
     * nothing.
     */
    private void getStudentVoList(ArrayList<BaseChooseClassOrStudent> studentList) {
        if (null != studentList) {
            for (BaseChooseClassOrStudent chooseBean : studentList) {
                Student student = new Student();
                if (chooseBean.getType() == 1) {
                    student.setStudentId(chooseBean.getId());
                    student.setStudentName(chooseBean.getName());
                    numberList.add(student);
                    hashSet.add(((StudentChoose) chooseBean).getClassId());
                } else if (chooseBean.getType() == 2) {
                    hashSet.add(((ClassChoose) chooseBean).getClassId());
                    for (StudentChoose chooseStudent : ((ClassChoose) chooseBean).getStudents()) {
                        Student studentBean = new Student();
                        studentBean.setStudentName(chooseStudent.getName());
                        studentBean.setStudentId(chooseStudent.getStudentId());
                        numberList.add(studentBean);
                    }
                }
            }
        }
    }


    /**
     * The same position is removed from both lists, which relies on their being built in the same
     * order.
     */
    @Override
    public void deletePicItem(int position) {
        selectList.remove(position);
        uploadPhotoList.remove(position);
        familyTaskGridImageAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a preview suited to the tapped item's type: videos play, recordings open the playback
     * dialog for recordingItem, TYPE_AUDIO items do nothing, and anything else opens the image
     * preview at that position.
     */
    @Override
    public void previewItem(int position) {
        List<LocalMedia> selectList = familyTaskGridImageAdapter.getData();
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            switch (media.getMimeType()) {
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(AddMissionActivity.this).externalPictureVideo(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    break;
                case MIME_TYPE_RECORD_AUDIO:
                    PlaybackDialogFragment.newInstance(recordingItem).show(getSupportFragmentManager(), PlaybackDialogFragment
                            .class.getSimpleName());
                    break;
                default:
                    PictureSelector.create(AddMissionActivity.this).externalPicturePreview(position, selectList);
                    break;
            }
        }
    }

    /**
     * Posts the answer as JSON with the trimmed content, the task id as a string ("-1" when the
     * extra is missing), the teammate ids and one filename/key object per upload event. A status
     * of 1 broadcasts a refresh event and closes the screen; any other reply enables release again
     * and shows its error message when the reply was parsed.
     */
    private void getData() {
        JsonObject object = new JsonObject();
        object.addProperty("content", editContent.getText().toString().trim());
        object.addProperty("id", String.valueOf(getIntent().getIntExtra("task_id",-1)));
        JsonArray teamworks = new JsonArray();
        for (int i = 0; i < tempTeacher.size(); i++) {
            teamworks.add(String.valueOf(tempTeacher.get(i).getId()));
        }
        object.add("teamworker",teamworks);
        JsonArray array = new JsonArray();
        // File entries come from imageBack, so with media this runs only after refreshPhotoDone
        // has gathered one event per row.
        if (null != selectList && !selectList.isEmpty()) {
            for (VisitingFeedBackImageEvent event : imageBack) { // 外层集合大小就为上传的图片的个数
                JsonObject object1 = new JsonObject();
                object1.addProperty("filename", event.getName());
                object1.addProperty("key", event.getKey());
                array.add(object1);
            }
        }
        object.add("files", array);
        HttpManager.post("/api/staffdevelopment/training_camp/submit_learning_task/", object, this, new HttpManager.OnResponse<ThreeBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                // The loading dialog is closed here for success and failure alike.
                cancelLoadDialog();
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String errorMessage, String upi) {
                super.onFailed(code, errorMessage, upi);
                btnRelease.setEnabled(true);
            }

            @Override
            public ThreeBean analyseResult(String result) {
                return JsonUtils.fromJson(result, ThreeBean.class);
            }

            @Override
            public void onSuccess(ThreeBean data) {
                if (data != null && data.getStatus() == 1) {
                    postEvent(new TrainCampRefreshEvent(true));
                    finish();
                } else {
                    btnRelease.setEnabled(true);
                    if (data != null) {
                        showToast(data.getErrormsg());
                    }
                }
            }
        });
    }

    /**
     * Turns uploadPhotoList into RecordUploadPhoto rows, stores them, then starts the upload. The
     * rows are built in onPreExecute because it reads views and runs on the main thread; only the
     * database insert runs in the background, and onPostExecute starts the upload after the rows
     * are stored.
     */
    private void savePhotoForUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                String title = editName.getText().toString();
                String desc = editContent.getText().toString();
                ArrayList<LocalMedia> mediaList = new ArrayList<>();
                mediaList.addAll(selectList);
                mUploadPhotoList.clear();
                for (RecordMedia media : uploadPhotoList) {
                    RecordUploadPhoto uploadPhoto = new RecordUploadPhoto();
                    uploadPhoto.setTitle(title);
                    uploadPhoto.setDesc(desc);
                    uploadPhoto.setBatchId(taskId);
                    uploadPhoto.setUuid(UUID.randomUUID().toString());
                    // The processing flag is 0 when the media carries students or is marked
                    // checked, and 1 otherwise.
                    if (media.getStudentList().size() > 0) {
                        uploadPhoto.setRequire_fpp_process(0);
                        uploadPhoto.setStudents(media.getStudentList());
                    } else if (media.isHasChecked()) {
                        uploadPhoto.setRequire_fpp_process(0);
                    } else {
                        uploadPhoto.setRequire_fpp_process(1);
                    }
                    // The compressed file is sent when one exists, otherwise the original.
                    if (media.isCompressed()) {
                        uploadPhoto.setPhotoUri(media.getCompressPath());
                    } else {
                        uploadPhoto.setPhotoUri(media.getPath());
                    }
                    uploadPhoto.setBatch_number(mBatchNum);
                    uploadPhoto.setDesc(String.valueOf(editContent.getText()));
                    uploadPhoto.setAlbumId(albumId);
                    mUploadPhotoList.add(uploadPhoto);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                LogUtils.d("jdoe save");
                // 保存待上传记录到数据库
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
     * Records the paths being uploaded under save_key_photo in shared preferences, appending to
     * any stored list, e.g. a stored ["a"] plus two rows becomes ["a", p1, p2]; the upload service
     * is then started with the rows whenever there are any.
     */
    private void uploadPhotos() {
        List<String> uploadList = new ArrayList<>();
        String keyPhotos = SharePrefUtils.getString("save_key_photo", "");
        if (!TextUtils.isEmpty(keyPhotos)) {
            String[] photos = JsonUtils.fromJson(keyPhotos, String[].class);
            uploadList.addAll(Arrays.asList(photos));
        }
        for (RecordUploadPhoto photo : mUploadPhotoList) {
            uploadList.add(photo.getPhotoUri());
        }
        SharePrefUtils.saveString("save_key_photo", new Gson().toJson(uploadList));
        if (mUploadPhotoList != null && !mUploadPhotoList.isEmpty()) {
            Intent intent = new Intent(act, TrainCampImageUploadService.class);
            intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
            act.startService(intent);
        }
    }

    private SpeechRecognizer mIat;
    /**
     * Dictation callbacks: each result is appended to the content, and the end of speech restarts
     * listening while the button is still held.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {
            // A pause ends the recognizer's session, so listening is started again while the
            // button is held.
            if (isRecording) {
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            printResult(recognizerResult);
        }

        @Override
        public void onError(SpeechError speechError) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * The utility is created before the recognizer because the recognizer needs it, and setParam
     * must run on the new recognizer before any listening starts.
     */
    private void initSpeech() {
        SpeechUtility.createUtility(act, "appid=YOUR_IFLYTEK_APP_ID");
        mIat = SpeechRecognizer.createRecognizer(act, null);
        setParam();
    }

    /**
     * The recognizer is cancelled and destroyed before the activity goes away so no callback
     * reaches a destroyed screen.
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
     * Sets Mandarin dictation on the cloud engine with punctuation, wav audio and utf-8 text; the
     * end-silence value decides how soon a pause ends a session, which onEndOfSpeech then
     * restarts.
     */
    private void setParam() {
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");          // 设置用户静音开始点
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");          //设置用户静音结束点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");             //设置标点符号，有就是1  没有就是0
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
    }

    /**
     * Keyed by each result's sn; the LinkedHashMap keeps arrival order when the texts are joined.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String mEngineType = "cloud";
    /**
     * Parses the text and sn of one result, joins the map's texts and appends them to the content
     * with the cursor at the end. Both branches append the same way, and the map is cleared
     * afterwards, so each result is added once. The 500 filter still applies to setText, so
     * dictated text past the limit is cut off.
     */
    private void printResult(RecognizerResult results) {
        String text = SpeechJsonParser.parseIatResult(results.getResultString());
        String sn = null;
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
            //表示语音解析成功
            editContent.setText(editContent.getText() + resultBuffer.toString());
            editContent.setSelection(editContent.length());
        } else {
            editContent.setText(editContent.getText() + resultBuffer.toString());
            editContent.setSelection(editContent.length());
        }
        mIatResults.clear();
    }

    /**
     * Replaces the current media with the recording whose path and length were last stored in the
     * sp_name_audio preferences. Its mime type is set to MIME_TYPE_RECORD_AUDIO, which makes
     * selectPicVideo refuse gallery picks until the recording is deleted. The compressed path is
     * the same file, so the upload row points at it either way.
     */
    public void setRecordFile() {
        recordingItem = new RecordingItem();
        SharedPreferences sp = getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE);
        String filePath = sp.getString("audio_path", "");
        long elpased = sp.getLong("elpased", 0);
        recordingItem.setFilePath(filePath);
        recordingItem.setLength(elpased);
        LocalMedia media = new LocalMedia();
        media.setMimeType(MIME_TYPE_RECORD_AUDIO);
        media.setPath(filePath);
        media.setCompressed(false);
        media.setCompressPath(filePath);
        media.setDuration(elpased);
        ArrayList<LocalMedia> tempList = new ArrayList<>();
        tempList.add(media);
        uploadPhotoList.clear();
        selectList.clear();
        selectList.addAll(tempList);
        for (LocalMedia localMedia : selectList) {
            RecordMedia recordMedia = new RecordMedia();
            recordMedia.setPath(localMedia.getPath());
            recordMedia.setCompressed(localMedia.isCompressed());
            recordMedia.setCompressPath(localMedia.getCompressPath());
            recordMedia.setStudents(studentList);
            uploadPhotoList.add(recordMedia);
        }
        familyTaskGridImageAdapter.notifyDataSetChanged();
    }

    /**
     * Counts completion events; the one that brings the count up to the number of rows submits,
     * e.g. with three rows the third event calls getData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPhotoDone(VisitingFeedBackImageEvent event) {
        imageBack.add(event);
        if (imageBack.size() == mUploadPhotoList.size()) {
            getData();
        }
    }
    /**
     * Acts only on type 3 events whose uuid belongs to one of this submission's rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPhotoFailed(VisitingServiceEvent event) {
        // A file of this answer reported failed: nothing is submitted, and release works again.
        for (RecordUploadPhoto photo : mUploadPhotoList) {
            if (event.getType() == 3 && photo.getUuid().equals(event.getUuid())) {
                cancelLoadDialog();
                btnRelease.setEnabled(true);
                break;
            }
        }
    }
    /**
     * Replaces the teammate list, or clears it when the event says all were deleted. The label
     * joins at most three names with ", " and adds the total after them, e.g. five teammates A to
     * E give "A, B, C 等5人", while exactly three give "A, B, C".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTeacher(AddTeacherEvent event){
        if (event != null){
            if (!event.isDeleteAll()){
                tempTeacher.clear();
                tempTeacher.addAll(event.getStudentList());
                StringBuilder builder = new StringBuilder();
                int max = 3;
                for (int i = 0; i < tempTeacher.size() ; i++) {
                    if (builder.length()>0){
                        if (i < max){
                            builder.append(", ");
                            builder.append(tempTeacher.get(i).getName());
                        }else {
                            builder.append(" ");
                            builder.append("等");
                            builder.append(String.valueOf(tempTeacher.size()));
                            builder.append("人");
                            break;
                        }
                    }else {
                        builder.append(tempTeacher.get(i).getName());
                    }
                }
                tvSelectObj.setText(builder.toString());
            }else {
                tempTeacher.clear();
                tvSelectObj.setText("");
            }
        }
    }


    /**
     * These views are declared after the methods but bound together with the fields at the top of
     * the class.
     */
    @BindView(R.id.tv_select_obj)
    TextView tvSelectObj;
    @BindView(R.id.tv_select_start_time)
    TextView tvSelectStartTime;
    @BindView(R.id.tv_select_end_time)
    TextView tvSelectEndTime;
    @BindView(R.id.tv_select_day)
    TextView tvSelectDay;
    @BindView(R.id.tv_select_see)
    CheckBox tvSelectSee;
    @BindView(R.id.tv_select_more)
    CheckBox tvSelectMore;
    @BindView(R.id.ll_more_view)
    LinearLayout llMoreView;

    private void initStudentRecyclerView() {

    }
}
