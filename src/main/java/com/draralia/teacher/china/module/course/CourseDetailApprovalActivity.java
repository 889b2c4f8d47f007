/*
 * Shows the single course detail passed in the "bean" extra as one row of a vertical list.
 * bindFinish reads the parcelable, puts it into dataList and then builds the adapter over that
 * list in initView.
 */
package com.draralia.teacher.china.module.course;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.course.CourseDetailBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.course.adapter.CourseDetailApprovalAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailApprovalActivity extends BaseActivity {

    RecyclerView rvFamilyTask;
    private CourseDetailApprovalAdapter courseDetailApprovalAdapter;
    private List<CourseDetailBean.DataBean> dataList = new ArrayList<>();
    private CourseDetailBean.DataBean dataBean;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        dataBean = getIntent().getParcelableExtra("bean");
        dataList.add(dataBean);
        // Must follow the add, because the adapter is built over dataList and nothing notifies it
        // of later changes.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {

        courseDetailApprovalAdapter = new CourseDetailApprovalAdapter(R.layout.course_detail_approval_item, dataList, act);
        rvFamilyTask.setLayoutManager(new LinearLayoutManager(this));
        rvFamilyTask.setAdapter(courseDetailApprovalAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail_approval;
    }
}
