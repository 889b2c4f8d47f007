/*
 * Lets a teacher pick whole classes or single students of the current user from an expandable
 * list. The picks are then either returned to the caller or sent on to the mass-message screen.
 * analyseIntent builds mDataList from GlobalParams.currentUser, pre-checking items from a previous
 * selection when one is passed, and reads the optional title and follow-up mode.
 * initWidgetProperty then hands that list to the adapter, so the order in bindFinish matters.
 * Checked state lives in mDataList; list clicks change it, and both click handlers read it.
 */
package com.draralia.teacher.china.module.moment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.message.CommBookMassMessageActivity;
import com.draralia.teacher.china.module.moment.adapter.MyExpandableListCheckedAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseStudentActivity extends BaseActivity {
	/**
	 * Package-private so the generated binding class can assign them.
	 */
	TextView mServiceTitle;
	ImageButton ibRightFun;
	ExpandableListView mListView;

	private MyExpandableListCheckedAdapter mAdapter;
	private String mTitleString;
	/**
	 * Defaults to returning the result; the "chooseToContinue" extra can switch it to
	 * PAGE_SEND_COMM_BOOK_MESSAGE.
	 */
	private int choosedToDo = SET_RESULT_AND_BACK;
	public static final int PAGE_SEND_COMM_BOOK_MESSAGE = 1;
	private static final int SET_RESULT_AND_BACK = 0;

	public static final int STUDENTS_TYPE = 1;
	public static final int CLASS_TYPE = 2;
	/**
	 * Replaced on every path through analyseIntent before the adapter receives it.
	 */
	private List<ClassChoose> mDataList = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_student;
	}

	@Override
	protected void bindFinish() {
		// Must run before initWidgetProperty, which uses mDataList and mTitleString.
		analyseIntent();
		initWidgetProperty();
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Toggles the student in the data list rather than in the view, then redraws;
				// returning false reports the click as not handled.
				mDataList.get(groupPosition).getStudents().get(childPosition).changeChecked();
				mAdapter.notifyDataSetChanged();
				return false;
			}
		});
	}

	protected void analyseIntent() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// A previous selection under this key is restored; without one every item starts
			// unchecked.
			if(bundle.getSerializable("BaseChooseStudentBean") != null){
				mDataList = transModifyData(GlobalParams.currentUser, (List<BaseChooseClassOrStudent>)bundle.getSerializable("BaseChooseStudentBean"));
			}else {
				mDataList = transData(GlobalParams.currentUser);
			}
			if(bundle.containsKey("title")){
				mTitleString = bundle.getString("title");
			}
			if(bundle.containsKey("chooseToContinue")){
				// Any value other than 0 changes the back button's behaviour; only 1 changes the
				// right button.
				choosedToDo = bundle.getInt("chooseToContinue");
			}
		}else {
			mDataList = transData(GlobalParams.currentUser);
		}
	}

	protected void initWidgetProperty(){
		ibRightFun.setImageResource(R.drawable.nav_send);
		ibRightFun.setVisibility(View.VISIBLE);

		mServiceTitle.setText(TextUtils.isEmpty(mTitleString)? getString(R.string.choose_students) : mTitleString);
		mAdapter = new MyExpandableListCheckedAdapter(ChooseStudentActivity.this, mDataList);
		mListView.setAdapter(mAdapter);
		// Only the first class is expanded; an empty list has no group to expand.
		if(mDataList != null && mDataList.size() > 0){
			mListView.expandGroup(0);
		}
	}

	/**
	 * Builds one unchecked ClassChoose per class of the user, each holding unchecked StudentChoose
	 * copies of its students.
	 */
	private List<ClassChoose> transData(UserBean info) {
		List<ClassChoose> classList = new ArrayList<>();
		List<ClassBean> list = info.getClasses();
		for (ClassBean classe : list) {
			ClassChoose classOption = new ClassChoose();
			classOption.setChecked(false);
			classOption.setClassId(classe.getClassId());
			//不知道id 和classId为什么分开
			classOption.setId(classe.getId());
			classOption.setName(classe.getName());
			List<StudentChoose> studentList = new ArrayList<StudentChoose>();
			for (StudentBean student : classe.getStudents()) {
				StudentChoose studentOption = new StudentChoose();
				studentOption.setChecked(false);
				studentOption.setFullName(student.getFullName());
				studentOption.setId(student.getId());
				studentOption.setStudentId(student.getStudentId());
				studentOption.setThumb(student.getThumb());
				studentList.add(studentOption);
				// Each student and its class are registered as observers of one another, so a
				// change on either side can reach the other.
				studentOption.addObserver(classOption);
				classOption.addObserver(studentOption);
			}
			classOption.setStudents(studentList);
			classList.add(classOption);
		}
		return classList;
	}

	/**
	 * Same structure as transData, but checks the students and classes that appear in chooseBean.
	 */
	private List<ClassChoose> transModifyData(UserBean info, List<BaseChooseClassOrStudent> chooseBean) {
		List<ClassChoose> classList = new ArrayList<>();
		List<ClassBean> list = info.getClasses();
		for (ClassBean classe : list) {
			ClassChoose classOption = new ClassChoose();
			classOption.setClassId(classe.getClassId());
			classOption.setId(classe.getId());
			classOption.setName(classe.getName());
			List<StudentChoose> studentList = new ArrayList<StudentChoose>();
			for (StudentBean student : classe.getStudents()) {
				StudentChoose studentOption = new StudentChoose();
				// A student is checked when any student-type entry carries its studentId. The
				// break stops a later non-match from resetting it to false. With an empty
				// chooseBean the loop never runs and setChecked is not called.
				for(BaseChooseClassOrStudent bean : chooseBean){
					if(bean.getType()==STUDENTS_TYPE && (bean.getId() == student.getStudentId())){
						studentOption.setChecked(true);
						break;
					}else {
						studentOption.setChecked(false);
					}
				}
				studentOption.setFullName(student.getFullName());
				studentOption.setId(student.getId());
				studentOption.setStudentId(student.getStudentId());
				studentOption.setThumb(student.getThumb());
				studentList.add(studentOption);
				studentOption.addObserver(classOption);
				classOption.addObserver(studentOption);
			}
			classOption.setStudents(studentList);
			// Class entries are matched on classId, the value setResult writes into id for
			// classes.
			for(BaseChooseClassOrStudent bean : chooseBean){
				if(bean.getType()==CLASS_TYPE && (bean.getId() == classe.getClassId())){
					// changeChecked toggles, and this class option was never set explicitly, so
					// the toggle starts from its default state.
					classOption.changeChecked();
					break;
				}
			}
			classList.add(classOption);
			classOption.update(null, null);//捕获上面changeChecked()，是为了更新该班级下studeng的状态

		}
		return classList;
	}

	/**
	 * Called by the binding for both the back button and the right-hand button.
	 */
	void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.b_back:
				// In send mode, back returns RESULT_OK with no selection attached.
				if(choosedToDo != SET_RESULT_AND_BACK){
					setResult(RESULT_OK);
					finish();
				}else {
					setResult();
				}
				break;
			case R.id.ib_right_func:
				// Send mode collects the picks the same way as setResult, then opens the
				// mass-message page with them and the photo permission flag.
				if(choosedToDo == PAGE_SEND_COMM_BOOK_MESSAGE){
					List<BaseChooseClassOrStudent> chooseList = new ArrayList<>();
					for (ClassChoose bean : mDataList) {
						if (bean.isChecked()) {
							bean.setId(bean.getClassId());
							bean.setType(CLASS_TYPE);
							chooseList.add(bean);
						} else {
							List<StudentChoose> list = bean.getStudents();
							for (StudentChoose student : list) {
								if (student.isChecked()) {
									student.setId(student.getStudentId());
									student.setType(STUDENTS_TYPE);
									chooseList.add(student);
								}
							}
						}
					}
					// Example: with nothing checked the toast shows and the page stays open.
					if(chooseList.size() == 0){
						showToast(R.string.toast_select_student);
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("BaseChooseStudentBean", (Serializable) chooseList);
					//去查看是否有权限
					bundle.putBoolean("extraHasPermissionSendPhoto",
							HomeActivity.hasPermissionSendPhoto);
					openActivity(CommBookMassMessageActivity.class, bundle, true);
				}else {
					setResult();
				}
				break;
		}
	}

	/**
	 * Walks mDataList; a checked class becomes one entry tagged CLASS_TYPE whose id is set to its
	 * classId. In an unchecked class, each checked student becomes an entry tagged STUDENTS_TYPE
	 * whose id is set to its studentId.
	 */
	private void setResult() {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		List<BaseChooseClassOrStudent> chooseList = new ArrayList<>();
		for (ClassChoose bean : mDataList) {
			if (bean.isChecked()) {
				bean.setId(bean.getClassId());
				bean.setType(CLASS_TYPE);
				chooseList.add(bean);
			} else {
				List<StudentChoose> list = bean.getStudents();
				for (StudentChoose student : list) {
					if (student.isChecked()) {
						student.setId(student.getStudentId());
						student.setType(STUDENTS_TYPE);
						chooseList.add(student);
					}
				}
			}
		}
		// An empty selection still finishes with RESULT_OK, but the intent carries no extra.
		if(chooseList.size() != 0){
			bundle.putSerializable("BaseChooseStudentBean", (Serializable) chooseList);
			resultIntent.putExtras(bundle);
		}
		setResult(RESULT_OK, resultIntent);
		finish();
	}
}
