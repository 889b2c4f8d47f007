/*
 * Collects a new leave request from a teacher and hands it to NewLeaveContent2Activity for the
 * next step. After views are bound, bindFinish sets up the form and starts two requests. One loads
 * the leave categories with their remaining balances and decides whether the sick-leave option is
 * offered; the other loads the approval chain shown in rv_approve. Three option pickers and a date
 * picker write the user's choices into shared fields such as mLeaveApply, mLeaveApplyDay and
 * mLeaveApplyType, and the add button becomes clickable only once both a leave kind and a day type
 * are chosen. Picking an end date also fetches colleagues on leave in the same period, and when
 * the next screen reports that a refresh is needed, this screen passes that result back and
 * closes.
 */
package com.draralia.teacher.china.module.leave;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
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
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.model.LeaveWithTeachers;
import com.draralia.teacher.china.model.TeacherLeave;
import com.draralia.teacher.china.model.TeacherLeaveDetailRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.leave.adapter.LeaveApproveAdapter;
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

/**
 * desc: 新的请假界面新增
 */

public class NewAddLeave2Activity extends BaseActivity {

    CustomerTextView text_title;
    CustomerTextView text_right_action;
    ImageView iv_add_pic;
    CustomerButton bt_del;
    CircleImageView iv_remind;
    ImageView iv_add_leave_photo;   //选择凭证
    CustomerTextView tv_start_time; //开始时间
    CustomerTextView tv_end_time;   //结束时间
    RelativeLayout relative_start_time;
    RelativeLayout relative_end_time;
    CustomerButton btn_leave_add;
    RelativeLayout relative_application_type;   //申请类型
    RelativeLayout relative_apply;  //请假总类别
    RelativeLayout relative_date_type;  //请假天数
    CustomerTextView tv_type_choose;    //请假总类别
    CustomerTextView tv_apply_choose;   //申请类型选择
    CustomerTextView tv_date_choose;    //天数类型选择
    TextView tv_leaves_day; //剩余带薪假天数字段
    LinearLayout layout_teachers;
    RecyclerView rv_leave_teachers; //同一时段请假的老师
    RecyclerView rv_approve; //审批人
    LinearLayout linear_other_info; //请假理由
    EditText edit_leave_reaseon;    //请假原因

    /**
     * Picker codes passed to showApplyPicker; each one selects which list the shared
     * pvCustomOptions shows and which branch of its select listener runs.
     */
    private static final int TYPE_APPLY = 0;
    private static final int TYPE_APPLICATION_TYPE = 1;
    private static final int TYPE_APPLY_DATE_TYPE = 2;
    private static final String START_TIME = "start_time";  //开始时间
    private static final String END_TIME = "end_time";  //结束时间
    /**
     * Request codes for startActivityForResult and openActivity, matched in onActivityResult;
     * REQUEST_CODE_REFRESH is also used as the result code sent back to this screen's caller.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO_ALBUM = 0X0004;
    private static final int REQUEST_CODE_REFRESH = 0X0001;
    private static final int REQUEST_CODE_ADD = 0X0005;
    /**
     * Local path of the chosen proof image, set in onActivityResult and cleared by the delete
     * button; while it is null the request is built without an attachment.
     */
    private String capturePath;
    /**
     * Rebuilt on every showApplyPicker call and kept in a field so the custom Sure and Cancel
     * buttons can reach the current instance.
     */
    private OptionsPickerView pvCustomOptions;
    private List<String> applicationTypeList = new ArrayList<>();    //申请类型
    private List<String> applicationDateTypeList = new ArrayList<>();   //申请日期周期选择
    /**
     * Display names for the category picker: a placeholder at index 0 followed by the names from
     * applyLeaveTypeList in the same order.
     */
    private List<String> applyLeaveType = new ArrayList<>();    //申请类型多个类型选择
    private List<TeacherLeave.DataBean> applyLeaveTypeList = new ArrayList<>(); //请假数据model
    private List<LeaveWithTeachers.ResultBean> teacherList = new ArrayList<>(); //同一时段请假老师
    /**
     * The adapter is built on the teacherList instance itself, so initAdapter must change that
     * list in place rather than replace it.
     */
    private TeachersListAdapter teacherListAdapter = new TeachersListAdapter(teacherList);

