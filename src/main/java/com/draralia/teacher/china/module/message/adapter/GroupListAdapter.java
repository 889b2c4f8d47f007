/*
 * Binds StudentGroup members into RecyclerView rows through BaseQuickAdapter's convert, showing a
 * role label, a checkbox, a status icon, an avatar and the name. The teacher and manager flags
 * decide the label and whether the checkbox is visible. isSelect sets the checkbox state, and
 * isPrivate has the last word on the status icon.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.StudentGroup;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter<StudentGroup, BaseViewHolder> {

    private Context context;

    public GroupListAdapter(int layoutResId, List<StudentGroup> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentGroup item) {
        // Teacher is tested first, so an item flagged as both teacher and manager gets the teacher
        // label and keeps its checkbox. Only non-teacher managers lose the checkbox.
        if (item.isTeacher()) {
            helper.getView(R.id.tv_hint).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hint, context.getResources().getString(R.string.string_teacher));
            helper.getView(R.id.student_checkbox).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_hint).setVisibility(View.GONE);
        } else {
            if (item.isManager()) {
                helper.getView(R.id.tv_hint).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_hint, context.getResources().getString(R.string.string_manager));
                helper.getView(R.id.student_checkbox).setVisibility(View.GONE);
                helper.getView(R.id.iv_hint).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_hint).setVisibility(View.GONE);
                helper.getView(R.id.student_checkbox).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_hint).setVisibility(View.VISIBLE);
            }
        }
        // Both states are set explicitly because rows are recycled and would otherwise keep a
        // previous member's check.
        if (item.isSelect()) {
            ((CheckBox) helper.getView(R.id.student_checkbox)).setChecked(true);
        } else {
            ((CheckBox) helper.getView(R.id.student_checkbox)).setChecked(false);
        }
        // This runs after the role branches, so the visibility of iv_hint depends on isPrivate
        // alone: it is visible with the forbid icon when private and gone otherwise.
        if (item.isPrivate()) {
            helper.getView(R.id.iv_hint).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_hint, R.drawable.ic_group_forbid);
        } else {
            helper.getView(R.id.iv_hint).setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_hint, R.drawable.ic_group_unforbid);
        }
        // The bundled avatar serves as both placeholder and error image, so a slow or failing load
        // still shows a picture.
        Glide.with(context.getApplicationContext())
                .load(item.getAvatar())
                .apply(
                        new RequestOptions()
                                .error(R.drawable.icon_avatar)
                                .placeholder(R.drawable.icon_avatar))
                .into((CircleImageView) helper.getView(R.id.student_imageview));
        ((TextView) helper.getView(R.id.student_name)).setText(item.getName());
    }
}
