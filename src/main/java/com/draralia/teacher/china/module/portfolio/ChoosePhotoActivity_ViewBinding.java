/*
 * Connects the views of the photo-choosing activity's layout to its package-private fields and
 * routes six clickable views to its click method. The constructor looks up each view by resource
 * id and fails if one is missing or of the wrong type, keeping each clickable view in a field.
 * unbind later clears the activity's view fields and those listeners, and may run only once per
 * binding.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ChoosePhotoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings were already released.
     */
    private ChoosePhotoActivity target;

    /**
     * Clickable views are held only so that unbind can detach their listeners.
     */
    private View view2131296338;
    private View view2131297799;
    private View view2131299289;
    private View view2131298707;
    private View view2131299087;
    private View view2131299079;

    @UiThread
    public ChoosePhotoActivity_ViewBinding(ChoosePhotoActivity target) {
        // Binds against the window's decor view, so the whole content layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoosePhotoActivity_ViewBinding(final ChoosePhotoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error message.
        target.mSlidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingUpPanelLayout'", SlidingUpPanelLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        target.mSelectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_selected_photo, "field 'mSelectedRecyclerView'", RecyclerView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_choose_photo, "field 'mTextView'", TextView.class);
        // albumTv and localPhotoTv are both fields and click targets, so each view is found once,
        // cast, and also given a listener.
        view = Utils.findRequiredView(source, R.id.album, "field 'albumTv' and method 'click'");
        target.albumTv = Utils.castView(view, R.id.album, "field 'albumTv'", TextView.class);
        view2131296338 = view;
        // The debouncing listener ignores rapid repeat clicks, then passes the view to click,
        // which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.local_photo, "field 'localPhotoTv' and method 'click'");
        target.localPhotoTv = Utils.castView(view, R.id.local_photo, "field 'localPhotoTv'", TextView.class);
        view2131297799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // These views are only click targets, so no field on the activity is set for them.
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'click'");
        view2131299289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_et, "method 'click'");
        view2131298707 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right_btn, "method 'click'");
        view2131299087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_left_btn, "method 'click'");
        view2131299079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePhotoActivity target = this.target;
        // A second unbind throws instead of failing later on nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the released views be collected; the activity must not use them
        // after this.
        target.mSlidingUpPanelLayout = null;
        target.mViewPager = null;
        target.bottomLayout = null;
        target.mSelectedRecyclerView = null;
        target.mTextView = null;
        target.albumTv = null;
        target.localPhotoTv = null;

        // Listeners are removed so the views no longer hold the activity through target.
        view2131296338.setOnClickListener(null);
        view2131296338 = null;
        view2131297799.setOnClickListener(null);
        view2131297799 = null;
        view2131299289.setOnClickListener(null);
        view2131299289 = null;
        view2131298707.setOnClickListener(null);
        view2131298707 = null;
        view2131299087.setOnClickListener(null);
        view2131299087 = null;
        view2131299079.setOnClickListener(null);
        view2131299079 = null;
    }
}
