/*
 * Follows the school photo entry on the home menu through the gallery picker, the face edit screen
 * and a child picked by hand, then checks the photo batch POST and the upload service start that
 * come after it. Gallery is registered under MediaStore's authority in setUp and answers image
 * queries with one row that points at an 8x8 JPEG written to the cache directory, so the picker
 * lists a single photo. After the batch request, the test polls started services until
 * RecordUploadNewService appears, then reads the first queued photo from that service's intent.
 */
package com.draralia.teacher.china.module.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.module.moment3.MediaToUploadActivity;
import com.draralia.teacher.china.module.record.RecordTests;
import com.draralia.teacher.china.module.record.service.RecordUploadNewService;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * Home's school photo entry, a photo checked in the phone's gallery, no face found on it, a
 * child chosen by hand, a line typed, and the moment sent (photo batch, then the upload queue).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PhotoFaceEditRecord2ActivityTest {

    /** The phone's gallery (MediaStore) holding one JPEG. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so setUp can set it before Robolectric builds the provider; query puts it in the
         * DATA column of its single row.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Builds a one-row cursor with id 5 and the file path every time, but returns it only for
         * the external images URI; any other URI gets null.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{5, path});
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? cursor : null;
        }
        /**
         * Type lookups and writes are not served: these methods return null or zero.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Writes a real JPEG so the path the gallery reports points at a file that can be decoded.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Must be set before the provider is created below, so the first query already returns the
        // file.
        Gallery.path = photo.getPath();
        // Registering under MediaStore.AUTHORITY sends the app's media queries to Gallery.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
    }

    @Test
    public void galleryPhotoWithNoFaceIsSentWithAChildChosenByHand() throws Exception {
        Intent entry = RecordTests.openFromHomeMenu(R.string.menu_school_photo_video);
        // The default passed is true, so this check passes only if opening from the home menu
        // stored false under the key.
        assertFalse(SharePrefUtils.getBoolean("observation", true));
        MediaToUploadActivity picker = TestSupport.open(MediaToUploadActivity.class, entry);
        GridView grid = picker.findViewById(R.id.gv_photo);
        // Waits until the grid's adapter exists and holds exactly the one gallery photo.
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        TestSupport.rows(grid);
        TestSupport.click(grid.getChildAt(0).findViewById(R.id.img_check));
        TestSupport.click(picker.findViewById(R.id.ll_finish));
        PhotoFaceEditRecord2Activity edit = TestSupport.next(picker, PhotoFaceEditRecord2Activity.class);
        // the face search ends having found nobody on the photo
        TestSupport.waitShown(edit, edit.getString(R.string.txt_activity_recognition2));

        View add = edit.findViewById(R.id.linear_add_stu);
        TestSupport.scrollAndTouch(add);
        AddStudentActivity children = TestSupport.next(edit, AddStudentActivity.class);
        TestSupport.clickRow((RecyclerView) children.findViewById(R.id.rv_student), 0);
        TestSupport.click(((TitleBar) children.findViewById(R.id.title_bar)).getRightTextView());
        ((EditText) edit.findViewById(R.id.edt_speak)).setText("李小明在搭积木");
        TestSupport.settle(); // the albums, the first of which the photo goes to
        // The number of earlier batch POSTs is the index of the request made by the send tap.
        int before = TestSupport.requests("POST", "/api/photobatch/").size();
        TestSupport.click(((TitleBar) edit.findViewById(R.id.title_bar)).getRightTextView());

        TestSupport.sent("POST", "/api/photobatch/", before);
        JsonObject batch = new JsonParser().parse(TestSupport.requests("POST", "/api/photobatch/").get(before)
                .getAsJsonObject().get("body").getAsString()).getAsJsonObject();
        // Expects class 1, and for the one student entry, id 1, the child picked from row 0 of the
        // student list.
        assertEquals(1, batch.get("classes").getAsInt());
        assertEquals(1, batch.getAsJsonObject("answers").getAsJsonArray("student_infos").get(0)
                .getAsJsonObject().get("student_id").getAsInt());
        // getNextStartedService removes each intent it returns, so services started before the
        // upload service are passed over; the lambda returns null until the right one appears.
        Intent upload = TestSupport.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return started != null && RecordUploadNewService.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        // The queued photo must carry both the typed line and the batch id 501.
        RecordUploadPhoto queued = (RecordUploadPhoto) upload.getParcelableArrayListExtra("uploadRecordPhotoList").get(0);
        assertEquals("李小明在搭积木", queued.getDesc());
        assertEquals(501, queued.getBatchId());
    }
}
