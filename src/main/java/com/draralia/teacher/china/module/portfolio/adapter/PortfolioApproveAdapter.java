/*
 * Drives a two-level expandable list in which each PortfolioApprove is a group row and each of its
 * portfolios is a child row. Group rows show the name with a count and can expand only when they
 * have children. Child rows show a cover, owner avatar, title, term, owner name and student name.
 * Clicks on a child's root go to one listener given at construction, which can find the child
 * through the group and child positions stored as tags on that view.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.Portfolio;
import com.draralia.teacher.china.bean.portfolio.PortfolioApprove;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioImageView;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.List;

public class PortfolioApproveAdapter extends AbstractExpandableItemAdapter<PortfolioApproveAdapter.MyGroupViewHolder, PortfolioApproveAdapter.MyChildViewHolder> {
    List<PortfolioApprove> mGroupList;
    private Context mContext;
    View.OnClickListener listener;

    public PortfolioApproveAdapter(Context context, List<PortfolioApprove> classes, View.OnClickListener listener) {
        mContext = context;
        mGroupList = classes;
        this.listener = listener;
        // Stable ids come from getGroupId and getChildId below, which return positions, so an
        // item's id changes whenever items move.
        setHasStableIds(true);

    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return mGroupList.get(groupPosition).getPortfolios().size();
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
    public int getGroupItemViewType( int groupPosition) {
        return 0;
    }

    @Override
    public int getChildItemViewType( int groupPosition,  int childPosition) {
        return 0;
    }

    @Override
    public MyGroupViewHolder onCreateGroupViewHolder( ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio_approve_class, parent, false);
        return new MyGroupViewHolder(v);
    }


    @Override
    public MyChildViewHolder onCreateChildViewHolder( ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio_approve, parent, false);
        return new MyChildViewHolder(v);
    }



    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, int viewType) {
        PortfolioApprove portfolioApprove = mGroupList.get(groupPosition);
        // An empty group is disabled and grayed, and since onCheckCanExpandOrCollapseGroup
        // requires isEnabled, this is what stops it from expanding. Both branches set the enabled
        // state and color because group holders are reused.
        if (portfolioApprove.getPortfolios().size() == 0) {
            holder.itemView.setEnabled(false);
            holder.groupText.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else {
            holder.itemView.setEnabled(true);
            holder.groupText.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // For example, a group 'Class A' with 3 portfolios reads 'Class A(3)', and with none it
        // reads just 'Class A'.
        if (portfolioApprove.getPortfolios().size() > 0) {
            holder.groupText.setText(portfolioApprove.getName() + "(" + portfolioApprove.getPortfolios().size() + ")");
        } else {
            holder.groupText.setText(portfolioApprove.getName());
        }
        holder.itemView.setClickable(true);

    }

    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        // The holder's group size and index are rewritten on every bind, since a reused holder may
        // have served another group.
        holder.childCountInGroup = mGroupList.get(groupPosition).getPortfolios().size();
        holder.childPosition = childPosition;
        Portfolio portfolio = mGroupList.get(groupPosition).getPortfolios().get(childPosition);
        // The first photo is the cover, and with no photos the Glide clear removes whatever a
        // previous portfolio left in the reused view.
        if (portfolio.getPhotosList().size() > 0) {
            BitmapUtils.loadFullyBitmap(mContext, portfolio.getPhotosList().get(0), holder.coverImageView);
        } else {
            Glide.with(mContext).clear(holder.coverImageView);
        }
        StringBuilder avatarUrl = new StringBuilder(portfolio.getOwner().getAvatar());
        // An owner avatar without 'http' anywhere in it is treated as relative and prefixed with
        // ConstantValues.API_HOST, so '/a.png' becomes API_HOST followed by '/a.png'. icon_avatar
        // is passed for both trailing drawable arguments.
        if (!avatarUrl.toString().contains("http")) {
            avatarUrl.insert(0, ConstantValues.API_HOST);
        }
        BitmapUtils.loadCircleBitmap(mContext, avatarUrl.toString(),
                holder.avatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
        holder.title.setText(portfolio.getTitle());
        holder.term.setText(portfolio.getYear() + "-" + portfolio.getTerm());
        holder.ownerName.setText(portfolio.getOwner().getName());
        holder.childrenName.setText(portfolio.getStudentName());
        // Both positions go on the root because the shared listener receives only the clicked
        // view. They are rewritten on each bind so a reused row reports its current place.
        holder.root.setTag(R.id.tag_int, childPosition);
        holder.root.setTag(R.id.tag_int2, groupPosition);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Clickable is always set true in onBindGroupViewHolder, so in practice the enabled flag,
        // which is false only for empty groups, decides whether a tap expands or collapses.
        return (holder.itemView.isEnabled() && holder.itemView.isClickable());
    }

    /**
     * The class is not static so its constructor can read the adapter's listener, which is
     * attached once per holder at creation rather than on each bind.
     */
    public class MyChildViewHolder extends AbstractExpandableItemViewHolder {
        public int childCountInGroup;
        public int childPosition;
        @BindView(R.id.root)
        LinearLayout root;
        @BindView(R.id.approve_cover)
        RatioImageView coverImageView;
        @BindView(R.id.approve_avatar)
        CircleImageView avatar;
        @BindView(R.id.approve_title)
        TextView title;
        @BindView(R.id.approve_owner_name)
        TextView ownerName;
        @BindView(R.id.approve_term)
        TextView term;
        @BindView(R.id.approve_child_name)
        TextView childrenName;

        public MyChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            coverImageView.setOriginalSize(1,1);
            if (listener!=null)
            root.setOnClickListener(listener);
        }

    }

    public static class MyGroupViewHolder extends AbstractExpandableItemViewHolder {


        private TextView groupText;

        public MyGroupViewHolder(View itemView) {
            super(itemView);
            groupText = (TextView) itemView.findViewById(R.id.class_name);
        }

    }
}
