/*
 * Binds MedicineActivity's views from a root view and routes taps on five of them to the
 * activity's single click(View) method, which must tell them apart by view id. Each tappable view
 * is kept in a field of its own, so that unbind can remove its listener later. Three views are
 * bound without a listener, and two grid spacing values are read from resources. unbind must be
 * called at most once; it clears every view field on the activity and then detaches the five
 * listeners.
 */
package com.draralia.teacher.china.module.infant;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomGridView;
import com.draralia.teacher.china.view.TitleBar;

public class MedicineActivity_ViewBinding implements Unbinder {
  private MedicineActivity target;

  /**
   * Holds the tappable view so unbind can set its click listener back to null. The four fields
   * below do the same for the other tappable views.
   */
  private View view2131297041;

  private View view2131299060;

  private View view2131296470;

  private View view2131297310;

  private View view2131296726;

  public MedicineActivity_ViewBinding(MedicineActivity target) {
    // Uses the window's decor view as the root, so every id below must be somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public MedicineActivity_ViewBinding(final MedicineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the root, so a layout without this view
    // fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.img_infant_child_modify, "field 'mChildSelect' and method 'click'");
    target.mChildSelect = Utils.castView(view, R.id.img_infant_child_modify, "field 'mChildSelect'", ImageView.class);
    view2131297041 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled on
    // the main thread, so click() does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_medicine, "field 'mTimeMedicine' and method 'click'");
    target.mTimeMedicine = Utils.castView(view, R.id.time_medicine, "field 'mTimeMedicine'", TextView.class);
    view2131299060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The time-modify icon and the child list are bound for display only and get no listener.
    target.mTimeMoify = Utils.findRequiredViewAsType(source, R.id.img_infant_time_modify, "field 'mTimeMoify'", ImageView.class);
    target.rvChildList = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rvChildList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_medicine_add_activity, "field 'btnAddMedicine' and method 'click'");
    target.btnAddMedicine = Utils.castView(view, R.id.btn_medicine_add_activity, "field 'btnAddMedicine'", Button.class);
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.noteMedicine = Utils.findRequiredViewAsType(source, R.id.text_infant_medicine_record, "field 'noteMedicine'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'mGridView'", CustomGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'click'");
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    view2131297310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.end_time, "field 'rela_end_time' and method 'click'");
    target.rela_end_time = Utils.castView(view, R.id.end_time, "field 'rela_end_time'", RelativeLayout.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });

    // Reads both grid spacings in pixels from the same dimension resource, so the horizontal and
    // vertical gaps are always equal.
    Resources res = source.getContext().getResources();
    target.gridViewHorSpace = res.getDimensionPixelSize(R.dimen.dp7);
    target.gridViewVerSpace = res.getDimensionPixelSize(R.dimen.dp7);
  }

  @Override
  public void unbind() {
    MedicineActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildSelect = null;
    target.mTimeMedicine = null;
    target.mTimeMoify = null;
    target.rvChildList = null;
    target.btnAddMedicine = null;
    target.noteMedicine = null;
    target.mGridView = null;
    target.iv_photo = null;
    target.mTitleBar = null;
    target.rela_end_time = null;

    // Removing the listeners matters because each anonymous listener holds the activity; a view
    // that outlives the activity would otherwise keep it in memory.
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
    view2131299060.setOnClickListener(null);
    view2131299060 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131297310.setOnClickListener(null);
    view2131297310 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
  }
}
