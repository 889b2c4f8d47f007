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

/** G5: the group chat's settings list the members; renaming the group shows the new name there. */
@RunWith(RobolectricTestRunner.class)
public class ManageGroupActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void renamesGroup() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.ll_com_book));
        Rows.tap((RecyclerView) home.findViewById(R.id.rv_commbooks), "小一班家长群");
        CommBookGroupChatActivity chat = Robolectric.buildActivity(CommBookGroupChatActivity.class, Rows.started(home)).setup().get();
        TestSupport.click(chat.titleBar.getImgRightIcon());
        Intent intent = Rows.started(chat);
        assertEquals(ManageGroupActivity.class.getName(), intent.getComponent().getClassName());

        ManageGroupActivity manage = Robolectric.buildActivity(ManageGroupActivity.class, intent).setup().get();
        Rows.row((RecyclerView) manage.findViewById(R.id.rv_group_number), "李小明");
        TestSupport.click(manage.findViewById(R.id.rl_name_edit));
        ChangeGroupInfoActivity change = Robolectric.buildActivity(ChangeGroupInfoActivity.class, Rows.started(manage)).setup().get();
        ((EditText) change.findViewById(R.id.et_profile_info)).setText("小一班老师群");
        TestSupport.click(change.titleBar.getRightTextView());

        TestSupport.waitFor(() -> "小一班老师群".equals(((android.widget.TextView) manage.findViewById(R.id.tv_name)).getText().toString()));
        String sent = TestSupport.requests("PUT", "/api/groupchat/5/").get(0).getAsJsonObject().get("body").getAsString();
        assertTrue(sent, sent.contains("\"type\":1") && sent.contains("小一班老师群"));
    }
}
