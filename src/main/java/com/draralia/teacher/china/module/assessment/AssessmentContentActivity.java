/*
 * Shows one student's assessment for a subject and lets the teacher score it and write the
 * teacher's words. The show_type extra picks the layout, the row list, the adapter and which
 * server call loads the data. Server data is flattened into one list per mode: a header row for
 * each named domain, numbered structure rows, then rows for the teacher's words. The words can be
 * typed or dictated through the iFlytek recognizer, and the recognized text is appended to the
 * edit box. Adapter callbacks change scores and set is_changed. Saving posts either a create or an
 * update request and closes the screen when the response status is 1.
 */
package com.draralia.teacher.china.module.assessment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AssessmentDataBean;
import com.draralia.teacher.china.model.AssessmentDetail;
import com.draralia.teacher.china.model.AssessmentStudent;
import com.draralia.teacher.china.model.ThemeDetailStudent;
import com.draralia.teacher.china.module.assessment.adapter.AssessmentAdapter;
import com.draralia.teacher.china.module.assessment.adapter.AssessmentDetailAdapter;
import com.draralia.teacher.china.module.assessment.adapter.AssessmentUpdateAdapter;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.AudioDecode;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.VoiceLevelView;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Implements the adapter callbacks so that score edits made inside list rows land directly in this
 * activity's row lists. It also implements View.OnTouchListener so that the teacher's words box
 * can scroll inside the list.
 */
