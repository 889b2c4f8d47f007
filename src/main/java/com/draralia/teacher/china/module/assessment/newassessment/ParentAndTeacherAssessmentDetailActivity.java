/*
 * Shows one student's assessment in one of five modes chosen by the show_type extra, which also
 * picks the layout: modes 0, 1 and 2 let the teacher score structures, and modes 3 and 4 only
 * display results. Editable modes load the student_subject view endpoint into a flat list of
 * header and score rows for AssessmentAdapter or AssessmentUpdateAdapter. The adapters report
 * score changes back through the listener methods, and completeAssessment posts those scores with
 * the teacher's words to the create or update endpoint. Read-only modes load result_detail into
 * domainsList for AssessmentDetailAdapter. The teacher's words sit in an EditText that iFlytek
 * dictation can append to, and a TextWatcher plus the adapter callbacks raise is_changed, which
 * decides whether leaving the screen prompts, autosaves as incomplete, or simply finishes.
 */
package com.draralia.teacher.china.module.assessment.newassessment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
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
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AssessmentDataBean;
import com.draralia.teacher.china.model.AssessmentDetail;
import com.draralia.teacher.china.model.AssessmentStudent;
import com.draralia.teacher.china.model.ThemeDetailStudent;
import com.draralia.teacher.china.module.assessment.adapter.AssessmentAdapter;
import com.draralia.teacher.china.module.assessment.adapter.AssessmentDetailAdapter;
import com.draralia.teacher.china.module.assessment.adapter.AssessmentUpdateAdapter;
import com.draralia.teacher.china.module.assessment.dialog.StarInfoDialog;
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
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import butterknife.OnClick;

public class ParentAndTeacherAssessmentDetailActivity extends BaseActivity implements AssessmentAdapter.CheckEditPointListener, AssessmentUpdateAdapter.UpdateEditPointListener, AssessmentUpdateAdapter.UpdateEditPointClickListener, View.OnTouchListener, AssessmentAdapter.AssessmentUpdateEditPointClickListener {

    TitleBar title_bar;
    RecyclerView rv_assessment;
    ImageView iv_speech;
    CustomerButton btn_save_change;
    RelativeLayout layout_edit, rlRecordHint;
    VoiceLevelView vlvRecord;
    EditText edt_speak;
    /**
     * Only one of the three adapters is created per screen, matching languageShowType:
     * AssessmentAdapter for mode 0, AssessmentUpdateAdapter for modes 1 and 2, and
     * AssessmentDetailAdapter for modes 3 and 4.
     */
    private AssessmentAdapter assessmentAdapter;
    private AssessmentUpdateAdapter assessmentUpdateAdapter;
    private AssessmentDetailAdapter assessmentDetailAdapter;
    private ThemeDetailStudent.StudentsBean studentDetail;
    /**
     * Row list behind AssessmentAdapter in mode 0: domain header rows, numbered structure rows and
     * a trailing teacher-words header, told apart by isType and isTeacherWord.
     */
    private List<AssessmentDataBean.DomainsBean.StructuresBean> assessmentContentList = new ArrayList<>();
    /**
     * Row list behind AssessmentUpdateAdapter in modes 1 and 2, built the same way as
     * assessmentContentList but from each domain's student_structures, whose result field is what
     * gets submitted.
     */
    private List<AssessmentDataBean.DomainsBean.StudentStructuresBean> assessmentUpdateContentList = new ArrayList<>();
    // 自评结构
    private List<AssessmentDetail.DomainsBean.StudentStructuresBean> domainsList = new ArrayList<>();
    //    (0:new_assessment 1:update_assessment 2: edit_assessment_result 4: teacher_parent_see 3: try_teacher_see)
    private int languageShowType = 0;
    private int subject_id = -1;
    private int student_id = -1;
    /**
     * Read from the intent in initView; in mode 4 a value of 0 hides the parent recommendation
     * views and is passed on to AssessmentDetailAdapter.
     */
    private int m_Allow_guardian_submission = -1;
    /**
     * Sent as the record key in update requests; stays -1 unless modes 1 or 2 supply the extra.
     */
    private int student_subject_id = -1;


    /**
     * Sent to the server as is_complete: the save button sets 1, while leaving with unsaved
     * changes in modes 0 and 2 sets 0 so the autosave is stored as unfinished.
     */
    private int is_complete = 1;
    /**
     * Raised by edits to the text or by the adapter click callbacks, and never cleared; it decides
     * whether going back prompts or submits instead of just finishing.
     */
    private boolean is_changed = false;
    /**
     * Holds the current teacher text and also serves as the TextWatcher's baseline, so it is
     * submitted as teacher_words even if it is null.
     */
    private String teacher_word;
    private String parent_word;
    private AssessmentStudent.DataBean.NotEvaluatedListBean notEvaluated;
    private AssessmentStudent.DataBean.EvaluatedListBean evaluated;
    private InputMethodManager inputMethodManager;

