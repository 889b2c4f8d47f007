/*
 * Lets the user pick one portfolio photo for a student and hands its URL back to the screen that
 * started it. The launch intent carries the class, student portfolio, portfolio, page and bitmap
 * size under the key constants below. The subject id and centre tag ids taken from the intent seed
 * the first photo query. At start three requests run: subjects and tags each build a drop-down
 * popup, and photos fill a four-column grid. Picking a subject rebuilds the tag id list from the
 * tag popup's checked entries and reloads the photos; tapping a photo returns its URL with the
 * bitmap width and height and closes the screen.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ImageBean;
import com.draralia.teacher.china.model.Portfolio;
import com.draralia.teacher.china.model.PortfolioLook;
import com.draralia.teacher.china.model.PortfolioTags;
import com.draralia.teacher.china.model.StudentPortfolio;
import com.draralia.teacher.china.model.Subject;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioPhotoAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioTagAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.SubjectSelectorAdapter;
import com.draralia.teacher.china.util.CommonUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PromptManager;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.PortfolioTitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择相册
 */
public class PortfolioSelectPictureActivity extends BaseActivity {
    @BindView(R.id.title_bar)//标题栏
            PortfolioTitleBar titleBar;
    @BindView(R.id.tv_select_tag)//选择标签
            TextView tvSelectTag;
    @BindView(R.id.rv_picture)//图片列表
            RecyclerView rvPicture;
    @BindView(R.id.tv_title)
            CustomerTextView tvTitle;
    @BindView(R.id.tv_class)
            CustomerTextView tvClass;

    /**
     * Intent extra keys read in initIntent: the first four hold Parcelables and the last two hold
     * ints.
     */
    public static final String CLASS = "100";
    public static final String STUDENT_PORTFOLIO = "200";
    public static final String PORTFOLIO = "300";
    public static final String PAGE = "400";
    public static final String BMP_WIDTH = "500";
    public static final String BMP_HEIGHT = "600";

