/*
 * Shows the teacher's message threads, merging group chats and per-student conversations from two
 * server requests into one RecyclerView with pull-to-refresh and search filtering. Each fetch
 * fills groupBookList and comBookList2, and setComBookListDatas rebuilds comBookList, the list the
 * adapter holds, with groups first and then the students that match the current class filter.
 * Tapping a row opens the matching chat screen or, while selection mode is on, flips that row's
 * isRead flag, which serves as the selection mark. updateReadStatus, cancelReadStatus and
 * confirmReadStatus drive selection mode from outside; confirming posts the marked IDs and zeroes
 * their unread counts.
 */
package com.draralia.teacher.china.module.message.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Commbook;
import com.draralia.teacher.china.event.UnReadMsgEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.GroupCommonBook;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.message.CommBookChatActivity;
import com.draralia.teacher.china.module.message.CommBookGroupChatActivity;
import com.draralia.teacher.china.module.message.adapter.CommBookAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.RepeatAnimView;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.recyclerview.RecyclerItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommBookFragment extends BaseFragment {
    /**
     * Request code for both chat screens; they are started through getActivity(), so the host
     * activity, not this fragment, receives the result.
     */
    public static final int REQUEST_REFRESH_LATEST_MSG = 101;
    @BindView(R.id.rv_commbooks)
    RecyclerView rvComBook;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.ic_clear)
    ImageView ic_clear;
    /**
     * isQuerying blocks a second fetch while the student request runs; isRefreshing lets the two
     * requests agree on which finishes last, so the pull-to-refresh header is closed exactly once.
     */
    private boolean isQuerying = false;
    private boolean isRefreshing = false;
    private CommBookAdapter commBookAdapter;
    /**
     * comBookList is cleared and refilled in place, so the adapter keeps the same list object;
     * comBookList2 keeps every student thread from the last response, before class filtering.
     */
    private ArrayList<Commbook> comBookList = new ArrayList<>();
    private ArrayList<Commbook> comBookList2 = new ArrayList<>();
    /**
     * While true, row taps toggle the selection mark instead of opening a chat.
     */
    private boolean isSelecting;

    /**
     * On Android 6.0 and later a tap without these permissions only requests them and does nothing
     * else.
     */
    private String[] perms = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String BUNDLE_GROUP_ID = "groupId";
    public static final String BUNDLE_CHILD_ID = "childId";
    public static final String BUNDLE_CHILD_NAME = "childName";
    public static final String BUNDLE_GROUP_NAME = "groupName";
    /**
     * Class filter used by setComBookListDatas; -1 lets every student through. notifyClassData
     * replaces it.
     */
    private int student_class = 6757;

    //group commbook
    private boolean isGroupQuerying = false;
    /**
     * Group-request counterparts of isQuerying and isRefreshing, checked crosswise in each
     * request's onCompleted.
     */
    private boolean isGroupRefreshing = false;
    /**
     * Replaced only by a non-empty group response, so an empty one leaves the previous groups in
     * place.
     */
    private ArrayList<Commbook> groupBookList = new ArrayList<>();

    @Override
    protected void onBindFinish() {
        MobclickAgentHelper.pageCommbook();
        initWidgetProperty();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so unread counts update after returning from a chat; a fetch
        // still running makes this call return early.
        getDataFromServer(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commbook;
    }


    /**
     * Uses the bound views, so it must run after binding, which is why onBindFinish calls it.
     */
    protected void initWidgetProperty() {
        final RepeatAnimView repeatHead = (RepeatAnimView) ViewUtils.getRepeatHead(act);
        ptrFrameLayout.setHeaderView(repeatHead);
        ptrFrameLayout.addPtrUIHandler(repeatHead);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // When offline the header is closed here, because getDataFromServer would return
                // without a request and nothing else would call refreshComplete.
                if (Utils.isNetworkConnected()) {
                    getDataFromServer(getContext());
                } else {
                    showToast(R.string.open_network);
                    frame.refreshComplete();
                }
            }
        });

        commBookAdapter = new CommBookAdapter(act, comBookList);

        rvComBook.setHasFixedSize(true);
        rvComBook.addItemDecoration(new DividerItemDecoration(act, 1));
        rvComBook.setLayoutManager(new LinearLayoutManager(act));
        rvComBook.setAdapter(commBookAdapter);
        rvComBook.addOnItemTouchListener(new RecyclerItemClickListener(act, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The adapter list may be a filtered subset, so position indexes mList rather than
                // comBookList.
                ArrayList<Commbook> mList = commBookAdapter.getmList();

                // map the (possibly filtered) adapter position back to comBookList
                boolean isGroup = mList.get(position).isGroup();
                // Groups are matched by commbookId and students by childId, each only against rows
                // of the same kind. Example: the search leaves only the third thread visible;
                // tapping row 0 finds that thread at index 2 of comBookList and position becomes
                // 2.
                if (isGroup) {
                    for (int i = 0; i < comBookList.size(); i++) {
                        if (comBookList.get(i).isGroup() && comBookList.get(i).getCommbookId() == mList.get(position).getCommbookId()) {
                            position = i;
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < comBookList.size(); i++) {
                        if (!comBookList.get(i).isGroup() && comBookList.get(i).getChildId() == mList.get(position).getChildId()) {
                            position = i;
                            break;
                        }
                    }
                }

                // The check sits before both branches, so selection toggles also wait until the
                // permissions are granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.hasPermission(perms, act)) {
                        PermissionUtils.requestEachRxPermission(perms, act, 1088);
                        return;
                    }
                }
                if (position < 0) {
                    return;
                }
                final boolean b = comBookList.get(position).isGroup();
                if (b) {
                    if (!isSelecting) {
                        final Intent intent = new Intent(act, CommBookGroupChatActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes HomeActivity's static photo permission flag through to the chat
                        // screen.
                        bundle.putBoolean("extraHasPermissionSendPhoto", HomeActivity.hasPermissionSendPhoto);
                        bundle.putLong(BUNDLE_GROUP_ID, comBookList.get(position).getCommbookId());
                        bundle.putLong(BUNDLE_CHILD_ID, comBookList.get(position).getChildId());
                        // The group name was stored with setChildName when the group response was
                        // converted, so it is read back from childName.
                        bundle.putString(BUNDLE_GROUP_NAME, comBookList.get(position).getChildName());
                        intent.putExtras(bundle);
                        getActivity().startActivityForResult(intent, REQUEST_REFRESH_LATEST_MSG);

                        // Clears this row's unread count first, then sums every row and posts the
                        // total. Example: rows with 3, 2 and 0 unread, tapping the first posts 2.
                        int unreadMessageCountTotal = 0;
                        comBookList.get(position).setUnreadMessageCount(unreadMessageCountTotal);

                        for (Commbook commbook : comBookList) {
                            unreadMessageCountTotal += commbook.getUnreadMessageCount();
                        }
                        postEvent(new UnReadMsgEvent(unreadMessageCountTotal));
                    } else {
                        // Flips the selection mark; confirmReadStatus later collects rows whose
                        // mark is true.
                        if (comBookList.get(position).isRead()) {
                            comBookList.get(position).setIsRead(false);
                        } else {
                            comBookList.get(position).setIsRead(true);
                        }
                        commBookAdapter.notifyItemChanged(position);
                    }

                } else {
                    // Student rows take their Commbook from the tapped view's tag rather than from
                    // comBookList.
                    Commbook commbook = (Commbook) ((LinearLayout) view).getTag();
                    if (!isSelecting) {
                        final Intent intent = new Intent(act, CommBookChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("extraHasPermissionSendPhoto", HomeActivity.hasPermissionSendPhoto);
                        bundle.putLong(BUNDLE_CHILD_ID, commbook.getChildId());
                        bundle.putString(BUNDLE_CHILD_NAME, commbook.getChildName());
                        bundle.putString("child_head", commbook.getAvatar());
                        // isInterest is true only when is_klass_schedule equals 1.
                        bundle.putBoolean("isInterest", commbook.getIs_klass_schedule() == 1);
                        bundle.putInt("student_class", commbook.getStudent_class());
                        intent.putExtras(bundle);
                        getActivity().startActivityForResult(intent, REQUEST_REFRESH_LATEST_MSG);

                        // Same unread reset and total as the group branch, applied to comBookList
                        // at the mapped position.
                        int unreadMessageCountTotal = 0;
                        comBookList.get(position).setUnreadMessageCount(unreadMessageCountTotal);
                        for (Commbook commbook2 : comBookList) {
                            unreadMessageCountTotal += commbook2.getUnreadMessageCount();
                        }
                        postEvent(new UnReadMsgEvent(unreadMessageCountTotal));
                    } else {
                        if (commbook.isRead()) {
                            commbook.setIsRead(false);
                        } else {
                            commbook.setIsRead(true);
                        }
                        commBookAdapter.notifyDataSetChanged();
                    }
                }
            }

        }));

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every text change; the filtered result becomes mList, which the tap
                // handler maps back.
                commBookAdapter.getFilter().filter(search_et.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting empty text fires onTextChanged, which refilters with an empty string.
        ic_clear.setOnClickListener(v -> search_et.setText(""));

    }

    /**
     * Returns without a request when no user is set, the user id is not positive, or either
     * request is still running, so overlapping resume and pull calls do not duplicate. Otherwise
     * it starts the student and group requests independently; each updates the list on its own
     * success.
     */
    private void getDataFromServer(final Context context) {
        if (GlobalParams.currentUser == null || GlobalParams.currentUser.getId() <= 0 ||
                isQuerying || isGroupQuerying) {
            return;
        }
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        final String urlGetCommbookList = String.format(ConstantValues.API_HOST + "/api/teacher/%1$d/commbook/", GlobalParams.currentUser.getUserId());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("new", "1");

        HttpManager.get(
                urlGetCommbookList, map, this, new HttpManager.OnResponse<NetworkBean.GetCommbookLatestMsgRsp>() {

                    @Override
                    public void onStart() {
                        // Both flags are set at start so onCompleted can tell whether this request
                        // belonged to the current refresh.
                        isRefreshing = true;
                        isQuerying = true;
                    }

                    @Override
                    public void onCompleted() {
                        isQuerying = false;
                        // The header closes here only if the group request has already finished.
                        // Example: group completes first and sees isRefreshing still true, so it
                        // leaves the header; this one then sees isGroupRefreshing false and closes
                        // it.
                        if (isRefreshing && !isGroupRefreshing) {
                            ptrFrameLayout.refreshComplete();
                        }
                        isRefreshing = false;
                    }

                    @Override
                    public NetworkBean.GetCommbookLatestMsgRsp analyseResult(String response) {
                        // Parses and logs the raw response, and stores it through daoManager only
                        // when status is 1, before onSuccess sees it.
                        NetworkBean.GetCommbookLatestMsgRsp rsp = JsonUtils.fromJson(response,
                                NetworkBean.GetCommbookLatestMsgRsp.class);
                        LogUtils.d(response);
                        if (rsp != null && rsp.status == 1) {
                            daoManager.saveCommBook(rsp);
                        }
                        return rsp;
                    }

                    @Override
                    public void onSuccess(NetworkBean.GetCommbookLatestMsgRsp rsp) {
                        if (rsp != null && rsp.status == 1) {
                            // comBookList2 is rebuilt from scratch on each successful response,
                            // copying each server entry into a new Commbook.
                            comBookList2.clear();
                            for (NetworkBean.CommbookLastMsg commbookLastMsg2 : rsp.commbook) {
                                Commbook commobook2 = new Commbook();
                                commobook2.setChildId(commbookLastMsg2.student_id);
                                commobook2.setLastestMessage(commbookLastMsg2.content);
                                commobook2.setAvatar(commbookLastMsg2.avatar);
                                commobook2.setChildName(commbookLastMsg2.name);
                                commobook2.setUnreadMessageCount(commbookLastMsg2.count);
                                commobook2.setStudent_class(commbookLastMsg2.student_class);
                                commobook2.setStudent_class(commbookLastMsg2.student_class);
                                commobook2.setCreate_time(commbookLastMsg2.create_time);
                                commobook2.setClassName(commbookLastMsg2.class_name);
                                commobook2.setIs_klass_schedule(commbookLastMsg2.is_klass_schedule);
                                comBookList2.add(commobook2);
                            }
                            // After the list is rebuilt and redrawn, a broadcast is sent so
                            // receivers registered for that action can react.
                            setComBookListDatas();
                            commBookAdapter.notifyDataSetChanged();
                            Intent intent = new Intent();
                            intent.setAction("com.taidii.change_commbook_tab");
                            context.sendBroadcast(intent);
                        }
                    }
                });

        // Group threads come from a separate request with no query parameters.
        HttpManager.get(ConstantValues.API_HOST + "/api/groupchat/", this, new HttpManager.OnResponse<List<GroupCommonBook>>() {

            @Override
            public void onStart() {
                isGroupRefreshing = true;
                isGroupQuerying = true;
            }

            @Override
            public void onCompleted() {
                isGroupQuerying = false;
                // Mirror of the student request's check: the header is closed only when the
                // student request is no longer refreshing.
                if (isGroupRefreshing && !isRefreshing) {
                    ptrFrameLayout.refreshComplete();
                }
                isGroupRefreshing = false;
            }

            @Override
            public List<GroupCommonBook> analyseResult(String response) {
                // Expects a top-level JSON array; getAsJsonArray throws if the body is anything
                // else.
                GroupCommonBook[] groupCommonBooks = JsonUtils.fromJson(new JsonParser().parse(response).getAsJsonArray(),
                        GroupCommonBook[].class);
                List<GroupCommonBook> groupCommonBooks1 = Arrays.asList(groupCommonBooks);
                return new ArrayList<>(groupCommonBooks1);
            }

            @Override
            public void onSuccess(List<GroupCommonBook> result) {
                // A null or empty result changes nothing, so earlier groups stay on screen.
                if (result != null && result.size() > 0) {
                    List<Commbook> commbooks = new ArrayList<>();
                    for (GroupCommonBook groupCommonBook : result) {
                        Commbook commbook = new Commbook();
                        commbook.setAvatar_list(groupCommonBook.getAvatar_list());
                        commbook.setSenderName(groupCommonBook.getSender());
                        commbook.setUnreadMessageCount(groupCommonBook.getUnread());
                        commbook.setLastestMessage(groupCommonBook.getMessage());
                        commbook.setChildName(groupCommonBook.getGroup_name());
                        commbook.setCommbookId(groupCommonBook.getGroup_name_id());
                        // The group flag is what the tap handler and confirmReadStatus branch on.
                        commbook.setGroup(true);
                        commbook.setContent_type(groupCommonBook.getContent_type());
                        commbook.setPrivate(groupCommonBook.isIs_private());
                        commbook.setIs_at(groupCommonBook.isIs_at());
                        commbooks.add(commbook);
                    }
                    groupBookList.clear();
                    groupBookList.addAll(commbooks);
                    setComBookListDatas();
                    commBookAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Groups are always added, whatever the class filter; students are added only when their class
     * equals student_class or the filter is -1. Example: filter 5 and students in classes 5, 7 and
     * 5 give all groups followed by two students.
     */
    private void setComBookListDatas() {
        comBookList.clear();
        if (groupBookList != null && groupBookList.size() > 0) {
            for (Commbook commbook : groupBookList) {
                comBookList.add(commbook);
            }
        }
        // student_class == -1 shows every student
        for (Commbook commbook2 : comBookList2) {
            if (commbook2.getStudent_class() == student_class || student_class == -1) {
                comBookList.add(commbook2);
            }
        }
    }

    public void refreshData() {
        getDataFromServer(getContext());
    }

    /**
     * Enters selection mode with every row already marked and makes the adapter show its selection
     * state.
     */
    public void updateReadStatus() {
        isSelecting = true;
        for (Commbook comBook : comBookList) {
            comBook.setIsRead(true);
        }
        commBookAdapter.isShowSelected(true);
        commBookAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves selection mode and clears every mark.
     */
    public void cancelReadStatus() {
        isSelecting = false;
        for (Commbook comBook : comBookList) {
            comBook.setIsRead(false);
        }
        commBookAdapter.isShowSelected(false);
        commBookAdapter.notifyDataSetChanged();
    }

    /**
     * Splits marked rows into group IDs and student IDs and sends each list to its own endpoint.
     * Each sender returns on an empty list, so with nothing marked no request is made and
     * selection mode stays on.
     */
    public void confirmReadStatus() {
        List<Long> studentIds = new ArrayList<>();
        List<Long> list_group_id = new ArrayList<>();
        for (Commbook comBook : comBookList) {
            if (comBook.isRead()) {
                if (comBook.isGroup()) {
                    list_group_id.add(comBook.getCommbookId());
                } else {
                    studentIds.add(comBook.getChildId());
                }
            }
        }
        signAsRead(studentIds);
        signGroupAsRead(list_group_id);
    }

    private void signGroupAsRead(List<Long> list_group_id) {
        if (list_group_id.size() <= 0) {
            return;
        }

        // Body has the form {"group_info_id_list":[ids]}.
        final String url = ConstantValues.API_HOST + "/api/reset_read_count/";
        JsonObject jsonBody = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (Long id : list_group_id) {
            jsonArray.add(id);
        }
        jsonBody.add("group_info_id_list", jsonArray);
        Log.e("mcl", jsonBody.toString());
        HttpManager.post(url, jsonBody, this, new HttpManager.OnResponse<Object>() {

            @Override
            public Object analyseResult(String response) {
                // The response body is ignored; onSuccess receives null.
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // Clears every mark and zeroes unread only for groups whose ID was sent, then
                // leaves selection mode. The cast requires the host activity to be HomeActivity.
                for (Commbook comBook : comBookList) {
                    comBook.setIsRead(false);
                    if (comBook.isGroup() && list_group_id.contains(comBook.getCommbookId())
                            && comBook.getUnreadMessageCount() > 0) {
                        comBook.setUnreadMessageCount(0);
                    }
                }
                isSelecting = false;
                commBookAdapter.isShowSelected(false);
                commBookAdapter.notifyDataSetChanged();
                ((HomeActivity) getActivity()).changeTitle();
            }

            @Override
            public void onFailed(int errorCode, String errorType, String error) {
                super.onFailed(errorCode, errorType, error);
                cancelLoadDialog();
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void signAsRead(final List<Long> studentIds) {
        if (studentIds.size() <= 0) {
            return;
        }
        // Body has the form {"students":[ids]}.
        final String url = String.format(ConstantValues.API_HOST + "/api/commbookv2/%1$d/markasread/", GlobalParams.currentUser.getUserId());
        JsonObject jsonBody = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (long id : studentIds) {
            jsonArray.add(id);
        }
        jsonBody.add("students", jsonArray);
        HttpManager.post(url, jsonBody, this, new HttpManager.OnResponse<Object>() {

            @Override
            public void onStart() {
                super.onStart();
                // A load dialog is shown for the student request and closed in onCompleted.
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorType, String error) {
                super.onFailed(errorCode, errorType, error);
                cancelLoadDialog();
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public Object analyseResult(String response) {
                // Returns status as a string so onSuccess can compare it with "1"; without a
                // status field it returns null.
                JsonObject elem = new JsonParser().parse(response).getAsJsonObject();
                if (elem.has("status")) {
                    return String.valueOf(elem.get("status").getAsInt());
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Only status 1 clears the marks, zeroes unread for the sent students and leaves
                // selection mode; any other result keeps selection mode as it was.
                if (result != null && result.equals("1")) {
                    for (Commbook comBook : comBookList) {
                        comBook.setIsRead(false);
                        if (!comBook.isGroup() && studentIds.contains(comBook.getChildId())
                                && comBook.getUnreadMessageCount() > 0) {
                            comBook.setUnreadMessageCount(0);
                        }
                    }
                    isSelecting = false;
                    commBookAdapter.isShowSelected(false);
                    commBookAdapter.notifyDataSetChanged();
                    ((HomeActivity) getActivity()).changeTitle();
                }
            }
        });
    }


    /**
     * Re-filters the cached comBookList2 without a network call. The adapter check covers calls
     * made before initWidgetProperty has created it.
     */
    public void notifyClassData(int student_class) {
        this.student_class = student_class;
        setComBookListDatas();
        if (commBookAdapter != null) {
            commBookAdapter.notifyDataSetChanged();
        }
    }
}
