package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** A child's row on the comm-book tab opens the chat with the parents; a typed message and a held voice message are sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommBookChatActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void sendsTextToParents() throws Exception {
        final CommBookChatActivity chat = CommBook.chat("李小明", CommBookChatActivity.class);
        TestSupport.row((RecyclerView) chat.findViewById(R.id.lv_comm_book), "今天很开心");
        ((EditText) chat.findViewById(R.id.edit_msg)).setText("周五秋游请穿校服");
        TestSupport.frames();
        TestSupport.touchShown(chat.findViewById(R.id.text_send));
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/commbookv2/").size() == 1);
        assertTrue(TestSupport.requests("POST", "/api/commbookv2/").toString().contains("周五秋游请穿校服"));

        // Voice: a release slid far off the button sends nothing, a release on it sends the recording.
        JsonObject voice = CommBook.sendVoice(chat, "/api/commbookv2/qiniu_token_v2/", "commbook-voice.aac");
        assertTrue(voice.toString(), voice.get("content").getAsString().endsWith(".aac") && voice.get("audio_length").getAsInt() == 2);
        // The parent's voice message is drawn as a bubble with its length; a tap on the bubble plays it.
        CommBook.playVoice(chat, "8''", "https://media.example.com/commbook/1714556400000.aac");
        // The server kept the sent message; the reload after the send asks only for newer messages: each row is listed once.
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/student/1/commbookv2/").toString().contains("after="));
        TestSupport.settle();
        List<String> rows = TestSupport.rows(chat.findViewById(R.id.lv_comm_book));
        assertEquals(1, Collections.frequency(rows, "孩子今天很开心"));
        assertEquals(1, Collections.frequency(rows, "周五秋游请穿校服"));
    }
}
