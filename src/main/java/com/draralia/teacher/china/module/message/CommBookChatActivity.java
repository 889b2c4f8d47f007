/*
 * Runs the chat screen for one student's communication book. It loads messages from the server in
 * pages and shows them through CommBookMessageAdapter. It sends text, voice recordings, photos,
 * videos and picked documents. getDataFromServer picks a before/after cursor from mLoadDataType
 * and the id range of messageList, and successful uploads end by reloading newer messages. Voice
 * notes are recorded while the hold-to-talk button is pressed, then go through sendAttachment,
 * which fetches upload credentials and hands off to a Qiniu form upload or an S3 multipart POST;
 * gallery, camera and document results arrive in onActivityResult, and multi-file uploads are
 * delegated to MessageImageService. Tapping a message opens a copy/translate/recall menu, while
 * voice, image, video and file items play, preview, or download and open.
 */
package com.draralia.teacher.china.module.message;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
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
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.provider.DocumentFile;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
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
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Message;
import com.draralia.teacher.china.http.FileDownLoader;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.http.ProgressRequestBody;
import com.draralia.teacher.china.http.ProgressRequestListener;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.UploadPhotoRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.CommBookMessageAdapter;
import com.draralia.teacher.china.module.message.event.MessagePhotoEvent;
import com.draralia.teacher.china.module.message.event.SendPdfEvent;
import com.draralia.teacher.china.module.message.service.MessageImageService;
import com.draralia.teacher.china.module.moment.ImagesActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.CommonUtils;
import com.draralia.teacher.china.util.CompressImage;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.StorageUtil;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.Dialog.ChatParentHeadDialog;
import com.draralia.teacher.china.view.PlayVoiceAnim;
import com.draralia.teacher.china.view.VoiceLevelView;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps mutable UI state that many callbacks share: the message list and its id cursors, the one
 * MediaPlayer and MediaRecorder, the current attachment path and name, and two public static
 * fields describing whether this chat is showing and for which student.
 */
public class CommBookChatActivity extends BaseActivity {

	/**
	 * Selects the cursor getDataFromServer() sends: INIT sends none, HISTORY sends
	 * before=firstMsgId, NEW sends after=lastMsgId. mLoadDataType starts at INIT and later code
	 * only ever sets it to HISTORY or NEW.
	 */
	private static final int LOAD_DATA_TYPE_INIT = 1;
	private static final int LOAD_DATA_TYPE_HISTORY = 2;
	private static final int LOAD_DATA_TYPE_NEW = 3;

	/**
	 * Optional boolean extra; when it is absent hasPermissionSendPhoto keeps its default of true,
	 * so the photo and document pickers are shown.
	 */
	public static final String EXTRA_HAS_PERMISSION_SEND_PHOTO = "extraHasPermissionSendPhoto";
	/**
	 * Key under which sendPhotoAttachment passes the RecordUploadPhoto list to
	 * MessageImageService.
	 */
	public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

	/**
	 * Set to true in bindFinish and back to false in onDestroy; with currentChildId it records
	 * process-wide that this screen is open and for which student. Being static, a second instance
	 * overwrites the values of the first.
	 */
	public static boolean isCommBookShow;
	public static long currentChildId;
	@BindView(R.id.b_back)
	ImageButton imgBtnBack;
	@BindView(R.id.text_title)
	TextView textTitle;
	@BindView(R.id.ib_right_func)
	ImageButton ibRightFunc;
	@BindView(R.id.rv_message)
	XRecyclerView rvMessage;
	@BindView(R.id.rl_inputInner)
	RelativeLayout rlInputInner;
	@BindView(R.id.img_switch)
	ImageView imgSwitch;
	@BindView(R.id.edit_msg)
	EditText editMsg;
	@BindView(R.id.img_pick_photo)
	ImageView imgPickPhoto;
	@BindView(R.id.text_send)
	TextView textSend;
	@BindView(R.id.rl_message_too_short)
	RelativeLayout rlMessageTooShort;
	@BindView(R.id.text_record_hint)
	TextView textRecordHint;
	@BindView(R.id.text_press_speak)
	TextView textPressSpeak;
	@BindView(R.id.rl_record_hint)
	RelativeLayout rlRecordHint;
	@BindView(R.id.rl_slide_cancel)
	RelativeLayout rlSlideCancel;
	@BindView(R.id.vlv_record)
	VoiceLevelView vlvRecord;
	@BindView(R.id.img_pick_pdf)
	ImageView imgPickPdf;

	/**
	 * Widths applied to rlInputInner: emptyWidth while the pick-photo button is showing,
	 * normalWidth while the send button takes its place.
	 */
	int emptyWidth;
	int normalWidth;
	int picWidth, picHeight;
	/**
	 * Send times come in two shapes, with and without milliseconds; the click handlers pick the
	 * parser by looking for a '.' in the string.
	 */
	private DateFormat millisecondParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	private DateFormat formatParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
	private ArrayList<Message> messageList = new ArrayList<>();
	private CommBookMessageAdapter messageAdapter;
	private long mChildId;
	private String mChildName;
	/**
	 * Ids of the first and last entries of messageList after the last completed load, -1 until
	 * then. They become the before/after cursors, and -1 means the parameter is left out of the
	 * request.
	 */
	private long firstMsgId = -1;
	private long lastMsgId = -1;

	/**
	 * currentPva is the animation of the voice message now playing, and lastClickVoicePosition is
	 * its adapter position or -1 when nothing plays. A second tap on the same position stops
	 * playback instead of restarting it.
	 */
	private PlayVoiceAnim currentPva;
	private int lastClickVoicePosition = -1;
	private LinearLayoutManager manager;
	private MediaPlayer player;
	private PopupWindow showImagePop;
	private ImageView mShowImageIV;
	private ProgressDialog progressDownload;
	private ProgressBar progressShowImage;
	private ChatParentHeadDialog groupHintDialog;

	/**
	 * 是否正在获取消息
	 */
	private volatile boolean getMsg = false;
	/**
	 * getMsg, declared above, is true from a request's onStart to its onCompleted.
	 * getDataFromServer() skips work while it is set, so refresh, load-more, broadcasts and upload
	 * events cannot start overlapping loads.
	 */
	private int mLoadDataType = LOAD_DATA_TYPE_INIT;
	private boolean hasPermissionSendPhoto = true;
	private BroadcastReceiver getNewMessageReceiver;

	/**
	 * Needed before a voice message plays on Android M and later; the click handler requests them
	 * with code 1088 and skips playback for that tap.
	 */
	private String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * Passed to the picture selector as the current selection and filled from its result;
	 * onActivityResult clears it after building the upload list, so each pick starts empty.
	 */
	private ArrayList<LocalMedia> selectList = new ArrayList<>();

	private PopupWindow popMsgMenu;

	private View menuView;
	int menuWidth;
	int menuHeight;

	/**
	 * Reads the adapter position from the tag_position tag and opens the message menu. Recall is
	 * offered only when the current user wrote the message and it was sent less than five minutes
	 * ago; views without a position tag are ignored.
	 */
	private View.OnClickListener onMsgClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Object o = v.getTag(R.id.tag_position);
			if (o == null) {
				return;
			}
			int position = (int) o;
			try {
				Message cb = messageList.get(position);
				DateFormat sdf;
				// Parse with the matching format; a parse failure is only logged and no menu
				// appears.
				if (cb.getSendTime().contains(".")) {
					sdf = millisecondParser;
				} else {
					sdf = formatParser;
				}
				// 将消息修改为本地时间
				// 5分钟前发布，不能撤回
				long nowTime = System.currentTimeMillis();
				// deadline is 5 × 60 × 1000 = 300000 ms. Example: a converted send time 240000 ms
				// before now gives 300000 > 240000, so recall is offered; at 310000 ms it is not.
				long deadline = 1000 * 60 * 5;
				Date parse = sdf.parse(cb.getSendTime());

				long msgSendTime = CommonUtils.toLocalTime(parse.getTime());
				if (GlobalParams.currentUser.getUserId() == cb.getPublishbyid() && deadline > (nowTime - msgSendTime)) {
					showMsgMenu(v, true);
				} else {
					showMsgMenu(v, false);
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Applies the same rules as a tap, and returns true so the long press is consumed and no click
	 * follows.
	 */
	private View.OnLongClickListener onMsgLongClick = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			Object o = v.getTag(R.id.tag_position);
			if (o == null) {
				return false;
			}
			int position = (int) o;
			try {
				Message cb = messageList.get(position);
				DateFormat sdf;
				if (cb.getSendTime().contains(".")) {
					sdf = millisecondParser;
				} else {
					sdf = formatParser;
				}
				// 将消息修改为本地时间
				// 5分钟前发布，不能撤回
				long nowTime = System.currentTimeMillis();
				long deadline = 1000 * 60 * 5;
				Date parse = sdf.parse(cb.getSendTime());

				long msgSendTime = CommonUtils.toLocalTime(parse.getTime());

				if (GlobalParams.currentUser.getUserId() == cb.getPublishbyid() && deadline > (nowTime - msgSendTime)) {
					showMsgMenu(v, true);
				} else {
					showMsgMenu(v, false);
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

			return true;
		}
	};

	/**
	 * Plays or stops the voice message of the tapped row. Only one message plays at a time: a
	 * running animation is stopped and its text_bg placeholder shown again before anything else
	 * happens.
	 */
	private View.OnClickListener onVoiceMsgClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Without microphone and storage permission the tap only requests them; the user has
			// to tap again after granting.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!PermissionUtils.hasPermission(perms, act)) {
					PermissionUtils.requestEachRxPermission(perms, act, 1088);
					return;
				}
			}

