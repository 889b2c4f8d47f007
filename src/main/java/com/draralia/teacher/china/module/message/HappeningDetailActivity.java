/*
 * Shows one happening's details and lets users with permission approve, share, reject or unshare
 * it. bindFinish reads the happening id, an optional parcelable summary and a permission flag from
 * the intent extras. It closes the screen when the id is not positive; otherwise it fetches the
 * detail, which fills the header, the image list and the action menu. Each action calls a server
 * endpoint, stores the returned status in the shared detail field, rebuilds the menu from that
 * status and sets an OK result carrying it. getMsgReadInfo merges per-class read records with the
 * current user's class rosters into tappable class chips that open an expandable popup.
 */
package com.draralia.teacher.china.module.message;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Happening;
import com.draralia.teacher.china.bean.HappeningReadInfo;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.HappeningDetail;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.HappeningDetailAdapter;
import com.draralia.teacher.china.module.message.adapter.ReadInfoAdapter;
import com.draralia.teacher.china.module.moment.SchoolDetailPhotoActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.RecyclerOnItemTouchListener;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.ApproveMenuView;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.ForeignCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class HappeningDetailActivity extends BaseActivity{
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.amv_action)
    ApproveMenuView amvAction;
    @BindView(R.id.recycler_view_class)
    RecyclerView rvClass;
    @BindView(R.id.flow_class)
    FlowLayout flowClass;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.text_content)
    CustomerTextView textContent;
    @BindView(R.id.tv_status_count)
    TextView tv_status_count;
    /**
     * Adapter for the popup's expandable list; it wraps the same happeningReadInfo list instance,
     * so records appended there are what the popup shows.
     */
    private ReadInfoAdapter unReadAdapter;
    private HappeningDetailAdapter detailAdapter;
    /**
     * One list instance is shared by detailAdapter and the photo viewer bundle; obtainDetail
     * appends the parsed image entries to it.
     */
    private ArrayList<String> happeningImageList;
    private ArrayList<HappeningReadInfo> happeningReadInfo;
    /**
     * Stays at -1 when there are no extras; bindFinish closes the activity unless the value is
     * greater than zero.
     */
    private long happeningId = -1;
    /**
     * Null until obtainDetail succeeds; every action method reads or writes this object's id and
     * status, so those actions depend on the detail having loaded.
     */
    private HappeningDetail detail;
    /**
     * Decides whether the action menu gets a click listener or is permanently hidden.
     */
    private boolean hasActionPermission = false;
    /**
     * Created lazily on the first class-chip tap and reused afterwards.
     */
    private PopupWindow readInfoPop;
    /**
     * Filled in pixels by the generated binding class from the dp30 and dp5 dimension resources.
     */
    int classItemHeight;
    int recyclerViewPadding;
    /**
     * Optional summary passed in the extras; it only drives the read-count label and its click
     * target.
     */
    private Happening data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_happening_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the two dimension fields through
        // HappeningDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        // Sets up the image list and the read-info list, reads the extras, then either loads the
        // detail or closes the screen.
        MobclickAgentHelper.pageHappeningsInfo();
        rvImage.setHasFixedSize(true);
        rvImage.setLayoutManager(new LinearLayoutManager(act));
        happeningImageList = new ArrayList<>();
        detailAdapter = new HappeningDetailAdapter(happeningImageList);
        rvImage.setAdapter(detailAdapter);
        // Tapping an image opens the photo viewer with the tapped position and the whole image
        // list, so it can page through every image.
        rvImage.addOnItemTouchListener(new RecyclerOnItemTouchListener(rvImage, new RecyclerOnItemTouchListener.OnTouchListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("schoolDetailPhotoList", happeningImageList);
                openActivity(SchoolDetailPhotoActivity.class, bundle);
            }
        }));

        happeningReadInfo = new ArrayList<>();

        unReadAdapter = new ReadInfoAdapter(happeningReadInfo);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            happeningId = bundle.getLong("happeningId");
            // Reads the same extras bundle again; data stays null when no "data" parcel was
            // passed, and then the label keeps its layout visibility.
            data = getIntent().getExtras().getParcelable("data");
            if(data != null){
                // Only the "Share" status shows the label, formatted from read and total counts,
                // e.g. 12 and 30. Tapping it opens the read list for the summary's id with
                // is_happening set.
                if("Share".equals(data.getStatus())){
                    tv_status_count.setVisibility(View.VISIBLE);
                    tv_status_count.setText(String.format(act.getResources().getString(R.string.string_format_count), data.getRead_num(), data.getAll_num()));
                    tv_status_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("announce_id", data.getId());
                            bundle.putBoolean("is_happening", true);
                            openActivity(AnnounceReadListActivity.class,bundle);
                        }
                    });
                }else {
                    tv_status_count.setVisibility(View.GONE);
                }
            }
            // Without the key the flag keeps its default false, so the menu is hidden.
            if (bundle.containsKey("hasPermission")) {
                hasActionPermission = bundle.getBoolean("hasPermission");
            }
        }

        // getLong returns 0 for a missing "happeningId", so a missing id also reaches finish().
        if (happeningId > 0) {
            obtainDetail();
            if (hasActionPermission) {
                amvAction.setMenuClickListener(new ApproveMenuView.OnActionMenuClickListener() {
                    @Override
                    public void onMenuItemClick(int action) {
                        // Menu codes: 1 approve, 2 share, 3 reject, 4 cancel share; any other code
                        // does nothing.
                        switch (action) {
                            case 1:
                                approveRecord();
                                break;
                            case 2:
                                shareRecord();
                                break;
                            case 3:
                                rejectRecord();
                                break;
                            case 4:
                                cancelShare();
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                amvAction.setAlwaysHidden();
            }
        } else {
            finish();
        }

    }

    /**
     * Approves via a path built from the loaded detail's id. It succeeds only when the reply has
     * both "success" and "status" and success equals 1. It then stores the new status before
     * rebuilding the menu, so the menu reflects it. Anything else shows the failure toast.
     */
    private void approveRecord() {
        HttpManager.get(String.format("/api/happenings/%d/approve/", detail.getId()), this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public JsonObject analyseResult(String response) {
                JsonParser parser = new JsonParser();
                return parser.parse(response).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (jsonObject != null && jsonObject.has("success") && jsonObject.has("status")) {
                    int success = jsonObject.get("success").getAsInt();
                    if (success == 1) {
                        String status = jsonObject.get("status").getAsString();
                        detail.setStatus(status);
                        amvAction.generateMenu(detail.getStatus());
                        setResult(status);
                        showToast(R.string.toast_approve_action_success);
                    } else {
                        showToast(R.string.toast_approve_action_faild);
                    }
                } else {
                    showToast(R.string.toast_approve_action_faild);
                }
            }
        });
    }

    /**
     * Same flow as approveRecord against the unshare endpoint, and it reuses the approve toasts;
     * here the result is set before the menu is rebuilt.
     */
    private void cancelShare() {
        HttpManager.get(String.format("/api/happenings/%d/unshare/", detail.getId()), this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public JsonObject analyseResult(String response) {
                JsonParser parser = new JsonParser();
                return parser.parse(response).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (jsonObject != null && jsonObject.has("success") && jsonObject.has("status")) {
                    int success = jsonObject.get("success").getAsInt();
                    if (success == 1) {
                        String status = jsonObject.get("status").getAsString();
                        detail.setStatus(status);
                        setResult(status);
                        amvAction.generateMenu(detail.getStatus());
                        showToast(R.string.toast_approve_action_success);
                    } else {
                        showToast(R.string.toast_approve_action_faild);
                    }
                } else {
                    showToast(R.string.toast_approve_action_faild);
                }
            }
        });
    }


    /**
     * Loads the full happening; %1$s renders the long id as decimal text, e.g. 42 gives
     * /api/happenings/42/.
     */
    private void obtainDetail() {
        //获取Happening详情
        String url = ConstantValues.API_HOST + String.format("/api/happenings/%1$s/", happeningId);
        HttpManager.get(url, this, new HttpManager.OnResponse<HappeningDetail>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public HappeningDetail analyseResult(String response) {
                return JsonUtils.fromJson(response, HappeningDetail.class);
            }

            @Override
            public void onSuccess(HappeningDetail detail) {
                // Stores even a null detail, then stops, leaving the views empty and the action
                // methods without a detail.
                HappeningDetailActivity.this.detail = detail;
                if (detail == null) {
                    return;
                }
                // Without a creator, the avatar, name, date and the title text all stay unset.
                if (detail.getCreatedBy() != null) {
                    String avatar = detail.getCreatedBy().getAvatar();
                    if (!TextUtils.isEmpty(avatar)) {
                        BitmapUtils.loadAvatar(act, avatar, imgAvatar);
                    } else {
                        imgAvatar.setImageResource(R.drawable.icon_avatar);
                    }
                    tvTitle.setText(detail.getCreatedBy().getName());
                    tvDate.setText(detail.getLastUpdate());
                    textContent.setText(detail.getTitle());
                }
                // Parses the image field as a bracketed list. It takes the text between the first
                // '[' and the last ']', splits it on commas, trims each piece and drops its first
                // and last character. Example: ["a.jpg", "b.jpg"] yields a.jpg and b.jpg. "[]"
                // splits into one empty piece, which the length check skips.
                String imageList = detail.getImageList();
                if (!TextUtils.isEmpty(imageList)) {
                    int i1 = imageList.indexOf("[");
                    int i2 = imageList.lastIndexOf("]");
                    if (i1 != -1) {
                        String s = imageList.substring(i1 + 1, i2);
                        String split[] = s.split(",");
                        if (split != null) {
                            for (String aSplit : split) {
                                if (aSplit.length() > 0) {
                                    happeningImageList.add(aSplit.trim().substring(1, aSplit.trim().length() - 1));
                                }
                            }
                        }
                    }
                }
                // Refreshes the images after appending, then builds the menu from the loaded
                // status.
                detailAdapter.notifyDataSetChanged();
                amvAction.generateMenu(detail.getStatus());
            }
        });

    }


    /**
     * Fetches per-class read records for this happening and turns them into colored class chips.
     */
    private void getMsgReadInfo() {
        String url = ConstantValues.API_HOST + "/api/happeningread/" + happeningId;
        HttpManager.get(url, this, new HttpManager.OnResponse<ArrayList<HappeningReadInfo>>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public ArrayList<HappeningReadInfo> analyseResult(String response) {
                ArrayList<HappeningReadInfo> tmpBean = JsonUtils.fromJson(response, new TypeToken<ArrayList<HappeningReadInfo>>() {
                }.getType());
                // Maps student id to Student across all of the current user's classes. A student
                // listed in two classes keeps the last class's name, because a later put
                // overwrites.
                final ArrayMap<Long, Student> allStudents = new ArrayMap<>();
                List<ClassBean> classBeen = GlobalParams.currentUser.getClasses();
                // When the user has no classes, the records come back unchanged, with no student
                // lists attached.
                if (classBeen != null && classBeen.size() > 0) {
                    for (ClassBean classBean : classBeen) {
                        for (StudentBean studentBean : classBean.getStudents()) {
                            Student student = new Student();
                            student.setStudentId(studentBean.getStudentId());
                            student.setAvatar(studentBean.getAvatar());
                            student.setStudentName(studentBean.getFullName());
                            student.setClassName(classBean.getName());
                            allStudents.put(studentBean.getStudentId(), student);
                        }
                    }
                    // 根据所有学生和已读学生重新生成阅读信息
                    for (int i = tmpBean.size() - 1; i >= 0; i--) {
                        HappeningReadInfo item = tmpBean.get(i);
                        ArrayList<Student> studentInfos = new ArrayList<>();
                        // Read ids that are not in the user's rosters are dropped.
                        for (Long studentID : item.getRead()) {
                            if (allStudents.containsKey(studentID)) {
                                studentInfos.add(allStudents.get(studentID));
                            }
                        }
                        item.setStudentReadInfo(studentInfos);
                        // 根据分享列表获取分享到班级的学生
                        List<Long> shareList;
                        ArrayList<Student> studentSendInfos = new ArrayList<>();
                        shareList = item.getSendTo();
                        // An empty or missing sendTo falls back to every roster student whose
                        // class name matches the record's class, ignoring case.
                        if (shareList == null || shareList.size() <= 0) {
                            shareList = new ArrayList<>();
                            for (Map.Entry<Long, Student> entry : allStudents.entrySet()) {
                                if (item.getClassX().equalsIgnoreCase(entry.getValue().getClassName())) {
                                    shareList.add(entry.getKey());
                                }
                            }
                        }

                        for (Long studentID : shareList) {
                            if (allStudents.containsKey(studentID)) {
                                studentSendInfos.add((allStudents.get(studentID)));
                            }
                        }
                        item.setStudentSendInfo(studentSendInfos);
                        // 班级中没有成员，就不显示该班级
                        if (studentSendInfos.size() <= 0) {
                            tmpBean.remove(i);
                        }
                    }
                }
                return tmpBean;
            }

            @Override
            public void onSuccess(ArrayList<HappeningReadInfo> response) {
                if (response != null) {
                    flowClass.removeAllViews();
                    int size = response.size();
                    for (int i = 0; i < size; i++) {
                        TextView textView = (TextView) LayoutInflater.from(act).inflate(R.layout.layout_happending_detail_class, flowClass, false);
                        HappeningReadInfo classInfo = response.get(i);
                        // The chip is highlighted when the read count equals the recipient count,
                        // e.g. 25 of 25; 24 of 25 stays gray. Only list sizes are compared.
                        if (classInfo.getStudentReadInfo() != null && classInfo.getStudentSendInfo() != null && classInfo.getStudentReadInfo().size() == classInfo.getStudentSendInfo().size()) {
                            textView.setBackgroundResource(R.drawable.bg_round_corner_indigo);
                            textView.setTextColor(getResources().getColor(R.color.theme_color));
                        } else {
                            textView.setBackgroundResource(R.drawable.bg_round_corner_gray);
                            textView.setTextColor(getResources().getColor(android.R.color.darker_gray));
                        }
                        textView.setText(classInfo.getClassX());
                        // The tag keeps the chip's position, which the click listener uses to
                        // index happeningReadInfo.
                        textView.setTag(R.id.tag_int, i);
                        textView.setOnClickListener(classItemClickListener);
                        flowClass.addView(textView);
                    }
                    // Appending to the shared list makes these records visible to unReadAdapter in
                    // the popup.
                    happeningReadInfo.addAll(response);
                }
            }
        });
    }

    /**
     * Opens the popup under a tapped chip with only that class's group expanded and selected. It
     * needs the record's raw sendTo and read lists to be non-null.
     */
    private View.OnClickListener classItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag(R.id.tag_int);
            if (happeningReadInfo != null && happeningReadInfo.size() > 0) {
                HappeningReadInfo classInfo = happeningReadInfo.get(index);
                if (classInfo.getSendTo() != null && classInfo.getRead() != null) {
                    if (readInfoPop == null) {
                        initReadInfoPop();
                    }
                    ExpandableListView listView = (ExpandableListView) readInfoPop.getContentView().findViewById(R.id.expand_list_view_read_info);
                    // Collapses every group first, so that a group expanded by an earlier tap does
                    // not stay open.
                    for (int i = 0; i < happeningReadInfo.size(); i++) {
                        listView.collapseGroup(i);
                    }
                    listView.expandGroup(index);
                    listView.setSelectedGroup(index);

                    if (!readInfoPop.isShowing()) {
                        // Shows the popup once, 5dp below the chip; if it is already showing, only
                        // the expansion changes.
                        readInfoPop.showAsDropDown(v, 0, Utils.dip2px(5));
                    }
                }

            }
        }
    };

    /**
     * Builds the popup at full width and wrapped height around the expandable list. Making it
     * focusable and outside-touchable lets a tap outside close it.
     */
    private void initReadInfoPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_read_info, null, false);
        ExpandableListView listView = (ExpandableListView) popView.findViewById(R.id.expand_list_view_read_info);
        listView.setAdapter(unReadAdapter);
        readInfoPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        readInfoPop.setOutsideTouchable(true);
        readInfoPop.setTouchable(true);
        readInfoPop.setFocusable(true);
        readInfoPop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f9f9f9")));
    }

    /**
     * 分享Happening
     */
    private void shareRecord() {
        // Shares via happeningId, not detail's id. Success 1 stores the new status, rebuilds the
        // menu, shows a toast and sets the result; 0 shows the failure toast; any other value
        // shows nothing.
        String url = String.format(ConstantValues.API_HOST + "/api/happenings/%1$s/share/", happeningId);
        HttpManager.get(url, this, new HttpManager.OnResponse<NetworkBean.ShareHappeningRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.ShareHappeningRsp analyseResult(String response) {
                return JsonUtils.fromJson(response, NetworkBean.ShareHappeningRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.ShareHappeningRsp rsp) {
                if (rsp.success == 1) {
                    detail.setStatus(rsp.status);
                    amvAction.generateMenu(detail.getStatus());
                    showToast(R.string.toast_happening_share_success);
                    setResult(rsp.status);
                } else if (rsp.success == 0) {
                    showToast(R.string.toast_happening_share_fail);
                }
            }
        });
    }

    private void rejectRecord() {
        // Logs the reject analytics event before the request is sent, whatever its outcome.
        MobclickAgentHelper.rejectPhoto();
        String url = String.format(ConstantValues.API_HOST + "/api/happenings/%1$s/reject/", happeningId);
        HttpManager.get(url, this, new HttpManager.OnResponse<NetworkBean.RejectHappeningRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.RejectHappeningRsp analyseResult(String response) {
                return JsonUtils.fromJson(response, NetworkBean.RejectHappeningRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.RejectHappeningRsp rsp) {
                if (rsp.success == 1) {
                    detail.setStatus(rsp.status);
                    amvAction.generateMenu(detail.getStatus());
                    showToast(R.string.toast_reject_success);
                    setResult(rsp.status);
                } else if (rsp.success == 0) {
                    showToast(R.string.toast_reject_fail);
                }
            }
        });
    }

    /**
     * Sets an OK result flagging changed data together with the new status. Each successful action
     * calls it, so the last successful action's status is the one returned.
     */
    private void setResult(String updateSatus) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDataChanged", true);
        bundle.putString("updateStatus", updateSatus);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }
}
