/*
 * Builds a staff-development home screen from many independent HTTP requests made through
 * HttpManager. The sections are a banner carousel, a course-category menu, training columns,
 * latest, hot and specially recommended courses, blog posts, and training-camp and teacher-gift
 * entries. onBindFinish sets up the adapters and fires the first round of requests.
 * Pull-to-refresh repeats most of them, and onResume re-checks a new-course flag. Each request
 * parses its raw body in analyseResult and copies the result into a list field that an adapter is
 * built over in onSuccess. Most requests also show a loading dialog in onStart and hide it again
 * later. Item and banner clicks turn entries into lesson beans or web URLs and start the matching
 * activity.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.HttpStatusBean;
import com.draralia.teacher.china.model.teacherdevelop.BlogModel;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.model.teacherdevelop.NewCourseRedBean;
import com.draralia.teacher.china.model.teacherdevelop.ParentTypeModel;
import com.draralia.teacher.china.model.teacherdevelop.TeacherBannerBean;
import com.draralia.teacher.china.model.teacherdevelop.TeacherIsShowDialogBean;
import com.draralia.teacher.china.model.teacherdevelop.TeacherSpecialSonBean;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampManager;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.home.MainWebActivity;
import com.draralia.teacher.china.module.pay.ScanQRCodeActivity;
import com.draralia.teacher.china.module.teacherdevelop.GameWebActivity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetailOfflineActivity;
import com.draralia.teacher.china.module.teacherdevelop.NewCourseCenterActivity;
import com.draralia.teacher.china.module.teacherdevelop.NewHotLessonActivity;
import com.draralia.teacher.china.module.teacherdevelop.NewTeacherLessonActivity;
import com.draralia.teacher.china.module.teacherdevelop.ParentCenterWebActivity;
import com.draralia.teacher.china.module.teacherdevelop.SpecialListActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.BlogListAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TeacherDevelopHomeListAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TeacherDeveloperParentSpecialAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TeacherTopIconAdapter;
import com.draralia.teacher.china.module.teacherdevelop.dialog.PointsShowDialog;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.TrainCampListActivity;
import com.draralia.teacher.china.util.GlideImageLoader;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.SpecialGlideImageLoader;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the section lists as fields and hands the same list objects to their adapters. Every
 * refresh therefore mutates these lists in place and then notifies the adapter, instead of
 * building new lists.
 */
public class SwParentCenterHomeFragment extends BaseFragment {
    /**
     * ButterKnife injects the annotated views below when onCreateView binds this fragment. They
     * can be used only until onDestroyView unbinds them.
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_month)
    RecyclerView rvMonth;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_blog)
    RecyclerView rv_blog;
    @BindView(R.id.rv_recomment)
    RecyclerView rvRecomment;
    @BindView(R.id.tv_lesson_more)
    TextView tv_lesson_more;
    @BindView(R.id.tv_blog_more)
    TextView tv_blog_more;
    @BindView(R.id.teacher_look_more)
    TextView teacherLookMore;

    @BindView(R.id.hold_use)
    ImageView holdUse;
    @BindView(R.id.staff_edu)
    ImageView staff_edu;
    @BindView(R.id.tv_news_message)
    TextView tvNewMessage;
    @BindView(R.id.rv_infant_menu)
    RecyclerView rvInfantMenu;
    @BindView(R.id.rl_infant_menu)
    RelativeLayout rlInfantMenu;

    @BindView(R.id.tv_hot_more)
    TextView tvHotMore;
    @BindView(R.id.tv_recomment_more)
    TextView tvRecommentMore;
    @BindView(R.id.rl_recomment)
    RelativeLayout rlRecommend;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;

    /**
     * Adapter for the horizontal training-column row in rvMonth, built over monthList.
     */
    private TeacherDeveloperParentSpecialAdapter updateLogAdapter;
    /**
     * Filled by initSpecial, which appends without clearing. It is safe only because initSpecial
     * runs once from onBindFinish and is not part of the refresh.
     */
    private ArrayList<TeacherSpecialSonBean.ResultBean> monthList = new ArrayList<>();
    /**
     * Image URLs for the banner, in the same order as bannerList. A banner click uses its position
     * to index bannerList, so the two lists must be filled together.
     */
    private ArrayList<String> bannersString = new ArrayList<>();
    /**
     * Accumulates pages of latest courses. showData clears it only when page is 1.
     */
    private List<LessonListBean.ResultNoCourseKindBean> detailList = new ArrayList<>();//最新课程

    private TeacherDevelopHomeListAdapter lessonListAdapter;
    /**
     * Hot courses, replaced on each response by showHotData.
     */
    private List<LessonListBean.ResultNoCourseKindBean> detaiHotlList = new ArrayList<>();//热门推荐
    private TeacherDevelopHomeListAdapter lessonHotListAdapter;
    /**
     * Specially recommended courses, replaced on each response by showRecommendData.
     */
    private List<LessonListBean.ResultNoCourseKindBean> detaiRecommendlList = new ArrayList<>();//特别推荐
    private TeacherDevelopHomeListAdapter lessonRecommendListAdapter;
    /**
     * Banner entries whose positions match the images in bannersString.
     */
    private List<TeacherBannerBean.ResultBean> bannerList = new ArrayList<>();

