/*
 * Shows each approver of a multi-approver node as an avatar and a name in the detail grid, loading
 * the avatar with icon_more_people as both the placeholder and the error image.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaveApprovePerson2Adapter extends BaseQuickAdapter<LeaveApproveModel.NodeListBean.UsersBean, BaseViewHolder> {

  /**
   * list and allData hold this adapter's own copies of the shown entries and of all approvers;
   * convert reads only the item it is given.
   */
  private ArrayList<LeaveApproveModel.NodeListBean.UsersBean> list = new ArrayList<>();
  private ArrayList<LeaveApproveModel.NodeListBean.UsersBean> allData = new ArrayList<>();
  private Context context;

  public LeaveApprovePerson2Adapter(int layoutResId, List<LeaveApproveModel.NodeListBean.UsersBean> data, List<LeaveApproveModel.NodeListBean.UsersBean> allData, Context context) {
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
  }
}
