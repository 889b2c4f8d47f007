/*
 * Connects the FaceEditRecogActivity layout to the activity. The constructor looks up each view by
 * id under the source view, writes ten of them into the activity's fields, and keeps the six
 * clickable ones in its own fields so that unbind can later detach their listeners. Every listener
 * forwards to the activity's single onClick, which must tell views apart by the View it receives.
 * unbind clears the activity's fields and this object's fields.
 */
package com.draralia.teacher.china.module.record.newrecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

/**
 * Binds ten views of FaceEditRecogActivity to its fields and routes clicks on six views to its
 * onClick. unbind() undoes this and may run only once.
 */
public class FaceEditRecogActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a second unbind is detected.
   */
  private FaceEditRecogActivity target;

  private View tvAlbumTagView;

  private View relativeActionView;

  private View edtSpeakView;

  private View rlAlbumDateView;

  private View ivSpeechView;

  private View rlThemeView;

  public FaceEditRecogActivity_ViewBinding(FaceEditRecogActivity target) {
    // The search starts at the window's decor view, so the activity's content view must already be
    // set, or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public FaceEditRecogActivity_ViewBinding(final FaceEditRecogActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // change fails here at bind time instead of leaving a null field.
    target.iv_guide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'iv_guide'", ImageView.class);
    target.tv_album_date = Utils.findRequiredViewAsType(source, R.id.tv_album_date, "field 'tv_album_date'", CustomerTextView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_album_theme = Utils.findRequiredViewAsType(source, R.id.tv_album_theme, "field 'tv_album_theme'", CustomerTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
    // The description names both the field and the method, so the error for a missing view tells
    // which binding needed it.
    View view = Utils.findRequiredView(source, R.id.tv_album_tag, "field 'tv_album_tag' and method 'onClick'");
    target.tv_album_tag = Utils.castView(view, R.id.tv_album_tag, "field 'tv_album_tag'", CustomerTextView.class);
    tvAlbumTagView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has re-enabled them, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_action, "field 'relative_action' and method 'onClick'");
    target.relative_action = Utils.castView(view, R.id.relative_action, "field 'relative_action'", RelativeLayout.class);
    relativeActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_action = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'iv_action'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edt_speak, "field 'edt_speak' and method 'onClick'");
    target.edt_speak = Utils.castView(view, R.id.edt_speak, "field 'edt_speak'", EditText.class);
    edtSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is bound for clicks only: the activity has no field for it, so rlAlbumDateView is
    // the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.rl_album_date, "method 'onClick'");
    rlAlbumDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speech, "method 'onClick'");
    ivSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_theme, "method 'onClick'");
    rlThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaceEditRecogActivity target = this.target;
    // Clearing target first makes any later call fail on this check instead of on the null views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_guide = null;
    target.tv_album_date = null;
    target.title_bar = null;
    target.tv_album_theme = null;
    target.recyclerView = null;
    target.rv_tags = null;
    target.tv_album_tag = null;
    target.relative_action = null;
    target.iv_action = null;
    target.edt_speak = null;

    // The listeners are removed so these views no longer hold callbacks that keep the activity
    // reachable.
    tvAlbumTagView.setOnClickListener(null);
    tvAlbumTagView = null;
    relativeActionView.setOnClickListener(null);
    relativeActionView = null;
    edtSpeakView.setOnClickListener(null);
    edtSpeakView = null;
    rlAlbumDateView.setOnClickListener(null);
    rlAlbumDateView = null;
    ivSpeechView.setOnClickListener(null);
    ivSpeechView = null;
    rlThemeView.setOnClickListener(null);
    rlThemeView = null;
  }
}
