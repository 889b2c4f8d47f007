/*
 * Shows the host activity's lessons as an expandable list with single selection, and passes each
 * tapped lesson on as an ItemEvent through postEvent. Lessons are copied from the host at bind
 * time, and the host must be a LessonDetail2Activity or a LessonDetailOfflineActivity. setDataList
 * can replace them later, but it uses the adapter, so it must follow onBindFinish. setData
 * rebuilds finalDataList, the list the adapter shows, giving each lesson one child group of its
 * attachments plus an optional homework entry.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ContentDetailModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetailOfflineActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.ItemSelectAdapter;
import com.draralia.teacher.china.module.teacherdevelop.event.ItemEvent;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class LessonListFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvDetail;
    private ItemSelectAdapter itemSelectAdapter;


    public LessonListFragment() {
    }

    public static LessonListFragment newInstance() {
        return new LessonListFragment();
    }


    /**
     * The adapter keeps this exact list object, so setData clears and refills it instead of
     * assigning a new list.
     */
    private List<MultiItemEntity> finalDataList = new ArrayList<>();
    /**
     * Source lessons. setData rewrites each lesson's selection flag and child group.
     */
    private List<ContentDetailModel> dataList = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so its lessons are changed by setData.
     */
    public void setDataList(List<ContentDetailModel> dataList) {
        this.dataList = dataList;
        setData();
        itemSelectAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_lesson;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        if (act instanceof LessonDetail2Activity) {
            itemSelectAdapter = new ItemSelectAdapter(finalDataList, act);
            // The host's lessons are copied into this fragment's own list, but the lesson objects
            // themselves are shared with the host.
            dataList.clear();
            dataList.addAll(((LessonDetail2Activity) act).getDataList());
        } else {
            itemSelectAdapter = new ItemSelectAdapter(finalDataList, act);
            dataList.clear();
            dataList.addAll(((LessonDetailOfflineActivity) act).getDataList());
        }
        setData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        rvDetail.setLayoutManager(linearLayoutManager);
        rvDetail.setAdapter(itemSelectAdapter);
        itemSelectAdapter.notifyDataSetChanged();
        itemSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every selection first, so after a tap on a lesson row exactly one lesson
                // is selected.
                for (MultiItemEntity object : finalDataList) {
                    if (object instanceof ContentDetailModel)
                        ((ContentDetailModel) object).setSelect(false);
                }
                MultiItemEntity lessonListModel = (MultiItemEntity) adapter.getItem(position);
                //选中点击的课程
                if (lessonListModel instanceof ContentDetailModel) {
                    ContentDetailModel detailModel = (ContentDetailModel) lessonListModel;
                    detailModel.setSelect(true);
                    itemSelectAdapter.notifyDataSetChanged();
                    ItemEvent itemEvent = new ItemEvent();
                    itemEvent.setContentDetailModel(detailModel);
                    postEvent(itemEvent);
                }
            }
        });
    }

    private void setData() {
        // Rebuilds from scratch; a null or empty dataList leaves the shown list empty.
        finalDataList.clear();
        if (null != dataList && dataList.size() > 0) {
            // The first lesson is selected by default when the rebuild finds none selected.
            boolean hasSelect = false;
            for (ContentDetailModel item : dataList) {
                hasSelect = hasSelect || item.isSelect();
            }
            if (!hasSelect) {
                dataList.get(0).setSelect(true);
            }

            for (ContentDetailModel lessonDetailModel : dataList) {
                // Clears earlier child groups so repeated rebuilds give each lesson exactly one
                // group.
                if (null != lessonDetailModel.getSubItems()) {
                    lessonDetailModel.getSubItems().clear();
                }
                // For example, a lesson with two attachments and homework_ornot 1 gets one group
                // of three entries, with homework last. A lesson with no attachments and
                // homework_ornot 0 gets a group with an empty list.
                if (null != lessonDetailModel.getAttachments() && lessonDetailModel.getAttachments().size() > 0) {
                    ContentDetailModel.AttachmentsBean model = new ContentDetailModel.AttachmentsBean();
                    ArrayList<ContentDetailModel.AttachmentsBean> subItemList = new ArrayList<>();
                    // Copied into a new list so adding the homework entry leaves the lesson's own
                    // attachment list unchanged.
                    subItemList.addAll(lessonDetailModel.getAttachments());
                    if (lessonDetailModel.getHomework_ornot() == 1) {
                        ContentDetailModel.AttachmentsBean homeWorkModel = new ContentDetailModel.AttachmentsBean();
                        homeWorkModel.setHomework(true);
                        homeWorkModel.setId(lessonDetailModel.getId());
                        homeWorkModel.setLessonName(lessonDetailModel.getName());
                        homeWorkModel.setName(getResources().getString(R.string.string_homework));
                        // The homework entry is marked submitted only when submit_homework_ornot
                        // is 1.
                        if (lessonDetailModel.getSubmit_homework_ornot() == 1) {
                            homeWorkModel.setCommit(true);
                        } else {
                            homeWorkModel.setCommit(false);

                        }
                        subItemList.add(homeWorkModel);
                    }
                    model.setAttachments(subItemList);
                    lessonDetailModel.addSubItem(model);
                } else {
                    // Same as the branch above, except the group starts without attachments.
                    ContentDetailModel.AttachmentsBean model = new ContentDetailModel.AttachmentsBean();
                    ArrayList<ContentDetailModel.AttachmentsBean> subItemList = new ArrayList<>();

                    if (lessonDetailModel.getHomework_ornot() == 1) {
                        ContentDetailModel.AttachmentsBean homeWorkModel = new ContentDetailModel.AttachmentsBean();
                        homeWorkModel.setHomework(true);
                        homeWorkModel.setId(lessonDetailModel.getId());
                        homeWorkModel.setLessonName(lessonDetailModel.getName());
                        homeWorkModel.setName(getResources().getString(R.string.string_homework));
                        if (lessonDetailModel.getSubmit_homework_ornot() == 1) {
                            homeWorkModel.setCommit(true);
                        } else {
                            homeWorkModel.setCommit(false);

                        }
                        subItemList.add(homeWorkModel);
                    }

                    model.setAttachments(subItemList);
                    lessonDetailModel.addSubItem(model);
                }
                finalDataList.add(lessonDetailModel);
            }
        }
    }


}
