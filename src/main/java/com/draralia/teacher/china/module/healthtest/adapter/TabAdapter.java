/*
 * Lists test categories as tabs and marks the one that matches the current selection. A row is
 * marked only when its id, as text, equals the stored click id and its body shape flag equals the
 * stored flag. A marked row shows the tag and dark text; every other row gets no tag and grey
 * text. updateScreenView changes the selection and rebinds all rows, and a tap passes the row's
 * position to the listener.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ReportProjectRsp;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ReportProjectRsp.CategoryListBean> mCategory_list = new ArrayList<>();
    private MyItemClickListener myItemClickListener;

    /**
     * Must not be null, as bindData calls equals on it for every row.
     */
    private String clickTestId;
    private int isBodyShape;

    public TabAdapter(List<ReportProjectRsp.CategoryListBean> category_list, String clickId, int isTestShape) {
        mCategory_list = category_list;
        clickTestId = clickId;
        isBodyShape = isTestShape;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old mark clears and the new one shows.
     */
    public void updateScreenView(String clickId,int isBodyShape){
        this.clickTestId = clickId;
        this.isBodyShape = isBodyShape;
        notifyDataSetChanged();
    }

    public void setOnItemClick(MyItemClickListener clickListener) {
        myItemClickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_ht_pub_test, null);
        return new GradeStuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GradeStuHolder)holder).bindData(mCategory_list.get(position));
    }

    @Override
    public int getItemCount() {
        return mCategory_list.size();
    }

    class GradeStuHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.tv_ht_test_name)
        TextView tv_ht_test_name;
        @BindView(R.id.tv_ht_test_tag)
        TextView tv_ht_test_tag;

        public GradeStuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bindData(ReportProjectRsp.CategoryListBean data) {
            // An empty name leaves in place the text this holder showed before.
            if (!TextUtils.isEmpty(data.getName())) {
                tv_ht_test_name.setText(data.getName());
            }
            // Example: clickTestId "3" with isBodyShape 1 marks a row with id 3 and flag 1, but
            // not one with id 3 and flag 0.
            if (clickTestId.equals(String.valueOf(data.getId())) && isBodyShape == data.getIs_body_shape()) {
                tv_ht_test_tag.setVisibility(View.VISIBLE);
                tv_ht_test_name.setTextColor(itemView.getResources().getColor(R.color.color_1a1a1a));
            } else {
                tv_ht_test_tag.setVisibility(View.GONE);
                tv_ht_test_name.setTextColor(itemView.getResources().getColor(R.color.color_999999));
            }
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // Sends the row view and its latest layout position; nothing happens until
                // setOnItemClick has supplied a listener.
                myItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }
}
