/*
 * Shows the child comments of a calendar log as a plain list in a RecyclerView, with one layout
 * for every row. onBindViewHolder passes only the position. The holder, an inner class, reads that
 * entry straight from the adapter's list and fills the avatar, author, time and content views. The
 * adapter keeps the activity weakly, and each holder reads it once to start image loads.
 */
package com.draralia.teacher.china.module.calendar.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.CalendarLog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CalendarLogCommAdapter extends RecyclerView.Adapter<CalendarLogCommAdapter.ListHolder> {

    /**
     * The constructor replaces this with the caller's list. getItemCount reads its size directly,
     * so the list must not be null.
     */
    private ArrayList<CalendarLog.ChildrenBean> commList = new ArrayList<>();
    private WeakReference<Activity> act;
    /**
     * Each CalendarLogCommAdapter instance keeps its own listener.
     */
    public MyItemClickListener myItemClickListener;

    public CalendarLogCommAdapter(Activity act, ArrayList<CalendarLog.ChildrenBean> commList) {
        this.act = new WeakReference<>(act);
        this.commList = commList;
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root view's XML layout parameters are not applied and
        // the RecyclerView supplies default ones.
        View view = View.inflate(parent.getContext(), R.layout.item_comm_center_log, null);
        return new ListHolder(view, act);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        // The holder needs only the index because, as an inner class, it reads commList from this
        // adapter.
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return commList.size();
    }

    /**
     * Non-static so that setData can reach the adapter's commList. Each holder therefore keeps a
     * reference to its adapter.
     */
    class ListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView iv_center_log_avatar;
        CustomerTextView tv_center_log_title;
        CustomerTextView tv_center_log_time;
        CustomerTextView tv_center_log_content;

        Activity act;
        private WeakReference<Activity> mContextWeakReference;

        public ListHolder(View itemView, WeakReference<Activity> mContextWeakReference) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mContextWeakReference = mContextWeakReference;
            // The activity is taken from the weak reference once, at construction, and kept as a
            // strong field for the holder's life.
            act = this.mContextWeakReference.get();
        }

        public void setData(int position) {
            // Each field is read once. An empty value clears that view's current content.
            String head = commList.get(position).getAvatar();
            String title = commList.get(position).getCreate_by_name();
            String content = commList.get(position).getContent();
            String time = commList.get(position).getCreatetime();
            if (!TextUtils.isEmpty(head)) {
                // Glide loads are tied to the activity captured at construction, so they follow
                // that activity's lifecycle.
                Glide.with(act).load(head)
                        .apply(new RequestOptions().centerInside()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate())
                        .into(iv_center_log_avatar);
            } else {
                // Cancelling any pending load before emptying the image keeps a recycled row from
                // later showing the previous entry's avatar.
                Glide.with(iv_center_log_avatar).clear(iv_center_log_avatar);
                iv_center_log_avatar.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(title)) {
                tv_center_log_title.setText(title);
            } else {
                tv_center_log_title.setText("");
            }
            if (!TextUtils.isEmpty(content)) {
                tv_center_log_content.setText(content);
            } else {
                tv_center_log_content.setText("");
            }
            // The time is shown as stored, with no formatting.
            if (!TextUtils.isEmpty(time)) {
                tv_center_log_time.setText(time);
            } else {
                tv_center_log_time.setText("");
            }
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * This writes the adapter's field.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }
}
