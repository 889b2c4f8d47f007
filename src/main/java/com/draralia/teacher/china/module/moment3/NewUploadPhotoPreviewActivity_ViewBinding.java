/*
 * Binds the preview activity's views to its fields and sends clicks on the delete, done, back and
 * finish views to its single onClick. unbind later undoes all of this. Each lookup is required, so
 * a layout missing one of these ids fails while binding.
 */
package com.draralia.teacher.china.module.moment3;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.HorizontalListView;

@SuppressWarnings("unchecked")
public class NewUploadPhotoPreviewActivity_ViewBinding implements Unbinder {
  private NewUploadPhotoPreviewActivity target;

  /**
   * These references are kept only so unbind can detach their click listeners.
   */
  private View imgDeleteView;
  private View ibDoneView;
  private View photoBackView;
  private View rlFinishView;

  public NewUploadPhotoPreviewActivity_ViewBinding(NewUploadPhotoPreviewActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewUploadPhotoPreviewActivity_ViewBinding(NewUploadPhotoPreviewActivity target,
      View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.horizon_listview, "field 'mListView'", HorizontalListView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    // The Butter Knife debouncing listener drops a click that arrives while an earlier click is
    // still being handled, so a quick double tap on delete removes one photo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.photoShowGallery = Utils.findRequiredViewAsType(source, R.id.gvp_gallery, "field 'photoShowGallery'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ib_done, "field 'ibDone' and method 'onClick'");
    target.ibDone = Utils.castView(view, R.id.ib_done, "field 'ibDone'", ImageButton.class);
    ibDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // Back and finish get no field on the activity, just a click route into onClick.
    view = Utils.findRequiredView(source, R.id.iv_photoBack, "method 'onClick'");
    photoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    rlFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewUploadPhotoPreviewActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTitleTv = null;
    target.imgDelete = null;
    target.photoShowGallery = null;
    target.ibDone = null;
    target.tvNumber = null;

    // Listeners are detached so the views no longer point back to the finished activity.
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    ibDoneView.setOnClickListener(null);
    ibDoneView = null;
    photoBackView.setOnClickListener(null);
    photoBackView = null;
    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
  }
}
