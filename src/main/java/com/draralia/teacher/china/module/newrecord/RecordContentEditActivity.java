/*
 * Lets the user view or edit a message and add to it by push-to-talk dictation. initIntent reads
 * the title, isEdit flag and starting text from the extras and wires the title bar. In edit mode,
 * both the save action and the back icon return the trimmed text with RESULT_OK; otherwise the
 * back icon just finishes with no result. Tapping the mic icon opens a bottom dialog: pressing its
 * button starts a recognizer session and releasing stops it. Each recognized result is parsed and
 * appended to the text field. The recognizer is created in initView and cancelled and destroyed in
 * onDestroy.
 */
package com.draralia.teacher.china.module.newrecord;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.view.TitleBar;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 *@func 新录制 留言编辑，支持语音输入
 */
public class RecordContentEditActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_speech)
    ImageView ivSpeech;
    @BindView(R.id.tv_speak_hint)
    TextView tvSpeakHint;
    @BindView(R.id.ll_speak)
    LinearLayout llSpeak;
    @BindView(R.id.edt_speak)
    EditText edtSpeak;
    /**
     * Starting text from the "content" extra; null when there are no extras or no such key.
     */
    private String content;
    /**
     * Stays false when the intent has no extras, which gives the read-only branch below.
     */
    private boolean isEdit = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_content_edit;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // initIntent must run before initView, because initView fills the text field from the
        // content that initIntent stores.
        initIntent();
        initView();
    }

    private void initIntent(){
        Intent intent = getIntent();
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                titleBar.setTitle(bundle.getString("title"));
                // Bundle.getBoolean returns false for a missing key, so callers must pass
                // isEdit=true to get a save action.
                isEdit =  bundle.getBoolean("isEdit");//  是否是编辑状态  ；   编辑状态 才能保存返回值
                content = bundle.getString("content");
            }
        }
        if (isEdit){
            titleBar.setRightText(R.string.save, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 保存  并返回结果
                    Intent mintent = new Intent();
                    // The text is trimmed before it is returned, e.g. "  hello " comes back as
                    // "hello".
                    mintent.putExtra("content",edtSpeak.getText().toString().trim());
                    setResult(RESULT_OK,mintent);
                    finish();
                }
            });
            // In edit mode, leaving by the back icon returns the text exactly like save, so edits
            // are not dropped that way.
            titleBar.setLeftIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mintent = new Intent();
                    mintent.putExtra("content",edtSpeak.getText().toString().trim());
                    setResult(RESULT_OK,mintent);
                    finish();
                }
            });
        }
        else {
            // Passes -1 with no listener, so no save action is wired in read-only mode.
            titleBar.setRightText(-1,null);
            titleBar.setLeftIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * func:初始化修改的内容信息
     */
    private void initView() {
        // When no content was passed, the field keeps whatever the layout gives it.
        if(content!=null ){// 初始化传入的留言内容
            edtSpeak.setText(content);
        }
        initSpeak();
    }

    @OnClick({R.id.iv_speech})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_speech:
                showSpeechAlert();
                break;
        }
    }

    private void showSpeechAlert() {
        // A new Dialog is built on every tap and replaces the previous reference; printResult
        // checks and dismisses whichever one is current.
        mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout alertLayout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_show_speech, null);
        final ImageView iv_speak = (ImageView) alertLayout.findViewById(R.id.iv_speak);
        // Returning true consumes every event, so the button receives the full press and release
        // sequence.
        iv_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak_press));
                        // The flag stops a second startListening while a session runs; clearing
                        // the map first keeps segments from an earlier session out of the new
                        // text.
                        if (!isRecording){
                            isRecording = true;
                            mIatResults.clear();
                            ret = mIat.startListening(mRecognizerListener);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    // A cancelled gesture is handled like a release, so listening stops even if
                    // the touch is taken away from the button.
                    case MotionEvent.ACTION_CANCEL:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak));
                        isRecording = false;
                        mIat.stopListening();
                        break;
                }
                return true;
            }
        });
        mEventDialog.setContentView(alertLayout);

        //设置dialog的位置在底部
        Window dialogWindow = mEventDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置dialog的宽为屏幕宽度，高为内容高度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The dialog spans the full screen width in pixels.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's natural
        // content height, which becomes the window height.
        alertLayout.measure(0, 0);
        lp.height = alertLayout.getMeasuredHeight();

        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mEventDialog.show();//显示对话框
    }

    /**
     * Null until the first tap on the mic icon.
     */
    private Dialog mEventDialog;
    // 语音识别用到的变量
    private boolean isRecording = false;//标记是否正在录音
    /**
     * Created in initSpeak; onDestroy checks it for null before releasing it.
     */
    private SpeechRecognizer mIat;// 声明语音识别对象
    private String mEngineType = "cloud";// 引擎类型
    /**
     * Keyed by the result's "sn" value. The LinkedHashMap keeps arrival order, and a repeated sn
     * overwrites its earlier text.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();// 结果集
    /**
     * Holds the code from the most recent startListening call.
     */
    private int ret = 0;
    /**
     * The utility must be created before the recognizer. setParam then configures the recognizer
     * once, before any listening starts.
     */
    private void initSpeak() {
        // 初始化语音服务
        SpeechUtility.createUtility(act, "appid=YOUR_IFLYTEK_APPID");
        // 实例化SpeechRecognizer对象
        mIat = SpeechRecognizer.createRecognizer(act, null);
        setParam();
    }

    @Override
    protected void onDestroy() {
        if (mIat != null) {
            // cancel ends any running session before destroy releases the recognizer.
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }
    /**
     * Only onResult and onEndOfSpeech act; the other callbacks are empty.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results, isLast);
        }

        @Override
        public void onEndOfSpeech() {
            // 说话结束后继续监听
            if (isRecording) {
                // With vad_eos at 1000 ms, a session ends after about a second of silence. A new
                // session is started here if the button is still held, so dictation keeps going.
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError errorCode) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    private void printResult(RecognizerResult results, boolean isLast) {
        // The text comes from SpeechJsonParser, and the sn is read separately from the same JSON.
        // If that parse throws, sn stays null, which LinkedHashMap accepts as a key.
        String text = SpeechJsonParser.parseIatResult(results.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());//转成为Json串
            sn = resultJson.optString("sn");//获得sn号
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Because the map is cleared at the end of every call, the buffer holds just this result's
        // text. For example, an existing "Hi" with a result of " there" becomes "Hi there".
        mIatResults.put(sn, text);
        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            String str = mIatResults.get(key);
            LogUtils.d("zkf mIatResults.get(key) :" + str);
            resultBuffer.append(str);
        }
        LogUtils.d("zkf  StringBuilder :" + resultBuffer.toString());
        if (!"".equals(resultBuffer.toString()) && resultBuffer.toString() != null && resultBuffer.toString().length() > 0) {
            edtSpeak.setText(edtSpeak.getText() + resultBuffer.toString());
            // Moves the cursor to the end of the appended text.
            edtSpeak.setSelection(edtSpeak.length());
        } else {
            edtSpeak.setText(edtSpeak.getText() + resultBuffer.toString());
            edtSpeak.setSelection(edtSpeak.length());
        }
        mIatResults.clear();
        // The dialog closes only on a session's last result while it is still showing and the button
        // is released. isRecording is reset so the next press starts a fresh session.
        if (mEventDialog.isShowing() && isLast && !isRecording) {
            isRecording = false;
            mIat.stopListening();
            mEventDialog.dismiss();
        }
    }

    /**
     * 参数设置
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

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        // 设置音频格式
        mIat.setParameter("audio_format", "wav");

        // Every setting here is applied right after the recognizer is created, so it holds for all
        // later startListening calls.
        mIat.setParameter("text_encoding", "utf-8");
    }

}
