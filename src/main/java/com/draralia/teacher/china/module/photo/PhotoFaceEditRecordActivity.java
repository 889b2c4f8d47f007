/*
 * Lets a teacher review a set of photos, or a single video, tagged with recognised students. The
 * teacher picks activity tags, an assessment theme and a visibility option, types or dictates a
 * description, and then queues the media for background upload. bindFinish reads the intent
 * extras, builds the grid, creates the speech recognizer and loads the class's current assessment
 * subjects, preselecting the first one. Child screens return replacement media lists through
 * onActivityResult, and tag and theme choices arrive as EventBus events. Release checks the theme
 * and tags, gets a server batch id once, builds one RecordUploadPhoto per media item, stores them
 * in the database on a worker thread, starts RecordUploadService and unwinds to HomeActivity.
 */
package com.draralia.teacher.china.module.photo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.SwitchPageEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.BatchId;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.newrecord.RecordSelectTagActivity;
import com.draralia.teacher.china.module.newrecord.RecordThemeSelectActivity;
import com.draralia.teacher.china.module.newrecord.event.TagEvent;
import com.draralia.teacher.china.module.newrecord.event.ThemeSelectEvent;
import com.draralia.teacher.china.module.photo.event.FinishEvent;
import com.draralia.teacher.china.module.record.adapter.FaceGridImageAdapter;
import com.draralia.teacher.china.module.record.newrecord2.NewFaceAddRecogActivity;
import com.draralia.teacher.china.module.record.newrecord2.NewFaceRecogEditActivity;
import com.draralia.teacher.china.module.record.service.RecordUploadService;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Keeps two lists side by side: uploadPhotoList (RecordMedia shown in the grid, each with its own
 * students) and selectList (the picker's LocalMedia). They are handed to child screens together
 * and replaced together when those screens return.
 */
public class PhotoFaceEditRecordActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_type_all_parent_see)
    TextView tvTypeAllParentSee;
    @BindView(R.id.tv_type_public)
    TextView tvTypePublic;
    @BindView(R.id.linear_public)
    LinearLayout linearPublic;
    @BindView(R.id.tv_type_private)
    TextView tvTypePrivate;
    @BindView(R.id.linear_private)
    LinearLayout linearPrivate;
    @BindView(R.id.tv_type_parent_see)
    TextView tvTypeParentSee;
    @BindView(R.id.tv_type_unsend)
    TextView tvTypeUnsend;
    @BindView(R.id.linear_unsend)
    LinearLayout linearUnsend;
    @BindView(R.id.tv_act_theme)
    TextView tv_act_theme;
    @BindView(R.id.tv_act_names)
    TextView tv_act_names;
    @BindView(R.id.edt_speak)
    EditText edt_speak;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.tv_type_teacher_see)
    TextView tvTypeTeacherSee;

    private FaceGridImageAdapter adapter;
    private OptionsPickerView pvCustomOptions;
    /**
     * Read from the "parent_type" preference in bindFinish and passed to the adapter; this class
     * never changes it afterwards.
     */
    private int parentType = 0;
    /**
     * 全选
     */
    private boolean selectAll;

    private List<String> mThemeList = new ArrayList<>();
    /**
     * Assessment subject the record is filed under. It is set by the first result of getData or by
     * a ThemeSelectEvent, and release does nothing beyond a toast while it is null.
     */
    private ThemeMoment.AssessmentSubjectsBean themeBean;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Request code for the per-item editor; its result carries the lists under "upload_list" and
     * "selectPics".
     */
    private static final int CHANGE_EDIT_PIC_CHILD = 1022;
    /**
     * Request code for the add-media screen; its result carries the lists under "pictures" and
     * "selectPics".
     */
    private static final int CHANGE_EDIT_ADD_CHILD = 1023;
    /**
     * Extra key under which RecordUploadService receives the built upload records.
     */
    private static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";



    /**
     * When true, the grid is capped at one item and tapping it plays the first selectList entry
     * instead of opening the editor.
     */
    private boolean isVideo;
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * -1 means no batch has been created yet; any value above zero is reused, so a second release
     * after a successful batch request skips the network call.
     */
    private long mBatchId = -1;
    /**
     * Fallback student set for any media item that carries no students of its own.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Rebuilt from every non-empty TagEvent; release is refused with a toast while this is empty.
     */
    private ArrayList<Integer> center_tag_ids = new ArrayList<>();
    private String mBatchNum;
    /**
     * Filled on the main thread in onPreExecute, written to the database in the background, then
     * passed to the upload service.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_photo_record;
    }


    /**
     * Reads the class, students, picker selection, video flag and media list from the intent,
     * replacing the field initialisers. A missing list extra leaves that field null, so callers
     * must supply "students", "selectPics" and "pictures".
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        mCurrentClass = getIntent().getParcelableExtra("class");
        studentList = getIntent().getParcelableArrayListExtra("students");
        selectList = getIntent().getParcelableArrayListExtra("selectPics");
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        uploadPhotoList = getIntent().getParcelableArrayListExtra("pictures");
        title_bar.setRightTextColor(getResources().getColor(R.color.black));
        // Release needs a theme first; the tag and batch checks follow in
        // checkBatchIdAndSavePhotoForUpload.
        title_bar.setRightText(R.string.text_assessment_release, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (themeBean != null) {
                    checkBatchIdAndSavePhotoForUpload();
                } else {
                    Toast.makeText(act, R.string.text_theme_cannot_null, Toast.LENGTH_SHORT).show();
                }
            }
        });
        title_bar.setTitleColor("#000000");
        title_bar.setLeftIconClick(null);
        title_bar.setLeftTextColor(getResources().getColor(R.color.black));
        // Cancel does not close at once; it asks for confirmation first.
        title_bar.setLeftTextAction(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
        adapter = new FaceGridImageAdapter(this, onAddPicClickListener);
        parentType = SharePrefUtils.getInt("parent_type");
        adapter.setParentType(parentType);
        // Four columns, vertical, not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // One slot for a video, forty for photos; the adapter uses this cap.
        if (isVideo) {
            adapter.setSelectMax(1);
        } else {
            adapter.setSelectMax(40);
        }
        recyclerView.setNestedScrollingEnabled(false);
        // Later updates change this same list in place with clear/addAll followed by
        // notifyDataSetChanged, rather than assigning a new list to the field.
        adapter.setList(uploadPhotoList);
        recyclerView.setAdapter(adapter);
        //编辑
        adapter.setOnItemClickListener(new FaceGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Photos open the recognition editor at the tapped position with both lists; the
                // result returns under CHANGE_EDIT_PIC_CHILD.
                if (!isVideo) {
                    Intent intent = new Intent(act, NewFaceRecogEditActivity.class);
                    intent.putExtra("class", mCurrentClass);
                    intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                    intent.putParcelableArrayListExtra("selectPics", selectList);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, CHANGE_EDIT_PIC_CHILD);
                } else {
                    // Video mode plays the path of the first picker entry, so selectList must not
                    // be empty here.
                    PictureSelector.create(PhotoFaceEditRecordActivity.this).externalPictureVideo(selectList.get(0).getPath());
                }
            }
        });
        adapter.notifyDataSetChanged();
        // init runs before getData and creates the recognizer that the speech dialog relies on.
        init();
        getData();
    }

    /**
     * Confirmation for leaving the screen: the negative button only dismisses, while the positive
     * button posts a FinishEvent before finishing this activity.
     */
    private void showConfirmDialog() {
        CustomConfirmDialog.Builder builder = new CustomConfirmDialog.Builder(act);
        builder.setLayout(R.layout.dialog_record_confirm_layout_new);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p1, int p2) {
                p1.dismiss();
            }
        });
        builder.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p1, int p2) {
                p1.dismiss();
                postEvent(new FinishEvent());
                finish();
            }
        });
        builder.create().show();
    }


    /**
     * Replaces the grid's list from the new intent's "pictures" extra, then trims selectList to
     * entries whose path matches a kept RecordMedia. For example, media paths [a, c] and picker
     * entries [a, b, c] leave [a, c], ordered as the media list; a path that appears twice in the
     * media list adds its picker entry twice.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        uploadPhotoList.clear();
        // Stored so later getIntent calls see the new extras rather than the launch intent.
        setIntent(intent);
        ArrayList<RecordMedia> list_temp = intent.getParcelableArrayListExtra("pictures");
        uploadPhotoList.addAll(list_temp);
        adapter.notifyDataSetChanged();

        //动态更新单个视屏或图片
        ArrayList<LocalMedia> mes = new ArrayList<>();
        for (RecordMedia m : uploadPhotoList) {
            for (LocalMedia l : selectList) {
                if (m.getPath().equals(l.getPath())) {
                    mes.add(l);
                }
            }
        }
        selectList.clear();
        selectList.addAll(mes);
    }

    /**
     * The clear button empties the description field, including any dictated text.
     */
    @OnClick({R.id.tv_clear})
    void onClick(View v) {
        if(v.getId() == R.id.tv_clear){
            edt_speak.getText().clear();
        }
    }
    /**
     * Opens the add-media screen with the current lists under its own keys ("upload_pic",
     * "select_list") and "addpic" set to true; the result comes back under CHANGE_EDIT_ADD_CHILD.
     */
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
     * Both child screens return complete lists, so each case replaces uploadPhotoList and
     * selectList rather than merging into them. The two cases read the media list under different
     * keys.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves both lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHANGE_EDIT_PIC_CHILD:
                    uploadPhotoList.clear();
                    List<RecordMedia> list_temp = data.getParcelableArrayListExtra("upload_list");
                    uploadPhotoList.addAll(list_temp);
                    adapter.notifyDataSetChanged();
                    List<LocalMedia> mes = data.getParcelableArrayListExtra("selectPics");
                    selectList.clear();
                    selectList.addAll(mes);
                    break;
                case CHANGE_EDIT_ADD_CHILD:
                    uploadPhotoList.clear();
                    List<RecordMedia> list_temp1 = data.getParcelableArrayListExtra("pictures");
                    LogUtils.d("zkf list_temp1 size:" + list_temp1.size());
                    uploadPhotoList.addAll(list_temp1);
                    adapter.notifyDataSetChanged();

                    List<LocalMedia> mes_add = data.getParcelableArrayListExtra("selectPics");
                    selectList.clear();
                    selectList.addAll(mes_add);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Order matters: tags are checked first, then a batch is requested if none exists; once a
     * batch exists the records are saved directly. The theme was already checked by the release
     * button.
     */
    private void checkBatchIdAndSavePhotoForUpload() {
        if (center_tag_ids.size() == 0) {
            showToast(R.string.text_no_tag);
            return;
        }
        if (mBatchId <= 0) {
            getBatchId(true);
        } else {
            if (themeBean != null) {
                savePhotoForUpload();
            }
        }
    }

    /**
     * Posts a new photo batch and, on success, continues to saving when the id is positive and a
     * theme is set. The body has version 2, student ids if any, the expected photo count, the
     * class and the visibility. For example, the private segment sends shared=true and
     * additional_status=1, and the unsend segment sends shared=false with no additional_status.
     */
    private void getBatchId(final boolean showLoadingDialog) {
        JsonObject params = new JsonObject();
        params.addProperty("version", 2);
        // With no students the "students" key is left out entirely rather than sent as an empty
        // array.
        if (studentList.size() > 0) {
            JsonArray students = new JsonArray();
            for (Student stu : studentList) {
                students.add(stu.getStudentId());
            }
            params.add("students", students);
        }
        // The expected count is taken from selectList, not from uploadPhotoList.
        params.addProperty("expected_no_of_photo", selectList.size());
        if (mCurrentClass != null) {
            // An interest class is sent as a one-element "klass_schedules" array; any other class
            // is sent as a scalar "classes" id.
            if (mCurrentClass.isInteret()) {
                JsonArray klasses = new JsonArray();
                klasses.add(mCurrentClass.getId());
                params.add("klass_schedules", klasses);
            } else {
                params.addProperty("classes", mCurrentClass.getId());
            }
        }
        params.addProperty("shared", teacherShared);
        // additional_status is only meaningful for shared records, so it is sent only then.
        if (teacherShared) {
            params.addProperty("additional_status", additional_status);
        }
        LogUtils.d("zkf params.  :"+params.toString());
        HttpManager.post("/api/photobatch/", params, this, new HttpManager.OnResponse<BatchId>() {
            @Override
            public void onStart() {
                if (showLoadingDialog) {
                    showLoadDialog();
                }
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public BatchId analyseResult(String resultStr) {
                return JsonUtils.fromJson(resultStr, BatchId.class);
            }

            @Override
            public void onSuccess(BatchId result) {
                // Stored so a repeated release reuses this batch instead of creating another one.
                mBatchId = result.getId();
                mBatchNum = result.getBatch_number();
                if (mBatchId > 0 && themeBean != null) {
                    savePhotoForUpload();
                }
            }
        });
    }

    /**
     * The records are built on the main thread in onPreExecute because they read the EditText.
     * Only the database insert runs in the background, and onPostExecute then starts the upload,
     * switches the page and closes screens, in that order.
     */
    private void savePhotoForUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                String desc = edt_speak.getText().toString();
                List<LocalMedia> chooseList = new ArrayList<>();
                chooseList.addAll(selectList);
                mUploadPhotoList.clear();
                // One upload record per grid item, each with a fresh random UUID and the shared
                // batch id, batch number, tag ids, description and theme id.
                for (RecordMedia lo : uploadPhotoList) {
                    RecordUploadPhoto thisupload = new RecordUploadPhoto();
                    thisupload.setTitle("");
                    thisupload.setDesc(desc);
                    thisupload.setBatchId(mBatchId);
                    thisupload.setUuid(UUID.randomUUID().toString());
                    LogUtils.d("zkf lo.getStudentList():"+lo.getStudentList().size());
                    // A media item with no students of its own is attributed to the whole student
                    // list from the intent.
                    if (lo.getStudentList().size() > 0) {
                        thisupload.setStudents(lo.getStudentList());
                    } else {
                        LogUtils.d("zkf set All");
                        thisupload.setStudents(studentList);
                    }
                    // The compressed file is uploaded when one exists; otherwise the original path
                    // is used.
                    if (lo.isCompressed()) {
                        thisupload.setPhotoUri(lo.getCompressPath());
                    } else {
                        thisupload.setPhotoUri(lo.getPath());
                    }
                    thisupload.setCenter_tag_ids(center_tag_ids);
                    thisupload.setBatch_number(mBatchNum);
                    thisupload.setDesc(String.valueOf(edt_speak.getText()));
                    if(themeBean != null){
                        thisupload.setAssessment_subject_id(themeBean.getId());
                    }
                    mUploadPhotoList.add(thisupload);
                }

            }
            @Override
            protected Void doInBackground(Void... params) {
                // The insert finishes before onPostExecute runs, so the records are in the
                // database before the service is started.
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                uploadPhotos();
                postEvent(new SwitchPageEvent());
                // Runs after the service start and the page event, with HomeActivity as the target
                // for ActivityUtils' manager.
                ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
            }
        }.execute((Void) null, null, null);
    }


    /**
     * Appends this release's photo URIs to the JSON string array kept under "save_key_photo", then
     * starts RecordUploadService with the records. For example, a stored ["p1"] plus two new
     * photos becomes ["p1","p2","p3"]. A missing or empty preference starts a fresh list, so the
     * stored list grows across releases.
     */
    private void uploadPhotos() {
        List<String> photoStrList = new ArrayList<>();
        String temp = SharePrefUtils.getString("save_key_photo", "");
        if (!TextUtils.isEmpty(temp)) {
            photoStrList.addAll(Arrays.asList(JsonUtils.fromJson(temp, String[].class)));
        }
        for (RecordUploadPhoto s : mUploadPhotoList) {
            photoStrList.add(s.getPhotoUri());
        }
        SharePrefUtils.saveString("save_key_photo", new Gson().toJson(photoStrList));

        Intent it = new Intent(act, RecordUploadService.class);
        it.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(it);
    }

    /**
     * Created in init, cancelled and destroyed in onDestroy; the dialog's touch handler and the
     * listener both call it.
     */
    private SpeechRecognizer mIat;
    /**
     * Partial results keyed by the "sn" field of each result; the linked map keeps them in arrival
     * order when joined.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Cloud engine, applied in setParam.
     */
    private String mEngineType = SpeechConstant.TYPE_CLOUD;

    /**
     *  语音输入
     */
    private void showSpeechAlert() {
        final Dialog dialog = new Dialog(act, R.style.AlertPopDialog);
        final LinearLayout view = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_show_speech, null);
        final ImageView iv_speak = (ImageView) view.findViewById(R.id.iv_speak);
         iv_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak_press));
                        if (!isRecording) {
                            isRecording = true;
                            mIatResults.clear();
                            ret = mIat.startListening(mRecognizerListener);
                        }
                        break;
                    case MotionEvent.ACTION_UP: // 松开
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak));
                        isRecording = false;
                        mIat.stopListening();
                        break;
                    default:
                        break;
                }
                // Consuming the touch keeps the later ACTION_UP coming to this listener, which is
                // what stops the recording.
                return true;
            }
        });
        dialog.setContentView(view);
        // 显示对话框
        Window windowManager = dialog.getWindow();
        windowManager.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = windowManager.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Measures with unspecified size in both directions to get the layout's natural height for
        // the window.
        view.measure(0, 0);// 计算定义的布局视图的大小
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9f;
        windowManager.setAttributes(lp);
        dialog.show();
    }
    /**
     * True while the button is held; onEndOfSpeech restarts listening while it is true, so one
     * long press can span several utterances.
     */
    private boolean isRecording = false;
    int ret = 0; // 函数调用返回值
    /**
     * The utility must be created before the recognizer, and setParam needs mIat to be non-null,
     * so these three steps must stay in this order.
     */
    private void init() {
        // 语音初始化
        SpeechUtility.createUtility(act, "appid=YOUR_IFLYTEK_APP_ID");
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(act, null);
        setParam();
    }

    /**
     * Stops any ongoing session and releases the recognizer before the activity goes away; mIat is
     * null only if init never ran.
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
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入.
        }
        @Override
        public void onError(SpeechError error) {
            // Tips：错误码：10118(您没有说话)，可能是录音机权限被禁，需要提示用户打开应用的录音权限。
        }

        @Override
        public void onEndOfSpeech() {
            // 检测到了语音的尾端点后重新开始听写
            if (isRecording) {
                // Listening restarts only while the button is still held; after ACTION_UP
                // isRecording is false and the session ends.
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            // Each result, partial or last, is appended to the description at once.
            printResult(result);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * 参数设置
     */
    private void setParam() {
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
    }

    /**
     *
     * @param results
     * Note:听写结果的解析保存
     */
    private void printResult(RecognizerResult results) {
        String text = SpeechJsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If the JSON cannot be parsed, sn stays null; a linked hash map accepts a null key,
            // so the text is still stored.
            sn = resultJson.optString("sn");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            String s = mIatResults.get(key);
            LogUtils.d("zkf mIatResults.get(key) :"+s);
            resultBuffer.append(s);
        }
        LogUtils.d("zkf  StringBuilder :"+resultBuffer.toString());
        if(!"".equals(resultBuffer.toString())&&null != resultBuffer.toString()&& resultBuffer.toString().length()>0){
            edt_speak.setText(edt_speak.getText() + resultBuffer.toString());
            edt_speak.setSelection(edt_speak.length());
        }else{
            edt_speak.setText(edt_speak.getText() + resultBuffer.toString());
            edt_speak.setSelection(edt_speak.length());
        }
        // Clearing here means the next result is not joined with this one again.
        mIatResults.clear();
    }
    /**
     * Handles the three visibility segments, the tag and theme pickers and the speech button. The
     * segments set teacherShared and additional_status, which getBatchId reads; the pickers report
     * back through the TagEvent and ThemeSelectEvent handlers below. The picker cases read
     * mCurrentClass, so the class must be present.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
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
                // Public: shared, with additional_status 0.
                teacherShared = true;
                additional_status = 0;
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
                // Private: still shared, with additional_status 1.
                additional_status = 1;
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
                // Unsend: not shared. additional_status keeps its previous value, but getBatchId
                // omits it when teacherShared is false.
                teacherShared = false;
                break;
            case R.id.rl_choose_activity_tags:
                Bundle bundle = new Bundle();
                bundle.putInt("classId", mCurrentClass.getId());
                bundle.putString("title", getResources().getString(R.string.string_txt_activity_type));
                // The last tag list is passed back so the tag screen opens with the current
                // selection.
                bundle.putParcelableArrayList("mTagList", (ArrayList<? extends Parcelable>) mTagList);
                openActivity(RecordSelectTagActivity.class, bundle);
                break;
            case R.id.iv_speech:
                showSpeechAlert();
                break;
            case R.id.rl_choose_theme:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("classId", mCurrentClass.getId());
                openActivity(RecordThemeSelectActivity.class, bundle1);
                break;
            default:
                break;
        }
    }
    /**
     * Replaces mTagList and rebuilds center_tag_ids and the label from tags that are selected and
     * are not the select-all entry. For example, selected tags A and B give ids [A, B] and the
     * label "A、B". An empty event list leaves the previous ids and label as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagEvent eventTag) {
        mTagList.clear();
        mTagList.addAll(eventTag.getmTagList());
        LogUtils.d("zkf  mTagList :"+mTagList.size());
        StringBuilder tags = new StringBuilder();
        List<RecordTag> mTpTagList = new ArrayList<>();
        if (mTagList != null && mTagList.size() > 0) {
            if (center_tag_ids.size() > 0) {
                center_tag_ids.clear();
            }
            for (int i = 0; i < mTagList.size(); i++) {
                if (mTagList.get(i).isSelected() && !mTagList.get(i).isSelectAll()) {
                    mTpTagList.add(mTagList.get(i));
                    center_tag_ids.add(mTagList.get(i).getId());
                }
            }
            if (mTpTagList.size() > 0) {
                for (int i = 0; i < mTpTagList.size(); i++) {
                    if (i == mTpTagList.size() - 1) {
                        tags.append(mTpTagList.get(i).getName_other());
                    } else {
                        tags.append(mTpTagList.get(i).getName_other() + "、");
                    }
                }
            }
            tv_act_names.setText(tags.toString());
        }
    }

/**
 * Last tag list received from the tag screen, with selection flags, sent back to it on the next
 * open.
 */
