/*
 * Shows a paged, pull-to-refresh list of announcement events fetched from the server, and opens
 * the comments screen for a tapped item. The adapter is built around mEventLis, which is cleared
 * and appended in place, so each change is reported to the adapter through notify calls sized by
 * preListSize. Loads start from onResume, from a swipe refresh, or from scrolling to the bottom
 * while the last response reported another page. Each load goes through getEventDataFromServer,
 * whose callbacks adjust currentPage and the list.
 */
package com.draralia.teacher.china.module.announcement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.announcement.adapter.AnnounceCommonAdapter;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.MomentCommentsActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnnounceCommonActivity extends BaseActivity {

    @BindView(R.id.announct_common_titile)
    TitleBar announct_common_title;
    @BindView(R.id.rv_announcement_commom)
    RecyclerView rv_announcement_commom;
    @BindView(R.id.swf_refresh)
    SwipeRefreshLayout swf_refresh;
    /**
     * Page to request next; it is reset to 1 for a full reload and a failed request never lowers
     * it below 1.
     */
    private int currentPage = 1;
    private List<NetworkBean.Event> mEventLis = new ArrayList<>();
    private AnnounceCommonAdapter announcCommonAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Set by onScrolled when the user drags down with the last item visible; consumed once the
     * scroll settles.
     */
    private boolean scrollDown;
    /**
     * True when the latest response carried a next link; it gates loading further pages.
     */
    private boolean hasNext;
    /**
     * Item count the adapter was last told about, used as the removal size on reload and as the
     * insertion start when appending.
     */
    private int preListSize = 0;
    private boolean isFirstIn = true;

    public AnnounceCommonActivity() {
        // The adapter holds the same list object that the callbacks later mutate, so mEventLis
        // must not be reassigned.
        announcCommonAdapter = new AnnounceCommonAdapter(mEventLis);
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announce_common_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume blocks with a load dialog; later resumes reload from page 1 behind the
        // swipe spinner, replacing the list instead of appending.
        if (isFirstIn) {
            getEventDataFromServer(true);
            isFirstIn = false;
        } else {
            currentPage = 1;
            getEventDataFromServer(false);
        }
    }

    private void initView() {
        announct_common_title.setTitle(this.getResources().getString(R.string.txt_annnouncement_common));
        //下拉刷新效果
        swf_refresh.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        swf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getEventDataFromServer(false);
            }
        });
        linearLayoutManager = new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_announcement_commom.setLayoutManager(linearLayoutManager);
        rv_announcement_commom.setAdapter(announcCommonAdapter);
        rv_announcement_commom.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a settled scroll that followed a downward drag at the bottom loads the next
                // page; the flag is cleared even when no page remains, so later idle events alone
                // never repeat the load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDown) {
                    if (hasNext) {
                        currentPage += 1;
                        getEventDataFromServer(false);
                    }
                    scrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // The last visible index equals itemCount - 1 only when the final row is on
                // screen; e.g. with 20 items, the last visible index is 19.
                if (lastVisibleItemPosition == linearLayoutManager.getItemCount() - 1) {
                    if (dy > 0) scrollDown = true;
                }
            }
        });

        announcCommonAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<Integer> listIds = new ArrayList<>();
                NetworkBean.Event mEvent = mEventLis.get(position);
                listIds.add(mEvent.id);
                // The tapped event's id is posted as read before the comments screen opens, and
                // that request is not awaited.
                sendHasRead(listIds);
                Intent intent = new Intent(act, MomentCommentsActivity.class);
                Bundle bundle = new Bundle();
                // The event's reference_id travels as a string extra under the key batchId.
                bundle.putString("batchId", String.valueOf(mEvent.reference_id));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void getEventDataFromServer(final boolean needShowDialog) {
        ArrayMap<String, String> params = new ArrayMap();
        // The page parameter is sent only for a positive currentPage.
        if (currentPage > 0) {
            params.put("page", String.valueOf(currentPage));
        }
        params.put("eventtype", String.valueOf(6)); // 后端定义好的接口值 公告事件类型
        HttpManager.get(ConstantValues.API_HOST + "/api/events/",
                params, this, new HttpManager.OnResponse<NetworkBean.GetEventsRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The first load shows a dialog, while refreshes and page loads show the
                        // swipe spinner instead.
                        if (needShowDialog) {
                            showLoadDialog();
                        } else {
                            swf_refresh.setRefreshing(true);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                        swf_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailed(int code, String url, String msg) {
                        super.onFailed(code, url, msg);
                        // Undoes the increment made before a page load, so the next bottom scroll
                        // asks for the same page again; e.g. if page 3 fails, currentPage returns
                        // to 2 and the retry requests 3.
                        if (currentPage > 1) currentPage -= 1;
                        cancelLoadDialog();
                        swf_refresh.setRefreshing(false);
                    }

                    @Override
                    public NetworkBean.GetEventsRsp analyseResult(String json) {
                        return JsonUtils.fromJson(json, NetworkBean.GetEventsRsp.class);
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetEventsRsp rsp) {
                        // A non-null next link means more pages exist.
                        if (rsp.next != null) {
                            hasNext = true;
                        } else hasNext = false;
                        // Page 1 replaces the list: the old preListSize rows are reported removed
                        // and the new ones inserted. E.g. 20 old rows and 10 results give
                        // remove(0, 20), insert(0, 10) and a preListSize of 10. An empty result
                        // falls back to a full data-set refresh.
                        if (currentPage == 1) {
                            mEventLis.clear();
                            announcCommonAdapter.notifyItemRangeRemoved(0, preListSize);
                            mEventLis.addAll(handleEventsRsp(rsp));
                            if (mEventLis.size() > 0) {
                                announcCommonAdapter.notifyItemRangeInserted(0, mEventLis.size());
                            } else {
                                announcCommonAdapter.notifyDataSetChanged();
                            }
                            preListSize = mEventLis.size();
                        } else {
                            // Later pages append; with 10 rows shown and 10 more received, rows 10
                            // through 19 are reported inserted.
                            mEventLis.addAll(handleEventsRsp(rsp));
                            announcCommonAdapter.notifyItemRangeInserted(preListSize, mEventLis.size() - preListSize);
                            preListSize = mEventLis.size();
                        }
                    }
                });
    }

    /**
     * Copies the results array into a new mutable list; results must be non-null or Arrays.asList
     * throws.
     */
    private List<NetworkBean.Event> handleEventsRsp(NetworkBean.GetEventsRsp rsp) {
        List<NetworkBean.Event> eventList = new ArrayList<>();
        eventList.addAll(Arrays.asList(rsp.results));
        return eventList;
    }

    /**
     * Posts the given ids as a JSON array under eventhubs, e.g. {"eventhubs":[42]}. analyseResult
     * returns null and onSuccess does nothing, so the response is ignored.
     */
    private void sendHasRead(List<Integer> list) {
        String url = ConstantValues.API_HOST + "/api/calendarevent/notificationplus/is_read/";
        JsonObject body = new JsonObject();
        JsonArray listJson = new JsonArray();
        for (Integer it : list) {
            listJson.add(it);
        }
        body.add("eventhubs", listJson);
        HttpManager.post(url, body, this, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String json) {
                return null;
            }

            @Override
            public void onSuccess(Object rsp) {
            }
        });
    }
}
