package com.draralia.teacher.china.module.photo;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.DeleteUploadEvent;
import com.draralia.teacher.china.event.ImageUploadEvent;
import com.draralia.teacher.china.event.RefreshRecordMediaEvent;
import com.draralia.teacher.china.event.SwitchPageEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AddStudentEvent;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.BatchId;
import com.draralia.teacher.china.model.CopyStudentEvent;
import com.draralia.teacher.china.model.FaceCheck;
import com.draralia.teacher.china.model.InterestingClass;
import com.draralia.teacher.china.model.ObserveEvaluate;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.SearchFaceRsp;
import com.draralia.teacher.china.model.StudentAbility;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.newmoment.AddPhotoGalleryActivity;
import com.draralia.teacher.china.module.newmoment.SelectAlbumActivity;
import com.draralia.teacher.china.module.newmoment.event.SelectAlbumEvent;
import com.draralia.teacher.china.module.photo.adapter.AbilityChooseAdapter;
import com.draralia.teacher.china.module.photo.adapter.AbilityOptionsAdapter;
import com.draralia.teacher.china.module.photo.adapter.StudentChooseAdapter;
import com.draralia.teacher.china.module.photo.event.FinishEvent;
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
import com.megvii.cloud.http.CommonOperate;
import com.megvii.cloud.http.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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

import butterknife.BindView;
import butterknife.OnClick;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * act, daoManager, postEvent, showToast and the load dialog used below are not declared in this
 * class and come from BaseActivity; the view fields are bound by ButterKnife from the layout
 * returned by getLayoutId.
 */
