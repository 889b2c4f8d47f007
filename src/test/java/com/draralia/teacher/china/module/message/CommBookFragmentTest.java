package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comm-book tab lists the children's and groups' chats; sign-read marks the ticked ones read. */
@RunWith(RobolectricTestRunner.class)
public class CommBookFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.ll_com_book));
    }

    @Test
    public void signReadMarksTickedChildRead() throws Exception {
        RecyclerView list = home.findViewById(R.id.rv_commbooks);
        TestSupport.tap(list, "小一班家长群");
        assertEquals(CommBookGroupChatActivity.class.getName(),
                TestSupport.nextScreen(home).getComponent().getClassName());

        // Sign-read mode ticks every chat; tapping the group unticks it.
        TestSupport.row(list, "李小明"); // the children's chats come from their own call, apart from the groups
        TestSupport.click(home.findViewById(R.id.tv_left_func));
        TestSupport.tap(list, "小一班家长群");
        TestSupport.click(home.findViewById(R.id.tv_right_func));
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/commbookv2/7/markasread/").size() == 1);
        assertTrue(TestSupport.requests("POST", "/api/commbookv2/7/markasread/").toString().contains("[1]"));
        assertEquals(0, TestSupport.requests("POST", "/api/reset_read_count/").size());
    }

    @Test
    public void signReadKeepsUntickedGroupUnread() throws Exception {
        RecyclerView list = home.findViewById(R.id.rv_commbooks);
        // Both calls have answered before sign-read mode ticks every chat.
        TestSupport.row(list, "小一班家长群");
        TestSupport.row(list, "李小明");
        TestSupport.click(home.findViewById(R.id.tv_left_func));
        TestSupport.tap(list, "小一班家长群");
        TestSupport.click(home.findViewById(R.id.tv_right_func));
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/commbookv2/7/markasread/").size() == 1);
        TestSupport.settle();
        // Only the ticked child's chat is read: the group keeps its one unread message.
        assertTrue(TestSupport.shownTexts(TestSupport.row(list, "小一班家长群")).contains("1"));
        assertFalse(TestSupport.shownTexts(TestSupport.row(list, "李小明")).contains("2"));
    }
}