			if (currentPva != null) {
				currentPva.stopAnim();
				((View) currentPva.getParent()).findViewById(R.id.text_bg).setVisibility(View.VISIBLE);
			}

			// The inner play label carries no position tag, so a tap on it is redirected to its
			// parent row, which holds both the tag and the pva view.
			if (v.getId() == R.id.text_bg_play) {
				v = (View) v.getParent();
			}
			final int position = (int) v.getTag(R.id.tag);
			final PlayVoiceAnim pva = v.findViewById(R.id.pva);
			// Same row as the one playing: stop it and forget the position. releasePlayer() also
			// clears currentPva.
			if (position == lastClickVoicePosition) {
				releasePlayer();
				lastClickVoicePosition = -1;
			} else {

				Message message = messageList.get(position);
				try {
					// Playback begins only in onPrepared, after prepareAsync finishes; only then
					// are lastClickVoicePosition and currentPva updated and the loading dialog
					// from startPlay closed.
					startPlay(message.getUrl(), new MediaPlayer.OnPreparedListener() {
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
					// setDataSource failed: drop the player, clear the position and show the row's
					// placeholder again.
					e.printStackTrace();
					releasePlayer();
					lastClickVoicePosition = -1;

					((View) pva.getParent()).findViewById(R.id.text_bg).setVisibility(View.VISIBLE);
					currentPva = null;
				}
			}
		}
	};

	/**
	 * Opens a file message. The local name is the message's filename, or else the last URL segment
	 * (a URL ending in /docs/report.pdf gives report.pdf), under ConstantValues.ROOT_PATH. An
	 * existing file opens at once; otherwise it is downloaded there with a progress dialog and
	 * opened when done.
	 */
	private CommBookMessageAdapter.OnFileClickListener onFileClick = new CommBookMessageAdapter.OnFileClickListener() {

		@Override
		public void OnFileClicked(int position) {
			final Message vo = messageList.get(position);
			File file;
			if (!StringUtil.isEmpty(vo.getFilename())) {
				file = new File(ConstantValues.ROOT_PATH + vo.getFilename());
			} else {
				file = new File(ConstantValues.ROOT_PATH + vo.getUrl().substring(vo.getUrl().lastIndexOf("/") + 1));
			}
			// Refuses names that resolve outside ROOT_PATH, such as ones containing '../', before
			// anything is opened or written.
			if (!isInRootPath(file)) {
				showToast(R.string.toast_unable_to_open_file);
				return;
			}

			if (file.exists()) {
				try {
					// PDFs open in PdfActivity with the absolute path; other types go to
					// FileUtil.openFile, and a missing viewer app only shows a toast.
					if (FileUtil.isPdf(file.getAbsolutePath())) {
						Intent intent = new Intent(act, PdfActivity.class);
						intent.putExtra("pdf_string_path", file.getAbsolutePath());
						startActivity(intent);
					} else {
						//利用系统自带的关联性APP查看其他格式的文件
						FileUtil.openFile(act, file);
					}
				} catch (ActivityNotFoundException anf) {
					showToast(R.string.toast_unable_to_open_file);
				}
			} else {
				// The progress dialog is created lazily and reused; after a finished download a
				// fresh one replaces it, so the next download starts with a clean max and
				// progress.
				if (progressDownload == null) {
					progressDownload = new ProgressDialog(act);
					progressDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDownload.setCanceledOnTouchOutside(false);
				}

				final String finalFilenameDownload;
				if (!StringUtil.isEmpty(vo.getFilename())) {
					finalFilenameDownload = vo.getFilename();
				} else {
					finalFilenameDownload = vo.getUrl().substring(vo.getUrl().lastIndexOf("/") + 1);
				}
				downloadFile(vo.getUrl(), ConstantValues.ROOT_PATH, finalFilenameDownload, new HttpManager.DownloaderListener() {
					@Override
					public void start() {
						progressDownload.show();
					}

					@Override
					public void update(long byteSize, long totalSize, double thoughout, boolean isFinished) {

						// On completion the local name is stored on the message and saved through
						// daoManager, ignoring a SQLException. The list refresh and file opening
						// are posted to the UI thread.
						if (isFinished) {
							progressDownload.dismiss();
							vo.setUri(finalFilenameDownload);
							try {
								daoManager.updateMessage(vo);
							} catch (SQLException e) {
							}
							runOnUiThread(new Runnable() {
								@Override
								public void run() {

									messageAdapter.notifyDataSetChanged();
									try {
										File file = new File(ConstantValues.ROOT_PATH, finalFilenameDownload);
										if (FileUtil.isPdf(file.getAbsolutePath())) {
											Intent intent = new Intent(act, PdfActivity.class);
											intent.putExtra("pdf_string_path", file.getAbsolutePath());
											startActivity(intent);
										} else {
											//利用系统自带的关联性APP查看其他格式的文件
											FileUtil.openFile(act, file);
										}

									} catch (ActivityNotFoundException e) {
										showToast(R.string.toast_unable_to_open_file);
									}
									// 重置进度条
									progressDownload = new ProgressDialog(act);
									progressDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
									progressDownload.setCanceledOnTouchOutside(false);

								}
							});
						} else {
							// Scales bytes to a readable unit. Example: totalSize 3,500,000 is at
							// least 1,048,576, so step becomes 1,048,576, max becomes 3 by integer
							// division and unit m; a byteSize of 1,200,000 then shows as 1. Sizes
							// under 1024 stay in bytes with step 1.
							int step = 1;
							String unit = "b";
							if (totalSize >= 1024 * 1024) {
								step= 1024 * 1024;
								totalSize /= 1024 * 1024;
								unit="m";
							} else if (totalSize >= 1024) {
								step = 1024;
								totalSize /= 1024;
								unit="k";
							}
							if (progressDownload != null) {
								// Shows current and total with the chosen unit, e.g. '1 m/3 m'.
								progressDownload.setProgressNumberFormat("%1d " + unit + "/%2d " + unit);
								progressDownload.setMax((int) totalSize);
							}
							if (progressDownload != null) {
								// The cast applies to byteSize before dividing, so progress is the
								// whole number of units received.
								progressDownload.setProgress((int) byteSize/step);
							}
						}
					}

					@Override
					public void onFail(Exception e) {
						progressDownload.dismiss();
						showToast(R.string.toast_download_fail);
					}
				});
			}
		}
	};

