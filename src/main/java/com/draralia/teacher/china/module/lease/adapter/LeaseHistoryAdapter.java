/*
 * Binds one past lease application per row: the applicant's avatar and name in a title line, the
 * creation, start, end and collection times, the purpose, and a status label whose text and color
 * depend on the status code. Each row also holds a nested vertical list of the requested items,
 * built from a copy of the application's recyclables and shown through LeaseHistoryTitleAdapter.
 * Touches on that nested list are handed to the row's own view. The inner layout manager and
 * adapter are rebuilt on every bind, so no inner list state carries over between binds.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.LeaseParentModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LeaseHistoryAdapter extends BaseQuickAdapter<LeaseParentModel.ResultsBean, BaseViewHolder> {

    /**
     * Supplied by the caller. It is used for resources, avatar loading and the inner layout
     * manager.
     */
    private Context context;

    public LeaseHistoryAdapter(int layoutResId, List<LeaseParentModel.ResultsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, LeaseParentModel.ResultsBean item) {
        final RecyclerView recyclerView = helper.getView(R.id.rv_material_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        // Both branches set an image, so a recycled row never keeps the previous applicant's
        // picture. An empty or null URL shows icon_avatar directly, and the same drawable serves
        // as the placeholder and error image while loading.
        if(TextUtils.isEmpty(item.getApplicant().getAvatar())){
            ((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(context, item.getApplicant().getAvatar(), (CircleImageView) helper.getView(R.id.img_avatar),R.drawable.icon_avatar,R.drawable.icon_avatar);
        }

        helper.setText(R.id.tv_time, item.getCreate_time());
        // The format string takes the applicant's name as its single argument.
        helper.setText(R.id.tv_title_lease, String.format(context.getResources().getString(R.string.history_title_format),
                item.getApplicant().getName()));

        //设置物品列表
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the inner list does not scroll on its own inside the outer
        // list.
        recyclerView.setNestedScrollingEnabled(false);

        // getRecyclables() must not be null, because ArrayList.addAll(null) throws a
        // NullPointerException. The copy keeps the inner adapter from sharing the model's list.
        ArrayList<String> log_recyclables = new ArrayList<>();
        log_recyclables.addAll(item.getRecyclables());
        LeaseHistoryTitleAdapter leaseHistoryTitleAdapter = new LeaseHistoryTitleAdapter(R.layout.item_lease_title,log_recyclables);
        recyclerView.setAdapter(leaseHistoryTitleAdapter);
        //解决滑动冲突
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns whatever the row's onTouchEvent returns, so a touch the row
                // consumes is not passed to the inner RecyclerView's own handling. Taps on the
                // item list then act like taps on the row.
                return helper.itemView.onTouchEvent(event);
            }
        });
        //开始时间
        helper.setText(R.id.tv_start_time,item.getStart_time());

        //结束时间
        helper.setText(R.id.tv_end_time,item.getEnd_time());


        //用途、原因
        if(!StringUtil.isEmpty(item.getPurpose())){
            // The purpose text is also cleared when the block is hidden, so a recycled row does
            // not keep stale text.
            helper.getView(R.id.ll_use_way).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_use_way,item.getPurpose());
        } else {
            helper.getView(R.id.ll_use_way).setVisibility(View.GONE);
            helper.setText(R.id.tv_use_way,"");
        }

        //实际领用时间
        if(StringUtil.isEmpty(item.getCollection_time())){
            // "--" stands in until a collection time exists.
            helper.setText(R.id.tv_get_time,"--");
        } else {
            helper.setText(R.id.tv_get_time,item.getCollection_time());
        }

        // Only codes 0 to 5 are handled. Any other value leaves tv_status as it was, so a recycled
        // row would keep the previous row's label and color. For example, status 4 shows hold_back
        // in color_FCB642.
        switch (item.getStatus()) {
            case 0: //待审核
                helper.setText(R.id.tv_status, R.string.history_status_wait);
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_73D13D));
                break;
            case 1: //待领取--待归还
                helper.setText(R.id.tv_status, R.string.hold_get_new);
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_0091FF));
                break;
            case 2: //拒绝
                helper.setText(R.id.tv_status, R.string.history_status_refuse);
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_FD7751));
                break;
            case 3: //已出借
                helper.setText(R.id.tv_status, R.string.history_status_out);
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_999999));
                break;
            case 4: //待领取(过期)--待归还
                helper.setText(R.id.tv_status, R.string.hold_back);
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_FCB642));
                break;
            case 5: //已完成--已归还
                helper.setText(R.id.tv_status, R.string.has_completed);
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_333333));
                break;
        }
    }
}
