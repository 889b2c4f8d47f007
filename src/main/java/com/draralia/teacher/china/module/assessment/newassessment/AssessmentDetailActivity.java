/*
 * Shows one student's assessment for a subject, in a mode taken from the show_type extra: modes 0,
 * 1 and 2 let the teacher rate items and write a teacher's comment, while modes 3 and 4 only
 * display the saved ratings, teacher words and, when present, guardian words. For the editable
 * modes the screen first fetches the score list to learn how many star levels each item offers,
 * then fetches the student's result detail and flattens domains, sub-domains and items into one
 * row list for an adapter, whose point callbacks implemented here write scores back into that
 * list. Saving posts every item row with its score, the teacher words and a complete-or-draft
 * flag, and closes the screen when the server status is 1. The comment box can be filled by
 * iFlytek speech dictation, which restarts listening after each utterance until recording is
 * cleared and appends each recognized segment to the box. Back navigation closes, asks to save, or
 * saves a draft, depending on the mode and on whether anything changed.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.OrientationHelper;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AssessmentDataBean;
import com.draralia.teacher.china.model.AssessmentDetail;
import com.draralia.teacher.china.model.AssessmentStarNum;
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

/**
 * 评估表 详情
 * assessment_detail_info
 */

public class AssessmentDetailActivity extends BaseActivity implements AssessmentAdapter.CheckEditPointListener, AssessmentUpdateAdapter.UpdateEditPointListener, AssessmentUpdateAdapter.UpdateEditPointClickListener, View.OnTouchListener, AssessmentAdapter.AssessmentUpdateEditPointClickListener {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_assessment)
    RecyclerView rv_assessment;
    @BindView(R.id.layout_edit)
    RelativeLayout layout_edit;
    @BindView(R.id.edt_speak)
    EditText edt_speak;
    @BindView(R.id.iv_speech)
    ImageView iv_speech;
    @BindView(R.id.btn_save_change)
    CustomerButton btn_save_change;
    /**
     * The five star layouts are changed only by getStar, which reveals the first N of them, where
     * N is the size of the score list; a count outside 1 to 5 leaves all of them as the layout set
     * them.
     */
    @BindView(R.id.star01)
    LinearLayout star01;
    @BindView(R.id.star02)
    LinearLayout star02;
    @BindView(R.id.star03)
    LinearLayout star03;
    @BindView(R.id.star04)
    LinearLayout star04;
    @BindView(R.id.star05)
    LinearLayout star05;
    /**
     * Redrawn by volumeHandler on each tick while dictation runs.
     */
    @BindView(R.id.vlv_record)
    VoiceLevelView vlvRecord;
    /**
     * Made visible when a dictation session starts. It is hidden on a recognizer error or when
     * tapped, and the tap also clears isRecording, which ends the restart loop.
     */
    @BindView(R.id.rl_record_hint)
    RelativeLayout rlRecordHint;

    /**
     * Adapter for mode 0, built over assessmentContentList; its point callback arrives in
     * SavePointEdit.
     */
    private AssessmentAdapter assessmentAdapter;
    /**
     * Adapter for modes 1 and 2, built over assessmentUpdateContentList; its callbacks arrive in
     * UpdatePointEdit and UpdatePointClick.
     */
    private AssessmentUpdateAdapter assessmentUpdateAdapter;
    /**
     * Flat row list for mode 0: domain header rows (type true), numbered item rows and a final
     * teacher-words header row; completeAssessment sends the point value of each item row.
     */
    private List<AssessmentDataBean.DomainsBean.StructuresBean> assessmentContentList = new ArrayList<>();
    /**
     * Flat row list for modes 1 and 2, laid out like assessmentContentList, but completeAssessment
     * reads each item row's result instead of its point.
     */
    private List<AssessmentDataBean.DomainsBean.StudentStructuresBean> assessmentUpdateContentList = new ArrayList<>();
    /**
     * Read-only rows for modes 3 and 4, filled by transferDataDetai with headers, numbered items,
     * teacher words and optional guardian words.
     */
    private List<AssessmentDetail.DomainsBean.StudentStructuresBean> domainsList = new ArrayList<>();

    /**
     * Set from the show_type extra in getLayoutId. Besides the three values noted, 3 selects the
     * read-only detail layout and 4 the parent layout, and the branches throughout this class
     * switch on it.
     */
    private int languageShowType = 0;// 0:未评估 1:已评估 2:升级评估
    /**
     * Defaults to -1 when the extra is absent and is sent as-is in the star, detail and save
     * requests.
     */
    private int subject_id = -1;
    /**
     * Taken from the parcelled student in modes 0, 1 and 2; modes 3 and 4 leave it at -1 and key
     * their request on the student subject id instead.
     */
    private int student_id = -1;
    /**
     * Guardian-submission flag from the intent. In mode 4 a value of 0 hides the
     * teacher-and-parent block, and the value is also handed to the detail adapter.
     */
    private int m_Allow_guardian_submission = -1;
    private int student_subject_id = -1;
    /**
     * Kept in step with edt_speak by its TextWatcher and sent as teacher_words; it stays null
     * until the box first receives text or transferDataDetai seeds it.
     */
    private String teacher_word;  //评估上传内容
    /**
     * Set just before each completeAssessment call: the complete button uses 1, the back paths
     * that save directly use 0, and the save dialog picks the value by mode.
     */
    private int is_complete = 1; //评估状态 (判断是暂存 还是完成) - 0:暂存 1:完成
    /**
     * Source of the title and student_id in mode 0.
     */
    private AssessmentStudent.DataBean.NotEvaluatedListBean notEvaluated;
    /**
     * Source of the title and student_id in modes 1 and 2.
     */
    private AssessmentStudent.DataBean.EvaluatedListBean evaluated;

    /**
     * Set by edits to the comment box and by the adapters' click callbacks, and never reset to
     * false. The back paths use it to choose between closing, prompting and saving.
     */
    private boolean is_changed = false; //评估是否修改

    /**
     * Recognized segments keyed by each result's sn field. The LinkedHashMap keeps them in arrival
     * order, a repeated sn replaces its earlier text, and the map is emptied when a new press
     * starts recording.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Created and configured once in init, restarted per utterance by the listener, and cancelled
     * and destroyed in onDestroy.
     */
    private SpeechRecognizer mIat;
    /**
     * Passed to the recognizer as its engine_type in setParam.
     */
    private String mEngineType = "cloud";
    /**
     * Holds the decoder for the current audio file until its completion callback releases it.
     */
    private AudioDecode audioDecode;

    private AssessmentDetailAdapter assessmentDetailAdapter;
    /**
     * Source of the title and the student subject id in modes 3 and 4.
     */
    private ThemeDetailStudent.StudentsBean studentDetail;

    /**
     * Copy of the guardian words, kept when transferDataDetai adds them as a row.
     */
    private String parent_word;

    /**
     * Number of score levels, -1 until getStar succeeds. It is stamped on each item row and used
     * as the score for any item left at zero or below when saving.
     */
    private int starNum = -1;

    /**
     * Fetched in bindFinish and used by hideKeyboard.
     */
    private InputMethodManager inputMethodManager;

    /**
     * 获取布局id
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        // The mode is read before any view is inflated, so this is where languageShowType gets its
        // value; 3 selects the detail layout, 4 the parent layout, and every other value,
        // including the default 0, the editable content layout.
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
     * Runs setup once views are bound: the input manager is fetched first because hideKeyboard
     * relies on it, then the recognizer is configured, then initView wires the views and starts
     * loading data.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        init();
        initView();
    }

    /**
     * 初始化action
     */
    private void initView() {
        // With nested scrolling off, the list does not dispatch nested scroll events to an
        // enclosing scrolling parent; the layout manager and divider are the same in every mode.
        rv_assessment.setNestedScrollingEnabled(false);
        rv_assessment.setLayoutManager(new WrapContentLinearLayoutManager(act, OrientationHelper.VERTICAL, false));
        rv_assessment.addItemDecoration(new DividerItemDecoration(act, 1, 2, R.color.light_divider_color));

        // Touches on the comment box go to onTouch below, which lets the box scroll its own text
        // inside a scrolling parent.
        edt_speak.setOnTouchListener(this);

        // Both extras fall back to -1 when the caller did not supply them.
        subject_id = getIntent().getIntExtra("subject_id", -1);
        m_Allow_guardian_submission = getIntent().getIntExtra("m_Allow_guardian_submission", -1);
        // findViewById returns null when the inflated layout has no view with that id, hence the
        // check before hiding it.
        if (languageShowType == 4 && m_Allow_guardian_submission == 0) {
            LinearLayout linearLayout = findViewById(R.id.ll_teatcher_and_parent);
            if (linearLayout != null) linearLayout.setVisibility(View.GONE);
        }
        LogUtils.d("zkf languageShowType:" + languageShowType);
        // Mode 0 shows the complete button and a fresh adapter over the still-empty row list; rows
        // arrive later through getStar, getData and transferData.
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
        } else {
            // The read-only modes hide the save button entirely and bind the detail adapter, which
            // also receives the guardian flag.
            if (languageShowType == 3 || languageShowType == 4) {
                btn_save_change.setVisibility(View.GONE);
                studentDetail = getIntent().getBundleExtra("student").getParcelable("student_info");
                title_bar.setTitle(studentDetail.getStudent_name());

                assessmentDetailAdapter = new AssessmentDetailAdapter(domainsList, languageShowType, m_Allow_guardian_submission);
                rv_assessment.setAdapter(assessmentDetailAdapter);
                assessmentDetailAdapter.notifyDataSetChanged();
            }
        }
        // Title-bar back: mode 3 closes at once and mode 1 asks before discarding changes. Every
        // other mode saves unsaved changes as a draft with is_complete 0 and closes only after
        // that save succeeds, or closes directly when nothing changed.
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (languageShowType == 3) {
                    finish();
                } else {
                    if (languageShowType == 1) {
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
            }
        });

        // Read-only modes load the saved words directly; editable modes must first learn the star
        // count, because getStar chains into getData.
        if (languageShowType == 3 || languageShowType == 4) {
            getParentDetail();
        } else {
            getStar();
        }

        // Only afterTextChanged does work: it marks the assessment changed and mirrors the text
        // into teacher_word.
        edt_speak.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first text seen while teacher_word is null, such as the server's words set
                // by transferData, is recorded without counting as a change. After that, typing
                // "abcd" over "abc" sets is_changed, while setting the same text again does not.
                if (teacher_word != null && !teacher_word.equals(s.toString())) {
                    is_changed = true;
                }
                teacher_word = s.toString();
            }
        });

    }

    /**
     * Fetches the saved assessment for the student subject of modes 3 and 4, shows the loading
     * dialog from start until completion or failure, and passes a parsed response to
     * transferDataDetai.
     */
    private void getParentDetail() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("student_subject_id", String.valueOf(studentDetail.getStudent_subject_id()));
        HttpManager.get("/api/assessmentsv2/student_subject/view_guardian_words/", params, this, new HttpManager.OnResponse<AssessmentDetail>() {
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
            public void onFailed(int code, String error, String tip) {
                super.onFailed(code, error, tip);
                cancelLoadDialog();
            }

            @Override
            public AssessmentDetail analyseResult(String result) {
                // The body becomes an AssessmentDetail only when it has a status field equal to 1;
                // any other body yields null, which onSuccess ignores, so the list stays empty.
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    AssessmentDetail assessmentResponse = JsonUtils.fromJson(jsonObject, AssessmentDetail.class);
                    return assessmentResponse != null ? assessmentResponse : null;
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

    private void transferDataDetai(AssessmentDetail response) {


        Log.i("tag", "--->>> transferDataDetai");

        // For each domain a header row is added when its name is non-empty, followed by its items
        // with titles prefixed by their 1-based position, so items "Listen" and "Speak" become
        // "1.Listen" and "2.Speak"; numbering restarts in each domain.
        for (AssessmentDetail.DomainsBean domainsBean : response.getDomains()) {
            if (!TextUtils.isEmpty(domainsBean.getName())) {
                AssessmentDetail.DomainsBean.StudentStructuresBean sb = new AssessmentDetail.DomainsBean.StudentStructuresBean();
                sb.setType(true);
                sb.setTeacherWord(false);
                sb.setTitle(domainsBean.getName());
                domainsList.add(sb);
            }

            // Item titles are rewritten in place on the response objects before the whole item
            // list is appended.
            if (domainsBean.getStudent_structures() != null && domainsBean.getStudent_structures().size() > 0) {
                int i = 0;
                for (AssessmentDetail.DomainsBean.StudentStructuresBean structuresBean : domainsBean.getStudent_structures()) {
                    i++;
                    structuresBean.setTitle(i + "." + structuresBean.getTitle());
                    // Writes the same element back at its own index; the title change already
                    // happened on that object.
                    domainsBean.getStudent_structures().set(i - 1, structuresBean);
                }
                domainsList.addAll(domainsBean.getStudent_structures());
            }

        }
        // After all domains come a teacher-words header row and a row holding the teacher words as
        // its title; both carry the teacher-word flag, which sets them apart from item rows.
        AssessmentDetail.DomainsBean.StudentStructuresBean sb_teachers = new AssessmentDetail.DomainsBean.StudentStructuresBean();
        sb_teachers.setType(true);
        sb_teachers.setTitle(getResources().getString(R.string.txet_teacher_word));
        sb_teachers.setTeacherWord(true);
        domainsList.add(sb_teachers);

        AssessmentDetail.DomainsBean.StudentStructuresBean sb_teacher_words = new AssessmentDetail.DomainsBean.StudentStructuresBean();
        sb_teacher_words.setType(false);
        sb_teacher_words.setTitle(response.getTeacher_words());
        teacher_word = response.getTeacher_words();
        sb_teacher_words.setTeacherWord(true);
        domainsList.add(sb_teacher_words);

        // The guardian header and guardian-words rows are added only when the response carries
        // non-empty guardian words.
        if (!TextUtils.isEmpty(response.getGuardian_words())) {
            AssessmentDetail.DomainsBean.StudentStructuresBean sb_parent = new AssessmentDetail.DomainsBean.StudentStructuresBean();
            sb_parent.setType(true);
            sb_parent.setTitle(getResources().getString(R.string.txet_parent_word));
            sb_parent.setTeacherWord(true);
            domainsList.add(sb_parent);

            AssessmentDetail.DomainsBean.StudentStructuresBean sb_parent_word = new AssessmentDetail.DomainsBean.StudentStructuresBean();
            sb_parent_word.setType(false);
            parent_word = response.getGuardian_words();
            sb_parent_word.setTitle(parent_word);
            sb_parent_word.setTeacherWord(true);
            domainsList.add(sb_parent_word);
        }

        // One full refresh after all rows are in place.
        assessmentDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 对话框
     *
     * @param content
     * @param negative
     * @param positive
     */
    private void showDialog(String content, String negative, String positive) {
        // The negative button closes without saving; the positive one submits, and the screen then
        // closes only if that save returns status 1.
        new AlertDialog.Builder(this).setMessage(content).setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Modes 0 and 2 save a draft and other modes a completed assessment. Both back
                // paths open this dialog only in mode 1, so there the positive button submits with
                // is_complete 1.
                if (languageShowType == 0 || languageShowType == 2) {
                    is_complete = 0;
                } else {
                    is_complete = 1;
                }
                completeAssessment();
            }
        }).create().show();
    }

    /**
     * Single-button message whose button only dismisses it.
     */
    private void showNoTeacherLanguageDialog(String title, String btnTitle) {
        new AlertDialog.Builder(this).setMessage(title).setPositiveButton(btnTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Fetches the subject's score list to size the star legend and then calls getData, so starNum
     * is set before any item row is built; a null response or null list stops the chain and no
     * rows load.
     */
    private void getStar() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("subject_id", String.valueOf(subject_id));
        HttpManager.get("/api/assessmentsv2/scores/get_score_for_assessment/", params, this, new HttpManager.OnResponse<AssessmentStarNum>() {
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
            public void onFailed(int code, String error, String tip) {
                super.onFailed(code, error, tip);
                cancelLoadDialog();
            }

            @Override
            public AssessmentStarNum analyseResult(String result) {
                Log.i("result", "->> " + result);
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // This endpoint's body is checked for a success field equal to 1, where the other
                // requests check status.
                if (jsonObject.has("success") && jsonObject.get("success").getAsInt() == 1) {
                    return JsonUtils.fromJson(jsonObject, AssessmentStarNum.class);
                }
                return null;
            }

            @Override
            public void onSuccess(AssessmentStarNum response) {
                if (response != null && response.getScore_list() != null) {
                    // The list size is the star count; for example, a list of three entries shows
                    // star01 to star03 and later stamps 3 on each item row.
                    starNum = response.getScore_list().size();
                    if (starNum == 1) {
                        star01.setVisibility(View.VISIBLE);
                    } else if (starNum == 2) {
                        star01.setVisibility(View.VISIBLE);
                        star02.setVisibility(View.VISIBLE);
                    } else if (starNum == 3) {
                        star01.setVisibility(View.VISIBLE);
                        star02.setVisibility(View.VISIBLE);
                        star03.setVisibility(View.VISIBLE);
                    } else if (starNum == 4) {
                        star01.setVisibility(View.VISIBLE);
                        star02.setVisibility(View.VISIBLE);
                        star03.setVisibility(View.VISIBLE);
                        star04.setVisibility(View.VISIBLE);
                    } else if (starNum == 5) {
                        star01.setVisibility(View.VISIBLE);
                        star02.setVisibility(View.VISIBLE);
                        star03.setVisibility(View.VISIBLE);
                        star04.setVisibility(View.VISIBLE);
                        star05.setVisibility(View.VISIBLE);
                    }

                    getData();
                }
            }
        });
    }

    /**
     * Loads the student's result detail for the subject; a body whose status is 1 is parsed and
     * handed to transferData, while any other yields null and nothing is shown.
     */
    private void getData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("subject_id", String.valueOf(subject_id));
        params.put("student_id", String.valueOf(student_id));
        HttpManager.get("/api/assessmentsv2/student_assessments/result_detail/", params, this, new HttpManager.OnResponse<AssessmentDataBean>() {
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
            public void onFailed(int code, String error, String tip) {
                super.onFailed(code, error, tip);
                cancelLoadDialog();
            }

            @Override
            public AssessmentDataBean analyseResult(String result) {
                Log.i("result", "->> " + result);
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return JsonUtils.fromJson(jsonObject, AssessmentDataBean.class);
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
     * Builds the row list for the current mode, refreshes its adapter, then reveals the comment
     * area. Rows follow the server's domain order.
     */
    private void transferData(AssessmentDataBean response) {
        Log.i("tag","--->>> transferData ");

        if (languageShowType == 0) {

            Log.i("tag","--->>> transferData 0");

            // Mode 0. A domain with has_sub_domain 1 and at least one sub-domain yields, per
            // sub-domain, a header row carrying the domain name with the sub-domain name as child
            // text, then that sub-domain's items; two sub-domains of 3 and 2 items give header, 3
            // items, header, 2 items, with the domain name shown twice.
            for (AssessmentDataBean.DomainsBean domainsBean : response.getDomains()) {
                if (domainsBean.getHas_sub_domain() == 1 && domainsBean.getSub_domains() != null && domainsBean.getSub_domains().size() > 0) {
                    for (AssessmentDataBean.DomainsBean.SubDomainsBean stuBean : domainsBean.getSub_domains()) {
                        if (!TextUtils.isEmpty(domainsBean.getName())) {
                            AssessmentDataBean.DomainsBean.StructuresBean sb = new AssessmentDataBean.DomainsBean.StructuresBean();
                            sb.setType(true);
                            sb.setTeacherWord(false);
                            sb.setTitle(domainsBean.getName());
                            sb.setHas_sub_domain(domainsBean.getHas_sub_domain());
                            sb.setChildSay(stuBean.getNameX());
                            assessmentContentList.add(sb);
                        }
                        // Item numbering restarts at 1 for each sub-domain, and the numbered text,
                        // such as "1、title", goes into lastSay rather than title.
                        int i = 0;
                        for (AssessmentDataBean.DomainsBean.SubDomainsBean.StructuresBean structuresBean : stuBean.getStructuresX()) {
                            AssessmentDataBean.DomainsBean.StructuresBean sb = new AssessmentDataBean.DomainsBean.StructuresBean();
                            i++;
                            sb.setLastSay(i + "、" + structuresBean.getTitle());
                            // Each item row copies the ids and stored result and carries the star
                            // count fetched by getStar.
                            sb.setStarNum(starNum);
                            sb.setStructure_id(structuresBean.getStructure_id());
                            sb.setStudent_structure_id(structuresBean.getStudent_structure_id());
                            sb.setResult(structuresBean.getResult());
                            assessmentContentList.add(sb);
                        }
                    }
                }
                // A domain with has_sub_domain 0 and a non-null item list yields one header and
                // its numbered items; a domain matching neither test adds no rows.
                if (domainsBean.getHas_sub_domain() == 0 && domainsBean.getStructures() != null) {
                    if (!TextUtils.isEmpty(domainsBean.getName())) {
                        AssessmentDataBean.DomainsBean.StructuresBean sb = new AssessmentDataBean.DomainsBean.StructuresBean();
                        sb.setType(true);
                        sb.setTeacherWord(false);
                        sb.setTitle(domainsBean.getName());
                        sb.setHas_sub_domain(domainsBean.getHas_sub_domain());
                        assessmentContentList.add(sb);
                    }
                    int i = 0;
                    for (AssessmentDataBean.DomainsBean.StructuresBean structuresBean : domainsBean.getStructures()) {
                        AssessmentDataBean.DomainsBean.StructuresBean sb = new AssessmentDataBean.DomainsBean.StructuresBean();
                        i++;
                        sb.setLastSay(i + "、" + structuresBean.getTitle());
                        sb.setStarNum(starNum);
                        sb.setStructure_id(structuresBean.getStructure_id());
                        sb.setStudent_structure_id(structuresBean.getStudent_structure_id());
                        sb.setResult(structuresBean.getResult());
                        assessmentContentList.add(sb);
                    }
                }
            }
            // A teacher-words header closes the list; the words themselves go into the edit box
            // rather than into a row.
            AssessmentDataBean.DomainsBean.StructuresBean sb_teachers = new AssessmentDataBean.DomainsBean.StructuresBean();
            sb_teachers.setType(true);
            sb_teachers.setTitle(getResources().getString(R.string.txet_teacher_word));
            sb_teachers.setTeacherWord(true);
            assessmentContentList.add(sb_teachers);

            // Setting the text fires the TextWatcher; if teacher_word is still null at this point,
            // the watcher only records the text without marking a change.
            edt_speak.setText(response.getTeacher_words());

            assessmentAdapter.notifyDataSetChanged();
        } else if (languageShowType == 1 || languageShowType == 2) {
            // Modes 1 and 2 build the same rows with the same numbering as mode 0, but into
            // assessmentUpdateContentList, whose item rows are later saved from their result
            // field.
            Log.i("tag","--->>> transferData 1");
            for (AssessmentDataBean.DomainsBean domainsBean : response.getDomains()) {
                if (domainsBean.getHas_sub_domain() == 1 && domainsBean.getSub_domains() != null && domainsBean.getSub_domains().size() > 0) {
                    for (AssessmentDataBean.DomainsBean.SubDomainsBean stuBean : domainsBean.getSub_domains()) {
                        if (!TextUtils.isEmpty(domainsBean.getName())) {
                            AssessmentDataBean.DomainsBean.StudentStructuresBean sb = new AssessmentDataBean.DomainsBean.StudentStructuresBean();
                            sb.setType(true);
                            sb.setTeacherWord(false);
                            sb.setTitle(domainsBean.getName());
                            sb.setHas_sub_domain(domainsBean.getHas_sub_domain());
                            sb.setChildSay(stuBean.getNameX());
                            assessmentUpdateContentList.add(sb);
                        }
                        int i = 0;
                        for (AssessmentDataBean.DomainsBean.SubDomainsBean.StructuresBean structuresBean : stuBean.getStructuresX()) {
                            AssessmentDataBean.DomainsBean.StudentStructuresBean sb = new AssessmentDataBean.DomainsBean.StudentStructuresBean();
                            i++;
                            sb.setLastSay(i + "、" + structuresBean.getTitle());
                            sb.setStarNum(starNum);
                            sb.setStructure_id(structuresBean.getStructure_id());
                            sb.setStudent_structure_id(structuresBean.getStudent_structure_id());
                            sb.setResult(structuresBean.getResult());
                            assessmentUpdateContentList.add(sb);
                        }
                    }
                }
                if (domainsBean.getHas_sub_domain() == 0 && domainsBean.getStructures() != null) {
                    if (!TextUtils.isEmpty(domainsBean.getName())) {
                        AssessmentDataBean.DomainsBean.StudentStructuresBean sb = new AssessmentDataBean.DomainsBean.StudentStructuresBean();
                        sb.setType(true);
                        sb.setTeacherWord(false);
                        sb.setTitle(domainsBean.getName());
                        sb.setHas_sub_domain(domainsBean.getHas_sub_domain());
                        assessmentUpdateContentList.add(sb);
                    }
                    int i = 0;
                    for (AssessmentDataBean.DomainsBean.StructuresBean structuresBean : domainsBean.getStructures()) {
                        AssessmentDataBean.DomainsBean.StudentStructuresBean sb = new AssessmentDataBean.DomainsBean.StudentStructuresBean();
                        i++;
                        sb.setLastSay(i + "、" + structuresBean.getTitle());
                        sb.setStarNum(starNum);
                        sb.setStructure_id(structuresBean.getStructure_id());
                        sb.setStudent_structure_id(structuresBean.getStudent_structure_id());
                        sb.setResult(structuresBean.getResult());
                        assessmentUpdateContentList.add(sb);
                    }
                }

                for (AssessmentDataBean.DomainsBean.StudentStructuresBean studentStructuresBean: assessmentUpdateContentList ) {
                    Log.i("ass", "--->>> 333 student_structure_id = " + studentStructuresBean.getId() + "--->>> point = " + studentStructuresBean.getPoint());
                }
            }
            AssessmentDataBean.DomainsBean.StudentStructuresBean sb_teachers = new AssessmentDataBean.DomainsBean.StudentStructuresBean();
            sb_teachers.setType(true);
            sb_teachers.setTitle(getResources().getString(R.string.txet_teacher_word));
            sb_teachers.setTeacherWord(true);
            assessmentUpdateContentList.add(sb_teachers);
            // The box is filled only when the saved words are non-empty, so teacher_word can stay
            // null until the teacher first types.
            if (!TextUtils.isEmpty(response.getTeacher_words())){
                edt_speak.setText(response.getTeacher_words());
            }
            assessmentUpdateAdapter.notifyDataSetChanged();
        } else if (languageShowType == 4) {
            Log.i("tag","--->>> transferData 2");
            for (AssessmentDataBean.DomainsBean domainsBean : response.getDomains()) {
                if (!TextUtils.isEmpty(domainsBean.getName())) {
                    AssessmentDataBean.DomainsBean.StructuresBean sb = new AssessmentDataBean.DomainsBean.StructuresBean();
                    sb.setType(true);
                    sb.setTeacherWord(false);
                    sb.setTitle(domainsBean.getName());
                    assessmentContentList.add(sb);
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
            AssessmentDataBean.DomainsBean.StructuresBean sb_teachers = new AssessmentDataBean.DomainsBean.StructuresBean();
            sb_teachers.setType(true);
            sb_teachers.setTitle(getResources().getString(R.string.txet_teacher_word));
            sb_teachers.setTeacherWord(true);
            assessmentContentList.add(sb_teachers);

            AssessmentDataBean.DomainsBean.StructuresBean sb_teacher_words = new AssessmentDataBean.DomainsBean.StructuresBean();
            sb_teacher_words.setType(false);
            sb_teacher_words.setTitle(response.getTeacher_words());
            teacher_word = response.getTeacher_words();
            sb_teacher_words.setTeacherWord(true);
            assessmentContentList.add(sb_teacher_words);

            assessmentAdapter.notifyDataSetChanged();
        }

        // The comment area becomes visible only once data has been transferred, so it stays hidden
        // if either request fails.
        layout_edit.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the help icon, the save button and the recording hint.
     */
    @OnClick({R.id.assessment_page_ask, R.id.btn_save_change, R.id.rl_record_hint})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.assessment_page_ask:
                showStarInfoDialog();
                break;
            case R.id.rl_record_hint:
                // Tapping the hint while recording clears isRecording, so the next end of speech
                // does not start a new session; the session already running is left to finish.
                if (isRecording) {
                    isRecording = false;
                    rlRecordHint.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_save_change://完成评估
                // The button always submits as complete, whatever the mode.
                is_complete = 1;
                completeAssessment();
                break;
        }
    }

    /**
     * 提交评估数据(暂存或完成)
     */
    private void completeAssessment() {
        // Builds one JSON body of student id, subject id, teacher words, completion flag and a
        // structures array, and posts it to the save endpoint.
        JsonObject jsonObject = new JsonObject();
        if (languageShowType == 0) {
            jsonObject.addProperty("student_id", student_id);
            jsonObject.addProperty("subject_id", subject_id);
            jsonObject.addProperty("teacher_words", teacher_word);
            jsonObject.addProperty("is_complete", is_complete);
            JsonArray structures = new JsonArray();
            for (AssessmentDataBean.DomainsBean.StructuresBean structuresBean : assessmentContentList) {
                // Header and teacher-word rows are skipped, so the array holds one entry per item
                // row in list order.
                if (!structuresBean.isType() && !structuresBean.isTeacherWord()) {
                    JsonObject dataItem = new JsonObject();
                    dataItem.addProperty("structure_id", structuresBean.getStructure_id());
                    dataItem.addProperty("student_structure_id", structuresBean.getStudent_structure_id());
                    // An item whose point is zero or below is saved with starNum, and the row is
                    // updated to match; with 5 stars, an untouched item is sent as 5.
                    if (structuresBean.getPoint() <= 0) {
                        structuresBean.setPoint(starNum);
                    }
                    dataItem.addProperty("result", structuresBean.getPoint());
                    structures.add(dataItem);
                }
            }
            jsonObject.add("structures", structures);
        } else {
            jsonObject.addProperty("student_id", student_id);
            jsonObject.addProperty("subject_id", subject_id);
            jsonObject.addProperty("teacher_words", teacher_word);
            jsonObject.addProperty("is_complete", is_complete);
            JsonArray structures = new JsonArray();
            // Modes other than 0 save assessmentUpdateContentList, using each item's result with
            // the same starNum fallback for values of zero or below.
            for (AssessmentDataBean.DomainsBean.StudentStructuresBean student_structures : assessmentUpdateContentList) {
                Log.i("ass","--->>> student_structure_id = " + student_structures.getId() + "--->>> point = " + student_structures.getPoint());
                if (!student_structures.isType() && !student_structures.isTeacherWord()) {
                    JsonObject dataItem = new JsonObject();
                    dataItem.addProperty("structure_id", student_structures.getStructure_id());
                    dataItem.addProperty("student_structure_id", student_structures.getStudent_structure_id());
                    if (student_structures.getResult() <= 0) {
                        student_structures.setResult(starNum);
                    }
                    dataItem.addProperty("result", student_structures.getResult());
                    structures.add(dataItem);
                }
            }
            jsonObject.add("structures", structures);
        }
        LogUtils.d("zkf url : " + "/api/assessmentsv2/student_assessments/save_result/");
        // The loading dialog covers the request, and the response status is passed through as an
        // Integer.
        HttpManager.post("/api/assessmentsv2/student_assessments/save_result/", jsonObject, this, new HttpManager.OnResponse<Integer>() {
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
            public void onFailed(int code, String error, String tip) {
                super.onFailed(code, error, tip);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // A missing status field gives null, which onSuccess treats like any status other
                // than 1.
                if (jsonObject.has("status")) {
                    return jsonObject.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer response) {
                // Only status 1 closes the screen; any other outcome leaves it open with its
                // edits, so the user can submit again.
                if (response != null && response == 1) {
                    finish();
                }
            }
        });
    }

    /**
     * 接口回调 - 类型回调
     *
     * @param position
     */
    @Override
    public void SavePointEdit(Integer position, Integer point) {
        // Callback from the mode-0 adapter: stores the chosen score as the point of the row at
        // position, which completeAssessment later sends; position must index
        // assessmentContentList.
        AssessmentDataBean.DomainsBean.StructuresBean mStructuresBean = assessmentContentList.get(position);
        mStructuresBean.setPoint(point);
        assessmentContentList.set(position, mStructuresBean);
    }

    @Override
    public void UpdatePointEdit(Integer position, Integer point) {
        // Callback from the update adapter, where position indexes assessmentUpdateContentList. In
        // mode 0 the score goes to point; otherwise it goes to result, the field
        // completeAssessment reads for these rows.
        AssessmentDataBean.DomainsBean.StudentStructuresBean mStudentStructuresBean = assessmentUpdateContentList.get(position);
        if (languageShowType == 0) {
            mStudentStructuresBean.setPoint(point);
        } else {
            mStudentStructuresBean.setResult(point);
        }
        assessmentUpdateContentList.set(position, mStudentStructuresBean);
        for (AssessmentDataBean.DomainsBean.StudentStructuresBean studentStructuresBean: assessmentUpdateContentList ) {
            Log.i("ass", "--->>> 222 student_structure_id = " + studentStructuresBean.getId() + "--->>> result = " + studentStructuresBean.getResult());
        }
    }

    /**
     * Click notification from an adapter: true marks the assessment changed, and false is ignored.
     */
    @Override
    public void UpdatePointEdit(Boolean click) {
        LogUtils.d("zkf click:" + click);
        if (click) {
            is_changed = true;
        }
    }

    // 加载页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields stay null until ButterKnife.bind runs here.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 语音转文字功能
     */
    // 语音配置对象初始化
    private void init() {
        // 初始化识别对象
        SpeechUtility.createUtility(act, "appid=YOUR_APP_ID");
        // The recognizer is created with no init listener and configured at once by setParam, so
        // every session started later uses the same settings.
        mIat = SpeechRecognizer.createRecognizer(act, null);
        setParam();
    }

    /**
     * 参数设置
     */
    private void setParam() {
        // 设置识别领域
        mIat.setParameter("domain", "iat");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置普通话，若要识别中文，请将language设为"zh_cn"，并将accent设为"mandarin"，否则将出现误差
        mIat.setParameter("accent", "mandarin");
        // 设置引擎类型
        mIat.setParameter("engine_type", mEngineType);
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");//VAD_BOS:最大语音前端点 VAD_EOS:最大语音后端点
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频格式
        mIat.setParameter("audio_format", "wav");
        // All parameters are set once on mIat at init time, and each startListening call reuses
        // them.
        mIat.setParameter("text_encoding", "utf-8");
    }

    /**
     * 解码音频文件并写入识别器
     *
     * @param path
     */
    private void audioDecodeFun(String path) {

        // Decodes an audio file and feeds the result to the recognizer instead of the microphone;
        // the completion listener is set before startAsync begins decoding.
        audioDecode = AudioDecode.newInstance();
        audioDecode.setFilePath(path);
        audioDecode.prepare();
        audioDecode.setOnCompleteListener(new AudioDecode.OnCompleteListener() {
            @Override
            public void completed(ArrayList<byte[]> pcmList) {
                // A null chunk list means decoding failed, so the recognition is cancelled;
                // otherwise every PCM chunk is written in order, and stopListening tells the
                // recognizer the input has ended.
                if (pcmList != null) {
                    for (byte[] dataItem : pcmList) {
                        mIat.writeAudio(dataItem, 0, dataItem.length);
                    }
                    LogUtils.d("-----------stop", System.currentTimeMillis() + "");
                    mIat.stopListening();
                } else {
                    mIat.cancel();
                    LogUtils.d("--->读取音频流失败");
                }
                // The decoder is released in both cases once its output has been handled.
                audioDecode.release();
            }
        });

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
        // Clearing isRecording first stops the listener from starting new sessions and the handler
        // from re-queuing ticks. Passing null removes every pending message, and then the
        // recognizer is cancelled and destroyed before the activity is torn down.
        isRecording = false;
        volumeHandler.removeCallbacksAndMessages(null);
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns true when the input method was active for the comment box: focus moves to the edit
     * container first, then the keyboard is hidden through the window token of whichever view
     * holds focus.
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
     * 监听器:点击事件监听
     *
     * @param v
     * @param event
     * @return
     */
    boolean touch(View v, MotionEvent event) {
        // Press handler for dictation: a press hides the keyboard and, unless a session is already
        // running, clears the old segments, starts listening with mRecognizerListener, shows the
        // recording hint and starts the volume ticks. Move and release events change no state.
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideKeyboard();
                if (!isRecording) {
                    float y = event.getY();
                    RectF rectF = getRectF();
                    isRecording = true;
                    mIatResults.clear();
                    ret = mIat.startListening(mRecognizerListener);
                    rlRecordHint.setVisibility(View.VISIBLE);
                    // Removing any queued tick before sending one keeps a single tick chain
                    // running.
                    volumeHandler.removeMessages(0);
                    volumeHandler.sendEmptyMessage(0);
                }
                LogUtils.d("zkf ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                RectF rectFMove = getRectF();
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.d("zkf ACTION_UP");
                break;
        }
        // Returns true for every non-null event, claiming the gesture.
        return true;
    }

    private RectF getRectF() {
        // Builds a box around the speech icon, widened up and down by a tenth of the screen
        // height; on a 1920-pixel-high screen the offset is 192, so an icon at y 1000 that is 80
        // high spans 808 to 1272.
        int offset = Resources.getSystem().getDisplayMetrics().heightPixels * 10 / 100;
        return new RectF(iv_speech.getX(), iv_speech.getY() - offset, iv_speech.getX() + iv_speech.getWidth(), iv_speech.getY() + iv_speech.getHeight() + offset);
    }

    /**
     * Set on press in touch and cleared by tapping the record hint or a recognizer error. While it
     * is set, each ended session restarts.
     */
    private boolean isRecording = false;
    /**
     * Return code of the latest startListening call.
     */
    int ret = 0;
    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        @Override
        public void onError(SpeechError error) {
            // Any recognizer error ends the dictation loop and hides the hint, so the user must
            // press again to restart.
            LogUtils.d("error:" + error.getPlainDescription(true));
            isRecording = false;
            rlRecordHint.setVisibility(View.GONE);
        }

        @Override
        public void onEndOfSpeech() {
            // When an utterance ends while isRecording is still set, a new session starts at once,
            // which keeps dictation running across pauses longer than the end-of-speech timeout.
            if (isRecording) {
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result is handled the same way, whether or not it is the last one, because
            // isLast is not used.
            printResult(results);
        }


        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        private void printResult(RecognizerResult results) {
            // Extracts the segment text, records it under its sn, then appends the new segment to
            // the comment box.
            String text = SpeechJsonParser.parseIatResult(results.getResultString());

            String sn = null;
            // 读取json结果中的sn字段
            try {
                // If the result is not valid JSON, the exception is printed and sn stays null, so
                // the segment is stored under a null key, which LinkedHashMap allows.
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A later result with the same sn overwrites the earlier entry in the map.
            mIatResults.put(sn, text);

            StringBuilder resultBuffer = new StringBuilder();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }

            // The newest segment is appended after whatever the box already holds.
            // The cursor is then moved to the end.
            String s = edt_speak.getText() + text;
            edt_speak.setText(s);
            edt_speak.setSelection(edt_speak.length());
        }
    };

    /**
     * Created on the main thread along with the activity, so its messages run there and may touch
     * views; what 0 is the only message sent to it.
     */
    private Handler volumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The level is always 0 here. Each tick redraws the view and, while recording, queues
            // the next tick 400 ms later.
            vlvRecord.setLevel((int) 0.0);
            if (isRecording) {
                sendEmptyMessageDelayed(0, 400);
            }
        }
    };

    /**
     * System back: modes 3 and 4 close at once, and mode 1 prompts if anything changed. Other
     * modes save changes as a draft and close after a successful save, or close directly when
     * nothing changed.
     */
    @Override
    public void onBackPressed() {
        if (languageShowType == 3 || languageShowType == 4) {
            finish();
        } else {
            if (languageShowType == 1) {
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
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While the comment box can scroll its text, the parent is asked not to intercept, so the
        // drag scrolls the box; the request is withdrawn on release.
        if (view.getId() == R.id.edt_speak) {
            if (canVerticalScroll(edt_speak)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() == MotionEvent.ACTION_UP)) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        // Returning false lets the EditText handle the touch as usual, so focus and cursor
        // placement still work.
        return false;
    }

    /**
     * 触摸时 是否需要scrollView滑动
     *
     * @param editText
     * @return
     */
    private boolean canVerticalScroll(EditText editText) {
        // 滚动的距离
        int scrollY = editText.getScrollY();
        // 控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        // 控件的可用高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // 控件内容总高度与实际可用高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // A difference of zero means there is nothing to scroll. The difference is the content
        // height minus the height left inside the compound padding; a box 400 high with 20 of
        // padding at top and bottom has 360 available.
        if (scrollDifference == 0) {
            return false;
        }

        // With 600 of content and 360 available the difference is 240: at scrollY 0 the result is
        // true because 0 < 239, and it stays true while scrolled. With shorter content, say 200,
        // the difference is -160 and an unscrolled box returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Works like the Boolean UpdatePointEdit: a true click marks the assessment changed, so the
     * back paths prompt or save.
     */
    @Override
    public void UpdatePointClick(Boolean click) {
        if (click) {
            is_changed = true;
        }
    }

    private void showStarInfoDialog() {
        // Shows the star explanation dialog for the current subject with two buttons, each of
        // which only dismisses it.
        final StarInfoDialog dialog = new StarInfoDialog(act,subject_id);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(" ")
                .setNative(act.getResources().getString(R.string.cancel))
                .setPositive(act.getResources().getString(R.string.purchase_confirm))
                .setSingle(false)
                .setOnClickBottomListener(new StarInfoDialog.OnClickBottomListener() {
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
