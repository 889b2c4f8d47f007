/*
 * Hosts a four-tab home screen whose content_frame shows one fragment at a time. A tap on a tab
 * row reaches onClick through the generated view binding. showFragment then records the tag,
 * replaces the shown fragment and recolours the four tab icons and labels. Fragments are created
 * on first use and cached in homePageFragmentMap, so each tab keeps reusing one instance. The
 * activity also keeps hq_name, name and avatar from its launch intent behind getters. It sends
 * picked-image results to the pending upload callback of the cached MyFurmFragment.
 */
package com.draralia.teacher.china.module.list_team;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.list_team.fragment.ListTeamHomeFragment;
import com.draralia.teacher.china.module.list_team.fragment.ListTeamMineFragment;
import com.draralia.teacher.china.module.teacherdevelop.fragment.CourseCenterFragment;
import com.draralia.teacher.china.module.teacherdevelop.fragment.ImgUtil;
import com.draralia.teacher.china.module.teacherdevelop.fragment.MyFurmFragment;

import java.util.HashMap;

public class ListTeamHomeActivity extends BaseActivity {

    private static final String CURRENT_TAB = "currentTab";
    /**
     * Both colours are assigned by ListTeamHomeActivity_ViewBinding, from teacher_tab_select and
     * white, before bindFinish shows the first tab.
     */
    int colorSelect, colorNormal;
    FrameLayout contentFrame;
    ImageView imgHome;
    TextView textHome;
    LinearLayout llHome;
    ImageView imgComBook;
    TextView textMsg;
    TextView textComBook;
    LinearLayout llComBook;
    ImageView imgMoment;
    TextView textMoment;
    LinearLayout llMoment;
    ImageView imgProfile;
    TextView textProfile;
    LinearLayout llProfile;

    public LinearLayout getLlHome() {
        return llHome;
    }

    /**
     * Starts at FRAGMENT_HOME, so initFragment opens the home tab first. The later declaration of
     * FRAGMENT_HOME is fine here because it is a compile-time constant.
     */
    private String currentFragment = FRAGMENT_HOME;

    public static final String FRAGMENT_HOME = "homeFragment";
    public static final String FRAGMENT_COM_BOOK = "comBookFragment";
    public static final String FRAGMENT_MOMENT = "momentFragment";
    public static final String FRAGMENT_MORE = "moreFragment";

    /**
     * Cache of tab fragments keyed by tab tag; getFragment fills it on first request for each tag.
     */
    private HashMap<String, BaseFragment> homePageFragmentMap = new HashMap<>();

    //是否去积分页面
    private boolean isBackPoints = false;

    public boolean isBackPoints() {
        return isBackPoints;
    }

    public void setBackPoints(boolean backPoints) {
        isBackPoints = backPoints;
    }

    /**
     * These start as "" but bindFinish overwrites them with getStringExtra, which returns null for
     * a missing extra.
     */
    private String hq_name = "";
    private String name = "";
    private String avatar = "";

    public String getHq_name() {
        return hq_name;
    }

    public void setHq_name(String hq_name) {
        this.hq_name = hq_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_team_home;
    }

