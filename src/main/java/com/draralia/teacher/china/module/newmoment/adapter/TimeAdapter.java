package com.draralia.teacher.china.module.newmoment.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.RecordListRefresh;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Adapter for the record timeline with sticky headers; the holder and layout for each row are
 * chosen from the item's type.
 */
public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<TimeAdapter.ActivityListHeaderHolder> {

    public Context context;
    /**
     * Static, so one listener is shared by every instance. Each holder receives the value current
     * when it is created, so setting it later does not reach holders that already exist.
     */
    public static MyItemClickListener myItemClickListener;

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes appear only after a
     * notify call.
     */
    private ArrayList<MonentItem> mountItemList; // 列表集合
    private SubClickListener subClickListener;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private CommentsClickListener commentsClickListener;
    private View.OnClickListener onPhotoClickListener;
    private View.OnClickListener commentClickListener;
    private View.OnClickListener priseClickListener;
    private View.OnClickListener moreClickListener;
    private View.OnClickListener albumInfoClickListener;
    private View.OnClickListener onCommClickListener;
    /**
     * Held weakly so the adapter does not keep the activity alive. get() may return null once the
     * activity is collected.
     */
    private WeakReference<Activity> act;

    public void setmCurrentClass(com.draralia.teacher.china.model.Class currentClass) {
        mCurrentClass = currentClass;
    }

    public void setOnCommentsListItemClick(CommentsClickListener ca) {
        commentsClickListener = ca;
    }

    public void setOnCommentItemClick(View.OnClickListener l) {
        commentClickListener = l;
    }

    public void setAlbumInfoClickListener(View.OnClickListener l) {
        albumInfoClickListener = l;
    }

    public void setOnPriseItemClick(View.OnClickListener l) {
        priseClickListener = l;
    }

    public void setMoreItemClick(View.OnClickListener l) {
        moreClickListener = l;
    }

    public interface CommentsClickListener {
        void OnClickListener(int groupPosition, int childPosition);
    }

    public TimeAdapter(ArrayList<MonentItem> list, Activity activity) {
        mountItemList = list;
        act = new WeakReference<>(activity);
    }


    public void setOnPhotoClickListener(View.OnClickListener l) {
        onPhotoClickListener = l;
    }

    public void setOnCommClickListener(View.OnClickListener l) {
        onCommClickListener = l;
    }

    // viewType is the value of MonentItem.getType() for the item
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 3 inflate the same layout but use different holders. Types 6 and -1 share
        // both holder and layout. Any other type falls back to ActivityListHolder.
        if (viewType == 0) {
            return new ActivityListFoodHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_item, parent, false));
        } else if (viewType == 2) {
            return new ActivityListPottyHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_potty_item, parent, false));
        } else if (viewType == 1) {
            return new ActivityListNapHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_nap_medicine_item, parent, false));
        } else if (viewType == 3) {
            return new ActivityListMedicineHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_activity_nap_medicine_item, parent, false));
        } else if (viewType == 6) {
            return new ActivityClassListHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_record_class_item, parent, false));
        } else if (viewType == -1) {
            return new ActivityClassListHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_record_class_item, parent, false));
        } else if (viewType == 7) {
            return new ActivityListNewMedicineHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_new_medicine, parent, false));
        } else {
            return new ActivityListHolder(act, myItemClickListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_record_item, parent, false));
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The returned value must be one that onCreateViewHolder maps. The position must be within
        // the list, or get() throws IndexOutOfBoundsException.
        return mountItemList.get(position).getType();
    }

    public interface SubClickListener {
        void OnClickListener(RecordListRefresh refresh);
    }

    /**
     * Holder for the sticky header views.
     */
    static class ActivityListHeaderHolder extends RecyclerView.ViewHolder {

        TextView textHeader;
        LinearLayout child_report;

        public ActivityListHeaderHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
