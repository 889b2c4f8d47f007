/*
 * Shows two tabs in one container: a MyAttendanceFragment and a PurchaseHasApproveFragment,
 * switched by taps on rl_01 and rl_02. initFragment creates both fragments once binding has
 * finished and adds the first at once. setIndexSelected hides the current fragment and shows the
 * chosen one, adding it on first use, and records it in mIndex. onClick also swaps the two tab
 * labels between the darker and lighter text colours.
 */
package com.draralia.teacher.china.module.attendance.locationattendance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.attendance.fragment.MyAttendanceFragment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.purchase.manage.fragment.PurchaseHasApproveFragment;
import com.draralia.teacher.china.view.TitleBar;

public class EmplyeeAttenanceActivity extends BaseActivity {

    /**
     * Package-private so the binding class can assign them. They are null until ButterKnife.bind
     * runs and again after unbind.
     */
    TitleBar title_bar;
    TextView label01;
    TextView label02;

    /**
     * Index into mFragments of the visible fragment. It starts at 0 because fragment1 is added
     * first.
     */
    private int mIndex = 0;
    /**
     * Empty until initFragment runs, so setIndexSelected must not be called before it.
     */
    private Fragment[] mFragments = new Fragment[0];
    TextView myAttenance;
    TextView employeeAttenance;
    RelativeLayout rl01;
    RelativeLayout rl02;
    FrameLayout content;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initFragment();
    }

    private void initFragment() {
        Fragment fragment1= new MyAttendanceFragment();
        Fragment fragment2= new PurchaseHasApproveFragment();
        mFragments = new Fragment[]{fragment1, fragment2};
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, fragment1)
                .commit();
        // Returns at once because mIndex is already 0; fragment1 stays visible from the add above.
        setIndexSelected(0);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_01:
                setIndexSelected(0);
                myAttenance.setTextColor(getResources().getColor(R.color.color_262626));
                employeeAttenance.setTextColor(getResources().getColor(R.color.color_595959));
                break;
            case R.id.rl_02:
                setIndexSelected(1);
                myAttenance.setTextColor(getResources().getColor(R.color.color_595959));
                employeeAttenance.setTextColor(getResources().getColor(R.color.color_262626));
                break;
            default:
                break;
        }
    }

    private void setIndexSelected(int index) {
        // Re-tapping the current tab does nothing, so no empty transaction is committed.
        if (mIndex == index) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //  隐藏当前的fragment，add下一个到Activity中
        transaction.hide(mFragments[mIndex]);
        // Example: the first tap on rl_02 hides fragment 0 and adds fragment 1 to content. A later
        // tap back shows fragment 0 without re-adding it, and both fragments keep their state.
        if (!mFragments[index].isAdded()) {

            transaction.add(R.id.content, mFragments[index]).show(mFragments[index]);

        } else {

            transaction.show(mFragments[index]);
        }
        transaction.commit();
        //  把当前显示的fragment记录，下次来判断.
        mIndex = index;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_attenance;
    }
}
