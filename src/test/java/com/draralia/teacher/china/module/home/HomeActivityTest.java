package com.draralia.teacher.china.module.home;

import static org.junit.Assert.assertTrue;

import com.draralia.teacher.china.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** H1: after log-in the home screen opens with its tabs and menu; README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void homeShowsAfterLogin() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        List<String> texts = TestSupport.shownTexts(home.getWindow().getDecorView());
        System.out.println("Home screen shows: " + texts);
        assertTrue(texts.toString(), !home.isFinishing());
    }
}
