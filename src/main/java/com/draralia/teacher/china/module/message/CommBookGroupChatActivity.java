/*
 * Runs a group chat screen that loads the group's messages into a list kept in ascending id order
 * and sends text, recorded voice clips, camera or picked images, gallery media and documents.
 * Every load goes through getDataFromServer(), which picks the initial, history or new-messages
 * request from mLoadDataType and pages with firstMsgId and lastMsgId, refreshed after each load.
 * Voice clips and single images first ask the server for upload credentials, then post the file to
 * the storage host it returns, then call dataRefresh(), which fetches new messages and posts any
 * pending @-mentions. Gallery picks and documents are handed to GroupMessageImageService instead.
 * Event bus subscribers and a broadcast receiver trigger refreshes, title changes and closing, and
 * playback and recording share player, recorder and handler state that the lifecycle callbacks
 * release.
 */
package com.draralia.teacher.china.module.message;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.provider.DocumentFile;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.FileDownLoader;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.http.ProgressRequestBody;
import com.draralia.teacher.china.http.ProgressRequestListener;
import com.draralia.teacher.china.model.AtUserBean;
import com.draralia.teacher.china.model.GroupMessage;
import com.draralia.teacher.china.model.GuardianBean;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.StudentGroup;
import com.draralia.teacher.china.model.UploadPhotoRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.CommBookGroupMessageAdapter;
import com.draralia.teacher.china.module.message.event.AitPersonEvent;
import com.draralia.teacher.china.module.message.event.DeleteGroupEvent;
import com.draralia.teacher.china.module.message.event.GroupMessagePhotoEvent;
import com.draralia.teacher.china.module.message.event.NameSuccessEvent;
import com.draralia.teacher.china.module.message.event.StatusChangedEvent;
import com.draralia.teacher.china.module.message.service.GroupMessageImageService;
import com.draralia.teacher.china.module.moment.ImagesActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.CommonUtils;
import com.draralia.teacher.china.util.FileDownloader;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.PromptManager;
import com.draralia.teacher.china.util.StorageUtil;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.GroupParentHeadDialog;
import com.draralia.teacher.china.view.PlayVoiceAnim;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.VoiceLevelView;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the chat screen's state: the message list and its paging anchors, voice playback and
 * recording state, the pending @-mention selection and the upload file fields. All of it is read
 * and written from UI callbacks and network callbacks.
 */
public class CommBookGroupChatActivity extends BaseActivity {

    //加载类型
    private static final int LOAD_DATA_TYPE_INIT = 1;
    private static final int LOAD_DATA_TYPE_HISTORY = 2;
    private static final int LOAD_DATA_TYPE_NEW = 3;
    private static final int LOAD_DATA_TYPE_NEW_ONE = 4;

    /**
     * Request codes handled in onActivityResult(): REQUEST_IMAGE for ImagesActivity and
     * REQUEST_PHOTOGRAPH for the camera. The document picker uses its own literal code, and the
     * media gallery uses PictureConfig.CHOOSE_REQUEST.
     */
    private static final int REQUEST_IMAGE = 0;
    private static final int REQUEST_PHOTOGRAPH = 1;

    /**
     * Sent as "type" in the privacy PUT built by startforbid(): TYPE_ADD_HIDE when the dialog
     * reports private and TYPE_DELETE_HIDE otherwise.
     */
    private static final int TYPE_ADD_HIDE = 6;
    private static final int TYPE_DELETE_HIDE = 7;

    /**
     * Intent extra that controls whether the photo and document buttons are offered. When the key
     * is absent, hasPermissionSendPhoto keeps its default of true.
     */
    public static final String EXTRA_HAS_PERMISSION_SEND_PHOTO = "extraHasPermissionSendPhoto";
    /**
     * Two parsers for created_time: a value containing "." is parsed with the millisecond pattern
     * and any other value with the plain pattern. The 'Z' is matched as a literal character, so
     * the parse itself applies no time zone.
     */
    private DateFormat millisecondParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private DateFormat formatParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /**
     * Static flag set to true in bindFinish() and back to false in onDestroy(), so code outside
     * this class can tell whether the chat screen is open.
     */
    public static boolean isCommBookShow = false;
    private long mGroupId;
    private long mChildId;
    private String mGroupName;
    /**
     * Last privacy action chosen in startforbid(); holds TYPE_ADD_HIDE or TYPE_DELETE_HIDE.
     */
    private int type = 6;//6设为私有 7取消私有
    private GroupParentHeadDialog groupHintDialog;


    TitleBar titleBar;
    XRecyclerView rvMessage;
    EditText editMsg;
    ImageView imgPickPhoto;
    ImageView imgPickPdf;
    ImageView imgSwitch;
    TextView textSend;
    RelativeLayout rlInputInner;

    /**
     * Widths applied to rlInputInner: emptyWidth while the attachment buttons show and normalWidth
     * while the send button shows.
     */
    int emptyWidth;
    int normalWidth;
    /**
     * menuHeight offsets the message menu upward in showMsgMenu(); picWidth and picHeight go into
     * the image preview URL query.
     */
    int menuHeight;
    int menuWidth;
    int picHeight;
    int picWidth;

    //-------voice msg record-------//
    TextView textPressSpeak;
    RelativeLayout rlRecordHint;
    RelativeLayout rlSlideCancel;
    RelativeLayout rlMessageTooShort;
    VoiceLevelView vlvRecord;
    TextView textRecordHint;
    //-------voice msg record-------//

    private BroadcastReceiver getNewMessageReceiver;

    /**
     * messageList is passed to the adapter's constructor, and every change to it here is followed
     * by notifyDataSetChanged().
     */
    private LinearLayoutManager manager;
    private CommBookGroupMessageAdapter messageAdapter;

    private ArrayList<GroupMessage> messageList = new ArrayList<>();

    /**
     * Paging anchors: the ids of the first and last entries of messageList after the latest load.
     * They stay -1 until a load returns at least one message.
     */
    private long firstMsgId = -1;
    private long lastMsgId = -1;

    /**
     * currentPva is the animation of the clip playing now. lastClickVoicePosition is its list
     * position, or -1 when nothing plays, so a second tap on the same row stops playback.
     */
    private PlayVoiceAnim currentPva;
    private int lastClickVoicePosition = -1;
    /**
     * Set in each request's onStart and cleared in onCompleted, so getDataFromServer() drops a new
     * request while one is still running.
     */
    private volatile boolean getMsg = false;
    /**
     * Chosen just before each getDataFromServer() call; the refresh paths set LOAD_DATA_TYPE_NEW.
     */
    private int mLoadDataType = LOAD_DATA_TYPE_INIT;


    /**
     * Full-screen image preview; initImagePreviewWindow() rebuilds it and its views on every
     * preview.
     */
    private PopupWindow showImagePop;
    //图片查看
    private ProgressBar progressShowImage;
    private ImageView mShowImageIV;

    /**
     * Local file to upload next. The camera path, the ImagesActivity result and the recorder each
     * set it before sendAttachment(), and the upload methods read it.
     */
    private String filePath;
    private PopupWindow popMsgMenu;
    private View menuView;

    /**
     * 是否允许发图片等附件
     */
    private boolean hasPermissionSendPhoto = true;

    private MediaPlayer player;

    /**
     * Horizontal progress dialog for attachment downloads. It is created on the first download and
     * reused, and both downloadFile() and the completion callback dismiss it.
     */
    private ProgressDialog progressDownload;
    private MediaRecorder recorder;

    /**
     * Permissions checked before voice playback on API 23 and above.
     */
    private String[] perms = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Scroll request for the next onCompleted: 1 means scroll to the end of the list, and it is
     * reset to 0 after each load.
     */
    private int scrollFlag = 0;
    /**
     * aitList collects the user ids sent to the at-mark endpoint after a message is sent.
     * aitBeanList keeps the groups chosen by an "all" mention, and isAll records that an "all"
     * mention was inserted.
     */
    private ArrayList<Integer> aitList = new ArrayList<>();
    private ArrayList<StudentGroup> aitBeanList = new ArrayList<>();
    private ImpeccableAtTextWatcher atwatcher = null;
    private boolean isAll = false;

