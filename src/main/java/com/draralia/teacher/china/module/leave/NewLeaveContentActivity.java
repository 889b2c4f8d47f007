/*
 * Shows one leave request and lets the user act on it. The request is either a draft passed in
 * through the intent, not yet sent, or an existing leave fetched by id from the server. bindFinish
 * reads the intent extras and fills the screen from leaveData, through setAddData for a draft or
 * through setDataToView once the detail reply arrives. The three buttons change meaning with
 * hasPermissiom: with it they cancel, reject or approve through leaveOperation; without it they
 * delete, go back, or send the draft through addLeaveToServer. Most ways out of the screen set
 * result code REQUEST_CODE_REFRESH with an isneedrefresh flag and post a LeaveListRefreshEvent.
 */
package com.draralia.teacher.china.module.leave;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.LeaveListRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.TeacherLeaveDetailRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.LeaveSubmitDialog;
import com.draralia.teacher.china.view.Dialog.RefuseLeaveDialog;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NewLeaveContentActivity extends BaseActivity {
	/**
	 * Used as the result code, not a request code, in each setResult call in this class, always
	 * together with an isneedrefresh boolean extra.
	 */
	private static final int REQUEST_CODE_REFRESH = 5; //是否刷新请求
	/**
	 * Sent as action_type to the leave operation endpoint; onSuccess compares the requested action
	 * against the same literal words to choose the confirmation text.
	 */
	private static final String LEAVE_OPERATION_APPROVE = "approve";
	private static final String LEAVE_OPERATION_REJECT = "reject";
	private static final String LEAVE_OPERATION_DELETE = "delete";
	private static final String LEAVE_OPERATION_CANCEL = "cancel";
	/**
	 * Status values passed to showSubmitAlert: the success one shows a confirmation, the failed
	 * one a reason chosen by searching mWrongMsg.
	 */
	private static final int LEAVE_SUBMIT_SUCCESS = 2;
	private static final int LEAVE_SUBMIT_FAILED = 3;
	/**
	 * Message ids sent from the OkHttp callback of addLeaveToServer, so mHandler can show the
	 * result dialog on the main thread.
	 */
	private static final int MSG_SHOW_DIALOG_SUCCESS = 1011;
	private static final int MSG_SHOW_DIALOG_FAILED = 1012;
	private DiilightDialog deleteDialog;
	@BindView(R.id.title_bar)
	TitleBar mTitleBar;//标题栏

	//申请人
	@BindView(R.id.tv_approve_teacher)
	CustomerTextView tv_approve_teacher;
	@BindView(R.id.tv_apply_name)
	CustomerTextView tv_apply_name;
	@BindView(R.id.iv_apply_owner)
	ImageView iv_apply_owner;
	@BindView(R.id.tv_apply_date)
	CustomerTextView tv_apply_date;
	@BindView(R.id.tv_before_days)
	CustomerTextView tv_before_days;
	@BindView(R.id.tv_approve_date)
	CustomerTextView tv_approve_date;

	//假期日期
	@BindView(R.id.tv_start_time_value)
	CustomerTextView tv_start_time_value;
	@BindView(R.id.tv_end_time_value)
	CustomerTextView tv_end_time_value;
	@BindView(R.id.tv_date_type_value)
	CustomerTextView tv_date_type_value;
	@BindView(R.id.tv_apply_for_info_value)
	CustomerTextView tv_apply_for_info_value;
	@BindView(R.id.tv_apply_for_value)
	CustomerTextView tv_apply_for_value;
	@BindView(R.id.linear_attach)
	LinearLayout linear_attach;
	@BindView(R.id.iv_leave_attach)
	ImageView iv_leave_attach;
	@BindView(R.id.iv_status)
	ImageView iv_status;

	//附件名称
	@BindView(R.id.tv_attach_name)
	CustomerTextView tv_attach_name;

	//审批
	@BindView(R.id.tv_approve_result)
	CustomerTextView tv_approve_result;
	@BindView(R.id.tv_approve_reason)
	CustomerTextView tv_approve_reason;
	@BindView(R.id.linear_reason)
	LinearLayout linear_reason;

	@BindView(R.id.linear_teacher)
	LinearLayout linear_teacher;
	@BindView(R.id.linear_pic)
	LinearLayout linear_pic;

	private Bitmap mBitmap;

	//button
	@BindView(R.id.btn_leave_status)
	CustomerButton btn_leave_status;
	@BindView(R.id.btn_leave_change)
	CustomerButton btn_leave_change;
	@BindView(R.id.btn_leave_submit)
	CustomerButton btn_leave_submit;

	//type
	@BindView(R.id.tv_leave_type)
	CustomerTextView tv_leave_type;
	@BindView(R.id.tv_leave_type_value)
	CustomerTextView tv_leave_type_value;
	//底部提交
	@BindView(R.id.linear_bottom_submit)
	LinearLayout linear_bottom_submit;
	//relative_btn_status
	@BindView(R.id.relative_btn_status)
	RelativeLayout relative_btn_status;

	/**
	 * The leave being shown: the parcelable draft when adding, or the server's detail reply
	 * otherwise. It stays null until that reply arrives, and the click handlers that read it
	 * expect it to be set.
	 */
	private TeacherLeaveDetailRsp.DataBean leaveData;
	/**
	 * True when the screen previews a draft that has not been sent yet; read once from the
	 * leave_is_add extra and used to choose how the screen is filled.
	 */
	private boolean isAdd;
	/**
	 * Switches the role of each bottom button: true gives cancel, reject and approve, false gives
	 * delete, go back and submit.
	 */
	private boolean hasPermissiom; //老师是否有审批假期的权限
	/**
	 * Set on the network thread only after the server answers 201, then read on every exit that
	 * takes isneedrefresh from it.
	 */
	private boolean isAddSuccess;
	/**
	 * Sent as leave_id in the detail request; stays -1 if the extra is missing.
	 */
	private int leaveId = -1;
	/**
	 * Defaults to true when the extra is absent; when false, the submit button only shows a
	 * not-permitted toast.
	 */
	private boolean isApproveLeave = true;//  是否有 审批假期的权限标识

	@Override
	protected void bindFinish() {
		// Loading starts before the title bar is set up; in query mode the views are filled later,
		// when the detail reply comes back.
		initData();
		initView();

	}

	/**
	 * Created with the activity on the main thread, so messages sent from OkHttp's background
	 * callback are handled here, where dialogs may be shown.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case MSG_SHOW_DIALOG_SUCCESS:
					showSubmitAlert(LEAVE_SUBMIT_SUCCESS);
					break;
				case MSG_SHOW_DIALOG_FAILED:
					showSubmitAlert(LEAVE_SUBMIT_FAILED);
					break;
			}
		}
	};

	/**
	 * Raw response body of a failed submit, stored before MSG_SHOW_DIALOG_FAILED is sent so
	 * showSubmitAlert can read it.
	 */
	private String mWrongMsg; //错误信息

	@Override
	protected int getLayoutId() {
		return R.layout.activity_content_leave_new;
	}

	private void initData() {
		// All four extras are read before branching, because the detail reply later uses
		// hasPermissiom to choose which buttons to show.
		leaveId = getIntent().getIntExtra("leave_id", -1);
		isAdd = getIntent().getBooleanExtra("leave_is_add", false);
		//解析传递过来的值
		hasPermissiom = getIntent().getBooleanExtra("haspermissiom", false);
		isApproveLeave = getIntent().getBooleanExtra("isApproveLeave", true);
		if (!isAdd){ //不是添加,是查询
			getLeaveDataDetail();
		}else {
			setAddData();
		}
	}

	// 添加的时候 给数据进行赋值
	private void setAddData() {
		// Fills the screen from the draft. The approver area and status stamp are hidden first, so
		// they stay hidden even when no draft was passed and the method returns early.
		Bundle bundle = getIntent().getExtras();
		leaveData = bundle.getParcelable("leave_content");
		linear_teacher.setVisibility(View.GONE); //添加的时候 审批的地方都隐藏
		iv_status.setVisibility(View.GONE);
		if (leaveData == null) {
			return;
		}
		if (leaveData.getTeacher_name() != null){
			tv_apply_name.setText(leaveData.getTeacher_name());
		}
		if (leaveData.getDate_of_application() != null){ //日期申请
			tv_apply_date.setText(leaveData.getDate_of_application());
		}
		if (leaveData.getTeacher_avatar() != null){ //申请人头像
			RequestOptions options = new RequestOptions().fitCenter()
					.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.icon_avatar);
			Glide.with(act).load(leaveData.getTeacher_avatar()).apply(options)
					.into(iv_apply_owner);
		}
		//假期日期
		if (leaveData.getFrom_date() != null){ //开始时间
			tv_start_time_value.setText(leaveData.getFrom_date());
		}
		if (leaveData.getTo_date() != null){
			tv_end_time_value.setText(leaveData.getTo_date());
		}
		if (leaveData.getFrom_date() != null && leaveData.getDate_of_application() != null) {
			//申请时间和开始时间
			try {
				// getDistanceDays gets the start date and the application date; its number is put
				// in front of the day unit text. If it throws, only the unit is shown.
				long day = DateUtil.getDistanceDays(leaveData.getFrom_date(), leaveData.getDate_of_application());
				tv_before_days.setText(day + getResources().getString(R.string.calendar_remind_day));
			}catch (Exception e){
				tv_before_days.setText(getResources().getString(R.string.calendar_remind_day));
				e.printStackTrace();
			}
		}
		int leaveType = leaveData.getLeave_type();
		// Only types 0 and 1 are handled; type 1 also reveals the row with the custom leave name.
		// Any other value leaves the layout's default text.
		switch (leaveType){
			case 0:
				tv_apply_for_value.setText(getResources().getString(R.string.txt_context_apply_leave_type_sick));
				break;
			case 1:
				tv_apply_for_value.setText(getResources().getString(R.string.txt_context_apply_leave_type_thing));
				tv_leave_type.setVisibility(View.VISIBLE);
				tv_leave_type_value.setVisibility(View.VISIBLE);
				tv_leave_type_value.setText(leaveData.getCustom_leave_type_name()); //自定义事假名称
				break;
		}
		int dayType = leaveData.getDay_type();
		// Day type 0 is a whole day; type 1 picks morning or afternoon from halfday type 0 or 1,
		// and any other halfday value leaves the text as it is.
		switch (dayType){
			case 0:
				tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_day));
				break;
			case 1:
				int hayDay = leaveData.getHalfday_type();
				if (hayDay == 0){
					tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_morning));
				}else if (hayDay == 1){
					tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_afternoon));
				}
		}
		if (leaveData.getAdditional_information() != null){
			tv_apply_for_info_value.setText(leaveData.getAdditional_information());
		}
		//附件
		if (leaveData.getAttached_material_url() != null && !TextUtils.isEmpty(leaveData.getAttached_material_url())) {
			//判断附件是否为图片
			boolean isImage = FileUtil.isFileImage(leaveData.getAttached_material_url());
			// Image attachments load into the thumbnail, and tapping it opens the larger viewer
			// from showDialog.
			if (isImage) {
				RequestOptions options = new RequestOptions()
						.fitCenter()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.dontAnimate()
						.error(R.drawable.icon_avatar);
				Glide.with(act).load(leaveData.getAttached_material_url()).apply(options)
						.into(iv_leave_attach);
				iv_leave_attach.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showDialog();
					}
				});
			} else {
				// Other attachments show a file row named from attached_material: the text between
				// the last '/' and the last '_', then from the last '.' to the end. Example:
				// files/report_ab.pdf gives report.pdf. This expects an underscore after the last
				// slash.
				linear_attach.setVisibility(View.VISIBLE);
				String attach = leaveData.getAttached_material();
				StringBuffer buffer = new StringBuffer();
				buffer.append(attach.substring(attach.lastIndexOf("/") + 1, attach.lastIndexOf("_")));
				buffer.append(attach.substring(attach.lastIndexOf("."), attach.length()));
				tv_attach_name.setText(buffer.toString());
			}

		}else {
			// With no attachment, the picture row is hidden and the attachment views no longer
			// react to taps.
			iv_leave_attach.setClickable(false);
			linear_attach.setClickable(false);
			linear_pic.setVisibility(View.GONE);
		}
		// Reached only when a draft was passed; the bottom bar then offers going back and
		// submitting.
		linear_bottom_submit.setVisibility(View.VISIBLE);
		btn_leave_change.setText(getResources().getString(R.string.txt_leave_change));
		btn_leave_submit.setText(getResources().getString(R.string.txt_leave_submit));
	}

	private void getLeaveDataDetail() {
		// Asks for one leave by leaveId. analyseResult returns the data object only when status is
		// 1 and null otherwise, so onSuccess leaves the screen untouched on a refused reply.
		ArrayMap<String, String> param = new ArrayMap<>();
		param.put("leave_id", String.valueOf(leaveId));
		HttpManager.get("/api/teacher_leave/leave_detail", param, this, new HttpManager.OnResponse<TeacherLeaveDetailRsp.DataBean>() {

			@Override
			public TeacherLeaveDetailRsp.DataBean analyseResult(String result) {
				JsonParser jp=new JsonParser();
				JsonObject jo= jp.parse(result).getAsJsonObject();
				if (jo.has("status")){
					if (jo.get("status").getAsInt() == 1) {
						return JsonUtils.fromJson(jo.get("data").getAsJsonObject(), (TeacherLeaveDetailRsp.DataBean.class));
					}
				}
				return null;
			}

			@Override
			public void onSuccess(TeacherLeaveDetailRsp.DataBean rsp) {
				if (rsp != null) {
					leaveData = rsp;
					setDataToView();
				}
			}


		});
	}

	private void initView() {
		mTitleBar.setTitle(R.string.txt_apply_application);
		// Leaving through the title bar sets the result from isAddSuccess but, unlike the back
		// key, posts no LeaveListRefreshEvent.
		mTitleBar.setLeftIconClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				if (isAddSuccess) {
					intent.putExtra("isneedrefresh", true);
				}else {
					intent.putExtra("isneedrefresh", false);
				}
				setResult(REQUEST_CODE_REFRESH, intent);
				finish();
			}
		});
	}

	@OnClick({R.id.btn_leave_status,R.id.btn_leave_change,R.id.btn_leave_submit,R.id.linear_attach})  //撤销、删除、驳回
	void onClick(View view){
		// Routes the four clickable views; what the three buttons do depends on hasPermissiom,
		// while the attachment row does the same for both roles.
		switch (view.getId()){
			case R.id.btn_leave_status:  /*是老师进入的时候 是撤销，是家长的时候是删除*/
				// Both cancel and delete go through leaveOperation with an empty reason, so no
				// cancel_reason is sent.
				if (hasPermissiom) { //是老师
					leaveOperation(LEAVE_OPERATION_CANCEL, "");
				}else {
					leaveOperation(LEAVE_OPERATION_DELETE, "");
				}
				break;
			case R.id.btn_leave_change:
				if (hasPermissiom){ //是老师
					// Reject first opens a dialog to enter a reason; the negative button just
					// closes it without sending anything.
					RefuseLeaveDialog.Builder builder = new RefuseLeaveDialog.Builder(act);
					builder.setNegativeButton(new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setPositiveButton(new DialogClickListener() {
						@Override
						public void onClick(Dialog dialog, String content) {
							// The typed reason goes with the reject as cancel_reason.
							leaveOperation(LEAVE_OPERATION_REJECT, content);
							dialog.dismiss();
						}
					});
					builder.create().show();
				}else { // 家长的时 更改
					// Without permission this button closes the screen without setting any result.
					finish();
				}
				break;
			case R.id.btn_leave_submit: //提交假期
				//如果是审批假期的话 提示没有权限
				if (!isApproveLeave){
					Toast.makeText(NewLeaveContentActivity.this, getString(R.string.operation_not_permitted), Toast.LENGTH_SHORT).show();
					return;
				}
				if (hasPermissiom){ //是老师
					leaveOperation(LEAVE_OPERATION_APPROVE, "");
				}else {
					addLeaveToServer();
				}
				break;
			case R.id.linear_attach:
				// Passes the attachment URL to the preview screen; leaveData must already be set.
				Intent intent = new Intent(act, PreviewLeaveFileActivity.class);
				intent.putExtra("leave_file_url", leaveData.getAttached_material_url());
				startActivity(intent);
		}
	}

	private void showSubmitAlert(int status){
		// Builds the dialog shown after addLeaveToServer answers. On success the positive button
		// only hides the bottom bar and keeps the screen open; on failure it returns with
		// isneedrefresh false. Cancelling and the return button close the screen in both cases.
		LeaveSubmitDialog.Builder builder = new LeaveSubmitDialog.Builder(this);
		if (LEAVE_SUBMIT_SUCCESS == status){
			//提交成功
			builder.setMessage(R.string.txt_leave_submit_success);
			builder.setPositiveButton(R.string.txt_leave_submit_content, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
					linear_bottom_submit.setVisibility(View.GONE);
				}
			});
		}else if (LEAVE_SUBMIT_FAILED == status){
			// The message is picked by searching the raw body: a body containing "half day" gets
			// the half-day message, any other body gets the date message.
			if (mWrongMsg.contains("half day")){
				builder.setMessage(R.string.txt_leave_submit_reason_wrong);
			}else{
				builder.setMessage(R.string.txt_leave_submit_reason_date);
			}
			builder.setContentImg(R.drawable.ic_submit_leave_failed);
			builder.setPositiveButton(R.string.txt_context_apply_leave_change, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
					Intent intent = new Intent();
					intent.putExtra("isneedrefresh", false);
					setResult(REQUEST_CODE_REFRESH, intent);
					postEvent(new LeaveListRefreshEvent(true));
					finish();
				}
			});
		}
		// Cancelling takes isneedrefresh from isAddSuccess, so it is true only after a 201 reply.
		builder.setOnCancel(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Intent intent = new Intent();
				if (isAddSuccess) {
					intent.putExtra("isneedrefresh", true);
				}else {
					intent.putExtra("isneedrefresh", false);
				}
				setResult(REQUEST_CODE_REFRESH, intent);
				postEvent(new LeaveListRefreshEvent(true));
				finish();
			}
		});
		// The return button always asks for a refresh, even after a failed submit.
		builder.setNegativeButton(R.string.txt_leave_submit_return, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
				Intent intent = new Intent();
				intent.putExtra("isneedrefresh", true);
				setResult(REQUEST_CODE_REFRESH, intent);
				postEvent(new LeaveListRefreshEvent(true));
				finish();
			}
		});
		builder.create().show();
	}


	//展示查看图片
	private void showDialog() {
		// The custom layout is set after show(), since an AlertDialog installs its own content
		// when first shown and would replace a layout set earlier.
		final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		Window window = dialog.getWindow();
		View newView = window.getDecorView();
		// Zero padding on the decor view lets the image reach the edges of the dialog window.
		newView.setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.CENTER);
		window.setContentView(R.layout.layout_show_img);
		ImageView iv_show_img = (ImageView)window.findViewById(R.id.iv_show_img);
		RequestOptions options = new RequestOptions()
				.fitCenter()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.dontAnimate()
				.error(R.drawable.icon_avatar);
		// Loads the same attachment URL as the thumbnail; tapping the enlarged image closes the
		// dialog.
		Glide.with(act).load(leaveData.getAttached_material_url()).apply(options)
				.into(iv_show_img);
		iv_show_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (deleteDialog != null) {
			deleteDialog.cancel();
		}
	}


	protected void addLeaveToServer() {
		// Sends the draft as a multipart form with the jwt token, and reports the outcome through
		// mHandler as a dialog.
		OkHttpClient client = new OkHttpClient();
		MultipartBody.Builder mRequestBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

		String url = ConstantValues.API_HOST + "/api/teacher_leave/";
		// The three dates are rewritten from year-month-day order to day-month-year by fixed
		// slices: characters 8-9 as day, 5-6 as month, 0-3 as year. Each date must be non-null and
		// at least 10 characters long, or substring throws.
		StringBuffer applyBuffer = new StringBuffer();
		String datePic = leaveData.getDate_of_application();
		applyBuffer.append(datePic.substring(8, 10)).append("-").append(datePic.substring(5, 7)).append("-").append
				(datePic.substring(0, 4));

		StringBuffer startBuffer = new StringBuffer();
		String startDate = leaveData.getFrom_date();
		startBuffer.append(startDate.substring(8, 10)).append("-").append(startDate.substring(5, 7)).append("-").append
				(startDate.substring(0, 4));

		//结束时间
		StringBuffer endBuffer = new StringBuffer();
		String endDate = leaveData.getTo_date();
		endBuffer.append(endDate.substring(8, 10)).append("-").append(endDate.substring(5, 7)).append("-").append
				(endDate.substring(0, 4));
		mRequestBuilder.addFormDataPart("date_of_application", applyBuffer.toString()); //申请日期
		mRequestBuilder.addFormDataPart("from_date", startBuffer.toString());  //开始日期
		mRequestBuilder.addFormDataPart("to_date", endBuffer.toString());  //结束时间

		mRequestBuilder.addFormDataPart("day_type", String.valueOf(leaveData.getDay_type())); //时间类型
		// 0 是上午
		if(leaveData.getHalfday_type() < 0){
			mRequestBuilder.addFormDataPart("halfday_type", String.valueOf(0)); // 半天类型
		}else {
			mRequestBuilder.addFormDataPart("halfday_type", String.valueOf(leaveData.getHalfday_type())); // 半天类型
		}

		mRequestBuilder.addFormDataPart("leave_type", String.valueOf(leaveData.getLeave_type())); // 请假类型

		//添加自定义假期名称
		if (leaveData.getLeave_type() == 1){
			mRequestBuilder.addFormDataPart("custom_leave_type", String.valueOf(leaveData.getCustom_leave_type())); // 自定义请假类型
		}
		mRequestBuilder.addFormDataPart("additional_information", leaveData.getAdditional_information());  // 请假提交内容
		mRequestBuilder.addFormDataPart("leave_status", String.valueOf(leaveData.getLeave_status())); // 请假总状态

		// The applicant id comes from the signed-in user, not from leaveData.
		String teacherId = String.valueOf(GlobalParams.currentUser.getUserId());
		mRequestBuilder.addFormDataPart("teacher", teacherId);    //老师ID


		//添加附件图片
		if (leaveData.getAttached_material_url() != null) {
			File file = new File(leaveData.getAttached_material_url());
			//判断文件是否存在
			if (file.exists()){
				boolean isVideo = FileUtil.isVideo(file.getAbsolutePath());
				mRequestBuilder.addFormDataPart("attached_material", file.getName(), isVideo?RequestBody.create(MediaType.parse("video/mp4"), file)
						:RequestBody.create(MediaType.parse("image/png"), file));
			}
		}
		Request.Builder rb = new Request.Builder().url(url).post(mRequestBuilder.build());
		rb.addHeader("Authorization", "jwt " + GlobalParams.token);
		Request request = rb.build();
		showLoadDialog();
		// A client built from the first one adds logging and a 20-second read timeout; the first
		// client is only used as its base.
		OkHttpClient client2 = client.newBuilder()
				.addNetworkInterceptor(new HttpManager.LogInterceptor())
				.readTimeout(20000, TimeUnit.MILLISECONDS)
				.build();
		// Callbacks run on an OkHttp worker thread, so dialog work is handed over to mHandler.
		client2.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A network failure only hides the loader; no dialog is shown and the screen stays
				// open.
				cancelLoadDialog();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				cancelLoadDialog();
				// Only 201 counts as created; any other code is treated as failure and its body
				// kept as the error text.
				if (response.code() == 201) {
					// The body is not read on success, so it is closed to release the connection.
					response.body().close();
					// isAddSuccess is set before the message is sent, so the dialog's exit paths
					// see the new value.
					isAddSuccess = true;
					mHandler.sendEmptyMessage(MSG_SHOW_DIALOG_SUCCESS);

				}else{
					//错误信息 解析
					mWrongMsg = response.body().string();
					mHandler.sendEmptyMessage(MSG_SHOW_DIALOG_FAILED);
				}
			}
		});
	}


	// 请假审批
	private void leaveOperation(final String action_type, String cancelReason) {
		// Posts one JSON action for leaveData's id. analyseResult reduces the reply to its message
		// string when status is 1 and both status and message exist; otherwise it returns null.
		String url = ConstantValues.API_HOST+"/api/teacher_leave/leave_operation/";//请假操作接口
		JsonObject jsonParam = new JsonObject();
		jsonParam.addProperty("leave_id", leaveData.getId());
		jsonParam.addProperty("action_type", action_type);
		if (action_type.equals(LEAVE_OPERATION_REJECT) && !TextUtils.isEmpty(cancelReason)) {
			jsonParam.addProperty("cancel_reason", cancelReason);
		}

		HttpManager.post(url, jsonParam, this, new HttpManager.OnResponse<Object>() {

			@Override
			public void onStart() {
				super.onStart();
				// The loader is shown when the request starts and hidden on failure or on success.
				showLoadDialog();
			}

			@Override
			public void onFailed(int code, String msg, String extra) {
				super.onFailed(code, msg, extra);
				cancelLoadDialog();
			}

			@Override
			public Object analyseResult(String result) {
				JsonParser jp=new JsonParser();
				JsonObject jo= jp.parse(result).getAsJsonObject();
				if (jo.has("status") && jo.has("message")){
					if (jo.get("status").getAsInt() == 1 ) {
						return jo.get("message").getAsString();
					}
				}
				return null;
			}

			@Override
			public void onSuccess(Object rsp) {
				cancelLoadDialog();
				// "deleted" is accepted whatever action was sent. "updated" is mapped through the
				// action that was requested. Any other reply, or a refused one (null), only hides
				// the loader.
				if (rsp == null) return;
				if (rsp.equals("deleted")){
					showAddActivityAlert("delete");
				}else if (rsp.equals("updated") && action_type.equals("reject")){  //拒绝
					showAddActivityAlert("reject");
				}else if (rsp.equals("updated") && action_type.equals("approve")){  // 同意
					showAddActivityAlert("approve");
				}else if (rsp.equals("updated") && action_type.equals("cancel")){  // 撤销
					showAddActivityAlert("cancel");
				}
			}
		});
	}

	private void showAddActivityAlert(String type) {
		// Shows a confirmation for a finished operation; the type picks the text, and cancel
		// reuses the submit-success string. Unknown types keep the layout's own text.
		final Dialog dialog = new Dialog(act, R.style.my_dialog);
		LinearLayout root = (LinearLayout) LayoutInflater.from(act).inflate(
				R.layout.dialog_delete_leave_success, null);
		CustomerTextView tv_submit_status = (CustomerTextView) root
				.findViewById(R.id.tv_submit_status);

		if (type.equals("delete")) { //删除
			tv_submit_status.setText(getResources().getString(R.string.txt_leave_delete));
		}else if (type.equals("reject")){  //拒绝
			tv_submit_status.setText(getResources().getString(R.string.txt_leave_refused));
		}else if (type.equals("approve")){  // 同意
			tv_submit_status.setText(getResources().getString(R.string.txt_leave_approval));
		}else if (type.equals("cancel")){  // 撤销
			tv_submit_status.setText(getResources().getString(R.string.txt_leave_submit_success));
		}
		dialog.setContentView(root);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		// Width is four fifths of the screen, for example 1080 px gives 864 px; the height comes
		// from measuring the layout.
		lp.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
		// measure(0, 0) passes UNSPECIFIED specs, so the height is the content's natural height
		// rather than one limited by the window.
		root.measure(0, 0);
		lp.height = root.getMeasuredHeight();
		lp.alpha = 9.0f;
		dialogWindow.setAttributes(lp);
		// Cancelling this dialog always asks for a refresh and closes the screen, because the
		// leave has changed on the server.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Intent intent = new Intent();
				intent.putExtra("isneedrefresh", true);
				setResult(REQUEST_CODE_REFRESH, intent);
				postEvent(new LeaveListRefreshEvent(true));
				finish();
			}
		});
		dialog.show();
	}

	//系统自带的返回键
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled here for the whole activity: the result follows isAddSuccess, a refresh
		// event is posted and the screen finishes; the event is still passed on to super
		// afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //直接按返回键

			Intent intent = new Intent();
			if (isAddSuccess) {
				intent.putExtra("isneedrefresh", true);
			}else {
				intent.putExtra("isneedrefresh", false);
			}
			setResult(REQUEST_CODE_REFRESH, intent);
			postEvent(new LeaveListRefreshEvent(true));
			finish();
		}
		return super.dispatchKeyEvent(event);
	}

	//设置数据
	private void setDataToView(){
		// Fills the screen from a fetched leave. Up to the attachment it matches setAddData; after
		// that the approval date, status stamp and buttons follow leave_status.
		if (leaveData == null) {
			return;
		}
		if (leaveData.getTeacher_name() != null){  //申请人名字
			tv_apply_name.setText(leaveData.getTeacher_name());
		}
		if (leaveData.getDate_of_application() != null){ //日期申请
			tv_apply_date.setText(leaveData.getDate_of_application());
		}
		if (leaveData.getTeacher_avatar() != null){ //申请人头像
			RequestOptions options = new RequestOptions().fitCenter()
					.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.icon_avatar);
			Glide.with(act).load(leaveData.getTeacher_avatar()).apply(options)
					.into(iv_apply_owner);
		}
		//假期日期
		if (leaveData.getFrom_date() != null){ //开始时间
			tv_start_time_value.setText(leaveData.getFrom_date());
		}
		if (leaveData.getTo_date() != null){   //结束时间
			tv_end_time_value.setText(leaveData.getTo_date());
		}
		if (leaveData.getFrom_date() != null && leaveData.getDate_of_application() != null) {
			//申请时间和开始时间
			try {
				long day = DateUtil.getDistanceDays(leaveData.getFrom_date(), leaveData.getDate_of_application());
				tv_before_days.setText(day + getResources().getString(R.string.calendar_remind_day));
			}catch (Exception e){
				tv_before_days.setText(getResources().getString(R.string.calendar_remind_day));
				e.printStackTrace();
			}
		}
		int leaveType = leaveData.getLeave_type();
		switch (leaveType){
			case 0:
				tv_apply_for_value.setText(getResources().getString(R.string.txt_context_apply_leave_type_sick));
				break;
			case 1:
				tv_apply_for_value.setText(getResources().getString(R.string.txt_context_apply_leave_type_thing));
				tv_leave_type.setVisibility(View.VISIBLE);
				tv_leave_type_value.setVisibility(View.VISIBLE);
				tv_leave_type_value.setText(leaveData.getCustom_leave_type_name()); //自定义事假名称
				break;
		}
		int dayType = leaveData.getDay_type();
		switch (dayType){
			case 0:
				tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_day));
				break;
			case 1:
				int hayDay = leaveData.getHalfday_type();
				if (hayDay == 0){
					tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_morning));
				}else if (hayDay == 1){
					tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_afternoon));
				}
		}
		if (leaveData.getAdditional_information() != null){
			tv_apply_for_info_value.setText(leaveData.getAdditional_information());
		}
		//附件
		if (leaveData.getAttached_material_url() != null && !TextUtils.isEmpty(leaveData.getAttached_material_url())) {
			//判断附件是否为图片
			boolean isImage = FileUtil.isFileImage(leaveData.getAttached_material_url());
			if (isImage) {
				RequestOptions options = new RequestOptions()
						.fitCenter()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.dontAnimate()
						.error(R.drawable.icon_avatar);
				Glide.with(act).load(leaveData.getAttached_material_url()).apply(options)
						.into(iv_leave_attach);
				iv_leave_attach.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showDialog();
					}
				});
			} else {
				linear_attach.setVisibility(View.VISIBLE);
				String attach = leaveData.getAttached_material();
				StringBuffer buffer = new StringBuffer();
				// Unlike setAddData, the name ends at the last '.' when no '_' follows the last
				// '/'. Example: files/report_ab.pdf and files/report.pdf both give report.pdf.
				int end = attach.lastIndexOf("_") > attach.lastIndexOf("/") ? attach.lastIndexOf("_") : attach.lastIndexOf(".");
				buffer.append(attach.substring(attach.lastIndexOf("/") + 1, end));
				buffer.append(attach.substring(attach.lastIndexOf("."), attach.length()));
				tv_attach_name.setText(buffer.toString());
			}

		}else {
			iv_leave_attach.setClickable(false);
			linear_attach.setClickable(false);
			linear_pic.setVisibility(View.GONE);
		}
		//审批 签字
		if (!TextUtils.isEmpty(leaveData.getLast_update())) {
			// Values of 10 characters or fewer are shown whole.
			if (leaveData.getLast_update().length() > 10){
				tv_approve_date.setText(leaveData.getLast_update().substring(0, 10));  //只保留日期部分
			}else {
				tv_approve_date.setText(leaveData.getLast_update());
			}
		}

		//获取当前语言
		if (leaveData.getLeave_status() == 1) {  //同意
			if (Utils.getCurrentLanguage().equals("en")) {
				iv_status.setBackgroundResource(R.drawable.ic_leave_student_approve_en);
			}else {
				iv_status.setBackgroundResource(R.drawable.ic_leave_student_approve);
			}
			linear_teacher.setVisibility(View.VISIBLE);  //显示审批老师
			// The approver name is set only when non-empty; otherwise the layout's text stays.
			if (!TextUtils.isEmpty(leaveData.getUpdate_user())) {
				tv_approve_teacher.setText(leaveData.getUpdate_user());
			}
			tv_approve_result.setText(getResources().getString(R.string.leave_approve));
		}else if (leaveData.getLeave_status() == 3) {  // 取消

		}else if (leaveData.getLeave_status() == 0) { //待审批
			if (Utils.getCurrentLanguage().equals("en")) {
				iv_status.setBackgroundResource(R.drawable.ic_leave_student_padding_en);
			}else {
				iv_status.setBackgroundResource(R.drawable.ic_leave_student_padding);
			}
			linear_teacher.setVisibility(View.GONE);  //隐藏审批老师
			// For a pending leave with permission, the bottom bar offers approve and refuse;
			// without it only the orange status button shows, labelled delete, which onClick maps
			// to LEAVE_OPERATION_DELETE.
			if (hasPermissiom) {
				linear_bottom_submit.setVisibility(View.VISIBLE);
				btn_leave_submit.setText(getResources().getString(R.string.txt_leave_approval));
				btn_leave_change.setText(getResources().getString(R.string.txt_leave_refused));
			}else {  //家长
				btn_leave_status.setVisibility(View.VISIBLE);
				linear_bottom_submit.setVisibility(View.GONE); //隐藏底部
				btn_leave_status.setBackgroundColor(Color.parseColor("#FD7751"));
				btn_leave_status.setText(getResources().getString(R.string.txt_leave_delete));
			}
		}else if (leaveData.getLeave_status() == 2){  //拒绝
			if (Utils.getCurrentLanguage().equals("en")) {
				iv_status.setBackgroundResource(R.drawable.ic_leave_student_refuse_en);
			}else {
				iv_status.setBackgroundResource(R.drawable.ic_leave_student_refuse);
			}
			linear_teacher.setVisibility(View.VISIBLE);  //显示审批老师
			if (!TextUtils.isEmpty(leaveData.getUpdate_user())) {
				tv_approve_teacher.setText(leaveData.getUpdate_user());
			}
			// The reason row appears only when a refusal reason exists.
			if (!TextUtils.isEmpty(leaveData.getCancel_reason())) {
				linear_reason.setVisibility(View.VISIBLE);
				tv_approve_reason.setText(leaveData.getCancel_reason());
			}
			// The refused result text uses the same orange as the delete button.
			tv_approve_result.setTextColor(Color.parseColor("#FD7751"));
			tv_approve_result.setText(getResources().getString(R.string.leave_refuse));
		}
	}
}
