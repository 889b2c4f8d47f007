package com.draralia.teacher.china.module.assessment.fragment;

import android.content.Context;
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
import android.widget.RelativeLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AssessmentAnalyseBean;
import com.draralia.teacher.china.model.AssessmentDataBean;
import com.draralia.teacher.china.model.AssessmentDetail;
import com.draralia.teacher.china.model.AssessmentStudent;
import com.draralia.teacher.china.model.ThemeDetailStudent;
import com.draralia.teacher.china.module.assessment.adapter.AssessmentAdapter;
import com.draralia.teacher.china.module.assessment.adapter.AssessmentAnalyseAdapter;
import com.draralia.teacher.china.module.assessment.adapter.AssessmentUpdateAdapter;
import com.draralia.teacher.china.module.base.BaseFragment;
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

import butterknife.BindView;

/**
 * Implements the adapters' point-edit and click listener interfaces so that score changes made in
 * list rows are written back into this fragment's lists and mark the assessment as changed.
 */
public class AnalyseFragment extends BaseFragment implements AssessmentAdapter.CheckEditPointListener, AssessmentUpdateAdapter.UpdateEditPointListener, AssessmentUpdateAdapter.UpdateEditPointClickListener, View.OnTouchListener, AssessmentAdapter.AssessmentUpdateEditPointClickListener {

    /**
     * Mirror of edt_speak's current text, kept up to date by the TextWatcher in initView and
     * seeded directly in mode 4 of transferData; it is sent as teacher_words and is checked before
     * saving.
     */
    private String teacher_word;
    /**
     * Mode switch read throughout: 3 or 4 show the analysis detail in initView; 0 builds
     * structures for a create request; 1 and 2 build student_structures for an update request; 4
     * in transferData fills assessmentContentList with the teacher's words as a row.
     */
    private int languageShowType = 4;
    /**
     * -1 is the value used when an id has not been supplied; subject_id and
     * m_Allow_guardian_submission fall back to it when the intent extra is missing.
     */
    private int subject_id = -1, student_id = -1, m_Allow_guardian_submission = -1, student_subject_id = -1;
    private int is_complete = 1;   // 0-否  1-是
    /**
     * Raised by the TextWatcher when the remark text really changes, and by the adapter callbacks
     * when a point is edited or clicked.
     */
    private boolean is_changed = false;

