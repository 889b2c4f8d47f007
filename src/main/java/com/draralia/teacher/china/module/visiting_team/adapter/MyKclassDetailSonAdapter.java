/*
 * Binds each inspection item of a class visit into a row: its content, a remarks line, a read-only
 * picture grid, a rating label picked by choice, and a feedback area whose visibility depends on
 * need_rectify, status and GlobalParams.self_charge. Feedback typed by the user is written back
 * into the item through a TextWatcher. Saved feedback images are copied once into the item's
 * upload and selection lists before a per-item VisitingAddSonPictureAdapter is created and cached
 * on the item. Tapping a row's character counter stores that row's editor in notesOut and opens a
 * bottom dialog whose press-and-hold button drives the speech recognizer built in the constructor.
 * Recognized text is appended to notesOut, and adding pictures posts an AdapterEvent on EventBus
 * before opening the gallery.
 */
package com.draralia.teacher.china.module.visiting_team.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassDetailModel;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.module.report_repair.adapter.EnclosurePictureAdapter;
import com.draralia.teacher.china.module.visiting_team.event.AdapterEvent;
import com.draralia.teacher.china.util.SpeechJsonParser;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * One recognizer, one isRecording flag and one notesOut target are shared by all rows, so
 * recognized text only reaches the editor of the row whose counter was tapped last.
 */
public class MyKclassDetailSonAdapter extends BaseQuickAdapter<VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean, BaseViewHolder> {
    /**
     * Used to create the recognizer, the speech dialog and the gallery; selectPicVideo casts it to
     * Activity, so it must be an Activity for picture selection to work.
     */
    private Context context;
    /**
     * Shared by all rows and rebuilt from scratch on each tap in an action-picture grid, so it
     * only holds the paths of the last tapped row; the read-only grids below use their own local
     * lists instead.
     */
    private ArrayList<String> pictureList = new ArrayList<>();

    /**
     * init() runs here, so each adapter instance sets up SpeechUtility and a new recognizer before
     * any row is bound.
     */
    public MyKclassDetailSonAdapter(int layoutResId, List<VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        init();
    }

