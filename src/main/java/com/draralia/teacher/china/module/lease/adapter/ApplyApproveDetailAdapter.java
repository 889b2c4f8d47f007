/*
 * Renders each approval node of a LeaveApproveModel as one row of a vertical timeline: edge
 * connectors, the node name, either one approver's line of text or a five-column grid of approver
 * avatars, a status icon and the update time. The rows come from the list given to the
 * constructor, but the last-row check uses `list` from setList, so the caller keeps the two the
 * same size. `data` from setData supplies the current level number that marks the node in
 * progress. Both setters should run before binding, since convert reads them on every row.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.module.leave.adapter.LeaveApprovePerson2Adapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批节点 适配器
 */

public class ApplyApproveDetailAdapter extends BaseQuickAdapter<LeaveApproveModel.NodeListBean, BaseViewHolder> {

	/**
	 * Read only for its size, to find the last row; it starts empty, so before setList is called
	 * no row ever counts as last.
	 */
	private ArrayList<LeaveApproveModel.NodeListBean> list = new ArrayList<>();
	/**
	 * Supplies getCurrent_level_no(); while it is null no node is treated as the current level, so
	 * the in-progress text and icons never appear.
	 */
	private LeaveApproveModel data;
	private Context context;

	public ApplyApproveDetailAdapter(int layoutResID, List<LeaveApproveModel.NodeListBean> lst, Context context) {
		super(layoutResID, lst);
		this.context = context;
	}

	public void setList(ArrayList<LeaveApproveModel.NodeListBean> list) {
		this.list = list;
	}

	public void setData(LeaveApproveModel data) {
		this.data = data;
	}

