/*
 * Binds StudentGroup members into RecyclerView rows that show the name and avatar, with a hint
 * label shown only for members whose type string is "teacher".
 */
package com.draralia.teacher.china.module.message.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.StudentGroup;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class GroupListAitAdapter extends BaseQuickAdapter<StudentGroup, BaseViewHolder> {

    private Context context;

    public GroupListAitAdapter(int layoutResId, List<StudentGroup> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentGroup item) {
        // The hint is hidden up front and then set in both branches, so a recycled row never keeps
        // another member's label.
        helper.getView(R.id.tv_hint).setVisibility(View.GONE);
        // Putting the constant first means a null type falls safely into the hidden branch instead
        // of throwing.
        if ("teacher".equals(item.getType())) {
            helper.getView(R.id.tv_hint).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hint, R.string.string_group_teacher);
        } else {
            helper.getView(R.id.tv_hint).setVisibility(View.GONE);
        }
        helper.setText(R.id.student_name, item.getName());
        // The bundled avatar acts as placeholder and error image, so a row always shows a picture
        // while loading or after a failed load.
        Glide.with(context.getApplicationContext())
                .load(item.getAvatar())
                .apply(
                        new RequestOptions()
                                .error(R.drawable.icon_avatar)
                                .placeholder(R.drawable.icon_avatar))
                .into((CircleImageView) helper.getView(R.id.student_imageview));
    }
}
