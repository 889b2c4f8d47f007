/*
 * Shows homework grouped by course in a two-level list. Head items show a course name, and each
 * detail item holds a nested RecyclerView whose MyNewHomeWorkSonListAdapter lists that group's
 * lessons. Tapping a nested row opens one of three homework screens, chosen by the lesson's kind
 * (1 or 3) and its work status, with names and ids passed as intent extras. convert casts items by
 * view type, so type 0 items must be MyHomeWorkHeadBean and type 1 items must be
 * MyHomeworkDetailBean.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.MyHomeWorkHeadBean;
import com.draralia.teacher.china.model.teacherdevelop.MyHomeworkDetailBean;
import com.draralia.teacher.china.model.teacherdevelop.MyNewHomeWorkBean;
import com.draralia.teacher.china.module.teacherdevelop.HomeWorkActivity;
import com.draralia.teacher.china.module.teacherdevelop.HomeWorkLookActivity;
import com.draralia.teacher.china.module.teacherdevelop.HomeWorkModifyActivity;

import java.util.ArrayList;
import java.util.List;

public class MyNewHomeWorkListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type for course head rows. The item is cast to MyHomeWorkHeadBean.
     */
    public static final int TYPE_LEVEL_0 = 0;//head
    /**
     * View type for rows that embed a nested lesson list. The item is cast to
     * MyHomeworkDetailBean.
     */
    public static final int TYPE_LEVEL_1 = 1;//detail list

    public MyNewHomeWorkListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Maps each item type to its own layout. The item's MultiItemEntity type decides which
        // layout a row gets.
        addItemType(TYPE_LEVEL_0, R.layout.activity_homework_list_head);
        addItemType(TYPE_LEVEL_1, R.layout.activity_homework_list_detail);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity itemEntity) {
        // Marks the holder as not recyclable, so each row keeps its own views and nested adapter
        // instead of taking over another row's.
        helper.setIsRecyclable(false);
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                helper.setText(R.id.tv_fullname, ((MyHomeWorkHeadBean) itemEntity).getCourse_name());
                break;
            case TYPE_LEVEL_1:
                // The cast requires getLesssons to return an ArrayList at runtime. Any other List
                // implementation throws ClassCastException.
                ArrayList<MyNewHomeWorkBean.ResultBean.LesssonsBean> commentsEntity = (ArrayList<MyNewHomeWorkBean.ResultBean.LesssonsBean>) ((MyHomeworkDetailBean) itemEntity).getLesssons();
                RecyclerView recyclerView = helper.getView(R.id.item_aboutDetails_list);
                // A new nested adapter and click listener are built each time this row is bound.
                MyNewHomeWorkSonListAdapter myNewHomeWorkSonListAdapter = new MyNewHomeWorkSonListAdapter(commentsEntity);
                myNewHomeWorkSonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item comes from the nested adapter, so position counts only within
                        // this group's lessons.
                        MyNewHomeWorkBean.ResultBean.LesssonsBean item = (MyNewHomeWorkBean.ResultBean.LesssonsBean) adapter.getItem(position);
                        // Kind 1 sends the lesson name, lesson id and course name. Kind 3 sends
                        // the course name as "name" and the course id as "lesson_id", with no
                        // course_name extra. Any other kind ignores the tap.
                        if (item.getKind() == 1) {
                            // Status 4 opens the modify screen, statuses 1 to 3 the look screen,
                            // and status 5 the homework screen together with the homework text.
                            // Any other status ignores the tap.
                            if (item.getWork_status() == 4) {
                                Intent intent = new Intent(mContext, HomeWorkModifyActivity.class);
                                intent.putExtra("name", item.getLesson_name());
                                intent.putExtra("status", item.getWork_status());
                                intent.putExtra("lesson_id", item.getLesson_id());
                                // kind is sent as a String (kind 1 becomes "1"), while status
                                // stays an int extra.
                                intent.putExtra("kind", item.getKind() + "");
                                intent.putExtra("course_name", item.getCourse_name());
                                mContext.startActivity(intent);
                            } else if (item.getWork_status() == 1 || item.getWork_status() == 2 || item.getWork_status() == 3) {
                                Intent intent = new Intent(mContext, HomeWorkLookActivity.class);
                                intent.putExtra("name", item.getLesson_name());
                                intent.putExtra("lesson_id", item.getLesson_id());
                                intent.putExtra("status", item.getWork_status());
                                intent.putExtra("kind", item.getKind() + "");
                                intent.putExtra("course_name", item.getCourse_name());
                                mContext.startActivity(intent);
                            } else if (item.getWork_status() == 5) {
                                Intent intent = new Intent(mContext, HomeWorkActivity.class);
                                intent.putExtra("name", item.getLesson_name());
                                intent.putExtra("homework", item.getHomework_text());
                                intent.putExtra("status", item.getWork_status());
                                intent.putExtra("lesson_id", item.getLesson_id());
                                intent.putExtra("course_name", item.getCourse_name());
                                intent.putExtra("kind", item.getKind() + "");
                                mContext.startActivity(intent);
                            }
                        } else if (item.getKind() == 3) {
                            if (item.getWork_status() == 4) {
                                Intent intent = new Intent(mContext, HomeWorkModifyActivity.class);
                                intent.putExtra("name", item.getCourse_name());
                                intent.putExtra("status", item.getWork_status());
                                // For kind 3 the course id travels under the "lesson_id" key.
                                intent.putExtra("lesson_id", item.getCourse_id());
                                intent.putExtra("kind", item.getKind() + "");
                                mContext.startActivity(intent);
                            } else if (item.getWork_status() == 1 || item.getWork_status() == 2 || item.getWork_status() == 3) {
                                Intent intent = new Intent(mContext, HomeWorkLookActivity.class);
                                intent.putExtra("name", item.getCourse_name());
                                intent.putExtra("lesson_id", item.getCourse_id());
                                intent.putExtra("status", item.getWork_status());
                                intent.putExtra("kind", item.getKind() + "");
                                mContext.startActivity(intent);
                            } else if (item.getWork_status() == 5) {
                                Intent intent = new Intent(mContext, HomeWorkActivity.class);
                                intent.putExtra("name", item.getCourse_name());
                                intent.putExtra("homework", item.getHomework_text());
                                intent.putExtra("status", item.getWork_status());
                                intent.putExtra("lesson_id", item.getCourse_id());
                                intent.putExtra("kind", item.getKind() + "");
                                mContext.startActivity(intent);
                            }
                        }


                    }
                });
                // The nested list gets its own vertical LinearLayoutManager before its adapter is
                // attached.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(myNewHomeWorkSonListAdapter);
                break;
        }
    }

}
