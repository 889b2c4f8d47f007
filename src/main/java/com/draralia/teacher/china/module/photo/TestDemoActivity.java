/*
 * Activity shell on BaseActivity whose layout hook returns a zero resource id.
 */
package com.draralia.teacher.china.module.photo;

import com.draralia.teacher.china.module.base.BaseActivity;

public class TestDemoActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
