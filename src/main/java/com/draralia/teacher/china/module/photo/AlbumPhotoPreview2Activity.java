/*
 * Shows a swipeable full-screen preview of an album's photos and videos, which arrive in the
 * launching intent's extras, with one preview fragment per item in a ViewPager. A single
 * MediaPlayer is shared by all pages. Page changes reset it, and playback starts either
 * automatically shortly after opening or when a fragment sends "startPlay" through sendMessage,
 * drawing onto the current fragment's SurfaceView. The position field holds the current page, and
 * the player callbacks read it, so it has to be updated before they fire. Sharing either passes
 * the image URL to ShareSDK or downloads the file and sends it with an ACTION_SEND intent, while
 * saving downloads a copy on a worker thread under a progress dialog and registers it with the
 * media store.
 */
package com.draralia.teacher.china.module.photo;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.progressbar.BGAProgressBar;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.SendMessageCommunitor;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.photo.adapter.PhotoPreview3Adapter;
import com.draralia.teacher.china.module.photo.fragment.PhotoAndVideoPreviewFragment3;
import com.draralia.teacher.china.module.portfolio.CommonUtils;
import com.draralia.teacher.china.util.FileDownloader;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.PromptManager;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumPhotoPreview2Activity extends BaseActivity implements SendMessageCommunitor, PlatformActionListener {
	RelativeLayout rlPhotoMain;
	ViewPager photoShowGallery;
	TextView photoTitle;
	RelativeLayout mActionBar;

	TextView mPhotoTitle;
	RelativeLayout mPhotoDesc;
	TextView mPhotoComments;
	TextView tv_photoBack;
	ImageView ivShare;

	private PhotoPreview3Adapter pgAdapter;

	/**
	 * Index of the shown page into both photoArray and mPreviewFragments; it is set from the
	 * extras first, then from the pager in onChangePhoto.
	 */
	private int position;
	private ArrayList<Photo> photoArray;
	private AlbumModel albumModel;
	private boolean hideText;
	private boolean hideShare;

	/**
	 * Holds one fragment per photo in the same order as photoArray, so a single index selects
	 * both; init clears and rebuilds it.
	 */
	private ArrayList<PhotoAndVideoPreviewFragment3> mPreviewFragments = new ArrayList<>();
	/**
	 * Created in prepareMediaPlayer, and released and set to null in onDestroy, which is why later
	 * callers check it for null.
	 */
	private MediaPlayer mMediaPlayer;
	private BGAProgressBar pb;
	private LinearLayout linear_finish;
	/**
	 * Built lazily in showDownloadProgress together with pb and linear_finish, then reused for
	 * later downloads.
	 */
	private Dialog downloadDialog;

	@Override
	protected void bindFinish() {

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// init iterates photoArray and onChangePhoto reads albumModel, so the "photos" and "album"
		// extras are required for the screen to open.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			position = bundle.getInt("position");
			photoArray = bundle.getParcelableArrayList("photos");
			hideText = bundle.getBoolean("hide_text");
			albumModel = bundle.getParcelable("album");
			hideShare = bundle.getBoolean("family_task_hide_share");// 是否隐藏分享图标

			if (hideText) {
				mPhotoDesc.setVisibility(View.GONE);
			}
		}

		// hideShare stays false when the extra or the whole bundle is missing, so the share icon
		// is shown by default.
		if (hideShare) {
			ivShare.setVisibility(View.GONE);
		} else {
			ivShare.setVisibility(View.VISIBLE);
		}

		//初始化ShareSDK
		ShareSDK.initSDK(act);

		// Runs only after the extras are read, because it builds the pages from photoArray.
		init();
	}

	private void init() {
		ViewUtils.expandViewTouchDelegate(tv_photoBack, 20, 20, 30, 100);
		// The player's listeners must be in place before any playMedia call, since onPrepared is
		// what starts playback.
		prepareMediaPlayer();
		mPreviewFragments.clear();
		for (Photo photo : photoArray) {
			mPreviewFragments.add(PhotoAndVideoPreviewFragment3.newInstance(photo));
		}
		pgAdapter = new PhotoPreview3Adapter(getSupportFragmentManager(), mPreviewFragments);
		Animation animation = AnimationUtils.loadAnimation(act, R.anim.backzoomin);
		photoShowGallery.startAnimation(animation);
		photoShowGallery.setVerticalFadingEdgeEnabled(false);
		photoShowGallery.setHorizontalFadingEdgeEnabled(false);
		photoShowGallery.setAdapter(pgAdapter);

		// The initial page is set before the listener is added, so this jump does not reach
		// onPageSelected; onChangePhoto is instead called once directly below.
		photoShowGallery.setCurrentItem(position);
		photoShowGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int pagePosition) {
				onChangePhoto();
			}
		});
		// Syncs position and the title with the initial page; for example, 5 photos opened at
		// index 2 give the title "name(3/5)".
		onChangePhoto();

		// 当前项为视频时自动播放
		photoShowGallery.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 300 ms later and reads position at that moment. If the item is a video but
				// the fragment is not yet available, nothing starts, and this runnable is not
				// retried.
				if (mMediaPlayer != null && FileUtil.isVideo(photoArray.get(position).getPhoto())) {
					final PhotoAndVideoPreviewFragment3 fragment = mPreviewFragments.get(position);
					if (!mMediaPlayer.isPlaying()) {
						if (fragment.isAvailable()) {
							appear();
							fragment.hideVideoThumb();
							// The load dialog stays up until onPrepared, a playMedia failure or a
							// page change cancels it.
							showLoadDialog();
							SurfaceView surfaceView = fragment.getSurfaceView();
							playMedia(photoArray.get(position).getPhoto(), surfaceView);
							fragment.setPlayValue(true);
						}
					}
				}
			}
		}, 300);
	}


	/**
	 * Creates the player only once; calling this again just replaces the prepared and completion
	 * listeners.
	 */
	public void prepareMediaPlayer() {
		try {

			if (mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
			}

			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					cancelLoadDialog();
					// Uses the current position rather than the page that started playback;
					// onChangePhoto resets the player on every page change, which keeps the two in
					// step.
					PhotoAndVideoPreviewFragment3 fragment = mPreviewFragments.get(position);
					if (fragment.isAvailable()) {
						SurfaceView surfaceView = fragment.getSurfaceView();
						int videoHeight = mp.getVideoHeight();
						int videoWidth = mp.getVideoWidth();
						// The surface takes the full screen width and a height scaled by the
						// video's aspect ratio; for example, a 1920x1080 video on a 1080 px screen
						// gives a scale of 0.5625 and a height of 607 px.
						int surfaceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
						float scale = 1.0F * videoHeight / videoWidth;
						int surfaceHeight = (int) (surfaceWidth * scale);

						ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
						lp.width = surfaceWidth;
						lp.height = surfaceHeight;
						surfaceView.setLayoutParams(lp);
					}
					// Playback starts even when the fragment was not available to be resized.
					mp.start();
				}
			});

			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					PhotoAndVideoPreviewFragment3 fragment = mPreviewFragments.get(position);
					// stop leaves the player in the Stopped state; the next playMedia calls reset
					// before setting a new source. The thumbnail is shown again and the fragment
					// is marked as not playing.
					mp.stop();
					fragment.showVideoThumb();
					fragment.setPlayValue(false);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires prepareMediaPlayer to have run. reset returns the player to Idle, which
	 * setDataSource needs, and prepareAsync returns at once, leaving start to onPrepared. Any
	 * exception cancels the load dialog and is only logged.
	 */
	public void playMedia(String url, SurfaceView surfaceView) {
		try {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(url);
			mMediaPlayer.setSurface(surfaceView.getHolder().getSurface());
			mMediaPlayer.setLooping(false);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			cancelLoadDialog();
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_album_photo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * A single ButterKnife handler covers the back, share and save buttons.
	 */
	@OnClick({R.id.tv_photoBack, R.id.iv_share, R.id.iv_save})
	void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.tv_photoBack:
				finish();
				break;
			case R.id.iv_share:
				showShareMenu();
				break;
			case R.id.iv_save:
				//下载并保存到本地
				downloadVideo();
				break;
		}
	}

	//展示菜单弹窗（微信、微信朋友圈、Facebook、Whatsapp分享）
	private void showShareMenu() {
		final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
		LinearLayout root = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_share, null);

		// Stores a quarter of the screen width once, when the saved value is 0; later calls keep
		// the stored value.
		if (SharePrefUtils.getInt("phoneWidth") == 0) {
			int phoneWidth = ViewUtils.getScreenWidth(act) / 4;
			SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
		}

		//init views
		LinearLayout linearLayoutWechat = (LinearLayout) root.findViewById(R.id.linear_wechat);
		LinearLayout linearLayoutWechatF = (LinearLayout) root.findViewById(R.id.linear_wechat_friend);
		LinearLayout linearLayoutFacebook = (LinearLayout) root.findViewById(R.id.linear_facebook);
		LinearLayout linearLayoutWhatsapp = (LinearLayout) root.findViewById(R.id.linear_whatsapp);

		linearLayoutWechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the remote URL of the current item directly as an image through ShareSDK;
				// the item is read when the button is clicked, not when the menu opens.
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setShareType(Platform.SHARE_IMAGE);
				int current = photoShowGallery.getCurrentItem();
				sp.setImageUrl(photoArray.get(current).getPhoto());
				Platform mPlatform = ShareSDK.getPlatform(Wechat.NAME);
				mPlatform.setPlatformActionListener(AlbumPhotoPreview2Activity.this);

				mPlatform.share(sp);
				mEventDialog.dismiss();
			}
		});

		linearLayoutWechatF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setShareType(Platform.SHARE_IMAGE);
				int current = photoShowGallery.getCurrentItem();
				sp.setImageUrl(photoArray.get(current).getPhoto());
				Platform mPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
				mPlatform.setPlatformActionListener(AlbumPhotoPreview2Activity.this);

				mPlatform.share(sp);
				mEventDialog.dismiss();
			}
		});

		linearLayoutFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = photoShowGallery.getCurrentItem();
				String downloadUrl = photoArray.get(position).getPhoto();
				LogUtils.d("dev downloadUrl :" + downloadUrl);
				// FileUtil.isVideo decides from the URL whether mediaType is 1 (video) or 0
				// (image).
				if (FileUtil.isVideo(downloadUrl)) {
					sharePhoto(downloadUrl, "facebook", 1);
				} else {
					sharePhoto(downloadUrl, "facebook", 0);
				}
				mEventDialog.dismiss();
			}
		});

		linearLayoutWhatsapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = photoShowGallery.getCurrentItem();
				String downloadUrl = photoArray.get(position).getPhoto();

				if (FileUtil.isVideo(downloadUrl)) {
					sharePhoto(downloadUrl, "whatsapp", 1);
				} else {
					sharePhoto(downloadUrl, "whatsapp", 0);
				}
				mEventDialog.dismiss();
			}
		});

		mEventDialog.setContentView(root);
		Window dialogWindow = mEventDialog.getWindow();
		// Anchors the menu at the bottom of the screen and makes it span the full display width.
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = getResources().getDisplayMetrics().widthPixels;
		// measure(0, 0) passes UNSPECIFIED specs, since UNSPECIFIED with size 0 encodes as 0, so
		// the window height becomes the layout's natural height.
		root.measure(0, 0);
		lp.height = root.getMeasuredHeight();
		lp.alpha = 9f;
		dialogWindow.setAttributes(lp);

		mEventDialog.show();

	}

	// mediaType: 1 视频，0 图片
	private void sharePhoto(String downloadUrl, final String shareType, final int mediaType) {
		showLoadDialog();
		// The file is cached under the last path segment of the URL; a URL ending in /b/clip.mp4
		// gives clip.mp4 in DOWNLOAD_PATH, and an existing file with that name is reused without
		// downloading again.
		final String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
		File file = new File(ConstantValues.DOWNLOAD_PATH, fileName);
		if (file.exists()) {
			shareVideo(file, shareType, mediaType);
		} else {
			HttpManager.download(downloadUrl, this, ConstantValues.DOWNLOAD_PATH, fileName, new HttpManager.DownloaderListener() {

				@Override
				public void start() {

				}

				@Override
				public void update(long download, long totalLength, double speed, boolean finish) {
					// Only the update that reports finish starts sharing; the file is looked up
					// again by name, and shareVideo cancels the load dialog.
					if (finish) {
						File file = new File(ConstantValues.DOWNLOAD_PATH, fileName);
						shareVideo(file, shareType, mediaType);
					}
				}

				@Override
				public void onFail(Exception e) {
					cancelLoadDialog();
					LogUtils.d(e.getMessage());
				}
			});
		}
	}

	/**
	 * Handles images as well as videos, with mediaType choosing the MIME type. A missing or empty
	 * file only dismisses the load dialog. The package restriction sends the intent to a single
	 * app; if that app is absent, startActivity throws and the exception is only logged.
	 */
	private void shareVideo(File file, String shareType, int mediaType) {
		cancelLoadDialog();
		if (file.exists()) {
			if (file.length() > 0) {
				Uri uri = getShareFileUri(act, file);
				Intent mIntent = new Intent();
				mIntent.setAction(Intent.ACTION_SEND);
				mIntent.putExtra(Intent.EXTRA_STREAM, getShareFileUri(act, file));

				if (shareType.equals("facebook")) {
					mIntent.setPackage("com.facebook.katana");
				} else if (shareType.equals("whatsapp")) {
					mIntent.setPackage("com.whatsapp");
				}

				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.addCategory(Intent.CATEGORY_DEFAULT);
				if (mediaType == 1) {
					mIntent.setType("video/*");
				} else {
					mIntent.setType("image/*");
				}
				try {
					act.startActivity(mIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	//适配7.0以下、以上获得Uri的方法
	private static Uri getShareFileUri(Context context, File file) {
		// Below API 24 a file URI is used. From Android N on, a file URI passed to another app
		// throws FileUriExposedException, so a content URI from FileProvider is used instead, and
		// its authority must match a provider declared in the manifest.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return Uri.fromFile(file);
		} else {
			return FileProvider.getUriForFile(context, "com.draralia.teacher.china.avatar.provider", file);
		}
	}

	/**
	 * Toggles between disappear and appear based on whether the description panel is visible.
	 */
	private void display() {
		int i = mPhotoDesc.getVisibility();
		if (i == View.VISIBLE) {
			disappear();
		} else {
			appear();
		}
	}

	/**
	 * The action bar is made INVISIBLE, so it keeps its layout space, while the description panel
	 * is removed with GONE.
	 */
	private void disappear() {
		Animation animation = AnimationUtils.loadAnimation(act, R.anim.slideout);
		mPhotoDesc.startAnimation(animation);
		mPhotoDesc.setVisibility(View.GONE);
		mActionBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Plays the slide-in animation on the description panel and shows the action bar; the panel's
	 * own visibility is not changed here.
	 */
	private void appear() {
		Animation animation = AnimationUtils.loadAnimation(act, R.anim.slidein);
		mPhotoDesc.startAnimation(animation);
		mActionBar.setVisibility(View.VISIBLE);

		if (!TextUtils.isEmpty(photoArray.get(position).getPhoto()) && photoArray.get(position).getPhoto().startsWith("http")) {
		}
	}


	@Override
	protected void onDestroy() {
		// Releasing frees the native player, and setting the field to null makes the delayed
		// autoplay and onChangePhoto skip the player if they run afterwards.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	public void onChangePhoto() {
		// Leaving a page stops any video that is playing or still preparing.
		if (mMediaPlayer != null) {
			// reset works whether the player is playing, preparing or stopped, and returns it to
			// Idle.
			mMediaPlayer.reset();
			cancelLoadDialog();
		}

		// The title shows a 1-based index; for example, page 0 of 4 reads "name(1/4)".
		position = photoShowGallery.getCurrentItem();
		photoTitle.setText(albumModel.getName() + "(" + (position + 1) + "/" + photoArray.size() + ")");
		if (!TextUtils.isEmpty(photoArray.get(position).getPhoto()) && photoArray.get(position).getPhoto().startsWith("http")) {
		}
	}

	@Override
	public void sendMessage(String type) {
		// Other message types are ignored. Unlike the autoplay path, this one neither checks
		// isAvailable nor shows the load dialog.
		if (type.equals("startPlay")) {
			final PhotoAndVideoPreviewFragment3 fragment = mPreviewFragments.get(position);
			SurfaceView surfaceView = fragment.getSurfaceView();
			fragment.hideVideoThumb();
			playMedia(photoArray.get(position).getPhoto(), surfaceView);
			fragment.setPlayValue(true);
		}
	}

	//通过 FileDownloader 下载
	private void downloadVideo() {
		int position = photoShowGallery.getCurrentItem();
		final String downloadUrl = photoArray.get(position).getPhoto();
		// The saved name is the current time in milliseconds plus the URL's suffix, for example
		// 1700000000000.mp4, so each save creates a new file.
		final String suffix = downloadUrl.substring(downloadUrl.lastIndexOf("."));
		final String fileName = System.currentTimeMillis() + suffix;
		final String dir = ConstantValues.DOWNLOAD_PATH;

		// The dialog is shown before the worker starts, and pb is passed to the downloader to
		// report progress.
		showDownloadProgress();
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					FileDownloader.downLoadWithBGAProgressBar(CommonUtils.encodeUrl(downloadUrl), dir, fileName, pb, new FileDownloader.OnDownloadCompleteCallback() {
						@Override
						public void onDownloadComplete(final File file) {
							// The completion work touches views, so it is posted to the UI thread
							// through rlPhotoMain.
							rlPhotoMain.post(new Runnable() {
								@Override
								public void run() {
									if (pb != null && linear_finish != null) {
										pb.setVisibility(View.GONE);
										linear_finish.setVisibility(View.VISIBLE);
									}
									//1秒钟后隐藏
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											downloadDialog.dismiss();
										}
									}, 1000);
									File f = new File(dir + fileName);
									// For an existing file, a media store row is inserted and a
									// media-scan broadcast is sent for its file URI, so gallery
									// apps list the new item.
									if (f.exists()) {
										if (FileUtil.isVideo(f.getAbsolutePath())) {
											//写入媒体库，使系统相册能看到新增的视频
											ContentResolver resolver = getContentResolver();
											ContentValues values = VideoPlayActivity.getVideoContentValues(act, f, System.currentTimeMillis());
											Uri insertUrl = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
										} else {
											//写入媒体库，使系统相册能看到新增的图片
											ContentValues values = new ContentValues();
											// "_data" and "mime_type" are the MediaStore DATA and
											// MIME_TYPE columns; every non-video file is recorded
											// as image/jpeg.
											values.put("_data", f.getAbsolutePath());
											values.put("mime_type", "image/jpeg");
											ContentResolver cr = act.getContentResolver();
											Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
										}
										//通知图库更新
										sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f.getAbsolutePath())));
									}
								}
							});
						}
					});
				} catch (IOException e) {
					// On failure the dialog is dismissed and a toast is shown, both posted to the
					// UI thread.
					rlPhotoMain.post(new Runnable() {
						@Override
						public void run() {
							downloadDialog.dismiss();
							PromptManager.showToast(R.string.toast_download_fail);
						}
					});
				}
			}
		});
	}

	//显示下载进度弹窗
	private void showDownloadProgress() {
		// The dialog cannot be cancelled, so it stays up until the completion timer or the failure
		// path dismisses it.
		if (downloadDialog == null) {
			downloadDialog = new Dialog(this, R.style.LoadingDialog);
			View view = LayoutInflater.from(this).inflate(R.layout.layout_download_progress, null);
			pb = (BGAProgressBar) view.findViewById(R.id.pb);
			linear_finish = (LinearLayout) view.findViewById(R.id.linear_finish);
			downloadDialog.setContentView(view);
			downloadDialog.setCancelable(false);
			downloadDialog.setCanceledOnTouchOutside(false);
		}
		// Resets to the progress state each time, because a reused dialog may still show the
		// finished panel from an earlier download.
		if (pb != null && linear_finish != null) {
			pb.setVisibility(View.VISIBLE);
			linear_finish.setVisibility(View.GONE);
		}

		// Guards against calling show again while the dialog is still on screen.
		if (!downloadDialog.isShowing()) {
			downloadDialog.show();
		}
	}

	//SharedSDK分享回调
	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

	}

	/**
	 * The ShareSDK result callbacks take no action.
	 */
	@Override
	public void onError(Platform platform, int i, Throwable throwable) {

	}

	@Override
	public void onCancel(Platform platform, int i) {

	}

}
