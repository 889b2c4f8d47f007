/*
 * Lets a teacher pick one photo for a student. It lists the class's albums, pages through the
 * chosen album's photos for that student in a three-column grid, and finishes with RESULT_OK
 * carrying the tapped photo's URL, or the header image URL passed in, plus the width and height it
 * received. bindFinish fixes the call order, because the header built in initRecycle supplies
 * tv_select_gallery, which the album request and the popup use. The upload button runs the picker,
 * then batch creation, then ImageUploadService, and each later progress event reloads page one.
 * Fields subject and page are shared by the album popup, pull-to-refresh and load-more.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.BatchId;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.Subject;
import com.draralia.teacher.china.model.portfoliov6.PhotoBean;
import com.draralia.teacher.china.model.portfoliov6.StudentsBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.ThemeSelectorAdapter;
import com.draralia.teacher.china.module.portfoliov6.adapter.PhotoListAdapter;
import com.draralia.teacher.china.module.portfoliov6.event.PortfolioV6UploadProgressEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：编辑圈子图片Acticity
 *
 */
public class Portfoliov6EditPictureActivity extends BaseActivity {
    /**
     * Filled by Portfoliov6EditPictureActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.iv_upload)
    ImageView ivUpload;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private PhotoListAdapter photoAdapter;
    private ArrayList<PhotoBean> photos = new ArrayList<>();
    private GridLayoutManager manager;
    /**
     * Read from the CLASS extra; queryAllAlbum sends its id, so it must be non-null by then.
     */
    private com.draralia.teacher.china.model.Class currentClass;
    /**
     * Read from the STUDENT extra; optional as a filter in getPhotodata, but startCommitPic and
     * savePhotoForUpload read its id directly.
     */
    private StudentsBean studentsBean;
    /**
     * Received as BMP_WIDTH and BMP_HEIGHT, defaulting to 0, and returned unchanged under bmpwidth
     * and bmpHeight.
     */
    private int width, height;
    /**
     * Both views live in the grid header inflated by getView, not in the activity layout.
     */
    private TextView tv_select_gallery;
    private ImageView iv_image;
    private String imageUrl;
    /**
     * Bundle keys read by getIntentData; callers must put their extras under these exact strings.
     */
    public static final String CLASS = "100";
    public static final String IMAGE_URL = "200";
    public static final String BMP_WIDTH = "500";
    public static final String BMP_HEIGHT = "600";
    public static final String STUDENT = "700";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_portfoliov6_edit_picture;
	}
    private PopupWindow popWindow;
    /**
     * Same list instance that ThemeSelectorAdapter wraps, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<Subject> classList = new ArrayList<>();
    /**
     * Album currently shown; it stays null until albums load, and getPhotodata returns early while
     * it is null.
     */
    private com.draralia.teacher.china.model.Subject subject;
    private ThemeSelectorAdapter  adapter;
    /**
     * One-based page of the photo query; reset to 1 on every refresh and rolled back when a
     * load-more fails.
     */
    private int page = 1;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleBar.setTitle(R.string.txt_portfoliov6_edit_picture);
        // Order matters: extras must be read before queryAllAlbum uses currentClass, and
        // initRecycle must run before queryAllAlbum and initClassSelectPopWindow because its
        // header sets tv_select_gallery.
        getIntentData();
        initRecycle();
        queryAllAlbum();
        initClassSelectPopWindow(tv_select_gallery);
        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
            }
        });

    }


    /**
     * Picker result; passed back to the picker as the preselection, read by savePhotoForUpload,
     * and cleared on each new result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Opens the image picker limited to exactly one image, with camera and compression; the choice
     * comes back through onActivityResult under CHOOSE_REQUEST.
     */
    private void selectPicture() {
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 PictureConfig.SINGLE 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored, so nothing is uploaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                selectList.clear();
                List<LocalMedia> tempList = PictureSelector.obtainMultipleResult(data);


                for (LocalMedia media : tempList) {
                    RecordMedia recordMedia = new RecordMedia();
                    recordMedia.setPath(media.getPath());
                    recordMedia.setCompressed(media.isCompressed());
                    recordMedia.setCompressPath(media.getCompressPath());
                    // Only the LocalMedia itself is kept; its original path, not the compressed
                    // path, is what savePhotoForUpload later sends.
                    selectList.add(media);
                }
                startCommitPic();
            }
        }
    }

    /**
     * Asks the server for a photo batch for the current album and student before any file goes up;
     * subject and studentsBean must both be set. The returned BatchId supplies the id and batch
     * number stamped on each UploadPhoto.
     */
    private void startCommitPic() {
        showLoadDialog();
        String url = ConstantValues.API_HOST + "/api/photobatch/";
        JsonObject params = new JsonObject();
        params.addProperty("version", 2);
        params.addProperty("expected_no_of_photo", subject.getId());//传入用于标识的相册ID
        JsonArray array = new JsonArray();
        // Exactly one student goes into the batch, matching the single-image picker.
        array.add(studentsBean.getId());
        params.add("students", array);

        // The dialog closes in onCompleted whatever the outcome; only onSuccess continues into
        // savePhotoForUpload.
        HttpManager.post(url, params, this, new HttpManager.OnResponse<BatchId>() {
            @Override
            public BatchId analyseResult(String response) {
                return JsonUtils.fromJson(response, BatchId.class);
            }

            @Override
            public void onSuccess(BatchId rsp) {
                // Cleared so that a second upload does not resend the photos of the previous
                // batch.
                mUploadPhotoList.clear();
                savePhotoForUpload(rsp);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }
        });
    }


    private ArrayList<UploadPhoto> mUploadPhotoList = new ArrayList<>();


    /**
     * The list is filled in onPreExecute on the UI thread, so it is complete when onPostExecute
     * hands it to the upload service.
     */
    private void savePhotoForUpload(final BatchId rsp) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {


                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                for (int i = 0; i < selectList.size(); i++) {
                    UploadPhoto photo = new UploadPhoto();
                    // Each photo carries the album id, the student id as its title, and the batch
                    // id and number from rsp.
                    photo.setId(subject.getId());
                    photo.setTitle("" + studentsBean.getId());
                    photo.setBatchId(rsp.getId());
                    photo.setPhotoName(rsp.getBatch_number());
                    photo.setPhotoUri(selectList.get(i).getPath());
                    // A fresh UUID per photo keeps entries distinct even when the same file is
                    // picked twice.
                    photo.setUuid(UUID.randomUUID().toString());
                    mUploadPhotoList.add(photo);
                }
            }

            @Override
            protected void onPostExecute(Void result) {
                uploadPhotos();
            }
        }.execute(null, null, null);

    }

    private void uploadPhotos() {
        // The whole list goes to ImageUploadService as one parcelable extra under the key "list".
        Intent uploadService = new Intent(act, ImageUploadService.class);
        uploadService.putParcelableArrayListExtra("list", mUploadPhotoList);
        act.startService(uploadService);
    }

    /**
     * Delivered on the main thread; each event reloads the first page so the newly uploaded photo
     * can appear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(PortfolioV6UploadProgressEvent event) {
        page = 1;
        getPhotodata(true);
    }

	private void getIntentData() {
		// Without extras every field keeps its default, so callers must supply at least CLASS,
		// which queryAllAlbum dereferences.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			currentClass = (com.draralia.teacher.china.model.Class) bundle.getParcelable(CLASS);//班级信息模型
			studentsBean = bundle.getParcelable(STUDENT);//班级学生信息模型
			imageUrl = bundle.getString(IMAGE_URL);
			width = bundle.getInt(BMP_WIDTH, 0);
			height = bundle.getInt(BMP_HEIGHT, 0);
		}
	}


	/**
	 * Loads the class's albums; analyseResult yields null when the response has no "albums" key,
	 * and onSuccess treats that as an empty list.
	 */
	private void queryAllAlbum() {
		String url = ConstantValues.API_HOST + "/api/portfoliov5/select/albums/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("class_id", String.valueOf(currentClass.getId()));    // 圈子ID
        HttpManager.get(url, params, this, new HttpManager.OnResponse<List<Subject>>() {
            @Override
            public List<Subject> analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("albums")) {
                    Subject[] arr = JsonUtils.fromJson(jsonObject.get("albums").getAsJsonArray(), Subject[].class);
                    return Arrays.asList(arr);
                } else {
                    return null;
                }

            }

            @Override
            public void onSuccess(List<Subject> rsp) {
                classList.clear();
                if (rsp != null) {
                    classList.addAll(rsp);
                }
                // The first album becomes the selection and its photos load; with no albums the
                // upload button is hidden, since startCommitPic needs subject.
                if (classList.size() > 0) {
                    subject = classList.get(0);
                    page = 1;
                    tv_select_gallery.setText(subject.getName());
                    getPhotodata(true);
                    ivUpload.setVisibility(View.VISIBLE);
                } else {
                    ivUpload.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();

            }
        });
	}


	/**
	 * Requests one page of images (type 1) of the selected album, filtered by student when one was
	 * passed. With isRefresh the grid contents are replaced, otherwise the page is appended.
	 */
	private void getPhotodata(boolean isRefresh) {
		// Without an album there is nothing to query, but the refresh layout's spinners must still
		// be stopped.
		if (subject == null) {
			refreshLayout.finishLoadmore();
			refreshLayout.finishRefreshing();
			return;
		}

		String url = ConstantValues.API_HOST + "/api/portfoliov5/select/photos_or_videos/";//查看pv所有照片
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("album_id", String.valueOf(subject.getId()));
        params.put("type", String.valueOf(1));
        params.put("page", String.valueOf(page));
        if (studentsBean != null) {
            params.put("student_id", String.valueOf(studentsBean.getId()));
        }

        HttpManager.get(url, params, this, new HttpManager.OnResponse<List<PhotoBean>>() {

            @Override
            public List<PhotoBean> analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("photos")) {
                    PhotoBean[] arr = JsonUtils.fromJson(jsonObject.get("photos").getAsJsonArray(), PhotoBean[].class);
                    return Arrays.asList(arr);
                } else {
                    return null;
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The loading dialog opened by startCommitPic() is also closed here, when a
                // photo reload completes.
                cancelLoadDialog();
                // Undoes the increment made by onLoadMore when that request fails: page 3 goes
                // back to 2, so the next pull retries the same page. Refreshes leave page at 1.
                if (!isSuccess() && !isRefresh) page--;
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onSuccess(List<PhotoBean> rsp) {
                // A null result, meaning no "photos" key, leaves the grid as it was, even on a
                // refresh.
                if (rsp != null) {
                    if (isRefresh) {
                        photos.clear();
                        photos.addAll(rsp);
                        photoAdapter.notifyDataSetChanged();
                    } else {
                        photos.addAll(rsp);
                        photoAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

	}


	/**
	 * Builds the album dropdown once; show and dismiss toggle it. The parameter is the header
	 * label, which must already exist.
	 */
	private void initClassSelectPopWindow(TextView tv_select_gallery) {
		View popview = LayoutInflater.from(act)
				.inflate(R.layout.layout_theme_selector, null);
		popWindow = new PopupWindow(popview,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		popWindow.setOutsideTouchable(true);//设置外部可点击
		popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
		popWindow.setFocusable(true);//可获得焦点
		popWindow.setTouchable(true); //设置响应整个pop区域

		ListView rvSelectClass  = (ListView) popview.findViewById(R.id.rv_class_select);
		ViewGroup.LayoutParams layoutParams = rvSelectClass.getLayoutParams();
		// The list spans the screen minus 30dp: at 1080px and density 3.0 that is 1080 - 90 =
		// 990px.
		int screen_width = Utils.getDisplayWidth(act) - dipTopx(act, 30);
		layoutParams.width = screen_width;
		rvSelectClass.setLayoutParams(layoutParams);

        rvSelectClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Switching album resets paging and reloads from page 1 before closing the popup.
                subject = classList.get(i);
                tv_select_gallery.setText(classList.get(i).getName());
                page = 1;
                getPhotodata(true);
                popWindow.dismiss();
            }
        });
        // The adapter wraps classList itself, so refilling that list in queryAllAlbum and then
        // calling notifyDataSetChanged updates the popup.
        adapter = new ThemeSelectorAdapter(classList);
        rvSelectClass.setAdapter(adapter);

	}


	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dipTopx(Context context, float dpValue) {
		// Adds 0.5 before truncating to round to the nearest pixel: 30dp at density 2.75 gives
		// 82.5 + 0.5 = 83px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 初始化
	 */
	private void initRecycle() {
		int screenWidth = ViewUtils.getScreenWidth(act);
		// Each cell gets a third of the screen width to match the three spans below, so a 1080px
		// screen gives 360px items.
		int itemWidth = screenWidth / 3;
		photoAdapter = new PhotoListAdapter(R.layout.item_portfoliov6_photo, photos, act, itemWidth);
		rvPhotos.setAdapter(photoAdapter);
		// 初始化
		manager = new GridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false);
		rvPhotos.setLayoutManager(manager);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {

				// Position 0 is the header view added below, so it takes all three columns; every
				// photo takes one column.
				return position == 0 ? manager.getSpanCount() : 1;
			}
		});
		photoAdapter.addHeaderView(getView());

		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				super.onRefresh(refreshLayout);
				page = 1;
				getPhotodata(true);
			}


			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				super.onLoadMore(refreshLayout);
				// Page is advanced before the request, and getPhotodata's onCompleted steps it
				// back if the request fails.
				page += 1;
				getPhotodata(false);
			}
		});
		photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Returns the tapped photo's URL with the width and height received at launch,
				// then closes the screen.
				bundle.putString("photourl", photos.get(position).getPhoto_url());
				bundle.putInt("bmpwidth", width);
				bundle.putInt("bmpHeight", height);
				intent.putExtras(bundle);
				act.setResult(RESULT_OK, intent);
				act.finish();

			}
		});
	}

	/**
	 * Builds the grid header, which holds the image passed in as imageUrl and the album selector
	 * label. Tapping the image returns that same URL as the choice.
	 */
	private View getView() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_header_photo, null, false);
		tv_select_gallery = (TextView) view.findViewById(R.id.tv_select_gallery);
		iv_image = (ImageView) view.findViewById(R.id.iv_image);
		iv_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("photourl", imageUrl);
				bundle.putInt("bmpwidth", width);
				bundle.putInt("bmpHeight", height);
				intent.putExtras(bundle);
				act.setResult(RESULT_OK, intent);
				act.finish();
			}
		});
             // Caches on disk both the source and the transformed image, and scales it to fit
             // inside the view without animation.
             RequestOptions main = new RequestOptions()
                                  .centerInside()
                                  .diskCacheStrategy(DiskCacheStrategy.ALL)
                                 .dontAnimate();//不执行动画
		Glide.with(act).load(imageUrl).apply(main).into(iv_image);

		tv_select_gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label toggles the popup; popWindow is created later in bindFinish, but
				// before any tap can arrive.
				if (popWindow.isShowing()) {
					dismiss();
				} else {
					show(tv_select_gallery);
				}
			}
		});
		return view;
	}

	/**
	 * Checks for null so it can be called before initClassSelectPopWindow has run.
	 */
	public void dismiss() {
		if (popWindow != null)
			popWindow.dismiss();
	}

	public void show(View anchor) {
		// Refreshes the album list before opening so that albums loaded since the popup was built
		// are listed; does nothing while already showing.
		if (popWindow != null && !popWindow.isShowing()) {
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
			popWindow.showAsDropDown(anchor);
		}
	}

}
