/*
 * Drives an expandable lesson list with two row types: level-0 rows are ContentDetailModel
 * lessons, and level-1 rows are attachment groups that each host a nested list. A lesson row shows
 * its name, its duration, a play or finished badge and an arrow. The colors and icons are chosen
 * from the lesson's selected, expanded and finished flags. Tapping the open area expands or
 * collapses the lesson through the base adapter, which adds or removes the lesson's sub-rows below
 * it. Tapping an entry in a nested list opens the homework screen, the homework viewing screen or
 * the attachment viewer.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ContentDetailModel;
import com.draralia.teacher.china.module.teacherdevelop.HomeWorkActivity;
import com.draralia.teacher.china.module.teacherdevelop.HomeWorkLookActivity;
import com.draralia.teacher.china.module.teacherdevelop.PdfLessonAttachmentActivity;
import com.draralia.teacher.china.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemSelectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    private Context context;
    private int totalId;

    /**
     * context must be non-null, because it supplies the text colors and starts every screen opened
     * from a nested list.
     */
    public ItemSelectAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        addItemType(TYPE_LEVEL_0, R.layout.item_lesson_list);
        addItemType(TYPE_LEVEL_1, R.layout.item_attachment);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {

            case TYPE_LEVEL_0:

                final ContentDetailModel lv0 = (ContentDetailModel) item;
                helper.setText(R.id.tv_name, lv0.getName());
                // A selected lesson gets the highlight text color, a visible badge and light
                // arrows; an unselected one gets dark text and dark arrows.
                if (lv0.isSelect()) {
                    ((TextView) helper.getView(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.color_f7ab00));
                    helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                    // The divider is hidden in both arrow states; only the arrow icon differs,
                    // pointing up when expanded and down when collapsed.
                    if (lv0.isExpanded()) {
                        helper.getView(R.id.divider).setVisibility(View.GONE);
                        helper.setImageResource(R.id.iv_open, R.drawable.icon_light_up);
                    } else {
                        helper.getView(R.id.divider).setVisibility(View.GONE);
                        helper.setImageResource(R.id.iv_open, R.drawable.icon_light_down);
                    }
                    // For a selected lesson the badge shows the finished icon when the lesson is
                    // finished and the play icon otherwise.
                    if (lv0.isIs_finished()) {
                        helper.getView(R.id.iv_play).setBackgroundResource(R.drawable.course_has_finish);
                    } else {
                        helper.getView(R.id.iv_play).setBackgroundResource(R.drawable.icon_play);
                    }
                } else {
                    ((TextView) helper.getView(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.color_333333));
                    // An unselected lesson shows the badge only when it is finished, and INVISIBLE
                    // keeps the badge's space so the row layout does not shift.
                    helper.getView(R.id.iv_play).setVisibility(View.INVISIBLE);
                    if (lv0.isExpanded()) {
                        helper.getView(R.id.divider).setVisibility(View.GONE);
                        helper.setImageResource(R.id.iv_open, R.drawable.icon_black_up);


                    } else {
                        helper.getView(R.id.divider).setVisibility(View.GONE);

                        helper.setImageResource(R.id.iv_open, R.drawable.icon_black_down);
                    }
                    if (lv0.isIs_finished()) {
                        helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_play).setBackgroundResource(R.drawable.course_has_finish);
                    } else {
                        helper.getView(R.id.iv_play).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.iv_play).setBackgroundResource(R.drawable.icon_play);
                    }
                }

                helper.setText(R.id.tv_time, lv0.getDuration());

                // the expand toggle is only shown when there is homework or at least one attachment
                if (lv0.getHomework_ornot() == 1 || (lv0.getAttachments() != null && lv0.getAttachments().size() > 0)) {
                    helper.getView(R.id.rl_open).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the toggle's space, so rows with and
                    // without a toggle line up.
                    helper.getView(R.id.rl_open).setVisibility(View.INVISIBLE);

                }

                // A new listener is set on each bind, which replaces the one left from the row's
                // previous item.
                helper.getView(R.id.rl_open).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout position and lv0.isExpanded() are both read at click time, so
                        // the toggle acts on the lesson's current row even after earlier
                        // expansions have shifted it, and a second tap undoes the first.
                        int pos = helper.getLayoutPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });


                break;


            case TYPE_LEVEL_1:
                // The group's attachment list must be a java.util.ArrayList, or this cast throws;
                // a list from Arrays.asList, for example, would fail here.
                final ArrayList<ContentDetailModel.AttachmentsBean> order_products = (ArrayList<ContentDetailModel.AttachmentsBean>) ((ContentDetailModel.AttachmentsBean) item).getAttachments();
                RecyclerView recyclerView = helper.getView(R.id.item_attachment_list);
                // A new AttachmentAdapter and layout manager are built on every bind, so the
                // nested list shows the entries of the group currently bound to this row.
                AttachmentAdapter adapter = new AttachmentAdapter(R.layout.item_lesson_attachment, order_products, mContext);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Homework entries open HomeWorkLookActivity once committed and
                        // HomeWorkActivity before that, and both receive the lesson name, the
                        // lesson id and totalId; all other entries open
                        // PdfLessonAttachmentActivity.
                        if (order_products.get(position).isHomework()) {
                            if (order_products.get(position).isCommit()) {

                                Intent intent = new Intent(context, HomeWorkLookActivity.class);
                                intent.putExtra("name", order_products.get(position).getLessonName());
                                intent.putExtra("lesson_id", order_products.get(position).getId());
                                intent.putExtra("totalId", totalId);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, HomeWorkActivity.class);
                                intent.putExtra("name", order_products.get(position).getLessonName());
                                intent.putExtra("lesson_id", order_products.get(position).getId());
                                intent.putExtra("totalId", totalId);

                                context.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(context, PdfLessonAttachmentActivity.class);
                            intent.putExtra("name", order_products.get(position).getName());
                            intent.putExtra("url", order_products.get(position).getFile_url());
                            // FileUtil.getFileType derives the type from the file URL, so the
                            // viewer receives both the URL and its type.
                            intent.putExtra("type", FileUtil.getFileType(order_products.get(position).getFile_url()));
                            intent.putExtra("id", order_products.get(position).getId());

                            context.startActivity(intent);

                        }

                    }
                });
                break;
        }
    }

}
