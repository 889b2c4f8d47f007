/*
 * Shows teacher leave applications that wait for a decision, through BaseQuickAdapter, one
 * DataBean per row. Taps on the approve and refuse buttons reach the adapter's child click
 * listener. convert fills the avatar, leave type, dates and two name texts. It shows both action
 * buttons only when has_permission is 1, and it resets the approve button on every call. Handling
 * of a tap is left to whatever item-child listener is set on the adapter, which BaseQuickAdapter
 * calls with the tapped view and its position.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.TeacherLeaveApply;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class NewTeacherLeaveApplyAdapter extends BaseQuickAdapter<TeacherLeaveApply.DataBean, BaseViewHolder> {

    /**
     * Context for avatar loading and string lookup in convert.
     */
    private Context context;

    public NewTeacherLeaveApplyAdapter(int layoutResId, @Nullable List<TeacherLeaveApply.DataBean> data, Context mContext) {
        super(layoutResId, data);
        context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherLeaveApply.DataBean dataBean) {
        CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_leave_type = helper.getView(R.id.tv_leave_type);
        TextView tv_from_date = helper.getView(R.id.tv_from_date);
        TextView tv_to_date = helper.getView(R.id.tv_to_date);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_approve_name = helper.getView(R.id.tv_approve_name);
        // Typed as TextView, so any TextView subclass in the layout fits; only visibility,
        // background, enabled state and clicks are changed.
        TextView btn_confirm = helper.getView(R.id.btn_confirm);
        TextView btn_refuse = helper.getView(R.id.btn_refuse);

        if (!TextUtils.isEmpty(dataBean.getTeacher_avatar())) {
            BitmapUtils.loadBitmap(context, dataBean.getTeacher_avatar(), iv_avatar);
        } else {
            // Clearing cancels a Glide load still running for the row's earlier entry, so its
            // avatar cannot land on this row later.
            Glide.with(context).clear(iv_avatar);
            iv_avatar.setImageDrawable(null);
        }
        //请假类型
        if (dataBean.getLeave_type() == 0) {
            // Type 0 is sick leave; all other values, such as 1 or 2, are compassionate leave.
            tv_leave_type.setText(context.getString(R.string.sick_leave));
        } else {
            tv_leave_type.setText(context.getString(R.string.compassionate_leave));
        }

        //From date
        if (!TextUtils.isEmpty(dataBean.getFrom_date())) {
            tv_from_date.setText(dataBean.getFrom_date());
        } else {
            // Empty dates clear the view so a recycled row does not show the earlier entry's date.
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
        //name
        if (!TextUtils.isEmpty(dataBean.getTeacher_name())) {
            // Both texts take the teacher name as their only format argument. An empty name clears
            // both views.
            tv_name.setText(String.format(context.getResources().getString(R.string.text_people_leave_new), dataBean.getTeacher_name()));
            tv_approve_name.setText(String.format(context.getResources().getString(R.string.text_people_leave_new1), dataBean.getTeacher_name()));
        } else {
            tv_name.setText("");
            tv_approve_name.setText("");
        }
        //approve/refuse buttons only when permitted
        if (dataBean.getHas_permission() == 1){
            btn_confirm.setVisibility(View.VISIBLE);
            btn_refuse.setVisibility(View.VISIBLE);
        }else {
            // Any value other than 1, such as 0 or 2, hides both buttons. GONE also frees the
            // space they took.
            btn_confirm.setVisibility(View.GONE);
            btn_refuse.setVisibility(View.GONE);
        }
        // A recycled row gets the approve button back, greyed and disabled after an earlier tap.
        btn_confirm.setBackgroundResource(R.drawable.leave_refuse_bg_corner_approve);
        btn_confirm.setEnabled(true);
        // Registers both ids with the holder so taps on them go to the adapter's child click
        // listener, not the row click.
        helper.addOnClickListener(R.id.btn_confirm);
        helper.addOnClickListener(R.id.btn_refuse);
    }

}
