/*
 * Binds EditTextFreeActivity's layout views to its fields and sends clicks on the text field,
 * keyboard, style, font and OK views to the activity's click method. The constructor looks up each
 * view by id, casts it and stores it in the target. It also keeps a private reference to every
 * view that got a listener, and unbind clears both.
 */
package com.draralia.teacher.china.module.portfolio;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

/**
 * The target stays set until unbind, which is how a second unbind is detected. Each view field
 * keeps a view whose listener must be removed later.
 */
public class EditTextFreeActivity_ViewBinding implements Unbinder {
  private EditTextFreeActivity target;

  private View view2131296758;

  private View view2131297436;

  private View view2131298818;

  private View view2131296862;

  private View view2131299619;

  public EditTextFreeActivity_ViewBinding(EditTextFreeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public EditTextFreeActivity_ViewBinding(final EditTextFreeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has another type,
    // and the quoted text names the field in the message.
    target.mPreviewTv = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'mPreviewTv'", TextView.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.bottom_button_layout, "field 'mButtonLayout'", LinearLayout.class);
    // This view is both a field and a click source, so it is found once, then cast, and the raw
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.et_text, "field 'mEditText' and method 'click'");
    target.mEditText = Utils.castView(view, R.id.et_text, "field 'mEditText'", EditText.class);
    view2131296758 = view;
    // The debouncing listener drops a click that arrives before the previous debounced click is
    // released on the main thread, so a double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard, "field 'keyboard' and method 'click'");
    target.keyboard = Utils.castView(view, R.id.keyboard, "field 'keyboard'", TextView.class);
    view2131297436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.style, "field 'style' and method 'click'");
    target.style = Utils.castView(view, R.id.style, "field 'style'", TextView.class);
    view2131298818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.font, "field 'font' and method 'click'");
    target.font = Utils.castView(view, R.id.font, "field 'font'", TextView.class);
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mEditTextLayout = Utils.findRequiredViewAsType(source, R.id.edittext_layout, "field 'mEditTextLayout'", LinearLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mFragmentLayout = Utils.findRequiredViewAsType(source, R.id.fram_content, "field 'mFragmentLayout'", FrameLayout.class);
    // The OK view has no field in the activity, only a listener and the private reference.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'click'");
    view2131299619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditTextFreeActivity target = this.target;
    // The target is cleared before anything else, so a second unbind fails here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewTv = null;
    target.mButtonLayout = null;
    target.mEditText = null;
    target.keyboard = null;
    target.style = null;
    target.font = null;
    target.mEditTextLayout = null;
    target.mBottomLayout = null;
    target.mFragmentLayout = null;

    // Removing each listener drops the anonymous listener's hold on the activity, so a view that
    // outlives it cannot call click.
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131297436.setOnClickListener(null);
    view2131297436 = null;
    view2131298818.setOnClickListener(null);
    view2131298818 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131299619.setOnClickListener(null);
    view2131299619 = null;
  }
}
