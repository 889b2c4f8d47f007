package com.draralia.teacher.china.module.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** K1: the Home menu's course entry (setting viewcourse) opens the course list; it shows the courses; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void courseOpensDetail() throws Exception {
        // Stored setting: nothing in the app saves it (known); HomeActivity reads it for the entry.
        SharePrefUtils.saveBoolean("viewcourse", true);
        TestSupport.grant();
        Intent entry = TestSupport.homeMenu(TestSupport.loginToHome(), R.string.course_moudle);
        assertEquals(CourseListActivity.class.getName(), entry.getComponent().getClassName());
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class, entry).setup().get();
        TestSupport.tap((RecyclerView) list.findViewById(R.id.rv_family_task), "认识春天");
        Intent intent = TestSupport.nextScreen(list);
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("applicationId", 0));
    }
}