    @Override
    protected void bindFinish() {
        // The first tab is shown before the intent extras are read, so these fields still hold ""
        // while that transaction is being set up.
        initFragment();
        hq_name = getIntent().getStringExtra("hq_name");
        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        showFragment(currentFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handler for the four tab rows, attached by the view binding. ll_profile opens FRAGMENT_MORE;
     * the other row ids map to the tag with the matching name.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_com_book:
                showFragment(FRAGMENT_COM_BOOK);
                break;
            case R.id.ll_home:
                showFragment(FRAGMENT_HOME);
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
     * 展示fragment
     */
    private void showFragment(String fragmentTag) {

        // currentFragment is stored even for a tag that matches no case, in which case nothing on
        // screen changes.
        currentFragment = fragmentTag;
        switch (fragmentTag) {

            case FRAGMENT_HOME://首页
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

        }
    }

    /**
     * 底部四个图标的状态
     */
    private void refreshTabRes(String tag) {

        //修改底部颜色
        imgHome.setImageResource(tag.equals(FRAGMENT_HOME) ? R.drawable.teacher_dev_home_choice : R.drawable.list_team_home_unselect);
        // Each tab shows its selected drawable and colour only when tag equals its own constant
        // and the unselected pair otherwise. For FRAGMENT_MOMENT, only imgMoment and textMoment
        // switch to the selected state.
        textHome.setTextColor(tag.equals(FRAGMENT_HOME) ? colorSelect : colorNormal);

        imgComBook.setImageResource(tag.equals(FRAGMENT_COM_BOOK) ? R.drawable.teacher_dev_course_choice : R.drawable.teacher_dev_course_unchoice);
        textComBook.setTextColor(tag.equals(FRAGMENT_COM_BOOK) ? colorSelect : colorNormal);

        imgMoment.setImageResource(tag.equals(FRAGMENT_MOMENT) ? R.drawable.teacher_dev_mine_choice : R.drawable.list_team_mine_unselect);
        textMoment.setTextColor(tag.equals(FRAGMENT_MOMENT) ? colorSelect : colorNormal);

        imgProfile.setImageResource(tag.equals(FRAGMENT_MORE) ? R.drawable.teacher_dev_furm_choice : R.drawable.teacher_dev_furm_unchoice);
        textProfile.setTextColor(tag.equals(FRAGMENT_MORE) ? colorSelect : colorNormal);
    }

    /**
     * 切换fragment显示
     */
    public void switchFragment(String TabTag) {

        BaseFragment fragment = getFragment(TabTag);
        // A tag with no matching fragment makes getFragment return null, and the switch is
        // skipped.
        if (fragment == null) return;
        FragmentManager fm = getSupportFragmentManager();
        // replace removes whatever content_frame held and adds the cached instance.
        // commitAllowingStateLoss lets the switch run even after state has been saved, and accepts
        // that it may be missing after a restore.
        fm.beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();

    }

    /**
     * 根据TabTag，去加载fragment
     */
    private BaseFragment getFragment(String TabTag) {

        // The first call for a tag builds its fragment and caches it; later calls return that same
        // instance. An unknown tag stores null, so it is looked up again each time.
        BaseFragment fragment = homePageFragmentMap.get(TabTag);
        if (fragment == null) {

            switch (TabTag) {
                case FRAGMENT_HOME://首页
                    fragment = new ListTeamHomeFragment();
                    break;
                case FRAGMENT_COM_BOOK://课程中心
                    fragment = new CourseCenterFragment();
                    break;
                case FRAGMENT_MOMENT://我的
                    fragment = new ListTeamMineFragment();
                    break;
                case FRAGMENT_MORE://我的论坛
                    fragment = new MyFurmFragment();
                    break;
            }
            homePageFragmentMap.put(TabTag, fragment);
        }
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only request code 2 is handled. The URI goes to the uploadMessage of the cached
                // MyFurmFragment, the instance the forum tab displays; getFragment creates it if
                // that tab was never shown.
                case 2:
                    if (data != null) {
                        try {
                            Uri photouri = data.getData();
                            // A compression failure jumps to the catch block, which answers the
                            // pending callback with null.
                            photouri = ImgUtil.getCompressUri(act, photouri);
                            MyFurmFragment fragment1 = (MyFurmFragment) getFragment(FRAGMENT_MORE);
                            if (fragment1.uploadMessage == null) {
                                return;
                            }
                            Uri[] uris = new Uri[1];
                            uris[0] = photouri;
                            fragment1.uploadMessage.onReceiveValue(uris);
                            fragment1.uploadMessage = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyFurmFragment fragment3 = (MyFurmFragment) getFragment(FRAGMENT_MORE);
                            if (fragment3.uploadMessage != null) {
                                fragment3.uploadMessage.onReceiveValue(null);
                                fragment3.uploadMessage = null;
                            }
                        }

                    } else {
                        MyFurmFragment fragment4 = (MyFurmFragment) getFragment(FRAGMENT_MORE);
                        if (fragment4.uploadMessage != null) {
                            fragment4.uploadMessage.onReceiveValue(null);
                            fragment4.uploadMessage = null;
                        }
                    }
                    break;
            }
        } else {
            // Any non-OK result, whatever its request code, answers the forum fragment's pending
            // callback with null so the page can try again.
            MyFurmFragment fragment2 = (MyFurmFragment) getFragment(FRAGMENT_MORE);
            if (fragment2.uploadMessage == null) {
                return;
            }
            fragment2.uploadMessage.onReceiveValue(null);
            fragment2.uploadMessage = null;

        }

        // Reached only when no early return fired above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The back press is consumed without calling super, so the back key does not close this
        // screen.
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
