/*
 * Shows a paged, pull-to-refresh list of overtime requests fetched with list_type 1, with buttons
 * on each row to approve or refuse it. Tapping a row opens WorkOvertimeApplyDetailActivity. The
 * confirm and refuse buttons store a status in overtimeStatus and then post the audit. A
 * successful audit posts OvertimeRefreshEvent, and both this fragment and ApplyFinishedFragment
 * have a subscriber for it. Paging, the empty view and the static shared instance behave as in
 * ApplyFinishedFragment.
 */
package com.draralia.teacher.china.module.workOvertime.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ApplyHistoryBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.workOvertime.WorkOvertimeApplyDetailActivity;
import com.draralia.teacher.china.module.workOvertime.adapter.OvertimeApplyAdapter;
import com.draralia.teacher.china.module.workOvertime.event.OvertimeRefreshEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyWaitFragment extends BaseFragment {

	/**
	 * Package-private so ApplyWaitFragment_ViewBinding can assign it; it is null after unbind.
	 */
	RecyclerView recycler_apply;
	TwinklingRefreshLayout refreshLayout;

	/**
	 * Reads applyList directly, so every change to that list is followed by notifyDataSetChanged.
	 */
	private OvertimeApplyAdapter leaveApplyAdapter;
	// 申请记录
	private List<ApplyHistoryBean.ResultsBean> applyList = new ArrayList<>();
	public static ApplyWaitFragment fragment;
	private int page = 1;
	/**
	 * Passed to the adapter; ApplyFinishedFragment passes false.
	 */
	private boolean isWait = true;
	/**
	 * Written by the button handler right before each audit call and read by startCheckOvertime,
	 * so the request carries whichever button ran last.
	 */
	private int overtimeStatus = 2; //审核结果: 通过: 2, 拒绝: 3

	/**
	 * Returns the single shared instance, creating it only while the static field is null.
	 */
	public static ApplyWaitFragment newInstance() {
		if (fragment == null) {
			synchronized (ApplyWaitFragment.class) {
				if (fragment == null) {
					fragment = new ApplyWaitFragment();
				}
			}
		}
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_apply_wait;
	}

	@Override
	protected void onBindFinish() {
		super.onBindFinish();
		initView();
		// Must follow initView, since the response callbacks use the adapter created there.
		getOvertimeApply(true);
	}

	private void initView() {
		leaveApplyAdapter = new OvertimeApplyAdapter(R.layout.item_overtime_history,
				applyList, isWait,act);

		recycler_apply.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
		recycler_apply.setAdapter(leaveApplyAdapter);

		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				super.onRefresh(refreshLayout);
				page = 1;
				getOvertimeApply(true);
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				super.onLoadMore(refreshLayout);
				// Raised before the request; onCompleted lowers it again if the request fails, so
				// a retry asks for the same page.
				page++;
				getOvertimeApply(false);
			}
		});

		leaveApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Bundle bundle = new Bundle();
				// The cast needs each ResultsBean to be Parcelable; position indexes applyList
				// directly.
				bundle.putParcelable("data", (Parcelable) applyList.get(position));
				openActivity(WorkOvertimeApplyDetailActivity.class, bundle);
			}
		});

		leaveApplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()){
					case R.id.btn_confirm:
						// Set before the call because startCheckOvertime reads the field rather
						// than taking the status as a parameter.
						overtimeStatus = 2;
						startCheckOvertime(applyList.get(position));
						break;

					case R.id.btn_refuse:
						overtimeStatus = 3;
						startCheckOvertime(applyList.get(position));
						break;
				}
			}
		});
	}

	/**
	 * 老师审核加班申请
	 */
	private void startCheckOvertime(ApplyHistoryBean.ResultsBean data) {
		// Prefixed with API_HOST here, while the list request passes only a path to
		// HttpManager.get.
		String url = ConstantValues.API_HOST
				+ "/api/attendance/overtimes/audit/";
		JsonObject jsonObject = new JsonObject();
		// The body holds the row's id and the chosen status; a refusal, for example, sends status
		// 3.
		jsonObject.addProperty("id", data.getId());
		jsonObject.addProperty("status", overtimeStatus);
		HttpManager.post(url, jsonObject, act,new HttpManager.OnResponse<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadDialog();
			}

			@Override
			public Object analyseResult(String result) {
				// The reply body is discarded, so onSuccess gets no parsed data and only the
				// outcome matters.
				return null;
			}

			@Override
			public void onSuccess(Object o) {
				// Lets each subscriber of this event, this fragment included, reload its list
				// after the audit.
				postEvent(new OvertimeRefreshEvent());
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				// Pairs with onStart to close the loading dialog.
				cancelLoadDialog();
			}
		});
	}



	/**
	 * 得到加班审核列表
	 */
	private void getOvertimeApply(boolean isRefresh) {
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("page", String.valueOf(page));
		map.put("list_type", String.valueOf(1));
		HttpManager.get("/api/app/attendance/overtimes/audit_list/",
				map, this,new HttpManager.OnResponse<ApplyHistoryBean>() {
					@Override
					public ApplyHistoryBean analyseResult(String result) {
						return JsonUtils.fromJson(result, ApplyHistoryBean.class);
					}

					@Override
					public void onSuccess(ApplyHistoryBean response) {
						if (response != null){
							// A refresh replaces the rows and a load-more appends them; a null
							// results list adds nothing.
							if (isRefresh){
								refreshLayout.finishRefreshing();
								applyList.clear();
								if (response.getResults() != null){
									applyList.addAll(response.getResults());
								}
								if (applyList.size() <= 0){
									// Only a refresh that leaves no rows sets the empty view; an
									// empty load-more page keeps the rows shown.
									leaveApplyAdapter.setEmptyView(getEmptyView());
								}
							}else {
								if (response.getResults() != null){
									applyList.addAll(response.getResults());
								}
								refreshLayout.finishLoadmore();
							}
							leaveApplyAdapter.notifyDataSetChanged();
						}else if (isRefresh) {
							// A null response on a refresh clears all rows and shows the empty view.
							applyList.clear();
							leaveApplyAdapter.setEmptyView(getEmptyView());
							leaveApplyAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onCompleted() {
						super.onCompleted();
						if (isRefresh){
							// Also finishing here stops the indicator when onSuccess skipped it,
							// as on a null response.
							refreshLayout.finishRefreshing();
						}else {
							if (!isSuccess()) page--;
							refreshLayout.finishLoadmore();
						}
					}
				});

	}


	private View getEmptyView() {
		// Inflated with no parent, giving a new view on each call; the text view is hidden.
		View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application,null);
		TextView textView = view.findViewById(R.id.tv_empty);
		textView.setVisibility(View.GONE);
		return view;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getClassData(OvertimeRefreshEvent event) {
		// Starts the layout's refresh, which runs the onRefresh listener and reloads page 1.
		refreshLayout.startRefresh();
	}

	@Override
	public void onDestroy() {
		// Clears the shared field only if it still points here, so destroying an older instance
		// does not drop a newer one.
		if (fragment == this) {
			fragment = null;
		}
		super.onDestroy();
	}
}
