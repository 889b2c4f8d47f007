/*
 * Builds the screen where a teacher composes a family task: a title, content typed or dictated by
 * speech, recipients, an optional long-term date range, and attachments that are either images,
 * one video or one voice recording. bindFinish wires the views, checkbox listeners, the media grid
 * and the speech recognizer, and onViewClicked dispatches every clickable row. Recipients come
 * back from FamilyChooseStudentActivity through onActivityResult, and getStudentVoList flattens
 * them into numberList (students) and hashSet (class ids). On release, getData posts the task. If
 * media is attached, savePhotoForUpload stores one upload row per item under the returned task id,
 * and uploadPhotos then hands those rows to FamilyTaskUploadService before the screen closes.
 * selectList and uploadPhotoList are rebuilt and trimmed together so their indexes stay aligned.
 */
package com.draralia.teacher.china.module.family_task;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.draralia.teacher.china.model.family_task.AddFamilyTaskBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.family_task.adapter.FamilyTaskGridImageAdapter;
import com.draralia.teacher.china.module.family_task.adapter.SelectStudentAdapter;
import com.draralia.teacher.china.module.family_task.fragment.PlaybackDialogFragment;
import com.draralia.teacher.china.module.family_task.fragment.RecordAudioDialogFragment;
import com.draralia.teacher.china.module.family_task.service.FamilyTaskUploadService;
import com.draralia.teacher.china.module.teacherdevelop.event.LessonRefreshEvent;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.util.StringUtil;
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

import butterknife.OnClick;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements the grid adapter's ItemClickListener so that taps in the media grid come back to
 * deletePicItem and previewItem.
 */
