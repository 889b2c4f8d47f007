/*
 * Connects NewAlbumUploadActivity to its layout: it finds the title TextView and the two clickable
 * views under a root view. It sends clicks on both views to the activity's single onClick through
 * debounced listeners. unbind releases everything and may run only once.
 */
package com.draralia.teacher.china.module.moment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class NewAlbumUploadActivity_ViewBinding implements Unbinder {
    private NewAlbumUploadActivity target;
    private View viewUploadPhoto;
    private View viewBack;

    public NewAlbumUploadActivity_ViewBinding(NewAlbumUploadActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public NewAlbumUploadActivity_ViewBinding(final NewAlbumUploadActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field if the view is missing or is not a TextView.
        target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_upload_photo, "method 'onClick'");
        viewUploadPhoto = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewAlbumUploadActivity target = this.target;
        // Setting target to null just below makes any second call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mServiceTitle = null;

        // Removing the listeners drops the anonymous classes' references to the activity, so the
        // views no longer hold it.
        viewUploadPhoto.setOnClickListener(null);
        viewUploadPhoto = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