    @BindView(R.id.layout_edit)
    RelativeLayout layout_edit;
    @BindView(R.id.edt_speak)
    EditText edt_speak;
    @BindView(R.id.btn_save_change)
    CustomerButton btn_save_change;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_assessment)
    RecyclerView rv_assessment;
    private AssessmentAdapter assessmentAdapter; // 普通评估
    private AssessmentUpdateAdapter assessmentUpdateAdapter;  // 更新评估
    private AssessmentAnalyseAdapter assessmentDetailAdapter; // 评估详情
    /**
     * Flat row list for modes 0 and 4, mixing domain header rows (isType true), numbered structure
     * rows, and teacher-word rows (isTeacherWord true); adapter positions index straight into it.
     */
    private List<AssessmentDataBean.DomainsBean.StructuresBean> assessmentContentList = new ArrayList<>();
    /**
     * Flat row list for modes 1 and 2, built the same way from student_structures; its scores are
     * read from the result field when submitting.
     */
    private List<AssessmentDataBean.DomainsBean.StudentStructuresBean> assessmentUpdateContentList = new ArrayList<>();
    //评估详情
    private List<AssessmentDetail.DomainsBean.StudentStructuresBean> domainsList = new ArrayList<>();
    @BindView(R.id.iv_speech)
    ImageView iv_speech;
    @BindView(R.id.vlv_record)
    VoiceLevelView vlvRecord;
    @BindView(R.id.rl_record_hint)
    RelativeLayout rlRecordHint;
    private InputMethodManager inputMethodManager;
    private AssessmentStudent.DataBean.NotEvaluatedListBean notEvaluated;  //未评估的学生
    private AssessmentStudent.DataBean.EvaluatedListBean evaluated;
    private ThemeDetailStudent.StudentsBean studentDetail;
    private String parent_word;
    private AudioDecode audioDecode;
    private SpeechRecognizer mIat;// 语音识别器
    /**
     * Recognized chunks keyed by each result's "sn" value; the LinkedHashMap keeps arrival order,
     * a repeated sn replaces its earlier chunk, and touch clears it when a new dictation starts.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Passed to the recognizer as engine_type in setParam.
     */
    private String mEngineType = "cloud";// 引擎类型
    /**
     * Holds the return code of the most recent startListening call.
     */
    int ret = 0;// 函数调用返回值
    /**
     * Receives the recognizer's callbacks; results are appended to the remark box, and the session
     * is relaunched after each end of speech for as long as isRecording stays true.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        @Override
        public void onError(SpeechError error) {
            // Clearing isRecording here ends the dictation loop: onEndOfSpeech will not relaunch
            // listening, and the volume Handler stops rescheduling itself.
            LogUtils.d("error:" + error.getPlainDescription(true));
            isRecording = false;
            rlRecordHint.setVisibility(View.GONE);
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            // 仍在录音时重新开始监听
            if (isRecording) {
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            printResult(results);
        }


        private String speakStr;

        // Turns the raw result JSON into text with SpeechJsonParser and stores it under its "sn".
        // If the JSON cannot be parsed, sn stays null and the chunk is stored under a null key.
        // Only this chunk, not the joined buffer, is appended to edt_speak. For example, a box
        // holding "你好" and a chunk "世界" becomes "你好世界". setText fires the TextWatcher, so
        // teacher_word and is_changed follow the dictated text.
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
            String edtText = edt_speak.getText() + text;
            edt_speak.setText(edtText);
            // Moves the caret to the end so that the next chunk and any typing continue after the
            // appended text.
            edt_speak.setSelection(edt_speak.length());
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * Shared between the touch handler, the recognizer callbacks, the volume Handler, onClick and
     * onDestroy; it is true from ACTION_DOWN until an error, a tap on the record hint, or
     * destruction.
     */
    private boolean isRecording = false;
    /**
     * Self-rescheduling tick: each message resets the level view to 0 and posts the next message
     * 400 ms later while isRecording is true. touch removes any pending message before sending a
     * new one, so only one chain runs at a time.
     */
    private Handler volumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            vlvRecord.setLevel(0);
            if (isRecording) {
                volumeHandler.sendEmptyMessageDelayed(0, 400);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analyse;
    }

    /**
     * isRecording is cleared first so that a late onEndOfSpeech cannot relaunch listening. Pending
     * Handler messages are then dropped, and the recognizer is cancelled before it is destroyed;
     * the null check covers the case where init never ran.
     */
    @Override
    public void onDestroy() {
        isRecording = false;
        volumeHandler.removeCallbacksAndMessages(null);
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onBindFinish() {
        // The input method manager and the recognizer are created here, before initView attaches
        // listeners, so hideKeyboard and startListening have what they need when touched.
        super.onBindFinish();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        init();
        initView();
    }

    private void initView() {
        // Disabling nested scrolling lets an enclosing scrolling container drive the scroll
        // instead of the list.
        rv_assessment.setNestedScrollingEnabled(false);
        rv_assessment.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        // Adds a 2-unit vertical divider in light_divider_color between rows.
        rv_assessment.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL, 2, R.color.light_divider_color));

        // Registers onTouch, which lets a long remark scroll inside the text box instead of the
        // page taking the drag.
        edt_speak.setOnTouchListener(this);
        subject_id = getActivity().getIntent().getIntExtra("subject_id", -1);
        m_Allow_guardian_submission = getActivity().getIntent().getIntExtra("Allow_guardian_submission", -1);
        LogUtils.d("zkf languageShowType:" + languageShowType);
        // In the analysis modes the save button and title bar are hidden, and the detail adapter
        // is attached over the still-empty domainsList before the request returns.
        if (languageShowType == 3 || languageShowType == 4) {
            btn_save_change.setVisibility(View.GONE);
            title_bar.setVisibility(View.GONE);
            assessmentDetailAdapter = new AssessmentAnalyseAdapter(domainsList, languageShowType, m_Allow_guardian_submission);

            rv_assessment.setAdapter(assessmentDetailAdapter);
            assessmentDetailAdapter.notifyDataSetChanged();
        }
        // Modes 3 and 4 load the analysis result; every other mode loads the student-subject view
        // for editing.
        if (languageShowType == 3 || languageShowType == 4) {
            getParentDetail();
        } else {
            getData();
        }
        //增加文本改变监听
        edt_speak.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // is_changed is raised only when an earlier value exists and differs, so the first
            // text set into a box while teacher_word is null only records it. For example, with
            // teacher_word "abc", typing "d" gives "abcd", sets is_changed, and stores "abcd".
            @Override
            public void afterTextChanged(Editable s) {
                if (teacher_word != null) {
                    if (!teacher_word.equals(s.toString())) {
                        is_changed = true;
                    }
                }
                teacher_word = s.toString();
            }
        });
    }

    /**
     * GET of the analysis result for subject_id. The loading dialog opens on start and closes on
     * completion or failure. analyseResult converts the body only when "success" equals 1;
     * otherwise it yields null, and onSuccess skips the transfer.
     */
    private void getParentDetail() {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("id", String.valueOf(subject_id));
        HttpManager.get("/api/assessmentsv2/assessments/get_analysis_result/", params, AnalyseFragment.this, new HttpManager.OnResponse<AssessmentAnalyseBean>() {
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
            public void onFailed(int errorCode, String exception, String msg) {
                super.onFailed(errorCode, exception, msg);
                cancelLoadDialog();
            }

            @Override
            public AssessmentAnalyseBean analyseResult(String result) {
                Log.i("result", "->> " + result);
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                if (object.has("success") && object.get("success").getAsInt() == 1) {
                    return JsonUtils.fromJson(object, AssessmentAnalyseBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(AssessmentAnalyseBean response) {
                if (response != null) transferDataDetai(response);
            }
        });
    }

    /**
     * 转化为评估详情數據
     */
    private void transferDataDetai(AssessmentAnalyseBean assessmentDataBean) {
        // Flattens the analysis into display rows appended to domainsList. A domain with a
        // non-empty name gives a header row (type true, not teacher word) carrying its percentage.
        // Its sub-domains then follow as numbered rows whose numbering restarts for each domain.
        // For example, domain "Language" with sub-domains A and B gives "Language", "1、A", "2、B",
        // each with its own percentage.
        List<AssessmentAnalyseBean.DataBean> domains = assessmentDataBean.getData();
        for (AssessmentAnalyseBean.DataBean domain : domains) {


            if (!TextUtils.isEmpty(domain.getDomain_name())) {
                AssessmentDetail.DomainsBean.StudentStructuresBean bean = new AssessmentDetail.DomainsBean.StudentStructuresBean();
                bean.setType(true);
                bean.setTeacherWord(false);
                bean.setTitle(domain.getDomain_name());
                bean.setDomain_percentage(domain.getDomain_percentage());
                domainsList.add(bean);
            }
            // Sub-domain rows are added when has_sub_domain is 1 and the list is non-empty; the
            // next block adds identical rows for 0, so other values of has_sub_domain add none.
            if (domain.getHas_sub_domain() == 1 && null != domain.getSub_domains() && domain.getSub_domains().size() > 0) {
                int i = 0;
                for (AssessmentAnalyseBean.DataBean.SubDomainsBean content : domain.getSub_domains()) {

                    AssessmentDetail.DomainsBean.StudentStructuresBean bean2 = new AssessmentDetail.DomainsBean.StudentStructuresBean();
                    bean2.setLastSay((++i) + "、" + content.getSub_domain_name());
                    bean2.setDomain_percentage(content.getSub_domain_percentage());
                    domainsList.add(bean2);
                }
            }

            if (domain.getHas_sub_domain() == 0 && null != domain.getSub_domains() && domain.getSub_domains().size() > 0) {
                int i = 0;
                for (AssessmentAnalyseBean.DataBean.SubDomainsBean content : domain.getSub_domains()) {

                    AssessmentDetail.DomainsBean.StudentStructuresBean bean2 = new AssessmentDetail.DomainsBean.StudentStructuresBean();
                    bean2.setLastSay((++i) + "、" + content.getSub_domain_name());
                    bean2.setDomain_percentage(content.getSub_domain_percentage());
                    domainsList.add(bean2);
                }
            }

        }

        // One refresh after all rows are added, since the adapter shares domainsList.
        assessmentDetailAdapter.notifyDataSetChanged();
    }

    /**
     * GET of the student's assessment view, with subject_id and student_id formatted into the
     * query. For example, 12 and 5 give "?subject_id=12&student_id=5". analyseResult accepts the
     * body only when "status" equals 1.
     */
    private void getData() {
        HttpManager.get(String.format("/api/assessmentsv2/student_subject/view/?subject_id=%1$d&student_id=%2$d", subject_id, student_id), AnalyseFragment.this, new HttpManager.OnResponse<AssessmentDataBean>() {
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
            public void onFailed(int errorCode, String exception, String msg) {
                super.onFailed(errorCode, exception, msg);
                cancelLoadDialog();
            }

            @Override
            public AssessmentDataBean analyseResult(String result) {
                Log.i("result", "->> " + result);
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return JsonUtils.fromJson(object, AssessmentDataBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(AssessmentDataBean response) {
                if (response != null) transferData(response);
            }
        });
    }

    private void transferData(AssessmentDataBean assessmentDataBean) {
        Log.i("tag", "--->>> transferData ");
        // Create mode: each named domain adds a header row, then its structures with titles
        // prefixed "1.", "2." and so on (numbering restarts for each domain), then a closing
        // teacher-word header row; the saved remark goes into edt_speak.
        if (languageShowType == 0) {
            Log.i("tag", "--->>> transferData 0");
            List<AssessmentDataBean.DomainsBean> domains = assessmentDataBean.getDomains();
            for (AssessmentDataBean.DomainsBean domain : domains) {
                if (!TextUtils.isEmpty(domain.getName())) {
                    AssessmentDataBean.DomainsBean.StructuresBean bean = new AssessmentDataBean.DomainsBean.StructuresBean();
                    bean.setType(true);
                    bean.setTeacherWord(false);
                    bean.setTitle(domain.getName());
                    assessmentContentList.add(bean);
                }
                if (null != domain.getStructures() && domain.getStructures().size() > 0) {
                    int i = 0;
                    for (AssessmentDataBean.DomainsBean.StructuresBean content : domain.getStructures()) {
                        // The prefix is written into the response beans themselves, so
                        // transforming the same beans again would give titles such as "1.1.title".
                        content.setTitle((++i) + "." + content.getTitle());
                        domain.getStructures().set(i - 1, content);
                    }
                    assessmentContentList.addAll(domain.getStructures());
                }
            }
            AssessmentDataBean.DomainsBean.StructuresBean structureWord = new AssessmentDataBean.DomainsBean.StructuresBean();
            structureWord.setType(true);
            structureWord.setTitle(getResources().getString(R.string.txet_teacher_word));
            structureWord.setTeacherWord(true);
            assessmentContentList.add(structureWord);

            edt_speak.setText(assessmentDataBean.getTeacher_words());
            assessmentAdapter.notifyDataSetChanged();

        } else if (languageShowType == 1 || languageShowType == 2) {
            Log.i("tag", "--->>> transferData 1");

            List<AssessmentDataBean.DomainsBean> domains = assessmentDataBean.getDomains();
            for (AssessmentDataBean.DomainsBean domain : domains) {
                if (!TextUtils.isEmpty(domain.getName())) {
                    AssessmentDataBean.DomainsBean.StudentStructuresBean bean = new AssessmentDataBean.DomainsBean.StudentStructuresBean();
                    bean.setType(true);
                    bean.setTeacherWord(false);
                    bean.setTitle(domain.getName());
                    assessmentUpdateContentList.add(bean);
                }
                if (null != domain.getStudent_structures() && domain.getStudent_structures().size() > 0) {
                    int i = 0;
                    for (AssessmentDataBean.DomainsBean.StudentStructuresBean content : domain.getStudent_structures()) {
                        Log.i("ass", "--->>> " + content.getId() + "->>>" + content.getPoint());
                        content.setTitle((++i) + "." + content.getTitle());
                        domain.getStudent_structures().set(i - 1, content);
                    }
                    assessmentUpdateContentList.addAll(domain.getStudent_structures());
                }

                for (AssessmentDataBean.DomainsBean.StudentStructuresBean content : assessmentUpdateContentList) {
                    Log.i("ass", "--->>> 333 student_structure_id = " + content.getId() + "--->>> point = " + content.getPoint());
                }

            }
            AssessmentDataBean.DomainsBean.StudentStructuresBean structure_word = new AssessmentDataBean.DomainsBean.StudentStructuresBean();
            structure_word.setType(true);
            structure_word.setTitle(getResources().getString(R.string.txet_teacher_word));
            structure_word.setTeacherWord(true);
            assessmentUpdateContentList.add(structure_word);

            //填充老师话
            if (!TextUtils.isEmpty(assessmentDataBean.getTeacher_words())) {
                edt_speak.setText(assessmentDataBean.getTeacher_words());
            }
            assessmentUpdateAdapter.notifyDataSetChanged();

        } else if (languageShowType == 4) {
            Log.i("tag", "--->>> transferData 2");

            List<AssessmentDataBean.DomainsBean> domains = assessmentDataBean.getDomains();
            for (AssessmentDataBean.DomainsBean domain : domains) {
                if (!TextUtils.isEmpty(domain.getName())) {
                    AssessmentDataBean.DomainsBean.StructuresBean bean = new AssessmentDataBean.DomainsBean.StructuresBean();
                    bean.setType(true);
                    bean.setTeacherWord(false);
                    bean.setTitle(domain.getName());
                    assessmentContentList.add(bean);
                }
                if (null != domain.getStudent_structures() && domain.getStudent_structures().size() > 0) {
                    int i = 0;
                    for (AssessmentDataBean.DomainsBean.StructuresBean content : domain.getStructures()) {
                        content.setTitle((++i) + "." + content.getTitle());
                        domain.getStructures().set(i - 1, content);
                    }
                    assessmentUpdateContentList.addAll(domain.getStudent_structures());
                }

            }
            AssessmentDataBean.DomainsBean.StructuresBean structureWord = new AssessmentDataBean.DomainsBean.StructuresBean();
            structureWord.setType(true);
            structureWord.setTitle(getResources().getString(R.string.txet_teacher_word));
            structureWord.setTeacherWord(true);
            assessmentContentList.add(structureWord);

            AssessmentDataBean.DomainsBean.StructuresBean word = new AssessmentDataBean.DomainsBean.StructuresBean();
            word.setType(false);
            word.setTitle(assessmentDataBean.getTeacher_words());
            teacher_word = assessmentDataBean.getTeacher_words();
            word.setTeacherWord(true);
            assessmentContentList.add(word);
            assessmentAdapter.notifyDataSetChanged();
        }
        // The edit area appears only after a response has been transferred, whatever the mode.
        layout_edit.setVisibility(View.VISIBLE);

    }


    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_change:
                // Every save through this button is sent as complete.
                is_complete = 1;

                // When the button reads as the "complete" label, an empty remark cancels the save.
                if (btn_save_change.getText().equals(getResources().getString(R.string.btn_complete))) {
                    if (TextUtils.isEmpty(teacher_word)) return;
                }

                completeAssessment();
                break;
            // Tapping the hint clears isRecording, so the current session is not relaunched when
            // it ends and the volume tick stops; the hint is hidden at once.
            case R.id.rl_record_hint:  //停止录音
                if (isRecording) {
                    isRecording = false;
                    rlRecordHint.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Builds the request body and endpoint from the current mode. Only rows that are neither
     * headers nor teacher-word rows are sent. A score of 0 or below is replaced by 3 and written
     * back into the row. For example, rows [header, A=4, B=0, teacher header] give structures
     * [{structure_id:A, result:4}, {structure_id:B, result:3}].
     */
    private void completeAssessment() {
        String url;
        JsonObject jsonObject = new JsonObject();

        // Mode 2 refuses to submit a complete assessment with an empty remark.
        if (languageShowType == 2) {
            if (is_complete == 1) {
                if (TextUtils.isEmpty(teacher_word)) {
                    return;
                }
            }
        }
        // Create path: identified by student_id and subject_id, it reads each row's point and
        // posts to the create endpoint.
        if (languageShowType == 0) {
            jsonObject.addProperty("student_id", student_id);
            jsonObject.addProperty("subject_id", subject_id);
            jsonObject.addProperty("teacher_words", teacher_word);
            jsonObject.addProperty("is_complete", is_complete);

            JsonArray jsonArray = new JsonArray();
            for (AssessmentDataBean.DomainsBean.StructuresBean content : assessmentContentList) {
                if (!content.isType() && !content.isTeacherWord()) {
                    JsonObject jsonObject1 = new JsonObject();
                    jsonObject1.addProperty("structure_id", content.getId());
                    if (content.getPoint() <= 0) content.setPoint(3);
                    jsonObject1.addProperty("result", content.getPoint());
                    jsonArray.add(jsonObject1);
                }
            }
            jsonObject.add("structures", jsonArray);
            url = "/api/assessmentsv2/student_subject/create/";


        } else {
            // Update path for all other modes: identified by student_subject_id, it reads each
            // row's result field, which UpdatePointEdit fills outside mode 0.
            jsonObject.addProperty("student_subject_id", student_subject_id);

            jsonObject.addProperty("teacher_words", teacher_word);
            jsonObject.addProperty("is_complete", is_complete);

            JsonArray jsonArray = new JsonArray();
            for (AssessmentDataBean.DomainsBean.StudentStructuresBean content : assessmentUpdateContentList) {
                Log.i("ass", "--->>> student_structure_id = " + content.getId() + "--->>> point = " + content.getPoint());
                if (!content.isType() && !content.isTeacherWord()) {
                    JsonObject jsonObject1 = new JsonObject();
                    jsonObject1.addProperty("student_structure_id", content.getId());
                    if (content.getResult() <= 0) content.setResult(3);
                    jsonObject1.addProperty("result", content.getResult());
                    jsonArray.add(jsonObject1);
                }
            }
            jsonObject.add("student_structures", jsonArray);

            url = "/api/assessmentsv2/student_subject/update/";
        }

        LogUtils.d("zkf url : " + url);
        HttpManager.post(url, jsonObject, AnalyseFragment.this, new HttpManager.OnResponse<Integer>() {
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
            public void onFailed(int errorCode, String exception, String msg) {
                super.onFailed(errorCode, exception, msg);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                // Returns the response's "status" as an Integer, or null when the field is absent.
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                if (object.has("status")) {
                    return object.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer response) {
                if (response == null) return;
                response.intValue();
            }
        });
    }

    /**
     * position is the adapter position, which counts header rows, so it indexes
     * assessmentContentList directly; the point is stored on that row and read again in
     * completeAssessment.
     */
    @Override
    public void SavePointEdit(Integer position, Integer point) {
        AssessmentDataBean.DomainsBean.StructuresBean content = assessmentContentList.get(position);
        content.setPoint(point);
        assessmentContentList.set(position, content);
    }

    @Override
    public void UpdatePointEdit(Integer position, Integer point) {
        AssessmentDataBean.DomainsBean.StudentStructuresBean content = assessmentUpdateContentList.get(position);
        if (languageShowType == 0) {
            content.setPoint(point);
        } else {
            content.setResult(point);
        }
        assessmentUpdateContentList.set(position, content);
        for (AssessmentDataBean.DomainsBean.StudentStructuresBean c : assessmentUpdateContentList) {
            Log.i("ass", "--->>> 222 student_structure_id = " + c.getId() + "--->>> result = " + c.getResult());
        }
    }

    @Override
    public void UpdatePointEdit(Boolean b) {
        LogUtils.d("zkf click:" + b);
        if (b) {
            is_changed = true;
        }
    }

    @Override
    public void UpdatePointClick(Boolean b) {
        if (b) {
            is_changed = true;
        }
    }

    private void init() {
        // The speech utility has to be created with the app id before createRecognizer can return
        // a usable recognizer.
        SpeechUtility.createUtility(act, "appid=YOUR_APP_ID");

        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(act, null);
        // Parameters are applied once here and stay in effect for every later startListening call.
        setParam();

    }

    private void setParam() {
        // "iat" selects dictation.
        mIat.setParameter("domain", "iat");
        //设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        // Engine type comes from mEngineType ("cloud").
        mIat.setParameter("engine_type", mEngineType);
        //前端点静音时间
        mIat.setParameter("vad_bos", "4000");
        //后端点静音时间
        mIat.setParameter("vad_eos", "1000");
        // asr_ptt "1" asks for punctuation in the results.
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("text_encoding", "utf-8");
    }

    /**
     * Decodes an audio file asynchronously and feeds it to the recognizer. Each decoded buffer is
     * written in order and then stopListening closes the input. A null result cancels the session
     * instead. The decoder is released in both cases, and the callback is set before startAsync so
     * that no completion is missed.
     */
    private void audioDecodeFun(String path) {
        audioDecode = AudioDecode.newInstance();
        audioDecode.setFilePath(path);
        audioDecode.prepare();
        audioDecode.setOnCompleteListener(new AudioDecode.OnCompleteListener() {
            @Override
            public void completed(ArrayList<byte[]> data) {
                if (data != null) {
                    for (byte[] bs : data) {
                        mIat.writeAudio(bs, 0, bs.length);
                    }
                    LogUtils.d("-----------stop", "" + System.currentTimeMillis());
                    mIat.stopListening();
                } else {
                    mIat.cancel();
                    LogUtils.d("--->" + "读取音频流失败");
                }
                audioDecode.release();
            }
        });
        audioDecode.startAsync();
    }

    /**
     * Moving focus to layout_edit takes it away from the text box, and the keyboard is then hidden
     * using the focused window's token. Returns true only when the box was the active input.
     */
    private boolean hideKeyboard() {
        if (inputMethodManager.isActive(edt_speak)) {
            //弹出软键盘时，焦点在edittext，可以通过获取焦点，隐藏软键盘和光标。
            layout_edit.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }


    /**
     * Touch handler for dictation. A null event is not handled. ACTION_DOWN hides the keyboard
     * and, if not already recording, clears old chunks, starts listening, shows the hint and
     * restarts the volume tick. MOVE recomputes the hit rectangle. Every non-null event is
     * consumed.
     */
    boolean touch(View v, MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideKeyboard();
                if (!isRecording) {
                    event.getY();
                    getRectF();
                    isRecording = true;
                    mIatResults.clear();
                    ret = mIat.startListening(mRecognizerListener);
                    rlRecordHint.setVisibility(View.VISIBLE);
                    volumeHandler.removeMessages(0);
                    volumeHandler.sendEmptyMessage(0);
                }
                LogUtils.d("zkf ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                getRectF();
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.d("zkf ACTION_UP");
                break;
            default:
                break;

        }
        return true;
    }

    /**
     * Builds the icon's bounds stretched up and down by a tenth of the screen height. For example,
     * on a 1920 px screen the margin is 192, so an icon at y=1500 and 100 px tall gives top 1308
     * and bottom 1792.
     */
    private RectF getRectF() {
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
        int y = heightPixels / 10;
        return new RectF(iv_speech.getX(), iv_speech.getY() - y, iv_speech.getX() + iv_speech.getWidth(),
                (iv_speech.getY() + iv_speech.getHeight()) + y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the remark can scroll, the parent is asked not to intercept the gesture, and the
        // request is released on ACTION_UP. Returning false lets the EditText still handle the
        // touch for focus and the cursor.
        switch (v.getId()) {
            case R.id.edt_speak:
                if (canVerticalScroll(edt_speak)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * scrollDifference is content height minus visible height. If it is 0 there is nothing to
     * scroll. Otherwise the box counts as scrollable when it is scrolled down or is not yet at the
     * bottom. For example, with content 600 and visible 400, scrollY 0 gives 0 < 199, so true.
     * Content shorter than the view gives a negative difference, so scrollY 0 yields false.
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
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
