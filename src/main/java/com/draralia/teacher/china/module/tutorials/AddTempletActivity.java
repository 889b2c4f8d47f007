/*
 * Runs one form screen that creates a template, edits one, publishes an activity from a template
 * for a class, or edits a published activity, chosen by the integer templet_type extra. bindFinish
 * reads the extras and fills the form from a detail bean handed over through GlobalParams. It then
 * attaches the click listeners. startNetWork gathers the fields into a Gson JsonObject and sends
 * it to the request that matches the mode. After a successful post, a picked cover goes through a
 * token request, a Qiniu upload and a save request, and illustration descriptions are posted.
 * Local picture paths are written to Realm as PicDb rows before AddTemPicService is started.
 * Illustration edits come back from AddPicActivity as an EventUpdatePic and are kept in parallel
 * lists indexed by illustration position.
 */
package com.draralia.teacher.china.module.tutorials;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.event.InstructionPageRefresh;
import com.draralia.teacher.china.event.InstructionRefresh;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InstructionAct;
import com.draralia.teacher.china.model.InstructionQuery;
import com.draralia.teacher.china.model.MoudleDetail;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.assessment.adapter.ClassSelectorAdapter;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.instruction.MouldDetailActivity;
import com.draralia.teacher.china.module.record.ChooseRecordStudentActivity;
import com.draralia.teacher.china.module.tutorials.adapter.DescPicAdapter;
import com.draralia.teacher.china.module.tutorials.bean.EventUpdatePic;
import com.draralia.teacher.china.module.tutorials.bean.ItemPic;
import com.draralia.teacher.china.module.tutorials.bean.PicDb;
import com.draralia.teacher.china.module.tutorials.bean.TpAddNewAction;
import com.draralia.teacher.china.module.tutorials.bean.TpAddNewMoudle;
import com.draralia.teacher.china.module.tutorials.bean.TpDescBean;
import com.draralia.teacher.china.module.tutorials.bean.TpGetPhotoPath;
import com.draralia.teacher.china.module.tutorials.helper.QiniuUploadHelper;
import com.draralia.teacher.china.module.tutorials.view.MyListView;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
import com.draralia.teacher.china.view.Dialog.DeleteRecordDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.j256.ormlite.dao.ForeignCollection;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The mode stays fixed in mTemplettype for the screen's lifetime. mDataList, mDataNetList,
 * mDataSelectList, mDataLocalList and mDescList share one index per illustration, so
 * onEventUpdatePic adds to or sets all five at the same position. The initialDesc lists and
 * deleteNetPicList only cover illustrations loaded from the server, so any index at or past
 * initialDescIdList.size() is a newly added illustration.
 */
