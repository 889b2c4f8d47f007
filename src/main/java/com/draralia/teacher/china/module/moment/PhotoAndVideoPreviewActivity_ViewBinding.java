/*
 * Wires a PhotoAndVideoPreviewActivity to its layout. The constructor finds each required view by
 * id in the source view and stores it in the activity's fields. It also attaches debounced click
 * listeners to five views, and every one of them forwards to the activity's single onClick. This
 * object keeps its own references to those five views only so unbind can detach the listeners
 * later. unbind may run once; a second call throws.
 */
package com.draralia.teacher.china.module.moment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PhotoAndVideoPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    private PhotoAndVideoPreviewActivity target;

    /**
     * Download view, kept here only so unbind can remove its click listener.
     */
    private View view2131298958;

    /**
     * Back view, kept for listener removal in unbind.
     */
    private View view2131297311;

    /**
     * Share view, kept for listener removal in unbind.
     */
    private View view2131297360;

    /**
     * Save view, kept for listener removal in unbind; the activity has no field for it.
     */
    private View view2131297349;

    /**
     * Close view, kept for listener removal in unbind; the activity has no field for it.
     */
    private View view2131297209;

    public PhotoAndVideoPreviewActivity_ViewBinding(PhotoAndVideoPreviewActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing or the view has the wrong type. The quoted
     * description names the field or method in that error.
     */
    public PhotoAndVideoPreviewActivity_ViewBinding(final PhotoAndVideoPreviewActivity target, View source) {
        this.target = target;

        View view;
        target.photoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photoTitle, "field 'photoTitle'", TextView.class);
        target.mPhotoDesc = Utils.findRequiredViewAsType(source, R.id.rl_img_desc, "field 'mPhotoDesc'", RelativeLayout.class);
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mActionBar'", RelativeLayout.class);
        target.mPhotoTitle = Utils.findRequiredViewAsType(source, R.id.tv_img_title, "field 'mPhotoTitle'", TextView.class);
        target.mPhotoDate = Utils.findRequiredViewAsType(source, R.id.tv_img_date, "field 'mPhotoDate'", TextView.class);
        target.mPhotoComments = Utils.findRequiredViewAsType(source, R.id.tv_img_comments, "field 'mPhotoComments'", TextView.class);
        target.photoShowGallery = Utils.findRequiredViewAsType(source, R.id.gvp_gallery, "field 'photoShowGallery'", ViewPager.class);
        // Looked up once and then cast, because the same view both fills a field and gets a
        // listener.
        view = Utils.findRequiredView(source, R.id.text_download, "field 'textDownload' and method 'onClick'");
        target.textDownload = Utils.castView(view, R.id.text_download, "field 'textDownload'", TextView.class);
        view2131298958 = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // reaches onClick once. The clicked view is passed on so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_photoBack, "field 'iv_photoBack' and method 'onClick'");
        target.iv_photoBack = Utils.castView(view, R.id.iv_photoBack, "field 'iv_photoBack'", ImageView.class);
        view2131297311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlPhotoMain = Utils.findRequiredViewAsType(source, R.id.rl_photo_main, "field 'rlPhotoMain'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        view2131297360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Save and close get a click handler but no field, so this binding is the only holder of
        // their reference.
        view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
        view2131297349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        PhotoAndVideoPreviewActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw instead of working on
        // nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoTitle = null;
        target.mPhotoDesc = null;
        target.mActionBar = null;
        target.mPhotoTitle = null;
        target.mPhotoDate = null;
        target.mPhotoComments = null;
        target.photoShowGallery = null;
        target.textDownload = null;
        target.iv_photoBack = null;
        target.rlPhotoMain = null;
        target.ivShare = null;

        // Removing each listener drops the anonymous listener, which captures the activity, from
        // the view.
        view2131298958.setOnClickListener(null);
        view2131298958 = null;
        view2131297311.setOnClickListener(null);
        view2131297311 = null;
        view2131297360.setOnClickListener(null);
        view2131297360 = null;
        view2131297349.setOnClickListener(null);
        view2131297349 = null;
        view2131297209.setOnClickListener(null);
        view2131297209 = null;
    }
}
