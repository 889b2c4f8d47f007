/*
 * Fills one row of the shift-change approval list from an application record: avatar or default
 * icon, creation time, target teacher name, date range, reason, and a title built from the
 * applicant's name. The row's action area depends on the item's self flag and its numeric status.
 * Status 0 on an item that is not the viewer's own is the only case that shows rl_upload_file and
 * hides rl_status. Taps on tv_agree and tv_refuse are registered as child clicks, so the owning
 * screen's child-click listener receives them with the row position.
 */
package com.draralia.teacher.china.module.change_work.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.change_work.ChangeWorkDetailModel;
import com.draralia.teacher.china.module.base.App;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class ChangeWorkApprovalAdapter extends BaseQuickAdapter<ChangeWorkDetailModel.DataBean, BaseViewHolder> {
    private Context context;

    public ChangeWorkApprovalAdapter(int layoutResId, @Nullable List<ChangeWorkDetailModel.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeWorkDetailModel.DataBean item) {
        // A null or empty avatar URL falls back to the local default icon; otherwise the URL is
        // loaded with ic_application_parent passed for both drawable arguments.
        if (TextUtils.isEmpty(item.getAvatar())) {
            CircleImageView view = (CircleImageView) helper.getView(R.id.img_avatar);
            view.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(App.getInstance(), item.getAvatar(), (CircleImageView) helper.getView(R.id.img_avatar), R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }
        helper.setText(R.id.tv_time, item.getCreated_time());
        helper.setText(R.id.tv_file_type,item.getTarget_teacher_name());
        // The two dates are joined with a bare hyphen, so from 05-01 and to 05-03 display as
        // 05-01-05-03.
        helper.setText(R.id.tv_seal_kind,item.getDate_from()+"-"+item.getDate_to());
        // Two dashes stand in for a reason that StringUtil reports as empty, so the field is not
        // left blank.
        if (StringUtil.isEmpty(item.getReason())) {
            helper.setText(R.id.tv_use_way, "--");
        } else {
            helper.setText(R.id.tv_use_way, item.getReason());
        }
        RelativeLayout rlUploadFile = (RelativeLayout) helper.getView(R.id.rl_upload_file);
        RelativeLayout rlStatus = (RelativeLayout) helper.getView(R.id.rl_status);
        // This sets the baseline for every status: the title format is chosen by isSelf, the
        // upload area is hidden and the status area is shown. Case 0 below may override it.
        if (item.isSelf()) {
            helper.setText(R.id.tv_title_apply, String.format(mContext.getResources().getString(R.string.change_work_title_with_format), item.getName()));
            rlUploadFile.setVisibility(View.GONE);
            rlStatus.setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tv_title_apply, String.format(mContext.getResources().getString(R.string.change_work_title_format), item.getName()));
            rlUploadFile.setVisibility(View.GONE);
            rlStatus.setVisibility(View.VISIBLE);
        }
        //点击同意
        helper.addOnClickListener(R.id.tv_agree);
        //点击不同意
        helper.addOnClickListener(R.id.tv_refuse);
        //审批状态 0=待审核 1=已同意 2=已拒绝 3=已撤销
        switch (item.getStatus()) {
            // Rows are recycled, so each path must set both visibilities again; here only pending
            // rows from someone else flip to the upload area.
            case 0:
                //如果是自己的申请
                if (item.isSelf()) {
                    helper.setText(R.id.tv_title_apply, String.format(mContext.getResources().getString(R.string.change_work_title_with_format), item.getName()));
                    rlUploadFile.setVisibility(View.GONE);
                    rlStatus.setVisibility(View.VISIBLE);
                } else {
                    helper.setText(R.id.tv_title_apply, String.format(mContext.getResources().getString(R.string.change_work_title_format), item.getName()));
                    rlUploadFile.setVisibility(View.VISIBLE);
                    rlStatus.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_status, R.string.string_commit_wait);
                break;
            case 1:
                helper.setText(R.id.tv_status, R.string.string_seal_approve);
                break;
            case 2:
                helper.setText(R.id.tv_status, R.string.string_commit_refuse);
                break;
            case 3:
                helper.setText(R.id.tv_status, R.string.leave_cancel_new);
                break;
            // Unknown status codes leave tv_status holding whatever text the recycled row last
            // showed.
            default:
                break;
        }
    }
}
