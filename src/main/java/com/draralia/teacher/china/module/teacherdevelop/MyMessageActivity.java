/*
 * Shows the user's messages from a paged server endpoint with pull-to-refresh and load-more. The
 * current page lives in page: refresh resets it to 1, load-more raises it before the request, and
 * a failure steps it back. onResume drops the adapter and reloads page 1, so each return to the
 * screen rebuilds the list. showData() replaces the list on page 1 and appends on later pages.
 * Tapping an item opens MessageToHomeWorkLookActivity with extras that depend on the message kind.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.MessageBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.MessageAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity {

    RecyclerView rvList;
    TitleBar titleBar;
    TwinklingRefreshLayout refreshLayout;
    private MessageAdapter lessonListAdapter;
    private List<MessageBean.DataBean> detailList = new ArrayList<>();
    /**
     * Pages are counted from 1; page_size is sent as "size" and stays at 10.
     */
    private int page = 1;
    private int page_size = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }


    protected void bindFinish() {
        super.bindFinish();
        // Only refresh and load-more are wired here; the first load comes from onResume.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request; onFailed lowers it again, so the next
                // load-more asks for the same page.
                page = page + 1;
                getDataList();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the adapter makes the next showData() build a new adapter with its click
        // listener and attach it to rvList.
        lessonListAdapter = null;
        page = 1;
        getDataList();
    }

    private void getDataList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Both numbers are sent as strings, for example page 2 and size 10 become "2" and "10".
        params.put("page", page + "");
        params.put("size", page_size + "");
        HttpManager.get("/api/staffdevelopment/my_training/my_news/", params, act, new HttpManager.OnResponse<MessageBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public MessageBean analyseResult(String result) {
                return JsonUtils.fromJson(result, MessageBean.class);
            }

            @Override
            public void onSuccess(MessageBean response) {
                if (response != null) {
                    showData(response);
                }
            }

            @Override
            public void onFailed(int code, String e, String s) {
                super.onFailed(code, e, s);
                // Example: load-more moves page from 2 to 3, the request fails, and page returns
                // to 2; a failure on page 1 leaves it at 1.
                if (page > 1) page--;
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Both indicators are finished whichever gesture started the request.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });

    }

    private void showData(MessageBean response) {
        // Page 1 replaces the list and later pages append, so after two full pages of 10 the list
        // holds 20 items.
        if (page == 1) {
            detailList.clear();
        }
        List<MessageBean.DataBean> course_list = response.getData();
        if (course_list != null) {
            detailList.addAll(course_list);
        }
        if (lessonListAdapter == null) {
            lessonListAdapter = new MessageAdapter(R.layout.my_message_list_item, detailList, MyMessageActivity.this);
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MessageBean.DataBean messageDetail = (MessageBean.DataBean) adapter.getItem(position);
                    // Kind 1 sends the lesson id and the course name; kind 3 sends the course id
                    // under "lesson_id" and the name under "name". kind is always passed as a
                    // string, and other kinds do nothing.
                    if (messageDetail.getKind() == 1) {
                        Intent intent = new Intent(MyMessageActivity.this, MessageToHomeWorkLookActivity.class);
                        intent.putExtra("lesson_id", messageDetail.getLesson_id());
                        intent.putExtra("kind", messageDetail.getKind() + "");
                        intent.putExtra("course_name", messageDetail.getCourse_name());
                        startActivity(intent);
                    } else if (messageDetail.getKind() == 3) {
                        Intent intent = new Intent(MyMessageActivity.this, MessageToHomeWorkLookActivity.class);
                        intent.putExtra("name", messageDetail.getCourse_name());
                        intent.putExtra("lesson_id", messageDetail.getCourse_id());
                        intent.putExtra("kind", messageDetail.getKind() + "");
                        startActivity(intent);
                    }
                }
            });


            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }

        // The empty view is only set for a first page with no items; an empty later page leaves
        // the items already shown.
        if (page == 1) {
            if (detailList != null && detailList.isEmpty()) {
                lessonListAdapter.setEmptyView(getEmptyView());
                lessonListAdapter.notifyDataSetChanged();
            }
        }


    }

    private View getEmptyView() {
        // Reuses layout_empty_school but replaces the tv_empty text with the no_result_history
        // string.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty);
        textView.setText(getResources().getString(R.string.no_result_history));
        return view;
    }

}
