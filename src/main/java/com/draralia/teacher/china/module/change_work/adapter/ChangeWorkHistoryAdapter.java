/*
 * Fills one row of a shift-change history list: avatar or default icon, a title from the
 * applicant's name, creation time, target teacher, date range, reason and a status label. Unlike
 * the approval rows, the status text is written into the tv_agree view. No child click listeners
 * are registered, so taps reach the owner only through an item-click listener if one is set.
 */
package com.draralia.teacher.china.module.change_work.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.change_work.ChangeWorkDetailModel;
import com.draralia.teacher.china.module.base.App;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class ChangeWorkHistoryAdapter extends BaseQuickAdapter<ChangeWorkDetailModel.DataBean, BaseViewHolder> {
    private Context context;

    public ChangeWorkHistoryAdapter(int layoutResId, @Nullable List<ChangeWorkDetailModel.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeWorkDetailModel.DataBean item) {
        // A null or empty avatar URL uses the bundled default icon; otherwise the URL is loaded
        // with ic_application_parent as both drawable arguments.
        if (TextUtils.isEmpty(item.getAvatar())) {
            CircleImageView view = (CircleImageView) helper.getView(R.id.img_avatar);
            view.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(App.getInstance(), item.getAvatar(), (CircleImageView) helper.getView(R.id.img_avatar), R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }
        helper.setText(R.id.tv_title_apply, String.format(mContext.getResources().getString(R.string.change_work_title_format), item.getName()));
        helper.setText(R.id.tv_time, item.getCreated_time());
        helper.setText(R.id.tv_file_type,item.getTarget_teacher_name());
        // The dates are joined by the localized change_work_to text rather than a hyphen, giving
        // from, then that text, then to.
        helper.setText(R.id.tv_seal_kind,item.getDate_from()+mContext.getResources().getString(R.string.change_work_to)+item.getDate_to());
        // An empty reason shows two dashes instead of a blank field.
        if (StringUtil.isEmpty(item.getReason())) {
            helper.setText(R.id.tv_use_way, "--");
        } else {
            helper.setText(R.id.tv_use_way, item.getReason());
        }
        //找到显示审批状态的控件

        TextView tvStatus = (TextView) helper.getView(R.id.tv_agree);
        //审批状态 0=待审核 1=已同意 2=已拒绝 3=已撤销
        switch (item.getStatus()) {
            case 0:
                helper.setText(R.id.tv_agree, R.string.string_commit_wait);
                break;
            case 1:
                helper.setText(R.id.tv_agree, R.string.string_seal_approve);
                break;
            case 2:
                helper.setText(R.id.tv_agree, R.string.string_commit_refuse);
                break;
            case 3:
                helper.setText(R.id.tv_agree, R.string.leave_cancel_new);
                break;
            default:
                break;
        }
    }
}
