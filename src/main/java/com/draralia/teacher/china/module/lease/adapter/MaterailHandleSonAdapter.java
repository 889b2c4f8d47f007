/*
 * Binds one application row in the detail section of MaterailHandleAdapter. A row shows the
 * avatar, creation time, a title with the applicant's name, the first requested item, the start
 * and end times, the purpose and the collection time (each of the last two falling back to "--"),
 * and a status label chosen from status and over_due. The agree and refuse buttons are registered
 * as child-click views, so the parent adapter's listener handles them. A selection icon flips the
 * item's select flag and then redraws the whole list.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.lease.MaterailHandleListModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class MaterailHandleSonAdapter extends BaseQuickAdapter<MaterailHandleListModel.OverDueBean, BaseViewHolder> {

    /**
     * Given by the caller and used for avatar loading and colors. The title string is read through
     * the base class's mContext.
     */
    private Context context;

    public MaterailHandleSonAdapter(int layoutResId, List<MaterailHandleListModel.OverDueBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MaterailHandleListModel.OverDueBean item) {
        //加载头像
        String avatar = item.getApplicant().getAvatar();
        // Both branches set an image. An empty or null avatar URL shows ic_application_parent,
        // which also serves as the placeholder and error image.
        if(TextUtils.isEmpty(avatar)){
            ((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.ic_application_parent);
        } else {
            //加载持有人头像
            BitmapUtils.loadAvatar(context, avatar, (CircleImageView) helper.getView(R.id.img_avatar),R.drawable.ic_application_parent,R.drawable.ic_application_parent);
        }
        //用户申请时间
        helper.setText(R.id.tv_time, item.getCreate_time());

        // The handler title format takes the applicant's name as its single argument.
        helper.setText(R.id.tv_title_lease, String.format(mContext.getResources().getString(R.string.history_title_format_handler),
                item.getApplicant().getName()));

        //显示第一个物品
        if(item.getRecyclables()!=null&&!item.getRecyclables().isEmpty()){
            // Only the first recyclable is shown, and it goes into tv_start_time. A null or empty
            // list leaves that view's existing text.
            helper.setText(R.id.tv_start_time,item.getRecyclables().get(0));
        }

        //开始时间
        helper.setText(R.id.tv_end_time,item.getStart_time());

        //结束时间
        helper.setText(R.id.tv_use_way,item.getEnd_time());


        //用途、原因
        if(StringUtil.isEmpty(item.getPurpose())){
            // A missing purpose shows "--".
            helper.setText(R.id.tv_reason,"--");
        } else {
            helper.setText(R.id.tv_reason,item.getPurpose());
        }

        //实际领用时间
        if(StringUtil.isEmpty(item.getCollection_time())){
            helper.setText(R.id.tv_get_time,"--");
        } else {
            helper.setText(R.id.tv_get_time,item.getCollection_time());
        }


        // Registering these ids is what routes taps on the buttons to the parent's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_agree);
        helper.addOnClickListener(R.id.tv_refuse);
        // Status 1 shows the overdue text when over_due is 1 and hold_get_new otherwise, in
        // color_0091FF. Status 4 or -1 shows hold_back in color_FCB642. Any other status hides the
        // label. rl_action is set to GONE in all three branches.
        if(item.getStatus() == 1){
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_action).setVisibility(View.GONE);
            if(item.getOver_due()==1){
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.borrow_back_time_over_due));
            }else {
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.hold_get_new));
            }

            helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_0091FF));
        }else if(item.getStatus() == 4||item.getStatus() == -1){
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_action).setVisibility(View.GONE);
            helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.hold_back));
            helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_FCB642));

        }else{
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
            helper.getView(R.id.rl_action).setVisibility(View.GONE);

        }
        //是否选中的图标
        ImageView imageView = helper.getView(R.id.all_handler_iv);

        // The icon's image follows isSelect, and whether it is visible follows isShow.
        if (item.isSelect()) {
            imageView.setImageResource(R.drawable.list_select_s);
        } else {
            imageView.setImageResource(R.drawable.list_select_n);
        }

        if(item.isShow()){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the item captured at bind time. notifyDataSetChanged then
                // rebinds every row so the icon updates. For example, a selected item becomes
                // unselected and shows list_select_n after the redraw.
                if (item.isSelect()) {
                    item.setSelect(false);
                } else {
                    item.setSelect(true);
                }
                notifyDataSetChanged();
            }
        });
    }
}