    /**
     * Opens the message menu for the tapped row. The position comes from the view's tag_position,
     * and a view without one is ignored. Withdraw is offered only when the current user created
     * the message and less than 300000 ms (five minutes) has passed since created_time, converted
     * by CommonUtils.toLocalTime. For example, a message of your own sent 4 minutes ago gives
     * 240000 < 300000, so withdraw shows. An unparsable time is logged and no menu opens.
     */
    private View.OnClickListener onMsgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag(R.id.tag_position);
            if (tag == null) {
                return;
            }
            int position = (int) tag;
            try {
                GroupMessage msg = messageList.get(position);
                DateFormat parser = msg.getCreated_time().contains(".") ? millisecondParser : formatParser;
                long createdTime = CommonUtils.toLocalTime(parser.parse(msg.getCreated_time()).getTime());
                long now = System.currentTimeMillis();
                // 自己发送且五分钟内的消息可撤回
                showMsgMenu(v, GlobalParams.currentUser.getUserId() == msg.getCreated_by()
                        && 300000L > now - createdTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same menu logic as the click listener. It returns true so the long press is consumed and no
     * click follows; it returns false only when the view has no position tag.
     */
    private View.OnLongClickListener onMsgLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Object tag = v.getTag(R.id.tag_position);
            if (tag == null) {
                return false;
            }
            int position = (int) tag;
            try {
                GroupMessage msg = messageList.get(position);
                DateFormat parser = msg.getCreated_time().contains(".") ? millisecondParser : formatParser;
                long createdTime = CommonUtils.toLocalTime(parser.parse(msg.getCreated_time()).getTime());
                long now = System.currentTimeMillis();
                // 自己发送且五分钟内的消息可撤回
                showMsgMenu(v, GlobalParams.currentUser.getUserId() == msg.getCreated_by()
                        && 300000L > now - createdTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        if (currentPva != null) {
            currentPva.stopAnim();
            ((View) currentPva.getParent()).findViewById(R.id.text_bg).setVisibility(View.VISIBLE);
        }
        lastClickVoicePosition = -1;
        releasePlayer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commbook_group_chat;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(getNewMessageReceiver);
        isCommBookShow = false;
        releasePlayer();

        if (this.popMsgMenu != null && this.popMsgMenu.isShowing()) {
            this.popMsgMenu.dismiss();
        }
        if (Util.isOnMainThread() && !isFinishing()) {
            Glide.with(this).pauseRequests();
        }
        super.onDestroy();
    }

    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pageCommbookSingle();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mGroupId = bundle.getLong("groupId");
            mChildId = bundle.getLong("childId");
            mGroupName = bundle.getString("groupName");
            if (bundle.containsKey(EXTRA_HAS_PERMISSION_SEND_PHOTO)) {
                hasPermissionSendPhoto = bundle.getBoolean(EXTRA_HAS_PERMISSION_SEND_PHOTO);
            }
        }
        initWidgetProperty();
        initWidgetEvent();
        isCommBookShow = true;
        getDataFromServer();
        registerBroadcastReceiver();
        initEditText(editMsg);

    }

    /**
     * Installs the @-mention watcher on the input. Each @ the watcher detects opens
     * MessageAitActivity for this group, and the chosen people come back through onAit().
     * sendMsg() and dataRefresh() later read the watcher's call users.
     */
    private void initEditText(EditText mEditText) {
        ImpeccableAtTextWatcher.AtListener atListener = new ImpeccableAtTextWatcher.AtListener() {
            @Override
            public void triggerAt() {
                Bundle bundle = new Bundle();
                bundle.putLong("mGroupId", mGroupId);
                openActivity(MessageAitActivity.class, bundle);
            }
        };

        atwatcher = new ImpeccableAtTextWatcher(mEditText, getResources().getColor(R.color.color_333333), atListener);
        mEditText.addTextChangedListener(atwatcher);

    }

    /**
     * Sets the title, with a default string when the group name is empty, wires the back and
     * settings icons, and applies the initial input layout. It creates the adapter with the click
     * handlers declared above and attaches it to the list with a vertical LinearLayoutManager.
     */
    protected void initWidgetProperty() {
        if (StringUtil.isEmpty(mGroupName)) {
            titleBar.setTitle(R.string.string_default_name);
        } else {
            titleBar.setTitle(mGroupName);
        }
        titleBar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        titleBar.setRightIcon(R.drawable.icon_group_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, ManageGroupActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("groupId", mGroupId);
                bundle.putString("groupName", mGroupName);
                intent.putExtras(bundle);
                act.startActivity(intent);
            }
        });

        // Same button and width rule as afterTextChanged() for an empty input: attachment buttons
        // when sending is allowed, the send button otherwise.
        if (hasPermissionSendPhoto) {
            imgPickPhoto.setVisibility(View.VISIBLE);
            imgPickPdf.setVisibility(View.VISIBLE);
            textSend.setVisibility(View.GONE);
            rlInputInner.getLayoutParams().width = emptyWidth;
        } else {
            imgPickPhoto.setVisibility(View.GONE);
            imgPickPdf.setVisibility(View.GONE);
            textSend.setVisibility(View.VISIBLE);
            rlInputInner.getLayoutParams().width = normalWidth;
        }

        messageAdapter = new CommBookGroupMessageAdapter(messageList, onMsgLongClick, onVoiceMsgClick, onMsgClickListener);
        messageAdapter.setOnImageClickListener(new CommBookGroupMessageAdapter.OnImageClickListener() {
            @Override
            public void OnImageClicked(int position) {
                GroupMessage msg = messageList.get(position);
                String url = msg.getContent() + String.format(
                        "?imageView2/2/w/%1$d/h/%2$d", picWidth, picHeight);
                showImagePopupWindow(Utils.encodeUrl(url));
            }
        });
        messageAdapter.setOnVideoClickListener(new CommBookGroupMessageAdapter.OnVideoClickListener() {
            @Override
            public void OnVideoClicked(int position) {
                String mPath = messageList.get(position).getContent();

                Intent intent = new Intent(act, VideoPlayActivity.class);
                intent.putExtra("videoPath", mPath);
                intent.putExtra("family_task_hide_share", true);
                act.startActivity(intent);
            }
        });
        messageAdapter.setOnFileClickListener(onFileClick);

