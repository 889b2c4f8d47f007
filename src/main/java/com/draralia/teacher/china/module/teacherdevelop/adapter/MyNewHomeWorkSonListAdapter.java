/*
 * Lists one group's lessons and picks each row's layout by status type. Types 1 to 4 use a
 * submitted-homework row with the lesson name, join time, homework text and a feedback label. Type
 * 5 uses a not-submitted row with a do-homework label. Each lesson's multi-item type becomes its
 * view type, so it must be one of the five constants.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.MyNewHomeWorkBean;

import java.util.List;

public class MyNewHomeWorkSonListAdapter extends BaseMultiItemQuickAdapter<MyNewHomeWorkBean.ResultBean.LesssonsBean, BaseViewHolder> {

      /**
       * These values serve as item types and are also compared with work status. Types 1 to 4
       * share one layout.
       */
      public static final int STATUS01 = 1;
      public static final int STATUS02 = 2;
      public static final int STATUS03 = 3;
      public static final int STATUS04 = 4;
      public static final int STATUS05 = 5;


    public MyNewHomeWorkSonListAdapter(List<MyNewHomeWorkBean.ResultBean.LesssonsBean> data) {
        super(data);
        addItemType(STATUS01, R.layout.myhomework_item);
        addItemType(STATUS02, R.layout.myhomework_item);
        addItemType(STATUS03, R.layout.myhomework_item);
        addItemType(STATUS04, R.layout.myhomework_item);
        addItemType(STATUS05, R.layout.myhomework_notsubmit_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyNewHomeWorkBean.ResultBean.LesssonsBean itemEntity) {
        // Rows are not recycled, so the texts, and the grey colour set for status 4, never carry
        // over into another row.
        helper.setIsRecyclable(false);
        switch (helper.getItemViewType()) {
            case STATUS01:
            case STATUS02:
            case STATUS03:
            case STATUS04:
                helper.setText(R.id.tv_lesson_name, itemEntity.getLesson_name());
                helper.setText(R.id.tv_time, itemEntity.getJoin_time());
                helper.setText(R.id.tv_info, itemEntity.getHomework_text());
                // The label is chosen by work status, not by view type. Status 4 shows the
                // empty-feedback text in grey, while 1 to 3 keep the layout's own colour.
                if (itemEntity.getWork_status() == 1) {
                    helper.setText(R.id.tv_status, String.format(mContext.getResources().getString(R.string.receive_like)));
                } else if (itemEntity.getWork_status() == 2) {
                    helper.setText(R.id.tv_status, String.format(mContext.getResources().getString(R.string.receive_comment)));
                } else if (itemEntity.getWork_status() == 3) {
                    helper.setText(R.id.tv_status, String.format(mContext.getResources().getString(R.string.receive_like_comment)));
                } else if (itemEntity.getWork_status() == 4) {
                    helper.setText(R.id.tv_status, String.format(mContext.getResources().getString(R.string.receive_empty)));
                    helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_999999));
                }
                break;
            case STATUS05:
                helper.setText(R.id.tv_lesson_name, itemEntity.getLesson_name());
                helper.setText(R.id.tv_time, itemEntity.getJoin_time());
                // In this case the label is set only when the work status is also 5.
                if (itemEntity.getWork_status() == 5) {
                    helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.do_homework));
                }
                break;
        }
    }
}