	/**
	 * Compares canonical paths, so '..' segments and symlinks are resolved first. The added
	 * separator means ROOT_PATH itself and sibling folders whose names only begin with the same
	 * text do not match. Any IOException counts as outside.
	 */
	private static boolean isInRootPath(File file) {
		try {
			String root = new File(ConstantValues.ROOT_PATH).getCanonicalPath();
			return file.getCanonicalPath().startsWith(root + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 0 shows the text box and 1 the hold-to-talk button; switchInputMode flips it.
	 */
	int currentMode = 0;// 0:键盘模式；1:语音模式

	/**
	 * Stops voice playback when the screen leaves the foreground. The animation is reset before
	 * releasePlayer(), because that call clears currentPva.
	 */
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

	/**
	 * Undoes what bindFinish set up: unregisters the receiver that registerBroadcastReceiver
	 * added, clears the open-chat flag, and releases the player and message menu. Glide requests
	 * are paused only on the main thread and while the activity is not finishing.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(getNewMessageReceiver);
		isCommBookShow = false;
		releasePlayer();
		if (popMsgMenu != null && popMsgMenu.isShowing()) {
			popMsgMenu.dismiss();
		}
		if (Util.isOnMainThread() && !isFinishing()) {
			Glide.with(this).pauseRequests();
		}
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_commbook_chat;
	}

	/**
	 * Setup after binding. It reads the student id, name, head image and send-photo permission
	 * from the extras, configures the widgets, and saves the student's messages as read. It also
	 * records the static open-chat state, starts the INIT load and listens for new-message
	 * broadcasts. Extras come first because initWidgetProperty uses mChildName and
	 * hasPermissionSendPhoto.
	 */
	@Override
	protected void bindFinish() {
		ibRightFunc.setVisibility(View.VISIBLE);
		ibRightFunc.setImageResource(R.drawable.ic_more);
		MobclickAgentHelper.pageCommbookSingle();
		// 获取学生姓名
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// 学生id
			mChildId = bundle.getLong("childId");
			// 学生姓名
			mChildName = bundle.getString("childName");
			child_head = bundle.getString("child_head");

			if (bundle.containsKey(EXTRA_HAS_PERMISSION_SEND_PHOTO)) {
				hasPermissionSendPhoto = bundle.getBoolean(EXTRA_HAS_PERMISSION_SEND_PHOTO);
			}
		}

		initWidgetProperty();
		initWidgetEvent();
		daoManager.saveCommBookReadByStudentId(mChildId);
		isCommBookShow = true;
		currentChildId = mChildId;
		getDataFromServer();
		registerBroadcastReceiver();
		ViewUtils.expandViewTouchDelegate(imgBtnBack, 30, 30, 30, 60);
	}

	/**
	 * When media sending is allowed the photo and document pickers show and the send button hides;
	 * otherwise only the send button shows. The adapter shares messageList, so every change to the
	 * list must be followed by a notify call.
	 */
	protected void initWidgetProperty() {
		imgBtnBack.setVisibility(View.VISIBLE);
		// 学生姓名
		textTitle.setText(mChildName);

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

		messageAdapter = new CommBookMessageAdapter(messageList, onMsgLongClick, onVoiceMsgClick, onMsgClickListener);
		messageAdapter.setOnImageClickListener(new CommBookMessageAdapter.OnImageClickListener() {
			@Override
			public void OnImageClicked(int position) {
				//显示大图
				final String str = messageList.get(position).getUrl();
				// Appends a resize query built from picWidth and picHeight, e.g. 720 and 1280 give
				// '?imageView2/2/w/720/h/1280', then encodes the URL and opens the preview.
				String url = str + String.format("?imageView2/2/w/%1$d/h/%2$d", picWidth, picHeight);
				showImagePopupWindow(Utils.encodeUrl(url));
			}
		});
		messageAdapter.setOnVideoClickListener(new CommBookMessageAdapter.OnVideoClickListener() {
			@Override
			public void OnVideoClicked(int position) {
				String url =messageList.get(position).getUrl();
				Intent intent = new Intent(act, VideoPlayActivity.class);
				intent.putExtra("videoPath", url);
				intent.putExtra("family_task_hide_share", true);
				act.startActivity(intent);
			}
		});
		// 对群聊图标进行处理
		messageAdapter.setOnLeftIconClickListener(new CommBookMessageAdapter.OnLeftIconClickListener() {
			@Override
			public void OnLeftIconClicked(Message message) {
					// The guardian dialog opens only for messages carrying at least one guardian
					// relation name.
					if (message.getGuardian_relation_name() != null && message.getGuardian_relation_name().size() != 0) {
						showDialogHint(message);
					}
			}
		});

		messageAdapter.setOnFileClickListener(onFileClick);

		manager = new LinearLayoutManager(this);
		rvMessage.setLayoutManager(manager);
		rvMessage.setAdapter(messageAdapter);

	}

	private String child_head;
	/**
	 * Opens ChatParentHeadDialog for the message, the student id and the head image from the
	 * extras; the confirm listener does nothing.
	 */
	private void showDialogHint(Message message) {
		groupHintDialog = new ChatParentHeadDialog
				.Builder(act, message, mChildId, child_head)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(R.string.confirm_dialog, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.create();
		groupHintDialog.show();
	}

	/**
	 * 消息撤回
	 *
	 * @param position
	 * @return void
	 */
	private void recallMsg(int position) {
		// Asks the server to recall the message by id with a PATCH. Only a response with recalled
		// true marks it recalled locally and refreshes the list; other responses leave it
		// unchanged.
		Message msg = messageList.get(position);
		String url = ConstantValues.API_HOST + String.format("/api/commbookv2/%1$d/recall/", msg.getMsgId());
		HttpManager.patch(url, null, this, new HttpManager.OnResponse<JsonObject>() {
			@Override
			public JsonObject analyseResult(String responseBody) {
				LogUtils.d("recall msg," + responseBody);
				JsonParser jp = new JsonParser();
				return jp.parse(responseBody).getAsJsonObject();
			}

			@Override
			public void onSuccess(JsonObject jsonObject) {
				if (jsonObject != null) {
					if (jsonObject.has("recalled")) {
						if (jsonObject.get("recalled").getAsBoolean()) {
							msg.setRecall(true);
							messageAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
	}

	/**
	 * 翻译消息
	 *
	 * @param view
	 * @param position
	 * @return void
	 */
	private void translateMsg(final View view, final int position) {
		// Sends the message text for translation and stores the 'result' string as its translated
		// content; an empty or missing result leaves it untouched. The list is refreshed in
		// onCompleted, so the row redraws once the request ends.
		final Message msg = messageList.get(position);

		JsonObject jo = new JsonObject();
		jo.addProperty("content", msg.getMsgContent());

		String url = "/api/core/youdao-translate/";
		HttpManager.post(url, jo, this, new HttpManager.OnResponse<String>() {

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
			public String analyseResult(String responseBody) {
				JsonParser jp = new JsonParser();
				JsonObject jo = jp.parse(responseBody).getAsJsonObject();
				String content = null;
				if (jo.has("result")) {
					content = jo.get("result").getAsString();
				}
				return content;
			}

			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)) {
					msg.setTranslateContent(s);
				}
			}
		});

	}

	/**
	 * 显示消息菜单
	 *
	 * @param view
	 * @param showRecall
	 * @return void
	 */
	private void showMsgMenu(View view, boolean showRecall) {
		// The menu view and PopupWindow are created once and reused. Each call re-binds the item
		// listeners and stores the message view on every item, so onMsgMenuClickListener can read
		// the position from it.
		if (menuView == null) {
			menuView = LayoutInflater.from(this).inflate(R.layout.layout_pop_msg_withdraw, null);
		}
		if (popMsgMenu == null) {
			popMsgMenu = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		if (popMsgMenu.isShowing()) {
			popMsgMenu.dismiss();
		}
		TextView tvCopy = menuView.findViewById(R.id.text_msg_menu_copy);
		TextView tvRecall = menuView.findViewById(R.id.text_msg_menu_withdraw);
		TextView tvTranslation = menuView.findViewById(R.id.text_msg_menu_translation);

		tvCopy.setOnClickListener(onMsgMenuClickListener);
		tvRecall.setOnClickListener(onMsgMenuClickListener);
		tvTranslation.setOnClickListener(onMsgMenuClickListener);

		tvCopy.setVisibility(View.VISIBLE);
		tvCopy.setTag(R.id.tag, view);
		tvRecall.setTag(R.id.tag, view);
		tvTranslation.setTag(R.id.tag, view);
		tvTranslation.setVisibility(View.VISIBLE);

		if (!showRecall) {
			tvRecall.setVisibility(View.GONE);
		} else {
			tvRecall.setVisibility(View.VISIBLE);
		}

		// A Boolean tag_boolean on the message view decides copy and translation: false hides
		// both, true or no tag leaves both visible.
		Object o = view.getTag(R.id.tag_boolean);
		if (null != o && o instanceof Boolean) {
			boolean showTransSend = (boolean) o;
			if (showTransSend) {
				tvCopy.setVisibility(View.VISIBLE);
				tvTranslation.setVisibility(View.VISIBLE);
			} else {
				tvCopy.setVisibility(View.GONE);
				tvTranslation.setVisibility(View.GONE);
			}
		}

		// A background drawable is set so touches outside the menu dismiss it.
		popMsgMenu.setTouchable(true);
		popMsgMenu.setOutsideTouchable(true);
		popMsgMenu.setBackgroundDrawable(new ColorDrawable());
		popMsgMenu.setAnimationStyle(R.style.MsgMenuAnim);
		// Anchors the menu to tv_user_name inside the view stored under tag_view and lifts it by
		// menuHeight plus half that view's height. If no such view is tagged, nothing is shown.
		Object tag = view.getTag(R.id.tag_view);
		if (tag != null && tag instanceof View) {
			View pointer = ((View) tag).findViewById(R.id.tv_user_name);
			popMsgMenu.showAsDropDown(pointer, 0, -menuHeight - pointer.getHeight() / 2);
		}

	}

	/**
	 * 监听消息菜单事件
	 */
	private View.OnClickListener onMsgMenuClickListener = new View.OnClickListener() {

		// Copy, translation and recall take the position from the tag_position of the message view
		// stored on the menu item; an untagged view skips the action. The menu is dismissed in
		// every case.
		@Override
		public void onClick(View msgMenu) {
			switch (msgMenu.getId()) {
				case R.id.text_msg_menu_copy:
					View v = (View) msgMenu.getTag(R.id.tag);
					copyMsg(v);
					break;
				case R.id.text_msg_menu_translation:
					View tag = (View) msgMenu.getTag(R.id.tag);
					Object o = tag.getTag(R.id.tag_position);
					if (o == null) {
						break;
					}
					int position = (int) o;
					translateMsg(tag, position);
					break;
				case R.id.text_msg_menu_withdraw:
					View vTag = (View) msgMenu.getTag(R.id.tag);
					Object object = vTag.getTag(R.id.tag_position);
					if (object == null) {
						break;
					}
					int pos = (int) object;
					recallMsg(pos);
					break;
			}
			if (popMsgMenu != null) {
				popMsgMenu.dismiss();
			}
		}
	};

	/**
	 * 复制消息
	 *
	 * @param msgV
	 * @return void
	 */
	private void copyMsg(View msgV) {

		// Copies the text of the row's tv_msg view to the clipboard; a row without such a view or
		// with empty text copies nothing and shows no toast.
		TextView tv = searchMsgTextView(msgV);
		if (tv == null){
			return;
		}
		CharSequence content = tv.getText();
		if (TextUtils.isEmpty(content)) {
			return;
		}
		ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData cd = ClipData.newPlainText("msg", content);
		cm.setPrimaryClip(cd);
		showToast(R.string.msg_has_copy);
	}

	/**
	 * Checks only the direct children, then the view itself, not deeper descendants; returns null
	 * when none has id tv_msg.
	 */
	private TextView searchMsgTextView(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			int count = vg.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = vg.getChildAt(i);
				if (child.getId() == R.id.tv_msg) {
					return (TextView) child;
				}
			}
		}

		if (view instanceof TextView) {
			if (view.getId() == R.id.tv_msg) {
				return (TextView) view;
			}
		}
		return null;
	}

	/**
	 * 询问是否保存图片
	 *
	 * @param url
	 * @return void
	 */
	private boolean askUserSaveImage(final String url) {
		// Shows an OK/cancel dialog and calls downImageViaUrl on OK; it returns true so the long
		// press is consumed.
		new AlertDialog.Builder(act).setMessage(getString(R.string.btn_save_image) + "?").
				setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downImageViaUrl(url);
					}
				}).
				setNegativeButton(android.R.string.cancel, null).create().show();
		return true;
	}

	/**
	 * 保存图片
	 *
	 * @param url
	 * @return void
	 */
	private void downImageViaUrl(final String url) {
		// Downloads the image on the thread pool into a folder on external storage, then tells the
		// media scanner about it and shows the saved path. The name adds the two numbers before
		// making text, so time 1000000 and hash 234 give '1000234.jpg'. A failure shows a toast on
		// the UI thread.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		final String fileName = System.currentTimeMillis() + Math.abs(url.hashCode()) + ".jpg";
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/diilight";
				try {
					FileDownLoader.downLoad(url, path, fileName, progressDialog, new FileDownLoader.OnDownloadCompleteCallback() {
						@Override
						public void onDownloadComplete(final File f) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showToast(CommBookChatActivity.this.getString(R.string.save_image_to) + f.getAbsolutePath());
									sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + new File(path, fileName).getAbsolutePath())));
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
		});
	}

