/*
 * Binds the activity's annotated fields and click handlers. The constructor looks up each required
 * view by id into the activity's fields. It also attaches debouncing click listeners to three
 * views, each of which forwards to onViewClicked. unbind clears those fields and listeners and may
 * run only once per binding.
 */
package com.draralia.teacher.china.module.purchase.manage.consumable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class PurchaseConsumableAddActivity_ViewBinding implements Unbinder {
	private PurchaseConsumableAddActivity target;

	private View viewRelType;
	private View viewRelLocation;
	private View viewBtnInput;

	@UiThread
	public PurchaseConsumableAddActivity_ViewBinding(PurchaseConsumableAddActivity target) {
		// Searches the window's decor view, so the activity's content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PurchaseConsumableAddActivity_ViewBinding(final PurchaseConsumableAddActivity target, View source) {
		this.target = target;

		View view;
		// Throws if the id is missing or the view has another type. The quoted field name is used
		// in the error message.
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", EditText.class);
		target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
		target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
		target.editCount = Utils.findRequiredViewAsType(source, R.id.edit_count, "field 'editCount'", EditText.class);
		target.editCompany = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'editCompany'", EditText.class);
		target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
		target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
		target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", EditText.class);
		target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
		// Kept in a field so unbind can detach its listener later.
		view = Utils.findRequiredView(source, R.id.rel_type, "method 'onViewClicked'");
		viewRelType = view;
		// The debouncing listener drops rapid repeat clicks, so a double tap on the submit button
		// does not post the form twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.rel_location, "method 'onViewClicked'");
		viewRelLocation = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_input, "method 'onViewClicked'");
		viewBtnInput = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PurchaseConsumableAddActivity target = this.target;
		// A second unbind throws, because target is cleared below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields stops the activity from holding views after unbinding.
		target.titleBar = null;
		target.editNum = null;
		target.editName = null;
		target.tvType = null;
		target.editCount = null;
		target.editCompany = null;
		target.tvLocation = null;
		target.rvPicture = null;
		target.editPrice = null;
		target.editRemark = null;

		// Removing the listeners stops these views from keeping a reference to the activity
		// through the inner classes.
		viewRelType.setOnClickListener(null);
		viewRelType = null;
		viewRelLocation.setOnClickListener(null);
		viewRelLocation = null;
		viewBtnInput.setOnClickListener(null);
		viewBtnInput = null;
	}
}
