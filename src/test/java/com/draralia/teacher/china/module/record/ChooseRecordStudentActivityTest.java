/*
 * Checks in Robolectric that the recipient chooser, opened with a class in the current_class
 * extra, shows that class, lets one child in an expanded group be ticked, and hands the tick back
 * as its result. Each test starts from the reset and login done in setUp. The test then reads the
 * result code and the serialized list from the activity's shadow.
 */
package com.draralia.teacher.china.module.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.bean.StudentChoose;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recipient chooser (opened by tutorials.AddTempletActivity) lists the classes' children; a ticked child goes back. */
@RunWith(RobolectricTestRunner.class)
public class ChooseRecordStudentActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.loginToHome();
    }

    @Test
    public void tickedChildIsReturned() throws Exception {
        com.draralia.teacher.china.model.Class klass = new com.draralia.teacher.china.model.Class();
        klass.setId(1);
        klass.setName("小一班");
        // The class goes in as the current_class extra, the key the chooser is opened with.
        ChooseRecordStudentActivity choose = TestSupport.open(ChooseRecordStudentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseRecordStudentActivity.class).putExtra("current_class", klass));
        // Waiting for the class name to show means the chooser has loaded its groups before the
        // list is touched.
        TestSupport.waitShown(choose, "小一班");
        ExpandableListView list = choose.findViewById(R.id.lv_student);
        // Rows of a collapsed group are not laid out. Expanding group 0 and running frames makes
        // flat position 1 the group's first child, because position 0 is the group header itself.
        list.expandGroup(0);
        TestSupport.frames();
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        // The right title-bar button confirms the choice, and the result is then read off the
        // activity's shadow.
        TestSupport.click(choose.findViewById(R.id.ib_right_func));

        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        List<?> chosen = (List<?>) shadowOf(choose).getResultIntent().getSerializableExtra("BaseChooseStudentBean");
        // Exactly one child was ticked, so the list holds one StudentChoose, and its full name
        // must match the first child of the group.
        assertEquals(1, chosen.size());
        assertEquals("李小明", ((StudentChoose) chosen.get(0)).getFullName());
    }
}
