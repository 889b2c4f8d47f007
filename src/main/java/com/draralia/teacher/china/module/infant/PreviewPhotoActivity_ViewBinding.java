/*
 * Connects PreviewPhotoActivity's view fields to the layout by id and routes events into the
 * activity. Page selections in the ViewPager call pageSelected, and taps on the save and back
 * icons call click. Views that carry listeners are kept in fields so that unbind can detach them.
 * unbind nulls the activity's fields and may run only once per instance.
 */
package com.draralia.teacher.china.module.infant;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PreviewPhotoActivity_ViewBinding implements Unbinder {
  private PreviewPhotoActivity target;

  private View vpPhotoView;

  private ViewPager.OnPageChangeListener vpPhotoPageChangeListener;

  private View imgSaveView;

  private View imgBackView;

  public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity target) {
    // Views are looked up under the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewPhotoActivity_ViewBinding(final PreviewPhotoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here, and the error message contains the quoted field and method names.
    view = Utils.findRequiredView(source, R.id.vp_photo, "field 'vpPhoto' and method 'pageSelected'");
    target.vpPhoto = Utils.castView(view, R.id.vp_photo, "field 'vpPhoto'", ViewPager.class);
    vpPhotoView = view;
    // Only onPageSelected is forwarded; scroll progress and scroll state changes are ignored.
    vpPhotoPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.pageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(vpPhotoPageChangeListener);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", CustomerTextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_save, "field 'img_save' and method 'click'");
    target.img_save = Utils.castView(view, R.id.img_save, "field 'img_save'", ImageView.class);
    imgSaveView = view;
    // The debounced listener filters rapid repeated taps before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The back icon has no field in the activity; its view is kept only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'click'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewPhotoActivity target = this.target;
    // A second call to unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPhoto = null;
    target.rlTitle = null;
    target.llDesc = null;
    target.textDate = null;
    target.textDesc = null;
    target.img_save = null;

    ((ViewPager) vpPhotoView).removeOnPageChangeListener(vpPhotoPageChangeListener);
    vpPhotoPageChangeListener = null;
    vpPhotoView = null;
    // Listeners are detached as well as references dropped, so the views no longer point back into
    // the activity.
    imgSaveView.setOnClickListener(null);
    imgSaveView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
