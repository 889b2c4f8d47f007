/*
 * Shows a teacher's past leave applications through BaseQuickAdapter, which keeps the data list
 * and calls convert once for each row it binds. convert looks up the row's eight views by id and
 * fills them from one TeacherLeaveApply.DataBean: avatar, leave type, three dates, an approval
 * status with its own text and color, and the teacher name in two formatted texts. Every view is
 * set on every call, whether with a value or cleared, so a recycled row shows none of the earlier
 * entry's values.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.TeacherLeaveApply;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewLeaveHistoryTeacherAdapter extends BaseQuickAdapter<TeacherLeaveApply.DataBean, BaseViewHolder> {

    private List<TeacherLeaveApply.DataBean> applyList = new ArrayList<>();
    /**
     * Context used for avatar loading, string lookup and colors in each convert call.
     */
    private Context context;

    public NewLeaveHistoryTeacherAdapter(int layoutResId, @Nullable List<TeacherLeaveApply.DataBean> data, Context mContext) {
        // BaseQuickAdapter binds rows from data and inflates layoutResId for each of them.
        super(layoutResId, data);
        applyList.addAll(data);
        context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherLeaveApply.DataBean dataBean) {
        // Each id is looked up in the row view, so the layout passed to the constructor must
        // contain all eight of them.
        CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_leave_type = helper.getView(R.id.tv_leave_type);
        TextView tv_from_date = helper.getView(R.id.tv_from_date);
        TextView tv_to_date = helper.getView(R.id.tv_to_date);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_approve = helper.getView(R.id.tv_approve);
        TextView tv_approve_name = helper.getView(R.id.tv_approve_name);
        if (!TextUtils.isEmpty(dataBean.getTeacher_avatar())) {
            BitmapUtils.loadBitmap(context, dataBean.getTeacher_avatar(), iv_avatar);
        } else {
            // Clearing cancels any Glide load still running for the row's earlier entry, so that
            // avatar cannot appear here later, and it also drops the shown image.
            Glide.with(context).clear(iv_avatar);
            iv_avatar.setImageDrawable(null);
        }
        //请假类型
        if (dataBean.getLeave_type() == 0) {
            // Only type 0 reads as sick leave; every other value, 1 included, reads as
            // compassionate leave.
            tv_leave_type.setText(context.getResources().getString(R.string.sick_leave));
        } else {
            tv_leave_type.setText(context.getResources().getString(R.string.compassionate_leave));
        }

        //From date
        if (!TextUtils.isEmpty(dataBean.getFrom_date())) {
            tv_from_date.setText(dataBean.getFrom_date());
        } else {
            tv_from_date.setText("");
        }
        //To date
        if (!TextUtils.isEmpty(dataBean.getTo_date())) {
            tv_to_date.setText(dataBean.getTo_date());
        } else {
            tv_to_date.setText("");
        }
        //date
        if (!TextUtils.isEmpty(dataBean.getDate_of_application())) {
            tv_date.setText(dataBean.getDate_of_application());
        } else {
            tv_date.setText("");
        }

        //leave status
        if (dataBean.getLeave_status() == 1) {
            // Codes 1, 2, 3 and 0 each set their own text and color pair. Both are always set
            // together, so a recycled row never keeps the previous row's color.
            tv_approve.setText(context.getResources().getString(R.string.leave_approve_new));
            tv_approve.setTextColor(context.getResources().getColor(R.color.leave_approve));
        } else if (dataBean.getLeave_status() == 2) {
            tv_approve.setText(context.getResources().getString(R.string.leave_refuse));
            tv_approve.setTextColor(context.getResources().getColor(R.color.leave_refuse));
        } else if (dataBean.getLeave_status() == 3) {
            tv_approve.setText(context.getResources().getString(R.string.leave_cancel));
            tv_approve.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else if (dataBean.getLeave_status() == 0) {
            tv_approve.setText(context.getResources().getString(R.string.leave_in_process));
            tv_approve.setTextColor(context.getResources().getColor(R.color.color_F7B500));
        } else {
            // Reached by any code outside 0 to 3, such as 4 or -1, which then looks exactly like
            // code 0.
            tv_approve.setText(context.getResources().getString(R.string.leave_in_process));
            tv_approve.setTextColor(context.getResources().getColor(R.color.color_F7B500));
        }
        //name
        if (!TextUtils.isEmpty(dataBean.getTeacher_name())) {
            // Both the row name and the approver line take the teacher name as their only format
            // argument. An empty name clears both views.
            tv_name.setText(String.format(context.getResources().getString(R.string.text_people_leave_new), dataBean.getTeacher_name()));
            tv_approve_name.setText(String.format(context.getResources().getString(R.string.text_people_leave_new1), dataBean.getTeacher_name()));
        } else {
            tv_name.setText("");
            tv_approve_name.setText("");
        }
    }


}
