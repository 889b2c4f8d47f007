/*
 * Shows a pull-to-refresh, newest-first list of happenings and announcement-style items loaded
 * page by page from the server. bindFinish sets up the views and adapter, wires the click
 * listeners, then asks for page 1. getHappening sends mCurrentPage. handleHappeningRsp turns each
 * record into a Happening, appends it to happeningList (the list the adapter displays), moves the
 * page forward, and re-sorts the whole list. A refresh clears the list and restarts at page 1, and
 * a settled scroll at the end loads the next page. Taps open a detail, web or read-list screen,
 * and onActivityResult writes any status change back onto the tapped item.
 */
package com.draralia.teacher.china.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Happening;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.announcement.MainWebActivity;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.HappeningAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.RepeatAnimView;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HappeningActivity extends BaseActivity implements MyItemClickListener {

    /**
     * Set when a downward scroll reaches the last item, and cleared once scrolling settles, so
     * each scroll to the end can load at most one page.
     */
    private boolean isScrollDown = false;
    /**
     * True from onStart to onCompleted of a page request; while set, refresh and load-more
     * requests are ignored, so two pages are never fetched at once.
     */
    private boolean isQuerying = false;
    /**
     * Marks that the request in flight came from pull-to-refresh, so that onCompleted also closes
     * the refresh header.
     */
    private boolean isRefreshing = false;
    /**
     * False after the server reports its last page, which stops further load-more requests.
     */
    private boolean hasNext = false;
    private ArrayList<Happening> happeningList = new ArrayList<>();
    private HappeningAdapter happeningAdapter;
    /**
     * One-based page sent as the "page" parameter; it advances only when a response is not the
     * last page and goes back to 1 on refresh.
     */
    private int mCurrentPage = 1;
    private int pageSize = 10;

    /**
     * Raised in the request onStart and onSuccess callbacks, and set back to zero after every
     * sort.
     */
    private volatile int requestCount = 0;
    private volatile int resultCount = 0;
    /**
     * Permission flag from the permission endpoint (status 1 means granted); it is passed on to
     * the happening detail screen.
     */
    private boolean hasPermission = false;
    /**
     * Once a permission response carrying a status arrives, later onResume calls skip the check.
     */
    private boolean checkPermissionSuccess = false;
    /**
     * Index of the last tapped item; onActivityResult updates the item at this index, so it relies
     * on the list keeping its order until the result comes back.
     */
    private int mCurrentPosition;
    /**
     * The quoted 'T' and 'Z' are matched as literal characters, so the parsed time uses the
     * device's default time zone, not UTC.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Request code for the announcement detail screen; the happening detail screen is started with
     * request code 4 instead.
     */
    public final static int REQUEST_PENDING_ANNOUNCEMENT = 1;
    public static final String HAPPENING_ID = "happeningId";
    public static final String EXTRA_HAS_PERMISSION = "hasPermission";
    public static final String EXTRA_ANNOUNCEMENT = "announcement";

    /**
     * Package-private so HappeningActivity_ViewBinding can assign these views before bindFinish
     * runs.
     */
    TextView mServiceTitle;

    RecyclerView mRecyclerView;
    PtrFrameLayout mPullToRefreshFrame;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_happening;
    }

    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pageHappenings();

        // Must run first, because it creates happeningAdapter, which the next calls use.
        initWidgetProperty();
        happeningAdapter.setOnItemClickListener(this);
        happeningAdapter.setOnCountClickListener(new HappeningAdapter.MyCountClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type 2 marks announcement-style items; the read list gets their id alone, while
                // other items also get is_happening=true.
                if (happeningList.get(position).getType() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("announce_id", happeningList.get(position).getId());
                    openActivity(AnnounceReadListActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("announce_id", happeningList.get(position).getId());
                    bundle.putBoolean("is_happening", true);
                    openActivity(AnnounceReadListActivity.class, bundle);
                }
            }
        });
        // Loads the first page; when offline nothing is requested and the list stays empty until a
        // refresh.
        getDataFromServer();
    }

    protected void initWidgetProperty() {
        mServiceTitle.setText(R.string.title_happening);
        // The header is added both as the view and as a UI handler, so it animates with the pull.
        final RepeatAnimView header = (RepeatAnimView) ViewUtils.getRepeatHead(act);
        mPullToRefreshFrame.setHeaderView(header);
        mPullToRefreshFrame.addPtrUIHandler(header);
        mPullToRefreshFrame.setPtrHandler(new PtrDefaultHandler() {
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh during a running page request closes the header at once instead of
                // starting a second request.
                if (!isQuerying) {
                    if (Utils.isNetworkConnected()) {
                        isRefreshing = true;
                        // Resets to page 1 and clears the list before notifying, so the adapter
                        // never binds stale rows while the first page reloads.
                        mCurrentPage = 1;
                        happeningList.clear();
                        happeningAdapter.notifyDataSetChanged();
                        getDataFromServer();
                    } else {
                        showToast(R.string.open_network);
                        ptrFrameLayout.refreshComplete();
                    }
                } else {
                    ptrFrameLayout.refreshComplete();
                }
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(act);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act, 1));
        mRecyclerView.setLayoutManager(mLayoutManager);
        happeningAdapter = new HappeningAdapter(act, happeningList);
        mRecyclerView.setAdapter(happeningAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only once the list has settled after a downward scroll that
                // reached the end; the flag is cleared either way, so a later idle state without a
                // new scroll does not load again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollDown) {
                    if (!isQuerying && hasNext) {
                        getDataFromServer();
                    }
                    isScrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                // With 10 items loaded, the last visible position 9 equals 10 - 1, and a positive
                // dy means a downward scroll, so the flag is set.
                if (lastVisibleItem == mLayoutManager.getItemCount() - 1 && dy > 0) {
                    isScrollDown = true;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats on every resume until a response carrying a status has been received.
        if (!checkPermissionSuccess) {
            fetchPermission();
        }
    }

    private void fetchPermission() {
        // Builds the path /api/app/permissions/happenings/manage/; unlike the other requests, it
        // is not prefixed with API_HOST.
        String url = String.format("/api/app/permissions/%s/%s/",
                "happenings", "manage");
        HttpManager.get(url, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String body) {
                JsonParser parser = new JsonParser();
                return parser.parse(body).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject object) {
                // A response without "status" leaves both flags unchanged, so the check is retried
                // on the next resume.
                if (object != null && object.has("status")) {
                    checkPermissionSuccess = true;
                    hasPermission = object.get("status").getAsInt() == 1;
                }
            }
        });
    }

    private void getDataFromServer() {
        // Returns silently when offline; unlike a refresh, it shows no toast.
        if (!Utils.isNetworkConnected()) {
            return;
        }
        getHappening();
    }

    private void getAnnouncement() {
        String url = ConstantValues.API_HOST + "/api/announcements/";
        // analyseResult returns null when the body has no "announcements" array, and onSuccess
        // then returns without counting the result or changing the list.
        HttpManager.get(url, this, new HttpManager.OnResponse<ArrayList<NetworkBean.AnnouncementRsp>>() {
            @Override
            public void onStart() {
                requestCount++;
                showLoadDialog();
            }


            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public ArrayList<NetworkBean.AnnouncementRsp> analyseResult(String body) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(body).getAsJsonObject();
                if (jsonObject.has("announcements")) {
                    JsonArray jsonArray = jsonObject.get("announcements").getAsJsonArray();
                    ArrayList<NetworkBean.AnnouncementRsp> rsp =
                            new ArrayList<NetworkBean.AnnouncementRsp>();
                    for (JsonElement json : jsonArray) {
                        rsp.add(JsonUtils.fromJson(json, NetworkBean.AnnouncementRsp.class));
                    }
                    return rsp;
                }
                return null;
            }

            @Override
            public void onSuccess(ArrayList<NetworkBean.AnnouncementRsp> rsp) {
                if (rsp == null) {
                    return;
                }
                resultCount++;
                handleAnnouncement(rsp);
            }
        });
    }

    /**
     * Maps each announcement to a type 2 Happening, appends it to the shared list, then re-sorts
     * everything. Only announcement type 1 with a non-empty pages list gets image URLs, one per
     * page.
     */
    private void handleAnnouncement(ArrayList<NetworkBean.AnnouncementRsp> rsp) {
        for (NetworkBean.AnnouncementRsp object : rsp) {
            Happening happening = new Happening();
            happening.setType(2);
            happening.setContent(object.content);
            happening.setStatusInt(object.status);
            happening.setAvatarUrl(object.authorAvatar);
            happening.setTitle(object.title);
            happening.setHasPermission(object.hasPermission);
            happening.setId(object.id);
            happening.setAuthorName(object.authorName);
            happening.setDate(object.lastUpdate);
            happening.setTimestamp(object.timestamp);
            if (object.type == 1) {
                happening.setAnnouncement_type(object.type);
                if (object.pages != null && object.pages.size() > 0) {
                    List<String> tempVector = new ArrayList<String>();
                    for (NetworkBean.Pages index : object.pages) {
                        tempVector.add(index.image_url);
                    }
                    String imageUrls[] = tempVector.toArray(new String[tempVector.size()]);
                    happening.setImageUrls(imageUrls);
                }
            }
            // Attachments are copied only when present and non-empty; otherwise the item's
            // attachment stays unset.
            if (object.attachment != null && object.attachment.size() > 0) {
                ArrayList<Happening.Attachment> attachments = new ArrayList<Happening.Attachment>();
                for (NetworkBean.Attachment jsonObject : object.attachment) {
                    Happening.Attachment attachment = new Happening.Attachment();
                    attachment.setUrl(jsonObject.url);
                    attachment.setName(jsonObject.name);
                    attachments.add(attachment);
                }
                happening.setAttachment(attachments);
            }
            happeningList.add(happening);
        }
        sortHappeningListAndNotifyDataList();
    }

    /**
     * sort the happeningList according to the date
     */
    private synchronized void sortHappeningListAndNotifyDataList() {
        // Sorts newest first across every page loaded so far. For example, if a parses one hour
        // later than b, aDate > bDate gives -1, so a comes before b.
        Collections.sort(happeningList, new Comparator<Happening>() {
            @Override
            public int compare(Happening a, Happening b) {
                try {
                    long aDate = dateFormat.parse(a.getDate()).getTime();
                    long bDate = dateFormat.parse(b.getDate()).getTime();
                    if (aDate > bDate) {
                        return -1;
                    } else if (aDate == bDate) {
                        return 0;
                    } else {
                        return 1;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return -1;
            }
        });
        // The whole data set is notified because sorting may move rows that are already shown.
        happeningAdapter.notifyDataSetChanged();
        requestCount = 0;
        resultCount = 0;
    }

    private void getHappening() {
        String url = ConstantValues.API_HOST + "/api/happeningsv2/";
        ArrayMap<String, String> param = new ArrayMap<>();
        // Sends the current page, which handleHappeningRsp advanced after the previous response.
        param.put("page", String.valueOf(mCurrentPage));
        HttpManager.get(url, param, this, new HttpManager.OnResponse<NetworkBean.GetHappeningRsp>() {
            @Override
            public void onStart() {
                isQuerying = true;
                requestCount++;
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                // Runs after the request finishes, so the request guard, the refresh header and
                // the load dialog are all released here.
                isQuerying = false;
                if (isRefreshing) {
                    isRefreshing = false;
                    mPullToRefreshFrame.refreshComplete();
                }
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.GetHappeningRsp analyseResult(String body) {
                return JsonUtils.fromJson(body, NetworkBean.GetHappeningRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetHappeningRsp rsp) {
                resultCount++;
                handleHappeningRsp(rsp);
            }
        });
    }

    private void handleHappeningRsp(NetworkBean.GetHappeningRsp getHappeningRsp) {
        // Reaching total_page ends paging and leaves the counter as it is. For example, page 2 of
        // 5 sets hasNext and makes the next request ask for page 3.
        if (getHappeningRsp.page == getHappeningRsp.total_page) {
            hasNext = false;
        } else {
            hasNext = true;
            mCurrentPage++;
        }

        // Null records are skipped; records of every other type_ besides 0 are treated as
        // announcements and become type 2.
        for (int i = 0, length = getHappeningRsp.results.length; i < length; i++) {
            NetworkBean.HappeningRecord happeningRecord = getHappeningRsp.results[i];
            if (happeningRecord != null) {
                Happening happening = new Happening();
                if (happeningRecord.type_ == 0) {
                    happening.setId(happeningRecord.id);
                    happening.setTitle(happeningRecord.title);
                    happening.setDate(happeningRecord.last_update_for_app);
                    happening.setStatus(happeningRecord.status);
                    happening.setTimestamp(happeningRecord.timestamp);
                    happening.setAll_num(happeningRecord.all_num);
                    happening.setRead_num(happeningRecord.read_num);
                    NetworkBean.HappeningCreatedBy createdBy = happeningRecord.created_by;
                    // A type 0 record without created_by is dropped entirely, because it is only
                    // added inside this block.
                    if (createdBy != null) {
                        happening.setAuthorName(createdBy.name);
                        happening.setAvatarUrl(createdBy.avatar);
                        String[] classes_name_list = happeningRecord.classes_name_list;
                        String classNameStr = "";
                        ArrayList<String> shareClassList = new ArrayList<>();
                        // Joins the class names with commas and removes the trailing one:
                        // {"A","B"} becomes "A,B," and then "A,B". An empty array leaves "" and no
                        // share class list.
                        if (classes_name_list.length > 0) {
                            for (int j = 0; j < classes_name_list.length; j++) {
                                classNameStr += classes_name_list[j] + ",";
                                shareClassList.add(classes_name_list[j]);
                            }
                            classNameStr = classNameStr.substring(0, classNameStr.length() - 1);
                            happening.setShareClass(shareClassList);
                        }
                        happening.setShare_class(classNameStr);

                        // image_list is a text form of a list. Removing the quotes and spaces,
                        // then stripping the first and last characters, turns ["x", "y"] into x,y,
                        // which splits into two URLs with x as the first image; "[]" ends empty
                        // and sets no images.
                        String s = happeningRecord.image_list;
                        if (!"".equals(s)) {
                            String str1 = s.replace("\"", "");
                            String str2 = str1.replace(" ", "");
                            String str3 = str2.substring(1, str2.length() - 1);
                            if (!"".equals(str3)) {
                                String[] split = str3.split(",");
                                happening.setImageUrls(split);
                                happening.setFirstImageUrl(split[0]);
                            }
                        }
                        happeningList.add(happening);
                    }
                } else {
                    happening.setType(2);
                    happening.setContent(happeningRecord.content);
                    // status arrives as text here and is parsed to int; a non-numeric value throws
                    // NumberFormatException.
                    happening.setStatusInt(Integer.parseInt(happeningRecord.status));
                    happening.setAvatarUrl(happeningRecord.authorAvatar);
                    happening.setTitle(happeningRecord.title);
                    happening.setHasPermission(happeningRecord.hasPermission);
                    happening.setId(happeningRecord.id);
                    happening.setAuthorName(happeningRecord.authorName);
                    happening.setDate(happeningRecord.lastUpdate);
                    happening.setTimestamp(happeningRecord.timestamp);
                    happening.setH5_url(happeningRecord.h5_url);
                    happening.setCenter_logo(happeningRecord.center_logo);
                    happening.setText(happeningRecord.text);
                    happening.setKind(happeningRecord.kind);
                    happening.setAll_num(happeningRecord.all_num);
                    happening.setRead_num(happeningRecord.read_num);
                    if (happeningRecord.attachment != null
                            && happeningRecord.attachment.size() > 0) {
                        ArrayList<Happening.Attachment> attachments = new ArrayList<Happening.Attachment>();
                        for (NetworkBean.Attachment jsonObject : happeningRecord.attachment) {
                            Happening.Attachment attachment = new Happening.Attachment();
                            attachment.setUrl(jsonObject.url);
                            attachment.setName(jsonObject.name);
                            attachments.add(attachment);
                        }
                        happening.setAttachment(attachments);
                    }
                    happeningList.add(happening);

                }
            }
        }
        // Re-sorts after each page, so new rows may end up between rows that were already shown.
        sortHappeningListAndNotifyDataList();
    }

    @Override
    public void onItemClick(View caller, int position) {
        mCurrentPosition = position;
        Bundle bundle = new Bundle();
        Happening happening = happeningList.get(position);
        if (happening.getType() == 2) {
            // Announcements without an H5 URL open the native detail screen and expect a status
            // result back; those with one open the web screen, with no result expected.
            if (StringUtil.isEmpty(happening.getH5_url())){
                Intent intent = new Intent(HappeningActivity.this, AnnouncementDetailActivity.class);
                intent.putExtra(EXTRA_ANNOUNCEMENT, happening);
                startActivityForResult(intent, REQUEST_PENDING_ANNOUNCEMENT);
            }else {
                Bundle bundle1 = new Bundle();
                bundle1.putString("url",happening.getH5_url());
                bundle1.putString("url_image",happening.getCenter_logo());
                bundle1.putString("title",happening.getTitle());
                bundle1.putString("content",happening.getText());
                bundle1.putParcelableArrayList("list",happening.getAttachment());
                bundle1.putParcelable("data",happening);
                openActivity(MainWebActivity.class,bundle1);
            }
        } else {
            bundle.putLong(HAPPENING_ID, happening.getId());
            bundle.putBoolean(EXTRA_HAS_PERMISSION, hasPermission);
            bundle.putParcelable("data", happening);
            // Request code 4 matches the branch in onActivityResult that applies the updated
            // happening status.
            openActivity(HappeningDetailActivity.class, bundle, true, 4, false);

        }
    }

    /**
     * Wired to the back button by HappeningActivity_ViewBinding.
     */
    void click(View v) {
        if (v.getId() == R.id.b_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // A result from the happening detail screen changes the item only when isDataChanged
            // is true, and then it applies the returned status string.
            if (requestCode == 4) {
                if (bundle != null) {
                    boolean isDataChanged = bundle.getBoolean("isDataChanged");
                    String updateStatus = bundle.getString("updateStatus");
                    if (isDataChanged) {
                        happeningList.get(mCurrentPosition).setStatus(updateStatus);
                        happeningAdapter.notifyDataSetChanged();
                    }

                }
            } else if (requestCode == REQUEST_PENDING_ANNOUNCEMENT) {
                if (bundle != null) {
                    // getInt gives 0 when announcementStatus is absent, and that 0 is still
                    // written to the item.
                    int status = bundle.getInt("announcementStatus");
                    happeningList.get(mCurrentPosition).setStatusInt(status);
                    happeningAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
