/*
 * Lists teachers' leave applications in a RecyclerView using the same row layout as the student
 * history list. The constructor's list supplies the items, and each holder's bind writes the
 * teacher avatar, leave type, from and to dates, application date, status and teacher name. A row
 * tap is passed with the row's layout position to the listener the holder captured at creation.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.TeacherLeaveApply;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class LeaveHistoryTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the caller's own list in the constructor. The list is not copied, so changes to
     * it appear after the adapter is notified.
     */
    private List<TeacherLeaveApply.DataBean> applyList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;

    public LeaveHistoryTeacherAdapter(List<TeacherLeaveApply.DataBean> dataBeans) {
        this.applyList = dataBeans;
    }

    /**
     * The listener is handed to holders only as they are created. Holders built before this call
     * keep the old value, possibly null, so set it before rows are first laid out.
     */
    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot false lets the RecyclerView add the row itself while the parent still
        // supplies the layout parameters.
        return new LeaveAnnouncementHolder(inflater.inflate(R.layout.item_leave_record, parent, false), myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LeaveAnnouncementHolder) holder).bind(applyList.get(position));
    }


    @Override
    public int getItemCount() {
        // Throws a NullPointerException if the constructor was given a null list.
        return applyList.size();
    }

    /**
     * leave list
     */
    class LeaveAnnouncementHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        CircleImageView iv_avatar;
        CustomerTextView tv_leave_type;
        CustomerTextView tv_from_date;
        CustomerTextView tv_to_date;
        CustomerTextView tv_date;
        CustomerTextView tv_name;
        CustomerTextView tv_approve;

        private MyItemClickListener myItemClickListener;

        public LeaveAnnouncementHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);

            // Fills the seven view fields via the matching _ViewBinding class. Until this returns,
            // those fields are null.
            ButterKnife.bind(this, view);

            this.myItemClickListener = myItemClickListener;

            view.setOnClickListener(this);

        }

        /**
         * Holders are recycled, so each branch writes a value, even an empty string or a null
         * image. This keeps an earlier teacher's data from lingering in the row.
         */
        public void bind(TeacherLeaveApply.DataBean bean) {

            if (!TextUtils.isEmpty(bean.getTeacher_avatar())) {
                BitmapUtils.loadBitmap(itemView.getContext(), bean.getTeacher_avatar(), iv_avatar);
            }else{
                iv_avatar.setImageDrawable(null);
            }

            // Leave type 0 maps to the sick-leave text. Every other value, such as 2, maps to the
            // compassionate-leave text.
            if (bean.getLeave_type() == 0) {
                tv_leave_type.setText(itemView.getResources().getString(R.string.sick_leave));
            }else{
                tv_leave_type.setText(itemView.getResources().getString(R.string.compassionate_leave));
            }

            if (!TextUtils.isEmpty(bean.getFrom_date())) {
                tv_from_date.setText(bean.getFrom_date());
            }else{
                tv_from_date.setText("");
            }

            if (!TextUtils.isEmpty(bean.getTo_date())) {
                tv_to_date.setText(bean.getTo_date());
            }else{
                tv_to_date.setText("");
            }

            if (!TextUtils.isEmpty(bean.getDate_of_application())) {
                tv_date.setText(bean.getDate_of_application());
            }else{
                tv_date.setText("");
            }

            // Status 1 shows the approve text and colour, and 2 shows the refuse pair. Anything
            // else, for instance 0 or 3, shows the txt_padding text in the leave_padding colour.
            if (bean.getLeave_status() == 1) {
                tv_approve.setText(itemView.getResources().getString(R.string.leave_approve));
                tv_approve.setTextColor(itemView.getResources().getColor(R.color.leave_approve));
            }else if (bean.getLeave_status() == 2) {
                tv_approve.setText(itemView.getResources().getString(R.string.leave_refuse));
                tv_approve.setTextColor(itemView.getResources().getColor(R.color.leave_refuse));
            }else{
                tv_approve.setText(itemView.getResources().getString(R.string.txt_padding));
                tv_approve.setTextColor(itemView.getResources().getColor(R.color.leave_padding));
            }

            if (!TextUtils.isEmpty(bean.getTeacher_name())) {
                // The teacher name fills the text_people_leave format string, so that resource
                // needs a placeholder for one string argument.
                tv_name.setText(String.format(itemView.getContext().getResources().getString(R.string.text_people_leave), bean.getTeacher_name()));
            }else{
                tv_name.setText("");
            }

        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition reports the position as currently laid out. This can lag behind
            // the adapter position while updates are pending.
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

}
