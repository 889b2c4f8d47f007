/*
 * Binds each message entry to one list row: creation time, news text and description fill three
 * text views, and a cover image is shown only for entries whose status is 0.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {

    private Context context;

    public MessageAdapter(int row, List<MessageBean.DataBean> arrayList, Context context) {
        super(row, arrayList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageBean.DataBean item) {

        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_lesson_description, item.getNews());
        helper.setText(R.id.tv_lesson_person, item.getDescription());
        // Status 0 shows the cover image. Any other status hides it with GONE, so it takes no
        // space. Both branches set the visibility so that a reused row view never keeps the
        // previous item's state.
        if (item.getStatus() == 0) {
            ((ImageView) helper.getView(R.id.iv_cover)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) helper.getView(R.id.iv_cover)).setVisibility(View.GONE);
        }
    }

}
