/*
 * Fills one row per repair application for the management list. Each row shows the same applicant,
 * date and item details as the history list, plus the assigned repairer, an urgency label and
 * colour taken from the level, and a formatted repair state. Two adapter-wide flags set by the
 * owner decide whether the row shows the operate button: pending must equal "0" and the logged-in
 * teacher must be a manager. The flags apply to every row but are read only during binding, so
 * callers must refresh the list after calling the setters.
 */
package com.draralia.teacher.china.module.report_repair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.report_repair.RepairApplyHistoryResult;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.StringUtil;

import java.util.List;

public class RepairManageAdapter extends BaseQuickAdapter<RepairApplyHistoryResult, BaseViewHolder> {
    private Context context;
    /**
     * Compared against "0" in convert, where any other value hides the button row. It must not be
     * null, since convert calls equals on it.
     */
    private String pending = "0";
    /**
     * 当前登录的老师是否有权限进行维修安排
     */
    private boolean isManager;


    public void setPending(String pending) {
        this.pending = pending;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    public RepairManageAdapter(int layoutResId, List<RepairApplyHistoryResult> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairApplyHistoryResult item) {

        ((TextView) helper.getView(R.id.tv_apply_name)).setText(String.format(context.getResources().getString(R.string.apply_name), item.getUser_name()));

        Glide.with(mContext)
                .asBitmap()
                .load(item.getAvatar())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.choice_students_default).error(R.drawable.choice_students_default))
                .into((ImageView) helper.getView(R.id.im_head));

        helper.setText(R.id.tv_time, DateUtil.formatNewStr(item.getAdd_time(), "yyyy-MM-dd"));

        ((TextView) helper.getView(R.id.tv_repair_name)).setText(String.format(context.getResources().getString(R.string.repair_name_item), item.getName()));

        ((TextView) helper.getView(R.id.tv_repair_location)).setText(String.format(context.getResources().getString(R.string.repair_location_item), item.getLocation()));

        ((TextView) helper.getView(R.id.tv_repair_desc)).setText(String.format(context.getResources().getString(R.string.repair_desc_item), item.getDesc()));
        // When no repairer name is set yet, the repairer line shows the waiting text inside the
        // same repair-person format.
        if (StringUtil.isEmpty(item.getRepairer_name())) {
            helper.setText(R.id.tv_repair_person, String.format(context.getResources().getString(R.string.repair_person_format),
                    context.getResources().getString(R.string.person_repair_wait)));
        } else {
            helper.setText(R.id.tv_repair_person, String.format(context.getResources().getString(R.string.repair_person_format),
                    item.getRepairer_name()));
        }
        //        紧急程度  0:低 1:中  2:高
        switch (item.getLevel()) {

            // Levels 0 to 2 map to low, medium and high urgency, each with its own colour. Any
            // other level leaves the status view as this recycled row last showed it.
            case 0:
                helper.setText(R.id.tv_status, R.string.low_priority);
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.theme_color));

                break;
            case 1:
                helper.setText(R.id.tv_status, R.string.medium_priority);
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.color_5EB71D));

                break;
            case 2:
                helper.setText(R.id.tv_status, R.string.high_priority);
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.color_E02020));

                break;

        }
        //            维修状态 0:等待维修 1:维修失败 2:维修成功 3:维修结束
        switch (item.getState()) {
            // Uses the same four repair states as the history list, but each label is wrapped in
            // the repair-status format and no colour is changed.
            case 0:
                helper.setText(R.id.tv_repair_status, String.format(context.getResources().getString(R.string.person_repair_status_format),
                        context.getResources().getString(R.string.be_repaired)));
                break;
            case 1:
                helper.setText(R.id.tv_repair_status, String.format(context.getResources().getString(R.string.person_repair_status_format),
                        context.getResources().getString(R.string.repaired_fail)));
                break;
            case 2:
                helper.setText(R.id.tv_repair_status, String.format(context.getResources().getString(R.string.person_repair_status_format),
                        context.getResources().getString(R.string.repaired_success)));

                break;
            case 3:
                helper.setText(R.id.tv_repair_status, String.format(context.getResources().getString(R.string.person_repair_status_format),
                        context.getResources().getString(R.string.repaired_finish)));
                break;
        }

        // The status line is made visible in both branches, so only the button row differs between
        // the pending list and other lists.
        if (pending.equals("0")) {

            //当前登录的老师是具备派单权限
            if (isManager) {
                // The button label asks to assign a repairer when none is set and switches to the
                // second label once a repairer is named.
                helper.getView(R.id.ll_btn).setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(item.getRepairer_name())) {
                    helper.setText(R.id.tv_operate, R.string.person_repair_btn);
                } else {
                    helper.setText(R.id.tv_operate, R.string.person_repair_btn1);
                }
                // Registers tv_operate as a child click view, so the item-child click listener set
                // by the owner receives taps along with this row's position.
                helper.addOnClickListener(R.id.tv_operate);
            } else {
                // Non-managers never see the button, even in the pending list.
                helper.getView(R.id.ll_btn).setVisibility(View.GONE);
            }
            helper.getView(R.id.tv_repair_status).setVisibility(View.VISIBLE);

        } else {
            helper.getView(R.id.tv_repair_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_btn).setVisibility(View.GONE);


        }

    }
}
