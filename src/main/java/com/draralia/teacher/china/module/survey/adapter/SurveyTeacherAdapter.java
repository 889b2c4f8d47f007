/*
 * Shows teacher surveys as clickable RecyclerView rows with author name and avatar, description, a
 * relative publish time, a filled or not filled status badge and a title. onBindViewHolder reads
 * one TeacherSurvey by position and writes every view on each bind. The listener set through
 * setOnItemClickListener is handed to each holder when it is created, and the holder reports row
 * clicks with its layout position. Status text colours are read from resources on first use and
 * cached in adapter fields.
 */
package com.draralia.teacher.china.module.survey.adapter;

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
import com.draralia.teacher.china.model.TeacherSurvey;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class SurveyTeacherAdapter extends RecyclerView.Adapter<SurveyTeacherAdapter.SurveyTeacherHolder> {

    private ArrayList<TeacherSurvey> surveyList = new ArrayList<>();
    /**
     * Matches publish dates written as year-month-day hour:minute, while longTimeFormat matches
     * the form with a literal T and a literal Z. Neither sets a time zone, so both parse in the
     * device's default zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat longTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private int fillColor, notFillColor;
    private MyItemClickListener mOnclickListener;

    public SurveyTeacherAdapter(ArrayList<TeacherSurvey> surveyList) {
        this.surveyList = surveyList;
    }

    @Override
    public SurveyTeacherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is captured once here, so a holder keeps whatever listener was set when it
        // was created.
        return new SurveyTeacherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_survey, parent, false), mOnclickListener);
    }

    @Override
    public void onBindViewHolder(SurveyTeacherHolder holder, int position) {
        TeacherSurvey teacherSurvey = surveyList.get(position);
        Context context = holder.itemView.getContext();
        // Text fields are written with empty text when a value is missing, because a recycled
        // holder still shows the previous row's content.
        if (!TextUtils.isEmpty(teacherSurvey.getAuthorName()))
            holder.text_name.setText(teacherSurvey.getAuthorName());
        else
            holder.text_name.setText("");
        if (!TextUtils.isEmpty(teacherSurvey.getAuthorUrl()))
            Glide.with(context).load(teacherSurvey.getAuthorUrl()).apply(new RequestOptions().centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.icon_avatar)).into(holder.img_avatar);
        else {
            // Clearing cancels any Glide load still pending for this recycled view, which could
            // otherwise finish later and replace the default icon.
            Glide.with(context).clear(holder.img_avatar);
            holder.img_avatar.setImageResource(R.drawable.icon_avatar);
        }
        if (!TextUtils.isEmpty(teacherSurvey.getDescription()))
            holder.text_survey_description.setText(teacherSurvey.getDescription());
        else
            holder.text_survey_description.setText("");
        if (!TextUtils.isEmpty(teacherSurvey.getPublishDate())) {
            long time = teacherSurvey.getTimestamp();
            String publishDate = teacherSurvey.getPublishDate();
            SimpleDateFormat sdf = format;
            // Any T or Z anywhere in the string selects the ISO pattern; otherwise the short
            // pattern is tried.
            if (publishDate.contains("T") || publishDate.contains("Z")) {
                sdf = longTimeFormat;
            }
            try {
                Date publishDateObj = sdf.parse(teacherSurvey.getPublishDate());
                long publishTime = publishDateObj.getTime();
                // Because the Z is matched as a literal, the text was read as local time, and
                // adding the raw zone offset reinterprets it as UTC. With an offset of +8 hours,
                // 10:00 parses to 02:00 UTC and then becomes 10:00 UTC. The short pattern gets the
                // same shift.
                time = publishTime + TimeZone.getDefault().getRawOffset();
            } catch (ParseException e) {
                // keep the survey's own timestamp when the date can't be parsed
            }
            String timeStr = DateUtil.timeDiffWithNow(time);
            holder.text_survey_date.setText(timeStr);
        } else {
            holder.text_survey_date.setText("");
        }
        if (teacherSurvey.isFilled()) {
            // Zero marks a colour that is not yet resolved, so the resource is read once per
            // adapter and reused for later rows.
            if (fillColor == 0)
                fillColor = context.getResources().getColor(R.color.color_f96f14);

            holder.text_survey_status.setText(R.string.survey_status_write);
            holder.text_survey_status.setTextColor(fillColor);
            holder.text_survey_status.setBackgroundResource(R.drawable.bg_survey_write);
        } else {
            if (notFillColor == 0)
                notFillColor = context.getResources().getColor(R.color.color_999999);

            holder.text_survey_status.setText(R.string.survey_status_not_write);
            holder.text_survey_status.setTextColor(notFillColor);
            holder.text_survey_status.setBackgroundResource(R.drawable.bg_survey_not_write);
        }
        if (!TextUtils.isEmpty(teacherSurvey.getTitle())) {
            holder.text_survey_title.setText(teacherSurvey.getTitle());
        } else {
            holder.text_survey_title.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return surveyList.size();
    }

    /**
     * Only holders created after this call receive the listener, so set it before the list is
     * first laid out.
     */
    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.mOnclickListener = itemClickListener;
    }


    public static class SurveyTeacherHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_avatar)
        CircleImageView img_avatar;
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
        @BindView(R.id.img_split_line)
        ImageView img_split_line;

        private MyItemClickListener mOnClickListener;

        public SurveyTeacherHolder(View itemView, MyItemClickListener mOnClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mOnClickListener = mOnClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnClickListener != null) {
                // getLayoutPosition is the row's position as currently drawn, which may briefly
                // differ from the adapter position while updates are pending.
                mOnClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

}
