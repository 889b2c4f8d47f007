/*
 * Connects the children adapter's row holder fields to views looked up by id in the row's root
 * view, and clears them again on unbind. Every lookup is optional, so a layout without one of the
 * ids leaves that field null. This is why the adapter null-checks these fields and lets the header
 * and item layouts share one holder class.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.RatioImageView;

public class PortfolioChildrenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PortfolioChildrenAdapter.ViewHolder target;

  @UiThread
  public PortfolioChildrenAdapter$ViewHolder_ViewBinding(PortfolioChildrenAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.termTv = Utils.findOptionalViewAsType(source, R.id.tv_term, "field 'termTv'", TextView.class);
    target.imageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'imageView'", RatioImageView.class);
    target.addIv = Utils.findOptionalViewAsType(source, R.id.iv_add, "field 'addIv'", RatioImageView.class);
    target.statusTv = Utils.findOptionalViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PortfolioChildrenAdapter.ViewHolder target = this.target;
    // Only the first unbind does any work. A second call throws because the target reference was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.termTv = null;
    target.imageView = null;
    target.addIv = null;
    target.statusTv = null;
  }
}
