/*
 * Shows the teachers of one training-camp task as a selectable list and hands the chosen ones back
 * as an event. bindFinish first requests the list for the task id passed in the intent, then sets
 * up the title bar and RecyclerView. A response refills studentList, and tapping a row toggles
 * that DataBean's select flag. The title bar's right action collects the flagged items, clears
 * their flags, posts an AddTeacherEvent and closes the screen.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampMissionTeacherBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter.MissionTeacherAdapter;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.myview.AddTeacherEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MissionAddTeacherActivity extends BaseActivity {
    TitleBar titleBar;

    RecyclerView rv_student;
    /**
     * This one list instance is shared by the tap handler, the finish action and showData, and the
     * adapter below is constructed from it. It is cleared and refilled in place, never reassigned.
     */
    private ArrayList<TrainCampMissionTeacherBean.DataBean> studentList = new ArrayList<>();
    private MissionTeacherAdapter copyStuAdapter = new MissionTeacherAdapter(studentList);

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initData();
        initView();
    }

    private void initView() {
        titleBar.setTitle(R.string.train_camp_teacher);
        titleBar.setLeftIcon(R.drawable.ic_action_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightTextString(getResources().getString(R.string.finish));
        titleBar.setRightTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected beans are gathered and their flags reset in one pass, so a bean handed
                // on in the event no longer reads as selected. Example: with five rows and rows 1
                // and 3 ticked, selectBean holds those two beans and the event gets false. With
                // none ticked, the event gets an empty list and true.
                ArrayList<TrainCampMissionTeacherBean.DataBean> selectBean = new ArrayList<>();
                for (TrainCampMissionTeacherBean.DataBean bean : studentList){
                    if (bean.isSelect()){
                        bean.setSelect(false);
                        selectBean.add(bean);
                    }
                }
                if (selectBean.size()==0){
                    postEvent(new AddTeacherEvent(selectBean,true));
                }else {
                    postEvent(new AddTeacherEvent(selectBean,false));
                }
                // The screen closes in both cases, after the event has been posted.
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_student.setLayoutManager(layoutManager);
        rv_student.setAdapter(copyStuAdapter);
        ((SimpleItemAnimator) rv_student.getItemAnimator()).setSupportsChangeAnimations(false);
        copyStuAdapter.notifyDataSetChanged();
        // A tap flips the select flag of the row at position and refreshes only that row. Change
        // animations were turned off just above, so the toggle redraws without the default
        // cross-fade.
        copyStuAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (studentList.get(position).isSelect()) {
                    studentList.get(position).setSelect(false);
                } else {
                    studentList.get(position).setSelect(true);
                }
                copyStuAdapter.notifyItemChanged(position);
            }
        });

    }

    private void initData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // A missing task_id extra falls back to -1, which is sent as the string "-1".
        map.put("id", String.valueOf(getIntent().getIntExtra("task_id", -1)));
        HttpManager.get("/api/staffdevelopment/training_camp/teamworkers/", map, act, new HttpManager.OnResponse<TrainCampMissionTeacherBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public TrainCampMissionTeacherBean analyseResult(String json) {
                // The load dialog is closed here, in onFailed and in onCompleted, so whichever of
                // these callbacks runs dismisses it.
                cancelLoadDialog();
                return JsonUtils.fromJson(json, TrainCampMissionTeacherBean.class);
            }

            @Override
            public void onSuccess(TrainCampMissionTeacherBean bean) {
                // A null bean or null data leaves the current rows unchanged.
                if (bean != null && bean.getData() != null) {
                    showData(bean);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg, String Msg) {
                super.onFailed(errCode, errMsg, Msg);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    private void showData(TrainCampMissionTeacherBean bean) {
        // Clearing first makes each response replace the rows rather than add to them; a null data
        // list leaves the list empty.
        studentList.clear();
        List<TrainCampMissionTeacherBean.DataBean> mList = bean.getData();
        if (mList != null) {
            studentList.addAll(mList);
        }
        copyStuAdapter.notifyDataSetChanged();
    }

    private View getEmptyView() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView emptyText = (TextView) view.findViewById(R.id.tv_empty);
        emptyText.setText(getResources().getString(R.string.no_result_homework));
        emptyText.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy_student;
    }

}