public class AddFamilyTaskActivity extends BaseActivity implements FamilyTaskGridImageAdapter.ItemClickListener {
    /**
     * START_TIME and END_TIME are the tags passed to showTimePicker; its listener compares the tag
     * to decide which of the two dates the picked day sets.
     */
    private static final String END_TIME = "end_time";
    /**
     * Intent extra key under which uploadPhotos hands mUploadPhotoList to FamilyTaskUploadService.
     */
    private static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    private static final String START_TIME = "start_time";
    Button btnRelease;
    EditText editName;
    EditText editContent;
    TextView tvSelectObj;//选择班级或者学生
    TextView tvSelectStartTime;//开始时间
    TextView tvSelectEndTime;//结束时间
    TextView tvSelectDay;
    TextView tvEditNum;
    TitleBar titleBar;
    RecyclerView rvPictureList;
    RecyclerView rcObject;
    CheckBox tvSelectSee;//此任务家长是否可见
    CheckBox tvSelectMore;//是否长期任务打卡
    LinearLayout llMoreView;//长期任务
    /**
     * Added to the content length in the character counter; nothing shown changes it from 0, so
     * the counter shows the plain length.
     */
    private int num = 0;
    /**
     * Cap on content length, enforced by the LengthFilter set in initView and checked again in
     * afterTextChanged.
     */
    private int mMaxNum = 500;
    /**
     * Media kind the picker was last opened for, compared against selectPicType (0, images) and
     * selectVideoType (1, video) in onViewClicked.
     */
    private int selectType = 0;
    private final int selectPicType = 0;
    private final int selectVideoType = 1;
    /**
     * Request code that routes the recipient chooser's result to the INTENT_SELECT_STUDENT branch
     * of onActivityResult.
     */
    private final int INTENT_SELECT_STUDENT = 1001;
    /**
     * Items shown in the media grid. initPicRecyclerView gives this list to the adapter, and each
     * change to it here is followed by notifyDataSetChanged.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();//选中的所有图片
    private FamilyTaskGridImageAdapter familyTaskGridImageAdapter;
    public com.draralia.teacher.china.model.Class mCurrentClass;//班级信息
    /**
     * Stays -1 in the shown code and is copied into every RecordUploadPhoto.
     */
    private int albumId = -1;
    /*
     * 录音相关
     * */
    private RecordingItem recordingItem;
    /**
     * Raw selection from the chooser, mixing student entries (type 1) and class entries (type 2).
     * It is also attached to every RecordMedia built for upload.
     */
    private ArrayList<BaseChooseClassOrStudent> studentList = new ArrayList<>();
    private String mBatchNum;
    /**
     * Both dates hold yyyy-MM-dd strings. They are null before the first pick and set to "" when a
     * pick is rejected, so getData checks them with StringUtil.isEmpty rather than against null.
     */
    private String mCurrentStartDate;
    private String mCurrentEndDate;
    private boolean teacherShared = true;
    private int additional_status = 0;
    private long mBatchId = -1;//当前这次的图片批量上传的批次号
    private SelectStudentAdapter selectStudentAdapter;
    /**
     * Upload rows built in savePhotoForUpload, inserted through daoManager, and then sent to the
     * upload service.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Runs parallel to selectList: entry i describes the same media as selectList item i, which is
     * what lets deletePicItem remove the same position from both lists.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();//九宫格上传展示的图片的list
    /**
     * Id of the task the server created. savePhotoForUpload uses it as the batch id of every
     * upload row.
     */
    private int taskId = 0;//创建的任务id
    /**
     * Filled in bindFinish with the "true" label first and the "false" label second, so option
     * index 0 means yes in showApplyPicker.
     */
    private List<String> selectDataList = new ArrayList<>();
    private OptionsPickerView pvCustomOptions;
    private static final int TYPE_SEE = 0;
    private static final int TYPE_MORE = 1;
    /**
     * Number of days in the chosen range, counting both ends. It is reset to 0 when a range is
     * rejected.
     */
    private long dayCount = 0;
    /**
     * Sent as allow_guardian in the create request. The "see" checkbox keeps it equal to its
     * checked state.
     */
    private boolean allow_guardian = false;
    private int kind = 0;//0为每日任务，1为长期任务

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_family_task;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        daoManager.deleteAllRecordUploadPhotos();
        selectDataList.add(getResources().getString(R.string.family_task_true));
        selectDataList.add(getResources().getString(R.string.family_task_false));
        initView();
        initData();
        initPicRecyclerView();
        initStudentRecyclerView();
        initListener();
        initSpeech();
        // Keeps allow_guardian equal to the checkbox state, so what is sent always matches what
        // the checkbox shows.
        tvSelectSee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    allow_guardian = true;
                } else {
                    allow_guardian = false;
                }
            }
        });
        // Checking sets kind to 1 and shows the date row, which makes getData require both dates.
        // Unchecking sets kind back to 0, so the dates are neither checked nor sent.
        tvSelectMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    llMoreView.setVisibility(View.VISIBLE);
                    kind = 1;
                } else {
                    llMoreView.setVisibility(View.GONE);
                    kind = 0;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // mIat is null if initSpeech was never reached. The session is cancelled before the
        // recognizer is released.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    private void initData() {
        // May be null if the starting intent lacked "classBean"; getData then re-enables the
        // button and sends nothing.
        mCurrentClass = getIntent().getParcelableExtra("classBean");
    }

    private void initView() {
        titleBar.setTitle(R.string.family_task_add_title);
        // EditText applies its input filters to setText as well, so dictated text appended in
        // printResult is cut at the same 500-character cap as typed text.
        editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxNum)});
    }

    /**
     * 初始化图片9宫格
     */
    private void initPicRecyclerView() {
        // Item side length = (screen width in px - 128dp in px) / 2. For example, 1080 px wide at
        // density 3 gives 1080 - 384 = 696, so items are 348 px.
        familyTaskGridImageAdapter = new FamilyTaskGridImageAdapter(this);
        // 计算宽高的转换与用到的地方
        int getWindowW = getWindowManager().getDefaultDisplay().getWidth();
        int itemRightMargin = dip2px(128);
        int itemWidth = getWindowW - itemRightMargin;
        familyTaskGridImageAdapter.setItemLength(itemWidth / 2);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, 1, false);
        rvPictureList.setLayoutManager(manager);
        rvPictureList.setNestedScrollingEnabled(false);
        rvPictureList.setNestedScrollingEnabled(false);
        familyTaskGridImageAdapter.setList(selectList);
        rvPictureList.setAdapter(familyTaskGridImageAdapter);
        familyTaskGridImageAdapter.notifyDataSetChanged();
    }

    /**
     * 适配手机分辨率
     *
     * @param dipValue
     */
    public int dip2px(float dipValue) {
        float m = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dipValue * m + 0.5f);
    }

    private void initStudentRecyclerView() {
    }

    private void initListener() {
        editContent.addTextChangedListener(new TextWatcher() {
            // Holds the full text from the latest onTextChanged call, which afterTextChanged
            // checks against mMaxNum.
            private CharSequence wordNum;//记录输入的字数
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows num plus the current length over a fixed 500, for example
                // "12/500" after typing twelve characters.
                int number = num + s.length();
                tvEditNum.setText(number + "/" + 500);
                selectionStart = editContent.getSelectionStart();
                selectionEnd = editContent.getSelectionEnd();
                // When over the cap, this deletes from one character before the selection start up
                // to the selection end, writes the text back and restores the cursor to the saved
                // end. setText fires this watcher again with the shorter text.
                if (wordNum.length() > mMaxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editContent.setText(s);
                    editContent.setSelection(tempSelection);//设置光标在最后
                }
            }
        });
    }

    @OnClick({R.id.btn_release, R.id.iv_speech, R.id.img_select_pic, R.id.img_select_video, R.id.img_select_voice, R.id.ll_select_obj, R.id.ll_select_start_time, R.id.ll_select_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_release:
                // Release needs a non-blank trimmed title, non-blank trimmed content and at least
                // one chosen recipient entry. The button is disabled to block a second submit, and
                // getData re-enables it on an early return or on failure.
                if (!TextUtils.isEmpty(editName.getText().toString().trim()) && !TextUtils.isEmpty(editContent.getText().toString().trim()) && !studentList.isEmpty()) {
                    btnRelease.setEnabled(false);
                    getData();
                } else {
                    showToast(getResources().getString(R.string.family_task_full));
                }
                break;
            case R.id.iv_speech:
                showSpeechAlert();
                break;
            case R.id.img_select_pic:
                // The image picker allows up to 9 items. If the grid holds a recording,
                // selectPicVideo itself shows the not_all_1 toast and opens nothing.
                switch (selectType) {
                    case selectPicType:
                        selectType = selectPicType;
                        selectPicVideo(PictureMimeType.ofImage(), 9);
                        break;
                    case selectVideoType:
                        if (selectList.size() > 0) {
                            // 8000: recorded audio
                            if (selectList.get(0).getMimeType() == 8000) {
                                selectType = selectPicType;
                                selectPicVideo(PictureMimeType.ofImage(), 9);
                            } else {
                                showToast(getResources().getString(R.string.not_all));
                            }
                            return;
                        } else {
                            selectType = selectPicType;
                            selectPicVideo(PictureMimeType.ofImage(), 9);
                        }
                        break;
                }
                break;
            case R.id.img_select_video:
                // The video picker allows one item. A non-recording item already in the grid
                // blocks a switch from image mode and shows the not_all toast.
                switch (selectType) {
                    case selectPicType:
                        if (selectList.size() > 0) {
                            if (selectList.get(0).getMimeType() == 8000) {
                                selectType = selectVideoType;
                                selectPicVideo(PictureMimeType.ofVideo(), 1);
                            } else {
                                showToast(getResources().getString(R.string.not_all));
                            }
                            return;
                        } else {
                            selectType = selectVideoType;
                            selectPicVideo(PictureMimeType.ofVideo(), 1);
                        }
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
                // Opens the recipient chooser; its result arrives in the INTENT_SELECT_STUDENT
                // branch of onActivityResult.
                Intent intent = new Intent(act, FamilyChooseStudentActivity.class);
                startActivityForResult(intent, INTENT_SELECT_STUDENT);
                break;
            case R.id.ll_select_start_time:
                showTimePicker(START_TIME);
                break;
            case R.id.ll_select_end_time:
                showTimePicker(END_TIME);
                break;
        }
    }

    private void showTimePicker(final String type) {

        // The maximum date is built by parsing "<year+5>-12" with a yyyy-MM pattern, which gives
        // 00:00 on 1 December five years ahead. The minimum is now.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Calendar nowCalendar = Calendar.getInstance();

        nowCalendar.setTime(new Date());
        int year = nowCalendar.get(Calendar.YEAR);
        year += 5;
        String time = String.valueOf(year) + "-" + "12";
        Date maxDate = null;
        try {
            maxDate = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(maxDate);

        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen day is formatted with a time part, and only the first 10 characters
                // (yyyy-MM-dd) are kept for the label and the request.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = dateFormat.format(date);
                if (type.equals(START_TIME)) {

                    mCurrentStartDate = dateString.substring(0, 10);
                    tvSelectStartTime.setText(dateString.substring(0, 10));

                    if (mCurrentEndDate != null) {
                        // A range is accepted only when DateUtil.compareDate2(start, end) returns
                        // a positive value. dayCount is dateDiff plus 1, so both ends are counted:
                        // a diff of 4 gives 5 days. Otherwise the start just picked is wiped and
                        // the end date is kept.
                        if (DateUtil.compareDate2(mCurrentStartDate, mCurrentEndDate) > 0) {
                            dayCount = DateUtil.dateDiff(mCurrentStartDate, mCurrentEndDate, "yyyy-MM-dd") + 1L;
                            tvSelectDay.setText(String.format(getResources().getString(R.string.family_task_day_format), dayCount));
                        } else {
                            mCurrentStartDate = "";
                            tvSelectStartTime.setText("");
                            tvSelectDay.setText("");
                            dayCount = 0;
                        }
                    }

                } else {

                    mCurrentEndDate = dateString.substring(0, 10);
                    tvSelectEndTime.setText(dateString.substring(0, 10));

                    if (mCurrentStartDate != null) {
                        // Same check as for the start date, but a rejected range wipes the end
                        // just picked and keeps the start.
                        if (DateUtil.compareDate2(mCurrentStartDate, mCurrentEndDate) > 0) {
                            dayCount = DateUtil.dateDiff(mCurrentStartDate, mCurrentEndDate, "yyyy-MM-dd") + 1L;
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
                .setRangDate(nowCalendar, calendar)
                .build();
        pvTime.setDate(Calendar.getInstance());//弹出选择器时重新设置为当前时间
        pvTime.show();
    }


    private void startRecord() {
        // 创建并显示DialogFragment
        final RecordAudioDialogFragment fragment = RecordAudioDialogFragment.newInstance();
        fragment.show(getSupportFragmentManager(),
                RecordAudioDialogFragment.class.getSimpleName());
        fragment.setOnCancelListener(new RecordAudioDialogFragment.OnAudioCancelListener() {
            @Override
            public void onCancel() {
                fragment.dismiss();
            }
        });
    }


    /**
     * Shared by every startListening call, including the restart in onEndOfSpeech, so all
     * recognized text flows through printResult.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        // While recording, listening restarts as soon as the engine detects the end of speech.
        // Recognition therefore continues until ACTION_UP or ACTION_CANCEL calls stopListening.
        @Override
        public void onEndOfSpeech() {
            if (isRecording) {
                // ret keeps the last start code; nothing shown reads it.
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        // Parses the recognized text and files it under the result's sn (null if the JSON fails to
        // parse). The map is cleared after each call, so each result is appended on its own:
        // content "abc" plus result "de" becomes "abcde", with the cursor moved to the end.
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
            // LinkedHashMap iteration follows insertion order, so the text is joined in the order
            // results arrived.
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            if (!("").equals(resultBuffer.toString()) && resultBuffer.toString() != null && resultBuffer.toString().length() > 0) {
                editContent.setText(editContent.getText() + resultBuffer.toString());
                editContent.setSelection(editContent.length());
            } else {
                editContent.setText(editContent.getText() + resultBuffer.toString());
                editContent.setSelection(editContent.length());
            }
            mIatResults.clear();
        }

        @Override
        public void onError(SpeechError error) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * numberList holds the flattened students whose ids go into "students". hashSet holds distinct
     * class ids, which go into "klasses".
     */
    private ArrayList<Student> numberList = new ArrayList<>();
    private HashSet<Integer> hashSet = new HashSet<>();
    /**
     * Shows a full-width bottom dialog with a press-and-hold speak button.
     */
    private void showSpeechAlert() {

        final Dialog dialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_show_speech, null);
        final ImageView ivSpeak = layout.findViewById(R.id.iv_speak);
        ivSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_DOWN starts a session only if none is running and clears old partial
                // results. ACTION_UP and ACTION_CANCEL clear isRecording first, so onEndOfSpeech
                // does not restart listening, and then stop.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivSpeak.setBackground(getResources().getDrawable(R.drawable.ic_speak_press));
                        if (!isRecording) {
                            isRecording = true;
                            mIatResults.clear();
                            ret = mIat.startListening(mRecognizerListener);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ivSpeak.setBackground(getResources().getDrawable(R.drawable.ic_speak));
                        isRecording = false;
                        mIat.stopListening();
                        break;
                }

                // Consuming the touch is what keeps the gesture's later ACTION_UP and
                // ACTION_CANCEL coming to this listener.
                return true;
            }
        });
        dialog.setContentView(layout);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's natural
        // height, which is then used as the dialog height.
        layout.measure(0, 0);
        lp.height = layout.getMeasuredHeight(); // 高度
        lp.alpha = 9.0f; // 透明度

        dialogWindow.setAttributes(lp);

        dialog.show(); // 显示对话框
    }

    /**
     * 图片选择,视频选择
     *
     * @param pictureType
     * @param max
     */
    private void selectPicVideo(int pictureType, int max) {
        if (selectList.size() > 0) {
            if (selectList.get(0).getMimeType() == 8000) {
                if (max > 1) {
                    showToast(getResources().getString(R.string.not_all_1));
                } else {
                    showToast(getResources().getString(R.string.not_all_2));
                }
                return;
            }
        }
        PictureSelector.create(act)
                .openGallery(pictureType)
                .theme(R.style.picture_default_style)
                .maxSelectNum(max)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .videoMaxSecond(300)
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Builds an options picker over the yes and no labels without showing it. Index 0 sets the
     * "see" flag or switches to a long-term task, and any other index clears it.
     */
    private void showApplyPicker(final int type) {

        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (type == TYPE_SEE) {
                    tvSelectSee.setText(selectDataList.get(options1));
                    if (options1 == 0) {
                        allow_guardian = true;
                    } else {
                        allow_guardian = false;
                    }
                } else if (type == TYPE_MORE) {
                    tvSelectMore.setText(selectDataList.get(options1));
                    if (options1 == 0) {
                        llMoreView.setVisibility(View.VISIBLE);
                        kind = 1;
                    } else {
                        llMoreView.setVisibility(View.GONE);
                        kind = 0;
                    }
                }
            }
        }).setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                Button btnSubmit = v.findViewById(R.id.btnSubmit);
                btnSubmit.setText(getResources().getString(R.string.txt_alert_sure));
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                btnCancel.setTextColor(getResources().getColor(R.color.theme_color));
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData hands the current selection to onOptionsSelect before the
                        // picker is dismissed; Cancel only dismisses.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        })
                .isDialog(false)
                .build();

        pvCustomOptions.setPicker(selectDataList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so a cancelled picker or chooser leaves the
        // grid and recipients unchanged.
        if (resultCode == RESULT_OK) {
            ArrayList<LocalMedia> arrayList;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    arrayList = new ArrayList<>();
                    ArrayList<LocalMedia> pictureList;
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 原图path
                    // 2.media.getCutPath();裁剪后path，需判断media.isCut();切勿直接使用
                    // 3.media.getCompressPath();压缩后path，需判断media.isCompressed();切勿直接使用
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    pictureList = new ArrayList<>();
                    pictureList.addAll(localMedias);
                    // When the picker reports a video, only the first returned item is kept.
                    // Otherwise every returned item is kept. minSelectNum(1) is what makes get(0)
                    // safe here.
                    boolean isVideo = PictureMimeType.isPictureType(pictureList.get(0).getPictureType()) == PictureConfig.TYPE_VIDEO;
                    if (isVideo) {
                        LocalMedia image1 = pictureList.get(0);
                        // Cropping is disabled in selectPicVideo, so each kept item's cut path is
                        // filled with a fresh random UUID string instead.
                        image1.setCutPath(UUID.randomUUID().toString());
                        arrayList.add(image1);
                    } else {
                        for (LocalMedia media : pictureList) {
                            media.setCutPath(UUID.randomUUID().toString());
                            arrayList.add(media);
                        }
                    }
                    // Both lists are cleared and rebuilt together from the new selection. This
                    // keeps selectList and uploadPhotoList index-aligned and replaces any earlier
                    // items, including a recording.
                    uploadPhotoList.clear();
                    selectList.clear();
                    selectList.addAll(arrayList);
                    for (LocalMedia item : selectList) {
                        RecordMedia media = new RecordMedia();
                        media.setPath(item.getPath());
                        media.setCompressed(item.isCompressed());
                        media.setCompressPath(item.getCompressPath());
                        media.setStudents(studentList);
                        uploadPhotoList.add(media);
                    }
                    familyTaskGridImageAdapter.notifyDataSetChanged();
                    break;
                case INTENT_SELECT_STUDENT:
                    Bundle bundle = data.getExtras();
                    // studentList, numberList and hashSet are all cleared because getStudentVoList
                    // only appends. Without the clear, a second pass through the chooser would add
                    // to the old recipients.
                    studentList.clear();
                    numberList.clear();
                    hashSet.clear();
                    if (bundle != null) {
                        studentList.addAll((ArrayList<BaseChooseClassOrStudent>) bundle.getSerializable("BaseChooseStudentBean"));
                    }
                    tvSelectObj.setVisibility(View.VISIBLE);
                    getStudentVoList(studentList);
                    // The label counts flattened students: one class of 20 plus 2 single students
                    // shows "22人".
                    tvSelectObj.setText(numberList.size() + "人");
                    break;
            }
        }
    }

    /**
     * Flattens the chooser entries. A student entry (type 1) adds one Student and its class id. A
     * class entry (type 2) adds its class id and one Student per member. The set removes duplicate
     * class ids, so two students of class 7 give {7}. Entries of any other type are skipped, and a
     * null list adds nothing.
     */
    private void getStudentVoList(ArrayList<BaseChooseClassOrStudent> list) {
        if (null == list) {
            return;
        }
        for (BaseChooseClassOrStudent baseBean : list) {
            Student student = new Student();
            if (baseBean.getType() == 1) {
                student.setStudentId(baseBean.getId());
                student.setStudentName(baseBean.getName());
                numberList.add(student);
                StudentChoose stu = (StudentChoose) baseBean;
                hashSet.add(stu.getClassId());
            } else if (baseBean.getType() == 2) {
                ClassChoose clazz = (ClassChoose) baseBean;
                hashSet.add(clazz.getClassId());
                for (StudentChoose studentChoose : clazz.getStudents()) {
                    Student stu = new Student();
                    stu.setStudentName(studentChoose.getName());
                    stu.setStudentId(studentChoose.getStudentId());
                    numberList.add(stu);
                }
            }
        }
    }

    @Override
    public void deletePicItem(int position) {
        selectList.remove(position);
        uploadPhotoList.remove(position);
        familyTaskGridImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void previewItem(int position) {
        List<LocalMedia> mediaList = familyTaskGridImageAdapter.getData();
        if (mediaList.size() > 0) {
            LocalMedia media = mediaList.get(position);
            int mimeType = media.getMimeType();
            switch (mimeType) {
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(this).externalPictureVideo(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    break;
                case 8000:
                    // 预览录音
                    PlaybackDialogFragment playbackDialogFragment = PlaybackDialogFragment.newInstance(recordingItem);
                    playbackDialogFragment.show(getSupportFragmentManager(), PlaybackDialogFragment.class.getSimpleName());
                    break;
                default:
                    // 预览图片
                    PictureSelector.create(this).externalPicturePreview(position, mediaList);
                    break;
            }
        }
    }

    /**
     * Builds the create-task request. The early returns below send nothing and enable btnRelease
     * again: no class from the intent, or a long-term task (kind 1)
     * without both dates.
     */
    private void getData() {
        // The request carries the trimmed content and title, the current class id as a string,
        // every class id from hashSet, every flattened student id, kind and allow_guardian. Date
        // fields are added only for long-term tasks.
        JsonObject params = new JsonObject();
        if (null == mCurrentClass) {
            btnRelease.setEnabled(true);
            return;
        }

        if (kind == 1) {
            if (StringUtil.isEmpty(mCurrentStartDate)) {
                btnRelease.setEnabled(true);
                return;
            }

            if (StringUtil.isEmpty(mCurrentEndDate)) {
                btnRelease.setEnabled(true);
                return;
            }

            params.addProperty("date_from", mCurrentStartDate);
            params.addProperty("date_to", mCurrentEndDate);
            params.addProperty("days_count", dayCount);
        }

        params.addProperty("description", editContent.getText().toString().trim());
        params.addProperty("title", editName.getText().toString().trim());
        // "klass" is always the class from the intent, separate from the "klasses" array built
        // from the chooser.
        params.addProperty("klass", String.valueOf(mCurrentClass.getId()));

        JsonArray studentJsonArray = new JsonArray();
        JsonArray classJsonArray = new JsonArray();
        for (Student student : numberList) {
            studentJsonArray.add(student.getStudentId());
        }
        for (Integer classItem : hashSet) {
            classJsonArray.add(classItem);
        }

        params.add("klasses", classJsonArray);
        params.add("students", studentJsonArray);
        params.addProperty("kind", kind);
        params.addProperty("allow_guardian", allow_guardian);
        HttpManager.post("/api/familytask/task/", params, AddFamilyTaskActivity.this, new HttpManager.OnResponse<AddFamilyTaskBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int errorType, String errorMsg, String result) {
                super.onFailed(errorType, errorMsg, result);
                // Only failure re-enables the button, so the user can retry after an error.
                btnRelease.setEnabled(true);
            }

            @Override
            public AddFamilyTaskBean analyseResult(String result) {
                return JsonUtils.fromJson(result, AddFamilyTaskBean.class);
            }

            @Override
            public void onSuccess(AddFamilyTaskBean response) {
                // A null parsed response returns here, leaving the screen open with the button
                // still disabled.
                if (response == null) {
                    return;
                }

                // The new task id is kept for the upload rows. With no attachments the screen
                // posts LessonRefreshEvent and closes right away; otherwise closing waits until
                // uploadPhotos runs.
                taskId = response.getId();
                if (selectList != null && !selectList.isEmpty()) {
                    savePhotoForUpload();
                } else {
                    EventBus.getDefault().post(new LessonRefreshEvent());
                    finish();
                }
            }
        });
    }

    private void savePhotoForUpload() {
        // onPreExecute runs on the main thread, so it reads the text fields and builds the rows
        // there. doInBackground only does the database insert off the main thread, and
        // onPostExecute runs back on the main thread, so uploadPhotos starts only after the insert
        // has finished.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Title and description here come from the raw, untrimmed fields, unlike the
                // create request.
                String title = editName.getText().toString();
                String desc = editContent.getText().toString();
                ArrayList<LocalMedia> students = new ArrayList<>();
                students.addAll(selectList);
                for (RecordMedia item : uploadPhotoList) {
                    RecordUploadPhoto photo = new RecordUploadPhoto();
                    photo.setTitle(title);
                    photo.setDesc(desc);
                    photo.setBatchId(taskId);
                    photo.setUuid(UUID.randomUUID().toString());
                    // Every RecordMedia gets studentList from onActivityResult or setRecordFile,
                    // and release requires a non-empty selection, so in practice this branch sets
                    // require_fpp_process to 0 and attaches the students. The else branch depends
                    // on isHasChecked.
                    if (item.getStudentList().size() > 0) {
                        photo.setRequire_fpp_process(0);
                        photo.setStudents(item.getStudentList());
                    } else {
                        if (item.isHasChecked()) {
                            photo.setRequire_fpp_process(0);
                        } else {
                            photo.setRequire_fpp_process(1);
                        }
                    }
                    // The compressed file is preferred when the picker produced one; otherwise the
                    // original path is used.
                    if (item.isCompressed()) {
                        photo.setPhotoUri(item.getCompressPath());
                    } else {
                        photo.setPhotoUri(item.getPath());
                    }
                    photo.setBatch_number(mBatchNum);
                    photo.setDesc(String.valueOf(editContent.getText()));
                    photo.setCalssId(mCurrentClass.getId());
                    photo.setAlbumId(albumId);
                    mUploadPhotoList.add(photo);
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                LogUtils.d("zkf save");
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
     * Merges the new photo paths into the JSON string array stored under "save_key_photo" and
     * writes it back: stored ["a"] plus two new uploads becomes ["a", p1, p2]. The service is
     * started only when there are rows, and the screen closes either way.
     */
    private void uploadPhotos() {//上传 Service
        ArrayList<String> photoPathList = new ArrayList<>();
        String json = SharePrefUtils.getString("save_key_photo", "");
        if (!TextUtils.isEmpty(json)) {
            photoPathList.addAll(Arrays.asList(JsonUtils.fromJson(json, String[].class)));
        }
        for (RecordUploadPhoto photo : mUploadPhotoList) {
            photoPathList.add(photo.getPhotoUri());
        }
        SharePrefUtils.saveString("save_key_photo", new Gson().toJson(photoPathList));

        if (mUploadPhotoList != null && !mUploadPhotoList.isEmpty()) {
            Intent intent = new Intent(act, FamilyTaskUploadService.class);
            intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
            act.startService(intent);
        }
        finish();
    }

    private SpeechRecognizer mIat; // 语音识别器
    /**
     * The speech utility is created before the recognizer, and setParam configures the recognizer
     * once for every later session.
     */
    private void initSpeech() {
        // 应用程序初始化
        SpeechUtility.createUtility(act, "appid=YOUR_IFLYTEK_APP_ID");
        mIat = SpeechRecognizer.createRecognizer(act, null);
        setParam();
    }

    /**
     * True only while the speak button is held. onEndOfSpeech reads it to decide whether to
     * restart listening.
     */
    private boolean isRecording = false;
    int ret = 0; // 函数调用返回值
    //用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String mEngineType = "cloud";
    /**
     * Configures cloud dictation in Mandarin Chinese with punctuation, WAV audio and UTF-8 text.
     */
    private void setParam() {
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        // 取值范围{1000～10000}
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        // 取值范围{1000～10000}
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置音频格式
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
    }

    /**
     * Reads the recording's path ("audio_path", default "") and length ("elpased", default 0) from
     * the "sp_name_audio" preferences. It then replaces the whole grid with a single item of mime
     * type 8000 and rebuilds uploadPhotoList to match. Because compressPath equals path, the
     * upload row gets the recording file either way.
     */
    public void setRecordFile() {
        recordingItem = new RecordingItem();
        SharedPreferences file = getSharedPreferences("sp_name_audio", MODE_PRIVATE);
        String finalFilePath = file.getString("audio_path", "");
        long finalElapsedTime = file.getLong("elpased", 0);
        recordingItem.setFilePath(finalFilePath);
        recordingItem.setLength(finalElapsedTime);
        LocalMedia media = new LocalMedia();
        media.setMimeType(8000);
        media.setPath(finalFilePath);
        media.setCompressed(false);
        media.setCompressPath(finalFilePath);
        media.setDuration(finalElapsedTime);
        ArrayList<LocalMedia> arrayList = new ArrayList<>();
        arrayList.add(media);
        uploadPhotoList.clear();
        selectList.clear();
        selectList.addAll(arrayList);
        for (LocalMedia item : selectList) {
            RecordMedia m = new RecordMedia();
            m.setPath(item.getPath());
            m.setCompressed(item.isCompressed());
            m.setCompressPath(item.getCompressPath());
            m.setStudents(studentList);
            uploadPhotoList.add(m);
        }
        familyTaskGridImageAdapter.notifyDataSetChanged();
    }
}
