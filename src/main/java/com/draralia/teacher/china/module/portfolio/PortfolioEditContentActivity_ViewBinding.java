/*
 * Connects PortfolioEditContentActivity's view fields to views in a layout by id and routes clicks
 * on the iv_speech view to the activity's onClick. The constructor fills every field and fails if
 * a view is missing or has the wrong type. unbind clears the fields and the click listener and may
 * be called only once.
 */
package com.draralia.teacher.china.module.portfolio;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;

public class PortfolioEditContentActivity_ViewBinding implements Unbinder {
  private PortfolioEditContentActivity target;

  private View ivSpeechView;

  public PortfolioEditContentActivity_ViewBinding(PortfolioEditContentActivity target) {
    // Looks views up in the activity's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PortfolioEditContentActivity_ViewBinding(final PortfolioEditContentActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBarV2 = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarV2'", TitleBar.class);
    target.edtSpeak = Utils.findRequiredViewAsType(source, R.id.edt_speak, "field 'edtSpeak'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_speech, "field 'ivSpeech' and method 'onClick'");
    target.ivSpeech = Utils.castView(view, R.id.iv_speech, "field 'ivSpeech'", ImageView.class);
    // Kept so unbind can remove the click listener from this view.
    ivSpeechView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnSaveChange = Utils.findRequiredViewAsType(source, R.id.btn_save_change, "field 'btnSaveChange'", CustomerButton.class);
    target.relativeAll = Utils.findRequiredViewAsType(source, R.id.relative_all, "field 'relativeAll'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PortfolioEditContentActivity target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarV2 = null;
    target.edtSpeak = null;
    target.ivSpeech = null;
    target.btnSaveChange = null;
    target.relativeAll = null;

    ivSpeechView.setOnClickListener(null);
    ivSpeechView = null;
  }
}
