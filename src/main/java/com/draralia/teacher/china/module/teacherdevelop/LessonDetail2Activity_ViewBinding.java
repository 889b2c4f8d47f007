/*
 * Binds the lesson player screen's views into the fields of a LessonDetail2Activity and wires its
 * click handlers, using ButterKnife's Unbinder contract. The constructor looks up every view by
 * resource id under a source view, casts it to the field's type and stores it on the activity. The
 * share icon, the add-study text and the collection icon all forward clicks to the single
 * target.click method. unbind later nulls every field and detaches those three listeners, so it
 * must run once, after the constructor and no more than once.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.teacherdevelop.jcvideoplayerlib.MyJzvdstd;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.draralia.teacher.china.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LessonDetail2Activity_ViewBinding implements Unbinder {
    /**
     * Activity being filled in; set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private LessonDetail2Activity target;

    /**
     * Clickable views kept here only so unbind can detach their listeners; the other bound views
     * need no such reference.
     */
    private View shareIvView;
    private View addStudyTvView;
    private View collectionView;

    public LessonDetail2Activity_ViewBinding(LessonDetail2Activity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: if an id is absent from the source view, ButterKnife throws, using
     * the quoted field description in its message.
     */
    public LessonDetail2Activity_ViewBinding(final LessonDetail2Activity target, View source) {
        this.target = target;

        View view;
        // For click targets the view is fetched untyped first, then cast for the field, because
        // the same view object also receives the listener and is saved for unbind.
        view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'click'");
        target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
        shareIvView = view;
        // ButterKnife's debouncing listener drops repeat clicks arriving before the previous one
        // finished dispatching; click receives the clicked view and has to tell the three sources
        // apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        target.tvYsName = Utils.findRequiredViewAsType(source, R.id.tv_ys_name, "field 'tvYsName'", TextView.class);
        target.icPause = Utils.findRequiredViewAsType(source, R.id.ic_pause, "field 'icPause'", ImageView.class);
        target.icPlay = Utils.findRequiredViewAsType(source, R.id.ic_play, "field 'icPlay'", ImageView.class);
        target.preInfo = Utils.findRequiredViewAsType(source, R.id.pre_info, "field 'preInfo'", RelativeLayout.class);
        target.preCurrent = Utils.findRequiredViewAsType(source, R.id.pre_current, "field 'preCurrent'", TextView.class);
        target.preBottomSeekProgress = Utils.findRequiredViewAsType(source, R.id.pre_bottom_seek_progress, "field 'preBottomSeekProgress'", SeekBar.class);
        target.preTotal = Utils.findRequiredViewAsType(source, R.id.pre_total, "field 'preTotal'", TextView.class);
        target.clarity = Utils.findRequiredViewAsType(source, R.id.clarity, "field 'clarity'", TextView.class);
        target.preFullscreen = Utils.findRequiredViewAsType(source, R.id.pre_fullscreen, "field 'preFullscreen'", ImageView.class);
        target.preLayoutBottom = Utils.findRequiredViewAsType(source, R.id.pre_layout_bottom, "field 'preLayoutBottom'", LinearLayout.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        // Two players are bound, a MyJzvdstd and a platform VideoView, under different ids; each
        // cast must match the layout's actual class or binding throws.
        target.videoController1 = Utils.findRequiredViewAsType(source, R.id.videoController1, "field 'videoController1'", MyJzvdstd.class);
        target.videoController = Utils.findRequiredViewAsType(source, R.id.videoController, "field 'videoController'", VideoView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
        target.tvStudyCount = Utils.findRequiredViewAsType(source, R.id.tv_study_count, "field 'tvStudyCount'", TextView.class);
        target.llDescription = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
        // The dividers are bound as plain View, so no cast is made and any view type at those ids
        // is accepted.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
        target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
        target.rlGray = Utils.findRequiredViewAsType(source, R.id.rl_gray, "field 'rlGray'", RelativeLayout.class);
        target.rlGray2 = Utils.findRequiredViewAsType(source, R.id.rl_gray2, "field 'rlGray2'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
        target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
        target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
        target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
        target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
        target.videoLl = Utils.findRequiredViewAsType(source, R.id.video_ll, "field 'videoLl'", RelativeLayout.class);
        // Second of the three views routed to click, wired the same way as the share icon.
        view = Utils.findRequiredView(source, R.id.add_study_tv, "field 'addStudyTv' and method 'click'");
        target.addStudyTv = Utils.castView(view, R.id.add_study_tv, "field 'addStudyTv'", TextView.class);
        addStudyTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // Third and last click source, bound after the title bar so all three listener views exist
        // before the constructor returns.
        view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'click'");
        target.collection = Utils.castView(view, R.id.collection, "field 'collection'", ImageView.class);
        collectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LessonDetail2Activity target = this.target;
        // Reading into a local and clearing the field first makes a repeated unbind throw instead
        // of touching nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to views, so none can be used after
        // this point without rebinding.
        target.shareIv = null;
        target.tvCourseName = null;
        target.tvYsName = null;
        target.icPause = null;
        target.icPlay = null;
        target.preInfo = null;
        target.preCurrent = null;
        target.preBottomSeekProgress = null;
        target.preTotal = null;
        target.clarity = null;
        target.preFullscreen = null;
        target.preLayoutBottom = null;
        target.tvDescription = null;
        target.videoController1 = null;
        target.videoController = null;
        target.ivCover = null;
        target.tvTitle = null;
        target.tvPersonCount = null;
        target.tvStudyCount = null;
        target.llDescription = null;
        target.divider = null;
        target.indicator = null;
        target.divider1 = null;
        target.viewPager = null;
        target.tvButton = null;
        target.rlGray = null;
        target.rlGray2 = null;
        target.tvName = null;
        target.tvLook = null;
        target.tv_buy = null;
        target.linear_photo_list_upload = null;
        target.imgPhotoListUploadAnim = null;
        target.textUploadCurrent = null;
        target.textUploadAll = null;
        target.videoLl = null;
        target.addStudyTv = null;
        target.titleBar = null;
        target.collection = null;

        // Listeners are cleared because each anonymous listener captures the activity; leaving
        // them would keep it reachable from the views.
        shareIvView.setOnClickListener(null);
        shareIvView = null;
        addStudyTvView.setOnClickListener(null);
        addStudyTvView = null;
        collectionView.setOnClickListener(null);
        collectionView = null;
    }
}
