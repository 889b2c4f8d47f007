/*
 * Shows a scrolling list of lesson homework items, and on a tap opens one of three homework
 * screens chosen by the item's homework status and ownership. The list lives in dataList, and
 * onBindFinish hands that same list object to the adapter. So setDataList1, which only stores a
 * list, takes effect only if called before binding. setDataList, which also updates the adapter,
 * must be called after binding, because itemSelectAdapter is created there. Every screen opened
 * gets the lesson name, the status, the course id as "lesson_id", and kind "3".
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.LessonDetailModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.HomeWorkActivity;
import com.draralia.teacher.china.module.teacherdevelop.HomeWorkLookActivity;
import com.draralia.teacher.china.module.teacherdevelop.HomeWorkModifyActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.HomeWorkOfflineAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import butterknife.BindView;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class HomeWorkListOfflineFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvDetail;
    private HomeWorkOfflineAdapter itemSelectAdapter;


    public HomeWorkListOfflineFragment() {
    }

    public static HomeWorkListOfflineFragment newInstance() {
        return new HomeWorkListOfflineFragment();
    }


    /**
     * Starts empty so the adapter built in onBindFinish always receives a list, even when no data
     * was supplied first.
     */
    private List<LessonDetailModel> dataList = new ArrayList<>();

    /**
     * Filters the given list in place, so entries with empty homework text are also removed from
     * the caller's list. For example, three lessons with one lacking homework leave two rows.
     * Requires onBindFinish to have run, since itemSelectAdapter is null before then.
     */
    public void setDataList(List<LessonDetailModel> dataList) {
        this.dataList = dataList;
        Iterator<LessonDetailModel> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            if (TextUtil.isEmpty(iterator.next().getHomework())) {
                iterator.remove();
            }
        }
        itemSelectAdapter.setNewData(dataList);
        itemSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the list without touching the adapter, so it only matters before onBindFinish, which
     * passes dataList to the new adapter.
     */
    public void setDataList1(List<LessonDetailModel> dataList) {
        this.dataList = dataList;

    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_lesson;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        // The adapter receives whichever list reference dataList holds at this moment.
        itemSelectAdapter = new HomeWorkOfflineAdapter(R.layout.homework_item_list, dataList, act);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        rvDetail.setLayoutManager(linearLayoutManager);
        rvDetail.setAdapter(itemSelectAdapter);


        itemSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LessonDetailModel lessonDetailModel = (LessonDetailModel) adapter.getItem(position);
                //点击作业
                if (lessonDetailModel instanceof LessonDetailModel) {
                    // Status 4 opens the editing screen. Status 0 opens the answering screen for
                    // the user's own lesson (is_mine 1) and a read-only view otherwise. Any other
                    // status opens the read-only view.
                    if (lessonDetailModel.getHome_work_status() == 4) {//修改作业
                        Intent intent = new Intent(getActivity(), HomeWorkModifyActivity.class);
                        intent.putExtra("name", lessonDetailModel.getName());
                        intent.putExtra("status", lessonDetailModel.getHome_work_status());
                        intent.putExtra("lesson_id", lessonDetailModel.getCourse_id());
                        intent.putExtra("kind", "3");
                        getActivity().startActivity(intent);
                    } else if (lessonDetailModel.getHome_work_status() == 0) {//可以做作业
                        if (lessonDetailModel.getIs_mine() == 1) {
                            Intent intent = new Intent(getActivity(), HomeWorkActivity.class);
                            intent.putExtra("name", lessonDetailModel.getName());
                            // Only this path passes the homework text itself.
                            intent.putExtra("homework", lessonDetailModel.getHomework());
                            intent.putExtra("status", lessonDetailModel.getHome_work_status());
                            intent.putExtra("lesson_id", lessonDetailModel.getCourse_id());
                            intent.putExtra("kind", "3");
                            getActivity().startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), HomeWorkLookActivity.class);
                            intent.putExtra("name", lessonDetailModel.getName());
                            intent.putExtra("lesson_id", lessonDetailModel.getCourse_id());
                            intent.putExtra("status", lessonDetailModel.getHome_work_status());
                            intent.putExtra("kind", "3");
                            // Tells the read-only view that the lesson is not the user's own.
                            intent.putExtra("not_mine", true);
                            getActivity().startActivity(intent);
                        }
                    } else {//查看作业
                        Intent intent = new Intent(getActivity(), HomeWorkLookActivity.class);
                        intent.putExtra("name", lessonDetailModel.getName());
                        intent.putExtra("lesson_id", lessonDetailModel.getCourse_id());
                        intent.putExtra("status", lessonDetailModel.getHome_work_status());
                        intent.putExtra("kind", "3");
                        getActivity().startActivity(intent);

                    }

                }
            }
        });
    }


}
