/*
 * Shows a list of leave applications as rows with the student's avatar, leave type, dates and
 * name, and wires each row to three listeners supplied by the caller. onCreateViewHolder inflates
 * a single row layout and hands the item listener to a new holder. onBindViewHolder passes the
 * bean at that position to the holder's bind, which fills the views and attaches the agree and
 * refuse listeners, tagging each button with the row position. The setters should be called before
 * rows are created or bound, because holders and buttons take whichever listener is present at
 * that moment.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.LeaveApply;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class LeaveApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor's argument, so the adapter reads the caller's list directly and
     * getItemCount needs it to be non-null.
     */
    private List<LeaveApply.DataBean> applyList = new ArrayList<>();
    /**
     * Handed to holders only when they are created, so changing it later leaves existing holders
     * with the old listener.
     */
    private MyItemClickListener myItemClickListener;
    /**
     * One instance is shared by every row's agree button, and it learns the row from the button's
     * tag.
     */
    private View.OnClickListener agreeClickListener;
    private View.OnClickListener refuseClickListener;

    public LeaveApplyAdapter(List<LeaveApply.DataBean> applyList) {
        this.applyList = applyList;
    }

    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.myItemClickListener = itemClickListener;
    }

    public void setOnAgreeItemClickListener(View.OnClickListener itemClickListener) {
        this.agreeClickListener = itemClickListener;
    }

    public void setOnRefuseClickListener(View.OnClickListener itemClickListener) {
        this.refuseClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_leave_student, parent, false);
        // Every view type gets the same layout and holder class.
        return new LeaveApplyAdapter.LeaveAnnouncementHolder(view, myItemClickListener);
    }

    /**
     * The cast in onBindViewHolder holds because onCreateViewHolder only ever creates
     * LeaveAnnouncementHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LeaveAnnouncementHolder) holder).bind(applyList.get(position));
    }

    @Override
    public int getItemCount() {
        return applyList.size();
    }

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

        public LeaveAnnouncementHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            // Fills the @BindView fields from itemView, which must happen before bind touches any
            // of them.
            ButterKnife.bind(this, itemView);
            myItemClickListener = listener;
            // A tap anywhere on the row reaches onClick below.
            itemView.setOnClickListener(this);
        }

        public void bind(LeaveApply.DataBean bean) {
            // An empty avatar URL clears the image, so a recycled row does not keep another
            // student's picture.
            if (!TextUtils.isEmpty(bean.getStudent_avatar())) {
                BitmapUtils.loadBitmap(itemView.getContext(), bean.getStudent_avatar(), iv_avatar);
            } else {
                iv_avatar.setImageDrawable(null);
            }

            // leave type 0 is sick leave, anything else is compassionate leave
            if (bean.getLeave_type() == 0) {
                tv_leave_type.setText(itemView.getResources().getString(R.string.sick_leave));
            } else {
                tv_leave_type.setText(itemView.getResources().getString(R.string.compassionate_leave));
            }

            if (!TextUtils.isEmpty(bean.getFrom_date())) {
                tv_from_date.setText(bean.getFrom_date());
            } else {
                // Cleared explicitly for the same recycling reason, and the same holds for the
                // other text fields below.
                tv_from_date.setText("");
            }

            if (!TextUtils.isEmpty(bean.getTo_date())) {
                tv_to_date.setText(bean.getTo_date());
            } else {
                tv_to_date.setText("");
            }

            if (!TextUtils.isEmpty(bean.getDate_of_application())) {
                tv_date.setText(bean.getDate_of_application());
            } else {
                tv_date.setText("");
            }

            if (!TextUtils.isEmpty(bean.getStudent_name())) {
                // The student name is inserted into the text_people_leave format string.
                tv_name.setText(String.format(itemView.getContext().getResources().getString(R.string.text_people_leave), bean.getStudent_name()));
            } else {
                tv_name.setText("");
            }

            // The position is read at bind time and stored on the button, so a listener sees the
            // position the row had when it was last bound.
            setAgreeClick(btn_confirm, getLayoutPosition());
            setRefuseClick(btn_refuse, getLayoutPosition());
        }

        @Override
        public void onClick(View view) {
            if (myItemClickListener != null) {
                // getLayoutPosition gives the row's position in the current layout.
                myItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    private void setAgreeClick(CustomerButton button, int position) {
        // With no listener set, neither the tag nor the listener is touched, so the button keeps
        // whatever it had before.
        if (agreeClickListener != null) {
            // Stored under tag_leave_agree_position, so the agree listener must read that same key
            // to find the row.
            button.setTag(R.id.tag_leave_agree_position, position);
            button.setOnClickListener(agreeClickListener);
        }
    }

    private void setRefuseClick(CustomerButton button, int position) {
        if (refuseClickListener != null) {
            // Stored under its own key, so the refuse listener must read tag_leave_refuse_position
            // and not the agree key.
            button.setTag(R.id.tag_leave_refuse_position, position);
            button.setOnClickListener(refuseClickListener);
        }
    }
}
