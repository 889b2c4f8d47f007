/*
 * Activity that only supplies activity_total_record as its layout to BaseActivity, adding no other
 * behaviour.
 */
package com.draralia.teacher.china.module.photo;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;

public class TotalRecordActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_total_record;
    }
}
