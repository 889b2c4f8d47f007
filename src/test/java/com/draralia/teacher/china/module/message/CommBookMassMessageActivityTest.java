/*
 * Drives the comm-book "send to" flow through Robolectric: the student chooser opened from the
 * menu, then the mass message screen built from the intent the chooser starts. The first test
 * ticks a whole class, sends a text and a voice message, and checks the batch request bodies the
 * server recorded. The second adds an interest class, ticks one of its students, filters the list
 * by search, and checks that the chosen list handed to the next screen still holds just that
 * student. Each test starts from TestSupport.reset in setUp.
 */
package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.module.moment.MessageChooseStudentActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** The comm-book menu's "send to" ticks a class and sends one message, then a held voice message, to all its children. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommBookMassMessageActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void sendsToTickedClass() throws Exception {
        MessageChooseStudentActivity choose = CommBook.menu(R.id.rl_send, MessageChooseStudentActivity.class);
        // Confirming with nothing ticked is refused with the select-student toast, checked on the
        // next line, before any class is ticked.
        TestSupport.click(choose.findViewById(R.id.ib_right_func));
        TestSupport.toast(choose, R.string.toast_select_student);
        // The class checkbox selects the whole class, so the batch request checked below lists
        // each of its children.
        TestSupport.click(TestSupport.row((ExpandableListView) choose.findViewById(R.id.lv_student), "小一班")
                .findViewById(R.id.class_checkbox));
        TestSupport.click(choose.findViewById(R.id.ib_right_func));

        // The chooser's started intent is replayed into a new activity by hand, since Robolectric
        // does not launch a started screen on its own.
        CommBookMassMessageActivity mass = Robolectric.buildActivity(CommBookMassMessageActivity.class, TestSupport.nextScreen(choose)).setup().get();
        ((EditText) mass.findViewById(R.id.edit_msg)).setText("下周一交手工作业");
        TestSupport.frames();
        TestSupport.touchShown(mass.findViewById(R.id.text_send));
        TestSupport.row((RecyclerView) mass.findViewById(R.id.lv_comm_book), "下周一交手工作业");
        // The sent text is counted on the list, so a message shown twice by the send and a later
        // reload fails the test.
        assertEquals(1, Collections.frequency(TestSupport.rows(mass.findViewById(R.id.lv_comm_book)), "下周一交手工作业"));
        String sent = TestSupport.requests("POST", "/api/commbookv2/batch_send_message/").get(0).getAsJsonObject().get("body").getAsString();
        // Each child of the ticked class is sent as an id with klass_schedule 0, here ids 1 and 2
        // in that order.
        assertTrue(sent, sent.contains("{\"id\":1,\"klass_schedule\":0},{\"id\":2,\"klass_schedule\":0}"));

        // Voice: a release slid far off the button sends nothing, a release on it sends the recording.
        JsonObject voice = CommBook.sendVoice(mass, "/api/commbookv2/batch_qiniu_token/", "mass-voice.aac");
        // The voice request names an .aac file and carries an audio_length of 2.
        assertTrue(voice.toString(), voice.get("content").getAsString().endsWith(".aac") && voice.get("audio_length").getAsInt() == 2);
        // The sent voice is drawn as a bubble with its length; a tap on the bubble plays it.
        CommBook.playVoice(mass, "2''", "https://media.example.com/commbook/mass-voice.aac");
    }

    @Test
    public void keepsAnInterestClassTickWhileSearching() throws Exception {
        // Adds an interest class with id 50 and two students to the teacher's klass_schedule
        // response, so the chooser lists it.
        TestSupport.docs().add("GET /api/accounts/teacher/klass_schedule/", new JsonParser().parse("{\"data\": [{\"class_id\": 50,"
                + " \"class_name\": \"舞蹈班\", \"students\": [{\"id\": 31, \"fullname\": \"王小美\"}, {\"id\": 32, \"fullname\": \"赵小刚\"}]}]}"));
        MessageChooseStudentActivity choose = CommBook.menu(R.id.rl_send, MessageChooseStudentActivity.class);
        TestSupport.waitShown(choose, "舞蹈班");
        TestSupport.tap(choose, "舞蹈班");
        TestSupport.tap(choose, "王小美");
        ((EditText) choose.findViewById(R.id.search_et)).setText("小");
        TestSupport.settle();

        // Confirming after the search filter has run must pass on exactly the one ticked student,
        // neither the whole class nor an empty list.
        TestSupport.click(choose.findViewById(R.id.ib_right_func));
        // The chosen items travel to the next screen as a serializable list under the
        // "BaseChooseStudentBean" extra; the cast is unchecked.
        List<BaseChooseClassOrStudent> chosen = (List<BaseChooseClassOrStudent>) TestSupport.nextScreen(choose).getSerializableExtra("BaseChooseStudentBean");
        assertEquals(1, chosen.size());
        assertEquals("王小美", chosen.get(0).getName());
    }
}
