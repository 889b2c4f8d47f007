/*
 * Shows classes as expandable groups with their students as children, for picking a student when
 * creating a portfolio. Group rows show the class name. Child rows show the avatar, name, gallery
 * count and a translated latest-portfolio status. Each student row's root view carries its child
 * and group positions as tags, and the click listener passed in at construction reads them back to
 * find the chosen student. Expanding or collapsing a group is allowed only while its row is
 * enabled and clickable.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.util.BitmapUtils;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.List;

public class PortfolioCreateAdapter extends AbstractExpandableItemAdapter<PortfolioCreateAdapter.MyGroupViewHolder, PortfolioCreateAdapter.MyChildViewHolder> {

    private Context mContext;
    List<ClassChoose> mGroupList;
    View.OnClickListener listener;

    public PortfolioCreateAdapter(Context context, List<ClassChoose> classes, View.OnClickListener clickListener) {
        mContext = context;
        mGroupList = classes;
        listener = clickListener;
        // Stable ids are simply positions: the group id is the group index and the child id is the
        // child index. Ids therefore shift whenever the class list is reordered.
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A class whose students list is null throws here, so each ClassChoose must carry a list,
        // even an empty one.
        return mGroupList.get(groupPosition).getStudents().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public PortfolioCreateAdapter.MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio_choose_class, parent, false);

        return new PortfolioCreateAdapter.MyGroupViewHolder(v);
    }

    @Override
    public PortfolioCreateAdapter.MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio_choose_student, parent, false);
        return new PortfolioCreateAdapter.MyChildViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(PortfolioCreateAdapter.MyGroupViewHolder holder, int groupPosition, int viewType) {
        // group item
        ClassChoose classes = mGroupList.get(groupPosition);
        holder.groupText.setText(classes.getName());
        // The row must be clickable for onCheckCanExpandOrCollapseGroup to allow toggling, so this
        // keeps every bound group expandable.
        holder.itemView.setClickable(true);
    }

    @Override
    public void onBindChildViewHolder(PortfolioCreateAdapter.MyChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        // child item
        final ClassChoose classes = mGroupList.get(groupPosition);

        // Recorded on the holder so code holding only the holder can tell where the child sits,
        // for example whether it is the last in its class.
        holder.childCountInGroup = classes.getStudents().size();

        holder.childPosition = childPosition;

        StudentChoose students = classes.getStudents().get(childPosition);

        // With no thumbnail, the default avatar is loaded directly instead of a URL.
        if (!TextUtils.isEmpty(students.getThumb())) {
            BitmapUtils.loadAvatar(mContext, students.getThumb(), holder.imageView,R.drawable.icon_avatar,R.drawable.icon_avatar);
        } else {
            Glide.with(mContext.getApplicationContext()).load(R.drawable.icon_avatar).into(holder.imageView);
        }
        holder.childName.setText(students.getFullName());
        // Visibility is reset first because holders are recycled. Without this, a count hidden for
        // an earlier student would stay hidden.
        holder.childAlbumNum.setVisibility(View.VISIBLE);
        if (students.getGalleryCount() != 0) {
            holder.childAlbumNum.setText(students.getGalleryCount() + "");
        } else {
            holder.childAlbumNum.setVisibility(View.GONE);
        }
        String status = students.getPortfolioStatus();
        String newDraw = students.getPortfolioStatusTitle();
        // A status is shown only when both the status and its title are present. Otherwise the
        // text is cleared so a recycled row shows nothing stale.
        if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(newDraw)) {
            setTranslatedStatus(mContext, status, newDraw, holder.newAlbum);
        } else {
            holder.newAlbum.setText(null);
        }

        // keep the child and group positions for the click listener
        holder.root.setTag(R.id.tag_int, childPosition);
        holder.root.setTag(R.id.tag_int2, groupPosition);
    }

    /**
     * Statuses are compared case-insensitively. "editing", "share", "pending" and "approved" show
     * the latest prefix before the title, in the history color. "to be revised" shows the rejected
     * label, a colon and the title in the base color; for example, title "T" gives the rejected
     * text followed by ":T". Any other status sets null text and leaves the view's previous text
     * color.
     */
    private String setTranslatedStatus(Context context, String status, String result, TextView view) {
        String tips = null;

        if ("editing".equals(status.toLowerCase()) || "share".equals(status.toLowerCase())) {
            tips = context.getString(R.string.latest) + result;
            view.setTextColor(context.getResources().getColor(R.color.view_history_text_color));
        } else if ("to be revised".equals(status.toLowerCase())) {
            tips = context.getString(R.string.status_rejected) + ":" + result;
            view.setTextColor(context.getResources().getColor(R.color.base_color));
        } else if ("pending".equals(status.toLowerCase())) {
            tips = context.getString(R.string.latest) + result;
            view.setTextColor(context.getResources().getColor(R.color.view_history_text_color));
        } else if ("approved".equals(status.toLowerCase())) {
            tips = context.getString(R.string.latest) + result;
            view.setTextColor(context.getResources().getColor(R.color.view_history_text_color));
        }
        view.setText(tips);
        return tips;
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(PortfolioCreateAdapter.MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Groups are bound clickable, so toggling is normally allowed. Disabling a group's row
        // view is what blocks it.
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }

    /**
     * The holder is an inner class so it can reach the adapter's listener. The listener is
     * attached once per holder and tells rows apart by the position tags set at bind time, not by
     * holder identity.
     */
    public class MyChildViewHolder extends AbstractExpandableItemViewHolder {
        ImageView imageView;
        TextView childName;
        TextView childAlbumNum;
        TextView newAlbum;
        RelativeLayout root;

        public int childCountInGroup;
        public int childPosition;

        public MyChildViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            if (listener != null) {
                root.setOnClickListener(listener);
            }
        }

    }

    /**
     * The group holder finds its text view by id itself rather than through binding, and stays
     * static because it needs nothing from the adapter.
     */
    public static class MyGroupViewHolder extends AbstractExpandableItemViewHolder {
        private TextView groupText;

        public MyGroupViewHolder(View v) {
            super(v);
            groupText = (TextView) v.findViewById(R.id.class_name);
        }
    }
}