    @Override
    protected void convert(final BaseViewHolder holder, final VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean item) {
        // Keeps this holder from being handed to another item, so the listeners, decorations and
        // cached picture adapter attached below stay tied to this item's views.
        holder.setIsRecyclable(false);
        holder.setText(R.id.tv_content, item.getContent());
        final TextView remarksTv = holder.getView(R.id.remarks);
        final RecyclerView pictureRv = holder.getView(R.id.rv_picture);

        // Both branches show the label; only the appended notes differ, e.g. empty notes give just
        // the label followed by "：".
        if (TextUtils.isEmpty(item.getNotes())) {
            remarksTv.setVisibility(View.VISIBLE);
            remarksTv.setText(mContext.getResources().getString(R.string.visiting_fill)+"：");
        } else {
            remarksTv.setVisibility(View.VISIBLE);
            remarksTv.setText(mContext.getResources().getString(R.string.visiting_fill)+"：" + item.getNotes());
        }
        // The read-only grid is shown only when the item has images; a null or empty list hides
        // it.
        if (item.getImages()!= null && !item.getImages().isEmpty()) {
            pictureRv.setVisibility(View.VISIBLE);
            // A local list is captured by the click listener so each row's preview shows its own
            // image URLs, not the shared field.
            final ArrayList<String> pictureList = new ArrayList<>();
            for (VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean.ImagesBean images : item.getImages()) {
                pictureList.add(images.getImage_url());
            }
            final EnclosurePictureAdapter pictureAdapter = new EnclosurePictureAdapter(R.layout.item_visiting_picture, pictureList, mContext);
            // Four columns with 5 dp spacing.
            pictureRv.setLayoutManager(new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
            pictureRv.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(mContext, 5), false));
            pictureRv.setAdapter(pictureAdapter);
            pictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, RecordPhotoActivity.class);
                    // The preview opens at the tapped position with deleting turned off.
                    intent.putExtra("index", position);
                    intent.putExtra("isShowDelete", false);
                    intent.putStringArrayListExtra("photos", pictureList);
                    mContext.startActivity(intent);
                }
            });
        } else {
            pictureRv.setVisibility(View.GONE);
        }

        final TextView startTime = holder.getView(R.id.tv_start_time);
        // choice 1, 2 and 3 pick the low, middle and high text and icon; any other value hides the
        // label. Each drawable gets bounds from its minimum size first, because
        // setCompoundDrawables draws nothing for a drawable with empty bounds.
        if (item.getChoice()==1) {
            holder.setText(R.id.tv_start_time,mContext.getResources().getString(R.string.visiting_low));
            Drawable lowDrawable = mContext.getResources().getDrawable(R.drawable.visiting_low_unchoice);
            lowDrawable.setBounds(0, 0, lowDrawable.getMinimumWidth(), lowDrawable.getMinimumHeight());
            startTime.setCompoundDrawables(lowDrawable, null, null, null);
        } else if (item.getChoice()==2) {
            holder.setText(R.id.tv_start_time,mContext.getResources().getString(R.string.visiting_middle));
            Drawable middleDrawable = mContext.getResources().getDrawable(R.drawable.visiting_middle_unchoice);
            middleDrawable.setBounds(0, 0, middleDrawable.getMinimumWidth(), middleDrawable.getMinimumHeight());
            startTime.setCompoundDrawables(middleDrawable, null, null, null);
        } else if(item.getChoice() ==3) {
            holder.setText(R.id.tv_start_time,mContext.getResources().getString(R.string.visiting_high));
            Drawable highDrawable = mContext.getResources().getDrawable(R.drawable.visiting_high_unchoice);
            highDrawable.setBounds(0, 0, highDrawable.getMinimumWidth(), highDrawable.getMinimumHeight());
            startTime.setCompoundDrawables(highDrawable, null, null, null);
        } else {
            holder.getView(R.id.tv_start_time).setVisibility(View.GONE);
        }

        LinearLayout feedbackActionLl = holder.getView(R.id.ll_feedback_action);
        LinearLayout feedbackResultLl = holder.getView(R.id.ll_feedback_result);
        final EditTextWithScrollView notes = holder.getView(R.id.et_input_reason);
        final TextView tv_content_num = holder.getView(R.id.tv_content_num);
        // The editor starts from the locally edited feedbackNotes. If the first feedback entry has
        // notes, those are used only when feedbackNotes is empty, and the trimmed editor text is
        // stored back. Example: feedbackNotes "" and server notes "abc " show "abc " and store
        // "abc".
        notes.setText(item.getFeedbackNotes());
        if (item.getFeedback() != null && !item.getFeedback().isEmpty()) {
            if (!TextUtils.isEmpty(item.getFeedback().get(0).getNotes())) {
                notes.setText(TextUtils.isEmpty(item.getFeedbackNotes()) ? item.getFeedback().get(0).getNotes() : item.getFeedbackNotes());
                item.setFeedbackNotes(notes.getText().toString().trim());
            }
            //回显图片
            if(item.getFeedback().get(0).getImages()!=null && !item.getFeedback().get(0).getImages().isEmpty()){
                if(item.getVisitingAddSonPictureAdapter() == null){
                    for (VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean.FeedbackBean.ImagesBeanX imagesBeanX : item.getFeedback().get(0).getImages()) {
                        RecordMedia media = new RecordMedia();
                        media.setImageLoccalId(imagesBeanX.getId());
                        media.setLocal(true);
                        media.setCompressPath(imagesBeanX.getImage_url());
                        media.setPath(imagesBeanX.getImage_url());
                        item.getUploadPhotoList().add(media);
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setCompressPath(imagesBeanX.getImage_url());
                        localMedia.setPath(imagesBeanX.getImage_url());
                        item.getSelectList().add(localMedia);
                    }
                }
            }
        }

        // The counter shows the trimmed length over 200, e.g. "  hi " shows "2/200"; nothing in
        // this code stops input past 200.
        tv_content_num.setText(notes.getText().toString().trim().length() + "/200");
        // Each bind adds a watcher that stores the trimmed text in feedbackNotes, so the text
        // survives rebinding, and keeps the counter in step; voice results set text through
        // setText and also pass through here.
        notes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                item.setFeedbackNotes(edt.toString().trim());
                tv_content_num.setText(edt.toString().trim().length() + "/200");
            }
        });

        // Tapping the counter, not the editor, points voice input at this row's editor before the
        // dialog opens.
        tv_content_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notesOut = notes;
                showSpeechAlert();
            }
        });

        // Without need_rectify both feedback areas are hidden. With status 2 the action area shows
        // only when self_charge is set and the result area is hidden. With another status and at
        // least one feedback entry, the result area shows instead. With no feedback, neither
        // area's visibility is changed here.
        if (item.isNeed_rectify()) {
            if (item.getStatus() == 2) {
                if(GlobalParams.self_charge){
                    feedbackActionLl.setVisibility(View.VISIBLE);
                }else{
                    feedbackActionLl.setVisibility(View.GONE);
                }
                feedbackResultLl.setVisibility(View.GONE);
            }else {
                if (item.getFeedback() != null && !item.getFeedback().isEmpty()) {
                    feedbackActionLl.setVisibility(View.GONE);
                    feedbackResultLl.setVisibility(View.VISIBLE);
                    // The result area mirrors the remarks block above, using the first feedback
                    // entry's notes and images.
                    final TextView resultRemarksTv = holder.getView(R.id.feedback_result_remarks);
                    if (TextUtils.isEmpty(item.getFeedback().get(0).getNotes())) {
                        resultRemarksTv.setVisibility(View.VISIBLE);
                        resultRemarksTv.setText(mContext.getResources().getString(R.string.visiting_fill)+"：");
                    } else {
                        resultRemarksTv.setVisibility(View.VISIBLE);
                        resultRemarksTv.setText(mContext.getResources().getString(R.string.visiting_fill)+"：" + item.getFeedback().get(0).getNotes());
                    }
                    final RecyclerView resultPictureRv = holder.getView(R.id.rv_feedback_result_picture);
                    if (item.getFeedback().get(0).getImages() != null && !item.getFeedback().get(0).getImages().isEmpty()) {
                        resultPictureRv.setVisibility(View.VISIBLE);
                        final ArrayList<String> pictureList = new ArrayList<>();
                        for (VisitingKclassDetailModel.DataBean.PatrolsBean.SettingPatrolsBean.FeedbackBean.ImagesBeanX imagesBeanX : item.getFeedback().get(0).getImages()) {
                            pictureList.add(imagesBeanX.getImage_url());
                        }
                        final EnclosurePictureAdapter pictureAdapter = new EnclosurePictureAdapter(R.layout.item_visiting_picture, pictureList, mContext);
                        resultPictureRv.setLayoutManager(new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
                        resultPictureRv.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(mContext, 5), false));
                        resultPictureRv.setAdapter(pictureAdapter);
                        pictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(mContext, RecordPhotoActivity.class);
                                intent.putExtra("index", position);
                                intent.putExtra("isShowDelete", false);
                                intent.putStringArrayListExtra("photos", pictureList);
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        resultPictureRv.setVisibility(View.GONE);
                    }
                }
            }
        }else {
            feedbackActionLl.setVisibility(View.GONE);
            feedbackResultLl.setVisibility(View.GONE);
        }


        // The action grid's adapter is created once per item and cached on the item, so selected
        // and uploaded pictures persist across binds; later binds hand the cached adapter the
        // item's current lists again.
        RecyclerView recyclerView = holder.getView(R.id.rv_feedback_action_picture);
        if (item.getVisitingAddSonPictureAdapter() == null) {
            // On an add-picture tap, the adapter that was tapped is first posted in an
            // AdapterEvent on the default EventBus, so a subscriber receives which row started the
            // selection. Then the gallery opens for up to 3 images with the item's current
            // selection pre-checked.
            VisitingAddSonPictureAdapter adapter = new VisitingAddSonPictureAdapter(context, new VisitingAddSonPictureAdapter.onAddPicClickListener() {
                @Override
                public void onAddPicClick(VisitingAddSonPictureAdapter visitingAddSonPictureAdapter) {
                    AdapterEvent adapterEvent = new AdapterEvent();
                    adapterEvent.setVisitingAddSonPictureAdapter(visitingAddSonPictureAdapter);
                    EventBus.getDefault().post(adapterEvent);
                    selectPicVideo(PictureMimeType.ofImage(), 3, item.getSelectList());
                }
            });
            adapter.setItemId(item.getId());//设置问题id
            adapter.setSettingPatrolsBean(item);//把数据拿在适配器里面
            // Five columns with 5 dp spacing, and at most 3 pictures.
            recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, ScreenUtils.dip2px(mContext, 5), false));
            adapter.setSelectMax(3);
            recyclerView.setNestedScrollingEnabled(false);//禁止RecyclerView嵌套滑动,加上这行代码 rv真正恢复本身的高度
            adapter.setList(item.getSelectList(), item.getUploadPhotoList());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new VisitingAddSonPictureAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // The shared list is rebuilt from the item's selected paths on every tap.
                    // position indexes selectList, so it must fall within that list; the check
                    // only rules out an empty list.
                    pictureList.clear();
                    if (item.getSelectList().size() > 0) {
                        for (LocalMedia localMedia : item.getSelectList()) {
                            pictureList.add(localMedia.getPath());
                        }

                        // pictureToVideo turns the LocalMedia picture type string into a
                        // PictureConfig type constant, which is then compared with TYPE_IMAGE.
                        int mediaType = PictureMimeType.pictureToVideo(item.getSelectList().get(position).getPictureType());
                        // Only images open the preview.
                        if (mediaType == PictureConfig.TYPE_IMAGE) {
                            // 预览图片
                            Intent intent = new Intent(mContext, RecordPhotoActivity.class);
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDelete", false);
                            intent.putStringArrayListExtra("photos", pictureList);
                            mContext.startActivity(intent);
                        }

                    }
                }
            });
            item.setVisitingAddSonPictureAdapter(adapter);
        } else {
            // On a later bind the cached adapter is refreshed with the item's lists, and the row's
            // RecyclerView gets the same 5-column layout before the cached adapter is attached.
            item.getVisitingAddSonPictureAdapter().setList(item.getSelectList(), item.getUploadPhotoList());
            recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, ScreenUtils.dip2px(mContext, 5), false));
            recyclerView.setNestedScrollingEnabled(false);//禁止RecyclerView嵌套滑动,加上这行代码 rv真正恢复本身的高度
            recyclerView.setAdapter(item.getVisitingAddSonPictureAdapter());
        }

    }

    /**
     * Opens PictureSelector from the context cast to Activity; the chosen media come back through
     * that Activity's result with request code CHOOSE_REQUEST. num caps the total selection, and
     * selectList marks pictures already chosen.
     */
    private void selectPicVideo(int type, int num, List<LocalMedia> selectList) {
        // 进入相册 以下是例子：不需要的api可以不写
        PictureSelector.create((Activity) context)
                .openGallery(type)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .maxSelectNum(num)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)// 同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Editor that receives recognized text. It is set by a counter tap just before
     * showSpeechAlert; while it is null, results are dropped.
     */
    private EditTextWithScrollView notesOut;

    /**
     * Each call builds and shows a new bottom dialog. Pressing the speak button starts a session
     * unless one is already marked as running; releasing or cancelling the touch stops it.
     */
    private void showSpeechAlert() {
        Dialog dialog = new Dialog(context, R.style.AlertPopDialog);
        LinearLayout popLinearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_show_speech, null);

        final ImageView iv_speak = popLinearLayout.findViewById(R.id.iv_speak);
        iv_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iv_speak.setBackground(context.getResources().getDrawable(R.drawable.ic_speak_press));
                        if (!isRecording) {
                            isRecording = true;
                            // Leftover partial results are cleared so a new press starts from an
                            // empty buffer.
                            mIatResults.clear();
                            ret = mIat.startListening(mRecognizerListener);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        iv_speak.setBackground(context.getResources().getDrawable(R.drawable.ic_speak));
                        isRecording = false;
                        mIat.stopListening();
                        break;
                }
                return true;
            }
        });

        dialog.setContentView(popLinearLayout);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标

        // The dialog spans the full screen width.
        lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) measures with UNSPECIFIED specs, so the window height becomes the layout's
        // natural height.
        popLinearLayout.measure(0, 0);
        lp.height = popLinearLayout.getMeasuredHeight();

        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * The utility must be created before createRecognizer, and setParam must run after it, because
     * setParam calls mIat.
     */
    private void init() {
        // 初始化识别对象
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
        mIat = SpeechRecognizer.createRecognizer(context, null);
        // 设置参数
        setParam();
    }

    private SpeechRecognizer mIat;
    /**
     * A LinkedHashMap keyed by the result's sn keeps results in arrival order when they are
     * joined; it is cleared after each printResult and on each press.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String mEngineType = "cloud";
    /**
     * True while the speak button is held. onEndOfSpeech restarts listening while it is set, so
     * dictation continues across pauses.
     */
    private boolean isRecording = false;

    /**
     * 参数设置
     */
    private void setParam() {
        // 设置识别引擎
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        // Mandarin Chinese dictation on the engine set in mEngineType.
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频格式
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");

    }

    int ret = 0; // 函数调用返回值

    /**
     * Only onEndOfSpeech and onResult act; begin, volume, error and event callbacks do nothing.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {
            // A silence of VAD_EOS (1000 ms) ends a session. If the button is still held, a new
            // session starts at once, e.g. a user who pauses mid-sentence keeps dictating.
            if (isRecording) {
                ret = mIat.startListening(mRecognizerListener);
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result, partial or last, is appended at once; isLast is not checked.
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onError(SpeechError arg0) {

        }

        @Override
        public void onEvent(int eventType, int isLast, int arg2, Bundle obj) {

        }

        /**
         * 把识别结果追加到当前输入框
         */
        private void printResult(RecognizerResult results) {
            // Text comes from SpeechJsonParser, and sn is read separately from the same JSON. If
            // that parse fails, sn stays null, and the HashMap accepts null as a key.
            String text = SpeechJsonParser.parseIatResult(results.getResultString());

            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Because the map is emptied at the end of each call, the buffer holds only this
            // result's text. For example, results "你好" and "。" arrive in two calls and are
            // appended one after the other.
            mIatResults.put(sn, text);

            StringBuilder resultBuffer = new StringBuilder();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // Either branch appends the buffer to notesOut's current text and moves the cursor to
            // the end. setText fires that row's TextWatcher, which stores the text in the item and
            // updates its counter.
            if (!"".equals(resultBuffer.toString()) && resultBuffer.toString() != null && resultBuffer.toString().length() > 0) {
                if (notesOut != null) {
                    notesOut.setText(notesOut.getText() + resultBuffer.toString());
                    notesOut.setSelection(notesOut.length());
                }
            } else {
                if (notesOut != null) {
                    notesOut.setText(notesOut.getText() + resultBuffer.toString());
                    notesOut.setSelection(notesOut.length());
                }
            }
            mIatResults.clear();
        }
    };
}
