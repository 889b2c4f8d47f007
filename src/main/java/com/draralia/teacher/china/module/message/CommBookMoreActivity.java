/*
 * Sets the title bar text once binding finishes and, when onViewClicked runs, opens
 * CommBookComplaintContentActivity.
 */
package com.draralia.teacher.china.module.message;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.view.TitleBar;

public class CommBookMoreActivity extends BaseActivity {
    TitleBar titleBar;

	@Override
    protected int getLayoutId () {
	    return R.layout.activity_comm_book_more;
    }

    @Override
    protected void bindFinish () {
        super.bindFinish ();
        initView ();
    }

    private void initView(){
        titleBar.setTitle (R.string.comm_book_more);
    }

    public void onViewClicked() {
        openActivity (CommBookComplaintContentActivity.class);
    }
}
