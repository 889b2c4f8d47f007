/*
 * Hosts a four-tab screen. A click on a tab row goes through onClick to showFragment, which
 * records the current tag, swaps the matching fragment into the content frame and recolours every
 * tab's icon and label. Fragments are created lazily and kept in a map keyed by tag, so going back
 * to a tab reuses the same instance. The launch intent and later intents can jump to a tab by
 * simulating a click on its row, which needs the row listeners to be bound already. Camera or
 * gallery results are compressed and handed to the pending upload callback held by the fragment
 * behind the last tab.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.fragment.ImgUtil;
import com.draralia.teacher.china.module.teacherdevelop.fragment.MyFurmFragment;
import com.draralia.teacher.china.module.teacherdevelop.fragment.NewCourseCenterFragment;
import com.draralia.teacher.china.module.teacherdevelop.fragment.SwMineModifyFragment;
import com.draralia.teacher.china.module.teacherdevelop.fragment.SwParentCenterHomeFragment;

import java.io.IOException;
import java.util.HashMap;

public class ParentCenterActivity extends BaseActivity {

    private static final String CURRENT_TAB = "currentTab";

    /**
     * Package-private so ParentCenterActivity_ViewBinding in the same package can assign the view
     * fields; they become null again after its unbind.
     */
    FrameLayout contentFrame;
    ImageView imgHome;
    TextView textHome;
    LinearLayout llHome;
    ImageView imgComBook;
    /**
     * These tags are the keys of homePageFragmentMap and also the values that showFragment and
     * refreshTabRes compare against.
     */
    public static final String FRAGMENT_HOME = "homeFragment";
    public static final String FRAGMENT_COM_BOOK = "comBookFragment";
    public static final String FRAGMENT_MOMENT = "momentFragment";
    public static final String FRAGMENT_MORE = "moreFragment";
    /**
     * Starts at the home tag, so initFragment shows the home tab first.
     */
    private String currentFragment = FRAGMENT_HOME;
    /**
     * Lazily filled cache of one fragment per tag, reused by getFragment for both tab switches and
     * onActivityResult.
     */
    private HashMap<String, BaseFragment> homePageFragmentMap = new HashMap<>();
    TextView textMsg;
    TextView textComBook;
    LinearLayout llComBook;
    ImageView imgMoment;
    TextView textMoment;
    LinearLayout llMoment;
    ImageView imgProfile;
    TextView textProfile;
    LinearLayout llProfile;

    /**
     * Colour ints resolved from resources by the binding class; refreshTabRes gives colorSelect to
     * the chosen tab's label and colorNormal to the others.
     */
    int colorSelect;
    int colorNormal;

    public LinearLayout getLlHome() {
        return llHome;
    }

    /**
     * Written from the isBackPoints extra when a fromPoints intent arrives, or through the setter;
     * read back through isBackPoints().
     */
    private boolean isBackPoints = false;

    public boolean isBackPoints() {
        return isBackPoints;
    }

    public void setBackPoints(boolean backPoints) {
        isBackPoints = backPoints;
    }

    /**
     * Applies the same extras routing as bindFinish, for an intent delivered to a running
     * instance; performClick runs the row's bound listener, so the tab switch follows the same
     * path as a real tap.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getBooleanExtra("fromPoints", false)) {
            isBackPoints = intent.getBooleanExtra("isBackPoints", false);
            llComBook.performClick();
        }
        if (intent != null && intent.getBooleanExtra("to_mine", false)) {
            llMoment.performClick();
        }
    }

    /**
     * The home tab is shown first and the extras are checked afterwards, so a requested tab
     * replaces the home fragment that was just committed.
     */
    @Override
    protected void bindFinish() {
        initFragment();
        if (getIntent() != null && getIntent().getBooleanExtra("fromPoints", false)) {
            isBackPoints = getIntent().getBooleanExtra("isBackPoints", false);
            llComBook.performClick();
        }
        if (getIntent() != null && getIntent().getBooleanExtra("to_mine", false)) {
            llMoment.performClick();
        }
    }

    private void initFragment() {
        showFragment(currentFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_center;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only the four tab row ids switch tabs; a click from any other view does nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                showFragment(FRAGMENT_HOME);
                break;
            case R.id.ll_com_book:
                showFragment(FRAGMENT_COM_BOOK);
                break;
            case R.id.ll_moment:
                showFragment(FRAGMENT_MOMENT);
                break;
            case R.id.ll_profile:
                showFragment(FRAGMENT_MORE);
                break;
            default:
                break;
        }
    }

    /**
     * currentFragment is updated even for an unrecognised tag, although in that case nothing is
     * switched or recoloured.
     */
    private void showFragment(String tag) {
        this.currentFragment = tag;

        switch (tag) {
            case FRAGMENT_HOME:
                switchFragment(FRAGMENT_HOME);
                refreshTabRes(FRAGMENT_HOME);
                break;
            case FRAGMENT_COM_BOOK:
                switchFragment(FRAGMENT_COM_BOOK);
                refreshTabRes(FRAGMENT_COM_BOOK);
                break;
            case FRAGMENT_MOMENT:
                switchFragment(FRAGMENT_MOMENT);
                refreshTabRes(FRAGMENT_MOMENT);
                break;
            case FRAGMENT_MORE:
                switchFragment(FRAGMENT_MORE);
                refreshTabRes(FRAGMENT_MORE);
                break;
            default:
        }
    }

    /**
     * Each tab counts as selected only when tag equals its constant. Example: for comBookFragment
     * the course icon gets its choice drawable and colorSelect, and the other three tabs get their
     * unchoice drawables and colorNormal.
     */
    private void refreshTabRes(String tag) {
        imgHome.setImageResource(tag.equals(FRAGMENT_HOME) ? R.drawable.teacher_dev_home_choice : R.drawable.teacher_dev_home_unchoice);
        textHome.setTextColor(tag.equals(FRAGMENT_HOME) ? colorSelect : colorNormal);

        imgComBook.setImageResource(tag.equals(FRAGMENT_COM_BOOK) ? R.drawable.teacher_dev_course_choice : R.drawable.teacher_dev_course_unchoice);
        textComBook.setTextColor(tag.equals(FRAGMENT_COM_BOOK) ? colorSelect : colorNormal);

        imgMoment.setImageResource(tag.equals(FRAGMENT_MOMENT) ? R.drawable.teacher_dev_mine_choice : R.drawable.teacher_dev_mine_unchoice);
        textMoment.setTextColor(tag.equals(FRAGMENT_MOMENT) ? colorSelect : colorNormal);

        imgProfile.setImageResource(tag.equals(FRAGMENT_MORE) ? R.drawable.teacher_dev_furm_choice : R.drawable.teacher_dev_furm_unchoice);
        textProfile.setTextColor(tag.equals(FRAGMENT_MORE) ? colorSelect : colorNormal);
    }

    /**
     * replace removes whatever fragment the content frame held before. commitAllowingStateLoss
     * lets this run after the activity state is saved (for example from onNewIntent) without
     * throwing, but the change may not be restored afterwards. Public callers get the fragment
     * swap without the tab recolouring.
     */
    public void switchFragment(String tag) {
        BaseFragment fragment = getFragment(tag);
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
    }

    /**
     * Creates the fragment on first request and caches it. For an unknown tag the fragment stays
     * null and null is stored under that tag, so switchFragment returns without starting a
     * transaction.
     */
    private BaseFragment getFragment(String tag) {
        BaseFragment fragment = homePageFragmentMap.get(tag);
        if (fragment == null) {
            switch (tag) {
                case FRAGMENT_HOME:
                    fragment = new SwParentCenterHomeFragment();
                    break;
                case FRAGMENT_COM_BOOK:
                    fragment = new NewCourseCenterFragment();
                    break;
                case FRAGMENT_MOMENT:
                    fragment = new SwMineModifyFragment();
                    break;
                case FRAGMENT_MORE:
                    fragment = new MyFurmFragment();
                    break;
                default:
            }
            homePageFragmentMap.put(tag, fragment);
        }
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is a camera shot and 2 is a gallery pick; any result other than RESULT_OK
        // answers null. getFragment(FRAGMENT_MORE) creates a new MyFurmFragment if that tab was
        // never opened, and such a fragment has no pending callback. Every delivery clears
        // uploadMessage so the callback is answered once, and the early returns also skip the
        // super call at the end.
        MyFurmFragment fragment1;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // photo taken with the camera
                case 1:
                    Uri uri = null;
                    try {
                        // If compression throws, uri stays null and the callback receives null.
                        uri = ImgUtil.getCompressUri(act, ImgUtil.imageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The cast holds because getFragment only ever stores a MyFurmFragment under
                    // FRAGMENT_MORE.
                    fragment1 = (MyFurmFragment) getFragment(FRAGMENT_MORE);
                    if (((MyFurmFragment) getFragment(FRAGMENT_MORE)).uploadMessage == null) return;
                    fragment1.uploadMessage.onReceiveValue(uri == null ? null : new Uri[]{uri});
                    fragment1.uploadMessage = null;
                    break;
                // photo picked from the gallery
                case 2:
                    // A gallery result without an intent answers null, as a cancel.
                    if (intent == null) {
                        fragment1 = (MyFurmFragment) getFragment(FRAGMENT_MORE);
                        if (fragment1.uploadMessage != null) {
                            fragment1.uploadMessage.onReceiveValue(null);
                            fragment1.uploadMessage = null;
                        }
                        break;
                    }
                    // Catching Exception covers both IOException from compression and runtime
                    // failures such as a missing data Uri; the callback is then answered with null
                    // so the chooser request still ends.
                    try {
                        Uri data = intent.getData();
                        Uri compressUri = ImgUtil.getCompressUri(act, data);
                        fragment1 = (MyFurmFragment) getFragment(FRAGMENT_MORE);
                        if (((MyFurmFragment) getFragment(FRAGMENT_MORE)).uploadMessage == null)
                            return;
                        fragment1.uploadMessage.onReceiveValue(new Uri[]{compressUri});
                        fragment1.uploadMessage = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment1 = (MyFurmFragment) getFragment(FRAGMENT_MORE);
                        if (fragment1.uploadMessage != null) {
                            fragment1.uploadMessage.onReceiveValue(null);
                            fragment1.uploadMessage = null;
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A cancelled or failed result answers null, ending the page's file request with no
            // files.
            fragment1 = (MyFurmFragment) getFragment(FRAGMENT_MORE);
            if (fragment1.uploadMessage == null) return;
            fragment1.uploadMessage.onReceiveValue(null);
            fragment1.uploadMessage = null;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
