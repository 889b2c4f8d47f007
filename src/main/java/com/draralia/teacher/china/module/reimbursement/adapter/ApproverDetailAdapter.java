/*
 * Renders one row per approval step of a record through BaseQuickAdapter's convert callback. Each
 * row shows an avatar, the publisher's name, and a connecting line that is hidden on the last row.
 * The step's integer status picks the status text and its colour, whether a formatted time
 * appears, and whether a rejection reason is shown. getDateString turns the server's ISO-style
 * timestamp into a short display form, and returns an empty string when it cannot parse the value.
 */
package com.draralia.teacher.china.module.reimbursement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordDetail;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ApproverDetailAdapter extends BaseQuickAdapter<RecordDetail.ApproveDetail,BaseViewHolder> {
    private Context context;
    /**
     * Same list handed to the base adapter; kept here only to find the last row by its size.
     */
    private List<RecordDetail.ApproveDetail> data;
    public ApproverDetailAdapter(Context context, int layoutResId, List<RecordDetail.ApproveDetail> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordDetail.ApproveDetail item) {

        if (TextUtils.isEmpty(item.getAvatar())) {
            helper.setImageResource(R.id.img_avatar, R.drawable.icon_avatar);
        } else {
            ImageView imageView = helper.getView(R.id.img_avatar);
            BitmapUtils.loadAvatar(context, item.getAvatar(), imageView, R.drawable.icon_avatar, R.drawable.icon_avatar);
        }
        ImageView imgLine = helper.getView(R.id.iv_line);
        // Compares the layout position with the data size, so with 4 steps only position 3 hides
        // iv_line.
        if (helper.getLayoutPosition()==data.size()-1){
            imgLine.setVisibility(View.GONE);
        }else
            imgLine.setVisibility(View.VISIBLE);

        helper.setText(R.id.tv_name, item.getPublisher());
        // Only statuses 1 to 7 have a branch. Any other value sets neither the status nor the
        // visibility, so a recycled row keeps whatever its previous item showed.
        switch (item.getStatus()) {
            // Status 4 shows the txt_agree string in agree_color and the created time, and hides
            // the reason.
            case 4: {
                helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.agree_color));
                helper.setText(R.id.tv_status, context.getResources().getString(R.string.txt_agree));

                TextView tvTime = helper.getView(R.id.tv_time);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(getDateString(item.getCreated_date()));

                TextView tvReason = helper.getView(R.id.tv_reason_rejected);
                tvReason.setVisibility(View.GONE);
            }
            break;
            // Status 5 shows txt_rejected in rejected_color with the created time. A reason line
            // appears only when remarks are non-empty.
            case 5: {
                helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.rejected_color));
                helper.setText(R.id.tv_status, context.getResources().getString(R.string.txt_rejected));

                TextView tvTime = helper.getView(R.id.tv_time);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(getDateString(item.getCreated_date()));

                TextView tvReason = helper.getView(R.id.tv_reason_rejected);
                if (!StringUtil.isEmpty(item.getRemarks())){
                    tvReason.setVisibility(View.VISIBLE);
                    // text_reason_rejected is a format string, and the remarks fill its
                    // placeholder.
                    tvReason.setText(String.format(context.getResources().getString(R.string.text_reason_rejected), item.getRemarks()));
                }else {
                    tvReason.setVisibility(View.GONE);
                }
            }
            break;
            // Status 6 shows txt_approve in approver_color with the created time and no reason.
            case 6: {
                helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.approver_color));
                helper.setText(R.id.tv_status, context.getResources().getString(R.string.txt_approve));

                TextView tvTime = helper.getView(R.id.tv_time);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(getDateString(item.getCreated_date()));

                TextView tvReason = helper.getView(R.id.tv_reason_rejected);
                tvReason.setVisibility(View.GONE);
            }break;
            // Status 7 shows txt_has_withdraw, and its time comes from the withdraw date rather
            // than the created date.
            case 7: {
                helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.approver_color));
                helper.setText(R.id.tv_status, context.getResources().getString(R.string.txt_has_withdraw));

                TextView tvTime = helper.getView(R.id.tv_time);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(getDateString(item.getWithdraw_date()));

                TextView tvReason = helper.getView(R.id.tv_reason_rejected);
                tvReason.setVisibility(View.GONE);
            }
            break;
            // Status 3 shows txt_approving in approving_color, and hides both the time and the
            // reason.
            case 3: {
                helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.approving_color));
                helper.setText(R.id.tv_status, context.getResources().getString(R.string.txt_approving));

                TextView tvTime = helper.getView(R.id.tv_time);
                tvTime.setVisibility(View.GONE);

                TextView tvReason = helper.getView(R.id.tv_reason_rejected);
                tvReason.setVisibility(View.GONE);
            }
            break;
            // Statuses 1 and 2 set the text and colour but then hide the status view, so the row
            // shows only the avatar and the name.
            case 1: {
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.text_gray_color));
                helper.setText(R.id.tv_status, context.getResources().getString(R.string.txt_withdrew));

                helper.getView(R.id.tv_status).setVisibility(View.GONE);
                helper.getView(R.id.tv_time).setVisibility(View.GONE);
                helper.getView(R.id.tv_reason_rejected).setVisibility(View.GONE);
            }
            break;
            case 2: {
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.text_gray_color));
                helper.setText(R.id.tv_status, context.getResources().getString(R.string.txt_withdrew));

                helper.getView(R.id.tv_status).setVisibility(View.GONE);
                helper.getView(R.id.tv_time).setVisibility(View.GONE);
                helper.getView(R.id.tv_reason_rejected).setVisibility(View.GONE);
            }
            break;
        }
    }
    /**
     * Turns a timestamp such as yyyy-MM-ddTHH:mm:ssZ into month (unpadded), a dot, the two-digit
     * day, then 24-hour time. The output uses the device's default time zone. A ParseException is
     * caught and yields the empty string.
     */
    private String getDateString(String dateString) {
        String dateFormat = "";
        try {
            // Every "Z" becomes " UTC", so the trailing zone letter matches the space-then-Z zone
            // field in the parse pattern.
            String tmpStr = dateString.replace("Z", " UTC");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z");
            Date date = df.parse(tmpStr);

            SimpleDateFormat format = new SimpleDateFormat("M.dd HH:mm");
            dateFormat = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFormat;
    }
}
