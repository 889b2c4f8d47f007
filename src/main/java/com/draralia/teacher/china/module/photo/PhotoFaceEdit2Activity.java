/*
 * Edits an existing photo or video post of one class: its server photos load into a grid, local
 * pictures can be added or removed, visibility is chosen, a comment is typed or dictated, students
 * are tagged per photo and per-student ability evaluations are filled in. selectList and
 * uploadPhotoList stay in step by path, and a path containing "http" marks a photo already on the
 * server. New local photos are compressed and sent to face detection on background threads, and
 * students found there join the evaluation strip. Publishing sends one PUT for the edited batch,
 * then stores the remaining local photos as upload rows.
 */
package com.draralia.teacher.china.module.photo;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.DeleteUploadEvent;
import com.draralia.teacher.china.event.ImageUploadEvent;
import com.draralia.teacher.china.event.MonmentRefreshEvent;
import com.draralia.teacher.china.event.RefreshRecordMediaEvent;
import com.draralia.teacher.china.event.SwitchPageEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AddStudentEvent;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.CopyStudentEvent;
import com.draralia.teacher.china.model.FaceCheck;
import com.draralia.teacher.china.model.InterestingClass;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.ObserveEvaluate;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.SearchFaceRsp;
import com.draralia.teacher.china.model.StudentAbility;
import com.draralia.teacher.china.model.UpdateBatchRsp;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.newmoment.AddPhotoGalleryActivity;
import com.draralia.teacher.china.module.newmoment.SelectAlbumActivity;
import com.draralia.teacher.china.module.newmoment.event.SelectAlbumEvent;
import com.draralia.teacher.china.module.newrecord.RecordThemeSelectActivity;
import com.draralia.teacher.china.module.photo.adapter.AbilityChooseAdapter;
import com.draralia.teacher.china.module.photo.adapter.AbilityOptionsAdapter;
import com.draralia.teacher.china.module.photo.adapter.StudentChooseAdapter;
import com.draralia.teacher.china.module.record.adapter.FaceGridImageAdapter;
import com.draralia.teacher.china.module.record.service.RecordUploadNewService;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.PicAndVideoDialog;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.SuperExpandableListView;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.textview.CustomerTextView;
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
import com.megvii.cloud.http.CommonOperate;
import com.megvii.cloud.http.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Views and lists below are shared by the click handlers, the bus subscribers and the detection
 * callbacks. Every list that an adapter was given is changed in place with clear, add, set or
 * remove and is never reassigned, so each adapter keeps drawing the live data after a notify call.
 */
public class PhotoFaceEdit2Activity extends BaseActivity {

    RecyclerView recyclerView;
    TitleBar title_bar;
    TextView tvTypeAllParentSee;
    TextView tvTypePublic;
    LinearLayout linearPublic;
    TextView tvTypePrivate;
    LinearLayout linearPrivate;
    TextView tvTypeParentSee;
    TextView tvTypeTeacherSee;
    TextView tvTypeUnsend;
    LinearLayout linearUnsend;
    /**
     * Server id of the edited batch, set from the PUT response. While it is -1, or any value not
     * above zero, publishing sends the PUT first; once it is set, a repeated publish skips
     * straight to storing the local photos.
     */
    private long mBatchId = -1;


    /**
     * Post being edited, read from the "INFANT_PHOTO" extra. It supplies the batch id for the PUT
     * address, the existing photos with their tags, the album, the comment text and any saved
     * evaluation answers; without it bindFinish stops before wiring anything.
     */
    private MonentItem monentItem;


    EditText edt_speak;


    /**
     * Students that may be tagged: the class roster first, then students of matching interest
     * classes once that request returns. Face search results become tags only by matching ids in
     * this list, and every id here is sent as "students" in the PUT.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Upload rows built in savePhotoForUpload and written to the database on a background thread.
     * It is cleared at the start of each build, so a second publish does not carry rows left from
     * the first.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Dictation fragments keyed by the "sn" field of each result. The LinkedHashMap keeps arrival
     * order when fragments are joined; printResult empties it after every result and a new press
     * of the speech button empties it too, so at most one fragment is joined at a time.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private SpeechRecognizer mIat;
    private String mEngineType = "cloud";
    /**
     * True while the speech button is held. onEndOfSpeech restarts listening as long as it stays
     * true, so a silence longer than the end-point timeout does not end dictation before the
     * finger is lifted.
     */
    private boolean isRecording = false;
    int ret = 0;
    private OptionsPickerView pvCustomOptions;
    /**
     * Read from shared preferences under "parent_type" and handed to the grid adapter before it
     * draws.
     */
    private int parentType = 0;
    private List<String> mThemeList = new ArrayList<>();
    /**
     * False only for the teacher-only choice. It is sent as "shared" 1 or 0, and only when it is
     * true is additional_status added to the PUT; together with additional_status it decides
     * whether publishing first demands a tag on every photo.
     */
    private boolean teacherShared;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * 0 for the whole-class choice, 1 for the choice limited to tagged students. At 1 the
     * recognition summary is redrawn after each change of photos, and publishing stops with a
     * count of photos that carry no student.
     */
    private int additional_status = 0;
    /**
     * Server ids of remote photos deleted on this screen, sent as "removed_photos". Only photos
     * whose path contains "http" add an id, since local ones were never on the server.
     */
    public List<Long> updatePicId = new ArrayList<>();
    /**
     * Album of the post, taken first from the post and later from SelectAlbumEvent. It is sent as
     * the single entry of "albums" and stamped on every stored upload row.
     */
    private int albumId = 0;
    TextView tv_number_stu;
    /**
     * Number of photos finished in the current detection round. onActivityResult seeds it with
     * photos already checked, checkFace adds remote ones and each checkFace1 run adds one; when it
     * equals uploadPhotoList.size() the summary is drawn and it drops back to 0. Example: 4
     * photos, one checked earlier, one remote and two new reach 1 + 1 + 2 = 4.
     */
    private int checkCount = 0;
    /**
     * Students shown in the horizontal evaluation strip. Each carries its own ability tree of
     * StudentAbility models whose selected answers become "student_infos" in the PUT, and each
     * tree is built from abilityModelList in the same order, so positions line up with the display
     * tree.
     */
    private ArrayList<Student> markStudentList = new ArrayList<>();
    /**
     * The adapter holds markStudentList itself, which is why that list is only cleared and
     * refilled.
     */
    private StudentChooseAdapter studentChooseAdapter = new StudentChooseAdapter(markStudentList);
    /**
     * Id of the student whose answers are on screen; resetOldStudentPosition uses it to find that
     * student's new index after the strip changes. It stays 0 until a student is picked.
     */
    private long currentStudentId = 0;
    /**
     * Last file handed to face detection: the compressed copy, or the original path when
     * compression failed.
     */
    private String waitForUploadAvatarImagePath;

