/*
 * Drives an editor screen for one free-layout portfolio page, shown in a non-swiping pager whose
 * fragments hold the editable layout. initData reads the launch intent and any cached template,
 * and initViews then picks the starting fragment and sets up two horizontal lists: one of
 * background images and one of page templates, both filled by server requests started in
 * bindFinish. Picking a background or template, uploading a photo and asking to add a model all
 * travel as event-bus events, and the subscriber methods apply them to the fragment on screen.
 * Saving screenshots the pager, turns the shared page data and backgroundUrl into a JSON string,
 * and posts both as a multipart form to create a page, update a page or store a template.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.template.ImagesEntity;
import com.draralia.teacher.china.bean.portfolio.template.PagesFreeEntity;
import com.draralia.teacher.china.bean.portfolio.template.TemplatesFreeEntity;
import com.draralia.teacher.china.bean.portfolio.template.TextsEntity;
import com.draralia.teacher.china.event.AddFreePageokEvent;
import com.draralia.teacher.china.event.ChangeFreeStyleBackgroundEvent;
import com.draralia.teacher.china.event.portfolio.AddImagesEvent;
import com.draralia.teacher.china.event.portfolio.ChangeBackgroundEvent;
import com.draralia.teacher.china.event.portfolio.ChangeTextEvent;
import com.draralia.teacher.china.event.portfolio.ChangeTextStyleEvent;
import com.draralia.teacher.china.event.portfolio.DrawCreateAddModelEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.FreePageTemplate;
import com.draralia.teacher.china.model.PortfolioBackground;
import com.draralia.teacher.china.model.PortfolioV4Data;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.DrawPagerFreeAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioBgAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioBgTemplateAdapter;
import com.draralia.teacher.china.module.portfolio.fragment.DrawCreateFreeFragment;
import com.draralia.teacher.china.module.portfolio.fragment.DrawModelFreeFragment;
import com.draralia.teacher.china.util.ACache;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
 * Most state is shared across callbacks. isCreateMode and isPuzzleMode decide which fragment
 * getter handles adds and saves. pagesEntities is the page data, exposed through getPagesEntities.
 * backgroundUrl is what every save sends as the background.
 */
public class FreedomActivity extends BaseActivity {
    /**
     * Holds the editing fragments. initFragments turns swiping off, so only onClick and
     * LoadJsonTask change the page shown.
     */
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    public int index = 0;
    /**
     * Backs the pager adapter. The create fragment goes in at index 0 and LoadJsonTask puts the
     * model fragment at index 1, which is why the style tab selects page 1.
     */
    private List<Fragment> mFragments;
    public DrawPagerFreeAdapter mAdapter;
    /**
     * Page data for this screen. initData may replace it with the cached template's pages, and
     * both LoadJsonTask and edit mode clear it and leave exactly one page in it.
     */
    public List<PagesFreeEntity> pagesEntities;
    /**
     * Stays null unless a cached template was found; both save paths create one on demand before
     * handing it the current pages.
     */
    public TemplatesFreeEntity templatesEntity;
    /**
     * Last background image that handleChangeBgEvent applied to the current fragment; it is
     * forwarded to the text editor screen.
     */
    private String mImage;
    private ACache cache;
    /**
     * Key of the cached template and prefix of the screenshot file names; after initData it is
     * never null.
     */
    private String cacheName;
    private String jsonName;
    private boolean isCreateMode;
    private boolean isPuzzleMode;
    /**
     * Keeps the first ten characters of the current time in milliseconds as a fresh cache name, so
     * a 13-digit value such as 1234567890123 gives 1234567890.
     */
    private String currentImagesId = ("" + System.currentTimeMillis()).substring(0, 10);
    private String portfolioServerId;

    private PortfolioBgAdapter portfolioBgAdapter;
    private List<PortfolioBackground.BackgroundsBean> portfolioBgList = new ArrayList<>();

    private PortfolioBgTemplateAdapter portfolioBgTemplateAdapter;
    /**
     * Empty until a background is picked, uploaded or chosen by default; every save request sends
     * it as the background field.
     */
    private String backgroundUrl = "";
    /**
     * Sent as portfoliov4_id on create and update; it is 0 when the intent lacks the portfolioid
     * extra.
     */
    private int portfolioV4Id = 0;
    private List<FreePageTemplate.PagesBean> freePageList = new ArrayList<>();
    /**
     * Launch extra that is handed back inside AddFreePageokEvent after a successful create.
     */
    private String action;
    /**
     * Sent as the id field by the update request only; an edit intent without freeid keeps 0.
     */
    private int freePageId = 0;
    private String name;
    /**
     * Read as a double, so String.valueOf sends it with a decimal part: a page number of 3 goes
     * out as 3.0.
     */
    private double page_num;
    private long lastClick;
    /**
     * True when an existing page is being edited. It switches both save paths to their edit
     * variants and stops the background list from selecting its first entry automatically.
     */
    private boolean edit;
    private PortfolioV4Data mEditPage;
    /**
     * Set only when initData allocated a new cache name; the exit dialog then deletes the
     * screenshots stored under that name.
     */
    private boolean isNewPage;