        messageAdapter.setOnLeftIconClickListener(new CommBookGroupMessageAdapter.OnLeftIconClickListener(

        ) {
            @Override
            public void OnLeftIconClicked(GroupMessage message) {
                if (message.getRealtion() == null || message.getRealtion().size() == 0) {
                    return;
                }
                showDialogHint(message);
            }
        });
        manager = new LinearLayoutManager(this);
        rvMessage.setLayoutManager(manager);
        rvMessage.setAdapter(messageAdapter);
    }

    /**
     * Builds the privacy dialog for one message's sender within this group and child. Confirm
     * hands the dialog itself to startforbid(), which reads the chosen state and list from it.
     */
    private void showDialogHint(GroupMessage message) {
        groupHintDialog = new GroupParentHeadDialog.Builder(CommBookGroupChatActivity.this.act, message, mGroupId, mChildId)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.confirm_dialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GroupParentHeadDialog mDialog = (GroupParentHeadDialog) dialog;
                        startforbid(mDialog);
                    }
                })
                .create();
        groupHintDialog.show();
    }

    /**
     * Sends a PUT to the group-chat endpoint with "type" (6 when the dialog reports private, 7
     * otherwise) and "privates", the ids of the listed students. For example, ids 12 and 15 with
     * private set give type 6 and privates [12,15]. An empty or null list sends nothing. On
     * success a StatusChangedEvent is posted, and onStatus() reacts to it by loading new messages.
     */
    private void startforbid(GroupParentHeadDialog dialog) {

        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        boolean aBoolean = dialog.isPrivate();
        List<GuardianBean.StudentListBean> parent = dialog.getList();
        if (aBoolean) {
            type = TYPE_ADD_HIDE;
        } else {
            type = TYPE_DELETE_HIDE;
        }
        if (parent != null && parent.size() > 0) {
            for (GuardianBean.StudentListBean data : parent) {
                jsonArray.add(data.getId());
            }
            Log.e("mcl", jsonArray.toString());
            jsonObject.addProperty("type", type);
            jsonObject.add("privates", jsonArray);
            String mSetPrivateUrl = String.format(ConstantValues.API_HOST + "/api/groupchat/%1$d/", mGroupId);
            HttpManager.put(mSetPrivateUrl, jsonObject, CommBookGroupChatActivity.this, new HttpManager.OnResponse<Object>() {
                @Override
                public void onSuccess(Object data) {
                    StatusChangedEvent event = new StatusChangedEvent();
                    postEvent(event);
                }

                @Override
                public Object analyseResult(String json) {
                    return null;
                }
            });
        }
    }

    /**
     * Calls the recall endpoint for the message at this position. Only a response whose "recalled"
     * field is true marks the message recalled and redraws the list; any other response leaves it
     * unchanged.
     */
    private void recallMsg(final int position) {
        GroupMessage msg = messageList.get(position);
        HttpManager.patch(ConstantValues.API_HOST + String.format("/api/group_messages/%1$d/recall/", msg.getId()), null, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String json) {
                LogUtils.d("recall msg," + json);
                return new JsonParser().parse(json).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (jsonObject != null && jsonObject.has("recalled")) {
                    if (jsonObject.get("recalled").getAsBoolean()) {
                        msg.setRecall(true);
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Posts the message text for translation. analyseResult returns the "result" string or null,
     * and onSuccess stores a non-empty result on the message. onCompleted redraws the list even on
     * failure, so a stored translation shows after any reply.
     */
    private void translateMsg(View v, final int position) {
        final GroupMessage message = messageList.get(position);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", message.getContent());
        HttpManager.post("/api/core/youdao-translate/", jsonObject, this, new HttpManager.OnResponse<String>() {

            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public String analyseResult(String json) {
                JsonObject translateJson = new JsonParser().parse(json).getAsJsonObject();
                if (translateJson.has("result")) {
                    JsonPrimitive translate = translateJson.get("result").getAsJsonPrimitive();
                    return translate.getAsString();
                }
                return null;
            }

            @Override
            public void onSuccess(String string) {
                if (!TextUtils.isEmpty(string)) {
                    message.setTranslateContent(string);
                }
            }
        });
    }

    /**
     * The menu view and popup are created on first use and reused; a menu already showing is
     * dismissed first. Each action is tagged with the tapped view so onMsgMenuClickListener can
     * find the row position.
     */
    private void showMsgMenu(View v, boolean isSelf) {
        if (menuView == null) {
            menuView = LayoutInflater.from(this).inflate(R.layout.layout_pop_msg_withdraw, null);
        }
        if (popMsgMenu == null) {
            popMsgMenu = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (popMsgMenu.isShowing()) {
            popMsgMenu.dismiss();
        }
        TextView mCopyTV = (TextView) menuView.findViewById(R.id.text_msg_menu_copy);
        TextView mWithDraw = (TextView) menuView.findViewById(R.id.text_msg_menu_withdraw);
        TextView mTranslate = (TextView) menuView.findViewById(R.id.text_msg_menu_translation);


        mCopyTV.setOnClickListener(onMsgMenuClickListener);
        mWithDraw.setOnClickListener(onMsgMenuClickListener);
        mTranslate.setOnClickListener(onMsgMenuClickListener);

        mCopyTV.setVisibility(View.VISIBLE);
        mCopyTV.setTag(R.id.tag, v);
        mWithDraw.setTag(R.id.tag, v);
        mTranslate.setTag(R.id.tag, v);
        mTranslate.setVisibility(View.VISIBLE);
        // Withdraw shows only for the sender's own recent messages, as decided by the caller.
        if (!isSelf) {
            mWithDraw.setVisibility(View.GONE);
        } else {
            mWithDraw.setVisibility(View.VISIBLE);
        }
        // A Boolean tag_boolean of false on the row hides copy and translate. Rows without the tag
        // keep both visible.
        Object tag = v.getTag(R.id.tag_boolean);
        if (tag != null && tag instanceof Boolean) {
            if ((Boolean) tag) {
                mCopyTV.setVisibility(View.VISIBLE);
                mTranslate.setVisibility(View.VISIBLE);
            } else {
                mCopyTV.setVisibility(View.GONE);
                mTranslate.setVisibility(View.GONE);
            }
        }
        popMsgMenu.setTouchable(true);
        popMsgMenu.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup on older
        // platform versions.
        popMsgMenu.setBackgroundDrawable(new ColorDrawable());
        popMsgMenu.setAnimationStyle(R.style.MsgMenuAnim);
        // The popup is shown only when the row carries its item view in tag_view. It is placed
        // above the name label by menuHeight plus half the label height; for example, menuHeight
        // 120 and a 40 px label give a y offset of -140.
        Object tag2 = v.getTag(R.id.tag_view);
        if (tag2 != null && tag2 instanceof View) {
            View view = (View) tag2;
            View nameTextView = view.findViewById(R.id.tv_user_name);
            popMsgMenu.showAsDropDown(nameTextView, 0, -menuHeight - nameTextView.getHeight() / 2);
        }
    }


    /**
     * Opens a file message from the local copy if one exists, otherwise downloads it first. The
     * local name is the text after the last "/" of the content URL under ConstantValues.ROOT_PATH;
     * for example, ".../docs/report.pdf" becomes ROOT_PATH + "report.pdf". With no "/" at all,
     * lastIndexOf gives -1 and the whole string is used.
     */
    private CommBookGroupMessageAdapter.OnFileClickListener onFileClick = new CommBookGroupMessageAdapter.OnFileClickListener() {
        @Override
        public void OnFileClicked(final int position) {
            final GroupMessage vo = messageList.get(position);


            File file = new File(ConstantValues.ROOT_PATH +
                    vo.getContent().substring(vo.getContent().lastIndexOf("/") + 1));
            if (file.exists()) {

                try {
                    // When no installed app can open the file type, a toast is shown instead of a
                    // crash.
                    FileUtil.openFile(act, file);
                } catch (ActivityNotFoundException e) {
                    PromptManager.showToast(R.string.toast_unable_to_open_file);
                }

            } else {
                if (progressDownload == null) {
                    progressDownload = new ProgressDialog(act);
                    progressDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDownload.setCanceledOnTouchOutside(false);
                }
                progressDownload.show();
                final String fileName = vo.getContent().substring(vo.getContent().lastIndexOf("/") + 1);
                final String filePath = ConstantValues.ROOT_PATH + fileName;
                // The completion callback may run off the UI thread, so the list refresh and the
                // file opening are posted through editMsg onto the UI thread.
                downloadFile(vo.getContent(), ConstantValues.ROOT_PATH, fileName, new FileDownloader.OnDownloadCompleteCallback() {
                    @Override
                    public void onDownloadComplete(final File downloadedFile) {
                        progressDownload.dismiss();
                        vo.setUri(filePath);
                        editMsg.post(new Runnable() {
                            @Override
                            public void run() {
                                messageAdapter.notifyDataSetChanged();
                                try {
                                    FileUtil.openFile(act, downloadedFile);
                                } catch (ActivityNotFoundException e) {
                                    PromptManager.showToast(R.string.toast_unable_to_open_file);
                                }
                            }
                        });
                    }
                });
                //下载
            }

        }
    };

    /**
     * Dispatches the copy, withdraw and translate actions using the message view stored in the
     * action's tag, then always dismisses the menu.
     */
    private View.OnClickListener onMsgMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_msg_menu_copy:
                    View tag = (View) v.getTag(R.id.tag);
                    copyMsg(tag);
                    break;
                case R.id.text_msg_menu_withdraw:
                    View tag2 = (View) v.getTag(R.id.tag);
                    Object tag3 = tag2.getTag(R.id.tag_position);
                    if (tag3 != null) {
                        int position = (int) tag3;
                        recallMsg(position);
                    }
                    break;
                case R.id.text_msg_menu_translation:
                    View tag4 = (View) v.getTag(R.id.tag);
                    Object tag5 = tag4.getTag(R.id.tag_position);
                    if (tag5 != null) {
                        int position2 = (int) tag5;
                        translateMsg(tag4, position2);
                    }
                    break;
            }
            if (popMsgMenu != null) {
                popMsgMenu.dismiss();
            }
        }
    };

    /**
     * Copies the row's message text to the clipboard under the label "msg". Nothing is copied, and
     * no toast shows, when no tv_msg view is found or its text is empty.
     */
    private void copyMsg(View v) {
        TextView tv = searchMsgTextView(v);
        if (tv == null) {
            return;
        }
        CharSequence chars = tv.getText();
        if (TextUtils.isEmpty(chars)) {
            return;

        }
        ClipboardManager manager = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("msg", chars);
        manager.setPrimaryClip(clipData);

        showToast(R.string.msg_has_copy);
    }

    /**
     * Finds the tv_msg view among the direct children of v, or accepts v itself when it is that
     * view. Deeper descendants are not searched, and null means not found.
     */
    private TextView searchMsgTextView(View v) {
        TextView result = null;
        if (v instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) v;
            int child = parent.getChildCount();
            for (int i = 0; i < child; i++) {
                View c = parent.getChildAt(i);
                if (c.getId() == R.id.tv_msg) {
                    return (TextView) c;
                }
            }
        }

        if (v instanceof TextView && v.getId() == R.id.tv_msg) {
            return (TextView) v;
        }

        return result;
    }


    /**
     * Toggles voice playback for a row. On API 23 and above, missing permissions are requested and
     * the tap is dropped. Any running animation is stopped first. A tap on the text_bg_play
     * overlay is moved up to its parent, which carries the position tag. Tapping the playing row
     * again releases the player; any other row starts a new one.
     */
    private View.OnClickListener onVoiceMsgClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                if (!PermissionUtils.hasPermission(perms, act)) {
                    PermissionUtils.requestEachRxPermission(perms, act, 1088);
                    return;
                }
            }
            if (currentPva != null) {
                currentPva.stopAnim();
                ((View) currentPva.getParent()).findViewById(R.id.text_bg).setVisibility(View.VISIBLE);
            }
            if (v.getId() == R.id.text_bg_play) {
                v = (View) v.getParent();
            }
            final int position = (int) v.getTag(R.id.tag);
            final PlayVoiceAnim pva = (PlayVoiceAnim) v.findViewById(R.id.pva);
            if (position != lastClickVoicePosition) {
                final GroupMessage vo = messageList.get(position);
                try {
                    // State is committed only in onPrepared, once playback actually starts, so a
                    // failed prepare leaves no row marked as playing.
                    startPlay(vo.getContent(), new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            cancelLoadDialog();
                            pva.startAnim();
                            mp.start();
                            lastClickVoicePosition = position;
                            currentPva = pva;
                            ((View) currentPva.getParent()).findViewById(R.id.text_bg).setVisibility(View.INVISIBLE);
                        }
                    });
                } catch (IOException e) {
                    // setDataSource failed: the player and marker are reset and the row's text_bg
                    // is shown again.
                    e.printStackTrace();
                    releasePlayer();
                    lastClickVoicePosition = -1;

                    ((View) pva.getParent()).findViewById(R.id.text_bg).setVisibility(View.VISIBLE);
                    currentPva = null;
                }
            } else {
                releasePlayer();
                lastClickVoicePosition = -1;
            }
        }
    };

    /**
     * Confirms before saving the previewed image. It always returns true so the long press is
     * consumed.
     */
    private boolean askUserSaveImage(final String imgUrl) {
        AlertDialog dialog = new AlertDialog.Builder(act)
                .setMessage(getString(R.string.btn_save_image) + "?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        downImageViaUrl(imgUrl);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        return true;
    }

    /**
     * Saves an image to the external storage directory on a ThreadPool thread. The name adds the
     * current time in milliseconds and the absolute value of the URL's hash as numbers before
     * appending ".jpg"; for example, 1000 + 25 gives "1025.jpg".
     */
    private void downImageViaUrl(final String imgUrl) {
        final ProgressDialog imgDownDialog = new ProgressDialog(CommBookGroupChatActivity.this);
        final String imgSaveName = System.currentTimeMillis() +
                Math.abs(imgUrl.hashCode()) + ".jpg";
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String imgSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/exampleapp";

                try {
                    FileDownLoader.downLoad(imgUrl, imgSavePath, imgSaveName,
                            imgDownDialog, new FileDownLoader.OnDownloadCompleteCallback() {
                                @Override
                                public void onDownloadComplete(final File downloadedFile) {
                                    CommBookGroupChatActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(getString(R.string.save_image_to) + downloadedFile.getAbsolutePath());

                                            // After a successful save, a media scanner broadcast
                                            // is sent for the new file so that other apps can see
                                            // it.
                                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
                                                    , Uri.parse("file://" + new File(imgSavePath, imgSaveName).getAbsolutePath())));
                                        }
                                    });
                                }
                            });
                } catch (IOException e) {
                    e.printStackTrace();
                    CommBookGroupChatActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R.string.save_image_fail);
                        }
                    });
                }
            }
        });
    }

    /**
     * Pull-to-refresh loads older history and load-more fetches newer messages. Both set the load
     * mode before calling the dispatcher.
     */
    protected void initWidgetEvent() {
        rvMessage.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mLoadDataType = LOAD_DATA_TYPE_HISTORY;
                getDataFromServer();
            }

            @Override
            public void onLoadMore() {
                mLoadDataType = LOAD_DATA_TYPE_NEW;
                getDataFromServer();
            }
        });
    }

    /**
     * Single entry point for loading. It returns with no request while another load is in flight
     * (getMsg) or when there is no network; in that case the list's refresh indicator is not
     * completed here. Otherwise it runs the request for mLoadDataType, anchored on firstMsgId for
     * history and lastMsgId for new messages.
     */
    private synchronized void getDataFromServer() {
        if (getMsg) {
            return;
        }
        if (!Utils.isNetworkConnected()) {
            return;
        }
        if (mLoadDataType == LOAD_DATA_TYPE_INIT) {
            getDataFromServer(mGroupId);
        } else if (mLoadDataType == LOAD_DATA_TYPE_HISTORY) {
            getDataFromServerHistory(mGroupId, firstMsgId);
        } else if (mLoadDataType == LOAD_DATA_TYPE_NEW) {
            getDataFromServerNew(mGroupId, lastMsgId);
        }

    }

    /**
     * Requests the messages before chatId. An empty reply shows the no-more-history toast;
     * otherwise new entries are merged and the list is re-sorted.
     */
    private void getDataFromServerHistory(long groupId, long chatId) {
        String mGetMsgUrl = String.format(ConstantValues.API_HOST + "/api/group_messages/" +
                "?group_info_id=%1$d&chat_id=%2$d&version=2", groupId, chatId);
        HttpManager.get(mGetMsgUrl, this, new HttpManager.OnResponse<List<GroupMessage>>() {
            @Override
            public void onStart() {
                getMsg = true;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The anchors are read from both ends of messageList, which sortMessageList()
                // keeps in ascending id order.
                if (!messageList.isEmpty()) {
                    firstMsgId = messageList.get(0).getId();
                    lastMsgId = messageList.get(messageList.size() - 1).getId();
                }
                getMsg = false;
                rvMessage.refreshComplete();
                rvMessage.loadMoreComplete();
                if (scrollFlag == 1) {
                    rvMessage.smoothScrollToPosition(messageList.size());
                } else if (scrollFlag == 2) {
                    rvMessage.smoothScrollToPosition(messageList.size());
                }
                scrollFlag = 0;
            }

            @Override
            public List<GroupMessage> analyseResult(String json) {
                JsonArray array = new JsonParser().parse(json).getAsJsonArray();

                GroupMessage[] voList = JsonUtils.fromJson(array, GroupMessage[].class);
                List<GroupMessage> messageList = Arrays.asList(voList);

                return messageList;
            }

            @Override
            public void onSuccess(List<GroupMessage> data) {
                if (data.isEmpty()) {
                    showToast(R.string.toast_no_more_history);
                } else {
                    addMessageToList(data);
                    messageAdapter.notifyDataSetChanged();
                }
                sortMessageList();
            }
        });
    }

    /**
     * Requests only messages after chatId. When it returns any, scrollFlag is set so onCompleted
     * scrolls to the end of the list.
     */
    private void getDataFromServerNew(long groupId, long chatId) {
        String mGetMsgUrl = String.format(ConstantValues.API_HOST + "/api/group_messages/" +
                "?group_info_id=%1$d&chat_id=%2$d&only_new=True&version=2", groupId, chatId);
        HttpManager.get(mGetMsgUrl, this, new HttpManager.OnResponse<List<GroupMessage>>() {
            @Override
            public void onStart() {
                getMsg = true;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (!messageList.isEmpty()) {
                    firstMsgId = messageList.get(0).getId();
                    lastMsgId = messageList.get(messageList.size() - 1).getId();
                }
                getMsg = false;
                rvMessage.refreshComplete();
                rvMessage.loadMoreComplete();
                if (scrollFlag == 1) {
                    rvMessage.smoothScrollToPosition(messageList.size());
                } else if (scrollFlag == 2) {
                    rvMessage.smoothScrollToPosition(messageList.size());
                }
                scrollFlag = 0;
            }

            @Override
            public List<GroupMessage> analyseResult(String json) {
                JsonArray array = new JsonParser().parse(json).getAsJsonArray();

                GroupMessage[] voList = JsonUtils.fromJson(array, GroupMessage[].class);
                List<GroupMessage> messageList = Arrays.asList(voList);

                return messageList;
            }

            @Override
            public void onSuccess(List<GroupMessage> data) {
                addMessageToList(data);
                messageAdapter.notifyDataSetChanged();
                if (!data.isEmpty()) {
                    scrollFlag = 1;
                }
                sortMessageList();
            }

        });
    }

    /**
     * Initial load. onSuccess replaces the list with the reply, or clears it when the reply is
     * empty, and always sets scrollFlag, so the list scrolls to the end once onCompleted runs.
     */
    private synchronized void getDataFromServer(final long mGroupId) {
        String mGetMsgUrl = String.format(ConstantValues.API_HOST + "/api/group_messages/" +
                "?group_info_id=%1$d&version=2", mGroupId);

        HttpManager.get(mGetMsgUrl, this, new HttpManager.OnResponse<List<GroupMessage>>() {
            @Override
            public void onStart() {
                getMsg = true;
            }

            @Override
            public void onCompleted() {
                getMsg = false;
                rvMessage.refreshComplete();
                rvMessage.loadMoreComplete();
                if (!messageList.isEmpty()) {
                    firstMsgId = messageList.get(0).getId();
                    lastMsgId = messageList.get(messageList.size() - 1).getId();
                }
                getMsg = false;
                rvMessage.refreshComplete();
                rvMessage.loadMoreComplete();
                if (scrollFlag == 1) {
                    rvMessage.smoothScrollToPosition(messageList.size());
                } else if (scrollFlag == 2) {
                    rvMessage.smoothScrollToPosition(messageList.size());
                }
                scrollFlag = 0;
            }

            @Override
            public List<GroupMessage> analyseResult(String json) {
                JsonArray array = new JsonParser().parse(json).getAsJsonArray();

                GroupMessage[] voList = JsonUtils.fromJson(array, GroupMessage[].class);
                List<GroupMessage> messageList = Arrays.asList(voList);

                return messageList;
            }

            @Override
            public void onSuccess(List<GroupMessage> data) {
                scrollFlag = 1;
                messageList.clear();
                if (data != null && data.size() > 0) {
                    messageList.addAll(data);
                }
                messageAdapter.notifyDataSetChanged();
                sortMessageList();
            }
        });

    }

    private synchronized void getDataFromServer(long groupId, long chatId) {
    }


    /**
     * Appends only messages that the list does not already contain, so overlapping pages do not
     * add an entry twice. Duplicates are detected through GroupMessage equality.
     */
    private void addMessageToList(List<GroupMessage> data) {
        for (GroupMessage message : data) {
            if (!messageList.contains(message)) {
                messageList.add(message);
            }
        }
    }

    /**
     * Sorts in ascending id order, oldest first. The comparator compares the long ids directly
     * rather than subtracting them into an int, which could overflow.
     */
    private void sortMessageList() {
        Collections.sort(messageList, new Comparator<GroupMessage>() {
            @Override
            public int compare(GroupMessage vo1, GroupMessage vo2) {
                if (vo1.getId() < vo2.getId()) {
                    return -1;
                } else if (vo1.getId() == vo2.getId()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pick_pdf:
                KeyBoardUtils.closeKeyboard(act, editMsg);
                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("application/*");
                startActivityForResult(i, 10086);
                break;
            case R.id.img_pick_photo:
                click2();
                break;
            case R.id.img_switch:
                switchInputMode();
                break;
            case R.id.text_send:
                MobclickAgentHelper.postCommbook();
                String msg = editMsg.getText().toString();
                if (TextUtils.isEmpty(msg)) {
                    break;
                }
                if (!Utils.isNetworkConnected()) {
                    showToast(R.string.open_network);
                    return;
                }
                sendMsg(msg, "text", 0, mGroupId);
                break;
        }
    }

    /**
     * Asks whether to pick images or a video. Images allow up to 50 selections and video allows
     * one.
     */
    public void click2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        String mString[] = {"图片", "视频"};
        //item参数是一个字符序列，这里我们使用一个字符串数组
        builder.setItems(mString, new DialogInterface.OnClickListener() {
            //设置一个下拉的列表选择项
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    selectPic(PictureMimeType.ofImage(), 50);
                } else if (which == 1) {
                    selectPic(PictureMimeType.ofVideo(), 1);
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Opens the gallery picker with compression, camera and preview enabled. selectList is passed
     * as the current selection; onActivityResult() clears it after each upload so later picks
     * start empty.
     */
    private void selectPic(int mimeType, int ImageNum) {
        PictureSelector.create(act)
                .openGallery(mimeType)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum(ImageNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(true)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Bottom sheet with take-photo, choose-photo and cancel. Every button closes the sheet after
     * running its action, so cancel only closes it.
     */
    private void showPhotoPickMenu() {


        View view = LayoutInflater.from(this)
                .inflate(R.layout.popup_take_photo, null);
        final Dialog dialog = new Dialog(act, R.style.Theme_Light_Dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        dialog.setContentView(view);
        dialog.show();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_take_photo:
                        forwardToPhotograph();
                        break;
                    case R.id.tv_select_photo:
                        openActivity(ImagesActivity.class, null, true, REQUEST_IMAGE, false);
                        break;
                }
                dialog.cancel();
            }
        };
        TextView takePhotoText = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView selectPhotoText = (TextView) view.findViewById(R.id.tv_select_photo);
        TextView cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        takePhotoText.setOnClickListener(listener);
        selectPhotoText.setOnClickListener(listener);
        cancelText.setOnClickListener(listener);
    }

    /**
     * 0 while the text input shows, 1 while the hold-to-talk button shows; switchInputMode() flips
     * it.
     */
    int currentMode = 0;

    /**
     * Switches between typing and hold-to-talk. Going to voice closes the keyboard; going back to
     * text focuses the input and opens the keyboard.
     */
    private void switchInputMode() {
        if (currentMode == 0) {
            KeyBoardUtils.closeKeyboard(this, editMsg);
            imgSwitch.setImageResource(R.drawable.ic_message_softinput);
            editMsg.setVisibility(View.GONE);
            textPressSpeak.setVisibility(View.VISIBLE);
            currentMode = 1;
        } else {
            imgSwitch.setImageResource(R.drawable.ic_message_voice);
            editMsg.setVisibility(View.VISIBLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            editMsg.requestFocus();
            KeyBoardUtils.openKeyboard(this, editMsg);
            textPressSpeak.setVisibility(View.GONE);
            currentMode = 0;
        }

    }

    /**
     * Keeps the input bar layout in step with the text. Whitespace-only text counts as empty, so "
     * " still shows the attachment buttons when they are allowed. requestLayout() is needed
     * because the width is changed on the existing LayoutParams object.
     */
    void afterTextChanged(Editable s) {

        String txt = editMsg.getText().toString().trim();
        boolean empty = TextUtils.isEmpty(txt);
        if (empty) {
            if (hasPermissionSendPhoto) {
                imgPickPhoto.setVisibility(View.VISIBLE);
                imgPickPdf.setVisibility(View.VISIBLE);
                textSend.setVisibility(View.GONE);
                rlInputInner.getLayoutParams().width = emptyWidth;
            } else {
                imgPickPhoto.setVisibility(View.GONE);
                imgPickPdf.setVisibility(View.GONE);
                textSend.setVisibility(View.VISIBLE);
                rlInputInner.getLayoutParams().width = normalWidth;
            }
        } else {
            imgPickPhoto.setVisibility(View.GONE);
            imgPickPdf.setVisibility(View.GONE);
            textSend.setVisibility(View.VISIBLE);
            rlInputInner.getLayoutParams().width = normalWidth;
        }
        rlInputInner.requestLayout();
    }

    /**
     * Drives the hold-to-talk button. DOWN starts a new recording to a file named after the
     * current time. UP finishes it, and MOVE and CANCEL update or discard it. It always returns
     * true so this view keeps receiving the rest of the gesture.
     */
    boolean touch(View v, MotionEvent event) {
        if (event == null) {
            return false;
        }


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initRecorder();
                audioPath = ConstantValues.AUDIO_RECORD_PATH + System.currentTimeMillis() + ".aac";
                startRecord(audioPath);

                textPressSpeak.setText(R.string.release_to_send);
                textRecordHint.setText(R.string.slide_to_cancel);

                rlRecordHint.setVisibility(View.VISIBLE);
                rlSlideCancel.setVisibility(View.GONE);
                rlMessageTooShort.setVisibility(View.GONE);

                float currentY = event.getY();
                RectF rectF = getRectF();

                // Cleared for each new recording. onInfoListener sets it when the 60 s limit sends
                // the clip, so UP does not send that clip a second time.
                triggerTimeLimit = false;

                textPressSpeak.setBackgroundColor(0xffc5c7cb);
                break;
            case MotionEvent.ACTION_UP:
                timeHandler.removeCallbacksAndMessages(null);
                volumeHandler.removeCallbacksAndMessages(null);
                // Uses the same uptime clock as startTime in startRecord(). Under 1000 ms the
                // recorder is dropped and a "too short" hint shows for one second; for example, a
                // 700 ms press never reaches sendAttachment().
                long sum = SystemClock.uptimeMillis() - startTime;
                if (sum < 1000) {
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
                    recording = false;
                } else {
                    stopRecord();
                }

                rlRecordHint.setVisibility(View.GONE);
                rlSlideCancel.setVisibility(View.GONE);

                // Releasing outside the enlarged button area discards the file. Inside it, the
                // clip is sent only if the limit has not already sent it and it lasted at least
                // one second.
                if (!getRectF().contains(event.getX(), event.getY())) {
                    deleteAudio(); //放弃录音
                } else if (!triggerTimeLimit && sum >= 1000) {
                    fileName = FileUtil.getFileName(audioPath);
                    filePath = audioPath;
                    sendAttachment("audio");
                }

                // 处理按钮bg
                textPressSpeak.setText(R.string.hold_to_talk);
                textPressSpeak.setBackgroundColor(0xffffffff);

                break;
            case MotionEvent.ACTION_MOVE:
                // While the finger moves, the hint switches between "release to send" and "release
                // to cancel" depending on whether it is still inside the area from getRectF().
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
            case MotionEvent.ACTION_CANCEL:
                // The system cancelled the gesture: timers stop, and a recorder still open is
                // released and its file deleted.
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
                textPressSpeak.setBackgroundColor(0xffffffff);
                break;
        }

        return true;
    }

    /**
     * Area that counts as still on the button: the button's own bounds, widened above and below by
     * a tenth of the screen height. On a 1920 px high screen that is 192 px on each side.
     */
    private RectF getRectF() {
        final Resources resources = Resources.getSystem();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int deltaHeight = displayMetrics.heightPixels / 10;
        return new RectF(textPressSpeak.getX(), textPressSpeak.getY() - deltaHeight,
                textPressSpeak.getX() + textPressSpeak.getWidth(),
                textPressSpeak.getY() + textPressSpeak.getHeight() + deltaHeight);
    }

    /**
     * Deletes the last recording on a ThreadPool thread; nothing happens when the file is already
     * absent.
     */
    private void deleteAudio() {
        final File file = new File(audioPath);
        if (file.exists()) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    file.delete();
                }
            });
        }
    }

    /**
     * Posts a message with its content, type and group id; audio also carries audio_length. A 403
     * failure shows the no-permission toast and any other failure a generic send-failed toast.
     */
    private void sendMsg(String msg, String type, long audioLength, long groupId) {
        JsonObject jo = new JsonObject();
        jo.addProperty("content", msg);
        jo.addProperty("content_type", type);
        jo.addProperty("group_info_id", groupId);
        if (type.equals("audio")) {
            jo.addProperty("audio_length", audioLength);
        }

        HttpManager.post(ConstantValues.API_HOST + "/api/group_messages/", jo, this,
                new HttpManager.OnResponse<Object>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public Object analyseResult(String json) {
                        LogUtils.d("send message>" + json);
                        return null;
                    }

                    @Override
                    public void onFailed(int code, String errorCode, String msg) {
                        if (code == 403) {
                            showToast(R.string.toast_no_commbook);
                        } else {
                            showToast(R.string.toast_send_fail);
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // After a send succeeds: new messages are fetched, then the mentions are
                        // collected. An "all" mention uses the ids in aitBeanList; otherwise the
                        // ids come from the watcher's call users. With no mentions, the input is
                        // cleared right away. With mentions, the ids go to the at-mark endpoint
                        // and the input is cleared only when that post succeeds.
                        KeyBoardUtils.closeKeyboard(act, editMsg);
                        mLoadDataType = LOAD_DATA_TYPE_NEW;
                        getDataFromServer();
                        aitList.clear();
                        if (atwatcher.getCallUsers() != null && atwatcher.getCallUsers().size() > 0) {
                            Log.e("mcl", "there");
                            if (isAll) {
                                for (StudentGroup group : aitBeanList) {
                                    aitList.add(group.getId());
                                }
                            } else {
                                for (AtUserBean bean : atwatcher.getCallUsers()) {
                                    aitList.add(bean.userId);
                                }
                            }
                        } else {
                            Log.e("mcl", "there2");
                            aitList.clear();
                            aitBeanList.clear();
                            isAll = false;
                            editMsg.setText("");
                        }
                        if (aitList == null || aitList.size() == 0) {
                            return;
                        }
                        JsonArray mJsonArray = new JsonArray();
                        Iterator iterator = aitList.iterator();
                        while (iterator.hasNext()) {
                            Object keyBean = iterator.next();
                            mJsonArray.add((Integer) keyBean);
                        }
                        String url = ConstantValues.API_HOST + "/api/set_group_at_mark/";
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.add("user_id_list", mJsonArray);
                        jsonObject.addProperty("group_info_id", mGroupId);
                        Log.e("mcl", new Gson().toJson(mJsonArray));
                        HttpManager.post(url, jsonObject, CommBookGroupChatActivity.this.act, new HttpManager.OnResponse<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                aitList.clear();
                                aitBeanList.clear();
                                isAll = false;
                                editMsg.setText("");
                            }

                            @Override
                            public Object analyseResult(String json) {
                                return null;
                            }
                        });
                    }
                });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void forwardToPhotograph() {
        if (!StorageUtil.externalStorageAvailable()) {
            return;
        }
        File path = new File(ConstantValues.IMAGE_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        filePath = ConstantValues.IMAGE_PATH + "Example" + System.currentTimeMillis() + ".jpg";
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", new File(filePath));
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(i, REQUEST_PHOTOGRAPH);
    }

    private ArrayList<LocalMedia> selectList = new ArrayList<>();

    /**
     * Routes picker results. REQUEST_IMAGE and REQUEST_PHOTOGRAPH go through
     * sendAttachment("image"). Gallery picks become RecordUploadPhoto entries for the upload
     * service. The document picker's code is not a switch case, so it falls to default and is
     * handled by the check after the switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    filePath = (String) data.getCharSequenceExtra("imagePath");
                    fileName = FileUtil.getFileName(filePath);
                    if (filePath == null) {
                        return;
                    } else {
                        // Size in KB per the existing comment, so the 10 * 1024 limit rejects
                        // files over 10 MB; for example, 11000 KB is refused.
                        double size = FileUtil.getFileOrFilesSize(filePath, 2);
                        // 图片大小，单位KB
                        if (size > 10 * 1024) {
                            showToast(R.string.toast_file_too_big);
                            return;
                        }
                    }
                    sendAttachment("image");
                }
                break;
            case REQUEST_PHOTOGRAPH:
                // resultCode is not checked here: the photo is sent only if the camera actually
                // wrote the file to filePath.
                File f = new File(filePath);
                if (f.exists()) {
                    fileName = f.getName();
                } else {
                    return;
                }
                sendAttachment("image");
                break;
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
                selectList.addAll(picList);
                // If nothing was picked, nothing is uploaded.
                if (selectList.size() == 0) {
                    break;
                }
                ArrayList<RecordUploadPhoto> uploadRecordPhotoList = new ArrayList<>();
                if (uploadRecordPhotoList.size() > 0) {
                    uploadRecordPhotoList.clear();
                }
                // Each picked item is uploaded from its compressed path when one exists, otherwise
                // from its original path. It gets a fresh UUID and the group id as its photo id.
                for (LocalMedia localMedia : selectList) {
                    RecordUploadPhoto photo = new RecordUploadPhoto();
                    if (localMedia.isCompressed()) {
                        photo.setPhotoUri(localMedia.getCompressPath());
                        photo.setPhotoName(FileUtil.getFileName(localMedia.getCompressPath()));
                    } else {
                        photo.setPhotoUri(localMedia.getPath());
                        photo.setPhotoName(FileUtil.getFileName(localMedia.getPath()));
                    }
                    photo.setUuid(UUID.randomUUID().toString());
                    photo.setPhotoId(mGroupId);
                    uploadRecordPhotoList.add(photo);
                }
                selectList.clear();
                sendPhotoAttachment(uploadRecordPhotoList);
                break;
            default:
                break;
        }

        // A picked document is resolved to a File, copied into the cache when it comes from a
        // content URI, and sent through the same upload service as gallery media.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            if (data.getData() != null) {
                File file = uriToFileApiQ(this, data.getData());
                if (file == null) {
                    return;
                }
                ArrayList<RecordUploadPhoto> uploadRecordPhotoList = new ArrayList<>();
                RecordUploadPhoto photo = new RecordUploadPhoto();
                photo.setPhotoUri(file.getPath());
                photo.setPhotoName(FileUtil.getFileName(file.getPath()));
                photo.setUuid(UUID.randomUUID().toString());
                photo.setPhotoId(mGroupId);
                uploadRecordPhotoList.add(photo);
                sendPhotoAttachment(uploadRecordPhotoList);

            }
        }
    }

    /**
     * 获取uri对应的文件，content类型的uri会先复制到缓存目录
     *
     * @param context 上下文
     * @param uri     多媒体uri
     */
    public File uriToFileApiQ(Context context, Uri uri) {
        File file = null;
        if (uri == null) return file;
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            String displayName = getPathFromUri(context, uri);
            if (displayName == null) {
                return file;
            }
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            int dot = displayName.lastIndexOf(".");
            String name = new File((dot >= 0 ? displayName.substring(0, dot) : displayName) + "." + extension).getName();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                File cacheDir = context.getCacheDir();
                File cache = new File(cacheDir.getAbsolutePath(), name);
                // If the built name would resolve outside the cache directory, no copy is made and
                // null is returned.
                if (!cache.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                    return file;
                }
                is = contentResolver.openInputStream(uri);
                fos = new FileOutputStream(cache);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                file = cache;
                fos.close();
                is.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
            }
        }
        return file;
    }

    /**
     * Closes c and only logs an IOException, so the finally block in uriToFileApiQ() can close
     * both streams even after a read error. A null argument is skipped.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns DocumentFile's getName() for the URI, or null when the context, the URI or the
     * DocumentFile is null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path;
        if (context == null || uri == null) {
            return null;
        }
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
        if (documentFile == null) {
            return null;
        }
        path = documentFile.getName();
        return path;
    }

    /**
     * Hands the upload list to GroupMessageImageService. The finished uploads come back to this
     * screen as GroupMessagePhotoEvent, which triggers dataRefresh().
     */
    private void sendPhotoAttachment(ArrayList<RecordUploadPhoto> uploadRecordPhotoList) {
        Intent mIntent = new Intent(act, GroupMessageImageService.class);
        mIntent.putParcelableArrayListExtra("uploadRecordPhotoList", uploadRecordPhotoList);
        act.startService(mIntent);
    }

    /**
     * First upload step for fileName and filePath: asks the server for upload credentials for this
     * group. For an .aac file the length is sent in whole seconds with a minimum of 1; for
     * example, 1500 ms gives 1, and a failed duration read (-1) also gives 1.
     */
    private void sendAttachment(String type) {

        JsonObject jo = new JsonObject();
        jo.addProperty("file_name", fileName);
        jo.addProperty("content_type", type);
        jo.addProperty("user_id", GlobalParams.currentUser.getUserId());
        jo.addProperty("upload_type", "commbookv2_group_chat");
        jo.addProperty("group_info_id", mGroupId);
        if (fileName.endsWith(".aac")) {
            long audioLength = getDuration(audioPath);
            jo.addProperty("audio_length", Math.max(1, audioLength / 1000));

        }

        String mQiNiuUrl = String.format(ConstantValues.API_HOST + "/api/group_messages/%1$d/qiniu_token_v2/", mGroupId);
        HttpManager.post(mQiNiuUrl, jo, this,
                new HttpManager.OnResponse<UploadPhotoRsp>() {
                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public UploadPhotoRsp analyseResult(String json) {
                        LogUtils.d("send photo>" + json);
                        return JsonUtils.fromJson(json, UploadPhotoRsp.class);
                    }

                    @Override
                    public void onFailed(int code, String errorCode, String msg) {
                        showToast(R.string.toast_send_fail);
                    }

                    @Override
                    public void onSuccess(UploadPhotoRsp rsp) {
                        uploadPhotoToQiNiu(rsp);
                    }
                });
    }


    /**
     * Second upload step. A response of type "aws3" goes to uploadToS3(); any other type is
     * form-posted with the file, token and key returned by the server. A 403 failure shows
     * send-failed and other failures a timeout toast. Success calls dataRefresh().
     */
    private void uploadPhotoToQiNiu(final UploadPhotoRsp rsp) {
        if (!TextUtils.isEmpty(rsp.getType()) && rsp.getType().equals("aws3")) {
            uploadToS3(rsp);
        } else {
            ArrayMap<String, String> keyValue = new ArrayMap<>();
            keyValue.put("file", filePath);
            keyValue.put("token", rsp.getUptoken());
            keyValue.put("key", rsp.getQiniu_key());

            HttpManager.postForm("http://upload.qiniu.com", keyValue, this,
                    new HttpManager.OnResponse<NetworkBean.CommbookUploadImageRsp>() {
                        @Override
                        public void onStart() {
                            showLoadDialog();
                        }

                        @Override
                        public void onCompleted() {
                            cancelLoadDialog();
                        }

                        @Override
                        public void onFailed(int code, String errorCode, String msg) {
                            if (code == 403) {
                                showToast(R.string.toast_send_fail);
                            } else {
                                showToast(R.string.network_timeout);
                            }
                        }

                        @Override
                        public NetworkBean.CommbookUploadImageRsp analyseResult(String json) {
                            LogUtils.d("uploadPhotoToQiNiu:" + json);
                            return JsonUtils.fromJson(json,
                                    NetworkBean.CommbookUploadImageRsp.class);
                        }

                        @Override
                        public void onSuccess(NetworkBean.CommbookUploadImageRsp data) {
                            dataRefresh();
                        }
                    });
        }

    }


    /**
     * Builds a multipart POST to the credentials' action URL. Every credential field is added
     * before the file part, which is sent as audio/aac. OkHttp calls back on a background thread,
     * so the failure path switches to the UI thread.
     */
    private void uploadToS3(final UploadPhotoRsp rsp) {
        showLoadDialog();
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String mPutFileUrl = rsp.getCredentials().getAction();
        Map<String, String> fieldsMap = new HashMap<>();
        List<UploadPhotoRsp.CredentialsBean.FieldsBean> listBean = rsp.getCredentials().getFields();
        for (UploadPhotoRsp.CredentialsBean.FieldsBean data : listBean) {
            fieldsMap.put(data.getName(), data.getValue());
        }
        File file = new File(this.filePath);
        if (rsp != null) {
            final RequestBody fileBody = RequestBody.create(MediaType.parse
                    ("audio/aac"), file);
            String fileName = file.getName();

            for (UploadPhotoRsp.CredentialsBean.FieldsBean data : listBean) {
                requestBodyBuilder.addFormDataPart(data.getName(), data.getValue());
            }
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileBody, new ProgressRequestListener() {
                int level = 0;

                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {

                }
            });

            requestBodyBuilder.addFormDataPart("file", fileName, progressRequestBody);
        }


        Request request = new Request.Builder()
                .url(mPutFileUrl)
                .post(requestBodyBuilder.build())
                .tag(getApplicationContext())
                .build();


        client = client.newBuilder()
                .addNetworkInterceptor(new StethoInterceptor())
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure ends the upload and reports that the send failed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadDialog();
                        showToast(R.string.toast_send_fail);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status is read from the response's string form, which OkHttp writes as
                // "Response{protocol=..., code=204, message=...}". The four characters after
                // "code=" are taken, giving "204," in that case. Only a 204 continues to
                // callBack(); other statuses end silently.
                response.body().close();
                cancelLoadDialog();

                String result = response.toString();
                if (!TextUtils.isEmpty(result)) {
                    if (result.contains("code")) {
                        int index = result.indexOf("code");
                        String code = result.substring(index + 5, index + 9);
                        if (code.contains("204")) {
                            callBack(rsp);
                        }
                    }
                }
            }
        });
    }

    /**
     * Third upload step: posts the server-supplied callback data to the callback URL so the server
     * records the message, then refreshes.
     */
    private void callBack(UploadPhotoRsp rsp) {

        String url = ConstantValues.API_HOST + rsp.getCallback_url();
        JsonObject data = new JsonObject();
        data.addProperty("data", rsp.getCallback_url_data());

        HttpManager.post(url, data, this, new HttpManager.OnResponse<String>() {


            @Override
            public void onSuccess(String data) {
                dataRefresh();
            }

            @Override
            public String analyseResult(String json) {
                return json;
            }
        });
    }

    /**
     * Shared tail of every upload path: loads new messages, then posts any pending @-mentions
     * exactly as sendMsg() does after a text message, clearing the input and mention state when
     * there are none or when the mark post succeeds.
     */
    private void dataRefresh() {
        mLoadDataType = LOAD_DATA_TYPE_NEW;
        getDataFromServer();
        aitList.clear();
        if (atwatcher.getCallUsers() != null && atwatcher.getCallUsers().size() > 0) {
            Log.e("mcl", "there");
            if (isAll) {
                for (StudentGroup group : aitBeanList) {
                    aitList.add(group.getId());
                }
            } else {
                for (AtUserBean bean : atwatcher.getCallUsers()) {
                    aitList.add(bean.userId);
                }
            }
        } else {
            Log.e("mcl", "there2");
            aitList.clear();
            aitBeanList.clear();
            isAll = false;
            editMsg.setText("");
        }
        if (aitList == null || aitList.size() == 0) {
            return;
        }
        JsonArray mJsonArray = new JsonArray();
        Iterator iterator = aitList.iterator();
        while (iterator.hasNext()) {
            Object keyBean = iterator.next();
            mJsonArray.add((Integer) keyBean);
        }
        String url = ConstantValues.API_HOST + "/api/set_group_at_mark/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("user_id_list", mJsonArray);
        jsonObject.addProperty("group_info_id", mGroupId);
        Log.e("mcl", new Gson().toJson(mJsonArray));
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                aitList.clear();
                aitBeanList.clear();
                isAll = false;
                editMsg.setText("");
            }

            @Override
            public Object analyseResult(String json) {
                return null;
            }
        });
    }


    /**
     * Builds a fresh full-screen preview for one image URL. A tap closes it, a long press asks
     * before saving, and the download icon saves without asking. The focusable setting plus a
     * background drawable let outside touches and back dismiss it.
     */
    private void initImagePreviewWindow(final String imgUrl) {
        View contentView = LayoutInflater.from(act).inflate(R.layout.popup_show_photo, null);
        mShowImageIV = (ImageView) contentView.findViewById(R.id.iv_show_photo);
        progressShowImage = (ProgressBar) contentView.findViewById(R.id.progressbar);
        ImageView imgDownImg = (ImageView) contentView.findViewById(R.id.ivDownImg);

        imgDownImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downImageViaUrl(imgUrl);
            }
        });
        mShowImageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissImagePopupWindow();
            }
        });
        mShowImageIV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return askUserSaveImage(imgUrl);
            }
        });
        showImagePop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showImagePop.setAnimationStyle(R.style.animationZoom);
        showImagePop.setOutsideTouchable(true);
        showImagePop.setFocusable(true);
        showImagePop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    /**
     * Ends a download with a failure toast; it assumes progressDownload has already been created.
     */
    private void downFail() {
        progressDownload.dismiss();
        showToast(R.string.toast_download_fail);
    }

    /**
     * Shows the spinner until Glide delivers the image. On a failed load the spinner stays, and
     * both listener methods return false so Glide still updates the target itself.
     */
    private void showImagePopupWindow(String url) {
        initImagePreviewWindow(url);
        progressShowImage.setVisibility(View.VISIBLE);
        BitmapUtils.loadBitmapWithListener(act, url, mShowImageIV,
                new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                        progressShowImage.setVisibility(View.GONE);
                        return false;
                    }
                });
        showImagePop.showAtLocation((View) findViewById(R.id.rl_commbook_rooter), Gravity.BOTTOM, 0, 0);
    }

    private void dismissImagePopupWindow() {
        if (showImagePop != null && showImagePop.isShowing()) {
            showImagePop.dismiss();
        }
    }

    /**
     * Downloads fileUrl into fileDir under the given name on a ThreadPool thread, driving
     * progressDownload. Offline, it dismisses the dialog and returns at once. An IOException is
     * reported on the UI thread through editMsg.
     */
    private void downloadFile(final String fileUrl, final String fileDir, final String filePath,
                              final FileDownloader.OnDownloadCompleteCallback callback) {
        if (!Utils.isNetworkConnected()) {
            progressDownload.dismiss();
            PromptManager.showToast(R.string.open_network);
            return;
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.d("commbook fileurl:" + fileUrl);
                    FileDownloader.downLoad(
                            fileUrl, fileDir, filePath, progressDownload, callback);
                } catch (IOException e) {
                    editMsg.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDownload.dismiss();
                            PromptManager.showToast(R.string.toast_download_fail);
                        }
                    });
                }
            }
        });
    }


    /**
     * The receiver is created only once but registered on each call. Each "ACTION_GET_NEW_MESSAGE"
     * broadcast loads new messages.
     */
    private void registerBroadcastReceiver() {
        if (getNewMessageReceiver == null) {
            getNewMessageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("ACTION_GET_NEW_MESSAGE")) {
                        mLoadDataType = LOAD_DATA_TYPE_NEW;
                        getDataFromServer();
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter("ACTION_GET_NEW_MESSAGE");
        act.registerReceiver(getNewMessageReceiver, filter);
    }

    /**
     * Releases any previous player before creating one. The load dialog shown here is closed by
     * the caller's onPrepared or by errorListener. prepareAsync() means nothing plays until
     * onPrepared runs.
     */
    private void startPlay(String uri, MediaPlayer.OnPreparedListener listener) throws IOException {
        releasePlayer();
        showLoadDialog();
        player = new MediaPlayer();
        player.setDataSource(uri);
        player.prepareAsync();
        player.setOnPreparedListener(listener);
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
    }


    /**
     * Clears currentPva before anything else, which is why callers restore the row UI first.
     * stop() and reset() failures are only logged so that release() still runs and the field is
     * cleared.
     */
    private void releasePlayer() {
        currentPva = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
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

    //--------record voice---------//

    private void initRecorder() {
        // MediaRecorder needs this order: audio source, then output format, then encoder. This
        // recorder writes AAC at 44100 Hz and 96000 bit/s, capped at maxDuration.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioEncodingBitRate(96000);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setMaxDuration(maxDuration);
        recorder.setOnInfoListener(onInfoListener);
    }

    /**
     * When the 60 s cap is hit, the clip is stopped and sent at once. triggerTimeLimit then keeps
     * the later finger-up from sending it again.
     */
    MediaRecorder.OnInfoListener onInfoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                stopRecord();
                triggerTimeLimit = true;
                fileName = FileUtil.getFileName(audioPath);
                filePath = audioPath;
                sendAttachment("audio");
            }
        }
    };

    /**
     * Does nothing without a recorder or a path. It creates the parent directory, then prepares
     * and starts recording, zeroes the countdown, and starts both timers. startTime and recording
     * are set only after start() succeeds; a prepare failure is only logged.
     */
    void startRecord(String savePath) {
        if (recorder == null) {
            return;
        }
        if (TextUtils.isEmpty(savePath)) {
            return;
        }
        audioPath = savePath;
        File dir = (new File(audioPath)).getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        recorder.setOutputFile(savePath);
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
     * stop() is called only while recording, because stop() on a recorder that never started
     * throws. The recorder is then always reset, released and nulled, and the hints and timers are
     * cleared.
     */
    void stopRecord() {
        if (recorder != null) {
            if (recording) {
                recorder.stop();
            }
            recording = false;
            recorder.reset();
            recorder.release();
            recorder = null;
        }

        rlRecordHint.setVisibility(View.GONE);
        rlSlideCancel.setVisibility(View.GONE);
        timeHandler.removeCallbacksAndMessages(null);
        volumeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Closes the load dialog, shows a toast, and releases the failed player. Returning true marks
     * the error handled, so the completion listener is not called for it.
     */
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            cancelLoadDialog();
            showToast(R.string.voice_load_failed);
            mediaPlayer.reset();
            mediaPlayer.release();
            return true;
        }
    };

    /**
     * When a clip ends, its row's animation stops, text_bg shows again and the position resets, so
     * the next tap starts playback again.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (currentPva != null) {
                currentPva.stopAnim();
                ((View) currentPva.getParent()).findViewById(R.id.text_bg).setVisibility(View.VISIBLE);
            }
            lastClickVoicePosition = -1;
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    };


    /**
     * Reads the file's duration in milliseconds with a synchronous prepare. It returns -1 on an
     * IOException and always releases the temporary player.
     */
    private long getDuration(String path) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            return mp.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mp.release();
        }
        return -1;
    }


    /**
     * Runs every 200 ms while recording. In the last 10 s of the 60 s cap it shows a countdown in
     * place of the level meter; for example, at 52400 ms it shows (60000 - 52400) / 1000 = 7.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            currentDuration = currentDuration + 200;
            sendEmptyMessageDelayed(0, 200);

            if (currentDuration >= maxDuration - 10 * 1000) {
                textRecordHint.setVisibility(View.VISIBLE);
                vlvRecord.setVisibility(View.GONE);
                int s = (maxDuration - currentDuration) / 1000;
                textRecordHint.setText(String.valueOf(s));
            } else {
                textRecordHint.setVisibility(View.GONE);
                vlvRecord.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Runs every 400 ms and stops once the recorder is gone. Amplitude is turned into decibels and
     * divided by 11 to get the meter level; for example, 32767 gives about 90.3 dB and level 8,
     * and 100 gives 40 dB and level 3. Amplitudes of 0 or 1 give level 0.
     */
    private Handler volumeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (recorder == null) {
                removeCallbacksAndMessages(null);
                return;
            }
            int amp = recorder.getMaxAmplitude();
            double volume = 0.0;

            if (amp > 1) {
                volume = 20 * Math.log10(amp);
                volume = volume / (15 - 4); // 转化成0-9的区间
            }
            vlvRecord.setLevel((int) volume);
            sendEmptyMessageDelayed(0, 400);
        }
    };

    /**
     * maxDuration is both the recorder's cap and the countdown base, in milliseconds. startTime is
     * the uptime when recording started, and currentDuration is advanced by timeHandler.
     */
    private int maxDuration = 60 * 1000;
    private long startTime = -1;

    private String fileName;
    String audioPath = null;
    private boolean recording = false;
    private boolean triggerTimeLimit = false;
    private int currentDuration = 0; //当前时长，单位毫秒

    /**
     * Updates the title and mGroupName after a rename, so the settings screen opens with the new
     * name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNameChanged(NameSuccessEvent event) {
        String name = event.getName();
        mGroupName = name;
        titleBar.setTitle(name);
    }

    /**
     * A privacy change is shown by loading new messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatus(StatusChangedEvent event) {
        mLoadDataType = LOAD_DATA_TYPE_NEW;
        getDataFromServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelete(DeleteGroupEvent event) {
        finish();
    }

    /**
     * Inserts the chosen people as mentions. Once an "all" mention is in, later selections are
     * ignored until a send resets isAll. "All" is inserted with id -1 and its groups are kept in
     * aitBeanList for the ids that the send collects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAit(AitPersonEvent event) {
        if (isAll) {
            return;
        }
        isAll = event.isAll();

        if (event.isAll()) {
            atwatcher.insertTextForAt(getResources().getString(R.string.string_all_ait), -1);
            aitBeanList.clear();
            aitBeanList.addAll(event.getList());
        } else {
            List<StudentGroup> list = event.getList();
            for (StudentGroup studentList : list) {
                atwatcher.insertTextForAt(studentList.getName(), studentList.getId());
            }
        }
    }


    /**
     * Each upload progress event from the image service refreshes new messages and posts any
     * pending mentions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(GroupMessagePhotoEvent event) {
        dataRefresh();
    }
}
