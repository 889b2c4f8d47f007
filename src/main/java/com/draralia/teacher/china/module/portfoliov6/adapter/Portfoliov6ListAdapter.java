/*
 * Binds portfolio records to swipeable rows in one of two layouts chosen by the record's type: a
 * class-level row with a single status label, or a per-student row with three or four counters
 * plus a status. The constructor hands the same list to the base adapter and keeps it, so clear()
 * and getItemCount() act on the rows the base adapter binds. Each bind also decides whether the
 * row may be swiped open. It wires the swipe menu's rename and delete buttons to the registered
 * OnMenuClickListener, closing the menu after each callback.
 */
package com.draralia.teacher.china.module.portfoliov6.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.portfoliov6.Portfoliov6Bean;
import com.draralia.teacher.china.view.swiprecycler.SwipeItemLayout;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class Portfoliov6ListAdapter extends BaseQuickAdapter<Portfoliov6Bean.ResultsBean,BaseViewHolder> {
    /**
     * Holds the list passed to the constructor, not a copy; the constructor replaces this initial
     * empty list.
     */
    private List<Portfoliov6Bean.ResultsBean> mPortfolioList = new ArrayList<>();
    private Context context;
    private boolean isPrincipal;
    private com.draralia.teacher.china.model.Class currentClass;

    /**
     * Receives rename and delete taps; while it is null, taps on the menu buttons do nothing and
     * the menu stays open.
     */
    private OnMenuClickListener onMenuClickListener;

    public Portfoliov6ListAdapter(Context context,int layoutResId,List<Portfoliov6Bean.ResultsBean> mPortfolioList,boolean isPrincipal) {
        super(layoutResId,mPortfolioList);
        this.context = context;
        this.mPortfolioList = mPortfolioList;
        this.isPrincipal = isPrincipal;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener){
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * Empties the shared list in place and redraws, so the base adapter sees zero rows as well.
     */
    public void clear() {
        if (mPortfolioList != null) {
            mPortfolioList.clear();
            notifyDataSetChanged();
        }
    }

    public void setParams(com.draralia.teacher.china.model.Class c) {
        this.currentClass = c;
    }

    /**
     * Reports just the size of the shared list in place of the base adapter's own count.
     */
    @Override
    public int getItemCount() {
        return mPortfolioList.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, Portfoliov6Bean.ResultsBean portfolio) {
        // Swipe state is set on bind below whenever status data is present, because holders are
        // reused and would otherwise keep the previous record's setting.
        final SwipeItemLayout swipeItemLayout = helper.getView(R.id.swipe_layout);

        helper.setText(R.id.tv_name,portfolio.getName());
        helper.setText(R.id.tv_portfolio_date,portfolio.getCreated_rule_time());
        CustomerTextView tvPortfolioStatus = helper.getView(R.id.tv_portfolio_status);
        // Type 1 is the class-level layout: the counter block is hidden and the class block shown.
        // The menu column and the swipe container get the same dp78 height so the revealed buttons
        // match the row.
        if(portfolio.getType()==1){
            helper.getView(R.id.ll_layout).setVisibility(View.GONE);
            helper.getView(R.id.ll_class).setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.right).getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = helper.getView(R.id.swipe_layout).getLayoutParams();
            layoutParams2.height = layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp78);
            helper.getView(R.id.right).setLayoutParams(layoutParams);
            helper.getView(R.id.swipe_layout).setLayoutParams(layoutParams2);

            if(portfolio.getPortfoliov6_info()!=null){
                // Statuses 0 and 1 share the first label in theme color; 2 gets the second label
                // in the blue tone, 3 the third label in theme color, and 4 the fourth label in
                // gray.
                switch (portfolio.getPortfoliov6_info().getStatus()){
                    case 0:
                    case 1:
                        tvPortfolioStatus.setTextColor(context.getResources().getColor(R.color.theme_color));
                        helper.setText(R.id.tv_portfolio_status,R.string.txt_portfoliov6_status_1);
                        break;
                    case 2:
                        tvPortfolioStatus.setTextColor(context.getResources().getColor(R.color.color_579af6));
                        helper.setText(R.id.tv_portfolio_status,R.string.txt_portfoliov6_status_2);
                        break;
                    case 3:
                        tvPortfolioStatus.setTextColor(context.getResources().getColor(R.color.theme_color));
                        helper.setText(R.id.tv_portfolio_status,R.string.txt_portfoliov6_status_3);
                        break;
                    case 4:
                        tvPortfolioStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
                        helper.setText(R.id.tv_portfolio_status,R.string.txt_portfoliov6_status_4);
                        break;
                }
                // Only status 4 locks the row; every other status allows swiping to reveal rename
                // and delete.
                if(portfolio.getPortfoliov6_info().getStatus()==4){
                    swipeItemLayout.setSwipeEnable(false);
                }else{
                    swipeItemLayout.setSwipeEnable(true);
                }

            }
        }else{
            helper.getView(R.id.ll_layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_class).setVisibility(View.GONE);
            if(portfolio.getStudent_info()!=null){
                // With approval equal to 1, four counters are shown: total, pending, approved and
                // approval counts. Otherwise the pending line is dropped, and the fourth view is
                // emptied and hidden so a reused holder shows no stale text.
                if(portfolio.getApproval()==1){
                    //这里要显示4个
                    String submissionOfTotal = context.getResources().getString(R.string.txt_portfoliov6_1) + "<font color='#666666'>" + portfolio.getStudent_info().getStudent_num() + "</font>";
                    String appravedOfTotal = context.getResources().getString(R.string.txt_portfoliov6_4)+ "<font color='#666666'>" + portfolio.getStudent_info().getPending_student_num() + "</font>";
                    String submissionOfApproved = context.getResources().getString(R.string.txt_portfoliov6_5)+ "<font color='#666666'>" + portfolio.getStudent_info().getApproved_student_num() + "</font>";
                    String appravedOfApproved = context.getResources().getString(R.string.txt_portfoliov6_3)+ "<font color='#666666'>" + portfolio.getStudent_info().getApproval_student_num() + "</font>";
                    // Each label is the localized prefix followed by the count inside a gray font
                    // tag; Html.fromHtml turns that markup into styled text, so a prefix followed
                    // by "<font color='#666666'>12</font>" shows the 12 in gray.
                    helper.setText(R.id.tv_status_1,Html.fromHtml(submissionOfTotal));
                    helper.setText(R.id.tv_status_2,Html.fromHtml(appravedOfTotal));
                    helper.setText(R.id.tv_status_3,Html.fromHtml(submissionOfApproved));
                    helper.setText(R.id.tv_status_4,Html.fromHtml(appravedOfApproved));
                    helper.getView(R.id.tv_status_4).setVisibility(View.VISIBLE);
                }else{
                    String submissionOfTotal = context.getResources().getString(R.string.txt_portfoliov6_1) + "<font color='#666666'>" + portfolio.getStudent_info().getStudent_num() + "</font>";
                    String submissionOfApproved = context.getResources().getString(R.string.txt_portfoliov6_2)+ "<font color='#666666'>" + portfolio.getStudent_info().getApproved_student_num() + "</font>";
                    String appravedOfApproved = context.getResources().getString(R.string.txt_portfoliov6_3)+ "<font color='#666666'>" + portfolio.getStudent_info().getApproval_student_num() + "</font>";
                    helper.setText(R.id.tv_status_1,Html.fromHtml(submissionOfTotal));
                    helper.setText(R.id.tv_status_2,Html.fromHtml(submissionOfApproved));
                    helper.setText(R.id.tv_status_3,Html.fromHtml(appravedOfApproved));
                    helper.setText(R.id.tv_status_4,"");
                    helper.getView(R.id.tv_status_4).setVisibility(View.GONE);
                }
            }
            if(portfolio.getStudent_info()!=null){
                // The status compares the total with the approval count: a total of 30 with 30
                // approved gives the fourth label in gray, while 30 with 12 gives the fifth label
                // in theme color; a total of 0 with 0 approved also counts as all approved.
                if(portfolio.getStudent_info().getTotal_student_num()==portfolio.getStudent_info().getApproval_student_num()){
                    //全部学生已审批
                    tvPortfolioStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
                    helper.setText(R.id.tv_portfolio_status,R.string.txt_portfoliov6_status_4);
                }else{
                    tvPortfolioStatus.setTextColor(context.getResources().getColor(R.color.theme_color));
                    helper.setText(R.id.tv_portfolio_status,R.string.txt_portfoliov6_status_5);
                }

                // Swipe stays enabled only while the approval count is 0, so a single approval is
                // enough to lock the row.
                if(portfolio.getStudent_info().getApproval_student_num() >0){
                    //已经有审批完成了 所以这里不能被删除
                    swipeItemLayout.setSwipeEnable(false);
                } else {
                    swipeItemLayout.setSwipeEnable(true);
                }
            }
            // The per-student layout is taller, so the menu column and the swipe container both
            // take the dp118 height, overwriting the dp78 a reused class-level holder may carry.
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.right).getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = helper.getView(R.id.swipe_layout).getLayoutParams();
            layoutParams2.height = layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp118);
            helper.getView(R.id.right).setLayoutParams(layoutParams);
            helper.getView(R.id.swipe_layout).setLayoutParams(layoutParams2);

        }

        // Listeners are reattached on every bind so a reused holder reports the record it now
        // shows, not the one it first displayed.
        helper.getView(R.id.right_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuClickListener != null){
                    onMenuClickListener.onEditClick(portfolio);
                    swipeItemLayout.close();
                }
            }
        });

        helper.getView(R.id.right_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onMenuClickListener != null){
                    onMenuClickListener.onDeleteClick(portfolio);
                    swipeItemLayout.close();
                }
            }
        });
    }

    /**
     * Callbacks for the two swipe-menu buttons, each given the record of the row that was tapped.
     */
    public interface OnMenuClickListener{
        void onEditClick(Portfoliov6Bean.ResultsBean portfolio);
        void onDeleteClick(Portfoliov6Bean.ResultsBean portfolio);
    }
}