    /**
     * Page sent by initData. It starts at 1, is reset to 1 by a refresh and is increased by
     * load-more.
     */
    private int page = 1, page_size = 10;
    /**
     * Set from the game-permission response. Only the value 1 lets the game page open. A missing
     * field, a null body or a failed request all leave it at 0.
     */
    private int useGame = 0; //是否可以使用游戏
    /**
     * Set once the game-permission request reaches onCompleted.
     */
    private boolean isCompelete = false;

    private BlogListAdapter blogListAdapter;
    private List<BlogModel.ResultBean> blogList = new ArrayList<>();
    private TeacherTopIconAdapter teacherTopIconAdapter;
    /**
     * Category menu items built from the getLevelList response. The same list object is handed to
     * teacherTopIconAdapter.
     */
    private ArrayList<ChildTypeModel> course_category = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Binding made in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder1;
    /**
     * Written in getLevelList's analyseResult from the "on_off" field. It is then read in
     * onSuccess of the same request to decide whether the menu is shown.
     */
    private boolean isShowMenu;

    /**
     * Runs after the views are bound. initRecycle and hideInfantMenuAndInitMenuItem create the
     * adapters that the blog, column and category callbacks use, so they must stay ahead of the
     * requests that fill those lists.
     */
    @Override
    protected void onBindFinish() {
        // Passing false makes the completion callback only record the permission, without opening
        // the game or showing a dialog.
        getGameUseInfo(false);
        initRecycle();
        getBlogData();
        initBannerData();
        hideInfantMenuAndInitMenuItem();
        getLevelList();
        initSpecial();
        initHotData();
        initTrainCamp();
        initRecommendData();
        initData();
        // Load-more is switched off, so only the pull-down gesture reaches onRefresh.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to 1 makes showData clear detailList before adding the response, so
                // refreshed items replace the old ones instead of stacking after them.
                page = 1;
                // Banners and training columns are not requested again here, so they keep their
                // first-load contents across refreshes.
                getLevelList();
                initData();
                initHotData();
                initTrainCamp();
                initRecommendData();
                getBlogData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Moves on to the next batch of three courses. Because page is then above 1,
                // showData appends the batch instead of replacing the list.
                page++;
                initData();
            }
        });
        // Opens the full latest-course list with "isShowOrder" false. The hot list opened from
        // tv_hot_more passes true.
        tv_lesson_more.setOnClickListener(view -> {
            Intent intent = new Intent(act, NewHotLessonActivity.class);
            intent.putExtra("name", getResources().getString(R.string.latest_courses));
            intent.putExtra("isShowOrder", false);
            startActivity(intent);
        });
        tv_blog_more.setOnClickListener(view -> {
            // The session token goes into the "csrftoken" query parameter through the positional
            // placeholder %1$s.
            String url = ConstantValues.API_HOST + String.format("/staffdevelopment/wpl/?csrftoken=%1$s", GlobalParams.token);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", getResources().getString(R.string.string_blog_my));
            openActivity(ParentCenterWebActivity.class, bundle);
        });
        titleBar.setTitleColor("#262626");
        ImageView imgRightIcon = titleBar.getImgRightIcon();
        // The cast assumes the title bar's right icon sits in a RelativeLayout. Any other parent
        // type would throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgRightIcon.getLayoutParams();
        // Sizes the icon to 25 dp converted to pixels. For example, at density 3.0 this gives 25 ×
        // 3.0 + 0.5 = 75.5, which truncates to 75 px.
        layoutParams.height = dip2px(25);
        layoutParams.width = dip2px(25);
        // This top padding is 10 raw pixels, not dp, so its visible size changes with screen
        // density.
        imgRightIcon.setPadding(0, 10, 0, 0);
        imgRightIcon.setLayoutParams(layoutParams);
        // The scanner icon opens ScanQRCodeActivity with both "isAtt" and "isStaff" set to true.
        titleBar.setRightIconResource(R.drawable.teacher_main_sanner, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ScanQRCodeActivity.class);
                intent.putExtra("isAtt", true);
                intent.putExtra("isStaff", true);
                startActivity(intent);
            }
        });
        // Asks whether a prompt popup should be shown. The popup opens only if the response
        // qualifies.
        getDialogIsShow();
    }


    /**
     * Converts dp to the nearest whole pixel by adding 0.5 before the int cast truncates. For
     * example, 25 dp at density 2.75 gives 68.75 + 0.5 = 69.25, which becomes 69.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Fetches the learning-forum posts for the blog section. showBlogData keeps at most three of
     * them.
     */
    private void getBlogData() {
        HttpManager.get("/api/staffdevelopment/learning_forum/", act, new HttpManager.OnResponse<BlogModel>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog shown here is hidden in analyseResult, onFailed and onCompleted.
                // Whichever of these runs first dismisses it.
                showLoadDialog();
            }

            @Override
            public BlogModel analyseResult(String result) {
                cancelLoadDialog();
                return JsonUtils.fromJson(result, BlogModel.class);
            }

            @Override
            public void onSuccess(BlogModel blogModel) {
                // A null parse result leaves blogList and the adapter unchanged.
                if (blogModel != null) {
                    showBlogData(blogModel);
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String code, String message) {
                super.onFailed(httpStatusCode, code, message);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Clears blogList first so that repeated refreshes never accumulate posts. It then keeps the
     * first three entries: a result of 5 posts keeps indices 0, 1 and 2, while a result of 2 posts
     * keeps both. A null result leaves the list empty, and the adapter is still notified.
     */
    private void showBlogData(BlogModel model) {
        blogList.clear();
        if (model.getResult() != null) {
            if (model.getResult().size() > 3) {
                blogList.add(model.getResult().get(0));
                blogList.add(model.getResult().get(1));
                blogList.add(model.getResult().get(2));
            } else {
                blogList.addAll(model.getResult());
            }
        }
        blogListAdapter.notifyDataSetChanged();
    }

    /**
     * Wires the training-column row and the blog list to their adapters. Both adapters must exist
     * before initSpecial or getBlogData deliver data, because their callbacks call methods on
     * them.
     */
    private void initRecycle() {
        updateLogAdapter = new TeacherDeveloperParentSpecialAdapter(R.layout.item_parent_special_item, monthList, act);
        LinearLayoutManager manager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rvMonth.setLayoutManager(manager);
        rvMonth.setHasFixedSize(true);
        // Nested scrolling is off so that these inner lists move with the surrounding page instead
        // of scrolling on their own.
        rvMonth.setNestedScrollingEnabled(false);
        rvMonth.setAdapter(updateLogAdapter);

        updateLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because this adapter is built over
                // TeacherSpecialSonBean.ResultBean items.
                TeacherSpecialSonBean.ResultBean model = (TeacherSpecialSonBean.ResultBean) adapter.getItem(position);
                Intent intent = new Intent(act, SpecialListActivity.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("name", model.getName());
                startActivity(intent);
            }
        });

        blogListAdapter = new BlogListAdapter(R.layout.item_blog_home, blogList, act);
        LinearLayoutManager stringLayoutManagerList = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_blog.setLayoutManager(stringLayoutManagerList);
        rv_blog.setHasFixedSize(true);
        rv_blog.setNestedScrollingEnabled(false);
        rv_blog.setAdapter(blogListAdapter);

        // Indexing blogList by the click position matches the adapter's rows, because the adapter
        // was created over this same list.
        blogListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Builds the blog detail URL from the clicked post's id and the token. The %1$d
            // conversion needs an integral id value.
            String url = ConstantValues.API_HOST + String.format("/staffdevelopment/staffdetail/?id=%1$d&csrftoken=%2$s", blogList.get(position).getId(), GlobalParams.token);
            Bundle b = new Bundle();
            b.putString("url", url);
            b.putString("title", getResources().getString(R.string.string_blog_my_detail));
            openActivity(ParentCenterWebActivity.class, b);
        });
    }

    /**
     * ButterKnife routes clicks from these five views here. The two NewTeacherLessonActivity
     * entries differ only in title and in "kind": "2" for hold_use and "1" for the recommend link.
     * These are the same kind values used by initNewTeacherData and initRecommendData.
     */
    @OnClick({R.id.hold_use, R.id.teacher_look_more, R.id.staff_edu, R.id.tv_hot_more, R.id.tv_recomment_more})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.hold_use:
                Intent intent = new Intent(act, NewTeacherLessonActivity.class);
                intent.putExtra("name", getResources().getString(R.string.teacher_gift));
                intent.putExtra("kind", "2");
                startActivity(intent);
                break;
            case R.id.teacher_look_more:
                Intent intentSpecail = new Intent(act, SpecialListActivity.class);
                startActivity(intentSpecail);
                break;
            case R.id.staff_edu:
                Intent trainCampIntent = new Intent(act, TrainCampListActivity.class);
                startActivity(trainCampIntent);
                break;
            case R.id.tv_hot_more:
                Intent intent2 = new Intent(act, NewHotLessonActivity.class);
                intent2.putExtra("name", getResources().getString(R.string.teacher_hot));
                intent2.putExtra("isShowOrder", true);
                startActivity(intent2);
                break;
            case R.id.tv_recomment_more:
                Intent intent3 = new Intent(act, NewTeacherLessonActivity.class);
                intent3.putExtra("name", getResources().getString(R.string.teacher_recommend));
                intent3.putExtra("kind", "1");
                startActivity(intent3);
                break;
        }
    }

    /**
     * 判断用户是否可以使用老师端游戏
     */
    private void getGameUseInfo(boolean isClick) {
        // Asks the server whether game use is allowed. isClick decides whether completion only
        // stores the answer or also acts on it by opening the game or showing a notice.
        HttpManager.post("/api/staffdevelopment/learning_game/is_use_game/", act, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String result) {
                // Parses the body as a JSON object. A body that is not a JSON object makes
                // getAsJsonObject throw.
                JsonParser parser = new JsonParser();
                return parser.parse(result).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (jsonObject != null) {
                    if (jsonObject.has("use_game")) {
                        // Keeps the server's integer as is. Only the value 1 is treated as
                        // permission later.
                        useGame = jsonObject.get("use_game").getAsInt();
                    } else {
                        useGame = 0;
                    }
                } else {
                    useGame = 0;
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String code, String message) {
                super.onFailed(httpStatusCode, code, message);
                useGame = 0;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Reads useGame after onSuccess or onFailed has set it for this request.
                isCompelete = true;
                if (isClick) {
                    if (useGame == 1) {
                        // Game home URL with the token as the "csrftoken" parameter, opened in
                        // GameWebActivity.
                        String url = ConstantValues.API_HOST + String.format("/staffdevelopment/game/home/?csrftoken=%1$s", GlobalParams.token);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        openActivity(GameWebActivity.class, bundle);
                    } else {
                        // Any value other than 1 shows the function_tip notice instead of the
                        // game.
                        initLogoutDialog();
                    }
                }
            }
        });
    }

    /**
     * Configures the carousel from a server response. The delay is the response's time multiplied
     * by 1000, so a time of 3 gives 3000 ms. A null bean gives 2000 ms.
     */
    private void initBanner(TeacherBannerBean bannerBean) {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new SpecialGlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        if (bannerBean != null) {
            // getTime is treated as seconds here, and the carousel expects milliseconds.
            banner.setDelayTime(bannerBean.getTime() * 1000);
        } else {
            banner.setDelayTime(2000);
        }
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // A banner without a URL opens a lesson detail page chosen by kind. Kind 3 opens
        // LessonDetailOfflineActivity and kind 1 opens LessonDetail2Activity. Any other kind does
        // nothing. A banner with a URL opens it in MainWebActivity.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position comes from the image list. It indexes bannerList correctly because
                // both lists were filled in the same loop in initBannerData.
                TeacherBannerBean.ResultBean bean = bannerList.get(position);
                if (TextUtils.isEmpty(bean.getUrl())) {
                    // Copies name, id, has_lesson and kind into the bean type that the detail
                    // activities read from the "lesson" extra.
                    LessonListBean.ResultBean bean1 = new LessonListBean.ResultBean();
                    bean1.setName(bean.getName());
                    bean1.setId(bean.getId());
                    bean1.setHas_lesson(bean.getHas_lesson());
                    bean1.setKind(bean.getKind());
                    if (bean1.getKind() == 3) {
                        Intent intent = new Intent(act, LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson", bean1);
                        act.startActivity(intent);
                    } else if (bean1.getKind() == 1) {
                        Intent intent = new Intent(act, LessonDetail2Activity.class);
                        intent.putExtra("lesson", bean1);
                        act.startActivity(intent);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getUrl());
                    openActivity(MainWebActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Fallback carousel holding one fixed image. It uses a plain GlideImageLoader, a 5-second
     * delay and a click handler that does nothing.
     */
    private void initEmptyBanner() {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        bannersString.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587633979255&di=fe302c68eaa3c6b627574c0872975c55&imgtype=0&src=http%3A%2F%2Fi1.sinaimg.cn%2FIT%2F2010%2F0419%2F201041993511.jpg");
        // Right after the add the list holds at least one entry, so this branch shows and starts
        // the banner.
        if (bannersString != null && bannersString.size() != 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setImages(bannersString);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the banner settings. When the response has a result list, it rebuilds both bannerList
     * and bannersString from it.
     */
    private void initBannerData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        HttpManager.get("/api/staffdevelopment/banner_setting/app_list/", map, act, new HttpManager.OnResponse<TeacherBannerBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public TeacherBannerBean analyseResult(String result) {
                return JsonUtils.fromJson(result, TeacherBannerBean.class);
            }

            @Override
            public void onSuccess(TeacherBannerBean teacherBannerBean) {
                // A null response or null result leaves the banner in whatever state it already
                // had.
                if (teacherBannerBean != null && teacherBannerBean.getResult() != null) {
                    bannersString.clear();
                    bannerList.clear();
                    bannerList.addAll(teacherBannerBean.getResult());
                    // Adds one image URL per banner, in server order, keeping the indexes aligned
                    // with bannerList.
                    for (TeacherBannerBean.ResultBean resultBean : teacherBannerBean.getResult()) {
                        bannersString.add(resultBean.getQiniu_url());
                    }
                    // An empty result list falls back to initEmptyBanner instead of showing an
                    // empty carousel.
                    if (bannersString != null && bannersString.size() != 0) {
                        initBanner(teacherBannerBean);
                        banner.setVisibility(View.VISIBLE);
                        banner.setImages(bannersString);
                        banner.start();
                    } else {
                        initEmptyBanner();
                    }
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String code, String message) {
                super.onFailed(httpStatusCode, code, message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * Creates the category menu adapter over the emptied course_category list. Whether the menu
     * row is visible is decided later, by getLevelList's response.
     */
    private void hideInfantMenuAndInitMenuItem() {
        course_category.clear();
        teacherTopIconAdapter = new TeacherTopIconAdapter(R.layout.teacher_item_infant_menu, course_category, act);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rvInfantMenu.setLayoutManager(linearLayoutManager);
        rvInfantMenu.setHasFixedSize(true);
        rvInfantMenu.setNestedScrollingEnabled(false);
        rvInfantMenu.setAdapter(teacherTopIconAdapter);

        teacherTopIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because course_category holds ChildTypeModel items. The id and
                // name are passed on to NewCourseCenterActivity.
                ChildTypeModel model = (ChildTypeModel) adapter.getItem(position);
                Intent intent = new Intent(act, NewCourseCenterActivity.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("name", model.getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Re-checks the new-course flag every time the fragment resumes, so the badge reflects courses
     * added while the user was elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        getInfomation();
    }

    /**
     * Builds a new non-cancelable notice dialog on each call and replaces the stored reference.
     * Only the OK button dismisses it.
     */
    private void initLogoutDialog() {
        logoutDialog = (new android.support.v7.app.AlertDialog.Builder(getActivity())).
                setMessage(getResources().getString(R.string.function_tip))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).create();
        logoutDialog.show();
    }

    private AlertDialog logoutDialog;

    /**
     * Fetches the training columns and appends them to monthList. setNewData is then given the
     * same list object again.
     */
    private void initSpecial() {
        ArrayMap<String, String> map = new ArrayMap<>();
        HttpManager.get("/api/staffdevelopment/training_column/training_columns/", map, act, new HttpManager.OnResponse<TeacherSpecialSonBean>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public TeacherSpecialSonBean analyseResult(String result) {
                return JsonUtils.fromJson(result, TeacherSpecialSonBean.class);
            }

            @Override
            public void onSuccess(TeacherSpecialSonBean teacherMonthLogBean) {
                if (teacherMonthLogBean != null && teacherMonthLogBean.getResult() != null) {
                    monthList.addAll(teacherMonthLogBean.getResult());
                    updateLogAdapter.setNewData(monthList);
                    updateLogAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String code, String message) {
                super.onFailed(httpStatusCode, code, message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * Requests one page of three latest courses. page comes from the field, and "is_app" is "2".
     */
    private void initData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", page + "");
        map.put("size", "3");
        map.put("is_app", "2");
        HttpManager.get("/api/staffdevelopment/traincourse/more_courses/", map, act, new HttpManager.OnResponse<LessonListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public LessonListBean analyseResult(String result) {
                return JsonUtils.fromJson(result, LessonListBean.class);
            }

            @Override
            public void onSuccess(LessonListBean lessonListBean) {
                if (lessonListBean != null) {
                    showData(lessonListBean);
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String code, String message) {
                super.onFailed(httpStatusCode, code, message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The loading dialog for this request is hidden only here, not in analyseResult.
                cancelLoadDialog();
            }
        });
    }

    /**
     * 显示最新课程
     */
    private void showData(LessonListBean lessonListBean) {
        /**
         * 首页最新课程
         */
        if (page == 1) {
            // Page 1 replaces the list. Any later page is appended after the items already shown.
            detailList.clear();
        }
        // A null result adds nothing. The adapter is still created or refreshed below.
        final List<LessonListBean.ResultNoCourseKindBean> dataBeanList = lessonListBean.getResult();
        if (dataBeanList != null) {
            detailList.addAll(dataBeanList);
        }
        // The adapter and its click handler are created once, on the first response. Later
        // responses only push the same list again and notify.
        if (lessonListAdapter == null) {
            lessonListAdapter = new TeacherDevelopHomeListAdapter(R.layout.fragment_teacherdev_new_home_list_item, detailList, getActivity());
            // Anonymous LinearLayoutManager that always reports vertical scrolling as possible.
            rvList.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LessonListBean.ResultNoCourseKindBean resultBean = (LessonListBean.ResultNoCourseKindBean) adapter.getItem(position);
                    // Converts the list item into the ResultBean that the detail activities
                    // expect. Kind 3 opens the offline detail, kind 1 opens LessonDetail2Activity,
                    // and any other kind is ignored.
                    LessonListBean.ResultBean bean = new LessonListBean.ResultBean();
                    bean.setName(resultBean.getName());
                    bean.setId(resultBean.getId());
                    bean.setHas_lesson(resultBean.getHas_lesson());
                    bean.setKind(resultBean.getKind());
                    if (bean.getKind() == 3) {
                        Intent intent = new Intent(getActivity(), LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson", bean);
                        getActivity().startActivity(intent);
                    } else if (bean.getKind() == 1) {
                        Intent intent = new Intent(getActivity(), LessonDetail2Activity.class);
                        intent.putExtra("lesson", bean);
                        getActivity().startActivity(intent);
                    }
                }
            });
            rvList.setHasFixedSize(true);
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }
        // The empty view is set only when the first page comes back with nothing. An empty later
        // page keeps the items already loaded.
        if (page == 1 && detailList != null && detailList.isEmpty()) {
            lessonListAdapter.setEmptyView(getEmptyView());
            lessonListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 热门课程
     */
    private void initHotData() {
        // Uses the same endpoint as initData but is fixed at page 1, size 3, with "order" set to
        // "1".
        final ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", "1");
        map.put("size", "3");
        map.put("is_app", "2");
        map.put("order", "1");
        HttpManager.get("/api/staffdevelopment/traincourse/more_courses/", map, act, new HttpManager.OnResponse<LessonListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public LessonListBean analyseResult(String result) {
                cancelLoadDialog();
                return JsonUtils.fromJson(result, LessonListBean.class);
            }

            @Override
            public void onSuccess(LessonListBean lessonListBean) {
                if (lessonListBean != null) {
                    showHotData(lessonListBean);
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String code, String message) {
                super.onFailed(httpStatusCode, code, message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * 显示热门数据
     */
    private void showHotData(LessonListBean lesonListBean) {
        // Replaces the hot list on every response. Unlike the latest and recommended sections, a
        // new adapter is built each time.
        detaiHotlList.clear();
        List<LessonListBean.ResultNoCourseKindBean> dataBeanList = lesonListBean.getResult();
        if (dataBeanList != null) {
            detaiHotlList.addAll(dataBeanList);
        }
        // The previous adapter, if any, is discarded when setAdapter is called below.
        lessonHotListAdapter = new TeacherDevelopHomeListAdapter(R.layout.fragment_teacherdev_new_home_list_item, detaiHotlList, getActivity());
        // Any exception while setting the layout manager is printed, and setup continues with the
        // adapter.
        try {
            rvHot.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        lessonHotListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LessonListBean.ResultNoCourseKindBean resultBean = (LessonListBean.ResultNoCourseKindBean) adapter.getItem(position);
                LessonListBean.ResultBean bean = new LessonListBean.ResultBean();
                bean.setName(resultBean.getName());
                bean.setId(resultBean.getId());
                bean.setHas_lesson(resultBean.getHas_lesson());
                bean.setKind(resultBean.getKind());
                if (bean.getKind() == 3) {
                    Intent intent = new Intent(getActivity(), LessonDetailOfflineActivity.class);
                    intent.putExtra("lesson", bean);
                    getActivity().startActivity(intent);
                } else if (bean.getKind() == 1) {
                    Intent intent = new Intent(getActivity(), LessonDetail2Activity.class);
                    intent.putExtra("lesson", bean);
                    getActivity().startActivity(intent);
                }
            }
        });
        rvHot.setHasFixedSize(true);
        rvHot.setNestedScrollingEnabled(false);
        rvHot.setFocusable(false);
        rvHot.setAdapter(lessonHotListAdapter);
        // With no hot courses the shared empty layout is shown in place of rows.
        if (detaiHotlList != null && detaiHotlList.isEmpty()) {
            lessonHotListAdapter.setEmptyView(getEmptyView());
            lessonHotListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 特别推荐
     */
    private void initRecommendData() {
        // Requests module courses of kind "1", page 1, size 3, for the special-recommend section.
        final ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", "1");
        map.put("size", "3");
        map.put("kind", "1");
        HttpManager.get("/api/staffdevelopment/mobile_settings/module_courses/", map, act, new HttpManager.OnResponse<LessonListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public LessonListBean analyseResult(String result) {
                cancelLoadDialog();
                return JsonUtils.fromJson(result, LessonListBean.class);
            }

            @Override
            public void onSuccess(LessonListBean lessonListBean) {
                if (lessonListBean != null) {
                    // The server's on_off switch controls the "more" link. When it is off, the
                    // result is emptied in place so that showRecommendData shows the empty view.
                    if (lessonListBean.isOn_off()) {
                        tvRecommentMore.setVisibility(View.VISIBLE);
                    } else {
                        tvRecommentMore.setVisibility(View.GONE);
                        if (lessonListBean.getResult() != null) {
                            lessonListBean.getResult().clear();
                        }
                    }
                    showRecommendData(lessonListBean);
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String code, String message) {
                super.onFailed(httpStatusCode, code, message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // The pull-to-refresh indicator stops when this request completes, whether or not
                // the other refresh requests have returned yet.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Reads the training-camp settings. The show flag controls the staff_edu entry image, and the
     * manage-learner flag is stored in preferences.
     */
    private void initTrainCamp() {
        HttpManager.get("/api/staffdevelopment/training_camp/my_training_camps/", new ArrayMap<String, String>(), act, new HttpManager.OnResponse<TrainCampManager>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public TrainCampManager analyseResult(String result) {
                return JsonUtils.fromJson(result, TrainCampManager.class);
            }

            @Override
            public void onSuccess(TrainCampManager trainCampManager) {
                if (trainCampManager != null) {
                    if (trainCampManager.isShow()) {
                        staff_edu.setVisibility(View.VISIBLE);
                        // Picks the Chinese or English image according to Utils.isZh for the
                        // current context.
                        if (Utils.isZh(act)) {
                            staff_edu.setBackgroundResource(R.drawable.teacher_recommend_zh);
                        } else {
                            staff_edu.setBackgroundResource(R.drawable.teacher_recommend_en);
                        }
                    } else {
                        staff_edu.setVisibility(View.GONE);
                    }
                    if (trainCampManager.isManage_learner()) {
                        // Stores the manage_learner flag under the key "show_study_show".
                        SharePrefUtils.saveBoolean("show_study_show", true);
                    } else {
                        SharePrefUtils.saveBoolean("show_study_show", false);
                    }
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String code, String message) {
                super.onFailed(httpStatusCode, code, message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * Requests module courses of kind "2". When on_off is true it shows holdUse with the image
     * that matches the language. When on_off is false it leaves holdUse's visibility unchanged.
     */
    private void initNewTeacherData() {
        final ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", "1");
        map.put("size", "3");
        map.put("kind", "2");
        HttpManager.get("/api/staffdevelopment/mobile_settings/module_courses/", map, act, new HttpManager.OnResponse<LessonListBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public LessonListBean analyseResult(String result) {
                return JsonUtils.fromJson(result, LessonListBean.class);
            }

            @Override
            public void onSuccess(LessonListBean lessonListBean) {
                if (lessonListBean != null) {
                    if (lessonListBean.isOn_off()) {
                        holdUse.setVisibility(View.VISIBLE);
                        if (Utils.isZh(act)) {
                            holdUse.setBackgroundResource(R.drawable.teacher_recommend_zh);
                        } else {
                            holdUse.setBackgroundResource(R.drawable.teacher_recommend_en);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String code, String message) {
                super.onFailed(httpStatusCode, code, message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * 显示特别推荐
     */
    private void showRecommendData(LessonListBean lessonListBean) {
        // Replaces the recommended list with the response. A null result leaves it empty.
        detaiRecommendlList.clear();
        final List<LessonListBean.ResultNoCourseKindBean> dataBeanList = lessonListBean.getResult();
        if (dataBeanList != null) {
            detaiRecommendlList.addAll(dataBeanList);
        }
        // The adapter is created once, like the latest-course list. Later responses reuse it with
        // setNewData and notify.
        if (lessonRecommendListAdapter == null) {
            lessonRecommendListAdapter = new TeacherDevelopHomeListAdapter(R.layout.fragment_teacherdev_new_home_list_item, detaiRecommendlList, getActivity());
            rvRecomment.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonRecommendListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LessonListBean.ResultNoCourseKindBean resultBean = (LessonListBean.ResultNoCourseKindBean) adapter.getItem(position);
                    LessonListBean.ResultBean bean = new LessonListBean.ResultBean();
                    bean.setName(resultBean.getName());
                    bean.setId(resultBean.getId());
                    bean.setHas_lesson(resultBean.getHas_lesson());
                    bean.setKind(resultBean.getKind());
                    if (bean.getKind() == 3) {
                        Intent intent = new Intent(getActivity(), LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson", bean);
                        getActivity().startActivity(intent);
                    } else if (bean.getKind() == 1) {
                        Intent intent = new Intent(getActivity(), LessonDetail2Activity.class);
                        intent.putExtra("lesson", bean);
                        getActivity().startActivity(intent);
                    }
                }
            });
            rvRecomment.setHasFixedSize(true);
            rvRecomment.setNestedScrollingEnabled(false);
            rvRecomment.setFocusable(false);
            rvRecomment.setAdapter(lessonRecommendListAdapter);
        } else {
            lessonRecommendListAdapter.setNewData(detaiRecommendlList);
            lessonRecommendListAdapter.notifyDataSetChanged();
        }
        // An empty list, including one emptied because on_off was false, shows the shared empty
        // layout.
        if (detaiRecommendlList != null && detaiRecommendlList.isEmpty()) {
            lessonRecommendListAdapter.setEmptyView(getEmptyView());
            lessonRecommendListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates a new empty-state view on each call with no parent, so each adapter gets its own
     * instance.
     */
    private View getEmptyView() {
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }

    /**
     * Layout that the base fragment inflates for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parent_center_home_sw;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds ButterKnife to the view built by the base class. The binding is kept so that
        // onDestroyView can release it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings after the base class has torn down the view.
        unbinder1.unbind();
    }

    /**
     * Shows the server-supplied popup. The content is trimmed, so a null content value would throw
     * here. A positive click reports the popup's id through saveThree before dismissing. A
     * negative click only dismisses, so the server is not told.
     */
    private void showCompleteDialog(TeacherIsShowDialogBean.DataBean data) {
        PointsShowDialog dialog = new PointsShowDialog(act);
        dialog.setMessage(data.getContent().trim()).setImageUrl(data.getImage()).setTitle(data.getName()).setNative("").setPositive("").setSingle(false).setOnClickBottomListener(new PointsShowDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                saveThree(data.getId());
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Requests the prompt popup with "is_app" set to "1". The popup is shown only when status is
     * 1, data is present and data's on_off is true.
     */
    private void getDialogIsShow() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("is_app", "1");
        HttpManager.get("/api/staffdevelopment/mobile_settings/prompt_popup/", map, act, new HttpManager.OnResponse<TeacherIsShowDialogBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public TeacherIsShowDialogBean analyseResult(String result) {
                return JsonUtils.fromJson(result, TeacherIsShowDialogBean.class);
            }

            @Override
            public void onSuccess(TeacherIsShowDialogBean dataBean) {
                if (dataBean != null) {
                    if (dataBean.getStatus() == 1 && dataBean.getData() != null) {
                        if (dataBean.getData().isOn_off()) {
                            showCompleteDialog(dataBean.getData());
                        }
                    }
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String code, String message) {
                super.onFailed(httpStatusCode, code, message);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * Posts a JSON body of the form {"id": id} for the closed popup. analyseResult returns null
     * for a body that is not valid JSON, and onSuccess then does nothing.
     */
    private void saveThree(int id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        HttpManager.post("/api/staffdevelopment/mobile_settings/appclose_prompt_popup/", jsonObject, this, new HttpManager.OnResponse<HttpStatusBean>() {

            @Override
            public HttpStatusBean analyseResult(String result) {
                boolean isCorrectJson = JsonUtils.isGoodJson(result);
                if (isCorrectJson) {
                    return JsonUtils.fromJson(result, HttpStatusBean.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(HttpStatusBean httpStatusBean) {
                if (httpStatusBean != null) {
                    int status = httpStatusBean.getStatus();
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String code, String message) {
                super.onFailed(httpStatusCode, code, message);
            }

            @Override
            public void onErrorMsgBody(String msg) {
                super.onErrorMsgBody(msg);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * 获取课程分类菜单
     */
    private void getLevelList() {
        // Cleared when the request starts and again when it returns, so the refilled list holds
        // only this response's categories and a refresh never doubles them.
        course_category.clear();
        final ArrayMap<String, String> map = new ArrayMap<>();
        map.put("is_app", "1");
        // Passes the fragment itself as the request's context argument, where most other requests
        // here pass act.
        HttpManager.get("/api/staffdevelopment/course_type_setting/", map, this, new HttpManager.OnResponse<List<ParentTypeModel>>() {
            @Override
            public List<ParentTypeModel> analyseResult(String result) {
                List<ParentTypeModel> list = new ArrayList<>();
                JsonParser parser = new JsonParser();
                JsonObject object1 = parser.parse(result).getAsJsonObject();
                // Reads "on_off" before checking anything else. A body without that field makes
                // getAsBoolean throw on the missing element.
                isShowMenu = object1.get("on_off").getAsBoolean();
                if (object1.has("course_types")) {
                    // Maps the "course_types" array into ParentTypeModel objects. Without that key
                    // the method returns null, and onSuccess then leaves the menu untouched.
                    list.addAll(Arrays.asList(JsonUtils.fromJson(object1.get("course_types").getAsJsonArray(), ParentTypeModel[].class)));
                    return list;
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(List<ParentTypeModel> parentTypeModels) {
                if (parentTypeModels != null) {
                    // When on_off is false, the menu row is hidden and the category list is left
                    // as the earlier clear made it.
                    if (isShowMenu) {
                        rlInfantMenu.setVisibility(View.VISIBLE);
                        course_category.clear();
                        for (ParentTypeModel model : parentTypeModels) {
                            // Flattens each category to its node's name, id and image, which are
                            // the fields the top-icon adapter and the NewCourseCenterActivity
                            // click use.
                            course_category.add(new ChildTypeModel(model.getNode().getName(), model.getNode().getId(),model.getNode().getImage()));
                        }
                        teacherTopIconAdapter.setNewData(course_category);
                        teacherTopIconAdapter.notifyDataSetChanged();
                    } else {
                        rlInfantMenu.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void getInfomation() {
        // Calls the more_courses endpoint with no parameters and parses the body as
        // NewCourseRedBean. Only the have_new_course flag is read.
        HttpManager.get("/api/staffdevelopment/traincourse/more_courses/", new ArrayMap<String, String>(), this, new HttpManager.OnResponse<NewCourseRedBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public NewCourseRedBean analyseResult(String result) {
                return JsonUtils.fromJson(result, NewCourseRedBean.class);
            }

            @Override
            public void onSuccess(NewCourseRedBean newCourseRedBean) {
                if (newCourseRedBean != null) {
                    // Toggles the new-message badge to match the flag. A null response leaves the
                    // badge as it was.
                    if (newCourseRedBean.isHave_new_course()) {
                        tvNewMessage.setVisibility(View.VISIBLE);
                    } else {
                        tvNewMessage.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int httpStatusCode, String code, String message) {
                super.onFailed(httpStatusCode, code, message);
            }
        });
    }
}
