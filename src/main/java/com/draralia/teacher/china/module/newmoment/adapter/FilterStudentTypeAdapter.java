/*
 * Renders each Student as a name chip whose background and text color follow its selection flag,
 * with the iv_tag icon hidden in both states. Selection lives on the Student objects, so callers
 * toggle isSelect and refresh the adapter to restyle a chip.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;

import java.util.List;

public class FilterStudentTypeAdapter extends BaseQuickAdapter<Student, BaseViewHolder> {

    /**
     * The same list reference is handed to the base adapter.
     */
    private List<Student> data;
    private Context context;

    public FilterStudentTypeAdapter(int layoutResId, List<Student> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Student item) {
        helper.setText(R.id.tv_name, item.getStudentName());
        // Both branches set every styled property, so a recycled row never keeps the previous
        // student's look.
        if (item.isSelect()) {
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_photo_filter_select);
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#ec8059"));
            helper.getView(R.id.iv_tag).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_child);
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#595959"));
            helper.getView(R.id.iv_tag).setVisibility(View.GONE);
        }
    }
}
