/*
 * Uses the same two-tab switching as EmplyeeAttenanceActivity, but the first tab holds a
 * MyAttendanceRuleFragment and the layout is activity_attenance_rule. initFragment, run from
 * bindFinish, removes any fragment restored into the content container and adds the new first
 * fragment in one transaction. After recreation, only the fresh instance is therefore attached
 * there. setIndexSelected then hides the current fragment and shows or adds the chosen one, with
 * mIndex recording which is visible.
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

import java.util.List;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.attendance.fragment.MyAttendanceRuleFragment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.purchase.manage.fragment.PurchaseHasApproveFragment;
import com.draralia.teacher.china.view.TitleBar;

public class MyAttendanceRuleActivity extends BaseActivity {

    TitleBar title_bar;
    TextView label01;
    TextView label02;

    /**
     * Starts at 0 to match fragment1 being added in initFragment; setIndexSelected compares
     * against it.
     */
    private int mIndex = 0;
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
        Fragment fragment1= new MyAttendanceRuleFragment();
        Fragment fragment2= new PurchaseHasApproveFragment();
        mFragments = new Fragment[]{fragment1, fragment2};
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments restored into the container on recreation are removed so only the new ones show.
        List<Fragment> restoredFragments = fragmentManager.getFragments();
        // Example: after a rotation, the restored first-tab fragment reports getId() ==
        // R.id.content, so it is removed before fragment1 is added. Fragments in other containers
        // are left alone.
        if (restoredFragments != null) {
            for (Fragment restored : restoredFragments) {
                if (restored != null && restored.getId() == R.id.content) {
                    transaction.remove(restored);
                }
            }
        }
        transaction.add(R.id.content, fragment1)
                .commit();
        // Returns without a transaction because mIndex is still 0.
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
        // Selecting the tab that is already visible is a no-op.
        if (mIndex == index) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //  隐藏当前的fragment，add下一个到Activity中
        transaction.hide(mFragments[mIndex]);
        // A fragment is added only the first time its tab is chosen. After that it is shown again
        // with its state, since hide keeps it attached.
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
        // Fills the package-private view fields, which must be set before onClick touches
        // myAttenance or employeeAttenance.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attenance_rule;
    }
}
