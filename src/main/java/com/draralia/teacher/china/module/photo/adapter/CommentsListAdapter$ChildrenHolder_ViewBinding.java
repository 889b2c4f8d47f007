/*
 * Binds the comment text and comment name views of a CommentsListAdapter.ChildrenHolder by id from
 * the item view, and clears them on unbind. The target is dropped first, so a second unbind throws
 * rather than nulling the fields again.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class CommentsListAdapter$ChildrenHolder_ViewBinding implements Unbinder {
    private CommentsListAdapter.ChildrenHolder target;

    @UiThread
    public CommentsListAdapter$ChildrenHolder_ViewBinding(CommentsListAdapter.ChildrenHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the layout has no view with that id and type.
        target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
        target.tv_comment_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tv_comment_name'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentsListAdapter.ChildrenHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_comments = null;
        target.tv_comment_name = null;
    }
}
