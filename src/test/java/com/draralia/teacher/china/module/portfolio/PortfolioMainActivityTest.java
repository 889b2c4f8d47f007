package com.draralia.teacher.china.module.portfolio;

import android.content.Intent;

import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P10: the ng portfolio screen an announcement row "portfoliov2" opens for ngportfolio users; its create tab lists the teacher's classes (from /api/teacher/). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PortfolioMainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void listsTeachersClasses() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        PortfolioMainActivity main = Robolectric.buildActivity(PortfolioMainActivity.class,
                new Intent(home, PortfolioMainActivity.class)).setup().get();
        TestSupport.text(main, "小一班");
    }
}
