/*
 * Shows the lessons that have homework in a RecyclerView, each lesson followed by its attachments.
 * On bind it copies the lesson list from the host activity and drops lessons whose homework text
 * is empty. setData then rebuilds the adapter's list, and the click listener opens a homework
 * screen chosen by the lesson's status and ownership. setDataList can swap in a new list later,
 * but only after onBindFinish has created the adapter. The adapter holds finalDataList itself, so
 * setData refills that same list instead of replacing it.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ContentDetailModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.HomeWorkActivity;
import com.draralia.teacher.china.module.teacherdevelop.HomeWorkLookActivity;
import com.draralia.teacher.china.module.teacherdevelop.HomeWorkModifyActivity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetailOfflineActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.HomeWorkAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class HomeWorkListFragment extends BaseFragment {

    /**
     * Assigned by HomeWorkListFragment_ViewBinding from R.id.rv_list.
     */
    RecyclerView rvDetail;

    /**
     * After setDataList this is the caller's own list, so the homework filter removes entries from
     * that list in place.
     */
    private List<ContentDetailModel> dataList = new ArrayList<>();
    /**
     * Handed to the adapter once and never reassigned; setData only clears and refills it.
     */
    private List<MultiItemEntity> finalDataList = new ArrayList<>();
    private HomeWorkAdapter itemSelectAdapter;

    public static HomeWorkListFragment newInstance() {
        return new HomeWorkListFragment();
    }

    /**
     * Needs onBindFinish to have run; before that itemSelectAdapter is null and the notify call
     * throws NullPointerException.
     */
    public void setDataList(List<ContentDetailModel> dataList) {
        this.dataList = dataList;
        Iterator<ContentDetailModel> it = this.dataList.iterator();
        while (it.hasNext()) {
            ContentDetailModel contentDetailModel = it.next();
            // Lessons with empty homework text are removed through the iterator, the safe way to
            // drop items during iteration.
            if (TextUtil.isEmpty(contentDetailModel.getHomework()))
                it.remove();


        }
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
        // Any host that is not LessonDetail2Activity is cast to LessonDetailOfflineActivity, so a
        // third host type would throw ClassCastException.
        if (act instanceof LessonDetail2Activity) {
            itemSelectAdapter = new HomeWorkAdapter(finalDataList, act);
            // Clearing and refilling the fragment's own list means the filter below never changes
            // the activity's list.
            dataList.clear();
            dataList.addAll(((LessonDetail2Activity) act).getDataList());
        } else {
            itemSelectAdapter = new HomeWorkAdapter(finalDataList, act);
            dataList.clear();
            dataList.addAll(((LessonDetailOfflineActivity) act).getDataList());
        }
        Iterator<ContentDetailModel> it = this.dataList.iterator();
        while (it.hasNext()) {
            ContentDetailModel contentDetailModel = it.next();
            if (TextUtil.isEmpty(contentDetailModel.getHomework()))
                it.remove();


        }
        setData();
        // The layout manager must be set before the RecyclerView can lay out the adapter's rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        rvDetail.setLayoutManager(layoutManager);
        rvDetail.setAdapter(itemSelectAdapter);
        itemSelectAdapter.notifyDataSetChanged();
        itemSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only ContentDetailModel rows open a screen; taps on other row types fall through
                // and do nothing.
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                if (item instanceof ContentDetailModel) {
                    ContentDetailModel model = (ContentDetailModel) item;
                    // Status 4 goes to HomeWorkModifyActivity, status 0 goes to HomeWorkActivity
                    // or HomeWorkLookActivity by is_mine, and every other status goes to
                    // HomeWorkLookActivity.
                    if (model.getHome_work_status() == 4) {
                        Intent intent = new Intent(getActivity(), HomeWorkModifyActivity.class);
                        intent.putExtra("name", model.getName());
                        intent.putExtra("status", model.getHome_work_status());
                        intent.putExtra("lesson_id", model.getId());
                        intent.putExtra("course_name", model.getCourse_name());
                        intent.putExtra("kind", "1");
                        getActivity().startActivity(intent);
                    } else if (model.getHome_work_status() == 0) {
                        // Only when is_mine is 1 does the target screen get the homework text;
                        // otherwise the look screen opens with not_mine set to true.
                        if (model.getIs_mine() == 1) {
                            Intent intent = new Intent(getActivity(), HomeWorkActivity.class);
                            intent.putExtra("name", model.getName());
                            intent.putExtra("homework", model.getHomework());
                            intent.putExtra("status", model.getHome_work_status());
                            intent.putExtra("lesson_id", model.getId());
                            intent.putExtra("course_name", model.getCourse_name());
                            intent.putExtra("kind", "1");
                            getActivity().startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), HomeWorkLookActivity.class);
                            intent.putExtra("name", model.getName());
                            intent.putExtra("lesson_id", model.getId());
                            intent.putExtra("status", model.getHome_work_status());
                            intent.putExtra("course_name", model.getCourse_name());
                            intent.putExtra("kind", "1");
                            intent.putExtra("not_mine", true);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), HomeWorkLookActivity.class);
                        intent.putExtra("name", model.getName());
                        intent.putExtra("lesson_id", model.getId());
                        intent.putExtra("status", model.getHome_work_status());
                        intent.putExtra("course_name", model.getCourse_name());
                        intent.putExtra("kind", "1");
                        getActivity().startActivity(intent);
                    }

                }

            }
        });

    }

    /**
     * Rebuilds finalDataList from dataList. Example: a lesson with 2 attachments and
     * homework_ornot 1 gets a wrapper of 3 entries, the last being homework, marked committed when
     * submit_homework_ornot is 1.
     */
    private void setData() {
        // Clears the same list instance the adapter holds, so a later notifyDataSetChanged sees
        // the new rows.
        finalDataList.clear();
        if (dataList != null && dataList.size() > 0) {
            for (ContentDetailModel contentDetailModel : dataList) {
                // Clearing old sub items first keeps repeated calls from piling up wrapper entries
                // on the same lesson.
                if (contentDetailModel.getSubItems() != null)
                    contentDetailModel.getSubItems().clear();
                if (contentDetailModel.getAttachments() != null && contentDetailModel.getAttachments().size() > 0) {
                    //多布局展开,并添加标识
                    ContentDetailModel.AttachmentsBean model = new ContentDetailModel.AttachmentsBean();
                    List<ContentDetailModel.AttachmentsBean> attachmentsBeanList = new ArrayList<>();
                    // The attachments are copied into a new list, so appending the homework entry
                    // leaves the lesson's own attachment list unchanged.
                    attachmentsBeanList.addAll(contentDetailModel.getAttachments());
                    if (contentDetailModel.getHomework_ornot() == 1) {
                        ContentDetailModel.AttachmentsBean bean = new ContentDetailModel.AttachmentsBean();
                        bean.setHomework(true);
                        bean.setId(contentDetailModel.getId());
                        bean.setLessonName(contentDetailModel.getName());
                        // The homework row's label comes from R.string.string_homework, and its id
                        // and lessonName come from the lesson.
                        bean.setName(getResources().getString(R.string.string_homework));
                        if (contentDetailModel.getSubmit_homework_ornot() == 1) {
                            bean.setCommit(true);

                        } else
                            bean.setCommit(false);
                        attachmentsBeanList.add(bean);
                    }
                    model.setAttachments(attachmentsBeanList);
                    contentDetailModel.addSubItem(model);
                } else {
                    // With no attachments the wrapper still gets added; if homework_ornot is not
                    // 1, its list stays empty.
                    ContentDetailModel.AttachmentsBean model = new ContentDetailModel.AttachmentsBean();
                    List<ContentDetailModel.AttachmentsBean> attachmentsBeanList = new ArrayList<>();
                    if (contentDetailModel.getHomework_ornot() == 1) {
                        ContentDetailModel.AttachmentsBean bean = new ContentDetailModel.AttachmentsBean();
                        bean.setHomework(true);
                        bean.setId(contentDetailModel.getId());
                        bean.setLessonName(contentDetailModel.getName());
                        bean.setName(getResources().getString(R.string.string_homework));
                        if (contentDetailModel.getSubmit_homework_ornot() == 1) {
                            bean.setCommit(true);

                        } else
                            bean.setCommit(false);
                        attachmentsBeanList.add(bean);
                    }
                    model.setAttachments(attachmentsBeanList);
                    contentDetailModel.addSubItem(model);
                }

                // Only the lessons go into finalDataList; attachment rows are reachable through
                // each lesson's sub items.
                finalDataList.add(contentDetailModel);
            }
        }

    }
}
