/*
 * Binds students to grid cells that show a name and a round avatar, plus a selection mark and a
 * hold-modify marker driven by each student's flags. Taps on the selection mark go to the base
 * adapter's child-click listener, registered on every bind, so selection changes are left to
 * whoever listens there.
 */
package com.draralia.teacher.china.module.portfoliov6.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.portfoliov6.StudentsBean;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class StudentsGridAdapter extends BaseQuickAdapter<StudentsBean, BaseViewHolder> {
    private Context context;

    public StudentsGridAdapter(int layoutResId, List<StudentsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentsBean item) {
        helper.setText(R.id.tv_name, item.getFullname());
        // The same default drawable is passed for both image slots of BitmapUtils.loadBitmap.
        BitmapUtils.loadBitmap(context, item.getAvatar_thumbnail_url(), (CircleImageView) helper.getView(R.id.iv_avatar), R.drawable.choice_students_default, R.drawable.choice_students_default);
        ImageView ivSelect = helper.getView(R.id.iv_is_select);

        ImageView ivHoldModify = helper.getView(R.id.iv_hold_modify);
        TextView tvHoldModify = helper.getView(R.id.tv_hold_modify);
        // isShow decides whether the mark is visible at all, while isSelect below picks its
        // checked or unchecked image; both are set on every bind because cells are reused.
        if (item.isShow()) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }

        // Only an is_reject value of 1 shows the hold-modify icon and text; any other value hides
        // both.
        if (item.getIs_reject() == 1) {
            ivHoldModify.setVisibility(View.VISIBLE);
            tvHoldModify.setVisibility(View.VISIBLE);
        } else {
            ivHoldModify.setVisibility(View.GONE);
            tvHoldModify.setVisibility(View.GONE);
        }

        if (item.isSelect()) {
            ivSelect.setImageResource(R.drawable.choice_student_selected);
        } else {
            ivSelect.setImageResource(R.drawable.choice_student_unselected);
        }
        helper.addOnClickListener(R.id.iv_is_select);
    }
}
