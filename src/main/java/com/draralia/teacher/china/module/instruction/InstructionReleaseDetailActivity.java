/*
 * Shows one released teaching activity fetched from the server and lets the teacher rename or
 * delete it. bindFinish reads the record id, initView sets up the picture list and the edit popup,
 * and getDataFromServer requests the detail. Its onSuccess fills the text views, matches the saved
 * student ids against the first class of GlobalParams.currentUser, and adds the illustrations to
 * the list the adapter was built from. The more icon opens a popup whose rename item starts
 * AddTempletActivity and whose delete item posts a delete request; a successful delete sends an
 * InstructionRefresh event and closes the screen. Any incoming InstructionRefresh that asks for a
 * refresh also closes it.
 */
package com.draralia.teacher.china.module.instruction;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.event.InstructionRefresh;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.InstructionAct;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.instruction.adapter.InstructionDetailAdapter;
import com.draralia.teacher.china.module.tutorials.AddTempletActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.j256.ormlite.dao.ForeignCollection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 已发布的教具
* */
public class InstructionReleaseDetailActivity extends BaseActivity {
    /**
     * Record id from the "id" extra, or 0 when the extra is missing. It keys the detail request
     * and the delete request, and it is passed to the editor as group_id.
     */
    private int id;

    /**
     * These view fields are assigned by InstructionReleaseDetailActivity_ViewBinding and set back
     * to null by its unbind, so they can only be used between binding and unbind.
     */
    @BindView(R.id.text_title)
    CustomerTextView text_title;
    @BindView(R.id.iv_preview)
    ImageView iv_preview;
    @BindView(R.id.tv_stus)
    CustomerTextView tv_stus;
    @BindView(R.id.tv_language)
    CustomerTextView tv_language;
    @BindView(R.id.tv_title)
    CustomerTextView tv_title;
    @BindView(R.id.tv_title_value)
    CustomerTextView tv_title_value;
    @BindView(R.id.tv_direct)
    CustomerTextView tv_direct;
    @BindView(R.id.tv_indirect)
    CustomerTextView tv_indirect;
    @BindView(R.id.tv_realia_value)
    CustomerTextView tv_realia_value;
    @BindView(R.id.tv_demonstration_value)
    CustomerTextView tv_demonstration_value;
    @BindView(R.id.tv_training_value)
    CustomerTextView tv_training_value;
    @BindView(R.id.tv_game_value)
    CustomerTextView tv_game_value;
    @BindView(R.id.tv_consciousness_value)
    CustomerTextView tv_consciousness_value;
    @BindView(R.id.tv_mistake_ctl_value)
    CustomerTextView tv_mistake_ctl_value;
    @BindView(R.id.tv_prepare_value)
    CustomerTextView tv_prepare_value;
    @BindView(R.id.rv_pictures)
    RecyclerView rv_pictures;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    /**
     * instructionDetailAdapter is built from this list instance. onSuccess adds the server's
     * illustrations to this same list and then notifies the adapter.
     */
    private List<InstructionAct.DateBean.IllustrationsBean> illustrationsList = new ArrayList<>();

    /**
     * Grows on every queryAllClass call, by one entry per class of the current user. Only its
     * first entry becomes currentClass.
     */
    private List<Class> classList = new ArrayList<>();
    /**
     * Type tag set on each mStudentList entry that is built from a saved student id.
     */
    private static final int STUDENTS_TYPE = 1;

    private static final int CLASS_TYPE = 2;

    /**
     * First class of the current user, or null when the user has none. It decides whether saved
     * student ids are matched at all and whose name tv_stus shows.
     */
    private Class currentClass;

    /**
     * One entry per saved student id, with the name taken from the class roster or left empty.
     * setStudentText joins these names.
     */
    private List<BaseChooseClassOrStudent> mStudentList = new ArrayList<>();

    private InstructionDetailAdapter instructionDetailAdapter = new InstructionDetailAdapter(illustrationsList);

    private CommonPopupWindow window;

