/*
 * Drives the family-task screens end to end under Robolectric. Each test starts from a freshly
 * logged-in Home, follows its function-menu entry to the task list, and works through the screens
 * that list starts. setUp resets shared state and grants permissions before logging in, so every
 * test sees the same server fixtures, and tearDown closes what was opened. Each later screen is
 * built from the intent the previous one started, and server effects are checked through the
 * requests TestSupport recorded.
 */
package com.draralia.teacher.china.module.family_task;

import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** Home "+" family task -> the class's tasks, a new task, and reviewing one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FamilyTaskListActivityTest {

    /**
     * The task list opened in setUp; each test begins from it.
     */
    private FamilyTaskListActivity list;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        HomeActivity home = TestSupport.loginToHome();
        Intent intent = TestSupport.homeMenu(home, R.string.family_task);
        // Checks that the menu entry targets the list screen before opening it, so a changed menu
        // mapping fails here rather than in a later lookup.
        assertEquals(FamilyTaskListActivity.class.getName(), intent.getComponent().getClassName());
        list = open(FamilyTaskListActivity.class, intent);
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    /** Name, content and students -> release posts the task and closes; without students nothing is sent. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void releaseANewTask() throws Exception {
        // Lets pending frames run so the title bar's right action is laid out and shown before it
        // is touched.
        TestSupport.frames();
        TestSupport.touchShown(list.titleBar.getTextRightAction());
        AddFamilyTaskActivity add = open(AddFamilyTaskActivity.class, TestSupport.nextScreen(list));
        add.editName.setText("种豆芽");
        add.editContent.setText("和爸爸妈妈一起种豆芽");
        TestSupport.click(add.btnRelease);
        // With a name and content but no students chosen, release must send nothing: zero POSTs to
        // the task endpoint are recorded.
        assertEquals(0, count("POST", "/api/familytask/task/"));

        TestSupport.click(add.findViewById(R.id.ll_select_obj));
        // The intent that started the chooser is kept because receiveResult needs that same intent
        // to route the result back to the add screen.
        Intent pick = TestSupport.nextScreen(add);
        FamilyChooseStudentActivity choose = open(FamilyChooseStudentActivity.class, pick);
        TestSupport.frames();
        TestSupport.touchShown((View) TestSupport.text(choose, "李小明").getParent());
        // Waits for the counter to read one of two selected before the chooser's confirm button is
        // pressed.
        TestSupport.waitShown(choose, "1/2");
        TestSupport.click(choose.findViewById(R.id.ib_right_func));
        // The chooser's result intent is handed to the add screen by hand, as if the chooser had
        // finished with RESULT_OK.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

        TestSupport.click(add.btnRelease);
        // Index 0 is the first POST to the task endpoint; the checks show the class id goes as the
        // string "1" and the students array holds the one picked student.
        JsonObject body = sent("POST", "/api/familytask/task/", 0);
        assertEquals("种豆芽", body.get("title").getAsString());
        assertEquals("1", body.get("klass").getAsString());
        assertEquals(1, body.getAsJsonArray("students").size());
        // After posting, release closes the add screen; waitFor polls until it is finishing.
        TestSupport.waitFor(add::isFinishing);
    }

    /** The first class's tasks load; a row opens the task with its submissions; the owner deletes it from the title bar. */
    @Test
    public void reviewAndDeleteATask() throws Exception {
        TestSupport.touchShown(TestSupport.row(list, "亲子阅读"));
        Intent intent = TestSupport.nextScreen(list);
        // The row's intent carries task id 7, the same id the delete request at the end must use.
        assertEquals(7, intent.getIntExtra("task_id", 0));
        FamilyTaskDetailRefreshActivity detail = open(FamilyTaskDetailRefreshActivity.class, intent);
        TestSupport.row(detail.rvActivityList, "读了小熊的故事");

        TestSupport.click(detail.titleBar.getImgRightIcon());
        // The delete popup is a private field, read through reflection so its content view's
        // delete item can be clicked directly.
        Field popup = FamilyTaskDetailRefreshActivity.class.getDeclaredField("deletePopupWindow");
        popup.setAccessible(true);
        TestSupport.click(((PopupWindow) popup.get(detail)).getContentView().findViewById(R.id.tv_delete));
        TestSupport.waitFor(detail::isFinishing);
        // At least one DELETE to this task's path must be recorded once the detail screen has
        // finished.
        assertTrue(count("DELETE", "/api/familytask/task/7/") > 0);
    }
}
