/*
 * Sends one message to many students at once and shows what the teacher has sent on this screen.
 * The students or whole classes chosen in the intent extras are flattened into one recipient list,
 * and every send request carries that list. Text goes out in one POST. Photos from the camera or
 * gallery, and clips recorded while the talk button is held, take two steps: sendAttachment asks
 * for an upload token, then uploadPhoto form-posts the file. This works only after filePath and
 * fileName have been set for the current attachment. Each successful send appends a local Message
 * to the list that the adapter shows. The list also offers a long-press copy or withdraw menu,
 * voice playback through one shared MediaPlayer, an enlarged image popup with saving, and
 * download-then-open for files.
 */
package com.draralia.teacher.china.module.message;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.Message;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.http.FileDownLoader;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.CommBookMessageAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.CompressImage;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.util.StorageUtil;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.PlayVoiceAnim;
import com.draralia.teacher.china.view.VoiceLevelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.OnClick;
import butterknife.OnTextChanged;

/**
 * Function:群发消息
 */
public class CommBookMassMessageActivity extends BaseActivity {
    /**
     * Request codes matched in onActivityResult; the camera intent is started with
     * REQUEST_PHOTOGRAPH.
     */
    private static final int REQUEST_IMAGE = 0; //跳转相册
    private static final int REQUEST_PHOTOGRAPH = 1; //跳转拍照
    EditText editMsg;
    ImageButton imgBtnBack;
    ImageView imgPickPhoto;
    ImageView imgSwitch;
    TextView mSendToNamesTV;
    TextView mServiceTitle;
    /**
     * Height of the long-press menu, subtracted in showMsgMenu so the popup is placed above the
     * message's user name.
     */
    int menuHeight;
    int menuWidth;
    RelativeLayout rlInputInner;
    RelativeLayout rlMessageTooShort;
    RelativeLayout rlRecordHint;
    RelativeLayout rlSlideCancel;
    RecyclerView rvMessage;
    TextView textPressSpeak;
    TextView textRecordHint;
    TextView textSend;
    VoiceLevelView vlvRecord;
    /**
     * Backing list shared with the adapter; positions stored in view tags index straight into it,
     * and new items are only ever appended at the end.
     */
    private ArrayList<Message> messageList = new ArrayList<>();
    /**
     * Flattened recipients built once in getStudentVoList; each entry becomes one
     * id/klass_schedule object in every text or attachment request.
     */
    private ArrayList<Student> mStudentList = new ArrayList<>(); //群发的学生列表
    private CommBookMessageAdapter messageAdapter;
    /**
     * Animation of the voice bubble now playing; set in onPrepared and cleared by releasePlayer.
     */
    private PlayVoiceAnim currentPva;
    /**
     * The single player for voice clips; startPlay releases the old one first, so only one clip
     * plays at a time.
     */
    private MediaPlayer player;
    private PopupWindow mShowImagePopup; //放大图片
    private ImageView mShowImageIV; // 显示返回放大图片的ImageView
    private ProgressBar mShowImagePB;
    private PopupWindow popMsgMenu;
    private View menuView;
    /**
     * Adapter position of the clip that is playing, or -1 when none; tapping the same position
     * again stops playback instead of restarting it.
     */
    private int lastClickVoicePosition = -1;
    /**
     * progressDownload belongs to the onFileClick field, and mDownloadPD to the adapter's file
     * listener; downloadFile always reports progress to mDownloadPD.
     */
    private ProgressDialog progressDownload, mDownloadPD;
    //判断是否具备发图片的权限
    private boolean hasPermissionSendPhoto = true;
    /**
     * Remote URL returned by the last successful upload, copied onto the local message that
     * uploadPhoto appends.
     */
    private String mImageUrl; //获取七牛图片返回的图片路径
    /**
     * Both menu items carry the long-pressed message view in tag R.id.tag, set in showMsgMenu;
     * copy reads that view's text, and withdraw reads the position tag stored on it.
     */
    private View.OnClickListener onMsgMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_msg_menu_copy:
                    //内容
                    View msgView = (View) v.getTag(R.id.tag);
                    copyMsg(msgView);
                    break;

