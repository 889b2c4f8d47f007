/*
 * Renders each approval node as a row in a vertical chain, showing the node's group name and a
 * horizontal strip of approver avatars from LeaveApprovePersonAdapter. The connector views view1,
 * view2 and view3 are hidden at the two ends of the chain. The start is position 0, and the end is
 * the last index of the list given to setList. setList must therefore receive the same node list
 * the adapter shows: with the default empty list the end test compares against -1 and never
 * matches.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.LeaveApproveModel.NodeListBean;

import java.util.ArrayList;
import java.util.List;

public class LeaveApproveAdapter extends BaseQuickAdapter<NodeListBean, BaseViewHolder> {

  private ArrayList<NodeListBean> list = new ArrayList<>();
  private Context context;

  public LeaveApproveAdapter(int layoutResId, List<NodeListBean> data, Context context) {
    super(layoutResId, data);
    this.context = context;
  }

  public void setList(ArrayList<NodeListBean> list) {
    this.list = list;
  }

  @Override
  protected void convert(BaseViewHolder helper, NodeListBean item) {
    View view1 = helper.getView(R.id.view1);
    TextView tv_num = helper.getView(R.id.tv_person_number);
    View view2 = helper.getView(R.id.view2);
    View view3 = helper.getView(R.id.view3);

    // The first row hides view1 and the person count, so nothing leads into the start of the
    // chain.
    if (helper.getLayoutPosition() == 0) {
      view1.setVisibility(View.INVISIBLE);
      tv_num.setVisibility(View.GONE);
    } else {
      view1.setVisibility(View.VISIBLE);
      tv_num.setVisibility(View.VISIBLE);
    }

    // For example, with four nodes the row at position 3 hides view2 and view3.
    if (helper.getLayoutPosition() == list.size() - 1) {
      view2.setVisibility(View.INVISIBLE);
      view3.setVisibility(View.GONE);
    } else {
      view2.setVisibility(View.VISIBLE);
      view3.setVisibility(View.VISIBLE);
    }

    helper.setText(R.id.tv_name, item.getGroup_name());
    if (item.getUsers() != null && item.getUsers().size() > 0) {
      RecyclerView rv_list = helper.getView(R.id.rv_list);
      LeaveApprovePersonAdapter personAdapter;
      // These locals shadow the field list: list holds every approver, while data holds only what
      // the strip shows.
      ArrayList<NodeListBean.UsersBean> list = new ArrayList<>();
      ArrayList<NodeListBean.UsersBean> data = new ArrayList<>();
      // more than three approvers: show a count entry followed by the first two
      if (item.getUsers().size() > 3) {
        NodeListBean.UsersBean bean = new NodeListBean.UsersBean();
        bean.setName(String.format(context.getResources().getString(R.string.string_approve_count), item.getUsers().size()));
        data.add(bean);
        data.add(item.getUsers().get(0));
        data.add(item.getUsers().get(1));
      } else {
        data.addAll(item.getUsers());
      }
      list.addAll(item.getUsers());
      helper.getView(R.id.rv_list).setVisibility(View.VISIBLE);
      // A new nested adapter is built on every bind, so a recycled row never keeps another node's
      // approvers.
      personAdapter = new LeaveApprovePersonAdapter(R.layout.item_approve_avatar, data, list, context);
      rv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
      rv_list.setAdapter(personAdapter);
    } else {
      helper.getView(R.id.rv_list).setVisibility(View.GONE);
    }
  }
}
