/*
 * Shows a tappable list of complaint reasons read from a string-array resource, and opens the
 * complaint input screen for the chosen reason. bindFinish fills the list and creates the adapter
 * before attaching the click listener, because the listener is set on the adapter that initView
 * creates.
 */
package com.draralia.teacher.china.module.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.ComplaintContentAdapter;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 沟通簿 - 投诉内容选择
 */
public class CommBookComplaintContentActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_complaint_content)
    RecyclerView rvComplaintContent;

    private ComplaintContentAdapter complaintContentAdapter;
    private List<String> contentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_book_complaint_content;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initListener();
    }

    private void initView() {
        titleBar.setTitle(R.string.comm_book_complaint);
        String[] content = getResources().getStringArray(R.array.complaint_content);
        // Copies the resource array into the list the adapter displays; the order in the resource
        // fixes each item's position.
        Collections.addAll(contentList, content);

        complaintContentAdapter = new ComplaintContentAdapter(R.layout.item_complaint_content, contentList);
        rvComplaintContent.setLayoutManager(new LinearLayoutManager(this));
        rvComplaintContent.setAdapter(complaintContentAdapter);
    }

    private void initListener() {
        complaintContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Positions are 0-based but the code passed on is 1-based: the first reason sends
                // 1 and the sixth sends 6, which the input screen turns into 100.
                bundle.putInt("content", position + 1);
                openActivity(CommBookComplaintInputActivity.class, bundle);
            }
        });
    }
}
