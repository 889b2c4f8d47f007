/*
 * Shows teacher surveys in a RecyclerView, one row per TeacherSurvey in the list given to the
 * constructor. onCreateViewHolder inflates list_item_new_survey and passes the holder the click
 * listener set at that moment. The holder binds its views and forwards row taps with the tapped
 * position. onBindViewHolder fills the author name, avatar, description, due date, status and
 * title from the item at that position. The list is held by reference, so whoever changes it must
 * notify the adapter.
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
import com.draralia.teacher.china.model.TeacherSurvey;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NewSurveyTeacherAdapter extends RecyclerView.Adapter<NewSurveyTeacherAdapter.SurveyTeacherHolder> {

    private ArrayList<TeacherSurvey> surveyList = new ArrayList<TeacherSurvey>();
    private MyItemClickListener mOnclickListener;

    private SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private SimpleDateFormat longTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    /**
     * Status text colors read from resources the first time a row needs them and reused
     * afterwards; 0 means not loaded yet.
     */
    private int fillColor;
    private int notFillColor;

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
        public SurveyTeacherHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView here, so the row layout must
            // contain every listed id.
            ButterKnife.bind(this, itemView);

            mOnClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps do nothing when no listener was set when this holder was built; otherwise the
            // row's position in the current layout is passed on.
            if (mOnClickListener != null) {
                //将参数传到接口的实现方法中
                mOnClickListener.onItemClick(view, getLayoutPosition());

            }
        }
    }

    // 一般可以通过外界初始化的时候，传入一个ArrayList
    public NewSurveyTeacherAdapter(ArrayList<TeacherSurvey> surveyList) {
        this.surveyList = surveyList;
    }

    // 创建新的VIEW
    @Override
    public SurveyTeacherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_new_survey, parent, false);
        // The listener is read now, so a holder keeps whichever listener was set when it was
        // created; later setOnItemClickListener calls reach only new holders.
        return new SurveyTeacherHolder(itemView, mOnclickListener);
    }

    // 替换VIEWHOLDER 里面的内容
    @Override
    public void onBindViewHolder(SurveyTeacherHolder holder, int position) {
        TeacherSurvey surveyItem = surveyList.get(position);
        Context context = holder.itemView.getContext();

        // Every text view is set on both branches, to empty when the field is empty, because
        // holders are reused and would otherwise show text from an earlier row.
        if (!TextUtils.isEmpty(surveyItem.getAuthorName())){
            holder.text_name.setText(surveyItem.getAuthorName());
        } else {
            holder.text_name.setText("");
        }
        if (!TextUtils.isEmpty(surveyItem.getAuthorUrl())){

            // Glide loads the avatar URL into the circle view and shows icon_avatar if the load
            // fails.
            Glide.with(context)
                    .load(surveyItem.getAuthorUrl())
                    .apply(new RequestOptions()
                            .centerInside()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.icon_avatar))
                    .into(holder.img_avatar);
        } else {
            // Clearing first cancels any Glide load still pending for this reused view, so it
            // cannot replace the default avatar set next.
            Glide.with(context).clear(holder.img_avatar);
            holder.img_avatar.setImageResource(R.drawable.icon_avatar);
        }

        if (!TextUtils.isEmpty(surveyItem.getDescription())){
            holder.text_survey_description.setText(surveyItem.getDescription());
        } else {
            holder.text_survey_description.setText("");
        }

        if (!TextUtils.isEmpty(surveyItem.getDue_date())){
            // The due date string is appended as received after the localized prefix, without
            // reformatting.
            holder.text_survey_date.setText(context.getResources().getString(R.string.survery_expire_data) +
                    surveyItem.getDue_date());
        } else {
            holder.text_survey_date.setText("");
        }
        // Filled takes priority over expired: an item is shown as expired only when it is not
        // filled. Expired and not-filled rows share notFillColor and differ only in text.
        if (surveyItem.isFilled()){
            //已填写
            if (fillColor == 0){
                fillColor = context.getResources().getColor(R.color.color_f96f14);
            }
            holder.text_survey_status.setText(R.string.survey_status_write);
            holder.text_survey_status.setTextColor(fillColor);
        }else {
            if (surveyItem.isExpire()){
                //已过期
                if (notFillColor == 0){
                    notFillColor = context.getResources().getColor(R.color.color_999999);
                }
                holder.text_survey_status.setText(R.string.history_status_out);
                holder.text_survey_status.setTextColor(notFillColor);
            }else {
                //未填写
                if (notFillColor == 0){
                    notFillColor = context.getResources().getColor(R.color.color_999999);
                }
                holder.text_survey_status.setText(R.string.survey_status_not_write);
                holder.text_survey_status.setTextColor(notFillColor);
            }
        }

        if (!TextUtils.isEmpty(surveyItem.getTitle())){
            holder.text_survey_title.setText(surveyItem.getTitle());
        } else {
            holder.text_survey_title.setText("");
        }
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return surveyList.size();
    }

    public void setOnItemClickListener (MyItemClickListener listener){
        this.mOnclickListener = listener;
    }
}
