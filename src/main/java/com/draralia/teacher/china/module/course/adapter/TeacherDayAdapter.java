/*
 * Renders each day of a teacher plan as a weekday heading above a nested vertical list of that
 * day's nodes. Utils.isZh picks the Chinese or the English heading, which is built from weekday+1.
 * Each bind creates a fresh layout manager and TeacherDaySonAdapter for the inner RecyclerView.
 * Taps on inner rows are posted as NodesBean events on the default EventBus rather than handled
 * here.
 */
package com.draralia.teacher.china.module.course.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.course.TeacherPlanBean;
import com.draralia.teacher.china.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherDayAdapter extends BaseQuickAdapter<TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean, BaseViewHolder> {

    private Context context;

    public TeacherDayAdapter(int layoutResId, List<TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean item) {

        if (Utils.isZh(context)) {
            // The weekday is shifted by one before lookup, so 0 becomes 1 and shows "周一" or "Mon".
            // A value outside 0 to 6 yields an empty name, which leaves just "周" in Chinese or an
            // empty title in English.
            helper.setText(R.id.tv_obj_title, "周" + getWeek(item.getWeekday()+1));
        } else {
            helper.setText(R.id.tv_obj_title, getWeekEn(item.getWeekday()+1));
        }

        RecyclerView mSonRecyclerView = helper.getView(R.id.rv_day);

        LinearLayoutManager fifLayoutManager = new LinearLayoutManager(mContext);
        fifLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mSonRecyclerView.setLayoutManager(fifLayoutManager);
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer one.
        mSonRecyclerView.setNestedScrollingEnabled(false);

        // A new inner adapter is made on every bind, so a recycled holder shows this day's nodes
        // rather than the previous day's.
        TeacherDaySonAdapter daySonAdapter = new TeacherDaySonAdapter(R.layout.teacher_plan_day_son_item, item.getNodes(), mContext);
        daySonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean.NodesBean sonBean = (TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean.NodesBean) adapter.getItem(position);
                // Any subscriber registered on the default bus for NodesBean receives the tapped
                // node.
                EventBus.getDefault().post(sonBean);
            }
        });
        mSonRecyclerView.setAdapter(daySonAdapter);
    }

    /**
     * Maps 1 to 7 onto the Chinese day characters using separate ifs. Only one of them can match,
     * and any other value returns "".
     */
    private String getWeek(int pTime) {
        String Week = "";
        if (pTime == 1) {
            Week += "一";
        }
        if (pTime == 2) {
            Week += "二";
        }
        if (pTime == 3) {
            Week += "三";
        }
        if (pTime == 4) {
            Week += "四";
        }
        if (pTime == 5) {
            Week += "五";
        }
        if (pTime == 6) {
            Week += "六";
        }
        if (pTime == 7) {
            Week += "日";
        }
        return Week;
    }

    /**
     * The English counterpart of getWeek: 1 gives "Mon" through 7 "Sun", and any other value gives
     * "".
     */
    private String getWeekEn(int pTime) {
        String Week = "";
        if (pTime == 1) {
            Week += "Mon";
        }
        if (pTime == 2) {
            Week += "Tue";
        }
        if (pTime == 3) {
            Week += "Wed";
        }
        if (pTime == 4) {
            Week += "Thu";
        }
        if (pTime == 5) {
            Week += "Fri";
        }
        if (pTime == 6) {
            Week += "Sat";
        }
        if (pTime == 7) {
            Week += "Sun";
        }
        return Week;
    }
}
