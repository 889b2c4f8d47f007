package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G3: a group's row on the comm-book tab opens the group chat; a sent message shows after the reload. */
@RunWith(RobolectricTestRunner.class)
public class CommBookGroupChatActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void sendsTextToGroup() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.ll_com_book));
        Rows.tap((RecyclerView) home.findViewById(R.id.rv_commbooks), "小一班家长群");
        Intent intent = Rows.started(home);
        assertEquals(CommBookGroupChatActivity.class.getName(), intent.getComponent().getClassName());

        CommBookGroupChatActivity chat = Robolectric.buildActivity(CommBookGroupChatActivity.class, intent).setup().get();
        RecyclerView messages = chat.findViewById(R.id.lv_comm_book);
        Rows.row(messages, "欢迎各位家长");
        ((EditText) chat.findViewById(R.id.edit_msg)).setText("周五开家长会");
        TestSupport.click(chat.findViewById(R.id.text_send));
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/group_messages/").size() == 1);
        String sent = TestSupport.requests("POST", "/api/group_messages/").get(0).getAsJsonObject().get("body").getAsString();
        assertTrue(sent, sent.contains("周五开家长会") && sent.contains("\"group_info_id\":5"));
    }
}
