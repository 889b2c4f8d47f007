/*
 * Binds portfolio records into swipeable list rows, each showing a name, theme, creation date and
 * status badge. convert fills the texts, styles the badge by status and decides whether the row's
 * swipe menu may open. The rename and delete buttons in that menu call the OnMenuClickListener and
 * then close the menu. Principal mode turns swiping off for every row, and clear empties the
 * shared list and refreshes.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Portfolio;
import com.draralia.teacher.china.view.swiprecycler.SwipeItemLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PortfolioListAdapter extends BaseQuickAdapter<Portfolio, BaseViewHolder> {
    private Context context;
    /**
     * This is the same list object the constructor passes to the base adapter, and getItemCount
     * and clear both use this reference.
     */
    private List<Portfolio> mPortfolioList = new ArrayList<>();
    private OnMenuClickListener onMenuClickListener;
    /**
     * When true, swiping is disabled after the status switch, so it overrides whatever the status
     * chose.
     */
    private boolean isPrincipal;
    private com.draralia.teacher.china.model.Class currentClass;

    public PortfolioListAdapter(Context context, int Layout, List<Portfolio> data, boolean isPrincipal) {
        super(Layout, data);
        this.context = context;
        this.mPortfolioList = data;
        this.isPrincipal = isPrincipal;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener){
        this.onMenuClickListener=onMenuClickListener;
    }

    /**
     * Empties the list in place rather than replacing it, then notifies, so the row count reads
     * zero on the next layout.
     */
    public void clear(){
        if (mPortfolioList!=null){
            mPortfolioList.clear();
            notifyDataSetChanged();
        }
    }

    public void setParams(com.draralia.teacher.china.model.Class currentClass) {
        this.currentClass = currentClass;
    }



    @Override
    public int getItemCount() {
        return mPortfolioList.size();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Portfolio portfolio) {
        final SwipeItemLayout menuLayout = baseViewHolder.getView(R.id.swipe_layout);
        baseViewHolder.setText(R.id.tv_name, portfolio.getName());
        baseViewHolder.setText(R.id.tv_theme_name, String.format(context.getResources().getString(R.string.txt_theme), portfolio.getSubject_name()));
        baseViewHolder.setText(R.id.tv_date, String.format(context.getResources().getString(R.string.txt_date), getDateString(portfolio.getCreated_time())));
        int status = portfolio.getStatus();
        // Statuses 0, 1 and 2 differ only in their label and share a filled badge with white text
        // and swiping on. Status 3 shows the published and total counts on a white badge with
        // coloured text and turns swiping off. Any other value matches no case and leaves the
        // badge and swipe setting as the reused row last had them.
        switch (status) {
            case 0:
                baseViewHolder.setText(R.id.tv_status, context.getResources().getString(R.string.portfolio_status_0));
                menuLayout.setSwipeEnable(true);
                // The background is set before it is cast to GradientDrawable and tinted, so
                // bg_portfolio_status must be a shape drawable.
                baseViewHolder.getView(R.id.tv_status).setBackground(context.getResources().getDrawable(R.drawable.bg_portfolio_status));
                ((GradientDrawable) baseViewHolder.getView(R.id.tv_status).getBackground()).setColor(context.getResources().getColor(R.color.color_FD7751));
                ((TextView) baseViewHolder.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.white));

                break;
            case 1:
                baseViewHolder.setText(R.id.tv_status, context.getResources().getString(R.string.portfolio_status_1));
                menuLayout.setSwipeEnable(true);
                baseViewHolder.getView(R.id.tv_status).setBackground(context.getResources().getDrawable(R.drawable.bg_portfolio_status));
                ((GradientDrawable) baseViewHolder.getView(R.id.tv_status).getBackground()).setColor(context.getResources().getColor(R.color.color_FD7751));
                ((TextView) baseViewHolder.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.white));
                break;

            case 2:
                baseViewHolder.setText(R.id.tv_status, context.getResources().getString(R.string.portfolio_status_2));
                menuLayout.setSwipeEnable(true);
                baseViewHolder.getView(R.id.tv_status).setBackground(context.getResources().getDrawable(R.drawable.bg_portfolio_status));
                ((GradientDrawable) baseViewHolder.getView(R.id.tv_status).getBackground()).setColor(context.getResources().getColor(R.color.color_FD7751));
                ((TextView) baseViewHolder.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 3:
                menuLayout.setSwipeEnable(false);
                baseViewHolder.setText(R.id.tv_status, String.format(context.getResources().getString(R.string.text_portfolio_publish_num), portfolio.getPublished_num(), portfolio.getTotal_num()));
                baseViewHolder.getView(R.id.tv_status).setBackground(context.getResources().getDrawable(R.drawable.bg_portfolio_published));
                ((GradientDrawable) baseViewHolder.getView(R.id.tv_status).getBackground()).setColor(context.getResources().getColor(R.color.white));
                ((TextView) baseViewHolder.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.color_FD7751));
                break;

        }

        // Listeners are reattached on every bind so the captured portfolio matches the current
        // row. The menu listener is read at click time, so it may be set after binding. Without a
        // listener, a tap does nothing and the menu stays open.
        baseViewHolder.getView(R.id.right_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuClickListener != null) {
                    onMenuClickListener.onEditClick(portfolio);
                    menuLayout.close();
                }
            }
        });
        baseViewHolder.getView(R.id.right_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuClickListener != null) {
                    onMenuClickListener.onDeleteClick(portfolio);
                    menuLayout.close();
                }
            }
        });

        // This runs after the switch so it wins over statuses 0 to 2, which enable swiping.
        if (isPrincipal) {
            menuLayout.setSwipeEnable(false);
        }

    }

    /**
     * Turns a timestamp ending in Z into year/month/day text. The trailing Z is replaced by " UTC"
     * before parsing with a pattern that expects a space and a zone after the seconds. The result
     * is formatted in the device's default time zone, so the shown day can differ from the UTC
     * day. A parse failure prints the stack trace and returns an empty string, while a null input
     * throws NullPointerException, which is not caught.
     */
    private String getDateString(String originDate) {
        try {
            String dateString = originDate.replace("Z", " UTC");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z");
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
            return format1.format(format.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Callbacks for the swipe menu; each receives the portfolio bound to the row whose button was
     * tapped.
     */
    public interface  OnMenuClickListener{
        void onEditClick(Portfolio portfolio);
        void onDeleteClick(Portfolio portfolio);
    }

}