	/**
	 * Pull-to-refresh loads older messages (HISTORY) and load-more loads newer ones (NEW).
	 */
	@SuppressLint("ClickableViewAccessibility")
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
	 * Dispatches on mLoadDataType, using -1 for an absent cursor. It does nothing while a load is
	 * in flight or the network is down, and a skipped call is not retried.
	 */
	private synchronized void getDataFromServer() {
		if (!getMsg && Utils.isNetworkConnected()) {
			if (mLoadDataType == LOAD_DATA_TYPE_INIT) {
				getDataFromServer(-1, -1);
			} else if (mLoadDataType == LOAD_DATA_TYPE_HISTORY) {
				getDataFromServer(firstMsgId, -1);
			} else if (mLoadDataType == LOAD_DATA_TYPE_NEW) {
				getDataFromServer(-1, lastMsgId);
			}
		}

	}

	/**
	 * Builds the page query: before and after only when not -1, klass_schedule for interest
	 * classes (the class id, or -1 if missing), plus fixed version=2 and new=1.
	 */
	private synchronized void getDataFromServer(long before, long after) {
		ArrayMap<String, String> params = new ArrayMap<>();
		if (before != -1) {
			params.put("before", String.valueOf(before));
		}
		if (after != -1) {
			params.put("after", String.valueOf(after));
		}
		if (getIntent().getBooleanExtra("isInterest",false)){
			params.put("klass_schedule",""+getIntent().getIntExtra("student_class",-1));
		}
		params.put("version", "2");
		params.put("new", "1");
		String url = String.format(ConstantValues.API_HOST + "/api/student/%1$d/commbookv2/", mChildId);

		HttpManager.get(url, params, this, new HttpManager.OnResponse<NetworkBean.GetCommBookRsp>() {
			// Set in onSuccess and read in onCompleted: 1 requests a scroll to the bottom after
			// the first load or when new messages arrived. It returns to 0 after each completion.
			private int scrollFlag = 0;
			@Override
			public void onStart() {
				getMsg = true;
			}

			@Override
			public void onCompleted() {
				// Refreshes the cursors from the list ends. sortMessageList keeps the list in
				// ascending id order after a load, so index 0 is the oldest id and the last index
				// the newest. An empty list leaves both cursors as they were.
				if (!messageList.isEmpty()) {
					firstMsgId = messageList.get(0).getMsgId();
					lastMsgId = messageList.get(messageList.size() - 1).getMsgId();
				}
				getMsg = false;
				// Both indicators are stopped, whichever gesture started the load.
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
			public NetworkBean.GetCommBookRsp analyseResult(String responseBody) {
				NetworkBean.GetCommBookRsp rsp = JsonUtils.fromJson(responseBody, NetworkBean.GetCommBookRsp.class);
				LogUtils.d("get com data>" + responseBody);
				return rsp;
			}

			@Override
			public void onSuccess(NetworkBean.GetCommBookRsp getCommBookRsp) {
				// A null response or one without results changes nothing in the list.
				if (getCommBookRsp == null || getCommBookRsp.results == null) return;
				List<Message> data = new ArrayList<>();
				for (NetworkBean.CommBookMessage cbm : getCommBookRsp.results) {
					data.add(Message.rspToBean(cbm));
				}

				// INIT replaces the list; HISTORY with an empty page tells the user there is no
				// older history; NEW appends and scrolls only when something arrived. Pages are
				// merged without duplicates and then sorted by id, so older pages land at the top.
				if (mLoadDataType == LOAD_DATA_TYPE_INIT) {
					messageList.clear();
					addMessageToList(data);
					messageAdapter.notifyDataSetChanged();
					scrollFlag = 1;
				} else if (mLoadDataType == LOAD_DATA_TYPE_HISTORY) {
					if (data.isEmpty()) {
						showToast(R.string.toast_no_more_history);
					} else {
						addMessageToList(data);
						messageAdapter.notifyDataSetChanged();
					}
				} else if (mLoadDataType == LOAD_DATA_TYPE_NEW) {
					addMessageToList(data);
					messageAdapter.notifyDataSetChanged();
					if (!data.isEmpty()) {
						scrollFlag = 1;
					}
				}

				sortMessageList();

			}
		});
	}

	/**
	 * Skips entries messageList already contains; what counts as the same message depends on
	 * Message.equals.
	 */
	private void addMessageToList(List<Message> data) {
		for (Message msg : data) {
			if (!messageList.contains(msg)) {
				messageList.add(msg);
			}
		}
	}

	/**
	 * Sorts ascending by msgId; comparing with > and == yields -1, 0 or 1 without casting a long
	 * difference to int.
	 */
	private void sortMessageList() {
		Collections.sort(messageList, new Comparator<Message>() {
			@Override
			public int compare(Message o1, Message o2) {
				if (o1.getMsgId() > o2.getMsgId()) {
					return 1;
				} else if (o1.getMsgId() == o2.getMsgId()) {
					return 0;
				}
				return -1;
			}
		});
	}

	/**
	 * Routes the bound buttons: document pick (request 10086), back with RESULT_OK, the
	 * more-options screen, photo/video choice, input-mode switch and send. Send does nothing for
	 * empty text and only shows a toast when offline.
	 */
	@OnClick({R.id.img_pick_pdf, R.id.img_pick_photo, R.id.b_back, R.id.ib_right_func, R.id.img_switch, R.id.text_send})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_pick_pdf:
				KeyBoardUtils.closeKeyboard(act,editMsg);
				Intent pickIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
				pickIntent.setType("application/*");
				startActivityForResult(pickIntent, 10086);
				break;
			case R.id.b_back:
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.ib_right_func:
				openActivity(CommBookMoreActivity.class);
				break;
			case R.id.img_pick_photo:
				click2();
				break;
			case R.id.img_switch:
				switchInputMode();
				break;
			case R.id.text_send:
				MobclickAgentHelper.postCommbook();
				String content = editMsg.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					if (Utils.isNetworkConnected()) {
						sendMsg(content);
					} else {
						showToast(R.string.open_network);
					}
				}
				break;
		}
	}

	/**
	 * Lets the user choose images (up to 50) or a single video before the picker opens.
	 */
	public void click2() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		//    指定下拉列表的显示数据
		final String[] cities = {"图片", "视频"};
		//    设置一个下拉的列表选择项
		builder.setItems(cities, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which==0){
					selectPic(PictureMimeType.ofImage(), 50);
				}else if (which==1){
					selectPic(PictureMimeType.ofVideo(), 1);
				}
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Opens the gallery picker for the given type with multi-select, camera, compression and a
	 * 300-second video limit. selectList is passed as the pre-selection, and the result returns as
	 * PictureConfig.CHOOSE_REQUEST.
	 */
	private void selectPic(int selectType, int maxSelectNum) {
		PictureSelector.create(act)
				.openGallery(selectType)
				.theme(R.style.picture_default_style)
				.maxSelectNum(maxSelectNum)
				.minSelectNum(1)
				.imageSpanCount(4)// 每行显示个数 int
				.selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
				.previewImage(true)// 是否可预览图片 true or false
				.previewVideo(true)//是否可预览视频
				.enablePreviewAudio(false) // 是否可播放音频 true or false
				.isCamera(true)// 是否显示拍照按钮 true or false
				.isZoomAnim(true)// 图片列表点击 缩放效果
				.enableCrop(false)// 是否裁剪
				.compress(true)// 是否压缩
				.videoMaxSecond(300)//显示多少秒以内的视频
				.recordVideoSecond(300)//视频秒数录制
				.synOrAsy(true)//同步一个异步压缩 true or false
				.glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
				.isGif(true)// 是否显示gif图片 true or false
				.openClickSound(false)// 是否开启点击声音 true or false
				.selectionMedia(selectList)// 是否传入已选图片
				.minimumCompressSize(100)// 小于100kb的图片不压缩
				.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

	}

	/**
	 * 显示照片选择菜单
	 *
	 * @return void
	 */
	private void showPhotoPickMenu() {
		// Bottom dialog offering the camera or ImagesActivity (REQUEST_IMAGE); every option,
		// including cancel, closes the dialog.
		View pickPhotoView = LayoutInflater.from(this).inflate(R.layout.popup_take_photo, null);

		final Dialog dialog = new Dialog(act, R.style.Theme_Light_Dialog);
		Window mWindow = dialog.getWindow();
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setWindowAnimations(R.style.dialogStyle);
		mWindow.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = ActionBar.LayoutParams.MATCH_PARENT;
		lp.height = ActionBar.LayoutParams.WRAP_CONTENT;
		mWindow.setAttributes(lp);
		dialog.setContentView(pickPhotoView);
		dialog.show();

		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.tv_take_photo:
						forwardToPhotograph();
						break;
					case R.id.tv_select_photo:
						openActivity(ImagesActivity.class, null, true, CommBookChatActivity.REQUEST_IMAGE, false);
						break;
					case R.id.tv_cancel:
						break;
				}
				dialog.cancel();
			}
		};
		TextView takePhotoTV = (TextView) pickPhotoView.findViewById(R.id.tv_take_photo);
		TextView selectPhotoTV = (TextView) pickPhotoView.findViewById(R.id.tv_select_photo);
		TextView cancelTV = (TextView) pickPhotoView.findViewById(R.id.tv_cancel);
		takePhotoTV.setOnClickListener(l);
		selectPhotoTV.setOnClickListener(l);
		cancelTV.setOnClickListener(l);
	}

	/**
	 * 切换输入模式
	 *
	 * @return void
	 */
	private void switchInputMode() {
		// Switching to voice hides the keyboard and text box; switching back shows the box, asks
		// for the soft input and focuses it.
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
	 * 输入框字符改变监听
	 *
	 * @param editable
	 * @return void
	 */
	@OnTextChanged(value = R.id.edit_msg,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void afterTextChanged(Editable editable) {
		// Trims before testing, so whitespace-only input counts as empty. Empty input shows the
		// photo button when allowed, otherwise the send button; any text shows the send button at
		// normalWidth.
		String inputContent = editMsg.getText().toString().trim();
		if (TextUtils.isEmpty(inputContent)) {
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

		// The width was changed on the existing LayoutParams object, which only takes effect after
		// a new layout pass.
		rlInputInner.requestLayout();
	}

	/**
	 * Hold-to-talk gesture. Down starts a new recording at a timestamped .aac path, and move
	 * switches between the send and cancel hints. Up either sends, discards a too-short take, or
	 * deletes the file when released outside. Returning true keeps the move and up events coming
	 * to this view.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@OnTouch(R.id.text_press_speak)
	boolean touch(View view, MotionEvent event) {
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
				float posY = event.getY();
				RectF rectF = getRectF();
				textPressSpeak.setBackgroundColor(0xffc5c7cb);
				// Cleared on each press; onInfoListener sets it after the 60-second limit has
				// already stopped and sent the recording, so ACTION_UP does not send it again.
				triggerTimeLimit = false;
				break;
			case MotionEvent.ACTION_MOVE:
				RectF rf = getRectF();
				float currentY = event.getY();
				if (rf.contains(event.getX(), currentY)) {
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
				// Stop the countdown and volume loops before deciding what to do with the take.
				timeHandler.removeCallbacksAndMessages(null);
				volumeHandler.removeCallbacksAndMessages(null);

				long duration = SystemClock.uptimeMillis() - startTime;
				// Under 1000 ms is too short: the hint shows for one second, and the recorder is
				// reset and released without stop(), so nothing is sent.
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
					recording = false;
				} else {
					stopRecord();
				}

				rlRecordHint.setVisibility(View.GONE);
				rlSlideCancel.setVisibility(View.GONE);
				// Release outside the widened area means cancel, so the file is deleted.
				if (!getRectF().contains(event.getX(), event.getY())) {
					deleteAudio();
				} else {
					// Sends only a full-length take the time limit has not already sent; fileName
					// and filePath are set because sendAttachment and the uploads read those
					// fields.
					if (!triggerTimeLimit && duration >= 1000) {
						fileName = FileUtil.getFileName(audioPath);
						filePath = audioPath;
						sendAttachment();
					}
				}
				textPressSpeak.setText(R.string.hold_to_talk);
				textPressSpeak.setBackgroundColor(0xffffffff);
				break;
			// Cancel drops any active recording and its file and restores the button.
			case MotionEvent.ACTION_CANCEL:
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
	 * Hit area for the gesture: the button's bounds grown by a tenth of the screen height above
	 * and below. Example: on a 1920-pixel-high screen it extends 192 pixels past each edge.
	 */
	private RectF getRectF() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		int height = metrics.heightPixels;
		RectF r = new RectF(textPressSpeak.getX(), textPressSpeak.getY()-height/10,
				textPressSpeak.getX() + textPressSpeak.getWidth(), textPressSpeak.getY() + textPressSpeak.getHeight()+height/10);
		return r;
	}

	/**
	 * Deletes the current audio file on the thread pool when it exists.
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
	 * Posts a text message for the student, adding klass_schedule for interest classes. On success
	 * the box is cleared and the returned message is appended and scrolled to. A 403 shows the
	 * toast_no_commbook message, other failures a generic one.
	 */
	private void sendMsg(final String msg) {
		MobclickAgentHelper.postComment();
		JsonObject jo = new JsonObject();
		jo.addProperty("content", msg);
		jo.addProperty("student", mChildId);
		if (getIntent().getBooleanExtra("isInterest",false)){
			jo.addProperty("klass_schedule",""+getIntent().getIntExtra("student_class",-1));
		}
		jo.addProperty("new", 1);
		String url = ConstantValues.API_HOST + "/api/commbookv2/";
		HttpManager.post(url, jo, this, new HttpManager.OnResponse<NetworkBean.CommBookMessage>() {
			@Override
			public void onStart() {
				showLoadDialog();
			}

			@Override
			public void onCompleted() {
				cancelLoadDialog();
			}

			@Override
			public NetworkBean.CommBookMessage analyseResult(String responseBody) {
				LogUtils.d("send message>" + responseBody);
				NetworkBean.CommBookMessage msgBean = JsonUtils.fromJson(responseBody, NetworkBean.CommBookMessage.class);
				return msgBean;

			}

			@Override
			public void onFailed(int code, String content, String err) {
				if (code == 403) {
					showToast(R.string.toast_no_commbook);
				} else {
					showToast(R.string.toast_send_fail);
				}
			}

			@Override
			public void onSuccess(NetworkBean.CommBookMessage msgBean) {
				editMsg.setText("");
				Message message = Message.rspToBean(msgBean);
				messageList.add(message);
				messageAdapter.notifyItemInserted(messageList.size());
				rvMessage.smoothScrollToPosition(messageList.size());
			}
		});
	}

	/**
	 * Returns RESULT_OK to the caller, the same as the back button.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	/**
	 * 转向拍照界面
	 *
	 * @return void
	 */
	private void forwardToPhotograph() {
		// Starts the camera with its output at a new timestamped .jpg under IMAGE_PATH, creating
		// the folder first. From Android N a FileProvider content Uri is passed, since plain file
		// Uris cannot be shared with other apps there. filePath keeps the path for
		// onActivityResult; without external storage nothing happens.
		if (!StorageUtil.externalStorageAvailable()) {
			return;
		}
		File file = new File(ConstantValues.IMAGE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}

		filePath = ConstantValues.IMAGE_PATH + "Draralia" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
		}else{
			// 通过FileProvider提供拍照输出文件的Uri
			intent.putExtra(MediaStore.EXTRA_OUTPUT,FileProvider.getUriForFile(CommBookChatActivity.this,"com.draralia.teacher.china.avatar.provider",new File(filePath)));
		}
		startActivityForResult(intent, REQUEST_PHOTOGRAPH);
	}

	// 图片路径
	private String filePath;
	/**
	 * filePath and fileName name the single attachment that sendAttachment and the upload methods
	 * use; each camera, image or voice result overwrites them.
	 */
	private String fileName;

	/**
	 * Single images and camera shots go through sendAttachment, while gallery selections and
	 * picked documents go to MessageImageService via sendPhotoAttachment.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQUEST_IMAGE:
				if (resultCode == RESULT_OK) {
					// REQUEST_IMAGE reads imagePath and refuses a file whose
					// FileUtil.getFileOrFilesSize(path, 2) value exceeds 10 × 1024 = 10240.
					filePath = (String) data.getCharSequenceExtra("imagePath");
					fileName = FileUtil.getFileName(filePath);
					if (filePath != null) {
						// 有限制图片大小，不发送超过10m的文件
						double size = FileUtil.getFileOrFilesSize(filePath, 2);
						if (size > 10 * 1024) {
							showToast(R.string.toast_file_too_big);
						} else {
							sendAttachment();
						}
					}
				}
				break;
			case REQUEST_PHOTOGRAPH:
				// 判断照片文件是否存在
				File file = new File(filePath);
				// The camera result code is not consulted; the photo is sent only if a file exists
				// at filePath.
				if (file.exists()) {
					fileName = file.getName();
					sendAttachment();
				}
				break;
			case PictureConfig.CHOOSE_REQUEST:
				// 图片选择结果回调
				if (resultCode != RESULT_OK) {
					break;
				}
				// Each picked item uses its compressed path when the picker compressed it,
				// otherwise the original, and gets a fresh UUID and the student id. selectList is
				// cleared afterwards so the next pick starts empty.
				List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
				selectList.addAll(list);
				if (selectList.size() == 0) {
					finish();
				}
				ArrayList<RecordUploadPhoto> photoList = new ArrayList<>();
				if (photoList.size() > 0) {
					photoList.clear();
				}
				for (LocalMedia media : selectList) {
					RecordUploadPhoto rurp = new RecordUploadPhoto();
					if (media.isCompressed()) {
						rurp.setPhotoUri(media.getCompressPath());
						rurp.setPhotoName(FileUtil.getFileName(media.getCompressPath()));

					} else {
						rurp.setPhotoUri(media.getPath());
						rurp.setPhotoName(FileUtil.getFileName(media.getPath()));
					}
					rurp.setUuid(UUID.randomUUID().toString());
					rurp.setPhotoId(mChildId);
					photoList.add(rurp);
				}

				selectList.clear();
				sendPhotoAttachment(photoList);
				break;
		}

		// Document picker: the content is first copied to a local file, since the upload needs a
		// path; a failed copy stops here.
		if (requestCode == 10086 && resultCode == RESULT_OK) {
			if (data.getData() != null) {
				File finalOut = uriToFileApiQ(this, data.getData());
				if (finalOut == null) {
					return;
				}

				ArrayList<RecordUploadPhoto> photoList = new ArrayList<>();
				RecordUploadPhoto rurp = new RecordUploadPhoto();
				rurp.setPhotoUri(finalOut.getPath());
				rurp.setPhotoName(FileUtil.getFileName(finalOut.getPath()));
				rurp.setUuid(UUID.randomUUID().toString());
				rurp.setPhotoId(currentChildId);
				photoList.add(rurp);
				sendPhotoAttachment(photoList);
			}
		}
	}

	/**
	 * Turns a file or content Uri into a File. A file Uri's path is used as is. For a content Uri
	 * the display name's extension is replaced by the one for its MIME type (notes.txt of type
	 * application/pdf becomes notes.pdf), and the bytes are copied into the cache directory.
	 * Returns null for a null Uri, no display name, another scheme or a failed copy.
	 */
	public File uriToFileApiQ(Context context, Uri uri) {
		File file = null;
		if (uri == null) {
			return file;
		}
		// content类型的Uri复制到缓存目录
		if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
			file = new File(uri.getPath());
		} else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				ContentResolver contentResolver = context.getContentResolver();
				String displayName = getPathFromUri(context, uri);
				if (displayName == null) {
					return file;
				}
				displayName = new File(displayName).getName();
				int dotIndex = displayName.lastIndexOf(".");
				displayName = (dotIndex >= 0 ? displayName.substring(0, dotIndex) : displayName) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
				is = contentResolver.openInputStream(uri);
				File file1 = new File(context.getCacheDir().getAbsolutePath(), displayName);
				fos = new FileOutputStream(file1);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				file = file1;
				fos.close();
				is.close();


			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on every path so both streams are closed even when the copy fails midway.
				closeQuietly(is);
				closeQuietly(fos);
			}
		}
		return file;
	}

	/**
	 * Closes c if it is not null, logging an IOException instead of throwing it.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the DocumentFile display name of a single-document Uri, not a file-system path; null
	 * for null input.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (context == null || uri == null) {
			return null;
		}
		DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
		if (documentFile == null) {
			return null;
		}
		return documentFile.getName();
	}

	/**
	 * 获取七牛token
	 *
	 * @return void
	 */
	private void sendAttachment() {
		// Requests upload credentials for the attachment named by fileName. Voice files add
		// audio_length in whole seconds, at least 1: 3700 ms gives 3, 400 ms gives 0 and is raised
		// to 1, and -1 from getDuration also becomes 1. The response goes to uploadPhotoToQiNiu,
		// which uploads the file at filePath.
		JsonObject jo = new JsonObject();
		jo.addProperty("content", fileName);
		jo.addProperty("student", mChildId);
		jo.addProperty("upload_type", "commbookv2");
		if (fileName.endsWith(".aac")) {
			// 录音时长
			long duration = getDuration(audioPath);
			duration = Math.max(duration / 1000, 1);//最小一秒
			jo.addProperty("audio_length", duration);
		}
		jo.addProperty("new", 1);
		if (getIntent().getBooleanExtra("isInterest",false)){
			jo.addProperty("klass_schedule",""+getIntent().getIntExtra("student_class",-1));
		}
		HttpManager.post(ConstantValues.API_HOST + "/api/commbookv2/qiniu_token_v2/", jo, this, new HttpManager.OnResponse<UploadPhotoRsp>() {
			@Override
			public void onStart() {
				showLoadDialog();
			}

			@Override
			public void onCompleted() {
				cancelLoadDialog();
			}

			@Override
			public UploadPhotoRsp analyseResult(String responseBody) {
				LogUtils.d("send photo>" + responseBody);
				return JsonUtils.fromJson(responseBody, UploadPhotoRsp.class);
			}

			@Override
			public void onFailed(int code, String content, String err) {
				showToast(R.string.toast_send_fail);
			}

			@Override
			public void onSuccess(UploadPhotoRsp rsp) {
				uploadPhotoToQiNiu(rsp);
			}
		});
	}

	/**
	 * 启动图片上传service
	 *
	 * @param photoList
	 * @return void
	 */
	private void sendPhotoAttachment(ArrayList<RecordUploadPhoto> photoList) {

		// Hands the list to MessageImageService with the interest flag and the class id, -1 when
		// absent.
		Intent intent = new Intent(act, MessageImageService.class);
		//记录数据
		intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, photoList);
		intent.putExtra("isInterest",getIntent().getBooleanExtra("isInterest",false));
		intent.putExtra("classId",getIntent().getIntExtra("student_class",-1));

		act.startService(intent);
	}

	/**
	 * 上传图片
	 *
	 * @param rsp
	 * @return void
	 */
	private void uploadPhotoToQiNiu(final UploadPhotoRsp rsp) {
		// Picks the storage backend from the credentials: type 'aws3' goes to uploadToS3, anything
		// else is form-posted with file path, token and key to the Qiniu upload host. Success
		// reloads newer messages and clears the thumbnail folder; 403 and other failures show
		// different toasts.
		if (!TextUtils.isEmpty(rsp.getType()) && rsp.getType().equals("aws3")) {
			uploadToS3(rsp);
		} else {
			ArrayMap<String, String> params = new ArrayMap<>();
			params.put("file", filePath);
			params.put("token", rsp.getUptoken());
			params.put("key", rsp.getQiniu_key());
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
				public void onFailed(int code, String content, String err) {
					if (code == 403) {
						showToast(R.string.toast_send_fail);
					} else {
						showToast(R.string.network_timeout);
					}
				}

				@Override
				public NetworkBean.CommbookUploadImageRsp analyseResult(String responseBody) {
					LogUtils.d("uploadPhotoToQiNiu:" + responseBody);
					return JsonUtils.fromJson(responseBody, NetworkBean.CommbookUploadImageRsp.class);
				}

				@Override
				public void onSuccess(NetworkBean.CommbookUploadImageRsp rsp) {
					mLoadDataType = LOAD_DATA_TYPE_NEW;
					getDataFromServer();
					CompressImage.deleteFolderFile(CompressImage.SD_CARD_DIR + "/Taidii/thum/", true);
				}
			});
		}

	}

	/**
	 * 上传s3
	 *
	 * @param uploadPhotoRsp
	 * @return void
	 */
	private void uploadToS3(final UploadPhotoRsp uploadPhotoRsp) {
		// Posts the file to S3 as a multipart form: every credential field first, then the file
		// part, since an S3 POST upload expects the file as the last field. The call runs
		// asynchronously with a 15-second read timeout, and on success callBack tells the server
		// about it.
		showLoadDialog();
		OkHttpClient client = new OkHttpClient();
		MultipartBody.Builder multiBuilder = new MultipartBody.Builder()
				.setType(MultipartBody.FORM);
		String url = uploadPhotoRsp.getCredentials().getAction();

		HashMap<String, String> token = new HashMap<>();
		for (UploadPhotoRsp.CredentialsBean.FieldsBean bean : uploadPhotoRsp.getCredentials().getFields()) {
			token.put(bean.getName(), bean.getValue());
		}
		File file = new File(filePath);
		if (uploadPhotoRsp != null) {
			RequestBody body = RequestBody.create(MediaType.parse("audio/aac"), file);
			String fileName = file.getName();

			for (UploadPhotoRsp.CredentialsBean.FieldsBean bean : uploadPhotoRsp.getCredentials().getFields()) {
				multiBuilder.addFormDataPart(bean.getName(), bean.getValue());
			}

			multiBuilder.addFormDataPart("file", fileName, new ProgressRequestBody(body, new ProgressRequestListener() {
				int level = 0;
				@Override
				public void onRequestProgress(long bytesWrite, long contentLength, boolean done) {
				}
			}));
		}

		Request request = new Request.Builder().url(url)
				.post((multiBuilder.build()))
				.tag(getApplicationContext())
				.build();

		// Derives a client for this call with Stetho's network interceptor added.
		client.newBuilder()
				.addNetworkInterceptor(new StethoInterceptor())
				.readTimeout(15000, TimeUnit.MILLISECONDS).build()
				.newCall(request)
				.enqueue(new Callback() {
					// OkHttp calls back on its own thread, so the dialog and toast are posted to
					// the UI thread.
					@Override
					public void onFailure(Call call, IOException e) {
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
						// Success is read from the response's toString, which holds 'code=' and
						// the status. The four characters after 'code=' are checked: 'code=204, …'
						// yields '204,', which contains 204, and only then is callBack called.
						response.body().close();
						cancelLoadDialog();
						String resStr = response.toString();
						if (!TextUtils.isEmpty(resStr) && resStr.contains("code")) {
							int code = resStr.indexOf("code");
							String resCode = resStr.substring(code + 5, code + 9);
							if (resCode.contains("204")) {
								//成功后，推服务器
								callBack(uploadPhotoRsp);
							}
						}
					}
				});
	}

	/**
	 * 推送url到服务器
	 *
	 * @param uploadPhotoRsp
	 * @return void
	 */
	private void callBack(UploadPhotoRsp uploadPhotoRsp) {
		// Posts callback_url_data to the callback URL that came with the credentials; on success
		// newer messages are reloaded. The response text is passed through unparsed.
		String url = ConstantValues.API_HOST + uploadPhotoRsp.getCallback_url();

		JsonObject jo = new JsonObject();
		jo.addProperty("data", uploadPhotoRsp.getCallback_url_data());
		HttpManager.post(url, jo, this, new HttpManager.OnResponse<String>() {

			@Override
			public void onSuccess(String s) {
				refreshData();

				if (s.contains("id")) {

				}
			}

			@Override
			public String analyseResult(String responseBody) {
				return responseBody;
			}
		});
	}

	/**
	 * Loads newer messages and clears the local thumbnail folder, the same steps that follow a
	 * Qiniu upload.
	 */
	private void refreshData() {
		mLoadDataType = LOAD_DATA_TYPE_NEW;
		getDataFromServer();
		CompressImage.deleteFolderFile(CompressImage.SD_CARD_DIR + "/Taidii/thum/", true);
	}

	/**
	 * 初始化显示图片popupWindow
	 */
	private void initImagePreviewWindow(final String imgUrl) {
		// Builds a new full-screen preview popup each time: tap closes it, the download icon saves
		// the image at once, and a long press asks first. Focusable plus a background drawable
		// lets back and outside touches dismiss it.
		View popupWindow = LayoutInflater.from(act).inflate(R.layout.popup_show_photo, null);

		mShowImageIV = (ImageView) popupWindow.findViewById(R.id.iv_show_photo);
		progressShowImage = (ProgressBar) popupWindow.findViewById(R.id.progressbar);
		ImageView ivDownImg = (ImageView) popupWindow.findViewById(R.id.ivDownImg);
		ivDownImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downImageViaUrl(imgUrl);
			}
		});
		mShowImageIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissImagePopupWindow();
			}
		});

		mShowImageIV.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// 询问用户是否保存图片
				return askUserSaveImage(imgUrl);
			}
		});
		showImagePop = new PopupWindow(popupWindow, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
		showImagePop.setAnimationStyle(R.style.animationZoom);
		showImagePop.setOutsideTouchable(true);
		showImagePop.setFocusable(true);
		showImagePop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
	}

	private void downFail() {
		progressDownload.dismiss();
		showToast(R.string.toast_download_fail);
	}

	/**
	 * 显示图片 popupWindow
	 *
	 * @return void
	 */
	private void showImagePopupWindow(String imgPath) {
		// The spinner hides once Glide has the image and stays visible if loading fails; both
		// callbacks return false so Glide's normal handling still runs. The popup is shown at the
		// bottom of the root layout.
		initImagePreviewWindow(imgPath);
		progressShowImage.setVisibility(View.VISIBLE);

		BitmapUtils.loadBitmapWithListener(act, imgPath, mShowImageIV, new RequestListener() {
			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
				return false;
			}

			@Override
			public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
				progressShowImage.setVisibility(View.GONE);
				return false;
			}
		});
		showImagePop.showAtLocation((View) findViewById(R.id.rl_commbook_rooter), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 关闭show image popup
	 *
	 * @return void
	 */
	private void dismissImagePopupWindow() {
		if (showImagePop != null && showImagePop.isShowing()) {
			showImagePop.dismiss();
		}
	}

	/**
	 * 下载文件
	 *
	 * @param url
	 * @return void
	 */
	private void downloadFile(String url, String path, String name, HttpManager.DownloaderListener listener) {
		// Offline, it only shows a toast and the listener is never called.
		if (!Utils.isNetworkConnected()) {
			showToast(R.string.open_network);
			return;
		}
		HttpManager.download(url, this, path, name, listener);
	}

	/**
	 * Creates the receiver once and registers it for ACTION_GET_NEW_MESSAGE; each broadcast starts
	 * a NEW load after lastMsgId. onDestroy unregisters it.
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
		act.registerReceiver(getNewMessageReceiver, new IntentFilter("ACTION_GET_NEW_MESSAGE"));
	}

	/**
	 * Stops earlier playback, shows the loading dialog and prepares the URL asynchronously. The
	 * caller's listener starts playback; errorListener closes the dialog on failure, and
	 * completionListener resets the row when playback ends.
	 */
	private void startPlay(String url, MediaPlayer.OnPreparedListener l) throws IOException {
		releasePlayer();
		showLoadDialog();
		player = new MediaPlayer();
		player.setDataSource(url);
		player.prepareAsync();
		player.setOnPreparedListener(l);
		player.setOnErrorListener(errorListener);
		player.setOnCompletionListener(completionListener);
	}

	/**
	 * Stops, resets and releases the player, catching the IllegalStateException stop() throws
	 * outside a started or prepared state, so release still runs. It also clears currentPva, so a
	 * caller that resets the row's animation must do so first.
	 */
	private void releasePlayer() {
		currentPva = null;
		if (player != null) {
		    try {
                player.stop();
            }catch (IllegalStateException e){
		        e.printStackTrace();
            }
			try {
			    player.reset();
            }catch (Exception e){
			    e.printStackTrace();
            }
			player.release();
			player = null;
		}
	}

	/**
	 * Null whenever no recording is active; the volume loop and ACTION_CANCEL check for that.
	 */
	private MediaRecorder recorder;

	/**
	 * A fresh recorder per press: microphone, default container, 44.1 kHz, 96 kbit/s AAC, capped
	 * at maxDuration. The output format has to be set before the encoder, as MediaRecorder
	 * requires; onInfoListener reports reaching the cap.
	 */
	private void initRecorder() {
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
	 * Records into path, creating its folder. After a successful prepare and start it resets the
	 * elapsed counter, starts the countdown and volume loops, and records startTime, which
	 * ACTION_UP uses to measure length. A failed prepare is only logged and leaves recording
	 * false.
	 */
	void startRecord(String path) {
		if (recorder == null) {
			return;
		}
		if (TextUtils.isEmpty(path)) {
			return;
		}
		audioPath = path;
		File file = new File(path);
		File parentFile = file.getParentFile();
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		recorder.setOutputFile(path);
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
	 * stop() is called only while recording, since MediaRecorder throws when stopped before it
	 * started. The recorder is then released and nulled, and the hint views and both loops are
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
	 * Opens the file in a temporary MediaPlayer to read its length in ms, returning -1 if it
	 * cannot be prepared; the player is released in every case.
	 */
	private long getDuration(String path) {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
			return player.getDuration();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			player.release();
		}
		return -1;
	}

	/**
	 * At maxDuration this stops the recording, sets triggerTimeLimit so ACTION_UP does not resend,
	 * and sends the file straight away.
	 */
	MediaRecorder.OnInfoListener onInfoListener = new MediaRecorder.OnInfoListener() {
		@Override
		public void onInfo(MediaRecorder mr, int what, int extra) {
			if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
				stopRecord();
				triggerTimeLimit = true;
				fileName = FileUtil.getFileName(audioPath);
				filePath = audioPath;
				sendAttachment();
			}
		}
	};
	/**
	 * Path of the current or last recording; deleteAudio, sendAttachment and the time-limit
	 * listener read it.
	 */
	String audioPath = null;
	/**
	 * Volume meter, polled every UPDATE_FLAG ms while a recorder exists. Level is
	 * 20·log10(amplitude)/11: amplitude 1000 gives 60/11 ≈ 5.45, shown as 5, and 32767 gives about
	 * 8; 0 or 1 gives 0. The loop stops itself once recorder is null.
	 */
	private android.os.Handler volumeHandler = new android.os.Handler() {
		@Override public void handleMessage(android.os.Message msg) {
			if (recorder == null) {
				removeCallbacksAndMessages(null);
				return;
			}
			int value = recorder.getMaxAmplitude();
			double level = 0;
			if (value > 1) {
				level = 20 * Math.log10(value) / 11;
			}
			vlvRecord.setLevel((int) level);
			sendEmptyMessageDelayed(0, UPDATE_FLAG);
		}
	};

	/**
	 * Elapsed recording time in 200 ms ticks; maxDuration of 60000 ms is both the recorder cap and
	 * the countdown base.
	 */
	private int currentDuration = 0;
	private int maxDuration = 60 * 1000;
	/**
	 * Ticks every 200 ms. In the last 10 seconds (currentDuration ≥ 50000) the volume view gives
	 * way to whole seconds left: at 52400 ms it shows (60000 − 52400) / 1000 = 7. It reschedules
	 * itself until ACTION_UP, ACTION_CANCEL or stopRecord removes its messages.
	 */
	private Handler timeHandler = new Handler() {
		@Override public void handleMessage(android.os.Message msg) {
			currentDuration += 200;
			sendEmptyMessageDelayed(0, 200);
			if (currentDuration >= maxDuration - 10*1000) {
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
	 * Closes the loading dialog, shows a toast and releases the failing player; returning true
	 * marks the error handled, so no completion callback follows.
	 */
	MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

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
	 * End of playback: restores the row's placeholder, clears the playing position and releases
	 * the player.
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
	 * Request codes for showPhotoPickMenu and forwardToPhotograph, handled in onActivityResult
	 * beside PictureConfig.CHOOSE_REQUEST and 10086.
	 */
	private static final int REQUEST_IMAGE = 0; // 请求获取图片
	private static final int REQUEST_PHOTOGRAPH = 1; // 请求拍照

	private boolean triggerTimeLimit = false;
	/**
	 * Uptime in ms when recording last started, -1 before the first start.
	 */
	private long startTime = -1;
	/**
	 * True between a successful start and the next stop or reset.
	 */
	private boolean recording = false;
	private static final int UPDATE_FLAG = 400;

	/**
	 * Runs on the main thread for each MessagePhotoEvent and reloads newer messages.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPhotoUploadProgressChanged(MessagePhotoEvent event) {
		mLoadDataType = LOAD_DATA_TYPE_NEW;
		getDataFromServer();
	}

	/**
	 * Wraps the event's file path in a one-item upload list for currentChildId and hands it to the
	 * upload service.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPdfSend(SendPdfEvent event) {
		ArrayList<RecordUploadPhoto> photoList = new ArrayList<>();

			RecordUploadPhoto rurp = new RecordUploadPhoto();
			rurp.setPhotoUri(event.getFilePath());
			rurp.setPhotoName(FileUtil.getFileName(event.getFilePath()));
			rurp.setUuid(UUID.randomUUID().toString());
			rurp.setPhotoId(currentChildId);
			photoList.add(rurp);

		sendPhotoAttachment(photoList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

}
