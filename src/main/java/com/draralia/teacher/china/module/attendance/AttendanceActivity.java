/*
 * Shows one day's attendance as an expandable list of classes with their students, and lets the
 * teacher change the day, add or delete sign-in and sign-out records, verify or unverify a class,
 * record temperatures and CCA times, and save meal records. bindFinish calls initWidgetProperty,
 * which builds the adapter with eight click listeners and an AttendanceActivityHandler, then
 * getData fetches the day and handleAttendanceRsp rebuilds attendanceList in place. Actions on a
 * row store mGroupPosition, mChildPosition, deleteType or type before their request, and the
 * response handlers read those fields back. A bound BlueToothService reports connection state and
 * data strings through callback; the Handler field spins iv_connect while connecting and shows the
 * connect dialog when the adapter turns on.
 */
package com.draralia.teacher.china.module.attendance;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.data.ScanResult;
import com.contrarywind.view.WheelView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.AttendanceClass;
import com.draralia.teacher.china.bean.AttendanceDetail;
import com.draralia.teacher.china.bean.DailyOverview;
import com.draralia.teacher.china.bean.Parent;
import com.draralia.teacher.china.event.AddCheckEvent;
import com.draralia.teacher.china.event.AttendanceRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.ThreeBean;
import com.draralia.teacher.china.module.attendance.adapter.AttendanceNewAdapter;
import com.draralia.teacher.china.module.attendance.adapter.ThreeAdapterAdapter;
import com.draralia.teacher.china.module.attendance.service.BlueToothService;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PubParam;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.AddAttendancePopup;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.SelectTempDialog;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceActivity extends BaseActivity {

	/**
	 * The text in mDateTv uses this format, and every request below sends that text as "date" or
	 * "daily_overview", so this pattern also sets the date format the server receives.
	 */
	private static final String PATTERN = "yyyy-MM-dd";

	TextView         mDateTv;
	ExpandableListView     mListView;
	SwipeRefreshLayout refresh;

	private AttendanceNewAdapter mAdapter;
	private Dialog mAddAttendanceDialog;
	private AddAttendancePopup mAddAttendancePopup;

	/**
	 * mCalendar holds the date picked in the date picker and keeps the time of day it had when
	 * bindFinish created it; mCurrCal is a fresh "now" taken each time the picker opens and is
	 * used to reject future dates.
	 */
	private Calendar mCalendar;
	private Calendar mCurrCal;
	/**
	 * The day being shown; the previous-day and next-day buttons step it by one day, and the date
	 * picker replaces it.
	 */
	private Date     mCurrentDate;
	private String mCurrentDateText;
	/**
	 * The same list object is handed to the adapter, so it is always cleared and refilled in place
	 * and followed by notifyDataSetChanged rather than replaced.
	 */
	private ArrayList<AttendanceClass> attendanceList = new ArrayList<>();

	ImageButton ib_refresh;
	ImageView iv_connect;

	/**
	 * Response handlers index attendanceList with these two values, so they must still point at
	 * the intended row when the response arrives.
	 */
	private int    mGroupPosition;  // 记录下当前的Group位置
	private int    mChildPosition;  // 记录下当前的Child位置，用于意外结果处理
	/**
	 * Holds "SignIn" or "SignOut"; handleDeleteRecordRsp compares against exactly these strings to
	 * decide which fields to clear.
	 */
	private String deleteType;      // 记录待删除的考勤类型

	/**
	 * Set by showAddAttendanceDialog and sent as "student" by addAttendanceRecord when the popup's
	 * confirm button is pressed.
	 */
	private long mSelectedStudentId;

	private final static int TYPE_SIGN_IN  = 0;
	private final static int TYPE_SIGN_OUT = 1;
	/**
	 * Sent as attendance_type by addAttendanceRecord and checked by handleAddRecordRsp to decide
	 * whether the class sign-in count goes up; the adapter's add listener also overwrites it
	 * before opening AddAttendanceActivity.
	 */
	private int type = TYPE_SIGN_IN;

	private OptionsPickerView pvCustomOptions;
	/**
	 * Remembers the last choice in showTempurePicker so the next picker opens on the same whole
	 * degree and decimal.
	 */
	private int selectOptions1;
	private int selectOptions2;

	/**
	 * The detail last tapped through the first adapter listener; onEvent(AddCheckEvent) patches
	 * this object, so it must be set before such an event arrives.
	 */
	private AttendanceDetail currentVo = null;

	/**
	 * While true, showAddAttendanceDialog resets the popup to the current time on each open; the
	 * random-time button sets it to false so a reopened popup keeps its time.
	 */
	private boolean currentTime            = true;
	private AlertDialog tempTakingDialog;
	private AlertDialog tempThreeDialog;
	/**
	 * Stays null until initTempTakingDialog first runs; onNotifyData only writes service data into
	 * it after that.
	 */
	private CustomerTextView tv_temperature;
	private View viewTempTaking;
	private View viewTempThree;

	/**
	 * Filled by initTempureData: temptureList holds the whole degrees 35 to 41 and
	 * temptureFloatList holds ".0" to ".9", so a reading is built as whole + decimal, for example
	 * 36 and ".5" giving "36.5".
	 */
	private List<Integer> temptureList      = new ArrayList<>();
	private List<String>  temptureFloatList = new ArrayList<>();
	private BlueToothService blueToothService;
	/**
	 * btEnable mirrors the adapter state from the service and mReceiver; isConnecting decides what
	 * a tap on ib_refresh does; hasConnect makes later connect callbacks return early once a
	 * connection has succeeded.
	 */
	private boolean btEnable;
	private boolean isConnecting;
	private boolean hasConnect = false;

	/**
	 * Rows of the meal dialog; getApproveData refills it and saveThree reads the user's choices
	 * back from it.
	 */
	private ArrayList<ThreeBean.DataBean> threeBeans = new ArrayList<>();

	/**
	 * Registered with the service in onServiceConnected. View changes go through runOnUiThread so
	 * they run on the main thread whichever thread the service calls from.
	 */
	private BlueToothService.Callback callback = new BlueToothService.Callback() {
		@Override
		public void onScanComplete() {
			LogUtils.d("abc onScanComplete");
		}

		@Override
		public void onConnectSuccess() {
			LogUtils.d("abc onConnectSuccess");
			if (hasConnect) {// 已连接时不重复处理
				return;
			}
			// Flags are set inside the runnable, on the main thread, together with the icon
			// change; removing message 1 ends the rotation loop that showConnectDialog started.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ib_refresh.setVisibility(View.VISIBLE);
					iv_connect.setVisibility(View.GONE);
					ib_refresh.setBackgroundResource(R.drawable.icon_bt_connect);
					isConnecting = true;
					hasConnect = true;
					handler.removeMessages(1);
				}
			});
		}

		@Override
		public void onServicesDiscovered() {

		}

		@Override
		public void onConnectFail() {
			LogUtils.d("abc onConnectFail");
			// After a successful connection a later failure report is ignored here, so the
			// connected icon and flags stay as they are.
			if (hasConnect) {
				return;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isConnecting = false;
					hasConnect = false;
					handler.removeMessages(1);
					iv_connect.setVisibility(View.GONE);
					ib_refresh.setVisibility(View.VISIBLE);
					ib_refresh.setBackgroundResource(R.drawable.icon_bt_unconnect);
				}
			});
		}

		@Override
		public void onStartScan() {

		}

		@Override
		public void onDisConnected() {
			LogUtils.d("abc onDisConnected");
			// The service connection is closed first; the runnable then calls closeBle, stops the
			// spinner and clears both flags, so the next tap on ib_refresh offers to connect
			// again.
			blueToothService.bleClose();
			blueToothService.closeConnect();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					blueToothService.closeBle();
					handler.removeMessages(1);
					isConnecting = false;
					hasConnect = false;
					iv_connect.setVisibility(View.GONE);
					ib_refresh.setVisibility(View.VISIBLE);
					ib_refresh.setBackgroundResource(R.drawable.icon_bt_unconnect);
				}
			});
		}

		@Override
		public void onNotifyData(final String data) {
			// Each notified string is posted as a ServiceEvent for subscribers and, once the
			// temperature dialog has been built, also shown in its temperature field.
			ServiceEvent serviceEvent = new ServiceEvent();
			serviceEvent.setData(data);
			postEvent(serviceEvent);
			if (tv_temperature != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv_temperature.setText(data);
					}
				});
			}
			LogUtils.d("abc data :" + data);
		}

		@Override
		public void onScanning(ScanResult result) {

		}

		@Override
		public void onConnecting() {

		}
	};

	/**
	 * Bound by bindService on every onResume and from onPermissionGranted; on connect it keeps the
	 * service, registers callback and seeds btEnable from the service.
	 */
	private ServiceConnection mFhrSCon = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			blueToothService = ((BlueToothService.BluetoothBinder) binder).getService();
			blueToothService.setScanCallback(callback);
			btEnable = blueToothService.isBlueToothEnable();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogUtils.d("abc onServiceDisconnected");
		}
	};

	/**
	 * Registered in bindFinish for state changes and ACL connect and disconnect; a disconnect
	 * intent matches neither branch, so it changes nothing here.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// An intent without the extra yields ERROR, which matches no case and leaves
				// btEnable unchanged.
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				switch (state) {
					case BluetoothAdapter.STATE_OFF:
						btEnable = false;
						break;
					case BluetoothAdapter.STATE_TURNING_OFF:
						btEnable = false;
						break;
					case BluetoothAdapter.STATE_ON:
						btEnable = true;
						// When the adapter finishes turning on, message 2 makes the handler show
						// the connect dialog, which is how a tap on ib_refresh with Bluetooth off
						// leads on to connecting.
						handler.sendEmptyMessage(2);
						break;
					case BluetoothAdapter.STATE_TURNING_ON:
						btEnable = true;
						break;
				}
			} else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
				// This marks the icon as connected and sets isConnecting, but leaves hasConnect
				// false, so a later onConnectSuccess still runs its update.
				ib_refresh.setVisibility(View.VISIBLE);
				iv_connect.setVisibility(View.GONE);
				ib_refresh.setBackgroundResource(R.drawable.icon_bt_connect);
				isConnecting = true;
			}
		}
	};

	/**
	 * what 1 turns iv_connect one step and re-posts itself every 300 ms until something removes
	 * message 1; what 2 shows the connect dialog. degree starts at 45 and grows by 45 per tick,
	 * giving absolute rotations 90, 135, 180 and so on, an eighth of a turn per step.
	 */
	private Handler handler = new Handler() {
		private int degree = 45;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					degree += 45;
					// Both pivot coordinates use the width, which puts the pivot at the centre for
					// a square icon.
					iv_connect.setPivotX(iv_connect.getWidth() / 2);
					iv_connect.setPivotY(iv_connect.getWidth() / 2);
					ObjectAnimator animator = ObjectAnimator.ofFloat(iv_connect, "rotation", degree);
					// A 1 ms animation makes each step an immediate jump to the new angle.
					animator.setDuration(1);
					animator.start();
					sendEmptyMessageDelayed(1, 300);
					break;
				case 2:
					showConnectDialog();
					break;
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_attendance;
	}

	@Override
	protected void bindFinish() {
		MobclickAgentHelper.pageAttendance();
		mCalendar = Calendar.getInstance(Locale.getDefault());

		initWidgetProperty();
		getData();

		IntentFilter intent = new IntentFilter();
		intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		registerReceiver(mReceiver, intent);
	}

	/**
	 * Temperature lists are filled first because the dialogs index into them. The date starts at
	 * today, and the adapter gets the list, an AttendanceActivityHandler and eight click listeners
	 * that each read group and child indexes from view tags.
	 */
	protected void initWidgetProperty() {
		initTempureData();
		mCurrentDate = new Date();
		mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
		mDateTv.setText(mCurrentDateText);
		mListView.setDivider(null);
		// This local handler hides the field of the same name; it is passed to the adapter, and
		// messages sent to it are handled by AttendanceActivityHandler below.
		final AttendanceActivityHandler handler = new AttendanceActivityHandler(this);

		mAdapter = new AttendanceNewAdapter(act,attendanceList, handler, new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tapped row's AttendanceDetail sits under R.id.tag; it is kept in currentVo
				// for AddCheckEvent, and a verified row only shows a toast instead of opening the
				// health check.
				AttendanceDetail detail = (AttendanceDetail) view.getTag(R.id.tag);
				if(detail!=null){
					Bundle bundle = new Bundle();
					currentVo = detail;
					bundle.putString("date",mDateTv.getText().toString());
					bundle.putSerializable("detail",detail);
					if(detail.isVerify()){
						showToast(R.string.attentance_cancel_not);
					}else {
						openActivity(HealthCheckActivity.class,bundle);
					}
				}
			}
		},new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The tags carry the group index, child index and a hasCar int; hasCar chooses the
				// CCA dialog title and, in checkCca, the attendance_type sent.
				int groupPosition = (int) v.getTag(R.id.tag_int);
				int childPosition = (int) v.getTag(R.id.tag_int2);
				int hasCar = (int) v.getTag(R.id.tag);
				if(attendanceList.get(groupPosition).isVerify()){
					showToast(R.string.attentance_cancel_not);
				}else {
					showCcaDialog(groupPosition,childPosition,hasCar);
				}
			}
		},new OnClickListener(){
			@Override
			public void onClick(View v) {
				// R.id.tag holds the record id for initTempTakingDialog; an id of -1 makes its OK
				// button create a new record instead of editing an existing one.
				int detailId = (int) v.getTag(R.id.tag);
				int groupPosition = (int) v.getTag(R.id.tag_int);
				int childPosition =(int) v.getTag(R.id.tag_int2);
				if(attendanceList.get(groupPosition).isVerify()){
					showToast(R.string.attentance_cancel_not);
				}else {
					initTempTakingDialog(groupPosition, childPosition, detailId);
					// The temperature dialog is built once and reused, so it is only shown when
					// not already on screen.
					if (!tempTakingDialog.isShowing()) {
						tempTakingDialog.show();
					}
				}
			}
		},new OnClickListener(){
			@Override
			public void onClick(View v) {
				int groupPosition = (int) v.getTag(R.id.tag_int);
				if(attendanceList.get(groupPosition).isVerify()){
					showToast(R.string.attentance_cancel_not);
				}else {
					int position = (int) v.getTag(R.id.tag_int2);
					AttendanceDetail detail = attendanceList.get(groupPosition).getDetailList().get(position);
					long studentId = detail.getStudentId();
					Intent intent = new Intent(act, AddAttendanceActivity.class);
					intent.putExtra("date",mDateTv.getText().toString());
					intent.putExtra("student_id",detail.getStudentId());
					// A student with a sign-in already gets type 1 (sign-out), otherwise 0; this
					// also overwrites the activity's type field.
					if(detail.getSignInId()!=0){
						type = 1;
					}else {
						type = 0;
					}
					intent.putExtra("type",type);
					intent.putExtra("parents",attendanceList.get(groupPosition).getDetailList().get(position).getParents());
					startActivity(intent);
				}
			}
		},new OnClickListener(){
			@Override
			public void onClick(View view) {
				int groupPosition = (int) view.getTag(R.id.tag_int);
				int childPosition = (int) view.getTag(R.id.tag_int2);
				AttendanceDetail detail = attendanceList.get(groupPosition).getDetailList().get(childPosition);
				long studentId = detail.getStudentId();
				Intent intent = new Intent(act, AttendanceDetailActivity.class);
				intent.putExtra("date",mDateTv.getText().toString());
				intent.putExtra("student_id",detail.getStudentId());
				// The sign-in detail screen receives the sign-in id, temperature, drop-off name
				// and time, with type 0; the next listener sends the sign-out fields with type 1.
				intent.putExtra("temp",detail.getSingInTem());
				intent.putExtra("parentName",detail.getDropOfName());
				intent.putExtra("pick_id",detail.getSignInId());
				intent.putExtra("time",detail.getSignInTime());
					intent.putExtra("type",0);
				intent.putExtra("parents",attendanceList.get(groupPosition).getDetailList().get(childPosition).getParents());
				startActivity(intent);
			}
		},new OnClickListener(){
			@Override
			public void onClick(View view) {
				int groupPosition = (int) view.getTag(R.id.tag_int);
				int childPosition = (int) view.getTag(R.id.tag_int2);
				AttendanceDetail detail = attendanceList.get(groupPosition).getDetailList().get(childPosition);
				Intent intent = new Intent(act, AttendanceDetailActivity.class);
				intent.putExtra("date",mDateTv.getText().toString());
				intent.putExtra("student_id",detail.getStudentId());
				intent.putExtra("pick_id",detail.getSignOutId());
				intent.putExtra("temp",detail.getSignOutTem());
				intent.putExtra("parentName",detail.getPickUpName());
				intent.putExtra("time",detail.getSignOutTime());
					intent.putExtra("type",1);
				intent.putExtra("parents",attendanceList.get(groupPosition).getDetailList().get(childPosition).getParents());
				startActivity(intent);
			}
		},new OnClickListener(){
			@Override
			public void onClick(View v) {
				int detailId = (int) v.getTag(R.id.tag);
				int groupPosition = (int) v.getTag(R.id.tag_int);
				int childPosition =(int) v.getTag(R.id.tag_int2);
				if(attendanceList.get(groupPosition).isVerify()){
					showToast(R.string.attentance_cancel_not);
				}else{
					initTempTakingDialog(groupPosition,childPosition,detailId);
					if(!tempTakingDialog.isShowing()){
						tempTakingDialog.show();
					}
				}
			}
		},new OnClickListener(){
			@Override
			public void onClick(View v) {
				AttendanceDetail detail = (AttendanceDetail) v.getTag(R.id.tag);
				int groupPosition = (int) v.getTag(R.id.tag_int);
				int childPosition = (int) v.getTag(R.id.tag_int2);
				if(attendanceList.get(groupPosition).isVerify()){
					showToast(R.string.attentance_cancel_not);
				}else {
					initThreeDialog(groupPosition, childPosition, (int) detail.getStudentId(), detail.getStudentName());
					if (!tempThreeDialog.isShowing()) {
						tempThreeDialog.show();
					}
				}
			}
		});
		mListView.setAdapter(mAdapter);
		refresh.setColorSchemeResources(R.color.theme_color);
		// Pull-to-refresh reloads the current day; the refresh spinner is stopped in the fetch's
		// onCompleted.
		refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
		// Runs last so the list is set up before the Bluetooth service can be bound.
		checkPermissions();
	}

	// 处理消息
	static final class AttendanceActivityHandler extends Handler {
		/**
		 * Holds the activity through a weak reference so that queued messages do not keep a
		 * destroyed activity in memory.
		 */
		private WeakReference<AttendanceActivity> attendanceActivityWeakReference;

		AttendanceActivityHandler(AttendanceActivity attendanceActivity) {
			attendanceActivityWeakReference = new WeakReference<AttendanceActivity>(attendanceActivity);
		}

		/**
		 * Overrides dispatchMessage, so the default dispatch runs first and then the switch. arg1
		 * is the group index and arg2 the child index: what 0 verifies the class, 6 unverifies it,
		 * 2 deletes the student's latest record, 1 adds the next missing record.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			AttendanceActivity attendanceActivity = attendanceActivityWeakReference.get();
			attendanceActivity.mGroupPosition = msg.arg1;
			// The group is looked up before the network check, so arg1 must be a valid index in
			// attendanceList for every message, even when offline.
			AttendanceClass attendanceClass = attendanceActivity.attendanceList.get(attendanceActivity.mGroupPosition);
			if (!Utils.isNetworkConnected()) {
				attendanceActivity.showToast(R.string.open_network);
				return;
			}

			switch (msg.what) {
				case 0:
					attendanceActivity.verifyRecord(String.valueOf(attendanceClass.getClassId()));
					break;

				case 6:
					attendanceActivity.unVerifyRecord(String.valueOf(attendanceClass.getClassId()));
					break;
				case 2:
					if(attendanceClass.isVerify()){
						attendanceActivity.showToast(R.string.attentance_cancel_not);
					}else {
						attendanceActivity.mChildPosition = msg.arg2;
						AttendanceDetail detail = attendanceClass.getDetailList().get(attendanceActivity.mChildPosition);
						// Sign-out is deleted before sign-in: with signInId 12 and signOutId 0,
						// record 12 is deleted with deleteType "SignIn"; with neither id set, no
						// request is sent.
						if (detail.getSignOutId() != 0) {
							// 删除sign out记录
							String attendanceId = String.valueOf(detail.getSignOutId());
							attendanceActivity.deleteType = "SignOut";
							attendanceActivity.deleteAttendanceRecord(attendanceId);
						} else if (detail.getSignInId() != 0) {
							// 删除sign in记录
							String attendanceId = String.valueOf(detail.getSignInId());
							attendanceActivity.deleteType = "SignIn";
							attendanceActivity.deleteAttendanceRecord(attendanceId);
						}
					}
					break;
				case 1:   // 添加sign in信息
					attendanceActivity.mChildPosition = msg.arg2; // 待添加考勤列表的位置
					AttendanceDetail detail = attendanceClass.getDetailList().get(attendanceActivity.mChildPosition);
					long studentId = detail.getStudentId();
					// When both sign-in and sign-out already exist, neither branch runs and no
					// dialog opens; unlike case 2, this case does not check whether the class is
					// verified.
					if (detail.getSignInId() == 0) // sign in未添加
					{
						attendanceActivity.type = TYPE_SIGN_IN;
						attendanceActivity.showAddAttendanceDialog(studentId, attendanceActivity.type);
					} else if (detail.getSignOutId() == 0) // sign out未添加
					{
						attendanceActivity.type = TYPE_SIGN_OUT;
						attendanceActivity.showAddAttendanceDialog(studentId, attendanceActivity.type);
					}
					break;
			}
		}
	}

	/**
	 * Dispatches the screen's button taps by view id.
	 */
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.ib_last_day:
				// Going back has no lower limit; each step reloads the day.
				mCurrentDate = DateUtil.addDay(mCurrentDate, -1);
				mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
				mDateTv.setText(mCurrentDateText);
				getData();
				break;
			case R.id.ib_next_day:
				// Compares formatted date strings, so the shown day never moves past today: when
				// the shown text equals today's text, the tap does nothing.
				if(mCurrentDateText.equals(DateUtil.formatDate(new Date(),PATTERN))){
					return;
				}
				mCurrentDate = DateUtil.addDay(mCurrentDate, 1);
				mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
				mDateTv.setText(mCurrentDateText);
				getData();
				break;
			case R.id.ib_refresh:
				LogUtils.d("abc isConnecting :" + isConnecting);
				// When not connecting, a disabled adapter is asked to turn on (its STATE_ON
				// broadcast later opens the connect dialog), otherwise the dialog opens at once.
				// When connecting, the tap disconnects and shows the unconnected icon.
				if (!isConnecting) {
					LogUtils.d("abc btEnable :" + btEnable);
					if (!btEnable) {
						if (blueToothService != null) {
							blueToothService.openBlueTooth();
						}
					} else {
						showConnectDialog();
					}
				} else {
					if (blueToothService != null) {
						isConnecting = false;
						hasConnect = false;
						blueToothService.closeBle();
						ib_refresh.setBackgroundResource(R.drawable.icon_bt_unconnect);
					}
				}
				break;
			case R.id.tv_date:
				// The picker opens on today, taken fresh for each tap.
				mCurrCal = Calendar.getInstance(Locale.getDefault());
				DatePickerDialog dialog = new DatePickerDialog(act, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						// Ignores the callback when the picker view is no longer shown.
						if (!view.isShown()) {
							return;
						}
						mCalendar.set(year, month, dayOfMonth);
						// mCalendar keeps the time of day from bindFinish, so picking today gives
						// an earlier instant than mCurrCal and is accepted, while any later date
						// is silently rejected.
						if(mCurrCal.before(mCalendar)){
							return;
						}
						mCurrentDate = mCalendar.getTime();
						mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
						mDateTv.setText(mCurrentDateText);
						getData();
					}
				}, mCurrCal.get(Calendar.YEAR), mCurrCal.get(Calendar.MONTH), mCurrCal.get(Calendar.DAY_OF_MONTH));

				dialog.show();
				break;
		}
	}

	/**
	 * Cancel tells the service setBlueToothPermission(false). Yes closes any existing GATT link,
	 * passes true, swaps ib_refresh for the spinning iv_connect and starts the message-1 loop,
	 * which the connect success, failure and disconnect callbacks stop.
	 */
	private void showConnectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage(R.string.dialog_connect_attendance);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (blueToothService != null) {
					blueToothService.setBlueToothPermission(false);
				}
			}
		});
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (blueToothService != null) {
					blueToothService.bleGattClose();
					blueToothService.setBlueToothPermission(true);
				}
				ib_refresh.setVisibility(View.GONE);
				iv_connect.setVisibility(View.VISIBLE);
				// Removing first keeps a single rotation loop running even when the dialog is
				// confirmed twice.
				handler.removeMessages(1);
				handler.sendEmptyMessage(1);
			}
		});
		builder.create().show();
	}

	/**
	 * Offline, only a toast is shown and no request is made.
	 */
	private void getData() {
		if(!Utils.isNetworkConnected()){
			showToast(R.string.open_network);
			return;
		}
		getDataFromServer();
	}

	@Subscribe
	public void onEvent(AddCheckEvent event) {
		// Patches currentVo in place with the new remark id, and with the overview id only when
		// the event created one. It requires currentVo to be set; a missing overview is created.
		long remarkId = event.getRemarkId();
		long dailyOverId = event.getDailyOver();
		DailyOverview overview = currentVo.getDaily_overview();
		if (overview == null) {
			overview = new DailyOverview();
			currentVo.setDaily_overview(overview);
		}
		overview.setDaily_remarks(remarkId);
		if (event.isCreate()) {
			overview.setId(dailyOverId);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 获取考勤列表信息
	 */
	private void getDataFromServer() {
		// The day comes from mDateTv; the URL is built with %1$d, so getUserId must return an
		// integer type or String.format throws.
		MobclickAgentHelper.refreshAttendanceHome();
		String date = mDateTv.getText().toString(); // 日期
		showLoadDialog();
		ArrayMap<String, String> params = new ArrayMap<>();
		params.put("date", date);
		String url = String.format(ConstantValues.API_HOST + "/api/teacher/%1$d/attendance/",
				GlobalParams.currentUser.getUserId());

		HttpManager.get(url, params, this, new HttpManager.OnResponse<NetworkBean.GetAttendanceRsp>() {

			@Override
			public void onCompleted() {
				super.onCompleted();
				cancelLoadDialog();
				// Runs after the request ends, so the loading dialog and pull-to-refresh spinner
				// are cleared on both success and failure.
				refresh.setRefreshing(false);
			}

			@Override
			public NetworkBean.GetAttendanceRsp analyseResult(String response) {
				LogUtils.d("attence" + response);
				return JsonUtils.fromJson(response, NetworkBean.GetAttendanceRsp.class);
			}

			@Override
			public void onSuccess(NetworkBean.GetAttendanceRsp attendanceRsp) {
				handleAttendanceRsp(attendanceRsp);
			}
		});
	}


	/**
	 * An empty response body counts as a successful delete; any other body shows the failure
	 * toast. On success the row at mGroupPosition and mChildPosition is cleared for deleteType,
	 * and only a sign-in delete lowers the class sign-in count.
	 */
	private void handleDeleteRecordRsp(String rsp) {
		if (TextUtils.isEmpty(rsp)) {
			// 清除待删除项信息
			AttendanceDetail detail = attendanceList.get(mGroupPosition).getDetailList().get(mChildPosition);
			if ("SignIn".equals(deleteType)) // 删除sign in
			{
				detail.setSignInId(0);
				detail.setDropOfName("");
				detail.setSignInTime("");
				detail.setSingInTem("");
				attendanceList.get(mGroupPosition).setSignInCount(attendanceList.get(mGroupPosition).getSignInCount() - 1);
			} else if ("SignOut".equals(deleteType)) {
				detail.setSignOutId(0);
				detail.setPickUpName("");
				detail.setSignOutTime("");
				detail.setSignOutTem("");
			}

			mAdapter.notifyDataSetChanged();
		} else {
			showToast(R.string.toast_delete_fail);
		}
	}

	/**
	 * The sign-in count rises by one before the records are read, based only on type. Each
	 * returned record fills the sign-in or sign-out fields by its type, then the row's overview is
	 * replaced.
	 */
	private void handleAddRecordRsp(NetworkBean.PostToAddRecordRsp addRecordRsp) {
		int i;
		AttendanceDetail detail = attendanceList.get(mGroupPosition).getDetailList().get(mChildPosition);
		int len = addRecordRsp.attendance_record.length;
		if (type == TYPE_SIGN_IN)   // sign in，signIn+1
		{
			attendanceList.get(mGroupPosition).setSignInCount(attendanceList.get(mGroupPosition).getSignInCount() + 1);
		}
		if (len > 0) {
			for (i = 0; i < len; i++) {
				NetworkBean.AttendanceRecord record = addRecordRsp.attendance_record[i];
				if ("sign_in".equals(record.type)) {
					detail.setSignInId(record.id);
					detail.setDropOfName(record.authorized_pick_up);
					detail.setSignInTime(DateUtil.formatDate(record.time));
					detail.setSingInTem(record.temp);

				} else if ("sign_out".equals(record.type)) {
					detail.setSignOutId(record.id);
					detail.setPickUpName(record.authorized_pick_up);
					detail.setSignOutTime(DateUtil.formatDate(record.time));
					detail.setSignOutTem(record.temp);
				}
			}
		}
		// 记录daily_overview
		DailyOverview daily_overview = new DailyOverview();
		// A fresh DailyOverview replaces the row's old one, keeping only the returned id and the
		// old remarks; other fields of the old overview are not carried over.
		daily_overview.setId(addRecordRsp.daily_overview_id);
		DailyOverview daily_overviews = detail.getDaily_overview();
		if(daily_overviews!=null){
			daily_overviews.setId(addRecordRsp.daily_overview_id);
			daily_overview.setDaily_remarks(daily_overviews.getDaily_remarks());
		}

		detail.setDaily_overview(daily_overview);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds attendanceList from the response: each class record becomes an AttendanceClass,
	 * each student an AttendanceDetail with its sign records, guardians turned into Parent
	 * objects, and overview. Every class gets the response-level enableVerify and enable_unverify
	 * flags.
	 */
	private void handleAttendanceRsp(NetworkBean.GetAttendanceRsp attendanceRsp) {
		int i, classLen;
		attendanceList.clear();
		classLen = attendanceRsp.results.length;
		for (i = 0; i < classLen; i++) {
			NetworkBean.ClassRecord classRecord = attendanceRsp.results[i];

			AttendanceClass attendanceClass = new AttendanceClass();
			attendanceClass.setClassId(classRecord.class_id);
			attendanceClass.setClassName(classRecord.class_name);
			attendanceClass.setVerify(classRecord.verify);
			attendanceClass.setSignInCount(classRecord.sign_in_count);   // 已签到人数
			attendanceClass.setStudentCount(classRecord.students_count); // 班级总人数

			ArrayList<AttendanceDetail> detailList = new ArrayList<>();
			int studentLen = classRecord.attendances.length;
			for (int j = 0; j < studentLen; j++) {
				NetworkBean.StudentRecord studentRecord = classRecord.attendances[j];

				AttendanceDetail detail = new AttendanceDetail();
				detail.setStudentId(studentRecord.student_id);
				detail.setStudentName(studentRecord.fullname);
				detail.setAvatar(studentRecord.avatar);
				// Each student copies the class verify flag, which the click listeners check
				// before allowing edits.
				detail.setVerify(attendanceClass.isVerify());

				int signLen = studentRecord.attendance_record.length;
				for (int k = 0; k < signLen; k++) {
					NetworkBean.AttendanceRecord record = studentRecord.attendance_record[k];
					// If several records share a type, the last one wins: sign_in ids 5 then 9
					// leave signInId at 9.
					if ("sign_in".equals(record.type)) {
						detail.setSignInId(record.id);
						detail.setDropOfName(record.authorized_pick_up);
						detail.setSignInTime(DateUtil.formatDate(record.time));
						detail.setSingInTem(record.temp);
					} else if ("sign_out".equals(record.type)) {
						detail.setSignOutId(record.id);
						detail.setPickUpName(record.authorized_pick_up);
						detail.setSignOutTime(DateUtil.formatDate(record.time));
						detail.setSignOutTem(record.temp);
					}
				}
				ArrayList<Parent> parentList = new ArrayList<>();
				for (NetworkBean.Guardian guardian : studentRecord.guardians) {
					Parent parent = new Parent();
					parent.setParentId(guardian.guardian_id);
					parent.setParentName(guardian.guardian_name);
					parent.setAvatar(guardian.guardian_avatar);
					parentList.add(parent);
				}
				detail.setParents(parentList);

				// 日志
				if (studentRecord.daily_overview != null) {
					detail.setDaily_overview(toDailyView(studentRecord.daily_overview));
				}

				detailList.add(detail);
			}
			attendanceClass.setDetailList(detailList);
			attendanceClass.setEnableVerify(attendanceRsp.enableVerify);
			attendanceClass.setEnable_unverify(attendanceRsp.enable_unverify);
			attendanceList.add(attendanceClass);
		}
		mAdapter.notifyDataSetChanged();
		// Group 0 is expanded only when no group is open, so a group the user has opened stays
		// open across reloads.
		boolean isExpand = false;
		for (i = 0; i < attendanceList.size(); i++) {
			if (mListView.isGroupExpanded(i)) {
				isExpand = true;
				break;
			}
		}
		if (!isExpand) {
			if(attendanceList!=null&&attendanceList.size()>0){
				mListView.expandGroup(0);
			}
		}
	}
	
	/**
	 * Copies the network overview into the model. recorded_on is cut to its first five characters,
	 * so "08:30:00" becomes "08:30", and every entry needs at least five characters.
	 */
	private DailyOverview toDailyView(NetworkBean.DailyOverview dailyOverview) {
		DailyOverview model = new DailyOverview();
		model.setId(dailyOverview.id);
		model.setDaily_remarks(dailyOverview.daily_remarks);
		model.setKlass(dailyOverview.klass);
		model.setOverview_date(dailyOverview.overview_date);
		model.setStudent(dailyOverview.student);
		ArrayList<DailyOverview.StudentAttendanceSetEntity> dailyOverviewList = new ArrayList<>();
		for (NetworkBean.StudentAttendanceSetEntity entity : dailyOverview.studentattendance_set) {
			DailyOverview.StudentAttendanceSetEntity setEntity = new DailyOverview.StudentAttendanceSetEntity();
			setEntity.setWeight(entity.weight);
			setEntity.setTemperature(entity.temperature);
			setEntity.setRecorded_on(entity.recorded_on.substring(0, 5));
			setEntity.setPick_up(entity.pick_up);
			setEntity.setId(entity.id);
			setEntity.setDaily_overview(entity.daily_overview);
			setEntity.setAttendance_type(entity.attendance_type);
			dailyOverviewList.add(setEntity);
		}
		model.setStudentAttendanceSet(dailyOverviewList);
		return model;
	}
	
	/**
	 * A status of "1" marks the class at mGroupPosition and each of its students verified, after
	 * which the row click listeners refuse edits; any other status only shows the failure toast.
	 */
	private void handlePostToVerifyRsp(NetworkBean.PostToVerifyRsp rsp) {
		if (rsp.status.equals(String.valueOf(1))) {
			attendanceList.get(mGroupPosition).setVerify(true);
			if(attendanceList.get(mGroupPosition).getDetailList()!=null){
				for (AttendanceDetail detail : attendanceList.get(mGroupPosition).getDetailList()) {
					detail.setVerify(true);
				}
			}
			mAdapter.notifyDataSetChanged();
			showToast(R.string.toast_verify_success);
		} else {
			showToast(R.string.toast_verify_fail);
		}
	}

	/**
	 * Same as handlePostToVerifyRsp but clears the verify flags, which re-enables editing for the
	 * class.
	 */
	private void handlePostToUnVerifyRsp(NetworkBean.PostToVerifyRsp rsp) {
		if (rsp.status.equals(String.valueOf(1))) {
			attendanceList.get(mGroupPosition).setVerify(false);
			if(attendanceList.get(mGroupPosition).getDetailList()!=null) {
				for (AttendanceDetail detail : attendanceList.get(mGroupPosition).getDetailList()) {
					detail.setVerify(false);
				}
			}
			mAdapter.notifyDataSetChanged();
			showToast(R.string.toast_verify_success);
		} else {
			showToast(R.string.toast_verify_fail);
		}
	}

	/**
	 * Posts the class id and shown day; the response is applied to the group stored in
	 * mGroupPosition when the message was handled.
	 */
	private void verifyRecord(String classId) {
		String date = mDateTv.getText().toString();
		showLoadDialog();
		String url = ConstantValues.API_HOST + "/api/verifyattendance/";
		JsonObject params = new JsonObject();
		params.addProperty("klass", classId);
		params.addProperty("date", date);

		HttpManager.post(url, params, this, new HttpManager.OnResponse<NetworkBean.PostToVerifyRsp>() {

			@Override
			public void onCompleted() {
				super.onCompleted();
				cancelLoadDialog();
			}

			@Override
			public NetworkBean.PostToVerifyRsp analyseResult(String response) {
				return JsonUtils.fromJson(response, NetworkBean.PostToVerifyRsp.class);
			}

			@Override
			public void onSuccess(NetworkBean.PostToVerifyRsp postToVerifyRsp) {
				handlePostToVerifyRsp(postToVerifyRsp);
			}
		});
	}


	private void unVerifyRecord(String classId) {
		String date = mDateTv.getText().toString();
		showLoadDialog();
		String url = ConstantValues.API_HOST + "/api/unverify_attendance/";
		JsonObject params = new JsonObject();
		params.addProperty("klass", classId);
		params.addProperty("date", date);

		HttpManager.post(url, params, this, new HttpManager.OnResponse<NetworkBean.PostToVerifyRsp>() {

			@Override
			public void onCompleted() {
				super.onCompleted();
				cancelLoadDialog();
			}

			@Override
			public NetworkBean.PostToVerifyRsp analyseResult(String response) {
				return JsonUtils.fromJson(response, NetworkBean.PostToVerifyRsp.class);
			}

			@Override
			public void onSuccess(NetworkBean.PostToVerifyRsp postToVerifyRsp) {
				handlePostToUnVerifyRsp(postToVerifyRsp);
			}
		});
	}

	/**
	 * Built once on first use. The "Passitive" button only closes the popup; the positive button
	 * submits the popup's time and closes it; the time buttons switch between random and current
	 * time and set currentTime to match.
	 */
	private void initAddAttendanceDialog() {
		View dialogView = this.getLayoutInflater().inflate(R.layout.popup_add_attendance, null);
		mAddAttendancePopup = new AddAttendancePopup(this, dialogView);
		mAddAttendancePopup.setValueTextColor(getResources().getColor(R.color.base_color));
		mAddAttendancePopup
				.setOnPassitiveBtnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissAddAttendanceDialog();
					}
				})
				.setOnPositiveBtnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						addAttendanceRecord(mAddAttendancePopup.getTime());
						LogUtils.d("initAddAttendanceDialog:" + mAddAttendancePopup.getTime());
						dismissAddAttendanceDialog();
					}
				})
				.setOnRandomTimeBtnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						currentTime = false;
						mAddAttendancePopup.randomTime();
						mAddAttendancePopup.selectCurrentButton(0);

					}
				})
				.setOnCurrentTimeBtnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						currentTime = true;
						mAddAttendancePopup.initTime();
						mAddAttendancePopup.selectCurrentButton(1);
					}
				});

		mAddAttendanceDialog = new Dialog(this, R.style.my_dialog);
		mAddAttendanceDialog.setContentView(dialogView);
	}

	/**
	 * The caller must set mGroupPosition and mChildPosition first, because setParents reads the
	 * row's parents from them; handler case 1 does this before calling.
	 */
	private void showAddAttendanceDialog(long studentId, int type) {
		mSelectedStudentId = studentId;
		if (mAddAttendanceDialog == null) {
			initAddAttendanceDialog();
		}
		if(currentTime){
			mAddAttendancePopup.initTime();
		}
		if (!mAddAttendanceDialog.isShowing()) {
			mAddAttendanceDialog.show();
		}
		if (mAddAttendancePopup != null) {
			switch (type) {
				case TYPE_SIGN_IN:
					mAddAttendancePopup.setTitle(getString(R.string.title_signin));
					break;
				case TYPE_SIGN_OUT:
					mAddAttendancePopup.setTitle(getString(R.string.title_signout));
					break;
			}
			// 设置家长列表
			setParents();
		}
	}

	/**
	 * Loads the selected row's parents into the popup so one can be checked as the pick-up person.
	 */
	private void setParents() {
		mAddAttendancePopup.setParents(attendanceList.get(mGroupPosition).getDetailList().get(mChildPosition).getParents());
	}

	private void dismissAddAttendanceDialog() {
		if (mAddAttendanceDialog != null && mAddAttendanceDialog.isShowing()) {
			mAddAttendanceDialog.dismiss();
		}
	}

	/**
	 * Sends the shown day, the stored student, the popup time and temperature, a fixed weight of
	 * 15 and the type field as attendance_type. pick_up is the checked parent's id, or 0 when no
	 * parent is checked.
	 */
	private void addAttendanceRecord(String recorded_on) {
		MobclickAgentHelper.addAttendance();
		String daily_overview = mDateTv.getText().toString();
		long pick_up = mAddAttendancePopup.getCheckedParent() != null ? mAddAttendancePopup.getCheckedParent().getParentId() : 0;
		String temp = mAddAttendancePopup.getTemp();  // temperature
		int weight = 15;   // weight
		showLoadDialog();
		JsonObject params = new JsonObject();
		params.addProperty("daily_overview", daily_overview);
		params.addProperty("student", mSelectedStudentId);
		params.addProperty("recorded_on", recorded_on);
		params.addProperty("temperature", temp);
		params.addProperty("weight", weight);
		params.addProperty("attendance_type", type);
		params.addProperty("pick_up", pick_up);

		String url = ConstantValues.API_HOST + "/api/attendance/";
		HttpManager.post(url, params, this, new HttpManager.OnResponse<NetworkBean.PostToAddRecordRsp>() {
			@Override
			public void onCompleted() {
				cancelLoadDialog();
			}

			@Override
			public NetworkBean.PostToAddRecordRsp analyseResult(String response) {
				NetworkBean.PostToAddRecordRsp postToAddRecordRsp = JsonUtils.fromJson(response, NetworkBean.PostToAddRecordRsp.class);
				return postToAddRecordRsp;
			}

			@Override
			public void onSuccess(NetworkBean.PostToAddRecordRsp rsp) {
				// getData only starts a reload, so handleAddRecordRsp still patches the current
				// list right away; the finished reload then replaces it.
				PubParam.hasUpdateAttendance=true;
				getData();
				handleAddRecordRsp(rsp);
			}
		});
	}

	/**
	 * The record id is placed in the URL path; handleDeleteRecordRsp decides success from the
	 * returned body.
	 */
	private void deleteAttendanceRecord(String attendanceId) {
		showLoadDialog();
		MobclickAgentHelper.deleteAttendance();
		String url = String.format(ConstantValues.API_HOST + "/api/attendance/%1$s/", attendanceId);
		HttpManager.delete(url, this, new HttpManager.OnResponse<String>() {
			@Override
			public void onCompleted() {
				super.onCompleted();
				cancelLoadDialog();
			}

			@Override
			public void onSuccess(String response) {
				PubParam.hasUpdateAttendance=true;
				handleDeleteRecordRsp(response);
			}

			@Override
			public String analyseResult(String response) {
				return response;
			}
		});
	}

	/**
	 * Ten passes add ".0" to ".9", and the first seven also add 35 to 41. Called once from
	 * initWidgetProperty; a second call would append duplicates.
	 */
	private void initTempureData() {
		int temp = 35;
		for (int i = 0; i < 10; i++) {
			temptureFloatList.add("." + i);
			if (i < 7) {
				temptureList.add(temp);
				temp++;
			}
		}
	}

	//显示考勤温度提醒
	private void showTempurePicker(final int groupPosition, final int childPosition, final String time) {

		// Builds a new two-column picker on each call. Choosing options1 1 and option2 5 gives
		// "36" + ".5" = "36.5", which submitToServer sends with the given time.
		OptionsPickerBuilder builder = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int option3, View v) {

				selectOptions1 = options1;  //记录第一个选项
				selectOptions2 = option2;    //记录第二个选项
				//add考勤记录
				submitToServer(groupPosition, childPosition, String.valueOf(temptureList.get(options1)) + temptureFloatList.get(option2), time);
				LogUtils.d("abc options1 :" + String.valueOf(temptureList.get(options1)));
				LogUtils.d("abc option2 :" + temptureFloatList.get(option2));
			}
		})


				.setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {

					@Override
					public void customLayout(View v) {
						Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
						btnSubmit.setText(getResources().getString(R.string.yes));
						Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
						btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
						btnCancel.setTextColor(getResources().getColor(R.color.gray));
						btnSubmit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// returnData delivers the current wheel positions to
								// onOptionsSelect before the picker is dismissed.
								pvCustomOptions.returnData();
								pvCustomOptions.dismiss();
							}
						});

						btnCancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								pvCustomOptions.dismiss();
							}
						});

					}
				});
		pvCustomOptions = builder
				.isDialog(false)//是否显示为对话框样式
				.build();

		// Every whole degree gets the same decimal list, so all of them offer ".0" to ".9".
		List<List<String>> list = new ArrayList<>();

		for (int i = 0; i < temptureList.size(); i++) {
			list.add(temptureFloatList);
		}
		pvCustomOptions.setPicker(temptureList, list);//添加数据源
		// Opens on the last choice; before any choice both are 0, which is "35.0".
		pvCustomOptions.setSelectOptions(selectOptions1, selectOptions2);   //picker默认选中项
		pvCustomOptions.show();

	}

	/**
	 * Hour and minute wheels start at the current time. hasCar 0 shows the "out" title, anything
	 * else the "in" title; both buttons close the dialog, and only OK submits through checkCca.
	 */
	private void showCcaDialog(final int groupPosition, final int childPosition, final int hasCar) {
		View mDialogView = LayoutInflater.from(AttendanceActivity.this).inflate(R.layout.layout_new_cca, null, false);
		final WheelView mWheelViewHour = (WheelView) mDialogView.findViewById(R.id.wheel_hour);
		final WheelView mWheelViewMin = (WheelView) mDialogView.findViewById(R.id.wheel_minute);
		TextView title = (TextView) mDialogView.findViewById(R.id.text_title);
		if (hasCar == 0) {
			title.setText(R.string.title_out_cca);
		} else {
			title.setText(R.string.title_in_cca);
		}

		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		mWheelViewHour.setAdapter(new NumericWheelAdapter(0, 23));
		mWheelViewMin.setAdapter(new NumericWheelAdapter(0, 59));
		mWheelViewHour.setItemCount(7);
		mWheelViewMin.setItemCount(7);
		mWheelViewHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		mWheelViewMin.setCurrentItem(calendar.get(Calendar.MINUTE));
		mWheelViewHour.setDividerType(WheelView.DividerType.NULL);
		mWheelViewMin.setDividerType(WheelView.DividerType.NULL);

		final AlertDialog dialog = new AlertDialog.Builder(AttendanceActivity.this)
				.setView(mDialogView)
				.create();
		dialog.show();

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				switch (v.getId()) {
					case R.id.text_ok:
						// The numeric adapters start at 0, so the item index equals the hour or
						// minute value.
						int hour = mWheelViewHour.getCurrentItem();
						int min = mWheelViewMin.getCurrentItem();
						checkCca(String.valueOf(hour), String.valueOf(min), groupPosition, childPosition, hasCar);
						break;
				}
			}
		};

		TextView cancel = (TextView) mDialogView.findViewById(R.id.text_cancel);
		TextView ok = (TextView) mDialogView.findViewById(R.id.text_ok);

		cancel.setOnClickListener(listener);
		ok.setOnClickListener(listener);

	}

	/**
	 * recorded_on is not zero padded: hour 8 and minute 5 become "8:5". hasCar 1 sends
	 * attendance_type 0 and any other value 3, always with temperature 36.5; success reloads the
	 * day, and no loading dialog is shown.
	 */
	private void checkCca(String hour, String min, int groupPosition, int childPosition, int hasCar) {
		JsonObject params = new JsonObject();
		params.addProperty("daily_overview", mDateTv.getText().toString());
		params.addProperty("student", attendanceList.get(groupPosition).getDetailList().get(childPosition).getStudentId());
		params.addProperty("recorded_on", hour + ":" + min);
		params.addProperty("attendance_type", hasCar == 1 ? 0 : 3);
		params.addProperty("temperature", 36.5);

		String url = ConstantValues.API_HOST + "/api/attendance/";
		HttpManager.post(url, params, this, new HttpManager.OnResponse<NetworkBean.PostToAddRecordRsp>() {

			@Override
			public NetworkBean.PostToAddRecordRsp analyseResult(String response) {
				NetworkBean.PostToAddRecordRsp postToAddRecordRsp = JsonUtils.fromJson(response, NetworkBean.PostToAddRecordRsp.class);
				return postToAddRecordRsp;
			}

			@Override
			public void onSuccess(NetworkBean.PostToAddRecordRsp rsp) {
				getData();
			}
		});
	}

	//将选代你记录返回给服务器
	private void submitToServer(int groupPosition, int childPosition, String temperature, String time) {
		// Posts a record with attendance_type 2 and the temperature text as given; success reloads
		// the whole day.
		JsonObject params = new JsonObject();
		params.addProperty("daily_overview", mDateTv.getText().toString());
		params.addProperty("student", attendanceList.get(groupPosition).getDetailList().get(childPosition).getStudentId());
		params.addProperty("recorded_on", time);
		params.addProperty("attendance_type", 2);
		params.addProperty("temperature", temperature);

		String url = ConstantValues.API_HOST + "/api/attendance/";
		HttpManager.post(url, params, this, new HttpManager.OnResponse<NetworkBean.PostToAddRecordRsp>() {

			@Override
			public NetworkBean.PostToAddRecordRsp analyseResult(String response) {
				NetworkBean.PostToAddRecordRsp postToAddRecordRsp = JsonUtils.fromJson(response, NetworkBean.PostToAddRecordRsp.class);
				return postToAddRecordRsp;
			}

			@Override
			public void onSuccess(NetworkBean.PostToAddRecordRsp rsp) {
				getData();
			}
		});
	}

	/**
	 * Runs on the main thread and reloads only when the event asks for it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshDate(AttendanceRefreshEvent event){
		if(event.isRefresh()){
			getData();
		}
	}
	/**
	 * The view and dialog are created once; each call resets both wheels to now, sets a new
	 * starting temperature and replaces both button listeners, so they act on this call's row and
	 * id.
	 */
	private void initTempTakingDialog(int groupPosition, int childPosition, final int id) {
		if (viewTempTaking == null) {
			viewTempTaking = LayoutInflater.from(this).inflate(R.layout.layout_tempure_taking, null);
		}
		if (tempTakingDialog == null) {
			tempTakingDialog = new AlertDialog.Builder(this)
					.setView(viewTempTaking)
					.create();
		}
		TextView tv_ok = (TextView) viewTempTaking.findViewById(R.id.text_ok);
		TextView tx_cancel = (TextView) viewTempTaking.findViewById(R.id.text_cancel);
		final WheelView mWheelViewHour = (WheelView) viewTempTaking.findViewById(R.id.wheel_hour);
		final WheelView mWheelViewMin = (WheelView) viewTempTaking.findViewById(R.id.wheel_min);
		// Assigning the field here is what lets the Bluetooth onNotifyData callback write readings
		// into this dialog.
		tv_temperature = (CustomerTextView) viewTempTaking.findViewById(R.id.tv_temperature);

		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		mWheelViewHour.setAdapter(new NumericWheelAdapter(0, 23));
		mWheelViewMin.setAdapter(new NumericWheelAdapter(0, 59));
		mWheelViewHour.setItemCount(7);
		mWheelViewMin.setItemCount(7);
		mWheelViewHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		mWheelViewMin.setCurrentItem(calendar.get(Calendar.MINUTE));
		// Math.random gives 0 to 9 here, an index into temptureFloatList: 7 shows "36.7".
		final int random = (int) (Math.random() * 10);
		tv_temperature.setText(String.valueOf(36) + temptureFloatList.get(random));
		tv_temperature.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				SelectTempDialog.Builder builder = new SelectTempDialog.Builder(act);
				builder.setOptionsSelect(temptureFloatList, temptureList);
				// The temperature chooser opens on the same decimal index that produced the
				// starting value.
				builder.setOptionsSelectPosition(random);
				builder.setNegativeButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
				builder.setPositiveButton(new DialogClickListener() {
					@Override
					public void onClick(Dialog dialog, String content) {
						dialog.dismiss();
						tv_temperature.setText(content);
					}
				});
				builder.create().show();
			}

		});
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tempTakingDialog.dismiss();
				switch (v.getId()) {
					case R.id.text_ok:
						int hour = mWheelViewHour.getCurrentItem();
						int min = mWheelViewMin.getCurrentItem();
						String times = hour + ":" + min;
						// id -1 creates a new temperature record; any other id edits that record.
						if (id != -1) {
							submitEditToServer(groupPosition, childPosition, tv_temperature.getText().toString(), times, id);
						} else {
							submitToServer(groupPosition, childPosition, tv_temperature.getText().toString(), times);
						}
						break;
				}
			}
		};

		tv_ok.setOnClickListener(listener);
		tx_cancel.setOnClickListener(listener);


	}

	/**
	 * The title is the student name followed by a fixed string. Each call reloads the meal rows
	 * and replaces the listeners; OK saves only when id is not -1.
	 */
	private void initThreeDialog(final int groupPosition, final int childPosition, final int id, String studentName) {
		if (viewTempThree == null) {
			viewTempThree = LayoutInflater.from(this).inflate(R.layout.layout_three_taking, null);
		}
		if (tempThreeDialog == null) {
			tempThreeDialog = new AlertDialog.Builder(this)
					.setView(viewTempThree)
					.create();
		}
		TextView tv_ok = (TextView) viewTempThree.findViewById(R.id.text_ok);
		TextView im_title = (TextView) viewTempThree.findViewById(R.id.text_title);
		TextView tx_cancel = (TextView) viewTempThree.findViewById(R.id.text_cancel);
		RecyclerView rvAprrove = (RecyclerView) viewTempThree.findViewById(R.id.rv_aprrove);
		im_title.setText(studentName + act.getResources().getString(R.string.three_attendance));
		getApproveData(rvAprrove, id);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tempThreeDialog.dismiss();
				switch (v.getId()) {
					case R.id.text_ok:

						if (id != -1) {
							saveThree(id);
						}
						break;
				}
			}
		};
		tv_ok.setOnClickListener(listener);
		tx_cancel.setOnClickListener(listener);
	}

	/**
	 * Clears threeBeans and binds a new adapter to it. Tapping high_tv sets is_eat to 0 and
	 * middle_tv sets 1, which saveThree later sends. The language parameter is "en-us" when the
	 * app language is "en" and "zh_CN" otherwise.
	 */
	private void getApproveData(RecyclerView rvAprrove, int id) {
		threeBeans.clear();
		// 初始化适配器
		final ThreeAdapterAdapter selectParentAdapter = new ThreeAdapterAdapter(R.layout.my_three_add, threeBeans, act);
		rvAprrove.setAdapter(selectParentAdapter);

		// 设置适配器
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setAutoMeasureEnabled(true);
		rvAprrove.setLayoutManager(manager);
		rvAprrove.setNestedScrollingEnabled(false);
		selectParentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				ThreeBean.DataBean item = (ThreeBean.DataBean) adapter.getItem(position);
				switch (view.getId()) {
					case R.id.high_tv:
						item.setIs_eat(0);
						break;
					case R.id.middle_tv:
						item.setIs_eat(1);
						break;
				}
				adapter.notifyDataSetChanged();
			}
		});
		ArrayMap<String, String> params = new ArrayMap<>();
		params.put("student_id", String.valueOf(id));
		params.put("date", mDateTv.getText().toString().trim());
		if(Utils.getCurrentLanguage().equals("en")){
			params.put("language", "en-us");
		}else {
			params.put("language", "zh_CN");
		}
		HttpManager.get("/api/student_meal/detail/", params, act, new HttpManager.OnResponse<ThreeBean>() {
			@Override
			public ThreeBean analyseResult(String result) {
				if (JsonUtils.isGoodJson(result)) {
					return JsonUtils.fromJson(result, ThreeBean.class);
				} else {
					return null;
				}
			}

			@Override
			public void onSuccess(ThreeBean threeBean) {
				// analyseResult returns null for malformed JSON, so a bad body and a status other
				// than 1 both show the empty view.
				if (threeBean == null || threeBean.getStatus() != 1) {
					selectParentAdapter.setEmptyView(getEmptyView());
					selectParentAdapter.notifyDataSetChanged();
				} else {
					threeBeans.clear();
					if (threeBean != null && threeBean.getData() != null) {
						threeBeans.addAll(threeBean.getData());
					}
					selectParentAdapter.setNewData(threeBeans);
					selectParentAdapter.notifyDataSetChanged();
				}
			}

		});
	}

	/**
	 * The empty layout is shown with its text view hidden.
	 */
	private View getEmptyView() {
		View view=LayoutInflater.from(act).inflate(R.layout.layout_empty_application,null);
		TextView tv_empty=(TextView) view.findViewById(R.id.tv_empty);
		tv_empty.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Sends the student, the shown day and, for each row, is_eat, meal_name and meal_type as the
	 * records array; status 1 shows the success toast, anything else the failure toast.
	 */
	private void saveThree(int id) {

		JsonObject params = new JsonObject();
		params.addProperty("student_id", id);
		params.addProperty("date", mDateTv.getText().toString().trim());
		JsonArray array = new JsonArray();
		for (ThreeBean.DataBean ba : threeBeans) {
			JsonObject object2 = new JsonObject();
			object2.addProperty("is_eat", ba.getIs_eat());
			object2.addProperty("meal_name", ba.getMeal_name());
			object2.addProperty("meal_type", ba.getMeal_type());
			array.add(object2);
		}
		params.add("records", array);

		String url = "/api/student_meal/";
		HttpManager.post(url, params, this, new HttpManager.OnResponse<ThreeBean>() {


			@Override
			public ThreeBean analyseResult(String response) {
				if (JsonUtils.isGoodJson(response)) {
					return JsonUtils.fromJson(response, ThreeBean.class);
				} else {
					return null;
				}
			}

			@Override
			public void onSuccess(ThreeBean s) {
				if (s != null && s.getStatus() == 1) {
					showToast(getResources().getString(R.string.text_teacher_download_success));
				} else {
					showToast(getResources().getString(R.string.toast_edit_info_failed));
				}
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
			}
		});
	}

	//修改体温
	private void submitEditToServer(int groupPosition, int childPosition, String toString, final String time, int id) {

		// Posts the record id, the temperature text (the toString parameter) and the time to the
		// update endpoint; analyseResult always returns null, and success reloads the day.
		String url = ConstantValues.API_HOST + String.format("/api/teacher/%1$d/update_temp_attendance/", GlobalParams.currentUser.getUserId());

		JsonObject params = new JsonObject();
		params.addProperty("att_id", id);
		params.addProperty("temperature", toString);
		params.addProperty("recorded_on", time);


		HttpManager.post(url, params, this, new HttpManager.OnResponse<Object>() {
			@Override
			public Object analyseResult(String response) {
				return null;
			}

			@Override
			public void onSuccess(Object s) {
				getData();
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
			}
		});
	}


	/**
	 * Only fine location is checked. When granted, onPermissionGranted runs at once; otherwise it
	 * is requested with request code 12.
	 */
	private void checkPermissions(){
		final String permissions[] = {
				Manifest.permission.ACCESS_FINE_LOCATION
		};

		List<String> requestPermissions = new ArrayList<>();
		for (String permission : permissions) {
			if (PermissionChecker.checkSelfPermission(this,
					permission) == PermissionChecker.PERMISSION_GRANTED) {
				onPermissionGranted(permission);
			} else {
				requestPermissions.add(permission);
			}
		}
		if (!requestPermissions.isEmpty()) {
			ActivityCompat.requestPermissions(this,
					requestPermissions.toArray(new String[requestPermissions.size()]), 12);
		}
	}

	/**
	 * Binds the service when none is connected yet, otherwise asks the existing service to scan.
	 */
	private void onPermissionGranted(String permission) {
		switch (permission) {
			case Manifest.permission.ACCESS_FINE_LOCATION:
				if(blueToothService == null) {
					bindService();
				}else{
					blueToothService.scanDevice();
				}
				break;
		}
	}

	/**
	 * Binds on every resume; BIND_AUTO_CREATE creates the service if it is not running.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		bindService();
	}

	private void bindService() {
		Intent bindIntent = new Intent(this, BlueToothService.class);
		bindService(bindIntent, mFhrSCon, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Removing all handler messages stops the rotation loop and any pending connect dialog. The
	 * BLE link is closed, and the receiver from bindFinish is unregistered before the service is
	 * unbound.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		if (blueToothService != null) {
			blueToothService.bleClose();
			blueToothService.closeConnect();
		}
		unregisterReceiver(mReceiver);
		if (mFhrSCon != null) {
			unbindService(mFhrSCon);
		}
	}
}
