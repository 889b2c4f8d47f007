/*
 * Shows a paged, pull-to-refresh list of overtime audit records requested with list_type 2, and
 * opens WorkOvertimeDetailActivity for a tapped row. After binding, onBindFinish builds the
 * adapter and listeners, then loads page 1. A refresh resets page to 1 and replaces the rows,
 * while load-more raises page and appends. The page counter and applyList are shared by these
 * callbacks, and an OvertimeRefreshEvent starts a new refresh.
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
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ApplyHistoryBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.workOvertime.WorkOvertimeDetailActivity;
import com.draralia.teacher.china.module.workOvertime.adapter.OvertimeApplyAdapter;
import com.draralia.teacher.china.module.workOvertime.event.OvertimeRefreshEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyFinishedFragment extends BaseFragment {

	/**
	 * Package-private so the binding class in this package can assign it; it is null after unbind.
	 */
	RecyclerView recycler_apply;
	TwinklingRefreshLayout refreshLayout;

	/**
	 * Built over applyList itself, so rows are changed in that list in place and followed by
	 * notifyDataSetChanged.
	 */
	private OvertimeApplyAdapter leaveApplyAdapter;
	// 申请记录
	private List<ApplyHistoryBean.ResultsBean> applyList = new ArrayList<>();
	private int page = 1;
	/**
	 * Passed to the adapter; ApplyWaitFragment passes true.
	 */
	private boolean isWait = false;

	public static ApplyFinishedFragment fragment;

	/**
	 * Keeps one shared instance in a static field, created on the first call after none or the
	 * last one was destroyed. Until then, later calls return the same fragment.
	 */
	public static ApplyFinishedFragment newInstance() {
		if (fragment == null) {
			synchronized (ApplyFinishedFragment.class) {
				if (fragment == null) {
					fragment = new ApplyFinishedFragment();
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
				// Raised before the request and lowered in onCompleted if it fails. Example: with
				// page 1 shown, load-more asks for page 2, and a failure sets page back to 1 so
				// the next attempt asks for 2 again.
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
				openActivity(WorkOvertimeDetailActivity.class, bundle);
			}
		});
	}


	/**
	 * 得到加班审核列表
	 */
	private void getOvertimeApply(boolean isRefresh) {
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("page", String.valueOf(page));
		map.put("list_type", String.valueOf(2));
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
		// Inflated with no parent, giving a new view on each call; the text view is hidden so only
		// the rest of the layout shows.
		View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application,null);
		TextView textView = view.findViewById(R.id.tv_empty);
		textView.setVisibility(View.GONE);
		return view;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getClassData(OvertimeRefreshEvent event) {
		// Starts the layout's refresh, which runs the onRefresh listener above and reloads page 1.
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
