/*
 * Lists approvers in a RecyclerView, each row with an avatar, the approver's name text, and an
 * arrow image that links it to the next row. setList swaps the whole list and refreshes every row.
 * onBindViewHolder reads the item at each position and decides, from that position, whether the
 * arrow is shown.
 */
package com.draralia.teacher.china.module.reimbursement.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Approver;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class ApproverAdapter extends RecyclerView.Adapter<ApproverAdapter.ApproverHolder> {
    private List<Approver> list;
    private Context context;

    public ApproverAdapter(Context context, List<Approver> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<Approver> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ApproverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_approver, parent, false);
        return new ApproverHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApproverHolder holder, int position) {
        // Rows whose entry is null are left as the recycled holder last showed them.
        if (list != null && list.get(position) != null) {
            Approver approver = list.get(position);

            // No arrow after the last approver
            if (position == list.size() - 1) {
                // With 3 approvers only position 2 hides the arrow; a single approver never shows
                // one.
                holder.imgThen.setVisibility(View.GONE);
            } else {
                holder.imgThen.setVisibility(View.VISIBLE);
            }

            // An empty or null avatar URL uses the local icon directly; otherwise BitmapUtils
            // loads the URL, with icon_avatar as both placeholder and error image.
            if (TextUtils.isEmpty(approver.getAvatar())) {
                holder.imgAvatar.setImageResource(R.drawable.icon_avatar);
            } else {
                BitmapUtils.loadAvatar(context, approver.getAvatar(), holder.imgAvatar,
                        R.drawable.icon_avatar, R.drawable.icon_avatar);
            }

            // The publisher value is shown in the tv_post view.
            holder.tvPost.setText(approver.getPublisher());
        }
    }

    @Override
    public int getItemCount() {
        // Unlike onBindViewHolder, this reads the list without a null check, so the list must be
        // non-null once the RecyclerView asks for the count.
        return list.size();
    }

    class ApproverHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_post)
        TextView tvPost;
        @BindView(R.id.img_avatar)
        CircleImageView imgAvatar;
        @BindView(R.id.iv_then)
        ImageView imgThen;

        public ApproverHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
