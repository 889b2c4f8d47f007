/*
 * Shows one training camp's header (name, description, dates, status badge, done and remaining
 * counts) built from the launching Intent's extras, and switches between two mission-list
 * fragments. Tapping a tab calls showFragment, which records currentFragment, puts the chosen
 * fragment into content_frame and recolors the two count labels. Fragments are created on first
 * use per key and cached in homePageFragmentMap. The send button opens AddMissionActivity for this
 * camp, and a TrainCampMissionFinishEvent replaces both counts.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment.TrainCampMissionFinishFragment;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment.TrainCampMissionUnFinishFragment;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.myview.TrainCampMissionFinishEvent;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainCampMissionActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_no_punch_count)
    TextView tvNoPunchCount;
    @BindView(R.id.tv_punched_count)
    TextView tvPunchedCount;
    @BindView(R.id.expand_txt_view)
    ExpandableTextView expandTextView;
    @BindView(R.id.label01)
    TextView label01;
    @BindView(R.id.label02)
    TextView label02;
    @BindView(R.id.num_05)
    TextView num_05;
    @BindView(R.id.num_06)
    TextView num_06;
    @BindView(R.id.ll_no_punch)
    LinearLayout llNoPunch;
    @BindView(R.id.ll_punched)
    LinearLayout llPunched;
    @BindView(R.id.tv_type)
    TextView tv_type;

    public static final String FRAGMENT_HOME = "homeFragment";
    public static final String FRAGMENT_COM_BOOK = "comBookFragment";
    /**
     * Starting at FRAGMENT_HOME makes initFragment show the finished-missions fragment first.
     */
    private String currentFragment = FRAGMENT_HOME;

    /**
     * Caches one fragment per key, so switching tabs reuses the existing instance.
     */
    private HashMap<String, BaseFragment> homePageFragmentMap = new HashMap<>();
    int colorSelect = 0;
    int colorNormal = 0;
    @OnClick(value = {R.id.ll_punched, R.id.ll_no_punch, R.id.iv_send})
    void onClick(View view) {
        switch (view.getId()) {
            // label01 goes with the FRAGMENT_HOME tab and label02 with FRAGMENT_COM_BOOK; each
            // click leaves only one of them visible.
            case R.id.ll_punched:
                showFragment(FRAGMENT_HOME);
                label01.setVisibility(View.VISIBLE);
                label02.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_no_punch:
                showFragment(FRAGMENT_COM_BOOK);
                label01.setVisibility(View.INVISIBLE);
                label02.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_send:
                // Passes on this screen's task_id (-1 if absent) and sends its "name" extra under
                // the key "title".
                Intent intent = new Intent(act, AddMissionActivity.class);
                intent.putExtra("task_id",getIntent().getIntExtra("task_id",-1));
                intent.putExtra("title",getIntent().getStringExtra("name"));
                act.startActivity(intent);
            default:
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_camp_mission;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        tvTitle.setText(getIntent().getStringExtra("name"));

        // The description extra is parsed as HTML before it is formatted into the string resource.
        expandTextView.setText(String.format(act.getResources().getString(R.string.train_camp_des), Html.fromHtml(getIntent().getStringExtra("des"))));

        tvContent.setText(String.format(act.getResources().getString(R.string.train_camp_date),
                getIntent().getStringExtra("start"),getIntent().getStringExtra("end")));

        // Remaining = all_num - finish_num, for example 10 - 4 = 6.
        tvNoPunchCount.setText(String.format(getResources().getString(R.string.family_task_no_punch_count),
                getIntent().getIntExtra("all_num",-1)-getIntent().getIntExtra("finish_num",-1)));

        tvPunchedCount.setText(String.format(getResources().getString(R.string.family_task_punched_count),
                getIntent().getIntExtra("finish_num",-1)));

        // mutate() keeps the color and stroke changes on this view's own drawable, so other views
        // sharing that background are not affected.
        GradientDrawable background = (GradientDrawable) tv_type.getBackground().mutate();
        int status = getIntent().getIntExtra("status", -1);
        // Status 0 gets the uncomplete text and status 1 the completed text; any other value
        // leaves the badge as the layout defines it.
        if (status ==0){
            background.setColor(Color.parseColor("#ffffff"));
            background.setStroke((int)act.getResources().getDimension(R.dimen.dp1), Color.parseColor("#124C54"));
            tv_type.setText(R.string.text_health_uncomplete);
            tv_type.setTextColor(Color.parseColor("#124C54"));
        }else if (status ==1){
            background.setColor(Color.parseColor("#ffffff"));
            background.setStroke((int)act.getResources().getDimension(R.dimen.dp1), Color.parseColor("#8c8c8c"));
            tv_type.setText(R.string.text_health_completed);
            tv_type.setTextColor(Color.parseColor("#8c8c8c"));
        }
        initFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataRefresh(TrainCampMissionFinishEvent eventBus) {

        // Event counts overwrite the values first taken from the Intent.
        tvNoPunchCount.setText(String.format(getResources().getString(R.string.family_task_no_punch_count), eventBus.getUnFinish()));

        tvPunchedCount.setText(String.format(getResources().getString(R.string.family_task_punched_count), eventBus.getFinish()));
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the onClick handler to this activity.
        ButterKnife.bind(this);
    }
    private void initFragment() {
        showFragment(currentFragment);
    }

    private void showFragment(String fragmentName) {
        currentFragment = fragmentName;
        // An unknown name only updates currentFragment and changes nothing on screen.
        switch (fragmentName) {
            case FRAGMENT_HOME: {
                switchFragment(FRAGMENT_HOME);
                //刷新导航栏样式
                refreshTabRes(FRAGMENT_HOME);
                break;
            }
            case FRAGMENT_COM_BOOK: {
                switchFragment(FRAGMENT_COM_BOOK);
                refreshTabRes(FRAGMENT_COM_BOOK);
                break;
            }
            default:
                break;
        }
    }

    private void refreshTabRes(String fragmentName) {
        tvPunchedCount.setTextColor(fragmentName.equals(FRAGMENT_HOME) ? colorSelect : colorNormal);
        tvNoPunchCount.setTextColor(fragmentName.equals(FRAGMENT_COM_BOOK) ? colorSelect : colorNormal);
    }
    public void switchFragment(String type) {
        BaseFragment fragment = getFragment(type);
        // getFragment gives null for an unknown type, and then nothing is replaced.
        if (fragment == null) return;
        // replace leaves exactly one fragment in content_frame; commitAllowingStateLoss lets the
        // switch go through even after state is saved, though such a change may be lost on
        // restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
    }

    private BaseFragment getFragment(String type) {
        BaseFragment baseFragment = homePageFragmentMap.get(type);
        if (baseFragment == null) {
            switch (type) {
                case FRAGMENT_HOME:
                    // Both fragments get the task_id and trainCampId extras, each -1 when absent.
                    baseFragment = TrainCampMissionFinishFragment.newInstance(getIntent().getIntExtra("task_id",-1),getIntent().getIntExtra("trainCampId",-1));
                    break;
                case FRAGMENT_COM_BOOK:
                    baseFragment = TrainCampMissionUnFinishFragment.newInstance(getIntent().getIntExtra("task_id",-1),getIntent().getIntExtra("trainCampId",-1));
                    break;
                default:
                    break;
            }
            // For an unknown type null is stored, so a later lookup finds nothing and tries again.
            homePageFragmentMap.put(type, baseFragment);
        }
        return baseFragment;
    }
}
