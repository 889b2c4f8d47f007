/*
 * Shows one training camp as a header filled from intent extras, above a tab strip over a pager of
 * per-camp fragments. bindFinish builds the tab titles into list and adds the manager tab only
 * when the shared preference "show_study_show" is true. The inner pager adapter reads list.size()
 * to choose between three and four pages, so list must be complete before the adapter is set.
 * Every fragment is created with the "task_id" extra, or -1 when it is missing, and the "status"
 * extra picks one of two badge styles for tv_type.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Html;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment.TrainCampManagerFragment;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment.TrainCampMaterialFragment;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment.TrainCampMissionListFragment;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment.TrainCourseCenterFragment;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.myview.MyIndicatorAdapter3;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class TrainCampDetailActivity extends BaseActivity {


    MagicIndicator indicator;
    NoScrollViewPager viewPager;
    TextView tvTitle;
    TextView tv_type;
    ExpandableTextView expandTextView;
    TextView tvContent;
    TextView num_05;
    TextView num_06;
    private MyIndicatorAdapter3 indicatorAdapter;
    /**
     * Tab titles shown by the indicator. Its size, 3 or 4, is also what myPagerAdapter checks to
     * decide whether to include the manager page.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void bindFinish() {
        super.bindFinish();
        viewPager.setScrollable(false);
        list.add(getResources().getString(R.string.train_camp_course));
        list.add(getResources().getString(R.string.train_camp_material));
        list.add(getResources().getString(R.string.train_camp_mission));
        // Defaults to false, giving three tabs; only a stored true adds the fourth, manager tab.
        boolean show_study_show = SharePrefUtils.getBoolean("show_study_show", false);
        if (show_study_show) {
            list.add(getResources().getString(R.string.train_camp_manager));
        }
        // The indicator adapter gets the same list and pager, and ViewPagerHelper.bind makes the
        // indicator follow the pager's page changes. The pager adapter is set only after list is
        // final, because its getCount depends on list.size().
        indicatorAdapter = new MyIndicatorAdapter3(act, list, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(act);
        commonNavigator.setAdapter(indicatorAdapter);
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
        viewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        tvTitle.setText(getIntent().getStringExtra("name"));
        // train_camp_des and train_camp_date are format strings. The description extra is parsed
        // as HTML before it is inserted, and the date string takes the start and end extras in
        // that order.
        expandTextView.setText(String.format(act.getResources().getString(R.string.train_camp_des), Html.fromHtml(getIntent().getStringExtra("des"))));
        tvContent.setText(String.format(act.getResources().getString(R.string.train_camp_date), getIntent().getStringExtra("start"), getIntent().getStringExtra("end")));
        num_05.setText(getIntent().getStringExtra("course"));
        num_06.setText(getIntent().getStringExtra("mission"));
        // Status 2 and 3 get an outlined badge with their own colour and label
        GradientDrawable myGrad = (GradientDrawable) tv_type.getBackground().mutate();
        // mutate() gives tv_type its own copy of the background, so recolouring it leaves other
        // views that share the drawable unchanged. Any status other than 2 or 3, including the -1
        // default, keeps the badge as the layout defines it.
        int status = getIntent().getIntExtra("status", -1);
        if (status == 2) {
            myGrad.setColor(Color.parseColor("#ffffff"));
            myGrad.setStroke((int) act.getResources().getDimension(R.dimen.dp1), Color.parseColor("#124C54"));
            tv_type.setText(R.string.assessmento_iv_submit);
            tv_type.setTextColor(Color.parseColor("#124C54"));
        } else if (status == 3) {
            myGrad.setColor(Color.parseColor("#ffffff"));
            myGrad.setStroke((int) act.getResources().getDimension(R.dimen.dp1), Color.parseColor("#8c8c8c"));
            tv_type.setText(R.string.repaired_finish);
            tv_type.setTextColor(Color.parseColor("#8c8c8c"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_camp_detail;
    }

    class myPagerAdapter extends FragmentPagerAdapter {
        /**
         * Both title arrays are built when the adapter is constructed: titles has the manager tab
         * as a fourth entry, and titlesNoManager stops at three.
         */
        String[] titles = {getResources().getString(R.string.train_camp_course), getResources().getString(R.string.train_camp_material), getResources().getString(R.string.train_camp_mission), getResources().getString(R.string.train_camp_manager)};
        String[] titlesNoManager = {getResources().getString(R.string.train_camp_course), getResources().getString(R.string.train_camp_material), getResources().getString(R.string.train_camp_mission)};

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (list.size() == 4) {
                if (position == 0) {
                    fragment = new TrainCourseCenterFragment();
                    fragment = TrainCourseCenterFragment.newInstance(getIntent().getIntExtra("task_id", -1));
                } else if (position == 1) {
                    fragment = new TrainCampMaterialFragment();
                    fragment = TrainCampMaterialFragment.newInstance(getIntent().getIntExtra("task_id", -1));
                } else if (position == 2) {
                    fragment = new TrainCampMissionListFragment();
                    fragment = TrainCampMissionListFragment.newInstance(getIntent().getIntExtra("task_id", -1));
                } else if (position == 3) {
                    fragment = TrainCampManagerFragment.newInstance(getIntent().getIntExtra("task_id", -1));
                }
            } else {
                if (position == 0) {
                    fragment = new TrainCourseCenterFragment();
                    fragment = TrainCourseCenterFragment.newInstance(getIntent().getIntExtra("task_id", -1));
                } else if (position == 1) {
                    fragment = new TrainCampMaterialFragment();
                    fragment = TrainCampMaterialFragment.newInstance(getIntent().getIntExtra("task_id", -1));
                } else if (position == 2) {
                    fragment = new TrainCampMissionListFragment();
                    fragment = TrainCampMissionListFragment.newInstance(getIntent().getIntExtra("task_id", -1));
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count mirrors the tab list: a list.size() of 4 gives titles.length, which
            // is 4, and any other size gives 3.
            if (list.size() == 4) {
                return titles.length;
            } else {
                return titlesNoManager.length;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from these arrays rather than from list, so the arrays must stay in the
            // same order as the fragments in getItem.
            if (list.size() == 4) {
                return titles[position];
            } else {
                return titlesNoManager[position];
            }
        }
    }
}
