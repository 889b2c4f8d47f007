/*
 * Binds one application row of the manage list from a ManageStudentBean, choosing what to show by
 * its kind value. Kind 0 takes names and avatar from the nested student and guardian, kind 1 puts
 * the guardian first and names the child, and kind -1 reads flat fields on the item itself. Each
 * of these branches fills the same views (name, type, info, parent line, phone, avatar) and sets
 * the child-name visibility, so a reused row is overwritten. The agree and refuse views are
 * registered as child-click targets, so whoever owns the adapter handles those actions.
 */
package com.draralia.teacher.china.module.home.studentInvite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ManageStudentBean;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class StudentManageListAdapter extends BaseQuickAdapter<ManageStudentBean, BaseViewHolder> {


    /**
     * Context used for string, colour and Glide lookups; held for the adapter's lifetime.
     */
    private Context context;


    public StudentManageListAdapter(int layoutResId, List<ManageStudentBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ManageStudentBean item) {
        // Registers these two views on every bind so their clicks reach the adapter's item-child
        // click listener with the row position, rather than being handled here.
        helper.addOnClickListener(R.id.tv_agree);
        helper.addOnClickListener(R.id.tv_refuse);
        // Kinds other than 0, 1 and -1 match no branch, so only the click registration runs for
        // them.
        if(item.getKind() == 0){
            // Hidden for kind 0 and shown by the other branches; since rows are reused, every
            // branch sets this visibility explicitly.
            helper.getView(R.id.tv_child_name).setVisibility(View.GONE);
            helper.setText(R.id.tv_name, item.getStudent().getFullname());
            String type = context.getResources().getString(R.string.text_student_type);
            // The type label is itself a format result: the type string is put into
            // text_student_name_format, and the same pattern is reused with the other type strings
            // below.
            helper.setText(R.id.tv_type, String.format(context.getResources().getString(R.string.text_student_name_format), type));
            helper.setText(R.id.tv_info, String.format(context.getResources().getString(R.string.text_join_format), item.getStudent().getKlass_name()));
            ((TextView) helper.getView(R.id.tv_info)).setTextColor(context.getResources().getColor(R.color.theme_color));
            // Guardian name and relation fill the two placeholders of the parent format, in that
            // order.
            helper.setText(R.id.tv_parent_name, String.format(context.getResources().getString(R.string.text_student_parent_format), item.getGuardian().getName(), item.getRelation()));
            helper.setText(R.id.tv_phone, String.format(context.getResources().getString(R.string.text_student_phone_format), item.getGuardian().getPhone()));
            // Loading through the application context ties the request to the app rather than this
            // screen; the student drawable shows while loading and stays if the URL fails.
            Glide.with(context.getApplicationContext())
                    .load(item.getStudent().getAvatar_thumbnail_url())
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_application_student)
                            .placeholder(R.drawable.ic_application_student))
                    .into((CircleImageView) helper.getView(R.id.teacher_head));
        }else if (item.getKind() == 1){
            helper.getView(R.id.tv_child_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_name, item.getGuardian().getName());
            String type = context.getResources().getString(R.string.text_parent_type);
            helper.setText(R.id.tv_type, String.format(context.getResources().getString(R.string.text_student_name_format), type));
            // Info names the student the guardian is tied to, in the green colour rather than the
            // theme colour used for kind 0.
            helper.setText(R.id.tv_info, String.format(context.getResources().getString(R.string.text_add_format), item.getStudent().getFullname()));
            ((TextView) helper.getView(R.id.tv_info)).setTextColor(context.getResources().getColor( R.color.color_1ec160));
            helper.setText(R.id.tv_child_name, String.format(context.getResources().getString( R.string.text_student_child_format), item.getStudent().getFullname()));
            // Only the relation fills this format here, since the guardian's own name is already
            // the row title.
            helper.setText(R.id.tv_parent_name, String.format(context.getResources().getString( R.string.text_student_relation_format), item.getRelation()));
            helper.setText(R.id.tv_phone, String.format(context.getResources().getString(R.string.text_student_phone_format), item.getGuardian().getPhone()));
            Glide.with(context.getApplicationContext())
                    .load(item.getGuardian().getAvatar_thumbnail_url())
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_application_parent)
                            .placeholder(R.drawable.ic_application_parent))
                    .into((CircleImageView) helper.getView(R.id.teacher_head));
        }else if (item.getKind() == -1){
            // Kind -1 reads name, student name, relationship, phone and avatar straight off the
            // bean, not from its nested student or guardian.
            helper.getView(R.id.tv_child_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_name, item.getName());
            String type = mContext.getResources().getString( R.string.get_receive);
            helper.setText(R.id.tv_type, String.format(context.getResources().getString(R.string.text_student_name_format), type));
            // Info is a fixed string here, with no format argument.
            helper.setText(R.id.tv_info, mContext.getResources().getString(R.string.apply_to_receive));
            ((TextView) helper.getView(R.id.tv_info)).setTextColor(context.getResources().getColor( R.color.color_1ec160));
            helper.setText(R.id.tv_child_name, String.format(context.getResources().getString( R.string.text_student_child_format), item.getStudent_name()));
            helper.setText(R.id.tv_parent_name, String.format(context.getResources().getString( R.string.text_student_relation_format), item.getRelationship()));
            helper.setText(R.id.tv_phone, String.format(context.getResources().getString(R.string.text_student_phone_format), item.getPhone()));
            // Uses the parent drawable as placeholder and error image, as kind 1 does.
            Glide.with(context.getApplicationContext())
                    .load(item.getAvatar())
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_application_parent)
                            .placeholder(R.drawable.ic_application_parent))
                    .into((CircleImageView) helper.getView(R.id.teacher_head));
        }
    }

}