    @BindView(R.id.tv_free)
    CustomerTextView tv_free;
    @BindView(R.id.tv_style)
    CustomerTextView tv_style;
    @BindView(R.id.rv_data_bg)
    RecyclerView rv_data_bg;
    @BindView(R.id.rvPortfolioBg)
    RecyclerView rvPortfolioBg;
    @BindView(R.id.linear_data_bg)
    LinearLayout linear_data_bg;
    @BindView(R.id.view_free)
    View view_free;
    @BindView(R.id.view_style)
    View view_style;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_page;
    }

    @Override
    protected void bindFinish() {
        initData();
        initViews();
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        // Both requests complete asynchronously, so the lists they fill are still empty when the
        // edit branch below runs.
        getFreePageBackground();
        getFreepagesTemplates();

        edit = getIntent().getBooleanExtra("edit", false);
        page_num = getIntent().getDoubleExtra("page_num", 0);
        if (edit) {
            // The parcel's json_str must hold a JSON object; a parse failure here is not caught,
            // unlike in LoadJsonTask.
            mEditPage = getIntent().getParcelableExtra("data");
            name = getIntent().getStringExtra("name");
            freePageId = getIntent().getIntExtra("freeid", freePageId);
            String json = mEditPage.getJson_str();
            JsonObject pageData = new JsonParser().parse(json).getAsJsonObject();
            PagesFreeEntity pagesEntity = JsonUtils.fromJson(pageData, PagesFreeEntity.class);
            pagesEntities.clear();
            pagesEntities.add(pagesEntity);

            // Edit mode always works on a model fragment. It is inserted at index 0, ahead of any
            // fragment initViews already added, and the adapter is rebuilt so the pager sees it.
            isPuzzleMode = true;
            isCreateMode = false;
            mFragments.add(0, DrawModelFreeFragment.newInstance(1));
            initFragments();
            // Loads the saved page's background into the pager through handleChangeStyleBgEvent.
            postEvent(new ChangeFreeStyleBackgroundEvent(pagesEntity.getBackground()));
        }
    }

    /**
     * Reads every launch extra and sets the mode flags. Create mode is the default, and draw_type
     * 1 also turns puzzle mode on, so both flags can be true until a page is loaded.
     */
    private void initData() {
        portfolioV4Id = getIntent().getIntExtra("portfolioid", 0);
        action = getIntent().getStringExtra("action");
        pagesEntities = new ArrayList<>();
        mFragments = new ArrayList<>();
        cache = ACache.get(this);
        isCreateMode = true;
        isPuzzleMode = getIntent().getIntExtra("draw_type", 0) == 1;
        boolean copy = getIntent().getBooleanExtra("copy", false);
        jsonName = getIntent().getStringExtra("json_name");
        cacheName = getIntent().getStringExtra("imageCache");
        portfolioServerId = getIntent().getStringExtra("portfolio_id");


        // A cache name that finds no stored object keeps pagesEntities as the empty list and only
        // shows a toast.
        if (cacheName != null) {
            templatesEntity = (TemplatesFreeEntity) cache.getAsObject(cacheName);
            if (templatesEntity != null) {
                pagesEntities = templatesEntity.getPages();
            } else {
                showToast("have cacheName but not have cache");
            }
        }
        //没有缓存名或复制页面时，使用新的缓存名
        if (cacheName == null || copy) {
            // The old cache name is handed to copyFile before cacheName is overwritten; after that
            // the page counts as new for the exit dialog.
            FileUtil.copyFile(cacheName, currentImagesId);
            cacheName = currentImagesId;
            isNewPage = true;
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Picks the first fragment. A cached template goes straight to initFragments, puzzle mode
        // loads its page JSON in the background, and plain create mode starts with the create
        // fragment at index 0.
        if (templatesEntity != null && pagesEntities != null) {
            initFragments();
        } else if (isPuzzleMode) {
            // Because initData never leaves cacheName null, this empty branch is taken whenever no
            // json_name extra was passed.
            if (jsonName == null && cacheName != null) {
                //从缓存进来的，前面已经读取了缓存，这里不需要再读
            } else {
                // LoadJsonTask parses its argument as JSON text, so json_name is expected to carry
                // the page JSON itself.
                new LoadJsonTask().execute(jsonName);
            }
        } else if (isCreateMode) {
            mFragments.add(DrawCreateFreeFragment.newInstance(0));
            initFragments();
        }


        // Background list. Only one entry is selected at a time, kept by clearing every bean's
        // flag before setting the one that was clicked.
        portfolioBgAdapter = new PortfolioBgAdapter(
                R.layout.item_portfolio_edit, portfolioBgList, act);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                act, LinearLayoutManager.HORIZONTAL, false);
        rvPortfolioBg.setLayoutManager(layoutManager);
        rvPortfolioBg.addItemDecoration(new DividerItemDecoration(
                act, 0,
                35,
                R.color.white));
        rvPortfolioBg.setAdapter(portfolioBgAdapter);
        portfolioBgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (PortfolioBackground.BackgroundsBean bean : portfolioBgList) {
                    bean.setSelected(false);
                }
                portfolioBgList.get(position).setSelected(true);
                portfolioBgAdapter.notifyDataSetChanged();
                // The event carries an empty first argument and the image path.
                // handleChangeBgEvent applies it to the current fragment, and backgroundUrl keeps
                // the path for the save request.
                ChangeBackgroundEvent event = new ChangeBackgroundEvent
                        ("", portfolioBgList.get(position)
                                .getImage_path());
                postEvent(event);
                backgroundUrl = portfolioBgList.get(position).getImage_path();
            }
        });

        // Template list. A click marks the template and rebuilds the model page from that
        // template's json_str through LoadJsonTask.
        portfolioBgTemplateAdapter = new PortfolioBgTemplateAdapter(
                R.layout.item_portfolio_edit, freePageList, act);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(
                act, LinearLayoutManager.HORIZONTAL, false);
        rv_data_bg.setLayoutManager(layoutManager1);
        rv_data_bg.addItemDecoration(new DividerItemDecoration(
                act, 0,
                35,
                R.color.white));
        rv_data_bg.setAdapter(portfolioBgTemplateAdapter);
        portfolioBgTemplateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (FreePageTemplate.PagesBean bean : freePageList) {
                    bean.setSelected(false);
                }
                freePageList.get(position).setSelected(true);
                portfolioBgTemplateAdapter.notifyDataSetChanged();
                new LoadJsonTask().execute(freePageList.get(position).getJson_str());
            }
        });

        // Sizes the pager to the screen width with a 14:10 height ratio in integer arithmetic: a
        // 1080-pixel-wide screen gives 1080 * 14 / 10 = 1512 pixels of height.
        int windowWidth = ViewUtils.getScreenWidth(this);
        ViewGroup.LayoutParams para;
        para = mViewPager.getLayoutParams();
        para.height = windowWidth * 14 / 10;
        para.width = windowWidth;
        mViewPager.setLayoutParams(para);
    }

    /**
     * Rebuilds the adapter from mFragments on every call, so callers change the list first and
     * call this afterwards.
     */
    private void initFragments() {
        titleBar.setTitleTxt("自由");
        mAdapter = new DrawPagerFreeAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        // A limit of nine keeps up to nine pages on each side of the current one attached, so with
        // the two fragments used here neither is torn down when the tab changes.
        mViewPager.setOffscreenPageLimit(9);
        mViewPager.setScrollable(false);
        // The save button is wired only here, so this class gives it no action until some path has
        // called initFragments.
        titleBar.setRightBtnOnClickListener(saveBtnClickListener);
        LogUtils.d("zkf mFragments size:" + mFragments.size());
    }

    private String screenshotAndSave() {
        // Borders are hidden first so that selection frames do not appear in the captured image.
        mAdapter.getCurrentItem().hideBorders();
        // Turning the drawing cache off, destroying it and rebuilding it forces a fresh bitmap of
        // the current content instead of an earlier capture.
        mViewPager.setDrawingCacheEnabled(false);
        mViewPager.destroyDrawingCache();
        mViewPager.setDrawingCacheEnabled(true);
        mViewPager.buildDrawingCache();
        Bitmap bitmap = mViewPager.getDrawingCache();
        // The file name is cacheName, an underscore, the page index and .jpg, for example
        // 1234567890_1.jpg for page 1. Callers put SCREENSHOT_PATH in front of it to find the
        // file.
        String name = cacheName + "_" + mViewPager.getCurrentItem() + ".jpg";
        // The second argument is 30 in create mode and 100 otherwise.
        ImageUtils.saveBitmap(
                bitmap,
                isCreateMode ? 30 : 100,
                ConstantValues.SCREENSHOT_PATH,
                name);
        return name;
    }

    /**
     * Handles tab and tool clicks. The free and style tabs swap highlight colours, indicator views
     * and which list is visible, and move the pager to page 0 or 1.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_free:
                tv_free.setTextColor(getResources().getColor(R.color.theme_color));
                tv_style.setTextColor(getResources().getColor(R.color.black));
                view_style.setVisibility(View.GONE);
                view_free.setVisibility(View.VISIBLE);
                rv_data_bg.setVisibility(View.GONE);
                linear_data_bg.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.linear_bg:
                tv_style.setTextColor(getResources().getColor(R.color.theme_color));
                tv_free.setTextColor(getResources().getColor(R.color.black));
                view_style.setVisibility(View.VISIBLE);
                view_free.setVisibility(View.GONE);
                rv_data_bg.setVisibility(View.VISIBLE);
                linear_data_bg.setVisibility(View.GONE);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.iv_edit_pic:
                LogUtils.d("zkf choosePhoto");
                choosePhoto();
                break;
            case R.id.tv_upload:
                selectPic();
                break;
            case R.id.iv_edit_text:
                openEditTextActivity();
                break;


            // Saves the page as a reusable template rather than a portfolio page. Unlike the
            // title-bar save, it does not call saveThisPageToEntity first, so pagesEntities goes
            // out as it stands.
            case R.id.iv_save:
                if (templatesEntity == null) {
                    templatesEntity = new TemplatesFreeEntity();
                }
                LogUtils.d("zkf pagesEntities 1111222 size:" + pagesEntities.size());
                templatesEntity.setPages(pagesEntities);
                LogUtils.d("zkf pages:" + templatesEntity.getPages().size());
                String name = screenshotAndSave();
                // Edit mode sends the page at index 1 through editSaveModelToServer; otherwise
                // saveModelToServer reads page 0 of templatesEntity.
                if (edit) {
                    editSaveModelToServer(name, pagesEntities);
                } else {
                    saveModelToServer(name);
                }
                break;

        }
    }

    /**
     * Pictures last returned by the picker. They are passed back through selectionMedia so the
     * picker opens with them preselected, and the list is cleared before each new result is
     * stored.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();

    /**
     * Opens the gallery for exactly one image, with camera and compression enabled; the result
     * arrives in onActivityResult under CHOOSE_REQUEST.
     */
    private void selectPic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage() 视频.ofVideo() 音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// int glide 加载宽高
                .isGif(true)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (selectList.size() > 0) {
                        selectList.clear();
                    }
                    // This local list shadows the field, which is why the field is reached through
                    // this.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    this.selectList.addAll(selectList);
                    if (this.selectList.size() > 0) {
                        uploadPicToServer(this.selectList.get(0).getCompressPath());
                    }
                    break;
            }
        } else if (requestCode != PictureConfig.CHOOSE_REQUEST && this.selectList.size() == 0) {
            finish();
        }
    }

    /**
     * Posts the picked image as the image part of a multipart form, with the token sent as a jwt
     * Authorization header and a 20-second read timeout.
     */
    private void uploadPicToServer(String path) {
        String url = ConstantValues.API_HOST + "/api/portfoliov4/v1/upload_image_to_qiniu/";
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File myfile = new File(path);
        LogUtils.d("zkf coverUri:" + path);
        // The MIME type follows FileUtil.isVideo: video/mp4 for a video and image/png for anything
        // else.
        if (myfile.exists()) {
            LogUtils.d("zkf exists");
            builder.addFormDataPart("image", myfile.getName(), FileUtil.isVideo(myfile.getAbsolutePath()) ?
                    RequestBody.create(MediaType.parse("video/mp4"), myfile) :
                    RequestBody.create(MediaType.parse("image/png"), myfile));
        }
        Request.Builder rBuilder = new Request.Builder()
                .url(url)
                .post(builder.build());
        rBuilder.addHeader("Authorization", "jwt " + GlobalParams.token);
        Request request = rBuilder.build();
        showLoadDialog();
        // newBuilder makes a client for this call only, with the log interceptor and timeout
        // added.
        client.newBuilder()
                .addNetworkInterceptor(new HttpManager.LogInterceptor())
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                             @Override
                             public void onFailure(Call call, IOException e) {
                                 cancelLoadDialog();
                             }

                             @Override
                             public void onResponse(Call call, Response response) throws IOException {
                                 cancelLoadDialog();
                                 String result = response.body().string();
                                 LogUtils.d("zkf result" + result);
                                 JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                                 if (json.has("image_path")) {
                                     final String image_path = json.get("image_path").getAsString();
                                     runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                             for (PortfolioBackground.BackgroundsBean bean : portfolioBgList) {
                                                 bean.setSelected(false);
                                             }
                                             PortfolioBackground.BackgroundsBean bean = new PortfolioBackground.BackgroundsBean();
                                             bean.setImage_path(image_path);
                                             bean.setSelected(true);
                                             LogUtils.d("zkf set");
                                             // The uploaded background is inserted at index 0 and marked
                                             // as the only selected one, so index 0 is posted as the
                                             // new background.
                                             portfolioBgList.add(0, bean);
                                             backgroundUrl = image_path;//保存的时候需要用到这个url接口
                                             portfolioBgAdapter.notifyDataSetChanged();
                                             ChangeBackgroundEvent event = new ChangeBackgroundEvent
                                                     ("", portfolioBgList.get(0)
                                                             .getImage_path());
                                             postEvent(event);
                                         }
                                     });
                                 }
                             }
                         }
                );
    }


    /**
     * 打开编辑文本界面
     */
    private void openEditTextActivity() {
        // Starts the text editor with draw_type set and the current background image, which is
        // still null if no background has been applied yet.
        Bundle bundle = new Bundle();
        bundle.putBoolean("draw_type", true);
        bundle.putString("http://7xq3d5.com1.z0.glb.clouddn.com/pic11.jpg", mImage);
        openActivity(EditTextActivity.class, bundle);
    }

    /**
     * 弹出选择模板对话框
     */
    private void choosePhoto() {
        // Works through the event bus. Create mode reaches handleDrawCreateAddModelEvent. Puzzle
        // mode posts a new DrawModelFreeFragment instance purely as the event object, which
        // handleDrawModelFreeFragmentEvent receives. With neither flag set, nothing happens.
        if (isCreateMode) {
            postEvent(new DrawCreateAddModelEvent());
        } else if (isPuzzleMode) {
            postEvent(new DrawModelFreeFragment());
        }
    }

    private void saveThisPageToEntity() {
        // Asks the fragment on screen to write its current layout back. The mode picks which
        // adapter getter is used, and create mode is checked first.
        if (isCreateMode) {
            mAdapter.getCurrentCreateItem().saveThisPage();
            LogUtils.d("zkf pagesEntities size:" + pagesEntities.size());
        } else if (isPuzzleMode) {
            mAdapter.getCurrentPuzzleItem().saveThisPage();
            LogUtils.d("zkf pagesEntities size:" + pagesEntities.size());
        }
    }

    /**
     * Title-bar save for portfolio pages. It takes the screenshot first, then the fragment stores
     * its page, then the shared pages go to templatesEntity, and finally the update or create
     * request is sent depending on edit.
     */
    View.OnClickListener saveBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String name = screenshotAndSave();
            saveThisPageToEntity();
            if (templatesEntity == null) {
                templatesEntity = new TemplatesFreeEntity();
            }
            templatesEntity.setPages(pagesEntities);

            if (edit) {
                updateToServer(name, pagesEntities);
            } else {
                uploadToServer(name);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeBgEvent(ChangeBackgroundEvent event) {
        String newImage = event.getImage();
        int newRes = event.getRes();
        if (!TextUtils.isEmpty(newImage) &&
                mAdapter.getCurrentItem() != null) {
            LogUtils.d("zkf null");
            mAdapter.getCurrentItem().setBackgroundImage(newImage);
            mImage = newImage;
        } else {
            LogUtils.d("zkf null");
        }
        if (newRes != 0 && mAdapter.getCurrentItem() != null) {
            mAdapter.getCurrentItem().setBackgroundRes(newRes);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeStyleBgEvent(ChangeFreeStyleBackgroundEvent event) {
        String url = event.getmUrl();
        LogUtils.d("zkf image:" + url);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(act)
                    .load(url)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource,
                                                    Transition<? super Drawable> transition) {
                            LogUtils.d("zkf set background");
                            mViewPager.setBackground(resource);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the page data before the base class tears the screen down.
        pagesEntities = null;
        templatesEntity = null;

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDrawCreateAddModelEvent(DrawCreateAddModelEvent event) {
        mAdapter.getCurrentCreateItem().showAddModelLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDrawModelFreeFragmentEvent(DrawModelFreeFragment event) {
        mAdapter.getCurrentPuzzleItem().showAddModelLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAddImagesEvent(AddImagesEvent event) {
        event.getImages();
    }

    /**
     * 弃用
     */
    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeTextStyleEvent(ChangeTextStyleEvent event) {
        // Adds a text item with the event's font, colour and content to the current fragment; the
        // last argument is always null here.
        Typeface fontType = event.getFontType();
        String viewText = event.getContent();
        boolean isAdd = event.isAdded();
        String color = event.getColor();

        mAdapter.getCurrentItem().addNewEditTextImageResource(fontType, color, viewText, isAdd, null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeTextEvent(ChangeTextEvent event) {
        if (isPuzzleMode) {

        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * 显示退出编辑对话框
     */
    private void showExitDialog() {
        // No just dismisses the dialog. Yes removes this page's screenshots when its cache name
        // was newly made, so an existing cached page keeps its files, and then closes the screen.
        new DiilightDialog.Builder(act)
                .setMessage(R.string.back_draw)
                .setNegativeButton(R.string.btn_no, null)
                .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isNewPage) {
                            FileUtil.deleteScreenshot(cacheName);
                        }
                        finish();
                    }
                }).create().show();
    }

    /**
     * Return the live shared objects, so callers see every later change made when a template or
     * page is loaded.
     */
    public TemplatesFreeEntity getTemplatesEntity() {
        return templatesEntity;
    }

    public List<PagesFreeEntity> getPagesEntities() {
        return pagesEntities;
    }

    /**
     * Prefix of this page's cache entry and screenshot files.
     */
    public String getCacheName() {
        return cacheName;
    }

    /**
     * Parses one page's JSON off the main thread. On success it swaps the pager to a fresh model
     * fragment showing that page; on failure the screen closes.
     */
    class LoadJsonTask extends AsyncTask<String, Void, Boolean> {
        private PagesFreeEntity loadedPage;

        @Override
        protected void onPreExecute() {
            showLoadDialog();
        }

        @Override
        protected Boolean doInBackground(String... jsonNames) {
            String jsonName = jsonNames[0];
            PagesFreeEntity pagesEntity;
            try {
                // The argument is JSON text, not a path. Malformed text or a root that is not an
                // object throws a RuntimeException, which becomes false.
                JsonObject json = new JsonParser().parse(jsonName).getAsJsonObject();
                LogUtils.d("zkf json :" + json);
                pagesEntity = JsonUtils.fromJson(json, PagesFreeEntity.class);
            } catch (RuntimeException e) {
                return false;
            }
            if (pagesEntity == null) {
                return false;
            }
            loadedPage = pagesEntity;

            // Posted from the worker thread; the subscriber runs on the main thread.
            postEvent(new ChangeFreeStyleBackgroundEvent(pagesEntity.getBackground()));

            return true;
        }

        @Override
        protected void onPostExecute(Boolean accepted) {
            // Runs on the main thread, so the shared page list and the fragment list are changed
            // here rather than in doInBackground.
            LogUtils.d("zkf pagesEntities 3333333 size:" + pagesEntities.size());
            if (accepted) {
                pagesEntities.clear();
                pagesEntities.add(loadedPage);
                LogUtils.d("zkf pagesEntities 2222222   size:" + pagesEntities.size());
                isPuzzleMode = true;
                isCreateMode = false;
                LogUtils.d("zkf mFragment size:" + mFragments.size());
                LogUtils.d("zkf pagesEntities size:" + pagesEntities.size());
                // The model fragment always sits at index 1. After the create fragment a new one
                // is added, and a later load replaces it with a new instance, so [create] becomes
                // [create, model] and a second template click still leaves two entries. With an
                // empty list nothing is added.
                if (mFragments.size() == 1) {
                    mFragments.add(1, DrawModelFreeFragment.newInstance(1));
                } else if (mFragments.size() > 1) {
                    mFragments.set(1, DrawModelFreeFragment.newInstance(1));
                }
                initFragments();
                mViewPager.setCurrentItem(1);
                // The loading dialog is dismissed only on success; the failure branch closes the
                // activity instead.
                cancelLoadDialog();
            } else {
                showToast("unsupported json file");
                finish();
            }
        }
    }

    private void getFreePageBackground() {
        // Fetches the background catalogue. analyseResult returns the list only when success is 1
        // and null otherwise, and onSuccess skips null.
        HttpManager.get("/api/portfoliov4/v1/free_page_backgrounds/", this, new HttpManager.OnResponse<List<PortfolioBackground.BackgroundsBean>>() {
            @Override
            public List<PortfolioBackground.BackgroundsBean> analyseResult(String body) {
                JsonObject object = new JsonParser().parse(body).getAsJsonObject();
                if (object.has("success")) {
                    if (object.get("success").getAsInt() == 1) {
                        return Arrays.asList(JsonUtils.fromJson(object.get("backgrounds")
                                .getAsJsonArray(), PortfolioBackground.BackgroundsBean[].class));
                    }
                }
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(List<PortfolioBackground.BackgroundsBean> body) {
                if (body != null) {
                    // Entries are appended to whatever the list already holds.
                    portfolioBgList.addAll(body);
                    // Outside edit mode the first entry becomes the default background and is
                    // applied at once, so a new page has a background before the user picks one.
                    if (!edit) {
                        for (PortfolioBackground.BackgroundsBean bean : portfolioBgList) {
                            bean.setSelected(false);
                        }
                        portfolioBgList.get(0).setSelected(true);
                        portfolioBgAdapter.notifyDataSetChanged();
                        ChangeBackgroundEvent event = new ChangeBackgroundEvent
                                ("", portfolioBgList.get(0)
                                        .getImage_path());
                        postEvent(event);
                        backgroundUrl = portfolioBgList.get(0).getImage_path();//保存的时候需要用到这个url接口
                    }

                    portfolioBgAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void editSaveModelToServer(String url, List<PagesFreeEntity> pages) {
        // Stores the page at index 1 as a free-page template. Its images and texts become photos
        // and texts arrays next to backgroundUrl, and they are posted with the screenshot to the
        // template endpoint.
        List<ImagesEntity> ii = new ArrayList<>();
        ii.addAll(pages.get(1).getImages());
        List<TextsEntity> tt = new ArrayList<>();
        tt.addAll(pages.get(1).getTexts());
        JsonObject json = new JsonObject();
        json.addProperty("background", backgroundUrl);

        JsonArray jsonArray = new JsonArray();
        for (ImagesEntity image : ii) {
            JsonObject jsonObject = new JsonObject();
            // Every number is written as a JSON string through String.valueOf, so a scale of 1.5
            // is sent as the string 1.5. imageUrl is always empty, so only the layout of the photo
            // slots is kept.
            jsonObject.addProperty("centerX", String.valueOf(image.getCenterX()));
            jsonObject.addProperty("centerY", String.valueOf(image.getCenterY()));
            jsonObject.addProperty("degree", String.valueOf(image.getDegree()));
            jsonObject.addProperty("height", String.valueOf(image.getHeight()));
            jsonObject.addProperty("imageUrl", "");
            jsonObject.addProperty("scale", String.valueOf(image.getScale()));
            jsonObject.addProperty("width", String.valueOf(image.getWidth()));
            jsonArray.add(jsonObject);
        }
        json.add("photos", jsonArray);

        jsonArray = new JsonArray();
        for (TextsEntity text : tt) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("centerX", String.valueOf(text.getCenterX()));
            jsonObject.addProperty("centerY", String.valueOf(text.getCenterY()));
            jsonObject.addProperty("color", String.valueOf(text.getColor()));
            jsonObject.addProperty("degree", String.valueOf(text.getDegree()));
            // String.valueOf turns a null object into the text null, and that literal is what gets
            // sent.
            jsonObject.addProperty("fontName", String.valueOf(text.getFontName()));
            jsonObject.addProperty("height", String.valueOf(text.getHeight()));
            jsonObject.addProperty("scale", String.valueOf(text.getScale()));
            jsonObject.addProperty("text", String.valueOf(text.getText()));
            jsonObject.addProperty("width", String.valueOf(text.getWidth()));
            jsonArray.add(jsonObject);
        }
        json.add("texts", jsonArray);


        String uri = ConstantValues.API_HOST + "/api/portfoliov4/v1/create_portfolio_free_page_template/";
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("json_str", json.toString());

        // url is the bare file name returned by screenshotAndSave, and the screenshot is attached
        // only when the file exists.
        String coverUri = ConstantValues.SCREENSHOT_PATH + url;
        File myfile = new File(coverUri);
        LogUtils.d("zkf coverUri:" + coverUri);
        if (myfile.exists()) {
            LogUtils.d("zkf exists");
            builder.addFormDataPart("image", myfile.getName(), FileUtil.isVideo(myfile.getAbsolutePath()) ?
                    RequestBody.create(MediaType.parse("video/mp4"), myfile) :
                    RequestBody.create(MediaType.parse("image/png"), myfile));
        }

        Request.Builder rBuilder = new Request.Builder()
                .url(uri)
                .post(builder.build());
        rBuilder.addHeader("Authorization", "jwt " + GlobalParams.token);
        Request request = rBuilder.build();
        showLoadDialog();
        client.newBuilder()
                .addNetworkInterceptor(new HttpManager.LogInterceptor())
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        cancelLoadDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        cancelLoadDialog();
                        String result = response.body().string();
                        LogUtils.d("zkf response333:" + result);
                        JsonObject result2 = new JsonParser().parse(result).getAsJsonObject();
                        if (result2.has("success")) {
                            if (result2.get("success").getAsInt() == 1) {
                                // 回调在后台线程，Toast需在主线程显示
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(act, "创建模板成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                getFreepagesTemplates();
                            }
                        }
                    }
                });
    }

    private void saveModelToServer(String url) {
        // Sends the same template request as editSaveModelToServer, but builds it from page 0 of
        // templatesEntity and treats null or empty image and text lists as empty arrays. Success
        // only refreshes the template list, with no toast.
        List<ImagesEntity> ii = new ArrayList<>();
        if (templatesEntity.getPages().get(0).getImages() != null &&
                templatesEntity.getPages().get(0).getImages().size() > 0) {
            ii.addAll(templatesEntity.getPages().get(0).getImages());
        }
        List<TextsEntity> tt = new ArrayList<>();
        if (templatesEntity.getPages().get(0).getTexts() != null &&
                templatesEntity.getPages().get(0).getTexts().size() > 0) {
            tt.addAll(templatesEntity.getPages().get(0).getTexts());
        }
        JsonObject json = new JsonObject();
        json.addProperty("background", backgroundUrl);

        JsonArray jsonArray = new JsonArray();
        for (ImagesEntity image : ii) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("centerX", String.valueOf(image.getCenterX()));
            jsonObject.addProperty("centerY", String.valueOf(image.getCenterY()));
            jsonObject.addProperty("degree", String.valueOf(image.getDegree()));
            jsonObject.addProperty("height", String.valueOf(image.getHeight()));
            jsonObject.addProperty("imageUrl", "");
            jsonObject.addProperty("scale", String.valueOf(image.getScale()));
            jsonObject.addProperty("width", String.valueOf(image.getWidth()));
            jsonArray.add(jsonObject);
        }
        json.add("photos", jsonArray);

        jsonArray = new JsonArray();
        for (TextsEntity text : tt) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("centerX", String.valueOf(text.getCenterX()));
            jsonObject.addProperty("centerY", String.valueOf(text.getCenterY()));
            jsonObject.addProperty("color", String.valueOf(text.getColor()));
            jsonObject.addProperty("degree", String.valueOf(text.getDegree()));
            jsonObject.addProperty("fontName", String.valueOf(text.getFontName()));
            jsonObject.addProperty("height", String.valueOf(text.getHeight()));
            jsonObject.addProperty("scale", String.valueOf(text.getScale()));
            jsonObject.addProperty("text", String.valueOf(text.getText()));
            jsonObject.addProperty("width", String.valueOf(text.getWidth()));
            jsonArray.add(jsonObject);
        }
        json.add("texts", jsonArray);


        String uri = ConstantValues.API_HOST + "/api/portfoliov4/v1/create_portfolio_free_page_template/";
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("json_str", json.toString());

        String coverUri = ConstantValues.SCREENSHOT_PATH + url;
        File myfile = new File(coverUri);
        LogUtils.d("zkf coverUri:" + coverUri);
        if (myfile.exists()) {
            LogUtils.d("zkf exists");
            builder.addFormDataPart("image", myfile.getName(), FileUtil.isVideo(myfile.getAbsolutePath()) ?
                    RequestBody.create(MediaType.parse("video/mp4"), myfile) :
                    RequestBody.create(MediaType.parse("image/png"), myfile));
        }

        Request.Builder rBuilder = new Request.Builder()
                .url(uri)
                .post(builder.build());
        rBuilder.addHeader("Authorization", "jwt " + GlobalParams.token);
        Request request = rBuilder.build();
        client.newBuilder()
                .addNetworkInterceptor(new HttpManager.LogInterceptor())
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        cancelLoadDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        LogUtils.d("zkf response444:" + result);
                        JsonObject result2 = new JsonParser().parse(result).getAsJsonObject();
                        if (result2.has("success")) {
                            if (result2.get("success").getAsInt() == 1) {
                                getFreepagesTemplates();
                            }
                        }
                    }
                });
    }

    private void updateToServer(String url, List<PagesFreeEntity> pages) {
        // Updates the edited portfolio page. The JSON is the same as in the template saves, taken
        // from the page at index 1, plus form fields that identify the page and carry its name,
        // description and position.
        List<ImagesEntity> ii = new ArrayList<>();
        ii.addAll(pages.get(1).getImages());
        List<TextsEntity> tt = new ArrayList<>();
        tt.addAll(pages.get(1).getTexts());
        JsonObject json = new JsonObject();
        json.addProperty("background", backgroundUrl);

        JsonArray jsonArray = new JsonArray();
        for (ImagesEntity image : ii) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("centerX", String.valueOf(image.getCenterX()));
            jsonObject.addProperty("centerY", String.valueOf(image.getCenterY()));
            jsonObject.addProperty("degree", String.valueOf(image.getDegree()));
            jsonObject.addProperty("height", String.valueOf(image.getHeight()));
            jsonObject.addProperty("imageUrl", "");
            jsonObject.addProperty("scale", String.valueOf(image.getScale()));
            jsonObject.addProperty("width", String.valueOf(image.getWidth()));
            jsonArray.add(jsonObject);
        }
        json.add("photos", jsonArray);

        jsonArray = new JsonArray();
        for (TextsEntity text : tt) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("centerX", String.valueOf(text.getCenterX()));
            jsonObject.addProperty("centerY", String.valueOf(text.getCenterY()));
            jsonObject.addProperty("color", String.valueOf(text.getColor()));
            jsonObject.addProperty("degree", String.valueOf(text.getDegree()));
            jsonObject.addProperty("fontName", String.valueOf(text.getFontName()));
            jsonObject.addProperty("height", String.valueOf(text.getHeight()));
            jsonObject.addProperty("scale", String.valueOf(text.getScale()));
            jsonObject.addProperty("text", String.valueOf(text.getText()));
            jsonObject.addProperty("width", String.valueOf(text.getWidth()));
            jsonArray.add(jsonObject);
        }
        json.add("texts", jsonArray);


        LogUtils.d("zkf json.toString:" + json.toString());
        String uri = ConstantValues.API_HOST + "/api/portfoliov4/v1/update_portfolio_free_page/";
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // A missing description or name goes out as an empty string, and is_send_parents is always
        // 1.
        builder.addFormDataPart("content", mEditPage.getDescription() == null ? "" : mEditPage.getDescription());
        builder.addFormDataPart("is_send_parents", "1");
        builder.addFormDataPart("json_str", json.toString());
        builder.addFormDataPart("name", name == null ? "" : name);
        builder.addFormDataPart("page_num", String.valueOf(page_num));
        builder.addFormDataPart("portfoliov4_id", String.valueOf(portfolioV4Id));
        builder.addFormDataPart("id", String.valueOf(freePageId));

        String coverUri = ConstantValues.SCREENSHOT_PATH + url;
        File myfile = new File(coverUri);
        LogUtils.d("zkf coverUri:" + coverUri);
        if (myfile.exists()) {
            LogUtils.d("zkf exists");
            builder.addFormDataPart("image", myfile.getName(), FileUtil.isVideo(myfile.getAbsolutePath()) ?
                    RequestBody.create(MediaType.parse("video/mp4"), myfile) :
                    RequestBody.create(MediaType.parse("image/png"), myfile));
        } else {
            LogUtils.d("zkf !exists");
        }

        Request.Builder rBuilder = new Request.Builder()
                .url(uri)
                .post(builder.build());
        rBuilder.addHeader("Authorization", "jwt " + GlobalParams.token);
        Request request = rBuilder.build();
        showLoadDialog();
        client.newBuilder()
                .addNetworkInterceptor(new HttpManager.LogInterceptor())
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        cancelLoadDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtils.d("zkf response111:" + response.body().string());
                        cancelLoadDialog();
                        if (response.code() == 200) {
                            finish();
                        }
                    }
                });
    }

    private void uploadToServer(String url) {
        // Creates a new portfolio page from page 0 of templatesEntity. Page 0 must carry non-null
        // image and text lists here, because addAll is called without the checks that
        // saveModelToServer makes.
        List<ImagesEntity> ii = new ArrayList<>();
        ii.addAll(templatesEntity.getPages().get(0).getImages());
        List<TextsEntity> tt = new ArrayList<>();
        tt.addAll(templatesEntity.getPages().get(0).getTexts());
        JsonObject json = new JsonObject();
        json.addProperty("background", backgroundUrl);

        JsonArray jsonArray = new JsonArray();
        for (ImagesEntity image : ii) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("centerX", String.valueOf(image.getCenterX()));
            jsonObject.addProperty("centerY", String.valueOf(image.getCenterY()));
            jsonObject.addProperty("degree", String.valueOf(image.getDegree()));
            jsonObject.addProperty("height", String.valueOf(image.getHeight()));
            jsonObject.addProperty("imageUrl", "");
            jsonObject.addProperty("scale", String.valueOf(image.getScale()));
            jsonObject.addProperty("width", String.valueOf(image.getWidth()));
            jsonArray.add(jsonObject);
        }
        json.add("photos", jsonArray);

        jsonArray = new JsonArray();
        for (TextsEntity text : tt) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("centerX", String.valueOf(text.getCenterX()));
            jsonObject.addProperty("centerY", String.valueOf(text.getCenterY()));
            jsonObject.addProperty("color", String.valueOf(text.getColor()));
            jsonObject.addProperty("degree", String.valueOf(text.getDegree()));
            jsonObject.addProperty("fontName", String.valueOf(text.getFontName()));
            jsonObject.addProperty("height", String.valueOf(text.getHeight()));
            jsonObject.addProperty("scale", String.valueOf(text.getScale()));
            jsonObject.addProperty("text", String.valueOf(text.getText()));
            jsonObject.addProperty("width", String.valueOf(text.getWidth()));
            jsonArray.add(jsonObject);
        }
        json.add("texts", jsonArray);


        LogUtils.d("zkf json.toString:" + json.toString());
        String uri = ConstantValues.API_HOST + "/api/portfoliov4/v1/create_portfolio_free_page/";
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // A new page starts with empty content and name and has no id field, which is what
        // separates this request from the update.
        builder.addFormDataPart("content", "");
        builder.addFormDataPart("is_send_parents", "1");
        builder.addFormDataPart("json_str", json.toString());
        builder.addFormDataPart("name", "");
        builder.addFormDataPart("page_num", String.valueOf(page_num));
        LogUtils.d("zkf page_num:" + String.valueOf(page_num));
        builder.addFormDataPart("portfoliov4_id", String.valueOf(portfolioV4Id));
        String coverUri = ConstantValues.SCREENSHOT_PATH + url;
        File myfile = new File(coverUri);
        LogUtils.d("zkf coverUri:" + coverUri);
        if (myfile.exists()) {
            LogUtils.d("zkf exists");
            builder.addFormDataPart("image", myfile.getName(), FileUtil.isVideo(myfile.getAbsolutePath()) ?
                    RequestBody.create(MediaType.parse("video/mp4"), myfile) :
                    RequestBody.create(MediaType.parse("image/png"), myfile));
        } else {
            LogUtils.d("zkf !exists");
        }

        Request.Builder rBuilder = new Request.Builder()
                .url(uri)
                .post(builder.build());
        rBuilder.addHeader("Authorization", "jwt " + GlobalParams.token);
        Request request = rBuilder.build();
        showLoadDialog();
        client.newBuilder()
                .addNetworkInterceptor(new HttpManager.LogInterceptor())
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        cancelLoadDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtils.d("zkf response222:" + response.body().string());
                        cancelLoadDialog();
                        // On HTTP 200, AddFreePageokEvent carries the launch action back to its
                        // subscribers before the screen closes.
                        if (response.code() == 200) {
                            postEvent(new AddFreePageokEvent(action));
                            finish();
                        }
                    }
                });
    }

    /**
     * Fetches the template catalogue; it is also called after a template is saved so that the list
     * shows the new one.
     */
    private void getFreepagesTemplates() {
        LogUtils.d("zkf url url :" + "/api/portfoliov4/v1/portfolio_free_page_templates/");
        HttpManager.get("/api/portfoliov4/v1/portfolio_free_page_templates/", this, new HttpManager.OnResponse<List<FreePageTemplate.PagesBean>>() {
            @Override
            public List<FreePageTemplate.PagesBean> analyseResult(String body) {
                LogUtils.d("zkf body body :" + body);
                // Removes every backslash-n pair from the raw body before parsing, so an escaped
                // newline inside a JSON string disappears: a value written as a\nb in the body is
                // read as ab.
                body = body.replace("\\n", "");
                JsonObject object = new JsonParser().parse(body).getAsJsonObject();
                if (object.has("success")) {
                    if (object.get("success").getAsInt() == 1) {
                        return Arrays.asList(JsonUtils.fromJson(object.get("pages")
                                .getAsJsonArray(), FreePageTemplate.PagesBean[].class));
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(List<FreePageTemplate.PagesBean> body) {
                // A null or empty result leaves the current list untouched; otherwise the list is
                // replaced as a whole and the adapter is refreshed on the main thread.
                if (body != null && body.size() > 0) {
                    if (freePageList.size() > 0) {
                        freePageList.clear();
                    }
                    freePageList.addAll(body);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            portfolioBgTemplateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

    }

}
