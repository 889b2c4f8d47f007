package com.draralia.teacher.china.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.message.event.GroupMessagePhotoEvent;
import com.draralia.teacher.china.module.message.service.GroupMessageImageService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/** A group's row on the comm-book tab opens the group chat; a sent message shows after the reload; a held voice message is sent; a photo S3 refuses is reported failed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommBookGroupChatActivityTest {

    public static class Uploads {
        volatile GroupMessagePhotoEvent end;

        @Subscribe
        public void on(GroupMessagePhotoEvent e) {
            end = e;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void sendsTextToGroup() throws Exception {
        CommBookGroupChatActivity chat = CommBook.chat("小一班家长群", CommBookGroupChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.lv_comm_book);
        TestSupport.row(messages, "欢迎各位家长");
        ((EditText) chat.findViewById(R.id.edit_msg)).setText("周五开家长会");
        // The list's scroll to its end loads newer messages; that load ends first, as the app drops a load asked while one runs.
        TestSupport.quiet();
        TestSupport.touchShown(chat.findViewById(R.id.text_send));
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/group_messages/").size() == 1);
        String sent = TestSupport.requests("POST", "/api/group_messages/").get(0).getAsJsonObject().get("body").getAsString();
        assertTrue(sent, sent.contains("周五开家长会") && sent.contains("\"group_info_id\":5"));
        // The reload after the send asks only for newer messages: each row is listed once.
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/group_messages/").toString().contains("only_new=True"));
        TestSupport.row(messages, "周五开家长会");
        TestSupport.settle();
        assertEquals(1, Collections.frequency(TestSupport.rows(messages), "欢迎各位家长"));
        assertEquals(1, Collections.frequency(TestSupport.rows(messages), "周五开家长会"));

        // Voice: a release slid far off the button sends nothing, a release on it sends the recording.
        JsonObject voice = CommBook.sendVoice(chat, "/api/group_messages/5/qiniu_token_v2/", "group-voice.aac");
        assertTrue(voice.toString(), voice.get("file_name").getAsString().endsWith(".aac") && voice.get("audio_length").getAsInt() == 2);
        // The father's voice message is drawn as a bubble with its length; a tap on the bubble plays it.
        CommBook.playVoice(chat, "15''", "https://media.example.com/group/5/1714555200000.aac");
    }

    @Test
    public void playsVoiceAgainAfterPause() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        HomeActivity home = CommBook.tab();
        TestSupport.tap((RecyclerView) home.findViewById(R.id.rv_commbooks), "小一班家长群");
        ActivityController<CommBookGroupChatActivity> screen =
                Robolectric.buildActivity(CommBookGroupChatActivity.class, TestSupport.nextScreen(home)).setup();
        CommBook.playVoice(screen.get(), "15''", "https://media.example.com/group/5/1714555200000.aac");
        // Leaving the screen stops the playback; back on it, a tap on the same bubble plays it again.
        screen.pause().resume();
        CommBook.playVoice(screen.get(), "15''", "https://media.example.com/group/5/1714555200000.aac");
    }

    @Test
    public void photoRefusedByS3IsReportedFailed() throws Exception {
        TestSupport.loginToHome();
        JsonObject s3 = new JsonParser().parse("{\"type\": \"aws3\", \"callback_url\": \"/api/group_messages/s3_done/\","
                + " \"credentials\": {\"fields\": [{\"name\": \"key\", \"value\": \"s3-group.jpeg\"}]}}").getAsJsonObject();
        // The stand-in host refuses the unsigned form once it has read all of it.
        s3.getAsJsonObject("credentials").addProperty("action", TestSupport.server().getUrl() + "/s3/");
        TestSupport.docs().add("POST /api/group_messages/5/qiniu_token_v2/", s3);
        File shot = new File(ConstantValues.IMAGE_CACHE_DATA, "s3-group.jpeg");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write("a photo".getBytes("UTF-8"));
        }
        RecordUploadPhoto photo = new RecordUploadPhoto();
        photo.setUuid("s3-group");
        photo.setPhotoUri(shot.getPath());
        photo.setPhotoName(shot.getName());
        photo.setPhotoId(5L);
        ArrayList<RecordUploadPhoto> list = new ArrayList<>();
        list.add(photo);
        Uploads uploads = new Uploads();
        EventBus.getDefault().register(uploads);
        Robolectric.buildService(GroupMessageImageService.class, new Intent().putParcelableArrayListExtra("uploadRecordPhotoList", list))
                .create().startCommand(0, 1);
        Field failed = GroupMessagePhotoEvent.class.getDeclaredField("failed");
        failed.setAccessible(true);
        assertTrue(failed.getBoolean(TestSupport.waitFor(() -> uploads.end)));
    }
}
