/*
 * Builds a home screen from several server requests: a paged lesson list, a forum list cut to its
 * first three posts, a horizontal row of training columns, a single-image banner and a fixed
 * four-entry menu grid. onBindFinish runs once the views are bound. It creates the adapters before
 * starting the requests, because the asynchronous callbacks write into the adapters' backing
 * lists. Pull-to-refresh resets the page to 1 and reloads only the lessons and the forum posts.
 * The game flag fetched at startup is shared with the menu's last entry, which either reuses the
 * cached flag or fetches it again and acts when that request completes.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InfantMenuItem;
import com.draralia.teacher.china.model.teacherdevelop.BlogModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.model.teacherdevelop.TeacherSpecialSonBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.home.adapter.InfantMenuAdapter;
import com.draralia.teacher.china.module.teacherdevelop.GameWebActivity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetailOfflineActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyHistoryActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyLessonsActivity;
import com.draralia.teacher.china.module.teacherdevelop.MyNewHomeWorkActivity;
import com.draralia.teacher.china.module.teacherdevelop.NewHotLessonActivity;
import com.draralia.teacher.china.module.teacherdevelop.SpecialListActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.BlogListAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TeacherDevelopHomeListAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TeacherDeveloperParentSpecialAdapter;
import com.draralia.teacher.china.util.GlideImageLoader;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.RecyclerOnItemTouchListener;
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
import java.util.List;

/**
 * Relies on the binding class to fill the unannotated view fields before onBindFinish runs.
 */
public class ParentCenterHomeFragment extends BaseFragment {
    Unbinder unbinder;
    /**
     * These view fields are set by the binding class and reset to null on unbind, so they must not
     * be touched before binding or after unbind.
     */
    RecyclerView rvList;
    TwinklingRefreshLayout refreshLayout;
    RecyclerView rvMonth;
    TextView tv_blog_more;
    TextView tv_lesson_more;
    /**
     * Replaced with a new dialog each time initLogoutDialog runs.
     */
    private    AlertDialog logoutDialog;
    TitleBar titleBar;
    private TeacherDevelopHomeListAdapter lessonListAdapter;
    private InfantMenuAdapter menuAdapter;
    /**
     * The menu click handler indexes this list by adapter position, so its order must match what
     * the adapter shows.
     */
    private List<InfantMenuItem> infantMenuItemList = new ArrayList<>();
    /**
     * Shared as the backing list of lessonListAdapter, so showData changes what the adapter
     * displays by mutating it in place.
     */
    private List<LessonListBean.ResultNoCourseKindBean> detailList = new ArrayList<>();
    /**
     * One-based page sent as the "page" parameter; page 1 means replace the list, any higher page
     * means append to it.
     */
    private int page = 1;
    private int page_size = 10;

    private TeacherDeveloperParentSpecialAdapter updateLogAdapter;
    /**
     * Only the value 1 opens the game page; 0, a missing key or a failed request shows the notice
     * dialog instead.
     */
    private int useGame = 0;//是否可以使用游戏开关
    /**
     * Becomes true once the first flag request finishes, whether it succeeded or failed, so later
     * taps on the last menu entry use the cached useGame.
     */
    private boolean isCompelete = false;

    private BlogListAdapter blogListAdapter;


