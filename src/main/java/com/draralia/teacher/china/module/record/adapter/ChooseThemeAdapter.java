/*
 * Lists assessment themes as cards showing a name, a photo count and a cover image, and passes
 * card taps to a listener. Each RecordThemeHolder is built in onCreateViewHolder and refilled in
 * bindData for the theme at its position. Covers are loaded by Glide into a per-holder target that
 * draws them as the image view's background, and bindData cancels the holder's previous load first
 * so a recycled card does not show an earlier theme's cover. setOnItemClick must run before
 * holders exist, because each holder keeps the listener it received at construction.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.view.CommonPopupWindow;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class ChooseThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Overwritten by the constructor, so the adapter reads the list passed in.
     */
    private List<ThemeMoment.AssessmentSubjectsBean> assessment_subjects = new ArrayList<>();
    private MyItemClickListener myItemClickListener;

    public ChooseThemeAdapter(List<ThemeMoment.AssessmentSubjectsBean> assessment_subjects) {
        this.assessment_subjects = assessment_subjects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = View.inflate(viewGroup.getContext(), R.layout.item_record_theme, null);
        RecordThemeHolder recordThemeHolder = new RecordThemeHolder(inflate, myItemClickListener);
        return recordThemeHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder returns only RecordThemeHolder.
        RecordThemeHolder recordThemeHolder = (RecordThemeHolder) viewHolder;
        recordThemeHolder.bindData(assessment_subjects.get(i));
    }

    @Override
    public int getItemCount() {
        return assessment_subjects.size();
    }

    class RecordThemeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomerTextView tv_pic_num;
        CustomerTextView tv_theme_name;
        ImageView iv_theme_pic;
        ImageView iv_more;
        RelativeLayout rl_edit;
        private CommonPopupWindow.LayoutGravity layoutGravity;
        private CustomerTextView tv_rename;
        private CustomerTextView tv_delete;
        /**
         * The Glide target of this holder's latest cover request, kept so the next bind can cancel
         * it.
         */
        private SimpleTarget<Drawable> coverTarget;

        private MyItemClickListener myItemClickListener;

        public RecordThemeHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // Passes the whole card view and the position at click time.
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }

        }

        public void bindData(ThemeMoment.AssessmentSubjectsBean assessmentSubjectsBean) {
            // The edit area is hidden again on every bind.
            rl_edit.setVisibility(View.GONE);
            if (coverTarget != null) {
                // Clearing the old target stops a slow earlier load from painting over this
                // theme's cover after the holder is recycled.
                Glide.with(itemView.getContext()).clear(coverTarget);
            }
            // The photo count is formatted into the text_record_num string resource.
            tv_pic_num.setText(String.format(itemView.getResources().getString(R.string.text_record_num), assessmentSubjectsBean.getNo_of_photo()));
            tv_theme_name.setText(assessmentSubjectsBean.getName());

            // An empty or null photo address loads the placeholder drawable instead, through the
            // same background-setting target.
            if (!TextUtils.isEmpty(assessmentSubjectsBean.getCover().getPhoto())) {
                coverTarget = Glide.with(itemView.getContext()).load(assessmentSubjectsBean.getCover().getPhoto())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource,
                                                        Transition<? super Drawable> transition) {
                                // The loaded image becomes the view's background, not its image
                                // content.
                                iv_theme_pic.setBackground(resource);
                            }
                        });
            } else {
                coverTarget = Glide.with(itemView.getContext()).load(R.drawable.img_place_holder_moment_thumb)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource,
                                                        Transition<? super Drawable> transition) {
                                iv_theme_pic.setBackground(resource);
                            }
                        });
            }

        }

    }

    /**
     * Holders read the listener when they are created, so setting it later does not reach existing
     * holders.
     */
    public void setOnItemClick(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }
}
