/*
 * Attaches the preview screen's title bar and its page container to a PortfolioIvPreviewActivity.
 * The constructor looks up both views, and unbind() nulls them again, once only.
 */
package com.draralia.teacher.china.module.portfolio;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class PortfolioIvPreviewActivity_ViewBinding implements Unbinder {

	private PortfolioIvPreviewActivity target;

	public PortfolioIvPreviewActivity_ViewBinding(PortfolioIvPreviewActivity target) {
		// Looks views up under the window's decor view; a missing id or a wrong view type throws
		// during binding.
		this(target, target.getWindow().getDecorView());
	}

	public PortfolioIvPreviewActivity_ViewBinding(PortfolioIvPreviewActivity target, View source) {
		this.target = target;

		target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
		target.linear_container = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linear_container'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		// Nulling this.target first makes a second unbind() throw IllegalStateException.
		PortfolioIvPreviewActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.title_bar = null;
		target.linear_container = null;
	}
}