	@Override
	protected void convert(BaseViewHolder helper, final LeaveApproveModel.NodeListBean model) {
		// view1 becomes INVISIBLE on the first row, keeping its space, and view2 becomes INVISIBLE
		// while view3 is GONE on the last row. Each branch sets visibility both ways because
		// holders are recycled and would otherwise keep a previous row's state.
		View view1 = helper.getView(R.id.view1);
		View view2 = helper.getView(R.id.view2);
		View view3 = helper.getView(R.id.view3);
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
		helper.setText(R.id.tv_name, model.getGroup_name());
		// Status 3 shows tv_self_cancel with approval_status_out; any other status hides it again
		// for recycled holders.
		if (model.getStatus() == 3) {
			helper.getView(R.id.tv_self_cancel).setVisibility(View.VISIBLE);
			helper.setText(R.id.tv_self_cancel, R.string.approval_status_out);
		} else {
			helper.getView(R.id.tv_self_cancel).setVisibility(View.GONE);
		}
		// Null, empty or multi-user nodes get the icon_more_people avatar; a single user's avatar
		// is loaded further down instead.
		if (model.getUsers() == null || model.getUsers().size() != 1) {
			((CircleImageView) helper.getView(R.id.iv_avatar)).setImageResource(R.drawable.icon_more_people);
		}
		if (model.getUsers() != null && model.getUsers().size() == 1) {
			helper.getView(R.id.rv_list).setVisibility(View.GONE);
			helper.getView(R.id.tv_person_number).setVisibility(View.VISIBLE);
			// On the first row the single user is shown as string_self_new when their id equals
			// the logged-in user's id, otherwise by name, whatever the status.
			if (helper.getLayoutPosition() == 0) {
				if (GlobalParams.currentUser.getUserId() == model.getUsers().get(0).getUser_id()) {
					helper.setText(R.id.tv_person_number, R.string.string_self_new);
				} else {
					helper.setText(R.id.tv_person_number, model.getUsers().get(0).getName());
				}
			} else {
				// For later rows the text depends on status. Status 0 uses string_approveing only
				// on the node whose level equals the current level; otherwise it falls through to
				// the plain name. Status 3 hides this line and writes the name into tv_name,
				// replacing the group name set above.
				if (model.getStatus() == 0 && data != null && model.getLevel_no() == data.getCurrent_level_no()) {
					helper.setText(R.id.tv_person_number, String.format(context.getString(R.string.string_approveing), model.getUsers().get(0).getName()));
				} else if (model.getStatus() == 1) {
					helper.setText(R.id.tv_person_number, String.format(context.getString(R.string.string_approve_new), model.getUsers().get(0).getName()));
				} else if (model.getStatus() == 2) {
					helper.setText(R.id.tv_person_number, String.format(context.getString(R.string.string_approve_reject), model.getUsers().get(0).getName()));
				} else if (model.getStatus() == 3) {
					helper.getView(R.id.tv_person_number).setVisibility(View.GONE);
					if (GlobalParams.currentUser.getUserId() == model.getUsers().get(0).getUser_id()) {
						helper.setText(R.id.tv_name, R.string.string_self_new);
					} else {
						helper.setText(R.id.tv_name, model.getUsers().get(0).getName());
					}
				} else {
					helper.setText(R.id.tv_person_number, model.getUsers().get(0).getName());
				}
			}
			// icon_more_people serves as both placeholder and error image, so a failed load looks
			// like the multi-user icon.
			BitmapUtils.loadBitmap(context, model.getUsers().get(0).getAvatar(), (CircleImageView) helper.getView(R.id.iv_avatar), R.drawable.icon_more_people, R.drawable.icon_more_people);
		} else {
			if (model.getUsers() != null && model.getUsers().size() > 0) {
				helper.getView(R.id.rv_list).setVisibility(View.VISIBLE);
				helper.getView(R.id.tv_person_number).setVisibility(View.GONE);
				RecyclerView rvList = helper.getView(R.id.rv_list);
				ArrayList<LeaveApproveModel.NodeListBean.UsersBean> lst = new ArrayList<>();
				ArrayList<LeaveApproveModel.NodeListBean.UsersBean> showList = new ArrayList<>();
				// Above five users, the grid shows users 0 to 3 plus a made-up UsersBean whose
				// name is the formatted total. With 8 users: four avatars plus an entry built from
				// 8, filling one grid row of five. The full list goes to the nested adapter
				// alongside the shortened one.
				if (model.getUsers().size() > 5) {
					showList.add(model.getUsers().get(0));
					showList.add(model.getUsers().get(1));
					showList.add(model.getUsers().get(2));
					showList.add(model.getUsers().get(3));
					LeaveApproveModel.NodeListBean.UsersBean usersBean = new LeaveApproveModel.NodeListBean.UsersBean();
					usersBean.setName(String.format(context.getResources().getString(R.string.string_approve_count), model.getUsers().size()));
					showList.add(usersBean);
				} else {
					showList.addAll(model.getUsers());
				}
				lst.addAll(model.getUsers());
				LeaveApprovePerson2Adapter adapter = new LeaveApprovePerson2Adapter(R.layout.item_approve_avatar2, showList, lst, context);
				// A new adapter and layout manager are attached on every bind, so nothing from a
				// recycled row's grid carries over.
				rvList.setLayoutManager(new GridLayoutManager(context, 5));
				rvList.setAdapter(adapter);
			} else {
				helper.getView(R.id.rv_list).setVisibility(View.GONE);
				helper.getView(R.id.tv_person_number).setVisibility(View.GONE);
			}
		}
		// Status 1 always shows iv_leave_agree. Otherwise the icon appears only on the
		// current-level node: approving for 0, refuse for 2, hidden for 3. All other nodes hide
		// it.
		if (model.getStatus() == 1) {
			helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
			((CircleImageView) helper.getView(R.id.iv_status)).setImageResource(R.drawable.iv_leave_agree);
		} else if (data != null && model.getLevel_no() == data.getCurrent_level_no()) {
			if (model.getStatus() == 0) {
				((CircleImageView) helper.getView(R.id.iv_status)).setImageResource(R.drawable.iv_leave_approving);
			} else if (model.getStatus() == 2) {
				((CircleImageView) helper.getView(R.id.iv_status)).setImageResource(R.drawable.iv_leave_refuse);
			}
			helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
			if (model.getStatus() == 3) {
				helper.getView(R.id.iv_status).setVisibility(View.GONE);
			}
		} else {
			helper.getView(R.id.iv_status).setVisibility(View.GONE);
		}
		// The update time is shown only for statuses 1, 2 and 3; other statuses hide tv_time.
		if (model.getStatus() == 1 || model.getStatus() == 2 || model.getStatus() == 3) {
			helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
			helper.setText(R.id.tv_time, model.getUpdate_time());
		} else {
			helper.getView(R.id.tv_time).setVisibility(View.GONE);
		}
	}
}
