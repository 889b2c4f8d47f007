/*
 * Tests the moment photo path from capture to upload. The function panel's first entry opens
 * MediaToUploadActivity, whose capture adds a file to ConstantValues.IMAGE_CACHE_DATA;
 * EditPhotoBeforeUploadActivity files it to an album chosen in ChooseAlbumActivity, and Home then
 * starts MomentUploadService, which POSTs to /api/photo/image_upload_v2/ and uploads to qiniu.
 * Other tests start the service directly with an UploadPhoto list and an S3 or refused qiniu
 * response, and read the outcome through the Uploads EventBus subscriber. The last checks that an
 * album passed in the opening intent survives the preview screen.
 */
package com.draralia.teacher.china.module.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.event.PhotoUploadProgressEvent;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.service.MomentUploadService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The function panel's camera takes a photo, it is filed to an album and the upload service sends it to qiniu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MediaToUploadActivityTest {

    /**
     * EventBus subscriber that keeps the latest upload event the tests treat as an outcome.
     */
    public static class Uploads {
        /**
         * volatile because the service's event may be posted on another thread than the one that
         * reads it in waitFor.
         */
        volatile PhotoUploadProgressEvent end;

        @Subscribe
        public void on(PhotoUploadProgressEvent e) {
            // Type 2 events are passed over, so end keeps the last event of any other type, which
            // the tests compare with 3 for a failed upload.
            if (e.getType() != 2) {
                end = e;
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void takeAPhotoAndUploadItToAnAlbum() throws Exception {
        HomeActivity home = MomentUi.momentTab(1);
        TestSupport.click(home.findViewById(R.id.img_infant));
        // Touches the function panel's first entry, which opens the capture screen.
        TestSupport.touchRow(home.findViewById(R.id.rv_infant_menu), 0);
        MediaToUploadActivity media = TestSupport.next(home, MediaToUploadActivity.class);

        TestSupport.frames();
        TestSupport.touchShown(media.findViewById(R.id.ib_tab_camera));
        TestSupport.frames();
        TestSupport.touchShown(media.findViewById(R.id.btn_capture));
        TextView count = media.findViewById(R.id.tv_photo_count);
        // The photo count turning to 1 shows the capture has saved its file.
        TestSupport.waitFor(() -> "1".equals(count.getText().toString()));
        // The stand-in camera hands back an empty picture; the sensor's bytes go into the file it made.
        File shot = new File(ConstantValues.IMAGE_CACHE_DATA).listFiles()[0];
        // Overwrites the captured file with a few bytes so the upload has content to send.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write("a photo".getBytes("UTF-8"));
        }
        TestSupport.touchShown(media.findViewById(R.id.ib_done));
        EditPhotoBeforeUploadActivity edit = TestSupport.next(media, EditPhotoBeforeUploadActivity.class);

        TestSupport.frames();
        TestSupport.touchShown(edit.findViewById(R.id.tv_label_album));
        // The album chooser's intent is replayed into a new activity, and its result intent is
        // handed back to the edit screen by hand.
        Intent choose = TestSupport.nextStarted(edit);
        ChooseAlbumActivity albums = Robolectric.buildActivity(ChooseAlbumActivity.class, choose).setup().get();
        TestSupport.waitShown(albums, "春游");
        TestSupport.touchRow(albums.findViewById(R.id.rv_album), 0);
        TestSupport.click(albums.findViewById(R.id.ib_right_func));
        shadowOf(edit).receiveResult(choose, Activity.RESULT_OK, shadowOf(albums).getResultIntent());
        TestSupport.waitShown(edit, "春游");

        // Counts earlier upload requests so the check below looks only at the one the service
        // sends.
        int before = TestSupport.requests("POST", "/api/photo/image_upload_v2/").size();
        TestSupport.frames();
        TestSupport.touchShown(edit.findViewById(R.id.ib_right_func));
        // no students chosen: the teacher goes on without them
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The edit screen finishing shows the photo was saved for upload.
        TestSupport.waitFor(edit::isFinishing);

        // Back on Home, the Moment tab hands the saved photo to the upload service.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        // A pause and resume of Home makes the Moment tab start the upload service for the saved
        // photo.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        // Drains started services until one targets MomentUploadService, skipping others; a null
        // result makes waitFor try again.
        Intent upload = TestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (next != null && !MomentUploadService.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            return next;
        });
        // Robolectric does not run a started service, so it is built and started here with the
        // captured intent.
        Robolectric.buildService(MomentUploadService.class, upload).create().startCommand(0, 1);

        TestSupport.sent("POST", "/api/photo/image_upload_v2/", before);
        String body = TestSupport.requests("POST", "/api/photo/image_upload_v2/").get(before).getAsJsonObject().get("body").getAsString();
        // The request's albums array holds 5, the id of the album chosen on the chooser's first
        // row.
        assertEquals("5", new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("albums").get(0).getAsString());
        // The server must end up holding the uploaded file under the name m1-photo.jpeg.
        assertNotNull(TestSupport.waitFor(() -> TestSupport.server().getUpload("m1-photo.jpeg")));
    }

    @Test
    public void photoRefusedByS3IsReportedFailed() throws Exception {
        TestSupport.loginToHome();
        // A response of type aws3 with form fields makes the service upload to S3 instead of
        // qiniu.
        JsonObject s3 = new JsonParser().parse("{\"type\": \"aws3\", \"callback_url\": \"/api/photo/s3_done/\","
                + " \"credentials\": {\"fields\": [{\"name\": \"key\", \"value\": \"s3-photo.jpeg\"}]}}").getAsJsonObject();
        // The stand-in host refuses the unsigned form once it has read all of it.
        s3.getAsJsonObject("credentials").addProperty("action", TestSupport.server().getUrl() + "/s3/");
        // Replaces the image_upload_v2 response so the service gets this S3 document.
        TestSupport.docs().add("POST /api/photo/image_upload_v2/", s3);
        File shot = new File(ConstantValues.IMAGE_CACHE_DATA, "s3.jpeg");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write("a photo".getBytes("UTF-8"));
        }
        UploadPhoto photo = new UploadPhoto();
        photo.setUuid("s3-photo");
        photo.setPhotoUri(shot.getPath());
        // The photo is given a batch id directly, as no edit screen runs before the service.
        photo.setBatchId(11);
        ArrayList<UploadPhoto> list = new ArrayList<>();
        list.add(photo);
        Uploads uploads = new Uploads();
        EventBus.getDefault().register(uploads);
        Robolectric.buildService(MomentUploadService.class, new Intent().putParcelableArrayListExtra("uploadPhotoList", list))
                .create().startCommand(0, 1);
        // Type 3 is the event the tests expect for a failed upload.
        assertEquals(3, TestSupport.waitFor(() -> uploads.end).getType());
    }

    @Test
    public void photoRefusedByQiniuIsReportedFailed() throws Exception {
        TestSupport.loginToHome();
        // An upload token qiniu cannot read: the upload ends neither ok nor to be retried.
        TestSupport.docs().getAsJsonObject("POST /api/photo/image_upload_v2/").addProperty("uptoken", "expired");
        File shot = new File(ConstantValues.IMAGE_CACHE_DATA, "refused.jpeg");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write("a photo".getBytes("UTF-8"));
        }
        UploadPhoto photo = new UploadPhoto();
        photo.setUuid("refused-photo");
        photo.setPhotoUri(shot.getPath());
        // Same setup as the S3 test, but the default qiniu response carries the unreadable token.
        photo.setBatchId(11);
        ArrayList<UploadPhoto> list = new ArrayList<>();
        list.add(photo);
        Uploads uploads = new Uploads();
        EventBus.getDefault().register(uploads);
        Robolectric.buildService(MomentUploadService.class, new Intent().putParcelableArrayListExtra("uploadPhotoList", list))
                .create().startCommand(0, 1);
        // A type 1 event would have the moment screens delete the photo as uploaded.
        assertEquals(3, TestSupport.waitFor(() -> uploads.end).getType());
    }

    @Test
    public void previewKeepsTheAlbumPhotosAreTakenFor() throws Exception {
        TestSupport.loginToHome();
        // An album's upload button opens the screen with the album (NewAlbumUploadActivity).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MediaToUploadActivity.class)
                .putExtra("albumId", 5L).putExtra("albumName", "春游");
        // The screen opens straight from the intent, with album 5 set as if from that album's
        // upload button.
        MediaToUploadActivity media = TestSupport.open(MediaToUploadActivity.class, open);
        TestSupport.frames();
        TestSupport.touchShown(media.findViewById(R.id.ib_tab_camera));
        TestSupport.frames();
        TestSupport.touchShown(media.findViewById(R.id.btn_capture));
        TextView count = media.findViewById(R.id.tv_photo_count);
        TestSupport.waitFor(() -> "1".equals(count.getText().toString()));
        // Touching the preview opens UploadPhotoPreviewActivity, whose done button leads on to the
        // edit screen.
        TestSupport.touchShown(media.findViewById(R.id.iv_preview));
        UploadPhotoPreviewActivity preview = TestSupport.next(media, UploadPhotoPreviewActivity.class);
        TestSupport.touchShown(preview.findViewById(R.id.ib_done));
        EditPhotoBeforeUploadActivity edit = TestSupport.next(preview, EditPhotoBeforeUploadActivity.class);
        // The album name from the opening intent must still be shown after passing through the
        // preview.
        TestSupport.waitShown(edit, "春游");
    }
}
