/*
 * Searches invoices on the server using the text in the search box, shows them as a paged list of
 * orders, and opens a detail screen when a row is tapped. A search starts from the editor's Done
 * action, from the search button, or on each resume. refreshData bumps a generation counter,
 * resets to page 1 and clears the list, then getDataFromServer fetches a page. handlerInvoiceRsp
 * converts each response into OrderItem objects and appends them to the shared list. A non-empty
 * next link advances the page, so scrolling to the bottom and stopping fetches the following page.
 * Callbacks whose captured generation no longer matches are ignored, so a stale page never lands
 * in a newer search's list.
 */
package com.draralia.teacher.china.module.pay;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.GoodsItem;
import com.draralia.teacher.china.bean.OrderItem;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.pay.adapter.OrderListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.recyclerview.RecyclerItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class OrderSearchActivity extends BaseActivity {
	private final static int BASE_MSG = 0x01250000;
	private final static int MSG_GET_SEARCH_LIST = BASE_MSG + 1;

	/**
	 * Number of invoices asked for per request; it is sent as the size parameter.
	 */
	private final static int PAGE_SIZE = 10;

	private OrderListAdapter mAdapter;
	private ArrayList<OrderItem> mList;

	private RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Set when a downward scroll shows the last row; it is read and reset when scrolling stops.
	 */
	private boolean isScrollDown = false;
	/**
	 * True from the start of a request until onCompleted runs for the current generation; it
	 * blocks a second page fetch meanwhile.
	 */
	private boolean isQuerying = false;
	/**
	 * Records whether the last response had a next link; only then does reaching the end load
	 * more.
	 */
	private boolean hasNext = false;
	/**
	 * The 1-based page to request next. refreshData resets it to 1, and it is incremented after
	 * each response that has a next link.
	 */
	private int mCurrentPage = 1;
	/**
	 * Generation of the current search. Each request captures it, and refreshData increments it so
	 * that callbacks from older searches are dropped. For example, page 2 of generation 3 arriving
	 * after the user started generation 4 is discarded.
	 */
	private int mRequestGen = 0;

	@BindView(R.id.t_service)
	CustomerTextView mServiceTitle;

	private EditText mSearchET;
	private RecyclerView mRecyclerView;

	/**
	 * The list is created once and handed to the adapter, so later clear and addAll calls change
	 * what the adapter shows without replacing the list.
	 */
	public OrderSearchActivity() {
		mList = new ArrayList<>();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_order_search;
	}

	@Override
	protected void bindFinish() {
		// Views must be looked up before events are attached, because initWidgetEvent uses
		// mSearchET and mRecyclerView.
		initWidgetProperty();
		initWidgetEvent();
	}

	protected void initWidgetProperty() {
		mServiceTitle.setText(R.string.title_order_search);

		mSearchET = (EditText) findViewById(R.id.et_search);

		mRecyclerView = (RecyclerView) findViewById(R.id.rv_orders);
		mRecyclerView.setHasFixedSize(true);

		mAdapter = new OrderListAdapter(act, mList);
		mLayoutManager = new LinearLayoutManager(act);
		mRecyclerView.addItemDecoration(
				new DividerItemDecoration(act, LinearLayoutManager.VERTICAL));
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(mAdapter);

		//for pull up to query
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// More results load only after the scroll settles at the end, not on every scroll
				// step.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollDown) {
					Logger.d("onScrollStateChanged", "scroll stop");
					// query if scroll to end and no querying
					if (!isQuerying && hasNext && Utils.isNetworkConnected()) {
						getDataFromServer();
					}
					// The flag is reset whether or not a fetch ran, so a failed condition needs
					// another downward scroll to the end before it is retried.
					isScrollDown = false;
				}
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
				// Positions are 0-based, so the last row is itemCount - 1, and dy > 0 means the
				// user scrolled down. With 10 rows, seeing row 9 while scrolling down sets the
				// flag.
				if (lastVisibleItemPosition == mLayoutManager.getItemCount() - 1 && dy > 0) {
					Logger.d("onScrolled", "scroll down");
					isScrollDown = true;
				}
			}
		});
	}

	private void doSearch() {
		// Empty text clears the results and hides the list instead of querying the server.
		if ("".equals(mSearchET.getText().toString())) {
			mList.clear();
			mAdapter.notifyDataSetChanged();
			mRecyclerView.setVisibility(View.GONE);
		} else {
			if (Utils.isNetworkConnected()) {
				refreshData();
			} else {
				showToast(R.string.open_network);
			}
		}
	}

	private void getDataFromServer() {
		isQuerying = true;
		showLoadDialog();
		// Captured so the callbacks can tell whether refreshData started a newer search in the
		// meantime.
		final int gen = mRequestGen;

		ArrayMap<String, String> param = new ArrayMap<>();
		param.put("page", "" + mCurrentPage);
		param.put("size", "" + PAGE_SIZE);
		// The search text is read at request time, so a page 2 fetch uses whatever the box
		// contains at that moment.
		param.put("search", mSearchET.getText().toString());
		String url =  ConstantValues.API_HOST + "/api/invoice/";
		HttpManager.get(url, param, this, new HttpManager.OnResponse<NetworkBean.GetInvoiceRsp>() {
			@Override
			public NetworkBean.GetInvoiceRsp analyseResult(String response) {
				return JsonUtils.fromJson(response, new TypeToken<NetworkBean.GetInvoiceRsp>(){}.getType());
			}

			@Override
			public void onSuccess(NetworkBean.GetInvoiceRsp result) {
				// A result from an earlier search is dropped so that it is not appended to the new
				// search's list.
				if (gen != mRequestGen) {
					return;
				}
				handlerInvoiceRsp(result);
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				// Every request showed the load dialog once, so each one cancels it once.
				cancelLoadDialog();
				// A stale request leaves isQuerying to the newer request, which has already set
				// it.
				if (gen != mRequestGen) {
					return;
				}
				isQuerying = false;
			}
		});
	}

	protected void initWidgetEvent() {
		mSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only Done triggers a search; returning false for other actions lets the editor
				// handle them as usual.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					hideSoftKeyboard();
					doSearch();
					return true;
				}
				return false;
			}
		});
		//item click event
		mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				//jump to order detail
				Bundle bundle = new Bundle();
				// The position indexes mList directly, because it is the same list the adapter
				// displays.
				bundle.putSerializable("orderVo", mList.get(position));
				openActivity(OrderDetailActivity.class, bundle);
			}
		}));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The current search re-runs on every resume, so returning from the detail screen reloads
		// page 1 from the server.
		doSearch();
	}

	@OnClick({R.id.b_back, R.id.ib_search})
	void click(View view) {
		switch (view.getId()) {
			case R.id.b_back:
				finish();
				break;
			case R.id.ib_search:
				hideSoftKeyboard();
				doSearch();
				break;
		}
	}

	private void handlerInvoiceRsp(NetworkBean.GetInvoiceRsp result) {
		ArrayList<OrderItem> orderList = new ArrayList<>();
		for (NetworkBean.Invoice invoice : result.results) {
			OrderItem order = new OrderItem();
			order.setId(invoice.id);
			order.setOrderNo(invoice.invoice_no);
			order.setDescription(invoice.description);
			// Amounts arrive as strings and are parsed here; a non-numeric value throws
			// NumberFormatException.
			order.setTotalPrice(Float.valueOf(invoice.origin_balance));
			order.setCreateDate(invoice.date_created);
			order.setIsPaid(invoice.paid);
			order.setChildName(invoice.student_name);
			order.setPayDate(invoice.paid_time);

			//goods item
			ArrayList<GoodsItem> goodsList = new ArrayList<>();
			for (NetworkBean.Goods item : invoice.items) {
				GoodsItem goods = new GoodsItem();
				goods.setId(item.id);
				goods.setName(item.description);
				// Quantity is parsed as a float and cast to int, which truncates toward zero:
				// "2.0" becomes 2 and "2.7" becomes 2.
				goods.setNumber((int) Float.valueOf(item.quantity).floatValue());
				goods.setPrice(Float.valueOf(item.unit_price));

				goodsList.add(goods);
			}
			order.setGoodsList(goodsList);

			orderList.add(order);
		}

		//refresh list data
		mList.addAll(orderList);
		// Results are appended, so page 2 adds to page 1; refreshData empties the list before a
		// new search starts.
		if (mList != null && mList.size() > 0) {
			mRecyclerView.setVisibility(View.VISIBLE);
		} else {
			mRecyclerView.setVisibility(View.GONE);
		}
		mAdapter.notifyDataSetChanged();

		//load more data
		if (result.next != null && !"".equals(result.next)) {
			hasNext = true;
			mCurrentPage++;
		} else {
			hasNext = false;
		}
	}

	public void refreshData() {
		// The generation is incremented first, which invalidates any request still in flight
		// before the list is cleared.
		mRequestGen++;
		mCurrentPage = 1;
		mList.clear();

		getDataFromServer();
	}

	/**
	 * hide soft input keyboard
	 */
	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) act.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mSearchET.getWindowToken(), 0);
	}
}
