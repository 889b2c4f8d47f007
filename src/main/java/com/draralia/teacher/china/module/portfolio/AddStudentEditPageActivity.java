/*
 * Lets the user add one page to a portfolio and send it to the server. bindFinish reads the intent
 * extras, sets up four lists and then loads their data: free-page backgrounds, free-page
 * templates, the template pages of one style, and center tags. Tab clicks and item clicks set the
 * field type: 1 means a template page (typeBean), 2 means a background image (imagePath), and 3
 * means a free-page template (jsonStr plus imagePath). addPage reads type to choose the endpoint
 * and the request body. A successful reply is filled in locally, posted as an event, and the
 * activity finishes. An image picked from the gallery is uploaded first, then added at the front
 * of the background list and selected.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RefreshPortfolioEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.FreePageTemplate;
import com.draralia.teacher.china.model.PortfolioBackground;
import com.draralia.teacher.china.model.PortfolioTags;
import com.draralia.teacher.china.model.TempleteStyle;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioBgAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioBgTemplateAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioTagAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.StyleAddPagesAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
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

public class AddStudentEditPageActivity extends BaseActivity {

    TitleBar title_bar;
    LinearLayout linear_tab_top;
    CustomerTextView tv_free;
    View view_free;
    CustomerTextView tv_bg;
    View view_bg;
    CustomerTextView tv_model;
    View view_model;
    CustomerTextView tv_style;
    RelativeLayout linear_tab_bottom;
    View view_style;
    EditText edit_desc;
    RecyclerView rvPortfolioBg;
    RecyclerView rvTemplate;
    RecyclerView rv_data_bg;
    CheckBox check_mk_parent;
    RelativeLayout check_rl;
    EditText tv_select_theme_name;
    RecyclerView rv_tags;
    ImageView iv_action;
    RelativeLayout relative_action;
    /**
     * Backgrounds shown in rvPortfolioBg. At most one is marked selected at a time. An uploaded
     * image is inserted at index 0, and server results are appended after it.
     */
    private List<PortfolioBackground.BackgroundsBean> portfolioBgList = new ArrayList<>();
    /**
     * Free-page templates shown in rv_data_bg. A non-empty reply replaces the whole list.
     */
    private List<FreePageTemplate.PagesBean> freePageList = new ArrayList<>();
    /**
     * Pages of every type of the style, flattened into one list for rvTemplate. Replies are
     * appended and the list is never cleared.
     */
    private List<TempleteStyle.TypesBean.PagesBean> mStylePagesList = new ArrayList<>();
    LinearLayout linear_data_bg;
    private PortfolioBgAdapter portfolioBgAdapter;
    private StyleAddPagesAdapter stylePagesAdapter;
    private PortfolioBgTemplateAdapter portfolioBgTemplateAdapter;
    /**
     * Style id from the intent, or -1 if the extra is absent. It is sent as the style_id query
     * parameter.
     */
    private int mStyleId = 0;
    /**
     * Index 0 holds a leading entry added in getPortfolioTags, and the server's tags follow it.
     * Click positions from the tag adapter index into this list.
     */
    private List<PortfolioTags.CenterTagsBean> mTagList = new ArrayList<>();
    /**
     * The first nine entries of mTagList, shown while the tag grid is collapsed. They are the same
     * bean objects, so a selection made in one view shows in the other.
     */
    private List<PortfolioTags.CenterTagsBean> mExpandTagList = new ArrayList<>();
    private PortfolioTagAdapter mAdapter;
    /**
     * True only after entry 0 was clicked to select every tag. Clicking any other tag clears it.
     */
    private boolean selectAll;
    private int klassId = -1;
    /**
     * Page number from the intent. It is sent as is and copied onto the result event for free
     * pages.
     */
    private double page_num = 0d;
    private int portfolio_v4_id;
    /**
     * Page kind used by addPage and the confirm button: 1 template, 2 background image, 3
     * free-page template. It starts as 2.
     */
    private int type = 2;
    /**
     * Set by a background click, by an upload, or by a free-template click. It is sent as
     * image_path for kinds 2 and 3.
     */
    private String imagePath;
    /**
     * Set only by a free-page template click. It is sent unchanged as json_str for kind 3.
     */
    private String jsonStr;
    // 选择图片返回集合
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Stays null until a template page is clicked. The confirm button refuses kind 1 while it is
     * null.
     */
    private TempleteStyle.TypesBean.PagesBean typeBean;
    /**
     * Integer ids of the tags sent by the last addPage. onSuccess hands them to the event.
     */
    private List<Integer> tempTags = new ArrayList<>();
    /**
     * False while the tag grid shows the collapsed nine-entry list, true while it shows every tag.
     */
    private boolean expand;
    /**
     * Compared with 3 before a non-template page may be added.
     */
    private int free_size;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_add_student_page;
    }

    /**
     * Dispatches clicks by view id. The tab cases only recolor labels, switch which list is
     * visible and set type. They keep earlier selections, so imagePath, jsonStr and typeBean stay
     * as they were.
     */
    void onClick(View view) {
        switch (view.getId()) {
            // 自由页
            case R.id.linear_free:
                // The free tab also highlights the background sub-tab and shows the bottom tab
                // row, so the screen returns to the background list.
                linear_tab_bottom.setVisibility(View.VISIBLE);
                tv_free.setTextColor(getResources().getColor(R.color.theme_color));
                view_free.setVisibility(View.VISIBLE);
                tv_bg.setTextColor(getResources().getColor(R.color.theme_color));
                view_bg.setVisibility(View.VISIBLE);
                tv_model.setTextColor(getResources().getColor(R.color.black));
                view_model.setVisibility(View.GONE);
                tv_style.setTextColor(getResources().getColor(R.color.black));
                view_style.setVisibility(View.GONE);
                linear_data_bg.setVisibility(View.VISIBLE);
                rvTemplate.setVisibility(View.GONE);
                rv_data_bg.setVisibility(View.GONE);
                type = 2;
                break;
            // 空白页
            case R.id.linear_bg:
                // This case and the style case only toggle the background/style pair. They leave
                // the top free/template tabs and the bottom row as they are.
                tv_bg.setTextColor(getResources().getColor(R.color.theme_color));
                view_bg.setVisibility(View.VISIBLE);
                tv_style.setTextColor(getResources().getColor(R.color.black));
                view_style.setVisibility(View.GONE);
                linear_data_bg.setVisibility(View.VISIBLE);
                rvTemplate.setVisibility(View.GONE);
                rv_data_bg.setVisibility(View.GONE);
                type = 2;
                LogUtils.d("zkf type:" + type);
                break;
            // 模板页
            case R.id.linear_model:
                // The template tab hides the bottom row and both free-page lists, leaving only the
                // pager of template pages.
                linear_tab_bottom.setVisibility(View.GONE);
                tv_free.setTextColor(getResources().getColor(R.color.black));
                view_free.setVisibility(View.GONE);
                tv_bg.setTextColor(getResources().getColor(R.color.black));
                view_bg.setVisibility(View.GONE);
                tv_model.setTextColor(getResources().getColor(R.color.theme_color));
                view_model.setVisibility(View.VISIBLE);
                tv_style.setTextColor(getResources().getColor(R.color.black));
                view_style.setVisibility(View.GONE);
                linear_data_bg.setVisibility(View.GONE);
                rvTemplate.setVisibility(View.VISIBLE);
                rv_data_bg.setVisibility(View.GONE);
                type = 1;
                LogUtils.d("zkf type:" + type);
                break;
            // style 页
            case R.id.linear_style:
                tv_bg.setTextColor(getResources().getColor(R.color.black));
                view_bg.setVisibility(View.GONE);
                tv_style.setTextColor(getResources().getColor(R.color.theme_color));
                view_style.setVisibility(View.VISIBLE);
                linear_data_bg.setVisibility(View.GONE);
                rvTemplate.setVisibility(View.GONE);
                rv_data_bg.setVisibility(View.VISIBLE);
                type = 3;
                LogUtils.d("zkf type:" + type);
                break;
            case R.id.relative_action:
                // Switches the tag adapter between the full list and the nine-entry prefix. The
                // icon shows the action the next click will take.
                if (expand) {
                    iv_action.setImageResource(R.drawable.ic_gray_expand);
                    expand = false;
                    mAdapter.setmTagList(mExpandTagList);
                } else {
                    iv_action.setImageResource(R.drawable.ic_gray_close);
                    expand = true;
                    mAdapter.setmTagList(mTagList);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_upload:
                // The upload button opens the gallery. The chosen image then arrives in
                // onActivityResult.
                selectPic();
                break;
        }
    }


    /**
     * Request：选择图片
     */
    private void selectPic() {
        // Opens the gallery for exactly one image, compressed, with the camera available. The
        // current selectList is passed in so the last pick appears preselected. The result comes
        // back with request code CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Earlier picks are dropped, so only this result's first image is uploaded, by its
            // compressed path.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                if (selectList.size() > 0) {
                    selectList.clear();
                }
                // 图片选择结果回调
                List<LocalMedia> tmpSelectList = PictureSelector.obtainMultipleResult(data);
                selectList.addAll(tmpSelectList);
                if (selectList.size() > 0) {
                    uploadPicToServer(selectList.get(0).getCompressPath());
                }
            }
        } else {
            // For any request code, a cancelled or failed result closes the screen if nothing has
            // been picked yet. Once one pick has succeeded, later cancels leave the screen open.
            if (selectList.size() == 0) {
                finish();
            }
        }
    }

    /**
     * 选择图片成功之后上传
     */
    private void uploadPicToServer(String coverImagePath) {

        // Uploads one file as the multipart field image with the token in the Authorization
        // header. On success the returned path becomes a new, selected background.
        String mUri = ConstantValues.API_HOST + "/api/portfoliov4/v1/upload_image_to_qiniu/";
        OkHttpClient mOkHttpClient = new OkHttpClient();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File coverFile;
        coverFile = new File(coverImagePath);
        LogUtils.d("zkf coverUri:" + coverImagePath);
        if (coverFile.exists()) {
            LogUtils.d("zkf exists");
            // The part's media type is chosen only from FileUtil.isVideo: video/mp4 for a video,
            // otherwise image/png whatever the image format.
            multipartBuilder.addFormDataPart("image", coverFile.getName(),
                    FileUtil.isVideo(coverFile.getAbsolutePath()) ? RequestBody.create(MediaType.parse("video/mp4"), coverFile) :
                            RequestBody.create(MediaType.parse("image/png"), coverFile));
        }

        Request.Builder requestBuilder = new Request.Builder().url(mUri).post(multipartBuilder.build());
        requestBuilder.addHeader("Authorization", "jwt " + GlobalParams.token);
        Request request = requestBuilder.build();

        showLoadDialog();
        // newBuilder keeps the base client's settings and adds the logging network interceptor and
        // a 20 000 ms read timeout. The other timeouts keep their defaults.
        final OkHttpClient client = mOkHttpClient.newBuilder()
                .addNetworkInterceptor(new HttpManager.LogInterceptor()) // 用于打印http的请求日志
                .readTimeout(20000, TimeUnit.MILLISECONDS) // 设置Read的时长
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure callback runs on an OkHttp thread, so the toast is posted to the UI
                // thread.
                cancelLoadDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(act, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                cancelLoadDialog();
                // The body can be read only once. A reply that parses but has no image_path only
                // closes the dialog.
                String result = response.body().string();
                LogUtils.d("zkf result" + result);
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                if (object.has("image_path")) {
                    final String path = object.get("image_path").getAsString();
                    // onResponse runs on an OkHttp worker thread, so the list change and the
                    // adapter refresh both run on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Deselects every background, then inserts the upload at index 0 as
                            // the selected one. type is left unchanged, so the image is used as a
                            // background only when type is 2.
                            for (PortfolioBackground.BackgroundsBean bean : portfolioBgList) {
                                bean.setSelected(false);
                            }
                            PortfolioBackground.BackgroundsBean backgroundsBean = new PortfolioBackground.BackgroundsBean();
                            backgroundsBean.setImage_path(path);
                            backgroundsBean.setSelected(true);
                            LogUtils.d("zkf set");
                            portfolioBgList.add(0, backgroundsBean);

                            imagePath = path;
                            portfolioBgAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void bindFinish() {
        // Wires the listeners, reads the extras and builds all four adapters before starting the
        // requests. The order matters because each onSuccess notifies an adapter that must already
        // exist.
        super.bindFinish();
        // Recolors the rounded background of check_rl to show the checkbox state. The cast
        // requires that background to be a GradientDrawable.
        check_mk_parent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    GradientDrawable cardView = (GradientDrawable) check_rl.getBackground();
                    cardView.setColor(getResources().getColor(R.color.theme_color));
                } else {
                    GradientDrawable cardView = (GradientDrawable) check_rl.getBackground();
                    cardView.setColor(getResources().getColor(R.color.line));
                }
            }
        });
        // Defaults when an extra is absent: klass_id -1, style_id -1, page_num 0 and
        // portfolio_v4_id 0.
        klassId = getIntent().getIntExtra("klass_id", -1);
        mStyleId = getIntent().getIntExtra("style_id", -1);
        page_num = getIntent().getDoubleExtra("page_num", 0);
        LogUtils.d("zkf  pagenum" + page_num);
        portfolio_v4_id = getIntent().getIntExtra("portfolio_v4_id", 0);

        title_bar.setTitle(R.string.add_page_portfoilo);
        title_bar.setRightText(R.string.yes, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order. A non-template kind with free_size of 3 or more gets a
                // memory warning. A template kind with no page chosen asks for one. Anything else
                // is sent. For example, type 3 with free_size 2 calls addPage.
                if (type != 1 && free_size >= 3) {

                    Toast.makeText(act, "检测到由于您的手机系统内存不足，暂时无法添加自由页面", Toast.LENGTH_SHORT).show();
                } else if (type == 1 && typeBean == null) {
                    Toast.makeText(act, "请选择模板页", Toast.LENGTH_SHORT).show();
                } else {
                    addPage();
                }

            }
        });
        portfolioBgAdapter = new PortfolioBgAdapter(R.layout.item_portfolio_edit, portfolioBgList, act);
        //RecyclerView设置LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rvPortfolioBg.setLayoutManager(linearLayoutManager);
        rvPortfolioBg.addItemDecoration(new DividerItemDecoration(act, 0, 35, R.color.white));
        rvPortfolioBg.setAdapter(portfolioBgAdapter);
        // Picking a background makes it the only selected one, takes its path and forces type to
        // 2, whichever tab is showing.
        portfolioBgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.d("zkf click position :" + position);
                imagePath = portfolioBgList.get(position).getImage_path();
                type = 2;
                LogUtils.d("zkf type:" + type);
                for (PortfolioBackground.BackgroundsBean bean : portfolioBgList) {
                    bean.setSelected(false);
                }
                portfolioBgList.get(position).setSelected(true);
                portfolioBgAdapter.notifyDataSetChanged();
            }
        });


        // ---------------------初始化模板--------------------------------
        portfolioBgTemplateAdapter = new PortfolioBgTemplateAdapter(R.layout.item_portfolio_edit, freePageList, act);
        //RecyclerView设置LayoutManager
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rv_data_bg.setLayoutManager(linearLayoutManager1);
        rv_data_bg.addItemDecoration(new DividerItemDecoration(act, 0, 35, R.color.white));
        rv_data_bg.setAdapter(portfolioBgTemplateAdapter);
        // A free-page template supplies both the json_str and the image_path that addPage sends
        // for type 3.
        portfolioBgTemplateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.d("zkf click position 1:" + position);
                jsonStr = freePageList.get(position).getJson_str();
                imagePath = freePageList.get(position).getImage_path();
                type = 3;

                LogUtils.d("zkf type:" + type);
                for (FreePageTemplate.PagesBean bean1 : freePageList) {
                    bean1.setSelected(false);
                }
                freePageList.get(position).setSelected(true);
                portfolioBgTemplateAdapter.notifyDataSetChanged();
            }
        });

        // ---------------------初始化模板 over--------------------------------

        // 模板界面
        LinearLayoutManager stylePagesLayoutManager = new LinearLayoutManager(act);
        stylePagesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTemplate.setLayoutManager(stylePagesLayoutManager);
        stylePagesAdapter = new StyleAddPagesAdapter(act, R.layout.item_change_style, mStylePagesList);
        rvTemplate.setAdapter(stylePagesAdapter);
        //指定PagerSnapHelper作为RecyclerView辅助类
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // Snaps the horizontal template list so one page settles in view after each fling.
        pagerSnapHelper.attachToRecyclerView(rvTemplate);
        //刷新
        stylePagesAdapter.notifyDataSetChanged();

        // Keeps a reference to the clicked page bean. addPage later reads its page_id, html_url
        // and type.
        stylePagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.d("zkf click position 1:" + position);
                type = 1;
                typeBean = mStylePagesList.get(position);
                for (TempleteStyle.TypesBean.PagesBean bean : mStylePagesList) {
                    bean.setSelected(false);
                }
                LogUtils.d("zkf type:" + type);

                mStylePagesList.get(position).setSelected(true);
                stylePagesAdapter.notifyDataSetChanged();
            }
        });
        mAdapter = new PortfolioTagAdapter(mTagList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 3);
        rv_tags.setLayoutManager(gridLayoutManager);
        rv_tags.setAdapter(mAdapter);
        mAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Entry 0 selects or clears every entry, itself included. Any other entry clears
                // selectAll and entry 0's mark, then toggles itself. Example with tags A and B:
                // clicking 0 marks all three; clicking B next leaves only A marked.
                if (position == 0) {
                    if (selectAll) {
                        selectAll = false;
                        for (PortfolioTags.CenterTagsBean bean : mTagList) {
                            bean.setSelected(false);
                        }
                    } else {
                        selectAll = true;
                        for (PortfolioTags.CenterTagsBean bean : mTagList) {
                            bean.setSelected(true);
                        }
                    }
                } else {
                    selectAll = false;
                    mTagList.get(0).setSelected(false);
                    if (mTagList.get(position).isSelected()) {
                        mTagList.get(position).setSelected(false);
                    } else {
                        mTagList.get(position).setSelected(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // The four loads start together and finish in any order. Three of them show and hide the
        // same load dialog.
        getFreePageBackground();

        getFreepagesTemplates();

        getPortfolioTempStylePages();
        getPortfolioTags();

    }


    /**
     * Request : 获取后台自由页背景
     */
    private void getFreePageBackground() {
        // Loads the backgrounds. analyseResult returns the parsed array only when success is 1,
        // and null otherwise.
        HttpManager.get("/api/portfoliov4/v1/free_page_backgrounds/",
                this, new HttpManager.OnResponse<List<PortfolioBackground.BackgroundsBean>>() {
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
                    public List<PortfolioBackground.BackgroundsBean> analyseResult(String body) {
                        JsonObject object = new JsonParser().parse(body).getAsJsonObject();
                        if (object.has("success") && object.get("success").getAsInt() == 1) {
                            return Arrays.asList(JsonUtils.fromJson(object.get("backgrounds").getAsJsonArray(),
                                    PortfolioBackground.BackgroundsBean[].class));
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(List<PortfolioBackground.BackgroundsBean> portfolioTemplate) {
                        if (portfolioTemplate != null) {
                            // The reply is appended rather than replacing the list, so an image
                            // uploaded before the reply arrived stays at the front.
                            portfolioBgList.addAll(portfolioTemplate);
                            portfolioBgAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * Loads the free-page templates without a load dialog.
     */
    private void getFreepagesTemplates() {
            String url = "/api/portfoliov4/v1/portfolio_free_page_templates/";
        LogUtils.d("zkf url url :" + url);
        HttpManager.get(url,
                this, new HttpManager.OnResponse<List<FreePageTemplate.PagesBean>>() {
                    @Override
                    public List<FreePageTemplate.PagesBean> analyseResult(String body) {
                        LogUtils.d("zkf body body :" + body);
                        // The Java literal "\\n" is a backslash followed by n, so escaped newline
                        // sequences are removed from the raw text before parsing. This also
                        // changes each template's json_str.
                        body = body.replace("\\n", "");
                        JsonObject object = new JsonParser().parse(body).getAsJsonObject();
                        if (object.has("success") && object.get("success").getAsInt() == 1) {
                            return Arrays.asList(JsonUtils.fromJson(object.get("pages").getAsJsonArray(),
                                    FreePageTemplate.PagesBean[].class));
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(List<FreePageTemplate.PagesBean> portfolioTemplate) {
                        // An empty or failed reply leaves the current list untouched. Only a
                        // non-empty reply replaces it.
                        if (portfolioTemplate != null && portfolioTemplate.size() > 0) {
                            if (freePageList.size() > 0) {
                                freePageList.clear();
                            }
                            freePageList.addAll(portfolioTemplate);
                            portfolioBgTemplateAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    private void getPortfolioTempStylePages() {
        // Loads the pages of style mStyleId, grouped by type.
        HttpManager.get("/api/portfoliov4/v1/get_template_style/?style_id=" + mStyleId, this,
                new HttpManager.OnResponse<List<TempleteStyle.TypesBean>>() {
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
                    public List<TempleteStyle.TypesBean> analyseResult(String body) {
                        JsonObject object = new JsonParser().parse(body).getAsJsonObject();
                        if (object.has("success") && object.get("success").getAsInt() == 1) {
                            return Arrays.asList(JsonUtils.fromJson(object.get("types").getAsJsonArray(),
                                    TempleteStyle.TypesBean[].class));
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(List<TempleteStyle.TypesBean> data) {
                        if (data != null && data.size() > 0) {
                            // Flattens the pages of every type in order. For example, types with 2
                            // and 3 pages give 5 entries.
                            for (TempleteStyle.TypesBean bean : data) {
                                    for (TempleteStyle.TypesBean.PagesBean bean1 :
                                            bean.getPages()) {
                                        mStylePagesList.add(bean1);
                                    }
                            }
                            stylePagesAdapter.notifyDataSetChanged();
                        }


                    }
                });
    }

    private void getPortfolioTags() {
        // Loads the center tags of class klassId.
        HttpManager.get("/api/portfoliov4/v1/get_center_tag/?klass_id=" + klassId, this,
                new HttpManager.OnResponse<List<PortfolioTags.CenterTagsBean>>() {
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
                    public List<PortfolioTags.CenterTagsBean> analyseResult(String body) {
                        JsonObject object = new JsonParser().parse(body).getAsJsonObject();
                        if (object.has("success") && object.get("success").getAsInt() == 1) {
                            return Arrays.asList(JsonUtils.fromJson(object.get("center_tags").getAsJsonArray(),
                                    PortfolioTags.CenterTagsBean[].class));
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(List<PortfolioTags.CenterTagsBean> result) {
                        if (result != null && result.size() > 0) {
                            if (mTagList.size() > 0) {
                                mTagList.clear();
                            }
                            // The leading entry is rebuilt on every non-empty reply and sits at
                            // index 0, ahead of the server's tags.
                            mTagList.add(new PortfolioTags.CenterTagsBean(true));
                            mTagList.addAll(result);
                            // 标签超过 9 个时折叠显示
                            if (mTagList.size() > 9) {
                                relative_action.setVisibility(View.VISIBLE);
                                mExpandTagList.addAll(mTagList.subList(0, 9));
                                mAdapter.setmTagList(mExpandTagList);
                            } else {
                                relative_action.setVisibility(View.GONE);
                            }
                        }
                        // The adapter is refreshed even when the reply is empty or failed.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Request : 添加页面
     */
    private void addPage() {
        // Builds the JSON body from type. Template pages go to one endpoint with the page bean's
        // fields. Free pages go to another with an image path and a json_str string.
        JsonObject object = new JsonObject();
        // Shared fields come first: the page position and the student portfolio id from the
        // intent.
        object.addProperty("page_num", page_num);
        object.addProperty("student_portfoliov4_id", portfolio_v4_id);
        String url;
        if (type == 1) {
            // 模板
            object.addProperty("page_id", typeBean.getPage_id());
            object.addProperty("html_url", typeBean.getHtml_url());
            object.addProperty("type", typeBean.getType());
            url = "/api/portfoliov4/v1/create_student_portfolio_page/";
        } else {
            // 自由页
            object.addProperty("image_path", imagePath);
            // For free pages json_str is sent as a string, not a nested object. For type 2 it is
            // built here as {"background": imagePath}. For type 3 it is the chosen template's
            // stored text.
            object.addProperty("is_valid", false);
            if (type == 2) {
                JsonObject childObject = new JsonObject();
                childObject.addProperty("background", imagePath);
                object.addProperty("json_str", childObject.toString());
            } else {
                object.addProperty("json_str", jsonStr);
            }
            url = "/api/portfoliov4/v1/create_student_portfolio_free_page/";
        }
        // is_send_parents follows the checkbox at the moment of sending.
        object.addProperty("is_send_parents", check_mk_parent.isChecked());
        if (!TextUtils.isEmpty(edit_desc.getText().toString())) {
            // content is always present and falls back to an empty string.
            object.addProperty("content", edit_desc.getText().toString());
        } else {
            object.addProperty("content", "");
        }
        if (!TextUtils.isEmpty(tv_select_theme_name.getText().toString())) {
            object.addProperty("name", tv_select_theme_name.getText().toString());
        } else {
            object.addProperty("name", tv_select_theme_name.getText().toString());
        }
        JsonArray array = new JsonArray();
        // tempTags is cleared first so repeated confirms do not accumulate ids. Only selected
        // entries with a positive id are kept. Example: selected ids 0, 5 and 7 give the array
        // ["5","7"] and tempTags [5, 7].
        tempTags.clear();
        for (PortfolioTags.CenterTagsBean bean :
                mTagList) {
            if (bean.isSelected() && bean.getId() > 0) {
                tempTags.add(bean.getId());
                array.add(String.valueOf(bean.getId()));
            }
        }
        object.add("center_tag", array);
        LogUtils.d("zkf json  :" + object.toString());
        HttpManager.post(url, object, this, new HttpManager.OnResponse<RefreshPortfolioEvent>() {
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

            // Maps the whole reply to the event only when success is 1. Otherwise it returns null,
            // and the screen stays open without a message.
            @Override
            public RefreshPortfolioEvent analyseResult(String body) {
                LogUtils.d("zkf body:" + body);
                JsonObject object = new JsonParser().parse(body).getAsJsonObject();
                if (object.has("success") && object.get("success").getAsInt() == 1) {
                    return JsonUtils.fromJson(object, RefreshPortfolioEvent.class);
                }
                return null;
            }

            @Override
            public void onSuccess(RefreshPortfolioEvent bean) {
                if (bean != null) {
                    // type is read when the reply arrives. Template pages are only flagged as not
                    // free. Free pages also get the page number, portfolio id, name and tag ids
                    // that were sent, before the event is posted and the screen closes.
                    if (type == 1) {
                        bean.setFree(false);
                    } else {
                        bean.setFree(true);
                        bean.setPage_num(page_num);
                        bean.setStudent_portfoliov4_id(portfolio_v4_id);
                        bean.setName(tv_select_theme_name.getText().toString());
                        bean.setCenter_tags(tempTags);
                    }
                    postEvent(bean);
                    cancelLoadDialog();
                    finish();
                }
            }
        });
    }


}
