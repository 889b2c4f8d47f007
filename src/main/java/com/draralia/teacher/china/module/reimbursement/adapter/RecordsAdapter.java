/*
 * Shows reimbursement records as a list that mixes section headers and record rows, using
 * BaseMultiItemQuickAdapter's type-to-layout mapping. convert branches on the row's view type. A
 * header's text depends on titleTime. A record row shows the avatar, name, total amount,
 * categories, apply date and a coloured status. getApplyDate reduces the server timestamp to a
 * year-month-day string, or to an empty string when parsing fails.
 */
package com.draralia.teacher.china.module.reimbursement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ReimbursementRecord;
import com.draralia.teacher.china.util.BitmapUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordsAdapter extends BaseMultiItemQuickAdapter<ReimbursementRecord, BaseViewHolder> {
    private Context context;

    /**
     * The item type of each record must be 1 or 2 to match a registered layout.
     */
    public RecordsAdapter(List<ReimbursementRecord> data, Context context) {
        super(data);
        // 1: section title, 2: record item
        addItemType(1, R.layout.item_head);
        addItemType(2, R.layout.item_reimbursement_record);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReimbursementRecord item) {
        // Switches on the view type assigned to the row, which must agree with the layouts
        // registered in the constructor.
        switch (helper.getItemViewType()) {
            case 1:
                // titleTime 1 formats text_month with the record's count; any other value formats
                // text_more_time with the constant 8.
                if (item.getTitleTime() == 1){
                    helper.setText(R.id.tv_month, String.format(context.getResources().getString(R.string.text_month),item.getCount()));
                }else {
                    helper.setText(R.id.tv_month, String.format(context.getResources().getString(R.string.text_more_time),8));
                }
                break;
            case 2:
                // An empty avatar URL shows the local icon; otherwise the URL loads with
                // icon_avatar as both placeholder and error image.
                if (TextUtils.isEmpty(item.getAuthor_avatar())) {
                    helper.setImageResource(R.id.img_avatar, R.drawable.icon_avatar);
                } else {
                    ImageView imageView = helper.getView(R.id.img_avatar);
                    BitmapUtils.loadAvatar(context, item.getAuthor_avatar(), imageView, R.drawable.icon_avatar, R.drawable.icon_avatar);
                }
                helper.setText(R.id.tv_name,item.getName());
                // Amount and categories each fill the placeholder of their own format string
                // resource.
                helper.setText(R.id.tv_money, String.format(context.getResources().getString(R.string.text_total_money),item.getTotal_amount()));
                helper.setText(R.id.tv_type, String.format(context.getResources().getString(R.string.text_type),item.getCategories()));
                helper.setText(R.id.tv_time, getApplyDate(item.getApply_date()));


                // These codes map differently from ApproverDetailAdapter: here 5 is agree, 3 is
                // rejected and 4 is approving. Any status without a case leaves the status text
                // from the recycled row.
                switch (item.getStatus()) {
                    case 5: {
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.agree_color));
                        helper.setText(R.id.tv_status, context.getResources().getString(R.string.txt_agree));
                    }
                    break;
                    case 3: {
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.rejected_color));
                        helper.setText(R.id.tv_status, context.getResources().getString(R.string.txt_rejected));
                    }
                    break;
                    case 4: {
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.approving_color));
                        helper.setText(R.id.tv_status, context.getResources().getString(R.string.txt_approving));
                    }
                    break;
                    // Statuses 1 and 2 both show txt_withdrew in gray.
                    case 1: {
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.text_gray_color));
                        helper.setText(R.id.tv_status, context.getResources().getString(R.string.txt_withdrew));
                    }
                    break;
                    case 2: {
                        helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.text_gray_color));
                        helper.setText(R.id.tv_status, context.getResources().getString(R.string.txt_withdrew));
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Parses the same "Z"-to-" UTC" form as the detail adapter but keeps only year-month-day, in
     * the device's default time zone. An unparseable value returns the empty string.
     */
    private String getApplyDate(String dateString) {
        String dateFormat = "";
        try {
            String tmpStr = dateString.replace("Z", " UTC");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z");
            Date date = df.parse(tmpStr);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateFormat;
    }
}
