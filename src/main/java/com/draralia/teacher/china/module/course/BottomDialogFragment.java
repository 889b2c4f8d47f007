/*
 * Shows a bottom-sheet dialog with two tabs that swap child fragments into a frame, and closes
 * itself when certain course events are posted. A single shared instance comes from getInstance
 * and lives until setDestory clears the static reference, so the chosen tab and the cached
 * fragments carry over between showings. onCreateView sizes the window, shows the current tab and
 * wires the two tab rows. showFragment records the tab, swaps the fragment through switchFragment
 * and getFragment, and toggles the indicator views. The dialog listens on the default EventBus
 * from onCreate until onStop, and registers again in onStart.
 */
package com.draralia.teacher.china.module.course;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.course.TeacherPlanBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.course.fragment.TheacherPlanFragment;
import com.draralia.teacher.china.module.course.fragment.ThemeInfromationFragment;
import com.draralia.teacher.china.module.course.treelist.TreePoint;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 底部对话框
 */
public class BottomDialogFragment extends DialogFragment {
    /**
     * The shared instance returned by getInstance; it stays set until setDestory, so later calls
     * reuse the same dialog and its state.
     */
    private static BottomDialogFragment dialog;
    /**
     * The tab shown when the view is created; it starts on the plan tab and showFragment updates
     * it, so reopening the same instance shows the last chosen tab.
     */
    private  String   currentFragment ="comBookFragment";
    public static final String FRAGMENT_COM_BOOK = "comBookFragment";
    public static final String FRAGMENT_HOME = "homeFragment";
    /**
     * Fragments created per tag, reused on every switch and every view recreation instead of being
     * built again.
     */
    private  HashMap<String, BaseFragment> homePageFragmentMap = new HashMap<>();
    public static BottomDialogFragment getInstance() {
        if (dialog == null) {
            synchronized (BottomDialogFragment.class) {
                if (dialog == null) {
                    dialog = new BottomDialogFragment();
                }
            }
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here as well as in onStart; onStart checks isRegistered because EventBus
        // throws when the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);

        View inflate = inflater.inflate(R.layout.activity_course_detail_pop, container, false);
        Window win = getDialog().getWindow();
        win.setBackgroundDrawableResource(R.color.transparent);
        // 去掉padding
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is the display height less 260 pixels, so a 1920-pixel display gives a
        // 1660-pixel sheet with a strip of the screen left above it.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() - 260;
        win.setAttributes(lp);
        final TextView tvNoPunchCount = inflate.findViewById(R.id.tv_no_punch_count);
        final View viewNoPunch = inflate.findViewById(R.id.view_no_punch);
        LinearLayout ll_no_punch_card=inflate.findViewById(R.id.ll_no_punch);
        final TextView tvPunchedCount = inflate.findViewById(R.id.tv_punched_count);
        final View viewPunched = inflate.findViewById(R.id.view_punched);
        LinearLayout ll_punched_card=inflate.findViewById(R.id.ll_punched);
        FrameLayout contentFrame=inflate.findViewById(R.id.content_frame);
        LinearLayout pop_layout=inflate.findViewById(R.id.pop_layout);
        // Shows whichever tab was chosen last, which is the plan tab on first creation.
        showFragment(currentFragment,viewNoPunch,viewPunched);
        // The selected state of the two count labels mirrors currentFragment: the first label is
        // selected for the home tab, the second for the plan tab.
        tvNoPunchCount.setSelected(FRAGMENT_HOME.equals(currentFragment));
        tvPunchedCount.setSelected(FRAGMENT_COM_BOOK.equals(currentFragment));
        ll_no_punch_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(FRAGMENT_HOME,viewNoPunch,viewPunched);
                tvNoPunchCount.setSelected(true);
                tvPunchedCount.setSelected(false);
            }
        });
        ll_punched_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(FRAGMENT_COM_BOOK,viewNoPunch,viewPunched);
                tvNoPunchCount.setSelected(false);
                tvPunchedCount.setSelected(true);
            }
        });
        return inflate;
    }
    /**
     * An unknown tag still updates currentFragment but changes neither the fragment nor the
     * indicators.
     */
    private void showFragment(String tag,final  View viewNoPunch,final  View viewPunched) {
        currentFragment=tag;

        switch (tag) {
            case FRAGMENT_HOME:
                switchFragment(FRAGMENT_HOME);
                viewNoPunch.setVisibility(View.VISIBLE);
                viewPunched.setVisibility(View.INVISIBLE);
                break;
            case FRAGMENT_COM_BOOK:
                switchFragment(FRAGMENT_COM_BOOK);
                viewNoPunch.setVisibility(View.INVISIBLE);
                viewPunched.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * 切换Fragment
     */
    public void switchFragment(String tag) {
        BaseFragment fragment = getFragment(tag);
        if (fragment == null) {
            return;
        }

        // Replacing rather than adding keeps one fragment in content_frame; allowing state loss
        // means a switch after state has been saved does not throw.
        getChildFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
                .commitAllowingStateLoss();
    }



    /**
     * Creates the fragment for a tag on first request and caches it; an unknown tag caches and
     * returns null, which switchFragment treats as a no-op.
     */
    private BaseFragment getFragment(String tag) {
        BaseFragment fragment = homePageFragmentMap.get(tag);
        if (fragment == null) {
            switch (tag) {
                case FRAGMENT_HOME:
                    fragment=new ThemeInfromationFragment();
                    break;
                case FRAGMENT_COM_BOOK:
                    fragment=new TheacherPlanFragment();
                    break;
            }
            homePageFragmentMap.put(tag, fragment);
        }
        return fragment;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each of the three subscribers closes the dialog on the main thread when its event type is
     * posted, whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialogFragmentDismiss(TreePoint treePoint) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialogTeacherPlanDismiss(TeacherPlanBean.DataBean.CategoryBean.WeeklyNodesBean weeklyNodesBean) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialogTeacherDismiss(TeacherPlanBean.DataBean.CategoryBean.DailyNodesBean.NodesBean nodesBean) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on every stop, so events posted while the dialog is stopped do not dismiss
        // it; onStart registers it again when the dialog is shown again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注销dialog
     */
    public void setDestory() {
        // Drops the shared instance, so the next getInstance builds a fresh dialog with a new tab
        // state and an empty fragment cache.
        dialog = null;
    }

}
