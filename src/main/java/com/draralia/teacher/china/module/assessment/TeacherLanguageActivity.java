/*
 * Lets a teacher type or dictate one comment and send it for chosen students of one subject. The
 * student list arrives in the launching intent and is cut down to students who have no teacher
 * words yet. It then feeds a four-column grid, where tapping an item or the select-all box flips
 * each student's select flag. Pressing the speech image starts the speech recognizer, whose
 * results are merged by sequence number and appended to the text box, and tapping the recording
 * hint stops it. The complete button posts the text with the selected ids and closes the screen on
 * status 1, or closes at once when the text is empty.
 */
package com.draralia.teacher.china.module.assessment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AssessmentStudent;
import com.draralia.teacher.china.module.assessment.adapter.LanguageAdapter;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.view.CustomerCheckBox;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.VoiceLevelView;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class TeacherLanguageActivity extends BaseActivity {
    private LanguageAdapter languageAdapter;
    /**
     * After bindFinish this holds only students whose has_teacher_words is 0. Each bean's select
     * flag is the selection state that the complete button reads.
     */
    private ArrayList<AssessmentStudent.DataBean.NotEvaluatedListBean> not_evaluated_list;
    TitleBar title_assemssment;
    ImageView iv_speech;
    EditText edt_speak;
    RecyclerView rv_select_child;
    CustomerCheckBox check_select_all;
    /**
     * Stays -1 when the intent has no subject_id, and is posted as is.
     */
    private int subject_id = -1;
    private InputMethodManager inputMethodManager;
    RelativeLayout rlRecordHint;
    VoiceLevelView vlvRecord;
    RelativeLayout rl_language;
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String mEngineType = "cloud";
    /**
     * Stops a repeated ACTION_DOWN from starting a second session, and tells onResult whether to
     * restart listening. It is set on press and cleared by a hint tap or by onError.
     */
    private boolean isRecording = false;
    // Last combined text appended to edt_speak. It is reset with mIatResults on each new
    // ACTION_DOWN.
    private String speakStr;
    private Handler volumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.d("zkf vol:" + msg.what);
            double vol = 0;
            // Maps what to a level of 0 to 3: 2 gives 20*0.301/11 ≈ 0.55, so 0; 10 gives 20/11 ≈
            // 1.8, so 1; 99 gives 20*1.996/11 ≈ 3.6, so 3. Values 0 and 1 skip log10 and give 0.
            if (msg.what > 1) {
                vol = 20 * Math.log10(msg.what) / 11;
            }
            vlvRecord.setLevel((int) vol);
            // Reposts itself every 400 ms with a random `what` from 0 to 99. Once ACTION_DOWN
            // starts the loop, it runs until recording stops or the screen is destroyed.
            sendEmptyMessageDelayed((int) (100 * Math.random()), 400);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_language;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Requires the lista_data bundle extra, because calling getParcelableArrayList on a null
        // bundle throws.
        Bundle bundle = getIntent().getBundleExtra("lista_data");
        subject_id = getIntent().getIntExtra("subject_id", -1);
        not_evaluated_list = bundle.getParcelableArrayList("not_evaluated_list");
        // Removing through the iterator avoids a ConcurrentModificationException. Every student
        // whose has_teacher_words is nonzero is dropped, so only students still lacking words can
        // be picked.
        Iterator iterator = not_evaluated_list.iterator();
        while (iterator.hasNext()) {
            AssessmentStudent.DataBean.NotEvaluatedListBean mNotEvaluatedListBean = (AssessmentStudent.DataBean.NotEvaluatedListBean) iterator.next();
            if (mNotEvaluatedListBean.getHas_teacher_words() != 0) {
                iterator.remove();
            }
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The list is filtered before initView builds the adapter from it. init then creates the
        // recognizer that touch later starts.
        initView();
        init();

    }

    private void initView() {
        title_assemssment.setTitle(R.string.text_assessment_language);
        title_assemssment.setRightText(R.string.btn_complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text closes the screen without any request. Otherwise the ids of students
                // whose select flag is true are posted, and that list may be empty if nobody is
                // selected.
                if (TextUtils.isEmpty(edt_speak.getText())) {
                    finish();
                } else {
                    List<Integer> student_ids = new ArrayList<>();
                    for (AssessmentStudent.DataBean.NotEvaluatedListBean mNotEvaluatedListBean : not_evaluated_list) {
                        if (mNotEvaluatedListBean.isSelect()) {
                            student_ids.add(mNotEvaluatedListBean.getStudent_id());
                        }
                    }
                    postWordsToServer(student_ids);
                }

            }
        });
        title_assemssment.setRightTextColor(getResources().getColor(R.color.theme_color));
        // The adapter gets the filtered list, so grid positions match indexes in
        // not_evaluated_list, which the click handler below relies on.
        languageAdapter = new LanguageAdapter(not_evaluated_list);
        rv_select_child.setLayoutManager(new GridLayoutManager(act, 4));
        rv_select_child.setAdapter(languageAdapter);
        languageAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // Flips one student's flag and redraws only that cell.
                AssessmentStudent.DataBean.NotEvaluatedListBean mNotEvaluatedListBean = not_evaluated_list.get(position);
                if (mNotEvaluatedListBean.isSelect()) {
                    mNotEvaluatedListBean.setSelect(false);
                } else {
                    mNotEvaluatedListBean.setSelect(true);
                }
                languageAdapter.notifyItemChanged(position);
            }
        });
        languageAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when the keyboard was active for edt_speak. Focus moves to rl_language
     * first, so getCurrentFocus is non-null and sits in the same window when its token is passed
     * to hideSoftInputFromWindow.
     */
    private boolean hideKeyboard() {
        if (inputMethodManager.isActive(edt_speak)) {
            rl_language.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        } else {
            return false;
        }
    }

    private void postWordsToServer(List<Integer> student_ids) {
        // The body is {"subject_id": n, "student_ids": [..], "teacher_words": "..."}, with the
        // text taken from edt_speak as it is at the time of the click.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("subject_id", subject_id);
        JsonArray jsonArray = new JsonArray();
        for (int f : student_ids) {
            jsonArray.add(f);
        }

        jsonObject.add("student_ids", jsonArray);
        jsonObject.addProperty("teacher_words", String.valueOf(edt_speak.getText()));
        HttpManager.post("/api/assessmentsv2/student_subject/set_teacher_words/", jsonObject, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public Integer analyseResult(String json) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                // Returns null when the response has no status, and onSuccess then keeps the
                // screen open.
                if (jsonObject.has("status")) {
                    return jsonObject.get("status").getAsInt();
                }

                return null;
            }

            @Override
            public void onSuccess(Integer data) {
                // Only status 1 closes the screen. Any other status leaves the text and selections
                // in place so the teacher can press the button again.
                if (data != null && data.intValue() == 1) {
                    finish();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String url) {
                super.onFailed(code, msg, url);
                // The load dialog shown in onStart is dismissed on both the failure and the
                // completion path.
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

        });
    }


    /**
     * Wired to iv_speech's touch listener. Only ACTION_DOWN acts; lifting the finger does not stop
     * recognition, because stopping is done by tapping rlRecordHint.
     */
    boolean touch(View v, MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideKeyboard();
                if (!isRecording) {
                    // Clearing the stored results and speakStr starts a fresh merge, so the new
                    // session's text is appended after whatever edt_speak already holds.
                    mIatResults.clear();
                    speakStr = null;
                    ret = mIat.startListening(mRecognizerListener);
                    rlRecordHint.setVisibility(View.VISIBLE);
                    // Starts the volume loop with what 0, so the first level drawn is 0.
                    volumeHandler.sendEmptyMessage(0);
                    isRecording = true;
                }
                LogUtils.d("zkf ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.d("zkf ACTION_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                getRectF();
                break;
            default:
                break;
        }
        // Returning true for every non-null event consumes ACTION_DOWN, so later MOVE and UP
        // events of the gesture still reach this method.
        return true;
    }

    private RectF getRectF() {
        // Widens iv_speech's bounds vertically by a tenth of the screen height on each side; for
        // example, a 1920 px tall screen gives an offset of 192 px above and below.
        int offset = Resources.getSystem().getDisplayMetrics().heightPixels / 10;
        return new RectF(iv_speech.getX(), iv_speech.getY() - offset, iv_speech.getX() + iv_speech.getWidth(), iv_speech.getY() + iv_speech.getHeight() + offset);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer and drops pending handler messages, which ends the
        // self-reposting volume loop so it no longer updates vlvRecord.
        mIat.destroy();
        volumeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Click target for rl_record_hint and check_select_all. Tapping the hint resets isRecording
     * and stops listening; a recognizer error resets it too.
     */
    void onClick(View view) {
        // Hint tap: when recording, it clears the flag before stopListening, so a result arriving
        // afterwards does not restart listening in onResult. Select-all: a checked box selects
        // every student and shows ic_assessment_select, and an unchecked box deselects all of them
        // and shows ic_assessment_select_all.
        switch (view.getId()) {
            case R.id.rl_record_hint:
                if (isRecording) {
                    isRecording = false;
                    volumeHandler.removeCallbacksAndMessages(null);
                    rlRecordHint.setVisibility(View.GONE);
                    mIat.stopListening();
                }
                break;
            case R.id.check_select_all:
                if (check_select_all.isChecked()) {
                    check_select_all.setBackgroundResource(R.drawable.ic_assessment_select);
                    setTrueWithChildren(true);
                } else {
                    check_select_all.setBackgroundResource(R.drawable.ic_assessment_select_all);
                    setTrueWithChildren(false);
                }
                break;
        }
    }

    /**
     * Sets every student's flag to b and redraws the whole grid, because every cell may change.
     */
    private void setTrueWithChildren(boolean b) {
        for (AssessmentStudent.DataBean.NotEvaluatedListBean mNotEvaluatedListBean : not_evaluated_list) {
            mNotEvaluatedListBean.setSelect(b);
        }
        languageAdapter.notifyDataSetChanged();
    }

    private void init() {
        // 初始化识别对象
        SpeechUtility.createUtility(act, "appid=YOUR_APP_ID");
        // The speech utility is registered before the recognizer is created, and setParam runs
        // once here, so every later startListening uses these settings.
        mIat = SpeechRecognizer.createRecognizer(act, null);
        setParam();
    }

    /**
     * Holds the return code of the startListening call made in touch; the restart in onResult does
     * not update it.
     */
    int ret = 0;// 函数调用返回值
    // 听写监听器
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        @Override
        public void onError(SpeechError error) {
            // Resets the same state that a hint tap resets, except that no stopListening call is
            // made. The next press of iv_speech can then start a new session.
            isRecording = false;
            volumeHandler.removeCallbacksAndMessages(null);
            rlRecordHint.setVisibility(View.GONE);
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
            // Restarts listening after every result, final or partial, so dictation continues past
            // the vad_eos end point. It stops when rl_record_hint is tapped or listening fails.
            if (isRecording) {
                mIat.startListening(mRecognizerListener);//调用监听
            }
        }

        // Parses the text of one result and stores it under its sn, then rebuilds the full text of
        // the session from all stored parts. Only the part that is new since speakStr is appended
        // to edt_speak, with the cursor moved to the end.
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
            // If the sn cannot be read, the text goes under a null key, which LinkedHashMap
            // allows, and a later parse failure overwrites it.
            mIatResults.put(sn, text);
            StringBuilder resultBuffer = new StringBuilder();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // An empty combined text leaves edt_speak and speakStr unchanged. This check also
            // keeps the length-1 substring below from going negative.
            if (resultBuffer.toString().length() == 0) {
                return;
            }
            if (speakStr == null) {
                speakStr = resultBuffer.toString();
                edt_speak.setText(edt_speak.getText() + speakStr);
                edt_speak.setSelection(edt_speak.length());
            } else if (speakStr != null && !speakStr.equals(resultBuffer.toString().substring(0, resultBuffer.toString().length() - 1))) {
                String current = resultBuffer.toString();
                // When an earlier part was replaced under the same sn, the combined text no longer
                // starts with speakStr, and the whole combined text is appended.
                String added = current.startsWith(speakStr) ? current.substring(speakStr.length()) : current;
                edt_speak.setText(edt_speak.getText() + added);
                edt_speak.setSelection(edt_speak.length());
                speakStr = current;
            }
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
        // Sets Mandarin Chinese dictation on the engine chosen by mEngineType, with punctuation
        // on, a 4000 ms start timeout, a 1000 ms end-of-speech silence, WAV audio and UTF-8 text.
        mIat.setParameter("domain", "iat");

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);

        this.mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        this.mIat.setParameter("accent", "mandarin");

        //设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        this.mIat.setParameter("vad_bos", "4000");

        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        this.mIat.setParameter("vad_eos", "1000");

        //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        this.mIat.setParameter("asr_ptt", "1");

        // 设置音频格式
        this.mIat.setParameter("audio_format", "wav");

        // 设置字符编码格式
        mIat.setParameter("text_encoding", "utf-8");

    }
}
