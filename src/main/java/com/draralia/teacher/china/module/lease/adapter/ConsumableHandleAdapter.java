/*
 * Binds consumable-request records for two view types, 0 and 1, each with its own layout but the
 * same binding code. Each row shows an avatar, time, an applicant title, a nested list of items,
 * purpose, collection time, a selection icon and a coloured status label. Selection is stored on
 * each DataBean: clicking the icon flips isSelect and rebinds every row, and isShow decides
 * whether the icon appears at all.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ConsumableHandleModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 易耗品领用 采购申请 公共适配器
 */

public class ConsumableHandleAdapter extends BaseMultiItemQuickAdapter<ConsumableHandleModel.DataBean, BaseViewHolder> {

	private Context context;

	public ConsumableHandleAdapter(List<ConsumableHandleModel.DataBean> data, Context context) {
		super(data);
		// Each DataBean's item type must be 0 or 1 to match one of these two layouts.
		this.addItemType(0, R.layout.item_lease_record);
		this.addItemType(1, R.layout.item_lease_record_consumable_handle);
		this.context = context;
	}

	@Override
	protected void convert(final BaseViewHolder helper, final ConsumableHandleModel.DataBean item) {
		// Both types share one binding path, and any other view type gets nothing bound.
		switch (helper.getItemViewType()) {
			case 0:
			case 1:
				// An empty avatar URL sets the default icon directly instead of starting a load.
				if (TextUtils.isEmpty(item.getAvatar())) {
					((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.icon_avatar);
				} else {
					BitmapUtils.loadAvatar(context, item.getAvatar(), (CircleImageView) helper.getView(R.id.img_avatar), R.drawable.icon_avatar, R.drawable.icon_avatar);
				}
				helper.setText(R.id.tv_time, item.getCreate_date());
				helper.setText(R.id.tv_title_lease, String.format(context.getResources().getString(R.string.history_title_format_consumable), item.getApplicant()));
				RecyclerView rvMaterial = helper.getView(R.id.rv_material_list);
				rvMaterial.setLayoutManager(new LinearLayoutManager(context));
				// Nested scrolling is off so the inner list lays out inside the row and does not
				// scroll on its own.
				rvMaterial.setNestedScrollingEnabled(false);
				// The items are copied into a fresh list for a new child adapter on each bind.
				// getItems() must not be null, since addAll would throw.
				ArrayList<ConsumableHandleModel.DataBean.ItemsBean> lst = new ArrayList<>();
				lst.clear();
				lst.addAll(item.getItems());
				ConsumableHandleSonAdapter consumableHandleSonAdapter = new ConsumableHandleSonAdapter(R.layout.item_lease_title_consumable_son, lst);
				rvMaterial.setAdapter(consumableHandleSonAdapter);
				// Touches on the inner list are passed to the row's itemView, so presses there
				// still act on the whole row. The row's result decides whether the inner list
				// consumes the event.
				rvMaterial.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return helper.itemView.onTouchEvent(event);
					}
				});
				// An empty purpose hides the whole ll_use_way block and also clears the text, so a
				// recycled row keeps no old value.
				if (StringUtil.isEmpty(item.getPurpose())) {
					helper.getView(R.id.ll_use_way).setVisibility(View.GONE);
					helper.setText(R.id.tv_use_way, "");
				} else {
					helper.getView(R.id.ll_use_way).setVisibility(View.VISIBLE);
					helper.setText(R.id.tv_use_way, item.getPurpose());
				}
				// A missing collection time shows "--".
				if (StringUtil.isEmpty(item.getCollection_time())) {
					helper.setText(R.id.tv_get_time, "--");
				} else {
					helper.setText(R.id.tv_get_time, item.getCollection_time());
				}
				ImageView allHandlerIV = helper.getView(R.id.all_handler_iv);
				if (item.isSelect()) {
					allHandlerIV.setImageResource(R.drawable.list_select_s);
				} else {
					allHandlerIV.setImageResource(R.drawable.list_select_n);
				}
				if (item.isShow()) {
					allHandlerIV.setVisibility(View.VISIBLE);
				} else {
					allHandlerIV.setVisibility(View.GONE);
				}
				// The click flips the flag on the item and rebinds every row to redraw the icon.
				// No callback fires, so callers read isSelect from the data list.
				allHandlerIV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (item.isSelect()) {
							item.setSelect(false);
						} else {
							item.setSelect(true);
						}
						notifyDataSetChanged();
					}
				});
				// Statuses 0 to 4 each set a text and a colour. Other values set neither, so
				// tv_status keeps whatever it showed before.
				switch (item.getStatus()) {
					case 0:
						helper.setText(R.id.tv_status, R.string.history_status_wait);
						helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_73D13D));
						break;
					case 1:
						helper.setText(R.id.tv_status, R.string.hold_get_new);
						helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_0091FF));
						break;
					case 2:
						helper.setText(R.id.tv_status, R.string.history_status_refuse);
						helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_FD7751));
						break;
					case 3:
						helper.setText(R.id.tv_status, R.string.history_status_out);
						helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_999999));
						break;
					case 4:
						helper.setText(R.id.tv_status, R.string.has_completed);
						helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_333333));
						break;
				}
				break;
		}
	}
}
