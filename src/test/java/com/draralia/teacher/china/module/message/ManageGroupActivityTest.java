/*
 * Tests the group settings screen reached from a chat's title bar icon, with each screen in the
 * chain taken from the intent the previous one starts. Renaming goes through
 * ChangeGroupInfoActivity and a PUT of type 1, after which the settings and the comm-book tab both
 * show the new name. Deleting a ticked member sends two PUTs to the group, and the students' one
 * must not carry the teachers.
 */
package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The group chat's settings list the members; renaming the group shows the new name there and in the comm-book tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ManageGroupActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void renamesGroup() throws Exception {
        HomeActivity home = CommBook.tab();
        TestSupport.tap((RecyclerView) home.findViewById(R.id.rv_commbooks), "小一班家长群");
        CommBookGroupChatActivity chat = TestSupport.next(home, CommBookGroupChatActivity.class);
        TestSupport.click(chat.titleBar.getImgRightIcon());
        ManageGroupActivity manage = TestSupport.next(chat, ManageGroupActivity.class);
        // Waiting for a member row makes sure the member list has loaded before the name row is
        // touched.
        TestSupport.row((RecyclerView) manage.findViewById(R.id.rv_group_number), "李小明");
        View name = manage.findViewById(R.id.rl_name_edit);
        // Asks for a fresh layout of the name row before it is scrolled to and touched.
        name.requestLayout();
        TestSupport.scrollAndTouch(name);
        ChangeGroupInfoActivity change = Robolectric.buildActivity(ChangeGroupInfoActivity.class, TestSupport.nextScreen(manage)).setup().get();
        ((EditText) change.findViewById(R.id.et_profile_info)).setText("小一班老师群");
        TestSupport.click(change.titleBar.getRightTextView());

        // The settings screen shows the new name only after the PUT returns, so the check waits
        // rather than reading it at once.
        TestSupport.waitFor(() -> "小一班老师群".equals(((android.widget.TextView) manage.findViewById(R.id.tv_name)).getText().toString()));
        String sent = TestSupport.requests("PUT", "/api/groupchat/5/").get(0).getAsJsonObject().get("body").getAsString();
        // type 1 marks the PUT as a rename, and its body carries the new name.
        assertTrue(sent, sent.contains("\"type\":1") && sent.contains("小一班老师群"));

        // Back on the comm-book tab, the reloaded group has the new name and keeps its last message.
        TestSupport.click(home.findViewById(R.id.ll_com_book));
        // The tab reloads its groups; the renamed group must keep its last message rather than
        // lose it in the reload.
        View group = TestSupport.row((RecyclerView) home.findViewById(R.id.rv_commbooks), "小一班老师群");
        assertTrue(TestSupport.shownTexts(group).toString(), TestSupport.shownTexts(group).contains("大家好"));
    }

    @Test
    public void deletesTeacherAndStudentInOwnRequests() throws Exception {
        HomeActivity home = CommBook.tab();
        TestSupport.tap((RecyclerView) home.findViewById(R.id.rv_commbooks), "小一班家长群");
        CommBookGroupChatActivity chat = TestSupport.next(home, CommBookGroupChatActivity.class);
        TestSupport.click(chat.titleBar.getImgRightIcon());
        ManageGroupActivity manage = TestSupport.next(chat, ManageGroupActivity.class);
        TestSupport.row((RecyclerView) manage.findViewById(R.id.rv_group_number), "李小明");
        // Ticks the first member checkbox on the settings screen before asking to delete.
        TestSupport.click(manage.findViewById(R.id.group_checkbox));
        TestSupport.click(manage.findViewById(R.id.ll_delete));
        TestSupport.confirm();
        // The delete is split into two PUTs to the same group, so the wait is for the second one.
        TestSupport.waitFor(() -> TestSupport.count("PUT", "/api/groupchat/5/") == 2);
        // The students' request carries only students, not the teachers of the first one.
        String sent = TestSupport.requests("PUT", "/api/groupchat/5/").toString();
        // The students' request is type 5 and lists only student 1.
        assertTrue(sent, sent.contains("{\\\"type\\\":5,\\\"students\\\":[1]}"));
    }
}
