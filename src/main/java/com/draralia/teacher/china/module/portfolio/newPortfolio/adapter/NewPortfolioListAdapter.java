/*
 * Renders each portfolio as a swipeable row that shows its name, date range, creator, last edit
 * time and three counts (draft, completed and published, each out of the total). Both the base
 * adapter and this class hold the constructor's list, so clear() empties the same rows the base
 * adapter draws. The rename and delete buttons behind each row call an OnMenuClickListener, which
 * should be set before the user can swipe. When the adapter is built for a principal, swiping is
 * turned off for each row it binds.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.portfolio.NewPortfolio;
import com.draralia.teacher.china.view.swiprecycler.SwipeItemLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewPortfolioListAdapter  extends BaseQuickAdapter<NewPortfolio, BaseViewHolder> {

    private Context context;
    /**
     * Replaced by the constructor's list, so this and the base adapter's data are one shared
     * object that clear() and getItemCount() act on.
     */
    private List<NewPortfolio> mPortfolioList = new ArrayList<>();
    private com.draralia.teacher.china.model.Class currentClass;
    private OnMenuClickListener onMenuClickListener;
    private boolean isPrincipal;


    public NewPortfolioListAdapter(Context context, int layoutResId, List<NewPortfolio> data,boolean isP) {
        super(layoutResId, data);
        this.context = context;
        this.mPortfolioList = data;
        this.isPrincipal = isP;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public void clear() {
        if (mPortfolioList != null) {
            mPortfolioList.clear();
            notifyDataSetChanged();
        }
    }

    public void setParams(com.draralia.teacher.china.model.Class selectedClass) {
        this.currentClass = selectedClass;
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so after clear() the row count drops to zero on the
        // same notify call.
        return mPortfolioList.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewPortfolio item) {
        final SwipeItemLayout swipeItemLayout = helper.getView(R.id.swipe_layout);
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_portfolio_date, item.getDate_range());
        // The resource string must hold a format specifier for the creator name, or String.format
        // leaves the name out.
        helper.setText(R.id.tv_portfolio_person, String.format(context.getResources().getString(R.string.txt_create_by), item.getCreated_by()));
        helper.setText(R.id.tv_last_edit_time, String.format(context.getResources().getString(R.string.txt_last_edit), item.getLast_update()));

        // Each count is wrapped in a font tag so Html.fromHtml colours only the number: with 2
        // drafts out of 5, the label is followed by an accented "2" and then "/5".
        String waiting = context.getResources().getString(R.string.txt_wait)+"<font color='#FF7655'>"+item.getDraft_num()+"</font>/"+item.getTotal_num();
        String doing = context.getResources().getString(R.string.txt_doing)+"<font color='#FF7655'>"+item.getCompleted_num()+"</font>/"+item.getTotal_num();
        String done = context.getResources().getString(R.string.txt_has)+"<font color='#FF7655'>"+item.getPublished_num()+"</font>/"+item.getTotal_num();

        helper.setText(R.id.tv_status_waiting,Html.fromHtml(waiting));
        helper.setText(R.id.tv_status_do,Html.fromHtml(doing));
        helper.setText(R.id.tv_status_done,Html.fromHtml(done));

        // A new listener is attached on every bind so the captured item always matches the row
        // currently shown.
        helper.getView(R.id.right_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuClickListener != null) {
                    onMenuClickListener.onEditClick(item);
                    // The row is closed only after the listener has run; with no listener set, a
                    // tap does nothing and the row stays open.
                    swipeItemLayout.close();
                }
            }
        });

        helper.getView(R.id.right_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuClickListener != null) {
                    onMenuClickListener.onDeleteClick(item);
                    swipeItemLayout.close();
                }
            }
        });


        // For principals the row cannot be swiped open, so the rename and delete buttons behind it
        // cannot be reached.
        if(isPrincipal){
            swipeItemLayout.setSwipeEnable(false);
        }
    }



    public interface OnMenuClickListener {

        void onEditClick(NewPortfolio portfolio);
        void onDeleteClick(NewPortfolio portfolio);
    }


    /**
     * Turns a trailing "Z" into " UTC" so the "Z" zone pattern can parse it, then reformats as
     * year/month/day; on a ParseException it returns the empty string.
     */
    private String getDateString(String date) {
        String result = "";
        try {
            String dateString = date.replace("Z", " UTC");
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss Z");
            Date dt = format.parse(dateString);
            SimpleDateFormat format1 = new SimpleDateFormat(
                    "yyyy/MM/dd");
            result = format1.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
