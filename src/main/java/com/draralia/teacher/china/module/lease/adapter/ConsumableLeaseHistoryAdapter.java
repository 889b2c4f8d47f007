/*
 * Renders each consumable request record as a card with the applicant's avatar, creation time, a
 * title built from the applicant's name, a nested list of requested consumables, optional purpose,
 * collection time and a colour-coded status. Each bind builds a new ConsumableLeaseTitleAdapter
 * over a copy of the record's consumables, and touches on that nested list are passed to the row
 * view. Because views are recycled, fields that vary between records are reset on every bind,
 * including the rejection block that only status 2 reveals.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ConsumableParentModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 领用历史记录适配器
 */

public class ConsumableLeaseHistoryAdapter extends BaseQuickAdapter<ConsumableParentModel.ResultsBean, BaseViewHolder> {

    /**
     * Used for string resources, colours, the nested layout manager and avatar loading.
     */
    private Context context;

    public ConsumableLeaseHistoryAdapter(int layoutResId, List<ConsumableParentModel.ResultsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ConsumableParentModel.ResultsBean item) {
        // 为头像赋值
        if (TextUtils.isEmpty(item.getApplicant().getAvatar())) {
            ((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.icon_avatar);
        } else {
            // The default icon serves as both placeholder and error image; an empty avatar URL
            // sets that icon directly without loading.
            BitmapUtils.loadAvatar(context, item.getApplicant().getAvatar(), (CircleImageView) helper.getView(R.id.img_avatar), R.drawable.icon_avatar, R.drawable.icon_avatar);
        }
        // 为时间赋值
        helper.setText(R.id.tv_time, item.getCreate_time());
        // 为标题赋值
        helper.setText(R.id.tv_title_lease, String
                .format(context.getResources()
                        .getString(R.string.history_title_format_consumable), item
                        .getApplicant().getName()));

        RecyclerView rvMaterialList = helper.getView(R.id.rv_material_list);
        // A new layout manager and adapter are set on every bind, replacing those left by the
        // view's previous record.
        rvMaterialList.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off so scroll gestures move the outer list rather than being
        // taken by this inner one.
        rvMaterialList.setNestedScrollingEnabled(false);
        // A fresh copy of the record's consumables, so the nested adapter holds its own list.
        ArrayList<ConsumableParentModel.ResultsBean.ConsumablesBean> list = new ArrayList<>();
        list.clear();
        list.addAll(item.getConsumables());
        ConsumableLeaseTitleAdapter adapter = new ConsumableLeaseTitleAdapter(R.layout.item_lease_title_consumable, list);
        rvMaterialList.setAdapter(adapter);

        rvMaterialList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns the row view's own touch result, so pressing over the item list still
                // gives the row its press and click handling.
                return helper.itemView.onTouchEvent(event);
            }
        });

        //为用途赋值
        if (StringUtil.isEmpty(item.getPurpose())) {
            // Empty purpose hides the whole block and clears its text, so a recycled view does not
            // show an earlier record's purpose.
            helper.getView(R.id.ll_use_way).setVisibility(View.GONE);
            helper.setText(R.id.tv_use_way, "");
        } else {
            helper.getView(R.id.ll_use_way).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_use_way, item.getPurpose());
        }
        // 领取时间
        if (StringUtil.isEmpty(item.getCollection_time())) {
            // A missing collection time shows "--".
            helper.setText(R.id.tv_get_time, "--");
        } else {
            helper.setText(R.id.tv_get_time, item.getCollection_time());
        }

        LinearLayout llReject = helper.getView(R.id.ll_reject);
        // 复用的条目先隐藏拒绝原因
        llReject.setVisibility(View.GONE);
        //为状态赋值
        switch (item.getStatus()) {
            // Statuses 0 to 4 each set a label and colour; any other value matches no case and
            // leaves the text and colour from the view's previous binding.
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
                // Only the rejected state reveals the reason block, with "--" when no reason is
                // given.
                llReject.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(item.getRejection())) {
                    helper.setText(R.id.tv_reject, "--");
                } else {
                    helper.setText(R.id.tv_reject, item.getRejection());
                }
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
    }

}
