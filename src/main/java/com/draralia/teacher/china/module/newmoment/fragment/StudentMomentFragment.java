/*
 * Shows the students of the current class as a four-column grid of avatar and name, and opens
 * NewPhotoListActivity for a tapped student with its id, name and class. The class first comes
 * from ActivitiesFragment's static mCurrentClass when the view is bound, then from any Class
 * posted on EventBus, handled on the main thread. Each setClass replaces the contents of the
 * students list, which the adapter shares, and refreshes the grid.
 */
package com.draralia.teacher.china.module.newmoment.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.newmoment.ActivitiesFragment;
import com.draralia.teacher.china.module.newmoment.NewPhotoListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Students tab of the moments page: a grid of the current class's students; tapping one opens
 * that student's photos (NewPhotoListActivity).
 */
public class StudentMomentFragment extends BaseFragment {

    private com.draralia.teacher.china.model.Class mCurrentClass;
    private final List<Student> students = new ArrayList<>();
    private BaseQuickAdapter<Student, BaseViewHolder> adapter;

    public static StudentMomentFragment newInstance() {
        return new StudentMomentFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_moment;
    }

    @Override
    protected void onBindFinish() {
        RecyclerView rvStudent = (RecyclerView) contentView.findViewById(R.id.rv_student);
        rvStudent.setLayoutManager(new GridLayoutManager(act, 4));
        adapter = new BaseQuickAdapter<Student, BaseViewHolder>(R.layout.item_monemt_student_head, students) {
            @Override
            protected void convert(BaseViewHolder helper, Student item) {
                helper.setText(R.id.tv_name, item.getStudentName());
                // tv_num in the item layout is not used by this grid and is hidden for every row.
                helper.getView(R.id.tv_num).setVisibility(View.GONE);
                // The default avatar shows while the image loads and if the load fails.
                Glide.with(mContext).load(item.getAvatar())
                        .apply(new RequestOptions().placeholder(R.drawable.icon_avatar).error(R.drawable.icon_avatar))
                        .into((ImageView) helper.getView(R.id.iv_avator));
            }
        };
        rvStudent.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Student student = students.get(position);
                Intent intent = new Intent(act, NewPhotoListActivity.class);
                // The id is put as an int extra, so the receiver must read it with getIntExtra.
                intent.putExtra("student_id", (int) student.getStudentId());
                intent.putExtra("student_name", student.getStudentName());
                // If no class is known yet, this extra is null.
                intent.putExtra("class", mCurrentClass);
                startActivity(intent);
            }
        });
        // Fills the grid at once from the class already chosen elsewhere; a null class leaves the
        // grid empty.
        setClass(ActivitiesFragment.mCurrentClass);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class aClass) {
        // Events that arrive before onBindFinish are ignored because setClass needs the adapter. A
        // null class in an event is also ignored, unlike the initial call, which accepts null.
        if (aClass != null && adapter != null) {
            setClass(aClass);
        }
    }

    private void setClass(com.draralia.teacher.china.model.Class aClass) {
        mCurrentClass = aClass;
        // Clearing first means a class without a student list shows an empty grid rather than the
        // previous class's students.
        students.clear();
        if (aClass != null && aClass.getStudentList() != null) {
            students.addAll(aClass.getStudentList());
        }
        adapter.notifyDataSetChanged();
    }
}
