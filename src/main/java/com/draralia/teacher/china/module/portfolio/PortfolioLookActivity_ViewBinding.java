/*
 * Attaches the portfolio page list screen's title bar and RecyclerView to a PortfolioLookActivity.
 * The constructor looks up both views, and unbind() nulls them again and allows only one call.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class PortfolioLookActivity_ViewBinding implements Unbinder {

	private PortfolioLookActivity target;

	public PortfolioLookActivity_ViewBinding(PortfolioLookActivity target) {
		// Looks views up under the window's decor view; a missing id or a wrong view type throws
		// during binding.
		this(target, target.getWindow().getDecorView());
	}

	public PortfolioLookActivity_ViewBinding(PortfolioLookActivity target, View source) {
		this.target = target;

		target.titleAddApplication = Utils.findRequiredViewAsType(source, R.id.title_add_application, "field 'titleAddApplication'", TitleBar.class);
		target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		// Nulling this.target first makes a second unbind() throw IllegalStateException.
		PortfolioLookActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.titleAddApplication = null;
		target.rvPicture = null;
	}
}
