/*
 * Butter Knife binding for the upload preview screen. It finds the thumbnail strip, title, delete
 * icon and pager for the activity, and routes clicks on delete, back and done to the activity's
 * onClick. unbind clears those fields and listeners, and throws if it is called again.
 */
package com.draralia.teacher.china.module.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.HorizontalListView;

public class UploadPhotoPreviewActivity_ViewBinding implements Unbinder {
    private UploadPhotoPreviewActivity target;

    private View view2131297033;
    private View view2131297311;
    private View view2131296947;

    @UiThread
    public UploadPhotoPreviewActivity_ViewBinding(UploadPhotoPreviewActivity target) {
        // Passes the decor view, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadPhotoPreviewActivity_ViewBinding(final UploadPhotoPreviewActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.horizon_listview, "field 'mListView'", HorizontalListView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        // The delete icon is both a field and a click target. It is found once untyped, then cast
        // for the field, so the listener goes on that same view.
        view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
        // The cast throws an exception naming the field if the view is not an ImageView.
        target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
        view2131297033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.photoShowGallery = Utils.findRequiredViewAsType(source, R.id.gvp_gallery, "field 'photoShowGallery'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_photoBack, "method 'onClick'");
        view2131297311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_done, "method 'onClick'");
        view2131296947 = view;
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
        UploadPhotoPreviewActivity target = this.target;
        // target is cleared just below, so a second call reaches this check and fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mTitleTv = null;
        target.imgDelete = null;
        target.photoShowGallery = null;
        
        // Detaching each listener drops the views' references back to the activity.
        view2131297033.setOnClickListener(null);
        view2131297033 = null;
        view2131297311.setOnClickListener(null);
        view2131297311 = null;
        view2131296947.setOnClickListener(null);
        view2131296947 = null;
    }
}