    private CommonPopupWindow.LayoutGravity layoutGravity;

    /**
     * Assigned only by the popup's initView override. The more-icon click reads them, so that
     * override must have run before the click.
     */
    private CustomerTextView tv_rename, tv_delete;

    @OnClick({R.id.img_left_icon, R.id.iv_more})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_icon:
                finish();
                break;
            case R.id.iv_more:
                // A new LayoutGravity is built on every tap, and the popup is shown anchored to
                // iv_more.
                layoutGravity = new CommonPopupWindow.LayoutGravity(384);
                window.showCenterOfBottom(iv_more, layoutGravity, -45);
                // Both item listeners are set again each time the popup opens. setOnClickListener
                // replaces the previous listener, so one tap runs its action once, and each action
                // closes the popup first.
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.disMiss();
                        deleteActivity();
                    }
                });
                tv_rename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.disMiss();
                        // Cleared so that no leftover value is in it when AddTempletActivity
                        // starts. The editor gets this record's id as group_id, together with
                        // templet_type 3.
                        GlobalParams.MOUDLEDETAILBEAN = null;
                        Intent intent = new Intent(InstructionReleaseDetailActivity.this, AddTempletActivity.class);
                        intent.putExtra("group_id", id);
                        intent.putExtra("templet_type", 3);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_instruction_detail;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        id = getIntent().getIntExtra("id", 0);
        // initView runs before the request, so rv_pictures already has its adapter and the popup
        // already exists before any response or tap arrives.
        initView();
        getDataFromServer();
    }

    private void initView() {
        text_title.setText(getResources().getString(R.string.txt_act_detail));
        LinearLayoutManager layout = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_pictures.setLayoutManager(layout);
        rv_pictures.setAdapter(instructionDetailAdapter);
        // Built once per screen. Its initView override takes the two menu items from the popup
        // layout into tv_rename and tv_delete. initEvent stays empty because the item listeners
        // are attached each time the popup opens.
        window = new CommonPopupWindow(act, R.layout.popup_instruction_edit, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initView() {
                View view = getContentView();
                tv_rename = view.findViewById(R.id.tv_rename);
                tv_delete = view.findViewById(R.id.tv_delete);
            }

            @Override
            protected void initEvent() {

            }
        };
    }

    private void getDataFromServer() {
        ArrayMap<String, String> parms = new ArrayMap<>();
        // The id is sent as a query parameter, and it becomes "0" when the extra was missing.
        parms.put("id", String.valueOf(id));
        HttpManager.get("/api/instructionguide/activity/iga_detail/", parms, this,
                new HttpManager.OnResponse<InstructionAct.DateBean>() {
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
                    public InstructionAct.DateBean analyseResult(String body) {
                        Log.e("xzw", "body " + body);
                        // A bean is returned only when the body holds status 1 and a "date"
                        // object. Any other status, or a missing status key, gives null, which
                        // onSuccess ignores. A body that is not a JSON object makes Gson's
                        // getAsJsonObject throw.
                        JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                        InstructionAct.DateBean dateBeans = null;
                        if (jsonObject.has("status")) {
                            int status = jsonObject.get("status").getAsInt();
                            if (status == 1) {
                                JsonObject date = jsonObject.get("date").getAsJsonObject();
                                dateBeans = JsonUtils.fromJson(date, InstructionAct.DateBean.class);
                            }
                        }
                        return dateBeans;
                    }

                    @Override
                    public void onSuccess(InstructionAct.DateBean dateBean) {
                        if (dateBean != null) {
                            //全局保存好查询出来的数据
                            GlobalParams.ILLUSTRATIONSRESULT = dateBean;
                            //图片
                            if (!TextUtils.isEmpty(dateBean.getCover())) {
                                BitmapUtils.loadBitmap(act, dateBean.getCover(), iv_preview);
                            }

                            //班级或学生
                            queryAllClass();
                            // queryAllClass, called just above, sets currentClass. When the user
                            // has no class, roster matching is skipped and tv_stus keeps its text.
                            // Otherwise transData keeps the classes whose classId equals the first
                            // class's id, so get(0) below is that first class.
                            List<ClassChoose> classItemfInfos = currentClass != null ? transData(GlobalParams.currentUser) : null;
                            int selectCount = 0;
                            int totalCount = 0;
                            if (classItemfInfos != null) {
                                //不分班情况下，数据取默认的这个班级
                                List<StudentChoose> studentChoose = classItemfInfos.get(0).getStudents();
                                //全班的人头数
                                int classStuNum = studentChoose.size();
                                //服务器存过来的 回显数据
                                List<Integer> ILLUSTRATIONS_STUIDS = dateBean.getStudent_ids();
                                totalCount = classStuNum;
                                List<BaseChooseClassOrStudent> enumList = new ArrayList<>();
                                // Each saved id becomes one STUDENTS_TYPE entry. Its name is taken
                                // from the roster when the id is found there, and selectCount
                                // counts the ids that are found. For example, a 3-student roster
                                // with saved ids [5, 7], both on the roster, gives two named
                                // entries and selectCount 2.
                                if (ILLUSTRATIONS_STUIDS != null && ILLUSTRATIONS_STUIDS.size() != 0) {
                                    for (int i = 0; i < ILLUSTRATIONS_STUIDS.size(); i++) {
                                        BaseChooseClassOrStudent base = new BaseChooseClassOrStudent();
                                        base.setId(ILLUSTRATIONS_STUIDS.get(i));
                                        // The name stays empty for an id that is not on the
                                        // roster, and such an id does not add to selectCount.
                                        base.setName("");
                                        // break stops at the first roster match, so one saved id
                                        // adds at most 1. A saved id that appears twice in the
                                        // list is counted again each time.
                                        for (int j = 0; j < classStuNum; j++) {
                                            if (studentChoose.get(j).getStudentId() == ILLUSTRATIONS_STUIDS.get(i)) {
                                                base.setName(studentChoose.get(j).getFullName());
                                                selectCount += 1;
                                                break;
                                            }
                                        }
                                        base.setType(STUDENTS_TYPE);

                                        enumList.add(base);
                                    }
                                } else {
                                    // An empty id list stands for the whole class, so the student
                                    // list stays empty and the class name is shown.
                                    selectCount = classStuNum;
                                }
                                // Assigned rather than appended, so entries from an earlier
                                // response are dropped.
                                mStudentList = enumList;
                                //全选”全班“ 类别匹配
                                if (selectCount == totalCount) {
                                    // In the example above, 2 of 3 differs from totalCount, so
                                    // setStudentText shows the two names. Saving all 3 ids, or
                                    // saving none, shows the class name instead.
                                    tv_stus.setText(currentClass.getName());
                                } else {
                                    //单独勾选匹配学生姓名
                                    setStudentText();
                                }
                            }

                            //语言
                            if (dateBean != null && dateBean.getLanguage() != 0) {
                                // 1 uses txt_language_en and 2 uses txt_language_cn_en, while 0
                                // falls to the else branch and uses txt_language_cn. Any other
                                // nonzero value leaves tv_language as it was.
                                switch (dateBean.getLanguage()) {
                                    case 1:
                                        tv_language.setText(getResources().getString(R.string.txt_language_en));
                                        break;
                                    case 2:
                                        tv_language.setText(getResources().getString(R.string.txt_language_cn_en));
                                        break;
                                }
                            } else
                                tv_language.setText(getResources().getString(R.string.txt_language_cn));
                            // These single-text fields are set only when non-empty, so a missing
                            // value leaves the view's earlier text in place.
                            if (!TextUtils.isEmpty(dateBean.getName()))
                                tv_title.setText(dateBean.getName());
                            if (!TextUtils.isEmpty(dateBean.getVice_name()))
                                tv_title_value.setText(dateBean.getVice_name());
                            if (!TextUtils.isEmpty(dateBean.getDirect_purpose()))
                                tv_direct.setText(dateBean.getDirect_purpose());
                            if (!TextUtils.isEmpty(dateBean.getIndirect_purpose()))
                                tv_indirect.setText(dateBean.getIndirect_purpose());
                            // Items are numbered from 1, one per line, as in ["a", "b"] giving
                            // "1.a\n2.b". Empty items are skipped and do not use up a number. A
                            // line break goes before every shown item but the first.
                            // The four lists below are built the same way.
                            if (dateBean.getTeaching_aids() != null && dateBean.getTeaching_aids().size() > 0) {
                                StringBuffer buffer = new StringBuffer();
                                int i = 1;
                                for (String item : dateBean.getTeaching_aids()) {
                                    if (!TextUtils.isEmpty(item)) {
                                        if (i != 1)
                                            buffer.append("\n");
                                        buffer.append(String.valueOf(i));
                                        buffer.append(".");
                                        buffer.append(item);
                                        i++;
                                    }
                                }
                                // A list whose items are all empty sets an empty string. A null or
                                // empty list leaves the view as it was. The same holds for each
                                // numbered list below.
                                tv_realia_value.setText(buffer.toString());
                            }
                            if (dateBean.getDemonstrations() != null && dateBean.getDemonstrations().size() > 0) {
                                StringBuffer buffer = new StringBuffer();
                                int i = 1;
                                for (String item : dateBean.getDemonstrations()) {
                                    if (!TextUtils.isEmpty(item)) {
                                        if (i != 1)
                                            buffer.append("\n");
                                        buffer.append(String.valueOf(i));
                                        buffer.append(".");
                                        buffer.append(item);
                                        i++;
                                    }
                                }
                                tv_demonstration_value.setText(buffer.toString());
                            }
                            if (dateBean.getPractices() != null && dateBean.getPractices().size() > 0) {
                                StringBuffer buffer = new StringBuffer();
                                int i = 1;
                                for (String item : dateBean.getPractices()) {
                                    if (!TextUtils.isEmpty(item)) {
                                        if (i != 1)
                                            buffer.append("\n");
                                        buffer.append(String.valueOf(i));
                                        buffer.append(".");
                                        buffer.append(item);
                                        i++;
                                    }
                                }
                                tv_training_value.setText(buffer.toString());
                            }
                            if (dateBean.getGames() != null && dateBean.getGames().size() > 0) {
                                StringBuffer buffer = new StringBuffer();
                                int i = 1;
                                for (String item : dateBean.getGames()) {
                                    if (!TextUtils.isEmpty(item)) {
                                        if (i != 1)
                                            buffer.append("\n");
                                        buffer.append(String.valueOf(i));
                                        buffer.append(".");
                                        buffer.append(item);
                                        i++;
                                    }
                                }
                                tv_game_value.setText(buffer.toString());
                            }
                            // Same rule as the title fields: an empty value leaves the view
                            // unchanged.
                            if (!TextUtils.isEmpty(dateBean.getPoint_of_consciousness()))
                                tv_consciousness_value.setText(dateBean.getPoint_of_consciousness());
                            if (!TextUtils.isEmpty(dateBean.getError_control()))
                                tv_mistake_ctl_value.setText(dateBean.getError_control());
                            if (dateBean.getPre_works() != null && dateBean.getPre_works().size() > 0) {
                                StringBuffer buffer = new StringBuffer();
                                int i = 1;
                                for (String item : dateBean.getPre_works()) {
                                    if (!TextUtils.isEmpty(item)) {
                                        if (i != 1)
                                            buffer.append("\n");
                                        buffer.append(String.valueOf(i));
                                        buffer.append(".");
                                        buffer.append(item);
                                        i++;
                                    }
                                }
                                tv_prepare_value.setText(buffer.toString());
                            }
                            if (dateBean.getIllustrations() != null && dateBean.getIllustrations().size() > 0) {
                                // Added to the adapter's backing list, after which the whole list
                                // is redrawn.
                                illustrationsList.addAll(dateBean.getIllustrations());
                                instructionDetailAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Copies the id and name of each class of GlobalParams.currentUser, which must be non-null,
     * into classList and makes the first class currentClass. tv_stus gets that class name as a
     * default, which onSuccess may then replace with student names.
     */
    private void queryAllClass() {
        List<ClassBean> classBeans = GlobalParams.currentUser.getClasses();
        if (classBeans != null && classBeans.size() > 0) {
            for (ClassBean item : classBeans) {
                Class data = new Class();
                data.setId(item.getClassId());
                data.setName(item.getName());
                classList.add(data);
            }
            if (classList.size() > 0) {
                if (classList != null)
                    currentClass = classList.get(0);
            }
        }

        //默认不分班，显示全班
        if (currentClass != null)
            tv_stus.setText(currentClass.getName());
    }

    /**
     * Builds a ClassChoose for every class of user whose classId equals currentClass's id, and
     * copies that class's students in with checked set to false. Each student and its class
     * register as observers of each other, which links the two in both directions. currentClass
     * must be non-null here.
     */
    private List<ClassChoose> transData(UserBean user) {
        List<ClassChoose> classItemfInfos = new ArrayList<ClassChoose>();
        List<ClassBean> classBeans = user.getClasses();
        for (ClassBean item : classBeans) {
            if (item.getClassId() == currentClass.getId()) {
                ClassChoose classChoose = new ClassChoose();
                classChoose.setChecked(false);
                classChoose.setClassId(item.getClassId());
                classChoose.setId(item.getId());
                classChoose.setName(item.getName());
                List<StudentChoose> studentChooses = new ArrayList<>();
                for (StudentBean item1 : item.getStudents()) {
                    StudentChoose studentChoose = new StudentChoose();
                    studentChoose.setChecked(false);
                    studentChoose.setFullName(item1.getFullName());
                    studentChoose.setId(item1.getId());
                    studentChoose.setStudentId(item1.getStudentId());
                    studentChoose.setThumb(item1.getThumb());
                    studentChooses.add(studentChoose);

                    studentChoose.addObserver(classChoose);
                    classChoose.addObserver(studentChoose);
                }
                classChoose.setStudents(studentChooses);
                classItemfInfos.add(classChoose);
            }
        }
        return classItemfInfos;
    }

    /**
     * Joins the entry names with commas in list order. A leading empty name is skipped because the
     * text is still empty, but an empty name after that adds a bare comma; for example, names
     * "Ann" and "" give "Ann,". A null list leaves tv_stus unchanged.
     */
    private void setStudentText() {
        String studentsText = "";
        if (mStudentList != null) {
            for (int i = 0; i < mStudentList.size(); i++) {
                if (!TextUtils.isEmpty(studentsText)) {
                    studentsText = studentsText + "," + mStudentList.get(i).getName();
                } else
                    studentsText = mStudentList.get(i).getName();
            }
            tv_stus.setText(studentsText);
        }
    }

    /**
     * Posts {"id": id}. analyseResult maps status 1 to 1, and maps anything else, including a
     * missing status, to 0. Only 1 makes onSuccess post InstructionRefresh(true, 0) and close the
     * screen; 0 leaves the screen open with no message.
     */
    private void deleteActivity() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        HttpManager.post("/api/instructionguide/activity/delete_iga/", jsonObject, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public Integer analyseResult(String body) {
                JsonObject object = new JsonParser().parse(body).getAsJsonObject();
                if (object.has("status")) {
                    int status = object.get("status").getAsInt();
                    if (status == 1) {
                        return 1;
                    }
                }
                return 0;
            }

            @Override
            public void onSuccess(Integer status) {
                if (status == 1) {
                    postEvent(new InstructionRefresh(true, 0));
                    finish();
                }
            }
        });
    }

    /**
     * Runs on the main thread. An InstructionRefresh with isNeedRefresh() true closes this screen,
     * and one with false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(InstructionRefresh refresh) {
        if (refresh.isNeedRefresh()) {
            finish();
        }
    }
}
