package com.draralia.teacher.china.module.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.message.Rows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** K1: the course list (the infant menu's course entry starts it) shows the courses; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void courseOpensDetail() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class,
                new Intent(home, CourseListActivity.class)).setup().get();
        Rows.tap((RecyclerView) list.findViewById(R.id.rv_family_task), "认识春天");
        Intent intent = Rows.started(list);
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("applicationId", 0));
    }
}
