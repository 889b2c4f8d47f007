/*
 * Shows the user's pending notifications as a list and opens the matching screen when a row is
 * tapped. Each resume calls initData, which runs getAnnounceData: an OkHttp GET with a jwt
 * Authorization header, parsed on the network thread into Announcement rows, then posted to the
 * main-thread Handler that swaps the contents of announcementList, sorts staff-attendance rows
 * last and notifies the adapter. The click listener set up in initView reads the same
 * announcementList by position and routes on the row's type string. For some types it first calls
 * sendHasRead with the row's pks, and isDoingRefresh and isFirstIn carry state between these
 * calls.
 */
package com.draralia.teacher.china.module.announcement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Announcement;
import com.draralia.teacher.china.module.announcement.adapter.AnnouncementAdapter;
import com.draralia.teacher.china.module.applySeal.SealApproveActivity;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.change_work.manage.ChangeWorkApprovalActivity;
import com.draralia.teacher.china.module.enrollment_follow.EnrollmentListActivity;
import com.draralia.teacher.china.module.enrollment_follow.EnrollmentListAnnounceActivity;
import com.draralia.teacher.china.module.home.studentInvite.NewStudentManagerActivity;
import com.draralia.teacher.china.module.home.teacherInvite.TeacherManagerListActivity;
import com.draralia.teacher.china.module.infant.MedicineChildSelectActivity;
import com.draralia.teacher.china.module.lease.LeaseApproveActivity;
import com.draralia.teacher.china.module.leave.LeaveApproveActivity;
import com.draralia.teacher.china.module.leave.StudentLeaveActivity;
import com.draralia.teacher.china.module.message.HappeningActivity;
import com.draralia.teacher.china.module.message.WeeklyUpdateActivity;
import com.draralia.teacher.china.module.moment.AlbumsActivity;
import com.draralia.teacher.china.module.newmoment.PendindAndInterationsActivity;
import com.draralia.teacher.china.module.office_car.manager.CarApprovalActivity;
import com.draralia.teacher.china.module.office_car.manager.DriverApprovalActivity;
import com.draralia.teacher.china.module.portfolio.PortfolioActivity;
import com.draralia.teacher.china.module.portfolio.PortfolioMainActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApplyActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApprovalActivity;
import com.draralia.teacher.china.module.report_repair.RepairManageListActivity;
import com.draralia.teacher.china.module.space.manager.SpaceApprovalActivity;
import com.draralia.teacher.china.module.visitor.manager.VisitorApprovalActivity;
import com.draralia.teacher.china.module.workExchange.WorkExchangeApproveActivity;
import com.draralia.teacher.china.module.workOvertime.WorkOvertimeApproveActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AnnouncementActivity extends BaseActivity{
    /**
     * Prepended to GlobalParams.token to form the Authorization header value, so a token abc is
     * sent as "jwt abc".
     */
    public static final String TOKEN_PREFIX = "jwt ";
    TitleBar announct_titile;
    RecyclerView rv_announcement;
    SwipeRefreshLayout swf_refresh;
    /**
     * Set true by initData and by a swipe, and read on the network thread as a snapshot before the
     * UI post. It is cleared after a parsed response and decides whether an empty response empties
     * the list.
     */
    private boolean isDoingRefresh;
    /**
     * Row count before the last replacement. It is updated on every replacement, including when
     * the old list was empty.
     */
    int preListSize=0;
    /**
     * Only the first load after creation shows the blocking load dialog; later loads on resume use
     * the swipe spinner instead.
     */
    private boolean isFirstIn=true;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Handed to the adapter when the adapter is built and afterwards only cleared and refilled,
     * never reassigned, so the click handler and the adapter index the same rows.
     */
    private List<Announcement> announcementList=new ArrayList<>();
    private AnnouncementAdapter announcementAdapter=new AnnouncementAdapter(announcementList);
    /**
     * Created with the activity on the main thread, so runnables posted from OkHttp's callback
     * thread run on the UI thread, where views and the list may be touched.
     */
    private Handler mHandler=new Handler();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement;
    }
    @Override
    protected void bindFinish() {
        // initView runs here, after the superclass has bound the view fields, since it
        // dereferences announct_titile, swf_refresh and rv_announcement.
        super.bindFinish();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a screen opened by a tap shows the server's
        // current state.
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView(){
        announct_titile.setTitle(getResources().getString(R.string.txt_annnouncement_title));
        swf_refresh.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        // A pull-to-refresh always loads without the dialog, since the swipe spinner is already
        // showing.
        swf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isDoingRefresh=true;
                getAnnounceData(false);
            }
        });
        // A vertical, non-reversed layout, so the first row after sorting is shown at the top.
        linearLayoutManager=new WrapContentLinearLayoutManager(act, OrientationHelper.VERTICAL, false);
        rv_announcement.setLayoutManager(linearLayoutManager);
        rv_announcement.setAdapter(announcementAdapter);
        rv_announcement.addItemDecoration(new DividerItemDecoration(act, 1, 20));

        // The position is used directly against announcementList, which matches the adapter's rows
        // because each change to the list is followed by an adapter notification on the main
        // thread.
        announcementAdapter.setOnItemClickListener(
                new MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        Announcement announcement=announcementList.get(postion);
                        // Each branch checks the type for null first, and a type matching no
                        // branch makes the tap do nothing. Only the weeklyupdate, happening,
                        // staffattendance, portfoliov2 and gallery branches mark the row's pks as
                        // read before opening their screen.
                        if(announcement.getType() != null && announcement.getType().equals("comment")){
                            openActivity(AnnounceCommonActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("weeklyupdate")){
                            sendHasRead(announcement.getPks());
                            openActivity(WeeklyUpdateActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("happening")){
                            sendHasRead(announcement.getPks());
                            openActivity(HappeningActivity.class);
                        } else if(announcement.getType() != null && announcement.getType().equals("staffattendance")){
                            sendHasRead(announcement.getPks());
                            openActivity(LeaveApproveActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("portfoliov2")){
                            sendHasRead(announcement.getPks());
                            // The user's isNgportfolio flag picks the portfolio screen: when true,
                            // PortfolioMainActivity opens with copy_student false; otherwise
                            // PortfolioActivity opens.
                            if(GlobalParams.currentUser.isNgportfolio()){
                                if(GlobalParams.currentUser.isNgportfolio()){
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("copy_student", false);
                                    openActivity(PortfolioMainActivity.class, bundle);
                                }
                            }else{
                                openActivity(PortfolioActivity.class);
                            }
                        }else if(announcement.getType() != null && announcement.getType().equals("gallery")){
                            sendHasRead(announcement.getPks());
                            openActivity(AlbumsActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("studentleave")){
                            openActivity(StudentLeaveActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("resourcemanagement")){
                            openActivity(LeaseApproveActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("staff_application")){
                            openActivity(TeacherManagerListActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("guardian_application")){
                            openActivity(NewStudentManagerActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("repair_application")){
                            openActivity(RepairManageListActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("purchase_purchase")){ //|采购审批
                            openActivity(PurchaseApprovalActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("purchase_audit")){ //|采购申请
                            openActivity(PurchaseApplyActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("vehicle_audit")){ //|车辆审批
                            openActivity(CarApprovalActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("venue_audit")){ //|场地审批
                            openActivity(SpaceApprovalActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("overtime_audit")){ //|加班审批
                            openActivity(WorkOvertimeApproveActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("overtime_claim")){ //|调休审批
                            openActivity(WorkExchangeApproveActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("reservation_audit")){ //|访客审批
                            openActivity(VisitorApprovalActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("pending_vehicle")){
                            openActivity(DriverApprovalActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("seal_application")){
                            openActivity(SealApproveActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("medication")){ //|用药
                            openActivity(MedicineChildSelectActivity.class);
                        }else if(announcement.getType() != null && announcement.getType().equals("view_shift")){
                            Intent intent=new Intent(act, ChangeWorkApprovalActivity.class);
                            intent.putExtra("isSelf",true);
                            startActivity(intent);
                        }else if(announcement.getType() != null && announcement.getType().equals("pending_shift")){
                            Intent intent=new Intent(act, ChangeWorkApprovalActivity.class);
                            intent.putExtra("isSelf",false);
                            startActivity(intent);
                        }else if(announcement.getType() != null && announcement.getType().equals("studentmanagement_followup")){ // 跟进提醒
                            Intent intent=new Intent(act, EnrollmentListAnnounceActivity.class);
                            startActivity(intent);
                        }else if(announcement.getType() != null && announcement.getType().equals("guardian_pickup")){//|接送提醒
                            Intent intent=new Intent(act, NewStudentManagerActivity.class);
                            intent.putExtra("isFromAnnounce",true);
                            startActivity(intent);
                        }else if(announcement.getType() != null && announcement.getType().equals("studentmanagement_enquiry_list")){ // |入园提醒
                            Intent intent=new Intent(act, EnrollmentListActivity.class);
                            intent.putExtra("isFromAnnounce",true);
                            startActivity(intent);
                        }else if(announcement.getType() != null && announcement.getType().equals("interaction")){
                            Intent intent=new Intent(act, PendindAndInterationsActivity.class);
                            intent.putExtra("isFromAnnounce",true);
                            startActivity(intent);
                        }
                    }
                }
        );
    }

    private void initData() {
        // Sets the flag before loading so that an empty response clears any rows already shown.
        isDoingRefresh=true;
        if(isFirstIn) {
            getAnnounceData(true);
            isFirstIn = false;
        }else{
            getAnnounceData(false);
        }
    }
    // staffattendance 类型排在最后
    private synchronized void sortListByType(){
        Collections.sort(announcementList, new Comparator<Announcement>() {
            @Override
            public int compare(Announcement lhs, Announcement rhs) {
                if(!lhs.getType().equals("staffattendance") && rhs.getType().equals("staffattendance")){
                    return -1;
                }else if(lhs.getType().equals("staffattendance") && !rhs.getType().equals("staffattendance")){
                    return 1;
                }else{
                    return 0;
                }
            }
        });
    }

    /**
     * 发送已读请求
     */
    private void sendHasRead(List<Integer> pks){
        String url= ConstantValues.API_HOST+"/api/calendarevent/notificationplus/is_read/";
        JsonObject params=new JsonObject();
        JsonArray subjectListJson= new JsonArray();
        for(Integer str:pks){
            subjectListJson.add(str);
        }
        params.add("eventhubs", subjectListJson);
        HttpManager.post(url, params, this, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String json) {
                return null;
            }
            @Override
            public void onSuccess(Object object) {
            }
        });
    }

    /**
     * 获取公告数据
     */
    private void getAnnounceData(Boolean showDialog){
        String url = ConstantValues.API_HOST+"/api/calendarevent/newnotificationplus/";
        //创建OKHttpClient对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Both the connect and read timeouts are 10 seconds, and a timeout reaches onFailure.
        OkHttpClient okHttpClient = builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                               // The jar is built inside this method, so each load starts with an
                               // empty store keyed by exact URL.
                               private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                               @Override
                               public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                                   cookieStore.put(url, cookies);
                               }

                               @Override
                               public List<Cookie> loadForRequest(HttpUrl url) {
                                   List<Cookie> cookies = cookieStore.get(url);
                                   return cookies != null ? cookies : new ArrayList<Cookie>();
                               }
                           }
                ).build();

        //创建一个Request
        Request.Builder requestBuilder = new Request.Builder().get().url(url);
        // Because the jar is new, this lookup returns the empty list, and the Cookie header holds
        // only what cookieHeader adds on its own.
        List<Cookie> cookies = okHttpClient.cookieJar().loadForRequest(requestBuilder.build().url());
        requestBuilder.addHeader("Authorization", TOKEN_PREFIX + GlobalParams.token);
        requestBuilder.header("Cookie", cookieHeader(cookies));
        if(showDialog) {
            showLoadDialog();
        }else{
            swf_refresh.setRefreshing(true);
        }
        // enqueue runs the call on an OkHttp worker thread, and both callbacks below run there, so
        // every view change is posted through mHandler.
        okHttpClient.newCall(requestBuilder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        swf_refresh.setRefreshing(false);
                        cancelLoadDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String res = response.body().string();
                // The indicators are hidden as soon as the body arrives, whether or not it parses.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        swf_refresh.setRefreshing(false);
                        cancelLoadDialog();
                    }
                });
                JsonParser jsonParser = new JsonParser();
                JsonElement rootElement;
                try {
                    rootElement = jsonParser.parse(res);
                } catch (JsonParseException e) {
                    rootElement = null;
                }
                // A non-2xx status, unparseable text or a top-level value that is not an object
                // ends the load here, with the list unchanged and the flag cleared.
                if (!response.isSuccessful() || rootElement == null || !rootElement.isJsonObject()) {
                    isDoingRefresh = false;
                    return;
                }
                JsonObject jsonObject=rootElement.getAsJsonObject();//第一层解析

                Log.e("mcl",res);
                Set<Map.Entry<String, JsonElement>> enrtrys = jsonObject.entrySet();
                // Built on the worker thread and only read inside the posted runnable, so
                // announcementList itself is touched only on the main thread.
                final List<Announcement> list=new ArrayList<>();
                // Each top-level key is one notification type. total and benchmark are skipped,
                // and every other key except staffattendance becomes one row whose type is the
                // key, kept only if its content is non-empty.
                for(Iterator iterator = enrtrys.iterator(); iterator.hasNext();)
                {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    if (!entry.getKey().equals("total")
                            && !entry.getKey().equals("staffattendance")
                            && !entry.getKey().equals("benchmark")) {
                        Announcement announcement = JsonUtils.fromJson(String.valueOf(entry.getValue()), Announcement.class);
                        if (announcement.getContent() != null && announcement.getContent().size() > 0) {
                            announcement.setType(String.valueOf(entry.getKey()));
                            list.add(announcement);
                        }
                    }
                    // staffattendance is split into one row per content string, each row carrying
                    // all the original pks. Content A and B with pks 3 and 4 yields two rows, one
                    // with content A and one with content B, both with pks 3 and 4.
                    if(entry.getKey().equals("staffattendance")){//Staff Leave 单独处理
                        Announcement announcement= JsonUtils.fromJson(String.valueOf(entry.getValue()),Announcement.class);
                        if (announcement.getContent() != null && announcement.getContent().size() > 0) {
                            for (String content:announcement.getContent()) {
                                Announcement staffLeave = new Announcement();
                                List<String> staffLeaveContent = new ArrayList<>();
                                staffLeaveContent.add(content);
                                staffLeave.setContent(staffLeaveContent);
                                staffLeave.setPks(announcement.getPks());
                                staffLeave.setType(String.valueOf(entry.getKey()));
                                list.add(staffLeave);
                            }
                        }
                    }
                }
                // Copied into a final local before the post so the runnable sees the value at
                // parse time; the field itself is cleared right after the post, possibly before
                // the runnable runs.
                final boolean doingRefresh = isDoingRefresh;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty result replaces the whole list. With 3 old rows and 5 new
                        // ones, the adapter is told of the removal of positions 0 to 2, then the
                        // insertion of positions 0 to 4.
                        if (list.size() > 0) {
                            preListSize = announcementList.size();
                            announcementList.clear();
                            announcementList.addAll(list);
                            sortListByType();
                            if(preListSize>0) {
                                // The removal of the old rows is announced before the insertion
                                // of the new ones.
                                announcementAdapter.notifyItemRangeRemoved(0, preListSize);
                            }
                            announcementAdapter.notifyItemRangeInserted(0, announcementList.size());
                        } else {
                            // An empty result clears the list only when a refresh is flagged, and
                            // both initData and the swipe handler set the flag.
                            if (doingRefresh) {
                                announcementList.clear();
                                announcementAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                isDoingRefresh = false;
            }
        });

    }

    /**
     * Joins the cookies as name=value pairs separated by "; ", so cookies a=1 and b=2 give "a=1;
     * b=2", and an empty list gives an empty string.
     */
    private String cookieHeader(List<Cookie> cookies) {
        StringBuilder cookieHeader = new StringBuilder();
        int size = cookies.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                cookieHeader.append("; ");
            }
            Cookie cookie = cookies.get(i);
            cookieHeader.append(cookie.name()).append('=').append(cookie.value());
        }
        // When Utils.isZh is true, the django_language pair is appended after the joined cookies.
        // With the empty list from this class's jar, the header is just django_language=zh_CN.
        if (Utils.isZh(getApplicationContext())) {
            cookieHeader.append("django_language").append('=').append("zh_CN");
        }
        return cookieHeader.toString();
    }
}