    @Override
    protected int getLayoutId() {
        // languageShowType is assigned here and nowhere else from the intent, so initView and
        // every later mode check rely on this method having run first.
        languageShowType = getIntent().getIntExtra("show_type", 0);
        if (languageShowType == 3) {
            return R.layout.activity_assessment_detail;
        } else if (languageShowType == 4) {
            return R.layout.activity_assessment_parent;
        }else {
            return R.layout.activity_assessment_content;
        }

    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Cached for hideKeyboard, which runs on each speech press.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // init creates the speech recognizer that touch, the listener and onDestroy later use.
        init();
        initView();

    }

    private void initView() {

        // Scrolling is left to the enclosing layout, and the wrap-content manager lets the list
        // size itself to all its rows.
        rv_assessment.setNestedScrollingEnabled(false);
        rv_assessment.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        rv_assessment.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL, 2, R.color.light_divider_color));
        edt_speak.setOnTouchListener(this);

        subject_id = getIntent().getIntExtra("subject_id", -1);
        m_Allow_guardian_submission = getIntent().getIntExtra("m_Allow_guardian_submission", -1);

        // This only applies on the parent layout, which is the only one expected to hold
        // ll_teatcher_and_parent; the null check keeps other layouts from reaching the view
        // lookups.
        if (languageShowType==4 && m_Allow_guardian_submission==0){

            LinearLayout llTeacherAndParent= (LinearLayout)findViewById(R.id.ll_teatcher_and_parent);
            TextView tatcherRecomendtextView= (TextView)findViewById(R.id.teacher_recomend);
            TextView parentRecomendtextView= (TextView)findViewById(R.id.parent_recomend);
            ImageView teacherIamgeV= (ImageView)findViewById(R.id.teacher_recomend_star);
            ImageView parentImageV= (ImageView)findViewById(R.id.parent_recomend_star);
            if (llTeacherAndParent!=null) {
                parentRecomendtextView.setVisibility(View.GONE);
                parentImageV.setVisibility(View.GONE);
            }

        }
        LogUtils.d("zkf languageShowType:" + languageShowType);

        // Mode 0 is a new assessment for a student who has not been evaluated, so the intent
        // carries a NotEvaluatedListBean and the button reads as complete.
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
            assessmentDetailAdapter = new AssessmentDetailAdapter(domainsList,languageShowType,m_Allow_guardian_submission);
            rv_assessment.setAdapter(assessmentDetailAdapter);
            assessmentDetailAdapter.notifyDataSetChanged();
        }
        // 标题栏返回点击--------------
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 3 always closes at once. Mode 1 with changes asks first. Modes 0, 2 and 4
                // with changes autosave as incomplete, and finish only if the server answers
                // status 1.
                if (languageShowType == 3) {
                    finish();
                } else if (languageShowType == 1) {
                    if (is_changed) {
                        showDialog(getResources().getString(R.string.text_assessment_save), getResources().getString(R.string.cancel), getResources().getString(R.string.txt_ok));
                    } else {
                        finish();
                    }
                } else {
                    is_complete = 0;
                    if (is_changed) {
                        completeAssessment();
                    } else {
                        finish();
                    }
                }
            }
        });
        // The two endpoints return the same bean type but are turned into different row lists, so
        // the mode picks both the request and the converter.
        if (languageShowType == 3 || languageShowType == 4) {
            getParentDetail();
        } else {
            getData();
        }
        // 输入框输入监听------------
        edt_speak.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: teacher_word is null and the loaded text "Good" arrives, so it only
                // records "Good" as the baseline; typing "Good!" afterwards differs and sets
                // is_changed. Pasting back the same text changes nothing.
                if (teacher_word != null) {
                    if (!teacher_word.equals(s.toString())) {
                        is_changed = true;
                    }
                }
                teacher_word = s.toString();
            }
        });
    }

    // 家长端--------------老师点评获取
    private void getParentDetail() {
        // studentDetail is only filled in modes 3 and 4, so any other mode returns without a
        // request.
        if (studentDetail == null) return;
        ArrayMap<String, String> data = new ArrayMap<>();
        data.put("subject_id", String.valueOf(studentDetail.getSubject_id()));
        data.put("student_id", String.valueOf(studentDetail.getStudent_id()));
        HttpManager.get("/api/assessmentsv2/student_assessments/result_detail/", data, this, new HttpManager.OnResponse<AssessmentDataBean>() {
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
            public void onFailed(int code, String message, String original) {
                super.onFailed(code, message, original);
                cancelLoadDialog();
            }

            @Override
            public AssessmentDataBean analyseResult(String originalData) {
                // analyseResult turns any reply whose status is not 1 into null, which onSuccess
                // then ignores, so a rejected request leaves the list empty.
                Log.i("result", "->> " + originalData);
                JsonObject obj = new JsonParser().parse(originalData).getAsJsonObject();
                if (obj.has("status") && obj.get("status").getAsInt() == 1) { // 获取数据成功
                    return JsonUtils.fromJson(obj, AssessmentDataBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(AssessmentDataBean assessmentDataBean) {
                if (assessmentDataBean != null) {
                    transferDataDetai(assessmentDataBean);
                }
            }
        });
    }

    /**
     * Flattens the result into display rows in order: for each domain a header row, then its
     * structures numbered "1、", "2、" and so on, then a teacher-words header and row, then a
     * guardian header and row if present. Rows are appended to domainsList, and a has_sub_domain
     * value other than 0 or 1 adds nothing for that domain.
     */
    private void transferDataDetai(AssessmentDataBean assessmentDataBean) {
        // 自己评估标题taskview---------------------------
        for (AssessmentDataBean.DomainsBean domainsBean : assessmentDataBean.getDomains()) {
            // 自评结构
            if (domainsBean.getHas_sub_domain() == 1) {
                // 自评孩子说
                if (domainsBean.getSub_domains() != null && domainsBean.getSub_domains().size() > 0) {
                    // 大标题
                    for (AssessmentDataBean.DomainsBean.SubDomainsBean subDomainsBean : domainsBean.getSub_domains()) {
                        // A header is repeated for each sub-domain, carrying the domain name as
                        // title and the sub-domain name as childSay; an unnamed domain gets no
                        // header but still gets its structure rows.
                        if (!TextUtils.isEmpty(domainsBean.getName())) {
                            AssessmentDetail.DomainsBean.StudentStructuresBean teacherWord = new AssessmentDetail.DomainsBean.StudentStructuresBean();
                            teacherWord.setType(true);
                            teacherWord.setTeacherWord(false);
                            teacherWord.setTitle(domainsBean.getName());
                            teacherWord.setHas_sub_domain(domainsBean.getHas_sub_domain());
                            teacherWord.setChildSay(subDomainsBean.getNameX());
                            domainsList.add(teacherWord);
                        }
                        // Numbering restarts for every sub-domain, so two sub-domains with three
                        // structures each show 1、 to 3、 twice.
                        int j = 0;
                        for (AssessmentDataBean.DomainsBean.SubDomainsBean.StructuresBean structuresBean : subDomainsBean.getStructuresX()) {
                            AssessmentDetail.DomainsBean.StudentStructuresBean student_structuresBean = new AssessmentDetail.DomainsBean.StudentStructuresBean();
                            j++;
                            student_structuresBean.setLastSay(j + "、" + structuresBean.getTitle());
                            student_structuresBean.setStructure_id(structuresBean.getStructure_id());
                            student_structuresBean.setStudent_structure_id(structuresBean.getStudent_structure_id());
                            // Both result values are copied so the detail adapter can show the two
                            // scores side by side.
                            student_structuresBean.setResult(structuresBean.getResult());
                            student_structuresBean.setResult2(structuresBean.getResult2());
                            domainsList.add(student_structuresBean);
                        }
                    }
                }
            }
            // 普通结构
            if (domainsBean.getHas_sub_domain() == 0) {
                // Only a null structure list is skipped; an empty one still adds the header row.
                if (domainsBean.getStructures() != null) {
                    if (!TextUtils.isEmpty(domainsBean.getName())) {
                        AssessmentDetail.DomainsBean.StudentStructuresBean teacherWord = new AssessmentDetail.DomainsBean.StudentStructuresBean();
                        teacherWord.setType(true);
                        teacherWord.setTeacherWord(false);
                        teacherWord.setTitle(domainsBean.getName());
                        teacherWord.setHas_sub_domain(domainsBean.getHas_sub_domain());
                        domainsList.add(teacherWord);
                    }
                    int j = 0;
                    for (AssessmentDataBean.DomainsBean.StructuresBean structuresBean : domainsBean.getStructures()) {
                        AssessmentDetail.DomainsBean.StudentStructuresBean student_structuresBean = new AssessmentDetail.DomainsBean.StudentStructuresBean();
                        j++;
                        student_structuresBean.setLastSay(j + "、" + structuresBean.getTitle());
                        student_structuresBean.setStructure_id(structuresBean.getStructure_id());
                        student_structuresBean.setStudent_structure_id(structuresBean.getStudent_structure_id());
                        student_structuresBean.setResult(structuresBean.getResult());
                        student_structuresBean.setResult2(structuresBean.getResult2());
                        domainsList.add(student_structuresBean);
                    }
                }
            }
        }
        // 老师后评标题
        AssessmentDetail.DomainsBean.StudentStructuresBean teacherTitiel = new AssessmentDetail.DomainsBean.StudentStructuresBean();
        teacherTitiel.setType(true);
        teacherTitiel.setTitle(getResources().getString(R.string.txet_teacher_word));
        teacherTitiel.setTeacherWord(true);
        domainsList.add(teacherTitiel);

        // 老师评估内容-----------------------
        AssessmentDetail.DomainsBean.StudentStructuresBean teacherWord = new AssessmentDetail.DomainsBean.StudentStructuresBean();
        // The teacher-words row is added even when the text is null or empty, unlike the guardian
        // row below.
        teacherWord.setType(false);
        teacherWord.setTitle(assessmentDataBean.getTeacher_words());
        // Keeps the shown text as the TextWatcher baseline for these read-only modes.
        teacher_word = assessmentDataBean.getTeacher_words();
        teacherWord.setTeacherWord(true);
        domainsList.add(teacherWord);
        // 家长评估-----------------------
        if (!TextUtils.isEmpty(assessmentDataBean.getGuardian_words())) {
            AssessmentDetail.DomainsBean.StudentStructuresBean guardianTitiel = new AssessmentDetail.DomainsBean.StudentStructuresBean();
            guardianTitiel.setType(true);
            guardianTitiel.setTitle(getResources().getString(R.string.txet_parent_word));
            guardianTitiel.setTeacherWord(true);
            domainsList.add(guardianTitiel);
            AssessmentDetail.DomainsBean.StudentStructuresBean guardianWord = new AssessmentDetail.DomainsBean.StudentStructuresBean();
            guardianWord.setType(false);
            parent_word = assessmentDataBean.getGuardian_words();
            guardianWord.setTitle(parent_word);
            guardianWord.setTeacherWord(true);
            domainsList.add(guardianWord);
        }
        assessmentDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Used for mode 1's unsaved-changes prompt: cancel leaves without saving, and confirm submits.
     * Submitting closes the screen only on a status 1 reply.
     */
    private void showDialog(String message, String cancel, String ok) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 取消了
                                finish();
                            }
                        })
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 确定了
                        if (languageShowType != 0 && languageShowType != 2) {
                            is_complete = 1;
                        } else {
                            is_complete = 0;
                        }
                        completeAssessment();
                    }
                }).create().show();
    }

    /**
     * A single OK button that only closes the dialog.
     */
    private void showNoTeacherLanguageDialog(String message, String ok) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    // 老师端评估---------------------内容获取
    private void getData() {
        // The indexed placeholders fill subject_id and then student_id. For example, 12 and 345
        // produce "...?subject_id=12&student_id=345", and any missing extra shows up as -1.
        HttpManager.get(String.format("/api/assessmentsv2/student_subject/view/?subject_id=%1$d&student_id=%2$d", subject_id, student_id), this, new HttpManager.OnResponse<AssessmentDataBean>() {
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
            public void onFailed(int code, String message, String original) {
                super.onFailed(code, message, original);
                cancelLoadDialog();
            }

            @Override
            public AssessmentDataBean analyseResult(String originalData) {
                Log.i("result", "->> " + originalData);
                JsonObject obj = new JsonParser().parse(originalData).getAsJsonObject();
                if (obj.has("status") && obj.get("status").getAsInt() == 1) { // 获取数据成功
                    return JsonUtils.fromJson(obj, AssessmentDataBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(AssessmentDataBean assessmentDataBean) {
                if (assessmentDataBean != null) {
                    transferData(assessmentDataBean);
                }
            }
        });

    }

    /**
     * Turns the fetched domains into the mode's row list, numbers structures within each domain
     * with "1.", "2.", and so on, appends a teacher-words header, and shows the saved teacher
     * words in the input.
     */
    private void transferData(AssessmentDataBean assessmentDataBean) {
        Log.i("tag", "--->>> transferData ");
        if (languageShowType == 0) {
            Log.i("tag", "--->>> transferData 0");
            for (AssessmentDataBean.DomainsBean domainsBean : assessmentDataBean.getDomains()) {
                if (!TextUtils.isEmpty(domainsBean.getName())) {
                    AssessmentDataBean.DomainsBean.StructuresBean teacherWord = new AssessmentDataBean.DomainsBean.StructuresBean();
                    teacherWord.setType(true);
                    teacherWord.setTeacherWord(false);
                    teacherWord.setTitle(domainsBean.getName());
                    assessmentContentList.add(teacherWord);
                }
                // Titles are renumbered by changing each bean in place before the whole list is
                // appended. For example, a second structure "Listening" becomes "2.Listening", and
                // numbering restarts in every domain.
                if (domainsBean.getStructures() != null && domainsBean.getStructures().size() > 0) {
                    int i = 0;
                    for (AssessmentDataBean.DomainsBean.StructuresBean structuresBean : domainsBean.getStructures()) {
                        i++;
                        structuresBean.setTitle(i + "." + structuresBean.getTitle());
                        domainsBean.getStructures().set(i - 1, structuresBean);
                    }
                    assessmentContentList.addAll(domainsBean.getStructures());
                }
            }
            AssessmentDataBean.DomainsBean.StructuresBean teacherTitiel = new AssessmentDataBean.DomainsBean.StructuresBean();
            teacherTitiel.setType(true);
            teacherTitiel.setTitle(getResources().getString(R.string.txet_teacher_word));
            teacherTitiel.setTeacherWord(true);
            assessmentContentList.add(teacherTitiel);
            // Setting the text runs the TextWatcher with a null baseline, so loading the saved
            // words records them without marking the screen as changed.
            edt_speak.setText(assessmentDataBean.getTeacher_words());  // 输入框内容
            assessmentAdapter.notifyDataSetChanged();
        } else if (languageShowType == 1 || languageShowType == 2) {
            Log.i("tag", "--->>> transferData 1");
            for (AssessmentDataBean.DomainsBean domainsBean : assessmentDataBean.getDomains()) {
                if (!TextUtils.isEmpty(domainsBean.getName())) {
                    AssessmentDataBean.DomainsBean.StudentStructuresBean teacherWord = new AssessmentDataBean.DomainsBean.StudentStructuresBean();
                    teacherWord.setType(true);
                    teacherWord.setTeacherWord(false);
                    teacherWord.setTitle(domainsBean.getName());
                    assessmentUpdateContentList.add(teacherWord);
                }
                // Mode 1 and 2 rows come from student_structures, whose ids and results belong to
                // the student's existing record and are what the update request sends back.
                if (domainsBean.getStudent_structures() != null && domainsBean.getStudent_structures().size() > 0) {
                    int i = 0;
                    for (AssessmentDataBean.DomainsBean.StudentStructuresBean student_structuresBean : domainsBean.getStudent_structures()) {
                        Log.i("ass", "--->>> " + student_structuresBean.getId() + "->>>" + student_structuresBean.getPoint());
                        i++;
                        student_structuresBean.setTitle(i + "." + student_structuresBean.getTitle());
                        domainsBean.getStudent_structures().set(i - 1, student_structuresBean);
                    }

                    assessmentUpdateContentList.addAll(domainsBean.getStudent_structures());
                }

                for (AssessmentDataBean.DomainsBean.StudentStructuresBean student_structuresBean : assessmentUpdateContentList) {
                    Log.i("ass", "--->>> 333 student_structure_id = " + student_structuresBean.getId() + "--->>> point = " + student_structuresBean.getPoint());
                }
            }
            AssessmentDataBean.DomainsBean.StudentStructuresBean teacherTitiel = new AssessmentDataBean.DomainsBean.StudentStructuresBean();
            teacherTitiel.setType(true);
            teacherTitiel.setTitle(getResources().getString(R.string.txet_teacher_word));
            teacherTitiel.setTeacherWord(true);
            assessmentUpdateContentList.add(teacherTitiel);
            // Empty or missing saved words leave the input untouched, so the watcher baseline
            // stays null until the first edit.
            if (!TextUtils.isEmpty(assessmentDataBean.getTeacher_words())) {
                edt_speak.setText(assessmentDataBean.getTeacher_words());  // 输入框内容
            }
            assessmentUpdateAdapter.notifyDataSetChanged();
        } else if (languageShowType == 4) {
            Log.i("tag", "--->>> transferData 2");
            for (AssessmentDataBean.DomainsBean domainsBean : assessmentDataBean.getDomains()) {
                if (!TextUtils.isEmpty(domainsBean.getName())) {
                    AssessmentDataBean.DomainsBean.StructuresBean teacherWord = new AssessmentDataBean.DomainsBean.StructuresBean();
                    teacherWord.setType(true);
                    teacherWord.setTeacherWord(false);
                    teacherWord.setTitle(domainsBean.getName());
                    assessmentContentList.add(teacherWord);
                }
                if (domainsBean.getStudent_structures() != null && domainsBean.getStudent_structures().size() > 0) {
                    int i = 0;
                    for (AssessmentDataBean.DomainsBean.StructuresBean structuresBean : domainsBean.getStructures()) {
                        i++;
                        structuresBean.setTitle(i + "." + structuresBean.getTitle());
                        domainsBean.getStructures().set(i - 1, structuresBean);
                    }
                    assessmentUpdateContentList.addAll(domainsBean.getStudent_structures());
                }
            }
            AssessmentDataBean.DomainsBean.StructuresBean teacherTitiel = new AssessmentDataBean.DomainsBean.StructuresBean();
            teacherTitiel.setType(true);
            teacherTitiel.setTitle(getResources().getString(R.string.txet_teacher_word));
            teacherTitiel.setTeacherWord(true);
            assessmentContentList.add(teacherTitiel);
            AssessmentDataBean.DomainsBean.StructuresBean teacherWord = new AssessmentDataBean.DomainsBean.StructuresBean();
            teacherWord.setType(false);
            teacherWord.setTitle(assessmentDataBean.getTeacher_words());
            teacher_word = assessmentDataBean.getTeacher_words();
            teacherWord.setTeacherWord(true);
            assessmentContentList.add(teacherWord);
            assessmentAdapter.notifyDataSetChanged();
        }
        // The input area is only revealed once data has been turned into rows, so no text can be
        // entered before the teacher words are loaded.
        layout_edit.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.btn_save_change, R.id.assessment_page_ask, R.id.rl_record_hint})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_change:
                // An explicit save always submits as complete, unlike the back paths, which may
                // send 0.
                is_complete = 1;
                completeAssessment();
                break;
            case R.id.assessment_page_ask:
                showStarInfoDialog();
                break;
            case R.id.rl_record_hint:
                // Clearing the flag stops onEndOfSpeech from restarting dictation and ends the
                // volume loop; a listening session already under way is not stopped here.
                if (isRecording) {
                    isRecording = false;
                    rlRecordHint.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Builds the request from the current rows: mode 0 posts a create with student, subject and
     * structure scores, and every other mode posts an update keyed by student_subject_id. Header
     * and teacher-words rows are skipped because isType or isTeacherWord marks them.
     */
    private void completeAssessment() {
        JsonObject jsonObject = new JsonObject();
        String url;
        if (languageShowType == 0) {
            jsonObject.addProperty("student_id", student_id);
            jsonObject.addProperty("subject_id", subject_id);
            jsonObject.addProperty("teacher_words", teacher_word);
            jsonObject.addProperty("is_complete", is_complete);
            JsonArray array = new JsonArray();
            for (AssessmentDataBean.DomainsBean.StructuresBean structuresBean : assessmentContentList) {
                if (!structuresBean.isType() && !structuresBean.isTeacherWord()) {
                    JsonObject object = new JsonObject();
                    object.addProperty("structure_id", structuresBean.getId());
                    // Unscored rows default to 3, and the default is also written back into the
                    // row. For example, a point of 0 is sent as result 3.
                    if (structuresBean.getPoint() <= 0) {
                        structuresBean.setPoint(3);
                    }
                    object.addProperty("result", structuresBean.getPoint());
                    array.add(object);
                }
            }
            jsonObject.add("structures", array);
            url = "/api/assessmentsv2/student_subject/create/";
        } else {
            // Update rows are keyed by the student structure id and read result, which
            // UpdatePointEdit writes outside mode 0.
            jsonObject.addProperty("student_subject_id", student_subject_id);
            jsonObject.addProperty("teacher_words", teacher_word);
            jsonObject.addProperty("is_complete", is_complete);
            JsonArray array = new JsonArray();
            for (AssessmentDataBean.DomainsBean.StudentStructuresBean student_structuresBean : assessmentUpdateContentList) {
                Log.i("ass", "--->>> student_structure_id = " + student_structuresBean.getId() + "--->>> point = " + student_structuresBean.getPoint());
                if (!student_structuresBean.isType() && !student_structuresBean.isTeacherWord()) {
                    JsonObject object = new JsonObject();
                    object.addProperty("student_structure_id", student_structuresBean.getId());
                    if (student_structuresBean.getResult() <= 0) {
                        student_structuresBean.setResult(3);
                    }
                    object.addProperty("result", student_structuresBean.getResult());
                    array.add(object);
                }
            }
            jsonObject.add("student_structures", array);
            url = "/api/assessmentsv2/student_subject/update/";
        }
        LogUtils.d("zkf url : " + url);
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<Integer>() {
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
            public void onFailed(int code, String message, String original) {
                super.onFailed(code, message, original);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String originalData) {
                JsonObject obj = new JsonParser().parse(originalData).getAsJsonObject();
                if (obj.has("status")) {
                    // The raw status is passed on, so only status 1 closes the screen; any other
                    // value leaves the user on it with the data intact.
                    return obj.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer status) {
                if (status != null && status == 1) {
                    finish();
                }
            }
        });
    }

    // 点评
    @Override
    public void SavePointEdit(Integer position, Integer point) {
        // The position is used directly as an index into assessmentContentList, so it has to
        // follow that list's order, headers included; the bean is changed in place and written
        // back at the same index.
        AssessmentDataBean.DomainsBean.StructuresBean structuresBean = assessmentContentList.get(position);
        structuresBean.setPoint(point);
        assessmentContentList.set(position, structuresBean);
    }


    // 我要修改老师点评有结果时用的
    @Override
    public void UpdatePointEdit(Integer position, Integer point) {
        // Outside mode 0 the score goes into result, the field completeAssessment sends in update
        // requests.
        AssessmentDataBean.DomainsBean.StudentStructuresBean student_structuresBean = assessmentUpdateContentList.get(position);
        if (languageShowType == 0) {
            student_structuresBean.setPoint(point);
        } else {
            student_structuresBean.setResult(point);
        }
        assessmentUpdateContentList.set(position, student_structuresBean);
        for (AssessmentDataBean.DomainsBean.StudentStructuresBean structuresBean : assessmentUpdateContentList) {
            Log.i("ass", "--->>> 222 student_structure_id = " + structuresBean.getId() + "--->>> result = " + structuresBean.getResult());
        }
    }

    //    更新老师点评
    @Override
    public void UpdatePointEdit(Boolean isPoint) {
        LogUtils.d("zkf click:" + isPoint);
        if (isPoint) {
            is_changed = true;
        }
    }

    /* 语音转文字```````````````````````````````````````````````````````````````````````````````````````````````````````````````````*/
    private SpeechRecognizer mIat;                                            //语音识别类
    /**
     * Keyed by each result's sn field in arrival order; touch clears it at the start of every
     * recording.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();     //缓存识别结果
    private String mEngineType = "cloud";                                   //引擎类型
    /**
     * Holds the return code of the last startListening call.
     */
    int ret = 0;
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        private String speakStr;

        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            // 录音中则继续听写
            if (isRecording) {
                // Dictation restarts each time the engine detects the end of speech, so one
                // recording can cover several pauses until the flag is cleared.
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        @Override
        public void onResult(final RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            LogUtils.d("error:" + error.getPlainDescription(true));
            isRecording = false;
            // Any recognition error ends the recording state and hides the hint, which also lets
            // the volume loop stop.
            rlRecordHint.setVisibility(View.GONE);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        // Only this result's text is appended to what is already in the input, and the cursor
        // moves to the end. The append runs the TextWatcher, so dictated text marks the screen as
        // changed.
        private void printResult(RecognizerResult results) {
            String text = SpeechJsonParser.parseIatResult(results.getResultString());
            String sn = null;
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                // optString gives an empty key when sn is absent, and a parse failure leaves the
                // key null, so results without sn share one map slot.
                sn = resultJson.optString("sn");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);

            StringBuilder resultBuffer = new StringBuilder();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            String sentence = edt_speak.getText() + text;
            edt_speak.setText(sentence);
            edt_speak.setSelection(edt_speak.length());
        }
    };

    private void init() {
        // 请勿在字符串中间加入任何分隔符
        SpeechUtility.createUtility(act, "appid=YOUR_APP_ID");
        mIat = SpeechRecognizer.createRecognizer(act, null);          //语音识别类
        // Parameters are applied once here, and every later startListening reuses them.
        setParam();                                               //设置语音识别参数
    }

    //根据用户不同使用习惯，对语音设置不同的识别必要参赛
    private void setParam() {
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("engine_type", mEngineType);
        // These are the engine's silence timeouts in milliseconds: 4000 before speech starts and
        // 1000 after it ends, and the end timeout is what triggers onEndOfSpeech and the restart.
        mIat.setParameter("vad_bos", "4000");
        mIat.setParameter("vad_eos", "1000");
        // Asks the engine to include punctuation in the recognized text.
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("text_encoding", "utf-8");
    }

    private AudioDecode audioDecode;

    /**
     * Decodes a wav file in the background and then feeds the decoded chunks to the recognizer in
     * order before stopListening. A null chunk list cancels recognition instead, and the decoder
     * is released in both cases.
     */
    private void audioDecodeFun(String wavPath) {
        audioDecode = AudioDecode.newInstance();
        audioDecode.setFilePath(wavPath);
        audioDecode.prepare();
        audioDecode.setOnCompleteListener(new AudioDecode.OnCompleteListener() {
            @Override
            public void completed(ArrayList<byte[]> list) {
                if (list != null) {
                    for (byte[] bytes : list) {
                        mIat.writeAudio(bytes, 0, bytes.length);
                    }
                    LogUtils.d("-----------stop", System.currentTimeMillis() + "");
                    mIat.stopListening();
                } else {
                    mIat.cancel();
                    LogUtils.d("--->读取音频流失败");
                }
                audioDecode.release();
            }
        });
        //开始解码
        audioDecode.startAsync();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag first stops both the volume loop and the dictation restart; pending
        // handler messages are then dropped, and the recognizer is cancelled before it is
        // destroyed.
        isRecording = false;
        volumeHandler.removeCallbacksAndMessages(null);
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    /**
     * Moves focus to the edit area before hiding the keyboard, then uses the window token of
     * whatever now holds focus. It returns whether the keyboard was active.
     */
    private boolean hideKeyboard() {
        if (inputMethodManager.isActive(edt_speak)) {
            layout_edit.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    /* 语音按钮触摸处理`````````````````````````````````````````````````````````````````````````````````````````````````````````````````````````````````````*/
    boolean touch(View v, MotionEvent e) {
        if (e == null) return false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                hideKeyboard();       //隐藏键盘
                if (!isRecording) {
                    float curY = e.getY();  //当前y坐标
                    RectF rectF = getRectF();  //语音按钮源范围
                    isRecording = true;
                    mIatResults.clear();  // 清空语音解析内容
                    ret = mIat.startListening(mRecognizerListener);
                    rlRecordHint.setVisibility(View.VISIBLE);
                    // Removing pending messages before sending one keeps a single volume loop
                    // running, even after a quick stop and restart.
                    volumeHandler.removeMessages(0);
                    volumeHandler.sendEmptyMessage(0);
                }
                LogUtils.d("zkf ACTION_DOWN");
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                getRectF();  //语音按钮源范围
                break;
            }
            case MotionEvent.ACTION_UP: {
                LogUtils.d("zkf ACTION_UP");
                break;
            }
        }
        return true;
    }

    private boolean isRecording = false;

    /**
     * Bound to the looper of the thread that constructs the activity, so vlvRecord is updated on
     * that thread.
     */
    private Handler volumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Redraws the level at 0 and, while recording, posts itself again every 400 ms.
            vlvRecord.setLevel(0);
            if (isRecording) {
                sendEmptyMessageDelayed(0, 400);
            }
        }
    };

    //获取按钮允许的按下范围
    private RectF getRectF() {
        //顶端偏移量
        int offset = Resources.getSystem().getDisplayMetrics().heightPixels / 10;
        return new RectF(iv_speech.getX(), iv_speech.getY() - offset, iv_speech.getX() + iv_speech.getWidth(), iv_speech.getY() + iv_speech.getHeight() + offset);
    }

    @Override
    public void onBackPressed() {
        // Unlike the title bar's back button, this treats modes 3 and 4 the same and closes both
        // at once.
        if (languageShowType == 3 || languageShowType == 4) {
            finish();
        } else if (languageShowType == 1) {
            if (is_changed) {
                showDialog(getResources().getString(R.string.text_assessment_save), getResources().getString(R.string.cancel), getResources().getString(R.string.txt_ok));
            } else {
                finish();
            }
        } else {
            // In modes 0 and 2, leaving with changes autosaves as incomplete and closes only on a
            // status 1 reply.
            is_complete = 0;
            if (is_changed) {
                completeAssessment();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.edt_speak) {
            // While the input has text to scroll, the parent is kept from taking the gesture, and
            // it gets control back on release.
            if (canVerticalScroll(edt_speak)) {
                //禁止父类控件拦截Touch事件
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //允许父类控件获取Touch事件
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the EditText still handle the event itself, so it keeps scrolling,
        // selecting and placing the cursor.
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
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

        // Example: a layout height of 600 in a 400 view with 20 padding on each side gives an
        // extent of 360 and a difference of 240. At scrollY 0 that is 0 < 239, which is true. Text
        // shorter than the view gives a difference of 0 or less, and at scrollY 0 that gives
        // false.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }


    @Override
    public void UpdatePointClick(Boolean isPoint) {
        if (isPoint) {
            is_changed = true;
        }
    }

    //学分提示框
    private void showStarInfoDialog() {
        // studentDetail only exists in modes 3 and 4, so the info dialog does nothing in editing
        // modes.
        if(studentDetail == null){
            return;
        }
        final StarInfoDialog dialog = new StarInfoDialog(act, studentDetail.getSubject_id());
        // The dialog is given only the subject id, with an empty message, no image and a blank
        // title; both buttons simply close it.
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(" ")
                .setNative(act.getResources().getString(R.string.cancel))
                .setPositive(act.getResources().getString(R.string.purchase_confirm))
                .setSingle(false).setOnClickBottomListener(new StarInfoDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }
}
