/*
 * Receives events from the push SDK and turns them into in-app actions. Custom messages are
 * forwarded as a local broadcast, but only while HomeActivity is in the foreground. A tapped
 * notification has its extras parsed: with no saved token it opens LoginActivity, otherwise Gson
 * maps the extras to a PushModel and initPush picks one screen from its from value. To do that,
 * initPush loads the saved user from the local database and rebuilds the studentList field, so a
 * student id in the push can be matched. The remaining callbacks only log or pass the result to
 * the base class.
 */
package com.draralia.teacher.china.module.message.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.model.PushModel;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.module.applySeal.SealApplyHistoryActivity;
import com.draralia.teacher.china.module.applySeal.SealApproveActivity;
import com.draralia.teacher.china.module.attendance.AttendanceActivity;
import com.draralia.teacher.china.module.enrollment_follow.EnrollmentListActivity;
import com.draralia.teacher.china.module.family_task.FamilyTaskListActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.home.LoginActivity;
import com.draralia.teacher.china.module.home.studentInvite.NewStudentManagerActivity;
import com.draralia.teacher.china.module.infant.MedicineChildSelectActivity;
import com.draralia.teacher.china.module.lease.ConsumableRecordListActivity;
import com.draralia.teacher.china.module.lease.LeaseApproveActivity;
import com.draralia.teacher.china.module.lease.MaterialRecordListActivity;
import com.draralia.teacher.china.module.leave.LeaveApproveActivity;
import com.draralia.teacher.china.module.leave.NewTeacherLeaveActivity;
import com.draralia.teacher.china.module.leave.StudentLeaveActivity;
import com.draralia.teacher.china.module.message.CommBookChatActivity;
import com.draralia.teacher.china.module.message.HappeningActivity;
import com.draralia.teacher.china.module.message.WeeklyUpdateActivity;
import com.draralia.teacher.china.module.office_car.CarRecordListActivity;
import com.draralia.teacher.china.module.office_car.manager.CarApprovalActivity;
import com.draralia.teacher.china.module.portfolio.PortFolioListActivity;
import com.draralia.teacher.china.module.purchase.PurchaseRecordListActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApplyActivity;
import com.draralia.teacher.china.module.report_repair.RepairApplyHistoryActivity;
import com.draralia.teacher.china.module.report_repair.RepairManageListActivity;
import com.draralia.teacher.china.module.space.SpaceRecordListActivity;
import com.draralia.teacher.china.module.space.manager.SpaceApprovalActivity;
import com.draralia.teacher.china.module.survey.SurveyListActivity;
import com.draralia.teacher.china.module.teacherdevelop.GameWebActivity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetailOfflineActivity;
import com.draralia.teacher.china.module.visitor.VisitorRecordListActivity;
import com.draralia.teacher.china.module.visitor.manager.VisitorApprovalActivity;
import com.draralia.teacher.china.module.workExchange.WorkExchangeApproveActivity;
import com.draralia.teacher.china.module.workExchange.WorkExchangeHistoryActivity;
import com.draralia.teacher.china.module.workOvertime.WorkOvertimeApproveActivity;
import com.draralia.teacher.china.module.workOvertime.WorkOvertimeHistoryActivity;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";

    /**
     * 当前用户所在班级的学生列表
     */
    private ArrayList<StudentBean> studentList;

    /**
     * Custom messages do not show a notification, so this log line and the forwarding in
     * processCustomMessage are all that happens to them.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }

    /**
     * Runs when the user taps a notification. The token decides between the login screen and
     * normal routing.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        // Everything below sits in a catch of Throwable that only logs, so any failure while
        // parsing or routing leaves the tap with no screen, but with a log entry.
        try {

            // An empty or missing token means no user is logged in, and the tap is sent to
            // LoginActivity instead of the target screen.
            String token = SharePrefUtils.getString("Properties_token");
            // The extras are a JSON string set by the sender. Both the module lookup below and the
            // Gson mapping read it.
            String extra = message.notificationExtras;

            /**
             * 解析消息中的 Extra，获取模块类型
             */
            String module = null;
            // A parse failure or a missing key is printed and leaves module null. The key spelling
            // must match the sender's payload exactly as written here.
            JSONObject object;
            try {
                object = new JSONObject(extra);
                module = object.getString("notifcation_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // When the extras are null, nothing is opened.
            if (extra != null) {
                if (TextUtils.isEmpty(token)) {
                    // The module read above rides along to the login screen as the "module" extra,
                    // together with isNotify set to true.
                    jumpActivity(context, LoginActivity.class, module);
                } else {
                    // Gson fills PushModel fields from the same extras JSON. The module value
                    // parsed above is not used on this path.
                    Gson gson = new Gson();
                    PushModel model = gson.fromJson(message.notificationExtras,
                            PushModel.class);
                    // A receiver's context is no Activity: each screen it opens needs NEW_TASK.
                    initPush(model, new ContextWrapper(context) {
                        @Override
                        public void startActivity(Intent intent) {
                            // addFlags keeps any flags the intent already carries. Every
                            // startActivity call inside initPush goes through this override.
                            super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    });
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "[onNotifyMessageOpened] failed to open notification", e);
        }
    }

    /**
     * Fires for the action buttons of a notification. Each known extra value only writes a log
     * line, and no screen is opened.
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        String nActionExtra = bundle
                .getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Only the three fixed extra values have their own log line; any other value falls to the
        // last branch.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * Arrival and dismissal of a notification are only logged; routing happens only on a tap.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * Tag, alias and mobile-number results are handed to the base class unchanged.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    //前台时通过本地广播转发自定义消息
    private void processCustomMessage(Context context, CustomMessage customMessage) {
        // While HomeActivity is not in the foreground, the message is dropped. Nothing is stored
        // or re-sent later.
        if (HomeActivity.isForeground) {
            String message = customMessage.message;
            String extras = customMessage.extra;
            // Only receivers registered with LocalBroadcastManager for this exact action string
            // get the intent.
            Intent msgIntent = new Intent("com.draralia.teacher.china.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // The raw extras string is attached only when it parses to a JSON object with at least
            // one key. For example, "{}" has length 0 and "abc" throws JSONException, and both
            // leave the extra off without a log line.
            if (!StringUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }
            }
            // A local broadcast stays inside this app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }

    /**
     * Opens a screen in a fresh task. NEW_TASK together with CLEAR_TASK removes any existing task
     * for it first, so the opened activity becomes the root. setFlags replaces any earlier flags
     * on the intent.
     */
    private void jumpActivity(Context context, Class<? extends Activity> activityClass, String module) {
        Intent intent = new Intent(context, activityClass);
        // Here setFlags rather than addFlags is used, so these two flags are the only ones on the
        // intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle bundle = new Bundle();
        // The receiving screen gets isNotify true and the module string, which may be null when
        // the extras lacked the type key.
        bundle.putBoolean("isNotify", true);
        bundle.putString("module", module);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Runs in a fixed order: load the user, build studentList, find the student, then start one
     * Activity from the from switch. Each switch branch, including the commbookv2 fallback, starts
     * exactly one Activity. The context is the NEW_TASK wrapper built by the caller.
     */
    private void initPush(PushModel model, Context context) {
        DAOManager dao = DAOManager.getInstance(context);

        // The username saved at login picks the user row. A SQLException is printed and leaves
        // mUserBean null, which ends in an empty student list.
        String userName = SharePrefUtils.getString("Properties_Username");
        UserBean mUserBean = null;
        try {
            mUserBean = dao.queryUserByName(userName);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A user without a class list gets an empty list rather than the students from an earlier
        // tap.
        if (null != mUserBean && null != mUserBean.getClasses()) {
            setChildren(mUserBean);
        } else {
            // studentList is a field, so it is reset on each call. Otherwise students from a
            // previous notification on this receiver would still be matched.
            studentList = new ArrayList<StudentBean>();
        }
        StudentBean studentBean = null;
        // studentList is empty when the user was not found or has no classes, so the loop then
        // matches nothing. If student and student_id match different
        // children, student_id is checked second and wins. Among children with the same id, the
        // last one in the list wins.
        for (StudentBean childBean : studentList) {

            // The literal text "null" is skipped along with a real null. Any other non-numeric
            // value makes Long.parseLong throw NumberFormatException, which the caller's Throwable
            // catch only logs, so no screen opens.
            if (model.getStudent() != null && !"null".equals(model.getStudent())) {
                // Example: with student "42" and student_id null, only this check runs, and the
                // child whose id is 42 is picked.
                if (childBean.getStudentId() == Long.parseLong(model.getStudent())) {
                    studentBean = childBean;
                }
            }

            if (model.getStudent_id() != null && !"null".equals(model.getStudent_id())) {
                if (childBean.getStudentId() == Long.parseLong(model.getStudent_id())) {
                    studentBean = childBean;
                }
            }

        }

        // A null from value is switched on as an empty string. Values with no case fall to the
        // default and open HomeActivity.
        switch (model.getFrom() == null ? "" : model.getFrom()) {
            // finance has no screen of its own and opens HomeActivity, the same as the default
            // branch.
            case "finance":
                Log.e("mcl", "finance");
                context.startActivity(new Intent(context, HomeActivity.class));
                break;
            case "portfolio":
                Log.e("mcl", "portfolio");
                context.startActivity(new Intent(context, PortFolioListActivity.class));
                break;
            case "survey":
                Log.e("mcl", "survey");
                context.startActivity(new Intent(context, SurveyListActivity.class));
                break;
            case "weeklyupdate":
                Log.e("mcl", "weeklyupdate");
                context.startActivity(new Intent(context, WeeklyUpdateActivity.class));
                break;
            // happenings and announcement open the same HappeningActivity without extras;
            // announcement only adds a log line.
            case "happenings":
                context.startActivity(new Intent(context, HappeningActivity.class));
                break;
            case "announcement":
                Intent intent = new Intent(context, HappeningActivity.class);
                Log.e("mcl", "announcement");
                context.startActivity(intent);
                break;
            case "attendance":
                Log.e("mcl", "attendance");
                context.startActivity(new Intent(context, AttendanceActivity.class));
                break;
            // The office cases come in pairs. A *_history value opens the applicant's record list
            // and a *_list value opens the approval list. Note that overtimeclaim_* opens the
            // WorkExchange screens and overtime_* opens the WorkOvertime screens.
            case "vehicle_history":
                context.startActivity(new Intent(context, CarRecordListActivity.class));
                break;
            case "vehicle_list":
                context.startActivity(new Intent(context, CarApprovalActivity.class));
                break;
            case "venue_history":
                context.startActivity(new Intent(context, SpaceRecordListActivity.class));
                break;
            case "venue_list":
                context.startActivity(new Intent(context, SpaceApprovalActivity.class));
                break;
            case "sealapplication_history":
                context.startActivity(new Intent(context, SealApplyHistoryActivity.class));
                break;
            case "sealapplication_list":
                context.startActivity(new Intent(context, SealApproveActivity.class));
                break;
            case "overtimeclaim_history":
                context.startActivity(new Intent(context, WorkExchangeHistoryActivity.class));
                break;
            case "overtimeclaim_list":
                context.startActivity(new Intent(context, WorkExchangeApproveActivity.class));
                break;
            case "overtime_history":
                context.startActivity(new Intent(context, WorkOvertimeHistoryActivity.class));
                break;
            case "overtime_list":
                context.startActivity(new Intent(context, WorkOvertimeApproveActivity.class));
                break;
            case "staff_leave_history":
                context.startActivity(new Intent(context, NewTeacherLeaveActivity.class));
                break;
            case "staff_leave_list":
                context.startActivity(new Intent(context, LeaveApproveActivity.class));
                break;
            // The course id, has_lesson flag and name from the push go in a new ResultBean passed
            // as the "lesson" extra. No server lookup happens before the screen opens.
            case "offline_course":
                Intent intent1 = new Intent(context, LessonDetailOfflineActivity.class);
                LessonListBean.ResultBean resultBean2 = new LessonListBean.ResultBean();
                resultBean2.setId(model.getCourse_id());
                resultBean2.setHas_lesson(model.getHas_lesson());
                resultBean2.setName(model.getCourse_name());
                intent1.putExtra("lesson", resultBean2);
                context.startActivity(intent1);
                break;
            case "new_task_course":
                LessonListBean.ResultBean resultBean = new LessonListBean.ResultBean();
                resultBean.setId(model.getCourse_id());
                resultBean.setHas_lesson(model.getHas_lesson());
                resultBean.setName(model.getCourse_name());
                Intent intent2 = null;
                // A course_kind of exactly 1 opens LessonDetail2Activity; any other value, such as
                // 0 or 2, opens the offline screen. Both get the same "lesson" extra.
                if (model.getCourse_kind() == 1) {
                    intent2 = new Intent(context, LessonDetail2Activity.class);
                } else {
                    intent2 = new Intent(context, LessonDetailOfflineActivity.class);
                }
                intent2.putExtra("lesson", resultBean);
                context.startActivity(intent2);
                break;
            case "learning_process":
                Intent intent3 = new Intent(context, GameWebActivity.class);
                // The token here comes from GlobalParams.token, not the saved token read in
                // onNotifyMessageOpened. For example, a token "abc" gives API_HOST +
                // "/staffdevelopment/game/home/?csrftoken=abc". A null token is formatted as the
                // text "null".
                String gameUrl = ConstantValues.API_HOST + String.format("/staffdevelopment/game/home/?csrftoken=%1$s", GlobalParams.token);
                Bundle bundle = new Bundle();
                bundle.putString("url", gameUrl);
                intent3.putExtras(bundle);
                context.startActivity(intent3);
                break;
            case "medication":
                context.startActivity(new Intent(context, MedicineChildSelectActivity.class));
                break;
            // visitor_history and visitor_come open the same record list.
            case "visitor_history":
                context.startActivity(new Intent(context, VisitorRecordListActivity.class));
                break;
            case "visitor_come":
                context.startActivity(new Intent(context, VisitorRecordListActivity.class));
                break;
            case "visitor_list":
                context.startActivity(new Intent(context, VisitorApprovalActivity.class));
                break;
            case "repair_history":
                context.startActivity(new Intent(context, RepairApplyHistoryActivity.class));
                break;
            case "repair_list":
                context.startActivity(new Intent(context, RepairManageListActivity.class));
                break;
            case "purchase_history":
                context.startActivity(new Intent(context, PurchaseRecordListActivity.class));
                break;
            case "purchase_list":
                context.startActivity(new Intent(context, PurchaseApplyActivity.class));
                break;
            case "recyclables_history":
                context.startActivity(new Intent(context, MaterialRecordListActivity.class));
                break;
            // recyclables_list and collection_list share LeaseApproveActivity, while their history
            // values open different record lists.
            case "recyclables_list":
                context.startActivity(new Intent(context, LeaseApproveActivity.class));
                break;
            case "collection_history":
                context.startActivity(new Intent(context, ConsumableRecordListActivity.class));
                break;
            case "collection_list":
                context.startActivity(new Intent(context, LeaseApproveActivity.class));
                break;
            case "studentleave":
                context.startActivity(new Intent(context, StudentLeaveActivity.class));
                break;
            // isFromAnnounce true is passed to both the guardian and enquiry screens.
            case "pickupguardian":
                Intent intent4 = new Intent(context, NewStudentManagerActivity.class);
                intent4.putExtra("isFromAnnounce", true);
                context.startActivity(intent4);
                break;
            case "new_enquiry":
                Intent intent5 = new Intent(context, EnrollmentListActivity.class);
                intent5.putExtra("isFromAnnounce", true);
                context.startActivity(intent5);
                break;
            case "student_submission":
                context.startActivity(new Intent(context, FamilyTaskListActivity.class));
                break;

            case "commbookv2":
                Log.e("mcl", "commbookv2");
                Intent chat = new Intent(context, CommBookChatActivity.class);

                Bundle chatBundle = new Bundle();
                // The photo permission is read from a static HomeActivity field at the moment of
                // the tap. It is false or stale if that screen has not set it yet.
                chatBundle.putBoolean("extraHasPermissionSendPhoto", HomeActivity.hasPermissionSendPhoto);
                // studentBean is set only when one of the ids above matched a student in the
                // user's classes. Without that match the home screen opens instead.
                if (studentBean == null) {
                    context.startActivity(new Intent(context, HomeActivity.class));
                    break;
                }
                // The chat opens for the matched student, using the id and full name from the
                // local class data, not from the push itself.
                chatBundle.putLong("childId", studentBean.getStudentId());
                chatBundle.putString("childName", studentBean.getFullName());

                chat.putExtras(chatBundle);
                context.startActivity(chat);
                break;
            default:
                context.startActivity(new Intent(context, HomeActivity.class));
                break;
        }
    }

    /**
     * Flattens the students of every class, in class order, into a new list. A student listed in
     * two classes appears twice; the matching loop in initPush then just assigns the same student
     * again.
     */
    private void setChildren(UserBean mUserBean) {
        studentList = new ArrayList<StudentBean>();
        for (ClassBean classBean : mUserBean.getClasses()) {
            for (StudentBean childVo : classBean.getStudents()) {
                studentList.add(childVo);
            }
        }
    }
}
