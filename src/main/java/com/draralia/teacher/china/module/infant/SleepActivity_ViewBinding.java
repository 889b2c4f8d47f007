/*
 * Wires SleepActivity to its layout. Each field is looked up by id and cast to its expected widget
 * type. Eight views get debounced click listeners that all forward to the activity's single click
 * method, which has to tell them apart by view id. The dp7 dimension is also converted to pixels
 * for the activity's two grid spacing fields. unbind reverses all of this in one pass: it nulls
 * every bound field, detaches each stored click listener and clears the stored views, and it
 * throws if called twice.
 */
package com.draralia.teacher.china.module.infant;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomGridView;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;

public class SleepActivity_ViewBinding implements Unbinder {
  private SleepActivity target;

  private View childSelectView;

  private View takePhotoView;

  private View sleepButtonView;

  private View startSleepView;

  private View endSleepView;

  private View sleepEnoughView;

  private View sleepGeneralView;

  private View sleepLessView;

  public SleepActivity_ViewBinding(SleepActivity target) {
    // Looking views up under the decor view requires the activity's content view to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SleepActivity_ViewBinding(final SleepActivity target, View source) {
    this.target = target;

    View view;
    // The child-selection icon is both a field and a click source; it is also kept in
    // childSelectView only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.img_infant_child_modify, "field 'mChildSelect' and method 'click'");
    target.mChildSelect = Utils.castView(view, R.id.img_infant_child_modify, "field 'mChildSelect'", ImageView.class);
    childSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // Plain field bindings with no listener need no stored view, so unbind only nulls them.
    target.mStartSleep = Utils.findRequiredViewAsType(source, R.id.start_sleeptime, "field 'mStartSleep'", TextView.class);
    target.mEndSleep = Utils.findRequiredViewAsType(source, R.id.end_sleeptime, "field 'mEndSleep'", TextView.class);
    target.rvChildList = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rvChildList'", RecyclerView.class);
    target.noteSleep = Utils.findRequiredViewAsType(source, R.id.text_infant_sleep_record, "field 'noteSleep'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivTakePhoto' and method 'click'");
    target.ivTakePhoto = Utils.castView(view, R.id.iv_photo, "field 'ivTakePhoto'", ImageView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'mGridView'", CustomGridView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // Ids do not always match field names: the sleep button is bound from btn_study_add_activity
    // and the end-time row from end_time. A layout change means updating these ids, not the field
    // names.
    view = Utils.findRequiredView(source, R.id.btn_study_add_activity, "field 'btn_sleep' and method 'click'");
    target.btn_sleep = Utils.castView(view, R.id.btn_study_add_activity, "field 'btn_sleep'", CustomerButton.class);
    sleepButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_sleep, "field 'rela_start_sleep' and method 'click'");
    target.rela_start_sleep = Utils.castView(view, R.id.start_sleep, "field 'rela_start_sleep'", RelativeLayout.class);
    startSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'rela_end_sleep' and method 'click'");
    target.rela_end_sleep = Utils.castView(view, R.id.end_time, "field 'rela_end_sleep'", RelativeLayout.class);
    endSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The three sleep-quality labels share one click method, so the activity's click must
    // distinguish tv_sleep_enough, tv_sleep_general and tv_sleep_less by id.
    view = Utils.findRequiredView(source, R.id.tv_sleep_enough, "field 'tvSleepEnough' and method 'click'");
    target.tvSleepEnough = Utils.castView(view, R.id.tv_sleep_enough, "field 'tvSleepEnough'", TextView.class);
    sleepEnoughView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sleep_general, "field 'tvSleepGeneral' and method 'click'");
    target.tvSleepGeneral = Utils.castView(view, R.id.tv_sleep_general, "field 'tvSleepGeneral'", TextView.class);
    sleepGeneralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sleep_less, "field 'tvSleepLess' and method 'click'");
    target.tvSleepLess = Utils.castView(view, R.id.tv_sleep_less, "field 'tvSleepLess'", TextView.class);
    sleepLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);

    // Resources come from the source view's context, so dimension values follow that context's
    // display density.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Both spacings use the same 7dp value converted to whole pixels; for example, at a density of
    // 2.0 it becomes 14 pixels.
    target.gridViewHorSpace = res.getDimensionPixelSize(R.dimen.dp7);
    target.gridViewVerSpace = res.getDimensionPixelSize(R.dimen.dp7);
  }

  @Override
  public void unbind() {
    SleepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildSelect = null;
    target.mStartSleep = null;
    target.mEndSleep = null;
    target.rvChildList = null;
    target.noteSleep = null;
    target.ivTakePhoto = null;
    target.mGridView = null;
    target.mTitleBar = null;
    target.btn_sleep = null;
    target.rela_start_sleep = null;
    target.rela_end_sleep = null;
    target.tvSleepEnough = null;
    target.tvSleepGeneral = null;
    target.tvSleepLess = null;
    target.tv_clear = null;

    // Each of the eight listener views is detached before its reference is dropped.
    childSelectView.setOnClickListener(null);
    childSelectView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    sleepButtonView.setOnClickListener(null);
    sleepButtonView = null;
    startSleepView.setOnClickListener(null);
    startSleepView = null;
    endSleepView.setOnClickListener(null);
    endSleepView = null;
    sleepEnoughView.setOnClickListener(null);
    sleepEnoughView = null;
    sleepGeneralView.setOnClickListener(null);
    sleepGeneralView = null;
    sleepLessView.setOnClickListener(null);
    sleepLessView = null;
  }
}
