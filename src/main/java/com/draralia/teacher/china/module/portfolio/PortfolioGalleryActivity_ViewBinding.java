/*
 * Wires the gallery screen's views and its two action buttons to a PortfolioGalleryActivity. The
 * constructor looks up each required view by id and stores it in the activity's fields. It then
 * routes clicks on the reject and share buttons to the activity's onClick. unbind() reverses this:
 * it clears the fields and detaches both click listeners, and it may run only once.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class PortfolioGalleryActivity_ViewBinding implements Unbinder {

	private PortfolioGalleryActivity target;
	/**
	 * The two button views are kept so that unbind() can remove their click listeners after the
	 * activity's own fields have been cleared.
	 */
	private View rejectBtnView;
	private View shareBtnView;

	public PortfolioGalleryActivity_ViewBinding(PortfolioGalleryActivity target) {
		// Binds against the window's decor view, so every id below must exist somewhere in the
		// activity's inflated layout; a missing or wrongly typed view makes the lookup throw.
		this(target, target.getWindow().getDecorView());
	}

	public PortfolioGalleryActivity_ViewBinding(final PortfolioGalleryActivity target, View source) {
		this.target = target;

		target.viewPager = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'viewPager'", ViewPager.class);
		target.avatar = Utils.findRequiredViewAsType(source, R.id.gallery_avatar, "field 'avatar'", CircleImageView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.gallery_title, "field 'title'", TextView.class);
		target.childName = Utils.findRequiredViewAsType(source, R.id.gallery_child_name, "field 'childName'", TextView.class);
		target.teacherName = Utils.findRequiredViewAsType(source, R.id.gallery_teacher_name, "field 'teacherName'", TextView.class);
		target.term = Utils.findRequiredViewAsType(source, R.id.gallery_term, "field 'term'", TextView.class);
		View view;
		// One lookup serves both the rejectBtn field and the click binding; the description string
		// names both so that a missing view reports what depended on it.
		view = Utils.findRequiredView(source, R.id.img_reject, "field 'rejectBtn' and method 'onClick'");
		target.rejectBtn = Utils.castView(view, R.id.img_reject, "field 'rejectBtn'", ImageButton.class);
		rejectBtnView = view;
		// DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
		// double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.img_share, "field 'shareBtn' and method 'onClick'");
		target.shareBtn = Utils.castView(view, R.id.img_share, "field 'shareBtn'", ImageButton.class);
		shareBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'buttonsLayout'", LinearLayout.class);
		target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		// The target is copied and nulled before the fields are cleared, so a second unbind() call
		// fails fast with IllegalStateException instead of clearing twice.
		PortfolioGalleryActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.viewPager = null;
		target.avatar = null;
		target.title = null;
		target.childName = null;
		target.teacherName = null;
		target.term = null;
		target.rejectBtn = null;
		target.shareBtn = null;
		target.buttonsLayout = null;
		target.infoLayout = null;

		// Listeners are cleared on the saved button views because target.rejectBtn and
		// target.shareBtn are already null at this point.
		rejectBtnView.setOnClickListener(null);
		rejectBtnView = null;
		shareBtnView.setOnClickListener(null);
		shareBtnView = null;
	}
}
