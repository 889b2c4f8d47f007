/*
 * Binds MainWebActivity's four annotated view fields from a view tree and sets
 * attachmentItemHeight to the dp50 dimension as its starting value. unbind clears the views again
 * and may be called only once.
 */
package com.draralia.teacher.china.module.announcement;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class MainWebActivity_ViewBinding implements Unbinder {
	private MainWebActivity target;

	public MainWebActivity_ViewBinding(MainWebActivity target) {
		// Without an explicit root, views are looked up from the window's decor view, so the
		// content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	public MainWebActivity_ViewBinding(MainWebActivity target, View source) {
		this.target = target;

		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.webView1 = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'webView1'", WebView.class);
		target.rvAnnouncementAttachment = Utils.findRequiredViewAsType(source, R.id.rv_announcement_attachment, "field 'rvAnnouncementAttachment'", RecyclerView.class);
		target.tv_status_count = Utils.findRequiredViewAsType(source, R.id.tv_status_count, "field 'tv_status_count'", TextView.class);

		Context context = source.getContext();
		// Only a default value; initWidgetProperty overwrites it with a measured row height when
		// there are attachments.
		target.attachmentItemHeight = context.getResources().getDimensionPixelSize(R.dimen.dp50);
	}

	@Override
	@CallSuper
	public void unbind() {
		MainWebActivity target = this.target;
		// Clearing target first makes a second unbind fail with this exception instead of silently
		// doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.webView1 = null;
		target.rvAnnouncementAttachment = null;
		target.tv_status_count = null;
	}
}
