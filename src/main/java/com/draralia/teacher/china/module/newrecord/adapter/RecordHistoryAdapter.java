/*
 * Lists record history entries, each showing the record name, the student names, the creation date
 * and a year header. The header is hidden when the row above has the same year. Names and dates
 * are placed into string-resource formats. The year is the first four characters of create_date,
 * taken only when the string is longer than four characters.
 */
package com.draralia.teacher.china.module.newrecord.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.NewRecordResponse;

import java.util.ArrayList;
import java.util.List;

public class RecordHistoryAdapter extends BaseQuickAdapter<NewRecordResponse.ResultsBean, BaseViewHolder> {
    private Context context;
    /**
     * Holds the list given to the constructor; convert reads the previous row from it to compare
     * years.
     */
    private List<NewRecordResponse.ResultsBean> data = new ArrayList<>();
    public RecordHistoryAdapter(int layoutResId, List<NewRecordResponse.ResultsBean> data, Context context) {
        super(layoutResId, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewRecordResponse.ResultsBean item) {


        // The year header shows on the first row. After that, it shows only when the year
        // shown for create_date differs from the previous row's.
        if(helper.getPosition()==0) {
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
        }else{
            // Compares the first four characters of the previous and current create_date. A null
            // date or one of four characters or fewer yields "", so two such rows count as the
            // same year and the header is hidden.
            if(yearOf(data.get(helper.getPosition()-1).getCreate_date()).equals(yearOf(item.getCreate_date()))){
                helper.getView(R.id.tv_time).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            }
        }

        helper.setText(R.id.tv_record_name, String.format(context.getResources().getString(R.string.string_record_name_format), item.getName()));
        StringBuilder buffer = new StringBuilder("");
        // With several students, their names are joined by "、" with none after the last, so A, B
        // and C give "A、B、C". Otherwise the single student is used, and getStudent() must then be
        // non-null.
        if (item.getMore_student() != null && item.getMore_student().size() > 0) {
            for (int i = 0; i < item.getMore_student().size(); i++) {
                buffer.append(item.getMore_student().get(i).getFullname());
                if (i != item.getMore_student().size() - 1) {
                    buffer.append("、");
                }
            }
        } else {
            buffer.append(item.getStudent().getFullname());
        }
        helper.setText(R.id.tv_record_target, String.format(context.getResources().getString(R.string.string_record_student_format), buffer.toString()));
        helper.setText(R.id.tv_record_time, String.format(context.getResources().getString(R.string.string_record_time_format), item.getCreate_date()));

        // Uses the same four-character rule as yearOf, so the header text matches the value used
        // for the visibility check.
        if (item.getCreate_date() != null && item.getCreate_date().length() > 4) {
            helper.setText(R.id.tv_time,item.getCreate_date().substring(0, 4));
        }else {
            helper.setText(R.id.tv_time,"");
        }
    }

    /**
     * Null-safe year key: the first four characters when the string is longer than four, otherwise
     * "".
     */
    private static String yearOf(String date) {
        return date != null && date.length() > 4 ? date.substring(0, 4) : "";
    }
}
