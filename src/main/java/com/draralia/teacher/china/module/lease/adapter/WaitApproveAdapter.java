/*
 * Binds approval-list rows for two kinds of request, each with its own layout registered by view
 * type: type 0 for recyclable items and type 1 for consumables. For each row, convert fills the
 * applicant avatar, time and formatted title, and builds a nested list of the requested items. It
 * then shows or hides the purpose line and registers the agree and refuse buttons as child clicks,
 * so the screen hosting this adapter decides what approval does.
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

public class WaitApproveAdapter extends BaseMultiItemQuickAdapter<ApproveListParentModel.ResultsBean, BaseViewHolder>{

    /**
     * Used to build the nested layout managers, read title format strings and load avatars.
     */
    private Context context;

    public WaitApproveAdapter(List<ApproveListParentModel.ResultsBean> data, Context context) {
        super(data);
        // View type 0 is a recyclable lease request and 1 a consumable request; convert switches
        // on the same two numbers, so any other type binds nothing.
        addItemType(0, R.layout.item_lease_record_approve);
        addItemType(1, R.layout.item_lease_record_consumable_approve);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ApproveListParentModel.ResultsBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // A fresh layout manager and child adapter are attached on every bind, so a
                // recycled row never keeps the previous item's nested list.
                final RecyclerView rvMaterialItem = helper.getView(R.id.rv_material_list);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                // TextUtils.isEmpty treats null like empty, so a missing avatar URL falls back to
                // the default icon instead of attempting a load.
                if (TextUtils.isEmpty(item.getApplicant().getAvatar())) {
                    ((CircleImageView)helper.getView(R.id.img_avatar)).setImageResource(R.drawable.icon_avatar);
                }else {
                    BitmapUtils.loadAvatar(context, item.getApplicant().getAvatar(), (CircleImageView)helper.getView(R.id.img_avatar),
                        R.drawable.icon_avatar, R.drawable.icon_avatar);
                }
                helper.setText(R.id.tv_time, item.getCreate_time());
                helper.setText(R.id.tv_title_lease, String.format(context.getResources().getString(R.string.history_title_format), item.getApplicant().getName()));

                rvMaterialItem.setLayoutManager(manager);
                // Disabling nested scrolling lets the outer list handle the scroll while the inner
                // list sizes to its content.
                rvMaterialItem.setNestedScrollingEnabled(false);
                // Recyclables are copied into a new list, so the child adapter does not share the
                // model's list; getRecyclables must not return null, since addAll would throw.
                ArrayList<String> list = new ArrayList<>();
                list.addAll(item.getRecyclables());

                LeaseHistoryTitleAdapter adapter = new LeaseHistoryTitleAdapter(R.layout.item_lease_title, list);
                rvMaterialItem.setAdapter(adapter);
                // Touches on the inner list are passed to the row's own view, so pressing anywhere
                // over the item names still reaches the row.
                rvMaterialItem.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return helper.itemView.onTouchEvent(event);
                    }
                });
                helper.setText(R.id.tv_start_time, item.getStart_time());
                helper.setText(R.id.tv_end_time, item.getEnd_time());

                // The text is cleared as well as hidden so a recycled row cannot carry an earlier
                // item's purpose.
                if (StringUtil.isEmpty(item.getPurpose())) {
                    helper.getView(R.id.ll_use_way).setVisibility(View.GONE);
                    helper.setText(R.id.tv_use_way, "");
                }else {
                    helper.getView(R.id.ll_use_way).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_use_way, item.getPurpose());
                }
                // Both buttons report through the adapter's child-click callback, so the host can
                // tell agree from refuse by view id.
                helper.addOnClickListener(R.id.tv_agree);
                helper.addOnClickListener(R.id.tv_refuse);
                break;
            // Consumable rows repeat the avatar, time and purpose steps of type 0, but use their
            // own title format, item layout and child adapter.
            case 1:
                if (TextUtils.isEmpty(item.getApplicant().getAvatar())) {
                    ((CircleImageView)helper.getView(R.id.img_avatar)).setImageResource(R.drawable.icon_avatar);
                }else {
                    BitmapUtils.loadAvatar(context, item.getApplicant().getAvatar(), (CircleImageView)helper.getView(R.id.img_avatar),
                        R.drawable.icon_avatar, R.drawable.icon_avatar);
                }
                helper.setText(R.id.tv_time, item.getCreate_time());
                helper.setText(R.id.tv_title_lease, String.format(context.getResources().getString(R.string.history_title_format_consumable), item.getApplicant().getName()));

                final RecyclerView rvMaterialConsumable = helper.getView(R.id.rv_material_list);
                rvMaterialConsumable.setLayoutManager(new LinearLayoutManager(context));
                rvMaterialConsumable.setNestedScrollingEnabled(false);
                ArrayList<ApproveListParentModel.ResultsBean.ConsumablesBean> list1 = new ArrayList<>();
                list1.clear();
                list1.addAll(item.getConsumables());
                ConsumableLease2TitleAdapter adapter1 = new ConsumableLease2TitleAdapter(R.layout.item_lease_title_consumable, list1);
                rvMaterialConsumable.setAdapter(adapter1);
                rvMaterialConsumable.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return helper.itemView.onTouchEvent(event);
                    }
                });
                if (StringUtil.isEmpty(item.getPurpose())) {
                    helper.getView(R.id.ll_use_way).setVisibility(View.GONE);
                    helper.setText(R.id.tv_use_way, "");
                }else {
                    helper.getView(R.id.ll_use_way).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_use_way, item.getPurpose());
                }
                helper.addOnClickListener(R.id.tv_agree);
                helper.addOnClickListener(R.id.tv_refuse);
                    break;
        }
    }
}
