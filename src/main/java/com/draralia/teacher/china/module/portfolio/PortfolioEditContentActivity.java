/*
 * Lets a user edit a text field by typing or by holding a button in a bottom dialog for Chinese
 * speech recognition, and when opened with "isFromWebView" returns the edited text to the caller.
 * bindFinish runs initIntent before initView, so incoming text is placed before the change watcher
 * is attached and before the recognizer is created and configured. A press on the dialog's
 * microphone image starts a listening session, which restarts itself while the press lasts. Each
 * result goes through printResult, which merges segments by their "sn" key and appends only the
 * new tail to the field. onDestroy closes the dialog and releases the recognizer.
 */
package com.draralia.teacher.china.module.portfolio;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class PortfolioEditContentActivity extends BaseActivity {

    TitleBar titleBarV2;
    EditText edtSpeak;
    ImageView ivSpeech;
    CustomerButton btnSaveChange;
    RelativeLayout relativeAll;

    private SpeechRecognizer mIat;// 语音听写对象
    private String[] perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * True from a press on the dialog's microphone image until release or cancel; it keeps a
     * second session from starting and tells onEndOfSpeech to restart listening.
     */
    private boolean isRecording = false;//录制
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // 引擎类型
    private String mEngineType = "cloud";
    int ret = 0; // 函数调用返回值
    /**
     * Set by the watcher after any change, including text appended by speech.
     */
    private boolean is_changed = false;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // initIntent must run first: text it places is set before the watcher exists, so it does
        // not set is_changed.
        initIntent();
        initView();
    }

    private void initIntent() {
        // Without this extra, nothing here changes the title bar or the field.
        boolean fromWebView = getIntent().getBooleanExtra("isFromWebView", false);
        if (fromWebView) {
            titleBarV2.setTitle(getResources().getString(R.string.text_edit));
            if (!TextUtils.isEmpty(getIntent().getStringExtra("text_content"))) {
                edtSpeak.setText(getIntent().getStringExtra("text_content"));
            }
            titleBarV2.setRightText(R.string.txt_alert_sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns the whole current field text under "change_text" with RESULT_OK and
                    // closes, so typed and spoken text come back alike.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("change_text", edtSpeak.getText().toString());
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    private void initView() {
        // 设置你申请的应用appid
        SpeechUtility.createUtility(act, "appid=YOUR_IFLYTEK_APPID");
        // 使用SpeechRecognizer对象
        mIat = SpeechRecognizer.createRecognizer(act, null);
        // Parameters are set only when a recognizer was created.
        if (null != mIat) {
            setParam();
        }
        edtSpeak.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                is_changed = true;
            }
        });
    }


    /**
     * Invoked through the view binding for the iv_speech view. On API 23 and up it requests
     * missing permissions, but shows the dialog in the same call without waiting for the answer.
     * It hides the soft keyboard first and opens no dialog while a session is running.
     */
    void onClick(View view) {
        if (view.getId() == R.id.iv_speech) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionUtils.hasPermission(perms, PortfolioEditContentActivity.this)) {
                    PermissionUtils.requestRxPermissions(perms, PortfolioEditContentActivity.this);
                }
            }
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding the keyboard needs a window token, taken from the focused view, so both are
            // checked first.
            if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            if (!isRecording) {
                showSpeechAlert();
            }
        }
    }

    //显示语音输入弹出框
    private void showSpeechAlert() {
        // A new dialog is built on each call; speechDialog keeps the latest so onDestroy can
        // dismiss it.
        Dialog dialog = new Dialog(act,R.style.AlertPopDialog);
        speechDialog = dialog;
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_show_speech, null);
        final ImageView iv_speak = linearLayout.findViewById(R.id.iv_speak);
        iv_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak_press));
                        // The flag stops repeated down events from starting a second session.
                        // Clearing the results and speakStr makes this press's text count as new.
                        if (!isRecording) {
                            isRecording = true;
                            mIatResults.clear();
                            speakStr = null;
                            ret = mIat.startListening(mRecognizerListener);
                        }
                        break;
                    // Release and cancel both stop the session; isRecording is cleared first so
                    // onEndOfSpeech does not start a new one.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak));
                        isRecording = false;
                        mIat.stopListening();
                        break;
                }
                // Returning true consumes the gesture, so the later up or cancel event also
                // reaches this listener.
                return true;
            }
        });

        dialog.setContentView(linearLayout);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = 0;
        params.y = 0;
        // The window spans the full screen width and is as tall as the layout measured without
        // constraints.
        params.width = getResources().getDisplayMetrics().widthPixels;
        linearLayout.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        params.height = linearLayout.getMeasuredHeight() ;
        params.alpha = 9.0f;
        dialogWindow.setAttributes(params);
        dialog.show();
    }


    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onError(SpeechError speechError) {

        }

        // With vad_eos at 1000 ms the engine ends a session after a second of silence. The restart
        // does not clear mIatResults, so later segments add to the same buffer.
        @Override
        public void onEndOfSpeech() {
            // 按住说话期间继续监听
            if (isRecording) {
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result is handled the same way; isLast is not consulted.
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    // 按sn拼接分段结果，内容有变化时追加到输入框
    private void printResult(RecognizerResult results) {
        // The text and the sn key are read from the same JSON string; if it fails to parse, sn
        // stays null, which LinkedHashMap accepts as a key.
        String text = SpeechJsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when sn is absent, so such results share one key and
            // overwrite each other.
            sn = resultJson.optString("sn");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A repeated sn replaces its earlier text in place and keeps its original position in the
        // iteration order.
        mIatResults.put(sn, text);

        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // Nothing is appended while all stored segments are empty; this also ensures the substring
        // below gets at least one character.
        if (TextUtils.isEmpty(resultBuffer.toString())) {
            return;
        }
        // On the first non-empty buffer of a press, the whole buffer goes after the existing field
        // text and the cursor moves to the end.
        if (speakStr == null) {
            speakStr = resultBuffer.toString();
            edtSpeak.setText(edtSpeak.getText() + speakStr);
            edtSpeak.setSelection(edtSpeak.length());
        } else if (speakStr != null && !speakStr.equals(resultBuffer.toString().substring(0, resultBuffer.toString().length() - 1))) {
            String current = resultBuffer.toString();
            // If the buffer no longer starts with speakStr, for example after an earlier segment
            // was replaced, the whole buffer is appended again.
            String added = current.startsWith(speakStr) ? current.substring(speakStr.length()) : current;
            edtSpeak.setText(edtSpeak.getText() + added);
            edtSpeak.setSelection(edtSpeak.length());
            speakStr = current;
        }
    }

    /**
     * The last buffer appended to the field. It is null until the first non-empty result of a
     * press and is cleared at each new press.
     */
    private String speakStr = null;

    private Dialog speechDialog;

    /**
     * 参数设置
     */
    private void setParam() {
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置语言
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频格式
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("text_encoding", "utf-8");
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before teardown. The recognizer is destroyed after
        // super.onDestroy, and only if one was created.
        if (speechDialog != null && speechDialog.isShowing()) {
            speechDialog.dismiss();
        }
        super.onDestroy();
        if (mIat != null) {
            mIat.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_edit_content;
    }

}
