/*
 * Lists a health project's body-test items in a vertical RecyclerView and opens a screen chosen by
 * the item's id when a row is tapped. The list comes from the constructor and is refilled in place
 * by updateHandler on each HealthProject event delivered on the main thread. Project and class ids
 * are kept in the fragment arguments and read back in onBindFinish before initView builds the
 * adapter, which updateHandler then notifies.
 */
package com.draralia.teacher.china.module.healthtest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.HealthProject;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.healthtest.HealthBodyListActivity;
import com.draralia.teacher.china.module.healthtest.HeighWeightActivity;
import com.draralia.teacher.china.module.healthtest.adapter.HealthBodyProjectAdapter;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QualityFragment extends BaseFragment{

    /**
     * Package-private for QualityFragment_ViewBinding, which assigns it on bind and nulls it on
     * unbind.
     */
    RecyclerView rv_project;

    private List<HealthProject.BodyListBean> body_list= new ArrayList<>();
    private int project_id;
    private int class_id;
    private HealthBodyProjectAdapter mAdapter;

    /**
     * The system recreates the fragment with this constructor: the ids then come back from the
     * arguments, and the list from the next HealthProject event.
     */
    public QualityFragment() {
    }

    /**
     * Keeps the caller's list by reference, so updateHandler's clear and addAll change that list
     * as well. The ids also go into the arguments, which outlive a recreation.
     */
    public QualityFragment(List<HealthProject.BodyListBean> body_list, int project_id,int class_id) {
        this.body_list = body_list;
        this.project_id = project_id;
        this.class_id = class_id;
        Bundle bundle = new Bundle();
        bundle.putInt("project_id", project_id);
        bundle.putInt("class_id", class_id);
        setArguments(bundle);
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Taken from the arguments so the ids survive a recreation through the no-argument
        // constructor.
        project_id = getArguments().getInt("project_id");
        class_id = getArguments().getInt("class_id");
        initView();
    }




    private void initView(){
        LinearLayoutManager manager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_project.setLayoutManager(manager);
        rv_project.addItemDecoration(new DividerItemDecoration(act, 1));
        mAdapter = new HealthBodyProjectAdapter(body_list);
        rv_project.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A row whose bean has a null name ignores taps.
                if(body_list.get(position).getName() == null){
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("class_id",class_id);
                // Id 100 opens HeighWeightActivity without a pageType, while 101 and 102 both open
                // HealthBodyListActivity with pageType 0 and 1; any other id returns. class_id is
                // put before the branch and is simply discarded on that return.
                if(body_list.get(position).getId() == 100){
                    intent.setClass(act,HeighWeightActivity.class);
                }else if(body_list.get(position).getId() == 101){
                    intent.putExtra("pageType",0);
                    intent.setClass(act,HealthBodyListActivity.class);
                }else if(body_list.get(position).getId() == 102){
                    intent.putExtra("pageType",1);
                    intent.setClass(act,HealthBodyListActivity.class);
                }else {
                    return;
                }
                // All three targets also get the bean under body_data and the project id.
                intent.putExtra("body_data",(Parcelable) body_list.get(position));
                intent.putExtra("project_id", project_id);// 项目ID
                startActivity(intent);
            }
        });

    }

    /**
     * 刷新页面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHandler(HealthProject project) {
        // A null event keeps the current rows.
        if(project==null){
            return;
        }
        // Clear and addAll keep the same list object the adapter was built on, so one notify shows
        // the new items.
        if(body_list.size()>0){
            body_list.clear();
        }
        body_list.addAll(project.getBody_list());
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        // Must contain the rv_project view that QualityFragment_ViewBinding looks up.
        return R.layout.fragment_health_quality;
    }
}
