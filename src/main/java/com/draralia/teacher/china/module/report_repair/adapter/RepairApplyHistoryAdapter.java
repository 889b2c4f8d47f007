/*
 * Fills one row per repair application record. The applicant name, avatar, submission date, item
 * name, location and description are written through localized format strings, and the numeric
 * repair state picks the status label and its colour. The RecyclerView recycles rows, so each bind
 * must rewrite every view it relies on.
 */
package com.draralia.teacher.china.module.report_repair.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.report_repair.RepairApplyHistoryResult;
import com.draralia.teacher.china.util.DateUtil;

import java.util.List;

public class RepairApplyHistoryAdapter extends BaseQuickAdapter<RepairApplyHistoryResult, BaseViewHolder> {
    /**
     * Used for resources and string formatting; the avatar load below instead uses the mContext
     * field inherited from BaseQuickAdapter.
     */
    private Context context;

    public RepairApplyHistoryAdapter(int layoutResId, List<RepairApplyHistoryResult> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairApplyHistoryResult item) {

        ((TextView) helper.getView(R.id.tv_apply_name)).setText(String.format(context.getResources().getString(R.string.apply_name), item.getUser_name()));

        // asBitmap decodes the avatar as a still bitmap, and centerCrop fills the head view. The
        // default student drawable covers both the loading state and a failed or missing avatar.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getAvatar())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.choice_students_default).error(R.drawable.choice_students_default))
                .into((ImageView) helper.getView(R.id.im_head));
        // Shows the record's add time reduced to the yyyy-MM-dd pattern through DateUtil.
        helper.setText(R.id.tv_time, DateUtil.formatNewStr(item.getAdd_time(), "yyyy-MM-dd"));

        ((TextView) helper.getView(R.id.tv_repair_name)).setText(String.format(context.getResources().getString(R.string.repair_name_item), item.getName()));

        ((TextView) helper.getView(R.id.tv_repair_location)).setText(String.format(context.getResources().getString(R.string.repair_location_item), item.getLocation()));

        ((TextView) helper.getView(R.id.tv_repair_desc)).setText(String.format(context.getResources().getString(R.string.repair_desc_item), item.getDesc()));

        //            维修状态 0:等待维修 1:维修失败 2:维修成功 3:维修结束
        switch (item.getState()) {
            // States 0 to 3 each set both text and colour. Any other state matches no case, so the
            // status text and colour keep whatever this recycled row showed before.
            case 0:
                helper.setText(R.id.tv_status, R.string.be_repaired);
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.color_79D933));
                break;
            case 1:
                helper.setText(R.id.tv_status, R.string.repaired_fail);
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.color_666666));

                break;
            case 2:
                helper.setText(R.id.tv_status, R.string.repaired_success);
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.color_333333));
                break;
            case 3:
                helper.setText(R.id.tv_status, R.string.repaired_finish);
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.color_333333));
                break;
        }


    }
}
