/*
 * Binds four display views of PhotoFaceRecogActivity, and wires the close icon so that a click on
 * it calls the activity's onClick. The constructor fills the fields and stores the close icon so
 * that unbind can later detach its listener, and unbind fails if it is called a second time.
 */
package com.draralia.teacher.china.module.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PhotoFaceRecogActivity_ViewBinding implements Unbinder {
    private PhotoFaceRecogActivity target;

    private View view2131297209;

    /**
     * Looks views up under the window's decor view, so the content must already be set.
     */
    public PhotoFaceRecogActivity_ViewBinding(PhotoFaceRecogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoFaceRecogActivity_ViewBinding(final PhotoFaceRecogActivity target, View source) {
        this.target = target;

        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.rv_imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_imgs'", RecyclerView.class);
        target.relative_hint = Utils.findRequiredViewAsType(source, R.id.relative_hint, "field 'relative_hint'", RelativeLayout.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", CustomerTextView.class);
        View view;
        // iv_close is bound for clicks only, so the activity has no field for it; the stored
        // reference exists so unbind can remove this listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view2131297209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws IllegalStateException because target was nulled by the first.
        PhotoFaceRecogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.rv_imgs = null;
        target.relative_hint = null;
        target.tv_hint = null;

        // Dropping the listener releases the anonymous listener's hold on the activity.
        view2131297209.setOnClickListener(null);
        view2131297209 = null;
    }
}
