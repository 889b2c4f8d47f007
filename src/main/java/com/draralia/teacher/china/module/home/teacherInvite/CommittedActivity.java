/*
 * Shows the account created by a submitted school application: the phone number (sent as the
 * "name" extra) and the password from AddSchoolActivity are formatted into two labels.
 */
package com.draralia.teacher.china.module.home.teacherInvite;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;

public class CommittedActivity extends BaseActivity {

    CommonTitleBar titleLayout;
    AppCompatTextView tvUser;
    AppCompatTextView tvPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_committed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind sets the three view fields through CommittedActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        tvUser.setText(getString(R.string.txt_committed_user, getIntent().getStringExtra("name")));
        tvPassword.setText(getString(R.string.txt_committed_password, getIntent().getStringExtra("password")));
    }
}