public class AddTempletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key under which the selected class is handed to ChooseRecordStudentActivity.
     */
    private static final String EXTRA_CURRENT_CLASS = "current_class";
    TitleBar title_bar;
    TextView tv_tp_plates_tag;
    EditText et_tp_name;
    EditText et_tp_vice_name;
    EditText et_tp_direct_purpose;
    EditText et_tp_indirect_purpose;
    EditText et_tp_consciousness;
    EditText et_tp_mistake_ctl;
    LinearLayout ll_tp_update_cover;
    ImageView iv_cover;
    LinearLayout ll_tp_chinese;
    ImageView iv_tp_chinese;
    LinearLayout ll_tp_english;
    ImageView iv_tp_english;
    LinearLayout ll_tp_other;
    ImageView iv_tp_other;
    EditText et_tp_realia;
    TextView tv_tp_add_realia;
    LinearLayout ll_tp_realia;
    EditText et_tp_demo;
    TextView tv_tp_add_demo;
    LinearLayout ll_tp_demo;
    EditText et_tp_exercise;
    TextView tv_tp_add_exercise;
    LinearLayout ll_tp_exercise;
    EditText et_tp_game;
    TextView tv_tp_add_game;
    LinearLayout ll_tp_game;
    EditText et_tp_prepare;
    TextView tv_tp_add_prepare;
    LinearLayout ll_tp_prepare;
    TextView tv_tp_save;
    ImageView iv_tp_add_pic;
    MyListView lv_tp_pic;
    TextView tv_tp_stus;
    private Context mContext;
    /**
     * Mode read from the templet_type extra. It is -1 when the extra is missing, and initView then
     * closes the screen.
     */
    private int mTemplettype;
    /**
     * Source of the prefilled fields and of the id sent on edit or publish. Modes 1 and 2 take it
     * from GlobalParams, mode 3 builds it in initPicDate, and mode 0 leaves it null, so
     * startNetWork then sends an empty cover string.
     */
    private MoudleDetail.DateBean mMoudleBean;
    /**
     * Last cover result, passed back to the picker as preselected media and replaced by each new
     * pick.
     */
    private List<LocalMedia> mCoverList = new ArrayList<>();
    /**
     * Local file of the picked cover. When it is non-empty after a successful save, the upload
     * chain starting at getQiNiuToken runs.
     */
    private String mCoverPath;
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private List<ItemPic> mPicList = new ArrayList<>();
    private List<ItemPic> mDelNetList = new ArrayList<>();
    private List<ItemPic> mLocalList = new ArrayList<>();
    private List<com.draralia.teacher.china.model.Class> classList = new ArrayList<>();
    private List<InstructionQuery.ClassAvailableBean> mClassList = new ArrayList<>();

    /**
     * Pictures shown for each illustration by DescPicAdapter.
     */
    private List<List<ItemPic>> mDataList = new ArrayList<>();
    private List<List<ItemPic>> mDataDelNetList = new ArrayList<>();
    /**
     * Server-side pictures per illustration, passed back to AddPicActivity when a row is tapped.
     */
    private List<List<ItemPic>> mDataNetList = new ArrayList<>();
    /**
     * Local pictures per illustration whose paths go to Realm after saving. Entries for
     * illustrations loaded in initPicDate stay null until that illustration is edited.
     */
    private List<List<ItemPic>> mDataLocalList = new ArrayList<>();
    /**
     * Picker media per illustration, passed back to AddPicActivity so earlier picks show as
     * selected.
     */
    private List<List<LocalMedia>> mDataSelectList = new ArrayList<>();
    /**
     * One description per illustration, in display order.
     */
    private List<String> mDescList = new ArrayList<>();
    /**
     * Server ids of the illustrations loaded in mode 3. The list's size marks where newly added
     * illustrations begin in the parallel lists.
     */
    private List<Integer> initialDescIdList = new ArrayList<>();
    /**
     * Descriptions as loaded, compared with mDescList in deletePic to find illustrations whose
     * only change is the text.
     */
    private List<String> initialDescList = new ArrayList<>();

    private DescPicAdapter mAdapter;
    private List<EditText> mRealiaList = new ArrayList<>();
    private List<EditText> mDemoList = new ArrayList<>();
    private List<EditText> mExerciseList = new ArrayList<>();
    private List<EditText> mGameList = new ArrayList<>();
    private List<EditText> mPrepareList = new ArrayList<>();
    /**
     * Set to false while a cover upload is pending after an activity save, and set back to true by
     * postSaveCover in modes 2 and 3.
     */
    private boolean isUpdateCover = true;
    private boolean isUpdateDesc = true;
    /**
     * Id of the activity created by addAction, used as the id of the illustration save that
     * follows it.
     */
    private int mIgaId;
    private List<Integer> mPicIndexTagList = new ArrayList<>();
    /**
     * For each loaded illustration, the server pictures removed in AddPicActivity, or null when
     * none were removed. deletePic reads it.
     */
    private List<List<ItemPic>> deleteNetPicList = new ArrayList<>();
    /**
     * Default Realm opened in bindFinish and closed in onDestroy. The transactions check it for
     * null before they write.
     */
    private Realm mRealm;
    private InstructionAct.DateBean mIllustrationsDate;
    private int mId;
    private int moudleId;
    private String moudleName;
    private String title;
    /**
     * Students chosen for the activity. An empty list makes startNetWork send an empty studnet_ids
     * array and shows the class name as the label.
     */
    private List<BaseChooseClassOrStudent> mStudentList = new ArrayList<>();

    /**
     * Section codes for addEditTextView. initEditList passes the same values 0 to 4 as literals.
     */
    private static final int REALIA = 0;
    private static final int DEMO = 1;
    private static final int EXERCISE = 2;
    private static final int GAME = 3;
    private static final int PREPARE = 4;
    /**
     * Index of the highlighted language item, 0, 1 or 2, sent as the language property.
     */
    private int mLanguage;
    private static final int CLASS_TYPE = 2;
    private static final int STUDENTS_TYPE = 1;
    LinearLayout ll_tp_stus;
    LinearLayout ll_tp_stus_title;
    /**
     * Selected class, first taken from the user's class list and later changed through the popup.
     * Its id and name feed class_id, the title and the student label.
     */
    private com.draralia.teacher.china.model.Class currentClass;
    /**
     * Class selector popup, created only in mode 2 and opened from the title bar's right drawable.
     */
    private PopupWindow popWindow;
    private ClassSelectorAdapter mClass0Adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_templet;
    }

    /**
     * The extras are read before initView because initView switches on mTemplettype. group_id
     * defaults to 0 and becomes the id posted when a new template is created.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        mContext = this;
        mRealm = Realm.getDefaultInstance();
        mId = getIntent().getIntExtra("group_id", 0);
        moudleId = getIntent().getIntExtra("moudle_id", -1);
        mTemplettype = getIntent().getIntExtra("templet_type", -1);
        moudleName = getIntent().getStringExtra("moudle_name");
        title = getIntent().getStringExtra("title");
        // Prepares the upload helper that getQiNiuToken later calls.
        QiniuUploadHelper.init();
        initView();
        initListener();
        // Only logs how many PicDb rows are stored.
        findPhotoFromDB();
    }

    /**
     * Mode 0 registers the five fixed inputs through initEditTextList, while modes 1 to 3 register
     * them in initEditList through initOldContent. If the bean is null in those modes,
     * initOldContent returns early, the section lists stay empty and their arrays post empty.
     */
    private void initView() {
        switch (mTemplettype) {
            case 0:
                //add
                initEditTextList();
                title_bar.setTitle(getResources().getString(R.string.add_template));
                tv_tp_plates_tag.setVisibility(View.VISIBLE);
                iv_tp_add_pic.setVisibility(View.GONE);
                lv_tp_pic.setVisibility(View.GONE);
                changeRadioStatus(0);
                break;
            case 1:
                //edit
                title_bar.setTitle(getResources().getString(R.string.txt_modify_moudle));
                tv_tp_plates_tag.setVisibility(View.VISIBLE);
                iv_tp_add_pic.setVisibility(View.GONE);
                lv_tp_pic.setVisibility(View.GONE);
                // The global is read and then cleared, so the bean is handed over to a single
                // screen.
                mMoudleBean = GlobalParams.MOUDLEDETAILBEAN;
                GlobalParams.MOUDLEDETAILBEAN = null;
                initOldContent();
                break;
            case 2:
                //publish an activity for a class from a template
                tv_tp_plates_tag.setVisibility(View.GONE);
                iv_tp_add_pic.setVisibility(View.VISIBLE);
                lv_tp_pic.setVisibility(View.VISIBLE);
                tv_tp_save.setText(getResources().getString(R.string.text_assessment_release));
                mMoudleBean = GlobalParams.MOUDLEDETAILBEAN;
                GlobalParams.MOUDLEDETAILBEAN = null;

                // queryAllClass must run first, because the popup adapter is built over classList
                // and the student label needs currentClass.
                queryAllClass();
                initChildSelectPopWindow();
                // The right drawable opens the class popup under the title bar. The adapter is
                // refreshed first so the list reflects classList.
                title_bar.setRightDrawable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popWindow != null && !popWindow.isShowing()) {
                            if (mClass0Adapter != null) {
                                mClass0Adapter.notifyDataSetChanged();
                            }
                            popWindow.showAsDropDown(v);
                        }
                    }
                });
                ll_tp_stus.setVisibility(View.VISIBLE);
                ll_tp_stus_title.setVisibility(View.VISIBLE);

                initOldContent();
                break;
            case 3:
                //edit a published activity with its illustrations
                title_bar.setTitle(getResources().getString(R.string.edit_template));
                tv_tp_plates_tag.setVisibility(View.GONE);
                iv_tp_add_pic.setVisibility(View.VISIBLE);
                lv_tp_pic.setVisibility(View.VISIBLE);
                tv_tp_save.setText(getResources().getString(R.string.text_assessment_release));

                // Order matters here. queryAllClass sets currentClass, which initPicDate needs for
                // transData and the label. initPicDate builds mMoudleBean before initOldContent
                // reads it. initPicListView then shows the loaded illustrations.
                queryAllClass();
                initPicDate();
                initOldContent();
                initPicListView();
                ll_tp_stus.setVisibility(View.VISIBLE);
                ll_tp_stus_title.setVisibility(View.VISIBLE);
                break;
            default:
                // Any other value, including the missing-extra default of -1, closes the screen.
                finish();
                break;
        }
    }

    /**
     * Converts the current user's ClassBean entries into model Class objects holding only id and
     * name. The first one becomes currentClass and its name fills the title and the student label.
     * With no classes, currentClass stays null and the label is left unchanged.
     */
    private void queryAllClass() {
        List<ClassBean> classBeans = GlobalParams.currentUser.getClasses();
        if (classBeans != null && classBeans.size() > 0) {
            for (ClassBean bean : classBeans) {
                com.draralia.teacher.china.model.Class classBean = new com.draralia.teacher.china.model.Class();
                classBean.setId(bean.getClassId());
                classBean.setName(bean.getName());
                classList.add(classBean);
            }

            if (classList.size() > 0 && classList != null) {
                title_bar.setTitle(classList.get(0).getName());
                currentClass = classList.get(0);
            }
        }
        if (currentClass != null) {
            tv_tp_stus.setText(currentClass.getName());
            // Logging only; the class objects built above carry no student list.
            if (currentClass.getStudentList() != null) {
                logError("aa111 " + currentClass.getStudentList());
            } else {
                logError("null111 ");
            }
        }

    }

    /**
     * Builds a full-width popup over classList with a grey background. Because it is focusable and
     * touchable outside, a tap outside it dismisses it.
     */
    private void initChildSelectPopWindow() {
        View child_select_view = LayoutInflater.from(act).inflate(R.layout.layout_class_selector, null);
        popWindow = new PopupWindow(child_select_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.ChildSelectPopAnim);


        ListView lv = (ListView) child_select_view.findViewById(R.id.rv_class_select);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 && position > classList.size() - 1) return;
                // Picking a row switches currentClass, the title and the student label, then
                // closes the popup.
                title_bar.setTitle(classList.get(position).getName());
                currentClass = classList.get(position);
                tv_tp_stus.setText(currentClass.getName());
                popWindow.dismiss();
            }
        });
        mClass0Adapter = new ClassSelectorAdapter(classList);
        lv.setAdapter(mClass0Adapter);
    }

    /**
     * Converts the published activity from GlobalParams.ILLUSTRATIONSRESULT into a MoudleDetail
     * bean, so initOldContent can fill the form the same way as in modes 1 and 2. It also seeds
     * the parallel illustration lists and the selected students.
     */
    private void initPicDate() {
        mIllustrationsDate = (GlobalParams.ILLUSTRATIONSRESULT);
        // With no data, the screen shows a toast and finishes. The early return leaves mMoudleBean
        // null, so initOldContent also returns at once.
        if (mIllustrationsDate == null) {
            showToast3("数据格式错误，请重试");
            finish();
            return;
        }
        mMoudleBean = new MoudleDetail.DateBean();
        mMoudleBean.setId(mIllustrationsDate.getId());
        mMoudleBean.setName(mIllustrationsDate.getName());
        mMoudleBean.setVice_name(mIllustrationsDate.getVice_name());
        mMoudleBean.setIndirect_purpose(mIllustrationsDate.getIndirect_purpose());
        mMoudleBean.setDirect_purpose(mIllustrationsDate.getDirect_purpose());
        mMoudleBean.setLanguage(mIllustrationsDate.getLanguage());
        mMoudleBean.setTeaching_aids(mIllustrationsDate.getTeaching_aids());
        mMoudleBean.setDemonstrations(mIllustrationsDate.getDemonstrations());
        mMoudleBean.setPractices(mIllustrationsDate.getPractices());
        mMoudleBean.setGames(mIllustrationsDate.getGames());
        mMoudleBean.setPoint_of_consciousness(mIllustrationsDate.getPoint_of_consciousness());
        mMoudleBean.setError_control(mIllustrationsDate.getError_control());
        mMoudleBean.setPre_works(mIllustrationsDate.getPre_works());
        mMoudleBean.setCover(mIllustrationsDate.getCover());

        // The per-illustration lists are replaced so that their indexes start from the loaded
        // illustrations.
        mDataNetList = new ArrayList<>();
        mDataList = new ArrayList<>();

        mDescList = new ArrayList<>();
        deleteNetPicList = new ArrayList<>();
        mDataSelectList = new ArrayList<>();
        mDataLocalList = new ArrayList<>();
        initialDescIdList = new ArrayList<>();
        initialDescList = new ArrayList<>();
        List<InstructionAct.DateBean.IllustrationsBean> illustrations = mIllustrationsDate.getIllustrations();
        // Each illustration becomes a list of ItemPic marked as net, grouped by the illustration
        // id and keeping the photo id needed for deletions. The same list object goes into both
        // mDataNetList and mDataList. For example, two illustrations with 3 and 1 photos give list
        // sizes [3, 1], an initialDescIdList of size 2 and an mDataLocalList of [null, null].
        for (int i = 0; i < illustrations.size(); i++) {
            List<InstructionAct.DateBean.IllustrationsBean.IllustrationPhotosBean> illustration_photos = illustrations.get(i).getIllustration_photos();
            List<ItemPic> itemPicList = new ArrayList<>();
            List<LocalMedia> localMediaList = new ArrayList<>();
            for (int j = 0; j < illustration_photos.size(); j++) {
                ItemPic itemPic = new ItemPic();
                itemPic.setNet(true);
                itemPic.setPicPath(illustration_photos.get(j).getImg());
                itemPic.setGroupId(illustrations.get(i).getIllustration_id());
                itemPic.setId(illustration_photos.get(j).getId());
                itemPicList.add(itemPic);
                localMediaList.add(new LocalMedia());
            }
            mDataNetList.add(itemPicList);
            mDataList.add(itemPicList);
            // Null placeholders keep the delete, select and local lists aligned with the loaded
            // illustrations until onEventUpdatePic replaces an entry.
            deleteNetPicList.add(null);
            mDataSelectList.add(null);
            mDataLocalList.add(null);
            mDescList.add(illustrations.get(i).getIllustration_description());
            initialDescIdList.add(illustrations.get(i).getIllustration_id());
            initialDescList.add(illustrations.get(i).getIllustration_description());
        }

        // transData returns entries for the user's classes whose class id equals currentClass's
        // id. The first entry supplies the students for matching by id.
        List<ClassChoose> baseChooseClassOrStudentList = transData(GlobalParams.currentUser);
        logError(" * " + baseChooseClassOrStudentList.size());
        int num = 0;
        if (baseChooseClassOrStudentList != null) {
            List<StudentChoose> students = baseChooseClassOrStudentList.get(0).getStudents();
            List<Integer> student_ids = mIllustrationsDate.getStudent_ids();
            List<BaseChooseClassOrStudent> baseChooseClassOrStudents = new ArrayList<>();
            // Each stored id becomes a type-1 entry named after the matching student, or with a
            // blank name when none matches. num counts the matches.
            if (student_ids != null && student_ids.size() != 0) {
                for (int i = 0; i < student_ids.size(); i++) {
                    BaseChooseClassOrStudent baseChooseClassOrStudent = new BaseChooseClassOrStudent();
                    baseChooseClassOrStudent.setId(student_ids.get(i));
                    baseChooseClassOrStudent.setName("");
                    for (int j = 0; j < students.size(); j++) {
                        if (students.get(j).getStudentId() == student_ids.get(i)) {
                            baseChooseClassOrStudent.setName(students.get(j).getFullName());
                            num++;
                            break;
                        }
                    }
                    baseChooseClassOrStudent.setType(1);
                    baseChooseClassOrStudents.add(baseChooseClassOrStudent);
                }
            } else {
                // An empty id list stands for the whole class, so the student list stays empty.
                num = students.size();
            }
            mStudentList = baseChooseClassOrStudents;
            // The label shows the class name when every class student was matched, or when the id
            // list is empty. Otherwise it shows the joined names. For example, a class of 5 with
            // ids for all 5 shows the class name, and ids for 2 show those two names.
            if (num == students.size()) {
                tv_tp_stus.setText(currentClass.getName());
            } else {
                setStudentText();
            }
        }
    }

    /**
     * Builds ClassChoose entries, all unchecked, for the user's classes whose class id equals
     * currentClass's id. Each entry holds unchecked StudentChoose copies of its students.
     */
    private List<ClassChoose> transData(UserBean user) {
        ArrayList<ClassChoose> list = new ArrayList<>();

        for (ClassBean c : user.getClasses()) {
            if (c.getClassId() == currentClass.getId()) {
                ClassChoose classChoose = new ClassChoose();
                classChoose.setChecked(false);
                classChoose.setClassId(c.getClassId());
                classChoose.setId(c.getId());
                classChoose.setName(c.getName());
                ArrayList<StudentChoose> sub = new ArrayList<>();

                for (StudentBean studentBean : c.getStudents()) {
                    StudentChoose studentChoose = new StudentChoose();
                    studentChoose.setChecked(false);
                    studentChoose.setFullName(studentBean.getFullName());
                    studentChoose.setId(studentBean.getId());
                    studentChoose.setStudentId(studentBean.getStudentId());
                    studentChoose.setThumb(studentBean.getThumb());

                    sub.add(studentChoose);
                    // Student and class register as observers of each other, which links each
                    // student to its class entry.
                    studentChoose.addObserver(classChoose);
                    classChoose.addObserver(studentChoose);
                }
                classChoose.setStudents(sub);

                list.add(classChoose);
            }
        }

        return list;
    }

    /**
     * Fills the fixed text fields, the language highlight and the cover image from the bean's
     * cover value, then the five list sections.
     */
    private void initOldContent() {
        if (mMoudleBean == null) {
            logError("Moudle Bean is null");
            return;
        }
        et_tp_name.setText(mMoudleBean.getName());
        et_tp_vice_name.setText(mMoudleBean.getVice_name());
        et_tp_direct_purpose.setText(mMoudleBean.getDirect_purpose());
        et_tp_indirect_purpose.setText(mMoudleBean.getIndirect_purpose());
        et_tp_consciousness.setText(mMoudleBean.getPoint_of_consciousness());
        et_tp_mistake_ctl.setText(mMoudleBean.getError_control());
        changeRadioStatus(mMoudleBean.getLanguage());
        BitmapUtils.loadBitmap(act, mMoudleBean.getCover(), iv_cover);
        initEditList();
    }

    /**
     * For each of the five sections, the first value goes into the fixed EditText and every
     * further value gets a new row. An empty section still registers the fixed field so
     * startNetWork reads it. For example, teaching aids ["a", "b", "c"] put "a" in et_tp_realia
     * and add rows numbered 2 and 3, because the fixed field is registered before addEditTextView
     * counts the list.
     */
    private void initEditList() {
        if (mMoudleBean.getTeaching_aids().size() > 0) {

            for (int i = 0; i < mMoudleBean.getTeaching_aids().size(); i++) {
                if (i == 0) {
                    et_tp_realia.setText(mMoudleBean.getTeaching_aids().get(i));
                    mRealiaList.add(et_tp_realia);
                } else {

                    addEditTextView(0, mMoudleBean.getTeaching_aids().get(i));
                }
            }
        } else {
            mRealiaList.add(et_tp_realia);
        }

        if (mMoudleBean.getDemonstrations().size() > 0) {

            for (int i = 0; i < mMoudleBean.getDemonstrations().size(); i++) {
                if (i == 0) {
                    et_tp_demo.setText(mMoudleBean.getDemonstrations().get(i));
                    mDemoList.add(et_tp_demo);
                } else {

                    addEditTextView(1, mMoudleBean.getDemonstrations().get(i));
                }
            }
        } else {
            mDemoList.add(et_tp_demo);
        }

        if (mMoudleBean.getPractices().size() > 0) {

            for (int i = 0; i < mMoudleBean.getPractices().size(); i++) {
                if (i == 0) {
                    et_tp_exercise.setText(mMoudleBean.getPractices().get(i));
                    mExerciseList.add(et_tp_exercise);
                } else {

                    addEditTextView(2, mMoudleBean.getPractices().get(i));
                }
            }
        } else {
            mExerciseList.add(et_tp_exercise);
        }

        if (mMoudleBean.getGames().size() > 0) {

            for (int i = 0; i < mMoudleBean.getGames().size(); i++) {
                if (i == 0) {
                    et_tp_game.setText(mMoudleBean.getGames().get(i));
                    mGameList.add(et_tp_game);
                } else {

                    addEditTextView(3, mMoudleBean.getGames().get(i));
                }
            }
        } else {
            mGameList.add(et_tp_game);
        }

        if (mMoudleBean.getPre_works().size() > 0) {

            for (int i = 0; i < mMoudleBean.getPre_works().size(); i++) {
                if (i == 0) {
                    et_tp_prepare.setText(mMoudleBean.getPre_works().get(i));
                    mPrepareList.add(et_tp_prepare);
                } else {

                    addEditTextView(4, mMoudleBean.getPre_works().get(i));
                }
            }
        } else {
            mPrepareList.add(et_tp_prepare);
        }
    }

    /**
     * Registers the five fixed inputs as item 1 of their sections, so rows added later are
     * numbered from 2.
     */
    private void initEditTextList() {
        mRealiaList.add(et_tp_realia);
        mDemoList.add(et_tp_demo);
        mExerciseList.add(et_tp_exercise);
        mGameList.add(et_tp_game);
        mPrepareList.add(et_tp_prepare);
    }

    private void initListener() {
        tv_tp_save.setOnClickListener(this);
        ll_tp_update_cover.setOnClickListener(this);
        ll_tp_chinese.setOnClickListener(this);
        ll_tp_english.setOnClickListener(this);
        ll_tp_other.setOnClickListener(this);
        tv_tp_add_realia.setOnClickListener(this);
        tv_tp_add_demo.setOnClickListener(this);
        tv_tp_add_exercise.setOnClickListener(this);
        tv_tp_add_game.setOnClickListener(this);
        tv_tp_add_prepare.setOnClickListener(this);
        iv_tp_add_pic.setOnClickListener(this);
        ll_tp_stus.setOnClickListener(this);
        // The back icon goes through showDeleteConfirm, which offers to save before leaving.
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm();
            }
        });
        // A tapped illustration opens AddPicActivity with that position, its server pictures, its
        // picker media and its description. Both branches pass the same arguments.
        lv_tp_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mTemplettype == 3) {
                    goAddPic(position, mDataNetList.get(position), mDataSelectList.get(position), mDescList.get(position));
                } else {
                    goAddPic(position, mDataNetList.get(position), mDataSelectList.get(position), mDescList.get(position));
                }
            }
        });
    }


    /**
     * The confirm button saves through startNetWork, which can stop on validation and keep the
     * screen open. The cancel button finishes without saving. Modes 2 and 3 use a different title
     * string from modes 0 and 1.
     */
    private void showDeleteConfirm() {
        DeleteRecordDialog.Builder builder = new DeleteRecordDialog.Builder(mContext);
        builder.setLayoutRes(R.layout.dialog_instruction_delete);
        builder.setTypet(2);
        if (mTemplettype == 2 || mTemplettype == 3) {
            builder.setMyTitle(getResources().getString(R.string.txt_tem_exit_tips2));
        } else {
            builder.setMyTitle(getResources().getString(R.string.txt_tem_exit_tips));
        }

        builder.setDeleteIcon(true);
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startNetWork();
            }
        });

        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.create().show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tp_update_cover:
                updateCover();
                break;
            case R.id.ll_tp_chinese:
                changeRadioStatus(0);
                break;
            case R.id.ll_tp_english:
                changeRadioStatus(1);
                break;
            case R.id.ll_tp_other:
                changeRadioStatus(2);
                break;
            case R.id.tv_tp_add_realia:
                addEditTextView(REALIA, "");
                break;
            case R.id.tv_tp_add_demo:
                addEditTextView(DEMO, "");
                break;
            case R.id.tv_tp_add_exercise:
                addEditTextView(EXERCISE, "");
                break;
            case R.id.tv_tp_add_game:
                addEditTextView(GAME, "");
                break;
            case R.id.tv_tp_add_prepare:
                addEditTextView(PREPARE, "");
                break;
            // Saving is the same path as the confirm button in showDeleteConfirm.
            case R.id.tv_tp_save:
                startNetWork();
                break;
            case R.id.iv_tp_add_pic:
                // Position -1 with no pictures marks a new illustration. onEventUpdatePic appends
                // when the event's num is -1.
                goAddPic(-1, null, null, "");
                break;
            // Opens the student chooser with request code 18, the current class and the current
            // selection. The result is handled in onActivityResult.
            case R.id.ll_tp_stus:
                Bundle bundle = new Bundle();
                bundle.putParcelable(EXTRA_CURRENT_CLASS, currentClass);
                bundle.putSerializable("BaseChooseStudentBean", (Serializable) mStudentList);
                openActivity(ChooseRecordStudentActivity.class, bundle, true, 18, false);
                break;
        }
    }

    /**
     * Hands the illustration's data to AddPicActivity. onEventUpdatePic treats a returned num of
     * -1 as a new illustration and any other value as the index to replace.
     */
    private void goAddPic(int position, List<ItemPic> dataList, List<LocalMedia> selectList, String desc) {
        Intent intent = new Intent(act, AddPicActivity.class);
        intent.putExtra("num", position);
        intent.putExtra("desc", desc);
        intent.putExtra("newPicList", (Serializable) dataList);
        intent.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) selectList);
        startActivity(intent);
    }

    /**
     * Single image only, cropped to 3:2 and compressed. The previous pick is preselected.
     */
    private void updateCover() {
        // The result comes back through onActivityResult under PictureConfig.CHOOSE_REQUEST.
        // mCoverList is passed in so the last pick shows as already selected.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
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
                .enableCrop(true)
                .withAspectRatio(3, 2)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .selectionMedia(mCoverList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker or chooser changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Result of the student chooser opened from ll_tp_stus.
            if (requestCode == 18) {
                Bundle extras = data.getExtras();
                ArrayList<BaseChooseClassOrStudent> extra = null;
                if (extras != null) {
                    extra = (ArrayList<BaseChooseClassOrStudent>) extras.getSerializable("BaseChooseStudentBean");
                    logError("" + extra.size());
                }
                if (extra != null) {
                    // A single entry whose name equals the class name means the whole class, so
                    // the list is cleared and an empty studnet_ids array is sent later. For
                    // example, with class "Sun", a result of ["Sun"] clears the list and the label
                    // shows "Sun".
                    if (extra.size() == 1) {
                        if (extra.get(0).getName().equals(currentClass.getName())) {
                            logError("all class");
                            mStudentList.clear();
                        } else {
                            if (mStudentList != null) {
                                mStudentList.clear();
                                mStudentList.addAll(extra);
                            } else {
                                mStudentList.addAll(extra);
                            }
                        }
                    } else {
                        // Any other result replaces the selection in place, keeping the same list
                        // object.
                        if (mStudentList != null) {
                            mStudentList.clear();
                            mStudentList.addAll(extra);
                        } else {
                            mStudentList.addAll(extra);
                        }
                    }
                } else {
                    // A result without the extra clears the selection.
                    if (mStudentList != null) {
                        mStudentList.clear();
                    }
                }
                setStudentText();
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Handles the cover picked in updateCover.
                mCoverList = PictureSelector.obtainMultipleResult(data);
                // An empty picker result closes the whole screen, not just the picker.
                if (mCoverList.size() == 0) {
                    finish();
                    return;
                }
                LocalMedia localMedia = mCoverList.get(0);
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    // 裁剪过
                    mCoverPath = localMedia.getCutPath();
                } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    mCoverPath = localMedia.getCompressPath();
                } else {
                    // 原图
                    mCoverPath = localMedia.getPath();
                }
                // Only the preview changes here. The file is uploaded after a successful save,
                // through getQiNiuToken.
                BitmapUtils.loadBitmap(mContext, mCoverPath, iv_cover);
            }
        }
    }

    /**
     * Joins the selected names with commas, for example Ann and Bo give "Ann,Bo". When that text
     * is empty it falls back to the class name.
     */
    private void setStudentText() {
        if (mStudentList != null) {
            String text = "";
            for (int i = 0; i < mStudentList.size(); i++) {
                if (!TextUtils.isEmpty(text)) {
                    text = text + "," + mStudentList.get(i).getName();
                } else {
                    text = mStudentList.get(i).getName();
                }
            }
            if (TextUtils.isEmpty(text)) {
                tv_tp_stus.setText(currentClass.getName());
            } else {
                tv_tp_stus.setText(text);
            }
        }
    }

    /**
     * Builds a 50 dp row made of a 25 dp number label, a 1 dp divider and a full-width EditText.
     * It registers the EditText in the section's list, which is what makes startNetWork read it.
     * The label is the list size plus one, taken before the add, so it is the row's 1-based
     * position. An unknown state builds the row but never attaches it.
     */
    private void addEditTextView(int state, String text) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50f)));
        linearLayout.setBackgroundResource(R.drawable.bg_templet_et2);
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px(25f), LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setTextColor(getResources().getColor(R.color.light_black));
        textView.setTextSize(13);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        linearLayout.addView(textView);

        TextView divide = new TextView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(dp2px(1f), LinearLayout.LayoutParams.MATCH_PARENT);
        divide.setLayoutParams(params1);
        divide.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
        linearLayout.addView(divide);

        EditText editText = new EditText(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        editText.setPadding(dp2px(8f), 0, dp2px(8f), 0);
        editText.setHint(getResources().getString(R.string.please_input));
        editText.setLayoutParams(params2);
        editText.setTextSize(13);
        editText.setBackground(null);
        editText.setGravity(Gravity.TOP);
        editText.setText(text);

        switch (state) {
            case REALIA:
                textView.setText(String.valueOf(mRealiaList.size() + 1));
                linearLayout.addView(editText);
                mRealiaList.add(editText);
                ll_tp_realia.addView(linearLayout);
                break;
            case DEMO:
                textView.setText(String.valueOf(mDemoList.size() + 1));

                linearLayout.addView(editText);
                mDemoList.add(editText);

                ll_tp_demo.addView(linearLayout);
                break;
            case EXERCISE:
                textView.setText(String.valueOf(mExerciseList.size() + 1));
                linearLayout.addView(editText);
                mExerciseList.add(editText);
                ll_tp_exercise.addView(linearLayout);
                break;
            case GAME:
                textView.setText(String.valueOf(mGameList.size() + 1));
                linearLayout.addView(editText);
                mGameList.add(editText);
                ll_tp_game.addView(linearLayout);
                break;
            case PREPARE:
                textView.setText(String.valueOf(mPrepareList.size() + 1));
                linearLayout.addView(editText);
                mPrepareList.add(editText);
                ll_tp_prepare.addView(linearLayout);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights one of the three language items and stores the raw index. Any value other than 0
     * or 1 highlights the third item.
     */
    private void changeRadioStatus(int index) {
        mLanguage = index;
        if (index == 0) {
            iv_tp_chinese.setBackgroundResource(R.drawable.bg_temp_enable);
            iv_tp_english.setBackgroundResource(R.drawable.bg_temp_disenable);
            iv_tp_other.setBackgroundResource(R.drawable.bg_temp_disenable);
        } else if (index == 1) {
            iv_tp_chinese.setBackgroundResource(R.drawable.bg_temp_disenable);
            iv_tp_english.setBackgroundResource(R.drawable.bg_temp_enable);
            iv_tp_other.setBackgroundResource(R.drawable.bg_temp_disenable);
        } else {
            iv_tp_chinese.setBackgroundResource(R.drawable.bg_temp_disenable);
            iv_tp_english.setBackgroundResource(R.drawable.bg_temp_disenable);
            iv_tp_other.setBackgroundResource(R.drawable.bg_temp_enable);
        }
    }

    /**
     * One-button alert shown when a purpose field is too long. Dismissing it leaves the form as it
     * was.
     */
    private void showExceedDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(act);
        dialog.setMessage(R.string.txt_name_toolong);

        dialog.setPositiveButton(R.string.txt_delete_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Validates the form, builds the shared JsonObject and dispatches it by mode. Modes 2 and 3
     * first ask for confirmation in a CustomConfirmDialog.
     */
    private void startNetWork() {
        String nameStr = et_tp_name.getText().toString().trim();
        // The trimmed name is required. An empty name shows a toast and sends nothing.
        if (TextUtils.isEmpty(nameStr)) {
            showToast3(getString(R.string.name_not_empty));
            return;
        }
        String cover = "";
        if (mMoudleBean != null) {
            cover = mMoudleBean.getCover();
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", nameStr);
        jsonObject.addProperty("vice_name", et_tp_vice_name.getText().toString().trim());
        jsonObject.addProperty("direct_purpose", et_tp_direct_purpose.getText().toString().trim());
        // Both purpose fields are limited to 300 trimmed characters. A 301-character direct
        // purpose shows the alert and returns before any request.
        if (et_tp_direct_purpose.getText().toString().trim().length() > 300) {
            showExceedDialog();
            return;
        }
        if (et_tp_indirect_purpose.getText().toString().trim().length() > 300) {
            showExceedDialog();
            return;
        }
        jsonObject.addProperty("indirect_purpose", et_tp_indirect_purpose.getText().toString().trim());
        jsonObject.addProperty("point_of_consciousness", et_tp_consciousness.getText().toString().trim());
        jsonObject.addProperty("error_control", et_tp_mistake_ctl.getText().toString().trim());
        jsonObject.addProperty("cover", cover);
        jsonObject.addProperty("language", mLanguage);

        JsonArray jsonElements = new JsonArray();
        // Every registered row is read in order. Entries are added untrimmed and only empty ones
        // are skipped, so a section with no text posts an empty array.
        for (EditText editText : mRealiaList) {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                jsonElements.add(editText.getText().toString());
            }
        }
        jsonObject.add("teaching_aids", jsonElements);
        JsonArray jsonElements1 = new JsonArray();
        for (EditText editText : mDemoList) {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                jsonElements1.add(editText.getText().toString());
            }
        }
        jsonObject.add("demonstrations", jsonElements1);

        JsonArray jsonElements2 = new JsonArray();
        for (EditText editText : mExerciseList) {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                jsonElements2.add(editText.getText().toString());
            }
        }
        jsonObject.add("practices", jsonElements2);

        JsonArray jsonElements3 = new JsonArray();
        for (EditText editText : mGameList) {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                jsonElements3.add(editText.getText().toString());
            }
        }
        jsonObject.add("games", jsonElements3);

        JsonArray jsonElements4 = new JsonArray();
        for (EditText editText : mPrepareList) {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                jsonElements4.add(editText.getText().toString());
            }
        }
        jsonObject.add("pre_works", jsonElements4);


        switch (mTemplettype) {
            case 0:
                // A new template takes the group_id extra as its id.
                jsonObject.addProperty("id", mId);
                postTemplate(jsonObject);
                break;
            case 1:
                // Editing a template sends the bean's own id.
                jsonObject.addProperty("id", mMoudleBean.getId());
                editTemplate(jsonObject);
                break;
            case 2:

                // Student ids go under the key studnet_ids, and an empty selection sends an empty
                // array. Mode 2 also sends class_id from currentClass.
                JsonArray studentIds = new JsonArray();
                if (mStudentList != null && mStudentList.size() > 0) {
                    for (int i = 0; i < mStudentList.size(); i++) {
                        studentIds.add(mStudentList.get(i).getId());
                    }
                }
                jsonObject.add("studnet_ids", studentIds);


                jsonObject.addProperty("id", mMoudleBean.getId());
                jsonObject.addProperty("class_id", currentClass.getId());
                // The request is only sent after the user confirms. Cancelling only closes the
                // dialog.
                CustomConfirmDialog.Builder builder = new CustomConfirmDialog.Builder(act);
                builder.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        addAction(jsonObject);
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.txt_delete_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case 3:

                // Mode 3 sends the student ids and the activity id but no class_id.
                JsonArray studentIds2 = new JsonArray();
                if (mStudentList != null && mStudentList.size() > 0) {
                    for (int i = 0; i < mStudentList.size(); i++) {
                        studentIds2.add(mStudentList.get(i).getId());
                    }
                }
                jsonObject.add("studnet_ids", studentIds2);
                jsonObject.addProperty("id", mMoudleBean.getId());

                CustomConfirmDialog.Builder builder1 = new CustomConfirmDialog.Builder(act);
                builder1.setPositiveButton(getResources().getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        editAction(jsonObject);
                    }
                });
                builder1.setNegativeButton(getResources().getString(R.string.txt_delete_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder1.create().show();
                break;
            default:
                break;
        }
        // Runs right after the dialogs are shown, so it logs the payload whether or not the user
        // confirms.
        logError(jsonObject.toString());

    }

    /**
     * On status 1 it starts the cover upload if a cover was picked, handles added illustrations,
     * sends picture deletions and description edits, posts InstructionRefresh and finishes. The
     * uploads and posts it starts are separate requests that complete after finish is called. Any
     * other status shows a toast.
     */
    private void editAction(JsonObject jsonObject) {
        logError("editAction " + jsonObject.toString());
        showLoadDialog();
        HttpManager.post(ConstantValues.API_HOST + "/api/instructionguide/activity/update_iga/", jsonObject, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public String analyseResult(String result) {
                logError("editAction " + result);
                Gson gson = new Gson();
                TpAddNewAction tpAddNewAction = gson.fromJson(result, TpAddNewAction.class);
                if (tpAddNewAction.getStatus() == 1) {
                    if (!TextUtils.isEmpty(mCoverPath)) {
                        isUpdateCover = false;
                        getQiNiuToken(tpAddNewAction.getIga_id());
                    }
                    initEditActionPicData();

                    deletePic();
                    if (currentClass != null) {
                        logError("123");
                    } else {
                        logError("321");
                    }
                    postEvent(new InstructionRefresh(true, 1));
                    finish();
                } else {
                    tByThread("提交失败");
                }
                return result;
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String error, String detail) {
                logError("error " + error);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Compares the loaded illustration count with the current one to find new illustrations. For
     * example, 2 loaded plus 1 added gives 2 and 3, so only mDescList index 2 is posted. In that
     * case editPhotoInfoToDb gets true and does not start the service, because getPhotoInfoToDb
     * starts it once the new ids arrive.
     */
    private void initEditActionPicData() {
        int initial_2 = initialDescIdList.size();
        int last = mDescList.size();
        if (initial_2 != last) {
            // new illustrations were added: store the local pictures and post the new descriptions
            editPhotoInfoToDb(true);
            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("id", mMoudleBean.getId());
            JsonArray jsonElements = new JsonArray();
            for (int j = initial_2; j < last; j++) {
                jsonElements.add(mDescList.get(j));
            }
            jsonObject1.add("illustrations", jsonElements);
            postSaveIllustration(jsonObject1);

        } else {
            editPhotoInfoToDb(false);
        }
    }

    /**
     * Writes, inside a Realm transaction on the UI thread, one PicDb row per local picture of the
     * loaded illustrations, carrying the illustration id, the type "illustrations", the path and
     * the index. Newly added illustrations are left to getPhotoInfoToDb.
     */
    private void editPhotoInfoToDb(boolean b) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRealm != null) {
                    mRealm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            boolean yesNo = false;
                            for (int i = 0; i < initialDescIdList.size(); i++) {
                                List<ItemPic> itemPicList = mDataLocalList.get(i);
                                if (itemPicList != null && itemPicList.size() > 0) {
                                    for (int j = 0; j < itemPicList.size(); j++) {
                                        PicDb picDb = realm.createObject(PicDb.class);
                                        picDb.setId(initialDescIdList.get(i));
                                        picDb.setType("illustrations");
                                        picDb.setPath(itemPicList.get(j).getPicPath());
                                        picDb.setIndex(j);

                                        logError("hehehehehe");
                                    }
                                }
                            }
                            // With no new illustrations, the service is started only when at least
                            // one illustration has local pictures.
                            if (!b) {
                                for (int i = 0; i < mDataLocalList.size(); i++) {
                                    if (mDataLocalList.get(i) != null && mDataLocalList.get(i).size() > 0) {
                                        yesNo = true;
                                        break;
                                    }
                                }

                                if (yesNo) {
                                    startService(new Intent(mContext, AddTemPicService.class));
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Sends one update per loaded illustration that changed. If server pictures were removed, it
     * sends the description and the removed photo ids. If only the text changed, it sends the
     * description with an empty img_ids array. Unchanged illustrations send nothing.
     * deleteNetPicList has one slot per loaded illustration, so its index matches
     * initialDescIdList.
     */
    private void deletePic() {

        if (deleteNetPicList == null) return;
        for (int i = 0; i < deleteNetPicList.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", initialDescIdList.get(i));
            if (deleteNetPicList.get(i) != null) {
                //删除网络图片
                jsonObject.addProperty("description", mDescList.get(i));
                JsonArray jsonElements = new JsonArray();
                for (ItemPic itemPic : deleteNetPicList.get(i)) {
                    if (itemPic != null) {
                        jsonElements.add(itemPic.getId());
                    }
                }
                jsonObject.add("img_ids", jsonElements);
                updateIll(jsonObject);
            } else {
                if (!initialDescList.get(i).equals(mDescList.get(i))) {
                    //只修改描述
                    jsonObject.addProperty("description", mDescList.get(i));
                    JsonArray jsonElements = new JsonArray();
                    jsonObject.add("img_ids", jsonElements);
                    updateIll(jsonObject);
                }
            }
        }


    }

    /**
     * Posts one illustration update and shows a toast for its status. deletePic may start several
     * of these at once.
     */
    private void updateIll(JsonObject jsonObject) {

        showLoadDialog();
        HttpManager.post(ConstantValues.API_HOST + "/api/instructionguide/activity_template/update_illustration_to_activity/", jsonObject,
                this, new HttpManager.OnResponse<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public String analyseResult(String result) {
                        logError("updateIll " + result);
                        if (new Gson().fromJson(result, TpAddNewMoudle.class).getStatus() == 1) {
                            tByThread("修改成功");
                        } else {
                            tByThread("修改失败");
                        }
                        return result;
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String error, String detail) {
                        logError("error " + error);
                        cancelLoadDialog();
                    }
                });
    }

    /**
     * analyseResult starts the cover upload and posts every description under the new iga_id.
     * onSuccess reads iga_id from the raw JSON, posts both refresh events with the class id and
     * title, and finishes. With two descriptions, the illustrations array holds two strings whose
     * returned ids getPhotoInfoToDb pairs with mDataLocalList by index.
     */
    private void addAction(JsonObject jsonObject) {
        isUpdateCover = true;
        isUpdateDesc = true;
        showLoadDialog();
        String url = ConstantValues.API_HOST + "/api/instructionguide/activity/";
        LogUtils.d("xyz params :" + jsonObject.toString());
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onSuccess(String result) {
                JsonObject jsonObjectResult = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObjectResult.has("iga_id")) {
                    int id = jsonObjectResult.get("iga_id").getAsInt();
                    postEvent(new InstructionRefresh(true, id, 3, currentClass.getId(), title));
                    postEvent(new InstructionPageRefresh(true, id, 3, currentClass.getId(), title));
                    finish();
                }
            }

            @Override
            public String analyseResult(String result) {
                logError("addAction " + result);
                Gson gson = new Gson();
                TpAddNewAction tpAddNewAction = gson.fromJson(result, TpAddNewAction.class);
                if (tpAddNewAction.getStatus() == 1) {
                    if (!TextUtils.isEmpty(mCoverPath)) {
                        isUpdateCover = false;
                        getQiNiuToken(tpAddNewAction.getIga_id());
                    }
                    if (mDescList.size() > 0) {
                        isUpdateDesc = true;
                        mIgaId = tpAddNewAction.getIga_id();
                        JsonObject jsonObject1 = new JsonObject();
                        jsonObject1.addProperty("id", mIgaId);
                        JsonArray jsonElements = new JsonArray();
                        for (String s : mDescList) {
                            jsonElements.add(s);
                        }
                        jsonObject1.add("illustrations", jsonElements);
                        postSaveIllustration(jsonObject1);
                    } else {
                        //no illustrations to save
                        tByThread("提交成功");
                    }
                } else {
                    tByThread("提交失败");
                }
                return result;
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String error, String detail) {
                logError("error " + error);
                cancelLoadDialog();
            }
        });
    }

    /**
     * On status 1, the TpDescBean's date list carries the new illustration ids in the order of the
     * posted descriptions, and getPhotoInfoToDb stores the pictures under them.
     */
    private void postSaveIllustration(JsonObject jsonObject) {
        showLoadDialog();
        HttpManager.post(ConstantValues.API_HOST + "/api/instructionguide/activity_template/save_illustration_to_activity/", jsonObject,
                this, new HttpManager.OnResponse<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public String analyseResult(String result) {
                        logError("postSaveIllustration " + result);
                        Gson gson = new Gson();
                        TpDescBean tpDescBean = gson.fromJson(result, TpDescBean.class);
                        if (tpDescBean.getStatus() == 1) {
                            getPhotoInfoToDb(tpDescBean);
                        } else {
                            tByThread("提交描述失败");
                        }
                        return result;
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String error, String detail) {
                        logError("error " + error);
                        cancelLoadDialog();
                    }
                });
    }

    /**
     * Stores a PicDb row for each local picture of the new illustrations, then starts
     * AddTemPicService and finishes.
     */
    private void getPhotoInfoToDb(TpDescBean tpDescBean) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRealm != null) {
                    mRealm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Outside mode 3, every illustration was posted, so the i-th returned
                            // id pairs with mDataLocalList index i.
                            if (mTemplettype != 3) {
                                for (int i = 0; i < tpDescBean.getDate().size(); i++) {
                                    for (int j = 0; j < mDataLocalList.get(i).size(); j++) {
                                        PicDb picDb = realm.createObject(PicDb.class);
                                        picDb.setId(tpDescBean.getDate().get(i).getId());
                                        picDb.setType("illustrations");
                                        picDb.setPath(mDataLocalList.get(i).get(j).getPicPath());
                                        picDb.setIndex(j);
                                    }
                                }
                            } else {
                                // In mode 3 only the new illustrations were posted, so the index
                                // is shifted by the loaded count. With 2 loaded and 1 new, the
                                // single returned id pairs with mDataLocalList index 2.
                                int initial_2 = initialDescIdList.size();
                                for (int i = 0; i < tpDescBean.getDate().size(); i++) {
                                    List<ItemPic> itemPicList = mDataLocalList.get(i + initial_2);
                                    if (itemPicList != null) {
                                        logError("itemPicList size " + itemPicList.size());
                                        for (int j = 0; j < itemPicList.size(); j++) {
                                            PicDb picDb = realm.createObject(PicDb.class);
                                            picDb.setId(tpDescBean.getDate().get(i).getId());
                                            picDb.setType("illustrations");
                                            picDb.setPath(itemPicList.get(j).getPicPath());
                                            picDb.setIndex(j);
                                        }
                                    } else {
                                        logError("itemPicList is null");
                                    }
                                }
                            }
                            startService(new Intent(mContext, AddTemPicService.class));
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Only logs how many PicDb rows exist.
     */
    private void findPhotoFromDB() {
        RealmResults<PicDb> all2 = mRealm.where(PicDb.class).findAll();
        logError("find pic db size is " + all2.size());
    }

    @Override
    protected void onDestroy() {
        // Nulling the field makes any Realm task still queued on the UI thread skip its
        // transaction.
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
        super.onDestroy();
    }

    /**
     * On status 1 with a picked cover, finishing is left to postSaveCover. Without a cover it
     * shows a toast and finishes at once.
     */
    private void editTemplate(JsonObject jsonObject) {
        showLoadDialog();
        HttpManager.post(ConstantValues.API_HOST + "/api/instructionguide/activity_template/update_igat/", jsonObject,
                this, new HttpManager.OnResponse<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public String analyseResult(String result) {
                        logError("editTemplate " + result);
                        Gson gson = new Gson();
                        TpAddNewMoudle tpAddNewMoudle = gson.fromJson(result, TpAddNewMoudle.class);
                        if (tpAddNewMoudle.getStatus() == 1) {
                            if (!TextUtils.isEmpty(mCoverPath)) {
                                getQiNiuToken(mMoudleBean.getId());
                            } else {
                                tByThread("提交成功");
                                finish();
                            }
                        } else {
                            tByThread("提交失败");
                        }
                        return result;
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String error, String detail) {
                        logError("error " + error);
                        cancelLoadDialog();
                    }
                });
    }

    /**
     * On status 1 it opens MouldDetailActivity for the new igat_id and finishes whether or not a
     * cover is still uploading. The cover chain keeps running on the new id.
     */
    private void postTemplate(JsonObject jsonObject) {
        showLoadDialog();
        HttpManager.post(ConstantValues.API_HOST + "/api/instructionguide/activity_template/", jsonObject,
                this, new HttpManager.OnResponse<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public String analyseResult(String result) {
                        logError("postTemplate " + result);
                        Gson gson = new Gson();
                        TpAddNewMoudle tpAddNewMoudle = gson.fromJson(result, TpAddNewMoudle.class);
                        if (tpAddNewMoudle.getStatus() == 1) {
                            if (!TextUtils.isEmpty(mCoverPath)) {
                                getQiNiuToken(tpAddNewMoudle.getIgat_id());
                            } else {
                                tByThread("提交成功");

                            }
                            Intent intent = new Intent(act, MouldDetailActivity.class);
                            intent.putExtra("id", tpAddNewMoudle.getIgat_id());
                            startActivity(intent);

                            finish();
                        } else {
                            tByThread("提交失败");
                        }
                        return result;
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String error, String detail) {
                        logError("error " + error);
                        cancelLoadDialog();
                    }
                });
    }

    /**
     * Asks the server for an upload key and token for the cover, naming the file with a
     * yyyyMMddHHmmss timestamp followed by the local file name. For example, cover.jpg becomes 14
     * digits followed by cover.jpg. If the key or token is empty, or the upload throws or fails, a
     * toast is shown and nothing is saved. A successful upload leads to postSaveCover.
     */
    private void getQiNiuToken(int id) {
        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "cover");

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = dateFormat.format(new Date());
        File file = new File(mCoverPath);
        String name = file.getName();
        String coverName = format + name;
        jsonObject.addProperty("file_name", coverName);
        logError("coverName " + coverName);
        HttpManager.post(ConstantValues.API_HOST + "/api/instructionguide/activity_template/get_photo_path/", jsonObject,
                this, new HttpManager.OnResponse<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public String analyseResult(String result) {
                        logError("getQiNiuToken response received");
                        Gson gson = new Gson();
                        TpGetPhotoPath tpGetPhotoPath = gson.fromJson(result, TpGetPhotoPath.class);
                        if (!TextUtils.isEmpty(tpGetPhotoPath.getQiniu_key()) && !TextUtils.isEmpty(tpGetPhotoPath.getUptoken())) {
                            try {
                                QiniuUploadHelper.uploadPic(mCoverPath, tpGetPhotoPath.getQiniu_key(), tpGetPhotoPath.getUptoken(), new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        logError("go to qiniu " + info.toString());
                                        if (info.isOK()) {
                                            postSaveCover(id, tpGetPhotoPath.getQiniu_key());
                                        } else {
                                            tByThread("提交失败");
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                tByThread("提交失败");
                                e.printStackTrace();
                            }
                        } else {
                            tByThread("提交失败");
                        }

                        return result;
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String error, String detail) {
                        logError("error " + error);
                        cancelLoadDialog();
                    }
                });
    }

    /**
     * Links the uploaded key to the record with the given id. Modes 0 and 1 finish here, while
     * modes 2 and 3 finish elsewhere and only reset isUpdateCover.
     */
    private void postSaveCover(int id, String qiniu_key) {
        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        jsonObject.addProperty("qiniu_key", qiniu_key);
        HttpManager.post(ConstantValues.API_HOST + "/api/instructionguide/activity_template/save_cover_to_template/", jsonObject,
                this, new HttpManager.OnResponse<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public String analyseResult(String result) {
                        logError("postSaveCover " + result);
                        if (new Gson().fromJson(result, TpAddNewMoudle.class).getStatus() == 1) {
                            tByThread("提交成功");
                            if (mTemplettype == 0 || mTemplettype == 1) {
                                finish();
                            } else {
                                isUpdateCover = true;
                            }
                        } else {
                            tByThread("提交失败");
                        }
                        return result;
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String error, String detail) {
                        logError("error " + error);
                        cancelLoadDialog();
                    }
                });
    }

    /**
     * Network callbacks post their toasts through this, so the Toast is shown on the UI thread.
     */
    private void tByThread(final String msg) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast3(msg);
            }
        });
    }

    private void logError(String message) {
        Log.e("AddTempletActivity", message);
    }

    private void showToast3(final String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts dp to pixels rounded to the nearest integer. For example, 25 dp at density 1.5
     * gives 37.5 + 0.5 = 38, and 50 dp at density 2.0 gives 100.
     */
    private int dp2px(float dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Receives the result of AddPicActivity on the main thread and stores it in the parallel lists
     * at the event's num.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdatePic(EventUpdatePic eventUpdatePic) {
        mSelectList = eventUpdatePic.getSelectList();
        mLocalList = eventUpdatePic.getmLocalList();
        mPicList = eventUpdatePic.getmPicList();
        // The last entry is dropped when the list has more than one. A single-entry list is kept
        // whole.
        if (mPicList.size() > 1) {
            mPicList = mPicList.subList(0, mPicList.size() - 1);
        }
        mDelNetList = eventUpdatePic.getmDelNetList();
        int num = eventUpdatePic.getNum();
        String desc = eventUpdatePic.getDesc();
        // With num -1 the new illustration is appended to all five lists. Otherwise index num is
        // replaced in each list, and any removed server pictures are merged.
        if (num == -1) {
            mDataNetList.add(eventUpdatePic.getmNetList());
            mDataSelectList.add(mSelectList);
            mDataLocalList.add(mLocalList);
            mDescList.add(desc);
            mDataList.add(mPicList);
        } else {
            mDataNetList.set(num, eventUpdatePic.getmNetList());
            mDataSelectList.set(num, mSelectList);
            mDataLocalList.set(num, mLocalList);
            mDescList.set(num, desc);
            mDataList.set(num, mPicList);
            initDeleteNetPicList(num, mDelNetList);
        }
        initPicListView();
    }

    /**
     * Records removed server pictures only for loaded illustrations, where num is below
     * initialDescIdList.size(). Repeated edits accumulate, so removing 1 and then 2 pictures from
     * the same illustration leaves 3 ids for deletePic.
     */
    private void initDeleteNetPicList(int num, List<ItemPic> mDelNetList) {
        if (mDelNetList.size() > 0 && num < initialDescIdList.size()) {
            if (deleteNetPicList.get(num) != null) {
                List<ItemPic> itemPics = deleteNetPicList.get(num);
                itemPics.addAll(mDelNetList);
                deleteNetPicList.set(num, itemPics);
            } else {
                deleteNetPicList.set(num, mDelNetList);
            }
        }
    }

    /**
     * The adapter is created once. Later calls hand it the current lists, because initPicDate and
     * onEventUpdatePic change them.
     */
    private void initPicListView() {
        if (mAdapter == null) {
            mAdapter = new DescPicAdapter(mContext, mDataList, mDescList);
            lv_tp_pic.setAdapter(mAdapter);
        } else {
            mAdapter.updateView(mDataList, mDescList);
        }
    }
}
