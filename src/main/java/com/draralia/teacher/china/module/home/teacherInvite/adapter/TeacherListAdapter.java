/*
 * Binds InviteTeacher items to rows of the layout passed to the constructor, filling name and
 * phone text and loading the avatar through BitmapUtils.
 */
package com.draralia.teacher.china.module.home.teacherInvite.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.InviteTeacher;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.List;

/**
 * Rows of the school's teachers: avatar, name and phone.
 */
public class TeacherListAdapter extends BaseQuickAdapter<InviteTeacher, BaseViewHolder> {

    /**
     * Context handed to the avatar loader for every row; held for the adapter's lifetime.
     */
    private Context context;

    public TeacherListAdapter(int layoutResId, List<InviteTeacher> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteTeacher item) {
        helper.setText(R.id.tv_name, item.getName());
        // The phone is shown as stored, unlike the application list, which formats it through a
        // string resource.
        helper.setText(R.id.tv_phone, item.getPhone());
        BitmapUtils.loadAvatar(context, item.getAvatar(), (ImageView) helper.getView(R.id.teacher_head));
    }
}