    private String mCurrentDate;   //默认当天时间
    private String mCurrentStartDate;   //开始时间
    private String mCurrentEndDate;     //结束时间
    /**
     * A value of -1 in any of these four fields means nothing is chosen yet; the picker callbacks
     * set them, and the add button stays disabled while mLeaveApply or mLeaveApplyDay is -1.
     */
    private int mLeaveApply = -1;   //审批申请类型，0代表病假，1代表事假
    private int mLeaveApplyType = -1;   //审批申请多个类别类型
    /**
     * 0 means whole day and 1 means half day; for a half day, mLeaveApplyHalfDay then holds 0 for
     * morning and 1 for afternoon, as set in showApplyPicker.
     */
    private int mLeaveApplyDay = -1;    //请假整天还是半天
    private int mLeaveApplyHalfDay = -1;    //请假上下午
    /**
     * Name of the chosen category; it is sent together with mLeaveApplyType only when a category
     * is picked.
     */
    private  String mLeaveTypeName;
    private DiilightDialog remindDialog;

    /**
     * Storage permission checked before opening the image picker on Android M and later.
     */
    private String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private int mShowMc = 0;//控制新的请假界面的显示和字段条数    0代表不显示病假，即1条   1代表显示，即两条
    /**
     * Set to true in initData when the sick-leave entry is removed, which makes index 1 of the
     * type picker mean personal leave instead of sick leave.
     */
    private boolean hasSickHoliday;
    /**
     * Shared with leaveApproveAdapter and refilled in place by getApproveData.
     */
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList<>();
    private LeaveApproveAdapter leaveApproveAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_application_new2;
    }

    @Override
    protected void bindFinish() {
        // initView runs first because the network callbacks started next write into adapters it
        // creates, such as leaveApproveAdapter.
        super.bindFinish();
        initView();
        getTeacherLeave();
        getApproveData();
    }

    /**
     * Fills the type and day pickers with localized labels. It is called only from getTeacherLeave
     * after a status of 1, so until then both lists are empty and those two pickers can make no
     * selection.
     */
    private void initData() {
        if (Utils.isZh(act)){
            // Both languages keep the same order, placeholder, sick leave, personal leave and
            // placeholder, whole day, morning, afternoon, which the index switches in
            // showApplyPicker rely on.
            applicationTypeList = Arrays.asList("请选择", "病假", "事假");
            applicationDateTypeList = Arrays.asList("请选择", "全天","上午","下午");
        }else {
            applicationTypeList = Arrays.asList("Select", "MC","Leave");
            applicationDateTypeList = Arrays.asList("Select", "Whole day","Half Day(AM)","Half Day(PM)");
        }
        if (mShowMc == 0){  //当mShowMc为0时，表示无病假字段
            hasSickHoliday = true;
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
            // remove(1) drops the sick-leave entry; for example, Select, MC, Leave becomes Select,
            // Leave.
            applicationTypeList = new ArrayList<>(applicationTypeList);
            applicationTypeList.remove(1);
        }
    }

    private void initView() {
        text_title.setText(getResources().getString(R.string.menu_school_application));
        text_right_action.setText(getResources().getString(R.string.leave_history));
        // The add button starts disabled; only the options picker listener enables it.
        btn_leave_add.setClickable(false);
        // Formats the current time and keeps the first ten characters, the yyyy-MM-dd part. This
        // is used as the default start and end text and as the application date.
        mCurrentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())).substring(0, 10);
        mCurrentStartDate = mCurrentDate;
        tv_start_time.setText(mCurrentDate);   //设置开始时间
        tv_end_time.setText(mCurrentDate);     //设置结束时间

        rv_leave_teachers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_leave_teachers.setAdapter(teacherListAdapter);
        // Tapping a colleague opens a dialog showing that colleague's leave period.
        teacherListAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showTeacherLeaveInfo(teacherList.get(position));
            }
        });

        leaveApproveAdapter = new LeaveApproveAdapter(R.layout.item_approve_person_new, approveList, act);
        rv_approve.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the approver list scrolls with its parent instead of
        // on its own.
        rv_approve.setNestedScrollingEnabled(false);
        rv_approve.setAdapter(leaveApproveAdapter);
    }

    /**
     * Single handler for the screen's clickable views, dispatching on view id.
     */
    void onClick(View view) {
        switch (view.getId()) {
            // Restores the empty photo slot and clears capturePath so the next submit carries no
            // attachment.
            case R.id.bt_del:
                //删除图片
                bt_del.setVisibility(View.GONE);
                iv_add_pic.setVisibility(View.VISIBLE);
                iv_add_leave_photo.setBackgroundColor(getResources().getColor(R.color.light_gray));
                iv_add_leave_photo.setImageResource(R.drawable.ic_add_pic);
                capturePath = null;
                break;
            case R.id.btn_leave_add:// 跳转到请假内容界面
                // A result of -1 from DateUtil.isDateOneBigger for the start and end text is
                // treated as an invalid range: only the warning dialog shows and nothing is
                // submitted.
                if (DateUtil.isDateOneBigger(tv_start_time.getText().toString(), tv_end_time.getText().toString()) == -1){
                    dateWrangDialog();  //判断开始结束时间是否正确，正确添加，错误提示
                }else {
                    // Packs the form into a parcelable DataBean. Unchosen values are sent as -1,
                    // and the category id and name are set only once a category was picked.
                    TeacherLeaveDetailRsp.DataBean dataBean = new TeacherLeaveDetailRsp.DataBean();    //请假数据
                    //设置请假数据
                    dataBean.setFrom_date(tv_start_time.getText().toString());
                    dataBean.setTo_date(tv_end_time.getText().toString());
                    dataBean.setLeave_type(mLeaveApply);
                    if (mLeaveApplyType > -1){  //已选择具体的请假类别
                        dataBean.setCustom_leave_type(mLeaveApplyType);
                        dataBean.setCustom_leave_type_name(mLeaveTypeName);
                    }
                    dataBean.setDay_type(mLeaveApplyDay);
                    dataBean.setHalfday_type(mLeaveApplyHalfDay);
                    dataBean.setAdditional_information(edit_leave_reaseon.getText().toString());
                    dataBean.setTeacher_name(GlobalParams.currentUser.getFullName());
                    dataBean.setTeacher_avatar(GlobalParams.currentUser.getAvatar());
                    // The application date is today's date from initView, not the chosen start
                    // date.
                    dataBean.setDate_of_application(mCurrentDate);
                    if (capturePath != null){
                        dataBean.setAttached_material_url(capturePath);
                    }

                    // The next screen is opened for REQUEST_CODE_ADD with leave_is_add set to
                    // true, and its reply is handled in onActivityResult.
                    Intent mIntent = new Intent(act, NewLeaveContent2Activity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("leave_content", dataBean);
                    mIntent.putExtra("leave_is_add",true);
                    mIntent.putExtras(mBundle);
                    startActivityForResult(mIntent,REQUEST_CODE_ADD);
                }
                break;
            case R.id.img_left_icon:
                // Going back reports isneedrefresh as false under REQUEST_CODE_REFRESH, so the
                // caller has no reason to reload.
                Intent data = new Intent();
                data.putExtra("isneedrefresh", false);
                setResult(REQUEST_CODE_REFRESH, data);
                finish();
                break;
            case R.id.relative_add_pic:
                //选择图片
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermission(perms, act)) {
                    PermissionUtils.requestEachRxPermission(perms, act, 0x0440);
                } else {
                    openActivity(ImagesActivity.class, null, true, REQUEST_CODE_TAKE_PHOTO_ALBUM, false);
                }
                break;
            case R.id.relative_application_type:
                //请假类型
                showApplyPicker(TYPE_APPLICATION_TYPE);
                // show() must follow showApplyPicker, which builds the picker into pvCustomOptions
                // with the list for the chosen code.
                pvCustomOptions.show();
                break;
            case R.id.relative_apply:
                //请假申请
                showApplyPicker(TYPE_APPLY);       //请假的类型及天数设置
                pvCustomOptions.show();
                break;
            case R.id.relative_date_type:
                //请假天数选择（全天，上午，下午）
                showApplyPicker(TYPE_APPLY_DATE_TYPE);
                pvCustomOptions.show();
                break;
            case R.id.relative_end_time:
                //请假结束时间
                showTimePicker(END_TIME);
                break;
            case R.id.relative_history:
                //请假历史记录
                openActivity(NewTeacherLeaveActivity.class);
                break;
            case R.id.relative_start_time:
                //请假开始时间
                showTimePicker(START_TIME);
                break;
        }
    }

    /**
     * Asks the server whether unread leave messages exist. is_have_unread_leaves defaults to 0
     * when absent, and only a value of 1 shows the iv_remind dot.
     */
    private void getUnreadMsg() {
        //获取未读的请假信息条数
        HttpManager.get("/api/teacher_leave/is_have_unread_leaves/", this, new HttpManager.OnResponse<Integer>() {
            @Override
            public Integer analyseResult(String rsp) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(rsp).getAsJsonObject();
                int is_have_unread_leave_number = 0;
                if (object.has("is_have_unread_leaves")) {
                    is_have_unread_leave_number = object.get("is_have_unread_leaves").getAsInt();
                }
                return is_have_unread_leave_number;
            }

            @Override
            public void onSuccess(Integer result) {
                if (result == 1) { //有未读信息
                    iv_remind.setVisibility(View.VISIBLE);
                } else {
                    iv_remind.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Opens a day-level date picker that writes either the start or the end field, depending on
     * type.
     */
    private void showTimePicker(final String type) {
        TimePickerView pvCustomTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = simpleDateFormat.format(date);
                // Only the first ten characters of the formatted date, yyyy-MM-dd, are kept.
                // Choosing an end date also queries overlapping colleagues; choosing only a start
                // date does not. That query reads mCurrentEndDate, which only this end branch
                // sets.
                if (type.equals(START_TIME)) { //开始时间
                    tv_start_time.setText(format.substring(0, 10));
                    mCurrentStartDate = format.substring(0, 10);
                } else {
                    tv_end_time.setText(format.substring(0, 10));
                    mCurrentEndDate = format.substring(0, 10);
                    getOtherLeaveTeahcers();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        // The builder shows only year, month and day wheels and limits them to
        // DateUtil.getRangDate; the picker opens on today rather than on the field's current
        // value.
        pvCustomTime.setDate(Calendar.getInstance());
        pvCustomTime.show();
    }

    /**
     * Builds a fresh options picker into pvCustomOptions for one of the three type codes and loads
     * the matching list; the caller then shows it. Its select listener updates the matching label
     * and state fields and then recomputes whether the add button is enabled.
     */
    private void showApplyPicker(final int type) {
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (type == TYPE_APPLY && !applicationTypeList.isEmpty()) {
                    //请假类型的选择
                    tv_type_choose.setText(applicationTypeList.get(options1));
                    // Index meaning depends on hasSickHoliday. With the full list, 1 is sick
                    // leave, which hides the category row, and 2 is personal leave. With sick
                    // leave removed, the list is Select followed by personal leave, so 1 maps to
                    // mLeaveApply 1.
                    switch (options1) {
                        case 1:
                            if (!hasSickHoliday){   //列表中显示病假
                                relative_application_type.setVisibility(View.GONE);
                                mLeaveApply = 0;    //病假
                            }else{  //列表中不显示病假
                                mLeaveApply = 1;    //事假
                            }
                            break;
                        case 2: //事假
                            relative_application_type.setVisibility(View.VISIBLE);
                            mLeaveApply = 1;
                            break;
                        case 0: //选择
                            relative_application_type.setVisibility(View.VISIBLE);
                            mLeaveApply = -1;
                            break;
                        default:
                            break;
                    }
                } else if (type == TYPE_APPLICATION_TYPE && !applyLeaveType.isEmpty()) {
                    tv_apply_choose.setText(applyLeaveType.get(options1)); //申请类型
                    // Index 0 is the txt_apply_choose placeholder added in getTeacherLeave.
                    // Choosing it clears the chosen category and the balance label.
                    if (!applyLeaveType.get(options1).equals(getResources().getString(R.string.txt_apply_choose))){
                        // Looks up the chosen name in applyLeaveTypeList to get its id, name and
                        // balance; the loop does not stop early, so if two categories share a name
                        // the last match wins.
                        for (TeacherLeave.DataBean data : applyLeaveTypeList) {
                            if (data.getName().equals(applyLeaveType.get(options1))) {
                                mLeaveApplyType = data.getId();
                                mLeaveTypeName = data.getName();
                                // The balance is turned into text and a zero fraction is dropped;
                                // for example, 5.0 shows as 5 while 2.5 stays 2.5.
                                String day_type = String.valueOf(data.getLeavebalance_days_left()).trim();
                                if (day_type.split("\\.")[1].equals("0")){
                                    day_type = day_type.split("\\.")[0];
                                }
                                tv_leaves_day.setText(getString(R.string.remaining_annual_holiday_days) + day_type);
                            }
                        }
                    }else {
                        mLeaveApplyType = -1;
                        mLeaveTypeName = null;
                        tv_leaves_day.setText(getString(R.string.remaining_annual_holiday_days));
                    }
                } else if (type == TYPE_APPLY_DATE_TYPE && !applicationDateTypeList.isEmpty()) {  //请假时间选择
                    tv_date_choose.setText(applicationDateTypeList.get(options1));
                    // Index 1 is whole day (day 0), 2 is morning (day 1, half 0), 3 is afternoon
                    // (day 1, half 1), and 0 resets both fields to -1.
                    switch (options1) {
                        case 1:
                            mLeaveApplyDay = 0;
                            mLeaveApplyHalfDay = -1;
                            break;
                        case 2:
                            mLeaveApplyDay = 1;
                            mLeaveApplyHalfDay = 0;
                            break;
                        case 3:
                            mLeaveApplyDay = 1;
                            mLeaveApplyHalfDay = 1;
                            break;
                        case 0:
                            mLeaveApplyDay = -1;
                            mLeaveApplyHalfDay = -1;
                            break;
                        default:
                            break;
                    }
                }
                // Runs after every selection from any of the three pickers. The add button turns
                // themed and clickable only when both a leave kind and a day type are chosen; the
                // category is optional.
                if (mLeaveApply > -1 && mLeaveApplyDay > -1) {
                    btn_leave_add.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    btn_leave_add.setClickable(true);
                } else {
                    btn_leave_add.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    btn_leave_add.setClickable(false);
                }
            }
        })
                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        btnSubmit.setText(getResources().getString(R.string.txt_alert_sure));
                        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                        btnCancel.setTextColor(getResources().getColor(R.color.theme_color));
                        // Sure calls returnData to hand the current wheel position to the select
                        // listener above, then dismisses; Cancel only dismisses, so the state
                        // fields stay unchanged.
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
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
                })
                .isDialog(false)
                .build();
        // The list is set after build, choosing the data for the code passed in; any other code
        // leaves the picker empty.
        if (type == TYPE_APPLY) {   //请假类型选择
            pvCustomOptions.setPicker(applicationTypeList);

        } else if (type == TYPE_APPLICATION_TYPE) { //请假类型
            pvCustomOptions.setPicker(applyLeaveType);
        } else if (type == TYPE_APPLY_DATE_TYPE) {  //请假时间
            pvCustomOptions.setPicker(applicationDateTypeList);
        }
    }

    /**
     * Handles the image picker's path and the add screen's refresh flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO_ALBUM:
                if (data != null) {
                    // The image path arrives as a CharSequence extra named imagePath and is cast
                    // to String. Glide loads it center-cropped into the photo slot, showing
                    // icon_avatar if loading fails.
                    capturePath = (String) data.getCharSequenceExtra("imagePath");
                    Glide.with(act)
                            .asBitmap()
                            .load(capturePath)
                            .apply(new RequestOptions().centerCrop().
                                    diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .error(R.drawable.icon_avatar))
                            .into(iv_add_leave_photo);
                    bt_del.setVisibility(View.VISIBLE);
                    iv_add_pic.setVisibility(View.GONE);
                }
                break;
            case REQUEST_CODE_ADD:
                // Only a true isneedrefresh from the add screen is forwarded to this screen's
                // caller, followed by finish; otherwise this screen stays open for further edits.
                if (data != null) {
                    Boolean isRefresh = data.getBooleanExtra("isneedrefresh", false);
                    if (isRefresh) {
                        Intent intent = new Intent();
                        intent.putExtra("isneedrefresh", isRefresh);
                        setResult(REQUEST_CODE_REFRESH, intent);
                        finish();
                    }
                }
                break;
        }
    }

    //获取与自己时间重合的老师
    private void getOtherLeaveTeahcers() {
        // Posts the chosen range to other_staffs and shows the colleagues who are on leave in that
        // period.
        String url = ConstantValues.API_HOST + "/api/teacher_leave/other_staffs/";
        JsonObject jsonObject = new JsonObject();
        // Reorders yyyy-MM-dd into dd-MM-yyyy by taking characters 8 to 10, 5 to 7 and 0 to 4;
        // this is the form sent as from_date and to_date.
        StringBuffer start = new StringBuffer().append(mCurrentStartDate.substring(8, 10)).append("-").append(mCurrentStartDate.substring(5, 7)).append("-").append(mCurrentStartDate.substring(0, 4));
        StringBuffer end = new StringBuffer().append(mCurrentEndDate.substring(8, 10)).append("-").append(mCurrentEndDate.substring(5, 7)).append("-").append(mCurrentEndDate.substring(0, 4));
        jsonObject.addProperty("from_date", start.toString());
        jsonObject.addProperty("to_date", end.toString());
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<List<LeaveWithTeachers.ResultBean>>() {
            @Override
            public List<LeaveWithTeachers.ResultBean> analyseResult(String rsp) {
                // This local list shadows the teacherList field; it stays null when the response
                // has no result key.
                List<LeaveWithTeachers.ResultBean> teacherList = null;
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(rsp).getAsJsonObject();
                if (object.has("result")) {
                    teacherList = Arrays.asList(JsonUtils.fromJson(object.get("result").getAsJsonArray(), LeaveWithTeachers.ResultBean[].class));
                }
                return teacherList;
            }

            @Override
            public void onSuccess(List<LeaveWithTeachers.ResultBean> result) {
                // A null or empty result hides the colleagues section; otherwise the list is
                // refreshed through initAdapter.
                if (result != null && result.size() > 0) {
                    layout_teachers.setVisibility(View.VISIBLE);
                    initAdapter(result);
                } else {
                    layout_teachers.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads the leave categories and their remaining balances. On status 1 it records show_mc,
     * appends the categories to applyLeaveTypeList and builds applyLeaveType with the placeholder
     * first. It then runs initData, which reads mShowMc, so show_mc must be stored before that
     * call.
     */
    private void getTeacherLeave() {
        HttpManager.get("/api/teacher_leave/view_teacherleave_balancedaysleft/", this, new HttpManager.OnResponse<Integer>() {
            @Override
            public Integer analyseResult(String rsp) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(rsp).getAsJsonObject();
                TeacherLeave teacherLeave = JsonUtils.fromJson(object, TeacherLeave.class);
                if (teacherLeave.getStatus() == 1) {
                    mShowMc = teacherLeave.getShow_mc();
                    applyLeaveTypeList.addAll(teacherLeave.getData());
                    applyLeaveType.add(getResources().getString(R.string.txt_apply_choose));
                    for (TeacherLeave.DataBean data : teacherLeave.getData()) {
                        applyLeaveType.add(data.getName());
                    }
                    initData();
                }
                // The status is returned for onSuccess, which does nothing with it; all the work
                // happens in analyseResult.
                return object.get("status").getAsInt();
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                // Failures are logged under the leave tag after the base handling, and the
                // category lists stay empty.
                Log.e("leave", message + "");
            }

            @Override
            public void onSuccess(Integer result) {
            }
        });
    }

    /**
     * Replaces the colleague list in place. The old size is read before clear so
     * notifyItemRangeRemoved reports exactly the removed rows, and the new rows are then reported
     * as inserted from position 0.
     */
    private void initAdapter(List<LeaveWithTeachers.ResultBean> result) {
        if (result != null) {
            int str = teacherList.size();
            teacherList.clear();
            teacherListAdapter.notifyItemRangeRemoved(0, str);
            teacherList.addAll(result);
            teacherListAdapter.notifyItemRangeInserted(0, teacherList.size());
        }
    }

    //选择日期不合理时提示
    private void dateWrangDialog() {
        // The dialog is created once and reused; a second tap while it is visible returns early
        // instead of showing it again.
        if (remindDialog == null) {
            remindDialog = new DiilightDialog.Builder(act)
                    .setMessage(R.string.if_date_wrong)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    remindDialog.dismiss();
                                }
                            })
                    .create();
        }
        if (remindDialog.isShowing()) {
            return;
        }
        remindDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the reused warning dialog so it does not outlive the activity window.
        if (remindDialog != null) {
            remindDialog.cancel();
        }
    }

    /**
     * Shows a centered dialog with one colleague's name, leave dates and avatar; the avatar is
     * loaded only when its URL is not null.
     */
    private void showTeacherLeaveInfo(LeaveWithTeachers.ResultBean object) {
        final Dialog dialogs = new Dialog(act, R.style.dialog);
        View contentView = LayoutInflater.from(act).inflate(R.layout.dialog_teacher_leave_info, null);
        CustomerTextView tv_start_time = (CustomerTextView) contentView.findViewById(R.id.tv_start_time);
        CustomerTextView tv_end_time = (CustomerTextView) contentView.findViewById(R.id.tv_end_time);
        CustomerTextView tv_teacher_name = (CustomerTextView) contentView.findViewById(R.id.tv_teacher_name);
        ImageView iv_teacher_avator = (ImageView) contentView.findViewById(R.id.iv_teacher_avator);
        tv_start_time.setText(object.getFrom_date());
        tv_end_time.setText(object.getTo_date());
        tv_teacher_name.setText(object.getName());
        if (object.getAvatar() != null) {
            Glide.with(act)
                    .load(object.getAvatar())
                    .apply(new RequestOptions().centerCrop().
                            diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .error(R.drawable.icon_avatar))
                    .into(iv_teacher_avator);
        }
        dialogs.setContentView(contentView);
        Window dialogWindow = dialogs.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Width is four fifths of the screen, for example 864 px on a 1080 px screen. Measuring
        // with 0, 0 (unspecified) gives the content's natural height, which is then used as the
        // window height.
        lp.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        contentView.measure(0, 0);
        lp.height = contentView.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        dialogs.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialogs.show();
    }

    /**
     * Fetches the approval nodes for kind 1, asking for en-us text when the app language is en and
     * zh_CN otherwise.
     */
    private void getApproveData() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("kind", "1");
        if (Utils.getCurrentLanguage().equals("en")) {
            arrayMap.put("language", "en-us");
        } else {
            arrayMap.put("language", "zh_CN");
        }
        HttpManager.get("/api/workflow/form_approve/nodes_detail/", arrayMap, act, new HttpManager.OnResponse<LeaveApproveModel>() {
            @Override
            public LeaveApproveModel analyseResult(String rsp) {
                LeaveApproveModel model = null;
                // Malformed JSON yields a null model without any parse attempt.
                if (JsonUtils.isGoodJson(rsp)) {
                    model = JsonUtils.fromJson(rsp, LeaveApproveModel.class);
                }
                return model;
            }

            @Override
            public void onSuccess(LeaveApproveModel result) {
                // The list is cleared before refilling, so a null result or a missing node_list
                // leaves the approver list empty rather than stale.
                approveList.clear();
                if (result != null && result.getNode_list() != null) {
                    approveList.addAll(result.getNode_list());
                }
                leaveApproveAdapter.setList(approveList);
                leaveApproveAdapter.notifyDataSetChanged();
            }
        });
    }
}
