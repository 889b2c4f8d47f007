/*
 * Shows the approvers of one node as a horizontal strip of avatar and name cells, with a separator
 * view after each cell except the last. The constructor copies the shown entries into list, whose
 * size marks that last cell, and allData keeps a copy of every approver of the node.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaveApprovePersonAdapter extends BaseQuickAdapter<LeaveApproveModel.NodeListBean.UsersBean, BaseViewHolder> {

  private ArrayList<LeaveApproveModel.NodeListBean.UsersBean> list = new ArrayList<>();
  private ArrayList<LeaveApproveModel.NodeListBean.UsersBean> allData = new ArrayList<>();
  private Context context;

  public LeaveApprovePersonAdapter(int layoutResId, List<LeaveApproveModel.NodeListBean.UsersBean> data, List<LeaveApproveModel.NodeListBean.UsersBean> allData, Context context) {
    super(layoutResId, data);
    this.context = context;
    this.list.clear();
    this.list.addAll(data);
    this.allData.clear();
    this.allData.addAll(allData);
  }

  @Override
  protected void convert(BaseViewHolder helper, LeaveApproveModel.NodeListBean.UsersBean item) {
    BitmapUtils.loadBitmap(context, item.getAvatar(), helper.getView(R.id.iv_avatar), R.drawable.icon_more_people, R.drawable.icon_more_people);
    helper.setText(R.id.tv_name, item.getName());
    // the separator is hidden after the last shown entry
    if (helper.getLayoutPosition() == list.size() - 1) {
      helper.getView(R.id.tv_temp1).setVisibility(View.GONE);
    } else {
      helper.getView(R.id.tv_temp1).setVisibility(View.VISIBLE);
    }
  }
}
