/*
 * Shows a list of evaluation areas as rows of name labels whose colors reflect each item's
 * selected flag. The adapter renders the list handed to its constructor directly. Each row holder
 * reports clicks by layout position to the item click listener that was set when the holder was
 * created.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.observation.AnalysisBean;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<AnalysisBean.DataBean.EvaluateInfoBean> evaluate_infoList = new ArrayList<>();

  private View.OnClickListener onDeletePicClickListener;
  private MyItemClickListener myItemClickListener;


  /**
   * The given list replaces the initial empty one and is read live, so callers that change it must
   * notify the adapter.
   */
  public AreaAdapter(List<AnalysisBean.DataBean.EvaluateInfoBean> evaluate_infoList) {
    this.evaluate_infoList = evaluate_infoList;
  }

  public void setOnItemDeletePicListener(View.OnClickListener listener) {
    onDeletePicClickListener = listener;
  }

  public void setMyItemClickListener(MyItemClickListener myItemClickListener){
    this.myItemClickListener = myItemClickListener;
  }
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
    // The listener is passed in at creation, so setMyItemClickListener must be called before rows
    // are created; holders made earlier keep the listener they were given, which may be null.
    return new ChildrenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_type, null),myItemClickListener);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
    ((ChildrenHolder) holder).bindData(evaluate_infoList.get(position));
  }

  @Override
  public int getItemCount() {
    return evaluate_infoList.size();
  }

  class ChildrenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private MyItemClickListener myItemClickListener;

    @BindView(R.id.tv_name) CustomerTextView tv_name;

    public ChildrenHolder(View itemView,MyItemClickListener myItemClickListener) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.myItemClickListener = myItemClickListener;
      itemView.setOnClickListener(this);
    }

    public void bindData(AnalysisBean.DataBean.EvaluateInfoBean data) {
      tv_name.setText(data.getTitle());
      // mutate gives this row its own drawable state, so recoloring one label does not recolor
      // others inflated from the same background resource.
      GradientDrawable myGrad = (GradientDrawable)tv_name.getBackground().mutate();
      // Selected rows get a white fill with black text; unselected rows get the colored fill with
      // dark grey text.
      if (data.isSelected()){
        myGrad.setColor(Color.parseColor("#FFFFFF"));
        tv_name.setTextColor(Color.parseColor("#000000"));
      }else {
        myGrad.setColor(Color.parseColor("#FCA188"));
        tv_name.setTextColor(Color.parseColor("#333333"));
      }
    }

    @Override public void onClick(View v) {
      // getLayoutPosition reports the position as last laid out, which can lag behind adapter
      // changes not yet laid out.
      if(myItemClickListener != null){
        myItemClickListener.onItemClick(v, getLayoutPosition());

      }
    }
  }
}