    /**
     * Bound to imageBeanArrayList itself, so the grid is refreshed by editing that list in place
     * and then notifying.
     */
    private PortfolioPhotoAdapter portfolioPhotoAdapter;
    private PopupWindow popWindow;
    private PopupWindow popWindowTag;
    private ArrayList<Subject> subjectList = new ArrayList<>();//科目选择列表
    private ArrayList<ImageBean> imageBeanArrayList = new ArrayList<>();//图片列表
    private ArrayList<PortfolioTags.CenterTagsBean> tagList = new ArrayList<>();//标签列表
    private com.draralia.teacher.china.model.Class currentClass;
    private StudentPortfolio studentPortfolio;
    private Portfolio portfolio;
    private PortfolioLook portfolioLook;
    private SubjectSelectorAdapter adapter;
    private PortfolioTagAdapter tagAdapter;
    /**
     * Bitmap size from the intent, 0 when the extra is absent; it is passed back unchanged with
     * the chosen photo.
     */
    private int width;
    private int height;
    /**
     * Subject filter for getPhoto; it starts as the portfolio's assessment subject and changes
     * when a subject is picked in the popup.
     */
    private int subject_id;
    /**
     * Centre tag ids sent with each photo request; set from the page in initIntent and rebuilt on
     * every subject pick.
     */
    private List<Integer> tags = new ArrayList<>();
    /**
     * True after the "all" entry at index 0 of tagList was switched on, so the next tap on it
     * clears every tag instead.
     */
    private boolean selectAll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_select_picture;
    }

    /**
     * initIntent has to run before initData and initTitle, because the requests and the title read
     * currentClass, studentPortfolio, portfolio and tags set there. initView runs first so the
     * photo adapter exists before any photo response arrives.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initIntent();
        initData();
        initTitle();
    }

    private void initView() {
        portfolioPhotoAdapter = new PortfolioPhotoAdapter(R.layout.item_portfolio_photo_select, imageBeanArrayList, act);
        rvPicture.setLayoutManager(new GridLayoutManager(act, 4));
        rvPicture.setAdapter(portfolioPhotoAdapter);
        rvPicture.setFocusable(false);
        portfolioPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns the tapped photo's URL and the bitmap size under the keys photourl,
                // bmpwidth and bmpHeight, spelled exactly as written, then finishes.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("photourl", imageBeanArrayList.get(position).getUrl());
                bundle.putInt("bmpwidth", width);
                bundle.putInt("bmpHeight", height);
                intent.putExtras(bundle);
                act.setResult(RESULT_OK, intent);
                act.finish();
            }
        });
    }

    /**
     * Shows the student name and subject name. Tapping either one toggles the subject popup, which
     * does nothing until the subject list has loaded and created popWindow.
     */
    private void initTitle() {
        tvTitle.setText(studentPortfolio.getStudent__fullname());
        tvClass.setText(portfolio.getSubject_name());
        tvTitle.setPadding(0,0,0,0);
        tvClass.setVisibility(View.VISIBLE);
        titleBar.setRightText(0, null);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null && popWindow.isShowing()) {
                    dismiss();
                } else {
                    show();
                }
            }
        });
        tvClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null && popWindow.isShowing()) {
                    dismiss();
                } else {
                    show();
                }
            }
        });
    }


    public void dismiss() {
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    /**
     * A null popWindow (subjects not loaded yet) or one already showing makes this a no-op;
     * otherwise the adapter is refreshed so the list matches subjectList.
     */
    public void show() {
        if (null != popWindow) {
            if (popWindow.isShowing()) return;
            if (adapter != null) adapter.notifyDataSetChanged();
            popWindow.showAsDropDown(titleBar);
        }
    }

    /**
     * When extras are present, PORTFOLIO and PAGE must both be set, because their getters are
     * called directly on the results.
     */
    private void initIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentClass = extras.getParcelable(CLASS);
            studentPortfolio = extras.getParcelable(STUDENT_PORTFOLIO);
            portfolio = extras.getParcelable(PORTFOLIO);
            portfolioLook = extras.getParcelable(PAGE);
            width = extras.getInt(BMP_WIDTH, 0);
            height = extras.getInt(BMP_HEIGHT, 0);
            subject_id = portfolio.getAssessment_subject();
            tags = portfolioLook.getCenter_tags();
        }
    }

    /**
     * Each callback fills only its own list and popup, so the order in which the three responses
     * return does not matter here.
     */
    private void initData() {
        getSubjectList();
        getTagList();
        getPhoto();
    }

    private void getPhoto() {
        String url = ConstantValues.API_HOST + "/api/portfoliov4/photos/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("student_id", studentPortfolio.getStudent_id()+"");
        Log.e("mcl",tags.size()+"tags.size");
        // center_tag carries the tag id list serialised by JsonUtils; subject_id carries the
        // current subject filter.
        params.put("center_tag", JsonUtils.toJson(tags));
        params.put("subject_id", subject_id+"");
        HttpManager.get(url, params, this, new HttpManager.OnResponse<List<ImageBean>>() {

            @Override
            public List<ImageBean> analyseResult(String body) {
                // The body must be a top-level JSON array, and each element maps to one ImageBean.
                JsonArray array = new JsonParser().parse(body).getAsJsonArray();
                ImageBean[] fromJson = JsonUtils.fromJson(array, ImageBean[].class);
                return Arrays.asList(fromJson);
            }

            @Override
            public void onSuccess(List<ImageBean> result) {
                // Replaces the list instead of appending, so a reload shows only the latest
                // result.
                imageBeanArrayList.clear();
                imageBeanArrayList.addAll(result);
                portfolioPhotoAdapter.notifyDataSetChanged();
            }
        });
    }


    private void getTagList() {
        String url = ConstantValues.API_HOST + "/api/portfoliov4/photo_center_tag/";
        ArrayMap<String, String> params = new ArrayMap<>();
        // Tags, like subjects, are listed for the current class id.
        params.put("klass_id", String.valueOf(currentClass.getId()));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<List<PortfolioTags.CenterTagsBean>>() {
            @Override
            public List<PortfolioTags.CenterTagsBean> analyseResult(String body) {
                JsonArray array = new JsonParser().parse(body).getAsJsonArray();
                PortfolioTags.CenterTagsBean[] fromJson = JsonUtils.fromJson(array, PortfolioTags.CenterTagsBean[].class);
                return Arrays.asList(fromJson);
            }

            @Override
            public void onSuccess(List<PortfolioTags.CenterTagsBean> result) {
                tagList.clear();
                // A local entry built with true is put first as the "all" item. Server tags
                // therefore start at index 1, and both the click handler and the subject picker
                // rely on that offset.
                tagList.add(new PortfolioTags.CenterTagsBean(true));
                tagList.addAll(result);
                // Every successful response builds a new popup and adapter over tagList.
                initTagPopWindow();
            }
        });
    }

    private void initTagPopWindow() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_tag_selector, null);
        popWindowTag = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popWindowTag.setOutsideTouchable(true);
        popWindowTag.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        //设置弹出窗体可获取焦点
        popWindowTag.setFocusable(true);
        //设置弹出窗体可接收触摸事件
        popWindowTag.setTouchable(true);
        popWindowTag.setAnimationStyle(R.style.ChildSelectPopAnim);
        RecyclerView rv_child_selector = (RecyclerView) view.findViewById(R.id.list_child_selector);
        rv_child_selector.setLayoutManager(new GridLayoutManager(act,3));
        tagAdapter = new PortfolioTagAdapter(tagList);
        tagAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0 && position > tagList.size() - 1) {
                    return;
                } else if (position == 0){
                    if (selectAll){
                        selectAll = false;
                        for (PortfolioTags.CenterTagsBean bean:tagList){
                            bean.setSelected(false);
                        }
                    }else {
                        selectAll = true;
                        for (PortfolioTags.CenterTagsBean bean:tagList){
                             bean.setSelected(true);
                        }
                    }
                }else {
                    // Tapping any other tag clears the "all" flag and entry, then toggles only
                    // that tag. For example, after select-all, tapping tag 2 leaves tags 1 and 3
                    // onward selected and tag 2 unselected.
                    selectAll = false;
                    tagList.get(0).setSelected(false);
                    if (tagList.get(position).isSelected()) {
                        tagList.get(position).setSelected(false);
                    } else {
                        tagList.get(position).setSelected(true);
                    }
                }
                //notify数据源
                tagAdapter.notifyDataSetChanged();
            }
        });
        rv_child_selector.setAdapter(tagAdapter);
    }

    private void getSubjectList() {
        String url = ConstantValues.API_HOST + "/api/portfoliov4/photo_subject/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("klass_id", String.valueOf(currentClass.getId()));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<List<Subject>>() {

            @Override
            public List<Subject> analyseResult(String body) {
                JsonArray array = new JsonParser().parse(body).getAsJsonArray();
                Subject[] fromJson = JsonUtils.fromJson(array, Subject[].class);
                return Arrays.asList(fromJson);
            }

            @Override
            public void onSuccess(List<Subject> result) {
                subjectList.clear();
                subjectList.addAll(result);
                initClassSelectPopWindow();
            }
        });
    }

    private void initClassSelectPopWindow() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_child_selector, null);
        popWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
        //设置弹出窗体可获取焦点
        popWindow.setFocusable(true);
        //设置弹出窗体可接收触摸事件
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.style.ChildSelectPopAnim);
        ListView lv_child_selector = (ListView) view.findViewById(R.id.list_child_selector);
        lv_child_selector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 && position > subjectList.size() - 1) {
                    return;
                }
                // Picking a subject also commits the tag choice: tags is rebuilt from the checked
                // entries from index 1 on. Changing tags in their popup alone never reloads
                // photos.
                tvClass.setText(subjectList.get(position).getName());
                subject_id = subjectList.get(position).getId();
                tags.clear();
                if (tagList != null && tagList.size() > 0){
                    // index 0 is the "select all" entry
                    for (int i = 1 ; i<tagList.size();i++){
                        if (tagList.get(i).isSelected()){
                            tags.add(tagList.get(i).getId());
                            Log.e("mcl",tagList.get(i).getName());
                        }
                    }
                }
                // With no network the old photos stay and only a toast appears, although
                // subject_id and tags have already been updated for the next load.
                if (CommonUtils.isNetworkConnected()) {
                    // The grid is emptied first so stale photos are not shown while the new
                    // request runs.
                    imageBeanArrayList.clear();
                    portfolioPhotoAdapter.notifyDataSetChanged();
                    getPhoto();
                } else {
                    PromptManager.showToast(R.string.open_network);
                }
                popWindow.dismiss();
            }
        });
        adapter = new SubjectSelectorAdapter(subjectList);
        lv_child_selector.setAdapter(adapter);
    }

    /**
     * Only the tag label is bound here; a tap toggles the tag popup, which appears below that
     * label.
     */
    @OnClick({R.id.tv_select_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_tag:
                if (popWindowTag != null && popWindowTag.isShowing()) {
                    dismiss1();
                } else {
                    show1();
                }
                break;
        }
    }

    public void dismiss1() {
        if (popWindowTag != null) {
            popWindowTag.dismiss();
        }
    }

    /**
     * Same guards as show: nothing happens until the tag list has loaded or while the popup is
     * already open.
     */
    public void show1() {
        if (null != popWindowTag) {
            if (popWindowTag.isShowing()) return;
            if (tagAdapter != null) tagAdapter.notifyDataSetChanged();
            popWindowTag.showAsDropDown(tvSelectTag);
        }
    }
}
