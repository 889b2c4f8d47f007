/*
 * Binds PhotoListActivity's title, list and back icon from its layout, and sends back-icon clicks
 * through a debouncing listener to the activity's onClick. After unbind, which may run only once,
 * the activity's bound fields are null.
 */
package com.draralia.teacher.china.module.newmoment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PhotoListActivity_ViewBinding implements Unbinder {
    private PhotoListActivity target;

    /**
     * The back icon, kept so unbind can remove its click listener.
     */
    private View view7f0802a4;

    public PhotoListActivity_ViewBinding(PhotoListActivity target) {
        // Looks views up under the activity's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoListActivity_ViewBinding(final PhotoListActivity target, View source) {
        this.target = target;

        View view;
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", CustomerTextView.class);
        // The list is bound from rv_list; a missing id or a different view type throws during
        // binding.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", IRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_left_icon, "field 'img_left_icon' and method 'onClick'");
        target.img_left_icon = Utils.castView(view, R.id.img_left_icon, "field 'img_left_icon'", ImageView.class);
        view7f0802a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because target is already null.
        PhotoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_title = null;
        target.mRecyclerView = null;
        target.img_left_icon = null;

        view7f0802a4.setOnClickListener(null);
        view7f0802a4 = null;
    }
}
