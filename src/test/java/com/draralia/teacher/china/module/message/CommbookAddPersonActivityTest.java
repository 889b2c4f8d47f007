/*
 * Tests the create-group screen opened from the comm-book menu: ticks on its teacher and student
 * pages become the teachers and students arrays of the POST to /api/groupchat/, and the intent
 * started afterwards opens the new group's chat. The first test follows that chat to its settings
 * to see the group was kept; the second gives a class a third student and checks that a search
 * filter drops no ticked student it hides.
 */
package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The comm-book menu's "create group" picks teachers and opens the new group's chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommbookAddPersonActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void createsGroupWithTickedClassTeachers() throws Exception {
        CommbookAddPersonActivity add = CommBook.menu(R.id.rl_create_group, CommbookAddPersonActivity.class);
        // The teacher list sits inside the view pager's page, so it is looked up within
        // view_pager.
        ExpandableListView teachers = add.findViewById(R.id.view_pager).findViewById(R.id.lv_person);
        // The class row as the list lays it out on the window (TestSupport.row would lay the list out anew).
        View classRow = TestSupport.await(() -> teachers.getChildCount() > 0
                && TestSupport.shownTexts(teachers.getChildAt(0)).contains("小一班") ? teachers.getChildAt(0) : null);
        // Ticking the class checkbox picks the class's teachers; the request below expects
        // teachers [3] and no students.
        TestSupport.touchShown(classRow.findViewById(R.id.class_checkbox));
        TestSupport.touchShown(add.titleBar.getRightTextView());
        // The started intent must target the group chat with groupId 6, the id of the group the
        // server answered with.
        Intent chat = TestSupport.nextScreen(add);
        assertEquals(CommBookGroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(6L, chat.getLongExtra("groupId", 0));
        String sent = TestSupport.requests("POST", "/api/groupchat/").toString();
        // Recorded requests are rendered as JSON with the body as an escaped string, hence the
        // backslash-escaped quotes in the expected text.
        assertTrue(sent, sent.contains("{\\\"teachers\\\":[3],\\\"students\\\":[]"));
        // The server kept the new group: its settings list her as its creator.
        CommBookGroupChatActivity group = TestSupport.open(CommBookGroupChatActivity.class, chat);
        TestSupport.click(group.titleBar.getImgRightIcon());
        ManageGroupActivity manage = TestSupport.next(group, ManageGroupActivity.class);
        TestSupport.row((RecyclerView) manage.findViewById(R.id.rv_group_number), "王老师");
    }

    @Test
    public void keepsTickedStudentsHiddenBySearch() throws Exception {
        // Edits the recorded GET /api/teacher/ document in place, so the screen opened next loads
        // a first class with one more student.
        JsonArray kids = TestSupport.docs().getAsJsonObject("GET /api/teacher/").getAsJsonArray("class_list")
                .get(0).getAsJsonObject().getAsJsonArray("students");
        // A deep copy keeps the added student from sharing its JsonObject with the first one; only
        // its id and fullname change.
        JsonObject third = kids.get(0).getAsJsonObject().deepCopy();
        third.addProperty("id", 3);
        third.addProperty("fullname", "陈大伟");
        kids.add(third);
        CommbookAddPersonActivity add = CommBook.menu(R.id.rl_create_group, CommbookAddPersonActivity.class);
        TestSupport.clickText(add, "学生");
        TestSupport.tap(add, "李小明");
        // The search box is found on the page holding the tapped row, three parents up from its
        // text view.
        View page = (View) TestSupport.text(add, "李小明").getParent().getParent().getParent();
        ((EditText) page.findViewById(R.id.search_et)).setText("大伟");
        // Ticking the one shown student checks the class; the hidden ticked one must stay, the unticked one out.
        TestSupport.tap(add, "陈大伟");
        TestSupport.touchShown(add.titleBar.getRightTextView());
        TestSupport.nextScreen(add);
        String sent = TestSupport.requests("POST", "/api/groupchat/").toString();
        // The student ticked under the filter, id 3, comes first, then id 1 ticked before the
        // search; the unticked student is absent.
        assertTrue(sent, sent.contains("\\\"students\\\":[3,1]"));
    }
}
