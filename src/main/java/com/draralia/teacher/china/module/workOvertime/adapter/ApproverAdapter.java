/*
 * Shows audit users as RecyclerView rows, each with an avatar and a name. onCreateViewHolder
 * inflates item_approver_overtime, and each ApproverHolder binds its two views through
 * ButterKnife. onBindViewHolder then fills those views from the bean at that position. setList
 * swaps in a new list and redraws every row.
 */
package com.draralia.teacher.china.module.workOvertime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.OvertimeInfoBean;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class ApproverAdapter extends RecyclerView.Adapter<ApproverAdapter.ApproverHolder> {

    private Context context;
    /**
     * Must not be null when the RecyclerView asks for the count, since getItemCount calls size()
     * on it directly.
     */
    private List<OvertimeInfoBean.AuditUsersBean> list;

    public ApproverAdapter(Context context,List<OvertimeInfoBean.AuditUsersBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the given reference rather than a copy, and notifyDataSetChanged makes every visible
     * row bind again from it.
     */
    public void setList(List<OvertimeInfoBean.AuditUsersBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ApproverAdapter.ApproverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_approver_overtime, parent, false);
       return new ApproverAdapter.ApproverHolder(root);
    }

    @Override
    public void onBindViewHolder(final ApproverHolder holder, final int position) {
        // A null list or null entry leaves the recycled row untouched, so it keeps the avatar and
        // name from its previous bind.
        if(list!=null && list.get(position)!=null) {
            OvertimeInfoBean.AuditUsersBean bean = list.get(position);
            // A null or empty avatar URL shows the default icon directly; any other URL goes to
            // BitmapUtils.loadAvatar with icon_avatar for both drawable arguments.
            if(TextUtils.isEmpty(bean.getAvatar())){
                holder.imgAvatar.setImageResource(R.drawable.icon_avatar);
            }else {
                BitmapUtils.loadAvatar(context, bean.getAvatar(), holder.imgAvatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
            }
            // The tvPost view shows the bean's name.
            holder.tvPost.setText(bean.getName());
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class ApproverHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_post)
        TextView tvPost;
        @BindView(R.id.img_avatar)
        CircleImageView imgAvatar;

        /**
         * Binding here fills tvPost and imgAvatar from the inflated row, so they are set before
         * onBindViewHolder uses them.
         */
        public ApproverHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
