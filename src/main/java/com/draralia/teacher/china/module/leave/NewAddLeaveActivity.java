/*
 * Lets a teacher fill in a leave application: leave category, a custom leave type with its
 * remaining balance, whole or half day, start and end dates, a reason and an optional photo. When
 * the screen is bound, it loads the leave types and the MC flag from the server, then builds the
 * picker lists from them through initData, so the category picker is empty until that reply
 * arrives. Each picker writes into the mLeave* fields, and the submit button is enabled only once
 * a category and a day type are chosen. Choosing an end date fetches the other staff on leave in
 * that range and lists them horizontally. Submitting packs the fields into a parcel for
 * NewLeaveContentActivity and passes its refresh result back to this screen's caller.
 */
package com.draralia.teacher.china.module.leave;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.LeaveWithTeachers;
import com.draralia.teacher.china.model.TeacherLeave;
import com.draralia.teacher.china.model.TeacherLeaveDetailRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.leave.adapter.TeachersListAdapter;
import com.draralia.teacher.china.module.moment.ImagesActivity;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewAddLeaveActivity extends BaseActivity{

    CustomerTextView text_title;
    CustomerTextView text_right_action;
    CustomerTextView tv_type_choose;
    CustomerTextView tv_date_choose;
    CustomerTextView tv_apply_choose;
    CustomerTextView tv_start_time;
    CustomerTextView tv_end_time;
    RelativeLayout relative_apply;
    RelativeLayout relative_application_type;
    RelativeLayout relative_date_type;
    RecyclerView rv_leave_teachers;
    EditText edit_leave_reaseon;
    CustomerButton btn_leave_add;
    LinearLayout linear_other_info;
    LinearLayout layout_teachers;
    RelativeLayout relative_start_time,relative_end_time;
    ImageView iv_add_pic,iv_add_leave_photo;
    TextView tv_leaves_day;
    CustomerButton bt_del;

    /**
     * Tags passed to showTimePicker; only END_TIME triggers the lookup of other teachers on leave.
     */
    private static final String START_TIME = "start_time";
    private static final String END_TIME = "end_time";
    /**
     * Selects which list showApplyPicker loads and which branch of its selection listener handles
     * the choice.
     */
    private static final int TYPE_APPLY = 0;
    private static final int TYPE_APPLICATION_TYPE = 1 ;
    private static final int TYPE_APPLY_DATE_TYPE = 2 ;

    /**
     * Rebuilt on every showApplyPicker call; the custom submit and cancel buttons reach the
     * current instance through this field.
     */
    private OptionsPickerView pvCustomOptions ;
    private List<String> applicationTypeList = new ArrayList<>();//MC & AL
    private List<String> applicationDateTypeList = new ArrayList<>();//Whole day & half day
    private List<String> applyLeaveType = new ArrayList<>();
    /**
     * Server leave types, kept so a picked name can be mapped back to its id and remaining
     * balance; applyLeaveType holds the same names after a leading prompt entry.
     */
    private List<TeacherLeave.DataBean> applyLeaveTypeList = new ArrayList<>();
    /**
     * Backs teacherListAdapter and is read by the item click handler using the adapter position,
     * so it must only change in step with the adapter notifications in initAdapter.
     */
    private List<LeaveWithTeachers.ResultBean> teacherList = new ArrayList<>();
    private DiilightDialog remindDialog;
    private String mCurrentDate;
    private String mCurrentStartDate; //选择页面开始时间
    private String mCurrentEndDate;//选择页面结束时间
    /**
     * Set to true only when initData drops the MC entry, which shifts the category indices so that
     * option 1 means Leave rather than MC.
     */
    private boolean hasSickHoliday;

    private static final int REQUEST_CODE_REFRESH = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO_ALBUM = 4;
    private static final int REQUEST_CODE_ADD = 5;

    /**
     * -1 means nothing chosen, 0 is MC and 1 is Leave, as set by the category picker.
     */
    private int mLeaveApply = -1; //MC or AL
    private int mLeaveApplyType = -1; //On Leave or X Leave
    /**
     * -1 means nothing chosen, 0 is a whole day and 1 is a half day; mLeaveApplyHalfDay is then 0
     * for AM or 1 for PM, and -1 for any other choice.
     */
    private int mLeaveApplyDay = -1 ; //Whole day or half day
    private int mLeaveApplyHalfDay = -1; // AM or PM
    private String mLeaveTypeName;
    private TeachersListAdapter teacherListAdapter = new TeachersListAdapter(teacherList);
    CircleImageView iv_remind;
    /**
     * Local path returned by ImagesActivity; when it is non-null, it is sent as the attachment and
     * it is cleared by the delete button.
     */
    private String capturePath;
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Stays 0 until the balance request replies with status 1, so initData runs with the server
     * value and not with this default.
     */
    private int mShowMc = 0; //1-----允许  ； 0-----不允许

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_application_new;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        getTeacherLeave();
        getUnreadMsg();
    }

    /**
     * Called from the balance reply once mShowMc is known. When MC is not allowed, Arrays.asList
     * gives a fixed-size list, so it is copied into an ArrayList before index 1 (MC or 病假) is
     * removed, leaving Select and Leave.
     */
    private void initData() {
        if (Utils.isZh(act)) {
            applicationTypeList = Arrays.asList(new String[]{"请选择", "病假", "事假"});
            applicationDateTypeList = Arrays.asList(new String[]{"请选择", "全天","上午","下午"});
        }else {
            applicationTypeList = Arrays.asList(new String[]{"Select", "MC", "Leave"});
            applicationDateTypeList = Arrays.asList(new String[]{"Select", "Whole day","Half Day(AM)","Half Day(PM)"});
        }
        if (mShowMc == 0){
            hasSickHoliday = true;
            applicationTypeList = new ArrayList<>(applicationTypeList);
            applicationTypeList.remove(1);
        }
    }

    private void initView() {
        text_title.setText(getResources().getString(R.string.txt_apply_application));
        text_right_action.setText(getResources().getString(R.string.leave_history));
        // The button stays inactive until the category and day-type pickers have both been set;
        // see the end of the options listener.
        btn_leave_add.setClickable(false);

        // Formats the current time and keeps the first ten characters, which is the yyyy-MM-dd
        // part; the same text is the application date, the default start date and both shown
        // dates.
        mCurrentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())).substring(0,10);
        mCurrentStartDate = mCurrentDate;
        tv_start_time.setText(mCurrentDate);
        tv_end_time.setText(mCurrentDate);

        rv_leave_teachers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_leave_teachers.setAdapter(teacherListAdapter);
        teacherListAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showTeacherLeaveInfo(teacherList.get(position));
            }
        });

    }


    /**
     * Click handler for this screen's views, told apart by view id.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_icon:
                Intent intent = new Intent();
                // Leaving through the back icon reports that no refresh is needed;
                // REQUEST_CODE_REFRESH is passed as the result code, not as a request code.
                intent.putExtra("isneedrefresh",false);
                setResult(REQUEST_CODE_REFRESH, intent);
                finish();
                break;
            case R.id.relative_apply:
                // showApplyPicker only builds the picker and loads its items, so it is shown here
                // afterwards.
                showApplyPicker(TYPE_APPLY);
                pvCustomOptions.show();
                break;
            case R.id.relative_application_type:
                showApplyPicker(TYPE_APPLICATION_TYPE);
                pvCustomOptions.show();
                break;
            case R.id.relative_date_type:
                showApplyPicker(TYPE_APPLY_DATE_TYPE);
                pvCustomOptions.show();
                break;
            case R.id.relative_start_time:
                showTimePicker(START_TIME);
                break;

            case R.id.relative_end_time:
                showTimePicker(END_TIME);
                break;

            case R.id.relative_add_pic:
                // Storage permission is needed on Android 6.0 and up before the image picker
                // opens; if it is missing, only the request is made and the user has to tap again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !PermissionUtils.hasPermission(perms, act)) {
                    PermissionUtils.requestEachRxPermission(perms, act, 0x440);
                } else {
                    openActivity(ImagesActivity.class, null, true, REQUEST_CODE_TAKE_PHOTO_ALBUM, false);

                }
                break;

            case R.id.btn_leave_add:
                // The two shown yyyy-MM-dd strings are compared; a result of -1 shows the
                // wrong-date dialog and stops the submission.
                int isLeaveDateRight = DateUtil.isDateOneBigger(tv_start_time.getText().toString(), tv_end_time.getText().toString());
                if (isLeaveDateRight == -1) {
                    dateWrangDialog();
                } else {
                    TeacherLeaveDetailRsp.DataBean leaveContent = new TeacherLeaveDetailRsp.DataBean();
                    leaveContent.setFrom_date(tv_start_time.getText().toString());
                    leaveContent.setTo_date(tv_end_time.getText().toString());
                    leaveContent.setLeave_type(mLeaveApply);
                    // The custom type and its name are attached only if one was picked; otherwise
                    // the bean keeps its own defaults.
                    if (mLeaveApplyType > -1){
                        leaveContent.setCustom_leave_type(mLeaveApplyType);
                        leaveContent.setCustom_leave_type_name(mLeaveTypeName);
                    }
                    leaveContent.setDay_type(mLeaveApplyDay);
                    leaveContent.setHalfday_type(mLeaveApplyHalfDay);
                    leaveContent.setAdditional_information(edit_leave_reaseon.getText().toString());
                    leaveContent.setTeacher_name(GlobalParams.currentUser.getFullName());
                    leaveContent.setTeacher_avatar(GlobalParams.currentUser.getAvatar());
                    leaveContent.setDate_of_application(mCurrentDate);
                    // The attachment is set only when a photo is selected; after the delete
                    // button, capturePath is null and nothing is attached.
                    if (capturePath != null){
                        leaveContent.setAttached_material_url(capturePath);
                    }
                    Intent contentIntent = new Intent(act, NewLeaveContentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("leave_content", leaveContent);
                    contentIntent.putExtra("leave_is_add", true);
                    contentIntent.putExtras(bundle);
                    // The content screen receives the unsaved leave along with leave_is_add, and
                    // its result is handled under REQUEST_CODE_ADD in onActivityResult.
                    startActivityForResult(contentIntent, REQUEST_CODE_ADD);

                }
                break;
            case R.id.bt_del:
                // Puts the photo slot back to its empty state (gray background, no image, add icon
                // shown) and forgets the path.
                bt_del.setVisibility(View.GONE);
                iv_add_pic.setVisibility(View.VISIBLE);
                iv_add_leave_photo.setBackgroundColor(getResources().getColor(R.color.light_gray));
                iv_add_leave_photo.setImageResource(0);
                capturePath = null;


                break;
            case R.id.relative_history:
                openActivity(TeacherLeaveActivity.class);
                break;
        }

    }

    private void getUnreadMsg() {
        // A reply without the is_have_unread_leaves key counts as 0, so the reminder dot is
        // hidden.
        HttpManager.get("/api/teacher_leave/is_have_unread_leaves/", this, new HttpManager.OnResponse<Integer>() {


            @Override
            public Integer analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(result).getAsJsonObject();
                if (obj.has("is_have_unread_leaves"))
                    return obj.get("is_have_unread_leaves").getAsInt();

                return 0;
            }

            @Override
            public void onSuccess(Integer t) {
                if (t == 1){
                    iv_remind.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE, not GONE, so the header layout keeps the dot's space.
                    iv_remind.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Shows a year/month/day picker within DateUtil's range, opened on today whatever was chosen
     * before. The chosen Date is formatted and cut to its first ten characters, so both dates are
     * always kept as yyyy-MM-dd.
     */
    private void showTimePicker(final String type) {
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDate = format.format(date);
                if (type.equals(START_TIME)) {

                    tv_start_time.setText(currentDate.substring(0, 10));
                    mCurrentStartDate = currentDate.substring(0, 10);
                } else {
                    tv_end_time.setText(currentDate.substring(0, 10));
                    mCurrentEndDate = currentDate.substring(0, 10);
                    // Only a new end date fetches the staff already on leave; changing just the
                    // start date does not refresh the list until an end date is picked again.
                    getOtherLeaveTeahcers();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"),DateUtil.getRangDate().get("end")).build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();

    }

    /**
     * Builds a new options picker for the given list type. The custom submit button calls
     * returnData, which fires the listener below with the chosen index, and then dismisses the
     * picker. Each type's list is checked for emptiness because the lists are filled only after
     * the server reply.
     */
    private void showApplyPicker(final int type) {
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (type == TYPE_APPLY && !applicationTypeList.isEmpty()) {
                    tv_type_choose.setText(applicationTypeList.get(options1));
                    // Indices depend on initData. With MC allowed, the list is Select, MC, Leave:
                    // 1 gives mLeaveApply 0 and hides the custom type row, and 2 gives 1. With MC
                    // removed, the list is Select, Leave, so 1 gives mLeaveApply 1 and index 2
                    // does not exist.
                    switch (options1){
                        case 0:
                            relative_application_type.setVisibility(View.VISIBLE);
                            mLeaveApply = -1;
                            break;

                        case 1:
                            if (!hasSickHoliday){
                                relative_application_type.setVisibility(View.GONE);
                                mLeaveApply = 0;
                            }else {
                                mLeaveApply = 1;
                            }
                            break;

                        case 2:
                            relative_application_type.setVisibility(View.VISIBLE);
                            mLeaveApply = 1;
                            break;
                    }
                } else if (type == TYPE_APPLICATION_TYPE && !applyLeaveType.isEmpty()) {
                    tv_apply_choose.setText(applyLeaveType.get(options1));
                    // The first entry is the prompt string added in getTeacherLeave, and picking
                    // it clears the custom type. Any other entry is matched to the server types by
                    // name, and with no break the last match is used.
                    if (!applyLeaveType.get(options1).equals(getResources().getString(R.string.txt_apply_choose))){
                        for (TeacherLeave.DataBean dataBean : applyLeaveTypeList) {
                            if (dataBean.getName().equals(applyLeaveType.get(options1))){
                                mLeaveApplyType = dataBean.getId();
                                mLeaveTypeName = dataBean.getName();
                                // Whole-number balances are shown without their fraction: a value
                                // that prints as 5.0 splits into 5 and 0 and is shown as 5, while
                                // 2.5 keeps its decimal part.
                                String s = String.valueOf(dataBean.getLeavebalance_days_left()).trim();
                                if (s.split("\\.")[1].equals("0")){
                                    s = s.split("\\.")[0];
                                }
                                tv_leaves_day.setText(getString(R.string.remaining_annual_holiday_days) + s);
                            }
                        }
                    } else {
                        mLeaveApplyType = -1;
                        mLeaveTypeName = null;
                        tv_leaves_day.setText(getString(R.string.remaining_annual_holiday_days));
                    }

                } else if (type == TYPE_APPLY_DATE_TYPE && !applicationDateTypeList.isEmpty()) {
                    tv_date_choose.setText(applicationDateTypeList.get(options1));
                    // Select resets both fields. Whole day gives day 0 with no half. AM gives day
                    // 1 and half 0. PM gives day 1 and half 1.
                    switch (options1){
                        case 0: //Select
                            mLeaveApplyDay = -1;
                            mLeaveApplyHalfDay= -1;
                            break;
                        case 1: //Whole day
                            mLeaveApplyDay = 0;
                            mLeaveApplyHalfDay= -1;
                            break;
                        case 2: //AM
                            mLeaveApplyDay = 1;
                            mLeaveApplyHalfDay= 0;
                            break;
                        case 3: //PM
                            mLeaveApplyDay = 1;
                            mLeaveApplyHalfDay= 1;
                            break;
                    }
                }
                // Runs after every selection of any type, so the submit button is enabled or
                // disabled again from the current category and day type.
                if (mLeaveApply >-1 && mLeaveApplyDay> -1){
                    btn_leave_add.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    btn_leave_add.setClickable(true);
                }else {
                    btn_leave_add.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    btn_leave_add.setClickable(false);

                }
            }
        })
                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final Button tvSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        tvSubmit.setText(getResources().getString(R.string.txt_alert_sure));
                        final Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        tvSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                        btnCancel.setTextColor(getResources().getColor(R.color.theme_color));
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();


                            }
                        });

                    }
                }).isDialog(false)
                .build();

        // Items are loaded after build(); the same instance is then shown by onClick.
        if (type == TYPE_APPLY) {
            pvCustomOptions.setPicker(applicationTypeList);
        } else if (type == TYPE_APPLICATION_TYPE) {
            pvCustomOptions.setPicker(applyLeaveType);
        } else if (type == TYPE_APPLY_DATE_TYPE){
            pvCustomOptions.setPicker(applicationDateTypeList);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // The result code is not checked; each request is handled only when extras data came back.
       switch (requestCode){
           case REQUEST_CODE_TAKE_PHOTO_ALBUM:
               if (data != null){
                   // The path comes back as a CharSequence extra and is cast to String. Glide
                   // loads a center-cropped preview that falls back to the avatar icon, and the
                   // delete button replaces the add icon.
                   capturePath = (String) data.getCharSequenceExtra("imagePath");
                   Glide.with(act).asBitmap().load(capturePath)
                           .apply(new RequestOptions()
                                   .centerCrop()
                                   .diskCacheStrategy(DiskCacheStrategy.ALL)
                                   .dontAnimate()
                                   .error(R.drawable.icon_avatar)
                           )

                           .into(iv_add_leave_photo);
                   bt_del.setVisibility(View.VISIBLE);
                   iv_add_pic.setVisibility(View.GONE);

               }
            break;
           case REQUEST_CODE_ADD:
               if (data != null){
                   // If the content screen saved the leave, the refresh flag is passed to this
                   // screen's caller and this screen also closes.
                   Boolean isneedrefresh = data.getBooleanExtra("isneedrefresh", false);
                   if (isneedrefresh) {
                       Intent intent = new Intent();
                       intent.putExtra("isneedrefresh",isneedrefresh);
                       setResult(REQUEST_CODE_REFRESH, intent);
                       finish();
                   }
               }
               break;
       }

    }

    /**
     * Posts the chosen range to the other_staffs endpoint. Each date is turned from yyyy-MM-dd
     * into dd-MM-yyyy by taking the day (8–10), the month (5–7) and the year (0–4). This needs
     * mCurrentStartDate, set in initView, and mCurrentEndDate, set just before the call.
     */
    private void getOtherLeaveTeahcers() {
        String url = ConstantValues.API_HOST + "/api/teacher_leave/other_staffs/";
        JsonObject json = new JsonObject();
        StringBuffer from = new StringBuffer();
        from.append(mCurrentStartDate.substring(8, 10)).append("-").append(mCurrentStartDate.substring(5, 7)).append("-").append(mCurrentStartDate.substring(0, 4));
        StringBuffer to = new StringBuffer();
        to.append(mCurrentEndDate.substring(8, 10)).append("-").append(mCurrentEndDate.substring(5, 7)).append("-").append(mCurrentEndDate.substring(0, 4));
        json.addProperty("from_date", from.toString());
        json.addProperty("to_date", to.toString());
        HttpManager.post(url, json, this, new HttpManager.OnResponse<List<LeaveWithTeachers.ResultBean>>() {
            @Override
            public List<LeaveWithTeachers.ResultBean> analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(result).getAsJsonObject();
                if (obj.has("result"))
                    return Arrays.asList(JsonUtils.fromJson(obj.get("result").getAsJsonArray(), LeaveWithTeachers.ResultBean[].class));

                // A missing result key returns null, which onSuccess treats as an empty list and
                // hides the teachers section.
                return null;

            }

            @Override
            public void onSuccess(List<LeaveWithTeachers.ResultBean> t) {
                if (t != null && t.size()>0){
                    layout_teachers.setVisibility(View.VISIBLE);
                    initAdapter(t);

                }else {
                    layout_teachers.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * All of the work happens in analyseResult, and onSuccess is empty. With status 1, it stores
     * the MC flag, keeps the leave types, builds the name list after a prompt entry, and calls
     * initData. With any other status, the pickers stay empty and their selections are ignored.
     */
    private void getTeacherLeave(){
        HttpManager.get("/api/teacher_leave/view_teacherleave_balancedaysleft/",this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onSuccess(Integer integer) {

            }

            @Override
            public void onFailed(int method, String url, String msg) {
                super.onFailed(method, url, msg);
                Log.e("xzw", "" + url);
            }

            @Override
            public Integer analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(result).getAsJsonObject();
                TeacherLeave teacherApplyLeaveBean = JsonUtils.fromJson(obj, TeacherLeave.class);
                if (teacherApplyLeaveBean.getStatus() == 1){
                    mShowMc = teacherApplyLeaveBean.getShow_mc();
                    applyLeaveTypeList.addAll(teacherApplyLeaveBean.getData());
                    applyLeaveType.add(getResources().getString(R.string.txt_apply_choose));
                    for (TeacherLeave.DataBean data : teacherApplyLeaveBean.getData()) {
                        applyLeaveType.add(data.getName());
                    }
                    initData();
                }
                // The status is read again from the raw JSON and returned to the callback;
                // failures are only logged.
                return  obj.get("status").getAsInt();
            }
        });
    }


    /**
     * Removes every old row with the old count before adding the new rows, so the adapter's
     * notifications match the shared list at each step; a null list leaves it unchanged.
     */
    private void initAdapter(List<LeaveWithTeachers.ResultBean> t) {
        if (t!= null){
            int itemCount = teacherList.size();
            teacherList.clear();
            teacherListAdapter.notifyItemRangeRemoved(0, itemCount);
            teacherList.addAll(t);
            teacherListAdapter.notifyItemRangeInserted(0, teacherList.size());
        }

    }


    /**
     * 时间不合法弹框提示
     */
    private void dateWrangDialog() {
        // The dialog is built once and reused; the isShowing check keeps repeated taps from
        // showing it twice.
        if (remindDialog == null) {
            remindDialog = new DiilightDialog.Builder(act)
                    .setMessage(R.string.if_date_wrong).setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            remindDialog.dismiss();
                        }
                    }).create();
        }
        if (remindDialog.isShowing()) {
            return;
        }
        remindDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a dialog that may still be showing, so it does not outlive the activity's
        // window.
        if (remindDialog != null)
            remindDialog.cancel();
    }

    /**
     * Shows a centered dialog with the chosen teacher's name, leave dates and avatar. The avatar
     * is loaded only when its URL is non-null, and the layout's default image is kept otherwise.
     */
    private void showTeacherLeaveInfo(LeaveWithTeachers.ResultBean info) {
        final Dialog dialog = new Dialog(act, R.style.dialog);
        View contentView = LayoutInflater.from(act).inflate(R.layout.dialog_teacher_leave_info,null);
        CustomerTextView tv_start = (CustomerTextView) contentView.findViewById(R.id.tv_start_time);
        CustomerTextView tv_end_time = (CustomerTextView) contentView.findViewById(R.id.tv_end_time);
        CustomerTextView tv_teacher_name = (CustomerTextView) contentView.findViewById(R.id.tv_teacher_name);
        ImageView iv_teacher_avator = (ImageView) contentView.findViewById(R.id.iv_teacher_avator);

        tv_start.setText(info.getFrom_date());
        tv_end_time.setText(info.getTo_date());
        tv_teacher_name.setText(info.getName());
        if(info.getAvatar()!=null){
            Glide.with(act).load(info.getAvatar())
                    .apply( new RequestOptions()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .error(R.drawable.icon_avatar))
                    .into(iv_teacher_avator);
        }

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The width is four fifths of the screen, e.g. 864 px on a 1080 px display. measure(0,0)
        // measures with no limits, so the height is the content's own height.
        lp.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        contentView.measure(0,0);
        lp.height = contentView.getMeasuredHeight();
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        dialog.show();
    }
}
