/*
 * Feeds a RecyclerView with calendar log entries that mix date header rows and log rows, chosen
 * per entry by its time type. getItemViewType reads the entry's type. onCreateViewHolder inflates
 * a header layout for type 1 and a log row for any other value, and onBindViewHolder fills the
 * matching holder from the same list position. Headers and log rows share one list, so positions
 * index entries directly with no offset. A log row has two click paths: the item listener each
 * holder takes when it is created, and the view listener attached to the row's inner layout on
 * every bind.
 */
package com.draralia.teacher.china.module.calendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 中心日志列表 adapter
 */
public class CalendarLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the views of one log row. ButterKnife fills the view fields from the inflated row
     * before the other fields are set.
     */
    static class ActivityListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomerTextView calendar_log_title;
        CustomerTextView calendar_log_track;
        CustomerTextView calendar_log_content;
        CircleImageView calendar_log_avator;
        LinearLayout calendar_log_linear;
        View view_last;

        Activity act;
        private WeakReference<Activity> mContextWeakReference;
        private MyItemClickListener mOnClickListener;

        /**
         * The listener is read from the adapter's field when the holder is created. A listener set
         * later reaches only holders created after that.
         */
        public ActivityListHolder(WeakReference<Activity> activityWeakReference, MyItemClickListener myItemClickListener, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContextWeakReference = activityWeakReference;
            // The activity is read from the weak reference once, here. If it has already been
            // collected, the field is null.
            act = mContextWeakReference.get();
            mOnClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                // The layout position matches the list index because headers are entries of the
                // same list.
                int pos = getLayoutPosition();
                mOnClickListener.onItemClick(view, pos);
            }
        }

        /**
         * Fills the row from one entry. An empty title, content or avatar leaves that view as it
         * was, while the count is always set or blanked.
         */
        public void bindData(CalendarLog mCalendarLog) {
            Context context = itemView.getContext();
            if (!TextUtils.isEmpty(mCalendarLog.getCreate_by_name())) {
                calendar_log_title.setText(mCalendarLog.getCreate_by_name());
            }
            if (!TextUtils.isEmpty(mCalendarLog.getContent())) {
                calendar_log_content.setText(mCalendarLog.getContent());
            }
            if (!TextUtils.isEmpty(mCalendarLog.getAvatar())) {
                Glide.with(context).load(mCalendarLog.getAvatar())
                        .apply(new RequestOptions().centerInside()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate())
                        .into(calendar_log_avator);
            }
            // A count of 0 or less shows as empty text. For example, a total of 3 shows "3" and a
            // total of 0 shows nothing.
            if (mCalendarLog.getTotal() > 0) {
                calendar_log_track.setText(String.valueOf(mCalendarLog.getTotal()));
            } else {
                calendar_log_track.setText("");
            }
        }
    }

    /**
     * Header row that holds only the date text view.
     */
    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {
        TextView textHeader;

        public ActivityListHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The constructor replaces this empty default with the caller's list, so the caller's later
     * edits to that list become this adapter's data.
     */
    private ArrayList<CalendarLog> mCalendarLogListr = new ArrayList<>();
    /**
     * Kept weakly so the adapter does not hold the activity alive. It is handed to each log
     * holder.
     */
    private WeakReference<Activity> act;

    /**
     * Attached on each bind to the row's inner layout, with the position stored as a tag, so the
     * listener reads the position from the clicked view.
     */
    private View.OnClickListener onViewClickListener;

    /**
     * Each CalendarLogAdapter instance keeps its own listener.
     */
    public MyItemClickListener myItemClickListener;

    public CalendarLogAdapter(ArrayList<CalendarLog> mCalendarLogListr, Activity activity) {
        this.mCalendarLogListr = mCalendarLogListr;
        this.act = new WeakReference<>(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // View type 1 is the date header. Every other type, including 0, gets a log row.
        switch (viewType) {
            case 1:
                vh = new ActivityListHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_activity_list_calendar_header, parent, false));
                break;
            default:
                // The holder receives whatever item listener the adapter holds at this moment.
                vh = new ActivityListHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_log, parent, false));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the view type, decides which binding runs.
        if (holder instanceof ActivityListHolder) {
            ActivityListHolder activityListHolder = (ActivityListHolder) holder;
            Context context = activityListHolder.itemView.getContext();
            // Every text field is either set or explicitly cleared, so a recycled row never shows
            // text left over from its previous entry.
            if (!TextUtils.isEmpty(mCalendarLogListr.get(position).getCreate_by_name())) {
                activityListHolder.calendar_log_title.setText(mCalendarLogListr.get(position).getCreate_by_name());
            } else {
                activityListHolder.calendar_log_title.setText("");
            }
            if (!TextUtils.isEmpty(mCalendarLogListr.get(position).getContent())) {
                activityListHolder.calendar_log_content.setText(mCalendarLogListr.get(position).getContent());
            } else {
                activityListHolder.calendar_log_content.setText("");
            }
            if (!TextUtils.isEmpty(mCalendarLogListr.get(position).getAvatar())) {
                Glide.with(context).load(mCalendarLogListr.get(position).getAvatar())
                        .apply(new RequestOptions().centerInside()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate())
                        .into(activityListHolder.calendar_log_avator);
            } else {
                // Clearing the Glide request first stops an earlier load for this recycled row
                // from arriving after the image is emptied.
                Glide.with(context).clear(activityListHolder.calendar_log_avator);
                activityListHolder.calendar_log_avator.setImageDrawable(null);
            }
            if (mCalendarLogListr.get(position).getTotal() > 0) {
                activityListHolder.calendar_log_track.setText(String.valueOf(mCalendarLogListr.get(position).getTotal()));
            } else {
                activityListHolder.calendar_log_track.setText("");
            }
            // Only the final entry shows view_last. For example, with 5 entries, position 4 shows
            // it and positions 0 to 3 hide it. A row that moves to or from the end needs a rebind
            // to update this.
            if (position == mCalendarLogListr.size() - 1) {
                activityListHolder.view_last.setVisibility(View.VISIBLE);
            } else {
                activityListHolder.view_last.setVisibility(View.GONE);
            }
            // Each bind rewrites the position tag, which keeps the tag in step with the row's
            // current entry.
            setClick(activityListHolder.calendar_log_linear, position);
        } else if (holder instanceof ActivityListHeaderHolder) {
            // For a header, the entry's create time is shown as stored, without reformatting.
            String timeStr = getActivityTimeStr(position);
            StringBuffer buffer = new StringBuffer();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            buffer.append(timeStr);
            // A null time, from an out-of-range position or a missing value, returns before
            // setText, so the header keeps whatever text it already had.
            if (timeStr == null) {
                return;
            }
            ((ActivityListHeaderHolder) holder).textHeader.setText(buffer.toString());
        }
    }

    /**
     * 返回日期是否样式，1：日期样式，其他为普通样式
     */
    @Override
    public int getItemViewType(int position) {
        // The entry's own time type drives the layout choice, so every visible position must hold
        // a non-null entry.
        return mCalendarLogListr.get(position).getTimeType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mCalendarLogListr == null) {
            return 0;
        }
        return mCalendarLogListr.size();
    }

    /**
     * Looks the entry up by index directly, so an out-of-range position throws from the list.
     */
    public CalendarLog getItem(int position) {
        return mCalendarLogListr.get(position);
    }

    /**
     * This writes the adapter's field. It affects only holders created after the call.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }

    /**
     * Does nothing while no view listener is set. A listener added later takes effect at each
     * row's next bind, not at holder creation.
     */
    public void setClick(LinearLayout view, int layoutPosition) {
        if (onViewClickListener != null) {
            view.setTag(R.id.tag_center_log_calendar, layoutPosition);
            view.setOnClickListener(onViewClickListener);
        }
    }

    public void setOnViewClickListener(View.OnClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }


    /**
     * 获取日期
     */
    private String getActivityTimeStr(int position) {
        // The bounds check lets only 0 to size-1 reach the list. For example, with size 3 it
        // accepts 0, 1 and 2 and gives null for 3 or -1.
        if (position <= mCalendarLogListr.size() - 1 && position > -1) {
            return mCalendarLogListr.get(position).getCreatetime();
        }
        return null;
    }

}
