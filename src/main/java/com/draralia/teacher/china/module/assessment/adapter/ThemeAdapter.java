/*
 * Lists assessment themes in a RecyclerView, each row showing the theme name, its date range, an
 * unread count badge and a status label. Rows are read directly from the list passed to the
 * constructor. ThemeHolder.bindData fills a row, and onClick reports the row's layout position to
 * the MyItemClickListener. Each holder copies the listener when it is created, so
 * setOnItemClickListener has to run before rows are first built for the listener to reach them.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.AssessmentTheme;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AssessmentTheme.SubjectsBean> themeList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;

    public ThemeAdapter(List<AssessmentTheme.SubjectsBean> themeList) {
        // The list is kept by reference, so it must not be null, and edits made by the caller show
        // once the adapter is notified.
        this.themeList = themeList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // No parent is given to the inflater, so layout attributes on the row's root are not
        // applied.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_assessment_theme, null);
        return new ThemeHolder(view, myItemClickListener);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
        ThemeHolder holder = (ThemeHolder) viewholder;
        AssessmentTheme.SubjectsBean subjectsBean = themeList.get(position);
        holder.bindData(subjectsBean);
    }

    @Override
    public int getItemCount() {
        return themeList.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        myItemClickListener = listener;
    }

    class ThemeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_theme_name)
        TextView tv_theme_name;
        @BindView(R.id.tv_theme_time)
        CustomerTextView tv_theme_time;
        @BindView(R.id.relative_unread)
        RelativeLayout relative_unread;
        @BindView(R.id.tv_unread_num)
        CustomerTextView tv_unread_num;
        @BindView(R.id.linear_status)
        LinearLayout linear_status;
        @BindView(R.id.tv_status)
        CustomerTextView tv_status;
        @BindView(R.id.relative_all)
        RelativeLayout relative_all;
        private MyItemClickListener myItemClickListener;

        public ThemeHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        public void bindData(AssessmentTheme.SubjectsBean subjectsBean) {
            Context context = itemView.getContext();
            tv_theme_name.setText(subjectsBean.getName());
            // The two dates are joined with a single hyphen and no spaces, exactly as the model
            // returns them.
            tv_theme_time.setText(subjectsBean.getDate_from() + "-" + subjectsBean.getDate_to());
            // A count of 3 shows the badge with "3", while zero or a negative count hides it.
            // Setting visibility in both branches keeps a reused row from showing the previous
            // theme's badge.
            if (subjectsBean.getCount() > 0) {
                relative_unread.setVisibility(View.VISIBLE);
                tv_unread_num.setText(String.valueOf(subjectsBean.getCount()));
            } else {
                relative_unread.setVisibility(View.GONE);
            }

            // Status 3 gets a green label with the survey_published text, and every other status
            // gets a color_FD7751 label with assessment_iv_release. Both branches show the label
            // and set the name black.
            if (subjectsBean.getSubject_status() == 3) {//已发布
                linear_status.setVisibility(View.VISIBLE);
                // The cast requires linear_status's background to be a GradientDrawable, otherwise
                // it throws ClassCastException; its color is changed in place rather than
                // replaced.
                GradientDrawable gradientDrawable = (GradientDrawable) linear_status.getBackground();
                gradientDrawable.setColor(context.getResources().getColor(R.color.green));
                tv_status.setText(context.getResources().getString(R.string.survey_published));
                tv_theme_name.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                linear_status.setVisibility(View.VISIBLE);
                GradientDrawable gradientDrawable = (GradientDrawable) linear_status.getBackground();
                gradientDrawable.setColor(context.getResources().getColor(R.color.color_FD7751));
                tv_status.setText(context.getResources().getString(R.string.assessment_iv_release));
                tv_theme_name.setTextColor(context.getResources().getColor(R.color.black));
            }

        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }

}