                case R.id.text_msg_menu_withdraw:
                    //position
                    View viewWithdraw = (View) v.getTag(R.id.tag);
                    Object tag = viewWithdraw.getTag(R.id.tag_position);
                    // Without a position tag nothing is recalled, but the menu is still dismissed
                    // below.
                    if (tag != null) {
                        int position = (int) tag;
                        recallMsg(position);
                    }
                    break;
            }

            // Runs after either item, so the popup closes whatever was chosen.
            if (popMsgMenu != null) {
                popMsgMenu.dismiss();
            }
        }
    };
    private View.OnClickListener onMsgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag(R.id.tag_position);
            if (tag == null) return;
            final int position = (int) tag;
            Message message = messageList.get(position);
        }
    };
    /**
     * The flag passed on is true only when the current user published the message, and showMsgMenu
     * uses it to decide whether the withdraw item appears.
     */
    private View.OnLongClickListener onMsgLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Object tag = v.getTag(R.id.tag_position);
            // Returning false when the view has no position lets the long press fall through; true
            // consumes it once the menu has been requested.
            if (tag == null) return false;
            final int position = (int) tag;
            Message message = messageList.get(position);

            //撤销按钮
            showMsgMenu(v, GlobalParams.currentUser.getUserId() == message.getPublishbyid());

            return true;
        }
    };
    /**
     * Handles taps on voice bubbles: it stops the old animation and shows its label again, then
     * either toggles the same clip off or starts the new one.
     */
    private View.OnClickListener onVoiceMsgClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentPva != null) {
                currentPva.stopAnim();
                ((View) currentPva.getParent()).findViewById(R.id.text_bg).setVisibility(View.VISIBLE);
            }

            // A tap on the inner play background is moved up to its parent, so the position tag
            // and the pva lookup both read from the bubble view.
            if (v.getId() == R.id.text_bg_play) {
                v = (View) v.getParent();
            }
            // Voice bubbles keep their position under R.id.tag, not R.id.tag_position as other
            // message views do.
            final int position = (int) v.getTag(R.id.tag);
            final PlayVoiceAnim pva = (PlayVoiceAnim) v.findViewById(R.id.pva);
            // A second tap on the clip that is playing only stops it; -1 means the next tap on any
            // clip starts playback.
            if (position == lastClickVoicePosition) {
                releasePlayer();
                lastClickVoicePosition = -1;
                return;
            }

            Message message = messageList.get(position);
            // startPlay prepares asynchronously, so position and animation state are recorded only
            // in onPrepared, once the clip is ready to start.
            try {
                startPlay(message.getUrl(), new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Closes the loading dialog that startPlay opened before preparing.
                        cancelLoadDialog();
                        pva.startAnim();
                        mp.start();
                        lastClickVoicePosition = position;
                        currentPva = pva;
                        ((View) currentPva.getParent()).findViewById(R.id.text_bg).setVisibility(View.INVISIBLE);
                    }
                });
            } catch (IOException e) {
                // setDataSource failed: this state is reset and the bubble's label is shown again,
                // so the next tap starts fresh.
                e.printStackTrace();
                releasePlayer();
                lastClickVoicePosition = -1;
                ((View) pva.getParent()).findViewById(R.id.text_bg).setVisibility(View.VISIBLE);
                currentPva = null;
            }
        }
    };
    /**
     * Opens an attachment that is already downloaded. If it is not, the file is downloaded into
     * ConstantValues.ROOT_PATH, the local path is saved on the message, and the file is opened.
     */
    private CommBookMessageAdapter.OnFileClickListener onFileClick = new CommBookMessageAdapter.OnFileClickListener() {
        @Override
        public void OnFileClicked(final int position) {
            final com.draralia.teacher.china.bean.Message vo = messageList.get(position);
            // A non-empty uri means a local copy was stored earlier, so the file is opened without
            // any network access.
            if (!TextUtils.isEmpty(vo.getUri())) {
                // 文件已经下载成功
                try {
                    FileUtil.openFile(act, new File(vo.getUri()));
                } catch (ActivityNotFoundException e) {
                    showToast(R.string.toast_unable_to_open_file);
                }
            } else {
                // 如果没有下载，则由下载器下载
                if (progressDownload == null) {
                    // The dialog is created once and reused on later clicks; touches outside it do
                    // not close it while the download runs.
                    progressDownload = new ProgressDialog(act);
                    progressDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDownload.setCanceledOnTouchOutside(false);
                }
                progressDownload.show();
                // attachmentPath reduces the attachment name to a bare file name under ROOT_PATH;
                // this full path is what gets stored on the message.
                final String filePath = attachmentPath(vo.getAttachmentName());
                downloadFile(vo.getUrl(), ConstantValues.ROOT_PATH, filePath, new FileDownLoader.OnDownloadCompleteCallback() {
                    @Override
                    public void onDownloadComplete(final File f) {
                        progressDownload.dismiss();
                        // Saving the local path in the database means later clicks take the
                        // direct-open branch above.
                        vo.setUri(filePath);
                        try {
                            daoManager.updateMessage(vo);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // List refresh and opening the file are posted to the UI thread because
                        // this callback comes from the download task.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                messageAdapter.notifyDataSetChanged();
                                try {
                                    FileUtil.openFile(act, f);
                                } catch (ActivityNotFoundException e) {
                                    showToast(R.string.toast_unable_to_open_file);
                                }
                            }
                        });
                    }
                });
            }
        }
    };
    /**
     * Media handed to the picker as already selected and filled from its result in
     * onActivityResult; cleared once the loop there finishes.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();

    /**
     * 视图绑定完成后初始化
     */
    @Override
    protected void bindFinish() {
        // 作为友盟页面统计
        MobclickAgentHelper.pageCommbookMess();

        // analyseIntent must fill mStudentList before initWidgetProperty, which shows the
        // recipient count and names.
        analyseIntent();
        initWidgetProperty();
    }

    /**
     * Reads the chosen recipients and the photo-permission flag. Without extras the list stays
     * empty and the title shows a count of 0.
     */
    protected void analyseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<BaseChooseClassOrStudent> mStudentListBean = (ArrayList) bundle.getSerializable("BaseChooseStudentBean");
            // The flag is read only when the key is present, so a missing extra keeps the default
            // of true.
            if (bundle.containsKey("extraHasPermissionSendPhoto")) {
                hasPermissionSendPhoto = bundle.getBoolean("extraHasPermissionSendPhoto");
            }
            //通过选择人跳转到聊天界面，获取的学生集合
            getStudentVoList(mStudentListBean);
        }
    }

    /**
     * Turns the chosen items into Student objects. Type 1 is a single student, and its id comes
     * from getId. Type 2 is a class, and each of its students is added using getStudentId. Other
     * types are skipped. There is no de-duplication: one student picked alone plus a three-student
     * class gives four entries.
     */
    private void getStudentVoList(ArrayList<BaseChooseClassOrStudent> mStudentListBean) {
        if (mStudentListBean != null) {
            for (BaseChooseClassOrStudent studentChoose : mStudentListBean) {
                Student studentVo = new Student();
                if (studentChoose.getType() == 1) {
                    studentVo.setStudentId(studentChoose.getId());
                    studentVo.setStudentName(studentChoose.getName());
                    // A type-1 item is a StudentChoose, so its interest flag and class id can be
                    // copied.
                    StudentChoose choose = (StudentChoose) studentChoose;
                    studentVo.setInterest(choose.isInterest());
                    studentVo.setClassId(choose.getClassId());
                    mStudentList.add(studentVo);
                } else if (studentChoose.getType() == 2) {
                    ClassChoose classChoose = (ClassChoose) studentChoose;
                    List<StudentChoose> students = classChoose.getStudents();
                    for (StudentChoose choose : students) {
                        Student classStudents = new Student();
                        classStudents.setStudentName(choose.getName());
                        classStudents.setStudentId(choose.getStudentId());
                        classStudents.setInterest(choose.isInterest());
                        classStudents.setClassId(choose.getClassId());
                        mStudentList.add(classStudents);
                    }
                }
            }
        }
    }

    /**
     * PATCHes the recall endpoint with the message id in the path; id 42 gives
     * /api/commbookv2/42/recall/. The message is marked recalled only when the response has
     * recalled set to true. Any other response leaves it unchanged.
     */
    private void recallMsg(final int position) {
        final Message message = messageList.get(position);

        String url = ConstantValues.API_HOST + String.format("/api/commbookv2/%1$d/recall/", message.getMsgId());
        HttpManager.patch(url, null, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String rsp) {
                LogUtils.d("recall msg," + rsp);
                return new JsonParser().parse(rsp).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject rsp) {
                // A null parse result ends the callback without changing the list.
                if (rsp == null) {
                    return;
                }
                if (rsp.has("recalled")) {
                    if (rsp.get("recalled").getAsBoolean()) {
                        message.setRecall(true);
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Shows a single popup that is inflated once and reused. includeCopy decides whether withdraw
     * appears, and the anchor's tag_boolean decides whether copy appears. With tag false and
     * includeCopy false both would be hidden, so the method returns without showing anything. With
     * tag true or absent, copy is shown, plus withdraw when includeCopy is set.
     */
    private void showMsgMenu(View anchorView, boolean includeCopy) {
        if (menuView == null) {
            menuView = LayoutInflater.from(this).inflate(R.layout.layout_pop_msg_withdraw, null);
        }

        if (popMsgMenu == null) {
            popMsgMenu = new PopupWindow(menuView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // A popup still open from an earlier long press is closed, so it can be shown again at the
        // new anchor.
        if (popMsgMenu.isShowing()) {
            popMsgMenu.dismiss();
        }

        TextView textMsgMenuCopy = (TextView) menuView.findViewById(R.id.text_msg_menu_copy);
        TextView textMsgMenuWith = (TextView) menuView.findViewById(R.id.text_msg_menu_withdraw);

        // The listeners are set again on each call; they are the same shared instance.
        textMsgMenuCopy.setOnClickListener(onMsgMenuClickListener);
        textMsgMenuWith.setOnClickListener(onMsgMenuClickListener);

        // 复制
        textMsgMenuCopy.setVisibility(View.VISIBLE);
        // Both items keep the long-pressed view, so onMsgMenuClickListener knows which message to
        // copy or withdraw.
        textMsgMenuCopy.setTag(R.id.tag, anchorView);

        // 撤销
        textMsgMenuWith.setTag(R.id.tag, anchorView);
        if (!includeCopy) {
            textMsgMenuWith.setVisibility(View.GONE);
        } else {
            textMsgMenuWith.setVisibility(View.VISIBLE);
        }

        //根据标记决定是否显示复制按钮
        Object o = anchorView.getTag(R.id.tag_boolean);
        // With no Boolean tag, copy stays visible as set above.
        if (o != null && o instanceof Boolean) {
            boolean flag = (boolean) o;
            if (flag) {
                textMsgMenuCopy.setVisibility(View.VISIBLE);
            } else {
                textMsgMenuCopy.setVisibility(View.GONE);
                if (!includeCopy) {
                    return;
                }
            }
        }

        popMsgMenu.setTouchable(true);
        popMsgMenu.setOutsideTouchable(true);
        // A background drawable must be set for outside touches to dismiss the popup on older
        // platform versions.
        popMsgMenu.setBackgroundDrawable(new ColorDrawable());
        popMsgMenu.setAnimationStyle(R.style.MsgMenuAnim);

        // The menu appears only when the anchor carries a tag_view. Its y offset is -menuHeight
        // minus half the name height: a menuHeight of 120 and a name 40 high give -140, which
        // lifts the popup above the name.
        Object tag = anchorView.getTag(R.id.tag_view);
        if (tag != null && tag instanceof View) {
            View viewBelow = (View) tag;
            // 菜单显示在用户名上方
            View tvUserName = viewBelow.findViewById(R.id.tv_user_name);
            popMsgMenu.showAsDropDown(tvUserName, 0, -menuHeight - tvUserName.getHeight() / 2);
        }

    }

    /**
     * 复制消息
     *
     * @param msgView
     */
    private void copyMsg(View msgView) {
        // No tv_msg view or empty text means no clipboard change and no toast.
        TextView tv = searchMsgTextView(msgView);
        if (tv == null) {
            return;
        }

        CharSequence msg = tv.getText();
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // Clipboard label "msg"; the text is copied as plain text.
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Service.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里
        cm.setPrimaryClip(ClipData.newPlainText("msg", msg));
        showToast(R.string.msg_has_copy);
    }

    /**
     * 在指定的ViewGroup组件中搜索TextView
     *
     * @param v
     * @return 当返回Null未找到
     */
    private TextView searchMsgTextView(View v) {
        // Only direct children are searched, not deeper descendants; the view itself is then
        // checked as the last case.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0, len = vg.getChildCount(); i < len; i++) {
                View view = vg.getChildAt(i);
                int id = view.getId();
                if (id == R.id.tv_msg) {
                    return (TextView) view;
                }
            }
        }

        // 如果自身是目标控件返回自身
        if (v instanceof TextView && v.getId() == R.id.tv_msg) {
            return (TextView) v;
        }

        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commbook_mass_messages;
    }

    /**
     * Sets the input bar for an empty box using the same rule as afterTextChanged, then shows the
     * recipient count and names and sets up the adapter with its image and file handlers.
     */
    protected void initWidgetProperty() {
        imgBtnBack.setVisibility(View.VISIBLE);
        if (hasPermissionSendPhoto) {
            imgPickPhoto.setVisibility(View.VISIBLE);
            textSend.setVisibility(View.GONE);
            rlInputInner.getLayoutParams().width = emptyWidth;
        } else {
            imgPickPhoto.setVisibility(View.GONE);
            textSend.setVisibility(View.VISIBLE);
            rlInputInner.getLayoutParams().width = normalWidth;
        }
        /// title
        mServiceTitle.setText(String.format(getString(R.string.title_msg_send_to), mStudentList.size()));

        // Joins names with commas and trims the trailing one: "A,B," becomes "A,B". An empty list
        // leaves the string empty and skips the substring call.
        String nameList = "";
        for (Student student : mStudentList) {
            nameList += student.getStudentName() + ",";
        }
        if (!nameList.isEmpty()) {
            nameList = nameList.substring(0, nameList.length() - 1);
        }
        mSendToNamesTV.setText(nameList);

        /// 语音元素
        messageAdapter = new CommBookMessageAdapter(messageList, onMsgLongClick, onVoiceMsgClick, onMsgClickListener);
        messageAdapter.setOnImageClickListener(new CommBookMessageAdapter.OnImageClickListener() {
            @Override
            public void OnImageClicked(int position) {
                // System display metrics give the full screen size in pixels.
                DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

                Message message = messageList.get(position);
                // Appends the screen width and height as image-view query parameters to the
                // message URL. A 1080x1920 screen gives ?imageView2/2/w/1080/h/1920, which is then
                // encoded before loading.
                String url = message.getUrl() + String.format("?imageView2/2/w/%1$d/h/%2$d", dm.widthPixels, dm.heightPixels);
                showImagePopupWindow(Utils.encodeUrl(url));
            }
        });
        /// 文件元素
        messageAdapter.setOnFileClickListener(new CommBookMessageAdapter.OnFileClickListener() {
            @Override
            public void OnFileClicked(final int position) {
                final com.draralia.teacher.china.bean.Message vo = messageList.get(position);
                //不为空时直接查看
                if (vo.getUri() != null && !"".equals(vo.getUri())) {
                    try {
                        FileUtil.openFile(act, new File(vo.getUri()));
                    } catch (ActivityNotFoundException e) {
                        showToast(R.string.toast_unable_to_open_file);
                    }
                } else {
                    if (mDownloadPD == null) {
                        mDownloadPD = new ProgressDialog(act);
                        mDownloadPD.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mDownloadPD.setCanceledOnTouchOutside(false);
                    }
                    mDownloadPD.show();
                    final String filePath = attachmentPath(vo.getAttachmentName());
                    // The directory and the bare file name are passed separately; the full
                    // filePath is kept to store on the message once the download completes.
                    downloadFile(vo.getUrl(), ConstantValues.ROOT_PATH, new File(filePath).getName(), new FileDownLoader.OnDownloadCompleteCallback() {
                        @Override
                        public void onDownloadComplete(final File f) {
                            mDownloadPD.dismiss();
                            vo.setUri(filePath);
                            try {
                                // Persisting the path makes the next click open the file directly.
                                daoManager.updateMessage(vo);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // Adapter refresh and opening the file must run on the UI thread,
                            // because the callback comes from the pool thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    messageAdapter.notifyDataSetChanged();
                                    try {
                                        FileUtil.openFile(act, f);
                                    } catch (ActivityNotFoundException e) {
                                        showToast(R.string.toast_unable_to_open_file);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        // A vertical linear layout shows messages in list order, with the newest at the bottom.
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setAdapter(messageAdapter);
    }

    int emptyWidth;
    int normalWidth;

    /**
     * Handles the back, photo, voice-switch and send buttons. Text is sent only when the box is
     * not empty, and it is cleared only after the server reports success.
     */
    @OnClick({R.id.b_back, R.id.img_pick_photo, R.id.img_switch, R.id.text_send})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_back:
                finish();
                break;
            case R.id.img_pick_photo:
                showPhotoPickMenu();
                break;
            case R.id.img_switch:
                //声音
                switchInputMode();
                break;
            case R.id.text_send:
                //数统
                MobclickAgentHelper.postMassMessage();
                // text message
                String content = editMsg.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    sendMassMessage(content);
                }
                break;
        }
    }

    @OnTextChanged(value = R.id.edit_msg,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // The text is trimmed here, so a box holding only spaces still counts as empty. A
        // non-empty box always shows the send button at normal width, whatever the photo
        // permission.
        if (TextUtils.isEmpty(editMsg.getText().toString().trim())) {
            if (hasPermissionSendPhoto) {
                imgPickPhoto.setVisibility(View.VISIBLE);
                textSend.setVisibility(View.GONE);
                rlInputInner.getLayoutParams().width = emptyWidth;
            } else {
                imgPickPhoto.setVisibility(View.GONE);
                textSend.setVisibility(View.VISIBLE);
                rlInputInner.getLayoutParams().width = normalWidth;
            }
        } else {
            imgPickPhoto.setVisibility(View.GONE);
            textSend.setVisibility(View.VISIBLE);
            rlInputInner.getLayoutParams().width = normalWidth;
        }
        // 编辑框的宽度变化后
        rlInputInner.requestLayout();
    }

    /**
     * 弹出拍照/相册选择菜单
     */
    private void showPhotoPickMenu() {
        // Builds a new bottom-anchored, full-width dialog on each call. Each of its three items
        // closes the dialog after acting, and cancel only closes it.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_take_photo, null);
        final Dialog dialog = new Dialog(act, R.style.Theme_Light_Dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.setContentView(popupView);
        dialog.show();
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_take_photo:
                        forwardToPhotograph();
                        break;
                    case R.id.tv_select_photo:
                        // 查找本地相册
                        selectPic(PictureMimeType.ofImage(), 1);
                        break;
                    case R.id.tv_cancel:

                        break;
                }
                dialog.cancel();
            }
        };

        TextView takePhoto = (TextView) popupView.findViewById(R.id.tv_take_photo);
        TextView selectPhoto = (TextView) popupView.findViewById(R.id.tv_select_photo);
        TextView cacel = (TextView) popupView.findViewById(R.id.tv_cancel);
        takePhoto.setOnClickListener(onClick);
        selectPhoto.setOnClickListener(onClick);
        cacel.setOnClickListener(onClick);

    }

    /**
     * Opens the picker. Its result comes back through onActivityResult under
     * PictureConfig.CHOOSE_REQUEST, where each picked item's compressed path is sent. selectList
     * is passed in as the already-selected media.
     */
    private void selectPic(int mPictureType, int max) {
        PictureSelector.create(act)
                .openGallery(mPictureType)
                .theme(R.style.picture_default_style)  //主题
                .maxSelectNum(max)              // 最大图片选择数量
                .minSelectNum(1)              // 最小选择数量
                .imageSpanCount(4)             //每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.SINGLE  PictureConfig.MULTIPLE
                .previewImage(true)            // 是否可预览图片 true or false
                .previewVideo(true)            // 是否可预览视频 true or false
                .enablePreviewAudio(false)     //是否可播放音频 true or false
                .isCamera(true)                // 是否显示拍照按钮 true or false
                .isZoomAnim(true)              // 图片列表点击 缩放效果 默认true
                .enableCrop(false)             // 是否裁剪 true or false
                .compress(true)                // 是否压缩 true or false

                .videoMaxSecond(300)
                .recordVideoSecond(300)
                .synOrAsy(true)                //异步
                .glideOverride(160, 160)       //glide加载分辨率

                .isGif(true)                  // 是否显示gif图片 true or false
                .openClickSound(false)         // 是否开启点击声音 true or false
                .selectionMedia(selectList)     // 是否传入已选图片
                .minimumCompressSize(100)      // 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);               //结果回调 activity里面 onActivityResult
    }


    /**
     * 0 means keyboard input is shown, 1 means the hold-to-talk button is shown; switchInputMode
     * flips between them.
     */
    int currentMode = 0;

    private void switchInputMode() {

        if (currentMode == 0) {
            //0->1
            KeyBoardUtils.closeKeyboard(this, editMsg);
            imgSwitch.setImageResource(R.drawable.ic_message_softinput);
            editMsg.setVisibility(View.GONE);
            textPressSpeak.setVisibility(View.VISIBLE);
            currentMode = 1;
        } else {
            //1->0
            imgSwitch.setImageResource(R.drawable.ic_message_voice);
            editMsg.setVisibility(View.VISIBLE);
            // The keyboard is forced visible before focusing the box, so returning to text mode
            // brings it up.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            editMsg.requestFocus();
            KeyBoardUtils.openKeyboard(this, editMsg);
            textPressSpeak.setVisibility(View.GONE);
            currentMode = 0;
        }
    }

    /**
     * 发送群发消息
     *
     * @param content 短信内容
     */
    private void sendMassMessage(String content) {
        // Posts the text with every recipient. The body is {"content": text, "students": [...]},
        // with one object per student. klass_schedule holds the class id only for interest
        // students, so interest student 7 in class 3 gives {"id":7,"klass_schedule":3} and a
        // regular student 8 gives {"id":8,"klass_schedule":0}.
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        //http post
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", content);
        //students 学生的id集合
        JsonArray jsonArray = new JsonArray();
        for (Student classStudents : mStudentList) {
            JsonObject studentJsonObject = new JsonObject();
            studentJsonObject.addProperty("id", classStudents.getStudentId());
            if (classStudents.isInterest()) {
                studentJsonObject.addProperty("klass_schedule", classStudents.getClassId());
            } else {
                studentJsonObject.addProperty("klass_schedule", 0);
            }
            jsonArray.add(studentJsonObject);
        }
        jsonObject.add("students", jsonArray);
        HttpManager.post(ConstantValues.API_HOST + "/api/commbookv2/batch_send_message/", jsonObject, this, new HttpManager.OnResponse<NetworkBean.PostToSendMassMessageRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String reason, String rsp) {
                // 403 gets its own toast; every other failure shows the generic send-failed
                // message.
                if (code == 403) {
                    showToast(R.string.toast_no_commbook);
                } else {
                    showToast(R.string.toast_send_fail);
                }
            }

            @Override
            public NetworkBean.PostToSendMassMessageRsp analyseResult(String content) {
                LogUtils.d("群发消息>" + content);
                return JsonUtils.fromJson(content, NetworkBean.PostToSendMassMessageRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToSendMassMessageRsp rsp) {
                //发送成功后将消息加入列表并清空输入框
                if (rsp.status == 1) {
                    Message message = new Message();
                    message.setSendName(GlobalParams.currentUser.getFullName());
                    message.setAvatar(GlobalParams.currentUser.getAvatar());
                    message.setMsgContent(rsp.content);
                    message.setSendTime(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    message.setMsgType("text");
                    message.setPublishbyid(GlobalParams.currentUser.getUserId());
                    messageList.add(message);
                    // Only the new last row is announced, so the rows already shown are not
                    // rebound.
                    messageAdapter.notifyItemInserted(messageList.size() - 1);
                    editMsg.setText("");
                    //发送了消息
                    PubParam.hasSendMassMessage = true;
                }
            }
        });
    }

    /**
     * 获取七牛上传凭证，用于群发附件
     */
    private void sendAttachment() {
        // First step of an attachment send: posts fileName with the recipients under "student"
        // plus "new":"1", and passes the returned token and key to uploadPhoto. The caller must
        // set fileName and filePath first.
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", fileName);
        if (fileName.endsWith(".aac")) {
            // getDuration returns milliseconds, which are turned into whole seconds with a floor
            // of 1: 2500 gives 2, 400 gives 1, and a failed read (-1) also gives 1.
            jsonObject.addProperty("audio_length", Math.max(1, getDuration(audioPath) / 1000));
        }
        //students 学生的id集合
        JsonArray jsonArray = new JsonArray();
        for (Student classStudents : mStudentList) {
            JsonObject studentJsonObject = new JsonObject();
            studentJsonObject.addProperty("id", classStudents.getStudentId());
            if (classStudents.isInterest()) {
                studentJsonObject.addProperty("klass_schedule", classStudents.getClassId());
            } else {
                studentJsonObject.addProperty("klass_schedule", 0);
            }
            jsonArray.add(studentJsonObject);
        }
        jsonObject.add("student", jsonArray);
        jsonObject.addProperty("new", "1");
        HttpManager.post(ConstantValues.API_HOST + "/api/commbookv2/batch_qiniu_token/", jsonObject, this, new HttpManager.OnResponse<NetworkBean.PostToGetQiniuTokenRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String reason, String rsp) {
                showToast(R.string.toast_send_fail);
            }

            @Override
            public NetworkBean.PostToGetQiniuTokenRsp analyseResult(String rsp) {
                return JsonUtils.fromJson(rsp, NetworkBean.PostToGetQiniuTokenRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToGetQiniuTokenRsp rsp) {
                uploadPhoto(rsp);
            }
        });
    }

    /**
     * The current attachment, set by the camera, gallery, picker or recorder just before
     * sendAttachment and read again by uploadPhoto; each new selection overwrites them.
     */
    private String filePath;
    private String fileName;

    /**
     * 上传图片至七牛
     */
    private void uploadPhoto(NetworkBean.PostToGetQiniuTokenRsp rsp) {
        // Form-posts the local file together with the token and key from the previous step. On
        // success it appends a "file" message that carries both the local path and the returned
        // URL.
        String uptoken = rsp.uptoken;
        String qiniuKey = rsp.qiniu_key;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("file", filePath);
        params.put("token", uptoken);
        params.put("key", qiniuKey);
        HttpManager.postForm("http://upload.qiniu.com", params, this, new HttpManager.OnResponse<NetworkBean.CommbookUploadImageRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String reason, String rsp) {
                if (code == 403) {
                    showToast(R.string.toast_no_commbook);
                } else {
                    showToast(R.string.toast_send_fail);
                }
            }

            @Override
            public NetworkBean.CommbookUploadImageRsp analyseResult(String rsp) {
                return JsonUtils.fromJson(rsp, NetworkBean.CommbookUploadImageRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.CommbookUploadImageRsp rsp) {
                mImageUrl = rsp.image_url;
                Message message = new Message();
                message.setSendName(GlobalParams.currentUser.getFullName());
                message.setAvatar(GlobalParams.currentUser.getAvatar());
                message.setSendTime(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                message.setUri(filePath);
                message.setUrl(mImageUrl);
                // Audio length is stored as whole seconds in a string: 2500 ms becomes "2".
                if (filePath.endsWith(".aac")) {
                    message.setAudioLength(getDuration(filePath) / 1000 + "");
                }
                message.setMsgType("file");
                message.setPublishbyid(GlobalParams.currentUser.getUserId());
                messageList.add(message);
                messageAdapter.notifyDataSetChanged();
                PubParam.hasSendMassMessage = true;
                // The thumbnail folder is cleared after each successful upload.
                CompressImage.deleteFolderFile(CompressImage.SD_CARD_DIR + "/Taidii/thum/", true);
            }
        });
    }

    /**
     * 调用相机进行拍照
     */
    private void forwardToPhotograph() {
        // Launches the camera with a timestamped output file under IMAGE_PATH. filePath is set
        // before the launch so that onActivityResult can find the result.
        if (!StorageUtil.externalStorageAvailable()) {
            LogUtils.d("SD card is not avaiable/writeable right now.");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(ConstantValues.IMAGE_PATH);
        // The camera app cannot write into a folder that does not exist, so the folder is created
        // first.
        if (!file.exists()) {
            file.mkdirs();
        }
        filePath = ConstantValues.IMAGE_PATH + System.currentTimeMillis() + ".jpg";

        Uri mSelectedImage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 需要通过FileProvider创建一个content类型的Uri
            mSelectedImage = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", new File(filePath));

        } else {
            mSelectedImage = Uri.fromFile(new File(filePath));
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mSelectedImage);
        startActivityForResult(intent, REQUEST_PHOTOGRAPH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends the result of the gallery, the camera or the picker as an attachment. Each branch
        // sets filePath and fileName before calling sendAttachment.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            //照片
            case REQUEST_IMAGE:
                //判断生成照片返回的resultCode
                if (resultCode == RESULT_OK) {
                    //返回相片的位置
                    filePath = (String) data.getCharSequenceExtra("imagePath");
                    fileName = FileUtil.getFileName(filePath);
                    if (filePath != null) {
                        // A size above 10240, as computed by FileUtil with unit argument 2, shows
                        // the too-big toast and sends nothing.
                        if (FileUtil.getFileOrFilesSize(filePath, 2) > 10240) {
                            showToast(R.string.toast_file_too_big);
                            return;
                        }
                        sendAttachment();
                    }
                }
                break;
            case REQUEST_PHOTOGRAPH:
                // For the camera, success is judged by whether the expected file exists, not by
                // resultCode.
                File file = new File(filePath);
                if (file.exists()) {
                    //相机返回的路径
                    fileName = file.getName();
                    sendAttachment();
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> smallMedias = PictureSelector.obtainMultipleResult(data);
                selectList.addAll(smallMedias);
                if (selectList.size() == 0) {
                    break;
                }
                ArrayList<String> compressList = new ArrayList<>();
                if (compressList.size() > 0) {
                    compressList.clear();
                }
                // Each item's compressed path is sent in turn, and items without a compressed path
                // are skipped.
                for (LocalMedia smallPath : selectList) {
                    filePath = smallPath.getCompressPath();
                    fileName = FileUtil.getFileName(filePath);
                    if (filePath != null) {
                        // An oversized item returns at once, so the items after it are not sent
                        // and the clear below does not run.
                        if (FileUtil.getFileOrFilesSize(filePath, 2) > 10240) {
                            showToast(R.string.toast_file_too_big);
                            return;
                        }
                        sendAttachment();
                    }
                }
                selectList.clear();
                break;
        }
    }

    /**
     * 初始化点击缩放图的popupwindow
     */
    private void initImagePopupWindow(final String url) {
        // Builds a new full-screen popup on each call. Tapping it closes it, and a long press
        // offers to save the URL shown.
        View popView = LayoutInflater.from(act).inflate(R.layout.popup_show_photo, null);
        mShowImageIV = (ImageView) popView.findViewById(R.id.iv_show_photo);
        mShowImagePB = (ProgressBar) popView.findViewById(R.id.progressbar);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissImagePopupWindow();
            }
        });
        popView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return alertToUser(url);
            }
        });
        mShowImagePopup = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mShowImagePopup.setClippingEnabled(false);
        mShowImagePopup.setAnimationStyle(R.style.animationZoom);
        mShowImagePopup.setOutsideTouchable(true);
        // Focusable, together with the background drawable set below, lets the popup receive
        // touches and the back key.
        mShowImagePopup.setFocusable(true);
        // 解决popWindow无法获取事件
        mShowImagePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    /**
     * 询问用户是否保存图片
     */
    private boolean alertToUser(final String url) {
        // The returned true consumes the long press; the download starts only when OK is tapped.
        new AlertDialog.Builder(act)
                .setMessage(getString(R.string.btn_save_image) + "?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downImageViaUrl(url);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();

        return true;
    }

    /**
     * 通过图片url获取图片保存到SD中
     */
    private void downImageViaUrl(final String url) {
        // Saves the image under the external storage root in /diilight, on a plain thread because
        // the download blocks. The file name comes from the URL hash, so URL hash -123 gives
        // /img_save_123.jpg and the same URL always maps to the same name.
        final ProgressDialog mDownLoadDialog = new ProgressDialog(this);
        final String fileName = "/img_save_" + Math.abs(url.hashCode()) + ".jpg";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileDownLoader.downLoad(url, Environment.getExternalStorageDirectory().getAbsolutePath() + "/diilight", fileName, mDownLoadDialog, new FileDownLoader.OnDownloadCompleteCallback() {
                        @Override
                        public void onDownloadComplete(final File f) {
                            // Toasts must be shown on the UI thread, so both outcomes are posted
                            // there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(getString(R.string.save_image_to) + f.getAbsolutePath());
                                }
                            });
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R.string.save_image_fail);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 显示放大的图片
     */
    private void showImagePopupWindow(String url) {
        // A new popup is built for each image, bound to this URL for its save action.
        initImagePopupWindow(url);

        mShowImagePB.setVisibility(View.VISIBLE);
        // The progress bar is hidden only when the image is ready; returning false in both
        // callbacks keeps the default handling of the target.
        BitmapUtils.loadBitmapWithListener(this, url, mShowImageIV, new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                mShowImagePB.setVisibility(View.GONE);
                return false;
            }
        });
        // Shown from the root layout at the bottom, and full-screen in size.
        mShowImagePopup.showAtLocation((View) findViewById(R.id.rl_commbook_rooter), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 取消显示大图弹窗
     */
    private void dismissImagePopupWindow() {
        if (mShowImagePopup != null && mShowImagePopup.isShowing()) {
            mShowImagePopup.dismiss();
        }
    }

    /**
     * 附件在下载目录中的本地路径（只取附件名中的文件名部分）
     */
    private String attachmentPath(String attachmentName) {
        // String.valueOf turns a null name into "null". getName drops any directory part, so
        // "a/b/report.pdf" becomes "report.pdf". "." or ".." becomes "_", so the name never refers
        // to the directory itself or its parent.
        String name = new File(String.valueOf(attachmentName)).getName();
        if (".".equals(name) || "..".equals(name)) {
            name = "_";
        }
        return ConstantValues.ROOT_PATH + name;
    }

    /**
     * 文件下载功能实现
     */
    private void downloadFile(final String fileUrl, final String fileDir, final String filePath, final FileDownLoader.OnDownloadCompleteCallback callback) {
        // Without a network it shows a toast and returns; mDownloadPD is closed if it exists, and
        // the callback is never called.
        if (!Utils.isNetworkConnected()) {
            if (mDownloadPD != null) {
                mDownloadPD.dismiss();
            }
            showToast(R.string.open_network);
            return;
        }
        // The blocking download runs on the shared pool. On IOException the dialog is closed and a
        // failure toast shown on the UI thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileDownLoader.downLoad(fileUrl, fileDir, filePath, mDownloadPD, callback);
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadPD.dismiss();
                            showToast(R.string.toast_download_fail);
                        }

                    });
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Leaving the screen stops any clip and its animation, and resets the position, so
        // playback never continues in the background.
        super.onPause();

        if (currentPva != null) {
            currentPva.stopAnim();
            ((View) currentPva.getParent()).findViewById(R.id.text_bg).setVisibility(View.VISIBLE);
        }
        lastClickVoicePosition = -1;
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base teardown, so it is freed even if the screen
        // closes while a clip plays.
        releasePlayer();
        super.onDestroy();
    }

    //============================公用=================================//

    /**
     * 触碰录音控件
     *
     * @param v
     * @return
     */
    boolean touch(View v, MotionEvent event) {
        // Drives hold-to-talk. Down starts recording to a timestamped .aac file. Move switches
        // between the send and cancel prompts depending on the enlarged area. Up stops recording
        // and sends the clip, or discards it. Cancel drops the recording and its file. Always
        // returns true, so the whole gesture stays with this view.
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new recorder is set up on each press, because the previous one was released
                // when the last gesture ended.
                initRecorder();
                audioPath = ConstantValues.AUDIO_RECORD_PATH + System.currentTimeMillis() + ".aac";
                startRecord(audioPath);
                textPressSpeak.setText(R.string.release_to_send);
                textRecordHint.setText(R.string.slide_to_cancel);
                rlRecordHint.setVisibility(View.VISIBLE);
                rlSlideCancel.setVisibility(View.GONE);
                rlMessageTooShort.setVisibility(View.GONE);

                float y = event.getY();
                RectF rectF = getRectF();
                textPressSpeak.setBackgroundColor(0xFFC5C7CB);
                // Cleared on each press, so a time limit reached during an earlier recording
                // cannot block this one.
                triggerTimeLimit = false;
                break;
            case MotionEvent.ACTION_MOVE:

                // Inside the area means release will send; outside means release will cancel.
                if (getRectF().contains(event.getX(), event.getY())) {
                    textPressSpeak.setText(R.string.release_to_send);
                    rlRecordHint.setVisibility(View.VISIBLE);
                    rlSlideCancel.setVisibility(View.GONE);
                } else {
                    textPressSpeak.setText(R.string.loosen_to_cancel);
                    rlRecordHint.setVisibility(View.GONE);
                    rlSlideCancel.setVisibility(View.VISIBLE);
                }
                break;

            case MotionEvent.ACTION_UP:
                //停止解析时间的handler消息处理
                timeHandler.removeCallbacksAndMessages(null);
                volumeHandler.removeCallbacksAndMessages(null);

                // startTime comes from startRecord. A press of 700 ms counts as too short: the
                // hint appears for one second and the recorder is dropped without stop.
                long duration = SystemClock.uptimeMillis() - startTime;
                if (duration < 1000) {
                    rlMessageTooShort.setVisibility(View.VISIBLE);
                    rlMessageTooShort.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlMessageTooShort.setVisibility(View.GONE);
                        }
                    }, 1000);
                    recorder.reset();
                    recorder.release();
                    recorder = null;

                } else {
                    // 录音很久了但这里的按钮抬起时时间限制触发的stop 则不需要再调stop
                    stopRecord();
                }

                rlRecordHint.setVisibility(View.GONE);
                rlSlideCancel.setVisibility(View.GONE);

                // Releasing outside the area deletes the file, whatever its length.
                if (!getRectF().contains(event.getX(), event.getY())) {
                    // 手抬起在控件外则取消
                    deleteAudio();
                } else {
                    // 时间限制结束时会出现此时间比实际大且过短<1s的问题，所以当时间限制结束按钮抬起后不需要再发送了
                    if (!triggerTimeLimit && duration >= 1000) {
                        fileName = FileUtil.getFileName(audioPath);
                        filePath = audioPath;
                        sendAttachment();
                    }
                }
                textPressSpeak.setText(R.string.hold_to_talk);
                textPressSpeak.setBackgroundColor(0xFFFFFFFF);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the recorder and deletes its file without sending.
                timeHandler.removeCallbacksAndMessages(null);
                volumeHandler.removeCallbacksAndMessages(null);
                if (recorder != null) {
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                    recording = false;
                    deleteAudio();
                }
                rlRecordHint.setVisibility(View.GONE);
                rlSlideCancel.setVisibility(View.GONE);
                textPressSpeak.setText(R.string.hold_to_talk);
                textPressSpeak.setBackgroundColor(0xFFFFFFFF);
                break;
        }
        return true;
    }

    /**
     * The hold-to-talk button's bounds, widened by one tenth of the screen height above and below;
     * on a 1920-pixel-high screen the margin is 192 px on each side.
     */
    private RectF getRectF() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int operableAreaHeight = dm.heightPixels / 10;
        return new RectF(textPressSpeak.getX(), textPressSpeak.getY() - operableAreaHeight, textPressSpeak.getX() + textPressSpeak.getWidth(),
                textPressSpeak.getY() + textPressSpeak.getHeight() + operableAreaHeight);
    }

    /**
     * Deletes the current recording on the pool thread; nothing is queued when the file is not
     * there.
     */
    private void deleteAudio() {
        final File file = new File(audioPath);
        //删除文件
        if (file.exists()) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    file.delete();
                }
            });
        }
    }

    //============================播放=================================//

    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        // Closes the loading dialog and frees the failed player. Returning true marks the error
        // handled, so the completion callback is not called as well.
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            cancelLoadDialog();
            showToast(R.string.voice_load_failed);
            mp.reset();
            mp.release();
            return true;
        }
    };

    /**
     * At the end of a clip the bubble's label is shown again and the position reset, so the next
     * tap plays from the start.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (currentPva != null) {
                currentPva.stopAnim();
                ((View) currentPva.getParent()).findViewById(R.id.text_bg).setVisibility(View.VISIBLE);
            }
            lastClickVoicePosition = -1;
            mp.reset();
            mp.release();
        }
    };

    /**
     * Releases any earlier player, shows the loading dialog, and prepares the URL asynchronously.
     * onPrepared or onError closes the dialog later.
     */
    private void startPlay(String url, MediaPlayer.OnPreparedListener preparedListener) throws IOException {
        releasePlayer();

        showLoadDialog();
        player = new MediaPlayer();
        player.setDataSource(url);
        player.prepareAsync();
        player.setOnPreparedListener(preparedListener);
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);

    }

    /**
     * Clears the playing animation and frees the player. stop throws IllegalStateException when
     * the player never started, so each step is wrapped and release still runs.
     */
    private void releasePlayer() {
        currentPva = null;

        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            try {
                player.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }

            player.release();
            player = null;
        }
    }

    //============================录音=================================//


    MediaRecorder.OnInfoListener onInfoListener = new MediaRecorder.OnInfoListener() {
        // On reaching maxDuration the recorder stops itself. The clip is sent from here, and the
        // flag set here stops touch from sending it again on release.
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                // 到达规定的录制时长时
                stopRecord();
                triggerTimeLimit = true;

                fileName = FileUtil.getFileName(audioPath);
                filePath = audioPath;
                sendAttachment();
            }
        }
    };
    /**
     * Non-null only from initRecorder until stopRecord, a short release, or a cancel.
     */
    private MediaRecorder recorder;
    /**
     * 判断当前录音时的时间是否是此限制触发
     */
    private boolean triggerTimeLimit = false;
    /**
     * Path of the newest recording; read by deleteAudio, onInfoListener and touch.
     */
    String audioPath = null;
    /**
     * 录音的最大时长
     */
    private int maxDuration = 60000;
    /**
     * Uptime in milliseconds when recording started; -1 before the first recording.
     */
    private long startTime = -1;
    /**
     * True only after start succeeds; it guards stop, which throws when called on a recorder that
     * never started.
     */
    private boolean recording = false;
    /**
     * 更新音量
     */
    private Handler volumeHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            // Once the recorder has been dropped the ticks stop themselves.
            if (recorder == null) {
                removeCallbacksAndMessages(null);
                return;
            }

            //得到分贝，然后按照分贝画线
            int volume = recorder.getMaxAmplitude();
            double db = 0;
            if (volume > 1) {
                db = 20 * Math.log10(volume);
            }
            vlvRecord.setLevel((int) ((db / 11)));
            sendEmptyMessageDelayed(0, 400);
        }
    };
    /**
     * 记录录制时的当前时长
     */
    private int currentDuration = 0;
    /**
     * 更新时间
     */
    private Handler timeHandler = new Handler() {

        // Adds 200 ms per tick, so it counts ticks rather than measuring elapsed time. Once 50000
        // is reached it shows the seconds left in place of the level meter: 50000 shows 10 and
        // 59200 shows 0.
        @Override
        public void handleMessage(android.os.Message msg) {

            currentDuration = currentDuration + 200;
            //每隔200的长度发送getMessage的信号
            sendEmptyMessageDelayed(0, 200);
            //最后10秒显示倒计时
            if (currentDuration >= maxDuration - 10000) {
                textRecordHint.setVisibility(View.VISIBLE);
                vlvRecord.setVisibility(View.GONE);
                int second = (maxDuration - currentDuration) / 1000;
                textRecordHint.setText(String.valueOf(second));
            } else {
                textRecordHint.setVisibility(View.GONE);
                vlvRecord.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Creates a microphone recorder producing AAC at 44100 Hz and 96000 bps. The audio source must
     * be set before the output format, and the format before the encoder, or MediaRecorder throws.
     */
    private void initRecorder() {
        recorder = new MediaRecorder();
        // 设置音频录入源
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 设置录制音频文件的输出格式
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        // 设置采样率与比特率
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioEncodingBitRate(96000);

        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        //录制最大时长
        recorder.setMaxDuration(maxDuration);
        recorder.setOnInfoListener(onInfoListener);

    }

    /**
     * 开始录制
     *
     * @param filePath
     */
    void startRecord(String filePath) {
        // Does nothing without a recorder or with an empty path. After a successful prepare and
        // start it resets the counter, starts both tick handlers and records the start time. On
        // IOException recording stays false and no ticks start.
        if (recorder == null || TextUtils.isEmpty(filePath))
            return;
        audioPath = filePath;
        // 创建Record音频输出文件
        File audioFile = new File(filePath);
        File file = audioFile.getParentFile();
        // The output folder is created first, so that prepare can open the file.
        if (!file.exists()) {
            file.mkdirs();
        }
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
            recorder.start();
            currentDuration = 0;
            timeHandler.sendEmptyMessage(0);
            if (onInfoListener != null) {
                recorder.setOnInfoListener(onInfoListener);
            }
            startTime = SystemClock.uptimeMillis();
            recording = true;
            volumeHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 录制结束
     */
    void stopRecord() {
        // Stops only a recorder that really started, then releases it and hides the hints. A
        // second call finds the recorder null and only hides the hints and stops the handlers.
        if (recorder != null) {
            if (recording) {
                recorder.stop();
            }
            recording = false;
            recorder.reset(); // You can reuse the object by going back to setAudioSource() step
            recorder.release(); // Now the object cannot be reused
            recorder = null;
        }

        rlRecordHint.setVisibility(View.GONE);
        rlSlideCancel.setVisibility(View.GONE);
        timeHandler.removeCallbacksAndMessages(null);
        volumeHandler.removeCallbacksAndMessages(null);
    }

    //============================播放工具=================================//

    /**
     * 获取音频时长（毫秒），失败返回-1
     */
    private long getDuration(String path) {
        // Prepares the file synchronously on the calling thread to read its length in
        // milliseconds. It returns -1 on IOException, and the temporary player is always released.
        long duration = -1;
        MediaPlayer tmpplayer = new MediaPlayer();
        try {
            tmpplayer.setDataSource(path);
            tmpplayer.prepare();
            duration = tmpplayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            tmpplayer.release();
        }
        return duration;
    }
}
