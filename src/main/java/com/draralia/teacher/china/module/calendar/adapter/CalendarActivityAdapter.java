/*
 * Lists calendar events in a RecyclerView where items with time type 1 render as date headers and
 * the rest as event rows, all drawn from one list of CalendarEve. onCreateViewHolder picks the row
 * layout from getItemViewType, and onBindViewHolder fills it. A header shows the item's start date
 * as month/day plus a weekday. An event row shows its title, a type label, a colour dot, a
 * duration text and, for principals, an edit icon. Row taps go to the MyItemClickListener captured
 * when a holder is created, and edit-icon taps go to onEditClickListener with the position in the
 * view's tag, so both listeners should be set before rows are laid out.
 */
package com.draralia.teacher.china.module.calendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.CalendarEve;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CalendarActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is the caller's own, not copied, and every position the adapter receives indexes it
     * directly, headers and events alike.
     */
    private ArrayList<CalendarEve> mCalendarActListr;
    /**
     * Maps English type titles to string resources for the type label. It is static, so all
     * adapters share it; each constructor re-puts the same five keys, which overwrites them rather
     * than adding duplicates.
     */
    private static final HashMap<String,Integer> ids = new HashMap<>();
    /**
     * Held weakly so the adapter does not keep the Activity alive; holders read it once when
     * created and may get null.
     */
    private WeakReference<Activity> act;

    public CalendarActivityAdapter(ArrayList<CalendarEve> mCalendarEveList,Activity activity) {
        super();
        this.mCalendarActListr = mCalendarEveList;
        this.act = new WeakReference<>(activity);
        ids.put("School Event",R.string.calendar_school_activity);
        ids.put("Centre Closure",R.string.calendar_school_close);
        ids.put("Staff Training",R.string.calendar_teacher_traing);
        ids.put("Undefined",R.string.calendar_null);
        ids.put("Public Holiday",R.string.calendar_public_holiday);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 1 is the date header row
        if (viewType == 1) {
            return new ActivityListHeaderHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_activity_list_calendar_header, parent, false));
        }
        // Every view type other than 1 becomes an event row. The click listener is handed
        // over at creation, so a listener set later reaches only rows created after that.
        return new ActivityListHolder(act,myItemClickListener,LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_calendar_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActivityListHolder) {
            ActivityListHolder activityHolder =  (ActivityListHolder)holder;
            final Context context = activityHolder.itemView.getContext();

            // An empty title clears the view's text.
            if (!TextUtils.isEmpty(mCalendarActListr.get(position).getTitle())) {
                activityHolder.activity_title.setText(mCalendarActListr.get(position).getTitle());
            } else {
                activityHolder.activity_title.setText("");
            }

            // A type title found exactly in ids is shown through its string resource; any other
            // title, or an empty one, is shown as it is. Every event is assumed to have a non-null
            // type.
            if (!TextUtils.isEmpty(mCalendarActListr.get(position).getType().getTitle()) &&
                    ids.containsKey(mCalendarActListr.get(position).getType().getTitle())) {
                Integer id = ids.get(mCalendarActListr.get(position).getType().getTitle());
                activityHolder.activity_type.setText(id);
            } else {
                activityHolder.activity_type.setText(mCalendarActListr.get(position).getType().getTitle());
            }

            // GlobalParams.currentUser must already be set; any user type other than "Principal"
            // hides the edit icon.
            if (!GlobalParams.currentUser.getType().equals("Principal")) {
                ((ActivityListHolder) holder).activity_edit.setVisibility(View.GONE);
            } else {
                //只有在校长账号的情况下才显示编辑按钮
                if (mCalendarActListr.get(position).getType().getTitle().equals(context.getResources().getString(R.string.txt_apply_application)) ||
                        mCalendarActListr.get(position).getType().getTitle().equals(context.getResources().getString(R.string.txt_apply_application_stu)) ||
                        mCalendarActListr.get(position).getType().getTitle().equals(context.getResources().getString(R.string.txt_apply_application_tea))) {
                    ((ActivityListHolder) holder).activity_edit.setVisibility(View.GONE);
                } else {
                    ((ActivityListHolder) holder).activity_edit.setVisibility(View.VISIBLE);
                }
            }


            // Duration text is built only when both dates are non-empty; if either is missing, the
            // content view is not touched here.
            if (!TextUtils.isEmpty(mCalendarActListr.get(position).getDate_start()) &&
                    !TextUtils.isEmpty(mCalendarActListr.get(position).getDate_end())) {

                StringBuffer buffer = new StringBuffer();
                try {
                    // Both dates need at least 10 characters ("yyyy-MM-dd").
                    int days = DateUtil.daysBetween(DateUtil.strToDate(mCalendarActListr.get(position).getDate_start().substring(0, 10)),
                            DateUtil.strToDate(mCalendarActListr.get(position).getDate_end().substring(0, 10)));
                    // Three cases follow. A leave application shows a half-day label or a day
                    // count with a date-only range. Student and teacher applications leave the
                    // buffer empty, so the content text becomes empty. Every other type shows a
                    // day count with a range kept to minute precision.
                    if (mCalendarActListr.get(position).getType().getTitle().equals(context.getResources().getString(R.string.txt_apply_application))) {
                        //leave
                        String half_day = mCalendarActListr.get(position).getHalf_day();
                        // half_day must be non-null for leave entries; only values containing
                        // "Half" together with "AM" or "PM" replace the day count.
                        if (half_day.contains("Half") && half_day.contains("AM")) {
                            buffer.append(context.getResources().getString(R.string.txt_leave_half_am));
                        } else if (half_day.contains("Half") && half_day.contains("PM")) {
                            buffer.append(context.getResources().getString(R.string.txt_leave_half_pm));
                        } else {
                            buffer.append(String.valueOf(days));
                            buffer.append(" ");
                            if (days > 1) {
                                buffer.append(context.getResources().getString(R.string.txt_calendar_days));
                            } else {
                                buffer.append(context.getResources().getString(R.string.txt_calendar_day));
                            }
                        }
                        // The range after the leave label keeps only the first 10 characters of
                        // each date, which drops any time part.
                        buffer.append(" (");
                        buffer.append(mCalendarActListr.get(position).getDate_start().substring(0, 10));
                        buffer.append("——");
                        buffer.append(mCalendarActListr.get(position).getDate_end().substring(0, 10));
                        buffer.append(")");
                    } else if (mCalendarActListr.get(position).getType().getTitle().equals(context.getResources().getString(R.string.txt_apply_application_stu)) ||
                            mCalendarActListr.get(position).getType().getTitle().equals(context.getResources().getString(R.string.txt_apply_application_tea))) {

                    } else {
                        // The plural label appears only when days exceeds 1: days 3 gives "3 "
                        // plus txt_calendar_days, while 1 or 0 gives the singular
                        // txt_calendar_day.
                        buffer.append(String.valueOf(days));
                        buffer.append(" ");
                        if (days > 1) {
                            buffer.append(context.getResources().getString(R.string.txt_calendar_days));
                        } else {
                            buffer.append(context.getResources().getString(R.string.txt_calendar_day));
                        }
                        buffer.append(" (");
                        // "yyyy-MM-ddTHH:mm..." is cut to "yyyy-MM-dd HH:mm"; a plain date is kept whole.
                        buffer.append(mCalendarActListr.get(position).getDate_start().substring(0, Math.min(16, mCalendarActListr.get(position).getDate_start().length())).replace("T"," "));
                        buffer.append("——");
                        buffer.append(mCalendarActListr.get(position).getDate_end().substring(0, Math.min(16, mCalendarActListr.get(position).getDate_end().length())).replace("T"," "));
                        buffer.append(")");
                    }
                    ((ActivityListHolder) holder).activity_content.setText(buffer.toString());
                } catch (ParseException e) {
                    // A failed parse clears the content view.
                    e.printStackTrace();
                    ((ActivityListHolder) holder).activity_content.setText("");
                }
            }

            // Color.parseColor throws IllegalArgumentException on a string it cannot read. Without
            // a colour, the defaults captured when the holder was created are restored, because a
            // recycled holder may still show the previous event's colour.
            if (!TextUtils.isEmpty(mCalendarActListr.get(position).getType().getColor())) {
                activityHolder.activity_type.setTextColor(Color.parseColor(mCalendarActListr.get(position).getType().getColor()));
                activityHolder.img_point.setImageDrawable(new ColorDrawable(Color.parseColor(mCalendarActListr.get(position).getType().getColor())));
            } else {
                activityHolder.activity_type.setTextColor(activityHolder.defaultTypeColors);
                activityHolder.img_point.setImageDrawable(activityHolder.defaultPoint);
            }
            // Only the row at the list's last position shows view_last; every other row hides it,
            // since a recycled row may have shown it before.
            if (position == mCalendarActListr.size() - 1) {
                activityHolder.view_last.setVisibility(View.VISIBLE);
            } else {
                activityHolder.view_last.setVisibility(View.GONE);
            }

            // Ties the edit icon to this position so the shared edit listener can tell which event
            // was tapped.
            setClick(activityHolder.activity_edit,position);

        } else if (holder instanceof ActivityListHeaderHolder) {
            // Returns early without touching the header text when the position is out of range or
            // the start date is null.
            String activityTimeStr = getActivityTimeStr(position);
            if(activityTimeStr == null)
                return;
            StringBuffer timeBuffer = new StringBuffer();
            // Start dates need at least 10 characters, or substring throws
            // StringIndexOutOfBoundsException, which is not caught here.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = simpleDateFormat.parse(activityTimeStr.substring(0, 10));
                // Parsing and re-formatting gives "yyyy-MM-dd"; characters 5 to 9 are "MM-dd",
                // shown as "MM/dd".
                timeBuffer.append(String.valueOf(simpleDateFormat.format(date).substring(5, 10).replace("-", "/")));
                timeBuffer.append(" ");
                timeBuffer.append(DateUtil.getWeekByDateStr(activityTimeStr, false));
            } catch (ParseException e) {
                // On a parse failure the header still gets whatever was appended before the
                // exception, which may be nothing.
                e.printStackTrace();
            }
            ((ActivityListHeaderHolder) holder).textHeader.setText(timeBuffer.toString());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // Header and event rows share one list, so the model's own time type, not the position,
        // decides which holder a position gets.
        return mCalendarActListr.get(position).getTimeType();
    }

    private String getActivityTimeStr(int position) {
        // Guards positions outside 0..size-1 by returning null, which onBindViewHolder treats as
        // nothing to show.
        if (position > mCalendarActListr.size() - 1 || position < 0)
            return null;
        return mCalendarActListr.get(position).getDate_start();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mCalendarActListr == null ? 0 : mCalendarActListr.size();
    }

    /**
     * Event-row holder; it forwards taps on the whole row to the listener it was built with,
     * passing the current layout position.
     */
    static class ActivityListHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.activity_type)
        CustomerTextView activity_type;
        @BindView(R.id.activity_title)
        CustomerTextView activity_title;
        @BindView(R.id.activity_content)
        CustomerTextView activity_content;
        @BindView(R.id.img_point)
        CircleImageView img_point;
        @BindView(R.id.activity_edit)
        ImageView activity_edit;
        @BindView(R.id.view_last)
        View view_last;

        private WeakReference<Activity> mContextWeakReference;

        Activity act;

        private MyItemClickListener mOnClickListener;

        /**
         * The text colours and dot drawable as inflated, kept so onBindViewHolder can restore them
         * for events without a colour.
         */
        ColorStateList defaultTypeColors;
        Drawable defaultPoint;

        public ActivityListHolder(WeakReference<Activity> contextWeakReference,MyItemClickListener listener,View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Must run after ButterKnife.bind and before any binding changes the views, so these
            // hold the layout's own defaults.
            defaultTypeColors = activity_type.getTextColors();
            defaultPoint = img_point.getDrawable();
            this.mContextWeakReference = contextWeakReference;
            // Read once here; may be null if the Activity has already been collected.
            act = this.mContextWeakReference.get();
            this.mOnClickListener = listener;
            // The holder itself handles row clicks; with a null listener, taps do nothing.
            view.setOnClickListener(ActivityListHolder.this);
        }

        @Override
        public void onClick(View v) {
            if (mOnClickListener != null) {
                // getLayoutPosition reports where the row sits in the latest layout, which may
                // differ from its adapter position while changes are pending.
                int position = getLayoutPosition();
                mOnClickListener.onItemClick(v, position);
            }
        }

        /**
         * Fills a row from one event without reading the list. Ranges are date-only with a day
         * count. An empty title, missing dates, a failed parse or no colour leave the matching
         * views as they were.
         */
        public void bindData(CalendarEve calendarEve, int postion) {
            Context context = itemView.getContext();
            if (!TextUtils.isEmpty(calendarEve.getTitle())) {
                activity_title.setText(calendarEve.getTitle());
            }

            if (!TextUtils.isEmpty(calendarEve.getType().getTitle()) &&
                    ids.containsKey(calendarEve.getType().getTitle())) {
                Integer id = ids.get(calendarEve.getType().getTitle());
                activity_type.setText(id);
            } else {
                activity_type.setText(calendarEve.getType().getTitle());
            }

            if (!TextUtils.isEmpty(calendarEve.getDate_start()) &&
                    !TextUtils.isEmpty(calendarEve.getDate_end())) {

                StringBuffer buffer = new StringBuffer();
                try {
                    int days = DateUtil.daysBetween(DateUtil.strToDate(calendarEve.getDate_start().substring(0, 10)),
                            DateUtil.strToDate(calendarEve.getDate_end().substring(0, 10)));

                    buffer.append(String.valueOf(days));
                    buffer.append(" ");
                    if (days > 1) {
                        buffer.append(context.getResources().getString(R.string.txt_calendar_days));
                    } else {
                        buffer.append(context.getResources().getString(R.string.txt_calendar_day));
                    }
                    buffer.append(" (")
                            .append(calendarEve.getDate_start().substring(0, 10))
                            .append("——")
                            .append(calendarEve.getDate_end().substring(0, 10))
                            .append(")");
                    activity_content.setText(buffer.toString());
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(calendarEve.getType().getColor())) {
                activity_type.setTextColor(Color.parseColor(calendarEve.getType().getColor()));
                img_point.setImageDrawable(new ColorDrawable(Color.parseColor(calendarEve.getType().getColor())));
            }

        }
    }

    /**
     * Header holder with only the date text; it does not listen for clicks.
     */
    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_activity_list_header_date)
        TextView textHeader;

        public ActivityListHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * No bounds check: an index outside the list throws IndexOutOfBoundsException.
     */
    public CalendarEve getItem(int position){
        return mCalendarActListr.get(position);
    }

    /**
     * Each adapter keeps its own listener; existing rows keep the listener they were created with.
     */
    public MyItemClickListener myItemClickListener;
    public void setOnItemClickListener(MyItemClickListener listener){
        myItemClickListener=listener;
    }

    /**
     * One listener serves every edit icon; it finds the event by reading the
     * R.id.tag_edit_calendar tag set in setClick.
     */
    private View.OnClickListener onEditClickListener;

    public void setClick(ImageView imageView, int position) {

        // With no edit listener set, nothing is attached or tagged, so setOnEditClickListener must
        // be called before rows bind for edit taps to respond.
        if (onEditClickListener != null) {
            imageView.setTag(R.id.tag_edit_calendar, position);
            imageView.setOnClickListener(onEditClickListener);
        }
    }

    public void setOnEditClickListener(View.OnClickListener onClickListener) {
        this.onEditClickListener = onClickListener;
    }
}
