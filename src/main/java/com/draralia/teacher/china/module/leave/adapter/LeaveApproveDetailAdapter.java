/*
 * Renders the approval nodes of one leave request as a vertical chain, showing for each node who
 * approves, its state as text and as an icon, and the time of its last update. A node with a
 * single approver shows one avatar and a line of text, while a node with several shows a
 * five-column grid from LeaveApprovePerson2Adapter. The ends of the chain are found from position
 * 0 and from the size of the list given to setList, and the current level comes from the model
 * given to setData, so both setters should be called before rows are bound. The status values 0 to
 * 3 each select different text, icons and visibility below.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LeaveApproveDetailAdapter extends BaseQuickAdapter<LeaveApproveModel.NodeListBean, BaseViewHolder> {

  private ArrayList<LeaveApproveModel.NodeListBean> list = new ArrayList<>();
  private Context context;
  /**
   * Supplies getCurrent_level_no, which is compared with each node's level to pick out the node
   * now being processed.
   */
  private LeaveApproveModel data;

  public LeaveApproveDetailAdapter(int layoutResId, List<LeaveApproveModel.NodeListBean> data, Context context) {
    super(layoutResId, data);
    this.context = context;
  }

  public void setList(ArrayList<LeaveApproveModel.NodeListBean> list) {
    this.list = list;
  }

  public void setData(LeaveApproveModel data) {
    this.data = data;
  }

  @Override
  protected void convert(BaseViewHolder helper, LeaveApproveModel.NodeListBean item) {
    View view1 = helper.getView(R.id.view1);
    View view2 = helper.getView(R.id.view2);
    View view3 = helper.getView(R.id.view3);

    // Unlike the plain chain adapter, tv_person_number is not hidden here; its visibility is set
    // in the approver branches below.
    if (helper.getLayoutPosition() == 0) {
      view1.setVisibility(View.INVISIBLE);
    } else {
      view1.setVisibility(View.VISIBLE);
    }

    if (helper.getLayoutPosition() == list.size() - 1) {
      view2.setVisibility(View.INVISIBLE);
      view3.setVisibility(View.GONE);
    } else {
      view2.setVisibility(View.VISIBLE);
      view3.setVisibility(View.VISIBLE);
    }

    helper.setText(R.id.tv_name, item.getGroup_name());

    // tv_self_cancel is shown only for status 3 and hidden otherwise, so a recycled row does not
    // keep it.
    if (item.getStatus() == 3) {
      helper.getView(R.id.tv_self_cancel).setVisibility(View.VISIBLE);
    } else {
      helper.getView(R.id.tv_self_cancel).setVisibility(View.GONE);
    }

    // With exactly one approver the grid is hidden and the name goes into tv_person_number
    // instead.
    if (item.getUsers() != null && item.getUsers().size() == 1) {
      helper.getView(R.id.rv_list).setVisibility(View.GONE);
      helper.getView(R.id.tv_person_number).setVisibility(View.VISIBLE);

      // On the first node the approver's id is compared with GlobalParams.currentUser's id,
      // showing string_self_new on a match and the name otherwise; the node's status is not
      // consulted.
      if (helper.getLayoutPosition() == 0) {
        if (GlobalParams.currentUser.getUserId() == item.getUsers().get(0).getUser_id()) {
          helper.setText(R.id.tv_person_number, R.string.string_self_new);
        } else {
          helper.setText(R.id.tv_person_number, item.getUsers().get(0).getName());
        }
      } else {
        // data is dereferenced here without a null check, so a status-0 node after the first needs
        // setData to have been called. A status-0 node at a level other than the current one falls
        // through to the plain name.
        if (item.getStatus() == 0 && item.getLevel_no() == data.getCurrent_level_no()) {
          helper.setText(R.id.tv_person_number, String.format(context.getString(R.string.string_approveing), item.getUsers().get(0).getName()));
        } else if (item.getStatus() == 1) {
          helper.setText(R.id.tv_person_number, String.format(context.getString(R.string.string_approve_new), item.getUsers().get(0).getName()));
        } else if (item.getStatus() == 2) {
          helper.setText(R.id.tv_person_number, String.format(context.getString(R.string.string_approve_reject), item.getUsers().get(0).getName()));
        } else if (item.getStatus() == 3) {
          helper.getView(R.id.tv_person_number).setVisibility(View.GONE);
          if (GlobalParams.currentUser.getUserId() == item.getUsers().get(0).getUser_id()) {
            helper.setText(R.id.tv_name, R.string.string_self_new);
          } else {
            helper.setText(R.id.tv_name, item.getUsers().get(0).getName());
          }
        } else {
          helper.setText(R.id.tv_person_number, item.getUsers().get(0).getName());
        }
      }
      // icon_more_people serves as both the placeholder and the error image.
      BitmapUtils.loadBitmap(context, item.getUsers().get(0).getAvatar(), helper.getView(R.id.iv_avatar), R.drawable.icon_more_people, R.drawable.icon_more_people);
    } else {
      CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
      // With several approvers or none, the avatar shows the generic icon_more_people image.
      iv_avatar.setImageResource(R.drawable.icon_more_people);
      if (item.getUsers() != null && item.getUsers().size() > 0) {
        helper.getView(R.id.rv_list).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_person_number).setVisibility(View.GONE);
        RecyclerView rv_list = helper.getView(R.id.rv_list);
        LeaveApprovePerson2Adapter personAdapter;
        ArrayList<LeaveApproveModel.NodeListBean.UsersBean> list = new ArrayList<>();
        // These locals shadow the fields list and data inside this block.
        ArrayList<LeaveApproveModel.NodeListBean.UsersBean> data = new ArrayList<>();
        // more than five approvers: show the first four followed by a count entry
        if (item.getUsers().size() > 5) {
          data.add(item.getUsers().get(0));
          data.add(item.getUsers().get(1));
          data.add(item.getUsers().get(2));
          data.add(item.getUsers().get(3));
          LeaveApproveModel.NodeListBean.UsersBean bean = new LeaveApproveModel.NodeListBean.UsersBean();
          bean.setName(String.format(context.getResources().getString(R.string.string_approve_count), item.getUsers().size()));
          data.add(bean);
        } else {
          data.addAll(item.getUsers());
        }
        list.addAll(item.getUsers());
        personAdapter = new LeaveApprovePerson2Adapter(R.layout.item_approve_avatar2, data, list, context);
        // The grid has five columns, matching the at most five cells built above.
        rv_list.setLayoutManager(new GridLayoutManager(context, 5));
        rv_list.setAdapter(personAdapter);
      } else {
        // A users list that is null or empty hides both the grid and the count text.
        helper.getView(R.id.rv_list).setVisibility(View.GONE);
        helper.getView(R.id.tv_person_number).setVisibility(View.GONE);
      }
    }

    // Status 1 shows the agree icon at any level, while other statuses get an icon only on the
    // current level.
    if (item.getStatus() == 1) {
      helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
      CircleImageView iv_status = helper.getView(R.id.iv_status);
      iv_status.setImageResource(R.drawable.iv_leave_agree);
    } else if (data != null && item.getLevel_no() == data.getCurrent_level_no()) {
      if (item.getStatus() == 0) {
        CircleImageView iv_status = helper.getView(R.id.iv_status);
        iv_status.setImageResource(R.drawable.iv_leave_approving);
      } else if (item.getStatus() == 2) {
        CircleImageView iv_status = helper.getView(R.id.iv_status);
        iv_status.setImageResource(R.drawable.iv_leave_refuse);
      }
      // The icon is shown for any status at the current level and then hidden again for status 3.
      // For a status other than 0, 2 or 3, the image is left as it was.
      helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
      if (item.getStatus() == 3) {
        helper.getView(R.id.iv_status).setVisibility(View.GONE);
      }
    } else {
      helper.getView(R.id.iv_status).setVisibility(View.GONE);
    }

    // The update time appears only when a node has status 1, 2 or 3.
    if (item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3) {
      helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
      helper.setText(R.id.tv_time, item.getUpdate_time());
    } else {
      helper.getView(R.id.tv_time).setVisibility(View.GONE);
    }
  }
}
