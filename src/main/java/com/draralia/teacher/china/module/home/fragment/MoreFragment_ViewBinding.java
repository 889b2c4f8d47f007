/*
 * Connects MoreFragment to its inflated layout. It looks up the menu list and the cover image by
 * id, then copies localized strings from the view's resources into the fragment's text fields,
 * which the menu builder and the click router both compare against. unbind clears only the two
 * view references. It must be called at most once, because a second call throws.
 */
package com.draralia.teacher.china.module.home.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class MoreFragment_ViewBinding implements Unbinder {
	/**
	 * Holds the bound fragment until unbind. Null marks the bindings as cleared.
	 */
	private MoreFragment target;

	public MoreFragment_ViewBinding(MoreFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing from the layout or the view has a
		// different type. The quoted field name is used in that error message.
		target.rvMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvMenu'", RecyclerView.class);
		target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);

		Context context = source.getContext();
		// Strings are read through the inflated view's context, so they follow the configuration
		// that context was created with.
		Resources resources = context.getResources();
		target.reimbursement = resources.getString(R.string.menu_reimbursement);
		target.studentInfo = resources.getString(R.string.menu_school_student_info);
		target.teacherInfo = resources.getString(R.string.menu_school_teacher_info);
		target.happedings = resources.getString(R.string.menu_school_happenings);
		target.weeklyUpdate = resources.getString(R.string.menu_school_weeklyupdate);
		target.portfolio = resources.getString(R.string.menu_school_portfolio);
		target.newPortfolio = resources.getString(R.string.menu_school_new_portfolio);
		target.portfoliov6 = resources.getString(R.string.txt_portfoliov6_title);
		target.attendance = resources.getString(R.string.menu_school_attendance);
		target.interestAttendance = resources.getString(R.string.menu_interest_attendance);
		target.commbook = resources.getString(R.string.menu_school_commbook);
		target.moments = resources.getString(R.string.menu_school_moments);
		target.survey = resources.getString(R.string.title_survey);
		target.pay = resources.getString(R.string.title_pay);
		target.feedback = resources.getString(R.string.feedback);
		target.text_assessment = resources.getString(R.string.text_assessment);
		target.logout = resources.getString(R.string.btn_logout);
		target.urlModify = resources.getString(R.string.debug_modify_url);
		target.application = resources.getString(R.string.menu_school_application);
		target.application_stu = resources.getString(R.string.menu_student_application);
		target.string_about = resources.getString(R.string.string_about);
		target.string_version = resources.getString(R.string.string_version);
		target.menu_material_lease = resources.getString(R.string.menu_material_lease);
		target.menu_consumables_lease = resources.getString(R.string.menu_consumables_lease);
		target.report_repair = resources.getString(R.string.report_repair);
		target.visitor = resources.getString(R.string.visitor);
		target.purchase_logo_in = resources.getString(R.string.purchase_logo_in);
		target.office_car = resources.getString(R.string.office_car);
		target.place_title = resources.getString(R.string.place_title);
		target.txt_use_agreement = resources.getString(R.string.txt_use_agreement);
		target.txt_privacy_policy = resources.getString(R.string.txt_privacy_policy);
		target.work_overtime = resources.getString(R.string.menu_work_overtime);
		target.work_exchange = resources.getString(R.string.menu_work_exchange);
		target.account_kill = resources.getString(R.string.account_kill);
		// The account setting row takes its text from the attendance sign permission setting
		// resource. Click routing therefore compares against that resource's value.
		target.account_setting = resources.getString(R.string.attendance_sign_permission_setting);
	}

	@Override
	public void unbind() {
		MoreFragment target = this.target;
		// Throws on a second call instead of silently unbinding twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The text fields are not cleared, so the fragment keeps its menu strings after its view
		// is unbound.
		target.rvMenu = null;
		target.ivCover = null;
	}
}
