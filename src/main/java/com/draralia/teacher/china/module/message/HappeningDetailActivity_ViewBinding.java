/*
 * Binds HappeningDetailActivity's annotated fields to views under a root and reads two dimension
 * resources into its pixel fields; unbind clears every view field again. Each view lookup is
 * required: a missing id or wrong view type throws, naming the field.
 */
package com.draralia.teacher.china.module.message;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.ApproveMenuView;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import org.apmem.tools.layouts.FlowLayout;

public class HappeningDetailActivity_ViewBinding implements Unbinder {
  private HappeningDetailActivity target;

  @UiThread
  public HappeningDetailActivity_ViewBinding(HappeningDetailActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HappeningDetailActivity_ViewBinding(HappeningDetailActivity target, View source) {
    this.target = target;

    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.amvAction = Utils.findRequiredViewAsType(source, R.id.amv_action, "field 'amvAction'", ApproveMenuView.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.recycler_view_class, "field 'rvClass'", RecyclerView.class);
    target.flowClass = Utils.findRequiredViewAsType(source, R.id.flow_class, "field 'flowClass'", FlowLayout.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", CustomerTextView.class);
    target.tv_status_count = Utils.findRequiredViewAsType(source, R.id.tv_status_count, "field 'tv_status_count'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dp resources to whole pixels for the current screen
    // density.
    target.classItemHeight = res.getDimensionPixelSize(R.dimen.dp30);
    target.recyclerViewPadding = res.getDimensionPixelSize(R.dimen.dp5);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappeningDetailActivity target = this.target;
    // unbind works once; a second call throws, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImage = null;
    target.amvAction = null;
    target.rvClass = null;
    target.flowClass = null;
    target.imgAvatar = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.textContent = null;
    target.tv_status_count = null;
  }
}
