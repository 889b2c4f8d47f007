/*
 * Lists surveys as cards showing the author's name and avatar, title, description, due date and a
 * finished/total count. The caller's list is shown directly, and taps are passed to a
 * MyItemClickListener with the tapped position. The listener is handed to each holder when it is
 * created, so setOnItemClickListener must be called before the list first lays out rows.
 */
package com.draralia.teacher.china.module.newsurvey.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Survey;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewSurveyParentAdapter extends RecyclerView.Adapter<NewSurveyParentAdapter.SurveyTeacherHolder> {

    private ArrayList<Survey.SurveyItem> surveyList = new ArrayList<>();
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat longTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    /**
     * The caller's list is stored by reference, so changes to it show after the adapter is
     * notified.
     */
    public NewSurveyParentAdapter(ArrayList<Survey.SurveyItem> surveyList) {
        this.surveyList = surveyList;
    }

    public static class SurveyTeacherHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_avatar)
        CircleImageView img_avatar;
        @BindView(R.id.img_split_line)
        ImageView img_split_line;
        @BindView(R.id.text_name)
        CustomerTextView text_name;
        @BindView(R.id.text_survey_date)
        CustomerTextView text_survey_date;
        @BindView(R.id.text_survey_status)
        CustomerTextView text_survey_status;
        @BindView(R.id.text_survey_title)
        CustomerTextView text_survey_title;
        @BindView(R.id.text_survey_description)
        CustomerTextView text_survey_description;

        private MyItemClickListener mOnClickListener;

        /**
         * Binding happens before the click listener is set, so the annotated fields are filled
         * before any tap can reach onClick.
         */
        public SurveyTeacherHolder(View view, MyItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, itemView);
            this.mOnClickListener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The layout position is reported, so the index matches the row as currently laid out;
            // a null listener turns taps into no-ops.
            if (mOnClickListener != null) {
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }

    }

    @Override
    public SurveyTeacherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener passed here is whatever is set at creation time; holders created before
        // setOnItemClickListener keep a null listener.
        return new SurveyTeacherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_newparent_survey, parent, false), mOnclickListener);
    }

    @Override
    public void onBindViewHolder(SurveyTeacherHolder holder, int position) {
        Survey.SurveyItem surveyItem = surveyList.get(position);
        Context context = holder.itemView.getContext();

        //老师名称
        if (!TextUtils.isEmpty(surveyItem.getAuthorName())) {
            holder.text_name.setText(surveyItem.getAuthorName());
        } else {
            holder.text_name.setText("");
        }

        //老师头像
        if (!TextUtils.isEmpty(surveyItem.getAuthorAvatar())) {
            // Avatar loads use a centered fit, cache on disk, and fall back to icon_avatar if
            // loading fails.
            Glide.with(context).load(surveyItem.getAuthorAvatar()).apply(new RequestOptions().centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.icon_avatar)).into(holder.img_avatar);
        } else {
            // Clearing cancels any earlier load still aimed at this view, so a late avatar for
            // another survey cannot overwrite the default icon.
            Glide.with(context).clear(holder.img_avatar);
            holder.img_avatar.setImageResource(R.drawable.icon_avatar);
        }

        //问卷描述
        if (!TextUtils.isEmpty(surveyItem.getDescription())) {
            holder.text_survey_description.setText(surveyItem.getDescription());
        } else {
            holder.text_survey_description.setText("");
        }

        //问卷标题
        if (!TextUtils.isEmpty(surveyItem.getTitle())) {
            holder.text_survey_title.setText(surveyItem.getTitle());
        } else {
            holder.text_survey_title.setText("");
        }

        //有效日期
        if (!TextUtils.isEmpty(surveyItem.getDue_date())) {
            // The due date is appended as received after the expire-date label, with no
            // reformatting.
            holder.text_survey_date.setText(context.getResources().getString(R.string.survery_expire_data) + surveyItem.getDue_date());
        } else {
            holder.text_survey_date.setText("");
        }

        //状态
        holder.text_survey_status.setText(surveyItem.getFinish_num() + "/" + surveyItem.getAll_num());
    }

    @Override
    public int getItemCount() {
        return surveyList.size();
    }

    private int fillColor, notFillColor;

    private MyItemClickListener mOnclickListener;

    /**
     * Affects only holders created after this call; existing holders keep their previous listener.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnclickListener = listener;
    }

}
