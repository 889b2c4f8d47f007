package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** G4: the comm-book menu's "create group" picks teachers and opens the new group's chat. */
@RunWith(RobolectricTestRunner.class)
public class CommbookAddPersonActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void createsGroupWithTickedClassTeachers() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.ll_com_book));
        TestSupport.click(home.findViewById(R.id.ib_right_func));
        Field menu = HomeActivity.class.getDeclaredField("menuPopWindow");
        menu.setAccessible(true);
        TestSupport.click(((PopupWindow) menu.get(home)).getContentView().findViewById(R.id.rl_create_group));
        Intent intent = Rows.started(home);
        assertEquals(CommbookAddPersonActivity.class.getName(), intent.getComponent().getClassName());

        CommbookAddPersonActivity add = Robolectric.buildActivity(CommbookAddPersonActivity.class, intent).setup().get();
        ExpandableListView teachers = add.findViewById(R.id.view_pager).findViewById(R.id.lv_person);
        View classRow = Rows.listRow(teachers, "小一班");
        TestSupport.click(classRow.findViewById(R.id.class_checkbox));
        TestSupport.click(add.titleBar.getRightTextView());
        Intent chat = Rows.started(add);
        assertEquals(CommBookGroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(6L, chat.getLongExtra("groupId", 0));
        String sent = TestSupport.requests("POST", "/api/groupchat/").toString();
        assertTrue(sent, sent.contains("{\\\"teachers\\\":[3],\\\"students\\\":[]"));
    }
}
