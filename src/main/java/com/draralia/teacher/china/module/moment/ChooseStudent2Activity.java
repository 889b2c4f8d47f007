/*
 * Shows a one-page pager with a student-choosing fragment, and when the title bar's right button
 * is pressed, returns the picked classes and students to the caller. setResult reads the selection
 * from the fragment's static data list and flattens it. A checked class goes in as one entry;
 * otherwise each checked student of that class goes in. The list travels under
 * "BaseChooseStudentBean" and is left out when nothing is picked, but RESULT_OK is sent either
 * way.
 */
package com.draralia.teacher.china.module.moment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.CommonPagerAdapter;
import com.draralia.teacher.china.module.moment.fragment.ChooseStudentCommonFragment;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseStudent2Activity extends BaseActivity {
	/**
	 * Type tags written onto each returned entry so the receiver can tell students (1) from
	 * classes (2).
	 */
	public static final int STUDENTS_TYPE = 1;
	public static final int CLASS_TYPE = 2;

	/**
	 * Package-private so the generated binding class can assign them.
	 */
	NoScrollViewPager mViewPager;
	PagerSlidingTabStrip mTabs;
	private CommonPagerAdapter mAdapter;

	@Override protected int getLayoutId() { return R.layout.activity_choose_student_2; }

	@Override protected void bindFinish() {
		MobclickAgentHelper.pagePortfolio();
		initFragment();
		// With a single page the tab strip stays hidden, though it is still attached to the pager.
		mTabs.setVisibility(View.GONE);
		titleBar.setRightBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult();
			}
		});
	}

	private void initFragment(){
		mAdapter=new CommonPagerAdapter(getSupportFragmentManager());
		mAdapter.addFragment(ChooseStudentCommonFragment.newInstance(0),getString(R.string.choose_students));
		mViewPager.setAdapter(mAdapter);
		mTabs.setViewPager(mViewPager);
	}

	private void setResult() {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		List<BaseChooseClassOrStudent> chooseList = new ArrayList<>();
		// The selection is read through a static getter on the fragment class, not through the
		// adapter.
		List<ClassChoose> dataList=ChooseStudentCommonFragment.getDataList();
		for (ClassChoose bean : dataList) {
			if (bean.isChecked()) {
				// Entries are changed in place: the shared id field is overwritten with the class
				// id here, and with the student id below.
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
		// Example: one checked class plus two checked students of an unchecked class gives three
		// entries.
		if(chooseList.size() != 0){
			bundle.putSerializable("BaseChooseStudentBean", (Serializable) chooseList);
			resultIntent.putExtras(bundle);
		}
		setResult(RESULT_OK, resultIntent);
		finish();
	}
}