public class AssessmentContentActivity extends BaseActivity implements AssessmentAdapter.CheckEditPointListener,
        AssessmentUpdateAdapter.UpdateEditPointListener,
        AssessmentUpdateAdapter.UpdateEditPointClickListener,
        View.OnTouchListener,
        AssessmentAdapter.AssessmentUpdateEditPointClickListener {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.btn_save_change)
    CustomerButton btn_save_change;
    @BindView(R.id.rv_assessment)
    RecyclerView rv_assessment;
    @BindView(R.id.layout_edit)
    RelativeLayout layout_edit;
    @BindView(R.id.edt_speak)
    EditText edt_speak;
    @BindView(R.id.iv_speech)
    ImageView iv_speech;
    @BindView(R.id.rl_record_hint)
    RelativeLayout rlRecordHint;
    @BindView(R.id.vlv_record)
    VoiceLevelView vlvRecord;

    /**
     * Row list used when show_type is 0: domain headers, numbered structures and a teacher-words
     * header. It is sent to the create endpoint.
     */
    private List<AssessmentDataBean.DomainsBean.StructuresBean> assessmentContentList = new ArrayList<>();
    /**
     * Row list used when show_type is 1 or 2. Structure rows carry ids and results, and
     * completeAssessment sends them to the update endpoint.
     */
    private List<AssessmentDataBean.DomainsBean.StudentStructuresBean> assessmentUpdateContentList = new ArrayList<>();
    /**
     * Row list used when show_type is 3 or 4. It is filled by transferDataDetai and shown
     * read-only by AssessmentDetailAdapter.
     */
    private List<AssessmentDetail.DomainsBean.StudentStructuresBean> domainsList = new ArrayList<>();
    private AssessmentAdapter assessmentAdapter;
    private AssessmentUpdateAdapter assessmentUpdateAdapter;
    private AssessmentDetailAdapter assessmentDetailAdapter;
    /**
     * Set in getLayoutId from the show_type extra. Almost every branch in this activity depends on
     * it, and values 0 to 4 are handled.
     */
    private int languageShowType = 0;
    /**
     * Every id stays -1 when the matching intent extra or bean value is missing. That -1 would
     * then go to the server unchanged.
     */
    private int subject_id = -1;
    private int student_id = -1;
    private int m_Allow_guardian_submission = -1;
    private int student_subject_id = -1;
    /**
     * Sent as is_complete in completeAssessment. Back navigation sets it to 0, and the save button
     * sets it to 1.
     */
    private int is_complete = 1;//默认为完成评语
    private boolean is_changed = false;//点击编辑状态时改变状态，否则不改变
    private InputMethodManager inputMethodManager;

    /**
     * Only one of these three beans is filled, depending on show_type. Type 0 uses notEvaluated,
     * types 1 and 2 use evaluated, and types 3 and 4 use studentDetail.
     */
    private AssessmentStudent.DataBean.NotEvaluatedListBean notEvaluated;
    private AssessmentStudent.DataBean.EvaluatedListBean evaluated;
    private ThemeDetailStudent.StudentsBean studentDetail;

    @Override
    protected int getLayoutId() {
        // Besides choosing the layout, this stores show_type in languageShowType, which later
        // methods read. Types 3 and 4 get their own layouts, and every other value falls back to
        // the content layout.
        languageShowType = getIntent().getIntExtra("show_type", 0);
        if (languageShowType == 3) {
            return R.layout.activity_assessment_detail;
        } else if (languageShowType == 4) {
            return R.layout.activity_assessment_parent;
        } else {
            return R.layout.activity_assessment_content;
        }
    }

    /**
     * Handles both the save button and a tap on the recording hint overlay.
     */
    @OnClick({R.id.btn_save_change, R.id.rl_record_hint})
    void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_save_change:
                // The button always asks for a completed assessment. Only the back paths send
                // is_complete as 0.
                is_complete = 1;
                // The button shows the btn_complete label only for types 0 and 2 (set in
                // initView). In those modes an empty teacher's words field opens a notice dialog
                // and nothing is posted. The "save change" label of type 1 posts even with empty
                // words.
                if (btn_save_change.getText().equals(getResources().getString(R.string.btn_complete))
                        && TextUtils.isEmpty(teacher_word)) {
                    showNoTeacherLanguageDialog(getResources().getString(R.string.text_assessment_no_teacher_language), getResources().getString(R.string.txt_ok));
                } else {
                    completeAssessment();
                }
                break;
            case R.id.rl_record_hint:
                // Clearing isRecording stops onEndOfSpeech from restarting the recognizer.
                // Removing all handler messages ends the self-reposting volume loop.
                if (isRecording) {
                    isRecording = false;
                    volumeHandler.removeCallbacksAndMessages(null);
                    rlRecordHint.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Mirrors the edit box text through the TextWatcher. For types 3 and 4 it is set from the
     * server data instead.
     */
    private String teacher_word;
    private String parent_word;

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // Kept so hideKeyboard can check and dismiss the soft keyboard for edt_speak.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // init must run before initView, because initView's touch handling and later dictation
        // call the recognizer that init creates.
        init();
        initView();
    }

    /**
     * Sets up the list for the current show_type, chooses the adapter and row list, wires back
     * navigation, starts loading data, and tracks edits of the words box.
     */
    private void initView() {
        rv_assessment.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        rv_assessment.addItemDecoration(new DividerItemDecoration(act, 1, 2, R.color.light_divider_color));
        edt_speak.setOnTouchListener(this);

        // These extras, and the "student" bundle read below, are required. A missing "student"
        // bundle makes getBundleExtra return null, and the getParcelable call would then throw.
        subject_id = getIntent().getIntExtra("subject_id", -1);
        m_Allow_guardian_submission = getIntent().getIntExtra("m_Allow_guardian_submission", -1);

        // 修改显示隐藏，根据subject的 m_Allow_guardian_submission 来判断是否展示解读内容
        if (languageShowType == 4 && m_Allow_guardian_submission == 0) {
            // The lookup is null-checked because only some layouts may contain this view.
            LinearLayout ll_teatcher_and_parent = (LinearLayout) findViewById(R.id.ll_teatcher_and_parent);
            if (ll_teatcher_and_parent != null) {
                ll_teatcher_and_parent.setVisibility(View.GONE);
            }
        }

        LogUtils.d("dev languageShowType:" +  languageShowType);
        // In type 0 the button completes a new assessment. The adapter is bound to the still-empty
        // list, and transferData fills that same list instance later.
        if (languageShowType == 0) {
            btn_save_change.setText(getResources().getString(R.string.btn_complete));
            notEvaluated = getIntent().getBundleExtra("student").getParcelable("student_info");
            title_bar.setTitle(notEvaluated.getStudent_name());
            student_id = notEvaluated.getStudent_id();
            assessmentAdapter = new AssessmentAdapter(assessmentContentList, languageShowType);
            rv_assessment.setAdapter(assessmentAdapter);
            assessmentAdapter.notifyDataSetChanged();
        } else if (languageShowType == 1 || languageShowType == 2) {
            if (languageShowType == 2) {
                btn_save_change.setText(getResources().getString(R.string.btn_complete));
            } else {
                btn_save_change.setText(getResources().getString(R.string.text_save_change));
            }
            evaluated = getIntent().getBundleExtra("student").getParcelable("student_info");
            student_subject_id = getIntent().getIntExtra("student_subject_id", -1);
            title_bar.setTitle(evaluated.getStudent_name());
            student_id = evaluated.getStudent_id();
            assessmentUpdateAdapter = new AssessmentUpdateAdapter(assessmentUpdateContentList, languageShowType);
            rv_assessment.setAdapter(assessmentUpdateAdapter);
            assessmentUpdateAdapter.notifyDataSetChanged();

        } else if (languageShowType == 3 || languageShowType == 4) {
            btn_save_change.setVisibility(View.GONE);
            studentDetail = getIntent().getBundleExtra("student").getParcelable("student_info");
            title_bar.setTitle(studentDetail.getStudent_name());
            assessmentDetailAdapter = new AssessmentDetailAdapter(domainsList, languageShowType, m_Allow_guardian_submission);
            rv_assessment.setAdapter(assessmentDetailAdapter);
            assessmentDetailAdapter.notifyDataSetChanged();
        }

        // Back on the title bar repeats onBackPressed, except for type 4. Here type 4 falls into
        // the final branch, which silently saves with is_complete 0 if something changed, while
        // onBackPressed just leaves.
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (languageShowType == 3) {
                    finish();
                } else if (languageShowType == 1) {
                    if (is_changed) {
                        showDialog(getResources().getString(R.string.text_assessment_save), getResources().getString(R.string.cancel), getResources().getString(R.string.txt_ok));
                    } else {
                        finish();
                    }
                } else {
                    //快速评估返回直接保存，不提示
                    is_complete = 0;
                    if (is_changed) {

                        completeAssessment();
                    } else {
                        finish();
                    }
                }
            }
        });
        // Detail modes load through the guardian-words endpoint. All other modes load the editable
        // assessment by subject and student.
        if (languageShowType == 3 || languageShowType == 4) {
            getParentDetail();
        } else {
            getData();
        }

        edt_speak.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // teacher_word starts as null, so the first text change only records the text and
                // does not set is_changed. That first change is usually the setText from
                // transferData. Any later text that differs marks the assessment as changed.
                // Dictated text also goes through here, because printResult calls setText.
                if (teacher_word != null && !teacher_word.equals(s.toString())) {
                    is_changed = true;
                }
                teacher_word = s.toString();

            }
        });

    }

    /**
     * Fetches the read-only assessment with the guardian's words for studentDetail's
     * student_subject_id. The loading dialog is shown on start and dismissed on completion or
     * failure.
     */
    private void getParentDetail() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("student_subject_id", String.valueOf(studentDetail.getStudent_subject_id()));
        HttpManager.get("/api/assessmentsv2/student_subject/view_guardian_words/", arrayMap, this, new HttpManager.OnResponse<AssessmentDetail>() {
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
            public void onFailed(int httpCode, String errorMessage, String url) {
                super.onFailed(httpCode, errorMessage, url);
                cancelLoadDialog();
            }

            // Returns a bean only when the JSON has status 1 and it maps to AssessmentDetail. In
            // every other case it returns null, which onSuccess ignores, so the list stays empty.
            @Override
            public AssessmentDetail analyseResult(String responseBody) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jo = jsonParser.parse(responseBody).getAsJsonObject();
                if (jo.has("status")) {
                    int status = jo.get("status").getAsInt();
                    if (status == 1) {
                        AssessmentDetail as = JsonUtils.fromJson(jo, AssessmentDetail.class);
                        if (as != null) {
                            return as;
                        }
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(AssessmentDetail response) {
                if (response != null) {
                    transferDataDetai(response);
                }

            }
        });
    }

    /**
     * Flattens the detail response into domainsList for display, then refreshes the adapter once
     * at the end.
     */
    private void transferDataDetai(AssessmentDetail assessmentDetailBean) {
        Log.i("tag", "--->>> transferDataDetai");
        // A domain with an empty name gets no header row, but its structures are still added below
        // the previous domain.
        for (AssessmentDetail.DomainsBean domainsBean : assessmentDetailBean.getDomains()) {

            // Header rows are marked with type true and teacherWord false. Row consumers use these
            // two flags to tell headers, structures and word rows apart.
            if (!TextUtils.isEmpty(domainsBean.getName())) {
                AssessmentDetail.DomainsBean.StudentStructuresBean ds = new AssessmentDetail.DomainsBean.StudentStructuresBean();
                ds.setType(true);
                ds.setTeacherWord(false);
                ds.setTitle(domainsBean.getName());
                domainsList.add(ds);
            }

            if (domainsBean.getStudent_structures() != null && domainsBean.getStudent_structures().size() > 0) {

                int i = 0;
                for (AssessmentDetail.DomainsBean.StudentStructuresBean scoreData : domainsBean.getStudent_structures()) {
                    // Numbering restarts for each domain. Structures titled "Listening" and
                    // "Speaking" become "1.Listening" and "2.Speaking". The beans are changed in
                    // place, so loading the same response twice would number them again.
                    scoreData.setTitle((i + 1) + "." + scoreData.getTitle());
                    domainsBean.getStudent_structures().set(i, scoreData);
                    i++;
                }
                domainsList.addAll(domainsBean.getStudent_structures());
            }

        }

        // A header row and then a content row for the teacher's words are always added. Both have
        // teacherWord true, and the content row holds the words in its title.
        AssessmentDetail.DomainsBean.StudentStructuresBean ds1 = new AssessmentDetail.DomainsBean.StudentStructuresBean();
        ds1.setType(true);
        ds1.setTitle(getResources().getString(R.string.txet_teacher_word));
        ds1.setTeacherWord(true);
        domainsList.add(ds1);

        AssessmentDetail.DomainsBean.StudentStructuresBean ds2 = new AssessmentDetail.DomainsBean.StudentStructuresBean();
        ds2.setType(false);
        ds2.setTitle(assessmentDetailBean.getTeacher_words());
        this.teacher_word = assessmentDetailBean.getTeacher_words();
        ds2.setTeacherWord(true);
        domainsList.add(ds2);
        // Guardian words get a header and a content row only when they are non-empty. The text is
        // also kept in parent_word.
        if (!TextUtils.isEmpty(assessmentDetailBean.getGuardian_words())) {
            AssessmentDetail.DomainsBean.StudentStructuresBean ds3 = new AssessmentDetail.DomainsBean.StudentStructuresBean();
            ds3.setType(true);
            ds3.setTitle(getResources().getString(R.string.txet_parent_word));
            ds3.setTeacherWord(true);
            domainsList.add(ds3);

            AssessmentDetail.DomainsBean.StudentStructuresBean ds4 = new AssessmentDetail.DomainsBean.StudentStructuresBean();
            ds4.setType(false);
            this.parent_word = assessmentDetailBean.getGuardian_words();
            ds4.setTitle(parent_word);
            ds4.setTeacherWord(true);
            domainsList.add(ds4);
        }
        assessmentDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Confirms saving on back for type 1. The negative button leaves without saving, and the
     * positive button saves through completeAssessment.
     */
    private void showDialog(String msg, String negative, String positive) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton(negative,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        }).setPositiveButton(positive,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Types 0 and 2 would save as incomplete here. Every other type saves as
                        // complete, so type 1 also passes through the empty-words check in
                        // completeAssessment.
                        if (languageShowType == 0 || languageShowType == 2) {
                            is_complete = 0; //保存后返回不确定
                        } else {
                            is_complete = 1;
                        }
                        completeAssessment();
                    }
                }).create().show();
    }

    /**
     * Only informs the user. Dismissing it leaves the screen and all data unchanged.
     */
    private void showNoTeacherLanguageDialog(String msg, String positive) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(positive,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        }).create().show();
    }

    /**
     * Loads the editable assessment for types 0, 1 and 2. For example, subject_id 7 and student_id
     * 42 give "/api/assessmentsv2/student_subject/view/?subject_id=7&student_id=42".
     */
    private void getData() {
        HttpManager.get(String.format("/api/assessmentsv2/student_subject/view/?subject_id=%1$d&student_id=%2$d",
                subject_id, student_id
        ), this, new HttpManager.OnResponse<AssessmentDataBean>() {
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
            public void onFailed(int httpCode, String errorMessage, String url) {
                super.onFailed(httpCode, errorMessage, url);
                cancelLoadDialog();
            }

            // Maps the body only when status is 1. Otherwise it returns null, and onSuccess then
            // skips transferData, so layout_edit stays in its initial state.
            @Override
            public AssessmentDataBean analyseResult(String responseBody) {
                Log.i("result", "->> " + responseBody);
                JsonParser jsonParser = new JsonParser();
                JsonObject jo = jsonParser.parse(responseBody).getAsJsonObject();
                if (jo.has("status")) {
                    int status = jo.get("status").getAsInt();
                    if (status == 1) {
                        return JsonUtils.fromJson(jo, AssessmentDataBean.class);
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(AssessmentDataBean response) {
                if (response != null) {
                    transferData(response);
                }

            }
        });
    }

    /**
     * Builds the row list for the current show_type from the server bean, refreshes the adapter,
     * and finally shows the editing area.
     */
    private void transferData(AssessmentDataBean assessmentDataBean) {
        Log.i("tag", "--->>> transferData ");
        // Type 0 reads getStructures(), the template structures without student results, into
        // assessmentContentList.
        if (languageShowType == 0) {
            Log.i("tag", "--->>> transferData 0");
            for (AssessmentDataBean.DomainsBean domainsBean : assessmentDataBean.getDomains()) {

                if (!TextUtils.isEmpty(domainsBean.getName())) {
                    AssessmentDataBean.DomainsBean.StructuresBean ds = new AssessmentDataBean.DomainsBean.StructuresBean();
                    ds.setType(true);
                    ds.setTeacherWord(false);
                    ds.setTitle(domainsBean.getName());
                    assessmentContentList.add(ds);
                }

                if (domainsBean.getStructures() != null && domainsBean.getStructures().size() > 0) {
                    int i = 0;
                    for (AssessmentDataBean.DomainsBean.StructuresBean scoreData : domainsBean.getStructures()) {
                        // The number prefix is added per domain, as in the detail view. For
                        // example, the third structure of a domain becomes "3." followed by its
                        // title.
                        scoreData.setTitle((i + 1) + "." + scoreData.getTitle());
                        domainsBean.getStructures().set(i, scoreData);
                        i++;
                    }
                    assessmentContentList.addAll(domainsBean.getStructures());
                }

            }

            // Only the teacher-words header row is added. The words themselves live in edt_speak
            // rather than in a list row.
            AssessmentDataBean.DomainsBean.StructuresBean ds1 = new AssessmentDataBean.DomainsBean.StructuresBean();
            ds1.setType(true);
            ds1.setTitle(getResources().getString(R.string.txet_teacher_word));
            ds1.setTeacherWord(true);
            assessmentContentList.add(ds1);
            // This setText goes through the TextWatcher while teacher_word is still null, so it
            // fills teacher_word without marking a change.
            edt_speak.setText(assessmentDataBean.getTeacher_words());
            assessmentAdapter.notifyDataSetChanged();
        } else if (languageShowType == 1 || languageShowType == 2) {
            Log.i("tag", "--->>> transferData 1");
            for (AssessmentDataBean.DomainsBean domainsBean : assessmentDataBean.getDomains()) {

                if (!TextUtils.isEmpty(domainsBean.getName())) {
                    AssessmentDataBean.DomainsBean.StudentStructuresBean ds = new AssessmentDataBean.DomainsBean.StudentStructuresBean();
                    ds.setType(true);
                    ds.setTeacherWord(false);
                    ds.setTitle(domainsBean.getName());
                    assessmentUpdateContentList.add(ds);
                }

                if (domainsBean.getStudent_structures() != null && domainsBean.getStudent_structures().size() > 0) {

                    int i = 0;
                    for (AssessmentDataBean.DomainsBean.StudentStructuresBean scoreData : domainsBean.getStudent_structures()) {
                        Log.i("ass", "--->>> " + scoreData.getId() + "->>>" + scoreData.getPoint());
                        scoreData.setTitle((i + 1) + "." + scoreData.getTitle());
                        domainsBean.getStudent_structures().set(i, scoreData);
                        i++;
                    }
                    assessmentUpdateContentList.addAll(domainsBean.getStudent_structures());
                }
                for (AssessmentDataBean.DomainsBean.StudentStructuresBean ss : assessmentUpdateContentList) {
                    Log.i("ass", "--->>> 333 student_structure_id = " + ss.getId() + "--->>> point = " + ss.getPoint());
                }
            }

            // Same teacher-words header as in type 0. completeAssessment skips it because
            // teacherWord is true.
            AssessmentDataBean.DomainsBean.StudentStructuresBean ds1 = new AssessmentDataBean.DomainsBean.StudentStructuresBean();
            ds1.setType(true);
            ds1.setTitle(getResources().getString(R.string.txet_teacher_word));
            ds1.setTeacherWord(true);
            assessmentUpdateContentList.add(ds1);


            // Empty server words leave the box untouched. teacher_word then stays null until the
            // first edit, and that first edit is not counted as a change.
            if (!TextUtils.isEmpty(assessmentDataBean.getTeacher_words())) {
                edt_speak.setText(assessmentDataBean.getTeacher_words());
            }
            assessmentUpdateAdapter.notifyDataSetChanged();
        } else if (languageShowType == 4) {
            Log.i("tag", "--->>> transferData 2");
            for (AssessmentDataBean.DomainsBean domainsBean : assessmentDataBean.getDomains()) {

                if (!TextUtils.isEmpty(domainsBean.getName())) {
                    AssessmentDataBean.DomainsBean.StructuresBean ds = new AssessmentDataBean.DomainsBean.StructuresBean();
                    ds.setType(true);
                    ds.setTeacherWord(false);
                    ds.setTitle(domainsBean.getName());
                    assessmentContentList.add(ds);
                }

                if (domainsBean.getStudent_structures() != null && domainsBean.getStudent_structures().size() > 0) {

                    int i = 0;
                    for (AssessmentDataBean.DomainsBean.StructuresBean scoreData : domainsBean.getStructures()) {
                        scoreData.setTitle((i + 1) + "." + scoreData.getTitle());
                        domainsBean.getStructures().set(i, scoreData);
                        i++;
                    }
                    assessmentUpdateContentList.addAll(domainsBean.getStudent_structures());
                }
            }
            AssessmentDataBean.DomainsBean.StructuresBean ds1 = new AssessmentDataBean.DomainsBean.StructuresBean();
            ds1.setType(true);
            ds1.setTitle(getResources().getString(R.string.txet_teacher_word));
            ds1.setTeacherWord(true);
            assessmentContentList.add(ds1);

            AssessmentDataBean.DomainsBean.StructuresBean ds2 = new AssessmentDataBean.DomainsBean.StructuresBean();
            ds2.setType(false);
            ds2.setTitle(assessmentDataBean.getTeacher_words());
            this.teacher_word = assessmentDataBean.getTeacher_words();
            ds2.setTeacherWord(true);
            assessmentContentList.add(ds2);
            assessmentAdapter.notifyDataSetChanged();
        }

        // Shows the editing area only after a successful load. A failed or null response keeps it
        // in its initial state.
        layout_edit.setVisibility(View.VISIBLE);

    }

    /**
     * Builds the save request from the current mode and posts it. The screen closes only after the
     * server answers with status 1.
     */
    private void completeAssessment() {
        String url = "";
        JsonObject jo = new JsonObject();

        // Blocks a complete save without teacher's words in type 2. Back paths set is_complete to
        // 0 first and so pass this check.
        if (languageShowType == 2 && is_complete == 1 && TextUtils.isEmpty(teacher_word)) {
            showNoTeacherLanguageDialog(getResources().getString(R.string.text_assessment_no_teacher_language), getResources().getString(R.string.txt_ok));
            return;
        }
        // Type 0 creates a new record, keyed by student and subject. Every other mode updates
        // through student_subject_id.
        if (languageShowType == 0) {
            url = "/api/assessmentsv2/student_subject/create/";
            jo.addProperty("student_id", student_id);
            jo.addProperty("subject_id", subject_id);
            jo.addProperty("teacher_words", teacher_word);
            jo.addProperty("is_complete", is_complete);
            JsonArray ja = new JsonArray();
            for (AssessmentDataBean.DomainsBean.StructuresBean scoreData : assessmentContentList) {
                // Only structure rows are sent. Header rows (type true) and teacher-word rows
                // (teacherWord true) are skipped.
                if (!scoreData.isType() && !scoreData.isTeacherWord()) {
                    JsonObject jo2 = new JsonObject();
                    jo2.addProperty("structure_id", scoreData.getId());
                    // A point of zero or less is replaced with 3, both in the request and in the
                    // bean itself. An unscored structure is therefore sent as result 3.
                    if (scoreData.getPoint() <= 0) {
                        scoreData.setPoint(3);
                    }
                    jo2.addProperty("result", scoreData.getPoint());
                    ja.add(jo2);
                }
            }
            jo.add("structures", ja);

        } else {
            // The update payload uses the ids from the student_structures and sends each row's
            // result rather than its point.
            url = "/api/assessmentsv2/student_subject/update/";
            jo.addProperty("student_subject_id", student_subject_id);
            jo.addProperty("teacher_words", teacher_word);
            jo.addProperty("is_complete", is_complete);
            JsonArray ja = new JsonArray();
            for (AssessmentDataBean.DomainsBean.StudentStructuresBean scoreData : assessmentUpdateContentList) {
                Log.i("ass", "--->>> student_structure_id = " + scoreData.getId() + "--->>> point = " + scoreData.getPoint());
                if (!scoreData.isType() && !scoreData.isTeacherWord()) {
                    JsonObject jo2 = new JsonObject();
                    jo2.addProperty("student_structure_id", scoreData.getId());
                    // The same default applies here. A result of 0 is written back to the bean as
                    // 3 before it is sent.
                    if (scoreData.getResult() <= 0) {
                        scoreData.setResult(3);
                    }
                    jo2.addProperty("result", scoreData.getResult());
                    ja.add(jo2);
                }
            }
            jo.add("student_structures", ja);
        }
        LogUtils.d("dev url : " +url);
        HttpManager.post(url, jo, this, new HttpManager.OnResponse<Integer>() {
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
            public void onFailed(int httpCode, String errorMessage, String url) {
                super.onFailed(httpCode, errorMessage, url);
                cancelLoadDialog();
            }

            // Returns the raw status value, or null when the body has no status field.
            @Override
            public Integer analyseResult(String responseBody) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jo = jsonParser.parse(responseBody).getAsJsonObject();
                if (jo.has("status")) {
                    return jo.get("status").getAsInt();
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(Integer response) {
                // Only status 1 closes the screen. Any other value leaves the user on the page
                // with their edits.
                if (response != null && response == 1) {
                    finish();
                }
            }
        });
    }

    /**
     * Adapter callback for type 0. position indexes the flat row list, header rows included, and
     * the point is later sent as that structure's result.
     */
    @Override
    public void SavePointEdit(Integer position, Integer point) {
        AssessmentDataBean.DomainsBean.StructuresBean structuresBean = assessmentContentList.get(position);
        structuresBean.setPoint(point);
        assessmentContentList.set(position, structuresBean);

    }

    /**
     * Adapter callback for the update list. position is an index into assessmentUpdateContentList,
     * header rows included.
     */
    @Override
    public void UpdatePointEdit(Integer position, Integer result) {

        AssessmentDataBean.DomainsBean.StudentStructuresBean studentStructuresBean = assessmentUpdateContentList.get(position);
        // Outside type 0 the value goes into result, which the update branch of completeAssessment
        // reads.
        if (languageShowType == 0) {
            studentStructuresBean.setPoint(result);//老师第一次评估
        } else {

            studentStructuresBean.setResult(result);//更新第一次评估的结果
        }
        assessmentUpdateContentList.set(position, studentStructuresBean);
        for (AssessmentDataBean.DomainsBean.StudentStructuresBean ss : assessmentUpdateContentList) {
            Log.i("ass", "--->>> 222 student_structure_id = " + ss.getId() + "--->>> result = " + ss.getResult());
        }

    }

    /**
     * Marks the assessment as changed when the adapter reports true. A false value never clears an
     * earlier change.
     */
    @Override
    public void UpdatePointEdit(Boolean aClose) {
        LogUtils.d("dev click:" + aClose);
        if (aClose == true) {
            is_changed = true;
        }
    }

//====================语音转文字===============================>

    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // 引擎类型
    private String mEngineType = "cloud";

    /**
     * The utility must exist before createRecognizer is called, and setParam needs the recognizer
     * that the previous line returns.
     */
    private void init() {
        SpeechUtility.createUtility(act, "appid=YOUR_IFLYTEK_APP_ID");
        mIat = SpeechRecognizer.createRecognizer(act, null);
        setParam();
    }

    private void setParam() {
        // Configures cloud dictation in Mandarin Chinese. It applies to every later startListening
        // call, including the restarts in onEndOfSpeech.
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置语音前端点
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        // Sets the audio format and the encoding of the returned text.
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
    }

    /**
     * Callbacks from the recognizer. Results are appended to the edit box, and the end of speech
     * restarts listening while recording is on.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        // An error stops recording in the same way as tapping the hint: no restart, no volume
        // loop, and the hint is hidden.
        @Override
        public void onError(SpeechError error) {
            LogUtils.d("error:" + error.getPlainDescription(true));
            isRecording = false;
            volumeHandler.removeCallbacksAndMessages(null);
            rlRecordHint.setVisibility(View.GONE);
        }

        @Override
        public void onEndOfSpeech() {
            // keep listening while the record hint is shown
            if (isRecording) {
                // ret keeps the return code of the most recent start, whether from touch or from
                // this restart.
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        // Called for each partial result as well as the last one. Every call appends its own chunk
        // of text.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Extracts the recognized text from the result JSON and appends it to the current contents of
     * edt_speak.
     */
    private void printResult(RecognizerResult results) {
        String text = SpeechJsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            // If the result JSON cannot be parsed, sn stays null, and the chunk is stored under a
            // null key, which LinkedHashMap allows.
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Chunks are keyed by their sn, so a repeated sn replaces the earlier entry. The map is
        // cleared at the start of each recording.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // Appends only the new chunk to what the box already holds. The setText goes through the
        // TextWatcher, so dictation updates teacher_word and can set is_changed.
        String resultString = edt_speak.getText() + text;
        edt_speak.setText(resultString);
        edt_speak.setSelection(edt_speak.length());
    }

    /**
     * True from ACTION_DOWN until the hint is tapped, an error occurs, or the activity is
     * destroyed. While it is true, onEndOfSpeech keeps restarting the recognizer.
     */
    private boolean isRecording = false;
    /**
     * Drives the voice level view. The loop starts from touch and is stopped by removing every
     * pending message.
     */
    private Handler volumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            vlvRecord.setLevel((int) (Math.random() * 1));
            // Reposts itself every 400 ms, so once ACTION_DOWN sends the first message it keeps
            // running as a loop until recording stops.
            volumeHandler.sendEmptyMessageDelayed(0, 400);
        }
    };

    private AudioDecode audioDecode;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops the volume loop and cancels the recognizer before it is destroyed. The null check
     * covers the case where init never assigned mIat.
     */
    @Override
    protected void onDestroy() {
        isRecording = false;
        volumeHandler.removeCallbacksAndMessages(null);
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    /**
     * Decodes an audio file asynchronously and feeds the decoded buffers to the recognizer as
     * written audio.
     */
    private void audioDecodeFun(String path) {
        audioDecode = AudioDecode.newInstance();
        audioDecode.setFilePath(path);
        audioDecode.prepare();
        audioDecode.setOnCompleteListener(new AudioDecode.OnCompleteListener() {
            @Override
            public void completed(ArrayList<byte[]> list) {

                // Each decoded buffer is written in full. stopListening afterwards tells the
                // recognizer that no more audio follows, so it can return final results.
                if (list != null) {
                    for (byte[] buf : list) {

                        mIat.writeAudio(buf, 0, buf.length);

                    }
                    LogUtils.d("-----------stop", "" + System.currentTimeMillis());
                    mIat.stopListening();
                } else {
                    // A null list means decoding failed. The recognizer session is cancelled
                    // instead of stopped, so no result is produced.
                    mIat.cancel();
                    LogUtils.d("--->读取音频流失败");
                }


                // The decoder is released on both paths, after all buffers have been written.
                audioDecode.release();
            }
        });
        audioDecode.startAsync();
    }

    int ret = 0;

    /**
     * Touch handling for the speech control. A press starts dictation unless it is already
     * running, and any non-null event is consumed.
     */
    boolean touch(View view, MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The soft keyboard is hidden on every press, even when recording is already on.
                hideKeyboard();
                if (!isRecording) {
                    getRectF();
                    isRecording = true;

                    // Earlier chunks are cleared so that this session's sn keys start fresh. The
                    // text already in edt_speak stays, and new chunks are appended to it.
                    mIatResults.clear();
                    ret = mIat.startListening(mRecognizerListener);

                    rlRecordHint.setVisibility(View.VISIBLE);
                    // Sends the first message of the volume loop, which then reposts itself every
                    // 400 ms.
                    volumeHandler.sendEmptyMessage(0);

                }
                LogUtils.d("dev ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                getRectF();
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.d("dev ACTION_UP");
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns the bounds of iv_speech, extended by a tenth of the screen height above and below.
     * On a 1920-pixel-tall screen, a 100-pixel-high icon at y 1500 gives a box from 1308 to 1792.
     */
    private RectF getRectF() {
        int height = Resources.getSystem().getDisplayMetrics().heightPixels / 10;
        return new RectF(iv_speech.getX(), iv_speech.getY() - height, iv_speech.getX() + iv_speech.getWidth(), iv_speech.getY() + iv_speech.getHeight() + height);
    }

    /**
     * Acts only when the keyboard is active for edt_speak. Focus moves to layout_edit before the
     * keyboard is hidden. Returns whether it did anything.
     */
    private boolean hideKeyboard() {
        if (inputMethodManager.isActive(edt_speak)) {
            layout_edit.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }


    /**
     * Types 3 and 4 just leave. Type 1 asks before saving. Types 0 and 2 save silently as
     * incomplete when something changed.
     */
    @Override
    public void onBackPressed() {
        if (languageShowType == 3 || languageShowType == 4) {
            super.onBackPressed();
        } else if (languageShowType == 1) {

            if (is_changed) {

                showDialog(getResources().getString(R.string.text_assessment_save), getResources().getString(R.string.cancel), getResources().getString(R.string.txt_ok));
            } else {
                finish();
            }
        } else {
            //快速评估返回直接保存，不提示
            is_complete = 0;
            if (is_changed) {

                completeAssessment();
            } else {
                finish();
            }
        }
    }

    /**
     * Lets the teacher's words box scroll its own text instead of the list taking the gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (view.getId() == R.id.edt_speak) {
            // While the box has content to scroll, the parent is asked not to intercept touches,
            // and it may intercept again on ACTION_UP.
            if (canVerticalScroll(edt_speak)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returns false so that the EditText still handles the event itself, including cursor
        // placement and scrolling.
        return false;
    }

    /**
     * Checks whether the EditText's text is taller than its visible area and whether there is room
     * to scroll.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();

        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Equal content and visible heights mean there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // For example, text 600 px tall in a box that shows 360 px gives a difference of 240, so
        // the check returns true at scrollY 0. When the text is shorter than the box (a negative
        // difference) and scrollY is 0, it returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Same effect as UpdatePointEdit(Boolean): a true value marks the assessment as changed, and
     * false leaves the flag as it is.
     */
    @Override
    public void UpdatePointClick(Boolean aClose) {
        if (aClose == true) {
            is_changed = true;
        }
    }


}
