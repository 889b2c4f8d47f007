/*
 * Shows a ranked list of students for one test item, one row per GradeStuRsp, inflated from
 * item_health_student with the student's name, result and place. The row at layout position 0 is
 * formatted apart from the rest. Its place shows the txt_place string and its result puts the unit
 * in brackets. Later rows show their position number as the place and have the unit appended
 * directly. setUnit must be called before rows bind, because a null unit is printed as the text
 * "null".
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.GradeStuRsp;

import java.util.ArrayList;
import java.util.List;

public class GradeStuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GradeStuRsp> student_list = new ArrayList<>();
    /**
     * The unit is read on every bind, so a change shows only on rows bound afterwards.
     */
    private String mUnit;
    private int mPhycicalId;
    private String mProjectName;

    public GradeStuAdapter(List<GradeStuRsp> student_list) {
        this.student_list = student_list;
    }

    public void setPhysicalId(int physicalId) {
        mPhycicalId = physicalId;
    }

    public void setPhysicalName(String physicalName) {
        mProjectName = physicalName;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_health_student, null);
        return new GradeStuHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GradeStuHolder gradeStuHolder = (GradeStuHolder) holder;
        gradeStuHolder.bindData(student_list.get(position));
    }

    @Override
    public int getItemCount() {
        return student_list.size();
    }

    class GradeStuHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_grade)
        TextView tv_grade;
        @BindView(R.id.tv_place)
        TextView tv_place;

        public GradeStuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(GradeStuRsp gradeStuRsp) {

            // A null or empty name leaves all three labels as they were, so a recycled row keeps
            // the texts from its previous binding.
            if (!TextUtils.isEmpty(gradeStuRsp.getStudent_name())) {
                tv_name.setText(gradeStuRsp.getStudent_name());

                if (getLayoutPosition() == 0) {
                    tv_place.setText(itemView.getResources().getString(R.string.txt_place));
                } else {
                    // The place is the layout position itself, so the row at position 3 shows "3".
                    tv_place.setText(String.valueOf(getLayoutPosition()));
                }
            }
            if (!TextUtils.isEmpty(gradeStuRsp.getStudent_name())) {
                if (getLayoutPosition() == 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // For example, value 12.5 with unit "s" gives "12.5(s)" here but "12.5s" on
                    // every other row.
                    tv_grade.setText(stringBuilder
                            .append(gradeStuRsp.getValue())
                            .append("(").append(mUnit).append(")")
                            .toString());
                } else {
                    tv_grade.setText(gradeStuRsp.getValue() + mUnit);
                }

            }

        }

    }

}
