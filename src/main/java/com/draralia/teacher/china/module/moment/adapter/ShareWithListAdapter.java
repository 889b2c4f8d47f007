/*
 * Lists the Teachers an item can be shared with, showing each one's avatar and name. The Context
 * is held directly and used for Glide loads in onBindViewHolder, and a null list becomes empty.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Teacher;

import java.util.ArrayList;

public class ShareWithListAdapter extends RecyclerView.Adapter<ShareWithListAdapter.ViewHolder>{

    private Context mContext;
    /**
     * Holds Teacher entries; it is stored by reference, not copied, so changes the caller makes
     * appear after a notify call.
     */
    private ArrayList<Teacher> mComments = new ArrayList<>();

    public ShareWithListAdapter(Context context, ArrayList<Teacher> list) {
        this.mContext = context;
        this.mComments = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_with_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Teacher teacher = mComments.get(position);

        // An empty or null avatar URL skips Glide and sets the default icon directly. For a
        // non-empty URL, the same icon is the placeholder while loading and the error image if the
        // load fails.
        if (!TextUtils.isEmpty(teacher.getAvatar())) {
            Glide.with(mContext)
                    .load(teacher.getAvatar())
                    .apply(new RequestOptions().placeholder(R.drawable.icon_avatar).error(R.drawable.icon_avatar))
                    .into(holder.mAvatarIV);
        } else {
            holder.mAvatarIV.setImageResource(R.drawable.icon_avatar);
        }

        // Name is set on every bind, so a recycled row never keeps the previous teacher's name.
        holder.mUserNameTV.setText(teacher.getName());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mUserNameTV;
        private ImageView mAvatarIV;

        public ViewHolder(View itemView) {
            super(itemView);

            mUserNameTV = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            mAvatarIV = (ImageView) itemView.findViewById(R.id.iv_teacher_avatar);
        }
    }
}
