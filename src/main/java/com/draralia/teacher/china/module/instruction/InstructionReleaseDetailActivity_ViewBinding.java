/*
 * Connects InstructionReleaseDetailActivity to its layout. The constructor looks up each annotated
 * view by id, stores it in the activity's field, and routes clicks on iv_more and img_left_icon to
 * the activity's onClick. unbind reverses this by nulling the fields and removing both click
 * listeners, and it may be called only once.
 */
package com.draralia.teacher.china.module.instruction;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class InstructionReleaseDetailActivity_ViewBinding implements Unbinder {
  private InstructionReleaseDetailActivity target;

  private View viewIvMore;

  private View viewImgLeftIcon;

  public InstructionReleaseDetailActivity_ViewBinding(InstructionReleaseDetailActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InstructionReleaseDetailActivity_ViewBinding(final InstructionReleaseDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent under source or the view has a different
    // type, and the field name is given in the message.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", CustomerTextView.class);
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
    target.tv_stus = Utils.findRequiredViewAsType(source, R.id.tv_stus, "field 'tv_stus'", CustomerTextView.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", CustomerTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", CustomerTextView.class);
    target.tv_title_value = Utils.findRequiredViewAsType(source, R.id.tv_title_value, "field 'tv_title_value'", CustomerTextView.class);
    target.tv_direct = Utils.findRequiredViewAsType(source, R.id.tv_direct, "field 'tv_direct'", CustomerTextView.class);
    target.tv_indirect = Utils.findRequiredViewAsType(source, R.id.tv_indirect, "field 'tv_indirect'", CustomerTextView.class);
    target.tv_realia_value = Utils.findRequiredViewAsType(source, R.id.tv_realia_value, "field 'tv_realia_value'", CustomerTextView.class);
    target.tv_demonstration_value = Utils.findRequiredViewAsType(source, R.id.tv_demonstration_value, "field 'tv_demonstration_value'", CustomerTextView.class);
    target.tv_training_value = Utils.findRequiredViewAsType(source, R.id.tv_training_value, "field 'tv_training_value'", CustomerTextView.class);
    target.tv_game_value = Utils.findRequiredViewAsType(source, R.id.tv_game_value, "field 'tv_game_value'", CustomerTextView.class);
    target.tv_consciousness_value = Utils.findRequiredViewAsType(source, R.id.tv_consciousness_value, "field 'tv_consciousness_value'", CustomerTextView.class);
    target.tv_mistake_ctl_value = Utils.findRequiredViewAsType(source, R.id.tv_mistake_ctl_value, "field 'tv_mistake_ctl_value'", CustomerTextView.class);
    target.tv_prepare_value = Utils.findRequiredViewAsType(source, R.id.tv_prepare_value, "field 'tv_prepare_value'", CustomerTextView.class);
    target.rv_pictures = Utils.findRequiredViewAsType(source, R.id.rv_pictures, "field 'rv_pictures'", RecyclerView.class);
    // iv_more is both a field and a click target. It is looked up once, cast for the field, and
    // kept in viewIvMore for unbind.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    viewIvMore = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, then
    // forwards to the activity's onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // img_left_icon has no field, only the click route, so just its view is kept.
    view = Utils.findRequiredView(source, R.id.img_left_icon, "method 'onClick'");
    viewImgLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InstructionReleaseDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbind.
    target.text_title = null;
    target.iv_preview = null;
    target.tv_stus = null;
    target.tv_language = null;
    target.tv_title = null;
    target.tv_title_value = null;
    target.tv_direct = null;
    target.tv_indirect = null;
    target.tv_realia_value = null;
    target.tv_demonstration_value = null;
    target.tv_training_value = null;
    target.tv_game_value = null;
    target.tv_consciousness_value = null;
    target.tv_mistake_ctl_value = null;
    target.tv_prepare_value = null;
    target.rv_pictures = null;
    target.iv_more = null;

    // Removing the listeners means the views no longer call back into the activity.
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewImgLeftIcon.setOnClickListener(null);
    viewImgLeftIcon = null;
  }
}
