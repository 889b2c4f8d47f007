/*
 * Displays parents as clickable `RecyclerView` rows with an avatar and a name. The row of a
 * checked parent is highlighted. Clicks go to a `MyItemClickListener` together with the row's
 * layout position, and the caller decides what to change and when to refresh.
 */
package com.draralia.teacher.china.module.attendance.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Parent;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;

public class ParentPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list; passing
     * null would make `getItemCount` throw.
     */
    private ArrayList<Parent> mParentsList = new ArrayList<>();
    private MyItemClickListener mOnclickListener;

    public ParentPickAdapter(ArrayList<Parent> arrayList) {
        mParentsList = arrayList;
    }

    /**
     * The listener is captured when holders are created, so it must be set before the list builds
     * its rows; holders that already exist keep the old value.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        mOnclickListener = listener;
    }

    public void setData(ArrayList<Parent> arrayList) {
        // `setData` only swaps the reference; the caller must notify the adapter for the new data
        // to appear.
        mParentsList = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_name, parent, false);
        return new ViewHolder(view, mOnclickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindData(mParentsList.get(position));
    }

    @Override
    public int getItemCount() {
        return mParentsList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView iv_avatar;
        CustomerTextView tv_name;

        private MyItemClickListener mOnClickListener;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            // Fills `iv_avatar` and `tv_name` from the row view through the binding class. This
            // must run before `bindData` uses either field.
            ButterKnife.bind(this, itemView);
            mOnClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnClickListener != null) {
                // Reports the layout position, which can differ from the adapter position while an
                // update is still being laid out.
                mOnClickListener.onItemClick(view, getLayoutPosition());
            }
        }

        public void bindData(Parent parent) {
            // An empty or null avatar URL shows the default icon directly; otherwise Glide loads
            // it, showing the same icon until the image arrives and caching it on disk.
            if (!TextUtils.isEmpty(parent.getAvatar())) {
                Glide.with(itemView).load(parent.getAvatar()).apply(new RequestOptions()
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(R.drawable.icon_avatar)
                        .centerCrop()).into(iv_avatar);
            } else {
                iv_avatar.setImageResource(R.drawable.icon_avatar);
            }
            // An empty name clears the text view.
            if (!TextUtils.isEmpty(parent.getParentName())) {
                tv_name.setText(parent.getParentName());
            } else {
                tv_name.setText("");
            }

            // Both states set the border width to 5 so a recycled row never keeps a stale width. A
            // checked parent gets the highlight color on both the name and the border, and an
            // unchecked one gets a different text color and border color.
            if (parent.isChecked()) {
                tv_name.setTextColor(Color.parseColor("#FFFF8464"));
                iv_avatar.setBorderWidth(5);
                iv_avatar.setBorderColor(Color.parseColor("#FFFF8464"));
            } else {
                tv_name.setTextColor(Color.parseColor("#FF000000"));
                iv_avatar.setBorderWidth(5);
                iv_avatar.setBorderColor(Color.parseColor("#FFFFFF"));
            }
        }
    }
}
