/*
 * Opens AlbumPhotoPreviewActivity directly with the extras the album's photo list passes, pointing
 * the photo at the test server, and then saves and shares it. The nested Gallery provider takes
 * the MediaStore authority, so the save's insert is recorded in SAVED. sharedFiles points external
 * storage at the app's download root and empties FileProvider's cache before the share builds a
 * file URI. The save is judged by three things: a GET for the photo, a media-scanner broadcast,
 * and the JPEG type of the first insert. The share is judged by the WhatsApp package of the
 * started send intent.
 */
package com.draralia.teacher.china.module.newmoment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.PhotoListModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An album photo opened from the album's photo list is saved to the phone and shared through WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPhotoPreviewActivityTest {

    /**
     * The phone's gallery (MediaStore) as a targetSdk-28 app sees it: it keeps what is inserted,
     * file path included (Robolectric's SDK 35 media store refuses the _data column).
     */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Holds every insert since the last install(), in call order. The list is static, so it
         * outlives the provider instance that Robolectric creates.
         */
        public static final java.util.List<android.content.ContentValues> SAVED = new ArrayList<>();

        public static void install() {
            SAVED.clear();
            // Clearing SAVED first keeps rows from earlier tests out. Registering under
            // MediaStore.AUTHORITY makes the app's gallery inserts resolve to this provider.
            Robolectric.buildContentProvider(Gallery.class).create(android.provider.MediaStore.AUTHORITY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            SAVED.add(values);
            // The new row's id is its 1-based place in SAVED: the first insert gets uri/1 and the
            // second gets uri/2.
            return android.content.ContentUris.withAppendedId(uri, SAVED.size());
        }
        /**
         * The save needs only insert; these other operations return nothing and change nothing.
         */
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Storage permission is granted before login, for the save that follows.
        TestSupport.grant();
        TestSupport.loginToHome();
        sharedFiles();
    }

    /**
     * ConstantValues fixed its download folder when an earlier test loaded it: keep this test's
     * external storage there, and let FileProvider read its roots again.
     */
    static void sharedFiles() throws Exception {
        // External storage becomes the parent of ROOT_PATH, so files the app writes under its root
        // land inside the directory the shadow environment reports.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                new java.io.File(com.draralia.teacher.china.ConstantValues.ROOT_PATH).getParentFile().toPath());
        // sCache holds FileProvider's path strategies per authority. Clearing it makes the next
        // URI lookup rebuild the roots from the storage directory set above.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void savesAndSharesThePhoto() throws Exception {
        // the bundle PhotoDetailListActivity hands on for a tapped photo
        ArrayList<PhotoListModel.PhotosBean> photos = new ArrayList<>();
        // Both photo and full_photo point at the test server, so whichever one the save downloads
        // is counted by the GET check.
        photos.add(new Gson().fromJson("{\"id\":601,\"photo\":\"" + TestSupport.server().getUrl() + "/media/n6-photo.jpg\",\"full_photo\":\""
                + TestSupport.server().getUrl() + "/media/n6-photo.jpg\",\"comments_and_observations\":\"滑滑梯\"}", PhotoListModel.PhotosBean.class));
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putParcelable("album", new Gson().fromJson("{\"id\":1,\"name\":\"春游\"}", AlbumModel.class));
        bundle.putParcelableArrayList("photos", photos);
        AlbumPhotoPreviewActivity preview = Robolectric.buildActivity(AlbumPhotoPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumPhotoPreviewActivity.class).putExtras(bundle)).setup().get();
        // The title is the album name followed by the 1-based position over the photo count:
        // position 0 of one photo gives (1/1).
        TestSupport.waitShown(preview, "春游(1/1)");
        int before = TestSupport.requests("GET", "/media/n6-photo.jpg").size();
        // The provider is installed just before the save, so SAVED holds only this save's insert.
        Gallery.install();
        TestSupport.click(preview.findViewById(R.id.iv_save));
        // The media-scanner broadcast is polled for before the download count and the insert are
        // checked.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(b -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(b.getAction())));
        assertTrue(TestSupport.requests("GET", "/media/n6-photo.jpg").size() > before);
        assertEquals("image/jpeg", Gallery.SAVED.get(0).getAsString(android.provider.MediaStore.Images.Media.MIME_TYPE));

        TestSupport.click(preview.findViewById(R.id.iv_share));
        // The share choices appear as a dialog, and its WhatsApp row is clicked.
        Dialog menu = ShadowDialog.getLatestDialog();
        TestSupport.click(menu.findViewById(R.id.linear_whatsapp));
        // The started activity is polled for, because the send intent may start after the click
        // returns.
        Intent share = TestSupport.waitFor(() -> shadowOf(preview).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
    }
}