    /**
     * Expandable list of the selected ability's groups; a group image tap expands it and a child
     * tap toggles an answer.
     */
    SuperExpandableListView exLvAbility;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_photo_record2;
    }

    RecyclerView rv_student;
    TextView tv_ability_name;
    TextView tv_clear;
    RelativeLayout rl_auto;
    /**
     * Evaluation frame id: taken from the post's saved answers when present, sent with the
     * evaluation-list request, replaced by the frame_id in that response, and sent back as
     * "frame_id" inside "answers". It stays -1 when none of these supplies one.
     */
    private int frame_id = -1;
    LinearLayout linear_ability;
    TextView tv_album;
    TextView tv_see_more;

    /**
     * Builds the screen once the layout is bound. The roster must be loaded before the post's
     * photos are mapped to students, the grid adapter must exist before anything notifies it, and
     * the evaluation request goes last because its callback builds student trees from the tags set
     * up here.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The tagged-student counter starts at 0; it is updated once the evaluation callback knows
        // the strip.
        tv_number_stu.setText(String.format(getResources().getString(R.string.txt_activity_tag_number), 0));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            monentItem = (MonentItem) bundle.getSerializable("INFANT_PHOTO");
        }

        // Without a post nothing below runs: no title bar actions, adapters or listeners are set.
        if (monentItem == null) {
            return;
        }

        if (monentItem.getAnswers() != null) {
            frame_id = monentItem.getAnswers().getFrame_id();
        }


        // The "class" extra is required, since its faceset token is read right after the roster is
        // built.
        mCurrentClass = getIntent().getParcelableExtra("class");
        // 查询班级
        queryAllClassWithChildren();
        // A null token means the class has no faceset; onActivityResult then skips automatic
        // detection for newly picked photos.
        mClassToken = mCurrentClass.getFacepp_faceset_token();
        // Each server photo becomes a picker entry and a RecordMedia with the same remote path, so
        // both lists start aligned index by index, and removeId keeps the server photo id used for
        // "photo_id" and "removed_photos". Tags are resolved against studentList as it stands now:
        // interest-class students arrive asynchronously later, so only roster students can match
        // here.
        for (MonentItem.MonentPhoto monentPhoto : monentItem.getMonentPhotos()) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(monentPhoto.getPhoto());
            selectList.add(localMedia);
            RecordMedia recordMedia = new RecordMedia();
            recordMedia.setPath(monentPhoto.getPhoto());
            recordMedia.setRemoveId(monentPhoto.getPhotoId());
            ArrayList<Student> arrayList = new ArrayList<>();
            for (Integer id : monentPhoto.getStudentIds()) {
                for (Student student : studentList) {
                    // The Integer id is unboxed and compared with the student id by value.
                    if (id == student.getStudentId()) {
                        arrayList.add(student);
                    }
                }
            }
            recordMedia.setStudentList(arrayList);
            uploadPhotoList.add(recordMedia);
        }


        StringBuffer stringBuffer = new StringBuffer();
        for (CameryPhoto.PhotosBean.TagsArrayBean tagsBean : monentItem.getTags_array()) {
            stringBuffer.append(tagsBean.getName_other() + "、");
        }
        // The comment box is prefilled from the first uploaded photo's comments; the post is
        // expected to hold at least one uploaded photo.
        if (!TextUtils.isEmpty(monentItem.getUploaded_photos().get(0).getComments())) {
            edt_speak.setText(monentItem.getUploaded_photos().get(0).getComments());
        }
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        title_bar.setRightTextColor(getResources().getColor(R.color.black));
        // Publishing in tagged-students mode first checks every photo for a student. Example: 5
        // photos with 2 untagged give count 2 and the mark dialog; with all 5 tagged the confirm
        // dialog appears instead. Every other mode publishes at once.
        title_bar.setRightText(R.string.upload_pic, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (additional_status == 1 && teacherShared) {
                    int count = 0;
                    boolean flag = true;
                    for (RecordMedia recordMedia : uploadPhotoList) {
                        if (recordMedia.getStudentList().size() == 0) {
                            flag = false;
                            count++;
                        }
                    }

                    if (flag) {
                        showUploadConfirm();
                    } else {
                        showMarkDialog(count);
                    }
                } else {
                    checkBatchIdAndSavePhotoForUpload();
                }
            }
        });
        title_bar.setTitleColor("#000000");
        title_bar.setLeftIconClick(null);
        title_bar.setLeftTextColor(getResources().getColor(R.color.black));
        // Cancel asks before leaving; confirming finishes the screen without saving anything.
        title_bar.setLeftTextAction(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });

        adapter = new FaceGridImageAdapter(PhotoFaceEdit2Activity.this, onAddPicClickListener);
        parentType = SharePrefUtils.getInt("parent_type");
        adapter.setParentType(parentType);

        // Each grid cell is a third of the screen width, e.g. 1080 px gives 360 px cells, matching
        // the three-column layout manager below.
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        adapter.setItemLength(width / 3);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PhotoFaceEdit2Activity.this, 3, LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(act, 1, 10, R.color.white));
        // A video post allows one item and a photo post 30; selectPic uses the same 30 when it
        // counts remote photos.
        if (isVideo) {
            adapter.setSelectMax(1);
        } else {
            adapter.setSelectMax(30);
        }
        // The fold toggle appears once there are 6 or more items and starts in the folded state;
        // onActivityResult repeats this check after the photos change.
        if (uploadPhotoList.size() >= 6) {
            tv_see_more.setVisibility(View.VISIBLE);
            tv_see_more.setText(R.string.txt_activity_unfold);
            Drawable drawableRight = getResources().getDrawable(R.drawable.expan_down);
            tv_see_more.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
            tv_see_more.setCompoundDrawablePadding(10);
        } else {
            tv_see_more.setVisibility(View.GONE);
        }
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setList(uploadPhotoList);
        recyclerView.setAdapter(adapter);
        // Tapping a photo opens the tagging screen at that position with the candidate students
        // and the photo list; for a video it plays the first picker entry instead.
        adapter.setOnItemClickListener(new FaceGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (!isVideo) {
                    Intent intent = new Intent(act, MarkPictureListActivity.class);
                    intent.putParcelableArrayListExtra("students", studentList);
                    intent.putParcelableArrayListExtra("uploadPhoto", uploadPhotoList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else {
                    PictureSelector.create(PhotoFaceEdit2Activity.this)
                            .externalPictureVideo(selectList.get(0).getPath());
                }
            }
        });
        adapter.notifyDataSetChanged();
        // Creates the speech recognizer before any dictation can start.
        init();
        // The saved post decides the starting visibility: shared with additional_status 0 is the
        // whole class, shared with 1 is tagged students only, unshared is teacher only.
        // releaseType is not set here, so it keeps its field value until a visibility tab is
        // tapped.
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
                rl_auto.setVisibility(View.GONE);

            } else {
                linearPublic.setBackgroundColor(getResources().getColor(R.color.transparent));
                linearPrivate.setBackgroundColor(getResources().getColor(R.color.theme_color));
                linearUnsend.setBackgroundColor(getResources().getColor(R.color.transparent));
                rl_auto.setVisibility(View.VISIBLE);
                tv_auto.setVisibility(View.GONE);
                tv_auto_count.setVisibility(View.GONE);
                iv_loading.setVisibility(View.GONE);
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
            rl_auto.setVisibility(View.GONE);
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
        tv_album.setText(monentItem.getAlbumInfo().getName());
        albumId = monentItem.getAlbumInfo().getId();
        // Deletion reads the position from a view tag and ignores the tap when the tag is missing
        // or not an Integer.
        adapter.setOnItemDeletePicListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object object = view.getTag(R.id.tag_record_delete_position);
                if (object == null) {
                    return;
                }
                if (!(object instanceof Integer)) {
                    return;
                }
                int position = (int) object;
                showDeleteDialog(position);
            }
        });

        // In tagged-students mode the recognition summary for the loaded photos shows at once.
        if (additional_status == 1) {
            checkNum();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rv_student.setLayoutManager(linearLayoutManager);
        rv_student.setAdapter(studentChooseAdapter);
        // Picking a student projects that student's saved answers onto the shared display tree:
        // every selection in abilityModelList is cleared, the selected answer ids in the student's
        // own tree are collected, and matching entries are selected again with their group answer
        // set to the title. Example: saved ids 12 and 30 select those two entries; if both sit in
        // one group, the later one's title becomes the group answer.
        studentChooseAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                for (Student student : markStudentList) {
                    student.setSelect(false);
                }
                markStudentList.get(position).setSelect(true);
                studentChooseAdapter.notifyDataSetChanged();
                tv_ability_name.setText(String.format(getResources().getString(R.string.txt_activity_tag_child_format), markStudentList.get(position).getStudentName()));
                currentStudentId = markStudentList.get(position).getStudentId();

                for (ObserveEvaluate.DataBean.EvaluateInfoBean evaluateInfoBean : abilityModelList) {
                    evaluateInfoBean.setSelected(false);
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subX : evaluateInfoBean.getSub()) {
                        subX.setAnswer("");
                        subX.setSelected(false);
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subX.getSub()) {
                            subBean.setSelected(false);
                        }
                    }
                }

                List<Integer> idList = new ArrayList<>();
                for (StudentAbility.AbilityModel model : markStudentList.get(position).getAbilityModelList()) {
                    for (StudentAbility.AbilityOption abilityOption : model.getAbilityOptionList()) {
                        for (StudentAbility.AnswerOption answerOption : abilityOption.getAnswerOptions()) {
                            if (answerOption.isSelected()) {
                                idList.add(answerOption.getId());
                            }
                        }
                    }
                }
                for (ObserveEvaluate.DataBean.EvaluateInfoBean evaluateInfoBean : abilityModelList) {
                    evaluateInfoBean.setSelected(false);
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subX : evaluateInfoBean.getSub()) {
                        subX.setSelected(false);
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subX.getSub()) {
                            if (idList.contains(subBean.getId())) {
                                subBean.setSelected(true);
                                subX.setAnswer(subBean.getTitle());
                            }
                        }
                    }
                }


                // The ability tab that was open stays open, and oldStudentPosition now points the
                // option handler at this student's tree.
                abilityModelList.get(currentOptionPosition).setSelected(true);
                abilityChooseAdapter.notifyDataSetChanged();
                abilityOptionsAdapter.notifyDataSetChanged();
                oldStudentPosition = position;
            }
        });

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rv_ability.setLayoutManager(linearLayoutManager1);
        rv_ability.setAdapter(abilityChooseAdapter);
        // Choosing an ability swaps the groups shown below. abilityOptionDataList is refilled in
        // place because the options adapter holds that same list, and currentOptionPosition tells
        // the option handler which branch of a student's tree to write into.
        abilityChooseAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (ObserveEvaluate.DataBean.EvaluateInfoBean evaluateInfoBean : abilityModelList) {
                    evaluateInfoBean.setSelected(false);
                }
                abilityModelList.get(position).setSelected(true);
                abilityChooseAdapter.notifyDataSetChanged();

                abilityOptionDataList.clear();
                abilityOptionDataList.addAll(abilityModelList.get(position).getSub());
                abilityOptionsAdapter.notifyDataSetChanged();
                currentOptionPosition = position;
            }
        });
        // The options adapter must exist before initListView, which attaches it to the list and
        // sets its click listener.
        abilityOptionsAdapter = new AbilityOptionsAdapter(abilityOptionDataList);
        initListView();
        initGroupCount();

        studentChooseAdapter.setmOnAddPicClickListener(new StudentChooseAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                Intent intent = new Intent(act, AddStudentActivity.class);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("selectedstudent", markStudentList);
                startActivity(intent);
            }
        });
        // The evaluation list is fetched last; its callback fills the strip and picks the first
        // student, so the photo tags mapped above must already be in place.
        linear_loading.setVisibility(View.GONE);
        LogUtils.d("zkf 111l2222inear_loading.setVisibility(View.GONE)");
        getObserveEvaluate();
    }

    /**
     * Confirmation shown before publishing in tagged-students mode once every photo has a student;
     * only the positive button publishes.
     */
    private void showUploadConfirm() {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(getResources().getString(R.string.text_confirm_upload_pic_video));

        builder.setPositiveButton(getResources().getString(R.string.upload_pic),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkBatchIdAndSavePhotoForUpload();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Tells how many photos lack a student, with the number coloured through HTML markup, in
     * Chinese or English as Utils.isZh decides. The mark button opens the bulk tagging screen with
     * the picker entries, the photos and the candidates; onNewIntent reads a "pictures" extra to
     * replace the photo list.
     */
    private void showMarkDialog(int count) {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        String content_zh = "有<font color='#FF7655'>" + count + "</font>张照片未标记人脸，请完成后再发布";
        String content_en = "<font color='#FF7655'>" + count + "</font> photos are not marked with faces. Please publish them after completion";
        builder.setMessage(Utils.isZh(act) == true ? content_zh : content_en);
        builder.setPositiveButton(getResources().getString(R.string.text_to_mark),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(act, MarkStudentActivity.class);
                        intent.putParcelableArrayListExtra("selectPics", selectList);
                        intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                        intent.putParcelableArrayListExtra("students", studentList);
                        startActivity(intent);
                    }
                });
        builder.create().show();
    }

    /**
     * Deleting removes the same position from selectList and uploadPhotoList, so both lists must
     * hold the same photo at each index. A remote photo's server id is read before removal,
     * because afterwards the position names the next photo.
     */
    private void showDeleteDialog(int position) {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.text_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        if (isVideo) {
            builder.setMessage(getResources().getString(R.string.text_sure_delete_video));
        } else {
            builder.setMessage(getResources().getString(R.string.text_sure_delete_pic));
        }
        builder.setPositiveButton(getResources().getString(R.string.text_sure_delete),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // In tagged-students mode deleteFixedFlagStudent removes the photo and
                        // drops strip students who appear on no remaining photo; in the other
                        // modes only the photo goes.
                        if (releaseType.equals("fixed")) {
                            if (uploadPhotoList.get(position).getPath().contains("http")) {
                                updatePicId.add(uploadPhotoList.get(position).getRemoveId());
                            }
                            deleteFixedFlagStudent(position);
                            selectList.remove(position);
                        } else {
                            selectList.remove(position);
                            if (uploadPhotoList.get(position).getPath().contains("http")) {
                                updatePicId.add(uploadPhotoList.get(position).getRemoveId());
                            }
                            uploadPhotoList.remove(position);
                            adapter.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                        }


                        // The summary is redrawn in tagged-students mode so the untagged count
                        // matches the shorter list.
                        if (additional_status == 1) {
                            checkNum();
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }

    /**
     * Removes a photo and drops from the strip every student tagged on it who is tagged on no
     * remaining photo. Example: the deleted photo tags A and B and the remaining photos tag B and
     * C: B is still present, so only A leaves the strip. When no photo is left the strip is
     * emptied entirely, including students added by hand.
     */
    private void deleteFixedFlagStudent(int position) {
        List<Student> deleteStudent = uploadPhotoList.get(position).getStudentList();
        uploadPhotoList.remove(position);
        adapter.notifyDataSetChanged();
        List<Student> tempList = new ArrayList<>();
        for (RecordMedia media : uploadPhotoList) {
            tempList.addAll(media.getStudentList());
        }
        Set<Student> hasTagStudentSet = new HashSet<>();
        for (Student delete : deleteStudent) {
            for (Student temp : tempList) {
                if (delete.getStudentId() == temp.getStudentId()) {
                    hasTagStudentSet.add(delete);
                }
            }
        }

        // This local list shadows the field of the same name and ends up holding only the deleted
        // photo's students that are tagged nowhere else.
        List<Student> studentList = new ArrayList<>();
        studentList.addAll(deleteStudent);
        if (hasTagStudentSet.size() > 0) {
            for (Student delete : deleteStudent) {
                for (Student exist : hasTagStudentSet) {
                    if (delete.getStudentId() == exist.getStudentId()) {
                        studentList.remove(delete);
                    }
                }
            }
        }

        // Removal walks a copy so markStudentList can shrink without breaking the iteration.
        List<Student> markStudentTemp = new ArrayList<>();
        markStudentTemp.addAll(markStudentList);
        for (Student delete : studentList) {
            for (Student mark : markStudentTemp) {
                if (delete.getStudentId() == mark.getStudentId()) {
                    markStudentList.remove(mark);
                }
            }
        }

        if (uploadPhotoList.isEmpty()) {
            markStudentList.clear();
        }
        // The edited student may have moved or left, so its index is looked up again before the
        // next answer is written into a tree.
        resetOldStudentPosition();
        studentChooseAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the roster from the signed-in user's classes, keeping only the class with the current
     * id, then asks for interest-class students, which are appended whenever that request answers.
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
     * Appends the students of every interest-class entry whose class id equals the current class.
     * On failure only the default handling runs and the list keeps the roster alone.
     */
    private void getInterestClass() {
        HttpManager.get(ConstantValues.API_HOST + "/api/accounts/teacher/klass_schedule/", this, new HttpManager.OnResponse<InterestingClass>() {
            @Override
            public void onFailed(int code, String msg, String tag) {
                super.onFailed(code, msg, tag);
            }

            @Override
            public InterestingClass analyseResult(String result) {
                return JsonUtils.fromJson(result, InterestingClass.class);
            }

            @Override
            public void onSuccess(InterestingClass rsp) {
                if (rsp != null && rsp.getData() != null) {
                    for (InterestingClass.DataBean dataBean : rsp.getData()) {
                        if (dataBean.getClass_id() == mCurrentClass.getId()) {
                            if (dataBean.getStudents() != null) {
                                List<Student> studentList1 = new ArrayList<>();
                                for (InterestingClass.DataBean.StudentsBean studentsBean : dataBean.getStudents()) {
                                    Student student = new Student();
                                    student.setStudentId(studentsBean.getId());
                                    student.setClassName(dataBean.getClass_name());
                                    student.setAvatar(studentsBean.getAvatar());
                                    student.setStudentName(studentsBean.getFullname());
                                    studentList1.add(student);
                                }
                                studentList.addAll(studentList1);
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
     * Exit confirmation; the positive button finishes the screen and drops all edits.
     */
    private void showConfirmDialog() {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(getResources().getString(R.string.text_confirm_exit_new));
        builder.setPositiveButton(getResources().getString(R.string.dialog_sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Opens the media picker with the current entries preselected; onActivityResult treats what
     * comes back as the complete new selection. For photos the number of remote entries is
     * subtracted from 30 first, and the picker does not open when they already fill all 30.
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
                    .compress(false)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .isGif(true)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            // Example: 12 remote photos leave 18; 30 remote photos leave 0 and the method returns.
            int holderCount = 0;
            for (LocalMedia local : selectList) {
                if (local.getPath().contains("http")) {
                    holderCount++;
                }
            }
            int leftCount = 30 - holderCount;
            if (leftCount == 0) {
                return;
            }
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
     * Replaces the photo list with the "pictures" extra, which is required, since addAll on a
     * missing list throws. selectList is then filtered and reordered to follow uploadPhotoList by
     * path. Example: photos [a, c] with entries [a, b, c] leave entries [a, c].
     */
    @Override
    protected void onNewIntent(Intent intent) {
        uploadPhotoList.clear();
        setIntent(intent);
        ArrayList<RecordMedia> newUploadPhotoList = intent.getParcelableArrayListExtra("pictures");
        uploadPhotoList.addAll(newUploadPhotoList);
        adapter.notifyDataSetChanged();
        List<LocalMedia> rightList = new ArrayList<>();
        for (RecordMedia recordMedia : uploadPhotoList) {
            for (LocalMedia localMedia : selectList) {
                if (recordMedia.getPath().equals(localMedia.getPath())) {
                    rightList.add(localMedia);
                }
            }
        }
        selectList.clear();
        selectList.addAll(rightList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    List<LocalMedia> deleteList = new ArrayList<>();
                    List<LocalMedia> newAddedList = new ArrayList<>();
                    for (LocalMedia newSelectMedia : result) {
                        boolean isNew = true;
                        for (LocalMedia selectMedia : selectList) {
                            if (selectMedia.getPath().equals(newSelectMedia.getPath())) {
                                isNew = false;
                            }
                        }
                        if (isNew) {
                            newAddedList.add(newSelectMedia);
                        }
                    }

                    LogUtils.d("zkf newAddedList size: " + newAddedList.size());

                    // isNew here means the entry is kept: a remote path keeps it as soon as the
                    // result has one item, a local one only when the result still holds its path.
                    for (LocalMedia selectMedia : selectList) {
                        boolean isNew = false;
                        for (LocalMedia newSelectMedia : result) {
                            if (selectMedia.getPath().contains("http") || newSelectMedia.getPath().equals(selectMedia.getPath())) {
                                isNew = true;
                            }
                        }
                        if (!isNew) {
                            deleteList.add(selectMedia);
                        }
                    }

                    LogUtils.d("zkf removeList size: " + deleteList.size());

                    if (newAddedList.size() > 0) {
                        for (LocalMedia addedMedia : newAddedList) {
                            RecordMedia recordMedia = new RecordMedia();
                            recordMedia.setPath(addedMedia.getPath());
                            // Compression info from the picker is copied so checkFace and
                            // savePhotoForUpload can prefer the compressed file.
                            recordMedia.setCompressed(addedMedia.isCompressed());
                            recordMedia.setCompressPath(addedMedia.getCompressPath());
                            selectList.add(addedMedia);
                            uploadPhotoList.add(recordMedia);
                        }
                    }

                    if (deleteList.size() > 0) {
                        // Deletion walks a copy of uploadPhotoList so removing from it inside the
                        // loop is allowed.
                        List<RecordMedia> tempList = new ArrayList<>();
                        tempList.addAll(uploadPhotoList);
                        for (RecordMedia recordMedia : tempList) {
                            for (LocalMedia deleteMedia : deleteList) {
                                if (recordMedia.getPath().equals(deleteMedia.getPath())) {
                                    uploadPhotoList.remove(recordMedia);
                                    selectList.remove(deleteMedia);
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The counter is seeded with photos already checked, because checkFace skips
                    // those without counting them.
                    checkCount = 0;
                    for (RecordMedia recordMedia : uploadPhotoList) {
                        if (recordMedia.isHasChecked()) {
                            checkCount++;
                        }
                    }
                    linear_loading.setVisibility(View.VISIBLE);
                    LogUtils.d("zkf 111linear_loa222ding.setVisibility(View.VISIBLE)");
                    // Detection runs only when the class has a faceset and the post holds photos.
                    // The panel shows checked/total with the spinner restarted, removing any
                    // pending message first so only one chain of messages runs; in whole-class
                    // mode the panel is hidden again while detection still runs.
                    if (mClassToken != null && !isVideo) {
                        rl_auto.setVisibility(View.VISIBLE);
                        tv_auto_finish.setVisibility(View.GONE);
                        iv_loading.setVisibility(View.VISIBLE);
                        tv_auto_count.setVisibility(View.VISIBLE);
                        tv_auto.setVisibility(View.VISIBLE);
                        tv_auto_count.setText(checkCount + "/" + uploadPhotoList.size());
                        handler.removeMessages(1);
                        handler.sendEmptyMessage(1);
                        if (additional_status == 0) {
                            rl_auto.setVisibility(View.GONE);
                        }
                        checkFace();
                    }


                    // An empty list hides the panel, and the fold toggle is re-evaluated for the
                    // new count.
                    if (uploadPhotoList.size() == 0) {
                        rl_auto.setVisibility(View.GONE);
                    }
                    if (uploadPhotoList.size() >= 6) {
                        tv_see_more.setVisibility(View.VISIBLE);
                        tv_see_more.setText(R.string.txt_activity_unfold);
                        Drawable drawableRight = getResources().getDrawable(R.drawable.expan_down);
                        tv_see_more.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
                        tv_see_more.setCompoundDrawablePadding(10);
                    } else {
                        tv_see_more.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Draws the tagging summary. A photo counts as tagged when it has at least one student; with
     * none untagged the message shows total/total, otherwise it shows the untagged number in
     * colour. Example: 8 photos with 5 tagged show 3. An empty list hides the panel and stops
     * there.
     */
    private void checkNum() {
        rl_auto.setVisibility(View.VISIBLE);
        if (uploadPhotoList.size() == 0) {
            rl_auto.setVisibility(View.GONE);
            return;
        }
        int count = 0;
        for (RecordMedia media : uploadPhotoList) {
            if (media.getStudentList().size() > 0) {
                count++;
            }
        }

        String time = getResources().getString(R.string.txt_activity_recognition1) + "<font color='#FF7655'>" + (uploadPhotoList.size() - count) + "</font>" +
                getResources().getString(R.string.txt_activity_recognition2);

        tv_auto.setVisibility(View.GONE);
        tv_auto_count.setVisibility(View.GONE);
        iv_loading.setVisibility(View.GONE);

        tv_auto_finish.setVisibility(View.VISIBLE);
        if (uploadPhotoList.size() - count == 0) {
            String format = getResources().getString(R.string.txt_activity_recognition3)
                    + "<font color='#FF7655'>" + uploadPhotoList.size() + "/" + uploadPhotoList.size() + "</font>" +
                    getResources().getString(R.string.txt_activity_recognition_check);
            tv_auto_finish.setText(Html.fromHtml(format));
        } else {
            tv_auto_finish.setText(Html.fromHtml(time));
        }
    }

    /**
     * Faceset token of the current class; checkFace1 searches detected faces inside it, and null
     * turns automatic detection off.
     */
    private String mClassToken;
    /**
     * Intent key under which uploadPhotos hands the rows to the upload service.
     */
    private static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    /**
     * The grid's add cell opens the picker.
     */
    private FaceGridImageAdapter.onAddPicClickListener onAddPicClickListener = new FaceGridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            selectPic();
        }
    };

    /**
     * Schedules face detection for every photo still pending. Photos already checked, or remote
     * ones, are skipped. Checked ones were counted before this runs, remote ones count as done.
     */
    private void checkFace() {
        if (isVideo) {
            return;
        }
        // One client built from the signed-in user's key and secret is shared by every run
        // scheduled below.
        CommonOperate commonOperate = new CommonOperate(GlobalParams.currentUser.getFacepp_api_key(), GlobalParams.currentUser.getFacepp_api_secret(), false);
        // Runs read a snapshot, so an index still points at the same photo even if uploadPhotoList
        // changes before the delayed run fires.
        ArrayList<RecordMedia> tempPhotoList = new ArrayList<>();
        tempPhotoList.addAll(uploadPhotoList);
        for (int index = 0; index < tempPhotoList.size(); index++) {
            LogUtils.d("zkf isHasChecked:" + tempPhotoList.get(index).isHasChecked());

            // Runs are spaced 500 ms apart to spread the requests: the fourth photo (index 3)
            // starts 1500 ms after the first. Each Handler here is created on the main thread, so
            // every run starts there.
            delayMinters = index * 500;
            LogUtils.d("zkf delayMinters:" + delayMinters);
            int finalIndex = index;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("zkf index :" + finalIndex);
                    LogUtils.d("zkf isHasChecked:" + tempPhotoList.get(finalIndex).isHasChecked());
                    // If the photos that finish a round are of this kind, no detection callback
                    // will close the round, so the total check is repeated here. Example: 3 remote
                    // photos count 1, 2, 3, and at 3 the summary appears, the counter resets and
                    // the loading layer hides.
                    if (tempPhotoList.get(finalIndex).isHasChecked() || tempPhotoList.get(finalIndex).getPath().contains("http")) {
                        if (!tempPhotoList.get(finalIndex).isHasChecked()) {
                            checkCount++;
                        }
                        if (checkCount == uploadPhotoList.size()) {
                            checkNum();
                            checkCount = 0;
                            linear_loading.setVisibility(View.GONE);
                            if (additional_status == 0) {
                                rl_auto.setVisibility(View.GONE);
                            }
                        }
                        return;
                    }

                    RecordMedia recordMedia = tempPhotoList.get(finalIndex);
                    String compressPath;
                    ArrayList<Student> tempStudentList = new ArrayList<>();
                    // Detection prefers the picker's compressed file when it has one.
                    if (recordMedia.isCompressed()) {
                        compressPath = recordMedia.getCompressPath();
                    } else {
                        compressPath = recordMedia.getPath();
                    }
                    compressPic(compressPath, finalIndex, commonOperate, tempStudentList, tempPhotoList, recordMedia);
                }
            }, delayMinters);
        }
    }

    /**
     * Compresses the photo into the app image folder before detection; files under 100 KB are left
     * as they are, and the filter excludes GIFs and empty paths. Both the success and the error
     * callback go on to detection, so a failed compression does not stop the photo from being
     * checked.
     */
    private void compressPic(String path, int finalIndex, CommonOperate commonOperate, ArrayList<Student> tempStudentList, ArrayList<RecordMedia> newUploadPhotoList, RecordMedia recordMedia) {
        File file = new File(path);
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {

                        LogUtils.out("压缩后大小:" + file.length());
                        waitForUploadAvatarImagePath = file.getAbsolutePath();
                        checkFace1(waitForUploadAvatarImagePath, finalIndex, commonOperate, tempStudentList, newUploadPhotoList, recordMedia);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        waitForUploadAvatarImagePath = path;
                        checkFace1(path, finalIndex, commonOperate, tempStudentList, newUploadPhotoList, recordMedia);
                    }
                }).launch();
    }

    /**
     * Returns the image folder under external storage with a trailing slash; the result of mkdirs
     * is ignored, so the path comes back whether the folder was made, already existed or could not
     * be made.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/diilight/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Delay of the most recently scheduled detection run, in milliseconds; each postDelayed call
     * takes the value it has at that moment.
     */
    int delayMinters = 0;
    /**
     * This is the spinner for iv_loading. Each message turns it another 45 degrees in a 1 ms
     * animation, giving a stepwise rotation, and then schedules the next message in 300 ms.
     * A new round removes any pending message 1 before starting, and onDestroy clears the queue.
     * Showing or hiding iv_loading is what makes the spin visible or not.
     */
    private Handler handler = new Handler() {
        // Starts at 45 and grows before each use, so the first turn goes to 90 degrees and after n
        // messages the angle is 45 + 45n.
        private int degree = 45;


        @Override
        public void handleMessage(Message msg) {
            degree += 45;
            // Both pivot coordinates use the width, which centres the turn for a square icon.
            iv_loading.setPivotX(iv_loading.getWidth() / 2);
            iv_loading.setPivotY(iv_loading.getWidth() / 2);
            ObjectAnimator animator = ObjectAnimator.ofFloat(iv_loading, "rotation", degree);
            animator.setDuration(1);
            animator.start();


            this.sendEmptyMessageDelayed(1, 300);
        }
    };


    /**
     * Dictation callbacks. Results are appended to the comment box as they arrive; errors, volume
     * changes and events are ignored.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        //听写结束回调
        public void onEndOfSpeech() {
            // Releasing the button clears isRecording first, so only a pause while it is still
            // held leads to a restart.
            if (isRecording) {
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        @Override
        //听写结果回调
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result is appended, intermediate ones included; isLast is not consulted.
            printResult(results);


        }

        // Turns one result into text, stores it under its "sn" value, joins the map and appends
        // the join to the box. If the JSON cannot be read the key stays null, which the
        // LinkedHashMap accepts.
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

            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                String stringBuffer = mIatResults.get(key);
                LogUtils.d("zkf mIatResults.get(key) :" + stringBuffer);

                resultBuffer.append(stringBuffer);
            }
            LogUtils.d("zkf  StringBuilder :" + resultBuffer.toString());

            // Either outcome appends the joined text after what the box already holds and moves
            // the cursor to the end, so the next fragment follows it.
            if ("".equals(resultBuffer.toString()) || resultBuffer.toString() == null || resultBuffer.toString().length() <= 0) {
                edt_speak.setText(edt_speak.getText() + resultBuffer.toString());
                edt_speak.setSelection(edt_speak.length());
            } else {
                edt_speak.setText(edt_speak.getText() + resultBuffer.toString());
                edt_speak.setSelection(edt_speak.length());
            }
            mIatResults.clear();
        }

        @Override
        //开始录音
        public void onBeginOfSpeech() {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        //会话事件回调接口
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onError(SpeechError error) {

        }
    };

    //人脸识别
    private List<FaceCheck.FacesBean> getFaceToken(Response res) throws JSONException {
        if (res.getStatus() != 200) {
            return new ArrayList<>();
        }

        String result = new String(res.getContent());
        JsonElement jsonElement = new JsonParser().parse(result);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (jsonObject.has("faces")) {
            return Arrays.asList(JsonUtils.fromJson(jsonObject.get("faces").getAsJsonArray(), FaceCheck.FacesBean[].class));
        }
        return new ArrayList<>();
    }

    /**
     * Runs detection and face search for one photo on a new thread, then returns to the UI thread
     * for list updates and progress. The progress step sits outside the try, so a photo whose
     * detection throws still counts toward the round and the round can finish.
     */
    private void checkFace1(String path, int finalIndex, CommonOperate commonOperate, ArrayList<Student> tempStudentList, ArrayList<RecordMedia> newUploadPhotoList, RecordMedia recordMedia) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Detection asks for head pose, which the yaw filter below reads.
                    Response response = commonOperate.detectByte(FileUtil.getBytes(path), 0, "headpose");
                    List<FaceCheck.FacesBean> faceTokens = getFaceToken(response);
                    if ((faceTokens.size() > 0) && (faceTokens != null)) {

                        // More than 5 faces tag every candidate on the photo; 1 to 5 faces are
                        // searched one by one.
                        if (faceTokens.size() > 5) {
                            tempStudentList.addAll(studentList);
                        } else {
                            for (FaceCheck.FacesBean faceToken : faceTokens) {
                                // Only faces turned less than 45 degrees either way are searched:
                                // yaw 30 is searched, yaw 50 or -45 is skipped.
                                if (faceToken.getAttributes().getHeadpose().getYaw_angle() < 45 && faceToken.getAttributes().getHeadpose().getYaw_angle() > -45) {
                                    // Each search looks in the class faceset for the single best
                                    // match.
                                    Response res = commonOperate.searchByFaceSetToken(faceToken.getFace_token(), null, null, mClassToken, 1);
                                    String result = new String(res.getContent());
                                    JsonElement jsonElement = new JsonParser().parse(result);
                                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                                    LogUtils.d("zkf result:" + result);
                                    if (jsonObject.has("results")) {
                                        List<SearchFaceRsp.ResultsBean> faceList = Arrays.asList(JsonUtils.fromJson(jsonObject.get("results").getAsJsonArray(), SearchFaceRsp.ResultsBean[].class));
                                        for (SearchFaceRsp.ResultsBean faceSet : faceList) {
                                            // A match counts only above 80 confidence, and its
                                            // user id is parsed as a student id and looked up in
                                            // studentList. Example: confidence 85 with user id
                                            // "102" tags student 102; confidence 80 tags nobody. A
                                            // user id that is not a number throws, so this photo
                                            // is neither updated nor marked checked.
                                            if (faceSet.getConfidence() > 80) {
                                                for (Student student : studentList) {
                                                    if (Long.parseLong(faceSet.getUser_id()) == student.getStudentId()) {
                                                        tempStudentList.add(student);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        // Repeats may come from two faces matching one student.
                        removeDuplicate(tempStudentList);

                        // Detected students are applied only to a photo with no tags yet, so tags
                        // set by hand stay.
                        if (recordMedia.getStudentList().size() == 0) {
                            recordMedia.setStudentList(tempStudentList);
                        }

                        // A photo with faces but no accepted match is flagged as having no
                        // student, the same as a photo with no face.
                        if (tempStudentList.size() <= 0) {
                            recordMedia.setNoStudent(true);
                        }

                    } else {
                        recordMedia.setNoStudent(true);

                    }
                    // The flag is set on the snapshot object; the UI-thread step then puts that
                    // object back into uploadPhotoList at every position with the same path, which
                    // matters when the list was refilled with other objects meanwhile.
                    recordMedia.setHasChecked(true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < uploadPhotoList.size(); i++) {
                                if (uploadPhotoList.get(i).getPath().equals(recordMedia.getPath())) {
                                    uploadPhotoList.set(i, recordMedia);
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Progress runs even after an exception. When the count reaches the list size, the
                // summary is drawn as in checkNum, the counter resets and the loading layer hides.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        checkCount++;
                        tv_auto_count.setVisibility(View.VISIBLE);
                        tv_auto_count.setText(checkCount + "/" + uploadPhotoList.size());
                        if (checkCount == uploadPhotoList.size()) {
                            iv_loading.setVisibility(View.GONE);
                            tv_auto_count.setVisibility(View.GONE);
                            tv_auto.setVisibility(View.GONE);
                            tv_auto_finish.setVisibility(View.VISIBLE);
                            int count = 0;
                            for (RecordMedia media : uploadPhotoList) {
                                if (media.getStudentList().size() > 0) {
                                    count++;
                                }
                            }
                            String time = getResources().getString(R.string.txt_activity_recognition1) + "<font color='#FF7655'>" + (uploadPhotoList.size() - count) + "</font>" +
                                    getResources().getString(R.string.txt_activity_recognition2);
                            tv_auto_finish.setVisibility(View.VISIBLE);
                            if (uploadPhotoList.size() - count == 0) {
                                String format = getResources().getString(R.string.txt_activity_recognition3)
                                        + "<font color='#FF7655'>" + uploadPhotoList.size() + "/" + uploadPhotoList.size() + "</font>" +
                                        getResources().getString(R.string.txt_activity_recognition_check);
                                tv_auto_finish.setText(Html.fromHtml(format));
                            } else {
                                tv_auto_finish.setText(Html.fromHtml(time));
                            }
                            checkCount = 0;

                            linear_loading.setVisibility(View.GONE);
                            LogUtils.d("zkf 111linear_loading.setVisibility(View.GONE)");
                        }

                        adapter.notifyDataSetChanged();

                        // While the evaluation panel shows, students newly found on any photo join
                        // the strip: ids in deleteStuIds are skipped, repeats and students already
                        // in the strip are dropped, and each newcomer gets a fresh unanswered tree
                        // built from abilityModelList.
                        if (linear_ability.getVisibility() == View.VISIBLE) {
                            List<Student> tempList = new ArrayList<>();

                            for (RecordMedia media : uploadPhotoList) {
                                for (Student student : media.getStudentList()) {
                                    student.setSelect(false);
                                    if (!deleteStuIds.contains(student.getStudentId())) {
                                        tempList.add(student);
                                    }
                                }
                            }
                            removeDuplicate(tempList);
                            // removeList is a copy so tempList can shrink inside the loop.
                            List<Student> removeList = new ArrayList<>();
                            removeList.addAll(tempList);
                            for (int j = 0; j < removeList.size(); j++) {
                                boolean flag = false;
                                for (Student temp : markStudentList) {
                                    if (temp.getStudentId() == removeList.get(j).getStudentId()) {
                                        flag = true;
                                    }
                                }
                                if (flag) {
                                    tempList.remove(removeList.get(j));
                                }
                            }

                            if (tempList.size() > 0) {
                                // A new tree mirrors abilityModelList position for position
                                // (ability, group, answer), because the option handler writes into
                                // a student's tree with the display indexes. Answer texts are the
                                // display titles and nothing starts selected.
                                for (int index = 0; index < tempList.size(); index++) {
                                    for (int i = 0; i < abilityModelList.size(); i++) {
                                        StudentAbility.AbilityModel abilityModel = new StudentAbility.AbilityModel();
                                        abilityModel.setAbilityName(abilityModelList.get(i).getTitle());
                                        abilityModel.setId(abilityModelList.get(i).getId());
                                        List<StudentAbility.AbilityOption> studentAbilityOptionList = new ArrayList<>();
                                        for (int j = 0; j < abilityModelList.get(i).getSub().size(); j++) {
                                            StudentAbility.AbilityOption abilityOption = new StudentAbility.AbilityOption();
                                            abilityOption.setOptionName(abilityModelList.get(i).getSub().get(j).getTitle());

                                            List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                                            for (int k = 0; k < abilityModelList.get(i).getSub().get(j).getSub().size(); k++) {
                                                StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                                answerOption.setAnswer(abilityModelList.get(i).getSub().get(j).getSub().get(k).getTitle());
                                                answerOption.setId(abilityModelList.get(i).getSub().get(j).getSub().get(k).getId());
                                                answerOptionList.add(answerOption);
                                            }
                                            abilityOption.setAnswerOptions(answerOptionList);
                                            studentAbilityOptionList.add(abilityOption);
                                        }
                                        abilityModel.setAbilityOptionList(studentAbilityOptionList);
                                        tempList.get(index).getAbilityModelList().add(abilityModel);
                                    }

                                }
                                markStudentList.addAll(tempList);
                            }

                            tv_number_stu.setText(String.format(getResources().getString(R.string.txt_activity_tag_number), markStudentList.size()));
                            studentChooseAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();

    }


    /**
     * Removes repeats through a HashSet, using the elements' equals and hashCode, and refills the
     * same list, so the caller's list changes in place and loses its order. Example: [A, B, A]
     * comes back with two elements in hash order.
     */
    private List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * The publish button is disabled to block double taps. It is enabled again when the PUT fails
     * or after rows are stored; when the PUT leaves no local photos the screen closes instead.
     */
    private void checkBatchIdAndSavePhotoForUpload() {
        title_bar.getRightTextView().setEnabled(false);
        if (mBatchId <= 0) {
            getBatchId();
        } else {
            savePhotoForUpload();
        }
    }

    private ArrayList<AlbumModel> dataList = new ArrayList<>();

    private String mBatchNum;

    /**
     * Sends the edited batch as one PUT to the post's batch address. The body carries the
     * candidate students, comment, visibility, today's date, the tags of remote photos, the
     * deleted photo ids, the album and the evaluation answers. On success the remote photos leave
     * uploadPhotoList, and only the local ones left go on to savePhotoForUpload.
     */
    private void getBatchId() {
        String uri = String.format("/api/photobatch/%1$d/", monentItem.getBanchid());

        JsonObject json = new JsonObject();
        json.addProperty("version", 2);
        // Every candidate student id goes out as "students"; the key is left out when there are
        // none.
        if (studentList != null && studentList.size() > 0) {
            JsonArray students = new JsonArray();
            for (Student student : studentList) {
                students.add(student.getStudentId());
            }
            json.add("students", students);
        }
        // back_date is written empty here and replaced below with today's date, since adding a key
        // again overwrites it in a JsonObject.
        json.addProperty("title", "");
        json.addProperty("comments_and_observations", edt_speak.getText().toString());
        json.addProperty("back_date", "");
        if (teacherShared) {
            json.addProperty("shared", 1);
        } else {
            json.addProperty("shared", 0);
        }
        // Today's date in the device's default time zone, formatted as year-month-day.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        json.addProperty("back_date", format.format(date).toString());
        if (teacherShared) {
            json.addProperty("additional_status", additional_status);
        }

        // Each remote photo adds one object keyed by its server id, listing its tagged students.
        // Example: photo 77 tagged with students 3 and 9 adds {"77":[3,9]}; an untagged remote
        // photo adds an empty array.
        JsonArray photo_id = new JsonArray();
        for (RecordMedia recordMedia : uploadPhotoList) {
            if (recordMedia.getPath().contains("http")) {
                JsonObject object = new JsonObject();
                JsonArray faction = new JsonArray();
                for (Student student : recordMedia.getStudentList()) {
                    faction.add(student.getStudentId());
                }
                object.add(String.valueOf(recordMedia.getRemoveId()), faction);
                photo_id.add(object);
            }
        }
        json.add("photo_id", photo_id);
        JsonArray removed_photos = new JsonArray();
        LogUtils.d("zkf sd  updatePicId: " + updatePicId.size());
        for (Long pidId : updatePicId) {
            removed_photos.add(pidId);
        }
        json.add("removed_photos", removed_photos);
        JsonArray photoAlbum = new JsonArray();
        photoAlbum.add(albumId);
        json.add("albums", photoAlbum);

        // onSuccess walks this snapshot, so removing remote photos from uploadPhotoList there does
        // not disturb the loop.
        List<RecordMedia> list = new ArrayList<>();
        list.addAll(uploadPhotoList);
        // Remote photos, whose path contains "http", have just been serialized into photo_id. They
        // are dropped from uploadPhotoList once the PUT succeeds, so savePhotoForUpload only
        // queues local files. This PUT must therefore run before savePhotoForUpload, and a failed
        // PUT keeps them, so a retry sends them again.
        // selectList counts remote photos as well as local ones.
        // This number is therefore the full photo count of the batch after the edit.
        json.addProperty("expected_no_of_photo", selectList.size());

        // "answers" holds the frame id, one entry per strip student with the ids of its selected
        // answers, and the ids of abilities that have any selected answer.
        JsonObject answer = new JsonObject();
        answer.addProperty("frame_id", frame_id);

        JsonArray modules = new JsonArray();
        JsonArray student_infos = new JsonArray();
        List<Integer> tempOptionIndex = new ArrayList<>();
        // Example: student 5 picks answers 101 and 102 in ability 7 and student 6 picks 201 in
        // ability 8, so student_infos gets {5: [101, 102]} and {6: [201]} and modules holds 7 and
        // 8. A student with no answers still appears with an empty options array.
        for (Student student : markStudentList) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("student_id", student.getStudentId());

            JsonArray options = new JsonArray();
            List<Integer> optionsList = new ArrayList<>();
            for (StudentAbility.AbilityModel model : student.getAbilityModelList()) {
                for (StudentAbility.AbilityOption option : model.getAbilityOptionList()) {
                    for (StudentAbility.AnswerOption op : option.getAnswerOptions()) {
                        if (op.isSelected()) {
                            LogUtils.d("zkf answer name id:" + op.getAnswer() + "   " + op.getId());
                            optionsList.add(op.getId());
                            tempOptionIndex.add(model.getId());
                        }
                    }
                }
            }
            removeDuplicate(optionsList);
            LogUtils.d("zkf optionsList size:" + optionsList.size());
            for (int op : optionsList) {
                options.add(op);
            }
            jsonObject.add("options", options);
            student_infos.add(jsonObject);
        }

        // An ability id is collected once per selected answer, so repeats are removed before they
        // become "modules".
        removeDuplicate(tempOptionIndex);
        for (int mIndex : tempOptionIndex) {
            modules.add(mIndex);
        }

        answer.add("modules", modules);
        answer.add("student_infos", student_infos);
        json.add("answers", answer);
        LogUtils.d("zkf params:" + json.toString());
        HttpManager.put(uri, json, this, new HttpManager.OnResponse<UpdateBatchRsp>() {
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

            // A failed PUT re-enables publishing; mBatchId stays unset, so the next tap sends the
            // PUT again.
            @Override
            public void onFailed(int code, String msg, String tag) {
                super.onFailed(code, msg, tag);
                cancelLoadDialog();
                title_bar.getRightTextView().setEnabled(true);
            }

            @Override
            public UpdateBatchRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, UpdateBatchRsp.class);
            }

            @Override
            public void onSuccess(UpdateBatchRsp rsp) {
                // Batch id and number are stamped on every row in savePhotoForUpload.
                mBatchId = rsp.getId();
                mBatchNum = rsp.getBatch_number();
                for (RecordMedia item : list) {
                    if (item.getPath().contains("http")) {
                        uploadPhotoList.remove(item);
                    }
                }
                // With no local photos left there is nothing to store, so a refresh event is
                // posted and the stack unwinds to the home screen.
                if (uploadPhotoList.size() > 0) {
                    savePhotoForUpload();
                } else {
                    postEvent(new MonmentRefreshEvent(true));
                    ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
                }
            }
        });

    }

    /**
     * Turns each remaining local photo into an upload row and stores the rows. They are built in
     * onPreExecute on the UI thread, where the lists and the comment box are read, written in
     * doInBackground, and the screen closes in onPostExecute.
     */
    private void savePhotoForUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mUploadPhotoList.clear();
                String desc = edt_speak.getText().toString();
                ArrayList<LocalMedia> newSelectList = new ArrayList<>();
                newSelectList.addAll(selectList);
                for (RecordMedia recordMedia : uploadPhotoList) {
                    RecordUploadPhoto photo = new RecordUploadPhoto();
                    photo.setTitle("");
                    photo.setDesc(desc);
                    photo.setBatchId(mBatchId);
                    // Each row gets its own random UUID.
                    photo.setUuid(UUID.randomUUID().toString());

                    // require_fpp_process is 0 for a tagged photo and for one that detection
                    // checked and found no one on; only a photo never checked gets 1.
                    if (recordMedia.getStudentList().size() > 0) {
                        photo.setRequire_fpp_process(0);
                        photo.setStudents(recordMedia.getStudentList());
                    } else {
                        if (recordMedia.isHasChecked()) {
                            photo.setRequire_fpp_process(0);
                        } else {
                            photo.setRequire_fpp_process(1);
                        }
                    }
                    // The compressed picker file is stored when there is one, otherwise the
                    // original path.
                    if (recordMedia.isCompressed()) {
                        photo.setPhotoUri(recordMedia.getCompressPath());
                    } else {
                        photo.setPhotoUri(recordMedia.getPath());
                    }
                    photo.setBatch_number(mBatchNum);
                    photo.setDesc(edt_speak.getText() + "");
                    photo.setAlbumId(albumId);
                    mUploadPhotoList.add(photo);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            // After storing, page-switch and image-upload events are posted, publishing is enabled
            // again and the stack unwinds to the home screen.
            @Override
            protected void onPostExecute(Void aVoid) {
                postEvent(new SwitchPageEvent());
                postEvent(new ImageUploadEvent());
                title_bar.getRightTextView().setEnabled(true);
                ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
            }
        }.execute(null, null, null);
    }

    /**
     * Hands the built rows to the upload service in one intent.
     */
    private void uploadPhotos() {
        Intent intent = new Intent(act, RecordUploadNewService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
    }

    /**
     * Shows a bottom dialog, as wide as the screen, with a hold-to-talk button.
     */
    private void showSpeechAlert() {
        final Dialog dialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(act).inflate(
                R.layout.layout_show_speech, null);
        ImageView iv_speak = (ImageView) layout.findViewById(R.id.iv_speak);
        iv_speak.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true consumes ACTION_DOWN, which is what lets the view receive the
                // matching ACTION_UP.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak_press));
                        // A press starts a new session only when none is running, and clears
                        // leftover fragments first.
                        if (!isRecording) {
                            isRecording = true;
                            mIatResults.clear();
                            ret = mIat.startListening(mRecognizerListener);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak));
                        // Clearing isRecording before stopListening keeps onEndOfSpeech from
                        // restarting the session.
                        isRecording = false;
                        mIat.stopListening();
                        break;
                }
                return true;
            }
        });
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = this.getResources().getDisplayMetrics().widthPixels; // 宽度
        // 高度设置为内容的尺寸
        layout.measure(0, 0);
        // measure(0, 0) measures without limits, so the dialog height follows the layout's
        // content.
        lp.height = layout.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * The speech utility must be created before the recognizer, and the recognizer before setParam
     * configures it.
     */
    private void init() {
        SpeechUtility.createUtility(act, SpeechConstant.APPID + "=YOUR_IFLYTEK_APP_ID");

        mIat = SpeechRecognizer.createRecognizer(act, null);
        setParam();
    }

    /**
     * Clears the spinner messages so none runs after the views are gone, then cancels any session
     * and releases the recognizer.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    /**
     * When the end-point silence stops a recording, onEndOfSpeech restarts listening while the
     * button is held, so dictation can span pauses longer than that silence.
     */
    private void setParam() {
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

        // 设置音频格式
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");

        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
    }


    /**
     * Index in markStudentList of the student whose tree the option handler writes into and whose
     * tree the copy button keeps. It is set when a student is picked and recomputed by
     * resetOldStudentPosition after the strip changes.
     */
    private int oldStudentPosition = 0;

    /**
     * Handles taps by view id. The three visibility tabs set teacherShared, additional_status and
     * releaseType together and pass the mode to the strip adapter.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_see_more:
                // Folding tells the grid adapter to fold and swaps the label and arrow; unfolding
                // does the opposite.
                if (isOpen) {
                    isOpen = false;
                    adapter.setmOpen(isOpen);
                    tv_see_more.setText(R.string.txt_activity_unfold);
                    Drawable drawableRight = getResources().getDrawable(R.drawable.expan_down);
                    tv_see_more.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
                    tv_see_more.setCompoundDrawablePadding(10);
                    adapter.notifyDataSetChanged();
                } else {
                    isOpen = true;
                    adapter.setmOpen(isOpen);
                    tv_see_more.setText(R.string.txt_activity_fold);
                    Drawable drawableRight = getResources().getDrawable(R.drawable.expan_up);
                    tv_see_more.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
                    tv_see_more.setCompoundDrawablePadding(10);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_speech:
                showSpeechAlert();
                break;
            // Tagged-students mode: the summary shows when there are photos, while for a video the
            // detection widgets stay hidden.
            case R.id.linear_private:
                linearPublic.setBackgroundColor(getResources().getColor(R.color.transparent));
                linearPrivate.setBackgroundColor(getResources().getColor(R.color.theme_color));
                linearUnsend.setBackgroundColor(getResources().getColor(R.color.transparent));
                if (uploadPhotoList.size() > 0) {
                    rl_auto.setVisibility(View.VISIBLE);
                    checkNum();
                } else {
                    rl_auto.setVisibility(View.GONE);
                }
                if (isVideo) {
                    tv_auto_count.setVisibility(View.GONE);
                    tv_auto.setVisibility(View.GONE);
                    iv_loading.setVisibility(View.GONE);
                    tv_auto_finish.setVisibility(View.GONE);
                }
                tvTypeAllParentSee.setTextColor(getResources().getColor(R.color.light_grey));
                tvTypePublic.setTextColor(getResources().getColor(R.color.black));
                tvTypePrivate.setTextColor(getResources().getColor(R.color.white));
                tvTypeParentSee.setTextColor(getResources().getColor(R.color.white));
                tvTypeUnsend.setTextColor(getResources().getColor(R.color.black));
                tvTypeTeacherSee.setTextColor(getResources().getColor(R.color.light_grey));
                teacherShared = true;
                additional_status = 1;
                if (additional_status == 1) {
                    checkNum();
                }
                releaseType = "fixed";
                setChangeStudentList(releaseType);
                break;
            // Whole-class mode: shared, additional_status 0, summary hidden.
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
                rl_auto.setVisibility(View.GONE);
                releaseType = "class";
                setChangeStudentList(releaseType);
                break;
            // Teacher-only mode: not shared, so additional_status is left out of the PUT.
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
                rl_auto.setVisibility(View.GONE);
                additional_status = 0;
                releaseType = "teacher";
                setChangeStudentList(releaseType);
                break;
            case R.id.rl_choose_theme:
                Bundle bundle = new Bundle();
                bundle.putInt("classId", mCurrentClass.getId());
                openActivity(RecordThemeSelectActivity.class, bundle);
                break;
            case R.id.tv_album:
                Intent intent = new Intent(act, SelectAlbumActivity.class);
                intent.putExtra("class", mCurrentClass);
                startActivity(intent);
                break;
            case R.id.tv_new_album:
                bundle = new Bundle();
                bundle.putParcelable("class", mCurrentClass);
                openActivity(AddPhotoGalleryActivity.class, bundle);
                break;
            // Bulk tagging gets the picker entries, photos and candidates, as from the mark
            // dialog.
            case R.id.tv_quick_mark:
                intent = new Intent(act, MarkStudentActivity.class);
                intent.putParcelableArrayListExtra("selectPics", selectList);
                intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                intent.putParcelableArrayListExtra("students", studentList);
                startActivity(intent);
                break;
            case R.id.linear_add_stu:
                intent = new Intent(act, AddStudentActivity.class);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("selectedstudent", markStudentList);
                startActivity(intent);
                break;
            case R.id.tv_clear:
                edt_speak.getText().clear();
                break;
            // Copying needs at least one strip student. The student being edited is kept as
            // copyStudent, and copyAbilityStudent later copies its answers to the students named
            // in a CopyStudentEvent.
            case R.id.tv_copy_student:
                if (markStudentList.size() == 0) {
                    return;
                }
                intent = new Intent(act, StudentCopyListActivity.class);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("selectedstudent", markStudentList);
                copyStudent = markStudentList.get(oldStudentPosition);
                startActivity(intent);
                break;
        }

    }

    /**
     * Finds the index of currentStudentId in the strip, falling back to 0 when it is gone or the
     * strip is empty. Example: strip [7, 4, 9] with 9 current gives 2; after 4 is removed it gives
     * 1.
     */
    private void resetOldStudentPosition() {
        oldStudentPosition = 0;
        for (int i = 0; i < markStudentList.size(); i++) {
            if (markStudentList.get(i).getStudentId() == currentStudentId) {
                oldStudentPosition = i;
            }
        }
    }

    /**
     * Passes the visibility mode to the strip adapter and redraws it.
     */
    private void setChangeStudentList(String releaseType) {
        studentChooseAdapter.setType(releaseType);
        studentChooseAdapter.notifyDataSetChanged();
    }


    /**
     * Removes the photo with the event's path from both lists, walking copies so the lists can
     * shrink. An empty path removes nothing, but the summary is still redrawn in tagged-students
     * mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Deprecated
    public void deleteData(DeleteUploadEvent event) {
        if (!TextUtils.isEmpty(event.getPath())) {
            List<RecordMedia> list = new ArrayList<>();
            list.addAll(uploadPhotoList);
            for (RecordMedia media : list) {
                if (media.getPath().equals(event.getPath())) {
                    uploadPhotoList.remove(media);
                }
            }
            List<LocalMedia> selectPics = new ArrayList<>();
            selectPics.addAll(selectList);
            for (LocalMedia localMedia : selectPics) {
                if (localMedia.getPath().equals(event.getPath())) {
                    selectList.remove(localMedia);
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (additional_status == 1) {
            checkNum();
        }
    }


    /**
     * Takes the album chosen on the album screen; an event without an album keeps the current one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Deprecated
    public void getAlbumData(SelectAlbumEvent event) {
        if (event.getAlbumModel() != null) {
            AlbumModel albumModel = event.getAlbumModel();
            tv_album.setText(albumModel.getName());
            albumId = albumModel.getId();
        }
    }

    /**
     * Copies tags from the event's photos onto photos with the same path and redraws the summary.
     * While the evaluation panel shows, students tagged on any photo, minus removed ids, join the
     * strip with fresh trees as after detection. An event without photos changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Deprecated
    public void receiveDataList(RefreshRecordMediaEvent event) {
        if (event.getSelectPics() != null && event.getSelectPics().size() > 0) {
            for (RecordMedia rightMedia : uploadPhotoList) {
                for (RecordMedia holderMedia : event.getSelectPics()) {
                    if (rightMedia.getPath().equals(holderMedia.getPath())) {
                        rightMedia.setStudentList(holderMedia.getStudentList());
                    }
                }

            }
            adapter.notifyDataSetChanged();

            int count = 0;
            for (RecordMedia rightMedia : uploadPhotoList) {
                if (rightMedia.getStudentList().size() > 0) {
                    count++;
                }
            }

            String time = getResources().getString(R.string.txt_activity_recognition1) + "<font color='#FF7655'>" + (uploadPhotoList.size() - count) + "</font>" +
                    getResources().getString(R.string.txt_activity_recognition2);

            iv_loading.setVisibility(View.GONE);
            tv_auto_count.setVisibility(View.GONE);
            tv_auto.setVisibility(View.GONE);

            tv_auto_finish.setVisibility(View.VISIBLE);
            if (uploadPhotoList.size() - count == 0) {
                String format = getResources().getString(R.string.txt_activity_recognition3)
                        + "<font color='#FF7655'>" + uploadPhotoList.size() + "/" + uploadPhotoList.size() + "</font>" +
                        getResources().getString(R.string.txt_activity_recognition_check);
                tv_auto_finish.setText(Html.fromHtml(format));
            } else {
                tv_auto_finish.setText(Html.fromHtml(time));
            }


            if (linear_ability.getVisibility() == View.VISIBLE) {
                List<Student> tempList = new ArrayList<>();
                List<Long> studentIdList = new ArrayList<>();
                for (RecordMedia media : uploadPhotoList) {
                    for (Student student : media.getStudentList()) {
                        // Ids are checked here as well, since removeDuplicate only merges Student
                        // objects that equals treats as the same.
                        if (!studentIdList.contains(student.getStudentId()) && !deleteStuIds.contains(student.getStudentId())) {
                            student.setSelect(false);
                            tempList.add(student);
                            studentIdList.add(student.getStudentId());
                        }
                    }
                }
                removeDuplicate(tempList);
                List<Student> removeList = new ArrayList<>();
                removeList.addAll(tempList);
                for (int index = 0; index < removeList.size(); index++) {
                    boolean flag = false;
                    for (Student temp : markStudentList) {
                        if (temp.getStudentId() == removeList.get(index).getStudentId()) {
                            flag = true;
                        }
                    }
                    if (flag) {
                        tempList.remove(removeList.get(index));
                    }
                }

                if (tempList.size() > 0) {
                    for (int num = 0; num < tempList.size(); num++) {
                        for (int i = 0; i < abilityModelList.size(); i++) {
                            StudentAbility.AbilityModel abilityModel = new StudentAbility.AbilityModel();
                            abilityModel.setAbilityName(abilityModelList.get(i).getTitle());
                            abilityModel.setId(abilityModelList.get(i).getId());
                            List<StudentAbility.AbilityOption> studentAbilityOptionList = new ArrayList<>();
                            for (int j = 0; j < abilityModelList.get(i).getSub().size(); j++) {
                                StudentAbility.AbilityOption abilityOption = new StudentAbility.AbilityOption();
                                abilityOption.setOptionName(abilityModelList.get(i).getSub().get(j).getTitle());

                                List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                                for (int k = 0; k < abilityModelList.get(i).getSub().get(j).getSub().size(); k++) {
                                    StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                    answerOption.setAnswer(abilityModelList.get(i).getSub().get(j).getSub().get(k).getTitle());
                                    answerOption.setId(abilityModelList.get(i).getSub().get(j).getSub().get(k).getId());
                                    answerOptionList.add(answerOption);
                                }
                                abilityOption.setAnswerOptions(answerOptionList);
                                studentAbilityOptionList.add(abilityOption);
                            }
                            abilityModel.setAbilityOptionList(studentAbilityOptionList);
                            tempList.get(num).getAbilityModelList().add(abilityModel);
                        }
                    }
                    markStudentList.addAll(tempList);
                }

                // In tagged-students mode the strip is rebuilt from photo tags alone: students
                // added by hand with no tag leave, and each kept photo-tag Student gets one more
                // unanswered tree appended to its list.
                if (releaseType.equals("fixed")) {
                    List<Student> fixedStudentList = new ArrayList<>();
                    for (int num = 0; num < removeList.size(); num++) {
                        boolean flag = false;
                        for (Student temp : markStudentList) {
                            if (temp.getStudentId() == removeList.get(num).getStudentId()) {
                                flag = true;
                            }
                        }
                        if (flag) {
                            fixedStudentList.add(removeList.get(num));
                        }
                    }
                    markStudentList.clear();
                    if (fixedStudentList.size() > 0) {
                        for (int itemNum = 0; itemNum < fixedStudentList.size(); itemNum++) {
                            for (int i = 0; i < abilityModelList.size(); i++) {
                                StudentAbility.AbilityModel abilityModel = new StudentAbility.AbilityModel();
                                abilityModel.setAbilityName(abilityModelList.get(i).getTitle());
                                abilityModel.setId(abilityModelList.get(i).getId());
                                List<StudentAbility.AbilityOption> studentAbilityOptionList = new ArrayList<>();
                                for (int j = 0; j < abilityModelList.get(i).getSub().size(); j++) {
                                    StudentAbility.AbilityOption abilityOption = new StudentAbility.AbilityOption();
                                    abilityOption.setOptionName(abilityModelList.get(i).getSub().get(j).getTitle());

                                    List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                                    for (int k = 0; k < abilityModelList.get(i).getSub().get(j).getSub().size(); k++) {
                                        StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                        answerOption.setAnswer(abilityModelList.get(i).getSub().get(j).getSub().get(k).getTitle());
                                        answerOption.setId(abilityModelList.get(i).getSub().get(j).getSub().get(k).getId());
                                        answerOptionList.add(answerOption);
                                    }
                                    abilityOption.setAnswerOptions(answerOptionList);
                                    studentAbilityOptionList.add(abilityOption);
                                }
                                abilityModel.setAbilityOptionList(studentAbilityOptionList);
                                fixedStudentList.get(itemNum).getAbilityModelList().add(abilityModel);
                            }

                        }
                        markStudentList.addAll(fixedStudentList);
                    }
                }
                // The edited student's index is looked up again after the strip changed.
                resetOldStudentPosition();


                tv_number_stu.setText(String.format(getResources().getString(R.string.txt_activity_tag_number), markStudentList.size()));
                studentChooseAdapter.notifyDataSetChanged();
            }


        }
    }


    private AbilityOptionsAdapter abilityOptionsAdapter;

    /**
     * Wires the option list. A tap on a group image expands the group; a tap on an answer toggles
     * it in the display tree and in the edited student's tree at the same ability, group and
     * answer position, so both trees must have the same shape.
     */
    private void initListView() {
        exLvAbility.setAdapter(abilityOptionsAdapter);
        abilityOptionsAdapter.setChildOrGroupImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a strip student there is no tree to write, so taps are ignored.
                if (markStudentList.size() == 0) {
                    return;
                }
                Object typeObject = view.getTag(R.id.tag_tag_type);
                if (typeObject == null) {
                    return;
                }
                int typeTage = (int) typeObject;
                Object groupPositionObject = view.getTag(R.id.tag_group_position);
                int groupPosition = -1;
                if (groupPositionObject != null) {
                    groupPosition = (int) groupPositionObject;
                }

                if (groupPosition < 0) {
                    return;
                }

                ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subX = abilityOptionDataList.get(groupPosition);
                if (typeTage == 0) {
                    exLvAbility.expandGroup(groupPosition);
                }

                if (typeTage == 1) {
                    Object childPositionObject = view.getTag(R.id.tag_child_position);
                    int childPosition = -1;
                    if (childPositionObject != null) {
                        childPosition = (int) childPositionObject;
                    }

                    if (childPosition < 0) {
                        return;
                    }

                    ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean sub = abilityOptionDataList.get(groupPosition).getSub().get(childPosition);
                    // The group answer shows the title of the answer just selected, or is emptied
                    // on deselection even if other answers in the group stay selected.
                    boolean isSelect = !sub.isSelected();
                    sub.setSelected(isSelect);
                    if (isSelect) {
                        subX.setAnswer(sub.getTitle());
                    } else {
                        subX.setAnswer("");
                    }

                    // oldStudentPosition and currentOptionPosition locate the branch; they must be
                    // in range for the strip and for the student's tree.
                    StudentAbility.AnswerOption answerOption = markStudentList.get(oldStudentPosition).getAbilityModelList().get(currentOptionPosition).getAbilityOptionList().get(groupPosition).getAnswerOptions().get(childPosition);
                    answerOption.setSelected(isSelect);
                    if (isSelect) {
                        answerOption.setAnswer(answerOption.getAnswer());
                    } else {
                        answerOption.setAnswer("");
                    }
                }

                abilityOptionsAdapter.notifyDataSetChanged();
                abilityChooseAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Expands every group of the option list; returns early when the adapter is missing or the
     * list has no items.
     */
    private void initGroupCount() {
        if (abilityOptionsAdapter == null) {
            return;
        }
        int count = exLvAbility.getCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            exLvAbility.expandGroup(i);
        }
    }

    /**
     * Progress text, checked/total, shown while detection runs.
     */
    CustomerTextView tv_auto_count;

    CustomerTextView tv_auto;

    /**
     * Summary text shown when a detection round ends or tags change.
     */
    CustomerTextView tv_auto_finish;

    /**
     * Spinner icon turned by handler.
     */
    ImageView iv_loading;

    /**
     * Loading layer shown after picking photos and hidden when a detection round ends.
     */
    LinearLayout linear_loading;

    /**
     * Evaluation tree from the server: abilities, their groups and answers. Its selection flags
     * show the current student's answers, and it is the template every student tree is built from.
     */
    private List<ObserveEvaluate.DataBean.EvaluateInfoBean> abilityModelList = new ArrayList<>();


    /**
     * Fetches the evaluation tree for the frame and class. On a non-empty result the panel shows,
     * the first ability's groups are listed, the strip is filled from the post's saved answers or
     * else from the photo tags, and the first student is picked.
     */
    private void getObserveEvaluate() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("frame_id", String.valueOf(frame_id));
        params.put("klass_id", mCurrentClass.getId() + "");
        HttpManager.get("/api/observe_evaluate/evaluate/list/", params, this, new HttpManager.OnResponse<List<ObserveEvaluate.DataBean.EvaluateInfoBean>>() {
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
            public List<ObserveEvaluate.DataBean.EvaluateInfoBean> analyseResult(String result) {
                JsonElement jsonElement = new JsonParser().parse(result);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // Only status 1 is parsed, and frame_id is then replaced by the one in the
                // response. Any other status returns null, which onSuccess treats as no abilities
                // and hides the panel.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    ObserveEvaluate.DataBean.EvaluateInfoBean[] evaluateList = JsonUtils.fromJson(jsonObject.get("data").getAsJsonObject().get("evaluate_info").getAsJsonArray(), ObserveEvaluate.DataBean.EvaluateInfoBean[].class);
                    frame_id = jsonObject.get("data").getAsJsonObject().get("frame_id").getAsInt();
                    return Arrays.asList(evaluateList);
                }
                return null;
            }

            @Override
            public void onSuccess(List<ObserveEvaluate.DataBean.EvaluateInfoBean> rsp) {
                if (rsp != null && rsp.size() > 0) {


                    linear_ability.setVisibility(View.VISIBLE);
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean model : rsp) {
                        abilityModelList.add(model);
                    }
                    // addAbilityModelList keeps a list of its own holding the same ability
                    // objects.
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean model : rsp) {
                        addAbilityModelList.add(model);
                    }
                    if (abilityModelList.size() > 0) {
                        abilityOptionDataList.addAll(abilityModelList.get(0).getSub());
                        abilityOptionsAdapter.notifyDataSetChanged();
                    }
                    // Saved answers with a positive frame id rebuild the strip from student_infos:
                    // one student per id, first entry wins, and an answer is selected when the
                    // entry's options hold its id.
                    if (monentItem.getAnswers() != null && monentItem.getAnswers().getFrame_id() > 0) {
                        frame_id = monentItem.getAnswers().getFrame_id();
                        CameryPhoto.PhotosBean.AnswersBean answersBean = monentItem.getAnswers();
                        List<Integer> studentIdList = new ArrayList<>();
                        for (CameryPhoto.PhotosBean.StudentInfosBean infosBean : answersBean.getStudent_infos()) {
                            if (!studentIdList.contains(infosBean.getStudent().getId())) {
                                LogUtils.d("zkf !contain");
                                Student student = new Student();
                                student.setAvatar(infosBean.getStudent().getAvatar());
                                student.setStudentName(infosBean.getStudent().getName());
                                student.setStudentId(infosBean.getStudent().getId());
                                studentIdList.add(infosBean.getStudent().getId());
                                for (int i = 0; i < abilityModelList.size(); i++) {
                                    StudentAbility.AbilityModel abilityModel = new StudentAbility.AbilityModel();
                                    abilityModel.setAbilityName(abilityModelList.get(i).getTitle());
                                    abilityModel.setId(abilityModelList.get(i).getId());
                                    List<StudentAbility.AbilityOption> studentAbilityOptionList = new ArrayList<>();
                                    for (int j = 0; j < abilityModelList.get(i).getSub().size(); j++) {
                                        StudentAbility.AbilityOption abilityOption = new StudentAbility.AbilityOption();
                                        abilityOption.setOptionName(abilityModelList.get(i).getSub().get(j).getTitle());

                                        List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                                        for (int k = 0; k < abilityModelList.get(i).getSub().get(j).getSub().size(); k++) {
                                            StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                            answerOption.setId(abilityModelList.get(i).getSub().get(j).getSub().get(k).getId());
                                            // A match also sets the group answer on the display
                                            // tree to the answer's title.
                                            if (infosBean.getOptions().contains(abilityModelList.get(i).getSub().get(j).getSub().get(k).getId())) {
                                                answerOption.setSelected(true);
                                                answerOption.setAnswer(abilityModelList.get(i).getSub().get(j).getSub().get(k).getTitle());
                                                abilityModelList.get(i).getSub().get(j).setAnswer(abilityModelList.get(i).getSub().get(j).getSub().get(k).getTitle());
                                            }
                                            answerOptionList.add(answerOption);
                                        }
                                        abilityOption.setAnswerOptions(answerOptionList);
                                        studentAbilityOptionList.add(abilityOption);
                                    }
                                    abilityModel.setAbilityOptionList(studentAbilityOptionList);
                                    student.getAbilityModelList().add(abilityModel);
                                }
                                markStudentList.add(student);
                            }
                        }

                    } else {
                        // Without saved answers the strip starts as the distinct students tagged
                        // on the photos, each with an unanswered tree.
                        List<Student> list = new ArrayList<>();
                        List<Long> studentIdList = new ArrayList<>();
                        for (RecordMedia media : uploadPhotoList) {
                            for (Student student : media.getStudentList()) {
                                if (!studentIdList.contains(student.getStudentId())) {
                                    student.setSelect(false);
                                    list.add(student);
                                    studentIdList.add(student.getStudentId());
                                }
                            }
                        }
                        removeDuplicate(list);
                        List<Student> removeList = new ArrayList<>();
                        removeList.addAll(list);
                        for (int index = 0; index < removeList.size(); index++) {
                            boolean flag = false;
                            for (Student temp : markStudentList) {
                                if (temp.getStudentId() == removeList.get(index).getStudentId()) {
                                    flag = true;
                                }
                            }
                            if (flag) {
                                list.remove(removeList.get(index));
                            }
                        }

                        if (list.size() > 0) {
                            for (int num = 0; num < list.size(); num++) {
                                for (int i = 0; i < abilityModelList.size(); i++) {
                                    StudentAbility.AbilityModel abilityModel = new StudentAbility.AbilityModel();
                                    abilityModel.setAbilityName(abilityModelList.get(i).getTitle());
                                    abilityModel.setId(abilityModelList.get(i).getId());
                                    List<StudentAbility.AbilityOption> studentAbilityOptionList = new ArrayList<>();
                                    for (int j = 0; j < abilityModelList.get(i).getSub().size(); j++) {
                                        StudentAbility.AbilityOption abilityOption = new StudentAbility.AbilityOption();
                                        abilityOption.setOptionName(abilityModelList.get(i).getSub().get(j).getTitle());

                                        List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                                        for (int k = 0; k < abilityModelList.get(i).getSub().get(j).getSub().size(); k++) {
                                            StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                            answerOption.setAnswer(abilityModelList.get(i).getSub().get(j).getSub().get(k).getTitle());
                                            answerOption.setId(abilityModelList.get(i).getSub().get(j).getSub().get(k).getId());
                                            answerOptionList.add(answerOption);
                                        }
                                        abilityOption.setAnswerOptions(answerOptionList);
                                        studentAbilityOptionList.add(abilityOption);
                                    }
                                    abilityModel.setAbilityOptionList(studentAbilityOptionList);
                                    list.get(num).getAbilityModelList().add(abilityModel);
                                }

                            }
                            markStudentList.addAll(list);
                        }
                        tv_number_stu.setText(String.format(getResources().getString(R.string.txt_activity_tag_number), markStudentList.size()));
                        studentChooseAdapter.notifyDataSetChanged();
                    }


                    // The first strip student is picked and its answers are projected onto the
                    // display tree, the same way a tap in the strip does.
                    if (markStudentList.size() > 0) {
                        markStudentList.get(0).setSelect(true);
                    }
                    tv_number_stu.setText(String.format(getResources().getString(R.string.txt_activity_tag_number), markStudentList.size()));
                    abilityOptionsAdapter.notifyDataSetChanged();
                    studentChooseAdapter.notifyDataSetChanged();

                    LogUtils.d("zkf abilityListShowModelList.size:" + abilityModelList.size());
                    // The first ability tab is selected; the list cannot be empty here because the
                    // response had items.
                    abilityModelList.get(0).setSelected(true);
                    abilityChooseAdapter.notifyDataSetChanged();


                    if (markStudentList.size() > 0) {
                        for (Student student : markStudentList) {
                            student.setSelect(false);
                        }
                        markStudentList.get(0).setSelect(true);
                        studentChooseAdapter.notifyDataSetChanged();
                        tv_ability_name.setText(String.format(getResources().getString(R.string.txt_activity_tag_child_format), markStudentList.get(0).getStudentName()));
                        currentStudentId = markStudentList.get(0).getStudentId();

                        for (ObserveEvaluate.DataBean.EvaluateInfoBean evaluateInfoBean : abilityModelList) {
                            evaluateInfoBean.setSelected(false);
                            for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subX : evaluateInfoBean.getSub()) {
                                subX.setAnswer("");
                                subX.setSelected(false);
                                for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subX.getSub()) {
                                    subBean.setSelected(false);
                                }
                            }
                        }


                        List<Integer> idList = new ArrayList<>();
                        for (StudentAbility.AbilityModel model : markStudentList.get(0).getAbilityModelList()) {
                            for (StudentAbility.AbilityOption abilityOption : model.getAbilityOptionList()) {
                                for (StudentAbility.AnswerOption answerOption : abilityOption.getAnswerOptions()) {
                                    if (answerOption.isSelected()) {
                                        idList.add(answerOption.getId());
                                    }
                                }
                            }
                        }
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean evaluateInfoBean : abilityModelList) {
                            evaluateInfoBean.setSelected(false);
                            for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subX : evaluateInfoBean.getSub()) {
                                subX.setSelected(false);
                                for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subX.getSub()) {
                                    if (idList.contains(subBean.getId())) {
                                        subBean.setSelected(true);
                                        subX.setAnswer(subBean.getTitle());
                                    }
                                }
                            }
                        }


                        abilityModelList.get(0).setSelected(true);
                        abilityChooseAdapter.notifyDataSetChanged();
                        abilityOptionsAdapter.notifyDataSetChanged();
                        oldStudentPosition = 0;
                    }


                } else {
                    linear_ability.setVisibility(View.GONE);
                }
            }
        });
    }

    RecyclerView rv_ability;

    private List<ObserveEvaluate.DataBean.EvaluateInfoBean> addAbilityModelList = new ArrayList<>();
    /**
     * Ids removed from the strip through AddStudentEvent. Students found later by detection or a
     * tag refresh are not added back while their id is here.
     */
    private List<Long> deleteStuIds = new ArrayList<>();
    /**
     * The adapter holds abilityModelList itself, so that list is only filled in place.
     */
    private AbilityChooseAdapter abilityChooseAdapter = new AbilityChooseAdapter(abilityModelList);
    /**
     * Groups of the selected ability; the options adapter holds this list, so it is cleared and
     * refilled in place.
     */
    private List<ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX> abilityOptionDataList = new ArrayList<>();
    /**
     * Index of the selected ability tab, used as the ability index into a student's tree.
     */
    private int currentOptionPosition = 0;
    /**
     * Picker entries, local and remote, kept aligned with uploadPhotoList by path and by index.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Photos with their tags; a path containing "http" is already on the server and gets no upload
     * row.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private FaceGridImageAdapter adapter;
    private boolean isOpen;
    private boolean selectAll;
    /**
     * Strip student whose answers copyAbilityStudent copies; set by the copy button.
     */
    private Student copyStudent;
    private boolean isVideo;

    /**
     * Applies a new strip from an AddStudentEvent. Delete-all records every strip id in
     * deleteStuIds and clears the strip and the display tree. Otherwise strip students missing
     * from the new list are recorded as removed. Example: event [A, B] with strip [B', C] gives
     * strip [A, B'] and records C.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addAbilityStudent(AddStudentEvent event) {
        if (event.isDeleteAll()) {
            for (Student student : markStudentList) {
                deleteStuIds.add(student.getStudentId());
            }
            tv_ability_name.setText("");
            tv_number_stu.setText(String.format(getResources().getString(R.string.txt_activity_tag_number), 0));
            markStudentList.clear();
            for (ObserveEvaluate.DataBean.EvaluateInfoBean evaluateInfoBean : abilityModelList) {
                evaluateInfoBean.setSelected(false);
                for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subX : evaluateInfoBean.getSub()) {
                    subX.setAnswer("");
                    subX.setSelected(false);
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subX.getSub()) {
                        subBean.setSelected(false);
                    }
                }
            }

            abilityChooseAdapter.notifyDataSetChanged();
            abilityOptionsAdapter.notifyDataSetChanged();

        } else {
            if (event.getStudentList() != null && event.getStudentList().size() > 0) {
                List<Student> tempList = new ArrayList<>();
                tempList.addAll(event.getStudentList());
                for (Student tempStudent : tempList) {
                    // A student that already carries a tree keeps it; only empty ones get a fresh,
                    // unanswered copy of abilityModelList.
                    if (tempStudent.getAbilityModelList().size() != 0) {
                        continue;
                    }
                    for (int i = 0; i < abilityModelList.size(); i++) {
                        StudentAbility.AbilityModel abilityModel = new StudentAbility.AbilityModel();
                        abilityModel.setAbilityName(abilityModelList.get(i).getTitle());
                        abilityModel.setId(abilityModelList.get(i).getId());
                        List<StudentAbility.AbilityOption> studentAbilityOptionList = new ArrayList<>();
                        for (int j = 0; j < abilityModelList.get(i).getSub().size(); j++) {
                            StudentAbility.AbilityOption abilityOption = new StudentAbility.AbilityOption();
                            abilityOption.setOptionName(abilityModelList.get(i).getSub().get(j).getTitle());

                            List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                            for (int k = 0; k < abilityModelList.get(i).getSub().get(j).getSub().size(); k++) {
                                StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                answerOption.setAnswer(abilityModelList.get(i).getSub().get(j).getSub().get(k).getTitle());
                                answerOption.setId(abilityModelList.get(i).getSub().get(j).getSub().get(k).getId());
                                answerOptionList.add(answerOption);
                            }
                            abilityOption.setAnswerOptions(answerOptionList);
                            studentAbilityOptionList.add(abilityOption);
                        }
                        abilityModel.setAbilityOptionList(studentAbilityOptionList);
                        tempStudent.getAbilityModelList().add(abilityModel);
                    }
                }

                // Students already in the strip are swapped for their strip object, keeping
                // answers entered for them; new ones keep the tree just built.
                for (int i = 0; i < tempList.size(); i++) {
                    for (Student markStudent : markStudentList) {
                        if (markStudent.getStudentId() == tempList.get(i).getStudentId()) {
                            tempList.set(i, markStudent);
                        }
                    }
                }

                List<Long> ids = new ArrayList<>();
                for (Student tempStudent : tempList) {
                    ids.add(tempStudent.getStudentId());
                }

                // Strip students missing from the new list count as removed, so detection and tag
                // refreshes will not bring them back.
                for (Student markStudent : markStudentList) {
                    if (!ids.contains(markStudent.getStudentId())) {
                        deleteStuIds.add(markStudent.getStudentId());
                    }
                }

                markStudentList.clear();
                markStudentList.addAll(tempList);

                // If the edited student is still present it stays highlighted; otherwise the first
                // student is picked and its answers are projected onto the display tree. The event
                // list is non-empty here, so index 0 exists.
                boolean isExists = false;
                for (Student student : markStudentList) {
                    if (student.getStudentId() == currentStudentId) {
                        student.setSelect(true);
                        isExists = true;
                    }
                }

                if (!isExists) {
                    for (Student student : markStudentList) {
                        student.setSelect(false);
                    }
                    markStudentList.get(0).setSelect(true);
                    studentChooseAdapter.notifyDataSetChanged();
                    tv_ability_name.setText("为" + markStudentList.get(0).getStudentName() + "选择能力评析");
                    currentStudentId = markStudentList.get(0).getStudentId();
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean evaluateInfoBean : abilityModelList) {
                        evaluateInfoBean.setSelected(false);
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subX : evaluateInfoBean.getSub()) {
                            subX.setAnswer("");
                            subX.setSelected(false);
                            for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subX.getSub()) {
                                subBean.setSelected(false);
                            }
                        }
                    }

                    List<Integer> idList = new ArrayList<>();
                    for (StudentAbility.AbilityModel model : markStudentList.get(0).getAbilityModelList()) {
                        for (StudentAbility.AbilityOption abilityOption : model.getAbilityOptionList()) {
                            for (StudentAbility.AnswerOption answerOption : abilityOption.getAnswerOptions()) {
                                if (answerOption.isSelected()) {
                                    idList.add(answerOption.getId());
                                }
                            }
                        }
                    }
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean evaluateInfoBean : abilityModelList) {
                        evaluateInfoBean.setSelected(false);
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subX : evaluateInfoBean.getSub()) {
                            subX.setSelected(false);
                            for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subX.getSub()) {
                                if (idList.contains(subBean.getId())) {
                                    subBean.setSelected(true);
                                    subX.setAnswer(subBean.getTitle());
                                }
                            }
                        }
                    }


                    abilityModelList.get(0).setSelected(true);
                    abilityChooseAdapter.notifyDataSetChanged();
                    abilityOptionsAdapter.notifyDataSetChanged();
                    oldStudentPosition = 0;

                }


            }
            studentChooseAdapter.notifyDataSetChanged();
            tv_number_stu.setText(String.format(getResources().getString(R.string.txt_activity_tag_number), markStudentList.size()));
        }


    }

    /**
     * Each strip student named in the event, whose event entry is not flagged isCopyData, gets its
     * tree replaced by a deep copy of copyStudent's tree with the same selections and group
     * answers, so later edits to one student do not reach the other. copyStudent must have been
     * set by the copy button first.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void copyAbilityStudent(CopyStudentEvent event) {
        if (event.getStudentList() != null && event.getStudentList().size() > 0) {
            List<Student> tempList = new ArrayList<>();
            tempList.addAll(event.getStudentList());
            for (Student student : markStudentList) {
                for (Student tempStudent : tempList) {

                    if (tempStudent.getStudentId() == student.getStudentId() && !tempStudent.isCopyData()) {
                        LogUtils.d("zkf ==");
                        student.getAbilityModelList().clear();
                        for (int i = 0; i < copyStudent.getAbilityModelList().size(); i++) {
                            StudentAbility.AbilityModel abilityModel = new StudentAbility.AbilityModel();
                            abilityModel.setAbilityName(copyStudent.getAbilityModelList().get(i).getAbilityName());
                            abilityModel.setId(copyStudent.getAbilityModelList().get(i).getId());
                            List<StudentAbility.AbilityOption> studentAbilityOptionList = new ArrayList<>();
                            for (int j = 0; j < copyStudent.getAbilityModelList().get(i).getAbilityOptionList().size(); j++) {
                                StudentAbility.AbilityOption abilityOption = new StudentAbility.AbilityOption();
                                abilityOption.setOptionName(copyStudent.getAbilityModelList().get(i).getAbilityOptionList().get(j).getOptionName());

                                List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                                for (int k = 0; k < copyStudent.getAbilityModelList().get(i).getAbilityOptionList().get(j).getAnswerOptions().size(); k++) {
                                    StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                    answerOption.setAnswer(copyStudent.getAbilityModelList().get(i).getAbilityOptionList().get(j).getAnswerOptions().get(k).getAnswer());
                                    answerOption.setId(copyStudent.getAbilityModelList().get(i).getAbilityOptionList().get(j).getAnswerOptions().get(k).getId());
                                    if (copyStudent.getAbilityModelList().get(i).getAbilityOptionList().get(j).getAnswerOptions().get(k).isSelected()) {
                                        answerOption.setSelected(true);
                                        abilityOption.setAnswer(copyStudent.getAbilityModelList().get(i).getAbilityOptionList().get(j).getAnswerOptions().get(k).getAnswer());
                                    }
                                    answerOptionList.add(answerOption);
                                }
                                abilityOption.setAnswerOptions(answerOptionList);
                                studentAbilityOptionList.add(abilityOption);
                            }
                            abilityModel.setAbilityOptionList(studentAbilityOptionList);
                            LogUtils.d("zkf add data");
                            student.getAbilityModelList().add(abilityModel);
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides how a delete prunes the strip and whether a tag refresh rebuilds it; it starts at
     * "class" whatever visibility the post loaded with.
     */
    private String releaseType = "class"; //teacher fixed class

}
