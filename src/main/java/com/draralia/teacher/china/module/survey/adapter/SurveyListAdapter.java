/*
 * Shows survey items as RecyclerView rows, each inflated from the survey item layout and filled by
 * its holder. The adapter keeps the list reference passed in rather than copying it, so the caller
 * owns that list and must notify the adapter after changing it. The item count and each bound row
 * are read from it at bind time. onBindViewHolder casts every holder to SurveyHolder, which holds
 * because onCreateViewHolder only ever creates that type.
 */
package com.draralia.teacher.china.module.survey.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Survey;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.CommonUtils;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;

public class SurveyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Survey.SurveyItem> surveyList;

    public SurveyListAdapter(ArrayList<Survey.SurveyItem> surveyList) {
        this.surveyList = surveyList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching to RecyclerView.
        return new SurveyHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_survey, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SurveyHolder surveyHolder = (SurveyHolder) holder;
        surveyHolder.bindData(surveyList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, since its size is read here without
        // a check.
        return surveyList.size();
    }

    public static class SurveyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R.id.text_author)
        CustomerTextView textAuthor;
        @BindView(R.id.text_date)
        CustomerTextView textDate;
        @BindView(R.id.text_status)
        CustomerTextView textStatus;
        @BindView(R.id.text_survey_title)
        CustomerTextView textSurveyTitle;
        @BindView(R.id.text_survey_desc)
        CustomerTextView textSurveyDesc;

        public SurveyHolder(View itemView) {
            super(itemView);
            // Binding once in the constructor fills the annotated fields for the holder's whole
            // life, and bindData relies on them being set.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Survey.SurveyItem item) {
            // A null or empty avatar URL falls back to the default icon. Setting the icon
            // explicitly also replaces any image left by the row this holder showed before.
            if (TextUtils.isEmpty(item.getAuthorAvatar())) {
                imgAvatar.setImageResource(R.drawable.icon_avatar);
            } else {
                BitmapUtils.loadAvatar(itemView.getContext(), item.getAuthorAvatar(), imgAvatar);
            }
            textAuthor.setText(item.getAuthorName());
            textDate.setText(CommonUtils.calcTimeOffSetWithNow(item.getTimestamp(), true, item.getCreatedDate()));
            // getStatus returns a string resource id, so this uses the resource overload of
            // setText and shows the text, not the number.
            textStatus.setText(getStatus(item.getStatus()));
            textSurveyTitle.setText(item.getTitle());
            textSurveyDesc.setText(item.getDescription());
        }

        /**
         * Maps the status code to a string resource id: 1 is submitted, 2 is to be revised and 3
         * is published. 0 and any other value, for example 7, show as draft.
         */
        private int getStatus(int status) {
            switch (status) {
                case 1:
                    return R.string.survey_submitted;
                case 2:
                    return R.string.survey_to_be_revised;
                case 3:
                    return R.string.survey_published;
                case 0:
                default:
                    return R.string.survey_draft;
            }
        }
    }

}
