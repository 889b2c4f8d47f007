/*
 * Lists a health project's sports items in a vertical RecyclerView, shows an item's help text in a
 * dialog when its describe control is tapped, and opens a test activity chosen by the item's id
 * when the row is tapped. The list arrives through the constructor and is later replaced in place
 * by updateHandler whenever a HealthProject event is delivered on the main thread. The project and
 * class ids travel in the fragment arguments and are read back in onBindFinish, which then builds
 * the adapter. rv_project must already be bound at that point, and updateHandler relies on the
 * mAdapter that initView creates.
 */
package com.draralia.teacher.china.module.healthtest.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.HealthProject;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.healthtest.TimingActivity;
import com.draralia.teacher.china.module.healthtest.UnitActivity;
import com.draralia.teacher.china.module.healthtest.adapter.HealthProjectAdapter;
import com.draralia.teacher.china.view.Dialog.HealthProjectDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AbilityFragment extends BaseFragment {

    /**
     * Package-private so AbilityFragment_ViewBinding can assign it on bind and set it to null on
     * unbind.
     */
    RecyclerView rv_project;

    /**
     * The adapter is built on this same list object, so updateHandler's in-place clear and addAll
     * are what the adapter shows after its notify.
     */
    private List<HealthProject.SportsListBean> sports_list= new ArrayList<>();
    private int project_id;
    private int class_id;
    private HealthProjectAdapter mAdapter;

    /**
     * The system recreates the fragment with this constructor: the ids then come back from the
     * arguments, and the list from the next HealthProject event.
     */
    public AbilityFragment() {
    }

    /**
     * The field holds the caller's list itself, not a copy, so the clear and refill in
     * updateHandler also change the caller's list. The ids also go into the arguments, which
     * outlive a recreation.
     */
    public AbilityFragment(List<HealthProject.SportsListBean> sports_list, int project_id, int class_id) {
        this.sports_list = sports_list;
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
        // Read from the arguments rather than the fields, so the ids are also right after a
        // recreation through the no-argument constructor; Bundle.getInt gives 0 for a missing key.
        project_id = getArguments().getInt("project_id");
        class_id = getArguments().getInt("class_id");
        initView();

    }



    @Override
    public void onResume() {
        super.onResume();



    }

    private void initView(){
        LinearLayoutManager manager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_project.setLayoutManager(manager);
        rv_project.addItemDecoration(new DividerItemDecoration(act, 1));
        mAdapter = new HealthProjectAdapter(sports_list);
        rv_project.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mAdapter.setDescribeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores the row position under this tag; a missing or non-Integer tag
                // makes the click a no-op.
                Object tag = view.getTag(R.id.tag_health_project_position);
                if (tag == null) {
                    return;
                }
                if (!(tag instanceof Integer)) {
                    return;
                }
                int position = (int) tag;
                showDescribeDialog(position);
            }
        });

        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Ids 5, 7 and 8 open TimingActivity, and ids 3, 4 and 6 open UnitActivity; any
                // other id returns without starting anything. For example, an item with id 4 goes
                // to UnitActivity with the bean and both ids.
                if(sports_list.get(position).getId() == 7){
                    intent.setClass(act,TimingActivity.class);
                }else if(sports_list.get(position).getId() == 3){
                    intent.setClass(act,UnitActivity.class);
                }else if(sports_list.get(position).getId() == 4){
                    intent.setClass(act,UnitActivity.class);
                }else if(sports_list.get(position).getId() == 6){
                    intent.setClass(act,UnitActivity.class);
                }else if(sports_list.get(position).getId() == 5){
                    intent.setClass(act,TimingActivity.class);
                }else if(sports_list.get(position).getId() == 8){
                    intent.setClass(act,TimingActivity.class);
                }else {
                    return;
                }
                // Every target gets the same three extras: the bean under sports_data, plus
                // project_id and class_id.
                intent.putExtra("sports_data",(Parcelable) sports_list.get(position));
                intent.putExtra("project_id", project_id);// 项目ID
                intent.putExtra("class_id", class_id);  //班级ID
                startActivity(intent);
            }
        });
    }

    /**
     * Uses the bean at index i for the title and help text; the only button just dismisses the
     * dialog.
     */
    private void showDescribeDialog(int i) {
        HealthProjectDialog dialog = new HealthProjectDialog.Builder(act)
                .setContent(sports_list.get(i).getHelp_text())
                .setTitle(sports_list.get(i).getName())
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }




    /**
     * 刷新页面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHandler(HealthProject project) {
        // A null event leaves the current list and rows unchanged.
        if(project==null){
            return;
        }
        // Clear followed by addAll replaces the contents without swapping out the list object the
        // adapter holds; the size check only skips clearing a list that is already empty.
        if(sports_list.size()>0){
            sports_list.clear();
        }
       sports_list.addAll(project.getSports_list());
        // A full refresh, since the change is not tracked per row.
        mAdapter.notifyDataSetChanged();
    }




    @Override
    protected int getLayoutId() {
        // This layout must contain the rv_project view that the binder looks up.
        return R.layout.fragment_health_ability;
    }
}