public class PhotoFaceEditRecord2Activity extends BaseActivity {

    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.edt_speak)
    EditText edt_speak;
    @BindView(R.id.tv_see_more)
    TextView tv_see_more;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    /**
     * Shows progress of the face checks as "checked/total", for example "3/10"; it is hidden when
     * the checks finish or when no check runs.
     */
    @BindView(R.id.tv_auto_count)
    CustomerTextView tv_auto_count;
    @BindView(R.id.tv_auto)
    CustomerTextView tv_auto;
    @BindView(R.id.tv_auto_finish)
    CustomerTextView tv_auto_finish;
    @BindView(R.id.tv_auto_finish_video)
    CustomerTextView tv_auto_finish_video;
    /**
     * Banner that holds the spinner, the progress counter and the two summary texts; the
     * release-mode clicks and checkNum decide which of its children are visible.
     */
    @BindView(R.id.rl_auto)
    RelativeLayout rl_auto;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.linear_private)
    LinearLayout linearPrivate;
    @BindView(R.id.tvTypeParentSee)
    TextView tvTypeParentSee;
    @BindView(R.id.tv_album)
    TextView tv_album;
    @BindView(R.id.tvTypePrivate)
    TextView tvTypePrivate;
    @BindView(R.id.linear_public)
    LinearLayout linearPublic;
    @BindView(R.id.linear_unsend)
    LinearLayout linearUnsend;
    @BindView(R.id.tvTypePublic)
    TextView tvTypePublic;
    @BindView(R.id.tvTypeUnsend)
    TextView tvTypeUnsend;
    @BindView(R.id.rv_student)
    RecyclerView rv_student;
    @BindView(R.id.tv_number_stu)
    TextView tv_number_stu;
    @BindView(R.id.linear_loading)
    LinearLayout linear_loading;
    @BindView(R.id.rv_ability)
    RecyclerView rv_ability;
    @BindView(R.id.linear_ability)
    LinearLayout linear_ability;
    @BindView(R.id.tv_ability_name)
    TextView tv_ability_name;
    /**
     * Expandable list that shows the items and options of the module selected in rv_ability,
     * backed by abilityOptionDataList through abilityOptionsAdapter.
     */
    @BindView(R.id.exLvAbility)
    SuperExpandableListView exLvAbility;
    @BindView(R.id.tvTypeTeacherSee)
    TextView tvTypeTeacherSee;
    @BindView(R.id.tvTypeAllParentSee)
    TextView tvTypeAllParentSee;

    /**
     * Grid adapter over uploadPhotoList; bindFinish gives it a third of the screen width per cell,
     * the parent_type preference, the add, open and delete listeners, and a selection limit of 1
     * for video or 30 for photos.
     */
    private FaceGridImageAdapter adapter;
    /**
     * Read from the "parent_type" preference in bindFinish and handed to the grid adapter only.
     */
    private int parentType = 0;
    /**
     * Class taken from the "class" extra; bindFinish, queryAllClassWithChildren and
     * getObserveEvaluate dereference it without a check, so the extra has to be present when the
     * screen starts.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private AlbumModel albumModel;
    /**
     * Album the items go to; 0 means none chosen and makes the upload button show a dialog instead
     * of uploading. It is set by getData (first album, or the "album" extra when isFromAlbum) and
     * by getAlbumData.
     */
    private int albumId = 0;
    private List<String> mThemeList = new ArrayList<>();
    /**
     * The items to publish, one RecordMedia per picked photo or video, each carrying its path,
     * compression state, tagged students and checked flags. It is matched to selectList by path,
     * and showDeleteDialog also assumes the two hold the same item at each index.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * The picker's own LocalMedia records; selectPic passes it back as selectionMedia so the
     * picker reopens with these preselected, and onActivityResult diffs the new result against it
     * by path.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Path most recently handed to checkFace1; it is overwritten by every photo's compression
     * callback and is read only right after being set.
     */
    private String waitForUploadAvatarImagePath;
    /**
     * Server batch id; -1 until the batch POST succeeds. checkBatchIdAndSavePhotoForUpload only
     * posts while it is 0 or less, so a later tap reuses the batch already created.
     */
    private long mBatchId = -1;
    private String mBatchNum;
    /**
     * Roster of the current class plus its interest-class students; it is the candidate set for
     * face matches and is passed to the add, copy and mark screens as "students".
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Rows built by savePhotoForUpload and inserted through daoManager; they are only appended to.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Set from the "isVideo" extra; in video mode one item is allowed, no face check runs and the
     * banner shows the video tagging text.
     */
    private boolean isVideo;
    private boolean selectAll;
    private OptionsPickerView pvCustomOptions;

    private SpeechRecognizer mIat;
    /**
     * Recognition fragments keyed by the "sn" value of each result; the LinkedHashMap keeps
     * arrival order so concatenating its values gives the text in spoken order.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String mEngineType = "cloud";
    /**
     * True while the speak button is held; onEndOfSpeech restarts listening while it stays true,
     * so holding longer than one utterance keeps recognising.
     */
    private boolean isRecording = false;
    int ret = 0;// 函数调用返回值
    /**
     * Face set token of the class; when null, no automatic recognition runs and the banner shows
     * the manual tagging text instead.
     */
    private String mClassToken;
    /**
     * Release mode flags set in onViewClicked: class mode gives shared true and status 0, fixed
     * mode shared true and status 1, teacher mode shared false and status 0. getBatchId sends
     * shared always and additional_status only when shared is true.
     */
    private boolean teacherShared = true;
    private int additional_status = 0;
    /**
     * Number of photos whose face check has finished; checkFace1 compares it with
     * uploadPhotoList.size() to detect completion and resets it to 0 there, and onActivityResult
     * seeds it with the items already checked.
     */
    private int checkCount = 0;
    /**
     * Set from the "isFromOther" extra; when true every item gets fromStudentList as its students
     * and checkFace skips the network search.
     */
    private boolean isFromOther = false;
    private boolean isFromAlbum = false;
    /**
     * Students passed in with the "student" extra; read only when isFromOther is true and
     * otherwise left empty.
     */
    private ArrayList<Student> fromStudentList = new ArrayList<>();
    /**
     * Students shown in the tagging strip. Each one owns a StudentAbility tree built in the same
     * order as abilityModelList, so module, item and option indices of the display tree can be
     * used directly on a student's tree.
     */
    private ArrayList<Student> markStudentList = new ArrayList<>();
    /**
     * The adapter holds markStudentList itself, so code below mutates the list in place and then
     * calls notifyDataSetChanged instead of handing over a new list.
     */
    private StudentChooseAdapter studentChooseAdapter = new StudentChooseAdapter(markStudentList);
    /**
     * Evaluation frame id copied from GlobalParams.frame_id when the evaluation list arrives and
     * sent as answers.frame_id in the batch request; 0 until then.
     */
    private int frame_id = 0;
    /**
     * Student id of the student selected in the strip; resolveStudentPosition uses it to find that
     * student's index again after the strip list has been rebuilt or reordered.
     */
    private long currentStudentId = 0;
    /**
     * One of "class", "fixed" or "teacher", set with the release mode; it is passed to the strip
     * adapter, and "fixed" changes how deletion and RefreshRecordMediaEvent update the strip.
     */
    private String releaseType = "class";
    /**
     * Index in markStudentList of the selected strip student, used to reach that student's answer
     * tree; it is refreshed by resolveStudentPosition before answers are written.
     */
    private int oldStudentPosition = 0;
    /**
     * Evaluation tree from the server, module to item (SubBeanX) to option (SubBean). Its selected
     * flags and item answers are display state only; the per-student choices live in each
     * student's StudentAbility tree and are copied into this tree whenever a student is selected.
     */
    private List<ObserveEvaluate.DataBean.EvaluateInfoBean> abilityModelList = new ArrayList<>();
    private List<ObserveEvaluate.DataBean.EvaluateInfoBean> addAbilityModelList = new ArrayList<>();
    private AbilityChooseAdapter abilityChooseAdapter = new AbilityChooseAdapter(abilityModelList);
    /**
     * Items of the module selected in rv_ability; the options adapter holds this list, so module
     * clicks clear and refill it rather than replacing it.
     */
    private List<ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX> abilityOptionDataList = new ArrayList<>();
    private AbilityOptionsAdapter abilityOptionsAdapter;
    /**
     * Strip student whose answers copyAbilityStudent copies to others; it is set when the copy
     * button is pressed, just before the copy screen opens.
     */
    private Student copyStudent;
    /**
     * Index of the selected module in abilityModelList; the same index is used on each student's
     * AbilityModelList, which works because every student tree is built in the order of
     * abilityModelList.
     */
    private int currentOptionPosition = 0;
    private static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_photo_record2;
    }


    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The tagged-student counter starts at 0 and is rewritten whenever markStudentList
        // changes.
        tv_number_stu.setText(String.format(getResources().getString(R.string.txt_activity_tag_number), 0));
        mCurrentClass = getIntent().getParcelableExtra("class");
        // For videos these picks are the source of uploadPhotoList; for photos uploadPhotoList
        // comes ready-made in the "pictures" extra below.
        selectList = getIntent().getParcelableArrayListExtra("selectPics");
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        isFromOther = getIntent().getBooleanExtra("isFromOther", false);
        isFromAlbum = getIntent().getBooleanExtra("isFromAlbum", false);
        if (isFromOther) {
            fromStudentList = getIntent().getParcelableArrayListExtra("student");
        }
        if (isFromAlbum) {
            albumModel = getIntent().getParcelableExtra("album");
        }
        // Read before any recognition decision: the block near the end of this method starts face
        // checks only when this token is not null and the screen is not in video mode.
        mClassToken = mCurrentClass.getFacepp_faceset_token();
        // Builds the roster before checkFace starts, so face matches from the first checks already
        // have candidates; interest-class students are appended later by an asynchronous request.
        queryAllClassWithChildren();
        // Each picked video becomes a RecordMedia tagged with its index; when students were passed
        // in, each item starts checked and tagged with them, so upload in fixed mode does not ask
        // for tagging.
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
            uploadPhotoList = getIntent().getParcelableArrayListExtra("pictures");
        }

        // The fold toggle appears only for 6 or more items, the same threshold onActivityResult
        // applies after the selection changes; with 5 items it stays hidden.
        if (uploadPhotoList.size() >= 6) {
            tv_see_more.setVisibility(View.VISIBLE);
            tv_see_more.setText(R.string.txt_activity_unfold);
            Drawable drawable = getResources().getDrawable(R.drawable.expan_down);
            tv_see_more.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv_see_more.setCompoundDrawablePadding(10);
        } else {
            tv_see_more.setVisibility(View.GONE);
        }
        title_bar.setRightTextColor(getResources().getColor(R.color.black));
        // Upload applies three gates in order: with no album a dialog asks for one; in fixed mode
        // every item must have at least one student, otherwise showMarkDialog reports how many
        // lack one (for example 1 of 4), and if all are tagged showUploadConfirm asks first; the
        // other modes go straight to the batch step.
        title_bar.setRightText(R.string.upload_pic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumId == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setMessage(getString(R.string.toast_select_album));
                    builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return;
                }
                if (additional_status == 1 && teacherShared) {
                    boolean canUpload = true;
                    int no_student_count = 0;
                    for (RecordMedia record : uploadPhotoList) {
                        if (record.getStudentList() == null || record.getStudentList().size() == 0) {
                            no_student_count++;
                            canUpload = false;
                        }
                    }
                    if (!canUpload) {
                        showMarkDialog(no_student_count);
                        return;
                    }else {
                        showUploadConfirm();
                        return;
                    }
                }
                checkBatchIdAndSavePhotoForUpload();
            }
        });

        title_bar.setTitleColor("#000000");
        title_bar.setLeftIconClick(null);
        title_bar.setLeftTextColor(getResources().getColor(R.color.black));
        title_bar.setLeftTextAction(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });

        WindowManager wm = this.getWindowManager();
        // Three columns share the screen width, so each cell gets width / 3, for example 360 px on
        // a 1080 px display.
        int width = wm.getDefaultDisplay().getWidth();
        adapter = new FaceGridImageAdapter(this, onAddPicClickListener);
        adapter.setItemLength(width / 3);
        parentType = SharePrefUtils.getInt("parent_type");
        adapter.setParentType(parentType);
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(act, 1, 10, R.color.white));
        // These limits match the maxSelectNum values used by selectPic for each mode.
        if (isVideo) {
            adapter.setSelectMax(1);
        } else {
            adapter.setSelectMax(30);
        }
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setList(uploadPhotoList);
        recyclerView.setAdapter(adapter);


        // Opening an item hands the roster, all items and the tapped index to
        // MarkPictureListActivity.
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
                int position = (int) tag;
            }
        });
        // The delete button's view carries the item index under tag_record_delete_position; a
        // missing or non-integer tag is ignored, otherwise the confirm dialog decides.
        adapter.setOnItemDeletePicListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag(R.id.tag_record_delete_position);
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
        adapter.notifyDataSetChanged();


        init();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rv_student.setLayoutManager(linearLayoutManager);
        rv_student.setAdapter(studentChooseAdapter);
        // Selecting a strip student first clears every selection and item answer in the shared
        // display tree, because that tree holds only the last shown student's state.
        studentChooseAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                for (Student student : markStudentList) {
                    student.setSelect(false);
                }
                markStudentList.get(position).setSelect(true);
                studentChooseAdapter.notifyDataSetChanged();
                tv_ability_name.setText(String.format(getResources().getString(R.string.txt_activity_tag_child_format), markStudentList.get(position).getStudentName()));
                currentStudentId = markStudentList.get(position).getStudentId();
                for (ObserveEvaluate.DataBean.EvaluateInfoBean model : abilityModelList) {
                    model.setSelected(false);
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subBeanX : model.getSub()) {
                        subBeanX.setAnswer("");
                        subBeanX.setSelected(false);
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subBeanX.getSub()) {
                            subBean.setSelected(false);
                        }
                    }
                }
                // Collects the option ids the chosen student has selected anywhere in their own
                // tree, for example ids 12 and 40.
                List<Integer> optionsList = new ArrayList<>();
                for (StudentAbility.AbilityModel model : markStudentList.get(position).getAbilityModelList()) {
                    for (StudentAbility.AbilityOption option : model.getAbilityOptionList()) {
                        for (StudentAbility.AnswerOption answerOption : option.getAnswerOptions()) {
                            if (answerOption.isSelected()) {
                                optionsList.add(answerOption.getId());
                            }
                        }
                    }
                }
                // Marks the display options whose ids were collected and sets each item's answer
                // to the matching option title; if an item has two selected options, its answer
                // ends as the title of the later one.
                for (ObserveEvaluate.DataBean.EvaluateInfoBean model : abilityModelList) {
                    model.setSelected(false);
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subBeanX : model.getSub()) {
                        subBeanX.setSelected(false);
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subBeanX.getSub()) {
                            if (optionsList.contains(subBean.getId())) {
                                subBean.setSelected(true);
                                subBeanX.setAnswer(subBean.getTitle());
                            }
                        }
                    }
                }
                // Keeps the module tab the teacher was on; this needs abilityModelList to hold at
                // least currentOptionPosition + 1 modules, which is true once the evaluation list
                // has loaded.
                abilityModelList.get(currentOptionPosition).setSelected(true);
                abilityChooseAdapter.notifyDataSetChanged();
                abilityOptionsAdapter.notifyDataSetChanged();
                oldStudentPosition = position;
            }
        });

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rv_ability.setLayoutManager(linearLayoutManager2);
        rv_ability.setAdapter(abilityChooseAdapter);
        // A module tab click moves the selection and swaps the contents of abilityOptionDataList
        // for that module's items, so the options list shows the new module without a new adapter.
        abilityChooseAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                for (ObserveEvaluate.DataBean.EvaluateInfoBean model : abilityModelList) {
                    model.setSelected(false);
                }
                abilityModelList.get(position).setSelected(true);
                abilityChooseAdapter.notifyDataSetChanged();
                abilityOptionDataList.clear();
                abilityOptionDataList.addAll(abilityModelList.get(position).getSub());
                abilityOptionsAdapter.notifyDataSetChanged();
                currentOptionPosition = position;
            }
        });
        // The listeners above read abilityOptionsAdapter only when clicked, so creating it here,
        // before initListView binds it, is early enough.
        abilityOptionsAdapter = new AbilityOptionsAdapter(abilityOptionDataList);

        initListView();
        // At this point abilityOptionDataList is still empty; the later fills in
        // getObserveEvaluate and on module clicks do not call initGroupCount again.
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

        // Photos in a class with a face set start the spinner chain (message 1), show "0/total"
        // and run checkFace; video mode and classes without a token show the manual tagging text
        // and hide the loading row instead.
        if (mClassToken != null && !isVideo) {
            tv_auto_finish.setVisibility(View.GONE);
            iv_loading.setVisibility(View.VISIBLE);
            tv_auto_count.setVisibility(View.VISIBLE);
            tv_auto.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(1);
            tv_auto_count.setText(checkCount + "/" + uploadPhotoList.size());
            checkFace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } else if (isVideo) {
            tv_auto_finish_video.setVisibility(View.VISIBLE);
            tv_auto_finish.setVisibility(View.GONE);
            iv_loading.setVisibility(View.GONE);
            tv_auto_count.setVisibility(View.GONE);
            tv_auto.setVisibility(View.GONE);
            tv_auto_finish_video.setText(getResources().getString(R.string.text_video_mark));
            linear_loading.setVisibility(View.GONE);
        } else if (mClassToken == null) {
            tv_auto_finish_video.setVisibility(View.VISIBLE);
            tv_auto_finish.setVisibility(View.GONE);
            iv_loading.setVisibility(View.GONE);
            tv_auto_count.setVisibility(View.GONE);
            tv_auto.setVisibility(View.GONE);
            tv_auto_finish_video.setText(getResources().getString(R.string.text_video_mark));
            linear_loading.setVisibility(View.GONE);
        }
        // Album list and evaluation tree are requested in parallel; their callbacks set albumId
        // and fill the ability panel independently.
        getData();
        getObserveEvaluate();
        //删除所有发布状态
        daoManager.deleteAllRecordUploadPhotos();
        // Simulating a click on the class option runs the same branch of onViewClicked as a user
        // tap, so the mode flags and the styling start consistent.
        linearPublic.performClick();
    }

    private void initListView() {
        exLvAbility.setAdapter(abilityOptionsAdapter);
        // Tags on the tapped view give its kind (0 for an item row, 1 for an option) and its group
        // and child positions; a tap on an item row only expands it, while a tap on an option
        // toggles it in the display tree and in the selected student's tree at
        // [currentOptionPosition][group][child], for example module 1, item 2, option 0. Nothing
        // happens with an empty strip, so there is always a student tree to write to.
        abilityOptionsAdapter.setChildOrGroupImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markStudentList.size() == 0){
                    showToast(getResources().getString(R.string.please_select_students));
                    return;
                }
                Object object = v.getTag(R.id.tag_tag_type);
                if (object == null) {
                    return;
                }
                int type = (Integer) object;
                Object groupPosition = v.getTag(R.id.tag_group_position);
                int groupPositionInt;
                if (groupPosition != null) {
                    groupPositionInt = (Integer) groupPosition;
                } else {
                    groupPositionInt = -1;
                }
                if (groupPositionInt < 0) {
                    return;
                }
                ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subBeanX = abilityOptionDataList.get(groupPositionInt);
                if (type == 0) {
                    exLvAbility.expandGroup(groupPositionInt);
                }
                if (type == 1) {
                    Object childPosition = v.getTag(R.id.tag_child_position);
                    int childPositionInt;
                    if (childPosition != null) {
                        childPositionInt = (Integer) childPosition;
                    } else {
                        childPositionInt = -1;
                    }
                    if (childPositionInt < 0) {
                        return;
                    }
                    // Other options of the same item keep their state; the item's answer shows the
                    // title of the option just turned on, or empty when an option is turned off.
                    ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean = abilityOptionDataList.get(groupPositionInt).getSub().get(childPositionInt);
                    boolean selected = !subBean.isSelected();
                    subBean.setSelected(selected);
                    StudentAbility.AnswerOption answerOption;
                    if (selected) {
                        subBeanX.setAnswer(subBean.getTitle());
                    } else {
                        subBeanX.setAnswer("");
                    }
                    // The strip may have been rebuilt since the student was selected, so the index
                    // is looked up again from currentStudentId before the student's tree is
                    // indexed.
                    resolveStudentPosition();
                    answerOption = markStudentList.get(oldStudentPosition).getAbilityModelList().get(currentOptionPosition).getAbilityOptionList().get(groupPositionInt).getAnswerOptions().get(childPositionInt);
                    answerOption.setSelected(selected);
                    if (selected) {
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
     * Finds the strip index of currentStudentId, for example 2 in a strip of ids [7, 9, 12] when
     * 12 is selected. If the id is gone the old index is kept when still in range, otherwise it
     * falls back to 0; with an empty strip it becomes 0, so callers check the size before using
     * it.
     */
    private void resolveStudentPosition() {
        for (int k = 0; k < markStudentList.size(); k++) {
            if (markStudentList.get(k).getStudentId() == currentStudentId) {
                oldStudentPosition = k;
                return;
            }
        }
        if (oldStudentPosition >= markStudentList.size()) {
            oldStudentPosition = 0;
        }
    }

    /**
     * Expands every group the list currently reports; with no groups it returns at once.
     */
    private void initGroupCount() {
        if (abilityOptionsAdapter == null) {
            return;
        }
        int groupCount = exLvAbility.getCount();
        if (groupCount == 0) {
            return;
        }
        for (int i = 0; i < groupCount; i++) {
            exLvAbility.expandGroup(i);
        }
    }

    /**
     * Albums returned by getData, in server order; the first one becomes the default album.
     */
    private List<AlbumModel> dataList = new ArrayList<>();

    /**
     * Requests page 1 with 10 albums of the class, with klass_schedule 1 for interest classes and
     * 0 otherwise. On success the first album becomes the target, and an album passed in with
     * isFromAlbum overrides it; a response without "albums" gives null and changes nothing.
     */
    private void getData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        if (mCurrentClass == null) {
            return;
        }
        params.put("class_id", String.valueOf(mCurrentClass.getId()));
        params.put("page", "1");
        params.put("size", "10");
        if (mCurrentClass != null) {
            if (mCurrentClass.isInteret()) {
                params.put("klass_schedule", "1");
            } else {
                params.put("klass_schedule", "0");
            }
        }

        HttpManager.get("/api/gallerycn/subject/album", params, this, new HttpManager.OnResponse<List<AlbumModel>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String error, String message) {
                super.onFailed(code, error, message);
            }

            @Override
            public List<AlbumModel> analyseResult(String jsonData) {
                final JsonObject object = new JsonParser().parse(jsonData).getAsJsonObject();
                if (object.has("albums")) {
                    return Arrays.asList(JsonUtils.fromJson(object.get("albums").getAsJsonArray(), AlbumModel[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<AlbumModel> value) {
                if (value == null) {
                    return;
                }
                dataList.addAll(value);
                if (dataList.size() > 0) {
                    tv_album.setText(dataList.get(0).getName());
                    albumId = dataList.get(0).getId();
                }
                if (isFromAlbum) {
                    if (albumModel != null) {
                        tv_album.setText(albumModel.getName());
                        albumId = albumModel.getId();
                    }
                }
            }
        });
    }

    /**
     * Copies the students of the matching class from the logged-in user's classes into the roster,
     * using each student's full name, and then asks the server for interest-class students, who
     * are appended when that reply arrives.
     */
    private void queryAllClassWithChildren() {
        List<ClassBean> classList = GlobalParams.currentUser.getClasses();
        for (ClassBean classBean : classList) {
            if ((classBean.getClassId() == mCurrentClass.getId())) {
                for (StudentBean student : classBean.getStudents()) {
                    Student student2 = new Student();
                    student2.setStudentId(student.getStudentId());
                    student2.setClassName(classBean.getName());
                    student2.setAvatar(student.getAvatar());
                    student2.setStudentName(student.getFullName());
                    studentList.add(student2);
                }
            }
        }
        getInterestClass();
    }

    /**
     * Appends the students of the schedule entries whose class id equals the current class;
     * entries without students are skipped, and a null reply or null data leaves the roster as it
     * is.
     */
    private void getInterestClass() {
        HttpManager.get(ConstantValues.API_HOST + "/api/accounts/teacher/klass_schedule/", this, new HttpManager.OnResponse<InterestingClass>() {
            @Override
            public void onFailed(int code, String error, String message) {
                super.onFailed(code, error, message);
            }

            @Override
            public InterestingClass analyseResult(String jsonData) {
                return JsonUtils.fromJson(jsonData, InterestingClass.class);
            }

            @Override
            public void onSuccess(InterestingClass value) {
                if (value == null || value.getData() == null) {
                    return;
                }
                for (InterestingClass.DataBean dataBean : value.getData()) {
                    if (dataBean.getClass_id() == mCurrentClass.getId()) {
                        if (dataBean.getStudents() == null) {
                            continue;
                        }
                        List<Student> student = new ArrayList<Student>();
                        for (InterestingClass.DataBean.StudentsBean studentsBean : dataBean.getStudents()) {
                            Student student2 = new Student();
                            student2.setStudentId(studentsBean.getId());
                            student2.setClassName(dataBean.getClass_name());
                            student2.setAvatar(studentsBean.getAvatar());
                            student2.setStudentName(studentsBean.getFullname());
                            student.add(student2);
                        }
                        studentList.addAll(student);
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
     * Confirming the exit posts FinishEvent before finishing this screen; cancelling only
     * dismisses the dialog.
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
        builder.setMessage(getResources().getString(R.string.text_confirm_exit_new));

        builder.setPositiveButton(getResources().getString(R.string.dialog_sure),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        postEvent(new FinishEvent());
                        finish();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * The current picks are passed as selectionMedia, so the picker returns the complete new
     * selection rather than only additions, which is what the diff in onActivityResult expects.
     */
    private void selectPic() {

        // Both branches return on one request code. Videos are compressed by the picker; photos
        // are not, since checkFace compresses its own copy for the search.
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
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩,Luban压缩
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .isGif(true)
                    .openClickSound(false)// 是否开启点击声音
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
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩,Luban压缩
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .isGif(true)
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }

    }

    /**
     * Removes the item and the pick with the given path; both lists are iterated over copies so
     * removing from the originals does not break the loops. In fixed mode the tagging summary is
     * then recounted.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteData(DeleteUploadEvent event) {
        if (!TextUtils.isEmpty(event.getPath())) {
            ArrayList<RecordMedia> deleteList = new ArrayList<>();
            deleteList.addAll(uploadPhotoList);
            for (RecordMedia recordMedia : deleteList) {
                if (recordMedia.getPath().equals(event.getPath())) {
                    uploadPhotoList.remove(recordMedia);
                }
            }

            ArrayList<LocalMedia> selectList1 = new ArrayList<>();
            selectList1.addAll(selectList);
            for (LocalMedia localMedia : selectList1) {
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

    private FaceGridImageAdapter.onAddPicClickListener onAddPicClickListener = new FaceGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectPic();
        }
    };

    /**
     * The picker result is diffed with selectList by path: picks missing from the result are
     * removed and new ones are appended. For example old {a, b, c} and result {b, c, d} remove a
     * and add d, while b and c keep their RecordMedia with any tags and check state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> pictures2 = PictureSelector.obtainMultipleResult(data);
            Log.e("mcl-----",new Gson().toJson(pictures2));
            List<LocalMedia> needRemove = new ArrayList<>();
            List<LocalMedia> needAdd = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {
                boolean needDelete = false;
                for (LocalMedia localMedia2 : pictures2) {
                    if (localMedia2.getPath().equals(localMedia.getPath())) {
                        needDelete = true;
                    }
                }
                if (!needDelete) {
                    needRemove.add(localMedia);
                }
            }
            for (LocalMedia localMedia2 : pictures2) {
                boolean needAddPhoto = true;
                for (LocalMedia localMedia3 : selectList) {
                    if (localMedia3.getPath().equals(localMedia2.getPath())) {
                        needAddPhoto = false;
                    }
                }
                if (needAddPhoto) {
                    needAdd.add(localMedia2);
                }
            }

            // New items start unchecked and untagged, so the next checkFace call runs only for
            // them.
            if (needAdd.size() > 0) {
                for (LocalMedia localMedia : needAdd) {
                    RecordMedia recordMedia = new RecordMedia();
                    recordMedia.setPath(localMedia.getPath());
                    recordMedia.setCompressed(localMedia.isCompressed());
                    recordMedia.setCompressPath(localMedia.getCompressPath());
                    selectList.add(localMedia);
                    uploadPhotoList.add(recordMedia);
                }
            }
            // The removal loop walks a copy of uploadPhotoList so items can be removed from the
            // real list while iterating.
            if (needRemove.size() > 0) {
                List<RecordMedia> recordMediaList1 = new ArrayList<>();
                recordMediaList1.addAll(uploadPhotoList);
                for (RecordMedia recordMedia : recordMediaList1) {
                    for (LocalMedia localMedia : needRemove) {
                        if (recordMedia.getPath().equals(localMedia.getPath())) {
                            uploadPhotoList.remove(recordMedia);
                            selectList.remove(localMedia);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();

            // Counting the items already checked lets the progress continue from there: with 3
            // checked photos and 1 new one the counter shows "3/4", and the new photo's check
            // raises it to 4 and shows the summary.
            int count = 0;
            for (RecordMedia recordMedia : uploadPhotoList) {
                if (recordMedia.isHasChecked()) {
                    count++;
                }
            }
            checkCount = count;
            if (mClassToken != null && !isVideo) {
                rl_auto.setVisibility(View.VISIBLE);
                tv_auto_finish.setVisibility(View.GONE);
                iv_loading.setVisibility(View.VISIBLE);
                tv_auto_count.setVisibility(View.VISIBLE);
                tv_auto.setVisibility(View.VISIBLE);
                tv_auto_count.setText(checkCount + "/" + uploadPhotoList.size());
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
                // In class mode the banner is hidden right away, while the checks still run and
                // update it in the background.
                if (additional_status == 0) {
                    rl_auto.setVisibility(View.GONE);
                }
                checkFace();
                // With passed-in students checkFace finishes immediately, and when nothing is left
                // unchecked (for example only removals, 3/3) no check callback will arrive, so the
                // summary is written and the counter reset here.
                if (isFromOther || checkCount == uploadPhotoList.size()) {
                    checkNum();
                    checkCount = 0;
                    linear_loading.setVisibility(View.GONE);
                    if (additional_status == 0) {
                        rl_auto.setVisibility(View.GONE);
                    }
                }
            }
            if (isVideo) {
                tv_auto_finish_video.setVisibility(View.VISIBLE);
                tv_auto_finish.setVisibility(View.GONE);
                iv_loading.setVisibility(View.GONE);
                tv_auto_count.setVisibility(View.GONE);
                tv_auto.setVisibility(View.GONE);
                tv_auto_finish_video.setText(getResources().getString(R.string.text_video_mark));
            }
            if (uploadPhotoList.size() == 0) {
                rl_auto.setVisibility(View.GONE);
            }
            if (uploadPhotoList.size() >= 6) {
                tv_see_more.setVisibility(View.VISIBLE);
                tv_see_more.setText(R.string.txt_activity_unfold);
                Drawable drawable = getResources().getDrawable(R.drawable.expan_down);
                tv_see_more.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_see_more.setCompoundDrawablePadding(10);
            } else {
                tv_see_more.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the items with the "pictures" extra of the new intent and keeps only the picks
     * whose path is still among the items, ordered like the items; the extra has to be present,
     * since its list is added without a check.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        uploadPhotoList.clear();
        setIntent(intent);
        ArrayList<RecordMedia> recordMediaList = intent.getParcelableArrayListExtra("pictures");
        uploadPhotoList.addAll(recordMediaList);
        adapter.notifyDataSetChanged();
        List<LocalMedia> selectList1 = new ArrayList<>();
        for (RecordMedia recordMedia : uploadPhotoList) {
            for (LocalMedia localMedia : selectList) {
                if (recordMedia.getPath().equals(localMedia.getPath())) {
                    selectList1.add(localMedia);
                }
            }
        }
        selectList.clear();
        selectList.addAll(selectList1);
    }

    /**
     * Creates the batch once; later taps, for example after a failed save, go straight to saving
     * rows under the existing id.
     */
    private void checkBatchIdAndSavePhotoForUpload() {
        if (mBatchId <= 0) {
            getBatchId(true);
        } else {
            savePhotoForUpload();
        }
    }

    /**
     * The hint popup is centred above linearPrivate: x = left + width / 2 - popupWidth / 2 and y =
     * top - popupHeight, so with left 100, width 200, a 160 by 80 popup and top 900 it appears at
     * (120, 820). The "first_check" preference is then set to false, so the hint shows only on the
     * first tap.
     */
    private void showHintCheckFace() {
        final PopupWindow pw = new PopupWindow(this);
        pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(act).inflate(R.layout.layout_hint_checkpic, null);
        pw.setContentView(view);
        pw.setOutsideTouchable(false);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = view.getMeasuredHeight();
        int popupWidth = view.getMeasuredWidth();
        int[] location = new int[2];
        linearPrivate.getLocationInWindow(location);
        pw.showAtLocation(linearPrivate, Gravity.NO_GRAVITY, location[0] + linearPrivate.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
        SharePrefUtils.saveBoolean("first_check", false);
    }


    /**
     * The upload button is disabled while the batch request runs and is enabled again on failure
     * or after the rows are saved. The body carries version 2, the roster ids, the expected photo
     * count, the class or interest-class id, the sharing flags and the answers object.
     */
    private void getBatchId(boolean isShow) {
        title_bar.getRightTextView().setEnabled(false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("version", 2);
        if (studentList.size() > 0) {
            JsonArray jsonArray1 = new JsonArray();
            for (Student student : studentList) {
                jsonArray1.add(student.getStudentId());
            }
            jsonObject.add("students", jsonArray1);
        }
        // In fixed mode the "students" array is replaced with the distinct ids tagged on the
        // items; JsonObject.add with an existing key replaces the roster array added just above.
        if (additional_status == 1) {
            Set<Long> studentLit = new HashSet<>();
            JsonArray jsonArray1 = new JsonArray();
            for (RecordMedia recordMedia : uploadPhotoList) {
                for (Student student : recordMedia.getStudentList()) {
                    studentLit.add(student.getStudentId());
                }
            }
            for (Long id : studentLit) {
                jsonArray1.add(id);
            }
            jsonObject.add("students", jsonArray1);
        }
        // The expected count is the number of picks, not the number of items.
        jsonObject.addProperty("expected_no_of_photo", selectList.size());
        if (mCurrentClass != null) {
            if (mCurrentClass.isInteret()) {
                JsonArray classIds = new JsonArray();
                classIds.add(mCurrentClass.getId());
                jsonObject.add("klass_schedules", classIds);
            } else {
                jsonObject.addProperty("classes", mCurrentClass.getId());
            }
        }
        // Teacher mode (not shared) sends no additional_status at all.
        jsonObject.addProperty("shared", teacherShared);
        if (teacherShared) {
            jsonObject.addProperty("additional_status", additional_status);
        }
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("frame_id", frame_id);
        JsonArray jsonArray = new JsonArray();
        JsonArray jsonArray1 = new JsonArray();
        // modulesList gathers, across all strip students, the id of every module in which some
        // answer is selected; student_infos holds one object per strip student with the ids of
        // their selected options.
        List<Integer> modulesList = new ArrayList<>();
        for (Student student : markStudentList) {
            JsonObject studentObject = new JsonObject();
            studentObject.addProperty("student_id", student.getStudentId());
            JsonArray optionsJsonArray = new JsonArray();
            List<Integer> optionsList = new ArrayList<>();
            for (StudentAbility.AbilityModel model : student.getAbilityModelList()) {
                for (StudentAbility.AbilityOption option : model.getAbilityOptionList()) {
                    for (StudentAbility.AnswerOption answerOption : option.getAnswerOptions()) {
                        if (answerOption.isSelected()) {
                            LogUtils.d("zkf answer name id:" + answerOption.getAnswer() + "   " + answerOption.getId());
                            optionsList.add(answerOption.getId());
                            modulesList.add(model.getId());
                        }
                    }
                }
            }
            // removeDuplicate goes through a HashSet, so each id is sent once but in no fixed
            // order: answers 9, 5, 9 are sent as two ids, 5 and 9, in either order.
            removeDuplicate(optionsList);
            LogUtils.d("zkf optionsList size:" + optionsList.size());
            for (Integer option : optionsList) {
                optionsJsonArray.add(option);
            }
            studentObject.add("options", optionsJsonArray);
            jsonArray1.add(studentObject);
        }
        removeDuplicate(modulesList);
        for (Integer module : modulesList) {
            jsonArray.add(module);
        }

        jsonObject1.add("modules", jsonArray);
        jsonObject1.add("student_infos", jsonArray1);
        jsonObject.add("answers", jsonObject1);
        LogUtils.d("zkf params.  :" + jsonObject.toString());
        // isShow decides only whether the load dialog appears; the dialog is closed in onCompleted
        // in either case.
        HttpManager.post("/api/photobatch/", jsonObject, this, new HttpManager.OnResponse<BatchId>() {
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
            public BatchId analyseResult(String jsonData) {
                return JsonUtils.fromJson(jsonData, BatchId.class);
            }

            // A batch id of 0 or less does not lead to saving rows.
            @Override
            public void onSuccess(BatchId value) {
                mBatchId = value.getId();
                mBatchNum = value.getBatch_number();
                if (mBatchId > 0) {
                    savePhotoForUpload();
                }
            }

            // On failure the upload button is enabled again so the teacher can retry.
            @Override
            public void onFailed(int code, String error, String message) {
                super.onFailed(code, error, message);
                title_bar.getRightTextView().setEnabled(true);
            }
        });
    }

    /**
     * onPreExecute runs on the main thread and builds one row per item from the views;
     * doInBackground performs only the database insert; onPostExecute posts SwitchPageEvent and
     * ImageUploadEvent, enables the upload button and calls finishUntilEquals with HomeActivity on
     * the activity manager.
     */
    private void savePhotoForUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                String desc = edt_speak.getText().toString();
                List<LocalMedia> studentsSaveList = new ArrayList<>();
                studentsSaveList.addAll(selectList);
                for (RecordMedia media : uploadPhotoList) {
                    RecordUploadPhoto recordUploadPhoto = new RecordUploadPhoto();
                    recordUploadPhoto.setTitle("");
                    recordUploadPhoto.setDesc(desc);
                    recordUploadPhoto.setBatchId(mBatchId);
                    recordUploadPhoto.setUuid(UUID.randomUUID().toString());
                    // require_fpp_process is 0 for items that have students or finished a local
                    // check, and 1 only for untagged items that were never checked. Tagged items
                    // also carry their students.
                    if (media.getStudentList().size() > 0) {
                        recordUploadPhoto.setRequire_fpp_process(0);
                        recordUploadPhoto.setStudents(media.getStudentList());
                    } else {
                        if (media.isHasChecked()) {
                            recordUploadPhoto.setRequire_fpp_process(0);
                        } else {
                            recordUploadPhoto.setRequire_fpp_process(1);
                        }
                    }

                    // A compressed item uploads its compressed file, otherwise the original;
                    // Qiuniu_flag gets the same path as the photo URI.
                    if (media.isCompressed()) {
                        recordUploadPhoto.setQiuniu_flag(media.getCompressPath());
                        recordUploadPhoto.setPhotoUri(media.getCompressPath());
                    } else {
                        recordUploadPhoto.setPhotoUri(media.getPath());
                        recordUploadPhoto.setQiuniu_flag(media.getPath());
                    }

                    recordUploadPhoto.setBatch_number(mBatchNum);
                    recordUploadPhoto.setDesc(String.valueOf(edt_speak.getText()));
                    recordUploadPhoto.setAlbumId(albumId);
                    mUploadPhotoList.add(recordUploadPhoto);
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
                postEvent(new ImageUploadEvent());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title_bar.getRightTextView().setEnabled(true);
                    }
                });
                ActivityUtils.getManager().finishUntilEquals(HomeActivity.class);
            }
        }.execute(null, null, null);
    }


    private void uploadPhotos() {
        List<String> results = new ArrayList<>();
        String _savedJson = SharePrefUtils.getString("save_key_photo", "");
        if (!TextUtils.isEmpty(_savedJson)) {
            results.addAll(Arrays.asList(JsonUtils.fromJson(_savedJson, String[].class)));
        }
        for (RecordUploadPhoto photo : mUploadPhotoList) {
            results.add(photo.getPhotoUri());
        }
        SharePrefUtils.saveString("save_key_photo", new Gson().toJson(results));
        Intent intent = new Intent(act, RecordUploadNewService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
    }

    @OnClick({R.id.tv_copy_student, R.id.linear_add_stu, R.id.tv_clear, R.id.iv_speech, R.id.tv_see_more, R.id.tv_new_album, R.id.linear_private, R.id.linear_public, R.id.linear_unsend, R.id.tv_quick_mark, R.id.tv_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Copying needs a selected student as the source; the current strip student is stored
            // in copyStudent before the copy screen opens, and copyAbilityStudent reads it when
            // that screen reports back.
            case R.id.tv_copy_student:
                if (markStudentList.size()==0){
                    return;
                }
                Intent intent8 = new Intent(act, StudentCopyListActivity.class);
                intent8.putParcelableArrayListExtra("students", studentList);
                intent8.putParcelableArrayListExtra("selectedstudent", markStudentList);
                copyStudent = markStudentList.get(oldStudentPosition);
                startActivity(intent8);
                break;
            case R.id.linear_add_stu:
                Intent intent7 = new Intent(act, AddStudentActivity.class);
                intent7.putParcelableArrayListExtra("students", studentList);
                intent7.putParcelableArrayListExtra("selectedstudent", markStudentList);
                startActivity(intent7);
                break;
            case R.id.tv_clear:
                edt_speak.getText().clear();
                break;
            case R.id.iv_speech:
                showSpeechAlert();
                break;
            // Flips between folded and unfolded grid, swapping the label and its arrow icon;
            // isOpen is what the adapter uses to decide how many cells to show.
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
            case R.id.tv_new_album:
                Bundle bundle = new Bundle();
                bundle.putParcelable("class", mCurrentClass);
                openActivity(AddPhotoGalleryActivity.class, bundle);
                break;
            // Fixed mode: shows the one-time hint, refreshes the tagging summary when there are
            // items, and sets shared true, status 1 and type "fixed", which makes upload require a
            // student on every item.
            case R.id.linear_private:
                if (SharePrefUtils.getBoolean("first_check", true)) {
                    showHintCheckFace();
                }
                linearPublic.setBackgroundColor(getResources().getColor(R.color.transparent));
                linearPrivate.setBackgroundColor(getResources().getColor(R.color.theme_color));
                linearUnsend.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvTypeAllParentSee.setTextColor(getResources().getColor(R.color.light_grey));
                tvTypePublic.setTextColor(getResources().getColor(R.color.black));
                if (isVideo) {
                    tv_auto_finish_video.setVisibility(View.VISIBLE);
                    tv_auto_finish.setVisibility(View.GONE);
                    iv_loading.setVisibility(View.GONE);
                    tv_auto_count.setVisibility(View.GONE);
                    tv_auto.setVisibility(View.GONE);
                    tv_auto_finish_video.setText(getResources().getString(R.string.text_video_mark));
                }
                if (uploadPhotoList.size() > 0) {
                    rl_auto.setVisibility(View.VISIBLE);
                    checkNum();
                } else {
                    rl_auto.setVisibility(View.GONE);
                }
                tvTypePrivate.setTextColor(getResources().getColor(R.color.white));
                tvTypeParentSee.setTextColor(getResources().getColor(R.color.white));
                tvTypeUnsend.setTextColor(getResources().getColor(R.color.black));
                tvTypeTeacherSee.setTextColor(getResources().getColor(R.color.light_grey));
                teacherShared = true;
                additional_status = 1;
                releaseType = "fixed";
                setChangeStudentList("fixed");
                break;
            // Class mode: the banner stays visible with all of its children hidden, and shared
            // true, status 0 and type "class" are set.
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
                rl_auto.setVisibility(View.VISIBLE);
                tv_auto_finish_video.setVisibility(View.GONE);
                tv_auto_finish.setVisibility(View.GONE);
                iv_loading.setVisibility(View.GONE);
                tv_auto_count.setVisibility(View.GONE);
                tv_auto.setVisibility(View.GONE);
                teacherShared = true;
                additional_status = 0;
                releaseType = "class";
                setChangeStudentList("class");
                break;
            // Teacher mode: not shared, status 0 and type "teacher", so getBatchId leaves
            // additional_status out of the request.
            case R.id.linear_unsend:
                linearPublic.setBackgroundColor(getResources().getColor(R.color.transparent));
                linearPrivate.setBackgroundColor(getResources().getColor(R.color.transparent));
                linearUnsend.setBackgroundResource(R.drawable.bg_right_round_theme);
                tvTypeAllParentSee.setTextColor(getResources().getColor(R.color.light_grey));
                rl_auto.setVisibility(View.VISIBLE);
                tv_auto_finish_video.setVisibility(View.GONE);
                tv_auto_finish.setVisibility(View.GONE);
                iv_loading.setVisibility(View.GONE);
                tv_auto_count.setVisibility(View.GONE);
                tv_auto.setVisibility(View.GONE);
                tvTypePublic.setTextColor(getResources().getColor(R.color.black));
                tvTypePrivate.setTextColor(getResources().getColor(R.color.black));
                tvTypeParentSee.setTextColor(getResources().getColor(R.color.light_grey));
                tvTypeUnsend.setTextColor(getResources().getColor(R.color.white));
                tvTypeTeacherSee.setTextColor(getResources().getColor(R.color.white));
                additional_status = 0;
                teacherShared = false;
                releaseType = "teacher";
                setChangeStudentList("teacher");
                break;
            // Hands picks, items and roster to MarkStudentActivity for manual tagging;
            // showMarkDialog opens it with the same extras.
            case R.id.tv_quick_mark:
                Intent intent1 = new Intent(act, MarkStudentActivity.class);
                intent1.putParcelableArrayListExtra("selectPics", selectList);
                intent1.putParcelableArrayListExtra("pictures", uploadPhotoList);
                intent1.putParcelableArrayListExtra("students", studentList);
                startActivity(intent1);
                break;
            case R.id.tv_album:
                Intent intent = new Intent(act, SelectAlbumActivity.class);
                intent.putExtra("class", mCurrentClass);
                startActivity(intent);
                break;
        }
    }

    /**
     * The strip adapter gets the release type so its rows can differ per mode.
     */
    private void setChangeStudentList(String type) {
        studentChooseAdapter.setType(type);
        studentChooseAdapter.notifyDataSetChanged();
    }

    /**
     * Whether the grid shows all items rather than the folded view; toggled only by tv_see_more.
     */
    private boolean isOpen = false;

    /**
     * With passed-in students every item is marked checked and tagged with them, with no network
     * call. Otherwise each item is scheduled on a main-thread Handler at index * 500 ms, for
     * example 0, 500, 1000 and 1500 ms for four photos, and items already checked when their turn
     * comes are skipped.
     */
    private void checkFace() {
        if (isFromOther) {
            for (int i = 0; i < uploadPhotoList.size(); i++) {
                uploadPhotoList.get(i).setHasChecked(true);
                uploadPhotoList.get(i).setStudentList(fromStudentList);
            }
            adapter.setList(uploadPhotoList);
            adapter.notifyDataSetChanged();
            return;
        }
        // One client, built from the current user's face API key and secret, is shared by all
        // photos of this round.
        final CommonOperate commonOperate = new CommonOperate(GlobalParams.currentUser.getFacepp_api_key(),
                GlobalParams.currentUser.getFacepp_api_secret(), false);
        //根据图片生成二进制数组

        final ArrayList<RecordMedia> tempPhotoList = new ArrayList<>();
        // The photos are scheduled from a snapshot, so indices stay valid if uploadPhotoList
        // changes before a delayed task runs.
        tempPhotoList.addAll(uploadPhotoList);

        for (int index = 0; index < tempPhotoList.size(); index++) {
            LogUtils.d("zkf isHasChecked:" + tempPhotoList.get(index).isHasChecked());
            final int i = index;
                delayMinters = i * 500;
                LogUtils.d("zkf delayMinters:" + delayMinters);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        LogUtils.d("zkf index :" + i);
                        if (!tempPhotoList.get(i).isHasChecked()) {
                            final RecordMedia recordMedia = tempPhotoList.get(i);
                            final ArrayList<Student> tempStudentList = new ArrayList<>();
                            String path;
                            if (recordMedia.isCompressed()) {
                                path = recordMedia.getCompressPath();
                            } else {
                                path = recordMedia.getPath();
                            }
                            LogUtils.d("zkf start compress");
                            compressPic(path, i, commonOperate, tempStudentList, tempPhotoList, recordMedia);
                        }
                    }
                }, delayMinters);
        }
    }

    /**
     * Holds the delay of the last scheduled check; checkFace rewrites it on each loop pass and
     * nothing else reads it.
     */
    int delayMinters = 0;

    /**
     * Compresses the photo into the directory from getPath before the search, skipping empty paths
     * and .gif files; success passes the compressed file and failure falls back to the original
     * path, and either way checkFace1 runs once for this photo.
     */
    private void compressPic(final String path, final int i, final CommonOperate commonOperate, final ArrayList<Student> tempStudentList, final ArrayList<RecordMedia> tempPhotoList, final RecordMedia recordMedia) {
        File file = new File(path);
        // Luban's ignoreBy is a size in KB, so files of 100 KB or less are left uncompressed.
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
                        // 压缩成功后调用，返回压缩后的图片文件
                        LogUtils.out("压缩后大小:" + file.length());
                        waitForUploadAvatarImagePath = file.getAbsolutePath();
                        checkFace1(waitForUploadAvatarImagePath, i, commonOperate, tempStudentList, tempPhotoList, recordMedia);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩失败时使用原图检测
                        e.printStackTrace();
                        waitForUploadAvatarImagePath = path;
                        checkFace1(waitForUploadAvatarImagePath, i, commonOperate, tempStudentList, tempPhotoList, recordMedia);
                    }
                }).launch();
    }

    /**
     * Detects faces with the headpose attribute on a worker thread; faces with a yaw between -45
     * and 45 degrees are searched in the class face set with one result, and a result above 70
     * confidence whose user_id equals a roster student id tags that student. For example a yaw of
     * 30 is searched and 50 is skipped, and confidence 82 with user_id "1043" tags student 1043.
     */
    private void checkFace1(final String path, final int i, final CommonOperate commonOperate, final ArrayList<Student> tempStudentList, final ArrayList<RecordMedia> tempPhotoList, final RecordMedia recordMedia) {
        // A copy taken on the main thread, so students appended later do not change the list read
        // by the worker thread.
        final ArrayList<Student> searchStudentList = new ArrayList<>(studentList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FaceCheck.FacesBean> facesBeans = new ArrayList<>();
                try {
                    Response response = commonOperate.detectByte(FileUtil.getBytes(path), 0, "headpose");
                    facesBeans = getFaceToken(response);
                    if (facesBeans.size() > 0 && facesBeans != null) {
                        for (FaceCheck.FacesBean facesBean : facesBeans) {
                            double rote = facesBean.getAttributes().getHeadpose().getYaw_angle();
                            if (rote < 45 && rote > -45) {
                                Response response2 = commonOperate.searchByFaceSetToken(facesBean.getFace_token(), null, null,
                                        mClassToken, 1);
                                String jsonStr = new String(response2.getContent());
                                final JsonObject object = new JsonParser().parse(jsonStr).getAsJsonObject();
                                LogUtils.d("zkf result:" + jsonStr);
                                if (object.has("results")) {
                                    List<SearchFaceRsp.ResultsBean> resultsBeans = Arrays.asList(JsonUtils.fromJson(object.get("results").getAsJsonArray(), SearchFaceRsp.ResultsBean[].class));
                                    for (SearchFaceRsp.ResultsBean resultsBean : resultsBeans) {
                                        if (resultsBean.getConfidence() > 70) {
                                            for (Student student : searchStudentList) {
                                                if (Long.parseLong(resultsBean.getUser_id()) == student.getStudentId()) {
                                                    tempStudentList.add(student);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Two faces matching the same student add the same roster object twice,
                        // which removeDuplicate collapses. Found students are set only on an item
                        // without students, so tags already on an item are kept.
                        removeDuplicate(tempStudentList);
                        if (recordMedia.getStudentList().size() == 0) {
                            recordMedia.setStudentList(tempStudentList);
                        }
                        if (tempStudentList.size() <= 0) {
                            recordMedia.setNoStudent(true);
                        }
                    }else {
                        recordMedia.setNoStudent(true);
                    }
                    // An exception anywhere above, such as a failed request or a user_id that is
                    // not a number, skips this flag, but the main-thread step below still runs, so
                    // the counter still reaches the total.
                    recordMedia.setHasChecked(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Back on the main thread the checked item replaces the list entry with the same
                // path and the counter advances; when it reaches the total the summary shows how
                // many items have no students, for example 3 highlighted for 10 photos of which 7
                // are tagged, or the "n/n" text when none is tagged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < uploadPhotoList.size(); i++) {
                            if (uploadPhotoList.get(i).getPath().equals(recordMedia.getPath())) {
                                uploadPhotoList.set(i, recordMedia);
                            }

                        }
                        checkCount++;
                        tv_auto_count.setText(checkCount + "/" + uploadPhotoList.size());
                        if (checkCount == uploadPhotoList.size()) {
                            iv_loading.setVisibility(View.GONE);
                            tv_auto_count.setVisibility(View.GONE);
                            tv_auto.setVisibility(View.GONE);
                            tv_auto_finish.setVisibility(View.VISIBLE);
                            int noFaceCount = 0;
                            for (RecordMedia recordMedia1 : uploadPhotoList) {
                                if (recordMedia1.getStudentList().size() > 0) {
                                    noFaceCount++;
                                }
                            }
                            String s = getResources().getString(R.string.txt_activity_recognition1) + "<font color='#FF7655'>" + (uploadPhotoList.size() - noFaceCount) + "</font>" + getResources().getString(R.string.txt_activity_recognition2);
                            tv_auto_finish.setVisibility(View.VISIBLE);
                            if (uploadPhotoList.size() - noFaceCount == 0) {
                                String s2 = getResources().getString(R.string.txt_activity_recognition3) + "<font color='#FF7655'>" + uploadPhotoList.size() + "/" + uploadPhotoList.size() + "</font>" + getResources().getString(R.string.txt_activity_recognition_check);
                                tv_auto_finish.setText(Html.fromHtml(s2));
                            } else {
                                tv_auto_finish.setText(Html.fromHtml(s));
                            }
                            checkCount = 0;
                            linear_loading.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        // While the ability panel is shown, students newly tagged on any item join
                        // the strip with a fresh answer tree; ids in deleteStuIds and ids already
                        // in the strip are left out, so a student the teacher removed is not added
                        // back automatically.
                        if (linear_ability.getVisibility() == View.VISIBLE) {
                            ArrayList<Student> studentList = new ArrayList<>();
                            for (RecordMedia recordMedia : uploadPhotoList) {
                                List<Student> studentList1 = recordMedia.getStudentList();
                                for (Student student : studentList1) {
                                    student.setSelect(false);
                                    // setSelect(false) is applied to every tagged Student object,
                                    // and those can be the same objects the strip holds, which is
                                    // why the selection is restored further down.
                                    if (!deleteStuIds.contains(student.getStudentId())) {
                                        studentList.add(student);
                                    } else {
                                        LogUtils.d("zkf contain:" + student.getStudentId());
                                    }

                                }
                            }
                            removeDuplicate(studentList);
                            ArrayList<Student> needDeleteList = new ArrayList<>();
                            needDeleteList.addAll(studentList);
                            for (Student student : needDeleteList) {
                                boolean needRemove = false;
                                for (Student student1 : markStudentList) {
                                    if (student1.getStudentId() == student.getStudentId()) {
                                        needRemove = true;
                                    }
                                }
                                if (needRemove) {
                                    studentList.remove(student);
                                }
                            }

                            if (studentList.size() > 0) {
                                for (Student student : studentList) {
                                    for (int i = 0; i < abilityModelList.size(); i++) {
                                        StudentAbility.AbilityModel model = new StudentAbility.AbilityModel();
                                        model.setAbilityName(abilityModelList.get(i).getTitle());
                                        model.setId(abilityModelList.get(i).getId());
                                        List<StudentAbility.AbilityOption> optionList = new ArrayList<>();
                                        for (int x = 0; x < abilityModelList.get(i).getSub().size(); x++) {
                                            StudentAbility.AbilityOption option = new StudentAbility.AbilityOption();
                                            option.setOptionName(abilityModelList.get(i).getSub().get(x).getTitle());
                                            List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                                            for (int y = 0; y < abilityModelList.get(i).getSub().get(x).getSub().size(); y++) {
                                                StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                                answerOption.setAnswer(abilityModelList.get(i).getSub().get(x).getSub().get(y).getTitle());
                                                answerOption.setId(abilityModelList.get(i).getSub().get(x).getSub().get(y).getId());
                                                answerOptionList.add(answerOption);
                                            }
                                            option.setAnswerOptions(answerOptionList);
                                            optionList.add(option);
                                        }
                                        model.setAbilityOptionList(optionList);
                                        student.getAbilityModelList().add(model);
                                    }
                                }
                                markStudentList.addAll(studentList);
                            }
                            LogUtils.d("zkf markStudentList size:" + markStudentList.size());
                            tv_number_stu.setText(String.format(getResources().getString(R.string.txt_activity_tag_number), markStudentList.size()));
                            // Restores the selection on the current student, or falls back by
                            // index via resolveStudentPosition, and updates the heading that names
                            // the student being tagged.
                            if (markStudentList.size() > 0) {
                                resolveStudentPosition();
                                markStudentList.get(oldStudentPosition).setSelect(true);
                                currentStudentId = markStudentList.get(oldStudentPosition).getStudentId();
                                tv_ability_name.setText(String.format(getResources().getString(R.string.txt_activity_tag_child_format), markStudentList.get(oldStudentPosition).getStudentName()));
                            }
                            studentChooseAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Spins the loading image: each message turns it a further 45 degrees with a 1 ms animation,
     * so it starts at 90 and steps 135, 180 and so on.
     */
    private Handler handler = new Handler() {

        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree += 45;
            iv_loading.setPivotX(iv_loading.getWidth() / 2); //支点坐标
            iv_loading.setPivotY(iv_loading.getWidth() / 2);
            ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat
                    (iv_loading, "rotation", degree);
            mObjectAnimator.setDuration(1);
            mObjectAnimator.start();
            // While the spinner is visible, each message schedules the next one 300 ms later.
            // Pending messages are removed before another chain of this kind is started.
            if (iv_loading.getVisibility() == View.VISIBLE) {
                sendEmptyMessageDelayed(1, 300);
            }
        }
    };

    /**
     * Images from compression go under the external storage directory; mkdirs creates the folders
     * when missing and the same path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/diilight/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Deduplicates in place through a HashSet, so the list's order afterwards is the set's
     * iteration order: [5, 9, 5] becomes 5 and 9 in either order. The same list object is
     * returned.
     */
    private List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * A non-200 status or a reply without "faces" gives an empty list; otherwise the faces array
     * is read into beans through Arrays.asList, so the result is fixed-size.
     */
    private List<FaceCheck.FacesBean> getFaceToken(final Response response) throws JSONException {
        if (response.getStatus() != 200) {
            return new ArrayList<>();
        }
        String jsonStr = new String(response.getContent());
        final JsonObject object = new JsonParser().parse(jsonStr).getAsJsonObject();
        if (object.has("faces")) {
            return Arrays.asList(JsonUtils.fromJson(object.get("faces").getAsJsonArray(), FaceCheck.FacesBean[].class));
        } else {
            return new ArrayList<>();
        }
    }

    private void init() {
        // 创建SpeechRecognizer对象，第二个参数：本地听写时传InitListener
        SpeechUtility.createUtility(act, "appid=YOUR_IFLYTEK_APPID");
        mIat = SpeechRecognizer.createRecognizer(act, null);
        // 设置参数
        setParam();
    }

    /**
     * Only this handler's queue is cleared here; the delayed face checks were posted through their
     * own Handler instances in checkFace.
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
     * 初始化语音SDK 参数设置
     */

    private void setParam() {
        // 设置听写领域
        mIat.setParameter("domain", "iat");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // vad_bos and vad_eos are the recognizer's silence limits in milliseconds, 4000 before
        // speech starts and 1000 after it ends.
        mIat.setParameter("vad_bos", "4000");
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频格式
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("text_encoding", "utf-8");
    }

    /**
     * Listener passed to every startListening call; results are appended to edt_speak as they
     * arrive, and the end of speech restarts listening while the button is still held.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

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

        // Each result is parsed to text and stored under its sn, all stored fragments are appended
        // to the current text and the cursor moves to the end; the map is then cleared, so each
        // later result appends only its own fragment, for example "hello" and then " world".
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

        @Override
        public void onError(SpeechError error) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

    };

    /**
     * Bottom dialog with a press-and-hold button: pressing starts listening once, guarded by
     * isRecording, and releasing clears the flag before stopping, so onEndOfSpeech does not
     * restart it.
     */
    private void showSpeechAlert() {
        Dialog dialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout view = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_show_speech, null);
        ImageView iv_speak = (ImageView) view.findViewById(R.id.iv_speak);
        // Returning true consumes the touch, so the release event reaches this listener as well.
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
        // The dialog spans the full display width and takes the measured height of its layout.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//可以设置显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; //设置x坐标
        lp.y = 0; //设置y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9f; //设置透明度
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Asks before deleting the item at the given grid position, with video or photo wording; in
     * fixed mode the tagging summary is recounted afterwards.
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
            builder.setMessage(getResources().getString(R.string.text_sure_delete_video));
        } else {
            builder.setMessage(getResources().getString(R.string.text_sure_delete_pic));
        }


        builder.setPositiveButton(getResources().getString(R.string.text_sure_delete),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Fixed mode removes the item through deleteFixedFlagStudent, which also
                        // drops strip students tagged only on it; the pick is removed at the same
                        // index, which relies on selectList and uploadPhotoList holding the same
                        // item at each position.
                        if (releaseType.equals("fixed")) {
                            deleteFixedFlagStudent(position);
                            selectList.remove(position);
                        } else {
                            selectList.remove(position);
                            uploadPhotoList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        if (additional_status == 1) {
                            checkNum();
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Removes the item and then removes from the strip each student who was tagged on it and on no
     * remaining item, matching by id; for example if the deleted photo tagged A and B and another
     * photo still tags B, only A leaves the strip. With no items left the strip is emptied.
     */
    private void deleteFixedFlagStudent(int position) {
        List<Student> studentList = uploadPhotoList.get(position).getStudentList();
        uploadPhotoList.remove(position);
        adapter.notifyDataSetChanged();
        List<Student> studentAllList = new ArrayList<>();
        for (RecordMedia recordMedia : uploadPhotoList) {
            studentAllList.addAll(recordMedia.getStudentList());
        }
        // needKeepList holds the deleted item's students who are still tagged on some other item.
        Set<Student> needKeepList = new HashSet<>();
        for (Student student : studentList) {
            for (Student student2 : studentAllList) {
                if (student.getStudentId() == student2.getStudentId()) {
                    needKeepList.add(student);
                }
            }
        }
        List<Student> needDeleteList = new ArrayList<>();
        needDeleteList.addAll(studentList);
        if (needKeepList.size() > 0) {
            for (Student student : studentList) {
                for (Student student2 : needKeepList) {
                    if (student.getStudentId() == student2.getStudentId()) {
                        needDeleteList.remove(student);
                    }
                }
            }
        }
        // Removal walks a copy of the strip so markStudentList can be changed inside the loop.
        List<Student> selectedList = new ArrayList<>();
        selectedList.addAll(markStudentList);
        for (Student student : needDeleteList) {
            for (Student student2 : selectedList) {
                if (student.getStudentId() == student2.getStudentId()) {
                    markStudentList.remove(student2);
                }
            }
        }
        if (uploadPhotoList.isEmpty()) {
            markStudentList.clear();
        }
        studentChooseAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the target album from the album screen's event and shows its name; a null album changes
     * nothing.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAlbumData(SelectAlbumEvent event) {
        if (event.getAlbumModel() != null) {
            AlbumModel albumModel = event.getAlbumModel();
            tv_album.setText(albumModel.getName());
            albumId = albumModel.getId();
        }
    }

    /**
     * Copies the student lists from the event onto the items with the same path and recomputes the
     * summary, with the video wording in video mode; an event with no items changes nothing.
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDataList(RefreshRecordMediaEvent event) {
        if (event.getSelectPics() != null && event.getSelectPics().size() > 0) {
            for (RecordMedia recordMedia : uploadPhotoList) {
                for (RecordMedia recordMedia1 : event.getSelectPics()) {
                    if (recordMedia.getPath().equals(recordMedia1.getPath())) {
                        recordMedia.setStudentList(recordMedia1.getStudentList());
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // noFaceCount counts items that have students, so size minus it is the number still
            // untagged, for example 2 for 5 items of which 3 are tagged.
            int noFaceCount = 0;
            for (RecordMedia recordMedia : uploadPhotoList) {
                if (recordMedia.getStudentList().size() > 0) {
                    noFaceCount++;
                }
            }
            String s = getResources().getString(R.string.txt_activity_recognition1) + "<font color='#FF7655'>" + (uploadPhotoList.size() - noFaceCount) + "</font>" + getResources().getString(R.string.txt_activity_recognition2);
            tv_auto.setVisibility(View.GONE);
            tv_auto_count.setVisibility(View.GONE);
            iv_loading.setVisibility(View.GONE);
            if (isVideo) {
                tv_auto_count.setVisibility(View.GONE);
                tv_auto.setVisibility(View.GONE);
                iv_loading.setVisibility(View.GONE);
                tv_auto_finish.setVisibility(View.GONE);
                tv_auto_finish_video.setVisibility(View.VISIBLE);
                if (uploadPhotoList.size() - noFaceCount == 0) {
                    tv_auto_finish_video.setText(getResources().getString(R.string.text_video_marked));
                } else {
                    tv_auto_finish_video.setText(getResources().getString(R.string.text_video_mark));
                }
            } else {
                tv_auto_finish_video.setVisibility(View.GONE);
                tv_auto_finish.setVisibility(View.VISIBLE);
                if (uploadPhotoList.size() - noFaceCount == 0) {
                    String s2 = getResources().getString(R.string.txt_activity_recognition3) + "<font color='#FF7655'>" + uploadPhotoList.size() + "/" + uploadPhotoList.size() + "</font>" + getResources().getString(R.string.txt_activity_recognition_check);
                    tv_auto_finish.setText(Html.fromHtml(s2));
                } else {
                    tv_auto_finish.setText(Html.fromHtml(s));
                }
            }
            // While the ability panel is shown, students tagged on the items join the strip with a
            // fresh tree unless already present or in deleteStuIds; needDeleteList keeps the full
            // tagged list from before that filter, which the fixed-mode rebuild below uses.
            if (linear_ability.getVisibility() == View.VISIBLE) {
                ArrayList<Student> studentList = new ArrayList<>();
                List<Long> studentIds = new ArrayList<>();
                for (RecordMedia recordMedia : uploadPhotoList) {
                    List<Student> studentList1 = recordMedia.getStudentList();
                    for (Student student : studentList1) {
                        if (!studentIds.contains(student.getStudentId()) && !deleteStuIds.contains(student.getStudentId())) {
                            student.setSelect(false);
                            studentList.add(student);
                            studentIds.add(student.getStudentId());
                        }

                    }
                }
                removeDuplicate(studentList);
                ArrayList<Student> needDeleteList = new ArrayList<>();
                needDeleteList.addAll(studentList);
                for (Student student : needDeleteList) {
                    boolean needRemove = false;
                    for (Student student1 : markStudentList) {
                        if (student1.getStudentId() == student.getStudentId()) {
                            needRemove = true;
                        }
                    }
                    if (needRemove) {
                        studentList.remove(student);
                    }
                }

                if (studentList.size() > 0) {
                    for (Student student : studentList) {
                        for (int i = 0; i < abilityModelList.size(); i++) {
                            StudentAbility.AbilityModel model = new StudentAbility.AbilityModel();
                            model.setAbilityName(abilityModelList.get(i).getTitle());
                            model.setId(abilityModelList.get(i).getId());
                            List<StudentAbility.AbilityOption> optionList = new ArrayList<>();
                            for (int x = 0; x < abilityModelList.get(i).getSub().size(); x++) {
                                StudentAbility.AbilityOption option = new StudentAbility.AbilityOption();
                                option.setOptionName(abilityModelList.get(i).getSub().get(x).getTitle());
                                List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                                for (int y = 0; y < abilityModelList.get(i).getSub().get(x).getSub().size(); y++) {
                                    StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                    answerOption.setAnswer(abilityModelList.get(i).getSub().get(x).getSub().get(y).getTitle());
                                    answerOption.setId(abilityModelList.get(i).getSub().get(x).getSub().get(y).getId());
                                    answerOptionList.add(answerOption);
                                }
                                option.setAnswerOptions(answerOptionList);
                                optionList.add(option);
                            }
                            model.setAbilityOptionList(optionList);
                            student.getAbilityModelList().add(model);
                        }
                    }
                    markStudentList.addAll(studentList);
                }
                // In fixed mode the strip is rebuilt to hold exactly the students tagged on
                // photos, minus removed ids. It keeps the strip's Student objects with their
                // answers, and only a student without a tree gets one built from abilityModelList.
                if (releaseType.equals("fixed")) {
                    // For example with photos tagging A and B and a strip of [A, C]: B is appended
                    // first, then the rebuild keeps the strip's own A and B objects with their
                    // answers and drops C, leaving [A, B].
                    ArrayList<Student> studentList2 = new ArrayList<>();
                    for (Student student : needDeleteList) {
                        Student keepStudent = null;
                        for (Student student1 : markStudentList) {
                            if (student1.getStudentId() == student.getStudentId()) {
                                keepStudent = student1;
                            }
                        }
                        if (keepStudent != null) {
                            studentList2.add(keepStudent);
                        }
                    }
                    markStudentList.clear();

                    if (studentList2.size() > 0) {
                        for (Student student : studentList2) {
                            if (student.getAbilityModelList().size() > 0) {
                                continue;
                            }
                            for (int i = 0; i < abilityModelList.size(); i++) {
                                StudentAbility.AbilityModel model = new StudentAbility.AbilityModel();
                                model.setAbilityName(abilityModelList.get(i).getTitle());
                                model.setId(abilityModelList.get(i).getId());
                                List<StudentAbility.AbilityOption> optionList = new ArrayList<>();
                                for (int x = 0; x < abilityModelList.get(i).getSub().size(); x++) {
                                    StudentAbility.AbilityOption option = new StudentAbility.AbilityOption();
                                    option.setOptionName(abilityModelList.get(i).getSub().get(x).getTitle());
                                    List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                                    for (int y = 0; y < abilityModelList.get(i).getSub().get(x).getSub().size(); y++) {
                                        StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                        answerOption.setAnswer(abilityModelList.get(i).getSub().get(x).getSub().get(y).getTitle());
                                        answerOption.setId(abilityModelList.get(i).getSub().get(x).getSub().get(y).getId());
                                        answerOptionList.add(answerOption);
                                    }
                                    option.setAnswerOptions(answerOptionList);
                                    optionList.add(option);
                                }
                                model.setAbilityOptionList(optionList);
                                student.getAbilityModelList().add(model);
                            }
                        }
                        markStudentList.addAll(studentList2);
                    }

                }
                tv_number_stu.setText(String.format(getResources().getString(R.string.txt_activity_tag_number), markStudentList.size()));
                studentChooseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reached only in fixed mode when every item already has a student; confirming continues to
     * the batch step.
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
        builder.setMessage(getResources().getString(R.string.text_confirm_upload_pic_video));

        builder.setPositiveButton(getResources().getString(R.string.upload_pic),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkBatchIdAndSavePhotoForUpload();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Reports how many items have no student, with the number highlighted through HTML and English
     * text when the locale is not Chinese; the positive button opens MarkStudentActivity with the
     * picks, items and roster.
     */
    private void showMarkDialog(int num) {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.text_cancel),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        String msg="有<font color='#FF7655'>" + num + "</font>张照片未标记人脸，请完成后再发布";
        if(!Utils.isZh(act)){
            msg="<font color='#FF7655'>" + num + "</font> photos are not marked with faces. Please publish them after completion";
        }
        builder.setMessage(msg);

        builder.setPositiveButton(getResources().getString(R.string.text_to_mark),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent1 = new Intent(act, MarkStudentActivity.class);
                        intent1.putParcelableArrayListExtra("selectPics", selectList);
                        intent1.putParcelableArrayListExtra("pictures", uploadPhotoList);
                        intent1.putParcelableArrayListExtra("students", studentList);
                        startActivity(intent1);
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Refreshes the banner from the items' tags without any network call. In video mode an empty
     * list hides the banner, otherwise the text says whether every item is tagged; for photos it
     * shows the count of untagged items, for example 3 for 5 items with 2 tagged, or the "n/n"
     * text when none is tagged.
     */
    private void checkNum() {
        if (isVideo) {
            if (uploadPhotoList.size() == 0) {
                rl_auto.setVisibility(View.GONE);
                return;
            }
            tv_auto_count.setVisibility(View.GONE);
            tv_auto.setVisibility(View.GONE);
            iv_loading.setVisibility(View.GONE);
            tv_auto_finish.setVisibility(View.GONE);
            tv_auto_finish_video.setVisibility(View.VISIBLE);
            int noFaceCount = 0;
            for (RecordMedia recordMedia : uploadPhotoList) {
                if (recordMedia.getStudentList().size() > 0) {
                    noFaceCount++;
                }
            }
            if (uploadPhotoList.size() - noFaceCount == 0) {
                tv_auto_finish_video.setText(getResources().getString(R.string.text_video_marked));
            } else {
                tv_auto_finish_video.setText(getResources().getString(R.string.text_video_mark));
            }
        } else {
            if (isVideo) return;
            rl_auto.setVisibility(View.VISIBLE);
            LogUtils.d("zkf uploadPhotoList.size():" + uploadPhotoList.size());
            int noFaceCount = 0;
            for (RecordMedia recordMedia : uploadPhotoList) {
                if (recordMedia.getStudentList().size() > 0) {
                    noFaceCount++;
                }
            }
            String s = getResources().getString(R.string.txt_activity_recognition1) + "<font color='#FF7655'>" + (uploadPhotoList.size() - noFaceCount) + "</font>" + getResources().getString(R.string.txt_activity_recognition2);
            tv_auto.setVisibility(View.GONE);
            tv_auto_count.setVisibility(View.GONE);
            iv_loading.setVisibility(View.GONE);
            tv_auto_finish.setVisibility(View.VISIBLE);
            tv_auto_finish_video.setVisibility(View.GONE);
            if (uploadPhotoList.size() - noFaceCount == 0) {
                String s2 = getResources().getString(R.string.txt_activity_recognition3) + "<font color='#FF7655'>" + uploadPhotoList.size() + "/" + uploadPhotoList.size() + "</font>" + getResources().getString(R.string.txt_activity_recognition_check);
                tv_auto_finish.setText(Html.fromHtml(s2));
            } else {
                tv_auto_finish.setText(Html.fromHtml(s));
            }
        }
    }

    private void getObserveEvaluate() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("frame_id", "-1");
        params.put("klass_id", "" + mCurrentClass.getId());
        HttpManager.get("/api/observe_evaluate/evaluate/list/", params, this, new HttpManager.OnResponse<List<ObserveEvaluate.DataBean.EvaluateInfoBean>>() {
            @Override
            public List<ObserveEvaluate.DataBean.EvaluateInfoBean> analyseResult(String jsonData) {
                JsonObject object = new JsonParser().parse(jsonData).getAsJsonObject();
                // Only a reply with status 1 is used: evaluate_info becomes the tree and frame_id
                // is stored in GlobalParams; any other reply gives null and leaves the panel as it
                // is.
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    ObserveEvaluate.DataBean.EvaluateInfoBean[] evaluateInfoList = JsonUtils.fromJson(object.get("data").getAsJsonObject().get("evaluate_info").getAsJsonArray(), ObserveEvaluate.DataBean.EvaluateInfoBean[].class);
                    GlobalParams.frame_id = object.get("data").getAsJsonObject().get("frame_id").getAsInt();
                    return Arrays.asList(evaluateInfoList);
                }
                return null;
            }

            // On a non-empty tree the panel is shown, the modules are appended to abilityModelList
            // with all answers cleared, every current strip student gets a fresh unanswered tree
            // in the same order, and module 0 is loaded and selected.
            @Override
            public void onSuccess(List<ObserveEvaluate.DataBean.EvaluateInfoBean> value) {
                if (value == null || value.size() <= 0) {
                    return;
                }
                GlobalParams.evaluateInfoList.clear();
                GlobalParams.evaluateInfoList.addAll(value);
                if (GlobalParams.evaluateInfoList == null || GlobalParams.evaluateInfoList.size() <= 0) {
                    linear_ability.setVisibility(View.GONE);
                    return;
                }
                linear_ability.setVisibility(View.VISIBLE);
                frame_id = GlobalParams.frame_id;
                for (ObserveEvaluate.DataBean.EvaluateInfoBean abilityModel : GlobalParams.evaluateInfoList) {
                    abilityModelList.add(abilityModel);
                }
                for (ObserveEvaluate.DataBean.EvaluateInfoBean abilityModel : GlobalParams.evaluateInfoList) {
                    addAbilityModelList.add(abilityModel);
                }
                for (ObserveEvaluate.DataBean.EvaluateInfoBean model : GlobalParams.evaluateInfoList) {
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subBeanX : model.getSub()) {
                        subBeanX.setAnswer("");
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subBeanX.getSub()) {
                            subBean.setSelected(false);
                        }
                    }
                }
                // Each student tree mirrors abilityModelList index for index (module i, item x,
                // option y), which the option click handler relies on when it writes answers.
                for (Student student : markStudentList) {
                    for (int i = 0; i < abilityModelList.size(); i++) {
                        StudentAbility.AbilityModel model = new StudentAbility.AbilityModel();
                        model.setAbilityName(abilityModelList.get(i).getTitle());
                        model.setId(abilityModelList.get(i).getId());
                        List<StudentAbility.AbilityOption> optionList = new ArrayList<>();
                        for (int x = 0; x < abilityModelList.get(i).getSub().size(); x++) {
                            StudentAbility.AbilityOption option = new StudentAbility.AbilityOption();
                            option.setOptionName(abilityModelList.get(i).getSub().get(x).getTitle());
                            List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                            for (int y = 0; y < abilityModelList.get(i).getSub().get(x).getSub().size(); y++) {
                                StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                answerOption.setAnswer(abilityModelList.get(i).getSub().get(x).getSub().get(y).getTitle());
                                answerOption.setId(abilityModelList.get(i).getSub().get(x).getSub().get(y).getId());
                                answerOption.setSelected(false);
                                answerOptionList.add(answerOption);
                            }
                            option.setAnswer("");
                            option.setAnswerOptions(answerOptionList);
                            optionList.add(option);
                        }
                        model.setAbilityOptionList(optionList);
                        student.getAbilityModelList().add(model);
                    }
                }
                if (abilityModelList.size() > 0) {
                    abilityOptionDataList.addAll(abilityModelList.get(0).getSub());
                    abilityOptionsAdapter.notifyDataSetChanged();
                    studentChooseAdapter.notifyDataSetChanged();
                }
                LogUtils.d("zkf abilityListShowModelList.size:" + abilityModelList.size());
                abilityModelList.get(0).setSelected(true);
                abilityChooseAdapter.notifyDataSetChanged();
                studentChooseAdapter.notifyDataSetChanged();
            }
        });
    }

    //增加学生返回的
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addAbilityStudent(AddStudentEvent event) {
        // Removing everyone records every strip id in deleteStuIds, so later face results do not
        // bring them back, and clears the strip, the display selections and the heading.
        if (event.isDeleteAll()) {
            for (Student student : markStudentList) {
                deleteStuIds.add(student.getStudentId());
            }
            markStudentList.clear();
            for (ObserveEvaluate.DataBean.EvaluateInfoBean model : abilityModelList) {
                model.setSelected(false);
                for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subBeanX : model.getSub()) {
                    subBeanX.setAnswer("");
                    subBeanX.setSelected(false);
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subBeanX.getSub()) {
                        subBean.setSelected(false);
                    }
                }
            }
            tv_ability_name.setText("");
            tv_number_stu.setText(String.format(getResources().getString(R.string.txt_activity_tag_number), 0));
            abilityChooseAdapter.notifyDataSetChanged();
            abilityOptionsAdapter.notifyDataSetChanged();
        } else {
            // Students without a tree get a fresh one; then any id already in the strip is
            // replaced by the strip's own object so answers given earlier are kept, and ids that
            // leave the strip go into deleteStuIds. For example strip [A, B] and event [B, D] give
            // [B with its answers, D with an empty tree], and A's id is recorded.
            if (event.getStudentList() != null && event.getStudentList().size() > 0) {
                List<Student> studentList = new ArrayList<>();
                studentList.addAll(event.getStudentList());
                for (Student student : studentList) {
                    if (student.getAbilityModelList().size() == 0) {
                        for (int i = 0; i < abilityModelList.size(); i++) {
                            StudentAbility.AbilityModel model = new StudentAbility.AbilityModel();
                            model.setAbilityName(abilityModelList.get(i).getTitle());
                            model.setId(abilityModelList.get(i).getId());
                            List<StudentAbility.AbilityOption> optionList = new ArrayList<>();
                            for (int x = 0; x < abilityModelList.get(i).getSub().size(); x++) {
                                StudentAbility.AbilityOption option = new StudentAbility.AbilityOption();
                                option.setOptionName(abilityModelList.get(i).getSub().get(x).getTitle());
                                List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                                for (int y = 0; y < abilityModelList.get(i).getSub().get(x).getSub().size(); y++) {
                                    StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                    answerOption.setAnswer(abilityModelList.get(i).getSub().get(x).getSub().get(y).getTitle());
                                    answerOption.setId(abilityModelList.get(i).getSub().get(x).getSub().get(y).getId());
                                    answerOptionList.add(answerOption);
                                }
                                option.setAnswerOptions(answerOptionList);
                                optionList.add(option);
                            }
                            model.setAbilityOptionList(optionList);
                            student.getAbilityModelList().add(model);
                        }
                    }
                }
                for (int x = 0; x < studentList.size(); x++) {
                    for (Student student : markStudentList) {
                        if (student.getStudentId() == studentList.get(x).getStudentId()) {
                            studentList.set(x, student);
                        }
                    }
                }
                List<Long> newStuIds = new ArrayList<>();
                for (Student student : studentList) {
                    newStuIds.add(student.getStudentId());
                }
                for (Student student : markStudentList) {
                    if (!newStuIds.contains(student.getStudentId())) {
                        deleteStuIds.add(student.getStudentId());
                        LogUtils.d("zkf deleteStuIds :" + student.getStudentId());
                    }
                }
                markStudentList.clear();
                markStudentList.addAll(studentList);
                // When the selected student is still in the strip the selection stays; otherwise
                // the first student is selected and the display tree is reloaded from their
                // answers, the same way a strip tap does.
                boolean isContain = false;
                for (Student student : markStudentList) {
                    if (student.getStudentId() == currentStudentId) {
                        student.setSelect(true);
                        isContain = true;
                    }
                }
                if (!isContain) {
                    for (Student student : markStudentList) {
                        student.setSelect(false);
                    }
                    markStudentList.get(0).setSelect(true);
                    studentChooseAdapter.notifyDataSetChanged();
                    tv_ability_name.setText(String.format(getResources().getString(R.string.txt_activity_tag_child_format), markStudentList.get(0).getStudentName()));

                    currentStudentId = markStudentList.get(0).getStudentId();
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean model : abilityModelList) {
                        model.setSelected(false);
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subBeanX : model.getSub()) {
                            subBeanX.setAnswer("");
                            subBeanX.setSelected(false);
                            for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subBeanX.getSub()) {
                                subBean.setSelected(false);
                            }
                        }
                    }

                    List<Integer> optionsList = new ArrayList<>();
                    for (StudentAbility.AbilityModel model : markStudentList.get(0).getAbilityModelList()) {
                        for (StudentAbility.AbilityOption option : model.getAbilityOptionList()) {
                            for (StudentAbility.AnswerOption answerOption : option.getAnswerOptions()) {
                                if (answerOption.isSelected()) {
                                    optionsList.add(answerOption.getId());
                                }
                            }
                        }
                    }
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean model : abilityModelList) {
                        model.setSelected(false);
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subBeanX : model.getSub()) {
                            subBeanX.setSelected(false);
                            for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subBeanX.getSub()) {
                                if (optionsList.contains(subBean.getId())) {
                                    subBean.setSelected(true);
                                    subBeanX.setAnswer(subBean.getTitle());
                                }
                            }
                        }
                    }
                    abilityModelList.get(currentOptionPosition).setSelected(true);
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
     * Ids the teacher took out of the strip; face results and RefreshRecordMediaEvent skip them
     * when adding tagged students, so removals survive later recognition.
     */
    private List<Long> deleteStuIds = new ArrayList<>();

    //复制学生回调
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void copyAbilityStudent(CopyStudentEvent event) {
        if (event.getStudentList() != null && event.getStudentList().size() > 0) {
            List<Student> studentList = new ArrayList<>();
            studentList.addAll(event.getStudentList());
            for (Student student : markStudentList) {
                for (Student student1 : studentList) {
                    if (student1.getStudentId() == student.getStudentId()) {
                        // New AbilityModel, AbilityOption and AnswerOption objects are built
                        // rather than sharing copyStudent's, so later toggles on one student do
                        // not change the other.
                        if (!student1.isCopyData()) {
                            LogUtils.d("zkf ==");
                            student.getAbilityModelList().clear();
                            for (int i = 0; i < copyStudent.getAbilityModelList().size(); i++) {
                                StudentAbility.AbilityModel model = new StudentAbility.AbilityModel();
                                model.setAbilityName(copyStudent.getAbilityModelList().get(i).getAbilityName());
                                model.setId(copyStudent.getAbilityModelList().get(i).getId());
                                List<StudentAbility.AbilityOption> optionList = new ArrayList<>();
                                for (int x = 0; x < copyStudent.getAbilityModelList().get(i).getAbilityOptionList().size(); x++) {
                                    StudentAbility.AbilityOption option = new StudentAbility.AbilityOption();
                                    option.setOptionName(copyStudent.getAbilityModelList().get(i).getAbilityOptionList().get(x).getOptionName());
                                    List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                                    for (int y = 0; y < copyStudent.getAbilityModelList().get(i).getAbilityOptionList().get(x).getAnswerOptions().size(); y++) {
                                        StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                        answerOption.setAnswer(copyStudent.getAbilityModelList().get(i).getAbilityOptionList().get(x).getAnswerOptions().get(y).getAnswer());
                                        answerOption.setId(copyStudent.getAbilityModelList().get(i).getAbilityOptionList().get(x).getAnswerOptions().get(y).getId());
                                        if (copyStudent.getAbilityModelList().get(i).getAbilityOptionList().get(x).getAnswerOptions().get(y).isSelected()) {
                                            answerOption.setSelected(true);
                                            option.setAnswer(copyStudent.getAbilityModelList().get(i).getAbilityOptionList().get(x).getAnswerOptions().get(y).getAnswer());
                                        }
                                        answerOptionList.add(answerOption);
                                    }
                                    option.setAnswerOptions(answerOptionList);
                                    optionList.add(option);
                                }
                                model.setAbilityOptionList(optionList);
                                LogUtils.d("zkf add data");
                                student.getAbilityModelList().add(model);
                            }
                        }
                    }
                }
            }
        }
    }
}
