/*
 * Turns a tapped push notification into the matching app screen; the other push broadcasts it
 * receives only log or are ignored. When no token is saved, it opens the login screen on a fresh
 * task. When a token exists, it parses the extras JSON into a PushModel. It then loads the saved
 * user from the local database and collects the students of all that user's classes into the
 * studentList field. It looks for the student the push names and picks the screen from the push's
 * from value. Each screen is started through a wrapper context that adds NEW_TASK.
 */
package com.draralia.teacher.china.module.message.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.model.PushModel;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.assessment.AssessmentThemeActivity;
import com.draralia.teacher.china.module.attendance.AttendanceActivity;
import com.draralia.teacher.china.module.enrollment_follow.EnrollmentListActivity;
import com.draralia.teacher.china.module.family_task.FamilyTaskListActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.home.LoginActivity;
import com.draralia.teacher.china.module.home.studentInvite.NewStudentManagerActivity;
import com.draralia.teacher.china.module.infant.ChildSelectActivity;
import com.draralia.teacher.china.module.message.CommBookChatActivity;
import com.draralia.teacher.china.module.message.CommBookGroupChatActivity;
import com.draralia.teacher.china.module.message.HappeningActivity;
import com.draralia.teacher.china.module.message.WeeklyUpdateActivity;
import com.draralia.teacher.china.module.portfolio.PortFolioListActivity;
import com.draralia.teacher.china.module.survey.SurveyListActivity;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_GET_NEW_MESSAGE = "ACTION_GET_NEW_MESSAGE";
    public static final String NOTIFICATION_TYPE_PORTFOLIO = "PF";
    public static final String NOTIFICATION_TYPE_MOMENT_COMMENT = "CM";
    public static final String NOTIFICATION_TYPE_WEEKLYUPDATE = "WU";
    public static final String NOTIFICATION_TYPE_HAPPENING = "HP";
    public static final String NOTIFICATION_TYPE_COMMBOOK = "CBv2";

    /**
     * Key looked up in the extras JSON; its value is passed to the login screen as the module
     * extra.
     */
    private static final String JSON_NOTIFCATION_TYPE = "notifcation_type";
    private static final String JSON_TITLE = "title";
    private static final String JSON_CONTENT = "content";
    private static final String JSON_STUDENT = "student_id";
    /**
     * Flattened students of every class of the logged-in user. setChildren replaces it and
     * initPush searches it, so it only reflects the current user after setChildren has run.
     */
    private ArrayList<StudentBean> studentList = new ArrayList<>();
    private String token;
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action string is compared against the push broadcast actions below. Only the
        // notification-opened branch does any work.
        String action = intent.getAction();
        LogUtils.d("Receive Message");

        // Registration and message-received broadcasts just log, and notification-received does
        // nothing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            LogUtils.d("Receive Message");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            LogUtils.d("Receive Message");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            // An empty or absent saved token is treated as logged out, which sends the tap to the
            // login screen instead of the target screen.
            String token = SharePrefUtils.getString("Properties_token");
            Bundle bundle = intent.getExtras();
            // The push payload is a JSON string stored under this extras key. The same string is
            // parsed twice: here for the type, and again below by Gson.
            String json = bundle.getString("cn.jpush.android.EXTRA");
            String notifcation_type = null;
            // If the JSON has no such key or does not parse, the exception is printed and
            // notifcation_type stays null, so the login screen gets a null module.
            try {
                JSONObject jsonObject = new JSONObject(json);
                notifcation_type = jsonObject.getString(JSON_NOTIFCATION_TYPE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (bundle != null) {
                if (TextUtils.isEmpty(token)) {
                    // A logged-out tap still records which notification type started the app, so
                    // the login screen can act on it.
                    jumpActivity(context, LoginActivity.class, notifcation_type);
                } else {
                    // Gson maps the payload fields such as from, student, student_id, group_info
                    // and group_title onto PushModel.
                    PushModel pushModel = new Gson().fromJson(bundle.getString("cn.jpush.android.EXTRA"), PushModel.class);

                    // A receiver's context is no Activity: each screen it opens needs NEW_TASK.
                    initPush(pushModel, new ContextWrapper(context) {
                        @Override
                        public void startActivity(Intent intent) {
                            super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    });
                }

            }

        }
    }

    /**
     * Opens the given activity as the root of a new task. It marks the launch as coming from a
     * notification and passes the notification type under module.
     */
    private void jumpActivity(Context context, Class<? extends Activity> activity, String notifcation_type) {
        Intent jump = new Intent(context, activity);
        // CLEAR_TASK needs NEW_TASK and removes any screens already in the app's task, so the
        // opened activity is alone in it.
        jump.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNotify", true);
        bundle.putString("module", notifcation_type);
        jump.putExtras(bundle);
        context.startActivity(jump);
    }

    /**
     * Routes an opened notification for a logged-in user. It resolves the push's student against
     * the user's stored classes and, if found, switches on pushModel.getFrom() to choose the
     * activity. Without a match only a group chat or the home screen can open.
     */
    private void initPush(PushModel pushModel,Context context) {
        // The user record is looked up by the username saved in shared preferences, not by
        // anything in the push.
        DAOManager daoManager = DAOManager.getInstance(context);
        String userName = SharePrefUtils.getString("Properties_Username");
        UserBean userBean = null;

        try {
            // A SQLException is printed and leaves userBean null, which skips setChildren below.
            userBean = daoManager.queryUserByName(userName);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // If the user or its class list is missing, studentList is not rebuilt and keeps whatever
        // it held before.
        if (userBean != null&&userBean.getClasses()!=null) {
            setChildren(userBean);

        }
        StudentBean studentBeanReceive=null;
        // Every student is checked and later matches overwrite earlier ones. For students A(5) and
        // B(7) with student "5" and student_id "7", A is picked first and then replaced by B. The
        // literal text "null" counts as no id.
        for (StudentBean studentBean : studentList) {
            if (pushModel.getStudent()!=null&&!"null".equals(pushModel.getStudent())&&studentBean.getStudentId()==Long.parseLong(pushModel.getStudent())) {
                studentBeanReceive=studentBean;
            }
            if (pushModel.getStudent_id()!=null&&!"null".equals(pushModel.getStudent_id())&&studentBean.getStudentId()==Long.parseLong(pushModel.getStudent_id())) {
                studentBeanReceive=studentBean;
            }
        }
        // No matching student, for example an empty studentList or a push for a child outside the
        // user's classes, falls back to group chat or home.
        if (studentBeanReceive==null){
            if ("groupchat".equals(pushModel.getFrom())){
                Intent intent = new Intent(context, CommBookGroupChatActivity.class);
                Bundle bundle = new Bundle();
                // The photo permission is read from a static field on HomeActivity at the moment
                // of the tap.
                bundle.putBoolean("extraHasPermissionSendPhoto", HomeActivity.hasPermissionSendPhoto);
                // group_info is parsed as a number and becomes the chat's groupId; group_title is
                // shown as its name.
                bundle.putLong("groupId", Long.parseLong(pushModel.getGroup_info()));
                bundle.putString("groupName", pushModel.getGroup_title());
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                context.startActivity(new Intent(context, HomeActivity.class));
            }

        }else{
            // Each case opens one screen. Only commbookv2 passes the matched student along; the
            // other student-matched screens open without it.
            switch (pushModel.getFrom()) {
                case "commbookv2":
                    Log.e("mcl", "commbookv2");
                    Intent intent = new Intent(context, CommBookChatActivity.class);
                    // The chat gets the student's getId() value, not the getStudentId() used for
                    // matching above.
                    intent.putExtra("currentChildId", studentBeanReceive.getId());
                    intent.putExtra("currentChildName", studentBeanReceive.getFullName());
                    context.startActivity(intent);
                    break;
                case "student_submission":
                    context.startActivity(new Intent(context, FamilyTaskListActivity.class));
                    break;
                case "portfolio":
                    Log.e("mcl", "portfolio");
                    context.startActivity(new Intent(context, PortFolioListActivity.class));
                    break;
                case "medication":
                    Log.e("mcl", "medication");
                    Intent medicine = new Intent(context, ChildSelectActivity.class);
                    // The medicine screen receives both the localized label and its string
                    // resource id, so it can show the text and compare the id.
                    medicine.putExtra("option_shelect",context.getResources().getString(R.string.txt_infant_menu_medicine));
                    medicine.putExtra("option_shelect_id",R.string.txt_infant_menu_medicine);
                    context.startActivity(medicine);
                    break;
                case "survey":
                    Log.e("mcl", "survey");
                    context.startActivity(new Intent(context, SurveyListActivity.class));
                    break;
                case "finance":
                    Log.e("mcl", "finance");
                    context.startActivity(new Intent(context, HomeActivity.class));
                    break;
                case "happenings":
                    context.startActivity(new Intent(context, HappeningActivity.class));
                    break;
                case "weeklyupdate":
                    Log.e("mcl", "weeklyupdate");
                    context.startActivity(new Intent(context, WeeklyUpdateActivity.class));
                    break;
                case "announcement":
                    Log.e("mcl", "happenings");
                    // An announcement push opens the assessment theme list.
                    context.startActivity(new Intent(context, AssessmentThemeActivity.class));
                    break;
                case "pickupguardian":
                    Intent newStudentIntent = new Intent(context,NewStudentManagerActivity.class);
                    // isFromAnnounce tells the opened screen it was reached from a notification;
                    // the enquiry list below gets the same flag.
                    newStudentIntent.putExtra("isFromAnnounce", true);
                    context.startActivity(newStudentIntent);
                    break;
                case "new_enquiry":
                    Intent enquiryIntent = new Intent(context,EnrollmentListActivity.class);
                    enquiryIntent.putExtra("isFromAnnounce",true);
                    context.startActivity(enquiryIntent);
                    break;
                case "attendance":
                    Log.e("mcl", "attendance");
                    context.startActivity(new Intent(context, AttendanceActivity.class));
                    break;
                case "groupchat":
                    Log.e("mcl", "groupchat");
                    Intent groupchat = new Intent(context, CommBookGroupChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extraHasPermissionSendPhoto", HomeActivity.hasPermissionSendPhoto);
                    // This repeats the no-student group chat launch, so a groupchat push opens the
                    // same screen whether or not a student matched.
                    bundle.putLong("groupId", Long.parseLong(pushModel.getGroup_info()));
                    bundle.putString("groupName", pushModel.getGroup_title());
                    groupchat.putExtras(bundle);
                    context.startActivity(groupchat);
                    break;
                // Any unrecognised from value, as well as finance, lands on the home screen.
                default:
                    context.startActivity(new Intent(context, HomeActivity.class));
                    break;
            }
        }

    }

    /**
     * Rebuilds studentList from the user's classes in class order, then in each class's student
     * order. A student who is in two classes is added twice.
     */
    private void setChildren(UserBean userBean) {
        // A fresh list is used so that students from an earlier call do not pile up.
        studentList = new ArrayList<>();
        List<ClassBean> classBeans = userBean.getClasses();
        Iterator i = classBeans.iterator();

        while (i.hasNext()) {
            ClassBean classBean = (ClassBean) i.next();
            // Each class's students list is iterated directly, so a class's students must be
            // loaded and not null.
            List<StudentBean> studentBeans = classBean.getStudents();
            Iterator j = studentBeans.iterator();
            while (j.hasNext()) {
                StudentBean studentBean = (StudentBean) j.next();
                studentList.add(studentBean);
            }
        }
    }
}
