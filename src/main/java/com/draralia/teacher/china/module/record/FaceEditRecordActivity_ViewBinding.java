/*
 * Connects FaceEditRecordActivity to its layout: ten view fields are filled by id, and six
 * clickable rows or icons forward their clicks to the activity's single onClick method through
 * debounced listeners. The binding keeps its own references to those six views. On unbind it first
 * nulls the activity's fields, then detaches each listener before dropping the view reference.
 */
package com.draralia.teacher.china.module.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class FaceEditRecordActivity_ViewBinding implements Unbinder {
  private FaceEditRecordActivity target;

  /**
   * These views are kept only so that unbind can remove the click listeners set in the
   * constructor.
   */
  private View rlThemeView;
  private View rlAlbumDateView;
  private View rlClassView;
  private View ivSpeechView;
  private View icEditSpeakView;
  private View rlTagView;

  @UiThread
  public FaceEditRecordActivity_ViewBinding(FaceEditRecordActivity target) {
    // Without an explicit root, lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceEditRecordActivity_ViewBinding(final FaceEditRecordActivity target, View source) {
    this.target = target;

    // view is reused for each click target, and each target is also stored in its own field before
    // its listener is set.
    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.linear_all = Utils.findRequiredViewAsType(source, R.id.linear_all, "field 'linear_all'", LinearLayout.class);
    target.tv_album_date = Utils.findRequiredViewAsType(source, R.id.tv_album_date, "field 'tv_album_date'", CustomerTextView.class);
    target.tv_album_theme = Utils.findRequiredViewAsType(source, R.id.tv_album_theme, "field 'tv_album_theme'", CustomerTextView.class);
    target.tv_album_class = Utils.findRequiredViewAsType(source, R.id.tv_album_class, "field 'tv_album_class'", CustomerTextView.class);
    target.tv_album_tag = Utils.findRequiredViewAsType(source, R.id.tv_album_tag, "field 'tv_album_tag'", CustomerTextView.class);
    target.edt_speak = Utils.findRequiredViewAsType(source, R.id.edt_speak, "field 'edt_speak'", EditText.class);
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    // findRequiredView checks only that the view exists, not its type, since these views are used
    // only for clicks; the message names the onClick method it serves.
    view = Utils.findRequiredView(source, R.id.rl_theme, "method 'onClick'");
    rlThemeView = view;
    // DebouncingOnClickListener drops a click that comes right after one was just handled, so a
    // quick double tap calls onClick once; onClick gets the tapped view and can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_album_date, "method 'onClick'");
    rlAlbumDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_class, "method 'onClick'");
    rlClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speech, "method 'onClick'");
    ivSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_edit_speak, "method 'onClick'");
    icEditSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tag, "method 'onClick'");
    rlTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceEditRecordActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.recyclerView = null;
    target.scrollview = null;
    target.linear_all = null;
    target.tv_album_date = null;
    target.tv_album_theme = null;
    target.tv_album_class = null;
    target.tv_album_tag = null;
    target.edt_speak = null;
    target.edt_title = null;

    // Listeners are removed so the views no longer hold anonymous classes that reference the
    // activity.
    rlThemeView.setOnClickListener(null);
    rlThemeView = null;
    rlAlbumDateView.setOnClickListener(null);
    rlAlbumDateView = null;
    rlClassView.setOnClickListener(null);
    rlClassView = null;
    ivSpeechView.setOnClickListener(null);
    ivSpeechView = null;
    icEditSpeakView.setOnClickListener(null);
    icEditSpeakView = null;
    rlTagView.setOnClickListener(null);
    rlTagView = null;
  }
}
