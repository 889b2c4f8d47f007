/*
 * Binds PhotoActivity's pager and title label from the layout through ButterKnife and routes taps
 * on the back icon to its onClick. unbind clears the fields and the listener, and throws if it is
 * called a second time.
 */
package com.draralia.teacher.china.module.instruction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PhotoActivity_ViewBinding implements Unbinder {

    private PhotoActivity target;

    private View ivPhotoBackView;

    @UiThread
    public PhotoActivity_ViewBinding(PhotoActivity target) {
        // Uses the decor view as the lookup root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.photoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photoTitle, "field 'photoTitle'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_photoBack, "method 'onClick'");
        ivPhotoBackView = view;
        // Debounced, so a repeat tap right after the first is ignored instead of calling finish
        // again.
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
        PhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.photoTitle = null;

        ivPhotoBackView.setOnClickListener(null);
        ivPhotoBackView = null;
    }
}
