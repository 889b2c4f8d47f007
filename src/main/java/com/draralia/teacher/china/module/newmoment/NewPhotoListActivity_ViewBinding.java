/*
 * Wires NewPhotoListActivity's views into its fields and routes taps on seven views to its
 * onClick, then undoes both in unbind. The constructor resolves each field by id from the source
 * view and fails fast if a required view is missing or has the wrong type. The CLICKS array drives
 * both attaching and detaching the listeners, so the two loops stay in step. A binding is
 * one-shot: unbind may be called only once.
 */
package com.draralia.teacher.china.module.newmoment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

/**
 * Binds the views of NewPhotoListActivity and sends clicks on the back icon, upload, tag, delete
 * and the all/teacher/parent tabs to onClick.
 */
public class NewPhotoListActivity_ViewBinding implements Unbinder {
    /**
     * Taps on these ids go to onClick. Adding an id here both attaches its listener in the
     * constructor and clears it in unbind, and each id must exist in the layout or
     * findRequiredView throws.
     */
    private static final int[] CLICKS = {R.id.img_left_icon, R.id.iv_upload, R.id.tv_biaoji, R.id.tv_delete,
            R.id.tv_all, R.id.tv_parent, R.id.tv_teacher};

    private NewPhotoListActivity target;

    /**
     * Kept so unbind can find the same views again to remove their listeners.
     */
    private View source;

    public NewPhotoListActivity_ViewBinding(NewPhotoListActivity target) {
        // For an activity, the decor view is the root that contains the whole layout.
        this(target, target.getWindow().getDecorView());
    }

    public NewPhotoListActivity_ViewBinding(final NewPhotoListActivity target, View source) {
        this.target = target;
        this.source = source;

        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", CustomerTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", IRecyclerView.class);
        target.img_left_icon = Utils.findRequiredViewAsType(source, R.id.img_left_icon, "field 'img_left_icon'", ImageView.class);
        target.tvBiaoji = Utils.findRequiredViewAsType(source, R.id.tv_biaoji, "field 'tvBiaoji'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.tvParent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'tvParent'", TextView.class);
        target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
        for (int id : CLICKS) {
            // ButterKnife's debouncing listener ignores further taps until the main thread has
            // moved past the current one, so a quick double tap reaches onClick once.
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        NewPhotoListActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_title = null;
        target.mRecyclerView = null;
        target.img_left_icon = null;
        target.tvBiaoji = null;
        target.tvDelete = null;
        target.tvAll = null;
        target.tvParent = null;
        target.tvTeacher = null;
        for (int id : CLICKS) {
            // Listeners are removed from the views themselves because each anonymous listener
            // captures the activity.
            source.findViewById(id).setOnClickListener(null);
        }
        source = null;
    }
}
