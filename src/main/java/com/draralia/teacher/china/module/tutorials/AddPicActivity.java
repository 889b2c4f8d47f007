/*
 * Lets the user assemble a set of pictures with a description and sends the result back over
 * EventBus when Save is tapped. Pictures come from a list of network pictures passed in the intent
 * and from the gallery picker, which opens as soon as the screen is bound. They are shown in a
 * grid that ends with a placeholder cell. Picker results and removal events both rebuild the grid
 * through initPic. Holding the speech button records audio and appends the recognized text to the
 * description field.
 */
package com.draralia.teacher.china.module.tutorials;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.tutorials.adapter.AddPicAdapter;
import com.draralia.teacher.china.module.tutorials.bean.EventPic;
import com.draralia.teacher.china.module.tutorials.bean.EventUpdatePic;
import com.draralia.teacher.china.module.tutorials.bean.ItemPic;
import com.draralia.teacher.china.module.tutorials.view.MyGridView;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.view.TitleBar;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 描述：新增图片
 */

public class AddPicActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.sv_ap)
    ScrollView sv_ap;

    @BindView(R.id.gv_ap)
    MyGridView gv_ap;
    @BindView(R.id.et_ap_desc)
    EditText et_ap_desc;

    private AddPicAdapter mAdapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Rebuilt by initPic with network items first, then local items, then exactly one placeholder.
     * Its last index is therefore always the placeholder cell.
     */
    private List<ItemPic> mPicList = new ArrayList<>();//全部
    /**
     * Built from selectList one entry at a time, so position i here matches position i in
     * selectList. The removal handler relies on that alignment.
     */
    private List<ItemPic> mLocalList = new ArrayList<>();//本地
    /**
     * Filled from the intent only when editing. Network items always come before local ones in the
     * grid.
     */
    private List<ItemPic> mNetList = new ArrayList<>();//网络
    private List<ItemPic> mDelLocalList = new ArrayList<>();//删除本地的
    /**
     * Each network picture removed in onEventTakePhoto is added here, and this list is sent back
     * with the save event.
     */
    private List<ItemPic> mDelNetList = new ArrayList<>();//删除网路的

    private String mDesc = "";//描述

    //根据网络位置确定是修改还是新增
    private int mNum;//添加:-1   修改: >-1

    /**
     * Set each time a real picture in the grid is tapped. onEventTakePhoto compares the incoming
     * path against this item's path.
     */
    private ItemPic mClickItemPic;//点击的图片
    private Context mContext;

    /**
     * The order matters here. initView must fill mNum, mNetList and selectList before selectPic
     * passes selectList to the picker as the preselected items.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        mContext = this;
        initView();
        selectPic();
        initListener();
    }

    //语音听写
    private SpeechRecognizer mIat;
    /**
     * A linked map keyed by each result's sn field. Fragments are therefore joined in the order
     * they arrived, and a repeated sn replaces its earlier text.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String mEngineType = "cloud";

    /**
     * The generated view binding routes only the speech icon to this handler.
     */
    @OnClick({R.id.iv_ap_speech})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ap_speech:
                showSpeechAlert();
                break;
        }
    }

    private void initListener() {
        //保存
        title_bar.setRightText(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //回传数据
                EventBus.getDefault().post(new EventUpdatePic(mNum, mPicList, mDelNetList, selectList, et_ap_desc.getText().toString(), mNetList, mLocalList));

                finish();
            }
        });

        gv_ap.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                // The last cell is the placeholder added by initPic, so tapping it reopens the
                // picker with the current selection. Any other cell opens WatchPhotoActivity with
                // that picture's path.
                if (i == mPicList.size() - 1) {//点击最后的占位图片
                    selectPic();
                } else {
                    //点击的图片
                    mClickItemPic = mPicList.get(i);
                    Intent i1 = new Intent();
                    //传递当前图片的地址
                    i1.putExtra("picPath", mClickItemPic.getPicPath());
                    i1.setClass(mContext, WatchPhotoActivity.class);
                    startActivity(i1);
                }
            }
        });
    }

    private void initView() {
        title_bar.setTitle("");
        // -2 is the default when the intent carries no num. In that case setup stops here, and
        // neither initPic nor init runs.
        mNum = getIntent().getIntExtra("num", -2);
        if (mNum == -2) return;
        // Any value other than -1 means editing. The network list, the earlier picker selection
        // and the description are then read from the intent.
        if (mNum != -1) {

            mNetList = (List<ItemPic>) getIntent().getSerializableExtra("newPicList");
            selectList = getIntent().getParcelableArrayListExtra("selectList");
            mDesc = getIntent().getStringExtra("desc");
            et_ap_desc.setText(mDesc);

            try {
                // The selection is reset when the list is missing, its first entry is null or its
                // first path is empty. The catch also covers an empty list, where get(0) throws.
                if (selectList == null || selectList.get(0) == null || TextUtils.isEmpty(selectList.get(0).getPath())){
                    selectList = new ArrayList<>();
                }
            }catch(Exception e){
                selectList = new ArrayList<>();
            }
        }
        initPic();

        //初始化语音转文
        init();
    }

    //显示图片 包括网络和本地
    private void initPic() {
        //获取本地图片路径
        initLocalList();
        mPicList = new ArrayList<>();
        // For example, 2 network and 3 local pictures give 6 cells, with the placeholder at index
        // 5.
        for (int i = 0; i < mNetList.size(); i++) {
            mPicList.add(mNetList.get(i));
        }
        for (int i = 0; i < mLocalList.size(); i++) {
            mPicList.add(mLocalList.get(i));
        }
        //添加最后一个占位图片
        ItemPic itemPic = new ItemPic();
        itemPic.setNet(false);
        itemPic.setPicPath("");
        mPicList.add(itemPic);

        // The adapter is created only once. Later rebuilds hand it the new list through
        // updateView.
        if (mAdapter == null) {
            mAdapter = new AddPicAdapter(mContext, mPicList);
            gv_ap.setAdapter(mAdapter);
        } else {
            mAdapter.updateView(mPicList);
        }
    }

    private void selectPic() {

        // Opens a multi-select gallery for 1 to 30 images, with compression on and the current
        // selection preticked. The chosen items come back in onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(30)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否可打开摄相机
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)// 同步false或异步true
                .glideOverride(160, 160)// 长宽
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启快门声音
                .selectionMedia(selectList)// 传递已选择的图片列表
                .minimumCompressSize(100)// 质量压数值
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned list replaces selectList outright. Earlier picks survive only if the picker
        // returns them again.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // An empty selection asks the activity to finish, and the grid is still rebuilt below.
            if (selectList.size() == 0) {
                finish();
            }
            initPic();
            // The scroll view is reset to fill its parent after the grid changes size.
            sv_ap.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            sv_ap.computeScroll();
        }
    }

    private void initLocalList() {
        mLocalList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia md = selectList.get(i);
            String path = "";
            // The path is chosen in three cases. An item that is cut but not compressed uses its
            // crop path. Any compressed item uses its compress path. Anything else uses the
            // original path. For example, an item that is both cut and compressed takes
            // getCompressPath.
            if (md.isCut() && !md.isCompressed()) {
                // 裁剪过
                path = md.getCutPath();
            } else if (md.isCompressed() || (md.isCut() && md.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = md.getCompressPath();
            } else {
                // 原图
                path = md.getPath();
            }

            ItemPic itemPic = new ItemPic();
            itemPic.setNet(false);
            itemPic.setPicPath(path);
            mLocalList.add(itemPic);
        }
    }

    //接收回传数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTakePhoto(EventPic eventPic) {
        // Acts only when the event path equals the last tapped picture's path. The matching item
        // is removed from whichever list it came from, and the grid is then rebuilt.
        if (mClickItemPic.getPicPath().equals(eventPic.getPicPath())) {
            //保留的图片
            List<ItemPic> delList = new ArrayList<>();
            //如果是网络图片
            if (mClickItemPic.isNet()) {
                // Network pictures with the matching path move to mDelNetList. The rest form the
                // new network list in their original order.
                for (int i = 0; i < mNetList.size(); i++) {
                    //被删掉的图片
                    if (mNetList.get(i).getPicPath().equals(mClickItemPic.getPicPath())) {
                        mDelNetList.add(mNetList.get(i));
                    } else {
                        delList.add(mNetList.get(i));
                    }
                }
                mNetList = delList;
            } else {
                // initPic rebuilds mLocalList from selectList, so filtering selectList with the
                // shared index is what keeps the picture out of the grid. It also stops the next
                // picker launch from preticking that picture.
                List<LocalMedia> delLocalList = new ArrayList<>();
                for (int i = 0; i < mLocalList.size(); i++) {
                    //被删掉的图片
                    if (mLocalList.get(i).getPicPath().equals(mClickItemPic.getPicPath())) {
                        mDelLocalList.add(mLocalList.get(i));
                    } else {
                        delList.add(mLocalList.get(i));
                        delLocalList.add(selectList.get(i));
                    }
                }
                mLocalList = delList;
                selectList = delLocalList;
            }
            initPic();
        }
    }

    private void logError(String e) {
        Log.e("AddPicActivity", e);
    }

    private void showToast2(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_pic;
    }

    @Override
    protected void onDestroy() {
        // Cancels any session in progress before the recognizer is destroyed. Both calls are
        // skipped when init never ran.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    //语音转文字
    private void showSpeechAlert() {
        // Shows a bottom dialog with a push-to-talk button. Pressing it starts a recognition
        // session, and releasing or cancelling the touch stops it.
        Dialog dialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(act).inflate(
                R.layout.layout_show_speech, null);
        ImageView iv_speak = (ImageView) root.findViewById(R.id.iv_speak);
        iv_speak.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak_press));
                        // isRecording prevents a second session from starting while one is
                        // running. The result map and speakStr are cleared so that printResult
                        // treats the next result as the first of this press.
                        if (!isRecording) {
                            isRecording = true;
                            mIatResults.clear();
                            speakStr = null;
                            //开始语音
                            ret = mIat.startListening(mRecognizerListener);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        iv_speak.setBackground(getResources().getDrawable(R.drawable.ic_speak));
                        isRecording = false;
                        //结束录音
                        mIat.stopListening();
                        break;
                }
                // Returning true consumes the whole gesture, which is what lets ACTION_UP and
                // ACTION_CANCEL reach this listener after ACTION_DOWN.
                return true;
            }
        });
        dialog.setContentView(root);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The window spans the full screen width. measure(0, 0) measures the layout with no
        // constraints, and the resulting height is used for the window.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 语音转文
     */
    private void init() {
        // 初始化识别无UI识别对象
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        SpeechUtility.createUtility(act, "appid=YOUR_APP_ID");
        // The recognizer is created once per screen and configured by setParam before any press
        // can start listening.
        mIat = SpeechRecognizer.createRecognizer(act, null);
        setParam();
    }

    private void setParam() {
        // Configures Mandarin dictation with punctuation on the engine named in mEngineType.
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        //设置引擎类型
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        //设置语音前端点:静音超时时间，单位ms，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        //设置语音后端点:后端点静音检测时间，单位ms，即用户停止说话多长时间内即认为不再输入，
        //自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        //设置音频格式
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
    }
    //语音转文字
    private boolean isRecording = false;
    int ret = 0;//函数调用返回值
    /**
     * Only onResult does any work: every result, partial or last, goes to printResult, and the
     * other callbacks ignore their events.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onError(SpeechError error) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    private String speakStr;
    //语音转文字
    private void printResult(RecognizerResult results) {
        // Each result carries its own text fragment and an sn field. The fragment is stored under
        // its sn, and the whole map is joined to give the text of this press so far.
        String text = SpeechJsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            // A parse failure leaves sn null, which the linked map still accepts as a key.
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);

        // For example, "hello" stored under sn 1 and " world." under sn 2 join to "hello world.".
        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // The first result of a press is appended whole. speakStr is reset at each new press.
        if (speakStr == null) {
            speakStr = resultBuffer.toString();
            et_ap_desc.setText(et_ap_desc.getText() + speakStr);
            et_ap_desc.setSelection(et_ap_desc.length());
        } else {
            // The buffer is appended only when speakStr differs from it minus its last character.
            // For example, with speakStr "hello", the buffer "hello." is skipped and for "hello
            // world." only " world." is appended.
            if (speakStr != null && resultBuffer.length() > 0 && !speakStr.equals(resultBuffer.toString().substring(0, resultBuffer.toString().length() - 1))) {
                String current = resultBuffer.toString();
                // When the new text extends the text already shown, only the tail is appended.
                // Otherwise the whole buffer is appended again.
                String added = current.startsWith(speakStr) ? current.substring(speakStr.length()) : current;
                et_ap_desc.setText(et_ap_desc.getText() + added);
                et_ap_desc.setSelection(et_ap_desc.length());
                // speakStr records what this press has already put into the field, for comparison
                // with the next result.
                speakStr = current;
            }
        }
    }
}
