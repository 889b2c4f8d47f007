/*
 * Lets the teacher choose staff to share with. It fetches the current user's staff list,
 * pre-checks anyone passed in "teachersChecked" and shows everyone under one group named
 * groupName. bindFinish first reads the extras, then builds the single group and adapter, and then
 * starts the request. The reply fills that group, so handleGetTeacherList relies on
 * initWidgetProperty having added it. The back button and the back key both return the checked
 * teachers in "teachersChecked".
 */
package com.draralia.teacher.china.module.moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Teacher;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.ChooseTeachersAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseTeacherActivity extends BaseActivity {

	ExpandableListView mListView;
	TextView mServiceTitle;
	/**
	 * Filled from a string resource by the view binding and read when the single group is created.
	 */
	String groupName;
	private ArrayList<ChooseTeachersAdapter.TeacherGroupVo> mList = new ArrayList<>();
	/**
	 * Teachers already chosen by the caller; stays null when the extra is absent.
	 */
	private ArrayList<Teacher> mCheckedTeacherList;
	private ChooseTeachersAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_teacher;
	}

	@Override
	protected void bindFinish() {
		analyseIntent();
		initWidgetProperty();
		getDataFromServer();
	}

	protected void analyseIntent() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			if(bundle.containsKey("teachersChecked")){
				mCheckedTeacherList = (ArrayList<Teacher>) bundle.getSerializable("teachersChecked");
			}
		}

	}

	protected void initWidgetProperty() {
		ChooseTeachersAdapter.TeacherGroupVo teacherGroupVo = new ChooseTeachersAdapter.TeacherGroupVo();
		teacherGroupVo.setGroupName(groupName);
		mList.add(teacherGroupVo);
		mServiceTitle.setText(R.string.title_share_with);
		mAdapter = new ChooseTeachersAdapter(this,mList);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 获取所有老师
	 */
	private void getDataFromServer() {
		// Without a network only a toast is shown and the list stays empty.
		if (!Utils.isNetworkConnected()) {
			showToast(R.string.open_network);
			return;
		}

		showLoadDialog();
		String url = ConstantValues.API_HOST
				+ "/api/gallery/album/%1$d/share_staff_list/";
		// The current user's id fills %1$d in the URL.
		url = String.format(url, GlobalParams.currentUser.getUserId());
		HttpManager.get(url, this,
				new HttpManager.OnResponse<NetworkBean.GetTeacherListRsp>() {
			@Override
			public void onCompleted() {
				// Closes the loading dialog that was opened before the request.
				cancelLoadDialog();
			}

			@Override
			public NetworkBean.GetTeacherListRsp analyseResult(
					String result) {
				return JsonUtils.fromJson(result,
						NetworkBean.GetTeacherListRsp.class);
			}

			@Override
			public void onSuccess(NetworkBean.GetTeacherListRsp result) {
				handleGetTeacherList(result);
			}
		});
	}

	void onClick(View view) {
		switch (view.getId()) {
		case R.id.b_back:
			setResult();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			setResult();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置返回结果
	 */
	private void setResult() {
		// Before the list loads no result is set, so the caller gets the default canceled result;
		// once it loads, an empty list is returned when nobody is checked.
		if(!mList.isEmpty() && mList.get(0).getTeacherList()!=null){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			List<Teacher> result = new ArrayList<>();
			for (Teacher mTeacher : mList.get(0).getTeacherList()) {
				if(mTeacher.isChoose()){
					result.add(mTeacher);
				}
			}
			bundle.putSerializable("teachersChecked",(Serializable) result);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	private void handleGetTeacherList(NetworkBean.GetTeacherListRsp rsp) {
		// A missing reply or any status other than 1 leaves the list unchanged.
		if (rsp == null || rsp.status != 1) {
			return;
		}
		ArrayList<Teacher> sortTeachers = new ArrayList<>();
		for(NetworkBean.SharedTeacher sm : rsp.teachers){
			Teacher mTeacher = new Teacher();
			boolean isChecked = false;
			// Each server teacher is matched by id against every pre-checked teacher, stopping at
			// the first match.
			if (mCheckedTeacherList != null) {
				for(Teacher mSm : mCheckedTeacherList){
					if(sm.id==mSm.getUserId()){
						isChecked = true;
						break;
					}
				}
			}
			mTeacher.setIsChoose(isChecked);
			mTeacher.setUserId(sm.id);
			mTeacher.setName(sm.name);
			mTeacher.setAvatar(sm.avatar);
			sortTeachers.add(mTeacher);

		}

		// Replaces the teachers of the single group, then expands each group so that they all
		// show.
		mList.get(0).setTeacherList(sortTeachers);
		mAdapter.notifyDataSetChanged();
		for (int i = 0; i < mList.size(); i++) {
			mListView.expandGroup(i);
		}
	}
}
