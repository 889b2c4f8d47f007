package com.draralia.teacher.china.module.newrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.bean.StudentChoose;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * N1: the child picker of the watch-and-record editor returns the child tapped in the teacher's
 * class.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordSelectStudentActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.loginToHome();
    }

    @Test
    public void returnsTheTappedChild() throws Exception {
        // the Intent NewRecordEditActivity's student row starts, with nobody picked yet
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), RecordSelectStudentActivity.class)
                .putExtra("studentList", new ArrayList<StudentChoose>());
        RecordSelectStudentActivity students = TestSupport.open(RecordSelectStudentActivity.class, pick);
        TestSupport.tap(students, "李小明");
        TestSupport.clickText(students.getWindow().getDecorView(), students.getString(R.string.btn_complete));

        assertEquals(Activity.RESULT_OK, shadowOf(students).getResultCode());
        List<StudentChoose> picked = (List<StudentChoose>) shadowOf(students).getResultIntent().getSerializableExtra("student");
        assertEquals(1, picked.size());
        assertEquals("李小明", picked.get(0).getFullName());
        assertEquals(1, picked.get(0).getClassId());
    }
}
