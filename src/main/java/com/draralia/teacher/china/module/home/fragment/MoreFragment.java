/*
 * Builds the "more" menu screen as a vertical list of MoreItem rows, with a header row at position
 * 0 and feature rows after it, some of which appear only for certain users or stored flags. Each
 * row's name is one of the localized text fields that the binding fills in onCreateView. A tap is
 * routed by comparing that name against the same fields, and the matching branch opens an
 * activity, opens a bundled web page or shows a toast. Logout and account deletion run the same
 * local cleanup: they clear stored login flags and tokens, wipe the local database and web
 * cookies, and reset the push alias. Both then return to the login screen and finish the host
 * activity.
 */
package com.draralia.teacher.china.module.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.FaceDetails;
import com.draralia.teacher.china.model.MoreItem;
import com.draralia.teacher.china.module.attendance.AttendanceActivity;
import com.draralia.teacher.china.module.attendance.interset.IntersetAttendanceActivity;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.home.DeleteAccountActivity;
import com.draralia.teacher.china.module.home.FeedbackActivity;
import com.draralia.teacher.china.module.home.LoginActivity;
import com.draralia.teacher.china.module.home.MainWebActivity;
import com.draralia.teacher.china.module.home.adapter.MoreAdapter;
import com.draralia.teacher.china.module.home.studentinfo.SelectStudentActivity;
import com.draralia.teacher.china.module.home.teacherInvite.TeacherListActivity;
import com.draralia.teacher.china.module.lease.ConsumablesLeaseActivity;
import com.draralia.teacher.china.module.lease.MaterialLeaseActivity;
import com.draralia.teacher.china.module.leave.NewAddLeave2Activity;
import com.draralia.teacher.china.module.leave.StudentLeaveActivity;
import com.draralia.teacher.china.module.message.HappeningActivity;
import com.draralia.teacher.china.module.message.WeeklyUpdateActivity;
import com.draralia.teacher.china.module.newsurvey.NewSurveyListActivity;
import com.draralia.teacher.china.module.office_car.OfficeCarActivity;
import com.draralia.teacher.china.module.pay.PayActivity;
import com.draralia.teacher.china.module.portfolio.PortFolioListActivity;
import com.draralia.teacher.china.module.portfoliov6.Portfoliov6ListActivity;
import com.draralia.teacher.china.module.profile.SettingActivity;
import com.draralia.teacher.china.module.purchase.PurchaseActivity;
import com.draralia.teacher.china.module.reimbursement.ReimbursementActivity;
import com.draralia.teacher.china.module.report_repair.ApplicationRepairActivity;
import com.draralia.teacher.china.module.space.SpaceCarActivity;
import com.draralia.teacher.china.module.visitor.VisitorApplyActivity;
import com.draralia.teacher.china.module.workExchange.WorkExchangeApplyActivity;
import com.draralia.teacher.china.module.workOvertime.WorkOvertimeApplyActivity;
import com.draralia.teacher.china.util.AppUtils;
import com.draralia.teacher.china.util.JPushHelper;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.RecyclerOnItemTouchListener;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends BaseFragment {

	/**
	 * Both views are assigned when the fragment is bound and set to null again in onDestroyView.
	 */
	RecyclerView rvMenu;
	ImageView ivCover;

	/**
	 * Each of these texts is used twice: as a row's display name and as the key the click handler
	 * compares against. If two fields hold the same text, a tap on either row takes the earlier
	 * branch of the if/else chain.
	 */
	String reimbursement;
	String weeklyUpdate;
	String visitor;
	String studentInfo;
	String commbook;
	String moments;
	String survey;
	String feedback;
	String logout;
	String urlModify;
	String pay;
	String attendance;
	String interestAttendance;
	String portfolio;
	String newPortfolio;
	String portfoliov6;
	String application;
	String application_stu;
	String teacherInfo;
	String happedings;
	String text_assessment;
	String txt_privacy_policy;
	String txt_use_agreement;
	String string_about;
	String string_version;
	String menu_consumables_lease;
	String menu_material_lease;
	String report_repair;
	String purchase_logo_in;
	String office_car;
	String place_title;
	String work_overtime;
	String work_exchange;
	String account_kill;
	String account_setting;

	/**
	 * Name given to the row at index 0. Taps on it are ignored, and onResume refreshes it.
	 */
	private static final String HEADER = "header";

	MoreAdapter mAdapter;
	/**
	 * The adapter is given this same list instance, and the click listener indexes it by adapter
	 * position, so the two always agree on row order.
	 */
	List<MoreItem> items = new ArrayList<MoreItem>();
	Unbinder unbinder;

	/**
	 * Each dialog is created on first use and reused afterwards.
	 */
	private DiilightDialog logoutDialog;
	private DiilightDialog unReggister;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_more;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binding must happen before onBindFinish reads rvMenu or any text field. Those values
		// stay null until bind runs.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After unbinding, rvMenu and ivCover are null, so nothing may touch them once the view is
		// destroyed.
		unbinder.unbind();
	}

	@Override public void onResume() {
		super.onResume();
		// Only the header row is redrawn when the fragment resumes. mAdapter is assigned only in
		// onBindFinish, so this relies on the menu having been built first.
		mAdapter.notifyItemChanged(0);
	}

	private String[] perms =
			new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" };

	/**
	 * Requests benchmark-photo details for the current teacher. The cover image is shown when the
	 * sync status code is -1 and hidden for any other code. When the result or its sync status is
	 * null, the image is left as it is.
	 */
	private void getFaceDetail() {
		String url = ConstantValues.API_HOST + "/api/face_recognition/benchmark_photo/get_detail";
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("category", "teacher");
		map.put("user_id", String.valueOf(GlobalParams.currentUser.getUserId()));
		HttpManager.get(url, map, this, new HttpManager.OnResponse<FaceDetails>() {
			@Override public void onCompleted() {
				cancelLoadDialog();
			}

			// The loading dialog is also closed on failure, so it cannot stay on screen when the
			// request errors.
			@Override public void onFailed(int errorType, String code, String message) {
				super.onFailed(errorType, code, message);
				cancelLoadDialog();
			}

			@Override public FaceDetails analyseResult(String json) {
				return JsonUtils.fromJson(json, FaceDetails.class);
			}

			@Override public void onSuccess(FaceDetails result) {
				if(result == null) return;
				if(result.getSync_status() != null) {
					if(result.getSync_status().getCode() == -1) {
						ivCover.setVisibility(View.VISIBLE);
					} else {
						ivCover.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Builds the menu for each view, in display order. Conditional rows are skipped entirely, so row
	 * positions vary by user and settings; never look a row up by a fixed index other than 0.
	 */
	@Override
	protected void onBindFinish() {
		// Clearing first means a repeated call rebuilds the list instead of appending duplicate
		// rows.
		items.clear();
		items.add(0, new MoreItem(HEADER, 0));

		// Compared against the literal "90", so a null hq id simply skips the row.
		if ("90".equals(GlobalParams.currentUser.getHq_id())) {
			MoreItem reimbursementItem = new MoreItem(reimbursement, R.drawable.item_reimbursement);
			items.add(reimbursementItem);
		}

		MoreItem studentInfoItem = new MoreItem(studentInfo, R.drawable.student_list);
		items.add(studentInfoItem);
        // Flags read from shared preferences decide whether optional rows exist. A missing row
        // shifts every later position up by one.
        if (SharePrefUtils.getBoolean("teacherinvite")) {
            MoreItem teacherInfoItem = new MoreItem(teacherInfo, R.drawable.icon_more_teacher);
            items.add(teacherInfoItem);
        }
        MoreItem moreItemHappedings = new MoreItem(happedings, R.drawable.more_newest);
		items.add(moreItemHappedings);
		MoreItem moreItemWeeklyUpdate = new MoreItem(weeklyUpdate, R.drawable.more_weeklyupdate);
		items.add(moreItemWeeklyUpdate);

		MoreItem portfolioItem = new MoreItem(0, portfoliov6, R.drawable.more_portfolio);
		items.add(portfolioItem);
		// One row is shown, with its text chosen by isNgportfolio. Both possible texts route to
		// PortFolioListActivity, so the tap behaves the same either way.
		items.add(new MoreItem(GlobalParams.currentUser.isNgportfolio() ? newPortfolio : portfolio, R.drawable.more_portfolio));
		MoreItem moreItemAttendance = new MoreItem(attendance, R.drawable.more_attendance);
		items.add(moreItemAttendance);
        if (SharePrefUtils.getBoolean("classAttendance")) {
            MoreItem moreItemInterestAttendance = new MoreItem(interestAttendance, R.drawable.interseting_attenacnce);
            items.add(moreItemInterestAttendance);
        }
		MoreItem moreItemApplication = new MoreItem(application, R.drawable.more_leave_application);
		items.add(moreItemApplication);
		MoreItem moreItemApplicationStu = new MoreItem(application_stu, R.drawable.more_leave_application);
		items.add(moreItemApplicationStu);
		MoreItem moreItemVisitor = new MoreItem(visitor, R.drawable.visitor);
		items.add(moreItemVisitor);
		MoreItem reportRepair = new MoreItem(report_repair, R.drawable.ic_report_repair);
		items.add(reportRepair);
		items.add(new MoreItem(menu_material_lease, R.drawable.borrow_apply));
		items.add(new MoreItem(menu_consumables_lease, R.drawable.get_apply));
		if (SharePrefUtils.getBoolean("purchaseview")) items.add(new MoreItem(purchase_logo_in, R.drawable.purchase_apply));
		MoreItem officeCarItem = new MoreItem(office_car, R.drawable.car_center);
		items.add(officeCarItem);
		MoreItem spaceCarItem = new MoreItem(place_title, R.drawable.space_car);
		items.add(spaceCarItem);
		MoreItem moreItemOvertime = new MoreItem(work_overtime, R.drawable.ic_more_overtime);
		items.add(moreItemOvertime);
		MoreItem moreItemWorkExchange = new MoreItem(work_exchange, R.drawable.ic_more_exchange);
		items.add(moreItemWorkExchange);
		MoreItem surveyItem = new MoreItem(survey, R.drawable.ic_more_survey );
		items.add(surveyItem);
		items.add(new MoreItem(pay, R.drawable.ic_more));
		MoreItem moreItemFeedback = new MoreItem(feedback, R.drawable.more_feedback);
		items.add(moreItemFeedback);
		MoreItem userAgreement = new MoreItem(txt_use_agreement, R.drawable.user_agreement);
		items.add(userAgreement);
		MoreItem privacyPolicy = new MoreItem(txt_privacy_policy, R.drawable.privacy_policy);
		items.add(privacyPolicy);
		// The about text is formatted with the app name here, and the click handler rebuilds it
		// the same way to match. Both sites must use the same format and arguments.
		MoreItem moreItemAbout = new MoreItem(String.format(string_about,AppUtils.getAppName(act)), R.drawable.more_version);
		items.add(moreItemAbout);
		MoreItem moreItemAttenSetting = new MoreItem(account_setting, R.drawable.account_setting);
		items.add(moreItemAttenSetting);
		items.add(new MoreItem(account_kill, R.drawable.more_logout));
		MoreItem moreItemLogout = new MoreItem(logout, R.drawable.more_logout);
		items.add(moreItemLogout);

		mAdapter = new MoreAdapter(items, getActivity());
		// The listener reports an adapter position, which maps straight into items because the
		// adapter holds the same list.
		rvMenu.addOnItemTouchListener(new RecyclerOnItemTouchListener(rvMenu, new RecyclerOnItemTouchListener.OnTouchListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Routing is by text, not position, so it keeps working whichever optional rows
				// were skipped.
				String s = items.get(position).getName();
				items.get(position).getTag();
				if(s.equals(HEADER)) return;
				if(s.equals(happedings)) {
					openActivity(HappeningActivity.class);
				} else if(s.equals(weeklyUpdate)) {
					openActivity(WeeklyUpdateActivity.class);
				} else if(s.equals(portfolio)) {
					startActivity(new Intent(act, PortFolioListActivity.class));
				} else if(s.equals(newPortfolio)) {
					startActivity(new Intent(act, PortFolioListActivity.class));
				}else if(s.equals(attendance)) {
					openActivity(AttendanceActivity.class);
				}else if(s.equals(interestAttendance)) {
					openActivity(IntersetAttendanceActivity.class);
				} else if(s.equals(pay)) {
					openActivity(PayActivity.class);
				} else if(s.equals(feedback)) {
					openActivity(FeedbackActivity.class);
				} else if(s.equals(logout)) {
					showLogoutDialog();
				} else if(s.equals(account_setting)) {
					openActivity(SettingActivity.class);
				} else if(s.equals(account_kill)) {
					openActivity(DeleteAccountActivity.class);
				} else if(s.equals(survey)) {
					openActivity(NewSurveyListActivity.class);
				} else if(s.equals(urlModify)) {
					// the debug entry opens nothing
				}  else if(s.equals(studentInfo)) {
					openActivity(SelectStudentActivity.class);
				} else if(s.equals(teacherInfo)) {
					openActivity(TeacherListActivity.class);
				} else if(s.equals(application)) {
					openActivity(NewAddLeave2Activity.class);
				} else if (s.endsWith(text_assessment)) {
					// the assessment entry opens nothing
				} else if (s.equals(application_stu)) {
					openActivity(StudentLeaveActivity.class);
				} else if (s.equals(reimbursement)) {
					openActivity(ReimbursementActivity.class);
				}else if (s.equals(menu_material_lease)) {
					openActivity(MaterialLeaseActivity.class);
				}else if (s.equals(menu_consumables_lease)) {
					openActivity(ConsumablesLeaseActivity.class);
				} else if (s.equals(portfoliov6)) {
					openActivity(Portfoliov6ListActivity.class);
				}else  if (s.equals(txt_use_agreement)) {
					// MainWebActivity receives the page as the "url" extra, pointing at a bundled
					// asset file. The privacy branch below works the same way with a different
					// file.
					Bundle bundle = new Bundle();
					bundle.putString("url","file:///android_asset/www/yonghu.html");
					openActivity(MainWebActivity.class, bundle);
				}else  if (s.equals(txt_privacy_policy)) {
					Bundle bundle = new Bundle();
					bundle.putString("url","file:///android_asset/www/xieyi.html");
					openActivity(MainWebActivity.class, bundle);
				}else  if (s.equals(String.format(string_about,AppUtils.getAppName(act)))) {
					// Tapping the about row shows the version name in a toast rather than opening
					// a screen.
					showToast(String.format(string_version,AppUtils.getVersionName(act)));
				}  else if (s.equals(report_repair)) {
					openActivity(ApplicationRepairActivity.class);
				} else if (s.equals(visitor)) {
					openActivity(VisitorApplyActivity.class);
				} else  if (s.equals(purchase_logo_in)) {
					openActivity(PurchaseActivity.class);
				} else  if (s.equals(office_car)) {
					openActivity(OfficeCarActivity.class);
				} else  if (s.equals(place_title)) {
					openActivity(SpaceCarActivity.class);
				}else if (s.equals(work_overtime)) {
					openActivity(WorkOvertimeApplyActivity.class);
				}else if (s.equals(work_exchange)) {
					openActivity(WorkExchangeApplyActivity.class);
				}
			}
		}));
		rvMenu.setAdapter(mAdapter);
		// The layout manager lays the rows out vertically and not reversed. The adapter and the
		// manager are both set in the same call, so their order here does not matter for display.
		rvMenu.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
		rvMenu.addItemDecoration(new DividerItemDecoration(act, 1));
	}

	private void showLogoutDialog() {
		// Built once and cached. The positive button's listener refers to logoutDialog directly to
		// close it.
		if (logoutDialog == null) {
			logoutDialog = new DiilightDialog.Builder(act)
					.setMessage(R.string.if_sure_log_out)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int _int) {
							// Turning off autoLogin and the stored property flags stops the next
							// launch from signing the user back in. The tokens are blanked both in
							// preferences and in GlobalParams, so neither persisted nor in-memory
							// state keeps the session.
							SharePrefUtils.saveBoolean("autoLogin", false);
							SharePrefUtils.saveBoolean("Properties_Auditing", false);
							SharePrefUtils.saveBoolean("Properties_Active", false);
							logoutDialog.cancel();
							daoManager.deleteAllData();
							SharePrefUtils.saveString("Properties_token", "");
							SharePrefUtils.saveString("hq_token", "");
							SharePrefUtils.saveInt("loginTeacherType", 0);
							GlobalParams.token = "";
							GlobalParams.password = "";
							GlobalParams.evaluateInfoList.clear();
							JPushHelper.getInstance(act).setAlias("");
							CookieManager cookieManager = CookieManager.getInstance();
							// removeAllCookies runs asynchronously, and a null callback means no
							// completion notice. flush then pushes the cookie store's state to
							// persistent storage.
							cookieManager.removeAllCookies(null);
							cookieManager.flush();
							// Finishing the host activity after starting the login screen keeps
							// Back from returning to the signed-in screens.
							Intent intent = new Intent(act, LoginActivity.class);
							startActivity(intent);
							getActivity().finish();
						}
					}).create();
		}
		// Prevents a second show call while the dialog is already visible.
		if (logoutDialog.isShowing()) return;
		logoutDialog.show();
	}

	/**
	 * Asks for confirmation and calls unRegister only when the positive button is pressed. The
	 * dialog is cached the same way as the logout dialog.
	 */
	private void showUnRegesterDialog() {
		if (unReggister == null) {
			unReggister = new DiilightDialog.Builder(act)
					.setMessage(R.string.account_kill_ask)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int _int) {
							unReggister.cancel();
							unRegister();
						}
					}).create();
		}
		if (unReggister.isShowing()) return;
		unReggister.show();
	}

	/**
	 * Posts an empty JSON object to the account deletion endpoint. The loading dialog opens in
	 * onStart and closes in onCompleted or onFailed.
	 */
	private void unRegister() {
		// 注销账号
		HttpManager.post("/api/account/delete_account/", new JsonObject(),this, new HttpManager.OnResponse<Integer>() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadDialog();
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				cancelLoadDialog();
			}

			@Override
			public void onFailed(int errorType, String code, String message) {
				super.onFailed(errorType, code, message);
				cancelLoadDialog();
			}

			@Override
			public Integer analyseResult(String json) {
				// Returns 1 only when the body has a "status" field equal to 1. Any other status,
				// or a missing field, yields null. For example {"status":0} gives null, and
				// onSuccess then shows the failure toast. A body that is not a JSON object makes
				// getAsJsonObject throw.
				JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
				if (jsonObject.has("status")){
					if (jsonObject.get("status").getAsInt() == 1) {
						return jsonObject.get("status").getAsInt();
					}
				}
				return null;
			}

			@Override
			public void onSuccess(Integer returnObj) {

				// On success it runs the same session cleanup as logout, then opens the login
				// screen and finishes the host activity.
				if (returnObj != null && returnObj == 1) {
					SharePrefUtils.saveBoolean("autoLogin", false);
					SharePrefUtils.saveBoolean("Properties_Auditing", false);
					SharePrefUtils.saveBoolean("Properties_Active", false);
					daoManager.deleteAllData();
					SharePrefUtils.saveString("Properties_token", "");
					SharePrefUtils.saveString("hq_token", "");
					GlobalParams.token = "";
					GlobalParams.password = "";
					GlobalParams.evaluateInfoList.clear();
					JPushHelper.getInstance(act).setAlias("");
					CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.removeAllCookies(null);
					cookieManager.flush();
					Intent intent = new Intent(act, LoginActivity.class);
					startActivity(intent);
					getActivity().finish();
					showToast("注销成功");
				} else {
					showToast("注销失败");
				}
			}
		});
	}

	@Override public void onDestroy() {
		// Cancels the logout dialog if it was ever created, so it is not left attached to a window
		// that is going away.
		if (logoutDialog != null) logoutDialog.cancel();
		super.onDestroy();
	}
}
