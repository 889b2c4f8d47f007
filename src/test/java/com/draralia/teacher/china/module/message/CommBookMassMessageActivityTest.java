package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.MessageChooseStudentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** G6: the comm-book menu's "send to" ticks a class and sends one message to all its children. */
@RunWith(RobolectricTestRunner.class)
public class CommBookMassMessageActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        shadowOf(RuntimeEnvironment.application).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void sendsToTickedClass() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.ll_com_book));
        TestSupport.click(home.findViewById(R.id.ib_right_func));
        Field menu = HomeActivity.class.getDeclaredField("menuPopWindow");
        menu.setAccessible(true);
        TestSupport.click(((PopupWindow) menu.get(home)).getContentView().findViewById(R.id.rl_send));
        Intent intent = Rows.started(home);
        assertEquals(MessageChooseStudentActivity.class.getName(), intent.getComponent().getClassName());

        MessageChooseStudentActivity choose = Robolectric.buildActivity(MessageChooseStudentActivity.class, intent).setup().get();
        TestSupport.click(choose.findViewById(R.id.ib_right_func));
        Rows.toast(choose, R.string.toast_select_student);
        TestSupport.click(Rows.listRow((ExpandableListView) choose.findViewById(R.id.lv_student), "小一班")
                .findViewById(R.id.class_checkbox));
        TestSupport.click(choose.findViewById(R.id.ib_right_func));

        CommBookMassMessageActivity mass = Robolectric.buildActivity(CommBookMassMessageActivity.class, Rows.started(choose)).setup().get();
        ((EditText) mass.findViewById(R.id.edit_msg)).setText("明天春游请带水");
        TestSupport.click(mass.findViewById(R.id.text_send));
        Rows.row((RecyclerView) mass.findViewById(R.id.lv_comm_book), "明天春游请带水");
        String sent = TestSupport.requests("POST", "/api/commbookv2/batch_send_message/").get(0).getAsJsonObject().get("body").getAsString();
        assertTrue(sent, sent.contains("{\"id\":1,\"klass_schedule\":0},{\"id\":2,\"klass_schedule\":0}"));
    }
}
