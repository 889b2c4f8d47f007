/*
 * Drives a RecyclerView whose position 0 is an attendance header; each later position shows one
 * Event, offset by one. The header shows the AttendanceOverview at currentClass plus the current
 * user's name and avatar, and it forwards taps on the class name and arrows to
 * onTitleClickListener. Event rows show the day and month only for the first event and hide the
 * top timeline segment whenever an event starts a new date. Row taps reach MyItemClickListener
 * with the layout position, which counts the header.
 */
package com.draralia.teacher.china.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.AttendanceOverview;
import com.draralia.teacher.china.bean.Event;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Held weakly; each ContentViewHolder reads it at bind time, and get() can return null once
     * the context has been collected.
     */
    private WeakReference<Context> contextWeakReference;
    private ArrayList<Event> list = new ArrayList<>();
    /**
     * Passed into each ContentViewHolder when it is created, so holders made before
     * setOnItemClickListener keep the earlier value.
     */
    private MyItemClickListener mOnclickListener;
    /**
     * Must not be null when the header binds, because setView calls size() on it.
     */
    private ArrayList<AttendanceOverview> attendanceList;
    private View.OnClickListener onTitleClickListener;

    /**
     * Index into attendanceList for the header. setCurrentClass does not notify, so the header
     * only changes when it is bound again.
     */
    private int currentClass = 0;

    public EventAdapter(Context context, ArrayList<Event> sourceList, ArrayList<AttendanceOverview> attendanceList, View.OnClickListener onTitleClickListener) {
        this.contextWeakReference = new WeakReference<>(context);
        // A null source becomes an empty list. Otherwise the caller's list is used by reference,
        // so its later changes show up after a notify.
        this.list = sourceList == null ? new ArrayList<Event>() : sourceList;

        this.attendanceList = attendanceList;
        this.onTitleClickListener = onTitleClickListener;
    }

    public int getCurrentClass() {
        return currentClass;
    }

    public void setCurrentClass(int currentClass) {
        this.currentClass = currentClass;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty event list still gives a count of 1.
        return list == null ? 1 : list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_attendance_dashboard, parent, false));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
            return new ContentViewHolder(contextWeakReference, view, mOnclickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((HeaderHolder) holder).setView();
        } else {
            boolean isFirstInCategory = false;
            boolean isNewDate = true;

            // Event rows are shifted by the header; position 3 shows list[2] and compares it with
            // list[1].
            Event currentEvent = list.get(position - 1);

            // The first event sets isFirstInCategory and keeps isNewDate true. Every later event
            // is a new date unless both its year and day equal the previous event's.
            if (position - 1 == 0) {
                isFirstInCategory = true;
            } else if (currentEvent.year.equals(list.get(position - 2).year) &&
                    currentEvent.day.equals(list.get(position - 2).day)) {
                isNewDate = false;
            }
            ((ContentViewHolder) holder).bindData(list.get(position - 1), isNewDate, isFirstInCategory);
        }
    }

    public void setOnItemClickListener(MyItemClickListener onItemClickListener) {
        this.mOnclickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Static, so it reaches the context and listener only through the values its constructor
     * receives.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private WeakReference<Context> mContextWeakReference;
        private MyItemClickListener mOnClickListener;

        // bind view
        private TextView mDayTv;
        private TextView mMonthTv;
        private TextView mEventTypeTV;
        private TextView mContentTV;
        private TextView mActionTV;
        private ImageView mAvatarIV;
        private ImageView mTimelineTop;

        public ContentViewHolder(WeakReference<Context> contextWeakReference, View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            mOnClickListener = myItemClickListener;
            // The whole row is the click target.
            itemView.setOnClickListener(this);

            mContextWeakReference = contextWeakReference;
            mDayTv = itemView.findViewById(R.id.tv_day);
            mMonthTv = itemView.findViewById(R.id.tv_month);
            mContentTV = itemView.findViewById(R.id.tv_content);
            mActionTV = itemView.findViewById(R.id.tv_action);
            mAvatarIV = itemView.findViewById(R.id.img_avatar);
            mEventTypeTV = itemView.findViewById(R.id.tv_event_type);
            mTimelineTop = itemView.findViewById(R.id.iv_timeline_top);
        }

        public void bindData(Event item, boolean isNewDate, boolean isFirstInCategory) {
            Context context = mContextWeakReference.get();
            // Other rows use INVISIBLE, which keeps the date column's space so the rows stay
            // aligned.
            if (isFirstInCategory) {
                mDayTv.setText(item.day);
                mDayTv.setVisibility(View.VISIBLE);
                mMonthTv.setText(item.month);
                mMonthTv.setVisibility(View.VISIBLE);
            } else {
                mDayTv.setVisibility(View.INVISIBLE);
                mMonthTv.setVisibility(View.INVISIBLE);
            }

            // The upper timeline segment is hidden on a new date and shown when continuing the
            // previous event's date.
            if (isNewDate) {
                mTimelineTop.setVisibility(View.INVISIBLE);
            } else {
                mTimelineTop.setVisibility(View.VISIBLE);
            }

            mContentTV.setText(item.content);
            mActionTV.setText(getTranslatedStatus(context, item.action));
            // An empty avatar falls back to icon_avatar explicitly, because a recycled holder may
            // still show an earlier image.
            if (!TextUtils.isEmpty(item.getAvatar())) {
                BitmapUtils.loadAvatar(context, item.getAvatar(), mAvatarIV);
            } else {
                mAvatarIV.setImageResource(R.drawable.icon_avatar);
            }
            // Types 0 to 6 each pick a label; any other value leaves mEventTypeTV unchanged.
            switch (item.getEventType()) {
                case 0:
                    mEventTypeTV.setText(R.string.text_event_type_event);
                    break;
                case 1:
                    mEventTypeTV.setText(R.string.text_event_type_lesson);
                    break;
                case 2:
                    mEventTypeTV.setText(R.string.text_event_type_happenings);
                    break;
                case 3:
                    mEventTypeTV.setText(R.string.text_event_type_weekly_update);
                    break;
                case 4:
                    mEventTypeTV.setText(R.string.text_event_type_portfolio);
                    break;
                case 5:
                    mEventTypeTV.setText(R.string.text_event_type_birthday);
                    break;
                case 6:
                    mEventTypeTV.setText(R.string.text_event_type_moment_comments);
                    break;
            }


        }

        /**
         * Matching ignores case and both "shared" and "share" map to status_share, so "DRAFT"
         * becomes status_draft. Unknown statuses are returned as given and null becomes "".
         */
        private String getTranslatedStatus(Context context, String status) {
            if (status != null) {
                if ("shared".equalsIgnoreCase(status) || "share".equalsIgnoreCase(status)) {
                    status = context.getString(R.string.status_share);
                } else if ("to be revised".equalsIgnoreCase(status)) {
                    status = context.getString(R.string.status_to_be_revised);
                } else if ("draft".equalsIgnoreCase(status)) {
                    status = context.getString(R.string.status_draft);
                } else if ("submitted".equalsIgnoreCase(status)) {
                    status = context.getString(R.string.status_submitted);
                } else if ("approved".equalsIgnoreCase(status)) {
                    status = context.getString(R.string.status_approved);
                } else if ("Pending".equalsIgnoreCase(status)) {
                    status = context.getString(R.string.status_pending);
                }
            } else {
                status = "";
            }
            return status;
        }


        @Override
        public void onClick(View v) {
            if (mOnClickListener != null) {
                // getLayoutPosition counts the header, so the first event reports 1.
                mOnClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Non-static so setView and click can read currentClass, attendanceList and
     * onTitleClickListener from the adapter.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {


        CustomerTextView textClassName;
        CustomerTextView textBoyAll;
        CustomerTextView textSignIn;
        CustomerTextView textSignOut;
        CustomerTextView textGirlAll;
        TextView textUsername;
        ImageView imgAvatar;

        public HeaderHolder(View itemView) {
            super(itemView);
            // Fills the fields and wires the click handlers through
            // EventAdapter$HeaderHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        public void setView() {
            // An index past the end shows placeholders, for example currentClass 2 with two
            // overviews or any index with an empty list. It returns early, so the username and
            // avatar keep whatever they showed before.
            if (currentClass > attendanceList.size() - 1) {
                textClassName.setText("-");
                textBoyAll.setText("0");
                textGirlAll.setText("0");
                textSignIn.setText("0/0");
                textSignOut.setText("0/0");
                return;
            }
            AttendanceOverview bean = attendanceList.get(currentClass);
            textClassName.setText(String.format(itemView.getContext().getResources().getString(R.string.class_name_with_students), bean.getClassName(), bean.getTotal()));
            textBoyAll.setText(String.valueOf(bean.getMale()));
            textGirlAll.setText(String.valueOf(bean.getFemale()));
            // Shows counts such as "12/20", signed in out of the class total.
            textSignIn.setText(bean.getSignin() + "/" + bean.getTotal());
            textSignOut.setText(bean.getSignout() + "/" + bean.getTotal());
            // Without a current user, the name and avatar are left as they were.
            if (GlobalParams.currentUser == null) {
                return;
            }
            String userName = GlobalParams.currentUser.getFullName();
            // An empty name also leaves the earlier text in place.
            if (!TextUtils.isEmpty(userName)) {
                textUsername.setText(userName);
            }
            String avatarUrl = GlobalParams.currentUser.getAvatar();
            if (TextUtils.isEmpty(avatarUrl)) {
                imgAvatar.setImageResource(R.drawable.icon_avatar);
            } else {
                BitmapUtils.loadAvatar(itemView.getContext(), avatarUrl, imgAvatar);
            }

        }

        // bound to the class name and the left/right arrows
        void click(View view) {
            // onTitleClickListener must be non-null here, because it is called without a check.
            onTitleClickListener.onClick(view);
        }
    }

}
