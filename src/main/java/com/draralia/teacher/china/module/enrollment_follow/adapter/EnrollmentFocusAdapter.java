/*
 * Draws each PreferenceType as a tag whose text color and background fill show whether it is
 * selected. convert runs for every bound row and sets both states explicitly, so a recycled row
 * never keeps the colors of its previous item.
 */
package com.draralia.teacher.china.module.enrollment_follow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.enrollment.PreferenceType;

import java.util.List;

public class EnrollmentFocusAdapter extends BaseQuickAdapter<PreferenceType, BaseViewHolder> {

    private Context context;

    public EnrollmentFocusAdapter(int layoutResId, List<PreferenceType> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PreferenceType item) {
        TextView tvType = helper.getView(R.id.tv_type);
        // mutate gives this view its own copy of the drawable, so changing its color does not
        // recolor other views that share the same background resource. The cast requires the
        // tv_type background to be a GradientDrawable.
        GradientDrawable myGrad = (GradientDrawable) tvType.getBackground().mutate();
        if (item.isSelect()) {
            tvType.setTextColor(context.getResources().getColor(R.color.theme_color));
            myGrad.setColor(Color.parseColor("#FFE7E0"));
        } else {
            tvType.setTextColor(context.getResources().getColor(R.color.color_595959));
            myGrad.setColor(Color.parseColor("#F5F5F5"));
        }

        helper.setText(R.id.tv_type, item.getName());
    }
}
