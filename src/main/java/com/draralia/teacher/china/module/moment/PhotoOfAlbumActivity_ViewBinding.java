/*
 * Connects a PhotoOfAlbumActivity to its layout. The constructor finds the title, back button,
 * select-all text, photo grid and pull-to-refresh frame by id and assigns them to the activity's
 * fields. It attaches debounced click listeners to back, select-all, delete and edit, and each one
 * calls the activity's onClick. It also reads a dimension resource into itemDecoration as pixels.
 * The four listened views are held here so unbind can detach them; unbind also clears the
 * activity's view fields and throws if called twice.
 */
package com.draralia.teacher.china.module.moment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PhotoOfAlbumActivity_ViewBinding implements Unbinder {
    private PhotoOfAlbumActivity target;

    private View view2131296381;

    private View view2131297033;

    private View view2131296948;

    private View view2131299768;

    public PhotoOfAlbumActivity_ViewBinding(PhotoOfAlbumActivity target) {
        // Uses the decor view as the search root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoOfAlbumActivity_ViewBinding(final PhotoOfAlbumActivity target, View source) {
        this.target = target;

        View view;
        target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
        // Looked up once and then cast, because the back button both fills a field and gets a
        // listener.
        view = Utils.findRequiredView(source, R.id.b_back, "field 'imgBtnBack' and method 'onClick'");
        target.imgBtnBack = Utils.castView(view, R.id.b_back, "field 'imgBtnBack'", ImageButton.class);
        view2131296381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_func, "field 'textRightFunc' and method 'onClick'");
        target.textRightFunc = Utils.castView(view, R.id.tv_right_func, "field 'textRightFunc'", TextView.class);
        view2131299768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPhotosRV = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mPhotosRV'", RecyclerView.class);
        target.mPullToRefreshFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPullToRefreshFrame'", PtrFrameLayout.class);
        // Delete and edit get listeners but no field in the activity.
        view = Utils.findRequiredView(source, R.id.img_delete, "method 'onClick'");
        view2131297033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_edit, "method 'onClick'");
        view2131296948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        Context context = source.getContext();
        // getDimensionPixelSize rounds to whole pixels, and any nonzero size becomes at least one
        // pixel.
        target.itemDecoration = context.getResources().getDimensionPixelSize(R.dimen.dp2);
    }

    @Override
    public void unbind() {
        PhotoOfAlbumActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mServiceTitle = null;
        target.imgBtnBack = null;
        target.textRightFunc = null;
        target.mPhotosRV = null;
        target.mPullToRefreshFrame = null;

        // Removing each listener drops the anonymous listener, which captures the activity, from
        // the view.
        view2131296381.setOnClickListener(null);
        view2131296381 = null;
        view2131299768.setOnClickListener(null);
        view2131299768 = null;
        view2131297033.setOnClickListener(null);
        view2131297033 = null;
        view2131296948.setOnClickListener(null);
        view2131296948 = null;
    }
}
