/*
 * Shows family tasks in a RecyclerView, one row per FamilyListResultsBean, and passes a tapped
 * row's bean to an ItemClickListener. Callers feed rows in one of three ways: setDataList replaces
 * them with a copy, notifyDataChanged appends, and notifySetChanged adopts the caller's list; each
 * then tells RecyclerView what changed. onCreateViewHolder records the Context that
 * onBindViewHolder uses for Glide and string resources, so binding depends on a holder having been
 * created first. Kind 0 rows show submissions over students; any other kind shows uninterrupted
 * submissions and a day count.
 */
package com.draralia.teacher.china.module.family_task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.family_task.FamilyListResultsBean;
import com.draralia.teacher.china.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FamilyTaskListAdapter extends RecyclerView.Adapter<FamilyTaskListAdapter.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, and null until the first row is created.
     */
    private Context mContext = null;
    /**
     * Rows in display order; the position passed to onBindViewHolder indexes straight into this
     * list.
     */
    private List<FamilyListResultsBean> mDataList = new ArrayList<FamilyListResultsBean>();
    private ItemClickListener itemClickListener;
    private SimpleDateFormat format = new SimpleDateFormat(("yyyy-MM-dd HH:mm"));
    private SimpleDateFormat longTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    public void setDataList(List<FamilyListResultsBean> mDataList) {
        // The copy is taken before clear(), so passing this adapter's own list still works;
        // clearing first would empty the source before addAll read it.
        List<FamilyListResultsBean> newList = new ArrayList<FamilyListResultsBean>(mDataList);
        this.mDataList.clear();
        this.mDataList.addAll(newList);
        notifyDataSetChanged();
    }

    public void notifyDataChanged(List<FamilyListResultsBean> mDataList) {
        // The old size is the first new position: with 5 rows and 3 appended, positions 5 to 7 are
        // reported as inserted.
        int count = this.mDataList.size();
        // addAll returns false for an empty argument, so nothing is announced when there is
        // nothing to add.
        if (this.mDataList.addAll(mDataList)) {
            notifyItemRangeInserted(count, mDataList.size());
        }
    }

    public void notifySetChanged(List<FamilyListResultsBean> mDataList) {
        // The caller's list object itself is kept, not a copy, so later changes the caller makes
        // to it alter the rows after the next notify.
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public FamilyTaskListAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_family_task_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        FamilyListResultsBean resultsBean = mDataList.get(i);
        // Loads the creator's avatar center-cropped, with the default avatar drawable shown both
        // while loading and if loading fails.
        Glide.with(mContext).asBitmap().load(resultsBean.getCreated_by().getAvatar()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_family_task_avatar).error(R.drawable.default_family_task_avatar)).into(viewHolder.imHead);
        viewHolder.tvName.setText(resultsBean.getCreated_by().getName());
        viewHolder.tvTitle.setText(resultsBean.getTitle());
        viewHolder.tvContent.setText(resultsBean.getDescription());
        // With an empty time the text view is cleared, so a recycled row does not keep its old time.
        if (!TextUtils.isEmpty(resultsBean.getCreated_time()))
            viewHolder.tvTime.setText(DateUtil.getTimeFormatText(resultsBean.getCreated_time()));
        else
            viewHolder.tvTime.setText("");
        // mutate() gives this row's background its own drawable state, so setting the colour below
        // does not recolour other rows that share the drawable.
        GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.tv_type.getBackground().mutate();
        if (resultsBean.getKind() == 0) {
            // The format string takes two values in order, submitted count then total students,
            // for example 12 and 30.
            viewHolder.tvCount.setText(String.format(mContext.getString(R.string.family_task_student_count), String.valueOf(resultsBean.getTotal_submission()), String.valueOf(resultsBean.getTotal_student())));
            viewHolder.tvCountHint.setText(R.string.family_task_1);
            gradientDrawable.setColor(Color.parseColor("#ffa940"));
            viewHolder.tv_type.setText(R.string.family_task_type_1);
        } else {
            viewHolder.tvCount.setText(String.format(mContext.getString(R.string.family_task_student_count2), String.valueOf(resultsBean.getUninterrupted_submission()), String.valueOf(resultsBean.getTotal_student())));
            // The hint string takes one value, the number of uninterrupted days.
            viewHolder.tvCountHint.setText(String.format(mContext.getString(R.string.family_task_2), String.valueOf(resultsBean.getUninterrupted_days())));
            gradientDrawable.setColor(Color.parseColor("#4bc37c"));
            viewHolder.tv_type.setText(R.string.family_task_type_2);
        }
        // The listener is set again on every bind, so a recycled row reports the bean it currently
        // shows, not the one it showed first.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.clickItem(resultsBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than failing when notifySetChanged was given null.
        return mDataList == null ? 0 : mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_count_hint)
        TextView tvCountHint;
        @BindView(R.id.im_icon)
        ImageView imIcon;
        @BindView(R.id.im_head)
        ImageView imHead;
        @BindView(R.id.tv_type)
        TextView tv_type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for a tapped row, receiving that row's bean.
     */
    public interface ItemClickListener {
        void clickItem(FamilyListResultsBean bean);
    }

}
