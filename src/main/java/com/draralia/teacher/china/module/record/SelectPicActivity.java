/*
 * Empty BaseActivity subclass: getLayoutId returns 0 and bindFinish only calls the base version.
 */
package com.draralia.teacher.china.module.record;

import com.draralia.teacher.china.module.base.BaseActivity;

public class SelectPicActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
    }


}
