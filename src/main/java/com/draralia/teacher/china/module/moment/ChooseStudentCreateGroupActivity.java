/*
 * Builds a screen where the teacher picks students, grouped by class, either to start a new group
 * chat or to add members to an existing one. analyseIntent turns the current user's classes into a
 * ClassChoose/StudentChoose tree and reads the mode, the group id and the existing members from
 * the extras. initWidgetProperty then shows that tree in an expandable list, and child clicks
 * toggle the students. Tapping the right title text calls getResult to collect student ids. Those
 * ids then go out as a PUT (add mode) or a POST (create mode) to the group chat API.
 */
package com.draralia.teacher.china.module.moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.StudentGroup;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.message.CommBookGroupChatActivity;
import com.draralia.teacher.china.module.message.event.RefreshEvent;
import com.draralia.teacher.china.module.message.event.StatusChangedEvent;
import com.draralia.teacher.china.module.moment.adapter.ExpandableListCheckedAdapter;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseStudentCreateGroupActivity extends BaseActivity {
	
	TitleBar titleBar;
	
	ExpandableListView mListView;
	private ExpandableListCheckedAdapter mAdapter;

	
	/**
	 * The class/student selection tree shown by the adapter; analyseIntent replaces it with the
	 * list built by transData.
	 */
	private List<ClassChoose> mDataList = new ArrayList<ClassChoose>();

	private static final int SET_RESULT_AND_BACK = 0;
	/**
	 * A value of 2 selects add-to-existing-group mode, which sends to mGroupId; any other value,
	 * including the default 0 when no extras arrive, creates a new group.
	 */
	private int type;
	private long mGroupId;
	private int choosedToDo = 0;
	private ArrayList<Long> students = new ArrayList<Long>();
	private ArrayList<StudentGroup> teacherList = new ArrayList<StudentGroup>();
	/**
	 * Members already in the group, used to leave them out of an add request; it becomes null if
	 * the extras exist but have no "studentList" key.
	 */
	private ArrayList<StudentGroup> studentList = new ArrayList<StudentGroup>();
	
	
	public static final int CLASS_TYPE = 2;
	public static final int STUDENTS_TYPE = 1;
	public static final int PAGE_SEND_COMM_BOOK_MESSAGE = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_student_group;
	}

	@Override
	protected void bindFinish() {

		analyseIntent();
		initWidgetProperty();

		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// transData registers each student and its class as observers of each other, so
				// toggling a student can reach its class row; the adapter refresh then redraws the
				// list.
				mDataList.get(groupPosition).getStudents().get(childPosition)
						.changeChecked();
				mAdapter.notifyDataSetChanged();
				return false;
			}
		});
	}

	protected void analyseIntent() {
		// The tree is built before the extras are read, and both are finished before
		// initWidgetProperty hands mDataList and studentList to the adapter.
		mDataList = transData(GlobalParams.currentUser);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getParcelableArrayList returns null for a missing key, which overwrites the
			// empty default list.
			teacherList = bundle.getParcelableArrayList("teacherList");
			studentList = bundle.getParcelableArrayList("studentList");
			type = bundle.getInt("type");
			mGroupId = bundle.getLong("mGroupId");
		}
	}

	protected void initWidgetProperty() {
		titleBar.setRightText(R.string.yes, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The literal 2 here is the add-mode flag that analyseIntent read into type.
				if(type == 2){
					addPerson();
				}else{
					createGroup();
				}

			}
		});

		titleBar.setLeftIconClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Padding is given in dp and converted, e.g. 10dp at density 2.0 becomes 20px.
		titleBar.getRightTextView().setPadding(dipTopx(act, 10), dipTopx(act, 5), dipTopx(act, 10),dipTopx(act, 5));
		titleBar.setRightTextBack(act.getResources().getDrawable(R.drawable.btn_common_book_ok));
		titleBar.setRightTextColor(getResources().getColor(R.color.white));
		titleBar.setTitle(R.string.choose_students);

		mAdapter = new ExpandableListCheckedAdapter(this, mDataList,studentList);
		mListView.setAdapter(mAdapter);
		// Only the first class is expanded, and only when at least one class exists, so
		// expandGroup never gets an index that is out of range.
		if (mDataList != null && mDataList.size() > 0) {
			mListView.expandGroup(0);
		}
	}

	/**
	 *   添加
	 */
	private void addPerson(){
		// students is reused across taps, so it is cleared before the new selection is copied in.
		students.clear();
		students.addAll(getResult());
		// With no new ids no request is sent and the screen stays open.
		if(students != null && students.size()>0){
			JsonObject jsonObject = new JsonObject();
			JsonArray studentsArray = new JsonArray();
			for(Long student : students) {
				studentsArray.add(student);
			}
			// The body looks like {"type":4,"students":[12,15]}.
			jsonObject.addProperty("type",4);
			jsonObject.add("students",studentsArray);
			// The group id fills %1$d, e.g. 37 gives API_HOST + "/api/groupchat/37/".
			HttpManager.put(String.format(ConstantValues.API_HOST + "/api/groupchat/%1$d/", mGroupId), jsonObject, this, new HttpManager.OnResponse<Object>() {
				@Override
				public Object analyseResult(String result) {
					return null;
				}

				@Override
				public void onSuccess(Object object) {
					// Both events are posted before finish so other screens can reload the group
					// data.
					RefreshEvent refreshEvent = new RefreshEvent();
					postEvent(refreshEvent);
					StatusChangedEvent statusChangedEvent = new StatusChangedEvent();
					postEvent(statusChangedEvent);
					finish();
				}
			});
		}
	}

	/**
	 * 创建群
	 */
	private void createGroup() {
		JsonObject jsonObject = new JsonObject();
		// Teachers, privates and group_name are always sent empty; students is an empty array when
		// nothing is chosen, so a group can still be created.
		jsonObject.add("teachers", new JsonArray());
		students.clear();
		students.addAll(getResult());
		if(students != null && students.size()>0){
			JsonArray studentsArray = new JsonArray();
			for(Long student : students){
				studentsArray.add(student);
			}
			jsonObject.add("students",studentsArray);
		}else{
			jsonObject.add("students",new JsonArray());
		}

		jsonObject.add("privates",new JsonArray());
		jsonObject.addProperty("group_name","");
		HttpManager.post(ConstantValues.API_HOST + "/api/groupchat/",
				jsonObject, this, new HttpManager.OnResponse<Long>() {
					@Override
					public Long analyseResult(String result) {
						// Reads group_id from the JSON reply and returns null when the key is
						// missing.
						JsonElement jsonElement = new JsonParser().parse(result);
						JsonObject jsonObject = jsonElement.getAsJsonObject();
						if (jsonObject.has("group_id"))
							return jsonObject.get("group_id").getAsLong();
						return null;
					}

					@Override
					public void onSuccess(Long groupId) {
						// Opens the chat for the new group with the photo permission flag, then
						// finishes so that back does not return to this picker.
						Intent intentGroup = new Intent(act, CommBookGroupChatActivity.class);
						Bundle bundleGroup = new Bundle();
						bundleGroup.putBoolean("extraHasPermissionSendPhoto", HomeActivity.hasPermissionSendPhoto);
						bundleGroup.putLong("groupId",groupId);
						bundleGroup.putString("groupName","");
						intentGroup.putExtras(bundleGroup);
						act.startActivity(intentGroup);
						finish();
					}
				});
	}
	/**
	 * 解析获取到的数据
	 * 
	 * @param mUser
	 */
	private List<ClassChoose> transData(UserBean mUser) {
		// Every class and student starts unchecked, and each pair is linked both ways as observers
		// so that checks can pass between a class and its students.
		List<ClassChoose> dataList = new ArrayList<ClassChoose>();

		// 遍历班级
		for (ClassBean classBean : mUser.getClasses()) {
			ClassChoose classChoose = new ClassChoose();
			classChoose.setChecked(false);
			classChoose.setClassId(classBean.getClassId());
			classChoose.setId(classBean.getId());
			classChoose.setName(classBean.getName());

			List<StudentChoose> students = new ArrayList<StudentChoose>();
			// 遍历学生
			for (StudentBean studentBean : classBean.getStudents()) {
				StudentChoose student = new StudentChoose();
				student.setChecked(false);
				student.setFullName(studentBean.getFullName());
				student.setId(studentBean.getId());
				student.setStudentId(studentBean.getStudentId());
				student.setThumb(studentBean.getThumb());
				students.add(student);
				student.addObserver(classChoose);
				classChoose.addObserver(student);
			}

			classChoose.setStudents(students);
			dataList.add(classChoose);
		}

		return dataList;
	}

	/**
	 * 解析获取到的数据
	 * 
	 * @param mUser
	 * @param beans
	 */
	private List<ClassChoose> transModifyData(UserBean mUser,List<BaseChooseClassOrStudent> beans) {
		// Builds the same tree as transData but restores earlier choices from beans: a student is
		// matched by STUDENTS_TYPE plus studentId, and a class by CLASS_TYPE plus classId.
		List<ClassChoose> dataList = new ArrayList<ClassChoose>();

		// 遍历班级
		for (ClassBean classBean : mUser.getClasses()) {
			ClassChoose classChoose = new ClassChoose();
			classChoose.setClassId(classBean.getClassId());
			classChoose.setId(classBean.getId());
			classChoose.setName(classBean.getName());

			List<StudentChoose> students = new ArrayList<StudentChoose>();
			// 遍历学生
			for (StudentBean studentBean : classBean.getStudents()) {
				StudentChoose student = new StudentChoose();
				// 判断学生是否被选中
				for (BaseChooseClassOrStudent bean : beans) {
					if (bean.getType() == STUDENTS_TYPE
							&& bean.getId() == studentBean.getStudentId()) {
						student.setChecked(true);
						break;
					} else {
						student.setChecked(false);
						continue;
					}
				}

				student.setFullName(studentBean.getFullName());
				student.setId(studentBean.getId());
				student.setStudentId(studentBean.getStudentId());
				student.setThumb(studentBean.getThumb());
				students.add(student);
				student.addObserver(classChoose);
				classChoose.addObserver(student);
			}
			classChoose.setStudents(students);
			// changeChecked runs at most once per class, on the first matching class bean.
			for (BaseChooseClassOrStudent bean : beans) {
				// 判断班级是否选中
				if (bean.getType() == CLASS_TYPE
						&& bean.getId() == classBean.getClassId()) {
					classChoose.changeChecked();
					break;
				}
			}
			dataList.add(classChoose);
			// update is called directly on the class once its students and its own flag are set.
			classChoose.update(null, null);
		}

		return dataList;
	}

	/**
	 * 获取最终的选中项
	 * 
	 * @return
	 */
	private List<Long> getResult() {
		// Returns student ids and, as a side effect, overwrites each chosen bean's id with its
		// classId or studentId and sets its type. A checked class contributes all of its students.
		// In add mode, ids already in studentList are skipped: with class A holding 12 and 15 and
		// 15 already a member, the result is [12].
		List<BaseChooseClassOrStudent> result = new ArrayList<BaseChooseClassOrStudent>();
		List<Long> r = new ArrayList<Long>();

		if (type == 2) {
			for (ClassChoose classChoose : mDataList) {
				if (classChoose.isChecked()) {
					classChoose.setId(classChoose.getClassId());
					classChoose.setType(CLASS_TYPE);
					result.add(classChoose);
					List<StudentChoose> list = classChoose.getStudents();
					for (StudentChoose student : list) {
						boolean isExist = false;
						// A null or empty studentList means nothing is excluded.
						if(studentList!=null && studentList.size()>0){

							for(int i=0;i<studentList.size();i++){
								if (studentList.get(i).getId() == student.getStudentId()) {
									isExist =true;
									break;
								}
							}
							if(!isExist){
								r.add(student.getStudentId());
							}
						}else{
							r.add(student.getStudentId());
						}
					}
				} else {
					for (StudentChoose student : classChoose.getStudents()) {
						if (student.isChecked()) {
							student.setId(student.getStudentId());
							student.setType(STUDENTS_TYPE);
							result.add(student);
							boolean isExist = false;
							if(studentList!=null && studentList.size()>0){

								for(int i=0;i<studentList.size();i++){
									if (studentList.get(i).getId() == student.getStudentId()) {
										isExist =true;
										break;
									}
								}
								if(!isExist){
									r.add(student.getStudentId());
								}
							}else{
								r.add(student.getStudentId());
							}
						}
					}
				}
			}
		}else{
			// In create mode a checked class adds every student id without looking at each
			// student's flag; in an unchecked class only the checked students count.
			for (ClassChoose classChoose : mDataList) {
				if (classChoose.isChecked()) {
					classChoose.setId(classChoose.getClassId());
					classChoose.setType(CLASS_TYPE);
					result.add(classChoose);
					List<StudentChoose> list = classChoose.getStudents();
					for (StudentChoose student : list) {
						r.add(student.getStudentId());
					}
			}else {
				for (StudentChoose student : classChoose.getStudents()) {
					if (student.isChecked()) {
						student.setId(student.getStudentId());
						student.setType(STUDENTS_TYPE);
						result.add(student);
						r.add(student.getStudentId());
					}
				}
			}
		}
	}

	return r;
	}

	/**
	 * 设置返回结果
	 */
	private void setResult() {
		// Puts checked classes, or the checked students of unchecked classes, into the result.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		List<BaseChooseClassOrStudent> result = new ArrayList<BaseChooseClassOrStudent>();

		for (ClassChoose classChoose : mDataList) {
			if (classChoose.isChecked()) {
				classChoose.setId(classChoose.getClassId());
				classChoose.setType(CLASS_TYPE);
				result.add(classChoose);
			} else {
				for (StudentChoose student : classChoose.getStudents()) {
					if (student.isChecked()) {
						student.setId(student.getStudentId());
						student.setType(STUDENTS_TYPE);
						result.add(student);
					}
				}
			}
		}

		// The extra is attached only when something is selected; RESULT_OK is returned either way.
		if (result.size() != 0) {
			bundle.putSerializable("BaseChooseStudentBean",
					(Serializable) result);
			intent.putExtras(bundle);
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Rounds to the nearest pixel, e.g. 5dp at density 1.5 gives 7.5 + 0.5 = 8.
	 */
	public static int dipTopx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
