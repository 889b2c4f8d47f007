/*
 * Binds each time-card history record to one list row of the quick adapter library. convert fills
 * the avatar, a formatted title, the created and supplement times, the reason, an error-state
 * label and a status image. Rows are recycled, so a view that convert leaves unset for a record
 * keeps whatever an earlier record put there.
 */
package com.draralia.teacher.china.module.time_card.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.time_card.TimeCardHistoryModel;
import com.draralia.teacher.china.module.base.App;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class TimeCardHistoryAdapter extends BaseQuickAdapter<TimeCardHistoryModel.DataBean, BaseViewHolder> {

    private Context context;

    public TimeCardHistoryAdapter(int layoutResId, List<TimeCardHistoryModel.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Called once per row being shown, with that row's record. Each setter targets a view id
     * inside the row layout that was given to the constructor.
     */
    @Override
    protected void convert(BaseViewHolder helper, TimeCardHistoryModel.DataBean item) {

        // TextUtils.isEmpty treats a null avatar the same as an empty one, so both show the
        // bundled default icon. Any other value is handed to BitmapUtils.loadAvatar together with
        // the application context and the same drawable, passed twice.
        if (TextUtils.isEmpty(item.getAvatar())) {
            CircleImageView iv = helper.getView(R.id.img_avatar);
            iv.setImageResource(R.drawable.icon_avatar);
        } else {
            CircleImageView iv = helper.getView(R.id.img_avatar);
            BitmapUtils.loadAvatar(App.getInstance(), item.getAvatar(), iv,R.drawable.ic_application_parent,
                    R.drawable.ic_application_parent);
        }

        // The record's name fills the placeholder of the localized title format string, read
        // through the base adapter's mContext.
        helper.setText(R.id.tv_title_apply, String.format(mContext.getResources().getString(R.string.time_card_title_format), item.getName()));
        helper.setText(R.id.tv_time, item.getCreated_time());
        helper.setText(R.id.tv_seal_kind, item.getSupplement_time());

        // When StringUtil reports the reason as empty, "--" is shown so the field is not left
        // blank.
        if (StringUtil.isEmpty(item.getReason())){
            helper.setText(R.id.tv_use_way, "--");
        }else {
            helper.setText(R.id.tv_use_way, item.getReason());
        }

        // Error states 0, 1 and 2 select one of three attendance strings. Any other value sets
        // nothing, so a reused row keeps its earlier label.
        switch (item.getError_state()) {
            case 0:
                helper.setText(R.id.tv_file_type, mContext.getResources().getString(R.string.attendance_no_work));
                break;
            case 1:
                helper.setText(R.id.tv_file_type, mContext.getResources().getString(R.string.attendance_later));
                break;
            case 2:
                helper.setText(R.id.tv_file_type, mContext.getResources().getString(R.string.attendance_pre_back));
                break;
        }

        // Statuses 0 to 3 each select one of four status images. Each status has a separate
        // English drawable, used only when Utils.getCurrentLanguage() returns exactly "en". Any
        // other status leaves the image unchanged.
        switch (item.getStatus()) {
            case 0:
                if (Utils.getCurrentLanguage().equals("en")){
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_seal_pending_en);
                }else {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_seal_pending);
                }
                break;
            case 1:
                if (Utils.getCurrentLanguage().equals("en")){
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_seal_approved_en);
                }else {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_seal_approved);
                }
                break;
            case 2:
                if (Utils.getCurrentLanguage().equals("en")){
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_seal_rejected_en);
                }else {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_seal_rejected);
                }

                break;
            case 3:
                if (Utils.getCurrentLanguage().equals("en")){
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_leave_student_cancle_en);
                }else {
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_leave_student_cancel);
                }
                break;
        }
    }
}