private List<RecordTag> mTagList = new ArrayList<>();
    /**
     * A null theme in the event is ignored, so the current theme and its label stay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeEvent(ThemeSelectEvent event) {
        if(event.getThemeBean() != null){
            themeBean = event.getThemeBean();
        }
        if(themeBean != null){
            tv_act_theme.setText(themeBean.getName());
        }
    }

    /**
     * These defaults match the public segment (shared, status 0) until another segment is tapped.
     */
    private boolean teacherShared = true;
    private int additional_status = 0;

    /**
     * Loads the class's current assessment subjects (version 2) and preselects the first one as
     * the theme. If the response has no "assessment_subjects" key, or the list is empty, themeBean
     * stays null and release shows a toast until a theme is picked.
     */
    private void getData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("klass_id", String.valueOf(mCurrentClass.getId()));
        params.put("version", "2");
        HttpManager.get("/api/assessmentsv2/subjects/my_current_assessment_subjects/", params, this, new HttpManager.OnResponse<List<ThemeMoment.AssessmentSubjectsBean>>() {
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
            public void onFailed(int code, String errorMsg, String errorBody) {
                super.onFailed(code, errorMsg, errorBody);
                cancelLoadDialog();
            }

            @Override
            public List<ThemeMoment.AssessmentSubjectsBean> analyseResult(String resultStr) {
                JsonParser parser = new JsonParser();  //创建JSON解析器
                JsonObject object = parser.parse(resultStr).getAsJsonObject();
                if (object.has("assessment_subjects")) {
                    ThemeMoment.AssessmentSubjectsBean[] list = JsonUtils.fromJson(object.get("assessment_subjects").getAsJsonArray(), ThemeMoment.AssessmentSubjectsBean[].class);
                    return Arrays.asList(list);
                }
                // A null result is handled in onSuccess, which then leaves the theme unset.
                return null;
            }

            @Override
            public void onSuccess(List<ThemeMoment.AssessmentSubjectsBean> result) {
                if (result != null && result.size() > 0) {
                    themeBean = result.get(0);
                    tv_act_theme.setText(result.get(0).getName());
                }
            }
        });
    }
    
}