    /**
     * Order matters here: initRecycle creates updateLogAdapter and blogListAdapter before
     * initSpecial and getBlogData issue requests whose callbacks notify those adapters.
     */
    @Override
    protected void onBindFinish() {
        getGameUseInfo(false);
        initRecycle();
        initBanner();
        hideInfantMenuAndInitMenuItem();
        initSpecial();
        initData();
        getBlogData();
        // Only pull-to-refresh is enabled on the layout; the onLoadMore branch below is kept in
        // the listener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to 1 makes showData clear detailList before adding the new results, so
                // a refresh replaces the list instead of appending to it.
                page = 1;
                initData();
                getBlogData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Advances to the next page so showData appends, for example page 2 adds items
                // 11–20 after the first ten; the forum list is still replaced.
                page++;
                initData();
                getBlogData();
            }
        });

        tv_lesson_more.setOnClickListener(v -> openActivity(NewHotLessonActivity.class));
    }

    /**
     * Fetches forum posts and shows the load dialog at start. The dialog is cancelled in
     * analyseResult, onFailed and onCompleted, so it closes on whichever path the request ends.
     */
    private void getBlogData() {
        HttpManager.get("/api/staffdevelopment/learning_forum/", act, new HttpManager.OnResponse<BlogModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public BlogModel analyseResult(String data) {
                // Closes the dialog as soon as the body arrives, before parsing.
                cancelLoadDialog();
                return JsonUtils.fromJson(data, BlogModel.class);
            }

            @Override
            public void onSuccess(BlogModel blogModel) {
                // A null parse result leaves the current three-post list unchanged.
                if (blogModel != null)
                    showBlogData(blogModel);

            }

            @Override
            public void onFailed(int code, String errorMsg, String data) {
                super.onFailed(code, errorMsg, data);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    private List<BlogModel.ResultBean> blogList = new ArrayList<>();

    /**
     * Keeps at most three posts. Five results become the first three, two results stay as both,
     * and a null result leaves the list empty. Clearing first makes each reload replace the list
     * rather than append to it.
     */
    private void showBlogData(BlogModel blogModel) {
        blogList.clear();
        if (blogModel.getResult() != null) {
            if (blogModel.getResult().size() > 3) {
                blogList.add(blogModel.getResult().get(0));
                blogList.add(blogModel.getResult().get(1));
                blogList.add(blogModel.getResult().get(2));
            } else {
                blogList.addAll(blogModel.getResult());
            }
        }

        // blogListAdapter was built over blogList, so an in-place change plus this notify is
        // enough to redraw.
        blogListAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the horizontal columns row and the vertical forum list. Each adapter gets the field
     * list itself, so later changes to monthList and blogList show through.
     */
    private void initRecycle() {
        updateLogAdapter = new TeacherDeveloperParentSpecialAdapter(R.layout.item_parent_special_item, monthList, act);
        LinearLayoutManager parentClassManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rvMonth.setLayoutManager(parentClassManager);
        rvMonth.setHasFixedSize(true);
        // With nested scrolling off, the list does not run its own nested scroll with its parents.
        rvMonth.setNestedScrollingEnabled(false);
        rvMonth.setAdapter(updateLogAdapter);
        updateLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到详情页面
                TeacherSpecialSonBean.ResultBean resultBean = (TeacherSpecialSonBean.ResultBean) adapter.getItem(position);
                // Passes the tapped column's id and name to the column list screen.
                Intent intent = new Intent(act, SpecialListActivity.class);
                intent.putExtra("id", resultBean.getId());
                intent.putExtra("name", resultBean.getName());
                startActivity(intent);
            }
        });

        blogListAdapter = new BlogListAdapter(R.layout.item_blog_home, blogList, act);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_blog.setLayoutManager(linearLayoutManager);
        rv_blog.setHasFixedSize(true);
        rv_blog.setNestedScrollingEnabled(false);
        rv_blog.setAdapter(blogListAdapter);

        // Taps on forum rows are accepted but start nothing.
        blogListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Wired by the binding class to the teacher_look_more view. It opens the column list with no
     * id or name extras, unlike a tap on a single column.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.teacher_look_more:
                startActivity(new Intent(act, SpecialListActivity.class));
                break;
        }
    }

    /**
     * POSTs for the game flag and parses the whole body as a JSON object. isClick tells
     * onCompleted whether a user tap is waiting, so the page or dialog opens only after the flag
     * is known.
     */
    private void getGameUseInfo(boolean isClick) {
        HttpManager.post("/api/staffdevelopment/learning_game/is_use_game/", act, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String data) {
                JsonParser parser = new JsonParser();
                return parser.parse(data).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Missing object or key falls back to 0, which leads to the notice dialog.
                if (jsonObject != null && jsonObject.has("use_game")) {

                    useGame = jsonObject.get("use_game").getAsInt();
                } else {
                    useGame = 0;
                }

            }

            @Override
            public void onFailed(int code, String errorMsg, String data) {
                super.onFailed(code, errorMsg, data);
                useGame = 0;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Marked complete even after a failure; useGame is then 0.
                isCompelete = true;
                if (isClick) {
                    if (useGame == 1) {
                        // The URL is API_HOST followed by
                        // "/staffdevelopment/game/home/?csrftoken=" and the current
                        // GlobalParams.token.
                        String url = ConstantValues.API_HOST + String.format("/staffdevelopment/game/home/?csrftoken=%1$s", GlobalParams.token);
                        Bundle args = new Bundle();
                        args.putString("url", url);
                        openActivity(GameWebActivity.class, args);
                    } else {
                        initLogoutDialog();
                    }

                }
            }
        });
    }

    /**
     * Adds nothing to the base behaviour; the lists are not reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    Banner banner;
    /**
     * Backing list of updateLogAdapter, filled only by initSpecial.
     */
    private ArrayList<TeacherSpecialSonBean.ResultBean> monthList = new ArrayList<>();
    private ArrayList<String> bannersString = new ArrayList<>();
    RecyclerView rvInfantMenu;
    RelativeLayout rlInfantMenu;

    /**
     * Configures a manually paged banner with a centred circle indicator and a click listener that
     * does nothing.
     */
    private void initBanner() {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(false);
        banner.setDelayTime(1500);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });

        // With this single entry added just before the check, the list is not empty here, so the
        // visible branch runs and the banner starts with one image.
        bannersString.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587633979255&di=fe302c68eaa3c6b627574c0872975c55&imgtype=0&src=http%3A%2F%2Fi1.sinaimg.cn%2FIT%2F2010%2F0419%2F201041993511.jpg");

        if (bannersString == null || bannersString.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setImages(bannersString);
            banner.start();
        }

    }

    /**
     * Builds the four menu entries, each with id 0 and distinguished only by its string resource,
     * which the click handler switches on.
     */
    private void hideInfantMenuAndInitMenuItem() {
        infantMenuItemList.clear();
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.my_course, R.string.my_course));
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.my_homework, R.string.my_homework));
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.study_recode, R.string.study_recode));
        infantMenuItemList.add(new InfantMenuItem(0, R.drawable.study_road, R.string.study_road));
        // Returning true consumes every touch on the wrapper layout so it does not handle the drag
        // itself; the grid inside still scrolls.
        rlInfantMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;//不让父类处理滑动事件，子RecyclerView可以滑动，否则只有RecyclerView的第一个item可以滑动
            }
        });
        // Four columns put all four entries on one row.
        rvInfantMenu.setLayoutManager(new GridLayoutManager(act, 4));

        menuAdapter = new InfantMenuAdapter(infantMenuItemList);
        rvInfantMenu.setAdapter(menuAdapter);
        // The touch helper reports an adapter position, which is used directly as an index into
        // infantMenuItemList.
        rvInfantMenu.addOnItemTouchListener(new RecyclerOnItemTouchListener(rvInfantMenu, new RecyclerOnItemTouchListener.OnTouchListener() {
            @Override
            public void onItemClick(View view, int position) {
                InfantMenuItem item = infantMenuItemList.get(position);
                // Created on every tap, though only some branches use newIntent or args.
                Intent newIntent = new Intent();
                Bundle args = new Bundle();
                switch (item.getNameId()) {
                    case R.string.my_course://我的课程
                        startActivity(new Intent(act, MyLessonsActivity.class));
                        break;
                    case R.string.my_homework://我的作业
                        newIntent.setClass(act, MyNewHomeWorkActivity.class);
                        startActivity(newIntent);
                        break;
                    case R.string.study_recode://我的学习记录
                        newIntent.setClass(act, MyHistoryActivity.class);
                        startActivity(newIntent);
                        break;
                    case R.string.study_road://我的学习课程路线
                        // If the startup request has not finished, a new request with isClick true
                        // is sent, and its onCompleted opens the page or dialog. Once isCompelete
                        // is set, the cached useGame is used without another request.
                        if (!isCompelete) {
                            getGameUseInfo(true);
                        } else {
                            if (useGame == 1) {
                                String url = ConstantValues.API_HOST + String.format("/staffdevelopment/game/home/?csrftoken=%1$s", GlobalParams.token);
                                args.putString("url", url);
                                openActivity(GameWebActivity.class, args);
                            } else {
                                initLogoutDialog();
                            }
                        }
                        break;
                }
            }
        }));

    }

    /**
     * Shows a non-cancelable notice with the function_tip text; only its OK button dismisses it.
     */
    private    void initLogoutDialog() {
        logoutDialog = new AlertDialog.Builder(getActivity())
                .setMessage(getResources().getString(R.string.function_tip))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
        logoutDialog.show();
    }

    /**
     * GETs the training columns with no query parameters and appends them to monthList.
     */
    private void initSpecial() {

        HttpManager.get("/api/staffdevelopment/training_column/training_columns/", new ArrayMap<String, String>(), act, new HttpManager.OnResponse<TeacherSpecialSonBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public TeacherSpecialSonBean analyseResult(String data) {
                return JsonUtils.fromJson(data, TeacherSpecialSonBean.class);
            }

            @Override
            public void onSuccess(TeacherSpecialSonBean resultBean) {
                if (resultBean == null || resultBean.getResult() == null) {
                    return;
                }
                // Appends rather than replaces. This is run only from onBindFinish, where
                // monthList starts empty, and the refresh listener does not call it.
                monthList.addAll(resultBean.getResult());

                // Passes the same list the adapter already holds, then redraws.
                updateLogAdapter.setNewData(monthList);
                updateLogAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String errorMsg, String data) {
                super.onFailed(code, errorMsg, data);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * Requests one lesson page with page, size and is_app=1. For example, page 2 sends
     * page=2&size=10&is_app=1.
     */
    private void initData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", page + "");
        map.put("size", page_size + "");
        map.put("is_app", "1");
        HttpManager.get("/api/staffdevelopment/traincourse/more_courses/", map, act, new HttpManager.OnResponse<LessonListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public LessonListBean analyseResult(String data) {
                cancelLoadDialog();
                return JsonUtils.fromJson(data, LessonListBean.class);
            }

            @Override
            public void onSuccess(LessonListBean resultBean) {
                if (resultBean == null) return;
                showData(resultBean);

            }

            @Override
            public void onFailed(int code, String errorMsg, String data) {
                super.onFailed(code, errorMsg, data);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Ends both the refresh and load-more indicators, since this callback does not
                // know which gesture started the request.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Bound by the binding class and used for the forum list in initRecycle.
     */
    RecyclerView rv_blog;

    /**
     * Page 1 clears detailList before adding, and later pages append. A null result adds nothing
     * but still updates the adapter.
     */
    private void showData(LessonListBean resultBean) {
        if (page == 1) this.detailList.clear();
        List<LessonListBean.ResultNoCourseKindBean> data = resultBean.getResult();
        if (data != null)
            this.detailList.addAll(data);

        // The lesson adapter and its click handling are created on the first successful response,
        // so rvList has no adapter until then.
        if (lessonListAdapter == null) {
            lessonListAdapter = new TeacherDevelopHomeListAdapter(R.layout.fragment_teacherdev_home_list_item, detailList, getActivity());
            LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            rvList.setLayoutManager(manager);
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //跳转到详情页面
                    LessonListBean.ResultNoCourseKindBean resultNoCourseKindBean
                            = (LessonListBean.ResultNoCourseKindBean) adapter.getItem(position);
                    // Copies four fields into a ResultBean sent as the "lesson" extra. Kind 3
                    // opens the offline detail screen and kind 1 the other detail screen; any
                    // other kind does nothing.
                    LessonListBean.ResultBean resultBean = new LessonListBean.ResultBean();
                    resultBean.setName(resultNoCourseKindBean.getName());
                    resultBean.setId(resultNoCourseKindBean.getId());
                    resultBean.setHas_lesson(resultNoCourseKindBean.getHas_lesson());
                    resultBean.setKind(resultNoCourseKindBean.getKind());
                    if (resultBean.getKind() == 3) {
                        Intent intent = new Intent(getActivity(), LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson", resultBean);
                        getActivity().startActivity(intent);
                    } else if (resultBean.getKind() == 1) {
                        Intent intent1 = new Intent(getActivity(), LessonDetail2Activity.class);
                        intent1.putExtra("lesson", resultBean);
                        getActivity().startActivity(intent1);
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

        // The empty view is set only when the first page comes back with no lessons.
        if (page == 1) {
            if (detailList != null && detailList.isEmpty()) {

                lessonListAdapter.setEmptyView(getEmptyView());
                lessonListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Inflated with no parent, so it gets no layout params from a container.
     */
    private View getEmptyView() {
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }

    /**
     * Layout for this fragment; it must contain every id the binding class requires.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parent_center_home;
    }
}
