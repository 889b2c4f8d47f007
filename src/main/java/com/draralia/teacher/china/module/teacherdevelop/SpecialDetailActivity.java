/*
 * Shows a training sub-column: a banner of its images, its name and description, and a list of its
 * courses. Everything is fetched using the sub-column id from the intent extra "application_id". A
 * NewSpecialDetailFragment in fram_new_content receives the same id, and the pull-down and pull-up
 * gestures are delegated to it. The course list here is requested once, when binding finishes.
 * Tapping a course opens a lesson screen chosen by the course's kind.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.model.teacherdevelop.TeacherDetailBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TeacherDevelopDetailCourseAdapter;
import com.draralia.teacher.china.module.teacherdevelop.fragment.NewSpecialDetailFragment;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SpecialGlideImageLoader;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialDetailActivity extends BaseActivity {

    TitleBar titleBar;
    RecyclerView rvList;
    Unbinder unbinder;
    Banner banner;
    TwinklingRefreshLayout refreshLayout;
    TextView titleName;
    TextView des;

    /**
     * Image URLs for the banner, rebuilt from each response that carries an image list.
     */
    private ArrayList<String> bannersString = new ArrayList<>();

    private TeacherDevelopDetailCourseAdapter lessonListAdapter;
    /**
     * Backing list shared with the adapter; it is cleared when page is 1 and then appended to.
     */
    private List<TeacherDetailBean.ResultBean.CoursesBean> detailList = new ArrayList<>();
    /**
     * Sent as the request's page parameter. Nothing in this class changes it, so it stays 1 and
     * each response replaces the list.
     */
    private int page = 1;
    private int page_size = 10;
    private int useGame = 0;
    private boolean isCompelete = false;


    @Override
    protected void bindFinish() {
        super.bindFinish();
        initBanner();
        initData();
        //Fragment显示
        NewSpecialDetailFragment restored = (NewSpecialDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fram_new_content);
        // After a configuration change the fragment manager already holds the fragment, so it is
        // reused rather than a second copy being added on top.
        final NewSpecialDetailFragment fragment = restored != null ? restored : new NewSpecialDetailFragment();
        if (restored == null) {
            Bundle bundle=new Bundle();
            // -1 is passed when the extra is missing, the same fallback initData uses for its
            // request.
            bundle.putInt("application_id", getIntent().getIntExtra("application_id", -1));
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fram_new_content, fragment);
            fragmentTransaction.commit();
        }

        //为下拉和上拉绑定事件
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                fragment.refreshFragment();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                fragment.loadMoreFragment();
            }
        });
    }

    /**
     * Stops both the pull-down and the pull-up indicator in one call; because it is public, it can
     * also be called from outside the activity.
     */
    public void endRefreshAndLoad(){
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    private void initBanner() {

        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new SpecialGlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);

        //banner点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_detail;
    }

    private void initData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // page is always 1 here, so only the first page of courses is requested.
        params.put("page", page + "");
        params.put("sub_column_id", String.valueOf(getIntent().getIntExtra("application_id",-1)));

        // onStart shows the loading dialog. onCompleted hides it and stops both refresh
        // indicators, and onFailed also hides it.
        HttpManager.get("/api/staffdevelopment/training_column/sub_column_detail_for_teacher/", params, act, new HttpManager.OnResponse<TeacherDetailBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public TeacherDetailBean analyseResult(String result) {
                return JsonUtils.fromJson(result, TeacherDetailBean.class);
            }

            @Override
            public void onSuccess(TeacherDetailBean result) {
                // A response that fails to parse, or that lacks a result body, leaves the screen
                // as it was.
                if (result != null && result.getResult() != null) {
                    showData(result);
                }
            }

            @Override
            public void onFailed(int statusCode, String message, String result) {
                super.onFailed(statusCode, message, result);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });

    }



    private void showData(TeacherDetailBean result) {
        //设置banner数据
        if(result.getResult().getImages()!=null){
            bannersString.clear();
            for(TeacherDetailBean.ResultBean.ImagesBean img:result.getResult().getImages()){
                bannersString.add(img.getImage_url());
            }
            if(bannersString==null || bannersString.size()==0){
                banner.setVisibility(View.GONE);
            }else {
                banner.setVisibility(View.VISIBLE);
                banner.setImages(bannersString);
                banner.start();
            }
        }
        titleName.setText(result.getResult().getName());
        des.setText(result.getResult().getDescription());

        // Page 1 starts the list afresh, so a reload does not duplicate courses.
        if (page == 1) {
            detailList.clear();
        }
        List<TeacherDetailBean.ResultBean.CoursesBean> list = result.getResult().getCourses();
        if (list != null) {
            detailList.addAll(list);
        }

        if (null == lessonListAdapter) {
            // Created on the first response only; later responses reuse it through setNewData.
            lessonListAdapter = new TeacherDevelopDetailCourseAdapter(R.layout.fragment_teacherdev_home_list_item,detailList,act);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            rvList.setLayoutManager(linearLayoutManager);

            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Turns the course into the lesson model the lesson screens take, copying
                    // name, id, has_lesson and kind.
                    TeacherDetailBean.ResultBean.CoursesBean bean = (TeacherDetailBean.ResultBean.CoursesBean) adapter.getItem(position);
                    LessonListBean.ResultBean itemBean=new LessonListBean.ResultBean();
                    itemBean.setName(bean.getCourse_name());
                    itemBean.setId(bean.getCourse_id());
                    itemBean.setHas_lesson(bean.getHas_lesson());
                    itemBean.setKind(bean.getKind());
                    // Kind 3 opens LessonDetailOfflineActivity and kind 1 opens
                    // LessonDetail2Activity; any other kind is ignored.
                    if(itemBean.getKind()==3){
                        Intent intent = new Intent(act, LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson",itemBean);
                        act.startActivity(intent);
                    }else if(itemBean.getKind()==1){
                        Intent intent = new Intent(act, LessonDetail2Activity.class);
                        intent.putExtra("lesson",itemBean);
                        act.startActivity(intent);
                    }
                }
            });

            rvList.setHasFixedSize(true);
            // Turning off nested scrolling and focus stops the list from dispatching its own
            // nested scroll events to its parent and from taking focus when data arrives.
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);

        } else {
            // The adapter already holds detailList, so this sets the same list again and redraws.
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }

        // 空界面设置
        if (page == 1 && null != detailList && detailList.isEmpty()) {
            lessonListAdapter.setEmptyView(getEmptyView());
            lessonListAdapter.notifyDataSetChanged();
        }
    }

    private View getEmptyView() {
        // Inflated without a parent, so the layout attributes on the root of layout_empty_school
        // are not applied at inflation.
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finds SpecialDetailActivity_ViewBinding and fills the view fields from the window; the
        // returned Unbinder is not kept.
        ButterKnife.bind(this);

    }
}
