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

/** G2: a child's row on the comm-book tab opens the chat with the parents; a typed message is sent. */
@RunWith(RobolectricTestRunner.class)
public class CommBookChatActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void sendsTextToParents() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.ll_com_book));
        Rows.tap((RecyclerView) home.findViewById(R.id.rv_commbooks), "李小明");
        Intent intent = Rows.started(home);
        assertEquals(CommBookChatActivity.class.getName(), intent.getComponent().getClassName());

        final CommBookChatActivity chat = Robolectric.buildActivity(CommBookChatActivity.class, intent).setup().get();
        Rows.row((RecyclerView) chat.findViewById(R.id.lv_comm_book), "今天很开心");
        ((EditText) chat.findViewById(R.id.edit_msg)).setText("明天记得带水杯");
        TestSupport.click(chat.findViewById(R.id.text_send));
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/commbookv2/").size() == 1);
        assertTrue(TestSupport.requests("POST", "/api/commbookv2/").toString().contains("明天记得带水杯"));
    }
}
