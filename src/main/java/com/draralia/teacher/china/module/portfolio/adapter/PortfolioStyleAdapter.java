/*
 * Shows style choices as square cards, each with a cover image, a name and a selected or
 * unselected mark. The adapter holds the caller's list and two listeners, and PortfolioStyleHolder
 * builds each row. Tapping a row reports its position to MyItemClickListener. Tapping the select
 * icon goes to the selected-click listener, which gets the position from a view tag. Set both
 * listeners before rows are created or bound, because holders read them only at those moments.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioStyles;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class PortfolioStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor swaps this empty list for the caller's list, so the adapter reads that list
     * directly, and changes to it show only after a notify call.
     */
    private List<PortfolioStyles.StylesBean> stylesList = new ArrayList<>();
    private MyItemClickListener myItemClickListener;
    private View.OnClickListener selectedClickListener;
    /**
     * Side length in pixels handed to every holder, which draws the border 50 pixels smaller.
     */
    private int itemLength;

    public PortfolioStyleAdapter(List<PortfolioStyles.StylesBean> list, int itemLength) {
        stylesList = list;
        this.itemLength = itemLength;
    }

    public void setOnSelectedClickListener(View.OnClickListener listener){
        this.selectedClickListener = listener;
    }

    public void setOnItemClick(MyItemClickListener listener){
        myItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item click listener is captured when a holder is created, so a listener set later
        // reaches only holders created after that.
        return new PortfolioStyleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio_styles, null), myItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PortfolioStyleHolder) holder).BindData(stylesList.get(position));
    }

    @Override
    public int getItemCount() {
        return stylesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the
        // position it was created for.
        return position;
    }

    class PortfolioStyleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name)
        CustomerTextView tv_name;
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.iv_select)
        ImageView iv_select;
        @BindView(R.id.rl_border)
        RelativeLayout rl_border;
        private MyItemClickListener myItemClickListener;

        public PortfolioStyleHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ButterKnife.bind(PortfolioStyleHolder.this, view);
            this.myItemClickListener = myItemClickListener;

            // The border gets a fixed square size once, when the holder is created. Example: with
            // itemLength 300 it becomes 250 by 250 pixels.
            ViewGroup.LayoutParams  params= rl_border.getLayoutParams();
            params.height = itemLength - 50;
            params.width = itemLength - 50;
            rl_border.setLayoutParams(params);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's position as it is laid out now.
            if(null != myItemClickListener)
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
        }

        /**
         * Runs on every bind, and the bean's selected flag picks the pair of drawables for the
         * icon and the border.
         */
        public void BindData(PortfolioStyles.StylesBean data){

            BitmapUtils.loadBitmapCenterCrop(itemView.getContext(), data.getImage_url(), iv_cover);
            tv_name.setText(data.getName());

            if (data.isSelected()){
                iv_select.setBackground(itemView.getResources().getDrawable(R.drawable.ic_calendar_select));
                rl_border.setBackground(itemView.getResources().getDrawable(R.drawable.ic_templet_select));
            }else{
                rl_border.setBackground(itemView.getResources().getDrawable(R.drawable.ic_templet_unselect));
                iv_select.setBackground(itemView.getResources().getDrawable(R.drawable.ic_calendar_unselect));
            }

            // Registering again on each bind keeps the tag holding the position of the item now
            // shown.
            setSelectClick(iv_select,getLayoutPosition());

        }
        /**
         * 注册选中样式的点击事件
         * */
        private void setSelectClick(ImageView btn, int pos) {
            // With no listener set, the icon gets no tag and no handler, and only a debug line is
            // logged. The listener reads the position back from tag_position_selected.
            if (selectedClickListener != null) {
                btn.setTag(R.id.tag_position_selected, pos);
                btn.setOnClickListener(selectedClickListener);
            } else {
                LogUtils.d("zkf null");
            }
        }
    }
}
