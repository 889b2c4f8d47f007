/*
 * Shows approved requests of two kinds in one list. Each record's item type selects its layout:
 * type 0 is a loan record with recyclable items, start and end times and six statuses, and type 1
 * is a consumable record with a consumable list and five statuses. Both branches fill the avatar,
 * creation time, a title with the applicant's name, a nested list rebuilt on every bind with
 * touches passed to the row, and an optional purpose. The same status number can carry a different
 * label per type, so status changes must be made in both switches.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ApproveListParentModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已审批适配器
 */
public class HasApproveAdapter extends BaseMultiItemQuickAdapter<ApproveListParentModel.ResultsBean, BaseViewHolder> {
    /**
     * Used for string resources, colours, layout managers and avatar loading.
     */
    private Context context;

    public HasApproveAdapter(List<ApproveListParentModel.ResultsBean> data, Context context) {
        super(data);
        // The base multi-type adapter inflates the layout registered for each record's type;
        // convert branches on the same two numbers, so a new type needs both a registration here
        // and a case below.
        addItemType(0, R.layout.item_lease_record);
        addItemType(1, R.layout.item_lease_record_consumable);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ApproveListParentModel.ResultsBean item) {
        // The holder's view type equals the record's type; a type with no case leaves the row
        // unbound.
        switch (helper.getItemViewType()) {
            case 0:
                // Both layouts use the id rv_material_list for their nested list, so each branch
                // looks it up by the same id.
                final RecyclerView rvMaterialList = helper.getView(R.id.rv_material_list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                // 为头像赋值
                if (TextUtils.isEmpty(item.getApplicant().getAvatar())) {
                    ((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.icon_avatar);
                } else {
                    // The default icon is both placeholder and error image; an empty avatar URL
                    // sets it directly.
                    BitmapUtils.loadAvatar(context, item.getApplicant().getAvatar(), (CircleImageView) helper.getView(R.id.img_avatar), R.drawable.icon_avatar, R.drawable.icon_avatar);
                }
                // 为时间赋值
                helper.setText(R.id.tv_time, item.getCreate_time());
                // 为标题赋值
                helper.setText(R.id.tv_title_lease, String
                        .format(context.getResources()
                                .getString(R.string.history_title_format), item
                                .getApplicant().getName()));

                // A new layout manager and nested adapter are set on each bind, replacing those
                // left by the view's previous record.
                rvMaterialList.setLayoutManager(layoutManager);
                rvMaterialList.setNestedScrollingEnabled(false);
                // Copies the record's recyclable names into a new list for
                // LeaseHistoryTitleAdapter.
                ArrayList<String> list = new ArrayList<>();
                list.addAll(item.getRecyclables());
                LeaseHistoryTitleAdapter adapter = new LeaseHistoryTitleAdapter(R.layout.item_lease_title, list);
                rvMaterialList.setAdapter(adapter);

                // Returns the row view's own touch result, so presses over the nested list still
                // reach the row.
                rvMaterialList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return helper.itemView.onTouchEvent(event);
                    }
                });

                //为开始时间赋值
                helper.setText(R.id.tv_start_time, item.getStart_time());
                //为结束时间赋值
                helper.setText(R.id.tv_end_time, item.getEnd_time());
                //为用途赋值
                if (StringUtil.isEmpty(item.getPurpose())) {
                    // Empty purpose hides the block and clears its text so a recycled view shows
                    // nothing stale.
                    helper.getView(R.id.ll_use_way).setVisibility(View.GONE);
                    helper.setText(R.id.tv_use_way, "");
                } else {
                    helper.getView(R.id.ll_use_way).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_use_way, item.getPurpose());
                }

                //为状态赋值
                switch (item.getStatus()) {
                    // Loan records use statuses 0 to 5; any other value matches no case and keeps
                    // the previous binding's status text and colour.
                    case 0:     //待审批
                        helper.setText(R.id.tv_status, R.string.history_status_wait);
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_73D13D));
                        break;

                    case 1:     //待领取
                        helper.setText(R.id.tv_status, R.string.hold_get_new);
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_0091FF));
                        break;

                    case 2:     //拒绝
                        helper.setText(R.id.tv_status, R.string.history_status_refuse);
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_FD7751));
                        break;

                    case 3:
                        helper.setText(R.id.tv_status, R.string.history_status_out);
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_999999));
                        break;

                    // In loan records 4 is a separate pending state with its own colour and 5 is
                    // completion, whereas in the consumable branch 4 means completed.
                    case 4:     //待归还
                        helper.setText(R.id.tv_status, R.string.hold_back);
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_FCB642));
                        break;

                    case 5:     //完成
                        helper.setText(R.id.tv_status, R.string.has_completed);
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_333333));
                        break;
                }
                break;
            // Consumable records have no start or end times; their nested list uses
            // ConsumableLease2TitleAdapter over the record's consumables.
            case 1:
                final RecyclerView rvConsumableList = helper.getView(R.id.rv_material_list);
                // 为头像赋值
                if (TextUtils.isEmpty(item.getApplicant().getAvatar())) {
                    ((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.icon_avatar);
                } else {
                    BitmapUtils.loadAvatar(context, item.getApplicant().getAvatar(), (CircleImageView) helper.getView(R.id.img_avatar), R.drawable.icon_avatar, R.drawable.icon_avatar);
                }
                // 为时间赋值
                helper.setText(R.id.tv_time, item.getCreate_time());
                // 为标题赋值
                helper.setText(R.id.tv_title_lease, String
                        .format(context.getResources()
                                .getString(R.string.history_title_format_consumable), item
                                .getApplicant().getName()));

                rvConsumableList.setLayoutManager(new LinearLayoutManager(context));
                rvConsumableList.setNestedScrollingEnabled(false);
                // A fresh copy of the record's consumables, so the nested adapter holds its own
                // list.
                ArrayList<ApproveListParentModel.ResultsBean.ConsumablesBean> itemList = new ArrayList<>();
                itemList.clear();
                itemList.addAll(item.getConsumables());
                ConsumableLease2TitleAdapter consumableAdapter = new ConsumableLease2TitleAdapter(R.layout.item_lease_title_consumable, itemList);
                rvConsumableList.setAdapter(consumableAdapter);

                // As in the loan branch, touches on the nested list are handed to the row view.
                rvConsumableList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return helper.itemView.onTouchEvent(event);
                    }
                });

                //为用途赋值
                if (StringUtil.isEmpty(item.getPurpose())) {
                    // Same purpose handling as the loan branch, resetting recycled content.
                    helper.getView(R.id.ll_use_way).setVisibility(View.GONE);
                    helper.setText(R.id.tv_use_way, "");
                } else {
                    helper.getView(R.id.ll_use_way).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_use_way, item.getPurpose());
                }

                //为状态赋值
                switch (item.getStatus()) {
                    // Consumable records use statuses 0 to 4, with 4 as completed; unmatched
                    // values keep the previous status text and colour.
                    case 0:     //待审批
                        helper.setText(R.id.tv_status, R.string.history_status_wait);
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_73D13D));
                        break;

                    case 1:     //待领取
                        helper.setText(R.id.tv_status, R.string.hold_get_new);
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_0091FF));
                        break;

                    case 2:     //拒绝
                        helper.setText(R.id.tv_status, R.string.history_status_refuse);
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_FD7751));
                        break;

                    case 3:
                        helper.setText(R.id.tv_status, R.string.history_status_out);
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_999999));
                        break;

                    case 4:     //完成
                        helper.setText(R.id.tv_status, R.string.has_completed);
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_333333));
                        break;
                }
                break;
        }
    }
}
