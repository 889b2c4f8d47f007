/*
 * Feeds a horizontal row of student avatars, one image per student in the given list. A null list
 * is replaced by an empty one, so getCount returns 0 instead of failing.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;

import java.util.ArrayList;

public class HorizontalAvatarsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Student> mStudents = new ArrayList<>();

    public HorizontalAvatarsAdapter(Context context, ArrayList<Student> list) {
        mContext = context;
        mStudents = (list == null ? new ArrayList<>() : list);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mStudents.size();
    }

    /**
     * Returns the index i itself rather than the Student at that index.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The holder is created only along with a new view; recycled views carry theirs in the
        // tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_avatar, null);
            viewHolder.mAvatarIV = view.findViewById(R.id.img_avatar);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String avatar = mStudents.get(i).getAvatar();
        // A null or empty avatar sets the default icon directly with no Glide request. Otherwise
        // the avatar is center-cropped, with the same icon as placeholder while loading and on
        // error.
        if (avatar != null && !avatar.isEmpty()) {
            Glide.with(mContext)
                    .load(avatar)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.icon_avatar)
                            .error(R.drawable.icon_avatar))
                    .into(viewHolder.mAvatarIV);
        } else {
            viewHolder.mAvatarIV.setImageResource(R.drawable.icon_avatar);
        }
        return view;
    }

    private static class ViewHolder {
        private ImageView mAvatarIV;
    }
}
