package com.draralia.teacher.china.module.newmoment;

import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.MomentUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Moment tab's students page opens one student's photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NewPhotoListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void studentOpensTheirPhotos() throws Exception {
        HomeActivity home = MomentUi.momentTab(2);
        TestSupport.tap(home, "学生");
        TestSupport.tap(home, "李小明");
        NewPhotoListActivity photos = TestSupport.next(home, NewPhotoListActivity.class);
        TestSupport.waitShown(photos, "05-20");
    }
}
