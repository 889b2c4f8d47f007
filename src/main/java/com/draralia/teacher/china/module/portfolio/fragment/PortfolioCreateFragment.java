/*
 * Builds a class → student list from the current user's classes and each student's locally stored
 * draws, then shows it in a two-column expandable grid. Tapping a student either opens
 * DrawActivity in copy mode and finishes the host activity, or opens
 * PortfolioSingleChildrenActivity, depending on the boolean argument. Swipe refresh fetches the
 * teacher profile, saves it to the local database and rebuilds the list.
 * RefreshPortfolioCreateEvent rebuilds the list from local data only. Rebuilds refill mStudentList
 * in place, because the adapter holds that same list.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.event.portfolio.RefreshPortfolioCreateEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.DrawsBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.base.SwipeRefreshFragment;
import com.draralia.teacher.china.module.portfolio.DrawActivity;
import com.draralia.teacher.china.module.portfolio.PortfolioSingleChildrenActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioCreateAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.recyclerview.Portfolio2ItemDecoration;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PortfolioCreateFragment extends SwipeRefreshFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private GridLayoutManager mLayoutManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private PortfolioCreateAdapter mAdapter;
    /**
     * Replaced by the result of getStudents in onBindFinish before the adapter exists. After that
     * it is only cleared and refilled.
     */
    private List<ClassChoose> mStudentList = new ArrayList<>();

    private boolean isCopyStudent;
    private String cacheName;
    /**
     * Holds the student from the last tap.
     */
    private StudentChoose studentBean;

    /**
     * Written by analyseResult from the database and read by onSuccess of the same request.
     */
    private UserBean mUser;

    /**
     * Stores the copy-mode flag under "type" and the cache name under "imageCache". onBindFinish
     * reads both keys.
     */
    public static PortfolioCreateFragment newInstance(boolean isCopyStudent, String cacheName) {
        PortfolioCreateFragment fragment = new PortfolioCreateFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", isCopyStudent);
        bundle.putString("imageCache", cacheName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_portfolio_create;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // These reads depend on the arguments set by newInstance.
        isCopyStudent = getArguments().getBoolean("type");
        cacheName = getArguments().getString("imageCache");
        mStudentList = getStudents();
        // Switches the spinner on and straight off again, so opening the fragment starts no
        // request. The list has already been built from local data on the line above.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRequestDataRefresh(true);
                setRequestDataRefresh(false);
            }
        }, 100);
        // Must come after getStudents, because the adapter is built around the mStudentList
        // assigned above.
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        mLayoutManager = new GridLayoutManager(act, 2);
        mAdapter = new PortfolioCreateAdapter(act, mStudentList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int childPosition = (int) v.getTag(R.id.tag_int);
                int groupPosition = (int) v.getTag(R.id.tag_int2);

                // For example, group 1 and child 0 select the first student of the second class.
                studentBean = mStudentList.get(groupPosition).getStudents().get(childPosition);
                if (isCopyStudent) {
                    Intent intent = new Intent(act, DrawActivity.class);
                    intent.putExtra("imageCache", cacheName);
                    intent.putExtra("BaseChooseStudentBean", studentBean);
                    intent.putExtra("draw_type", 1);
                    intent.putExtra("copy", true);
                    startActivity(intent);

                    // Finishing the host activity means Back from DrawActivity does not return
                    // here.
                    act.finish();
                } else {
                    Intent intent = new Intent(act, PortfolioSingleChildrenActivity.class);
                    intent.putExtra("BaseChooseStudentBean", studentBean);
                    intent.putExtra("user_type", "Teacher");
                    startActivity(intent);
                }
            }
        });
        mLayoutManager.setSpanSizeLookup(new MySpanSizeLookup(mRecyclerViewExpandableItemManager, mLayoutManager, mAdapter));
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
        GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.addItemDecoration(new Portfolio2ItemDecoration(act, mLayoutManager));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);
    }

    @Override
    public void onDestroy() {
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mLayoutManager = null;
        super.onDestroy();
    }

    /**
     * Reads GlobalParams.currentUser, which must be non-null. For each class it runs one local
     * draw query per student, so the cost grows with the number of students. Every entry starts
     * unchecked.
     */
    private List<ClassChoose> getStudents() {
        List<ClassChoose> classChooseList = new ArrayList<>();

        List<ClassBean> mClassBeens = GlobalParams.currentUser.getClasses();
        for (ClassBean classBean : mClassBeens) {
            ClassChoose classChoose = new ClassChoose();
            classChoose.setChecked(false);
            classChoose.setClassId(classBean.getClassId());
            classChoose.setId(classBean.getId());
            classChoose.setName(classBean.getName());

            List<StudentChoose> studentChooseList = new ArrayList<>();
            List<StudentBean> mStudentBeenList = classBean.getStudents();
            for (StudentBean studentBean : mStudentBeenList) {
                List<DrawsBean> draws = daoManager.queryStudentLocalDraw(studentBean.getStudentId());
                String portfolioStatus = studentBean.getPortfolioStatus();
                String portfolioTitle = studentBean.getPortfolioStatusTitle();
                // A non-empty status from the server is kept. If the status is empty and the
                // student has 3 local draws, the status becomes the "latest" string followed by
                // the name of the first draw the query returned. If the status is empty and there
                // are no draws, it becomes null.
                if (TextUtils.isEmpty(portfolioStatus)) {
                    if (draws.size() != 0) {
                        portfolioStatus = getString(R.string.latest) + draws.get(0).getName();
                    } else {
                        portfolioStatus = null;
                    }
                }

                StudentChoose studentChoose = new StudentChoose();
                studentChoose.setChecked(false);
                studentChoose.setFullName(studentBean.getFullName());
                studentChoose.setId(studentBean.getId());
                studentChoose.setStudentId(studentBean.getStudentId());
                studentChoose.setThumb(studentBean.getThumb());
                // The gallery count is the number of local draws only.
                studentChoose.setGalleryCount(draws.size());
                studentChoose.setPortfolioStatus(portfolioStatus);
                studentChoose.setPortfolioStatusTitle(portfolioTitle);
                studentChooseList.add(studentChoose);

                // The student and its class are registered as observers of each other.
                studentChoose.addObserver(classChoose);
                classChoose.addObserver(studentChoose);
            }
            classChoose.setStudents(studentChooseList);
            classChooseList.add(classChoose);
        }
        return classChooseList;
    }

    /**
     * Rebuilds from GlobalParams.currentUser and the local database. It needs mAdapter, so it is
     * valid only after onBindFinish.
     */
    public void update() {
        mStudentList.clear();
        List<ClassChoose> list = getStudents();
        mStudentList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread and rebuilds without any network request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUpdateEvent(RefreshPortfolioCreateEvent event) {
        update();
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();
        refreshProfile();
    }

    /**
     * analyseResult parses the response, saves it under GlobalParams.username and reloads mUser
     * from the database. onSuccess copies a non-null mUser into GlobalParams.currentUser before
     * update, so the rebuild reads the saved profile.
     */
    private void refreshProfile() {

        HttpManager.get(ConstantValues.API_HOST + "/api/teacher/", this, new HttpManager.OnResponse<NetworkBean.GetTeacherProfileRsp>() {
            @Override
            public void onSuccess(NetworkBean.GetTeacherProfileRsp result) {
                if (mUser != null) {
                    GlobalParams.currentUser = mUser;
                }
                update();
            }

            @Override
            public void onCompleted() {
                // This is the only place the swipe spinner is stopped after a refresh request.
                setRequestDataRefresh(false);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, String errorDetail) {
                super.onFailed(errorCode, errorMessage, errorDetail);
            }

            @Override
            public NetworkBean.GetTeacherProfileRsp analyseResult(String result) {
                // An SQLException is swallowed here, which leaves mUser as it was. onSuccess
                // assigns it only when it has been loaded.
                NetworkBean.GetTeacherProfileRsp tempProfile = JsonUtils.fromJson(result, NetworkBean.GetTeacherProfileRsp.class);
                try {
                    // The profile is saved and then read back by the same username. The parsed
                    // profile is returned whether or not the save succeeds.
                    daoManager.saveUserAndStudent(tempProfile, GlobalParams.username);
                    mUser = daoManager.queryUserByName(GlobalParams.username);
                } catch (SQLException e) {
                    // no handle
                }
                return tempProfile;
            }
        });
    }

    /**
     * Gives each group header the full row width and each child a single cell.
     */
    private static class MySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        RecyclerViewExpandableItemManager expMgr;
        PortfolioCreateAdapter adapter;
        int spanCount;

        public MySpanSizeLookup(RecyclerViewExpandableItemManager expMgr, GridLayoutManager lm, PortfolioCreateAdapter adapter) {
            this.expMgr = expMgr;
            this.adapter = adapter;
            spanCount = lm.getSpanCount();
        }

        @Override
        public int getSpanSize(int position) {
            // The child part is NO_POSITION for a group row, which selects the full-row span.
            final long expandablePosition = expMgr.getExpandablePosition(position);
            final int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);

            // group headers take the full row, children one cell
            if (childPosition == RecyclerView.NO_POSITION) {
                return spanCount;
            } else {
                return 1;
            }
        }
    }
}
