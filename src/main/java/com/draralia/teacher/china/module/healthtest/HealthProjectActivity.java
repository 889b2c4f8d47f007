/*
 * Shows one health test's categories for a class in two swipeable tabs, with a release button
 * under them. bindFinish reads the test record and the class from the launching intent. initView
 * then fills the header and starts the first fetch of /api/physicaltest/{id}/categorys/ for that
 * class. That first fetch fills body_list and sports_list and builds the pager, whose adapter
 * gives those lists, the test id and the class id to the tab fragments. Each onResume fetch
 * instead posts the parsed HealthProject as an event, and tapping the release bar opens a
 * confirmation dialog that can lead to the camera screen.
 */
package com.draralia.teacher.china.module.healthtest;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.HealthProject;
import com.draralia.teacher.china.model.HealthRecord;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.healthtest.fragment.AbilityFragment;
import com.draralia.teacher.china.module.healthtest.fragment.QualityFragment;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.SendHealthtestDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class HealthProjectActivity extends BaseActivity {
    PagerSlidingTabStrip tab_strip;
    ViewPager mViewPager;
    /**
     * Test record passed under the "healthtest" extra; its id forms the request path and
     * project_id, and its title fills the header.
     */
    private HealthRecord.ReportlistBean health_data;
    CustomerTextView tv_health_name;
    TitleBar title_bar;
    LinearLayout linear_release;
    CustomerTextView tv_release;
    /**
     * Class passed under the "currentClass" extra; its id goes to the server as class_id and to
     * every tab fragment.
     */
    private com.draralia.teacher.china.model.Class currentClass;
    /**
     * Filled from the first successful fetch and then given to the fragments in getItem; later
     * fetches do not change these lists.
     */
    private List<HealthProject.BodyListBean> body_list = new ArrayList<>();
    private List<HealthProject.SportsListBean> sports_list = new ArrayList<>();
    /**
     * Set in bindFinish before initView runs, so getItem can read it when the pager asks for
     * pages.
     */
    private int project_id;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Both extras must be present, because initView and the first fetch read health_data and
        // currentClass right away.
        health_data = getIntent().getParcelableExtra("healthtest");
        currentClass = getIntent().getExtras().getParcelable("currentClass");
        project_id = health_data.getId();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_project;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches with init false on every resume, so the result goes out as an event to fragments
        // that already exist instead of rebuilding the pager.
        getProjectDatas(false);
    }

    private void initView() {
        // A missing title leaves the header text as the layout set it.
        if (health_data.getTitle() != null) {
            tv_health_name.setText(health_data.getTitle());
        }
        title_bar.setTitle(getResources().getString(R.string.text_health_project));

        linear_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseHealthProject();
            }
        });
        // The only fetch made with init true, so only this fetch's result fills the lists and
        // builds the pager.
        getProjectDatas(true);

    }

    private void getProjectDatas(boolean init) {
        // With a test id of 42 the path becomes /api/physicaltest/42/categorys/.
        String url = String.format("/api/physicaltest/%1$d/categorys/", health_data.getId());
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("class_id", String.valueOf(currentClass.getId()));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<HealthProject>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String result) {
                super.onFailed(code, msg, result);
                // On failure the dialog is dismissed and nothing else changes, so the lists and
                // the pager keep their current state.
                cancelLoadDialog();
            }

            @Override
            public HealthProject analyseResult(String result) {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(result);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // A response without "status" yields null, which onSuccess ignores. A parsed
                // result is posted as an event here only on the init fetch; later fetches post it
                // in onSuccess.
                if (jsonObject.has("status")) {
                    HealthProject healthProject = JsonUtils.fromJson(result, HealthProject.class);
                    if (init) {
                        postEvent(healthProject);
                    }
                    return healthProject;
                }
                return null;
            }

            @Override
            public void onSuccess(HealthProject content) {
                // Content is null when the response had no "status" key, and then the callback
                // does nothing.
                if (content != null) {
                    if (init) {
                        // Appends to lists that start empty, since only the init fetch reaches
                        // this branch.
                        body_list.addAll(content.getBody_list());
                        sports_list.addAll(content.getSports_list());
                        // Builds the pager only after the lists are filled, so the fragments
                        // created in getItem receive filled lists.
                        initViewPage();
                    } else {
                        // On refetches the fresh result reaches the fragments only through this
                        // event; body_list and sports_list keep the first result.
                        postEvent(content);
                    }
                }
            }
        });
    }

    private void initViewPage() {
        mViewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        tab_strip.setViewPager(mViewPager);
        // getDimension returns pixels as a float, and the cast drops the fraction before the value
        // is passed to the tab strip.
        tab_strip.setTextSize((int) getResources().getDimension(R.dimen.sp16));

    }

    /**
     * Enabled shows the release bar in the theme colour with white text; disabled shows it gray
     * with black text and stops its clicks.
     */
    private void setClickable(boolean isClick) {
        if (isClick) {
            linear_release.setBackgroundColor(getResources().getColor(R.color.theme_color));
            tv_release.setTextColor(getResources().getColor(R.color.white));
        } else {
            linear_release.setBackgroundColor(getResources().getColor(R.color.color_health_release_gray));
            tv_release.setTextColor(getResources().getColor(R.color.black));
        }
        linear_release.setEnabled(isClick);
    }

    class myPagerAdapter extends FragmentPagerAdapter {
        QualityFragment qualityFragment;
        AbilityFragment abilityFragment;

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Tab titles in page order; getCount returns their length, so the pager always has two
         * pages.
         */
        String title[] = {getResources().getString(R.string.text_health_ability), getResources().getString(R.string.text_health_quality)};

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when that page's fragment is not already in
            // the manager. A fragment keeps the lists and ids it was built with; one that the
            // system restores keeps the ids and gets its list from the next HealthProject event.
            switch (position) {
                case 0:
                    // A "Principal" user gets a QualityFragment built from body_list as the first
                    // page; any other user gets an AbilityFragment built from sports_list.
                    // GlobalParams.currentUser must be set before this runs.
                    if (GlobalParams.currentUser.getType().equals("Principal")) {
                        qualityFragment = new QualityFragment(body_list, project_id, currentClass.getId());
                        return qualityFragment;
                    } else {

                        abilityFragment = new AbilityFragment(sports_list, project_id, currentClass.getId());
                        return abilityFragment;
                    }
                case 1:
                    qualityFragment = new QualityFragment(body_list, project_id, currentClass.getId());
                    return qualityFragment;

            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Position is below getCount, so it stays within the two titles.
            return title[position];
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }

    private void releaseHealthProject() {
        // The dialog is built on each tap, so each release attempt gets a fresh dialog.
        SendHealthtestDialog.Builder builder = new SendHealthtestDialog.Builder(act);
        builder.setPositiveButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String data) {
                // The positive button opens CustomCameraActivity and then closes the dialog.
                openActivity(CustomCameraActivity.class);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button only closes the dialog.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


}
