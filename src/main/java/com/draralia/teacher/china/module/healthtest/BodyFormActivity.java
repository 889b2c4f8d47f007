/*
 * Shows a health-project screen titled from a string resource, after reading a body-data parcel
 * and a project id from the launching intent. bindFinish stores both extras and then calls
 * initView.
 */
package com.draralia.teacher.china.module.healthtest;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.HealthProject;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.view.TitleBar;

public class BodyFormActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    private HealthProject.BodyListBean mData;
    private int project_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_body_form;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        mData = (HealthProject.BodyListBean) getIntent().getParcelableExtra("body_data");
        // project_id is -1 when the intent has no "project_id" extra, and mData is null when
        // "body_data" is absent.
        project_id = getIntent().getIntExtra("project_id", -1);
        initView();
    }

    private void initView() {
        title_bar.setTitle(getResources().getString(R.string.text_health_project));
    }


}
