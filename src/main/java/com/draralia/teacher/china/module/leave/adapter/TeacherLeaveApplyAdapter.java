/*
 * Feeds a RecyclerView with teacher leave applications, one row per list entry, each built from
 * the item_leave_student layout. onCreateViewHolder inflates a row and hands it the item listener
 * held at that moment. onBindViewHolder fills that row from the entry at its position. bind tags
 * the approve and refuse buttons with the row position, attaches the shared listeners, and shows
 * those buttons only when the entry's has_permission is 1. The three setters should run before
 * rows are created or bound, or those rows miss the listeners.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.TeacherLeaveApply;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class TeacherLeaveApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The very list object the caller passed in, since the constructor replaces the initial empty
     * list. Positions index straight into it, so the caller's later edits change what getItemCount
     * and binding see.
     */
    private List<TeacherLeaveApply.DataBean> applyList = new ArrayList<>();

    /**
     * Copied into each holder when it is created, so a later call to setOnItemClickListener does
     * not reach holders that already exist.
     */
    private MyItemClickListener myItemClickListener;
    /**
     * One listener shared by every approve button; the row position it needs is left on the tapped
     * button under tag_leave_agree_position.
     */
    private View.OnClickListener agreeClickListener;
    private View.OnClickListener refuseClickListener;


    public TeacherLeaveApplyAdapter(List<TeacherLeaveApply.DataBean> applyList) {
        this.applyList = applyList;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    public void setOnAgreeItemClickListener(View.OnClickListener listener) {
        this.agreeClickListener = listener;
    }

    public void setOnRefuseClickListener(View.OnClickListener listener) {
        this.refuseClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself. The holder receives the
        // item listener as it is now.
        return new LeaveAnnouncementHolder(inflater.inflate(R.layout.item_leave_student, parent, false), myItemClickListener);
    }


    /**
     * Every holder comes from onCreateViewHolder, so the cast to LeaveAnnouncementHolder always
     * holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LeaveAnnouncementHolder) holder).bind(applyList.get(position));
    }

    @Override
    public int getItemCount() {
        return applyList.size();
    }

    /**
     * Row holder. ButterKnife.bind fills its fields in the constructor, and a tap anywhere on the
     * row is reported with the row's current layout position.
     */
    class LeaveAnnouncementHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_avatar)
        CircleImageView iv_avatar;
        @BindView(R.id.tv_leave_type)
        CustomerTextView tv_leave_type;
        @BindView(R.id.tv_from_date)
        CustomerTextView tv_from_date;
        @BindView(R.id.tv_to_date)
        CustomerTextView tv_to_date;
        @BindView(R.id.tv_date)
        CustomerTextView tv_date;
        @BindView(R.id.tv_name)
        CustomerTextView tv_name;
        @BindView(R.id.btn_confirm)
        CustomerButton btn_confirm;
        @BindView(R.id.btn_refuse)
        CustomerButton btn_refuse;

        private MyItemClickListener myItemClickListener;


        public LeaveAnnouncementHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            // Must run before bind, because bind writes into these views.
            ButterKnife.bind(this, view);
            this.myItemClickListener = myItemClickListener;
            view.setOnClickListener(this);
        }

        public void bind(TeacherLeaveApply.DataBean model) {
            //头像
            if (!TextUtils.isEmpty(model.getTeacher_avatar())) {
                // A null or empty avatar skips loading; the image view and any load still
                // running for the row's previous application are cleared instead.
                BitmapUtils.loadBitmap(itemView.getContext(), model.getTeacher_avatar(), iv_avatar);
            } else {
                Glide.with(itemView.getContext()).clear(iv_avatar);
                iv_avatar.setImageDrawable(null);
            }
            //请假类型
            if (model.getLeave_type() == 0) {
                // Only type 0 shows as sick leave; any other value, such as 1 or -1, shows as
                // compassionate leave.
                tv_leave_type.setText(itemView.getResources().getString(R.string.sick_leave));
            } else {
                tv_leave_type.setText(itemView.getResources().getString(R.string.compassionate_leave));
            }

            //From date
            if (!TextUtils.isEmpty(model.getFrom_date())) {
                tv_from_date.setText(model.getFrom_date());
            } else {
                // Empty values reset the text instead of skipping it, so a recycled row does not
                // keep the previous application's dates.
                tv_from_date.setText("");
            }
            //To date
            if (!TextUtils.isEmpty(model.getTo_date())) {
                tv_to_date.setText(model.getTo_date());
            } else {
                tv_to_date.setText("");
            }
            //date
            if (!TextUtils.isEmpty(model.getDate_of_application())) {
                tv_date.setText(model.getDate_of_application());
            } else {
                tv_date.setText("");
            }
            //name
            if (!TextUtils.isEmpty(model.getTeacher_name())) {
                // The text_people_leave pattern takes the teacher name as its only format
                // argument.
                tv_name.setText(String.format(itemView.getContext().getResources().getString(R.string.text_people_leave), model.getTeacher_name()));
            } else {
                tv_name.setText("");
            }
            // The position is read at bind time and stored as a tag. Tags and listeners are set
            // even when the buttons are hidden just below.
            setAgreeClick(btn_confirm,getLayoutPosition());
            setRefuseClick(btn_refuse,getLayoutPosition());
            // Visibility is set both ways on every bind, so a recycled row does not keep visible
            // buttons from an entry that had permission. Any value but 1, such as 0, hides them.
            if (model.getHas_permission() == 1){
                btn_confirm.setVisibility(View.VISIBLE);
                btn_refuse.setVisibility(View.VISIBLE);
            }else {
                btn_confirm.setVisibility(View.GONE);
                btn_refuse.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View view) {
            if (myItemClickListener != null) {
                // getLayoutPosition is read at tap time, so it reflects where the row sits now,
                // not where it was when bound.
                myItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Leaves the row position on the button so the shared listener can tell which application was
     * tapped. Does nothing while no agree listener is set.
     */
    private void setAgreeClick(CustomerButton btn, int position) {
        if (agreeClickListener != null) {
            btn.setTag(R.id.tag_leave_agree_position, position);
            btn.setOnClickListener(agreeClickListener);
        }
    }

    /**
     * Works like setAgreeClick, but under its own tag key, so the refuse position never overwrites
     * the approve one.
     */
    private void setRefuseClick(CustomerButton btn, int position) {
        if (refuseClickListener != null) {
            btn.setTag(R.id.tag_leave_refuse_position, position);
            btn.setOnClickListener(refuseClickListener);
        }
    }

}
